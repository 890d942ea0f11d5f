/*
 * Keeps wallpaper, background and per-device config files in the app's private files directory and
 * fetches them from Firebase Storage paths built from the companion constants. The download
 * methods write each file to the local path that the matching read or check method later looks at,
 * so a read finds nothing until its download has finished. The read methods parse the JSON with
 * Gson and return null when a file is missing or cannot be parsed. The wallpaper list methods put
 * fixed selector entries first, then the parsed wallpaper tree, and then attach shape icons to
 * every entry.
 */
package com.elrelin.edgelightingalert.notificationalert.utils

import android.content.Context
import android.os.Build
import com.elrelin.edgelightingalert.lighting.models.LogInfo
import com.elrelin.edgelightingalert.lighting.ultis.IconShapeUtils
import com.elrelin.edgelightingalert.notificationalert.datamodel.AsyncCallback
import com.elrelin.edgelightingalert.notificationalert.datamodel.BackgroundThumbnail
import com.elrelin.edgelightingalert.notificationalert.datamodel.LedEdgeWallpaper
import com.elrelin.edgelightingalert.notificationalert.datamodel.MagicalWallpaper
import com.google.firebase.storage.FirebaseStorage
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.google.gson.stream.JsonReader
import java.io.File
import java.io.FileReader
import java.io.IOException

/**
 * The constructor is private, so callers share the single instance returned by getInstance.
 */
class StorageConfigUtils private constructor() {

    @Throws(IOException::class)
    fun readCloudConfig(context: Context): LogInfo? {
        var config: LogInfo? = null

        val cloudConfigFile = File(context.filesDir, "${cloudConfigFolder}/${configFileName}")
        if (cloudConfigFile.exists()) {

            val gson = Gson()
            try {
                // use closes the reader even when fromJson throws, so a bad file does not leave a
                // handle open.
                JsonReader(FileReader(cloudConfigFile)).use { reader ->
                    config = gson.fromJson(reader, LogInfo::class.java)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        return config
    }

    fun readBackgroundThumbnails(context: Context): List<BackgroundThumbnail>? {
        var config: List<BackgroundThumbnail>? = null

        val cloudConfigFile = File(context.filesDir, "${backgroundFolder}/${backgroundTreeFileName}")
        if (cloudConfigFile.exists()) {
            // The anonymous TypeToken subclass keeps the generic element type, so Gson builds
            // BackgroundThumbnail objects rather than generic maps.
            val listType = object : TypeToken<List<BackgroundThumbnail>>() {}.type

            val gson = Gson()
            try {
                JsonReader(FileReader(cloudConfigFile)).use { reader ->
                    config = gson.fromJson(reader, listType)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        return config
    }

    fun getWallpapers(context: Context): List<LedEdgeWallpaper> {
        val list = mutableListOf<LedEdgeWallpaper>()

        // The two selector entries with empty fields always come first, so the result is the
        // selectors followed by the tree entries in file order, or only the selectors if no tree
        // has been downloaded.
        list.add(LedEdgeWallpaper("type_background_color", "", "", ""))
        list.add(LedEdgeWallpaper("type_background_gallery", "", "", ""))

        loadWallpaperTree(context)?.let {
            list.addAll(it)
        }

        applyIconsToWallpapers(context, list)

        return list
    }

    fun getWallpapersWithCurrentImage(context: Context): List<LedEdgeWallpaper> {
        val list = mutableListOf<LedEdgeWallpaper>()

        list.add(LedEdgeWallpaper("type_background_color", "", "", ""))
        list.add(LedEdgeWallpaper("type_background_gallery", "", "", ""))
        // The wallpaper option is offered only below API 33 (TIRAMISU); from 33 up the list has
        // three selectors instead of four.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU)
            list.add(LedEdgeWallpaper("type_background_wallpaper", "", "", ""))
        list.add(LedEdgeWallpaper("type_background_current_image", "", "", ""))

        loadWallpaperTree(context)?.let {
            list.addAll(it)
        }

        applyIconsToWallpapers(context, list)
        return list
    }

    // Attaches the matching shape icon to each wallpaper whose border is not a plain line
    private fun applyIconsToWallpapers(context: Context, list: MutableList<LedEdgeWallpaper>) {
        val iconShapeList = IconShapeUtils.getIconCategories(context)
        list.forEach {
            if (it.borderShape != "line") {
                val iconNames = IconShapeUtils.splitShapeName(it.borderShape)
                // Shape names that split into fewer than two parts are skipped; part 0 names the
                // icon category and part 1 the icon inside it.
                if (iconNames.size >= 2) {
                    val folderName = iconNames[0]
                    val iconName = iconNames[1]
                    // Nothing stops the search at the first hit, so if several icons match, the
                    // last one assigned wins.
                    iconShapeList.forEach { folder ->
                        val (name, shapeList) = folder
                        if (name != null && name == folderName) {
                            shapeList.forEach { icon ->
                                if (icon.name != null && icon.name == iconName) {
                                    it.icon = icon
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * True only if wallpaper/<item.name>/ holds an entry named exactly backgroundName, which is
     * the layout downloadWallpaper writes when given folder = name and fileName = backgroundName.
     */
    fun hasDownloadedBackground(context: Context, item: LedEdgeWallpaper): Boolean {
        item.let {
            val folder = File(context.filesDir, "$wallpaperFolder/${it.name}")
            if (folder.exists()) {
                // list() returns null if the folder cannot be read, and that case falls through to
                // false.
                folder.list()?.let { items ->
                    if (items.isNotEmpty()) {
                        items.forEach { name ->
                            if (name == it.backgroundName)
                                return true
                        }
                    }
                }
            }
        }
        return false
    }

    private fun hasCloudConfig(context: Context): Boolean {
        val folder = File(context.filesDir, cloudConfigFolder)
        return FileUtils.containsFile(folder, configFileName)
    }

    fun hasWallpaperTree(context: Context): Boolean {
        val folder = File(context.filesDir, wallpaperFolder)
        return FileUtils.containsFile(folder, wallpaperTreeFileName)
    }

    fun hasBackgroundTree(context: Context): Boolean {
        val folder = File(context.filesDir, backgroundFolder)
        return FileUtils.containsFile(folder, backgroundTreeFileName)
    }

    /**
     * Removes the whole wallpaper/<name>/ folder, so every file downloaded for that wallpaper goes
     * with it; errors are only printed.
     */
    fun deleteWallpaper(context: Context, item: LedEdgeWallpaper) {
        try {
            item.let {
                val folder = File(context.filesDir, "$wallpaperFolder/${it.name}")

                if (folder.exists()) {
                    FileUtils.delete(folder)
                }

            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Deletes only the image and video files under background/<folder>/ and leaves the folder
     * itself in place.
     */
    fun deleteBackground(context: Context, item: MagicalWallpaper) {
        try {
            item.let {

                val imageName = it.image_name
                val videoName = it.video_name

                val imageFile = File(context.filesDir, "$backgroundFolder/${it.folder}/$imageName")

                if (imageFile.exists()) {
                    FileUtils.delete(imageFile)
                }

                val videoFile = File(
                    context.filesDir,
                    "$backgroundFolder/${it.folder}/$videoName"
                )

                if (videoFile.exists()) {
                    FileUtils.delete(videoFile)
                }

            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Fetches led_edge/wallpaper/<fileName> into wallpaper/<folder>/<fileName> and reports the
     * result through asyncCallback once the task completes.
     */
    fun downloadWallpaper(
        context: Context,
        fileName: String,
        folder: String,
        asyncCallback: AsyncCallback
    ) {
        val folderFile = File(context.filesDir, "$wallpaperFolder/$folder")
        val file = File(folderFile, fileName)
        val ref = FirebaseStorage.getInstance().reference.child(wallpaperStoragePath)

        // mkdir creates only the last directory level, so the wallpaper folder itself must already
        // exist, for example from downloadWallpaperTree.
        if (!folderFile.exists()) {
            folderFile.mkdir()
        }

        ref.child(fileName).getFile(file)
            .addOnSuccessListener {
                asyncCallback.onSuccess()
            }
            .addOnFailureListener {
                asyncCallback.onError()
            }
    }

    /**
     * Writes wallpaper/wallpaper_tree.json, the file that hasWallpaperTree checks and
     * loadWallpaperTree parses; the optional callback receives true on success and false on
     * failure.
     */
    fun downloadWallpaperTree(mContext: Context, callback: ((success: Boolean) -> Unit)? = null) {
        val folderFile = File(mContext.filesDir, wallpaperFolder)
        val file = File(folderFile, wallpaperTreeFileName)
        val ref = FirebaseStorage.getInstance().reference.child(wallpaperStoragePath)

        if (!folderFile.exists()) {
            folderFile.mkdir()
        }

        ref.child(wallpaperTreeFileName).getFile(file)
            .addOnSuccessListener {
                callback?.invoke(true)
            }
            .addOnFailureListener {
                callback?.invoke(false)
            }
    }

    /**
     * Writes background/background_tree.json for readBackgroundThumbnails and hasBackgroundTree,
     * following the same callback pattern as downloadWallpaperTree.
     */
    fun downloadBackgroundTree(mContext: Context, callback: ((success: Boolean) -> Unit)? = null) {
        val folderFile = File(mContext.filesDir, backgroundFolder)
        val file = File(folderFile, backgroundTreeFileName)
        val ref = FirebaseStorage.getInstance().reference.child(backgroundStoragePath)

        if (!folderFile.exists()) {
            folderFile.mkdir()
        }

        ref.child(backgroundTreeFileName).getFile(file)
            .addOnSuccessListener {
                callback?.invoke(true)
            }
            .addOnFailureListener {
                callback?.invoke(false)
            }
    }


    /**
     * Runs only while no config is stored locally; the remote path depends on the device, e.g. a
     * model reported as "X1" reads led_edge/config/X1/config.json.
     */
    fun downloadCloudConfig(mContext: Context) {
        if (!hasCloudConfig(mContext)) {
            val folderFile = File(mContext.filesDir, cloudConfigFolder)
            val file = File(folderFile, configFileName)
            val deviceModel = Build.MODEL
            val ref = FirebaseStorage.getInstance().reference.child(configStoragePath)
                .child(deviceModel)

            // A leftover folder is removed first because mkdir returns false when the folder
            // already exists, which would skip the download.
            if (folderFile.exists())
                FileUtils.delete(folderFile)

            // There is no callback here; a successful download is seen only when readCloudConfig
            // later finds the file.
            if (folderFile.mkdir())
                ref.child(configFileName).getFile(file)
                    .addOnSuccessListener {
                    }
                    .addOnFailureListener {
                        // On failure the folder is removed again, so hasCloudConfig stays false
                        // and the next call retries.
                        FileUtils.delete(folderFile)
                    }

        }
    }

    /**
     * Follows the same read pattern as readBackgroundThumbnails and returns null when
     * wallpaper_tree.json is missing or malformed, which getWallpapers treats as an empty tree.
     */
    private fun loadWallpaperTree(context: Context): List<LedEdgeWallpaper>? {
        var config: List<LedEdgeWallpaper>? = null

        val configFile =
            File(context.filesDir, "$wallpaperFolder/${wallpaperTreeFileName}")
        if (configFile.exists()) {
            val listType = object : TypeToken<List<LedEdgeWallpaper>>() {}.type

            val gson = Gson()
            try {
                JsonReader(FileReader(configFile)).use { reader ->
                    config = gson.fromJson(reader, listType)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        return config
    }

    companion object {
        /**
         * Created eagerly when the companion is initialised, so getInstance always returns this
         * same object.
         */
        private val instance: StorageConfigUtils = StorageConfigUtils()
        const val wallpaperFolder = "wallpaper"
        const val backgroundFolder = "background"
        const val cloudConfigFolder = "cloud_config"
        private const val ledEdgeFolder = "led_edge"
        /**
         * Remote paths nest under led_edge, e.g. wallpaperStoragePath is "led_edge/wallpaper"; the
         * local folders use the bare names without that prefix.
         */
        const val configStoragePath = "$ledEdgeFolder/config"
        const val wallpaperStoragePath = "$ledEdgeFolder/wallpaper"
        const val backgroundStoragePath = "$ledEdgeFolder/background"
        const val configFileName = "config.json"
        const val videoFolder = "video"
        const val videoThumbnailFolder = "video_thumbnail"
        const val wallpaperTreeFileName = "wallpaper_tree.json"
        const val backgroundTreeFileName = "background_tree.json"
        const val logTag = "ConfigUtils"
        const val nameKey = "name"
        const val urlKey = "url"
        const val folderKey = "folder"

        fun getInstance(): StorageConfigUtils {
            return instance
        }
    }
}
