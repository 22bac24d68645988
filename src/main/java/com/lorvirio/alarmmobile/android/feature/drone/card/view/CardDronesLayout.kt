/*
 * Shows the user's drones as a dashboard card with one swipeable ViewPager2 page per drone. The
 * presenter pushes drone lists through updateView, which builds the pager adapter on the first
 * call and diffs later lists into it. Taps on a page go to the presenter with that drone's device
 * id. The presenter can then ask for one of three action sheets, whose results come back through
 * onDialogFinished, are told apart by request code, are read from Intent extras and are passed
 * back to the presenter.
 */
package com.lorvirio.alarmmobile.android.feature.drone.card.view

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.accessibility.AccessibilityNodeInfo
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DiffUtil
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.databinding.CardDroneItemPagerPageBinding
import com.lorvirio.alarmmobile.android.databinding.CardDronesLayoutBinding
import com.lorvirio.alarmmobile.android.feature.drone.actionsheets.controldrone.ControlDroneActionSheetFactory
import com.lorvirio.alarmmobile.android.feature.drone.actionsheets.controldrone.ControlDroneActionSheetPresenter
import com.lorvirio.alarmmobile.android.feature.drone.actionsheets.selectmission.DroneMission
import com.lorvirio.alarmmobile.android.feature.drone.actionsheets.selectmission.DroneSelectMissionActionSheetFactory
import com.lorvirio.alarmmobile.android.feature.drone.actionsheets.selectmission.DroneSelectMissionActionSheetPresenter
import com.lorvirio.alarmmobile.android.feature.drone.actionsheets.selectpoi.DronePoi
import com.lorvirio.alarmmobile.android.feature.drone.actionsheets.selectpoi.DroneSelectPoiActionSheetFactory
import com.lorvirio.alarmmobile.android.feature.drone.actionsheets.selectpoi.DroneSelectPoiActionSheetPresenter
import com.lorvirio.alarmmobile.android.feature.drone.analytics.DroneAnalyticsFeature
import com.lorvirio.alarmmobile.android.feature.drone.card.DroneDashboardCard
import com.lorvirio.alarmmobile.android.feature.drone.card.DroneDiffCallback
import com.lorvirio.alarmmobile.android.feature.drone.card.client.DroneCardClient
import com.lorvirio.alarmmobile.android.feature.drone.card.model.DroneLiveViewButtonStateUiModel
import com.lorvirio.alarmmobile.android.feature.drone.card.presenter.CardDronePresenter
import com.lorvirio.alarmmobile.android.feature.drone.card.presenter.CardDronePresenterImpl
import com.lorvirio.alarmmobile.android.feature.drone.common.model.DroneUiModel
import com.lorvirio.alarmmobile.android.feature.drone.common.permission.ControlVideoDronePermissionChecker
import com.lorvirio.alarmmobile.android.feature.drone.common.webservice.GetDroneStateRequest
import com.lorvirio.alarmmobile.android.feature.drone.common.webservice.GetDroneStateResponse
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.common.dashboardcard.ui.adapter.BaseCardAdapter
import com.lorvirio.alarmmobile.common.dashboardcard.ui.adapter.view.CardPagerPage
import com.lorvirio.alarmmobile.common.dashboardcard.ui.layout.AlarmMvpCardLayout
import com.lorvirio.alarmmobile.common.dashboardcard.util.DashboardFragmentHost
import com.lorvirio.alarmmobile.commonui.util.setTint
import com.lorvirio.alarmmobile.presentation.activity.BaseAlarmFragmentActivity
import com.bumptech.glide.Glide
import java.util.Locale

/**
 * The class has none of the standard (Context, AttributeSet) View constructors, so it can only be
 * built in code and never inflated from XML, which is why the lint check is suppressed.
 */
@SuppressLint("ViewConstructor")
internal class CardDronesLayout(
    activity: BaseAlarmFragmentActivity,
    dashboardHost: DashboardFragmentHost,
    alarmApplication: AlarmApplication,
    dashboardCard: DroneDashboardCard
) : AlarmMvpCardLayout<
        DroneCardClient,
        CardDroneView,
        CardDronePresenter,
        DroneDashboardCard>(activity, dashboardHost, alarmApplication, dashboardCard),
    CardDroneView {

    /**
     * The card's content view is expected to be this layout, since init binds it with
     * CardDronesLayoutBinding.
     */
    override val contentLayoutResource = R.layout.card_drones_layout
    override val metricId = DroneAnalyticsFeature.featureName

    /**
     * Stores the pager and page indicator in the inherited fields. updateView and DronePagerPage
     * (through viewPager2!!) depend on this, so no page may be built before init has run.
     */
    override fun init(content: View) {
        val binding = CardDronesLayoutBinding.bind(content)
        viewPager2 = binding.cardDronePager
        pageIconLayout = binding.cardDronePageIndicator
    }

    /**
     * Asks for an incremental drone-state load, but only when the dashboard card reports that it
     * supports incremental loading.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        makeIncrementalCardRequestIfNeeded(dashboardCard.supportsIncrementalLoad, GetDroneStateResponse::class.java)
    }

    override fun createPresenter(): CardDronePresenterImpl = CardDronePresenterImpl(alarmApplication)

    override fun shouldRefreshCard(): Boolean = presenter.shouldRefreshCard()

    /**
     * The base refresh runs first and the presenter is told afterwards.
     */
    override fun doRefreshCard() {
        super.doRefreshCard()
        presenter.doRefreshCalled()
    }

    /**
     * TalkBack reads the header using the card's title string.
     */
    override fun setHeaderTalkBackActionDescription(header: View?) {
        header?.contentDescription = getString(dashboardCard.getCardTitleResource())
    }

    /**
     * Moves accessibility focus to the newly selected page so a screen reader announces the drone
     * that was swiped to.
     */
    override fun onViewPagerSelected(currentPageView: View) {
        currentPageView.performAccessibilityAction(AccessibilityNodeInfo.ACTION_ACCESSIBILITY_FOCUS, null)
    }

    /**
     * The base class sees every result first. Request codes not listed here are ignored by this
     * card.
     */
    override fun onDialogFinished(requestCode: Int, resultCode: Int, data: Intent) {
        super.onDialogFinished(requestCode, resultCode, data)

        when (requestCode) {
            FRAGMENT_REQUEST_CODE_CONTROL_DRONE_ACTION_SHEET -> handleControlDroneResult(
                resultCode,
                data
            )
            FRAGMENT_REQUEST_CODE_SELECT_POI_ACTION_SHEET -> handleSelectPoiResult(resultCode, data)
            FRAGMENT_REQUEST_CODE_SELECT_MISSION_ACTION_SHEET -> handleSelectMissionResult(resultCode, data)
        }
    }

    /**
     * Compares canonical class names as strings, so only GetDroneStateRequest responses count as
     * updates for this card.
     */
    override fun isUpdateRelevant(requestClass: String): Boolean {
        return GetDroneStateRequest::class.java.canonicalName == requestClass
    }

    /**
     * If viewPager2 is still null, nothing happens. Later lists keep the existing adapter and are
     * applied as a diff.
     */
    override fun updateView(droneItems: List<DroneUiModel>) {
        viewPager2?.run {
            val adapter = adapter as? DronePagerAdapter

            @Suppress("HardCodedStringLiteral")
            if (adapter != null) {
                adapter.updateItems(droneItems)
            } else {
                // The offscreen limit is set only when the adapter is created. For example, 3
                // drones give a limit of 3, so every page stays built.
                initViewPager2(DronePagerAdapter(droneItems))
                // Ensure that all items are preloaded in the ViewPager via the offScreenPageLimit
                offscreenPageLimit = droneItems.size
            }
        }
    }

    /**
     * Passes listenerTag and the control request code so the sheet's result reaches
     * onDialogFinished and is routed to handleControlDroneResult.
     */
    override fun showStartFlightActionSheet(drones: List<DroneUiModel>, selectedDeviceId: Int) {
        val actionSheetPresenter = ControlDroneActionSheetPresenter(
            alarmApplication,
            drones,
            selectedDeviceId,
            ControlVideoDronePermissionChecker()
        )
        showFragmentDialog(
            ControlDroneActionSheetFactory(
                alarmApplication,
                listenerTag,
                FRAGMENT_REQUEST_CODE_CONTROL_DRONE_ACTION_SHEET
            ).getActionSheetDialog(actionSheetPresenter)
        )
    }

    /**
     * The device id goes to the factory, and handleSelectPoiResult expects to read it back from
     * the EXTRA_ARGS bundle of the result.
     */
    override fun showSelectPoiActionSheet(deviceId: Int, dronePois: List<DronePoi>) {
        val actionSheetPresenter =
            DroneSelectPoiActionSheetPresenter(alarmApplication, dronePois)
        showFragmentDialog(
            DroneSelectPoiActionSheetFactory(
                alarmApplication,
                listenerTag,
                FRAGMENT_REQUEST_CODE_SELECT_POI_ACTION_SHEET,
                deviceId
            ).getActionSheetDialog(actionSheetPresenter)
        )
    }

    /**
     * Works the same way as the POI sheet, using the mission request code and
     * handleSelectMissionResult.
     */
    override fun showSelectMissionActionSheet(deviceId: Int, droneMissions: List<DroneMission>) {
        val actionSheetPresenter =
            DroneSelectMissionActionSheetPresenter(alarmApplication, droneMissions)
        showFragmentDialog(
            DroneSelectMissionActionSheetFactory(
                alarmApplication,
                listenerTag,
                FRAGMENT_REQUEST_CODE_SELECT_MISSION_ACTION_SHEET,
                deviceId
            ).getActionSheetDialog(actionSheetPresenter)
        )
    }

    /**
     * The page is restored before the result code is checked, so it applies to any result that
     * carries the extra. A device id of -1 marks a missing id. For example, result 10 with id 42
     * calls onGoToPoiClicked(42), while result 12 starts a mission. Any other result code only
     * moves the page.
     */
    private fun handleControlDroneResult(resultCode: Int, data: Intent) {
        if (data.hasExtra(EXTRA_CURRENT_PAGE)) {
            viewPager2?.setCurrentItem(data.getIntExtra(EXTRA_CURRENT_PAGE, 0))
        }

        val deviceId = data.getIntExtra(EXTRA_DEVICE_ID, -1)
        if (deviceId != -1) {
            when (resultCode) {
                ACTION_SHEET_RESULT_GO_TO_POI -> presenter.onGoToPoiClicked(deviceId)
                ACTION_SHEET_RESULT_START_MISSION -> presenter.onStartMissionClicked(deviceId)
            }
        }
    }

    /**
     * Acts only on result code 1. A missing EXTRA_ARGS bundle or a missing key gives -1, and a
     * missing parcelable gives null. In each of these cases the result is dropped without telling
     * the presenter.
     */
    private fun handleSelectPoiResult(resultCode: Int, data: Intent) {
        if (resultCode == ACTION_SHEET_RESULT_ITEM_SELECTED) {
            val extra = data.getBundleExtra(EXTRA_ARGS)

            val deviceId = extra?.getInt(EXTRA_DEVICE_ID, -1) ?: -1

            if (deviceId != -1) {
                val selectedPoi = data.getParcelableExtra<DronePoi>(EXTRA_SELECTED_ITEM)

                selectedPoi?.let { pressPoi ->
                    presenter.onPoiSelected(deviceId, pressPoi)
                }
            }
        }
    }

    /**
     * Follows the same rules as handleSelectPoiResult, but reads a DroneMission and calls
     * onMissionSelected.
     */
    private fun handleSelectMissionResult(resultCode: Int, data: Intent) {
        if (resultCode == ACTION_SHEET_RESULT_ITEM_SELECTED) {
            val extra = data.getBundleExtra(EXTRA_ARGS)

            val deviceId = extra?.getInt(EXTRA_DEVICE_ID, -1) ?: -1

            if (deviceId != -1) {
                val selectedMission = data.getParcelableExtra<DroneMission>(EXTRA_SELECTED_ITEM)

                selectedMission?.let { droneMission ->
                    presenter.onMissionSelected(deviceId, droneMission)
                }
            }
        }
    }

    override fun supportsPolling() = false

    override fun usesCardOverlay() = false

    /**
     * The request codes must differ from each other so onDialogFinished can tell the sheets apart.
     * The result codes and extra keys must match what the action sheets put into their result
     * Intents.
     */
    companion object {
        private const val FRAGMENT_REQUEST_CODE_CONTROL_DRONE_ACTION_SHEET = 10008
        private const val FRAGMENT_REQUEST_CODE_SELECT_POI_ACTION_SHEET = 10009
        private const val FRAGMENT_REQUEST_CODE_SELECT_MISSION_ACTION_SHEET = 10011

        private const val ACTION_SHEET_RESULT_ITEM_SELECTED = 1
        private const val ACTION_SHEET_RESULT_GO_TO_POI = 10
        private const val ACTION_SHEET_RESULT_START_MISSION = 12

        private const val EXTRA_CURRENT_PAGE = "EXTRA_ACTION_SHEET_CURRENT_PAGE"
        private const val EXTRA_DEVICE_ID = "deviceId"
        private const val EXTRA_ARGS = "extra_args"
        private const val EXTRA_SELECTED_ITEM = "selectedItem"
    }

    /**
     * Builds one DronePagerPage per drone item through the base adapter.
     */
    private inner class DronePagerAdapter(items: List<DroneUiModel>) :
        BaseCardAdapter<DronePagerPage, DroneUiModel>(items) {
        override fun createPageForItem(context: Context, droneItem: DroneUiModel): DronePagerPage {
            return DronePagerPage(droneItem)
        }

        /**
         * The diff is calculated before items is replaced, because calculating it afterwards would
         * compare the new list with itself and report no changes. The cached pages are cleared
         * before updates are dispatched, so rebinding builds new pages from the new items.
         */
        fun updateItems(newItems: List<DroneUiModel>) {
            val diffCallback = DroneDiffCallback(items, newItems)
            val diffResult = DiffUtil.calculateDiff(diffCallback)

            items = newItems
            pages.clear()

            diffResult.dispatchUpdatesTo(this)
        }
    }

    /**
     * Holds the drone it is currently showing. refresh(item) may replace that drone while the page
     * and its click listeners stay in place.
     */
    private inner class DronePagerPage(private var droneItem: DroneUiModel) :
        CardPagerPage<DroneUiModel> {

        /**
         * Inflates with the pager as parent so layout params resolve, but passes false so the
         * adapter controls when the view is attached.
         */
        private val page: CardDroneItemPagerPageBinding = CardDroneItemPagerPageBinding.inflate(
            LayoutInflater.from(context),
            viewPager2!!,
            false
        ).apply {
            // Locale.ROOT keeps the uppercase name the same whatever the device language is. The
            // name is set only here, so a replaced item does not change it.
            cardDroneItemDroneName.text = droneItem.name.uppercase(Locale.ROOT)
            // Both button containers start hidden.
            cardDroneItemLastMissionButtonContainer.visibility = View.GONE
            cardDroneItemDroneLiveViewButtonContainer.visibility = View.GONE

            // Read the current item at click time, since refresh(item) may replace it
            cardDroneItemLastMissionButtonContainer.setOnClickListener {
                presenter.onLastMissionClicked(this@DronePagerPage.droneItem.deviceId)
            }
            cardDroneItemDroneLiveViewButtonContainer.setOnClickListener {
                presenter.onLiveViewClicked(this@DronePagerPage.droneItem.deviceId)
            }
            cardDroneItemDroneStatusVisualsContainer.setOnClickListener {
                presenter.onDroneImageClicked(this@DronePagerPage.droneItem.deviceId)
            }
        }

        override fun getPage(): View = page.root

        /**
         * Redraws every view from the item stored now, so refresh(item) must come first for a new
         * item to show. Glide shows the placeholder until the image at imageUrl loads, and it also
         * keeps the placeholder if that load fails.
         */
        override fun refresh() {
            val lastMissionState = droneItem.lastMissionButtonState

            Glide.with(page.root.context)
                .load(droneItem.imageUrl)
                .placeholder(R.drawable.icn_drone_image_placeholder)
                .into(page.cardDroneItemDroneImage)

            page.cardDroneItemLastMissionIcon.setImageDrawable(
                ContextCompat.getDrawable(context, lastMissionState.iconRes)
            )
            page.cardDroneItemLastMissionIcon.setTint(lastMissionState.iconColorRes)
            page.cardDroneItemLastMissionStatus.setText(lastMissionState.statusRes)
            page.cardDroneItemLastMissionStatus.setTextColor(ContextCompat.getColor(context, lastMissionState.iconColorRes))

            // Inactive and Loading set the icon image and tint it, blue and gray respectively.
            // Active puts the drawable in the background instead, which leaves any image and tint
            // from an earlier state in place.
            when (droneItem.liveViewButtonState) {
                DroneLiveViewButtonStateUiModel.Inactive -> {
                    page.cardDroneItemDroneLiveViewIcon.setImageDrawable(
                        ContextCompat.getDrawable(
                            context,
                            droneItem.liveViewButtonState.iconRes
                        )
                    )
                    page.cardDroneItemDroneLiveViewIcon.setTint(R.color.adc_accent_blue)
                }
                DroneLiveViewButtonStateUiModel.Active -> {
                    page.cardDroneItemDroneLiveViewIcon.background =
                        ContextCompat.getDrawable(
                            context,
                            droneItem.liveViewButtonState.iconRes
                        )
                }
                DroneLiveViewButtonStateUiModel.Loading -> {
                    page.cardDroneItemDroneLiveViewIcon.setImageDrawable(
                        ContextCompat.getDrawable(
                            context,
                            droneItem.liveViewButtonState.iconRes
                        )
                    )
                    page.cardDroneItemDroneLiveViewIcon.setTint(com.lorvirio.alarmmobile.commonui.R.color.gray_60)
                }
            }

            // The status text and status icon share a single color resource, so both always show
            // the same color.
            page.cardDroneItemDroneStatusText.setText(droneItem.status.textRes)
            page.cardDroneItemDroneStatusText.setTextColor(
                ContextCompat.getColor(
                    context,
                    droneItem.status.colorRes
                )
            )

            page.cardDroneItemDroneStatus.setImageDrawable(
                ContextCompat.getDrawable(context, droneItem.status.statusImageRes)
            )
            page.cardDroneItemDroneStatus.setTint(droneItem.status.colorRes)

            page.cardDroneItemBattery.setImageDrawable(
                ContextCompat.getDrawable(context, droneItem.batteryLevel.iconRes)
            )
            page.cardDroneItemBattery.setTint(droneItem.batteryLevel.iconColor)
            // Gives TalkBack the battery level inside the formatted string, because the battery
            // icon on its own carries no text.
            page.cardDroneItemBattery.contentDescription = getString(
                R.string.accessibility_drone_battery_level,
                droneItem.batteryLevel.batteryLevel
            )
        }

        /**
         * Only stores the item and does not redraw, so the views change only when refresh() is
         * called. Click listeners use the new device id straight away.
         */
        override fun refresh(item: DroneUiModel) {
            droneItem = item
        }
    }
}
