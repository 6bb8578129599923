package place

import android.app.Activity
import remoteconfig.RemoteConfigProvider
import trigger.TriggerHostHolder

/**
 * Places in the app where a full-screen ad may show, each switched on by its remote config key.
 */
object PlaceStore {
    fun isPlaceEnabled(place: String) = RemoteConfigProvider.client?.getBoolean(place) == true

    /** Shows the loaded ad at [place] ("connect", ...); false when no ad was shown. */
    fun tryShow(activity: Activity, place: String) = TriggerHostHolder.host.show(activity)
}
