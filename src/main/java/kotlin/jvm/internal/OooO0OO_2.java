package kotlin.jvm.internal;

import com.google.firebase.analytics.FirebaseAnalytics;

/** Holds the app's analytics instance, set at start-up (RokieApplication); null before that. */
public final class OooO0OO_2 {
    public static FirebaseAnalytics OooO0oO;
}
