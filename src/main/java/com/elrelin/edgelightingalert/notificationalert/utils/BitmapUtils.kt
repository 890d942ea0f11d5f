/*
 * Loads bitmaps from app assets, renders a view into a bitmap, and center-crops a bitmap to a
 * requested size. Each helper works on its own arguments, and none keeps state between calls.
 */
package com.elrelin.edgelightingalert.notificationalert.utils

import android.content.res.AssetManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.RectF
import android.util.Log
import android.view.View
import java.io.IOException
import java.io.InputStream

object BitmapUtils {

     /**
      * Returns null when the asset cannot be opened or decoding fails. The stream is closed in
      * finally either way, and an error on close is only logged.
      */
     fun loadBitmap(am: AssetManager, fileName: String): Bitmap? {
        var inputStream: InputStream? = null
        var bitmap: Bitmap? = null
        try {
            inputStream = am.open(fileName)
            bitmap = BitmapFactory.decodeStream(inputStream)
        } catch (e: IOException) {
            e.printStackTrace()
        } finally {
            try {
                inputStream?.close()
            } catch (e: IOException) {
                Log.e("fileManager", "loadBitmap: error closing input stream")
                e.printStackTrace()
            }
        }
        return bitmap
    }

    /**
     * The view needs a nonzero width and height, because createBitmap rejects zero sizes. Laying
     * it out again at its current bounds before drawing keeps it where it is.
     */
    fun viewToBitmap(v: View): Bitmap? {
        val bitmap = Bitmap.createBitmap(
            v.width,
            v.height, Bitmap.Config.ARGB_8888
        )
        val canvas = Canvas(bitmap)
        v.layout(v.left, v.top, v.right, v.bottom)
        v.draw(canvas)
        return bitmap
    }

    // Center-crops the source into a bitmap of the requested size; small sources are returned as they are
    fun scaleBitmap(source: Bitmap, newWidth: Int, newHeight: Int): Bitmap? {
        val sourceW = source.width
        val sourceH = source.height
        if (sourceW <= 64 && sourceH <= 64) {
            return source
        }
        if (newWidth == 0 || newHeight == 0) {
            return source
        }
        val scaleWidth = newWidth.toFloat() / sourceW
        val scaleHeight = newHeight.toFloat() / sourceH
        // Taking the larger scale makes the source cover the whole target, so any overflow on one
        // axis is cropped. Example: 200x100 into 100x100 gives scales 0.5 and 1.0, so max is 1.0,
        // the scaled size is 200x100, left is -50 and top is 0.
        val max = scaleWidth.coerceAtLeast(scaleHeight)
        val processBitmap = Bitmap.createBitmap(newWidth, newHeight, source.config!!)

        val scaledW = max * sourceW
        val scaledH = max * sourceH
        val left = (newWidth - scaledW) / 2
        val top = (newHeight - scaledH) / 2
        val targetRect = RectF(left, top, (left + scaledW), (top + scaledH))
        val canvas = Canvas(processBitmap)
        canvas.drawBitmap(source, null, targetRect, null)
        return processBitmap
    }
}
