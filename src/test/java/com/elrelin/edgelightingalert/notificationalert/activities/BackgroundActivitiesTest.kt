/*
 * Drives the background and wallpaper screens end to end under Robolectric. Each test first
 * fetches a catalog tree through StorageConfigUtils and waits with idleUntil until it is present.
 * It then clicks tiles in the real RecyclerViews and checks three results: the files written under
 * filesDir, the preferences saved, and the live wallpaper chooser that was started. Downloads go
 * through an InlineWorkManager whose requests and states show when work is done. Its delegate is
 * cleared after every test.
 */
package com.elrelin.edgelightingalert.notificationalert.activities

import android.app.Activity
import android.app.WallpaperManager
import android.content.ComponentName
import android.content.Intent
import android.view.View
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.elrelin.edge.lighting.colors.R
import com.elrelin.edgelightingalert.lighting.livewallpaper.MagicLiveWallpaperService
import com.elrelin.edgelightingalert.lighting.livewallpaper.MyWallpaperService
import com.elrelin.edgelightingalert.lighting.ultis.PreferenceUtils
import com.elrelin.edgelightingalert.notificationalert.InlineWorkManager
import com.elrelin.edgelightingalert.notificationalert.adapter.WallpaperAdapter
import com.elrelin.edgelightingalert.notificationalert.idleUntil
import com.elrelin.edgelightingalert.notificationalert.utils.StorageConfigUtils
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.io.File

/** The earlier forms: the magical live background screens and the edge wallpaper background screen. */
@RunWith(RobolectricTestRunner::class)
class BackgroundActivitiesTest {
    private val context = RuntimeEnvironment.getApplication()
    /**
     * JUnit builds a new instance for each test method, so a fresh inline manager is installed per
     * test. The tests read its requests and states and call finishWork on it.
     */
    private val workManager = InlineWorkManager.install(context)

    /**
     * Clears the static WorkManagerImpl delegate so the manager installed for this test is not
     * reached by later ones.
     */
    @After
    fun tearDown() = androidx.work.impl.WorkManagerImpl.setDelegate(null)

    /**
     * An unattached RecyclerView has no size, so findViewHolderForAdapterPosition would return
     * null. Measuring it exactly to 1080 by 1920 and laying it out binds the visible rows first. A
     * position outside the laid-out rows makes the !! throw.
     */
    private fun RecyclerView.clickItem(position: Int) {
        measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        layout(0, 0, 1080, 1920)
        findViewHolderForAdapterPosition(position)!!.itemView.performClick()
    }

    /**
     * Reads the component extra that a live wallpaper chooser intent carries, or null when the
     * intent has none.
     */
    private fun chosenWallpaper(intent: Intent): ComponentName? =
        intent.getParcelableExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT)

    /**
     * The category list holds two entries, and the first opens a detail list of two videos.
     * Clicking the first video must leave a leaf.png and a leaf.mp4 on disk, store the video path,
     * and start the chooser for MagicLiveWallpaperService.
     */
    @Test
    fun magicalVideoIsDownloadedFromTheCategoryAndOfferedAsLiveWallpaper() {
        StorageConfigUtils.getInstance().downloadBackgroundTree(context)
        // The tree download runs asynchronously, so the screen is only built once the tree is
        // stored.
        idleUntil { StorageConfigUtils.getInstance().hasBackgroundTree(context) }
        val images = Robolectric.buildActivity(BackgroundImageActivity::class.java).setup().get()
        val categories = images.findViewById<RecyclerView>(R.id.recycle_background_list)!!
        assertEquals(2, categories.adapter!!.itemCount)
        categories.clickItem(0)

        // The intent the category click started is passed on unchanged, so the detail screen
        // receives the same extras it would in the app.
        val detailIntent = shadowOf(images).nextStartedActivity
        val detail = Robolectric.buildActivity(BackgroundDetailActivity::class.java, detailIntent).setup().get()
        val videos = detail.findViewById<RecyclerView>(R.id.recycle_background_detail)!!
        assertEquals(2, videos.adapter!!.itemCount)
        videos.clickItem(0)
        // Both the request count and a value in every tracked state must hold before the files and
        // preferences below are read.
        idleUntil { workManager.requests.size == 2 && workManager.states.values.all { it.value != null } }

        val video = File(context.filesDir, "background/nature/leaf.mp4")
        assertTrue(File(context.filesDir, "background/nature/leaf.png").exists())
        assertTrue(video.exists())
        assertEquals(video.path, PreferenceUtils.getString("finish_background_link", context))
        assertEquals(2, PreferenceUtils.getInt("background", context))
        // The chooser is read from the detail screen's shadow, because the video click started it
        // there.
        val chooser = shadowOf(detail).nextStartedActivity
        assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, chooser.action)
        assertEquals(ComponentName(context, MagicLiveWallpaperService::class.java), chosenWallpaper(chooser))
    }

    @Test
    fun catalogWallpaperIsDownloadedAppliedWithItsColoursAndSetAsEdgeWallpaper() {
        // Same setup as the first test, but with the wallpaper catalog tree.
        StorageConfigUtils.getInstance().downloadWallpaperTree(context)
        idleUntil { StorageConfigUtils.getInstance().hasWallpaperTree(context) }
        val controller = Robolectric.buildActivity(WallpaperBackgroundActivity::class.java).setup()
        val activity = controller.get()
        // The colour and gallery tiles, then the three catalog wallpapers.
        activity.findViewById<RecyclerView>(R.id.recycle_background_list)!!.clickItem(2)
        // Runs the queued download work so the progress dialog can start following it.
        workManager.finishWork()
        // The screen lags behind the bar's thread while it passes 99.
        val bar = ShadowDialog.getLatestDialog().findViewById<ProgressBar>(R.id.progressBar)!!
        // Waits for the bar to reach 90 on the looper, then lets the real one-second sleep below
        // carry it on.
        idleUntil { bar.progress >= 90 }
        // Sleeps in wall-clock time, giving the bar's own thread room to move past 99 before
        // tvNext is polled.
        Thread.sleep(1000)
        // The dialog's bar runs on its own clock before it follows the download.
        idleUntil { ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.tvNext)!!.visibility == View.VISIBLE }
        ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.tvNext)!!.performClick()

        val image = File(context.filesDir, "wallpaper/aurora/aurora.png")
        assertTrue(image.exists())
        assertEquals(image.path, PreferenceUtils.getString("finish_background_link", context))
        assertEquals(2, PreferenceUtils.getInt("finish_background", context))
        assertEquals("#FF00FF", PreferenceUtils.getString("finish_color1", context))
        assertEquals(6, PreferenceUtils.getInt("color_set", context))
        // The chooser is started for a result, so the RESULT_OK delivered below is what leads to
        // the apply broadcast.
        val chooser = shadowOf(activity).nextStartedActivityForResult
        assertEquals(ComponentName(context, MyWallpaperService::class.java), chosenWallpaper(chooser.intent))

        // The receiver is registered before the result is delivered, otherwise the local broadcast
        // it waits for would be sent with no one listening.
        var applied = false
        androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(context).registerReceiver(
            object : android.content.BroadcastReceiver() {
                override fun onReceive(c: android.content.Context, i: Intent) { applied = true }
            }, android.content.IntentFilter(MyWallpaperService.ACTION_SET_LIVE_WALLPAPER))
        shadowOf(activity).receiveResult(chooser.intent, Activity.RESULT_OK, null)
        idleUntil { applied }
    }

    /**
     * Binds tiles straight through the adapter, with no activity. A holder first showing a catalog
     * image is rebound to the saved-image tile. This checks that the rebound tile drops the old
     * drawable instead of keeping it.
     */
    @Test
    fun aRecycledTileShowsTheSavedImageTileAsItIs() {
        StorageConfigUtils.getInstance().downloadWallpaperTree(context)
        idleUntil { StorageConfigUtils.getInstance().hasWallpaperTree(context) }
        // Colour, gallery, saved image, then the catalog.
        val adapter = WallpaperAdapter { _, _ -> }
        adapter.updateWallpapers(StorageConfigUtils.getInstance().getWallpapersWithCurrentImage(context))
        // A bare FrameLayout serves as parent, with view type 0.
        val holder = adapter.onCreateViewHolder(FrameLayout(context), 0)
        // Gives the tile a fixed 540 by 540 size before it is bound.
        holder.itemView.measure(View.MeasureSpec.makeMeasureSpec(540, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(540, View.MeasureSpec.EXACTLY))
        holder.itemView.layout(0, 0, 540, 540)
        adapter.onBindViewHolder(holder, 3)
        // Waits until the catalog image is really shown, so the rebind below has a drawable to
        // clear.
        idleUntil { holder.binding.imgBackgroundImage.drawable != null }

        // No image saved yet: the tile says so and shows no wallpaper.
        adapter.onBindViewHolder(holder, 2)
        assertEquals(View.VISIBLE, holder.binding.tvEmpty.visibility)
        assertEquals(context.getString(R.string.no_saved_image), holder.binding.tvEmpty.text)
        assertNull(holder.binding.imgBackgroundImage.drawable)
    }
}
