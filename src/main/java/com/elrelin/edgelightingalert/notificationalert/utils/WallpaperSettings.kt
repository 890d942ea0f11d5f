/*
 * Copies the current background and edge-lighting settings into a parallel set of
 * "finish_"-prefixed preference keys, and opens the system live wallpaper chooser with one of two
 * wallpaper services preselected. Each copy function reads every source value through
 * PreferenceUtils first and then writes the finish_ keys. Neither copy function reads a finish_
 * key. applyLiveWallpaper writes the "background" and "background_link" keys that
 * copyBackgroundToFinish later reads. Launch failures in both picker functions are logged and
 * swallowed.
 */
package com.elrelin.edgelightingalert.notificationalert.utils

import android.app.WallpaperManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.util.Log
import androidx.activity.result.ActivityResultLauncher
import com.elrelin.edgelightingalert.lighting.livewallpaper.MagicLiveWallpaperService
import com.elrelin.edgelightingalert.lighting.livewallpaper.MyWallpaperService
import com.elrelin.edgelightingalert.lighting.models.HoleShape
import com.elrelin.edgelightingalert.lighting.ultis.PreferenceUtils

/** Copy toàn bộ background từ các key thường sang các key "finish_". */
fun Context.copyBackgroundToFinish() {
    // No defaults are applied here, unlike copyLightingToFinish, so whatever getString returns for
    // color, link or shape is written to the finish_ key unchanged.
    val backgroundType = PreferenceUtils.getInt("background", this)
    val backgroundColor = PreferenceUtils.getString("background_color", this)
    val backgroundLink = PreferenceUtils.getString("background_link", this)
    val shape = PreferenceUtils.getString("shape", this)

    PreferenceUtils.putString(this, "finish_shape", shape)
    PreferenceUtils.putInt("finish_background", backgroundType, this)
    PreferenceUtils.putString(this, "finish_background_color", backgroundColor)
    PreferenceUtils.putString(this, "finish_background_link", backgroundLink)
}

/** Copy toàn bộ cấu hình lighting từ key thường sang key finish_, đưa default color nếu null. */
fun Context.copyLightingToFinish() {
    val color1 = PreferenceUtils.getString("color1", this)
    val color2 = PreferenceUtils.getString("color2", this)
    val color3 = PreferenceUtils.getString("color3", this)
    val color4 = PreferenceUtils.getString("color4", this)
    val color5 = PreferenceUtils.getString("color5", this)
    val color6 = PreferenceUtils.getString("color6", this)

    // A fallback applies only when the stored value is null. For example, if "color1" was never
    // saved, "finish_color1" becomes "#EB1111", and a saved "color1" is copied as is.
    val finalColor1 = color1 ?: "#EB1111"
    val finalColor2 = color2 ?: "#1A11EB"
    val finalColor3 = color3 ?: "#EB11DA"
    val finalColor4 = color4 ?: "#11D6EB"
    val finalColor5 = color5 ?: "#EBDA11"
    val finalColor6 = color6 ?: "#11EB37"

    val speed = PreferenceUtils.getInt("speed", this)
    val size = PreferenceUtils.getInt("size", this)
    val top = PreferenceUtils.getInt("top", this)
    val bottom = PreferenceUtils.getInt("bottom", this)
    val checkNotchOld = PreferenceUtils.getBoolean("check_notch", this)
    val notchTop = PreferenceUtils.getInt("notch_top", this)
    val notchRadiusTop = PreferenceUtils.getInt("notch_radius_top", this)
    val notchRadiusBottom = PreferenceUtils.getInt("notch_radius_bottom", this)
    val notchBottom = PreferenceUtils.getInt("notch_bottom", this)
    val notchHeight = PreferenceUtils.getInt("notch_height", this)
    val holeSharpRaw = PreferenceUtils.getString("hole_sharp", this)
    // Only the hole shape gets a default (HoleShape.NO_SHAPE.value). The infinity shape read below
    // is copied without one.
    val holeShape = holeSharpRaw ?: HoleShape.NO_SHAPE.value
    val holeX = PreferenceUtils.getInt("hole_x", this)
    val holeY = PreferenceUtils.getInt("hole_y", this)
    val holeRadius = PreferenceUtils.getInt("hole_radius", this)
    val holeRadiusY = PreferenceUtils.getInt("hole_radius_y", this)
    val holeCorner = PreferenceUtils.getInt("hole_corner", this)
    val infinitySharp = PreferenceUtils.getString("infinity_sharp", this)
    val infinityWidth = PreferenceUtils.getInt("infinity_width", this)
    val infinityHeight = PreferenceUtils.getInt("infinity_height", this)
    val infinityRadius = PreferenceUtils.getInt("infinity_radius", this)
    val infinityRadiusB = PreferenceUtils.getInt("infinity_radius_b", this)

    // Integer and boolean values are copied exactly as PreferenceUtils returns them, with no range
    // checks or clamping.
    PreferenceUtils.putInt("finish_size", size, this)
    PreferenceUtils.putInt("finish_top", top, this)
    PreferenceUtils.putInt("finish_bottom", bottom, this)
    PreferenceUtils.putInt("finish_notch_top", notchTop, this)
    PreferenceUtils.putInt("finish_notch_radius_top", notchRadiusTop, this)
    PreferenceUtils.putInt("finish_notch_radius_bottom", notchRadiusBottom, this)
    PreferenceUtils.putInt("finish_notch_bottom", notchBottom, this)
    PreferenceUtils.putInt("finish_notch_height", notchHeight, this)
    PreferenceUtils.putInt("finish_hole_x", holeX, this)
    PreferenceUtils.putInt("finish_holey", holeY, this)
    PreferenceUtils.putInt("finish_hole_radius", holeRadius, this)
    PreferenceUtils.putInt("finish_hole_radius_y", holeRadiusY, this)
    PreferenceUtils.putInt("finish_hole_corner", holeCorner, this)
    PreferenceUtils.putInt("finish_infinity_width", infinityWidth, this)
    PreferenceUtils.putInt("finish_infinity_height", infinityHeight, this)
    PreferenceUtils.putInt("finish_infinity_radius", infinityRadius, this)
    PreferenceUtils.putInt("finish_infinity_radius_b", infinityRadiusB, this)
    PreferenceUtils.putString(this, "finish_color1", finalColor1)
    PreferenceUtils.putString(this, "finish_color2", finalColor2)
    PreferenceUtils.putString(this, "finish_color3", finalColor3)
    PreferenceUtils.putString(this, "finish_color4", finalColor4)
    PreferenceUtils.putString(this, "finish_color5", finalColor5)
    PreferenceUtils.putString(this, "finish_color6", finalColor6)
    PreferenceUtils.putString(this, "finish_hole_sharp", holeShape)
    PreferenceUtils.putString(this, "finish_infinity_sharp", infinitySharp)
    PreferenceUtils.putInt("finish_speed", speed, this)
    PreferenceUtils.putBoolean("finish_check_notch", checkNotchOld, this)
}

/** Mở LiveWallpaper picker để người dùng chọn live wallpaper. */
fun Context.openLiveWallpaperPicker(wallpaperLauncher: ActivityResultLauncher<Intent>) {
    // ACTION_CHANGE_LIVE_WALLPAPER together with EXTRA_LIVE_WALLPAPER_COMPONENT asks the system to
    // open a preview of that specific service instead of a general list.
    val intent = Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER)
    // The component is MyWallpaperService in this app's own package, built from the receiver
    // Context.
    val component = ComponentName(this, MyWallpaperService::class.java)
    intent.putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT, component)
    // launch can throw, for example when no activity handles the action. The error is only logged,
    // so the caller gets no signal and no result callback arrives.
    try {
        wallpaperLauncher.launch(intent)
    } catch (e: Exception) {
        Log.e("wallpaper", e.toString())
    }
}

/** Apply live wallpaper từ file path. */
fun Context.applyLiveWallpaper(
    filePath: String,
    wallpaperLauncher: ActivityResultLauncher<Intent>,
) {
    // Lưu kiểu nền 2 và đường dẫn file trước khi mở picker
    PreferenceUtils.putInt("background", 2, this)
    // These writes run before the picker opens, so they stay saved even if the user cancels the
    // preview or the launch fails. Type 2 and the path are the values copyBackgroundToFinish will
    // later copy to the finish_ keys.
    PreferenceUtils.putString(this, "background_link", filePath)
    val intent = Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER)
    // This path previews MagicLiveWallpaperService, while openLiveWallpaperPicker previews
    // MyWallpaperService.
    val component = ComponentName(this, MagicLiveWallpaperService::class.java)
    intent.putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT, component)
    // Failures are handled the same way as in openLiveWallpaperPicker: logged under the
    // "wallpaper" tag and not rethrown.
    try {
        wallpaperLauncher.launch(intent)
    } catch (e: Exception) {
        Log.e("wallpaper", e.toString())
    }
}
