/*
 * Renders one text-and-image pre-installation step whose fields arrive as string arguments written
 * by newInstance. The image and the link are optional. A blank image location leaves the image
 * empty, and the link row shows only when both its text and its URL are present. Link clicks go to
 * a listener the host sets through setLinkOnClickListener. That listener is not saved with the
 * fragment, so the host must set it again on a recreated instance.
 */
package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.ui

import android.os.Bundle
import android.view.View
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.databinding.PreinstallationPageFragmentBinding
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject.PreInstallationStep
import com.lorvirio.alarmmobile.commonui.util.viewBinding
import com.lorvirio.alarmmobile.presentation.fragment.AlarmFragment
import com.lorvirio.alarmmobile.util.images.ImageLoader
import com.lorvirio.alarmmobile.util.images.ImageUrl

class PreInstallationStepPageFragment : AlarmFragment(R.layout.preinstallation_page_fragment) {
    interface OnLinkClickListener {
        fun onLinkClick(linkUrl: String)
    }

    private val viewBinding: PreinstallationPageFragmentBinding by viewBinding(PreinstallationPageFragmentBinding::bind)
    private var linkClickListener: OnLinkClickListener? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Without arguments the method returns early and the views keep their layout contents.
        with(
            arguments ?: return,
        ) {
            viewBinding.preInstallationTitle.text = getString(EXTRA_TITLE)
            viewBinding.preInstallationBody.text = getString(EXTRA_BODY)

            // Cleared first so a reused image view never keeps a previous image when this step has
            // no image location.
            ImageLoader.clear(this@PreInstallationStepPageFragment, viewBinding.preInstallationImage)
            getString(EXTRA_IMAGE_LOCATION)?.let { url ->
                if (url.isNotEmpty()) {
                    ImageUrl.getGenericImage(url)
                        .downloadDrawableWith(this@PreInstallationStepPageFragment)
                        .into(viewBinding.preInstallationImage)
                }
            }

            val linkText = getString(EXTRA_LINK_TEXT)
            val linkUrl = getString(EXTRA_LINK_URL)
            viewBinding.preInstallationLinkText.apply {
                if (!linkText.isNullOrBlank() && !linkUrl.isNullOrBlank()) {
                    text = linkText
                    visibility = View.VISIBLE
                    setOnClickListener {
                        // Does nothing if no listener has been set yet.
                        linkClickListener?.onLinkClick(linkUrl)
                    }
                } else {
                    visibility = View.GONE
                }
            }
        }
    }

    fun setLinkOnClickListener(listener: OnLinkClickListener) {
        linkClickListener = listener
    }

    override fun isPageFragment(): Boolean {
        return true
    }

    companion object {
        private const val EXTRA_TITLE = "EXTRA_TITLE"
        private const val EXTRA_BODY = "EXTRA_BODY"
        private const val EXTRA_IMAGE_LOCATION = "EXTRA_IMAGE_LOCATION"
        private const val EXTRA_LINK_TEXT = "EXTRA_LINK_TEXT"
        private const val EXTRA_LINK_URL = "EXTRA_LINK_URL"

        /**
         * Copies the step's title, body, image location and link fields into string arguments,
         * which onViewCreated reads back by the same keys.
         */
        fun newInstance(step: PreInstallationStep) = PreInstallationStepPageFragment().apply {
            arguments = Bundle().apply {
                putString(EXTRA_TITLE, step.title)
                putString(EXTRA_BODY, step.body)
                putString(EXTRA_IMAGE_LOCATION, step.imageLocation)
                putString(EXTRA_LINK_TEXT, step.linkInfo.lintText)
                putString(EXTRA_LINK_URL, step.linkInfo.linkUrl)
            }
        }
    }
}
