package androidx.core.app

import com.bumptech.glide.OooO0OO_2
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task

/**
 * Keeps the analytics app instance id when it arrives ([kind] 1: asked for by the main screen).
 */
class OooOOoo_2(val kind: Int) : OnCompleteListener<String> {
    override fun onComplete(task: Task<String>) {
        if (task.isSuccessful) {
            task.result?.let { OooO0OO_2.OooO00o.putString(it, "sp_app_instance_id") }
        }
    }
}
