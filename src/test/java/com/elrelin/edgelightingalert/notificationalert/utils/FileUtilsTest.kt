/*
 * Checks that FileUtils.delete removes a folder together with a nested folder and a file, by
 * creating the folder again: mkdir returns false while the path still exists.
 */
package com.elrelin.edgelightingalert.notificationalert.utils

import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.io.File

@RunWith(RobolectricTestRunner::class)
class FileUtilsTest {
    private val context = RuntimeEnvironment.getApplication()

    @Test
    fun deletingAConfigFolderRemovesItsFilesSoItCanBeMadeAgain() {
        val folder = File(context.filesDir, "cloud_config")
        File(folder, "sub").mkdirs()
        File(folder, "config.json").writeText("{}")
        // Confirms the file exists before deleting, so the test cannot pass on a folder that was
        // never filled.
        assertTrue(FileUtils.containsFile(folder, "config.json"))
        FileUtils.delete(folder)
        assertTrue(folder.mkdir())
    }
}
