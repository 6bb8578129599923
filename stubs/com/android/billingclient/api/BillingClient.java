/*
 * Stand-in for the Play Billing 6 library's BillingClient (com.android.billingclient.api), which
 * is not served here. It plays a store where nobody pays: connecting succeeds, product details
 * come from catalog.json beside this class, a launched purchase flow ends with USER_CANCELED and
 * no purchase, and the user owns nothing. Only test code hands the store a purchase (the
 * package-private account below). Answers reach the listeners on the main thread.
 */
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONArray;
import org.json.JSONException;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BillingClient {
    /**
     * Only part of the library's response codes is defined here; the library also has codes such
     * as SERVICE_UNAVAILABLE and BILLING_UNAVAILABLE, which this store never answers with.
     */
    public @interface BillingResponseCode {
        int SERVICE_DISCONNECTED = -1;
        int OK = 0;
        int USER_CANCELED = 1;
        int DEVELOPER_ERROR = 5;
        int ERROR = 6;
        int ITEM_ALREADY_OWNED = 7;
        int ITEM_NOT_OWNED = 8;
    }

    public @interface ProductType {
        String INAPP = "inapp";
        String SUBS = "subs";
    }

    /** The user's purchases in the store: empty unless a test hands one in. */
    static final List<Purchase> owned = new ArrayList<>();
    /** The purchase flow the store last showed. */
    static BillingFlowParams shown;

    private static Map<String, ProductDetails> catalog;

    private final Handler main = new Handler(Looper.getMainLooper());
    private final PurchasesUpdatedListener listener;
    private boolean ready;

    private BillingClient(PurchasesUpdatedListener listener) {
        this.listener = listener;
    }

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    public static final class Builder {
        private PurchasesUpdatedListener listener;

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * Does nothing, and build() succeeds whether or not it was called; in the library, build()
         * throws unless pending purchases were enabled.
         */
        public Builder enablePendingPurchases() {
            return this;
        }

        public BillingClient build() {
            if (listener == null) throw new IllegalArgumentException("Please provide a valid listener for purchases updates.");
            return new BillingClient(listener);
        }
    }

    private static BillingResult result(int code) {
        return new BillingResult(code, code == BillingResponseCode.OK ? "" : "stand-in store answered " + code);
    }

    private static synchronized Map<String, ProductDetails> catalog() {
        if (catalog == null) {
            catalog = new HashMap<>();
            try (InputStream in = BillingClient.class.getResourceAsStream("catalog.json")) {
                JSONArray products = new JSONArray(new String(in.readAllBytes(), StandardCharsets.UTF_8));
                for (int i = 0; i < products.length(); i++) {
                    ProductDetails details = new ProductDetails(products.getJSONObject(i));
                    catalog.put(details.getProductId(), details);
                }
            } catch (IOException | JSONException e) {
                throw new IllegalStateException("catalog.json", e);
            }
        }
        return catalog;
    }

    private static Purchase ownedWith(String token) {
        for (Purchase purchase : owned) {
            if (purchase.getPurchaseToken().equals(token)) return purchase;
        }
        return null;
    }

    public boolean isReady() {
        return ready;
    }

    /**
     * Always succeeds on the next main-loop turn, and onBillingServiceDisconnected is never
     * called; the library can fail setup and can report a lost service.
     */
    public void startConnection(BillingClientStateListener stateListener) {
        main.post(() -> {
            ready = true;
            stateListener.onBillingSetupFinished(result(BillingResponseCode.OK));
        });
    }

    public void endConnection() {
        ready = false;
    }

    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        if (!ready) return result(BillingResponseCode.SERVICE_DISCONNECTED);
        for (BillingFlowParams.ProductDetailsParams product : params.getProductDetailsParamsList()) {
            List<ProductDetails.SubscriptionOfferDetails> offers = product.getProductDetails().getSubscriptionOfferDetails();
            if (offers != null && offers.stream().noneMatch(o -> o.getOfferToken().equals(product.getOfferToken()))) {
                return result(BillingResponseCode.DEVELOPER_ERROR);
            }
        }
        shown = params;
        // Nobody can pay here: the flow ends as when the user closes the purchase screen.
        main.post(() -> listener.onPurchasesUpdated(result(BillingResponseCode.USER_CANCELED), null));
        return result(BillingResponseCode.OK);
    }

    public void queryPurchasesAsync(QueryPurchasesParams params, PurchasesResponseListener responseListener) {
        List<Purchase> purchases = new ArrayList<>();
        for (Purchase purchase : owned) {
            ProductDetails details = catalog().get(purchase.getProducts().get(0));
            if (details != null && details.getProductType().equals(params.getProductType())) purchases.add(purchase);
        }
        main.post(() -> responseListener.onQueryPurchasesResponse(result(ready ? BillingResponseCode.OK : BillingResponseCode.SERVICE_DISCONNECTED), purchases));
    }

    public void queryProductDetailsAsync(QueryProductDetailsParams params, ProductDetailsResponseListener responseListener) {
        List<ProductDetails> found = new ArrayList<>();
        for (QueryProductDetailsParams.Product product : params.getProductList()) {
            ProductDetails details = catalog().get(product.getProductId());
            if (details != null && details.getProductType().equals(product.getProductType())) found.add(details);
        }
        main.post(() -> responseListener.onProductDetailsResponse(result(ready ? BillingResponseCode.OK : BillingResponseCode.SERVICE_DISCONNECTED), found));
    }

    /**
     * Unlike the library, this answers even when not connected, as consumeAsync does. It also
     * leaves the purchase unacknowledged, so a later queryPurchasesAsync returns it with
     * isAcknowledged as its JSON had it.
     */
    public void acknowledgePurchase(AcknowledgePurchaseParams params, AcknowledgePurchaseResponseListener responseListener) {
        boolean known = ownedWith(params.getPurchaseToken()) != null;
        main.post(() -> responseListener.onAcknowledgePurchaseResponse(result(known ? BillingResponseCode.OK : BillingResponseCode.ITEM_NOT_OWNED)));
    }

    public void consumeAsync(ConsumeParams params, ConsumeResponseListener responseListener) {
        Purchase purchase = ownedWith(params.getPurchaseToken());
        owned.remove(purchase);
        main.post(() -> responseListener.onConsumeResponse(
                result(purchase != null ? BillingResponseCode.OK : BillingResponseCode.ITEM_NOT_OWNED), params.getPurchaseToken()));
    }
}
