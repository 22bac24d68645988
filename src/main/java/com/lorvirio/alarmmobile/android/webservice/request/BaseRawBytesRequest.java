package com.lorvirio.alarmmobile.android.webservice.request;

import com.lorvirio.alarmmobile.core.webservice.request.XmlExtractor;
import com.lorvirio.alarmmobile.model.shared.webservice.request.BaseTokenRequest;
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse;
import com.lorvirio.alarmmobile.util.Converter;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * This class will parse the raw bytes that follow the response message.
 *
 */
public abstract class BaseRawBytesRequest<T extends BaseResponse> extends BaseTokenRequest<T> {
    private byte[] mRawBytes;

    public BaseRawBytesRequest(int tokenId) {
        super(tokenId);
    }

    @SuppressWarnings("unchecked")
    @Override
    public T doExtractResponse(Response response) throws Exception {
        T baseResponse = null;

        ResponseBody responseBody = response.body();
        if (responseBody != null) {
            InputStream responseStream = responseBody.byteStream();

            // Get the entire message.
            ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
            // The whole body is buffered in memory, 8 KiB per read, until read returns -1.
            byte[] buffer = new byte[8 * 1024];
            int amountRead;
            while ((amountRead = responseStream.read(buffer)) > -1) {
                outputStream.write(buffer, 0, amountRead);
            }
            responseStream.close();

            // Get the response.
            byte[] responseBytes = outputStream.toByteArray();

            // Get the int that represents the response message length in the first
            // 4 bytes.
            int soapMessageLength = Converter.intFromByteArray(responseBytes, 0);

            // Get the raw bytes that follow the message.
            int audioBytesLength = responseBytes.length - soapMessageLength - 4;

            // A length header larger than the body would give a negative size. An IOException is
            // thrown here instead.
            if (audioBytesLength < 0) {
                throw new IOException("Response results in negative array size.");
            }

            mRawBytes = new byte[audioBytesLength];
            System.arraycopy(responseBytes, 4 + soapMessageLength, mRawBytes, 0, mRawBytes.length);

            // The stream is limited to the N message bytes, so the parser never sees the raw
            // bytes.
            ByteArrayInputStream responseStreamWithoutAudio = new ByteArrayInputStream(responseBytes, 4, soapMessageLength);
            if (useJson()) {
                // On the JSON path the result comes from addRawBytesToResponse. Its default
                // returns null, so subclasses using JSON must override it.
                baseResponse = addRawBytesToResponse(super.doExtractResponse(responseStreamWithoutAudio));
            } else {
                XmlExtractor<T> extractor = new XmlExtractor<>(this, false);
                baseResponse = extractor.doExtractResponse(responseStreamWithoutAudio);
            }

            // Caching happens only for a parsed response with token status 0 and at least one raw
            // byte. The full body, header included, is what gets cached.
            if (baseResponse != null && baseResponse.getTokenStatus() == 0 && mRawBytes.length > 0) {
                cacheRequest(responseBytes);
            }
        }

        return baseResponse;
    }

    /**
     * Override this value to add the raw bytes to the response
     *
     * @param response the parsed response
     * @return the response with the raw bytes added
     */
    protected T addRawBytesToResponse(T response) {
        // Default returns null, which discards the parsed JSON response.
        return null;
    }

    /**
     * Null until a response with a body has been extracted.
     */
    public byte[] getRawBytes() {
        return mRawBytes;
    }

    /**
     * Receives the complete body, including the 4-byte length header.
     */
    protected abstract void cacheRequest(byte[] responseBytes);

}
