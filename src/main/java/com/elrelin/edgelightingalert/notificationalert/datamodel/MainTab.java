/*
 * Lists the two main tabs, EDGE_LIGHTING and LIVE_WALLPAPER, as enum constants.
 */
package com.elrelin.edgelightingalert.notificationalert.datamodel;

public enum MainTab {
    EDGE_LIGHTING,
    LIVE_WALLPAPER
}
