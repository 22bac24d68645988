/*
 * Creates the objects GoogleSignInManager depends on: a helper bound to the given Application, and
 * a new ConcreteFuture<String> on each call, so each token request gets its own future.
 */
package com.lorvirio.alarmmobile.android.feature.video.manager

import android.app.Application

import com.lorvirio.alarmmobile.android.util.ConcreteFuture

class GoogleManagerDependencyProvider {
    fun providesGoogleSignInManagerHelper(application: Application): GoogleSignInManagerHelper {
        return GoogleSignInManagerHelper(application)
    }

    fun provideConcreteFuture(): ConcreteFuture<String>{
        return ConcreteFuture<String>()
    }
}
