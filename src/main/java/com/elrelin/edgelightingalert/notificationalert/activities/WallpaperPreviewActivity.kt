/*
 * Shows a full-screen preview on one SurfaceView in one of two modes picked from the launching
 * intent: an edge-lighting animation drawn by a renderer from a Handler loop, or a muted, looping
 * video played by MediaPlayer onto the same surface. Setting the wallpaper runs as a chain of
 * activity results. The set-wallpaper button opens PurchaseActivity; on OK, edge mode opens the
 * live-wallpaper picker and video mode applies the video path. When that step returns OK, the
 * chosen settings are copied to their finish keys, a local broadcast tells the wallpaper service
 * to update, and an event is logged with the wallpaper name. edgeLiveMode is set once in onCreate
 * and decides both whether onResume restarts the frame loop and which branch the purchase result
 * takes.
 */
package com.elrelin.edgelightingalert.notificationalert.activities

import android.content.Intent
import android.graphics.Canvas
import android.media.MediaPlayer
import android.os.Bundle
import android.os.Handler
import android.view.SurfaceHolder
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.ui.binding.WallpaperPreviewBinding
import com.azmobile.adsmodule.AdManager
import com.elrelin.edgelightingalert.lighting.edgelight.EdgeLightRenderer
import com.elrelin.edgelightingalert.lighting.livewallpaper.MagicLiveWallpaperService
import com.elrelin.edgelightingalert.lighting.livewallpaper.MyWallpaperService
import com.elrelin.edgelightingalert.lighting.listener.EdgeLightingApplier
import com.elrelin.edgelightingalert.lighting.ultis.PreferenceUtils
import com.elrelin.edgelightingalert.lighting.ultis.ScreenUtils
import com.elrelin.edgelightingalert.notificationalert.utils.LiveWallpaperHelper
import com.elrelin.edgelightingalert.notificationalert.utils.applyLiveWallpaper
import com.elrelin.edgelightingalert.notificationalert.utils.copyBackgroundToFinish
import com.elrelin.edgelightingalert.notificationalert.utils.copyLightingToFinish
import com.elrelin.edgelightingalert.notificationalert.utils.openLiveWallpaperPicker
import com.elrelin.edgelightingalert.purchase.PurchaseActivity

class WallpaperPreviewActivity : AppCompatActivity() {
    private val binding: WallpaperPreviewBinding by lazy {
        WallpaperPreviewBinding.inflate(layoutInflater)
    }
    /**
     * Set only after the video extra is read in surfaceCreated; while it is null, the video branch
     * of onVideoWallpaperResult launches nothing.
     */
    private var videoPath: String? = null
    /**
     * Created in playVideo, then stopped, released and nulled in surfaceDestroyed, so each new
     * surface gets a fresh player.
     */
    private var mediaPlayer: MediaPlayer? = null
    /**
     * Used only for event logging, which is skipped when it is null or empty.
     */
    private var wallpaperName: String? = null

    private val isReady: Boolean = true

    /**
     * Bound to the looper of the thread that builds the activity, so frameLoop and drawFrame run
     * on the main thread.
     */
    private val handler = Handler()
    /**
     * Stays null in video mode, as does edgeLightRenderer, so drawFrame does nothing there.
     */
    private var actionListener: EdgeLightingApplier? = null

    private var edgeLightRenderer: EdgeLightRenderer? = null

    private var screenWidth: Int = 0
    private var screenHeight: Int = 0

    private var isFirstDraw = true

    private var edgeLiveMode = false

    /**
     * Reposts itself after each frame. Removing pending copies first keeps at most one queued, so
     * posts from both startEdgeLight and onResume do not stack into parallel loops. A 30 ms delay
     * gives at most about 33 frames per second, fewer when drawing takes time.
     */
    private val frameLoop = object : Runnable {
        override fun run() {
            if (isReady) {
                drawFrame()
                handler.removeCallbacks(this)
                handler.postDelayed(this, 30)
            }
        }
    }

    /**
     * lockCanvas returns null until the surface is ready, and frameLoop is posted before that
     * happens. Early frames therefore return at once, and isFirstDraw stays true until a real
     * canvas is obtained.
     */
    private fun drawFrame() {
        val holder = binding.surfaceView.holder
        var canvas: Canvas? = null
        try {
            canvas = holder.lockCanvas()
            if (canvas == null) return

            edgeLightRenderer?.let {
                if (!isFirstDraw) {
                    it.draw(canvas)
                } else {
                    // On the first frame the demo action is sent to the listener instead of drawing
                    actionListener?.applyBackground("com.elrelin.edge.lighting.colors.actionDemoLiveWallpaper")
                    actionListener?.applySpeedAndSize("com.elrelin.edge.lighting.colors.actionDemoLiveWallpaper")
                    actionListener?.applyColorPrefs("com.elrelin.edge.lighting.colors.actionDemoLiveWallpaper")
                    actionListener?.applyHole("com.elrelin.edge.lighting.colors.actionDemoLiveWallpaper")
                    actionListener?.applyInfinity("com.elrelin.edge.lighting.colors.actionDemoLiveWallpaper")
                    actionListener?.applyNotch("com.elrelin.edge.lighting.colors.actionDemoLiveWallpaper")
                    actionListener?.applyShape("com.elrelin.edge.lighting.colors.actionDemoLiveWallpaper")
                    isFirstDraw = false
                }
            }
        } catch (e: RuntimeException) {
            e.printStackTrace()
        } finally {
            // The canvas is non-null only after a successful lock, so unlock always pairs with it;
            // failures while posting, such as on a released surface, are swallowed.
            canvas?.let {
                try {
                    holder.unlockCanvasAndPost(it)
                } catch (ignored: Exception) { }
            }
        }
    }

    private fun startEdgeLight() {
        // The runnable runs only on a later looper pass, so edgeLightRenderer and actionListener
        // are assigned before the first drawFrame even though they are set after this post.
        handler.removeCallbacks(frameLoop)
        handler.post(frameLoop)
        edgeLightRenderer = EdgeLightRenderer(applicationContext)

        resources.getDimensionPixelSize(resources.getIdentifier("navigation_bar_height", "dimen", "android"))

        // Index 0 is taken as the width and index 1 as the height.
        val screenSize = ScreenUtils.getScreenSize(applicationContext)
        screenWidth = screenSize[0]
        screenHeight = screenSize[1]

        actionListener = EdgeLightingApplier(
            edgeLightRenderer,
            applicationContext,
            screenWidth,
            screenHeight
        )

        binding.surfaceView.holder.addCallback(object : SurfaceHolder.Callback {
            override fun surfaceCreated(holder: SurfaceHolder) {

            }

            override fun surfaceChanged(
                holder: SurfaceHolder,
                format: Int,
                width: Int,
                height: Int
            ) {
                // Uses the real surface size, which can differ from the screen size given to
                // EdgeLightingApplier.
                edgeLightRenderer?.resize(width, height)
            }

            // Only onResume restarts the loop, and only in edge mode.
            override fun surfaceDestroyed(holder: SurfaceHolder) {
                handler.removeCallbacks(frameLoop)
            }
        })

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The content view is set before initFromIntent, which attaches the surface callbacks.
        setContentView(binding.root)
        initFromIntent()
        setupListeners()
    }

    /**
     * The launchers are registered as fields, so they exist before the activity is started, as the
     * Activity Result API requires.
     */
    private val videoWallpaperLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            onBackgroundLinkResult(result)
        }

    private val edgeLiveLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            onSetLiveWallpaperResult(result)
        }


    /**
     * Its result goes to onVideoWallpaperResult, which branches on edgeLiveMode for both modes.
     */
    private val purchaseLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {result ->
            onVideoWallpaperResult(result)
        }

    override fun onResume() {
        super.onResume()
        // In video mode the surface belongs to the MediaPlayer, so there is nothing to draw.
        if (edgeLiveMode) {
            handler.removeCallbacks(frameLoop)
            handler.post(frameLoop)
        }
    }

    override fun onPause() {
        super.onPause()
        // Only the frame loop stops here; the video player is stopped only when its surface is
        // destroyed.
        handler.removeCallbacks(frameLoop)
    }

    private fun setupListeners() {
        // Every exit path goes through this callback: the back button, system back and both
        // wallpaper result handlers. It shows an interstitial and calls finish from its
        // completion.
        onBackPressedDispatcher.addCallback(object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                AdManager.getInstance().showInterstitialAd(this@WallpaperPreviewActivity) {
                    finish()
                }
            }

        })
        binding.btnBack.setOnClickListener(this::onBackClick)
        binding.btnSetWallpaper.setOnClickListener(this::onPurchaseClick)
    }

    private fun onBackClick(view: View) {
        onBackPressedDispatcher.onBackPressed()
    }

    private fun onPurchaseClick(view: View) {
        purchaseLauncher.launch(Intent(this, PurchaseActivity::class.java))
    }


    /**
     * Runs from surfaceCreated, so playback starts only once the surface exists, and again each
     * time the surface is recreated.
     */
    private fun loadVideoFromIntent() {
        if (intent.hasExtra("key_magical_live_video_path")) {
            intent.getStringExtra("key_magical_live_video_path")
                ?.let {
                    videoPath = it
                    playVideo(it)
                }
        }
    }

    private fun setupVideoSurface() {
        binding.surfaceView.holder.addCallback(object : SurfaceHolder.Callback {
            override fun surfaceCreated(holder: SurfaceHolder) {
                loadVideoFromIntent()
            }

            override fun surfaceChanged(
                holder: SurfaceHolder,
                format: Int,
                width: Int,
                height: Int
            ) {
            }

            override fun surfaceDestroyed(holder: SurfaceHolder) {
                // stop is called only while playing, but release always runs; nulling the field
                // lets a later surfaceCreated build a new player.
                if (mediaPlayer != null && mediaPlayer!!.isPlaying) {
                    mediaPlayer!!.stop()
                }
                mediaPlayer?.release()
                mediaPlayer = null
            }
        })
    }

    private fun playVideo(path: String) {
        mediaPlayer = MediaPlayer()
        mediaPlayer?.setSurface(binding.surfaceView.holder.surface)
        try {
            mediaPlayer?.let { player ->
                player.reset()
                player.setDataSource(path)
                player.isLooping = true
                // Fills the surface while keeping the video's aspect ratio, cropping whatever
                // overflows.
                player.setVideoScalingMode(MediaPlayer.VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING)
                // This is the synchronous prepare, so it blocks the main thread inside
                // surfaceCreated until the file is ready. A bad path throws and is only printed,
                // leaving nothing on screen.
                player.prepare()
                player.start()
                // Volume 0 on both channels mutes the preview.
                player.setVolume(0.0F , 0.0F)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun initFromIntent() {
        // Only the presence of this extra matters; its value is never read.
        if (intent.hasExtra("key_edge_live")) {
            edgeLiveMode = true
            startEdgeLight()

        } else {
            edgeLiveMode = false
            setupVideoSurface()
        }
        wallpaperName = intent.getStringExtra("key_wallpaper_name")
    }

    /**
     * The copies run before the broadcast, so the settings are already stored when it is sent.
     */
    private fun onSetLiveWallpaperResult(result: ActivityResult) {
        if (result.resultCode == RESULT_OK) {
            copyBackgroundToFinish()
            copyLightingToFinish()

            val intent = Intent(MyWallpaperService.ACTION_SET_LIVE_WALLPAPER)
            LocalBroadcastManager.getInstance(this).sendBroadcast(intent)
            if (!wallpaperName.isNullOrEmpty()) {
                LiveWallpaperHelper.getInstance().logLedEdgeWallpaperPro(this, wallpaperName!!)
            }
        }
        // Runs for any result code, so cancelling the picker also leaves the preview through the
        // interstitial.
        onBackPressedDispatcher.onBackPressed()
    }

    private fun onBackgroundLinkResult(result: ActivityResult) {
        if (result.resultCode == RESULT_OK) {

            // Promotes the value stored under background_link to finish_background_link before
            // notifying the service.
            val finishLink = PreferenceUtils.getString("background_link", this)
            PreferenceUtils.putString(this, "finish_background_link", finishLink)

            val intent = Intent(MagicLiveWallpaperService.ACTION_UPDATE_MAGICAL_LIVE)
            LocalBroadcastManager.getInstance(this).sendBroadcast(intent)

            if (!wallpaperName.isNullOrEmpty()) {
                LiveWallpaperHelper.getInstance().logEvenMagicLivePro(this, wallpaperName!!)
            }
        }
        // As with the edge result, any outcome closes the preview.
        onBackPressedDispatcher.onBackPressed()
    }

    /**
     * A non-OK result does nothing, so the user stays on the preview and can try again.
     */
    private fun onVideoWallpaperResult(result: ActivityResult) {
        if (result.resultCode == RESULT_OK) {
            if (edgeLiveMode) {
                openLiveWallpaperPicker(edgeLiveLauncher)
            } else {
                videoPath?.let {
                    applyLiveWallpaper(it, videoWallpaperLauncher)
                }
            }
        }
    }
}
