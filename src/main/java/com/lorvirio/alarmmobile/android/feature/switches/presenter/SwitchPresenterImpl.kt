package com.lorvirio.alarmmobile.android.feature.switches.presenter

import android.os.Bundle
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.feature.switches.client.SwitchClient
import com.lorvirio.alarmmobile.android.feature.switches.client.SwitchClientImpl
import com.lorvirio.alarmmobile.android.feature.switches.model.SwitchItem
import com.lorvirio.alarmmobile.android.feature.switches.ui.presentable.PollingSwitchesMapper
import com.lorvirio.alarmmobile.android.feature.switches.ui.presentable.SectionedSwitchesPresentable
import com.lorvirio.alarmmobile.android.feature.switches.ui.presentable.SectionedWithAllDevicesSwitchesMapper
import com.lorvirio.alarmmobile.android.feature.switches.ui.presentable.SwitchButtonType
import com.lorvirio.alarmmobile.android.feature.switches.ui.presentable.SwitchItemPresentable
import com.lorvirio.alarmmobile.android.feature.switches.ui.presentable.SwitchOnOffButtonsGroup
import com.lorvirio.alarmmobile.android.feature.switches.ui.view.SwitchView
import com.lorvirio.alarmmobile.android.feature.switches.utils.SwitchesAnalyticsLogger
import com.lorvirio.alarmmobile.android.feature.switches.webservices.response.GetSwitchesListResponse
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.core.util.BaseLogger
import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.IMultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.MultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.webservice.RequestProcessor
import com.lorvirio.alarmmobile.presentation.mvp.presenter.AlarmPresenterImpl
import kotlinx.coroutines.launch

/**
 * Presenter implementation for the switches screen
 *
 * @param application Alarm Application context
 * @param msaManager MultiSystemAccessManager instance
 * @param requestProcessor Request Processor
 * @param allDevicesSectionedMapper a mapper to create/update/delete an "All devices" switch item
 * @param pollingSwitchesMapper a mapper to create Presentable switch items from switch items from the polling API response
 * @param switchesAnalyticsLogger an analytics logger object
 */
class SwitchPresenterImpl(
  application: AlarmApplication,
  msaManager: IMultiSystemAccessManager = MultiSystemAccessManager(),
  requestProcessor: IRequestProcessor = RequestProcessor(),
  private val allDevicesSectionedMapper: SectionedWithAllDevicesSwitchesMapper,
  private val pollingSwitchesMapper: PollingSwitchesMapper,
  private val switchesAnalyticsLogger: SwitchesAnalyticsLogger =
    SwitchesAnalyticsLogger(application.context, SwitchesAnalyticsLogger.EventLocation.FEATURE_SCREEN)
) : AlarmPresenterImpl<SwitchView, SwitchClient>(application, msaManager, requestProcessor),
  SwitchPresenter {

  /** last switches list that presenter was processed */
  private lateinit var sectionedSwitchesPresentable: SectionedSwitchesPresentable
  private var switchesList: ArrayList<SwitchItem> = ArrayList()

  override fun createClient(): SwitchClient {
    return SwitchClientImpl(mAlarmApplication, mRequestProcessor, this)
  }

  override fun onButtonClicked(switchId: Int, buttonType: SwitchButtonType) {
    // Shown before the lookup, so it also appears when the clicked ID is not found and no command
    // is sent.
    view?.showSendingCommand()
    
    // Precondition: updateSwitches must have run first, or this lateinit field throws. onResume
    // sets it synchronously from the cache before any network call. This local list shadows the
    // switchesList field.
    val switchesList = sectionedSwitchesPresentable.switchItems
    val switchItem = switchesList.firstOrNull { switch -> switchId == switch.switchId }
    if (switchItem != null) {
      val switchesListToChange = ArrayList<Int>()
      val switchButtonsGroup = when (buttonType) {
        // Any button type other than ON is treated as OFF, both here and for the command type
        // below.
        SwitchButtonType.ON -> SwitchOnOffButtonsGroup.OnSelected
        else -> SwitchOnOffButtonsGroup.OffSelected
      }
      // Select the switch button we hit
      switchItem.buttonsGroup = switchButtonsGroup
      // If we've hit "All devices", change all switches to the same state
      if (isAllDevicesItem(switchItem)) {
        switchesList.forEach { switch ->
          switch.buttonsGroup = switchButtonsGroup
        }
        // Send commands for each switch except for "All devices"
        val newSwitchesList = switchesList.filter { switch -> !isAllDevicesItem(switch) }
          .map { switch -> switch.switchId }
        // Logs one event per real switch commanded, so "All devices" over 4 switches logs 4
        // events, and over no switches logs none.
        newSwitchesList.forEach {
          switchesAnalyticsLogger.logButtonEvent(buttonType)
        }
        switchesListToChange.addAll(newSwitchesList)
      } else {
        // Runs after the clicked item's state is set, so the "All devices" row is recomputed from
        // the new state.
        updateAllDevicesButtons(switchesList)
        switchesListToChange.add(switchItem.switchId)
        switchesAnalyticsLogger.logButtonEvent(buttonType)
      }
      // Update the list on the view
      view?.updateSwitchesList(sectionedSwitchesPresentable)
      // Send ON/OFF switch command (3 = turn on, 2 = turn off)
      val commandType = when (buttonType) {
        SwitchButtonType.ON -> 3
        else -> 2
      }
      client?.sendTurnOnOffSwitchRequest(
        mAlarmApplication.selectedCustomerId,
        commandType,
        switchesListToChange)
      view?.confirmCommand(mAlarmApplication.context.getString(
        if (commandType == 3) {
          R.string.switch_turn_on_command
        } else {
          R.string.switch_turn_off_command
        },
        switchItem.switchName))
    } else {
      BaseLogger.w("Clicked switch (ID:$switchId, button:$buttonType) was not found in list!")
    }
  }

  override fun onResume() {
    super.onResume()
    // Refreshes on every resume, so the list also shows changes made while the screen was hidden.
    doRefreshCalled()
  }

  override fun onPollingStarted(savedInstance: Bundle?) {
    super.onPollingStarted(savedInstance)
    switchesAnalyticsLogger.logPollingStarted()
  }

  override fun doRefreshCalled() {
    // Show cached switches list first
    updateSwitches(getSwitchesList())
    // Call polling API to get fresh switches list
    presenterScope.launch {
      // A null client or response leaves the cached list on screen.
      client?.doGetSwitchesResponse(
        mAlarmApplication.selectedCustomerId, false, false)?.let {
        // The view is updated twice per refresh, first from the cache, then from this fresh
        // response.
        updateSwitches(it.switchesList)
      }
    }
  }

  /**
   * Updates switches list after getting new information from the polling API
   */
  private fun updateSwitches(switchesList: ArrayList<SwitchItem>) {
    val switchItemsList = switchesList.map { switchItem -> pollingSwitchesMapper(switchItem) }
    this.switchesList = ArrayList(switchesList)
    sectionedSwitchesPresentable = allDevicesSectionedMapper(switchItemsList)
    view?.updateSwitchesList(sectionedSwitchesPresentable)
    // Tests the incoming list, not the mapped one, so an "All devices" row added by the mapper
    // never counts as content.
    if (switchesList.isNotEmpty()) {
      view?.showItems()
    } else {
      view?.showNoItems()
    }
    view?.stopRefreshing()
  }

  /**
   * Update the state for "All devices" button based on the whole switches list state
   */
  private fun updateAllDevicesButtons(switchesList: List<SwitchItemPresentable>) {
    // Without an "All devices" item (ID -1), nothing is changed.
    val allDevicesSwitch = switchesList.firstOrNull { switch -> isAllDevicesItem(switch) }
    allDevicesSwitch?.let {
      val allOtherSwitches = switchesList.filter { switch -> !isAllDevicesItem(switch) }
      val newAllDevicesButtonsGroup = when {
        // With no other switches, "All devices" shows as on.
        allOtherSwitches.isEmpty() || allOtherSwitches.all { switch ->
          switch.buttonsGroup == SwitchOnOffButtonsGroup.OnSelected
        } -> SwitchOnOffButtonsGroup.OnSelected
        allOtherSwitches.all { switch ->
          switch.buttonsGroup == SwitchOnOffButtonsGroup.OffSelected
        } -> SwitchOnOffButtonsGroup.OffSelected
        else -> SwitchOnOffButtonsGroup.NoneSelected
      }
      allDevicesSwitch.buttonsGroup = newAllDevicesButtonsGroup
    }
  }

  /**
   * Returns the switches list from the cache
   */
  private fun getSwitchesList(): ArrayList<SwitchItem> {
    // With no cached response, an empty list is used and the view shows its no-items state.
    return mAlarmApplication.getCachedResponse(GetSwitchesListResponse::class.java)?.switchesList ?:
    ArrayList()
  }

  /**
   * Returns true if item is the "All devices" switch (ID -1)
   */
  private fun isAllDevicesItem(switchItem: SwitchItemPresentable) =
    switchItem.switchId == -1
}
