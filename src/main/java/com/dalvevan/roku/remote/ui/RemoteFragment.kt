package com.dalvevan.roku.remote.ui

import android.os.Bundle
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import androidx.core.content.getSystemService
import androidx.core.view.isVisible
import androidx.core.widget.doAfterTextChanged
import com.dalvevan.roku.remote.R
import com.dalvevan.roku.remote.databinding.FragmentRemoteBinding
import com.dalvevan.roku.remote.utils.PrivateDeviceSearchManager
import fragmentbase.BaseBindingFragment
import sender.RemoteSender
import stats.AppStatistics

/** The Remote page: the remote body's keys and the keyboard send to the connected Roku. */
class RemoteFragment : BaseBindingFragment<FragmentRemoteBinding>() {
    /** The remote body's keys and their ECP key names; the touch pad presses the direction keys. */
    private val keys = mapOf(
        R.id.bv_home to "Home", R.id.bv_back to "Back", R.id.bv_play_pause to "Play", R.id.bv_back_more to "Rev",
        R.id.bv_forward_more to "Fwd", R.id.bv_refresh to "InstantReplay", R.id.bv_star_key to "Info",
        R.id.bv_mute to "VolumeMute", R.id.bv_vol_up to "VolumeUp", R.id.bv_vol_down to "VolumeDown",
        R.id.bv_up to "Up", R.id.bv_down to "Down", R.id.bv_left to "Left", R.id.bv_right to "Right", R.id.bv_ok to "Select"
    )
    private var typing: TextWatcher? = null

    /** MainActivity's keyboard overlay: it takes the typed text while the keyboard is open. */
    private val keyboard: EditText get() = requireActivity().findViewById(R.id.v_keyboard)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val b = viewBinding() ?: return
        val body = b.contentRemoteBody
        keys.forEach { (id, key) -> body.findViewById<View>(id).setOnClickListener { send(key) } }
        body.getIvSwitch()?.setOnClickListener {
            val pad = body.getTouchPadView() ?: return@setOnClickListener
            pad.isVisible = !pad.isVisible
            listOf(body.getIvRemoteDirectionKey(), body.getBvUp(), body.getBvDown(), body.getBvLeft(), body.getBvRight(), body.getBvOk())
                .forEach { it?.isVisible = !pad.isVisible }
        }
        body.findViewById<View>(R.id.bv_keyboard).setOnClickListener { openKeyboard() }
        b.bmgClearText.setOnClickListener { keyboard.setText("") }
        b.bvCancelView.setOnClickListener { closeKeyboard() }
        b.ivVip.setOnClickListener { VipShopActivity.launch(context, "remote") }
        typing = keyboard.doAfterTextChanged { sendTyped(it.toString()) }
    }

    override fun onResume() {
        super.onResume()
        viewBinding()?.tvTitle?.text = PrivateDeviceSearchManager.currentRemote?.name ?: getString(R.string.remote_not_connected)
    }

    override fun onDestroyView() {
        keyboard.removeTextChangedListener(typing)
        super.onDestroyView()
    }

    /** Back: closes the keyboard when it is open, else leaves the app. */
    fun handleBackPressed() {
        if (viewBinding()?.keyboardContent?.isVisible == true) closeKeyboard() else activity?.finish()
    }

    private fun send(key: String) {
        val remote = PrivateDeviceSearchManager.currentRemote ?: return
        RemoteSender.keyPress(remote, key)
        AppStatistics.countRemote()
        viewBinding()?.contentRemoteBody?.getKeyLight()?.run {
            visibility = View.VISIBLE
            postDelayed({ visibility = View.INVISIBLE }, 150)
        }
    }

    private fun openKeyboard() {
        val b = viewBinding() ?: return
        // Cleared while keyboard_content is hidden, so nothing is sent for it.
        keyboard.setText("")
        b.rvInputText.text = ""
        b.keyboardContent.isVisible = true
        keyboard.isVisible = true
        keyboard.requestFocus()
        requireContext().getSystemService<InputMethodManager>()?.showSoftInput(keyboard, 0)
    }

    private fun closeKeyboard() {
        viewBinding()?.keyboardContent?.isVisible = false
        keyboard.isVisible = false
        requireContext().getSystemService<InputMethodManager>()?.hideSoftInputFromWindow(keyboard.windowToken, 0)
    }

    /** Sends what changed since the shown text: Backspace per removed character, Lit_ per added one. */
    private fun sendTyped(text: String) {
        val b = viewBinding()?.takeIf { it.keyboardContent.isVisible } ?: return
        val old = b.rvInputText.text.toString()
        val same = old.commonPrefixWith(text).length
        repeat(old.codePointCount(same, old.length)) { send("Backspace") }
        // RokuInterface.keyPress puts the key in the URL path, where Retrofit URL-encodes it (UTF-8).
        text.substring(same).codePoints().forEach { send("Lit_" + String(Character.toChars(it))) }
        b.rvInputText.text = text
    }
}
