/*
 * Drives a TV through its HTTPS control API on port 7345: it pairs by PIN, sends key payloads,
 * launches apps from a fetched catalog, and lists or switches inputs. The constructor derives a
 * device id, builds the HTTP client and sends a system-information request. connect then either
 * starts PIN pairing or checks a stored token by fetching the input list. Requests are
 * ExtendFromServiceCommand objects whose responses go to ResponseHandler and listener objects that
 * hold this service. Headers come from buildHeaders, so the AUTH token must be in pairingData
 * before any authorized call.
 */
package com.connectsdk.service;

import android.app.Application;
import android.os.Build;
import android.util.Base64;

import com.connectsdk.core.ExternalInputInfo;
import com.connectsdk.core.Util;
import com.connectsdk.discovery.DiscoveryFilter;
import com.connectsdk.service.capability.CapabilityMethods;
import com.connectsdk.service.capability.ChannelControl;
import com.connectsdk.service.capability.ExternalInputControl;
import com.connectsdk.service.capability.KeyValueControl;
import com.connectsdk.service.capability.Launcher;
import com.connectsdk.service.capability.listeners.ResponseListener;
import com.connectsdk.service.command.ExtendFromServiceCommand;
import com.connectsdk.service.command.ServiceCommand;
import com.connectsdk.service.command.ServiceCommandError;
import com.connectsdk.service.config.ServiceConfig;
import com.connectsdk.service.config.ServiceDescription;
import com.connectsdk.service.sessions.LaunchSession;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.X509TrustManager;

import org.json.JSONArray;
import org.json.JSONObject;

import apps.LaunchAppInfo;
import filters.DiscoveryModelFilter;
import http.HttpClient;
import http.HttpClientBuilder;
import storage.AppParamsStore;
import storage.TokenStore;

public class VizioService extends DeviceService implements KeyValueControl, ChannelControl, ExternalInputControl {

    /**
     * Keys into pairingData. The challenge type and request token are stored as strings and are
     * parsed to long in sendPairingCode.
     */
    private static final String CHALLENGE_TYPE_KEY = "CHALLENGE_TYPE";
    private static final String REQUEST_TOKEN_KEY = "PAIRING_REQ_TOKEN";
    private static final String AUTH_TOKEN_KEY = "AUTH_TOKEN";

    /**
     * authenticate sets PAIRING and disconnect resets to IDLE. isConnected is true only in PAIRED,
     * and only while connected is also true.
     */
    public int pairingState = IDLE;
    private static final int IDLE = 1;
    private static final int PAIRING = 2;
    private static final int PAIRED = 3;

    /**
     * Holds the auth token and the pending challenge type and request token. It is a raw HashMap,
     * so every read casts the value to String.
     */
    public final HashMap pairingData = new HashMap();
    /**
     * Static, so all instances share one value, and each constructor overwrites it.
     */
    public static String deviceId = "";

    public HttpClient httpClient;

    /**
     * Set before the catalog request goes out and not reset in this class, so each instance
     * requests the catalog at most once.
     */
    public boolean channelRequested = false;
    public final ArrayList channelList = new ArrayList();
    /**
     * Maps a LaunchAppInfo id to the raw value that openChannel puts into the app/launch payload.
     */
    public final HashMap channelIdMap = new HashMap();
    public final ArrayList externalInputList = new ArrayList();

    public Map extraHeaders;

    public VizioService(ServiceDescription serviceDescription, ServiceConfig serviceConfig) {
        super(serviceDescription, serviceConfig);
        setPairingType(PairingType.PIN_CODE);
        // Starts from Util.uniqueID. When an Application is stored, the id plus the package name
        // is Base64-encoded; Base64.DEFAULT adds a trailing newline, which becomes part of the
        // hashed bytes. The result is then replaced by its SHA-1 as lowercase hex: 20 digest bytes
        // give 40 characters. If the digest throws, deviceId stays the Base64 string.
        deviceId = Util.uniqueID();
        Object paramContext = AppParamsStore.get("PARAMS_APPLICATION_CONTEXT_TO_SUBMODULE");
        if (paramContext instanceof Application) {
            deviceId = String.format("%s", Base64.encodeToString((deviceId + ((Application) paramContext).getPackageName()).getBytes(StandardCharsets.UTF_8), Base64.DEFAULT));
            String sha1 = "";
            try {
                MessageDigest digest = MessageDigest.getInstance("sha-1");
                digest.update(deviceId.getBytes(StandardCharsets.UTF_8));
                byte[] messageDigest = digest.digest();
                // Create Hex String
                if (messageDigest != null && messageDigest.length != 0) {
                    StringBuilder hexString = new StringBuilder();
                    for (byte b : messageDigest) {
                        // Masking with 0xff keeps the value unsigned: a byte of -1 prints as "ff"
                        // rather than "ffffffff".
                        hexString.append(String.format("%02x", b & 0xff));
                    }
                    sha1 = hexString.toString();
                }
                deviceId = sha1;
            } catch (Exception ignored) {
            }
        }
        // The client must exist before the first command below is sent.
        initHttpClient();
        // Sent during construction, before any pairing, with no headers set.
        SystemInfoListener systemInfoListener = new SystemInfoListener(this, null, 1);
        ExtendFromServiceCommand command = new ExtendFromServiceCommand(this, buildUrl("menu_native/dynamic/tv_settings/system/system_information/tv_information"), null, systemInfoListener);
        command.setHttpMethod("GET");
        command.send();
    }

    public static DiscoveryFilter discoveryFilter() {
        return new DiscoveryFilter("Vizio TV", "urn:dial-multiscreen-org:service:dial:1", new DiscoveryModelFilter(10));
    }

    public final String buildUrl(final String path) {
        return "https://" + serviceDescription.getIpAddress() + ":7345/" + path;
    }

    /**
     * Each piece fails on its own and the error is only printed. If the trust manager cannot be
     * built, no socket factory is set. If the SSLContext fails, a null factory is passed along
     * with the trust manager. If the HttpClient constructor throws, httpClient stays null.
     */
    public final void initHttpClient() {
        try {
            //initialize HttpClient
            HttpClientBuilder httpClientBuilder = new HttpClientBuilder();
            TrustAllManager trust = null;
            try {
                trust = new TrustAllManager(1);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (trust != null) {
                SSLSocketFactory factory = null;
                try {
                    SSLContext instance = SSLContext.getInstance("TLS");
                    instance.init(null, new X509TrustManager[]{trust}, new SecureRandom());
                    factory = instance.getSocketFactory();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                httpClientBuilder.sslSocketFactory(factory, trust);
            }
            HostVerifier hostnameVerifier = null;
            try {
                hostnameVerifier = new HostVerifier();
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (hostnameVerifier != null) {
                httpClientBuilder.hostnameVerifier(hostnameVerifier);
            }
            httpClient = new HttpClient(httpClientBuilder);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // type 0: JSON content type, 1: JSON content type and auth token, 2: auth token only
    public final HashMap buildHeaders(final int type) {
        // A type outside 0 to 2 returns an empty map. Type 1 with no stored token returns only
        // Content-Type, because AUTH is added only when the token is non-empty.
        HashMap headers = new HashMap();
        //prepare request headers
        if (0 == type || 1 == type) {
            headers.put("Content-Type", "application/json; charset=utf-8");
        }
        if (1 == type || 2 == type) {
            String authToken = (String) pairingData.get(AUTH_TOKEN_KEY);
            if (authToken != null && !authToken.isEmpty()) {
                headers.put("AUTH", authToken);
            }
        }
        return headers;
    }

    /**
     * Always drops the in-memory token. It returns true only when the store held a non-empty
     * token, which is overwritten with "" rather than removed.
     */
    public final boolean clearAuthToken() {
        final String oldAuthToken = TokenStore.getToken(null, serviceDescription.getUUID());
        pairingData.remove(AUTH_TOKEN_KEY);
        if (oldAuthToken != null && !oldAuthToken.isEmpty()) {
            TokenStore.putToken(null, serviceDescription.getUUID(), "");
            return true;
        }
        return false;
    }

    public static JSONObject parseFirstItem(VizioService service, final Object object) {
        // Returns null for a non-string or empty response, invalid JSON, a missing or empty ITEMS
        // array, or a first element that is not an object; that last case throws a
        // ClassCastException, which is caught.
        JSONObject itemJson = null;
        if (object instanceof String && !((String) object).isEmpty()) {
            try {
                JSONObject responseJson = new JSONObject((String) object);
                JSONArray items = responseJson.optJSONArray("ITEMS");
                if (items != null && items.length() > 0) {
                    itemJson = (JSONObject) items.get(0);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return itemJson;
    }

    public static void postPairFailure(VizioService service, final ServiceCommandError error) {
        // The failure task is queued on the UI thread, but connected is cleared at once on the
        // calling thread, so it is already false when the task runs.
        Util.runOnUI(new PairFailureTask(3, service, error));
        service.connected = false;
    }

    //   Connection

    @Override
    public final void connect() {
        // Non-connectable services use the base behaviour. Otherwise the stored token, which may
        // be null or empty, goes to authenticate, and that chooses between fresh pairing and a
        // token check.
        if (!connectable) {
            super.connect();
        } else {
            connected = false;
            final String authToken = TokenStore.getToken(null, serviceDescription.getUUID());
            authenticate(authToken);
        }
    }

    @Override
    public final void disconnect() {
        // Pending challenge data is dropped first. A cancel does not need it, because
        // sendPairingCode sends fixed default values when isCancel is true.
        pairingData.remove(CHALLENGE_TYPE_KEY);
        pairingData.remove(REQUEST_TOKEN_KEY);
        // Cancelling mid-pairing sends a pair request with the placeholder PIN "1" and no
        // listener, so its outcome is not reported.
        if (pairingState == PAIRING) {
            //if user cancel pairing process before finish, try to disconnect
            sendPairingCode("1", true, null);
        }
        connected = false;
        pairingState = IDLE;
    }

    @Override
    public final boolean isConnected() {
        return (connected && pairingState == PAIRED);
    }

    /**
     * With no token, this PUTs pairing/start with a device name and deviceId. An app name "Remote"
     * on brand "X", model "Y" gives "Remote X Y", and with no app name it gives "X Y". With a
     * token, the token is stored in pairingData first, so the AUTH header added by
     * fetchExternalInputs carries it; that input fetch serves as the token check.
     */
    public final void authenticate(final String token) {
        pairingState = PAIRING;
        if (token == null || token.isEmpty()) {
            //Try to pair again - the device is still not paired
            Object appName = AppParamsStore.get("PARAMS_APP_NAME");
            final String modelName = (appName instanceof String ? appName + " " : "") + Build.BRAND + " " + Build.MODEL;
            PairingListener listener = new PairingListener(this,1);
            ResponseHandler responseHandler = new ResponseHandler(this,listener,5);
            JSONObject json = new JSONObject();
            try {
                json.put("DEVICE_NAME", modelName);
                json.put("DEVICE_ID", deviceId);
            } catch (Exception ignored) {
            }
            ExtendFromServiceCommand command = new ExtendFromServiceCommand(this, buildUrl("pairing/start"), json.toString(), responseHandler);
            command.setHeaders(buildHeaders(0));
            command.setHttpMethod("PUT");
            command.setPayloadMediaType("application/json; charset=utf-8");
            command.send();
        } else {
            pairingData.put(AUTH_TOKEN_KEY, token);
            //Check if pairing was successful and auth token in order
            fetchExternalInputs(new PairingListener(this,2));
        }
    }

    @Override
    public final void sendCommand(ServiceCommand command) {
        // Null commands and commands of other types are dropped without notifying any listener.
        if (command == null) {
            return;
        }
        if (!(command instanceof ExtendFromServiceCommand)) {
            return;
        }
        // Runs on a background thread, so callers such as command.send() do not block on network
        // I/O.
        Util.runInBackground(new SendCommandTask(this, command, 1));
    }

    @Override
    public final CapabilityPriorityLevel getPriorityLevel(Class<? extends CapabilityMethods> clazz) {
        if (clazz.equals(KeyValueControl.class)) {
            return getKeyValueControlCapabilityLevel();
        }
        if (clazz.equals(ChannelControl.class)) {
            return getChannelControlCapabilityLevel();
        }
        if (clazz.equals(ExternalInputControl.class)) {
            return getExternalInputControlPriorityLevel();
        }
        return CapabilityPriorityLevel.NOT_SUPPORTED;
    }

    @Override
    public final void launchInputPicker(Launcher.AppLaunchListener appLaunchListener) {

    }

    @Override
    public final void closeInputPicker(LaunchSession launchSessionm, ResponseListener<Object> responseListener) {

    }

    //region KeyControl

    @Override
    public final CapabilityPriorityLevel getKeyValueControlCapabilityLevel() {
        return CapabilityPriorityLevel.HIGH;
    }

    @Override
    public final KeyValueControl getKeyValueControl() {
        return this;
    }

    @Override
    public final void sendKeyValue(final String payload, ResponseListener<Object> listener) {
        // A null or empty payload sends nothing and never calls the listener. The payload is
        // passed through unchanged as the JSON body.
        if (payload != null && !payload.isEmpty()) {
            ResponseHandler responseHandler = new ResponseHandler(this, listener, 4);
            ExtendFromServiceCommand command = new ExtendFromServiceCommand(this, buildUrl("key_command/"), payload, responseHandler);
            command.setHeaders(buildHeaders(1));
            command.setPayloadMediaType("application/json; charset=utf-8");
            command.setHttpMethod("PUT");
            command.send();
        }
    }

    //endregion

    //region Channel

    @Override
    public final CapabilityPriorityLevel getChannelControlCapabilityLevel() {
        return CapabilityPriorityLevel.HIGH;
    }

    @Override
    public final ChannelControl getChannelControl() {
        return this;
    }

    public final void fetchChannelList() {
        if (channelRequested) {
            return;
        }
        channelRequested = true;
        // No caller listener is attached; the result is handled only through the ResponseHandler.
        ResponseHandler responseHandler = new ResponseHandler(this, null, 1);

        // Fetched from a fixed external address over plain HTTP rather than through buildUrl, so
        // no TV headers or auth are sent.
        ExtendFromServiceCommand command = new ExtendFromServiceCommand(this, "http://scfs.vizio.com/appservice/vizio_apps_prod.json", null, responseHandler);
        command.setHttpMethod("GET");
        command.send();
    }

    @Override
    public final void requestChannel() {
        // Together with channelRequested, repeated calls send at most one catalog request.
        if (channelList.isEmpty()) {
            fetchChannelList();
        }
    }

    @Override
    public final List getChannel() {
        return channelList;
    }

    @Override
    public final void openChannel(LaunchAppInfo channelInfo, ResponseListener<Object> listener) {
        String channelId = null;
        // Ids with no entry in channelIdMap do nothing and never call the listener.
        if (channelInfo != null && !channelInfo.getId().isEmpty()) {
            channelId = (String) channelIdMap.get(channelInfo.getId());
            if (channelId != null && !channelId.isEmpty()) {
                ResponseHandler responseHandler = new ResponseHandler(this, listener, 3);
                // The mapped value is inserted without quotes, so it must already be valid JSON,
                // such as a number or an object.
                String payload = "{\"VALUE\":" + channelId + "}";
                ExtendFromServiceCommand command = new ExtendFromServiceCommand(this, buildUrl("app/launch"), payload, responseHandler);
                command.setHeaders(buildHeaders(1));
                command.setHttpMethod("PUT");
                command.setPayloadMediaType("application/json; charset=utf-8");
                command.send();
            }
        }
    }

    @Override
    public final void openEManual() {

    }

    //endregion

    @Override
    public final CapabilityPriorityLevel getExternalInputControlPriorityLevel() {
        return CapabilityPriorityLevel.HIGH;
    }

    @Override
    public final ExternalInputControl getExternalInput() {
        return this;
    }

    //region ExternalInputControl

    @Override
    public final void getExternalInputList(ExternalInputControl.ExternalInputListListener listener) {
        // The callback wraps the caller's listener; externalInputList is what
        // getAllExternalInputList returns.
        fetchExternalInputs(new ExternalInputListCallback(this, listener));
    }

    public final void fetchExternalInputs(ResponseListener<Object> extraListener) {
        // Also used by authenticate with a PairingListener, so this GET doubles as the token
        // check. It sends only the AUTH header.
        ResponseHandler responseHandler = new ResponseHandler(this, extraListener, 6);
        ExtendFromServiceCommand command = new ExtendFromServiceCommand(this, buildUrl("menu_native/dynamic/tv_settings/devices/current_inputs"), null, responseHandler);
        command.setHeaders(buildHeaders(2));
        command.setHttpMethod("GET");
        command.send();
    }

    @Override
    public final List getAllExternalInputList() {
        return externalInputList;
    }

    @Override
    public final void setExternalInput(final ExternalInputInfo input, ResponseListener<Object> listener) {
        // Inputs with a null or empty id are ignored without a callback. The request only reads
        // the current input; ExternalInputCallback carries the target input and the caller's
        // listener for what follows.
        if (input != null && input.getId() != null && !input.getId().isEmpty()) {
            ResponseListener<Object> extraListener = new ExternalInputCallback(this,input,listener,2);
            ResponseHandler responseHandler = new ResponseHandler(this, extraListener, 7);
            ExtendFromServiceCommand command = new ExtendFromServiceCommand(this, buildUrl("menu_native/dynamic/tv_settings/devices/current_input"), null, responseHandler);
            command.setHeaders(buildHeaders(2));
            command.setHttpMethod("GET");
            command.send();
        }
    }

    @Override
    public final void setPairingType(PairingType type) {
        this.pairingType = type;
    }

    @Override
    public final void sendPairingKey(final String pairingKey) {
        // User-entered PINs go through the non-cancel path, which uses the challenge data stored
        // in pairingData.
        sendPairingCode(pairingKey, false, new PairingListener(this,0));
    }

    //send pairing response to the device
    public final void sendPairingCode(final String pin, final boolean isCancel, final PairingListener pairingListener) {
        // An empty PIN posts an error, clears any stored token and sends nothing.
        if (pin == null || pin.isEmpty()) {
            //Fallback, PIN is empty
            Util.postError(pairingListener, new ServiceCommandError("null or empty pin code!!!"));
            clearAuthToken();
            return;
        }
        ResponseListener<Object> listener = new PairingResponseHandler(isCancel,pairingListener);
        JSONObject json = new JSONObject();
        try {
            json.put("RESPONSE_VALUE", pin);
            json.put("DEVICE_ID", deviceId);
            if (isCancel) {
                //if pairing cancelled by user, send default pairing data
                json.put(CHALLENGE_TYPE_KEY, 0);
                json.put(REQUEST_TOKEN_KEY, 1);
            } else {
                // Stored values are parsed as long. If the challenge type is not numeric, the
                // exception is swallowed and the request token is skipped too, so the request goes
                // out with only RESPONSE_VALUE and DEVICE_ID.
                String fromStore = (String) pairingData.get(CHALLENGE_TYPE_KEY);
                if (fromStore != null) {
                    json.put(CHALLENGE_TYPE_KEY, Long.parseLong(fromStore));
                }
                fromStore = (String) pairingData.get(REQUEST_TOKEN_KEY);
                if (fromStore != null) {
                    json.put(REQUEST_TOKEN_KEY, Long.parseLong(fromStore));
                }
            }
        } catch (Exception ignored) {
        }
        ExtendFromServiceCommand command = new ExtendFromServiceCommand(this, buildUrl("pairing/pair"), json.toString(), listener);
        command.setHeaders(buildHeaders(0));
        command.setHttpMethod("PUT");
        command.setPayloadMediaType("application/json; charset=utf-8");
        command.send();
    }

    //endregion
}
