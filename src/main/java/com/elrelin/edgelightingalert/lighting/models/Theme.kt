package com.elrelin.edgelightingalert.lighting.models

/**
 * A complete edge light: border, cut-outs, colours, shape and background, as the editor stores
 * them under the plain keys.
 */
class Theme(
    val isNotchCheck: Boolean,
    val notchTop: Int,
    val notchBottom: Int,
    val notchRadiusTop: Int,
    val notchRadiusBottom: Int,
    val notchHeight: Int,
    val holeShape: String,
    val holeX: Int,
    val holeY: Int,
    val holeRadiusX: Int,
    val holeRadiusY: Int,
    val holeCorner: Int,
    val infinityShape: String,
    val infinityWidth: Int,
    val infinityHeight: Int,
    val infinityRadiusTop: Int,
    val infinityRadiusBottom: Int,
    val size: Int,
    val speed: Int,
    val cornerTop: Int,
    val cornerBottom: Int,
    val color: IntArray,
    val shape: String,
    val checkBackground: Int,
    val colorBg: String,
    val linkBg: String,
    val gradient: Int
)
