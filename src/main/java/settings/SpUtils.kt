/*
 * Reads and writes ints and strings in the private "roku_remote" preferences file; each put is
 * applied asynchronously.
 */
package settings

import android.content.Context
import android.content.SharedPreferences
import com.dalvevan.roku.remote.RokieApplication

/** The app's SharedPreferences store. */
val spUtils = SpUtils()

class SpUtils {
    private val prefs: SharedPreferences
        get() = RokieApplication.context().getSharedPreferences("roku_remote", Context.MODE_PRIVATE)

    fun putInt(value: Int, key: String) = prefs.edit().putInt(key, value).apply()

    // A missing key reads as 0, the same as a stored 0.
    fun getInt(key: String): Int = prefs.getInt(key, 0)

    fun putString(value: String, key: String) = prefs.edit().putString(key, value).apply()

    fun getString(key: String): String? = prefs.getString(key, null)
}
