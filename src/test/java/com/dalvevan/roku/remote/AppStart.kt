package com.dalvevan.roku.remote

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.startup.InitializationProvider
import java.io.File
import java.time.Duration
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * Starts the app as a user opens it (README, "Start the app"): the launcher intent under
 * Robolectric, run for -Dstart.seconds, following the screens it opens; then saves a screenshot of
 * the top window to target/screens/ and prints the texts on screen. Not part of the test run.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h731dp-xhdpi")
class AppStart {
    @Test
    fun start() {
        // Android creates the manifest's providers before the first screen.
        Robolectric.setupContentProvider(InitializationProvider::class.java, "com.dalvevan.roku.remote.androidx-startup")
        val app = RuntimeEnvironment.getApplication()
        val screens = ArrayList<Activity>()
        var next: Intent? = app.packageManager.getLaunchIntentForPackage(app.packageName)
        // The app's clock and the threads beside it (device search, billing, network) both run.
        repeat(10 * System.getProperty("start.seconds", "5").toInt()) {
            next?.let { intent ->
                val cls = Class.forName(intent.component!!.className).asSubclass(Activity::class.java)
                screens += Robolectric.buildActivity(cls, intent).setup().get()
                println("screen: ${cls.simpleName}")
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(100)
            next = screens.firstNotNullOfOrNull { shadowOf(it).nextStartedActivity } ?: shadowOf(app).nextStartedActivity
        }
        val top = screens.last { !it.isFinishing }.window.decorView
        val bitmap = Bitmap.createBitmap(top.width, top.height, Bitmap.Config.ARGB_8888)
        top.draw(Canvas(bitmap))
        val file = File("target/screens/${screens.last().javaClass.simpleName}.png")
        file.parentFile.mkdirs()
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("screenshot: $file")
        printTexts(top)
    }

    private fun printTexts(view: View) {
        if (!view.isShown || !view.getGlobalVisibleRect(Rect())) return
        if (view is TextView && view.text.isNotBlank()) println("text: ${view.text}")
        if (view is ViewGroup) for (i in 0 until view.childCount) printTexts(view.getChildAt(i))
    }
}
