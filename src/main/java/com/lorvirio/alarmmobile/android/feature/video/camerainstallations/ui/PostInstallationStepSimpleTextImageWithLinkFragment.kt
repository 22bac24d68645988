/*
 * Shows one step of a post-installation flow: a title, body text, secondary text, an image and a
 * tappable link that opens a web view. The companion's newInstance packs the camera, the step
 * position and each config field into the arguments Bundle. createPresenter reads them back under
 * the same keys to build the presenter and its config. After the view is created, control passes
 * to the presenter. The view methods here write into the binding, and a link tap is routed back to
 * the presenter.
 */
package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.ui

import android.os.Bundle
import android.view.View
import androidx.core.os.BundleCompat
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.databinding.PostInstallationSimpleTextImageWithLinkBinding
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject.PostInstallationStepSimpleTextImageWithLinkConfig
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject.SharedInstallingCamera
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.presenter.PostInstallationStepSimpleTextImageWithLinkPresenter
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.presenter.PostInstallationStepSimpleTextImageWithLinkPresenterImpl
import com.lorvirio.alarmmobile.android.feature.webviews.ui.fragment.EmberWebViewFragment
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.commonui.util.viewBinding
import com.lorvirio.alarmmobile.model.shared.client.AlarmNoClient
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.MultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.webservice.RequestProcessor
import com.lorvirio.alarmmobile.model.webview.businessobject.WebViewItemEnum
import com.bumptech.glide.Glide

/**
 * Post installation step showing a title, text, secondary text, an image and a link to a web view.
 */
class PostInstallationStepSimpleTextImageWithLinkFragment :
    BasePostInstallationStepFragment<AlarmNoClient, PostInstallationStepSimpleTextImageWithLinkView, PostInstallationStepSimpleTextImageWithLinkPresenter>(
        R.layout.post_installation_simple_text_image_with_link,
    ),
    PostInstallationStepSimpleTextImageWithLinkView {

    private val binding by viewBinding(PostInstallationSimpleTextImageWithLinkBinding::bind)

    /**
     * Returns null when no arguments were set. A missing string falls back to "" and a missing web
     * view item to NOT_SET, so a partly filled Bundle still yields a presenter. The camera can be
     * null, since newInstance accepts a null camera.
     */
    override fun createPresenter(): PostInstallationStepSimpleTextImageWithLinkPresenterImpl? {
        return arguments?.let {
            PostInstallationStepSimpleTextImageWithLinkPresenterImpl(
                application = alarmApplication,
                multiSystemAccessManager = MultiSystemAccessManager(),
                requestProcessor = RequestProcessor(),
                camera = BundleCompat.getParcelable(it, EXTRA_CAMERA, SharedInstallingCamera::class.java),
                postInstallationStepIndex = it.getInt(EXTRA_POSITION),
                config = PostInstallationStepSimpleTextImageWithLinkConfig(
                    title = it.getString(EXTRA_TITLE, ""),
                    text = it.getString(EXTRA_TEXT, ""),
                    secondaryText = it.getString(EXTRA_SECONDARY_TEXT, ""),
                    imageLocation = it.getString(EXTRA_IMAGE_URL, ""),
                    linkText = it.getString(EXTRA_LINK_TEXT, ""),
                    webViewForLink = WebViewItemEnum.fromInt(it.getInt(EXTRA_WEBVIEW_ITEM, WebViewItemEnum.NOT_SET.value)),
                ),
            )
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs after super so the view and its binding exist before the presenter starts filling
        // them.
        presenter.onViewCreated()
    }

    override fun setText(text: String) {
        binding.simpleTextImageStepHeader.cameraInstallationsHeaderDesc.setText(text)
    }

    override fun setSecondaryText(secondaryText: String) {
        binding.secondaryText.setText(secondaryText)
    }

    override fun setTitle(title: String) {
        binding.simpleTextImageStepHeader.cameraInstallationsHeaderTitle.setText(title)
    }

    override fun loadImage(imageUrl: String) {
        // The choice rests only on the suffix. "step.gif" goes through asGif for animated
        // playback. "step.GIF" or "step.gif?v=2" takes the plain branch.
        if (imageUrl.endsWith(".gif")) {
            Glide.with(this)
                .asGif()
                .load(imageUrl)
                .into(binding.simpleTextImageStepImage)
        } else {
            Glide.with(this)
                .load(imageUrl)
                .into(binding.simpleTextImageStepImage)
        }
    }

    override fun setLinkText(linkText: String) {
        binding.linkText.setText(linkText)
        // Each call replaces any earlier listener. The click only notifies the presenter, which
        // decides whether to navigate.
        binding.linkText.setOnClickListener {
            presenter.onLinkTextClicked()
        }
    }

    override fun goToWebViewLink(webViewItemEnum: WebViewItemEnum, modelName: String) {
        // The same title is passed both as a resource id and as its resolved string. The literal
        // flags are interpreted by EmberWebViewFragment.newInstance.
        startNewFragment(
            EmberWebViewFragment.newInstance(
                webViewItemEnum,
                modelName,
                R.string.camera_installations_add_devices_title,
                getString(R.string.camera_installations_add_devices_title),
                -1,
                true,
                false,
                true,
            ),
            true,
        )
    }

    companion object {
        /**
         * These keys are private, so newInstance is the only way to build arguments that
         * createPresenter can read.
         */
        private const val EXTRA_CAMERA = "EXTRA_CAMERA"
        private const val EXTRA_POSITION = "EXTRA_POSITION"
        private const val EXTRA_TITLE = "EXTRA_TITLE"
        private const val EXTRA_TEXT = "EXTRA_TEXT"
        private const val EXTRA_SECONDARY_TEXT = "EXTRA_SECONDARY_TEXT"
        private const val EXTRA_IMAGE_URL = "EXTRA_IMAGE_URL"
        private const val EXTRA_LINK_TEXT = "EXTRA_LINK_TEXT"
        private const val EXTRA_WEBVIEW_ITEM = "EXTRA_WEBVIEW_ITEM"

        fun newInstance(camera: SharedInstallingCamera?, position: Int, config: PostInstallationStepSimpleTextImageWithLinkConfig) =
            PostInstallationStepSimpleTextImageWithLinkFragment().apply {
                arguments = Bundle().apply {
                    putParcelable(EXTRA_CAMERA, camera)
                    putInt(EXTRA_POSITION, position)
                    putString(EXTRA_IMAGE_URL, config.imageLocation)
                    putString(EXTRA_TEXT, config.text)
                    putString(EXTRA_TITLE, config.title)
                    putString(EXTRA_SECONDARY_TEXT, config.secondaryText)
                    putString(EXTRA_LINK_TEXT, config.linkText)
                    // The enum is stored as its int value and rebuilt with WebViewItemEnum.fromInt
                    // in createPresenter, so each value must map back to the same entry.
                    putInt(EXTRA_WEBVIEW_ITEM, config.webViewForLink.value)
                }
            }
    }
}
