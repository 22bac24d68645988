/*
 * A function object that binds a View to SavedClipsVideoFragmentBinding, usable wherever a
 * function from View to that binding is expected.
 */
package com.lorvirio.alarmmobile.android.feature.video.savedclips.fragment

import android.view.View

import com.lorvirio.alarmmobile.android.databinding.SavedClipsVideoFragmentBinding

internal object SavedClipsVideoFragmentMvpViewBinding : (View) -> SavedClipsVideoFragmentBinding {
    override fun invoke(view: View): SavedClipsVideoFragmentBinding = SavedClipsVideoFragmentBinding.bind(view)
}
