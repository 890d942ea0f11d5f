/*
 * Answers device questions: Android version checks, whether a MIUI version property is set, and
 * whether any network is active. Each call reads fresh values, and nothing is cached.
 */
package com.elrelin.edgelightingalert.notificationalert.utils

import android.content.Context
import android.net.ConnectivityManager
import android.os.Build
import java.io.BufferedReader
import java.io.IOException
import java.io.InputStreamReader

object NetworkUtils {
    /**
     * Each check is true on the named release and every later one. For example, isAtLeastAndroid10
     * is true at SDK 29 and above.
     */
    fun isAtLeastAndroid6() = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M

    fun isAtLeastAndroid10() = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q

    fun isAtLeastAndroid11() = Build.VERSION.SDK_INT >= Build.VERSION_CODES.R

    fun isAtLeastAndroid14() = Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE

    // Reads a system property through the "getprop" shell command
    private fun getSystemProperty(propName: String): String? {
        var line: String? = null
        var input: BufferedReader? = null
        try {
            val process = Runtime.getRuntime()
                .exec("getprop $propName")
            input = BufferedReader(InputStreamReader(process.inputStream), 1024)
            // Only the first line of output is kept. It is null when the command prints nothing.
            line = input.readLine()
            input.close()
        } catch (_: IOException) {
            // The finally block still runs and closes the reader before this null is returned.
            return null
        } finally {
            try {
                input?.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
        return line
    }

    /**
     * True only when the property reads back as a non-empty string. A failed read gives null,
     * which orEmpty turns into false.
     */
    fun isMiui() = getSystemProperty("ro.miui.ui.version.name").orEmpty().isNotEmpty()

    fun isNetworkConnected(context: Context): Boolean {
        val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // Any active network counts, whether or not it actually reaches the internet.
        return cm.activeNetworkInfo != null
    }
}
