/*
 * Lets an editor switch the drawing between a sample count of three notifications with no icons,
 * and no notifications at all.
 */
package com.elrelin.edgelightingalert.notificationalert.alwayson.activities

import android.content.Context
import android.util.AttributeSet

/**
 * The always-on screen drawn inside the editors. As a preview it shows a sample notification
 * count, since the editor receives no notifications.
 */
class AlwaysOnCustomViewPreview @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : AlwaysOnCustomView(context, attrs) {

    fun setPreview(preview: Boolean) {
        setNotifications(if (preview) 3 else 0, emptyList())
    }
}
