package adconfig

import android.util.Log
import remoteconfig.RemoteConfigProvider

/** The pages' native ad slots: each is on while its remote config key is set and says so, for users without VIP. */
object FeatureToggles {
    enum class Feature { CHANNEL }

    private val keys = mutableMapOf<Feature, String>()

    fun setKey(feature: Feature, key: String) {
        keys[feature] = key
    }

    /** Off until [setKey] is called again. */
    fun disable(feature: Feature) {
        keys.remove(feature)
    }

    fun isEnabled(feature: Feature) =
        keys[feature]?.let { RemoteConfigProvider.client?.getBoolean(it) } == true && !AdConfig.isVipUser()

    /** Whether the ad [view] of [feature] may show. */
    fun isViewEnabled(feature: Feature, view: String) = isEnabled(feature).also { Log.d("FeatureToggles", "$view: $it") }
}
