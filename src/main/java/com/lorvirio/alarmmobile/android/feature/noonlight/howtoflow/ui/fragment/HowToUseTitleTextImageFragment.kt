/*
 * Shows one how-to page whose title and description come from two string resource ids passed in
 * the fragment arguments. newInstance stores both ids in a Bundle, and onViewCreated reads them
 * back and sets the two text views of the bound layout, so the arguments must be set before the
 * view is created.
 */
package com.lorvirio.alarmmobile.android.feature.noonlight.howtoflow.ui.fragment

import android.os.Bundle
import android.view.View
import androidx.annotation.StringRes

import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.databinding.NoonlightHowToUsePinAndContactsFragmentBinding
import com.lorvirio.alarmmobile.commonui.util.viewBinding

/**
 * Simple fragment for displaying Title + Text
 */
class HowToUseTitleTextImageFragment :
    BaseHowToUsePageFragment(R.layout.noonlight_how_to_use_pin_and_contacts_fragment) {
    private val viewBinding by viewBinding(NoonlightHowToUsePinAndContactsFragmentBinding::bind)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // When no arguments were set, this block is skipped and both text views keep whatever the
        // layout gives them.
        arguments?.let {
            viewBinding.apply {
                val title = getString(it.getInt(EXTRA_KEY_TITLE_RES))
                noonlightInfoTitle.text = title

                val description = getString(it.getInt(EXTRA_KEY_DESCRIPTION_RES))
                noonlightInfoText.text = description
            }
        }
    }

    companion object {
        private const val EXTRA_KEY_TITLE_RES = "title_res"
        private const val EXTRA_KEY_DESCRIPTION_RES = "description_res"

        /**
         * Both ids must name string resources, because onViewCreated passes each one straight to
         * getString.
         */
        fun newInstance(
            @StringRes titleRes: Int,
            @StringRes descriptionRes: Int
        ): HowToUseTitleTextImageFragment {
            val fragment = HowToUseTitleTextImageFragment()
            val args = Bundle()
            args.putInt(EXTRA_KEY_TITLE_RES, titleRes)
            args.putInt(EXTRA_KEY_DESCRIPTION_RES, descriptionRes)
            fragment.arguments = args

            return fragment
        }
    }
}
