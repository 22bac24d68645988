/*
 * Shows the discovered device's image and product name and lets the user confirm it or try again
 * during Matter commissioning. Button taps and the back gesture are forwarded to the presenter.
 * The presenter pushes display data back through loadImage and setProductName. Instance state is
 * saved and restored through the presenter, so the presenter owns whatever must survive
 * re-creation. The wizard navigator is supplied by a delegate that is bound in onAttach and
 * released in onDetach.
 */
package com.lorvirio.alarmmobile.android.feature.matter.ui.fragment

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.activity.OnBackPressedCallback
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.databinding.MatterConfirmDeviceFragmentBinding
import com.lorvirio.alarmmobile.android.feature.common.deviceinstallation.ui.BaseInstallationFragmentV2MVP
import com.lorvirio.alarmmobile.android.feature.matter.delegate.MatterCommissioningWizardNavigatorDelegate
import com.lorvirio.alarmmobile.android.feature.matter.dependencyprovider.CommissioningSessionDependencyProvider
import com.lorvirio.alarmmobile.android.feature.matter.presenter.ConfirmDevicePresenter
import com.lorvirio.alarmmobile.android.feature.matter.presenter.ConfirmDevicePresenterImpl
import com.lorvirio.alarmmobile.android.feature.matter.ui.view.ConfirmDeviceView
import com.lorvirio.alarmmobile.android.feature.matter.ui.view.MatterCommissioningWizardNavigator
import com.lorvirio.alarmmobile.commonui.util.viewBinding
import com.bumptech.glide.Glide

class ConfirmDeviceFragment : BaseInstallationFragmentV2MVP<ConfirmDevicePresenter>(), ConfirmDeviceView {

    private val binding: MatterConfirmDeviceFragmentBinding by viewBinding(MatterConfirmDeviceFragmentBinding::bind)

    private val navigatorDelegate = MatterCommissioningWizardNavigatorDelegate()
    /**
     * The navigator is read through the delegate, which gets its context in onAttach.
     */
    override val navigator: MatterCommissioningWizardNavigator? by navigatorDelegate

    override fun onAttach(context: Context) {
        super.onAttach(context)
        navigatorDelegate.onAttach(context)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.tryAgainButton.setOnClickListener {
            currentPresenter.onTryAgainClicked()
        }

        binding.confirmButton.setOnClickListener {
            currentPresenter.onConfirmClicked()
        }

        // Because the callback is enabled, back is given to the presenter rather than popping the
        // screen. Registering it on viewLifecycleOwner drops it along with the view, which stops
        // callbacks from stacking when the view is rebuilt.
        requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    currentPresenter.onBackPressed()
                }
            }
        )
    }

    override fun onDetach() {
        super.onDetach()
        navigatorDelegate.onDetach()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // The fragment's own state is written first, and then the presenter adds its entries to
        // the same bundle.
        currentPresenter.onSaveInstanceState(outState)
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        // The presenter is restored only when a bundle exists. On a first launch the bundle is
        // null and this step is skipped. The step runs after onViewCreated, so click listeners are
        // already in place when restored state arrives.
        savedInstanceState?.let {
            currentPresenter.onRestoreInstanceState(savedInstanceState)
        }
    }

    /**
     * The URL may be null. It is passed to Glide unchanged, and the image view is filled by
     * whatever Glide loads for it.
     */
    override fun loadImage(deviceImageUrl: String?) {
        // Glide is tied to this fragment, so this load follows the fragment's lifecycle.
        Glide.with(this).load(deviceImageUrl).into(binding.deviceImage)
    }

    override fun setProductName(productName: String) {
        // The product name is written straight into the modelName field, replacing any earlier
        // text.
        binding.modelName.setText(productName)
    }

    override fun getLayoutToInflate() = R.layout.matter_confirm_device_fragment

    /**
     * Every presenter is built with the application and a new
     * CommissioningSessionDependencyProvider.
     */
    override fun createPresenter() = ConfirmDevicePresenterImpl(
        application = getAlarmApplication(),
        commissioningSessionDependencyProvider = CommissioningSessionDependencyProvider()
    )

    override fun hasMenuItem() = false

    companion object {
        fun newInstance() = ConfirmDeviceFragment()
    }
}
