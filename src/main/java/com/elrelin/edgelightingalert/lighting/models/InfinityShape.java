/*
 * The renderer compares the stored string with INFINITY_U and INFINITY_V values; any other,
 * NO_INFINITY included, draws no dip.
 */
package com.elrelin.edgelightingalert.lighting.models;

/**
 * "Infinity" (water-drop) cut-out kinds, stored under "infinity_sharp" by their value.
 */
public enum InfinityShape {
    NO_INFINITY("no_infinity"),
    INFINITY_U("infinity_u"),
    INFINITY_V("infinity_v");

    private final String value;

    InfinityShape(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
