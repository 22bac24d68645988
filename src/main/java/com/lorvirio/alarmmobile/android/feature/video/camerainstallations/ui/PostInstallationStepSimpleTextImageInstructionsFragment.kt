/*
 * A camera post-installation step screen that extends the simple text and image step with an
 * instructions header, a numbered read-only instruction list and one action button. newInstance
 * flattens a PostInstallationStepSimpleTextImageInstructionsConfig into the argument bundle, and
 * createPresenter rebuilds an equivalent config from the same keys for the presenter. The view
 * methods set text, load the image, fill the list and wire the button, whose click is forwarded to
 * the presenter. launchSelectDoorbellPage is the navigation the presenter can request: it clears
 * the installation back stack and then opens SelectCameraModelFragment.
 */
package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.ui

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import androidx.core.os.BundleCompat
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.databinding.PostInstallationInstructionListItemBinding
import com.lorvirio.alarmmobile.android.databinding.PostInstallationSimpleTextImageInstructionsBinding
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject.PostInstallationStepSimpleTextImageInstructionsConfig
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject.SharedInstallingCamera
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject.postinstallationsteps.PostInstallationStepButtonActionEnum
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.presenter.PostInstallationSimpleTextImageInstructionsPresenter
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.presenter.PostInstallationStepSimpleTextImageInstructionsPresenterImpl
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.util.CameraInstallationFlowManager
import com.lorvirio.alarmmobile.commonui.util.viewBinding
import com.lorvirio.alarmmobile.model.shared.client.AlarmNoClient
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.MultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.webservice.RequestProcessor
import com.bumptech.glide.Glide

class PostInstallationStepSimpleTextImageInstructionsFragment :
    BasePostInstallationStepFragment<
        AlarmNoClient,
        PostInstallationStepSimpleTextImageInstructionsView,
        PostInstallationSimpleTextImageInstructionsPresenter,
    >(R.layout.post_installation_simple_text_image_instructions), PostInstallationStepSimpleTextImageInstructionsView {
    private val binding: PostInstallationSimpleTextImageInstructionsBinding by viewBinding(
        PostInstallationSimpleTextImageInstructionsBinding::bind,
    )

    /**
     * Yields null when arguments are absent. The config is positional: title, text, image URL,
     * instructions header, instructions, button title, button action. A missing instruction list
     * becomes an empty ArrayList, and a missing action int falls back to NONE.value before fromInt
     * converts it.
     */
    override fun createPresenter(): PostInstallationStepSimpleTextImageInstructionsPresenterImpl? {
        return this.arguments?.let {
            return PostInstallationStepSimpleTextImageInstructionsPresenterImpl(
                this.getAlarmApplication(),
                MultiSystemAccessManager(),
                RequestProcessor(),
                BundleCompat.getParcelable(it, "EXTRA_CAMERA", SharedInstallingCamera::class.java),
                it.getInt("EXTRA_POSITION"),
                PostInstallationStepSimpleTextImageInstructionsConfig(
                    it.getString("EXTRA_TITLE", ""),
                    it.getString("EXTRA_TEXT", ""),
                    it.getString("EXTRA_IMAGE_URL", ""),
                    it.getString("EXTRA_INSTRUCTIONS_HEADER", ""),
                    it.getStringArrayList("EXTRA_INSTRUCTIONS") ?: ArrayList(),
                    it.getString("EXTRA_BUTTON_TITLE", ""),
                    PostInstallationStepButtonActionEnum.fromInt(
                        it.getInt(
                            "EXTRA_BUTTON_ACTION",
                            PostInstallationStepButtonActionEnum.NONE.value,
                        ),
                    ),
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

    override fun setInstructionsHeader(instructionsHeader: String) {
        this.binding.instructionsHeader.text = instructionsHeader
    }

    override fun setInstructions(instructions: List<String>) {
        // A new adapter is built on every call, replacing any earlier list. requireContext throws
        // if the fragment is not attached.
        this.binding.instructionsListView.adapter = InstructionsAdapter(this.requireContext(), instructions)
        // The instructions are display-only
        this.binding.instructionsListView.isEnabled = false
    }

    override fun setButton(buttonTitle: String) {
        this.binding.postInstallButton.text = buttonTitle
        // Each call replaces the previous listener. The presenter is looked up when the click
        // happens, not when the listener is set.
        this.binding.postInstallButton.setOnClickListener { this.presenter.onPostInstallStepButtonClicked() }
    }

    override fun launchSelectDoorbellPage() {
        // When isActiveFragment returns false, the call does nothing at all.
        if (this.isActiveFragment()) {
            // The back stack is cleared before the new fragment is started, so the model selector
            // is added after the clearing rather than beneath it.
            CameraInstallationFlowManager.clearInstallationBackstack(this.parentFragmentManager, false)
            this.startNewFragment(
                SelectCameraModelFragment.newInstance(DOORBELL_VIDEO_DEVICE_TYPES, null, true),
                true,
            )
        }
    }

    companion object {
        /**
         * A single-entry device type list passed as the first argument to
         * SelectCameraModelFragment.newInstance.
         */
        private val DOORBELL_VIDEO_DEVICE_TYPES = arrayListOf(1)

        fun newInstance(
            camera: SharedInstallingCamera?,
            position: Int,
            config: PostInstallationStepSimpleTextImageInstructionsConfig,
        ): PostInstallationStepSimpleTextImageInstructionsFragment {
            val fragment = PostInstallationStepSimpleTextImageInstructionsFragment()
            val arguments = Bundle()
            arguments.putParcelable("EXTRA_CAMERA", camera)
            arguments.putInt("EXTRA_POSITION", position)
            arguments.putString("EXTRA_IMAGE_URL", config.imageLocation)
            arguments.putString("EXTRA_TEXT", config.text)
            arguments.putString("EXTRA_TITLE", config.title)
            arguments.putString("EXTRA_INSTRUCTIONS_HEADER", config.instructionsHeader)
            // Copied into an ArrayList because putStringArrayList accepts only ArrayList, and any
            // List type may be passed in.
            arguments.putStringArrayList("EXTRA_INSTRUCTIONS", ArrayList(config.instructions))
            arguments.putString("EXTRA_BUTTON_TITLE", config.buttonTitle)
            // The enum goes into the Bundle as its int value and is turned back into an enum by
            // fromInt in createPresenter.
            arguments.putInt("EXTRA_BUTTON_ACTION", config.buttonAction.value)
            fragment.arguments = arguments

            return fragment
        }
    }

    /**
     * An ArrayAdapter over the instruction strings that draws each row from the
     * post_installation_instruction_list_item layout with a one-based number.
     */
    private class InstructionsAdapter(context: Context, instructions: List<String>) : ArrayAdapter<String>(
        context,
        R.layout.post_installation_instruction_list_item,
        instructions,
    ) {
        override fun getView(
            position: Int,
            convertView: View?,
            parent: ViewGroup,
        ): View {
            val instruction = getItem(position)

            val binding: PostInstallationInstructionListItemBinding?
            val view: View
            // A fresh row is inflated without attaching it to the parent. A recycled convertView
            // is re-bound, so the same row view is reused for another position.
            if (convertView == null) {
                binding = PostInstallationInstructionListItemBinding.inflate(
                    LayoutInflater.from(context),
                    parent,
                    false,
                )
                view = binding.root
            } else {
                view = convertView
                binding = PostInstallationInstructionListItemBinding.bind(convertView)
            }

            // Leading whitespace is removed, so "  Press reset" shows as "Press reset". A null
            // item leaves the text null.
            binding?.instructionText?.text = instruction?.trimStart()

            // Rows are numbered from one: position 0 shows "1" and position 4 shows "5".
            val number = position + 1
            binding?.instructionNumber?.text = number.toString()

            return view
        }
    }
}
