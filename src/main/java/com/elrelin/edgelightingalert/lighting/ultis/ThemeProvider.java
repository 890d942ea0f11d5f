/*
 * Builds the starting Theme for a given screen width.
 */
package com.elrelin.edgelightingalert.lighting.ultis;

import android.graphics.Color;

import com.elrelin.edgelightingalert.lighting.models.HoleShape;
import com.elrelin.edgelightingalert.lighting.models.InfinityShape;
import com.elrelin.edgelightingalert.lighting.models.Theme;

public class ThemeProvider {

    /**
     * The light a new user starts with: a thin multi-colour sweeping line, no cut-outs, black
     * background. Pixel sizes are for a 1080 px wide screen, scaled to screenWidth.
     */
    public static Theme getDefaultTheme(int screenWidth) {
        // Scale factor from the 1080 px design: a 720 px screen gives s = 0.667, so 180 becomes
        // round(120.0) = 120 and 30 becomes 20.
        float s = screenWidth / 1080f;
        int[] colors = new int[]{
                Color.parseColor("#EB1111"), Color.parseColor("#1A11EB"), Color.parseColor("#EB11DA"),
                Color.parseColor("#11D6EB"), Color.parseColor("#EBDA11"), Color.parseColor("#11EB37")
        };
        // Arguments are positional and must follow Theme's constructor order. screenWidth / 2 is
        // the only width-derived value that isn't scaled (integer division, so 1081 gives 540),
        // and 5 and the trailing 0s are the same on every screen. "line" is the shape name
        // IconShapeUtils treats as the plain line.
        return new Theme(
                false, Math.round(180 * s), Math.round(120 * s), Math.round(30 * s), Math.round(60 * s), Math.round(60 * s),
                HoleShape.NO_SHAPE.getValue(), screenWidth / 2, Math.round(60 * s), Math.round(30 * s), Math.round(30 * s), Math.round(20 * s),
                InfinityShape.NO_INFINITY.getValue(), Math.round(100 * s), Math.round(50 * s), Math.round(30 * s), Math.round(30 * s),
                Math.round(10 * s), 5, Math.round(90 * s), Math.round(90 * s),
                colors, "line", 0, "#000000", "", 0);
    }
}
