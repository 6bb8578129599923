package stats

import android.os.Bundle
import analytics.EventReporter
import com.bumptech.glide.OooO0OO_2
import java.util.concurrent.TimeUnit

/** The usage figures the purchase events carry, kept in the app's preferences. */
object AppStatistics {
    private val sp get() = OooO0OO_2.OooO00o

    val remoteNumber get() = sp.getInt("total_remote_count")
    val castingNumber get() = sp.getInt("total_cast_count")
    val openAppNumber get() = sp.getInt("total_open_app_count")

    private fun today() = TimeUnit.MILLISECONDS.toDays(System.currentTimeMillis()).toInt()

    /** Counts an app open (start-up); the first also records the day of first open. */
    fun countAppOpen() {
        sp.putInt(openAppNumber + 1, "total_open_app_count")
        if (sp.getInt("first_open_day") == 0) sp.putInt(today(), "first_open_day")
    }

    /** Counts a key sent from the remote page. */
    fun countRemote() = sp.putInt(remoteNumber + 1, "total_remote_count")

    /** Days since the first open, 0 on that day. */
    fun getOpenAppFirstDaysCount() = today() - sp.getInt("first_open_day").let { if (it == 0) today() else it }

    fun logEvent(name: String, bundle: Bundle) = EventReporter.logEvent(name, bundle)
}
