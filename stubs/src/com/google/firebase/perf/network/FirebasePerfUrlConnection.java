/*
 * Stand-in for Firebase Performance Monitoring's FirebasePerfUrlConnection (firebase-perf), which
 * the package registry does not serve. The real class wraps a URLConnection to record its timing;
 * this stand-in records nothing and hands the connection back unchanged.
 */
package com.google.firebase.perf.network;

import java.net.URLConnection;

public final class FirebasePerfUrlConnection {

    private FirebasePerfUrlConnection() {
    }

    public static URLConnection instrument(URLConnection connection) {
        return connection;
    }
}
