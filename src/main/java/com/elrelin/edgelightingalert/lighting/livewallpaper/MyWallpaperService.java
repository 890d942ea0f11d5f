/*
 * Each engine owns an EdgeLightRenderer and an EdgeLightingApplier that writes the stored settings
 * into it. Drawing runs on the main looper. drawFrame paints one frame and, while visible, posts
 * itself again 30 ms later, so at most one frame is pending. onSurfaceChanged supplies the surface
 * and its size, and visibility starts and stops the loop. onSurfaceDestroyed clears the holder so
 * nothing draws on a dead surface.
 */
package com.elrelin.edgelightingalert.lighting.livewallpaper;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Canvas;
import android.os.Handler;
import android.os.Looper;
import android.service.wallpaper.WallpaperService;
import android.view.SurfaceHolder;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.elrelin.edgelightingalert.lighting.edgelight.EdgeLightRenderer;
import com.elrelin.edgelightingalert.lighting.listener.EdgeLightingApplier;
import com.elrelin.edgelightingalert.lighting.ultis.ScreenUtils;

/**
 * The edge-lighting live wallpaper: the light as last applied (the "finish_" settings) over its
 * background, redrawn about 33 times a second while visible, and set again from the settings on
 * the local broadcast actionSetLiveWallpaper.
 */
public class MyWallpaperService extends WallpaperService {
    public static final String ACTION_SET_LIVE_WALLPAPER = "com.elrelin.edge.lighting.colors.actionSetLiveWallpaper";

    @Override
    public Engine onCreateEngine() {
        return new EdgeLightEngine();
    }

    class EdgeLightEngine extends Engine {
        /**
         * On the main looper, like local broadcasts, so applying settings and drawing frames never
         * interleave.
         */
        private final Handler handler = new Handler(Looper.getMainLooper());
        final EdgeLightRenderer renderer = new EdgeLightRenderer(MyWallpaperService.this);
        private EdgeLightingApplier applier;
        private SurfaceHolder holder;
        private boolean visible;

        private final Runnable frameLoop = new Runnable() {
            @Override
            public void run() {
                drawFrame();
            }
        };

        private final BroadcastReceiver settingsReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                applySettings();
            }
        };

        @Override
        public void onCreate(SurfaceHolder surfaceHolder) {
            super.onCreate(surfaceHolder);
            int[] screenSize = ScreenUtils.getScreenSize(MyWallpaperService.this);
            // The applier gets the full screen size once, at creation, apart from the surface size
            // given to resize.
            applier = new EdgeLightingApplier(renderer, MyWallpaperService.this, screenSize[0], screenSize[1]);
            // Settings are applied before any surface exists, so the first frame already shows
            // them.
            applySettings();
            LocalBroadcastManager.getInstance(MyWallpaperService.this)
                    .registerReceiver(settingsReceiver, new IntentFilter(ACTION_SET_LIVE_WALLPAPER));
        }

        // Any key other than the demo action makes the applier read the "finish_" settings.
        void applySettings() {
            applier.applyBackground(ACTION_SET_LIVE_WALLPAPER);
            applier.applySpeedAndSize(ACTION_SET_LIVE_WALLPAPER);
            applier.applyColorPrefs(ACTION_SET_LIVE_WALLPAPER);
            applier.applyHole(ACTION_SET_LIVE_WALLPAPER);
            applier.applyInfinity(ACTION_SET_LIVE_WALLPAPER);
            applier.applyNotch(ACTION_SET_LIVE_WALLPAPER);
            applier.applyShape(ACTION_SET_LIVE_WALLPAPER);
        }

        @Override
        public void onSurfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            super.onSurfaceChanged(holder, format, width, height);
            this.holder = holder;
            // The renderer paints nothing until it has a positive size, which it first gets here.
            renderer.resize(width, height);
            drawFrame();
        }

        @Override
        public void onVisibilityChanged(boolean visible) {
            this.visible = visible;
            if (visible) {
                // Drawing at once restarts the loop. drawFrame drops any pending frame first, so
                // repeated visible calls never run two loops.
                drawFrame();
            } else {
                handler.removeCallbacks(frameLoop);
            }
        }

        @Override
        public void onSurfaceDestroyed(SurfaceHolder holder) {
            super.onSurfaceDestroyed(holder);
            this.holder = null;
            // Both are cleared, so drawFrame returns early and the loop stays stopped until a
            // surface and visibility come back.
            visible = false;
            handler.removeCallbacks(frameLoop);
        }

        @Override
        public void onDestroy() {
            super.onDestroy();
            handler.removeCallbacks(frameLoop);
            LocalBroadcastManager.getInstance(MyWallpaperService.this).unregisterReceiver(settingsReceiver);
        }

        void drawFrame() {
            // With no surface, nothing is drawn and no next frame is posted.
            if (holder == null) return;
            Canvas canvas = null;
            try {
                // lockCanvas can return null while the surface is not ready. The frame is then
                // skipped, but the loop still carries on.
                canvas = holder.lockCanvas();
                if (canvas != null) {
                    renderer.draw(canvas);
                }
            } finally {
                if (canvas != null) {
                    holder.unlockCanvasAndPost(canvas);
                }
            }
            // Removing before posting keeps a single pending frame even when drawFrame is called
            // from outside the loop.
            handler.removeCallbacks(frameLoop);
            if (visible) {
                // 30 ms between frames gives about 33 a second; the time spent drawing adds to it.
                handler.postDelayed(frameLoop, 30);
            }
        }
    }
}
