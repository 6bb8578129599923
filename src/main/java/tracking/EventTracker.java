package tracking;

import com.google.firebase.analytics.FirebaseAnalytics;

/** Holds the app's analytics instance, set at start-up (RokieApplication); null before that. */
public final class EventTracker {
    public static FirebaseAnalytics analytics;
}
