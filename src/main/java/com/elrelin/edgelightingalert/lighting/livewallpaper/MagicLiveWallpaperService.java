/*
 * Each wallpaper engine owns one MediaPlayer tied to its surface. The player is created and
 * started in onSurfaceCreated, paused and resumed with visibility, and released when the surface
 * goes. play reads the stored path again each time, so the broadcast picks up a newly chosen
 * video. The receiver lives for the engine's whole life, from onCreate to onDestroy; the player
 * exists only while there is a surface.
 */
package com.elrelin.edgelightingalert.lighting.livewallpaper;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.MediaPlayer;
import android.service.wallpaper.WallpaperService;
import android.view.SurfaceHolder;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.elrelin.edgelightingalert.lighting.ultis.PreferenceUtils;

/**
 * The magical live wallpaper: the video at "finish_background_link", muted and looping, played
 * again from the start on the local broadcast action.update.magical.live.
 */
public class MagicLiveWallpaperService extends WallpaperService {
    public static final String ACTION_UPDATE_MAGICAL_LIVE = "com.elrelin.edge.lighting.colors.action.update.magical.live";

    @Override
    public Engine onCreateEngine() {
        return new VideoEngine();
    }

    class VideoEngine extends Engine {
        MediaPlayer mediaPlayer;

        private final BroadcastReceiver updateReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // A broadcast that arrives with no surface is ignored; the next onSurfaceCreated
                // plays the current path anyway.
                if (mediaPlayer != null) {
                    play();
                }
            }
        };

        @Override
        public void onCreate(SurfaceHolder surfaceHolder) {
            super.onCreate(surfaceHolder);
            LocalBroadcastManager.getInstance(MagicLiveWallpaperService.this)
                    .registerReceiver(updateReceiver, new IntentFilter(ACTION_UPDATE_MAGICAL_LIVE));
        }

        @Override
        public void onSurfaceCreated(SurfaceHolder holder) {
            super.onSurfaceCreated(holder);
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setSurface(holder.getSurface());
            play();
        }

        // A missing or unplayable file leaves the player stopped; the error is printed.
        void play() {
            String path = PreferenceUtils.getString("finish_background_link", MagicLiveWallpaperService.this);
            try {
                // reset returns the player to idle whatever state it was in, so a new data source
                // can be set.
                mediaPlayer.reset();
                mediaPlayer.setDataSource(path);
                mediaPlayer.setLooping(true);
                mediaPlayer.setVideoScalingMode(MediaPlayer.VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING);
                mediaPlayer.setVolume(0f, 0f);
                // prepare is synchronous, so the video is loaded on this thread before start.
                mediaPlayer.prepare();
                // An invisible wallpaper stays prepared but paused until onVisibilityChanged
                // starts it.
                if (isVisible()) {
                    mediaPlayer.start();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onVisibilityChanged(boolean visible) {
            if (mediaPlayer == null) return;
            try {
                if (visible) {
                    mediaPlayer.start();
                } else {
                    mediaPlayer.pause();
                }
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onSurfaceDestroyed(SurfaceHolder holder) {
            super.onSurfaceDestroyed(holder);
            if (mediaPlayer != null) {
                mediaPlayer.release();
                // Cleared so that the receiver and visibility changes skip the released player.
                mediaPlayer = null;
            }
        }

        @Override
        public void onDestroy() {
            super.onDestroy();
            LocalBroadcastManager.getInstance(MagicLiveWallpaperService.this).unregisterReceiver(updateReceiver);
        }
    }
}
