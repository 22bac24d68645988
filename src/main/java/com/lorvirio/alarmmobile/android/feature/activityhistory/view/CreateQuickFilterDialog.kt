/*
 * Bottom-sheet dialog for naming and saving a quick filter. It reads a CreateQuickFilterModel from
 * its arguments, or uses a default one. The user can edit the name and timeframe, and the filters
 * the quick filter contains are shown as a list. All edits are written straight into that one
 * model. When the name is not empty, Save calls sendResult(1), and prepareIntent puts the model
 * into the result intent. The sheet opens expanded and dismisses itself once it leaves the
 * dragging or expanded states.
 */
package com.lorvirio.alarmmobile.android.feature.activityhistory.view

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.FrameLayout
import androidx.core.os.BundleCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.databinding.ActivityCreateQuickFilterBinding
import com.lorvirio.alarmmobile.android.feature.activityhistory.businessobject.CreateQuickFilterCategoryAdapterDelegate
import com.lorvirio.alarmmobile.android.feature.activityhistory.businessobject.CreateQuickFilterCategoryModel
import com.lorvirio.alarmmobile.android.feature.activityhistory.businessobject.CreateQuickFilterModel
import com.lorvirio.alarmmobile.android.feature.activityhistory.businessobject.CreateQuickFilterSwitchAdapterDelegate
import com.lorvirio.alarmmobile.android.feature.activityhistory.businessobject.CreateQuickFilterSwitchModel
import com.lorvirio.alarmmobile.android.feature.activityhistory.businessobject.QuickFilterTimeframeEnum
import com.lorvirio.alarmmobile.commonui.R as CommonUiR
import com.lorvirio.alarmmobile.commonui.view.adapter.CompositeAdapter
import com.lorvirio.alarmmobile.core.dialog.DialogListener
import com.lorvirio.alarmmobile.presentation.fragment.dialog.AlarmBottomSheetDialogFragment
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog

class CreateQuickFilterDialog : AlarmBottomSheetDialogFragment() {

    /**
     * The binding is inflated on first access without locking, so it must only be touched from the
     * main thread.
     */
    private val binding by lazy(LazyThreadSafetyMode.NONE) {
        ActivityCreateQuickFilterBinding.inflate(layoutInflater)
    }

    private lateinit var filtersAdapter: CompositeAdapter
    
    /**
     * A single mutable model is shared by the text watcher, spinner listener, save button and
     * prepareIntent. It is assigned in getCustomView, so prepareIntent depends on that having run
     * first.
     */
    private lateinit var createQuickFilterModel: CreateQuickFilterModel

    override fun getCustomView(): View? {
        // Clearing only dismisses, without the sendResult call that the save button makes.
        binding.buttonClearQuickFilter.setOnClickListener { dismiss() }

        // Falls back to a default model when the arguments or the parcel are missing, so the rest
        // of the method never works with null.
        createQuickFilterModel = arguments?.let {
            BundleCompat.getParcelable(it, KEY_CREATE_QUICK_FILTER, CreateQuickFilterModel::class.java)
        } ?: CreateQuickFilterModel()

        binding.editTextQuickFilterName.setText(createQuickFilterModel.quickFilter.description)

        binding.editTextQuickFilterName.addTextChangedListener(object : TextWatcher{
            override fun beforeTextChanged(p: CharSequence?, p1: Int, p2: Int, p3: Int) {}
            override fun onTextChanged(p: CharSequence?, p1: Int, p2: Int, p3: Int) {}
            override fun afterTextChanged(s: Editable?) {
                // Stores the trimmed text, so a name made only of spaces becomes empty and fails
                // the save check.
                createQuickFilterModel.quickFilter.description = s.toString().trim()
                if (s != null) {
                    // The error stays only while the field is empty and a failed save has already
                    // raised the flag. Any other edit turns the flag off and hides the error.
                    if (s.length == 0 && createQuickFilterModel.isQuickFilterNameError) {
                        createQuickFilterModel.isQuickFilterNameError = true
                        binding.layoutQuickFilterName.error = getString(R.string.activity_history_quick_filter_empty_message)
                    } else {
                        createQuickFilterModel.isQuickFilterNameError = false
                        binding.layoutQuickFilterName.isErrorEnabled = false
                    }
                }
            }
        })

        context?.let{
            val adapter: ArrayAdapter<String> = ArrayAdapter(
                it,
                R.layout.activity_create_quick_filter_timeframe_spinner_item,
                QuickFilterTimeframeEnum.getStringValues(it)
            )

            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
            binding.spinnerTimeframe.adapter = adapter
            // Spinner positions are used as enum ordinals in both directions: fromDaysBack picks
            // the starting position from the stored daysBack, and fromOrdinal maps a chosen
            // position back. So getStringValues must list its entries in ordinal order.
            binding.spinnerTimeframe.setSelection(
                QuickFilterTimeframeEnum.fromDaysBack(createQuickFilterModel.quickFilter.daysBack).ordinal
            )
            binding.spinnerTimeframe.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
                override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                    createQuickFilterModel.quickFilter.daysBack = QuickFilterTimeframeEnum.fromOrdinal(position).daysBack
                }

                override fun onNothingSelected(parent: AdapterView<*>?) {}
            }
        }

        // The list mixes switch models and category entries, which is why its element type is Any.
        val filterItemList = mutableListOf<Any>()

        // When present, the OpenEye switch row is always first.
        if (createQuickFilterModel.quickFilter.isShowOnlyOpenEyeEvents) {
            filterItemList.add(CreateQuickFilterSwitchModel(icon = R.drawable.icn_openeye_cloud, title =  R.string.activity_history_filters_show_openeye_events))
        }

        // Categories with a zero count are left out; for example, counts of 0, 2 and 5 give two
        // rows.
        createQuickFilterModel.filtersLabelAndCount.forEach { item ->
            if (item.filterCount != 0) filterItemList.add(item)
        }

        // In case every filter is unchecked, show none
        if (filterItemList.isEmpty()) {
            // The placeholder row needs a context for its string, so with no context the list
            // stays empty.
            context?.let {
                val model = CreateQuickFilterCategoryModel(
                    filterLabel = it.getString(R.string.none)
                )
                filterItemList.add(model)
            }
        }

        // Configure adapter to display filters
        filtersAdapter = CompositeAdapter.Builder()
            .add(CreateQuickFilterCategoryAdapterDelegate())
            .add(CreateQuickFilterSwitchAdapterDelegate())
            .build()

        with(binding.categoryRecyclerView) {
            layoutManager = LinearLayoutManager(context)
            adapter = filtersAdapter
        }

        filtersAdapter.submitList(filterItemList)
        filtersAdapter.notifyItemRangeChanged(0, filtersAdapter.itemCount)

        binding.buttonSaveFilter.setOnClickListener{
            // An empty name blocks saving. The flag is set so the watcher keeps the error while
            // the field stays empty, and the scroll view moves back to the name label.
            if(createQuickFilterModel.quickFilter.description.isEmpty()){
                createQuickFilterModel.isQuickFilterNameError = true
                binding.layoutQuickFilterName.error = getString(R.string.activity_history_quick_filter_empty_message)
                binding.layoutQuickFilterName.requestFocus()
                binding.dialogScrollview.scrollTo(0, binding.labelName.top)
                return@setOnClickListener
            }
            // Only reached with a non-empty name; prepareIntent attaches the edited model to this
            // result.
            sendResult(1)
            dismiss()
        }

        // The footer shows only when the argument is true; missing arguments hide it.
        binding.poweredByIcon.visibility = if (arguments?.getBoolean(KEY_SHOULD_SHOW_POWERED_BY_FOOTER) == true) View.VISIBLE else View.GONE

        return binding.root
    }

    override fun getTheme() = CommonUiR.style.NoShapeBottomSheetDialog

    override fun onCreateDialog(savedInstanceState: Bundle?): BottomSheetDialog {
        return super.onCreateDialog(savedInstanceState) as BottomSheetDialog
    }

    /**
     * Without arguments, these fall back to an empty tag and request code 0.
     */
    override fun getTargetFragmentTag() = arguments?.getString(TARGET_FRAGMENT_TAG) ?: ""

    override fun getRequestCode() = arguments?.getInt(RequestCode) ?: 0

    override fun prepareIntent(intent: Intent?) {
        super.prepareIntent(intent)
        // Uses the same key as the arguments and carries the model that the dialog edited in
        // place.
        intent?.putExtra(KEY_CREATE_QUICK_FILTER, createQuickFilterModel)
    }

    override fun onDestroy() {
        super.onDestroy()

        // Drops the adapter so the RecyclerView no longer references it after destruction.
        binding.categoryRecyclerView.adapter = null
    }

    override fun setBottomSheet(
        bottomSheetLayout: FrameLayout?,
        dialog: BottomSheetDialog?,
        behavior: BottomSheetBehavior<View>?
    ) {
        super.setBottomSheet(bottomSheetLayout, dialog, behavior)
        behavior?.let {
            // The sheet opens fully expanded. The callback then dismisses on any state other than
            // dragging or expanded, so a released drag that settles or collapses closes the
            // dialog.
            it.state = BottomSheetBehavior.STATE_EXPANDED
            it.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
                override fun onStateChanged(bottomSheet: View, newState: Int) {
                    if (newState != BottomSheetBehavior.STATE_DRAGGING && newState != BottomSheetBehavior.STATE_EXPANDED) {
                        dismiss()
                    }
                }

                override fun onSlide(bottomSheet: View, slideOffset: Float) {
                }
            })
        }
    }

    companion object {
        private const val RequestCode = "REQUEST_CODE"
        private const val TARGET_FRAGMENT_TAG = "TARGET_FRAGMENT"
        private const val KEY_SHOULD_SHOW_POWERED_BY_FOOTER = "KEY_SHOULD_SHOW_POWERED_BY_FOOTER"
        private const val KEY_CREATE_QUICK_FILTER = "KEY_CREATE_QUICK_FILTER"

        /**
         * Only the listener's tag goes into the bundle, not the listener itself;
         * getTargetFragmentTag reads it back.
         */
        fun newInstance(createQuickFilter: CreateQuickFilterModel, listener: DialogListener, requestCode: Int, shouldShowPoweredByFooter: Boolean): CreateQuickFilterDialog{
            val instance = CreateQuickFilterDialog()

            val bundle = Bundle()
            bundle.putParcelable(KEY_CREATE_QUICK_FILTER, createQuickFilter)
            bundle.putString(TARGET_FRAGMENT_TAG, listener.getListenerTag())
            bundle.putInt(RequestCode, requestCode)
            bundle.putBoolean(KEY_SHOULD_SHOW_POWERED_BY_FOOTER, shouldShowPoweredByFooter)

            instance.arguments = bundle
            return instance
        }
    }
}
