package user

import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import settings.spUtils

/**
 * Keeps the analytics app instance id when it arrives ([kind] 1: asked for by the main screen).
 */
class AppInstanceIdListener(val kind: Int) : OnCompleteListener<String> {
    override fun onComplete(task: Task<String>) {
        if (task.isSuccessful) {
            task.result?.let { spUtils.putString(it, "sp_app_instance_id") }
        }
    }
}
