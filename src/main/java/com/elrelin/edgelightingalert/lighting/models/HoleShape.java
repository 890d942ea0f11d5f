/*
 * Each constant carries the string saved in preferences and compared by the renderer. Stored data
 * must match getValue, not name().
 */
package com.elrelin.edgelightingalert.lighting.models;

/**
 * Punch-hole cut-out kinds, stored under "hole_sharp" by their value. The values are lower-case:
 * PreviewActivity lower-cases the stored value before comparing it with NO_SHAPE.
 */
public enum HoleShape {
    NO_SHAPE("no_shape"),
    CIRCLE("circle"),
    ROUND("round");

    private final String value;

    HoleShape(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
