package trigger

import android.app.Activity
import android.os.CountDownTimer
import remoteconfig.RemoteConfigProvider

/**
 * The full-screen ad triggers. [connected] is set by the first connection of the process; a source
 * may show an ad when its remote config switch (`roku_remote_trigger_<source>`) is on.
 */
object RemoteTrigger {
    enum class Source { REMOTE, SUB_CONNECT }

    var connected = false

    /** Runs after an ad has shown; the next ad loads when it ends. */
    val timer: CountDownTimer = object : CountDownTimer(60_000L, 60_000L) {
        override fun onTick(millisUntilFinished: Long) {}

        override fun onFinish() = reset()
    }

    fun isEnabled(source: Source) =
        RemoteConfigProvider.client?.getBoolean("roku_remote_trigger_" + source.name.lowercase()) == true

    /** Loads the next ad. */
    fun reset() = TriggerHostHolder.host.load()

    /** Shows the loaded ad for [source] when that source is on; false when nothing was shown. */
    fun sendTrigger(source: Source, activity: Activity?) = isEnabled(source) && TriggerHostHolder.host.show(activity)
}
