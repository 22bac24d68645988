/*
 * Builds ExoPlayer data-source factories for clip playback. One routes HTTP through the app's
 * OkHttp client with a user agent built from the package name. The other uses ExoPlayer's default
 * HTTP stack and attaches bearer and id-token headers to every request. Both wrap the HTTP factory
 * in DefaultDataSourceFactory, so non-HTTP Uris such as local files also play, and both return
 * null when the context is null.
 */
package com.lorvirio.alarmmobile.android.feature.video.savedclips

import android.content.Context
import com.lorvirio.alarmmobile.core.util.BuildConfigHelper
import com.lorvirio.alarmmobile.core.util.HttpUtils
import com.google.android.exoplayer2.ext.okhttp.OkHttpDataSource
import com.google.android.exoplayer2.upstream.DataSource
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource
import com.google.android.exoplayer2.util.Util
import java.util.HashMap

object SavedClipExoPlayerHelper {

    @JvmStatic
    fun buildDataSourceFactory(context: Context?, buildConfigHelper: BuildConfigHelper): DataSource.Factory? {
        if (context == null) {
            return null
        }
        val userAgent = Util.getUserAgent(context, context.packageName)
        val dataSourceFactory = OkHttpDataSource.Factory(HttpUtils.getHttpClient(buildConfigHelper)).setUserAgent(userAgent)
        return DefaultDataSourceFactory(context, dataSourceFactory)
    }

    @JvmStatic
    fun buildNestDataSourceFactory(context: Context?,
                                   accessToken: String?,
                                   idToken: String?): DataSource.Factory? {
        if (context == null) {
            return null
        }

        val headers = HashMap<String, String>()
        // A null accessToken is interpolated as the text "null", while a null idToken becomes an
        // empty header value.
        headers["Authorization"] = "Bearer $accessToken"
        headers["x-sdm-id-token"] = idToken ?: ""

        // Default connect and read timeouts are used. Cross-protocol redirects are allowed, so
        // redirects between http and https are followed, and the headers go out with every
        // request.
        val httpDataSourceFactory: DataSource.Factory = DefaultHttpDataSource.Factory()
            .setTransferListener(null)
            .setConnectTimeoutMs(DefaultHttpDataSource.DEFAULT_CONNECT_TIMEOUT_MILLIS)
            .setReadTimeoutMs(DefaultHttpDataSource.DEFAULT_READ_TIMEOUT_MILLIS)
            .setAllowCrossProtocolRedirects(true)
            .setDefaultRequestProperties(headers)
        return DefaultDataSourceFactory(context, null, httpDataSourceFactory)
    }

}
