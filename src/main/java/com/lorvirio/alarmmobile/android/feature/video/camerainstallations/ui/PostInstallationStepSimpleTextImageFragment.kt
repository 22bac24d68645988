/*
 * A camera post-installation step screen that shows a title, a description and one image, built
 * around a presenter that receives its data through the fragment's argument bundle. newInstance
 * writes the camera, step position, image URL, text and title under string keys, and
 * createPresenter reads the same keys back into a presenter and a
 * PostInstallationStepSimpleTextImageConfig. The setText, setTitle and loadImage overrides
 * implement the view interface and write straight into the bound header and image views. The keys
 * in newInstance and createPresenter must match exactly, or the presenter silently gets the
 * defaults.
 */
package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.ui

import android.os.Bundle
import androidx.core.os.BundleCompat
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.databinding.PostInstallationSimpleTextImageBinding
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject.PostInstallationStepSimpleTextImageConfig
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject.SharedInstallingCamera
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.presenter.PostInstallationStepSimpleTextImagePresenterImpl
import com.lorvirio.alarmmobile.commonui.util.viewBinding
import com.lorvirio.alarmmobile.model.shared.client.AlarmNoClient
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.presenter.BasePostInstallationStepPresenter
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.MultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.webservice.RequestProcessor
import com.bumptech.glide.Glide

class PostInstallationStepSimpleTextImageFragment :
    BasePostInstallationStepFragment<AlarmNoClient, PostInstallationStepSimpleTextImageView, BasePostInstallationStepPresenter<PostInstallationStepSimpleTextImageView, AlarmNoClient>>(R.layout.post_installation_simple_text_image),
    PostInstallationStepSimpleTextImageView {
    private val binding: PostInstallationSimpleTextImageBinding by viewBinding(
        PostInstallationSimpleTextImageBinding::bind,
    )

    /**
     * Yields null when the fragment has no arguments; the inner return leaves createPresenter
     * directly with the built presenter. Missing string keys become "", a missing position becomes
     * 0 and a missing camera becomes null.
     */
    override fun createPresenter(): PostInstallationStepSimpleTextImagePresenterImpl? {
        return this.arguments?.let {
            return PostInstallationStepSimpleTextImagePresenterImpl(
                this.getAlarmApplication(),
                MultiSystemAccessManager(),
                RequestProcessor(),
                BundleCompat.getParcelable(it, "EXTRA_CAMERA", SharedInstallingCamera::class.java),
                it.getInt("EXTRA_POSITION"),
                PostInstallationStepSimpleTextImageConfig(
                    it.getString("EXTRA_IMAGE_URL", ""),
                    it.getString("EXTRA_TEXT", ""),
                    it.getString("EXTRA_TITLE", ""),
                ),
            )
        }
    }

    override fun setText(text: String) {
        this.binding.simpleTextImageStepHeader.cameraInstallationsHeaderDesc.text = text
    }

    override fun setTitle(title: String) {
        this.binding.simpleTextImageStepHeader.cameraInstallationsHeaderTitle.text = title
    }

    /**
     * The branch is chosen by a case-sensitive suffix test on the whole string: "a/b.gif" is
     * decoded as an animated GIF, while "a/b.GIF" or "a/b.gif?x=1" take the default loader path.
     * Glide.with(this) ties each request to this fragment's lifecycle.
     */
    override fun loadImage(imageUrl: String) {
        if (imageUrl.endsWith(".gif")) {
            Glide.with(this)
                .asGif()
                .load(imageUrl)
                .into(this.binding.simpleTextImageStepImage)
        } else {
            Glide.with(this)
                .load(imageUrl)
                .into(this.binding.simpleTextImageStepImage)
        }
    }

    companion object {
        /**
         * camera may be null and is stored as is; createPresenter then passes null on to the
         * presenter.
         */
        fun newInstance(
            camera: SharedInstallingCamera?,
            position: Int,
            imageLocation: String,
            text: String,
            title: String,
        ): PostInstallationStepSimpleTextImageFragment {
            val fragment = PostInstallationStepSimpleTextImageFragment()
            val arguments = Bundle()
            arguments.putParcelable("EXTRA_CAMERA", camera)
            arguments.putInt("EXTRA_POSITION", position)
            arguments.putString("EXTRA_IMAGE_URL", imageLocation)
            arguments.putString("EXTRA_TEXT", text)
            arguments.putString("EXTRA_TITLE", title)
            fragment.arguments = arguments

            // Runs only after the arguments are attached and just before the fragment is handed
            // back.
            fragment.removePresenterFromCacheIfPresent()

            return fragment
        }
    }
}
