package analytics

import android.os.Bundle
import kotlin.jvm.internal.OooO0OO_2
import report.BundleLogger

/** Reports an event to analytics and to the app's event log, as the screens do. */
object EventReporter {
    fun logEvent(name: String, bundle: Bundle) {
        OooO0OO_2.OooO0oO?.logEvent(name, bundle)
        BundleLogger.instance.log(bundle, name)
    }
}
