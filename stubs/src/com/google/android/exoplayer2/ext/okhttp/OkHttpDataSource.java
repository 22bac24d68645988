/*
 * Stand-in for ExoPlayer's OkHttp extension (com.google.android.exoplayer:extension-okhttp), which no
 * registry serves at the ExoPlayer version the app uses (2.14.2). Only what the app calls: a data source
 * factory that reads over the app's own OkHttp client, with a user agent, honouring the requested range.
 */
package com.google.android.exoplayer2.ext.okhttp;

import android.net.Uri;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.upstream.BaseDataSource;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DataSpec;

import java.io.IOException;
import java.io.InputStream;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public final class OkHttpDataSource extends BaseDataSource {

    public static final class Factory implements DataSource.Factory {

        private final Call.Factory callFactory;
        @Nullable
        private String userAgent;

        public Factory(Call.Factory callFactory) {
            this.callFactory = callFactory;
        }

        public Factory setUserAgent(@Nullable String userAgent) {
            this.userAgent = userAgent;
            return this;
        }

        @Override
        public OkHttpDataSource createDataSource() {
            return new OkHttpDataSource(callFactory, userAgent);
        }
    }

    private final Call.Factory callFactory;
    @Nullable
    private final String userAgent;
    @Nullable
    private Response response;
    @Nullable
    private InputStream stream;
    private long bytesRemaining;

    private OkHttpDataSource(Call.Factory callFactory, @Nullable String userAgent) {
        super(true);
        this.callFactory = callFactory;
        this.userAgent = userAgent;
    }

    @Override
    public long open(DataSpec dataSpec) throws IOException {
        transferInitializing(dataSpec);
        Request.Builder builder = new Request.Builder().url(dataSpec.uri.toString());
        if (userAgent != null) {
            builder.header("User-Agent", userAgent);
        }
        for (Map.Entry<String, String> header : dataSpec.httpRequestHeaders.entrySet()) {
            builder.header(header.getKey(), header.getValue());
        }
        if (dataSpec.position != 0 || dataSpec.length != C.LENGTH_UNSET) {
            String end = dataSpec.length == C.LENGTH_UNSET ? "" : String.valueOf(dataSpec.position + dataSpec.length - 1);
            builder.header("Range", "bytes=" + dataSpec.position + "-" + end);
        }
        response = callFactory.newCall(builder.build()).execute();
        ResponseBody body = response.body();
        // The library throws an InvalidResponseCodeException carrying the code, headers and body,
        // and wraps failures of the call in an HttpDataSourceException; here both give a plain
        // IOException.
        if (!response.isSuccessful() || body == null) {
            int code = response.code();
            close();
            throw new IOException("HTTP " + code + " for " + dataSpec.uri);
        }
        stream = body.byteStream();
        long skip = response.code() == 200 ? dataSpec.position : 0;
        // A server that ignored the range sends the whole resource: the part before it is skipped.
        while (skip > 0) {
            long skipped = stream.skip(skip);
            if (skipped <= 0) {
                throw new IOException("Range start past the end of " + dataSpec.uri);
            }
            skip -= skipped;
        }
        long contentLength = body.contentLength();
        if (dataSpec.length != C.LENGTH_UNSET) {
            bytesRemaining = dataSpec.length;
        } else if (contentLength != -1) {
            bytesRemaining = contentLength - (response.code() == 200 ? dataSpec.position : 0);
        } else {
            bytesRemaining = C.LENGTH_UNSET;
        }
        transferStarted(dataSpec);
        return bytesRemaining;
    }

    @Override
    public int read(byte[] buffer, int offset, int length) throws IOException {
        if (length == 0) {
            return 0;
        }
        if (bytesRemaining == 0 || stream == null) {
            return C.RESULT_END_OF_INPUT;
        }
        int toRead = bytesRemaining == C.LENGTH_UNSET ? length : (int) Math.min(length, bytesRemaining);
        int read = stream.read(buffer, offset, toRead);
        if (read == -1) {
            return C.RESULT_END_OF_INPUT;
        }
        if (bytesRemaining != C.LENGTH_UNSET) {
            bytesRemaining -= read;
        }
        bytesTransferred(read);
        return read;
    }

    @Nullable
    @Override
    public Uri getUri() {
        return response == null ? null : Uri.parse(response.request().url().toString());
    }

    @Override
    public void close() {
        if (response != null) {
            response.close();
            response = null;
            stream = null;
            transferEnded();
        }
    }
}
