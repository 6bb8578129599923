package user

import com.google.android.gms.appset.AppSetIdInfo
import com.google.android.gms.tasks.OnSuccessListener
import settings.spUtils

/**
 * Puts the app set id that arrives into [holder] and keeps it in the app's store.
 */
class AppSetIdListener(private val holder: AppSetIdHolder) : OnSuccessListener<AppSetIdInfo> {
    override fun onSuccess(info: AppSetIdInfo) {
        holder.id = info.id
        spUtils.putString(info.id, "sp_app_set_id")
    }
}
