/*
 * Reads the icon catalogue from a JSON asset with Gson and turns shape names into white pictures
 * for the light. Shape names are split at their first "-" to find a category and icon, or to pull
 * out text. createIconDrawable rasterises an icon's path data at a fixed size, and drawTextBitmap
 * renders text on a bitmap sized to fit it. Nothing is cached: every call reparses or redraws.
 */
package com.elrelin.edgelightingalert.lighting.ultis

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import androidx.core.content.res.ResourcesCompat
import androidx.core.graphics.PathParser
import com.elrelin.edge.lighting.colors.R
import com.elrelin.edgelightingalert.lighting.models.Icon
import com.elrelin.edgelightingalert.lighting.models.IconCategory
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import kotlin.math.ceil

/**
 * The light's shapes. A shape name is "line", "<category>-<icon>" for an icon, or "text-<text>"
 * for the "your name" text. Icons and text are drawn white, so the light can colour them.
 */
object IconShapeUtils {
    private const val ICONS_ASSET = "icon_shapes.json"
    /**
     * Side of every icon bitmap in pixels, whatever the icon's own viewport size.
     */
    private const val ICON_PIXELS = 96
    private const val TEXT_SIZE = 96f

    /**
     * The icon categories from the asset (the "line" icon is in the first one), followed by the
     * "your name" text category, which has no icons. Parsed anew on each call.
     */
    fun getIconCategories(context: Context): List<IconCategory> {
        // The whole asset is read into one string and the stream is closed by use; a missing asset
        // throws IOException.
        val json = context.assets.open(ICONS_ASSET).bufferedReader().use { it.readText() }
        val categories: MutableList<IconCategory> =
            Gson().fromJson(json, object : TypeToken<MutableList<IconCategory>>() {}.type)
        // Appended after the parsed list, so the text category is always last.
        categories.add(IconCategory(context.getString(R.string.your_name)))
        return categories
    }

    /**
     * Splits at the first "-": "Default-05" gives ["Default", "05"]; a name without "-" gives one part.
     */
    fun splitShapeName(shapeName: String): Array<String> =
        shapeName.split("-", limit = 2).toTypedArray()

    /**
     * "text-Hi" gives "Hi".
     */
    fun getTextFromShape(shapeName: String): String = shapeName.removePrefix("text-")

    /**
     * Fills the icon's SVG paths, scaled from its size x size viewport, into a square bitmap.
     */
    fun createIconDrawable(context: Context, icon: Icon): Drawable {
        val bitmap = Bitmap.createBitmap(ICON_PIXELS, ICON_PIXELS, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        // Maps viewport units to pixels: an icon with size 24 is drawn at scale 4, so its 24 x 24
        // viewport fills the 96 px bitmap.
        val scale = ICON_PIXELS.toFloat() / icon.size
        canvas.scale(scale, scale)
        val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.WHITE }
        for (path in icon.paths) {
            val data = path.data ?: continue
            // Opacity is stored as text: "0.5" gives alpha 127 (0.5 x 255 = 127.5, truncated), and
            // a null or unparseable value draws fully opaque.
            paint.alpha = ((path.opacity?.toFloatOrNull() ?: 1f) * 255).toInt()
            canvas.drawPath(PathParser.createPathFromPathData(data), paint)
        }
        return BitmapDrawable(context.resources, bitmap)
    }

    /**
     * Draws the text of a "text-" shape name in the given font, on a bitmap just big enough for it.
     */
    fun drawTextBitmap(context: Context, shapeName: String, fontRes: Int): Bitmap {
        val text = getTextFromShape(shapeName)
        val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = Color.WHITE
            textSize = TEXT_SIZE
            typeface = ResourcesCompat.getFont(context, fontRes)
        }
        val metrics = paint.fontMetrics
        // measureText of an empty string is 0 and createBitmap rejects a zero size, hence the
        // floor of 1 on both sides.
        val width = ceil(paint.measureText(text)).toInt().coerceAtLeast(1)
        val height = ceil(metrics.descent - metrics.ascent).toInt().coerceAtLeast(1)
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        // The baseline sits at -ascent (ascent is negative), so the tallest glyphs start at row 0
        // and the descent fills the rest of the height.
        Canvas(bitmap).drawText(text, 0f, -metrics.ascent, paint)
        return bitmap
    }
}
