package com.lorvirio.alarmmobile.android.util

import java.io.ByteArrayOutputStream
import java.io.InputStream
import java.nio.ByteBuffer
import java.nio.ByteOrder

/**
 * Handles extracting raw bytes from binary files.
 * @param inputStream a stream to your raw data.
 */
class RawBytesExtractor(inputStream: InputStream) {
    /**
     * The whole stream is read and closed in the constructor.
     */
    val rawBytes: ByteArray = getBytesFromStream(inputStream)

    /**
     * Extract a series of bytes from the raw byte array.
     * @param startIndex the first index in the array to pull from.
     * @param size the size of the slice to extract.
     * @return a slice of the original array.
     */
    fun extractBytes(startIndex: Int, size: Int): ByteArray {
        val chunk = ByteArray(size)
        // A negative size or a slice past the end of rawBytes throws.
        System.arraycopy(rawBytes, startIndex, chunk, 0, size)
        return chunk
    }

    /**
     * Get an integer from the raw byte array.
     * @param index the first index of the slice to extract from.
     * @return an integer built from the four-byte slice.
     */
    fun extractInt(index: Int): Int {
        // Little-endian: bytes 01 00 00 00 give 1.
        return ByteBuffer.wrap(
            extractBytes(
                index,
                4
            )
        ).order(ByteOrder.LITTLE_ENDIAN).int
    }

    /**
     * Get the list of bytes from a raw binary stream.
     * @return the bytes as an array.
     */
    private fun getBytesFromStream(inputStream: InputStream): ByteArray {
        val output = ByteArrayOutputStream()
        val buffer = ByteArray(8192)
        var next: Int
        do {
            // read returns -1 at end of stream; a zero-length read just loops again.
            next = inputStream.read(buffer)
            if (next > -1) {
                output.write(buffer, 0, next)
            }
        } while (next > -1)
        inputStream.close()
        val bytes = output.toByteArray()
        output.flush()
        output.close()
        return bytes
    }

    companion object
}
