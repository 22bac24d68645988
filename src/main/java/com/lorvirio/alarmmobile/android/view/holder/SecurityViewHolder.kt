/*
 * A scene-editing holder for security arming. It binds the security layout inside the base class's
 * mmContentLayout and shows an arming button only for each state in the given list. The arm-away
 * button label comes from the constructor. checkBoxes exposes the five arming-option checkboxes by
 * option for outside code, and the two bypass methods adjust the bypass label and its optional
 * note.
 */
package com.lorvirio.alarmmobile.android.view.holder

import android.view.View
import android.widget.CheckBox
import android.widget.LinearLayout
import androidx.annotation.StringRes
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.databinding.ScenesEditSecurityLayoutBinding
import com.lorvirio.alarmmobile.android.feature.scenes.ui.SceneActionButtonResources
import com.lorvirio.alarmmobile.android.feature.security.businessobject.ArmingOptionEnum
import com.lorvirio.alarmmobile.android.feature.security.businessobject.ArmingStateWithValidArmingOptions
import com.lorvirio.alarmmobile.core.util.BaseLogger
import com.lorvirio.alarmmobile.model.feature.security.ArmingStateEnum

class SecurityViewHolder(
    view: LinearLayout,
    armAwayText: String,
    armingOptionsAndStates: List<ArmingStateWithValidArmingOptions>?,
    sceneActionButtonResources: SceneActionButtonResources
) : ScenesViewHolder(view, sceneActionButtonResources) {
    /**
     * Kotlin runs property initializers and init blocks in declaration order, so this binding must
     * be declared before the init block and checkBoxes, which both use it.
     */
    private val viewBinding = ScenesEditSecurityLayoutBinding.bind(mmContentLayout)

    protected override fun getLayoutResource(): Int =
        R.layout.scenes_edit_security_layout
    protected override fun getInflateId(): Int =
        R.id.scenes_edit_security_layout

    init {
        // A null list reveals no buttons. Buttons for states not in the list keep the visibility
        // set in the layout. Only ARM_AWAY gets a custom label, and states other than the three
        // handled here are only logged.
        armingOptionsAndStates?.onEach { armingStateWithValidArmingOptions ->
            when (armingStateWithValidArmingOptions.armingState) {
                ArmingStateEnum.DISARM ->
                    viewBinding.armingButtonsLayout.armingDisarmButton.visibility = View.VISIBLE
                ArmingStateEnum.ARM_STAY ->
                    viewBinding.armingButtonsLayout.armingArmStayButton.visibility = View.VISIBLE
                ArmingStateEnum.ARM_AWAY -> {
                    viewBinding.armingButtonsLayout.armingArmAwayButton.visibility = View.VISIBLE
                    viewBinding.armingButtonsLayout.armingButtonArmAwayText.text = armAwayText
                }
                else ->
                    BaseLogger.e("Encountered unrecognized ArmingStateEnum: ${armingStateWithValidArmingOptions.armingState}")
            }
        }
    }

    @JvmField
    var checkBoxes: HashMap<ArmingOptionEnum, CheckBox> = hashMapOf(
        ArmingOptionEnum.SILENT_ARMING to viewBinding.silentArming,
        ArmingOptionEnum.NO_ENTRY_DELAY to viewBinding.noEntryDelay,
        ArmingOptionEnum.BYPASS to viewBinding.bypass,
        ArmingOptionEnum.NIGHT_ARMING to viewBinding.nightArming,
        ArmingOptionEnum.FORCE_ARM to viewBinding.forceArm
    )

    fun setForceBypassOptionText(text: String?) { viewBinding.bypass.text = text }

    /**
     * The text is set even when show is false, so it is already in place if the note is shown
     * later.
     */
    fun setAndShowForceBypassOptionalText(@StringRes textRes: Int, show: Boolean) {
        viewBinding.scenesBypassOptionalText.apply {
            setText(textRes)
            visibility = if (show) View.VISIBLE else View.GONE
        }
    }
}
