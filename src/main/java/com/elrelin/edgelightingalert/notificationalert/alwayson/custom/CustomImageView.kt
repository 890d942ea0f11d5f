package com.elrelin.edgelightingalert.notificationalert.alwayson.custom

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView

/**
 * The fingerprint mark on the always-on screen, showing where to unlock.
 */
class CustomImageView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : AppCompatImageView(context, attrs)
