/*
 * Adapts a caller-supplied function into a DataStore CorruptionHandler, returning whatever value
 * that function builds from the corruption exception.
 */
package datastore

import androidx.datastore.core.CorruptionException
import androidx.datastore.core.CorruptionHandler

class ReplaceFileCorruptionHandler<T>(
    private val produceNewData: (CorruptionException)-> T
): CorruptionHandler<T> {
    override suspend fun handleCorruption(ex: CorruptionException): T {
        return produceNewData(ex)
    }
}
