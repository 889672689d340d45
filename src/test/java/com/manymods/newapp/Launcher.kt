/*
 * Drives one run of Main to a settled screen and reads it back. It waits for the app list, then
 * for a Picasso image, then runs twenty short looper rounds so late posts land. Only then does it
 * collect the visible texts depth first and draw the whole window into a bitmap.
 */
package com.manymods.newapp

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import net.sorokinapps.bikini.R
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * The start command's host (README): Main started as Android would start it, against the feed
 * server; prints the texts on the screen and writes a picture of it. Surefire runs it only when
 * named (-Dtest=Launcher).
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class Launcher {
    /**
     * Goes depth first in child order, and a view that is not VISIBLE hides its whole subtree: a
     * GONE layout holding "B" beside a TextView "A" gives ["A"].
     */
    private fun texts(view: View): List<String> = when {
        view.visibility != View.VISIBLE -> emptyList()
        view is TextView -> listOf(view.text.toString())
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    @Test
    fun run() {
        val main = TestHost.start().get()
        TestHost.idleUntil { main.findViewById<View>(R.id.ads_app_linear).visibility == View.VISIBLE && main.listApps.isNotEmpty() }
        // Then the images: Picasso's answers arrive on the main looper too.
        TestHost.idleUntil { main.findViewById<ImageView>(R.id.server_image).drawable?.javaClass?.simpleName == "PicassoDrawable" }
        // idleUntil { true } returns after one 50 ms idle, so this moves the looper clock 1 s in
        // 20 steps without sleeping.
        repeat(20) { TestHost.idleUntil { true } }
        val screen = main.window.decorView
        texts(screen).filter { it.isNotBlank() }.forEach { println(it) }
        // Sized from the laid-out window: the qualifiers give 360×640 dp at xhdpi, so 720×1280
        // pixels.
        val picture = Bitmap.createBitmap(screen.width, screen.height, Bitmap.Config.ARGB_8888)
        screen.draw(Canvas(picture))
        val file = File("target/main.png").absoluteFile
        // PNG is lossless, so the quality of 100 is ignored.
        file.outputStream().use { picture.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Picture of the screen: $file")
    }
}
