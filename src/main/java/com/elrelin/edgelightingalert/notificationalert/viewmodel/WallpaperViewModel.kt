/*
 * Keeps the wallpaper catalogs as LiveData, filled from StorageConfigUtils storage when the model
 * is built and refilled after fetchMissingCatalogs downloads any catalog tree that is not stored
 * yet. Every update goes through postValue, so the same load methods work from the constructing
 * thread, the AsyncUtils worker and the download callbacks. One background-thumbnail read feeds
 * two lists: the thumbnails themselves and the magical wallpapers built from their video pairs.
 */
package com.elrelin.edgelightingalert.notificationalert.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import com.elrelin.edgelightingalert.App
import com.elrelin.edgelightingalert.notificationalert.datamodel.BackgroundThumbnail
import com.elrelin.edgelightingalert.notificationalert.datamodel.LedEdgeWallpaper
import com.elrelin.edgelightingalert.notificationalert.datamodel.MagicalWallpaper
import com.elrelin.edgelightingalert.notificationalert.utils.AsyncUtils
import com.elrelin.edgelightingalert.notificationalert.utils.StorageConfigUtils

class WallpaperViewModel(application: Application) : AndroidViewModel(application) {

    // LiveData to observe
    val magicalWallpapers = MutableLiveData<List<MagicalWallpaper>>(ArrayList())
    /**
     * Always posted together with magicalWallpapers from the same read, so the two lists describe
     * the same backgrounds.
     */
    val backgroundThumbnails = MutableLiveData<List<BackgroundThumbnail>>(emptyList())
    val ledEdgeWallpapers = MutableLiveData<List<LedEdgeWallpaper>>(ArrayList())

    // Loading state
    val loading = MutableLiveData<Boolean>(false)

    /**
     * Runs on the constructing thread, so any data already stored is posted before
     * fetchMissingCatalogs is called.
     */
    init {
        // Load initial data from storage
        loadBackgroundThumbnails()
        loadLedEdgeWallpapers()
    }

    // Fetches the background and wallpaper data that is not stored yet, then reloads it
    fun fetchMissingCatalogs() {
        val appContext = getApplication<App>().applicationContext
        AsyncUtils.runAsync {
            // The background and wallpaper checks are independent, so either tree can be
            // downloaded alone; if both are already stored, nothing is posted and loading stays
            // false.
            if (!StorageConfigUtils.getInstance().hasBackgroundTree(appContext)) {
                // Loading lasts as long as the background tree download.
                loading.postValue(true)
                StorageConfigUtils.getInstance().downloadBackgroundTree(appContext) {
                    loading.postValue(false)
                    loadBackgroundThumbnails()
                }
            }

            // No loading flag is set here, so observers of loading see only the background
            // download.
            if (!StorageConfigUtils.getInstance().hasWallpaperTree(appContext)) {
                StorageConfigUtils.getInstance().downloadWallpaperTree(appContext) {
                    loadLedEdgeWallpapers()
                }
            }
        }
    }

    private fun loadBackgroundThumbnails() {
        val context = getApplication<App>().applicationContext
        val data = StorageConfigUtils.getInstance().readBackgroundThumbnails(context)
        // A null read posts nothing, so both lists keep their previous values, which are empty
        // lists until a read succeeds.
        data?.let {
            backgroundThumbnails.postValue(it)
            magicalWallpapers.postValue(toMagicalWallpapers(it))
        }
    }

    /**
     * Flattens in the order of the backgrounds, so each background's wallpapers stay grouped
     * together.
     */
    private fun toMagicalWallpapers(thumbnails: List<BackgroundThumbnail>): List<MagicalWallpaper> {
        val result = mutableListOf<MagicalWallpaper>()
        for (bg in thumbnails) {
            result.addAll(buildMagicalWallpapers(bg))
        }
        return result
    }

    private fun buildMagicalWallpapers(background: BackgroundThumbnail): List<MagicalWallpaper> {
        val wallpapers = mutableListOf<MagicalWallpaper>()
        val thumbnails = background.video_thumbnail
        val videos = background.video

        if (thumbnails.isNotEmpty() && videos.isNotEmpty()) {
            // zip pairs items by index and stops at the shorter list, so 3 thumbnails with 2
            // videos give 2 wallpapers; a background with either list empty adds none.
            thumbnails.zip(videos).forEach { (thumb, video) ->
                wallpapers.add(
                    MagicalWallpaper(
                        thumb,
                        video,
                        background.folder,
                        background.name,
                        null,
                        null
                    )
                )
            }
        }
        return wallpapers
    }

    private fun loadLedEdgeWallpapers() {
        val context = getApplication<App>().applicationContext
        val wallpapers = StorageConfigUtils.getInstance().getWallpapers(context)
        // Posted without a null check, unlike the thumbnails, so observers get whatever
        // getWallpapers returned.
        ledEdgeWallpapers.postValue(wallpapers)
    }
}
