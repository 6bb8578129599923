package remoteconfig

import com.google.firebase.remoteconfig.FirebaseRemoteConfig

/** The app's remote config, set at start-up (RokieApplication) with the shipped defaults. */
object RemoteConfigProvider {
    var client: FirebaseRemoteConfig? = null
}
