package channelstore

import androidx.lifecycle.MutableLiveData
import java.util.concurrent.ConcurrentHashMap
import model.ChannelItem
import model.Remote

/** The apps fetched from each remote, under [keyOf] that remote. */
object ChannelStore {
    val channels: MutableMap<String, List<ChannelItem>> = ConcurrentHashMap()

    /** The key whose apps were stored last. */
    val updated = MutableLiveData<String>()

    fun keyOf(remote: Remote) = remote.id
}
