/*
 * Mutable title, description and integer screenImg value grouped as one intro entry.
 */
package com.elrelin.edgelightingalert.notificationalert.datamodel

data class IntroItem(
    var title: String,
    var description: String,
    var screenImg: Int
)
