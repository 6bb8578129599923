package stats

import android.os.Bundle
import analytics.EventReporter
import settings.spUtils
import java.util.concurrent.TimeUnit

/** The usage figures the purchase events carry, kept in the app's preferences. */
object AppStatistics {
    val remoteNumber get() = spUtils.getInt("total_remote_count")
    val castingNumber get() = spUtils.getInt("total_cast_count")
    val openAppNumber get() = spUtils.getInt("total_open_app_count")

    private fun today() = TimeUnit.MILLISECONDS.toDays(System.currentTimeMillis()).toInt()

    /** Counts an app open (start-up); the first also records the day of first open. */
    fun countAppOpen() {
        spUtils.putInt(openAppNumber + 1, "total_open_app_count")
        if (spUtils.getInt("first_open_day") == 0) spUtils.putInt(today(), "first_open_day")
    }

    /** Counts a key sent from the remote page. */
    fun countRemote() = spUtils.putInt(remoteNumber + 1, "total_remote_count")

    /** Days since the first open, 0 on that day. */
    fun getOpenAppFirstDaysCount() = today() - spUtils.getInt("first_open_day").let { if (it == 0) today() else it }

    fun logEvent(name: String, bundle: Bundle) = EventReporter.logEvent(name, bundle)
}
