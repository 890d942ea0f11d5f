/*
 * A selectable option whose value defaults to its id when omitted.
 */
package com.elrelin.edgelightingalert.notificationalert.datamodel

data class RadioItem(val id: Int, val title: String, val value: Any = id)
