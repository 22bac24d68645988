/*
 * Stand-in for Firebase Performance Monitoring's FirebasePerfOkHttpClient (firebase-perf), which
 * the package registry does not serve. The real class records timing of the HTTP call it wraps;
 * this stand-in records nothing and just runs the call.
 */
package com.google.firebase.perf.network;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public final class FirebasePerfOkHttpClient {

    private FirebasePerfOkHttpClient() {
    }

    /** Executes the call on the calling thread. */
    public static Response execute(Call call) throws IOException {
        return call.execute();
    }

    /** Enqueues the call; its outcome goes to the callback. */
    public static void enqueue(Call call, Callback callback) {
        call.enqueue(callback);
    }
}
