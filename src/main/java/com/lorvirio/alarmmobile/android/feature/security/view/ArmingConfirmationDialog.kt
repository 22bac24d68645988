/*
 * Shows a confirmation dialog with one checkbox row per valid arming option and keeps the user's
 * choices in a set of selected options. A factory method fills the companion state and the
 * arguments, then onCreateDialog builds the dialog around getCustomView. getCustomView rebuilds
 * the selection from saved state, the initial arguments, or the extra_args flags. Each row tap
 * toggles its option, then updateSelectedOptions trims the set to a combination
 * ArmingUtils.isValidOption accepts, then every row and the positive button text are refreshed. On
 * the positive click the selection is written back into extra_args.
 */
package com.lorvirio.alarmmobile.android.feature.security.view

import android.app.Dialog
import android.os.Bundle
import android.view.View
import android.widget.CheckBox
import com.afollestad.materialdialogs.DialogAction
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.internal.MDButton
import com.afollestad.materialdialogs.internal.MDTintHelper
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.databinding.CardArmingOptionRowBinding
import com.lorvirio.alarmmobile.android.databinding.DialogArmStayImpassaBinding
import com.lorvirio.alarmmobile.android.feature.launchershortcuts.businessobject.SecurityShortcutDetails
import com.lorvirio.alarmmobile.android.feature.security.adapter.CardSecurityOverlayAdapter
import com.lorvirio.alarmmobile.android.feature.security.businessobject.ArmingConfirmationModel
import com.lorvirio.alarmmobile.android.feature.security.businessobject.ArmingOptionEnum
import com.lorvirio.alarmmobile.android.feature.security.businessobject.InvalidArmingOption
import com.lorvirio.alarmmobile.android.feature.security.util.ArmingUtils
import com.lorvirio.alarmmobile.android.feature.security.util.deserializeArmingOptionsFromIntArray
import com.lorvirio.alarmmobile.commonui.R as CommonUiR
import com.lorvirio.alarmmobile.core.dialog.BaseAlarmDialogFragment
import com.lorvirio.alarmmobile.presentation.fragment.dialog.AlarmDialogFragmentNew
import java.util.EnumMap

/**
 * Dialog fragment that displays the various arming options.
 */

class ArmingConfirmationDialog : AlarmDialogFragmentNew() {

    /**
     * Rows in the order they were added, so a tap on one row can refresh every row.
     */
    private val armingOptionViewItems: MutableList<ArmingOptionViewItem> = ArrayList()

    /**
     * Replacement label for the BYPASS row; a null or empty value keeps the default string.
     */
    private var altForceBypassText: String? = null
    /**
     * When true and at least one row exists, the force bypass description is shown under the rows.
     */
    private var isHideForceBypass = false
    /**
     * Current selection, shared by all rows; getCustomView replaces it, and row taps change it in
     * place.
     */
    private var selectedArmingOptions: MutableSet<ArmingOptionEnum>? = null
    /**
     * Captured after the dialog is built so that later taps can change its label.
     */
    private var positiveButton: MDButton? = null

    /**
     * Inflated on first access and then reused for this fragment; NONE adds no locking, so it must
     * only be touched from one thread.
     */
    private val armingDialogBinding by lazy(LazyThreadSafetyMode.NONE) {
        DialogArmStayImpassaBinding.inflate(layoutInflater)
    }

    /**
     * Only values that are set are written; on restore a missing boolean reads as false and a
     * missing string or array leaves the field as it is.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        selectedArmingOptions?.let {
            outState.putIntArray(
                BUNDLE_KEY_SELECTED_ARMING_OPTIONS_ROTATE,
                ArmingUtils.serializeArmingOptionsToIntArray(it)
            )
        }
        altForceBypassText?.let {
            outState.putString(BUNDLE_KEY_ALT_BYPASS_TEXT_ROTATE, it)
        }
        if (isHideForceBypass) {
            outState.putBoolean(BUNDLE_KEY_IS_HIDE_FORCE_BYPASS_ROTATE, true)
        }
    }

    /**
     * Title, custom view and buttons are only set up when arguments exist; otherwise an empty
     * builder is built.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val builder = MaterialDialog.Builder(requireContext())
        arguments?.let { bundle ->
            setTitle(bundle, builder)
            builder.customView(getCustomView(savedInstanceState), false)
            initButtons(bundle, builder)
        }
        val dialog = builder.build()
        positiveButton = dialog.getActionButton(DialogAction.POSITIVE)
        // Run once here so the label matches the restored or initial selection before any tap.
        modifyPositiveButtonTextIfNeeded()
        return dialog
    }

    /**
     * Only the security fragment path changes the label: a selection with
     * SELECTIVELY_BYPASS_SENSORS reads continue_text, and any other selection reads the
     * confirmation text.
     */
    private fun modifyPositiveButtonTextIfNeeded() {
        if (calledFromSecurityFragment) {
            selectedArmingOptions?.let { selectedArmingOptions ->
                positiveButton?.setText(
                    if (selectedArmingOptions.contains(ArmingOptionEnum.SELECTIVELY_BYPASS_SENSORS))
                        R.string.continue_text
                    else
                        R.string.arming_dialog_confirmation_button_positive
                )
            }
        }
    }

    /**
     * Stores the selection under "selected_multi_choice_items" inside extra_args; if the arguments
     * have no extra_args, a new Bundle is made and put back. Nothing is written while the
     * selection is null.
     */
    override fun positiveButtonClicked() {
        selectedArmingOptions?.let { armingOptions ->
            val bundle = arguments?.getBundle("extra_args")
                ?: Bundle()
            bundle.putIntArray(
                "selected_multi_choice_items",
                ArmingUtils.serializeArmingOptionsToIntArray(armingOptions)
            )
            arguments?.putBundle("extra_args", bundle)
        }
    }

    override fun getCustomView(savedInstanceState: Bundle?): View {
        // Starts empty, so a restore with no saved array, or a first show with no initial array,
        // leaves nothing checked.
        selectedArmingOptions = HashSet()
        // handle if coming from savedInstance or if coming from initial creation
        if (savedInstanceState != null) {
            //* Already made a selection of arming options and now rotating *//
            savedInstanceState.getIntArray(BUNDLE_KEY_SELECTED_ARMING_OPTIONS_ROTATE)?.let {
                selectedArmingOptions =
                    deserializeArmingOptionsFromIntArray(it)
            }
            savedInstanceState.getString(BUNDLE_KEY_ALT_BYPASS_TEXT_ROTATE)?.let {
                altForceBypassText = it
            }
            // A missing key reads as false, matching onSaveInstanceState, which only writes true.
            isHideForceBypass = savedInstanceState.getBoolean(BUNDLE_KEY_IS_HIDE_FORCE_BYPASS_ROTATE)
            // After the process was killed the companion state is back to its defaults; the
            // arguments hold what newInstance gave it.
            arguments?.let { args ->
                @Suppress("UNCHECKED_CAST")
                (args.getSerializable(BUNDLE_KEY_VALID_ARMING_OPTIONS) as? EnumMap<ArmingOptionEnum, Boolean>)?.let { validArmingOptions = it }
                args.getParcelableArrayList<InvalidArmingOption>(BUNDLE_KEY_INVALID_ARMING_OPTIONS)?.let { invalidArmingOptions = it.toSet() }
                calledFromSecurityFragment = args.getBoolean(BUNDLE_KEY_CALLED_FROM_SECURITY_FRAGMENT)
            }
        } else {
            //* The first time this dialog showed after user picking an arming option *//
            val bundle = arguments
            // On a first show this flag comes from the most recent newInstance call, which set it
            // in the companion.
            if (calledFromSecurityFragment) {
                val unValidatedArmingOptions = bundle?.getIntArray(BUNDLE_KEY_SELECTED_ARMING_OPTIONS_INITIAL)
                unValidatedArmingOptions?.let {
                    selectedArmingOptions = deserializeArmingOptionsFromIntArray(unValidatedArmingOptions)
                }
            } else {
                // Shortcut path: the initial array is empty, so each valid option is checked from
                // its own boolean in extra_args. For example, IS_SILENT_ARMING=true there checks
                // SILENT_ARMING.
                val selectedOptions = validArmingOptions.filterKeys {
                    getCheckedState(bundle, it)
                }
                selectedArmingOptions?.addAll(selectedOptions.keys)
            }

            // extra_args uses the same keys as the saved state for the bypass label and the hide
            // flag.
            bundle?.getBundle("extra_args")?.let { args ->
                altForceBypassText = args.getString(BUNDLE_KEY_ALT_BYPASS_TEXT_ROTATE)
                isHideForceBypass = args.getBoolean(BUNDLE_KEY_IS_HIDE_FORCE_BYPASS_ROTATE)
            }
        }
        addArmingOptionCheckboxes()
        return armingDialogBinding.root
    }

    /**
     * Add each arming option item to our list and linear layout if there is a corresponding valid option
     */
    private fun addArmingOptionCheckboxes() {
        // Row order follows ORDERED_ARMING_OPTIONS, not the map. An option gets a row when it is a
        // key at all, even with the value false; options missing from validArmingOptions get no
        // row.
        CardSecurityOverlayAdapter.ORDERED_ARMING_OPTIONS.forEach { armingOption ->
            if (validArmingOptions.containsKey(armingOption)) {
                val item = ArmingOptionViewItem(armingOption, altForceBypassText)
                armingOptionViewItems.add(item)
                armingDialogBinding.dialogArmImpassaLinearLayout.addView(item.row)
            }
        }
        // The description is skipped when no row was added, so an empty dialog shows no bypass
        // text.
        if (isHideForceBypass && armingOptionViewItems.isNotEmpty()) {
            with(armingDialogBinding.dialogBypassOptionalText) {
                setText(CommonUiR.string.force_bypass_description)
                visibility = View.VISIBLE
            }
        }
    }

    /**
     * Returns false for every option when extra_args is absent; otherwise each option reads its
     * own flag key, and a missing key also gives false.
     */
    private fun getCheckedState(bundle: Bundle?, armingOptionEnum: ArmingOptionEnum): Boolean {
        val extraArgs = bundle?.getBundle("extra_args")

        // The inner when has no else branch, so a new ArmingOptionEnum entry will not compile
        // until it gets a key here.
        return when {
            extraArgs == null -> false
            else -> when (armingOptionEnum) {
                ArmingOptionEnum.SILENT_ARMING -> extraArgs.getBoolean(BUNDLE_KEY_IS_SILENT_ARMING)
                ArmingOptionEnum.NO_ENTRY_DELAY -> extraArgs.getBoolean(BUNDLE_KEY_IS_NO_ENTRY_DELAY_ARMING)
                ArmingOptionEnum.BYPASS -> extraArgs.getBoolean(BUNDLE_KEY_IS_FORCE_BYPASS_ARMING)
                ArmingOptionEnum.NIGHT_ARMING -> extraArgs.getBoolean(BUNDLE_KEY_IS_NIGHT_ARMING)
                ArmingOptionEnum.SELECTIVELY_BYPASS_SENSORS -> extraArgs.getBoolean(BUNDLE_KEY_IS_SELECTIVELY_BYPASS_ARMING)
                ArmingOptionEnum.FORCE_ARM -> extraArgs.getBoolean(BUNDLE_KEY_IS_FORCE_ARM)
            }
        }
    }

    /**
     * Trims selectedOptions in place until ArmingUtils.isValidOption accepts it against
     * invalidArmingOptions, keeping newOption where it can.
     */
    fun updateSelectedOptions(newOption : ArmingOptionEnum,
                              selectedOptions : MutableSet<ArmingOptionEnum>?,
                              invalidArmingOptions : Set<InvalidArmingOption>?) {
        // An already accepted set is left untouched, including an empty or null one if the check
        // accepts it.
        if (ArmingUtils.isValidOption(invalidArmingOptions, selectedOptions)) {
            return
        }

        // An invalid set with one element loses newOption; after an uncheck newOption is already
        // absent, so the remove changes nothing.
        if (selectedOptions?.size == 1) {
            selectedOptions.remove(newOption)
            return
        }
        // Tries removing one other option at a time on a copy. For {A,B,C} with A new, B is tried
        // first; if {A,C} passes, B is removed and the method returns.
        selectedOptions?.forEach { oldOption ->
            val testSelectedOptions = HashSet<ArmingOptionEnum>()
            testSelectedOptions.addAll(selectedOptions)
            if (newOption == oldOption) {
                // don't remove the new option
                return@forEach
            }
            testSelectedOptions.remove(oldOption)
            if (ArmingUtils.isValidOption(invalidArmingOptions, testSelectedOptions)) {
               selectedOptions.remove(oldOption)
               return
            }
        }

        // When no single removal helps, the first option other than newOption is removed and the
        // check starts again on the smaller set.
        selectedOptions?.forEach {
            if (newOption != it) {
                selectedOptions.remove(it)
                return updateSelectedOptions(newOption, selectedOptions, invalidArmingOptions)
            }
        }
        updateSelectedOptions(newOption, selectedOptions, invalidArmingOptions)
    }

    /**
     * Inner class, so each row can reach the fragment's inflater, the shared selection and the
     * list of all rows.
     */
    inner class ArmingOptionViewItem(private val armingOption: ArmingOptionEnum, altBypassText: String?) {

        private val armingOptionRowBinding by lazy(LazyThreadSafetyMode.NONE) {
            CardArmingOptionRowBinding.inflate(layoutInflater)
        }

        /**
         * Reading the binding here inflates the row as soon as the item is built, before init
         * runs.
         */
        private val armingOptionCheckBox: CheckBox = armingOptionRowBinding.controlCheckbox

        init {
            when (armingOption) {
                ArmingOptionEnum.BYPASS -> {
                    if (altBypassText.isNullOrEmpty()) {
                        armingOptionCheckBox.setText(R.string.arming_dialog_arming_bypass_open_zones)
                    } else {
                        armingOptionCheckBox.text = altBypassText
                    }
                }
                ArmingOptionEnum.SILENT_ARMING -> armingOptionCheckBox.setText(R.string.arming_dialog_silent_arming_checkbox)
                ArmingOptionEnum.NO_ENTRY_DELAY -> armingOptionCheckBox.setText(R.string.arming_dialog_arming_no_delay_checkbox)
                ArmingOptionEnum.NIGHT_ARMING -> armingOptionCheckBox.setText(R.string.arming_dialog_night_arming_checkbox)
                ArmingOptionEnum.SELECTIVELY_BYPASS_SENSORS -> armingOptionCheckBox.setText(R.string.arming_dialog_selectively_bypass_sensors)
                ArmingOptionEnum.FORCE_ARM -> armingOptionCheckBox.setText(R.string.arming_dialog_force_arm)
            }

            //branding
            MDTintHelper.setTint(
                armingOptionCheckBox,
                alarmApplication.brandingManager.getAccentColor(requireContext())
            )

            // The checkbox ignores taps itself; the whole row handles them, so the toggle and the
            // selection update happen in one place.
            armingOptionCheckBox?.isClickable = false
            armingOptionRowBinding.root?.setOnClickListener {
                armingOptionCheckBox.toggle()
                // The set is updated to the new checked state first, so updateSelectedOptions sees
                // the option the user just chose.
                if (armingOptionCheckBox.isChecked) {
                    selectedArmingOptions?.add(armingOption)
                } else {
                    selectedArmingOptions?.remove(armingOption)
                }
                updateSelectedOptions(armingOption, selectedArmingOptions, invalidArmingOptions)
                // Every row is refreshed, because pruning may uncheck options on other rows.
                armingOptionViewItems.forEach {
                    it.refreshView()
                }
                modifyPositiveButtonTextIfNeeded()
            }
            refreshView()
        }

        fun refreshView() {
            // Posted to the checkbox's queue, so the state is applied after the current work and
            // reads the selection as it is then.
            armingOptionCheckBox.post {
                selectedArmingOptions?.let {
                    armingOptionCheckBox.isChecked = it.contains(armingOption)
                }
            }
        }

        /**
         * Root view of this row; addArmingOptionCheckboxes adds it to the dialog's layout.
         */
        val row: View
            get() = armingOptionRowBinding.root
    }

    companion object {
        /**
         * Companion state is shared by every instance, and each newInstance call overwrites it.
         * initBundle also puts it in the arguments, from which a restored dialog reads it back.
         */
        private var validArmingOptions : EnumMap<ArmingOptionEnum, Boolean> = EnumMap(ArmingOptionEnum::class.java)
        private var invalidArmingOptions : Set<InvalidArmingOption> = HashSet()
        private var calledFromSecurityFragment = false

        @JvmStatic
        fun newInstance(armConfirmationModel: ArmingConfirmationModel): ArmingConfirmationDialog {
            // Set before initBundle, which copies these companion values into the arguments.
            calledFromSecurityFragment = true
            validArmingOptions = armConfirmationModel.validArmingOptions
            invalidArmingOptions = armConfirmationModel.invalidArmingOptions
            // Options whose value is true start checked. For example, {SILENT_ARMING=true,
            // NO_ENTRY_DELAY=false} gives {SILENT_ARMING}.
            val selectedOptions : Set<ArmingOptionEnum> = validArmingOptions.filter { it.value }.keys
            val fragment = ArmingConfirmationDialog()

            val bundle = Bundle()
            armConfirmationModel.run {
                // Passes the tag, request code and extra args from the model and adds the title
                // resource and both button labels.
                initBundle(bundle, tag, requestCode, extraArgs, selectedOptions)
                bundle.putInt(
                    "title_resource_id",
                    commandMessageResourceId
                )
                bundle.putInt(
                    BaseAlarmDialogFragment.POSITIVE_BUTTON_RESOURCE_ID,
                    R.string.arming_dialog_confirmation_button_positive
                )
                bundle.putInt(
                    NEGATIVE_BUTTON_RESOURCE_ID,
                    R.string.arming_dialog_confirmation_button_negative
                )
            }

            fragment.arguments = bundle
            return fragment
        }

        @JvmStatic
        fun newInstance(
            tag: String?,
            requestCode: Int,
            title: String?,
            shortcutDetails: SecurityShortcutDetails,
            extraArgs: Bundle?
        ): ArmingConfirmationDialog {
            val shortcutDefaultArmingOptions = EnumMap<ArmingOptionEnum, Boolean>(ArmingOptionEnum::class.java)
            // For a duplicated option the first entry wins. For example, BYPASS selected followed
            // by BYPASS unselected keeps BYPASS=true.
            shortcutDetails.validArmingOptions.armingOptionsWithState.forEach { option ->
                if (!shortcutDefaultArmingOptions.containsKey(option.armingOptionEnum)) {
                    shortcutDefaultArmingOptions[option.armingOptionEnum] = option.isSelected
                }
            }
            validArmingOptions = shortcutDefaultArmingOptions
            calledFromSecurityFragment = false
            invalidArmingOptions = shortcutDetails.invalidArmingOptions.invalidOptions
            val fragment = ArmingConfirmationDialog()

            val bundle = Bundle()
            // An empty initial selection; getCustomView then takes the checked state from the
            // extra_args flags instead.
            initBundle(bundle, tag, requestCode, extraArgs, HashSet())
            bundle.putString("title_string", title)
            bundle.putInt(
                BaseAlarmDialogFragment.POSITIVE_BUTTON_RESOURCE_ID,
                CommonUiR.string.okay
            )

            fragment.arguments = bundle

            return fragment
        }

        /**
         * Reads the companion fields, so both factories assign them before calling it; restore
         * after process death depends on these arguments.
         */
        private fun initBundle(
            bundle: Bundle, tag: String?, requestCode: Int, extraArgs: Bundle?, selectedOptions : Set<ArmingOptionEnum>) {
            bundle.putBundle("extra_args", extraArgs)
            bundle.putString("tag", tag)
            bundle.putInt("request_code", requestCode)
            bundle.putIntArray(BUNDLE_KEY_SELECTED_ARMING_OPTIONS_INITIAL, ArmingUtils.serializeArmingOptionsToIntArray(selectedOptions))
            bundle.putSerializable(BUNDLE_KEY_VALID_ARMING_OPTIONS, validArmingOptions)
            bundle.putParcelableArrayList(BUNDLE_KEY_INVALID_ARMING_OPTIONS, ArrayList(invalidArmingOptions))
            bundle.putBoolean(BUNDLE_KEY_CALLED_FROM_SECURITY_FRAGMENT, calledFromSecurityFragment)
        }

        /**
         * Boolean keys read from extra_args by getCheckedState, one per arming option.
         */
        internal const val BUNDLE_KEY_IS_SILENT_ARMING =
            "IS_SILENT_ARMING"
        internal const val BUNDLE_KEY_IS_NO_ENTRY_DELAY_ARMING =
            "IS_NO_ENTRY_DELAY_ARMING"
        internal const val BUNDLE_KEY_IS_FORCE_BYPASS_ARMING =
            "IS_FORCE_BYPASS_ARMING"
        internal const val BUNDLE_KEY_IS_NIGHT_ARMING =
            "IS_NIGHT_ARMING"
        internal const val BUNDLE_KEY_IS_SELECTIVELY_BYPASS_ARMING =
            "EXTRA_IS_SELECTIVELY_BYPASS_ARMING"
        internal const val BUNDLE_KEY_IS_FORCE_ARM =
            "IS_FORCE_ARM"
        internal const val BUNDLE_KEY_ALT_BYPASS_TEXT_ROTATE =
            "EXTRA_ALT_BYPASS_TEXT"
        /**
         * Keys only used for this fragment's saved state and its own arguments.
         */
        private const val BUNDLE_KEY_SELECTED_ARMING_OPTIONS_ROTATE =
            "SELECTED_ARMING_OPTIONS_ROTATE"
        private const val BUNDLE_KEY_IS_HIDE_FORCE_BYPASS_ROTATE =
            "EXTRA_IS_HIDE_FORCE_BYPASS"
        private const val BUNDLE_KEY_SELECTED_ARMING_OPTIONS_INITIAL = "SELECTED_ARMING_OPTIONS_INITIAL"
        private const val BUNDLE_KEY_VALID_ARMING_OPTIONS = "VALID_ARMING_OPTIONS"
        private const val BUNDLE_KEY_INVALID_ARMING_OPTIONS = "INVALID_ARMING_OPTIONS"
        private const val BUNDLE_KEY_CALLED_FROM_SECURITY_FRAGMENT = "CALLED_FROM_SECURITY_FRAGMENT"
    }
}
