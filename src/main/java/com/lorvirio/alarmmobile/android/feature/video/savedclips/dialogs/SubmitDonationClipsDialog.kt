/*
 * Shows a confirmation dialog for submitting a number of saved clips. It has a plural description,
 * a tappable short-terms link, a thumbs up/down quality rating and a comment box. newInstance
 * stores the clip count, the starting rating and the starting comments in the fragment arguments.
 * onCreateDialog reads them back, or reads the saved instance state after recreation, to build the
 * view. The views are kept in fields so the current rating and comments can be read later.
 * Clicking submit or the terms link copies them into an "extra_args" bundle inside the arguments.
 * Saving instance state writes the same keys, so a recreated dialog shows the user's edits.
 */
package com.lorvirio.alarmmobile.android.feature.video.savedclips.dialogs

import android.app.Dialog
import android.os.Bundle
import android.view.View
import android.widget.EditText
import androidx.core.content.ContextCompat
import androidx.core.os.BundleCompat
import com.afollestad.materialdialogs.MaterialDialog
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.databinding.SubmitDonationsClipsDialogBinding
import com.lorvirio.alarmmobile.android.feature.video.businessobject.ClipQualityFeedbackEnum
import com.lorvirio.alarmmobile.core.dialog.BaseAlarmDialogFragment
import com.lorvirio.alarmmobile.core.util.StringUtils
import com.lorvirio.alarmmobile.presentation.fragment.dialog.AlarmDialogFragmentNew

class SubmitDonationClipsDialog : AlarmDialogFragmentNew() {

    companion object {

        fun newInstance(
            tag: String?,
            requestCode: Int,
            numClips: Int,
            clipQualityFeedback: ClipQualityFeedbackEnum?,
            clipQualityComments: String?
        ): SubmitDonationClipsDialog {
            val result = SubmitDonationClipsDialog()

            val args = Bundle()
            args.putString("tag", tag)
            args.putInt("request_code", requestCode)
            // Button labels go in as resource ids under the base dialog's keys, so the base class
            // sets the submit and cancel texts.
            args.putInt(BaseAlarmDialogFragment.POSITIVE_BUTTON_RESOURCE_ID, R.string.tfa_dialog_submit)
            args.putInt(BaseAlarmDialogFragment.NEGATIVE_BUTTON_RESOURCE_ID,
                com.lorvirio.alarmmobile.commonui.R.string.generic_dialog_cancel)
            args.putInt("NUM_CLIPS", numClips)
            // A null feedback or comment is allowed here; createDialogView turns them into NONE
            // and an empty string.
            args.putSerializable("CLIP_QUALITY_FEEDBACK", clipQualityFeedback)
            args.putString("CLIP_QUALITY_COMMENTS", clipQualityComments)
            result.arguments = args

            return result
        }
    }

    private var numClips: Int = 0

    private var thumbsUpButton: ThumbsButton? = null
    private var thumbsDownButton: ThumbsButton? = null
    private var commentBox: EditText? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {

        val builder = MaterialDialog.Builder(requireActivity())

        // After recreation the saved state carries the edited comments and rating, so it wins over
        // the original arguments. If both are null, the dialog is built with no custom view and no
        // buttons.
        val builderArgs = savedInstanceState ?: arguments

        if (builderArgs != null) {
            builder.customView(createDialogView(builderArgs), true)
            // The buttons are always configured from the original arguments, because only those
            // hold the button resource ids.
            initButtons(arguments, builder)
        }

        return builder.build()
    }

    override fun onDestroy() {
        super.onDestroy()
        commentBox = null
        thumbsUpButton = null
        thumbsDownButton = null
    }

    override fun onSaveInstanceState(outState: Bundle) {
        putExtraArgsState(outState)
        // numClips is saved next to the rating and comments so the recreated description keeps the
        // same plural form.
        outState.putInt("NUM_CLIPS", numClips)
    }

    override fun positiveButtonClicked() {
        setReturningArgs()
    }

    private fun createDialogView(bundle: Bundle): View {

        numClips = bundle.getInt("NUM_CLIPS", 0)

        // Bundle.getString with a default returns the default even when null was stored, so the !!
        // below cannot fail for a missing or null comment.
        val comments = bundle.getString("CLIP_QUALITY_COMMENTS", "")
        val clipQualityFeedback = BundleCompat.getSerializable(bundle, "CLIP_QUALITY_FEEDBACK",
            ClipQualityFeedbackEnum::class.java) ?: ClipQualityFeedbackEnum.NONE

        return getCustomView(numClips, clipQualityFeedback, comments!!)
    }

    private fun getCustomView(numClips: Int, clipQualityFeedback: ClipQualityFeedbackEnum, comments: String): View {
        val binding = SubmitDonationsClipsDialogBinding.inflate(layoutInflater)
        // The plural form is chosen from numClips; for example, 1 picks the singular text and 3
        // the plural one.
        binding.submitDonationClipsDialogDesc.text = resources
            .getQuantityString(R.plurals.donation_clips_dialog_desc, numClips)
        initTermsAndConditions(binding)
        initThumbsButtons(binding, clipQualityFeedback)
        // The comment box is kept so putExtraArgsState can read the text the user typed.
        commentBox = binding.submitDonationClipsDialogComments
        binding.submitDonationClipsDialogComments.setText(comments)
        return binding.root
    }

    private fun initTermsAndConditions(binding: SubmitDonationsClipsDialogBinding) {

        binding.submitDonationClipsDialogShortTerms.text = StringUtils
            .fromHtml(getString(R.string.donation_clips_dialog_short_terms))

        binding.submitDonationClipsDialogShortTerms
            .setOnClickListener { launchWaiver() }
    }


    private fun initThumbsButtons(binding: SubmitDonationsClipsDialogBinding,
                                  clipQualityFeedback: ClipQualityFeedbackEnum) {
        // Each selected colour is paired with the shared gray as its faded-out colour.
        val deselectedColor = ContextCompat.getColor(requireContext(),
            com.lorvirio.alarmmobile.commonui.R.color.button_gray_light)
        val selectedGood = ContextCompat.getColor(requireContext(),
            com.lorvirio.alarmmobile.commonui.R.color.adc_accent_green)
        val selectedBad = ContextCompat.getColor(requireContext(),
            com.lorvirio.alarmmobile.commonui.R.color.adc_accent_red)

        thumbsUpButton = ThumbsButton(binding.submitDonationClipsDialogThumbsUpButton, selectedGood, deselectedColor)
        thumbsDownButton = ThumbsButton(binding.submitDonationClipsDialogThumbsDownButton, selectedBad, deselectedColor)

        // Each button is told about the other, so selecting one clears the other and at most one
        // rating is shown as selected.
        thumbsUpButton?.setOtherButtonListener(thumbsDownButton)
        thumbsDownButton?.setOtherButtonListener(thumbsUpButton)

        // NONE or any other value leaves both buttons unselected.
        if (clipQualityFeedback == ClipQualityFeedbackEnum.GOOD) {
            thumbsUpButton?.setAsSelected()
        } else if (clipQualityFeedback == ClipQualityFeedbackEnum.BAD) {
            thumbsDownButton?.setAsSelected()
        }
    }

    private fun launchWaiver() {
        // The current rating and comments are stored before dismissing, so whoever handles result
        // code 4 can reopen the dialog with them.
        setReturningArgs()
        sendResultAndDismiss(4)
    }

    private fun setReturningArgs() {
        // An existing extra_args bundle is reused, so entries already in it survive and only the
        // comment and rating keys are overwritten.
        val returningArgs = arguments?.getBundle("extra_args") ?: Bundle()
        putExtraArgsState(returningArgs)
        arguments?.putBundle("extra_args", returningArgs)
    }

    private fun putExtraArgsState(bundle: Bundle) {
        // Comments are stored only while the view exists and are cut to 100 characters; for
        // example, a 130-character comment keeps its first 100.
        commentBox?.let {
            val comments = it.text.toString()
            bundle.putString("CLIP_QUALITY_COMMENTS", if (comments.length > 100) comments.take(100) else comments)
        }
        // The thumbs-up check comes first. Up selected gives GOOD, otherwise down selected gives
        // BAD, and neither gives NONE. After onDestroy clears the buttons, no rating key is
        // written.
        if (thumbsDownButton != null && thumbsUpButton != null) {
            bundle.putSerializable("CLIP_QUALITY_FEEDBACK", when {
                thumbsUpButton!!.isSelected -> ClipQualityFeedbackEnum.GOOD
                thumbsDownButton!!.isSelected -> ClipQualityFeedbackEnum.BAD
                else -> ClipQualityFeedbackEnum.NONE
            })
        }
    }

}
