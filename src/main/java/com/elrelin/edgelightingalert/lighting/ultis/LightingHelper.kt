/*
 * Seeds the plain-key settings with the default theme the first time it runs.
 */
package com.elrelin.edgelightingalert.lighting.ultis

import android.content.Context

class LightingHelper {
    companion object {
        /**
         * Stores the default theme's border and shape under the plain keys the demo previews and
         * the overlay read, once: values already saved (here or by the editor) are kept. Keys
         * whose unset value already means the default (colours, notch off, background) stay
         * unset, so the editor still opens on the default theme.
         */
        fun initialize(context: Context) {
            // The "size" key is the marker: getIntOrDefault gives -1 only when it was never
            // written, so any stored size, even 0, skips every write below.
            if (PreferenceUtils.getIntOrDefault("size", context) != -1) return
            // Sized for the full display width, index 0 of getScreenSize.
            val theme = ThemeProvider.getDefaultTheme(ScreenUtils.getScreenSize(context)[0])
            PreferenceUtils.putInt("size", theme.size, context)
            PreferenceUtils.putInt("speed", theme.speed, context)
            PreferenceUtils.putInt("top", theme.cornerTop, context)
            PreferenceUtils.putInt("bottom", theme.cornerBottom, context)
            PreferenceUtils.putString(context, "hole_sharp", theme.holeShape)
            PreferenceUtils.putString(context, "infinity_sharp", theme.infinityShape)
            PreferenceUtils.putString(context, "shape", theme.shape)
        }
    }
}
