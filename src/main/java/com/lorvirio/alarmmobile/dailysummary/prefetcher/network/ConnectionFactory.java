/*
 * Creates, but does not connect, an HTTP connection for a URL string, wrapped by Firebase
 * Performance monitoring.
 */
package com.lorvirio.alarmmobile.dailysummary.prefetcher.network;

import com.google.firebase.perf.network.FirebasePerfUrlConnection;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

public class ConnectionFactory {

    HttpURLConnection createHttpConnection(String url) throws IOException {

        HttpURLConnection conn;
        // A malformed string throws MalformedURLException, which is an IOException.
        URL urlObj = new URL(url);
        conn = (HttpURLConnection) FirebasePerfUrlConnection
                .instrument(urlObj.openConnection());
        return conn;
    }

}
