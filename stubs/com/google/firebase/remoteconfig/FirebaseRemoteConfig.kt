// Stand-in for Firebase Remote Config (not served here): nothing is fetched; every value is the
// default the app sets from its shipped defaults file (res/xml, <entry><key/><value/></entry>).
package com.google.firebase.remoteconfig

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.firebase.Firebase
import com.google.firebase.FirebaseApp
import org.xmlpull.v1.XmlPullParser

class FirebaseRemoteConfig internal constructor(internal val app: FirebaseApp) {
    private val defaults = HashMap<String, String>()

    fun setDefaultsAsync(resourceId: Int): Task<Void> {
        app.applicationContext.resources.getXml(resourceId).use { parser ->
            var tag = ""
            var key = ""
            while (parser.next() != XmlPullParser.END_DOCUMENT) {
                when (parser.eventType) {
                    XmlPullParser.START_TAG -> tag = parser.name
                    XmlPullParser.END_TAG -> tag = ""
                    XmlPullParser.TEXT -> when (tag) {
                        "key" -> key = parser.text.trim()
                        "value" -> defaults[key] = parser.text.trim()
                    }
                }
            }
        }
        return Tasks.forResult(null)
    }

    fun getString(key: String): String = defaults[key] ?: ""

    fun getBoolean(key: String): Boolean = defaults[key]?.lowercase() in setOf("1", "true", "yes", "y", "on")
}

private var current: FirebaseRemoteConfig? = null

/** The remote config of the initialized app, one per app. */
val Firebase.remoteConfig: FirebaseRemoteConfig
    get() {
        val app = FirebaseApp.getInstance()
        return current?.takeIf { it.app === app } ?: FirebaseRemoteConfig(app).also { current = it }
    }
