/*
 * Clock style name and resource id with a mutable selection flag.
 */
package com.elrelin.edgelightingalert.notificationalert.datamodel

data class ClockStyle(
    val style: String,
    val resId: Int,
    var isSelected: Boolean = false
)
