/*
 * Bottom sheet that collects a name for a new camera group and sends the name with the selected
 * camera IDs from its arguments to NewGroupValidationManager. The manager reports back through
 * onValidation and showLoading, which update the counter, error text, field background,
 * apply-button alpha and spinner. Listeners and manager registration are set up in onShow and
 * undone in onDestroyView. Typed text, selection, focus and keyboard state are saved and replayed
 * when the fragment is recreated.
 */
package com.lorvirio.alarmmobile.android.feature.video.live.mvtu.view.filteringgroups.ui

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.os.BundleCompat

import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.activity.MainActivity
import com.lorvirio.alarmmobile.android.databinding.MvtuFilteringGroupsNewGroupViewBinding
import com.lorvirio.alarmmobile.android.feature.video.live.model.CameraId
import com.lorvirio.alarmmobile.android.feature.video.live.mvtu.view.filteringgroups.manager.NewGroupValidationManager
import com.lorvirio.alarmmobile.android.feature.video.live.mvtu.view.filteringgroups.manager.listener.INewGroupValidationManager
import com.lorvirio.alarmmobile.android.feature.video.live.mvtu.view.filteringgroups.ui.base.StackableBottomSheetDialogFragment
import com.lorvirio.alarmmobile.commonui.R as CommonR
import com.lorvirio.alarmmobile.commonui.util.isKeyboardVisible
import com.lorvirio.alarmmobile.commonui.util.showKeyboard
import com.google.android.material.bottomsheet.BottomSheetBehavior

import java.util.ArrayList

class MVTUFilteringNewGroupFragment : StackableBottomSheetDialogFragment(), INewGroupValidationManager {

    private var binding: MvtuFilteringGroupsNewGroupViewBinding? = null
    /**
     * Lazy, so the cast runs on first use, after attachment. A host that is not MainActivity makes
     * the cast throw ClassCastException.
     */
    private val validationManager by lazy {
        NewGroupValidationManager((activity as MainActivity).alarmApplication, this)
    }

    /**
     * Read once from the arguments. Missing arguments or a missing key give an empty list, so
     * createGroup always receives a non-null list.
     */
    private val selectedCameras: ArrayList<CameraId> by lazy {
        arguments?.let {
            BundleCompat.getParcelableArrayList(it, SELECTED_CAMERAS_LIST, CameraId::class.java)
        } ?: arrayListOf()
    }

    companion object {

        private const val SELECTED_CAMERAS_LIST = "MVTU_STEP_3_SELECTED_CAMERAS_LIST"
        private const val DIALOG_NEW_GROUP_PRESENT_STEP_3_EDITTEXT_FOCUS_KEY = "DIALOG_NEW_GROUP_PRESENT_STEP_3_EDITTEXT_FOCUS_KEY"
        private const val DIALOG_NEW_GROUP_PRESENT_STEP_3_KEYBOARD_OPEN_KEY = "DIALOG_NEW_GROUP_PRESENT_STEP_3_KEYBOARD_OPEN_KEY"
        private const val DIALOG_NEW_GROUP_PRESENT_STEP_3_QUERY_KEY = "DIALOG_NEW_GROUP_PRESENT_STEP_3_QUERY_KEY"
        private const val DIALOG_NEW_GROUP_PRESENT_STEP_3_QUERY_SELECTION_START_KEY = "DIALOG_NEW_GROUP_PRESENT_STEP_3_QUERY_SELECTION_START_KEY"
        private const val DIALOG_NEW_GROUP_PRESENT_STEP_3_QUERY_SELECTION_END_KEY = "DIALOG_NEW_GROUP_PRESENT_STEP_3_QUERY_SELECTION_END_KEY"
        /**
         * Used here only as the maximum in the counter text. This class never checks the name
         * length itself.
         */
        private const val MAX_GROUP_NAME_LENGTH = 50

        /**
         * Stores the list under SELECTED_CAMERAS_LIST, the key the lazy selectedCameras reads
         * back.
         */
        fun newInstance(selectedCameras: ArrayList<CameraId>): MVTUFilteringNewGroupFragment {
            val fragment = MVTUFilteringNewGroupFragment()
            val args = Bundle()
            args.putParcelableArrayList(SELECTED_CAMERAS_LIST, selectedCameras)
            fragment.arguments = args
            return fragment
        }
    }

    override fun getTheme(): Int {
        return CommonR.style.NoShapeBottomSheetDialogAboveKeyboard
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): ConstraintLayout {
        // The cloned inflater applies FragmentTheme to the inflated layout instead of the dialog
        // theme returned by getTheme.
        val inflaterStepThreeFragment = inflater.cloneInContext(ContextThemeWrapper(requireActivity(), R.style.FragmentTheme))
        binding = MvtuFilteringGroupsNewGroupViewBinding.inflate(inflaterStepThreeFragment, container, false)
        // binding was assigned on the line above, so the !! cannot throw here.
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The root's parent is the sheet container. Turning off dragging and forcing
        // STATE_EXPANDED keeps the sheet fully open, so a swipe cannot collapse it while the user
        // types.
        BottomSheetBehavior.from(binding?.root?.parent as View).apply {
            isDraggable = false
            state = BottomSheetBehavior.STATE_EXPANDED
        }
            // Only on first creation. On recreation, onViewStateRestored decides from the saved
            // keyboard flag.
            if (savedInstanceState == null) {
                showKeyboard()
            }
    }

    override fun onShow() {
        initTextChangeListener()
        initActions()
        validationManager.registerAsDelegate()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Unregistering here stops manager callbacks for this view; any later onValidation does
        // nothing because binding is null.
        validationManager.unregisterFromDelegates()
        binding = null
    }

    private fun showKeyboard() {
        binding?.groupName?.showKeyboard()
    }

    private fun initActions() = binding?.run {

        imgCancel.setOnClickListener {
            dismiss()
        }

        btnApply.setOnClickListener {
            createNewGroup()
        }

        // IME Done goes through the same path as the apply button. Returning true consumes the
        // action; any other action returns false and keeps the default behaviour.
        groupName.setOnEditorActionListener { _, actionId, _ ->
            when (actionId) {
                EditorInfo.IME_ACTION_DONE -> {
                    createNewGroup()
                    true
                }

                else -> false
            }
        }
    }

    private fun createNewGroup() {
        // If binding or its text is null, the elvis return sends nothing. Empty or blank names are
        // still sent, and the manager judges them.
        validationManager.createGroup(binding?.groupName?.text?.toString() ?: return, selectedCameras)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)

        // Saves focus, keyboard visibility, text and selection range so onViewStateRestored can
        // restore them.
        binding?.groupName?.let {
            outState.putBoolean(DIALOG_NEW_GROUP_PRESENT_STEP_3_EDITTEXT_FOCUS_KEY, it.hasFocus())
            outState.putBoolean(DIALOG_NEW_GROUP_PRESENT_STEP_3_KEYBOARD_OPEN_KEY, it.isKeyboardVisible())

            outState.putString(DIALOG_NEW_GROUP_PRESENT_STEP_3_QUERY_KEY, it.text.toString())
            outState.putInt(DIALOG_NEW_GROUP_PRESENT_STEP_3_QUERY_SELECTION_START_KEY, it.selectionStart)
            outState.putInt(DIALOG_NEW_GROUP_PRESENT_STEP_3_QUERY_SELECTION_END_KEY, it.selectionEnd)
        }
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        savedInstanceState?.let { bundle ->
            val text = bundle.getString(DIALOG_NEW_GROUP_PRESENT_STEP_3_QUERY_KEY, "")
            binding?.groupName?.setText(text)
            // Validates explicitly, so the counter and error match the restored text whether or
            // not the text watcher is attached yet.
            validationManager.onTextChanged(text)
            // A missing key defaults to 0, which puts the cursor at the start.
            binding?.groupName?.setSelection(
                bundle.getInt(DIALOG_NEW_GROUP_PRESENT_STEP_3_QUERY_SELECTION_START_KEY, 0),
                bundle.getInt(DIALOG_NEW_GROUP_PRESENT_STEP_3_QUERY_SELECTION_END_KEY, 0)
            )

            // The keyboard is reopened first, then focus is restored, and each follows its own
            // saved flag.
            if (bundle.getBoolean(DIALOG_NEW_GROUP_PRESENT_STEP_3_KEYBOARD_OPEN_KEY, false)) {
                showKeyboard()
            }

            if (bundle.getBoolean(DIALOG_NEW_GROUP_PRESENT_STEP_3_EDITTEXT_FOCUS_KEY, false)) {
                binding?.groupName?.requestFocus()
            }
        }
    }

    private fun initTextChangeListener() {
        // Initial validation
        validationManager.onTextChanged(binding?.groupName?.text?.toString() ?: "")
        // Real time text validation
        binding?.groupName?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                // Every edit revalidates the full text, for example typing one character into
                // "Door" sends "Doors".
                validationManager.onTextChanged(s.toString())
            }
        })
    }

    override fun onValidation(data: NewGroupValidationManager.ValidationData) {
        binding?.run {

            // If the fragment is detached, context is null and the counter text becomes null.
            txtCounter.text = context?.getString(
                R.string.mvtu_filtering_groups_create_group_counter_format_string,
                data.counterText,
                MAX_GROUP_NAME_LENGTH
            )
            // The message is picked by errorTypeBlank, either the blank message or the too-long
            // one. Whether it shows is decided separately by errorShown.
            txtError.text = if (data.errorTypeBlank) getString(R.string.mvtu_filtering_groups_create_group_counter_error_message) else getString(R.string.camera_group_name_too_long)
            // INVISIBLE rather than GONE keeps the error's space, so the layout does not shift
            // when the error appears.
            txtError.visibility = if (data.errorShown) View.VISIBLE else View.INVISIBLE

            groupName.setBackgroundResource(
                if (data.validationBackgroundResColorValid) {
                    R.drawable.mvtu_new_group_edittext_background_default
                } else {
                    R.drawable.mvtu_new_group_edittext_background_invalid
                }
            )

            context?.let { context ->
                txtCounter.setTextColor(
                    if (data.counterBackgroundResColorValid) {
                        context.getColor(CommonR.color.gray_80)
                    } else {
                        context.getColor(CommonR.color.adc_accent_red)
                    }
                )
            }

            // Only the alpha changes; the click listener stays attached, so taps still reach
            // createGroup.
            btnApply.alpha = data.buttonAlpha
        }
    }

    override fun showLoading(show: Boolean) {
        binding?.loadingBar?.visibility = if (show) View.VISIBLE else View.GONE
    }

    override fun onDestroy() {
        super.onDestroy()
        // The manager is torn down here, later than unregisterFromDelegates in onDestroyView. If
        // it was never used, this access creates it first.
        validationManager.onDestroy()
    }
}
