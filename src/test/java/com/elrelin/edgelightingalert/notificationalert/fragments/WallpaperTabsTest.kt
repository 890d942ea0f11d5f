/*
 * Runs the two pages of the live wallpaper tab, the magical video page and the LED edge page,
 * against catalogs and files served from the directory named by the firebase.storage.dir property.
 * Each test hosts a fragment in a plain FragmentActivity and uses idleUntil to wait for catalogs
 * or downloads. It taps grid items after forcing a layout, then follows the download dialog to the
 * wallpaper chooser or the preview screen. Tests call finishWork after a tap to let the queued
 * download run, so they can act between the tap and the download.
 */
package com.elrelin.edgelightingalert.notificationalert.fragments

import android.app.Activity
import android.app.WallpaperManager
import android.content.ComponentName
import android.content.Context
import android.net.ConnectivityManager
import android.os.Handler
import android.os.HandlerThread
import android.os.Looper
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.elrelin.edge.lighting.colors.R
import com.elrelin.edgelightingalert.App
import com.elrelin.edgelightingalert.lighting.livewallpaper.MagicLiveWallpaperService
import com.elrelin.edgelightingalert.lighting.livewallpaper.MyWallpaperService
import com.elrelin.edgelightingalert.lighting.ultis.PreferenceUtils
import com.elrelin.edgelightingalert.notificationalert.InlineWorkManager
import com.elrelin.edgelightingalert.notificationalert.activities.WallpaperPreviewActivity
import com.elrelin.edgelightingalert.notificationalert.adapter.MagicalLiveWallpaperAdapter
import com.elrelin.edgelightingalert.notificationalert.datamodel.AsyncCallback
import com.elrelin.edgelightingalert.notificationalert.datamodel.MagicalWallpaper
import com.elrelin.edgelightingalert.notificationalert.idleUntil
import com.elrelin.edgelightingalert.notificationalert.utils.StorageConfigUtils
import com.elrelin.edgelightingalert.notificationalert.viewmodel.WallpaperViewModel
import com.google.android.material.tabs.TabLayout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.time.Duration
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

/** The live wallpaper tab: its two pages over the catalogs of the storage stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
class WallpaperTabsTest {
    private val context = RuntimeEnvironment.getApplication()
    private val storage = StorageConfigUtils.getInstance()
    private val all = context.getString(R.string.all)

    @After
    fun tearDown() {
        // Dropping the WorkManager delegate and clearing the storage property keep a test's setup
        // from carrying into the next test.
        androidx.work.impl.WorkManagerImpl.setDelegate(null)
        System.clearProperty("firebase.storage.dir")
    }

    private fun host(fragment: Fragment): FragmentActivity {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // commitNow attaches the fragment synchronously, so its view exists by the time the
        // activity is returned.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        return activity
    }

    private fun syncCatalogs() {
        storage.downloadBackgroundTree(context)
        storage.downloadWallpaperTree(context)
        // Both downloads are started before waiting, and the wait ends only when both catalogs are
        // on disk.
        idleUntil { storage.hasWallpaperTree(context) && storage.hasBackgroundTree(context) }
    }

    /**
     * Tab labels come back in display order, so a list comparison checks both the categories and
     * their order.
     */
    private fun View.tabs() = findViewById<TabLayout>(R.id.tabLayout)!!.let { t -> (0 until t.tabCount).map { t.getTabAt(it)!!.text.toString() } }

    private fun View.grid() = findViewById<RecyclerView>(R.id.recycle_background_list)!!

    private fun RecyclerView.clickItem(position: Int) {
        // Without a measure and layout pass the RecyclerView has no view holders, and
        // findViewHolderForAdapterPosition would return null. The exact size gives it a fixed area
        // to lay the items out in.
        measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        layout(0, 0, 1080, 4000)
        // The LED grid takes one tap a second, by the clock that starts near zero here.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        findViewHolderForAdapterPosition(position)!!.itemView.performClick()
    }

    /** Waits for the download dialog to offer Apply, then taps it. */
    private fun applyDownloaded() {
        idleUntil { ShadowDialog.getLatestDialog()?.findViewById<TextView>(R.id.tvNext)?.visibility == View.VISIBLE }
        ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.tvNext)!!.performClick()
    }

    /**
     * Takes the next activity started for a result and checks that it is the live wallpaper
     * chooser. The returned record is what receiveResult needs in order to answer it.
     */
    private fun chosen(activity: Activity) = shadowOf(activity).nextStartedActivityForResult.also {
        assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, it.intent.action)
    }

    @Test
    fun bothPagesListTheCatalogsByCategoryWhichAreFetchedOnceStorageAnswers() {
        // Storage out of reach: nothing to list, and Retry is offered.
        System.setProperty("firebase.storage.dir", "missing")
        // Because the property is set to missing before the fragment is hosted, the first fetch
        // cannot reach storage.
        val activity = host(NewLiveWallpaperFragment())
        val model = ViewModelProvider(activity)[WallpaperViewModel::class.java]
        val loading = mutableListOf<Boolean>()
        model.loading.observeForever { loading.add(it) }
        model.fetchMissingCatalogs()
        // Waiting for loading to have been true and then false means a whole fetch has run, not
        // merely that one has not started yet.
        idleUntil { loading.contains(true) && model.loading.value == false }
        // The first page is found by the tag f0, and the second page, further down, by f1.
        val magical = activity.supportFragmentManager.findFragmentByTag("f0")!!.requireView()
        assertTrue(magical.findViewById<View>(R.id.btn_retry)!!.isShown)

        System.clearProperty("firebase.storage.dir")
        magical.findViewById<View>(R.id.btn_retry)!!.performClick()
        // The three tabs are All plus the two magical categories. The grid lists all four
        // wallpapers, and choosing the tab at index 2, Space, narrows it to two.
        idleUntil { magical.tabs().size == 3 }
        assertFalse(magical.findViewById<View>(R.id.cl_no_internet)!!.isShown)
        assertEquals(listOf(all, "Nature", "Space"), magical.tabs())
        assertEquals(4, magical.grid().adapter!!.itemCount)
        // The thumbnail fills its tile.
        assertTrue(magical.grid().getChildAt(0).findViewById<View>(R.id.imgBackgroundImage)!!.height > 0)
        magical.findViewById<TabLayout>(R.id.tabLayout)!!.getTabAt(2)!!.select()
        idleUntil { magical.grid().adapter!!.itemCount == 2 }
        // A second fetch with everything on disk does not stay loading.
        model.fetchMissingCatalogs()
        idleUntil { storage.hasWallpaperTree(context) }
        assertEquals(false, model.loading.value)

        activity.findViewById<View>(R.id.tabLedEdge)!!.performClick()
        // The LED page's tabs are waited for after its header is tapped, before they are read.
        idleUntil { activity.supportFragmentManager.findFragmentByTag("f1")?.view?.tabs()?.size == 3 }
        val led = activity.supportFragmentManager.findFragmentByTag("f1")!!.requireView()
        assertEquals(listOf(all, "Neon", "Calm"), led.tabs())
        // The colour and gallery tiles come first.
        assertEquals(5, led.grid().adapter!!.itemCount)

        // The editor's geometry for this phone model.
        storage.downloadCloudConfig(context)
        idleUntil { storage.readCloudConfig(context) != null }
        assertEquals(60, storage.readCloudConfig(context)!!.logTheme!!.cornerTop)
    }

    @Test
    fun magicalWallpaperIsDownloadedAndAppliedAndAPremiumOneOnlyPreviewed() {
        val work = InlineWorkManager.install(context)
        syncCatalogs()
        val activity = host(MagicalLiveFragment())
        val grid = activity.window.decorView.grid()
        idleUntil { grid.adapter!!.itemCount == 4 }

        // Offline, a tap only says so.
        val connectivity = shadowOf(context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager)
        // The current network is kept so it can be restored after the offline tap.
        val network = (context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager).activeNetworkInfo
        connectivity.setActiveNetworkInfo(null)
        grid.clickItem(0)
        assertEquals(context.getString(R.string.notification_network), ShadowToast.getTextOfLatestToast())
        // An empty request list shows that the offline tap queued no download.
        assertTrue(work.requests.isEmpty())
        connectivity.setActiveNetworkInfo(network)

        grid.clickItem(0)
        work.finishWork()
        applyDownloaded()
        val video = File(context.filesDir, "background/nature/leaf.mp4")
        // Item 0 is leaf in the nature category, so its video and thumbnail land under
        // background/nature in the app's files directory, and background_link holds the video
        // path.
        assertTrue(video.exists() && File(context.filesDir, "background/nature/leaf.png").exists())
        assertEquals(video.path, PreferenceUtils.getString("background_link", context))
        val chooser = chosen(activity)
        assertEquals(ComponentName(context, MagicLiveWallpaperService::class.java),
            chooser.intent.getParcelableExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT))
        // Answering the chooser with RESULT_OK is what copies background_link into
        // finish_background_link.
        shadowOf(activity).receiveResult(chooser.intent, Activity.RESULT_OK, null)
        assertEquals(video.path, PreferenceUtils.getString("finish_background_link", context))

        // Item 3 is moon in space. It is downloaded like the free one, but it opens the preview
        // with its video path, and finish_background_link keeps the earlier leaf path.
        grid.clickItem(3)
        work.finishWork()
        applyDownloaded()
        val preview = shadowOf(activity).nextStartedActivity
        assertEquals(ComponentName(context, WallpaperPreviewActivity::class.java), preview.component)
        assertEquals(File(context.filesDir, "background/space/moon.mp4").path, preview.getStringExtra("key_magical_live_video_path"))
        assertEquals(video.path, PreferenceUtils.getString("finish_background_link", context))

        // The screen is left before storage answers the thumbnail lookup: the download goes on.
        grid.clickItem(1)
        // The only fragment is removed between the tap and finishWork, so the download must
        // complete without the screen that asked for it.
        activity.supportFragmentManager.beginTransaction().remove(activity.supportFragmentManager.fragments.single()).commitNow()
        work.finishWork()
        assertTrue(File(context.filesDir, "background/nature/river.mp4").exists())
    }

    @Test
    fun aThumbnailFoundAfterACategoryIsChosenRefreshesItsOwnRow() {
        val adapter = MagicalLiveWallpaperAdapter { _, _ -> }
        val changed = mutableListOf<Int>()
        adapter.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onItemRangeChanged(positionStart: Int, itemCount: Int) { changed.add(positionStart) }
        })
        // Leaf starts at position 0 and moon at position 1 in the full list.
        adapter.setWallpapers(mutableListOf(MagicalWallpaper("leaf.png", "leaf.mp4", "nature", "Nature"),
            MagicalWallpaper("moon.png", "moon.mp4", "space", "Space")))
        // Space is chosen (on a thread of its own here) before storage answers the lookups.
        val thread = HandlerThread("filter").apply { start() }
        val filtered = CountDownLatch(1)
        // Filtering is started from the handler thread, and the latch waits up to five seconds for
        // the listener to report that the filter is done.
        Handler(thread.looper).post { adapter.filter.filter("Space") { filtered.countDown() } }
        assertTrue(filtered.await(5, TimeUnit.SECONDS))
        thread.quitSafely()
        // Idling the main looper lets the thumbnail lookups answer after the filter. With Space
        // chosen, moon sits at position 0, so the only row change expected is at 0, not at its old
        // position 1.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(1, adapter.itemCount)
        assertEquals(listOf(0), changed)
    }

    @Test
    fun aFailedMagicalDownloadClosesItsDialogAndAppliesNothing() {
        val work = InlineWorkManager.install(context)
        syncCatalogs()
        // A bucket holding one thumbnail and no video.
        val bucket = File(context.cacheDir, "bucket")
        // The stub thumbnail is copied from the stubs tree under the working directory into the
        // same relative path inside the bucket.
        File("stubs/storage/led_edge/background/nature/video_thumbnail/leaf.png")
            .copyTo(File(bucket, "led_edge/background/nature/video_thumbnail/leaf.png"))
        System.setProperty("firebase.storage.dir", bucket.path)
        val activity = host(MagicalLiveFragment())
        val grid = activity.window.decorView.grid()
        idleUntil { grid.adapter!!.itemCount == 4 }

        grid.clickItem(0)
        work.finishWork()
        // Leaf has its thumbnail but no video, so its download fails and its dialog must be closed
        // again.
        assertFalse(ShadowDialog.getLatestDialog().isShowing)
        // No thumbnail either: the download never starts.
        grid.clickItem(1)
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(ShadowDialog.getLatestDialog().isShowing)
        // Neither tap may have set background_link.
        assertEquals(null, PreferenceUtils.getString("background_link", context))
    }

    @Test
    fun ledWallpaperIsDownloadedAppliedWithItsLookAndAPremiumOneOnlyPreviewed() {
        val work = InlineWorkManager.install(context)
        syncCatalogs()
        val activity = host(LedEdgeWallpaperFragment())
        val grid = activity.window.decorView.grid()
        idleUntil { grid.adapter!!.itemCount == 5 }

        // Position 2 is the first LED wallpaper after the colour and gallery tiles. It is aurora,
        // and it downloads to wallpaper/aurora.
        grid.clickItem(2)
        work.finishWork()
        // The screen lags behind the bar's thread while it passes 99.
        val bar = ShadowDialog.getLatestDialog().findViewById<ProgressBar>(R.id.progressBar)!!
        idleUntil { bar.progress >= 90 }
        // The sleep is in real time, because idling the main looper does not advance the bar's own
        // thread.
        Thread.sleep(1000)
        applyDownloaded()
        val image = File(context.filesDir, "wallpaper/aurora/aurora.png")
        assertTrue(image.exists())
        assertEquals(image.path, PreferenceUtils.getString("background_link", context))
        // Applying an LED wallpaper also stores its colour in color1, and the RESULT_OK answer
        // copies it to finish_color1 along with the image path.
        assertEquals("#FF00FF", PreferenceUtils.getString("color1", context))
        val chooser = chosen(activity)
        assertEquals(ComponentName(context, MyWallpaperService::class.java),
            chooser.intent.getParcelableExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT))
        shadowOf(activity).receiveResult(chooser.intent, Activity.RESULT_OK, null)
        assertEquals(image.path, PreferenceUtils.getString("finish_background_link", context))
        assertEquals("#FF00FF", PreferenceUtils.getString("finish_color1", context))

        // Already downloaded: the tap goes straight on, and a premium one stops at the preview.
        storage.downloadWallpaper(context, "sunset.png", "sunset", object : AsyncCallback {
            override fun onSuccess() {}
            override fun onError() {}
        })
        idleUntil { File(context.filesDir, "wallpaper/sunset/sunset.png").exists() }
        grid.clickItem(3)
        val preview = shadowOf(activity).nextStartedActivity
        assertEquals(ComponentName(context, WallpaperPreviewActivity::class.java), preview.component)
        // The preview is flagged with key_edge_live, and finish_background_link still holds the
        // aurora path, so previewing applies nothing.
        assertTrue(preview.getBooleanExtra("key_edge_live", false))
        assertEquals(image.path, PreferenceUtils.getString("finish_background_link", context))
    }
}

