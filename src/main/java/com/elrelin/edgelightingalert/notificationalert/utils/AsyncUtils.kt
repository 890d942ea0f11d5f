package com.elrelin.edgelightingalert.notificationalert.utils

import android.os.Handler
import android.os.Looper

object AsyncUtils {
    private var handler: Handler? = null

    private fun isMainThread(): Boolean {
        val mainLooper = Looper.getMainLooper()
        return mainLooper == Looper.myLooper()
    }

    // Moves the callback off the main thread; runs it directly when already on a worker thread
    fun runAsync(callback: () -> Unit) {
        if (isMainThread()) {
            Thread { callback() }.start()
        } else {
            // On a worker thread the callback runs synchronously, so the caller waits until it
            // returns.
            callback()
        }
    }

    fun post(runnable: Runnable) {
        postDelayed(runnable, 0)
    }

    fun postDelayed(runnable: Runnable, delayMillis: Long) {
        // The handler is bound to the main looper on first use, so posted runnables always run on
        // the main thread.
        if (handler == null) {
            handler = Handler(Looper.getMainLooper())
        }
        handler?.postDelayed(runnable, delayMillis)
    }
}
