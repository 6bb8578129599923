package analytics

import android.os.Bundle
import report.BundleLogger
import tracking.EventTracker

/** Reports an event to analytics and to the app's event log, as the screens do. */
object EventReporter {
    fun logEvent(name: String, bundle: Bundle) {
        EventTracker.analytics?.logEvent(name, bundle)
        BundleLogger.instance.log(bundle, name)
    }
}
