/*
 * Shows the loading layout as a child of CredentialsFragment while the UI state is Loading, and it
 * has no logic of its own. The binding is kept only between onCreateView and onDestroyView, and
 * clearing it there stops the fragment from referencing the destroyed view hierarchy.
 */
package com.lorvirio.alarmmobile.android.feature.mobilecredentials.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment

import com.lorvirio.alarmmobile.android.databinding.MobileCredentialsLoadingBinding
import com.lorvirio.alarmmobile.presentation.fragment.AlarmFragment

class CredentialsLoadingFragment: AlarmFragment() {

    companion object {
        fun newInstance(): Fragment = CredentialsLoadingFragment()
    }

    private var binding: MobileCredentialsLoadingBinding? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)

        return MobileCredentialsLoadingBinding.inflate(inflater, container, false).apply {
            binding = this
        }.root
    }

    override fun onDestroyView() {
        super.onDestroyView()

        binding = null
    }
}
