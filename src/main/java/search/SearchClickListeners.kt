package search

import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.core.content.getSystemService
import com.dalvevan.roku.remote.ui.ChannelFragment

/** Ends the search: clears the keyword, closes the keyboard and brings the refresh icon back. */
class CancelClickListener(private val fragment: ChannelFragment, kind: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        fragment.onCancelSearch()
        fragment.viewModel.searchStatus.value = false
    }
}

/** The search box around the input: puts the cursor in the input and opens the keyboard. */
class SearchShadowClickListener(private val fragment: ChannelFragment, kind: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        val input = fragment.viewBinding()?.inputText ?: return
        input.requestFocus()
        v.context.getSystemService<InputMethodManager>()?.showSoftInput(input, 0)
    }
}

/** A tap on the title bar, outside the search box, closes the keyboard. */
class TitleClickListener(private val fragment: ChannelFragment, kind: Int) : View.OnClickListener {
    override fun onClick(v: View) = fragment.hideKeyboard()
}
