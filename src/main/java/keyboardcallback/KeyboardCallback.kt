package keyboardcallback

import com.dalvevan.roku.remote.ui.ChannelFragment

/** The keyboard opening over the search box starts a search; closing it with nothing typed ends it. */
class KeyboardCallback {
    var fragment: ChannelFragment? = null

    fun onKeyboardChanged(shown: Boolean) {
        val page = fragment ?: return
        val input = page.viewBinding()?.inputText ?: return
        if (shown && input.hasFocus()) page.viewModel.searchStatus.value = true
        else if (!shown && input.text.isEmpty()) page.viewModel.searchStatus.value = false
    }
}
