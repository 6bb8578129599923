/*
 * Robolectric tests for RemoteFragment hosted in a plain FragmentActivity, checking that its
 * buttons, touch pad and text box send the right key presses to a local RokuDevice. The init block
 * connects PrivateDeviceSearchManager to that device first, then adds an EditText with the id
 * v_keyboard for the fragment to show and focus, and only then commits the fragment.
 * assertReceived polls the device's received list, because requests reach it on other threads.
 * tearDown closes the device after each test.
 */
package com.dalvevan.roku.remote.ui

import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import androidx.fragment.app.FragmentActivity
import com.dalvevan.roku.remote.R
import com.dalvevan.roku.remote.utils.PrivateDeviceSearchManager
import model.Remote
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import rokudevice.RokuDevice

@RunWith(RobolectricTestRunner::class)
class RemoteFragmentTest {
    private val roku = RokuDevice(0, "Den Roku")
    private val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
    private val keyboard = EditText(activity).apply { id = R.id.v_keyboard; visibility = View.GONE }
    private val fragment = RemoteFragment()

    init {
        // This runs before commitNow, so the remote is already current when the fragment builds
        // its view.
        PrivateDeviceSearchManager.connect(Remote(roku.location(), "ROKU1", "Den Roku", "Roku Stand-in"))
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT.
        activity.addContentView(keyboard, ViewGroup.LayoutParams(-1, -2))
        // commitNow adds the fragment synchronously, so binding is usable as soon as construction
        // ends.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
    }

    @After
    fun tearDown() = roku.close()

    /**
     * The !! turns a missing binding into an immediate test failure.
     */
    private val binding get() = fragment.viewBinding()!!

    /**
     * performClick returns true only when a click listener ran, so a button without one fails
     * here.
     */
    private fun click(id: Int) = assertTrue(binding.root.findViewById<View>(id).performClick())

    /**
     * Waits up to 5 seconds for at least as many requests as there are keys, then compares the
     * whole list, so extra or out-of-order requests also fail; three keys, for example, expect
     * keypress/Home, keypress/VolumeUp and keypress/InstantReplay.
     */
    private fun assertReceived(vararg keys: String) {
        val end = System.currentTimeMillis() + 5000
        while (roku.received.size < keys.size && System.currentTimeMillis() < end) Thread.sleep(10)
        assertEquals(keys.map { "keypress/$it" }, roku.received)
    }

    @Test
    fun keysOfTheRemoteBodyReachTheRoku() {
        assertEquals("Den Roku", binding.tvTitle.text.toString())
        click(R.id.bv_home)
        click(R.id.bv_vol_up)
        click(R.id.bv_refresh)
        // bv_refresh is expected to send InstantReplay.
        assertReceived("Home", "VolumeUp", "InstantReplay")
        val light = binding.contentRemoteBody.getKeyLight()!!
        assertEquals(View.VISIBLE, light.visibility)
        // The key light that lit for the presses is expected to hide again within 200 ms of looper
        // time.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(200))
        assertEquals(View.INVISIBLE, light.visibility)
    }

    @Test
    fun theTouchPadTurnsSwipesIntoDirectionsAndATapIntoSelect() {
        val body = binding.contentRemoteBody
        val pad = body.getTouchPadView()!!
        // bv_switch shows the touch pad and hides both the arrow buttons and the direction key
        // image.
        click(R.id.bv_switch)
        assertTrue(pad.isShown)
        assertFalse(body.getBvUp()!!.isShown || body.getIvRemoteDirectionKey()!!.isShown)

        // Sends one gesture with its events 20 ms apart at a fixed y of 100, so only x changes.
        fun touch(vararg points: Pair<Int, Float>) {
            val start = SystemClock.uptimeMillis()
            points.forEachIndexed { i, (action, x) ->
                pad.dispatchTouchEvent(MotionEvent.obtain(start, start + 20L * i, action, x, 100f, 0))
            }
        }
        // x goes from 300 through 200 to 60, a 240 px move to the left, which is read as Left.
        touch(MotionEvent.ACTION_DOWN to 300f, MotionEvent.ACTION_MOVE to 200f, MotionEvent.ACTION_UP to 60f)
        // Down and up at the same point make a tap, which is read as Select.
        touch(MotionEvent.ACTION_DOWN to 100f, MotionEvent.ACTION_UP to 100f)
        assertReceived("Left", "Select")
    }

    @Test
    fun typedTextArrivesAsLitKeys() {
        click(R.id.bv_keyboard)
        assertTrue(binding.keyboardContent.isShown && keyboard.isShown && keyboard.hasFocus())
        assertTrue(shadowOf(activity.getSystemService(InputMethodManager::class.java)).isSoftInputVisible)
        // Going from "hi" to "h" to "h ü&" sends a Lit_ key for each added character and Backspace
        // for the removed i; the space, ü and & each go out as Lit_ keys unchanged.
        keyboard.setText("hi")
        keyboard.setText("h")
        keyboard.append(" ü&")
        // rvInputText mirrors the keyboard field's final text.
        assertEquals("h ü&", binding.rvInputText.text.toString())
        assertReceived("Lit_h", "Lit_i", "Backspace", "Lit_ ", "Lit_ü", "Lit_&")

        click(R.id.bmg_clear_text)
        assertEquals("", binding.rvInputText.text.toString())
        click(R.id.bv_cancel_view)
        assertFalse(binding.keyboardContent.isShown || keyboard.isShown)
    }

    @Test
    fun backClosesTheKeyboardElseFinishesTheActivity() {
        click(R.id.bv_keyboard)
        // The first back press only closes the keyboard; the second, with nothing left open,
        // finishes the activity.
        fragment.handleBackPressed()
        assertFalse(binding.keyboardContent.isShown || keyboard.isShown || activity.isFinishing)
        fragment.handleBackPressed()
        assertTrue(activity.isFinishing)
    }
}
