/*
 * Shows one pager page with a title and a description. newInstance stores their string resource
 * IDs in the fragment arguments, and onViewCreated reads them back and binds them. Android keeps
 * fragment arguments when it recreates a fragment, so the texts survive recreation.
 */
package com.lorvirio.alarmmobile.android.feature.noonlight.howtoflow.ui.fragment

import android.os.Bundle
import android.view.View
import androidx.annotation.StringRes
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.databinding.NoonlightHowToUseButtonFragmentBinding
import com.lorvirio.alarmmobile.commonui.util.viewBinding

/**
 * Inflates the button fragment for the main section of the how to use flow.
 */
internal class HowToUseButtonFragment : BaseHowToUsePageFragment(R.layout.noonlight_how_to_use_button_fragment) {

    private val howToUseButtonViewBinding: NoonlightHowToUseButtonFragmentBinding by viewBinding(NoonlightHowToUseButtonFragmentBinding::bind)

    companion object {
        fun newInstance(@StringRes titleRes: Int, @StringRes descriptionRes: Int): HowToUseButtonFragment =
            HowToUseButtonFragment().apply {
                arguments = Bundle().apply {
                    putInt(TITLE_RES, titleRes)
                    putInt(DESCRIPTION_RES, descriptionRes)
                }
            }

        private const val TITLE_RES = "title_res"
        private const val DESCRIPTION_RES = "description_res"
    }

    override fun onViewCreated(itemView: View, savedInstanceState: Bundle?) {
        super.onViewCreated(itemView, savedInstanceState)
        // Without arguments, for example when the fragment is built by the no-arg constructor
        // instead of newInstance, the layout's own text stays. A missing key reads as 0, and
        // getString cannot resolve 0 as a resource.
        arguments?.let {
            howToUseButtonViewBinding.noonlightInfoTitle.setText(getString(it.getInt(TITLE_RES)))
            howToUseButtonViewBinding.noonlightInfoText.setText(getString(it.getInt(DESCRIPTION_RES)))
        }
    }
}
