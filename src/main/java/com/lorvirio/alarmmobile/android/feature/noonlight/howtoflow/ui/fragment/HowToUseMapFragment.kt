/*
 * Shows the location map page of the how-to-use pager. newInstance puts its description's string
 * resource ID into the fragment arguments, and onViewCreated binds it, so the text survives
 * fragment recreation.
 */
package com.lorvirio.alarmmobile.android.feature.noonlight.howtoflow.ui.fragment

import android.os.Bundle
import android.view.View
import androidx.annotation.StringRes
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.databinding.NoonlightHowToUseMapFragmentBinding
import com.lorvirio.alarmmobile.commonui.util.viewBinding

/**
 * Inflates the location data map for the main section of the how to use flow.
 */
internal class HowToUseMapFragment : BaseHowToUsePageFragment(R.layout.noonlight_how_to_use_map_fragment) {

    private val howToUseMapViewBinding: NoonlightHowToUseMapFragmentBinding by viewBinding(NoonlightHowToUseMapFragmentBinding::bind)

    companion object {
        fun newInstance(@StringRes descriptionRes: Int): HowToUseMapFragment =
            HowToUseMapFragment().apply {
                arguments = Bundle().apply {
                    putInt(DESCRIPTION_RES, descriptionRes)
                }
            }

        private const val DESCRIPTION_RES = "description_res"
    }

    override fun onViewCreated(itemView: View, savedInstanceState: Bundle?) {
        super.onViewCreated(itemView, savedInstanceState)
        // Only the description is set here. Without arguments the layout's text stays. A missing
        // key reads as 0, which getString cannot resolve as a resource.
        arguments?.let {
            howToUseMapViewBinding.noonlightInfoText.setText(getString(it.getInt(DESCRIPTION_RES)))
        }
    }
}
