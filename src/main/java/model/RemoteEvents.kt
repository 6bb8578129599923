package model

import androidx.lifecycle.MutableLiveData

/** A flag sent to a remote for an [action]; [latest] hands the last one to the pages. */
data class RemoteEvents(val remote: Remote, val action: Action, val flag: Boolean) {
    enum class Action {
        /** true: fetch the remote's apps into ChannelStore; false: the refresh has ended. */
        FETCH_CHANNEL
    }

    companion object {
        val latest = MutableLiveData<RemoteEvents>()
    }
}
