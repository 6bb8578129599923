package toast

import android.content.Context
import com.dalvevan.roku.remote.RokieApplication

/** Shared by the app's toasts: the time of the last one shown (for throttling) and the context they use. */
object ToastUtils {
    var lastToastTime = 0L

    val appContext: Context
        get() = RokieApplication.context()
}
