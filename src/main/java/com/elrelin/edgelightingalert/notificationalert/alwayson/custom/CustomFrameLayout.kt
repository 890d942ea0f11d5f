/*
 * A frame layout that passes every touch to a GestureDetector and reports double taps through the
 * onDoubleTap callback. The callback is null until the owning activity sets it, and a null
 * callback makes a double tap do nothing.
 */
package com.elrelin.edgelightingalert.notificationalert.alwayson.custom

import android.content.Context
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import android.widget.FrameLayout

/**
 * The always-on screen's root: a double tap anywhere on it runs [onDoubleTap].
 */
class CustomFrameLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    var onDoubleTap: (() -> Unit)? = null

    private val detector = GestureDetector(context, object : GestureDetector.SimpleOnGestureListener() {
        // Returning true on the first touch makes the detector, and so onTouchEvent, claim the
        // gesture. Without it the later events needed to see a second tap would not arrive.
        override fun onDown(e: MotionEvent): Boolean = true

        override fun onDoubleTap(e: MotionEvent): Boolean {
            onDoubleTap?.invoke()
            return true
        }
    })

    override fun onTouchEvent(event: MotionEvent): Boolean = detector.onTouchEvent(event)
}
