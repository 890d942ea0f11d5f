package com.elrelin.edgelightingalert.notificationalert.datamodel

/**
 * An app whose notifications light the edges, kept in AppSettings' app list.
 */
data class ApplicationInfo(val packageName: String)
