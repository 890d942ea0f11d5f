/*
 * Robolectric tests that drive the edge-light editor through its binding views and check three
 * results together: the values stored through PreferenceUtils, the fields of the preview's
 * renderer, and the ControlWindow extras sent by local broadcast to the overlay. PlainWallpaper
 * makes WallpaperManager.getDrawable return one fixed magenta drawable, so the wallpaper
 * background can be checked by identity. Preferences written by one opened activity are what the
 * next open() reads, and the restore, reopen and leave checks rely on this. Font loading and
 * cropping finish off the main thread and are awaited with waitFor.
 */
package com.elrelin.edgelightingalert.lighting.activities

import android.Manifest
import android.app.Activity
import android.app.WallpaperManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Build
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.elrelin.edge.lighting.colors.R
import com.elrelin.edgelightingalert.lighting.ultis.ColorSetMapper
import com.elrelin.edgelightingalert.lighting.ultis.PreferenceUtils
import com.elrelin.edgelightingalert.lighting.ultis.ThemeProvider
import com.elrelin.edgelightingalert.notificationalert.customview.TextInputDialogBuilder
import com.elrelin.edgelightingalert.notificationalert.utils.AppInitializer
import com.skydoves.colorpickerview.ColorPickerView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowDialog
import java.io.File

/** The system wallpaper; Robolectric 4.18's own WallpaperManager shadow needs an SDK 36 class. */
@Implements(WallpaperManager::class)
class PlainWallpaper {
    /**
     * Every call returns the same instance, which lets the background be compared by identity.
     */
    @Implementation
    fun getDrawable(): Drawable = WALLPAPER

    companion object {
        val WALLPAPER = ColorDrawable(Color.MAGENTA)
    }
}

/** The edge-light editor as a user drives it, on a 1080 x 2400 phone. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h800dp-xxhdpi", shadows = [PlainWallpaper::class])
class PreviewActivityTest {
    private val context = RuntimeEnvironment.getApplication()
    /**
     * ControlWindow values in arrival order; tests clear the list before the part they check.
     */
    private val sent = mutableListOf<String?>()

    @Before
    fun listenToTheOverlay() {
        // Registered again before each test; an intent without the extra adds null.
        LocalBroadcastManager.getInstance(context).registerReceiver(object : BroadcastReceiver() {
            override fun onReceive(c: Context, intent: Intent) {
                sent.add(intent.getStringExtra("ControlWindow"))
            }
        }, IntentFilter("com.elrelin.edge.lighting.colors.actionChangeWindowManager"))
    }

    /**
     * setup takes the activity through create, start and resume and makes it visible.
     */
    private fun open() = Robolectric.buildActivity(PreviewActivity::class.java).setup()
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()
    private fun int(key: String) = PreferenceUtils.getInt(key, context)
    private fun str(key: String) = PreferenceUtils.getString(key, context)

    /**
     * Polls up to 100 times, 50 ms apart, for about five seconds; on timeout it returns quietly
     * and the asserts that follow report the failure.
     */
    private fun waitFor(done: () -> Boolean) {
        for (i in 0 until 100) {
            idle()
            if (done()) return
            Thread.sleep(50)
        }
    }

    private fun pickColour(opener: View, colour: Int) {
        opener.performClick()
        idle()
        // The colour dialogs are AppCompat AlertDialogs, so the cast fails if another dialog type
        // was shown last.
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        // Searches the dialog's view tree depth-first, and the first ColorPickerView found is
        // used.
        fun picker(v: View): ColorPickerView? = v as? ColorPickerView
            ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { picker(g.getChildAt(it)) } }
        picker(dialog.window!!.decorView)!!.selectByHsvColor(colour)
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
    }

    @Test
    fun borderSizeSpeedCornersAndGradientAreStoredAndDrawn() {
        val b = open().get().binding
        // 1080 is the screen width in pixels: 360 dp at xxhdpi, three pixels per dp.
        val theme = ThemeProvider.getDefaultTheme(1080)
        val renderer = b.edgePreview.renderer
        assertEquals(theme.size, int("size"))
        assertEquals(theme.size, renderer.size)
        // The speed slider stands at the stored speed.
        assertEquals(theme.speed, b.sbSpeed.progress)
        assertEquals(theme.speed, renderer.speed)

        sent.clear()
        b.sbSize.progress = 25
        b.sbSpeed.progress = 7
        b.sbRadiusTop.progress = 40
        b.sbRadiusBottom.progress = 30
        idle()
        assertEquals(listOf(25, 7, 40, 30), listOf(int("size"), int("speed"), int("top"), int("bottom")))
        assertEquals(listOf(25, 7, 40, 30), listOf(renderer.size, renderer.speed, renderer.cornerTop, renderer.cornerBottom))
        assertEquals("7", b.txtSpeed.text.toString())
        // The window flag is not set yet, so the changes are stored and drawn but nothing is
        // broadcast.
        assertTrue(sent.isEmpty())

        // While the overlay window is on, each change restyles it.
        PreferenceUtils.putBoolean(PreferenceUtils.KEY_WINDOW_ENABLED, true, context)
        b.sbSize.progress = 26
        idle()
        assertTrue("Border" in sent)

        b.rbDirection.performClick()
        b.rbRightToLeft.performClick()
        // Right-to-left is stored as gradient 9, and the preview draws with the same mode.
        assertEquals(9, PreferenceUtils.getGradient(context))
        assertEquals(9, renderer.mode)
        b.rbTopLeftToBottomRight.performClick()
        // A diagonal choice leaves the straight-line group with nothing checked, which RadioGroup
        // reports as -1.
        assertEquals(-1, b.rgLinearDirection.checkedRadioButtonId)
        b.rbSweep.performClick()
        b.swSweepReverse.performClick()
        // A reversed sweep is mode 1; going back to direction mode after the diagonal choice gives
        // mode 2.
        assertEquals(1, renderer.mode)
        b.rbDirection.performClick()
        assertEquals(2, renderer.mode)

        b.rb50Percent.performClick()
        assertEquals(2, PreferenceUtils.getColorPercent(context))
        // The 50 percent option is stored as 2 and gives the renderer 12 colours.
        assertEquals(12, renderer.colors.size)
    }

    @Test
    fun notchHoleAndInfinityExcludeEachOtherAndFollowTheirSliders() {
        val b = open().get().binding
        val renderer = b.edgePreview.renderer
        b.swNotch.performClick()
        assertTrue(PreferenceUtils.getBoolean("check_notch", context))
        b.sbWidthTop.progress = 40
        // Slider values are not stored exactly as set: a top width of 40 reads back as 55 and,
        // below, a bottom width of 260 reads back as 200.
        assertEquals(55, int("notch_top"))
        b.sbWidthTop.progress = 200
        b.sbHeightNotch.progress = 70
        // notchValues holds the top width at index 0 and the notch height at index 2.
        assertEquals(listOf(200, 70), listOf(renderer.notchValues[0], renderer.notchValues[2]))
        b.sbWidthBottom.progress = 260
        assertEquals(200, int("notch_bottom"))

        b.swHole.performClick()
        // Turning the hole on turns the notch off in all three places: the switch, the stored flag
        // and the renderer.
        assertFalse(b.swNotch.isChecked || PreferenceUtils.getBoolean("check_notch", context) || renderer.isNotch)
        assertEquals("circle", str("hole_sharp"))
        // With the default circle hole the Y-radius row is hidden, and choosing round shows it.
        assertEquals(View.GONE, b.layoutHoleRadiusY.visibility)
        b.rbHoleRound.performClick()
        assertEquals("round", renderer.holeShape)
        assertEquals(View.VISIBLE, b.layoutHoleRadiusY.visibility)
        b.sbCenterX.progress = 540
        b.sbHoleRadiusY.progress = 35
        // 540 of the 1080-pixel width is shown as 50%.
        assertEquals("50%", b.txtCenterX.text.toString())
        assertEquals(listOf(540, 35), listOf(int("hole_x"), renderer.holeValues[3]))

        sent.clear()
        PreferenceUtils.putBoolean(PreferenceUtils.KEY_WINDOW_ENABLED, true, context)
        b.swInfinity.performClick()
        // Infinity replaces the hole: hole_sharp becomes no_shape and the infinity shape starts as
        // infinity_u.
        assertEquals("no_shape", str("hole_sharp"))
        assertEquals("infinity_u", str("infinity_sharp"))
        b.rbInfinityV.performClick()
        b.sbInfinityRadiusB.progress = 30
        idle()
        assertEquals("infinity_v", renderer.infinityShape)
        assertEquals(30, renderer.infinityValues[3])
        assertEquals(30, int("infinity_radius_b"))
        // The window flag was set before these changes, so a notch change sends "Notch".
        assertTrue("Notch" in sent)
    }

    @Test
    fun coloursComeFromTheSetsTheSingleColourOrSixPickedOnes() {
        val b = open().get().binding
        val renderer = b.edgePreview.renderer
        b.rdb2Color.performClick()
        assertEquals(View.VISIBLE, b.gvColorSets.visibility)
        // Position 2 picks the third set of the first group; its six colours become color1 to
        // color6, and color_set becomes 2.
        b.gvColorSets.performItemClick(null, 2, 2)
        val set = ColorSetMapper.getFirstGroup()[2]
        assertEquals(set.color1, str("color1"))
        assertEquals(set.color6, str("color6"))
        assertEquals(2, int("color_set"))
        assertEquals(Color.parseColor(set.color1), renderer.colors[0])

        b.rdb1Color.performClick()
        // 0xFF3366CC is stored as the text #FF3366CC with alpha first, and color_set 5 marks the
        // single-colour choice.
        pickColour(b.imgSingleColor, 0xFF3366CC.toInt())
        assertEquals(5, int("color_set"))
        assertEquals("#FF3366CC", str("single_color"))
        assertTrue(renderer.colors.all { it == 0xFF3366CC.toInt() })

        b.rdbCustomColor.performClick()
        pickColour(b.imgColor3, 0xFF00CC66.toInt())
        assertEquals(6, int("color_set"))
        assertEquals("#FF00CC66", str("color3"))
        // A picked custom colour is written to both color3 and custom_color_3, and colors[2] is
        // that third slot, counting from zero.
        assertEquals("#FF00CC66", str("custom_color_3"))
        assertEquals(0xFF00CC66.toInt(), renderer.colors[2])

        b.rbMultiColor.performClick()
        assertEquals(1, int("color_set"))
        assertEquals(Color.parseColor("#ff1600"), renderer.colors[0])
    }

    @Test
    fun theShapeIsTheLineAnIconOrANameInAFont() {
        val b = open().get().binding
        val renderer = b.edgePreview.renderer
        assertEquals("line", str("shape"))
        // The name row belongs to "Your name" only.
        assertEquals(View.GONE, b.clNameText.visibility)
        b.rvIconCategory.getChildAt(0).performClick()
        idle()
        b.rvIcon.getChildAt(3).performClick()
        val shape = str("shape")!!
        // Icon keys have a hyphen with text on both sides and never start with the text- prefix
        // used for names.
        assertTrue(shape, shape.matches(Regex(".+-.+")) && !shape.startsWith("text-"))
        assertEquals(shape, renderer.imageKey)

        // "Your name" is the last category; an unchanged name starts as the default text.
        b.rvIconCategory.getChildAt(1).performClick()
        assertEquals("text-Hello", str("shape"))
        assertEquals(View.VISIBLE, b.clNameText.visibility)
        b.btnEditText.performClick()
        idle()
        val dialog = ShadowDialog.getLatestDialog()
        val input = dialog.findViewById<EditText>(R.id.edtInputText)!!
        val ok = dialog.findViewById<View>(R.id.btnOK)!!
        input.setText("  ")
        ok.performClick()
        // A blank name is refused: pressing OK with only spaces leaves the dialog showing.
        assertTrue(dialog.isShowing)
        input.setText("Bo")
        input.append("/")
        input.append("b")
        // The field drops "/": typing "Bo", then "/", then "b" leaves "Bob".
        assertEquals("Bob", input.text.toString())
        ok.performClick()
        assertEquals("text-Bob", str("shape"))
        // The name is kept twice: inside the shape key as text-Bob and on its own as name_text.
        assertEquals("Bob", str("name_text"))

        // The fonts load on worker threads; let the saved font's own selection land first.
        repeat(10) { idle(); Thread.sleep(50) }
        b.rvFont.getChildAt(1).performClick()
        // The wait needs both the stored font id and a renderer that still shows the name.
        waitFor { int("font_res_id") == R.font.roboto_mono && renderer.imageKey == "text-Bob" }
        assertEquals(R.font.roboto_mono, int("font_res_id"))
        assertEquals("text-Bob", renderer.imageKey)
    }

    @Test
    fun theNameDialogShowsAgainAfterItWasClosed() {
        val builder = TextInputDialogBuilder.create(open().get())
        builder.show()
        builder.getDialog()!!.dismiss()
        builder.show()
        assertTrue(builder.getDialog()!!.isShowing)
    }

    @Test
    fun theBackgroundIsAColourTheWallpaperOrACroppedPhoto() {
        val controller = open()
        val a = controller.get()
        val b = a.binding
        pickColour(b.imgColorBg, 0xFF112233.toInt())
        assertEquals(0, int("background"))
        // background 0 is the colour mode, and the preview then holds a ColorDrawable of that
        // exact colour.
        assertEquals(0xFF112233.toInt(), (b.imgBackground.drawable as ColorDrawable).color)

        b.imgWallpaperBG.performClick()
        val request = shadowOf(a).lastRequestedPermission
        // The wallpaper choice first asks for READ_EXTERNAL_STORAGE, and the test answers the
        // request itself with a grant.
        assertEquals(listOf(Manifest.permission.READ_EXTERNAL_STORAGE), request.requestedPermissions.toList())
        a.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(PackageManager.PERMISSION_GRANTED))
        assertEquals(1, int("background"))
        // background 1 shows the system wallpaper, which here is PlainWallpaper's drawable.
        assertEquals(PlainWallpaper.WALLPAPER, b.imgBackground.drawable)

        val photo = File(a.cacheDir, "photo.png")
        photo.outputStream().use { Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        b.imgPhotoBg.performClick()
        val chooser = shadowOf(a).nextStartedActivityForResult
        shadowOf(a).receiveResult(chooser.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(photo)))
        assertEquals(View.VISIBLE, b.lnCrop.visibility)
        // Cropping finishes off the main thread, so waitFor polls until the cropped image exists.
        waitFor { b.imgCrop.croppedImage != null }
        b.txtYesCrop.performClick()
        assertEquals(View.GONE, b.lnCrop.visibility)
        assertEquals(2, int("background"))
        // Confirming stores background 2 and a background_link that is a plain path to a saved
        // file.
        assertTrue(File(str("background_link")!!).isFile)
        assertTrue(b.imgBackground.drawable is BitmapDrawable)

        // Opened again, the editor shows the cropped photo.
        controller.pause().stop().destroy()
        assertTrue(open().get().binding.imgBackground.drawable is BitmapDrawable)
    }

    @Test
    fun leavingAsksThenCopiesTheLightToTheFinishKeys() {
        val live = mutableListOf<String?>()
        LocalBroadcastManager.getInstance(context).registerReceiver(object : BroadcastReceiver() {
            override fun onReceive(c: Context, intent: Intent) {
                live.add(intent.getStringExtra("com.elrelin.edge.lighting.colors.actionStopLiveWallpaper"))
            }
        }, IntentFilter("com.elrelin.edge.lighting.colors.actionSetLiveWallpaper"))
        val controller = open()
        val a = controller.get()
        a.binding.sbSize.progress = 30
        // Every stop copies the light and tells the live wallpaper.
        controller.pause().stop()
        idle()
        // Stopping alone copies the light: size 30 reaches finish_size, and the live wallpaper
        // gets "run".
        assertEquals(30, int("finish_size"))
        assertEquals(listOf("run"), live)

        controller.restart().resume()
        a.binding.sbSize.progress = 31
        a.binding.swNotch.performClick()
        a.onBackPressed()
        // The leave prompt is the framework AlertDialog, unlike the AppCompat colour dialogs.
        val dialog = ShadowDialog.getLatestDialog() as android.app.AlertDialog
        assertTrue(dialog.isShowing)
        // Back only asks at first; the activity does not finish until the positive button is
        // pressed.
        assertFalse(a.isFinishing)
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
        assertTrue(a.isFinishing)
        assertEquals(31, int("finish_size"))
        // The positive button copies the whole light, including the notch flag, shape and colours,
        // into the finish_ keys.
        assertTrue(PreferenceUtils.getBoolean("finish_check_notch", context))
        assertEquals(str("shape"), str("finish_shape"))
        assertEquals(str("color1"), str("finish_color1"))
    }

    @Test
    fun savedSettingsComeBackAndOldShapeNamesAreMapped() {
        open().get().binding.sbSpeed.progress = 12
        // moon is an older shape name, and opening the editor rewrites it to Default-07.
        PreferenceUtils.putString(context, "shape", "moon")
        val b = open().get().binding
        // The new activity's slider and renderer both start from the stored speed of 12.
        assertEquals(12, b.sbSpeed.progress)
        assertEquals(12, b.edgePreview.renderer.speed)
        assertEquals("Default-07", str("shape"))
    }

    @Test
    fun aNewUserOnAKnownModelGetsTheDownloadedGeometry() {
        File(context.filesDir, "cloud_config").mkdirs()
        // The config names this device's Build.MODEL and sets the notch and the top corner.
        File(context.filesDir, "cloud_config/config.json").writeText(
            "{\"model\":\"${Build.MODEL}\",\"logTheme\":{\"notchCheck\":true,\"notchTop\":150,\"cornerTop\":44}}"
        )
        AppInitializer.getInstance().init(context)
        val b = open().get().binding
        assertTrue(b.swNotch.isChecked)
        assertEquals(150, int("notch_top"))
        // notchTop 150 reaches the stored notch_top, and cornerTop 44 reaches the renderer.
        assertEquals(44, b.edgePreview.renderer.cornerTop)
    }
}
