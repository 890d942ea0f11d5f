/*
 * Colour strings fixed at construction plus one mutable selected flag. The adapter reads
 * isSelected to frame a cell and toArray to build its gradient. Callers use setSelected to change
 * which set is marked.
 */
package com.elrelin.edgelightingalert.lighting.models;

import android.graphics.Color;

/**
 * A named set of six colours ("#RRGGBB" strings). Kotlin callers use both the getters and the
 * property form (color1), so this stays a Java class.
 */
public class ColorSet {
    private final String name;
    private final String color1, color2, color3, color4, color5, color6;
    /**
     * The only mutable state, so lists that hold the same object share its selection.
     */
    private boolean selected;

    public ColorSet(String name, String color1, String color2, String color3, String color4,
                    String color5, String color6, boolean selected) {
        this.name = name;
        this.color1 = color1;
        this.color2 = color2;
        this.color3 = color3;
        this.color4 = color4;
        this.color5 = color5;
        this.color6 = color6;
        this.selected = selected;
    }

    public String getName() {
        return name;
    }

    public String getColor1() {
        return color1;
    }

    public String getColor2() {
        return color2;
    }

    public String getColor3() {
        return color3;
    }

    public String getColor4() {
        return color4;
    }

    public String getColor5() {
        return color5;
    }

    public String getColor6() {
        return color6;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    /**
     * The six colours parsed to ARGB ints, in order.
     */
    public int[] toArray() {
        // Color.parseColor throws IllegalArgumentException for a string it can't read, so one bad
        // colour fails the whole array. A "#RRGGBB" string gets full alpha; for example, "#FF0000"
        // gives 0xFFFF0000.
        return new int[]{
                Color.parseColor(color1), Color.parseColor(color2), Color.parseColor(color3),
                Color.parseColor(color4), Color.parseColor(color5), Color.parseColor(color6)
        };
    }
}
