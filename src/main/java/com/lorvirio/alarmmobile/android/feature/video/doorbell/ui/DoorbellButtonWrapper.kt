/*
 * Maps one doorbell call fragment binding onto one common set of call-screen controls, taken from
 * either the landscape or the portrait layouts, so callers can drive the mic image, end call,
 * system status, intercom buzz, talk and pop-up buttons without checking orientation. Each
 * subclass pulls every view from its own half of the same binding. Its overrides also reach into
 * the other half: they update the talk button from the other layout's talk button, and they hide
 * the other layout's buttons before initializing their own. The nested holder classes only group
 * related views, except PopUpButton, which also sets a background and tints its chevron icon in
 * one call.
 */
package com.lorvirio.alarmmobile.android.feature.video.doorbell.ui

import android.graphics.drawable.Drawable
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.annotation.ColorInt
import androidx.constraintlayout.widget.ConstraintLayout

import com.lorvirio.alarmmobile.android.databinding.CameraAssociatedDevicesStatusLayoutBinding
import com.lorvirio.alarmmobile.android.databinding.DoorbellCallFragmentBinding
import com.lorvirio.alarmmobile.android.view.ToggleableFab
import com.lorvirio.alarmmobile.commonui.view.AlarmTextView
import com.lorvirio.alarmmobile.commonui.view.TintableImageView
import com.lorvirio.alarmmobile.core.view.RtlImageView
import com.google.android.material.floatingactionbutton.FloatingActionButton

/**
 * Wraps the portrait or landscape call buttons of a doorbell call so both can be driven the same way.
 */
sealed class DoorbellButtonWrapper constructor(
    /** Microphone image to indicate the the user may be heard */
    val micImage: ImageView,
    /** Button for ending the current call. */
    val endCallView: EndCallButton,
    val systemStatusView: SystemView,
    /** Layout for the button and text for toggling intercom buzzing on and off. */
    val intercomBuzzView: IntercomBuzzView,
    val associatedDevicesPopupBinding: CameraAssociatedDevicesStatusLayoutBinding,
    /** Button for pressing to talk. */
    val talkButton: PushTalkImageButton,
    val talkText: AlarmTextView,
    val popUpButtons: DoorbellViewPopUpButtons,
    val overlayButtons: DoorbellOverlayButtons
) {

    /**
     * Takes every view from landscapeDoorbellCallButtonsLayout and landscapeDoorbellButtonsLayout.
     * associatedDevicesPopupBinding binds the same root view that systemStatusView uses as its
     * container, so both reach the same view tree.
     */
    class Landscape(
        private val binding: DoorbellCallFragmentBinding
    ) : DoorbellButtonWrapper(
        micImage = binding.landscapeDoorbellCallButtonsLayout.micImage,
        endCallView = EndCallButton(
            button = binding.landscapeDoorbellCallButtonsLayout.endCallButton,
            text = binding.landscapeDoorbellCallButtonsLayout.endCallText
        ),
        systemStatusView = SystemView(
            container = binding.landscapeDoorbellCallButtonsLayout.doorbellSystemStatusView.root,
            buttonHolder = binding.landscapeDoorbellCallButtonsLayout.systemButtonHolder,
            button = binding.landscapeDoorbellCallButtonsLayout.systemButton,
            text = binding.landscapeDoorbellCallButtonsLayout.systemText
        ),
        intercomBuzzView = IntercomBuzzView(
            buzzingPopup = binding.landscapeDoorbellCallButtonsLayout.intercomBuzzingPopup.root,
            buttonHolder = binding.landscapeDoorbellCallButtonsLayout.intercomBuzzButtonHolder,
            button = binding.landscapeDoorbellCallButtonsLayout.intercomBuzzButton,
            text = binding.landscapeDoorbellCallButtonsLayout.intercomBuzzText
        ),
        associatedDevicesPopupBinding = CameraAssociatedDevicesStatusLayoutBinding.bind(
            binding.landscapeDoorbellCallButtonsLayout.doorbellSystemStatusView.root
        ),
        talkButton = binding.landscapeDoorbellCallButtonsLayout.talkButton,
        talkText = binding.landscapeDoorbellCallButtonsLayout.talkText,
        popUpButtons = DoorbellViewPopUpButtons(
            doors = PopUpButton(
                binding.landscapeDoorbellCallButtonsLayout.doorbellSystemStatusView.doorLayoutButton,
                binding.landscapeDoorbellCallButtonsLayout.doorbellSystemStatusView.doorsReaderChevronIcon
            ),

            locks = PopUpButton(
                binding.landscapeDoorbellCallButtonsLayout.doorbellSystemStatusView.lockLayoutButton,
                binding.landscapeDoorbellCallButtonsLayout.doorbellSystemStatusView.lockChevronIcon
            ),

            arming = PopUpButton(
                binding.landscapeDoorbellCallButtonsLayout.doorbellSystemStatusView.armingLayoutButton,
                binding.landscapeDoorbellCallButtonsLayout.doorbellSystemStatusView.armingChevronIcon
            ),

            lights = PopUpButton(
                binding.landscapeDoorbellCallButtonsLayout.doorbellSystemStatusView.lightLayoutButton,
                binding.landscapeDoorbellCallButtonsLayout.doorbellSystemStatusView.lightChevronIcon
            ),

            garageDoor = PopUpButton(
                binding.landscapeDoorbellCallButtonsLayout.doorbellSystemStatusView.garageDoorLayoutButton,
                binding.landscapeDoorbellCallButtonsLayout.doorbellSystemStatusView.garageChevronIcon
            ),

            intercom = PopUpButton(
                binding.landscapeDoorbellCallButtonsLayout.doorbellSystemStatusView.intercomLayoutButton,
                binding.landscapeDoorbellCallButtonsLayout.doorbellSystemStatusView.intercomReaderChevronIcon
            )
        ),
        overlayButtons = DoorbellOverlayButtons(
            buttonHolderLayout = binding.landscapeDoorbellButtonsLayout.buttonHolderLayout,
            twaMuteButton = binding.landscapeDoorbellButtonsLayout.videoTwaMuteButton,
            stateOfChargeButton = binding.landscapeDoorbellButtonsLayout.videoCameraStateOfChargeButton,
            recordNowButton = binding.landscapeDoorbellButtonsLayout.videoCameraRecordNowButton
        )
    ) {

        // Kept so that initButtons and hideButtons act on the landscape call-buttons layout and
        // never on the portrait one.
        private val layoutBinding = binding.landscapeDoorbellCallButtonsLayout

        // Not declared in the base class, so it can only be called through a Landscape reference
        // or through updateButtonConfiguration.
        fun initButtons() = layoutBinding.initButtons()

        // Hides only the landscape call buttons; the portrait layout in the same binding is left
        // as it is.
        override fun hideButtons() = layoutBinding.hideButtons()

        // Passes the portrait layout's talk button as the source, so the landscape talk button is
        // updated from the button in the other half of the same binding.
        override fun updatePushToTalkButton() {
            talkButton.updateStateFromExistingButton(binding.portraitDoorbellCallButtonsLayout.talkButton)

        }

        // Hides the portrait buttons before initializing the landscape ones. Both layouts live in
        // one binding, so if the hide step were skipped, the portrait buttons would stay in
        // whatever state they were in.
        override fun updateButtonConfiguration() {
            binding.portraitDoorbellCallButtonsLayout.hideButtons()
            initButtons()
        }

        // Builds a new list on each call, always with six entries in the order doors, locks,
        // arming, lights, garageDoor, intercom. Portrait uses the same order, so a given index
        // means the same device in either orientation.
        override fun getAllPopUpButtons(): List<PopUpButton> {
            return listOf(
                popUpButtons.doors,
                popUpButtons.locks,
                popUpButtons.arming,
                popUpButtons.lights,
                popUpButtons.garageDoor,
                popUpButtons.intercom
            )
        }

    }

    /**
     * Mirrors Landscape but takes every view from portraitDoorbellCallButtonsLayout and
     * portraitDoorbellButtonsLayout.
     */
    class Portrait(
        private val binding: DoorbellCallFragmentBinding
    ) : DoorbellButtonWrapper(
        micImage = binding.portraitDoorbellCallButtonsLayout.micImage,
        endCallView = EndCallButton(
            button = binding.portraitDoorbellCallButtonsLayout.endCallButton,
            text = binding.portraitDoorbellCallButtonsLayout.endCallText
        ),
        systemStatusView = SystemView(
            container = binding.portraitDoorbellCallButtonsLayout.doorbellSystemStatusView.root,
            buttonHolder = binding.portraitDoorbellCallButtonsLayout.systemButtonHolder,
            button = binding.portraitDoorbellCallButtonsLayout.systemButton,
            text = binding.portraitDoorbellCallButtonsLayout.systemText
        ),
        intercomBuzzView = IntercomBuzzView(
            buzzingPopup = binding.portraitDoorbellCallButtonsLayout.intercomBuzzingPopup.root,
            buttonHolder = binding.portraitDoorbellCallButtonsLayout.intercomBuzzButtonHolder,
            button = binding.portraitDoorbellCallButtonsLayout.intercomBuzzButton,
            text = binding.portraitDoorbellCallButtonsLayout.intercomBuzzText
        ),
        associatedDevicesPopupBinding = CameraAssociatedDevicesStatusLayoutBinding.bind(
            binding.portraitDoorbellCallButtonsLayout.doorbellSystemStatusView.root
        ),
        talkButton = binding.portraitDoorbellCallButtonsLayout.talkButton,
        talkText = binding.portraitDoorbellCallButtonsLayout.talkText,
        popUpButtons = DoorbellViewPopUpButtons(
            doors = PopUpButton(
                binding.portraitDoorbellCallButtonsLayout.doorbellSystemStatusView.doorLayoutButton,
                binding.portraitDoorbellCallButtonsLayout.doorbellSystemStatusView.doorsReaderChevronIcon
            ),

            locks = PopUpButton(
                binding.portraitDoorbellCallButtonsLayout.doorbellSystemStatusView.lockLayoutButton,
                binding.portraitDoorbellCallButtonsLayout.doorbellSystemStatusView.lockChevronIcon
            ),

            arming = PopUpButton(
                binding.portraitDoorbellCallButtonsLayout.doorbellSystemStatusView.armingLayoutButton,
                binding.portraitDoorbellCallButtonsLayout.doorbellSystemStatusView.armingChevronIcon
            ),

            lights = PopUpButton(
                binding.portraitDoorbellCallButtonsLayout.doorbellSystemStatusView.lightLayoutButton,
                binding.portraitDoorbellCallButtonsLayout.doorbellSystemStatusView.lightChevronIcon
            ),

            garageDoor = PopUpButton(
                binding.portraitDoorbellCallButtonsLayout.doorbellSystemStatusView.garageDoorLayoutButton,
                binding.portraitDoorbellCallButtonsLayout.doorbellSystemStatusView.garageChevronIcon
            ),

            intercom = PopUpButton(
                binding.portraitDoorbellCallButtonsLayout.doorbellSystemStatusView.intercomLayoutButton,
                binding.portraitDoorbellCallButtonsLayout.doorbellSystemStatusView.intercomReaderChevronIcon
            )
        ),
        overlayButtons = DoorbellOverlayButtons(
            buttonHolderLayout = binding.portraitDoorbellButtonsLayout.buttonHolderLayout,
            twaMuteButton = binding.portraitDoorbellButtonsLayout.videoTwaMuteButton,
            stateOfChargeButton = binding.portraitDoorbellButtonsLayout.videoCameraStateOfChargeButton,
            recordNowButton = binding.portraitDoorbellButtonsLayout.videoCameraRecordNowButton
        )
    ) {

        // Kept so that initButtons and hideButtons act on the portrait call-buttons layout and
        // never on the landscape one.
        private val layoutBinding = binding.portraitDoorbellCallButtonsLayout

        // Not declared in the base class, so it can only be called through a Portrait reference or
        // through updateButtonConfiguration.
        fun initButtons() = layoutBinding.initButtons()

        // Hides only the portrait call buttons; the landscape layout in the same binding is left
        // as it is.
        override fun hideButtons() = layoutBinding.hideButtons()

        // Passes the landscape layout's talk button as the source, mirroring
        // Landscape.updatePushToTalkButton in the other direction.
        override fun updatePushToTalkButton() {
            talkButton.updateStateFromExistingButton(binding.landscapeDoorbellCallButtonsLayout.talkButton)
        }

        // Same order as in Landscape: hide the other orientation's buttons first, then initialize
        // this orientation's buttons.
        override fun updateButtonConfiguration() {
            binding.landscapeDoorbellCallButtonsLayout.hideButtons()
            initButtons()
        }

        // Same six buttons in the same order as Landscape.getAllPopUpButtons, taken here from the
        // portrait system status view.
        override fun getAllPopUpButtons(): List<PopUpButton> {
            return listOf(
                popUpButtons.doors,
                popUpButtons.locks,
                popUpButtons.arming,
                popUpButtons.lights,
                popUpButtons.garageDoor,
                popUpButtons.intercom
            )
        }
    }

    /**
     * Each subclass hides only its own call-buttons layout.
     */
    abstract fun hideButtons()

    /**
     * Each subclass updates its own talk button from the talk button of the other orientation's
     * layout.
     */
    abstract fun updatePushToTalkButton()

    /**
     * Each subclass hides the other orientation's buttons and then initializes its own.
     */
    abstract fun updateButtonConfiguration()

    /**
     * Callers can loop over this list to style every pop-up button at once, for example through
     * setBackgroundAndIconTint.
     */
    abstract fun getAllPopUpButtons(): List<PopUpButton>

    /**
     * The icon is private, so the only way to change it from outside is setBackgroundAndIconTint,
     * which always changes the background at the same time.
     */
    class PopUpButton(val button: LinearLayout, private val icon: RtlImageView) {

        // A null drawable removes the button's background. The color is a packed ARGB value, as
        // marked by @ColorInt, and not a resource id. The tint goes onto the icon's current
        // drawable object, not onto the ImageView.
        fun setBackgroundAndIconTint(drawable: Drawable?, @ColorInt color: Int) {
            button.background = drawable
            icon.drawable.setTint(color)
        }
    }

    /**
     * Groups the intercom buzz controls: buzzingPopup is the root of the included popup, and
     * buttonHolder wraps the button and its text. Because this is a data class, equals compares
     * the view references held in each field.
     */
    data class IntercomBuzzView(
        val buzzingPopup: ConstraintLayout,
        val buttonHolder: LinearLayout,
        val button: FloatingActionButton,
        val text: AlarmTextView
    )

    /**
     * Holds one PopUpButton for each device row in the system status view. getAllPopUpButtons
     * lists them in the order declared here.
     */
    data class DoorbellViewPopUpButtons(
        val doors: PopUpButton,
        val locks: PopUpButton,
        val arming: PopUpButton,
        val lights: PopUpButton,
        val garageDoor: PopUpButton,
        val intercom: PopUpButton
    )

    /**
     * Holds the overlay controls from the separate doorbellButtonsLayout of each orientation, not
     * from the call-buttons layout that the other fields use.
     */
    data class DoorbellOverlayButtons(
        val buttonHolderLayout: ConstraintLayout,
        val twaMuteButton: TintableImageView,
        val stateOfChargeButton: TintableImageView,
        val recordNowButton: TintableImageView
    )

    /**
     * Pairs the end-call button with its label, so both can be shown, hidden or styled together.
     */
    data class EndCallButton(
        val button: FloatingActionButton,
        val text: AlarmTextView
    )

    /**
     * Groups the system status controls: container is the root of the status view, also bound as
     * associatedDevicesPopupBinding, while buttonHolder wraps the toggle button and its text.
     */
    data class SystemView(
        val container: LinearLayout,
        val buttonHolder: LinearLayout,
        val button: ToggleableFab,
        val text: AlarmTextView
    )
}
