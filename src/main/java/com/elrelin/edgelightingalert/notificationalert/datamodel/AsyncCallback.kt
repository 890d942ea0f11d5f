/*
 * Carries no data: callers learn only success or failure, never the cause.
 */
package com.elrelin.edgelightingalert.notificationalert.datamodel

/**
 * The outcome of a storage download: exactly one of the two is called.
 */
interface AsyncCallback {
    fun onSuccess()
    fun onError()
}
