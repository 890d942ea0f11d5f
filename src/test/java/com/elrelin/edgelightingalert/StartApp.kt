/*
 * Walks the app's screens the way a first launch does. A queue of activity intents starts with the
 * launcher intent, and each activity built from it may add the ones it starts on its own. Each
 * screen is captured from its window's decor view after the main looper runs idle.
 */
package com.elrelin.edgelightingalert

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * Not a test: the README's start command (`mvn -B -q test -Dtest=StartApp`; surefire's default
 * names leave it out of `mvn test`). It starts the manifest's launcher activity with the real App,
 * follows every activity the app opens by itself, prints each screen reached and saves a PNG of
 * it under target/screens/.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h760dp-xhdpi")
class StartApp {
    @Test
    fun start() {
        val app = RuntimeEnvironment.getApplication()
        // Old screenshots are removed first, so the folder holds only this run's screens.
        val dir = File("target/screens").apply { deleteRecursively(); mkdirs() }
        val pending = ArrayDeque<Intent>()
        // Fails with a null error if the manifest declares no launcher activity.
        pending.add(app.packageManager.getLaunchIntentForPackage(app.packageName)!!)
        var screen = 0
        // Stops after 20 screens, which ends a chain of activities that keep opening each other.
        while (pending.isNotEmpty() && screen < 20) {
            val intent = pending.removeFirst()
            @Suppress("UNCHECKED_CAST")
            val type = Class.forName(intent.component!!.className) as Class<out Activity>
            val activity = Robolectric.buildActivity(type, intent).setup().get()
            shadowOf(Looper.getMainLooper()).idle()
            screen++
            val file = File(dir, "%02d-%s.png".format(screen, type.simpleName))
            save(activity, file)
            System.err.println("Screen $screen: ${type.name} -> $file")
            // Drains every intent started since the last screen. Intents without a component are
            // dropped, and a null next intent breaks out of the loop.
            while (true) pending.add(shadowOf(app).nextStartedActivity?.takeIf { it.component != null } ?: break)
        }
        System.err.println("$screen screens; the app waits for the user here.")
    }

    private fun save(activity: Activity, file: File) {
        val view = activity.window.decorView
        // A window that is not yet laid out has zero size, and createBitmap rejects a zero size,
        // so that screen gets no PNG.
        if (view.width == 0 || view.height == 0) return
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }
}
