/*
 * Turns a swipe's start and end points into one of four directions. calculateAngle gives an angle
 * with right at 0 and up at 90, counted counter-clockwise on screen, and fromAngle maps that angle
 * onto four 90-degree sectors centred on the axes.
 */
package com.elrelin.edgelightingalert.notificationalert.utils

import kotlin.math.PI
import kotlin.math.atan2

object SwipeUtils {

    // Angle of the swipe in degrees, in the range [0, 360)
    fun calculateAngle(startX: Float, startY: Float, endX: Float, endY: Float): Double {
        // startY - endY flips screen y so that upward is positive. Adding π, converting to
        // degrees, adding 180 and taking mod 360 gives right 0 and up 90. For a rightward swipe: 0
        // + π gives 180, then 360, then 0.
        return ((atan2(
            (startY - endY).toDouble(),
            (endX - startX).toDouble()
        ) + PI) * 180 / PI + 180) % 360
    }

    fun getSwipeDirection(
        startX: Float, startY: Float,
        endX: Float, endY: Float
    ): SwipeDirection {
        // Equal points give atan2(0, 0) = 0 and so right; a swipe down the screen, with endY
        // larger, gives 270 and so down.
        val angle: Double = calculateAngle(startX, startY, endX, endY)
        return SwipeDirection.fromAngle(angle)
    }

    enum class SwipeDirection {
        up, down, left, right;

        companion object {
            private fun inRange(angle: Double, init: Float, end: Float): Boolean {
                // The start is included and the end excluded, so no two sectors share a bound.
                return (angle >= init) && (angle < end)
            }

            fun fromAngle(angle: Double): SwipeDirection {
                // Bounds are start-inclusive, so 45 counts as up. [135, 225) and any value
                // matching no range fall to left.
                return when {
                    inRange(angle, 45f, 135f) -> {
                        up
                    }

                    inRange(angle, 0f, 45f) || inRange(angle, 315f, 360f) -> {
                        right
                    }

                    inRange(angle, 225f, 315f) -> {
                        down
                    }

                    else -> {
                        left
                    }
                }
            }
        }
    }
}
