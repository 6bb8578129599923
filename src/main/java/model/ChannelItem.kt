package model

import android.graphics.Bitmap

/** One app (channel) of a remote, with the user's marks on it. */
class ChannelItem(val id: String, val number: String, val name: String, val packageName: String) {
    var isPinned = false
    var isLoved = false
    var clickCount = 0
    var icon: Bitmap? = null
    var searchTag = ""
}
