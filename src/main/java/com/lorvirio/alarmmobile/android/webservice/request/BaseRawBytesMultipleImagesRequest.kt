package com.lorvirio.alarmmobile.android.webservice.request

import com.lorvirio.alarmmobile.android.util.RawBytesExtractor
import com.lorvirio.alarmmobile.model.shared.webservice.request.BaseTokenRequest
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse
import java.io.ByteArrayInputStream
import java.io.IOException
import java.io.InputStream
import okhttp3.Response

/**
 * Base class for requests whose response returns two images (regular and dark) as raw bytes,
 * preceded by the response data.
 *
 */
abstract class BaseRawBytesMultipleImagesRequest<T : BaseResponse>(id: Int) : BaseTokenRequest<T>(id, false, false) {

    /**
     * A null body returns before either array is assigned, so reading these afterwards throws
     * UninitializedPropertyAccessException.
     */
    lateinit var rawBytes: ByteArray

    lateinit var rawBytesDark: ByteArray

    @Throws(IOException::class)
    override fun doExtractResponse(response: Response): T? {
        val inputStream = response.body?.byteStream()
                    ?: return null

        val extractor = RawBytesExtractor(inputStream)

        // Layout by offset, for example with a first length of 10: the data block is at 4..13, an
        // int at 14, rawBytes from 18 of length n, another int at 18+n, and rawBytesDark from
        // 22+n.
        val mainArrayLength = extractor.extractInt(0)
        // This throws when the leading length plus its 4-byte header runs past the whole buffer.
        val darkThemeArrayLowerBoundary =if ((extractor.rawBytes.size - mainArrayLength - 4) < 0)
                throw IOException("Response results in negative array size.") else (mainArrayLength + 4)

        val darkThemeArrayLength = extractor.extractInt(darkThemeArrayLowerBoundary)

        val mainArrayLowerBoundary = darkThemeArrayLowerBoundary + 4
        rawBytes = extractor.extractBytes(mainArrayLowerBoundary, darkThemeArrayLength)

        val darkThemeArrayUpperBoundary = mainArrayLowerBoundary + darkThemeArrayLength + 4
        val darkThemeArrayCountLength = extractor.extractInt(darkThemeArrayUpperBoundary - 4)
        rawBytesDark = extractor.extractBytes(darkThemeArrayUpperBoundary, darkThemeArrayCountLength)

        // The response model is read only from the data block between the leading int and the
        // first image length.
        val keysData = ByteArrayInputStream(extractor.rawBytes, 4, mainArrayLength)
        val baseResponse = addRawBytesToResponse(keysData)

        //cache successful request
        if (baseResponse != null && baseResponse.tokenStatus == 0 && rawBytes.isNotEmpty())
                // The whole buffer is cached, not just the images. Caching happens only when
                // tokenStatus is 0 and rawBytes is non-empty.
                cacheRequest(extractor.rawBytes)
        keysData.close()

        return baseResponse
    }

    /**
     * Child classes should add the image raw bytes to the response model and return the model.
     *
     * @param stream stream of the response data preceding the images
     * @return the response containing the images data
     */
    @Throws(IOException::class)
    abstract fun addRawBytesToResponse(stream: InputStream): T?

    /**
     * Cache a successful request.
     */
    protected abstract fun cacheRequest(rawBytes: ByteArray)
}
