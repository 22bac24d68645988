/*
 * Runs the device-naming step of an installation. The screen starts in a loading state, and the
 * presenter later reveals the model name and image, a name field, a length counter and a Next
 * button. Every edit and submit action is passed to the presenter (currentPresenter), which
 * decides what is allowed. The presenter then drives the screen back through the view methods,
 * each of which delegates to a binding extension. When the length limit is hit, the presenter
 * triggers a zoom animation plus vibration, and the animation's end callback re-checks the current
 * text with the presenter.
 */
package com.lorvirio.alarmmobile.android.feature.common.deviceinstallation.ui

import android.os.Bundle
import android.text.InputFilter
import android.text.Spanned
import android.view.KeyEvent
import android.view.View
import android.view.WindowManager
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.databinding.NameDeviceFragmentBinding
import com.lorvirio.alarmmobile.android.feature.common.deviceinstallation.presenter.NameDevicePresenter
import com.lorvirio.alarmmobile.android.feature.common.deviceinstallation.util.*
import com.lorvirio.alarmmobile.android.feature.common.utils.hapticfeedback.HapticFeedbackHelper
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject.InputTextDetails
import com.lorvirio.alarmmobile.commonui.util.viewBinding

abstract class NameDeviceFragment : BaseInstallationFragmentV2MVP<NameDevicePresenter>(), NameDeviceView {

    private val binding: NameDeviceFragmentBinding by viewBinding(NameDeviceFragmentBinding::bind)
    /**
     * Loaded once in onCreate and reused for every max-length hint; it is null before onCreate
     * runs.
     */
    private var zoomInAnimation: Animation? = null
    /**
     * Lazy, so requireContext() is only called on first vibration, when the fragment is attached.
     */
    private val hapticFeedbackHelper by lazy { HapticFeedbackHelper(requireContext()) }

    private val animationListener = object : Animation.AnimationListener {
        override fun onAnimationRepeat(animation: Animation?) {
        }

        override fun onAnimationStart(animation: Animation?) {
        }

        override fun onAnimationEnd(animation: Animation?) {
            // Restores the counter colour, but the normal input background returns only if the
            // presenter still judges the current text valid; otherwise the red error background
            // stays.
            binding.endDeviceNameMaxLengthReachedAnimation(currentPresenter.isDeviceNameValid(binding.deviceNameInput.text?.toString()))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        zoomInAnimation =
            AnimationUtils.loadAnimation(requireContext(), R.anim.zoom_in).apply {
                setAnimationListener(animationListener)
            }
        // Applied to the whole activity window, so the window pans to keep the focused field above
        // the keyboard instead of resizing.
        activity?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Content stays hidden until the presenter calls hideLoading().
        showLoading()
        initializeDeviceNameInputField()
        initializeNextButton()
        // Shows a zero count before any text is entered.
        updateDeviceNameLengthCounter(0)
        setModelInformation()
    }

    private fun showLoading() {
        binding.showLoading()
    }

    override fun hideLoading() = binding.hideLoading()

    override fun showMaxLengthReachedAnimation() {
        // The animation and a one-shot vibration fire together on each call, so repeated limit
        // hits replay both.
        binding.startDeviceNameMaxLengthReachedAnimation(zoomInAnimation)
        hapticFeedbackHelper.performOneShotVibration(10, 40)
    }

    private fun initializeDeviceNameInputField() {
        binding.deviceNameInput.apply {
            // Assigning the array replaces any filters declared on the view, so this
            // presenter-backed filter is the only one applied.
            filters = arrayOf(DeviceNameInputFilter())
            setOnEditorActionListener(KeyboardDoneActionListener())
        }
    }

    private fun initializeNextButton() {
        binding.apply {
            // Next starts disabled and only the presenter enables it through enableNextButton().
            disableNextButton()
            nextButton.setOnClickListener {
                // Sends the full current text; the presenter decides whether to continue.
                currentPresenter.onNextButtonClicked(deviceNameInput.text.toString())
            }
        }
    }

    private fun setModelInformation() {
        binding.apply {
            setModelName(presenter.modelName)
            setModelImage(alarmApplication, presenter.modelImage)
        }
    }

    override fun showDeviceNameError(errorMessage: String) = binding.showDeviceNameError(errorMessage)

    override fun hideDeviceNameError() = binding.hideDeviceNameError()

    override fun updateDeviceNameLengthCounter(length: Int) = binding.updateDeviceNameLengthCounter(length)

    override fun disableNextButton() = binding.disableNextButton()

    override fun enableNextButton() = binding.enableNextButton()

    /**
     * Hides the Device Name Length Counter
     */
    fun hideDeviceNameLengthCounter() = binding.hideDeviceNameLengthCounter()

    override fun getLayoutToInflate(): Int = R.layout.name_device_fragment

    private inner class DeviceNameInputFilter : InputFilter {
        /**
         * Per the InputFilter contract, returning null accepts the proposed edit as typed, and any
         * other value replaces source[start, end) in dest[dstart, dend).
         */
        override fun filter(source: CharSequence, start: Int, end: Int, dest: Spanned, dstart: Int, dend: Int): CharSequence? {
            // Determine the text the user is trying to enter
            val inputTextDetails = InputTextDetails(source, start, end)
            val destinationTextDetails = InputTextDetails(dest, dstart, dend)
            return currentPresenter.validateInputText(inputTextDetails, destinationTextDetails)
        }
    }

    private inner class KeyboardDoneActionListener : TextView.OnEditorActionListener {
        override fun onEditorAction(textView: TextView?, actionId: Int, event: KeyEvent?): Boolean {
            val deviceName = textView?.text?.toString() ?: ""

            // Submits only for the Done action with non-empty text the presenter accepts;
            // returning false leaves the event to default handling.
            return if (actionId == EditorInfo.IME_ACTION_DONE && !isInvalidInput(textView) && currentPresenter.isDeviceNameValid(deviceName)) {
                currentPresenter.onNextButtonClicked(deviceName)
                true
            } else {
                false
            }
        }

        private fun isInvalidInput(textView: TextView?): Boolean {
            // The != false comparison treats a null view or null text as invalid, the same as
            // empty text.
            return textView?.text?.isEmpty() != false
        }
    }

    companion object
}
