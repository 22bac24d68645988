/*
 * Shows a dialog that explains property status in a custom layout, with a title, description and
 * image that depend on where the dialog was opened from. initButtons reads the source number from
 * the arguments into dialogSource and takes the positive button text from the presenter for that
 * source. onCreateDialog then passes dialogSource to the presenter. The two setDialogElements view
 * methods fill the binding with either the smart schedules explainer or the generic one. The
 * binding exists only after getCustomView, so those methods do nothing before it runs.
 */
package com.lorvirio.alarmmobile.android.feature.globalpresence.ui.fragment

import android.app.Dialog
import android.os.Bundle
import android.view.View
import android.view.ViewGroup

import com.afollestad.materialdialogs.MaterialDialog
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.databinding.GlobalPresenceExplainerDialogFragmentBinding
import com.lorvirio.alarmmobile.android.feature.globalpresence.businessobject.GlobalPresenceExplainerDialogSourceEnum
import com.lorvirio.alarmmobile.android.feature.globalpresence.presenter.GlobalPresenceExplainerDialogPresenter
import com.lorvirio.alarmmobile.android.feature.globalpresence.presenter.GlobalPresenceExplainerDialogPresenterImpl
import com.lorvirio.alarmmobile.android.feature.globalpresence.ui.view.GlobalPresenceExplainerDialogView
import com.lorvirio.alarmmobile.model.shared.client.AlarmNoClient
import com.lorvirio.alarmmobile.presentation.fragment.dialog.AlarmMVPDialogFragment

class GlobalPresenceExplainerDialogFragment : AlarmMVPDialogFragment<AlarmNoClient, GlobalPresenceExplainerDialogView, GlobalPresenceExplainerDialogPresenter>(),
    GlobalPresenceExplainerDialogView {

    private var viewBinding: GlobalPresenceExplainerDialogFragmentBinding? = null

    /**
     * Starts as the card source and is replaced when initButtons reads dialog_source.
     */
    private var dialogSource = GlobalPresenceExplainerDialogSourceEnum.GlobalPresenceCard.source

    /**
     * Builds the arguments at construction, so these options stay with the fragment across
     * recreation. Setting arguments later replaces this whole bundle, so a caller supplying
     * dialog_source must add it to this bundle to keep the four options.
     */
    init {
        arguments = Bundle().apply {
            putBoolean("custom_view", true)
            putBoolean("cancelable", true)
            putInt("request_code", 9)
            putBoolean("wrap_in_scroll_view", true)
        }
    }

    override fun getContentLayout(parent: ViewGroup): View {
        // Inflated against parent for its layout params but not attached; the caller adds it.
        return layoutInflater.inflate(
            R.layout.global_presence_explainer_dialog_fragment,
            parent,
            false
        )
    }

    override fun getCustomView(args: Bundle): View {
        // Inflates a separate binding and keeps it in viewBinding. The setDialogElements methods
        // update this view.
        val binding = GlobalPresenceExplainerDialogFragmentBinding.inflate(layoutInflater)
        viewBinding = binding

        return binding.root
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val builder = super.onCreateDialog(savedInstanceState)
        // The presenter is called after the base dialog is built, with whatever dialogSource holds
        // at that point.
        presenter.setDialogElementsBasedOnDialogSource(dialogSource)

        return builder
    }

    /**
     * The visible title is set on globalPresenceExplainerTitle by the setDialogElements methods.
     */
    override fun getTitleStringResId(): Int {
        return 0
    }

    override fun initButtons(savedInstanceState: Bundle?, builder: MaterialDialog.Builder?) {
        val bundle = arguments
        // The fallback applies only when there is no arguments bundle at all.
        dialogSource = bundle?.getInt("dialog_source") ?: GlobalPresenceExplainerDialogSourceEnum.GlobalPresenceCard.source

        // The positive label is set on builder before the base initButtons runs.
        builder?.positiveText(presenter.getDialogPositiveButtonResourceId(dialogSource))
        super.initButtons(savedInstanceState, builder)
    }

    override fun createPresenter() = GlobalPresenceExplainerDialogPresenterImpl(alarmApplication)

    /**
     * Smart schedules variant, with its own title, description and explainer image.
     */
    override fun setDialogElementsForSmartSchedulesExplainer() {
        viewBinding?.let {
            it.globalPresenceExplainerTitle.setText(R.string.about_smart_schedules)

            it.globalPresenceExplainerDescription.setText(R.string.property_status_description_for_smart_schedules)

            it.propertyStatusExplainerImage.setImageResource(R.drawable.property_status_explainer_image_for_smart_schedules)
        }
    }

    /**
     * Generic variant, with the plain property status title, description and image.
     */
    override fun setDialogElementsForGenericExplainer() {
        viewBinding?.let {
            it.globalPresenceExplainerTitle.setText(R.string.property_status)

            it.globalPresenceExplainerDescription.setText(R.string.property_status_description)

            it.propertyStatusExplainerImage.setImageResource(R.drawable.global_presence_explainer_image)
        }
    }

    companion object
}
