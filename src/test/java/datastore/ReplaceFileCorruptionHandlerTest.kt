/*
 * Checks what happens when the serializer throws CorruptionException on read: the store should
 * return the value produced by the ReplaceFileCorruptionHandler and write it over the corrupt
 * file. NumberSerializer keeps an Int as its decimal text and rejects anything else, so the file's
 * "garbage" sends the first read to the handler.
 */
package datastore

import androidx.datastore.core.CorruptionException
import androidx.datastore.core.SingleProcessDataStore
import androidx.datastore.core.Serializer
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.InputStream
import java.io.OutputStream

@RunWith(RobolectricTestRunner::class)
class ReplaceFileCorruptionHandlerTest {
    @get:Rule
    val folder = TemporaryFolder()

    private object NumberSerializer : Serializer<Int> {
        override val defaultValue = 0
        override suspend fun readFrom(input: InputStream): Int =
            input.readBytes().decodeToString().toIntOrNull() ?: throw CorruptionException("not a number")
        // Writes decimal text with no newline, so the file reads back as exactly "42".
        override suspend fun writeTo(t: Int, output: OutputStream) = output.write(t.toString().toByteArray())
    }

    @Test
    fun corruptFileIsReplacedByTheProducedData() = runBlocking {
        val file = folder.newFile("number")
        file.writeText("garbage")
        val store = SingleProcessDataStore(
            produceFile = { file },
            serializer = NumberSerializer,
            corruptionHandler = ReplaceFileCorruptionHandler { 42 },
            scope = CoroutineScope(Dispatchers.IO + SupervisorJob())
        )
        // first() waits for the first read, which fails and is answered by the handler.
        assertEquals(42, store.data.first())
        assertEquals("42", file.readText())
    }
}
