/*
 * Builds colour sets from literal hex strings and caches nothing. A caller's changes to one list
 * or set therefore never reach another call's result. The battery sets alternate two shades across
 * the six slots, while each grid set uses six different colours.
 */
package com.elrelin.edgelightingalert.lighting.ultis

import com.elrelin.edgelightingalert.lighting.models.ColorSet

/**
 * The fixed colour sets: one per battery-level range for charging, and the three groups shown in
 * the colour-set grid. Every call returns new objects, since callers set isSelected on them and
 * clear the lists they get.
 */
object ColorSetMapper {

    /**
     * Ranges below 20, 40, 60 and 80 percent, then 80 and up; red through green.
     */
    @JvmStatic
    fun getColorSetForBatteryLevel(level: Int): ColorSet = when {
        // when takes the first range that holds, so each bound is exclusive. For example, level 19
        // gives Battery 20, level 20 gives Battery 40, and negative levels also land here.
        level < 20 -> ColorSet("Battery 20", "#FF0000", "#FF2A00", "#FF0000", "#FF2A00", "#FF0000", "#FF2A00", false)
        level < 40 -> ColorSet("Battery 40", "#FF6A00", "#FF8C00", "#FF6A00", "#FF8C00", "#FF6A00", "#FF8C00", false)
        level < 60 -> ColorSet("Battery 60", "#FFD000", "#FFF200", "#FFD000", "#FFF200", "#FFD000", "#FFF200", false)
        level < 80 -> ColorSet("Battery 80", "#9DFF00", "#C8FF00", "#9DFF00", "#C8FF00", "#9DFF00", "#C8FF00", false)
        else -> ColorSet("Battery 100", "#00E040", "#00FF7F", "#00E040", "#00FF7F", "#00E040", "#00FF7F", false)
    }

    @JvmStatic
    fun getFirstGroup(): MutableList<ColorSet> = mutableListOf(
        ColorSet("Ocean", "#0033FF", "#0099FF", "#00E5FF", "#00FFC8", "#0066CC", "#3300FF", false),
        ColorSet("Sunset", "#FF3D00", "#FF7A00", "#FFC400", "#FF006E", "#C2185B", "#FF5252", false),
        ColorSet("Forest", "#1B5E20", "#43A047", "#9CCC65", "#CDDC39", "#00796B", "#2E7D32", false),
        ColorSet("Candy", "#FF4FD8", "#FF9DE2", "#B388FF", "#80D8FF", "#FF80AB", "#EA80FC", false),
        ColorSet("Fire", "#FF0000", "#FF4500", "#FF8C00", "#FFD700", "#FF6347", "#B22222", false),
        ColorSet("Ice", "#E0F7FA", "#80DEEA", "#26C6DA", "#B3E5FC", "#4FC3F7", "#FFFFFF", false)
    )

    /**
     * Same form as the first group: six new sets, all unselected.
     */
    @JvmStatic
    fun getSecondGroup(): MutableList<ColorSet> = mutableListOf(
        ColorSet("Neon", "#39FF14", "#FF073A", "#00F0FF", "#FFFF33", "#FF00FF", "#7DF9FF", false),
        ColorSet("Pastel", "#FFB3BA", "#FFDFBA", "#FFFFBA", "#BAFFC9", "#BAE1FF", "#E0BBE4", false),
        ColorSet("Aurora", "#00FF87", "#60EFFF", "#0061FF", "#7F00FF", "#00C9A7", "#845EC2", false),
        ColorSet("Lava", "#8B0000", "#FF2400", "#FF5F1F", "#FFAA33", "#CC0000", "#FF4500", false),
        ColorSet("Galaxy", "#2E0854", "#5B2C83", "#9B59B6", "#3498DB", "#1ABC9C", "#E84393", false),
        ColorSet("Mint", "#3EB489", "#98FF98", "#AAF0D1", "#00A86B", "#5FFBF1", "#B2FFD6", false)
    )

    /**
     * Also six new, unselected sets per call; the grid shows the three groups.
     */
    @JvmStatic
    fun getThirdGroup(): MutableList<ColorSet> = mutableListOf(
        ColorSet("Gold", "#FFD700", "#FFC300", "#FFE066", "#DAA520", "#F4C430", "#FFF8DC", false),
        ColorSet("Rose", "#FF007F", "#FF66B2", "#FFC0CB", "#E75480", "#FF1493", "#DB7093", false),
        ColorSet("Sky", "#87CEEB", "#00BFFF", "#1E90FF", "#B0E0E6", "#4682B4", "#ADD8E6", false),
        ColorSet("Berry", "#8E24AA", "#D81B60", "#5E35B1", "#AD1457", "#6A1B9A", "#C2185B", false),
        ColorSet("Lime", "#32CD32", "#ADFF2F", "#7CFC00", "#BFFF00", "#9ACD32", "#00FF00", false),
        ColorSet("Night", "#191970", "#000080", "#4B0082", "#483D8B", "#2F4F4F", "#6A5ACD", false)
    )
}
