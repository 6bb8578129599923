/*
 * Serves both as a p2.a callback, which forwards its three fields and its arguments to q.OooO0OO,
 * and as a Task success continuation. The continuation stores the received token, with a timestamp
 * and metadata, in shared preferences under a per-app, per-topic key. If the token differs from
 * the cached one, it then sends a NEW_TOKEN intent for the default app. Finally it returns a
 * completed task holding the same token.
 */
package com.applovin.impl;

import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;

import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.messaging.OooO00o_2;

import java.util.List;

import app.AppInstance;

import dispatch.IntentDispatcher;

public final class TokenRefreshContinuation implements p2.a, SuccessContinuation {

    public final Object messaging;
    public final Object cachedTopic;
    public final Object cachedToken;

    public TokenRefreshContinuation(final Object messaging, final Object cachedTopic, final Object cachedToken) {
        this.messaging = messaging;
        this.cachedTopic = cachedTopic;
        this.cachedToken = cachedToken;
    }

    @Override
    public void a(final i2 input, final o2 output) {
        q.OooO0OO((q) this.messaging, (List) this.cachedTopic, (com.applovin.impl.sdk.k) this.cachedToken, input, output);
    }

    @Override
    public Task then(final Object result) {
        final FirebaseMessaging firebaseMessaging = (FirebaseMessaging) this.messaging;
        final String str = (String) this.cachedTopic;
        final OooO00o_2.OooO00o_3 previousToken = (OooO00o_2.OooO00o_3) this.cachedToken;
        final String token = (String) result;
        final OooO00o_2 cachedTopics = FirebaseMessaging.OooO0OO(firebaseMessaging.OooO0OO);
        final AppInstance app = firebaseMessaging.OooO00o;
        app.ensureValid();
        // The default app gets an empty prefix and other apps use their persistence key, so tokens
        // for several apps stay apart in the same preferences.
        final String keyPrefix = "[DEFAULT]".equals(app.name) ? "" : app.persistenceKey();
        final String metadata = firebaseMessaging.OooO.OooO00o();
        // Locking on the store stops this encode-and-write from interleaving with other writers
        // that lock the same object.
        synchronized (cachedTopics) {
            final String encoded = OooO00o_2.OooO00o_3.OooO00o(System.currentTimeMillis(), token, metadata);
            // A null encoding skips the write and leaves any earlier entry in place, but the
            // change check below still runs.
            if (encoded != null) {
                final SharedPreferences.Editor edit = cachedTopics.OooO00o.edit();
                edit.putString(keyPrefix + "|T|" + str + "|*", encoded);
                // commit writes synchronously, so the entry is saved before the new-token intent
                // is dispatched.
                edit.commit();
            }
        }
        // A missing cached token or a changed value triggers the notification, while an unchanged
        // token is saved again but not announced.
        if (previousToken == null || !token.equals(previousToken.OooO00o)) {
            final AppInstance currentApp = firebaseMessaging.OooO00o;
            currentApp.ensureValid();
            // Only the default app dispatches the intent, so other apps just get the stored entry.
            if ("[DEFAULT]".equals(currentApp.name)) {
                if (Log.isLoggable("FirebaseMessaging", 3)) {
                    currentApp.ensureValid();
                    Log.d("FirebaseMessaging", "Invoking onNewToken for app: " + currentApp.name);
                }
                final Intent intent = new Intent("com.google.firebase.messaging.NEW_TOKEN");
                intent.putExtra("token", token);
                new IntentDispatcher(firebaseMessaging.OooO0OO).dispatch(intent);
            }
        }
        // The token is returned unchanged as an already completed task, so the chain continues
        // with it.
        return Tasks.forResult((result));
    }
}
