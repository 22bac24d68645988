/*
 * Shows the arming screen for one device, whose id comes from the fragment arguments and is passed
 * to the presenter. The presenter drives the screen through the AdtArmingView callbacks. The
 * fragment adds a checkbox adapter view and a button adapter view to the layout, keeps a paging
 * adapter for partitions, and builds the sensor rows by hand. Button presses, partition page
 * changes and back presses go back to the presenter. A one-shot layout listener tells the
 * presenter once the controls layout has been measured and placed. returnToDashboard stores the
 * results and finishes the fragment once a slide-down animation ends.
 */
package com.lorvirio.alarmmobile.android.feature.security.fragment

import android.graphics.Typeface
import android.os.Bundle
import android.util.SparseBooleanArray
import android.view.View
import android.view.ViewTreeObserver
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.view.animation.TranslateAnimation
import android.widget.ImageView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.adapter.CommandButtonActionHandler
import com.lorvirio.alarmmobile.android.adapter.CommandCheckBoxActionHandler
import com.lorvirio.alarmmobile.android.businessobject.CommandButton
import com.lorvirio.alarmmobile.android.databinding.AdtActiveSensorListItemBinding
import com.lorvirio.alarmmobile.android.databinding.AdtSecurityFragmentLayoutBinding
import com.lorvirio.alarmmobile.android.feature.cancelverifyalarm.CancelableAlarm
import com.lorvirio.alarmmobile.android.feature.dashboard.ui.presentable.AlarmPresentable
import com.lorvirio.alarmmobile.android.feature.dashboard.ui.presentable.AlarmStatusPresentable
import com.lorvirio.alarmmobile.android.feature.dashboard.ui.presentable.PartitionPresentable
import com.lorvirio.alarmmobile.android.feature.dashboard.ui.presentable.SensorStatusPresentable
import com.lorvirio.alarmmobile.android.feature.security.adapter.AdtSecurityDetailsArmingButtonsAdapter
import com.lorvirio.alarmmobile.android.feature.security.adapter.ArmingCheckBoxesAdapter
import com.lorvirio.alarmmobile.android.feature.security.businessobject.ArmingOptionEnum
import com.lorvirio.alarmmobile.android.feature.security.client.ArmingClient
import com.lorvirio.alarmmobile.android.feature.security.presenter.AdtArmingPresenter
import com.lorvirio.alarmmobile.android.feature.security.presenter.AdtArmingPresenterImpl
import com.lorvirio.alarmmobile.android.feature.security.util.AdtArmingViewUtils
import com.lorvirio.alarmmobile.android.feature.security.view.AdtArmingView
import com.lorvirio.alarmmobile.android.listener.CommandControlActionListener
import com.lorvirio.alarmmobile.android.presenter.CommandCheckBoxPresenter
import com.lorvirio.alarmmobile.android.presenter.CommandDevicePresenter
import com.lorvirio.alarmmobile.android.view.CommandButtonsView
import com.lorvirio.alarmmobile.android.view.CommandCheckBoxesView
import com.lorvirio.alarmmobile.android.view.PagerAdapter.OnPagerItemChangedListener
import com.lorvirio.alarmmobile.android.view.PagingDevicePresentableView
import com.lorvirio.alarmmobile.android.view.PagingStateAdapter
import com.lorvirio.alarmmobile.commonui.presentable.DevicePresentable
import com.lorvirio.alarmmobile.commonui.util.viewBinding
import com.lorvirio.alarmmobile.commonui.view.AlarmTextView
import com.lorvirio.alarmmobile.presentation.fragment.AlarmMvpFragment
import com.lorvirio.alarmmobile.presentation.util.PresenterMailboxDelegate

/**
 * Acts as its own view, button listener and pager listener, so the presenter and the adapters call
 * straight back into this fragment.
 */
class AdtSecurityFragment : AlarmMvpFragment<ArmingClient, AdtArmingView, AdtArmingPresenter>(R.layout.adt_security_fragment_layout),
    AdtArmingView,
    CommandControlActionListener<CommandButton>,
    OnPagerItemChangedListener<DevicePresentable<*>> {
    /**
     * Kept in a field so onDestroyView can unregister it if it never removed itself, which happens
     * when the layout condition never held.
     */
    private var activeSensorGlobalLayoutListener: ViewTreeObserver.OnGlobalLayoutListener? = null
    private val viewBinding by viewBinding(AdtSecurityFragmentLayoutBinding::bind)
    /**
     * Both lateinit adapters are assigned only in initAdapters, called from onViewCreated, so any
     * view callback before that throws UninitializedPropertyAccessException.
     */
    private lateinit var buttonsAdapter: AdtSecurityDetailsArmingButtonsAdapter
    private lateinit var checkBoxesAdapter: ArmingCheckBoxesAdapter
    /**
     * Null until the first updatePartitionPresentables call, which builds it and rebuilds it when
     * it is tied to an old view.
     */
    private var partitionStateAdapter: PagingStateAdapter<PagingDevicePresentableView<*, *>, DevicePresentable<*>>? = null

    private fun initAdapters() {
        // The presenter must implement both CommandCheckBoxPresenter and CommandDevicePresenter,
        // or these casts throw ClassCastException.
        val commandCheckBoxActionHandler = CommandCheckBoxActionHandler<CommandCheckBoxPresenter<*, *>>(getPresenter() as CommandCheckBoxPresenter<*, *>)
        val commandButtonActionHandler = CommandButtonActionHandler<CommandDevicePresenter<*, *>>(getPresenter() as CommandDevicePresenter<*, *>)
        buttonsAdapter = AdtSecurityDetailsArmingButtonsAdapter(context, CommandButtonsView(context), commandButtonActionHandler)
        checkBoxesAdapter = ArmingCheckBoxesAdapter(context, CommandCheckBoxesView(context), commandCheckBoxActionHandler)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Must run before the addView calls below, which read the adapters' views.
        initAdapters()
        this.activeSensorGlobalLayoutListener = object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                // Waits until the fragment view and the controls layout both have height and the
                // layout sits below the top. It then notifies the presenter once and unregisters
                // itself, so later layout passes don't call onGlobalLayoutCalled again.
                if (view.getHeight() > 0 && viewBinding.securityFragmentControlsSensorsLayout.getHeight() > 0 && viewBinding.securityFragmentControlsSensorsLayout.getY() > 0) {
                    getPresenter().onGlobalLayoutCalled()
                    viewBinding.securityFragmentControlsSensorsLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this)
                }
            }
        }
        viewBinding.securityFragmentArmingOptionsLayout.addView(checkBoxesAdapter.getView())
        viewBinding.securityFragmentButtonsLayout.addView(buttonsAdapter.getView())
        viewBinding.securityFragmentControlsSensorsLayout.getViewTreeObserver().addOnGlobalLayoutListener(activeSensorGlobalLayoutListener)
    }

    override fun onDestroyView() {
        // Runs before super.onDestroyView so the binding is still reachable for the listener
        // removal below.
        AdtArmingViewUtils.purgeColorResources()
        viewBinding.securityFragmentControlsSensorsLayout.getViewTreeObserver().removeOnGlobalLayoutListener(activeSensorGlobalLayoutListener)
        // Drops the listener and its captured view, so nothing outlives the destroyed view.
        activeSensorGlobalLayoutListener = null
        super.onDestroyView()
    }

    override fun handleBackButton(): Boolean {
        // Always returns true, so back is consumed here and the presenter decides whether to
        // leave.
        return notifyPresenterBackArrowOrButtonPressed()
    }

    override fun handleBackArrow(): Boolean {
        return notifyPresenterBackArrowOrButtonPressed()
    }

    override fun getTitleResource(): Int {
        return R.string.menu_security
    }

    override fun createPresenter(): AdtArmingPresenter {
        val arguments: Bundle? = arguments
        // Reads the key written by newInstance and falls back to device id 0 when the fragment has
        // no arguments.
        return AdtArmingPresenterImpl(alarmApplication, if ((arguments != null)) arguments.getInt("EXTRA_DEVICE_ID") else 0)
    }

    override fun getRefreshableView(): SwipeRefreshLayout {
        return viewBinding.swipeRefreshView
    }

    override fun updateButtons(state: Int, hasWriteAccess: Boolean, hideDisabled: Boolean) {
        // This overload takes no selected options or partition, unlike enableDisableButtons below.
        buttonsAdapter.enableDisableButtons(state, hasWriteAccess, hideDisabled)
    }

    override fun dismissDialog() {
        // Closes the whole fragment, because this screen has no separate dialog.
        finishFragment()
    }

    override fun showHideCheckBoxes(values: SparseBooleanArray) {
        checkBoxesAdapter.showHideControls(values)
    }

    override fun enableDisableCheckboxes(values: SparseBooleanArray) {
        checkBoxesAdapter.enableDisableControls(values, false)
    }

    override fun enableDisableButtons(state: Int, hasWriteAccess: Boolean, selectedOptions: Set<ArmingOptionEnum>, partition: PartitionPresentable, hideDisabled: Boolean) {
        buttonsAdapter.enableDisableButtons(state, hasWriteAccess, selectedOptions, partition, hideDisabled)
    }

    override fun updateForceBypassText(text: String?) {
        // Only the BYPASS option's label changes; the other checkboxes keep their text.
        checkBoxesAdapter.setSpecificArmingOptionText(ArmingOptionEnum.BYPASS, text)
    }

    override fun checkUnCheckCheckBoxes(values: SparseBooleanArray) {
        checkBoxesAdapter.setBoxesChecked(values)
    }

    override fun updatePartitionPresentables(partitions: java.util.ArrayList<DevicePresentable<*>>, selectedIndex: Int) {
        val pagingStateAdapter = partitionStateAdapter
        // The adapter is rebuilt when it is missing or still bound to an older partition view, as
        // after the view is recreated. Otherwise the items and selection are updated in place.
        // Passing this makes page changes arrive in notifyItemChanged.
        if ((pagingStateAdapter == null || pagingStateAdapter.hasStaleView(viewBinding.partitionPagingDeviceView))) {
            partitionStateAdapter = PagingStateAdapter<PagingDevicePresentableView<*, *>, DevicePresentable<*>>(
                viewBinding.partitionPagingDeviceView,
                partitions,
                selectedIndex,
                this
            )
        } else {
            pagingStateAdapter.updateItems(partitions, selectedIndex)
        }
    }

    override fun clearAlarms(isArmed: Boolean) {
        // The swipe view background and the alarm view are reset together, and isArmed chooses the
        // resting background.
        AdtArmingViewUtils.clearAlarms(viewBinding.swipeRefreshView, isArmed)
        viewBinding.adtAlarmView.clearAlarms()
    }

    override fun showAlarms(
        alarmPresentables: java.util.ArrayList<AlarmPresentable>,
        alarmStatusPresentable: AlarmStatusPresentable,
        isArmed: Boolean,
        alarm: CancelableAlarm?
    ) {
        // The background is set before the alarm rows are filled in.
        AdtArmingViewUtils.setAlarmedBackground(viewBinding.swipeRefreshView, isArmed)
        viewBinding.adtAlarmView.setAlarms(alarmStatusPresentable, alarmPresentables)
    }

    override fun refreshBranding() {
        // When brandingProvider is null, nothing is rebranded.
        brandingProvider?.brandWindow()
    }

    override fun showArmingOptions(shouldShowArmingOptions: Boolean) {
        viewBinding.securityFragmentArmingOptionsLayout.visibility = if (shouldShowArmingOptions) View.VISIBLE else View.GONE
    }

    override fun showForceBypassOptionalText(isShowing: Boolean) {
        val adtAlarmTextView: AlarmTextView = viewBinding.optionalText
        adtAlarmTextView.visibility = if (isShowing) View.VISIBLE else View.GONE
        // The description is set even when the view is hidden. If the view has no context, the
        // text becomes null.
        adtAlarmTextView.text = adtAlarmTextView.context?.getString(com.lorvirio.alarmmobile.commonui.R.string.force_bypass_description)
    }

    override fun showActiveSensorsText() {
        viewBinding.securityActiveSensorsText.text = getString(R.string.sensors)
        viewBinding.securityActiveSensorsText.visibility = View.VISIBLE
    }

    override fun hideActiveSensorsText() {
        viewBinding.securityActiveSensorsText.visibility = View.GONE
    }

    override fun hideActiveSensorsList() {
        // Clearing the rows keeps hidden items out of the list, so the next showAllSensorsList
        // starts from an empty list.
        viewBinding.securityFragmentActiveSensorsList.removeAllViews()
        viewBinding.securityFragmentActiveSensorsList.visibility = View.GONE
    }

    override fun showAllSensorsList(sensors: java.util.ArrayList<SensorStatusPresentable>) {
        val adtSecurityFragmentLayoutBinding = viewBinding
        // Clears the old rows first, so repeated calls replace the list rather than append to it.
        adtSecurityFragmentLayoutBinding.securityFragmentActiveSensorsList.removeAllViews()
        // The range is inclusive of size. An empty list gives 0..-1, so the loop never runs and an
        // empty list is still made visible below.
        val size = sensors.size - 1
        for (i in 0..size) {
            // Each row is inflated without a parent and then attached by the addView at the end of
            // the loop.
            val binding = AdtActiveSensorListItemBinding.inflate(layoutInflater)
            val presentable = sensors[i]
            val alarmTextView: AlarmTextView = binding.adtActiveSensorText
            alarmTextView.text = presentable.primaryText
            // The same alpha is applied to the name, the status and the glyph, so a dimmed sensor
            // fades as a whole row.
            alarmTextView.alpha = presentable.alpha
            val statusTextView: AlarmTextView = binding.adtActiveSensorStatusText
            statusTextView.text = presentable.primaryDeviceStatusText
            statusTextView.alpha = presentable.alpha
            // Only deviceStatus 3 gets a bold, enabled status label. Every other status gets a
            // normal, disabled one.
            if (presentable.deviceStatus == 3) {
                statusTextView.setTypeface(statusTextView.getTypeface(), Typeface.BOLD)
                statusTextView.setEnabled(true)
            } else {
                statusTextView.setTypeface(statusTextView.getTypeface(), Typeface.NORMAL)
                statusTextView.setEnabled(false)
            }
            val glyphImageView: ImageView = binding.adtActiveSensorGlyph
            glyphImageView.setImageResource(presentable.glyphResId)
            glyphImageView.alpha = presentable.alpha
            // Dividers go only between rows, so with 3 sensors rows 0 and 1 get one and row 2 does
            // not.
            binding.adtActiveSensorDivider.visibility = if (i < sensors.size - 1) View.VISIBLE else View.GONE
            adtSecurityFragmentLayoutBinding.securityFragmentActiveSensorsList.addView(binding.getRoot())
        }
        viewBinding.securityFragmentActiveSensorsList.visibility = View.VISIBLE
    }

    override fun notifyItemChanged(position: Int) {
        // The pager reports the new page position, and the presenter maps it to a partition.
        getPresenter().onPartitionSelected(position)
    }

    /**
     * Selection is handled through notifyItemChanged, so this callback does nothing.
     */
    override fun notifyItemSelected(devicePresentable: DevicePresentable<*>?) {
    }

    override fun onCommandControlInteraction(control: CommandButton) {
        // Only the button's control type reaches the presenter, not the button itself.
        getPresenter().onCommandButtonPress(control.controlType)
    }

    private fun notifyPresenterBackArrowOrButtonPressed(): Boolean {
        getPresenter().backButtonOrArrowPressed()
        // Always true, matching both back handlers above.
        return true
    }

    override fun returnToDashboard(mailboxDelegate: PresenterMailboxDelegate<Int>) {
        // The results are stored before the animation starts, so they are set by the time
        // finishFragment runs.
        setFragmentResults(initMailboxDelegateBundle(mailboxDelegate))
        val loadAnimation: Animation = AnimationUtils.loadAnimation(activity, com.lorvirio.alarmmobile.commonui.R.anim.slide_down)
        loadAnimation.setAnimationListener(object : Animation.AnimationListener {
            // The fragment stays on screen until the slide-down finishes and only then closes.
            override fun onAnimationEnd(animation: Animation) {
                finishFragment()
            }

            override fun onAnimationRepeat(animation: Animation?) {
            }

            override fun onAnimationStart(animation: Animation?) {
            }
        })
        viewBinding.securityFragmentControlsSensorsLayout.startAnimation(loadAnimation)
    }

    /**
     * Partition updates come through updatePartitionPresentables, so this does nothing here.
     */
    override fun updateDevicePresentable(item: DevicePresentable<*>) {
    }

    override fun getViewMetricLocation(): String {
        // A fixed label used for metrics, the same for every device.
        return "Feature Screen"
    }

    override fun showBackArrow(): Boolean {
        return true
    }

    override fun hasTitle(): Boolean {
        return false
    }

    /**
     * Goes with getRefreshableView, which supplies the swipe view that setIsRefreshing toggles.
     */
    override fun canRefresh(): Boolean {
        return true
    }

    override fun setIsRefreshing(refreshing: Boolean) {
        viewBinding.swipeRefreshView.isRefreshing = refreshing
    }

    override fun hasActionBarShadow(): Boolean {
        return false
    }

    override fun slideUpControlsSensorsLayoutFromBottom() {
        // Moves the layout from an offset of the full fragment height to an offset of the pager
        // height. For example, with a 1200 px view and a 300 px pager, it starts 1200 px down and
        // ends 300 px down. Without fillAfter, it snaps back to its laid-out position after 300
        // ms. The !! throws if the view is gone.
        val animate: TranslateAnimation = TranslateAnimation(0f, 0f, view!!.height.toFloat(), viewBinding.partitionPagingDeviceView.height.toFloat())
        animate.duration = 300
        viewBinding.securityFragmentControlsSensorsLayout.startAnimation(animate)
    }

    companion object {
        @JvmStatic
        fun newInstance(deviceId: Int): AdtSecurityFragment {
            val securityFragment = AdtSecurityFragment()
            val bundle = Bundle()
            // The key must match the one createPresenter reads, or the device id falls back to 0.
            bundle.putInt("EXTRA_DEVICE_ID", deviceId)
            securityFragment.setArguments(bundle)
            return securityFragment
        }
    }
}
