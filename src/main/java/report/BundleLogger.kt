package report

import android.os.Bundle
import android.util.Log

/** The app's own event log: writes each event with its parameters to the system log. */
class BundleLogger {
    fun log(bundle: Bundle, name: String) {
        Log.i("BundleLogger", "$name $bundle")
    }

    companion object {
        val instance = BundleLogger()
    }
}
