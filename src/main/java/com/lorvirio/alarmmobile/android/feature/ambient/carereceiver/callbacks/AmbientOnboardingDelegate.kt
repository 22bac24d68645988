/*
 * Keeps a care receiver onboarding-done flag in AmbientPreferencesAdapter. Any activity result
 * sets it to true, a relaunch call clears it, and isOnboardingDone reads it back.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.carereceiver.callbacks

import android.content.Context

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback

import com.lorvirio.alarmmobile.android.feature.ambient.carereceiver.model.AmbientPreferencesAdapter

open class AmbientOnboardingDelegate(
        private val injectContext: () -> Context
) : ActivityResultCallback<ActivityResult> {

    /**
     * Created on first access, so injectContext is not called until a callback or query first
     * touches the flag.
     */
    val ambientPreferencesAdapter: AmbientPreferencesAdapter by lazy {
        AmbientPreferencesAdapter(injectContext())
    }

    /**
     * The result code and data are ignored, so even a cancelled activity marks onboarding as done.
     */
    override fun onActivityResult(result: ActivityResult) {
        ambientPreferencesAdapter.ambientCareReceiverOnboardingDone = true
    }

    /**
     * Call this when the app is relaunched. Marks care receiver onboarding as not done.
     */
    fun onAppRelaunch() {
        ambientPreferencesAdapter.ambientCareReceiverOnboardingDone = false
    }

    fun isOnboardingDone(): Boolean {
        return ambientPreferencesAdapter.ambientCareReceiverOnboardingDone
    }
}
