/*
 * Builds the list of selectable fonts, each pairing a display name with a font resource id, and
 * loads each typeface from resources. loadFonts builds a new list on every call and resolves the
 * typefaces synchronously on the calling thread, so callers get them ready to use unless a lookup
 * failed.
 */
package com.elrelin.edgelightingalert.notificationalert.utils

import android.content.Context
import android.content.res.Resources
import androidx.core.content.res.ResourcesCompat
import com.elrelin.edge.lighting.colors.R
import com.elrelin.edgelightingalert.notificationalert.datamodel.Font

object FontRepository {
    /**
     * Holds the same 19 ids that loadFonts uses, though Bangers comes before Bungee Inline here
     * and after it in loadFonts.
     */
    private val fontResIds = arrayOf(
        R.font.roboto, R.font.roboto_mono, R.font.sarpanch, R.font.yeseva_one,
        R.font.play_ball, R.font.playfair_display, R.font.pattaya,
        R.font.pacifico, R.font.oswald, R.font.montserrat, R.font.merri_weather,
        R.font.luckiest_guy, R.font.comfortaa, R.font.bungee, R.font.bangers,
        R.font.bungee_inline, R.font.baloo_bhai, R.font.black_ops_one,
        R.font.alfa_slab_one
    )

    /**
     * The order of the adds below is the order callers receive. Each display name is set by hand
     * and is not read from the font file.
     */
    fun loadFonts(context: Context): List<Font> {
        val fonts = mutableListOf<Font>()
        fonts.add(Font("Roboto", R.font.roboto))
        fonts.add(Font("Roboto Mono", R.font.roboto_mono))
        fonts.add(Font("Sarpanch", R.font.sarpanch))
        fonts.add(Font("Yeseva One", R.font.yeseva_one))
        fonts.add(Font("Play Ball", R.font.play_ball))
        fonts.add(Font("Playfair Display", R.font.playfair_display))
        fonts.add(Font("Pattaya", R.font.pattaya))
        fonts.add(Font("Pacifico", R.font.pacifico))
        fonts.add(Font("Oswald", R.font.oswald))
        fonts.add(Font("Montserrat", R.font.montserrat))
        fonts.add(Font("Merri Weather", R.font.merri_weather))
        fonts.add(Font("Luckiest Guy", R.font.luckiest_guy))
        fonts.add(Font("Comfortaa", R.font.comfortaa))
        fonts.add(Font("Bungee", R.font.bungee))
        fonts.add(Font("Bungee Inline", R.font.bungee_inline))
        fonts.add(Font("Bangers", R.font.bangers))
        fonts.add(Font("Baloo", R.font.baloo_bhai))
        fonts.add(Font("Black Ops One", R.font.black_ops_one))
        fonts.add(Font("Alfa Slab One", R.font.alfa_slab_one))
        for (font in fonts) {
            try {
                // A missing resource is only logged. That Font keeps whatever typeface it already
                // had, and the loop goes on with the remaining fonts.
                font.typeface = ResourcesCompat.getFont(context, font.resId)
            } catch (e: Resources.NotFoundException) {
                e.printStackTrace()
            }
        }
        return fonts
    }
}
