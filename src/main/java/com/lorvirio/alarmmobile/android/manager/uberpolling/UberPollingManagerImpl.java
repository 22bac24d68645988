/*
 * Tracks device commands that are waiting for confirmation and keeps re-sending a poll request
 * until each answer reports them done or timed out. Most startPolling entry points start or join
 * one shared poll loop. They record pending ids, flags or desired states per customer in a
 * PollingIdCollectionManager, then announce the start through the application with a bundle naming
 * a request class. Each poll answer reaches notifyTokenValid, which writes completed and timed-out
 * items into the application's cached list responses, drops them from the pending collection, and
 * notifies model delegates, success and timeout listeners and registered polling delegates. The
 * loop continues while the answer reports pending commands; otherwise handlePollingCleanup clears
 * the selected customer's pending entries and posts pollingComplete to the main thread, which
 * either polls once more for a late joiner or releases the listener. The listener and the
 * poll-again flag change only under mUberPollListenerLock.
 */
package com.lorvirio.alarmmobile.android.manager.uberpolling;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.lorvirio.alarmmobile.analytics.util.ADCAnalyticsUtils;
import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.android.feature.accesscontrol.IntercomReaderItem;
import com.lorvirio.alarmmobile.android.feature.accesscontrol.ReaderItem;
import com.lorvirio.alarmmobile.android.feature.accesscontrol.webservice.request.BuzzOpenReaderRequest;
import com.lorvirio.alarmmobile.android.feature.accesscontrol.webservice.request.BuzzOpenReadersRequest;
import com.lorvirio.alarmmobile.android.feature.accesscontrol.webservice.request.ReadersListRequest;
import com.lorvirio.alarmmobile.android.feature.accesscontrol.webservice.response.GetReadersListResponse;
import com.lorvirio.alarmmobile.android.feature.cancelverifyalarm.CancelableAlarm;
import com.lorvirio.alarmmobile.android.feature.cancelverifyalarm.DisarmBroadcastDispatcher;
import com.lorvirio.alarmmobile.android.feature.cancelverifyalarm.webservice.request.GetCancelVerifyAlarmRequest;
import com.lorvirio.alarmmobile.android.feature.cancelverifyalarm.webservice.response.BaseCancelVerifyResponse;
import com.lorvirio.alarmmobile.android.feature.cancelverifyalarm.webservice.response.GetCancelVerifyAlarmResponse;
import com.lorvirio.alarmmobile.android.feature.cars.webservice.request.GetCarsListRequest;
import com.lorvirio.alarmmobile.android.feature.cars.webservice.response.CarItem;
import com.lorvirio.alarmmobile.android.feature.cars.webservice.response.GetCarsListResponse;
import com.lorvirio.alarmmobile.android.feature.garage.businessobject.GarageDoorItem;
import com.lorvirio.alarmmobile.android.feature.garage.webservice.request.GarageDoorsListRequest;
import com.lorvirio.alarmmobile.android.feature.garage.webservice.response.GetGarageDoorsListResponse;
import com.lorvirio.alarmmobile.android.feature.gates.businessobject.GateItem;
import com.lorvirio.alarmmobile.android.feature.gates.webservice.request.GatesListRequest;
import com.lorvirio.alarmmobile.android.feature.gates.webservice.response.GetGatesListResponse;
import com.lorvirio.alarmmobile.android.feature.intercom.webservices.request.BuzzOpenButterflyMXReaderRequest;
import com.lorvirio.alarmmobile.android.feature.intercom.webservices.request.BuzzOpenIntercomDevicesRequest;
import com.lorvirio.alarmmobile.android.feature.intercom.webservices.request.GetButterflyMXReadersListRequest;
import com.lorvirio.alarmmobile.android.feature.intercom.webservices.response.GetButterflyMXReadersListResponse;
import com.lorvirio.alarmmobile.android.feature.irrigation.businessobject.IrrigationControllerItem;
import com.lorvirio.alarmmobile.android.feature.lights.webservice.request.LightsListRequest;
import com.lorvirio.alarmmobile.android.feature.locks.businessobject.LockItem;
import com.lorvirio.alarmmobile.android.feature.locks.webservice.request.LocksListRequest;
import com.lorvirio.alarmmobile.android.feature.security.webservice.request.BypassSensorsRequest;
import com.lorvirio.alarmmobile.android.feature.security.webservice.request.ClearAlarmsForPartitionsRequest;
import com.lorvirio.alarmmobile.android.feature.security.webservice.request.SecuritySystemListRequest;
import com.lorvirio.alarmmobile.android.feature.security.webservice.response.ArmingStateItem;
import com.lorvirio.alarmmobile.android.feature.security.webservice.response.ClearAlarmsForPartitionsResponse;
import com.lorvirio.alarmmobile.android.feature.security.webservice.response.GetSecuritySystemListResponse;
import com.lorvirio.alarmmobile.android.feature.sensor.webservice.response.GetSensorStatusItemListResponse;
import com.lorvirio.alarmmobile.android.feature.shades.webservice.request.ShadesListRequest;
import com.lorvirio.alarmmobile.android.feature.shades.webservice.response.GetShadesListResponse;
import com.lorvirio.alarmmobile.android.feature.shades.webservice.response.ShadeItem;
import com.lorvirio.alarmmobile.android.feature.switches.model.SwitchItem;
import com.lorvirio.alarmmobile.android.feature.switches.webservices.request.GetSwitchesListRequest;
import com.lorvirio.alarmmobile.android.feature.switches.webservices.request.OnOffSwitchesRequest;
import com.lorvirio.alarmmobile.android.feature.switches.webservices.response.GetSwitchesListResponse;
import com.lorvirio.alarmmobile.android.feature.systemreminders.webservice.request.TransitionSystemReminderStateRequest;
import com.lorvirio.alarmmobile.android.feature.systemreminders.webservice.response.SystemReminderItem;
import com.lorvirio.alarmmobile.android.feature.systemreminders.webservice.response.TransitionSystemReminderStateResponse;
import com.lorvirio.alarmmobile.android.feature.temperaturesensors.businessobject.RemoteTemperatureSensorItem;
import com.lorvirio.alarmmobile.android.feature.thermostat.businessobject.ThermostatItem;
import com.lorvirio.alarmmobile.android.feature.thermostat.webservice.request.ThermostatsListRequest;
import com.lorvirio.alarmmobile.android.feature.thermostat.webservice.response.GetThermostatsListResponse;
import com.lorvirio.alarmmobile.android.feature.uberpolling.UberPollResponseListener;
import com.lorvirio.alarmmobile.android.feature.water.webservice.request.GetWaterListRequest;
import com.lorvirio.alarmmobile.android.feature.water.webservice.response.GetWaterListResponse;
import com.lorvirio.alarmmobile.android.feature.water.webservice.response.WaterMeterValveItem;
import com.lorvirio.alarmmobile.android.feature.wifi.model.RouterItem;
import com.lorvirio.alarmmobile.android.feature.wifi.util.RouterMapper;
import com.lorvirio.alarmmobile.android.feature.wifi.webservice.request.GetIQRouterDeviceListRequest;
import com.lorvirio.alarmmobile.android.feature.wifi.webservice.response.GetIQRouterDeviceListResponse;
import com.lorvirio.alarmmobile.android.feature.wifi.webservice.response.IQRouterItem;
import com.lorvirio.alarmmobile.android.manager.PollingIdCollectionManager;
import com.lorvirio.alarmmobile.android.util.ADCAnalyticsUtilsActions;
import com.lorvirio.alarmmobile.android.util.BundleUtils;
import com.lorvirio.alarmmobile.android.util.UberPollingAnalyticsHelper;
import com.lorvirio.alarmmobile.android.util.UberPollingAnalyticsLogger;
import com.lorvirio.alarmmobile.android.webservice.listener.UberPollRequestListener;
import com.lorvirio.alarmmobile.android.webservice.request.GetIntercomReadersListRequest;
import com.lorvirio.alarmmobile.android.webservice.request.GetIrrigationDetailsRequest;
import com.lorvirio.alarmmobile.android.webservice.request.InitializeAllIrrigationControllersRequest;
import com.lorvirio.alarmmobile.android.webservice.request.SetIrrigationRainDelayRequest;
import com.lorvirio.alarmmobile.android.webservice.request.StartIrrigationScheduleRequest;
import com.lorvirio.alarmmobile.android.webservice.request.StopIrrigationWateringRequest;
import com.lorvirio.alarmmobile.android.webservice.request.TurnOnIrrigationZonesRequest;
import com.lorvirio.alarmmobile.android.webservice.request.TurnOnOffIrrigationControllerRequest;
import com.lorvirio.alarmmobile.android.webservice.request.UberPollRequest;
import com.lorvirio.alarmmobile.android.webservice.response.GetIntercomReadersListResponse;
import com.lorvirio.alarmmobile.android.webservice.response.GetIrrigationDetailsResponse;
import com.lorvirio.alarmmobile.android.webservice.response.GetLocksListResponse;
import com.lorvirio.alarmmobile.android.webservice.response.SensorStatusItem;
import com.lorvirio.alarmmobile.android.webservice.response.TimedOutExistenceCheckPollingResponse;
import com.lorvirio.alarmmobile.android.webservice.response.UberPollResponse;
import com.lorvirio.alarmmobile.api.AlarmApplication;
import com.lorvirio.alarmmobile.core.util.BaseLogger;
import com.lorvirio.alarmmobile.core.util.StringUtils;
import com.lorvirio.alarmmobile.core.webservice.request.BaseRequest;
import com.lorvirio.alarmmobile.feature.audio.util.AudioUtils;
import com.lorvirio.alarmmobile.model.audio.businessobject.AudioControllerItem;
import com.lorvirio.alarmmobile.model.audio.webservice.request.ActivateFavoriteRequest;
import com.lorvirio.alarmmobile.model.audio.webservice.request.AdjustAudioVolumeRequest;
import com.lorvirio.alarmmobile.model.audio.webservice.request.ChangeAudioSourceRequest;
import com.lorvirio.alarmmobile.model.audio.webservice.request.ChangeSourcePlayStateRequest;
import com.lorvirio.alarmmobile.model.audio.webservice.request.GetAudioControllersRequest;
import com.lorvirio.alarmmobile.model.audio.webservice.request.InitializeAllAudioControllersRequest;
import com.lorvirio.alarmmobile.model.audio.webservice.request.MuteAudioZonesRequest;
import com.lorvirio.alarmmobile.model.audio.webservice.request.StartStopShortPollingAudioControllersRequest;
import com.lorvirio.alarmmobile.model.audio.webservice.response.GetAudioControllersResponse;
import com.lorvirio.alarmmobile.model.devicestatus.webservice.request.GetLatestDeviceStatusRequest;
import com.lorvirio.alarmmobile.model.feature.security.ArmingStateEnum;
import com.lorvirio.alarmmobile.model.shared.DeviceTypeEnumForActions;
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.MultiSystemAccessManager;
import com.lorvirio.alarmmobile.model.shared.webservice.RequestProcessor;
import com.lorvirio.alarmmobile.model.shared.webservice.request.BaseTokenRequest;
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseCommandResponse;
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse;
import com.lorvirio.alarmmobile.uberpolling.UberPollingDelegate;
import com.lorvirio.alarmmobile.uberpolling.UberPollingManager;
import com.lorvirio.alarmmobile.uberpolling.model.PendingShadeCommand;
import com.lorvirio.alarmmobile.uberpolling.model.PendingThermostatCommand;
import com.lorvirio.alarmmobile.uberpolling.model.ThermostatStateItem;
import com.lorvirio.alarmmobile.uberpolling.model.UberPollItem;
import com.lorvirio.alarmmobile.util.thread.UiThreadHandler;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

/**
 * Acts both as the manager that screens call and as the UberPollResponseListener handed to each
 * poll request's listener, so one object issues requests and handles their answers. It holds one
 * shared loop at a time, not one loop per caller or per customer.
 */
public class UberPollingManagerImpl implements UberPollingManager, UberPollResponseListener
{
	/**
	 * Supplies the context, the cached list responses that poll answers update, the
	 * task-in-background check, and every outgoing notification: polling started, model delegates,
	 * polling succeeded and polling timed out.
	 */
	private final AlarmApplication            mApplication;
	/**
	 * Holds pending ids, desired states and polling flags keyed by customer. It is emptied as a
	 * whole when a fresh loop starts and when the loop ends. In between, entries go away through
	 * the remove helpers after each answer, and through the per-kind clears in
	 * handlePollingCleanup.
	 */
	private final PollingIdCollectionManager  mIdCollectionManager;
	/**
	 * Non-null exactly while a loop runs: startPolling sets it when it begins a loop, and
	 * pollingComplete sets it back to null. Every follow-up request reuses this same listener, so
	 * the extra data flagged on it, such as CONTINUE_ANIMATION, carries across polls. Read and
	 * written only under mUberPollListenerLock.
	 */
	private       UberPollRequestListener     mUberPollListener;
	/**
	 * Guards mUberPollListener and mPollAgain together, so a caller joining the loop and the loop
	 * ending can't interleave half-way and lose a join.
	 */
	private final Object                      mUberPollListenerLock        = new Object();
	/**
	 * Set under mUberPollListenerLock when a caller joins a running loop, whose last poll may have
	 * been answered before the caller's command. The next follow-up request covers it; if the loop
	 * ends first, pollingComplete polls once more instead of ending it.
	 */
	private       boolean                     mPollAgain;
	/**
	 * Moves toasts and pollingComplete onto the main thread, whatever thread calls them.
	 */
	private final UiThreadHandler             uiThreadHandler              = new UiThreadHandler();
	/**
	 * Receives the completed items of every processed answer. This is a plain list that is changed
	 * without locking; a delegate registered twice is called twice.
	 */
	private final List<UberPollingDelegate>   uberPollingDelegates;
	/**
	 * Set by cancelPolling and reset by every startPolling call. It is written outside the lock
	 * and read there by notifyTokenValid, hence volatile. While it is set, poll answers are
	 * dropped and pollingComplete won't poll again.
	 */
	private       volatile boolean            mCanceled;
	
	/**
	 * Starts with no loop, no pending entries and no delegates. The first startPolling call
	 * creates the listener and queues the first request.
	 */
	public UberPollingManagerImpl(AlarmApplication application)
	{
		mApplication = application;
		mIdCollectionManager = new PollingIdCollectionManager();
		mCanceled = false;
		uberPollingDelegates = new ArrayList<>();
	}
	
	//region Interface Public Methods
	
	@Override
	public void startPollingDeviceWithoutAnimation(int deviceType, int customerId, String screenName) {
		// Times a pull-to-refresh analytics event labelled with the device type's enum name and
		// the screen, then starts or joins the loop. Nothing is added to the pending collection
		// and no start notice is sent.
		ADCAnalyticsUtils.startTimeEventWithName(
				"Pull to Refresh",
				String.valueOf(DeviceTypeEnumForActions.fromInt(deviceType)),
				screenName,
				mApplication.getContext()
		);
		startPolling(customerId);
	}
	
	@Override
	public void startPollingCommonDevice(int deviceType, List<Integer> deviceIds, int desiredCommand, int customerId, String screenName) {
		// Routes to the lock, garage door, water valve or gate starter and passes desiredCommand
		// on as that device's desired state. Any other enum value matches no case, so nothing is
		// timed, recorded or polled.
		switch (DeviceTypeEnumForActions.fromInt(deviceType)) {
			case LOCKS:
				startPollingLocks(deviceIds, desiredCommand, customerId, screenName);
				break;
			case GARAGE_DOOR:
				startPollingGarageDoors(deviceIds, desiredCommand, customerId, screenName);
				break;
			case WATER:
				startPollingWaterValves(deviceIds, desiredCommand, customerId, screenName);
				break;
			case GATE:
				startPollingGates(deviceIds, desiredCommand, customerId, screenName);
				break;
		}
		
	}
	
	@Override
	public void startPollingCommonDeviceForLatestStatus(int deviceType, List<Integer> deviceIds,
	                                                    int desiredCommand, int customerId, String screenName) {
		// deviceType is the numeric device type id
		switch (deviceType) {
			case 21:
				startPollingLocks(deviceIds, desiredCommand, customerId, screenName);
				break;
			case 36:
				startPollingGarageDoors(deviceIds, desiredCommand, customerId, screenName);
				break;
			case 115:
				startPollingGates(deviceIds, desiredCommand, customerId, screenName);
				break;
			case 20:
				startPollingThermostats(deviceIds, customerId, screenName);
				break;
			case 70:
				startPollingIrrigationControllerUpdateItems(deviceIds, customerId, screenName);
				break;
		}
	}
	
	@Override
	public void startPollingReaders(List<Integer> readerIds, int desiredCommand, int customerId,
	                                String screenName) {
		// The loop is started or joined before the reader ids are recorded, because a fresh loop
		// empties the whole id collection first and would wipe ids added earlier. The start notice
		// names ReadersListRequest and carries no item id or property class.
		ADCAnalyticsUtilsActions.startTimeEvent_eventName("Polling",
		                                                  "Access Control", screenName, mApplication.getContext());
		
		startPolling(customerId);
		addReaders(readerIds, desiredCommand, customerId);
		notifyPollingStarted(ReadersListRequest.class);
	}
	
	@Override
	public void startPollingBuzzOpenReaders(int readerId, int customerId,
	                                       String screenName) {
		// The reader is recorded with a fixed desired state of 2. The start notice carries the
		// reader id as COMPLETED_ID and BuzzOpenReaderRequest as the property class.
		ADCAnalyticsUtilsActions.startTimeEvent_eventName("Polling",
		                                                  "Access Control", screenName, mApplication.getContext());
		
		startPolling(customerId);
		addBuzzOpenReaders(readerId, 2, customerId);
		notifyPollingStarted(ReadersListRequest.class, readerId, BuzzOpenReaderRequest.class);
	}
	
	@Override
	public void startPollingBuzzOpenMultipleReaders(List<Integer> readerIds, int customerId,
	                                        String screenName) {
		// One loop serves all the readers. Each reader is then recorded and announced in turn, one
		// notice per id. An empty list still starts or joins the loop but records and announces
		// nothing.
		ADCAnalyticsUtilsActions.startTimeEvent_eventName("Polling",
		                                                  "Access Control", screenName, mApplication.getContext());
		
		startPolling(customerId);
		for(Integer readerId : readerIds) {
			addBuzzOpenReaders(readerId, 2, customerId);
			notifyPollingStarted(ReadersListRequest.class, readerId, BuzzOpenReadersRequest.class);
		}
	}
	
	@Override
	public void startPollingButterflyMXBuzzOpenReaders(int readerId, int customerId,
	                                       String screenName) {
		// Like the access-control buzz, but with its own analytics label, its own id set, and
		// GetButterflyMXReadersListRequest as the request class, whose answers come through the
		// separate cached reader list handled in notifyTokenValid.
		ADCAnalyticsUtilsActions.startTimeEvent_eventName("Polling",
		                                                  "BMX", screenName, mApplication.getContext());
		
		startPolling(customerId);
		addButterflyMXBuzzOpenReaders(readerId, 2, customerId);
		notifyPollingStarted(GetButterflyMXReadersListRequest.class, readerId, BuzzOpenButterflyMXReaderRequest.class);
	}
	
	@Override
	public void startPollingBuzzOpenIntercomDevices(List<Integer> intercomId, int customerId,
	                                              String screenName) {
		ADCAnalyticsUtilsActions.startTimeEvent_eventName("Polling",
		                                                  "Intercom", screenName, mApplication.getContext());
		
		// All devices are recorded in a single call with desired state 2, then one start notice
		// goes out per device id, each carrying that id as COMPLETED_ID.
		startPolling(customerId);
		addBuzzOpenIntercomDevices(intercomId, 2, customerId);
		for (Integer deviceId : intercomId) {
			notifyPollingStarted(GetIntercomReadersListRequest.class, deviceId, BuzzOpenIntercomDevicesRequest.class);
		}
	}
	
	@Override
	public void startPollingSwitches(List<Integer> switchesIds, int desiredCommand, int customerId) {
		// No analytics timing here, unlike most starters. The notice names OnOffSwitchesRequest,
		// while the answers are later announced under GetSwitchesListRequest.
		startPolling(customerId);
		addSwitches(switchesIds, desiredCommand, customerId);
		notifyPollingStarted(OnOffSwitchesRequest.class);
	}
	
	@Override
	public void startPollingLocks(List<Integer> lockIds, int desiredLockState, int customerId, String screenName) {
		// Times the lock polling event, starts or joins the loop, then records the lock ids with
		// one desired state shared by all of them.
		ADCAnalyticsUtilsActions.startTimeEvent_eventName("Polling",
				"Locks", screenName,
				mApplication.getContext());
		
		startPolling(customerId);
		addLocks(lockIds, desiredLockState, customerId);
		notifyPollingStarted(LocksListRequest.class);
	}
	
	@Override
	public void startPollingTemperatureSensors(List<Integer> temperatureSensorIds, int customerId) {
		// The notice names ThermostatsListRequest because remote temperature sensor results are
		// read from the cached thermostat list response in notifyTokenValid.
		startPolling(customerId);
		addTemperatureSensors(temperatureSensorIds, customerId);
		notifyPollingStarted(ThermostatsListRequest.class);
	}
	
	@Override
	public void startPollingInitializeAllIrrigationControllers(int customerId, String screenName) {
		ADCAnalyticsUtilsActions.startTimeEvent_eventName("Polling",
				"Irrigation", screenName, mApplication.getContext());

		startPolling(customerId);
		// Sets a per-customer initializing flag instead of recording ids. handlePollingCleanup
		// later turns the flag off. The notice names InitializeAllIrrigationControllersRequest as
		// the property class and carries no item id.
		setIsInitializingIrrigationControllers(true, customerId);
		notifyPollingStarted(GetIrrigationDetailsRequest.class, InitializeAllIrrigationControllersRequest.class);
	}

	@Override
	public void startPollingTurnOnOffIrrigationController(int customerId,int irrigationControllerId, int desiredIrrigationControllerState, String screenName) {
		ADCAnalyticsUtilsActions.startTimeEvent_eventName("Polling",
				"Irrigation", screenName, mApplication.getContext());

		startPolling(customerId);
		// The controller id and its desired on/off state are stored together;
		// getDesiredIrrigationControllerState reads the state back for the selected customer.
		addTurnOnOffIrrigationController(irrigationControllerId, desiredIrrigationControllerState, customerId);
		notifyPollingStarted(GetIrrigationDetailsRequest.class, irrigationControllerId, TurnOnOffIrrigationControllerRequest.class);
	}

	@Override
	public void startPollingStopWateringIrrigationController(int customerId, int irrigationControllerId, String screenName) {
		ADCAnalyticsUtilsActions.startTimeEvent_eventName("Polling",
				"Irrigation", screenName, mApplication.getContext());

		startPolling(customerId);
		// Only the controller id is stored, since stopping watering carries no target value; the
		// notice carries that id.
		addStopWateringIrrigationController(irrigationControllerId, customerId);
		notifyPollingStarted(GetIrrigationDetailsRequest.class, irrigationControllerId, StopIrrigationWateringRequest.class);
	}

	@Override
	public void startPollingSetRainDelayIrrigationController(int customerId, int irrigationControllerId, int duration, String screenName) {
		ADCAnalyticsUtilsActions.startTimeEvent_eventName("Polling",
				"Irrigation", screenName, mApplication.getContext());

		startPolling(customerId);
		// The duration is stored with the controller id and read back through
		// getDesiredIrrigationRainDelayDuration. The argument order differs from the public
		// method: the id, then the customer, then the duration.
		addSetRainDelayIrrigationController(irrigationControllerId, customerId, duration);
		notifyPollingStarted(GetIrrigationDetailsRequest.class, irrigationControllerId, SetIrrigationRainDelayRequest.class);
	}

	@Override
	public void startPollingTurnOnIrrigationZonesController(int customerId, int irrigationControllerId, List<Integer> zoneIds, String screenName) {
		ADCAnalyticsUtilsActions.startTimeEvent_eventName("Polling",
				"Irrigation", screenName, mApplication.getContext());

		startPolling(customerId);
		// The controller id is mapped to the list of zone ids to turn on, which
		// getPollingTurnOnIrrigationZonesControllerIds returns as a map.
		addTurnOnIrrigationZonesController(irrigationControllerId, zoneIds, customerId);
		notifyPollingStarted(GetIrrigationDetailsRequest.class, irrigationControllerId, TurnOnIrrigationZonesRequest.class);
	}

	@Override
	public void startPollingStartIrrigationScheduleController(int customerId, int irrigationControllerId, String scheduleId, String screenName) {
		ADCAnalyticsUtilsActions.startTimeEvent_eventName("Polling",
				"Irrigation", screenName, mApplication.getContext());

		startPolling(customerId);
		// The schedule id is a String, stored against the controller id and returned through the
		// controller-to-schedule map.
		addStartIrrigationScheduleController(irrigationControllerId, scheduleId, customerId);
		notifyPollingStarted(GetIrrigationDetailsRequest.class, irrigationControllerId, StartIrrigationScheduleRequest.class);
	}
	
	public void startPollingIrrigationControllerUpdateItems(List<Integer> updateIrrigationControllerItemIds, int customerId,
	                                                             String screenName) {
		// Reached from startPollingCommonDeviceForLatestStatus. It does no analytics timing. All
		// ids are recorded at once, then one notice per controller goes out with
		// GetLatestDeviceStatusRequest as the property class.
		startPolling(customerId);
		addIrrigationControllerUpdateItems(updateIrrigationControllerItemIds, customerId);
		for (Integer updateIrrigationControllerItemId : updateIrrigationControllerItemIds) {
			notifyPollingStarted(GetIrrigationDetailsRequest.class, updateIrrigationControllerItemId, GetLatestDeviceStatusRequest.class);
		}
	}

	@Override
	public void startPollingThermostats(int customerId, String screenName) {
		// Only times the event and starts or joins the loop. No thermostat is recorded and no
		// start notice is sent.
		ADCAnalyticsUtilsActions.startTimeEvent_eventName("Polling",
		                                                  "Thermostats",
		                                                  screenName, mApplication.getContext());
		
		startPolling(customerId);
	}

	@Override
	public void startPollingThermostat(int thermostatId, PendingThermostatCommand pendingCommand, int customerId, String screenName) {
		ADCAnalyticsUtilsActions.startTimeEvent_eventName("Polling",
		                                                  "Thermostats",
		                                                  screenName, mApplication.getContext());
		
		// The caller's pending command is stored under the thermostat id;
		// getDesiredThermostatState returns it to screens while the loop runs.
		startPolling(customerId);
		addThermostat(thermostatId, pendingCommand, customerId);
		notifyPollingStarted(ThermostatsListRequest.class);
	}
	
	public void startPollingThermostats(List<Integer> thermostatIds, int customerId,
	                                    String screenName) {
		ADCAnalyticsUtilsActions.startTimeEvent_eventName("Polling",
		                                                  "Thermostats", screenName, mApplication.getContext());
		
		// Each thermostat gets a new, empty ThermostatStateItem as its pending command. One
		// ThermostatsListRequest notice is sent per id, so three ids produce three identical
		// notices.
		startPolling(customerId);
		for(Integer thermostatId : thermostatIds) {
			addThermostat(thermostatId, new ThermostatStateItem(), customerId);
			notifyPollingStarted(ThermostatsListRequest.class);
		}
	}
	
	@Override
	public void startPollingSecurity(List<Integer> partitionIds, Integer desiredPartitionState,
	                                 int customerId, String screenName, Bundle pollingBundle) {
		ADCAnalyticsUtilsActions.startTimeEvent_eventName("Polling",
		                                                  "Arming", screenName, mApplication.getContext());
		
		// Records all partitions with one desired arming state. When a bundle is given, the
		// caller's own bundle object is filled with the class keys and sent, so the caller sees
		// those keys added.
		startPolling(customerId);
		addPartitions(partitionIds, desiredPartitionState, customerId);
		if (pollingBundle != null) {
			// Compares canonical class names. A bundle without PROPERTY_REQUEST_CLASS yields null
			// from getString, which Objects.equals treats as unequal, so that case takes the
			// SecuritySystemListRequest branch.
			if (Objects.equals(pollingBundle.getString("PROPERTY_REQUEST_CLASS"),
                    ClearAlarmsForPartitionsRequest.class.getCanonicalName())) {
				notifyPollingStarted(SecuritySystemListRequest.class, ClearAlarmsForPartitionsRequest.class, pollingBundle);
			} else {
				notifyPollingStarted(SecuritySystemListRequest.class, SecuritySystemListRequest.class, pollingBundle);
			}
		} else {
			notifyPollingStarted(SecuritySystemListRequest.class);
		}
	}
	
	@Override
	public void startPollingBypass(List<Integer> sensorIds, List<Integer> desiredSensorState,
	                               int customerId) {
		// sensorIds and desiredSensorState are handed over as two parallel lists;
		// getDesiredSensorForBypassState later reads a boolean per sensor.
		startPolling(customerId);
		addSensorsForBypass(sensorIds, desiredSensorState, customerId);
		notifyPollingStarted(BypassSensorsRequest.class);
	}
	
	@Override
	public void startPollingGarageDoors(List<Integer> garageDoorIds, int desiredGarageDoorState,
	                                    int customerId, String screenName) {
		// Times the garage door event, starts or joins the loop, then records the doors with one
		// shared desired state.
		ADCAnalyticsUtilsActions.startTimeEvent_eventName("Polling",
		                                                  "Garage Doors",
		                                                  screenName, mApplication.getContext());
		
		startPolling(customerId);
		addGarageDoors(garageDoorIds, desiredGarageDoorState, customerId);
		notifyPollingStarted(GarageDoorsListRequest.class);
	}
	
	@Override
	public void startPollingGates(List<Integer> gateIds, int desiredGateState, int customerId,
	                              String screenName) {
		// Same pattern as garage doors, with its own id set and GatesListRequest as the announced
		// class.
		ADCAnalyticsUtilsActions.startTimeEvent_eventName("Polling",
				"Gates",
				screenName, mApplication.getContext());

		startPolling(customerId);
		addGates(gateIds, desiredGateState, customerId);
		notifyPollingStarted(GatesListRequest.class);
	}

	@Override
	public void startPollingWaterValves(List<Integer> waterValveIds, int desiredWaterValveState,
	                                    int customerId, String screenName) {
		// Valves and meters share GetWaterListRequest in their notices but keep separate id sets,
		// matched later against separate answer lists.
		ADCAnalyticsUtilsActions.startTimeEvent_eventName("Polling",
		                                                  "Water",
		                                                  screenName, mApplication.getContext());

		startPolling(customerId);
		addWaterValves(waterValveIds, desiredWaterValveState, customerId);
		notifyPollingStarted(GetWaterListRequest.class);
	}

	@Override
	public void startPollingWaterMeters(List<Integer> waterMeterIds, int customerId, String screenName) {
		// Meters are recorded without a desired state; their answers arrive as water usage
		// updates.
		ADCAnalyticsUtilsActions.startTimeEvent_eventName("Polling",
				"Water",
				screenName, mApplication.getContext());

		startPolling(customerId);
		addWaterMeters(waterMeterIds, customerId);
		notifyPollingStarted(GetWaterListRequest.class);
	}

	/**
	 * userRequested is stored with the car id. handlePollingCleanup clears the locate ids and
	 * the user-requested ids together.
	 */
	@Override
	public void startPollingLocateCar(int carId, int customerId, boolean userRequested) {
		// Starts or joins the loop before recording, so a fresh loop doesn't erase the new car id.
		startPolling(customerId);
		addLocateCar(carId, customerId, userRequested);
		notifyPollingStarted(GetCarsListRequest.class);
	}

	@Override
	public void startPollingLights() {
		// Only announces. Nothing is recorded and no request is queued, so a running loop is left
		// as it is.
		notifyPollingStarted(LightsListRequest.class);
	}

	@Override
	public void startPollingAudioDevices() {
		// Only announces, like startPollingLights; no loop is started.
		notifyPollingStarted(GetAudioControllersRequest.class);
	}
	
	@Override
	public void startPollingInitializeAudioControllers(int customerId) {
		// Sets the per-customer initializing flag. Its results are appended as new controllers
		// when an answer arrives, and its timeouts arrive as existence-check responses.
		startPolling(customerId);
		setIsInitializingAudioControllers(true, customerId);
		notifyPollingStarted(InitializeAllAudioControllersRequest.class);
	}
	
	@Override
	public void startPollingRefreshedAudioDevices(int customerId) {
		// Sets the refreshing flag. handlePollingCleanup turns it off and re-sends the cached
		// audio response.
		startPolling(customerId);
		setIsRefreshingAudioControllers(true, customerId);
		notifyPollingStarted(GetAudioControllersRequest.class);
	}

	@Override
	public void startPollingShortAudioControllers(int customerId) {
		// Sets the short-polling flag. Timeouts of short polling pass no accumulator later, so
		// they raise no timeout notice and no failure dialog.
		startPolling(customerId);
		setIsShortPollingAudioControllers(true, customerId);
		notifyPollingStarted(StartStopShortPollingAudioControllersRequest.class);
	}
	
	@Override
	public void startPollingForPlayPauseAudioSource(int customerId) {
		// Sets the play/pause flag. The notice names the audio list request with
		// ChangeSourcePlayStateRequest as the property class.
		startPolling(customerId);
		setIsPollingPlayPauseAudioSource(true, customerId);
        notifyPollingStarted(GetAudioControllersRequest.class, ChangeSourcePlayStateRequest.class);
	}

	@Override
	public void startPollingForZoneVolume(int customerId, Bundle bundle) {
		// The caller's bundle is filled with the class keys and sent, so any extras the caller put
		// in travel with the notice.
		startPolling(customerId);
		setIsPollingVolumeZone(true, customerId);
		notifyPollingStarted(GetAudioControllersRequest.class, AdjustAudioVolumeRequest.class, bundle);
	}

	@Override
	public void startPollingForMuteUnmuteZone(int customerId, Bundle bundle) {
		// Same as zone volume, with its own flag and MuteAudioZonesRequest as the property class.
		startPolling(customerId);
		setIsPollingMuteUnmuteZone(true, customerId);
		notifyPollingStarted(GetAudioControllersRequest.class, MuteAudioZonesRequest.class, bundle);
	}

	@Override
	public void startPollingForChangeAudioSourceRequest(int customerId, Bundle bundle) {
		// Same as zone volume, with its own flag and ChangeAudioSourceRequest as the property
		// class.
		startPolling(customerId);
		setIsPollingChangeAudioSource(true, customerId);
		notifyPollingStarted(GetAudioControllersRequest.class, ChangeAudioSourceRequest.class, bundle);
	}

	@Override
	public void startPollingForActivateFavorite(int customerId) {
		// No caller bundle here, so the notice carries only the request and property classes.
		startPolling(customerId);
		setIsPollingActivateFavorite(true, customerId);
		notifyPollingStarted(GetAudioControllersRequest.class, ActivateFavoriteRequest.class);
	}

	@Override
    public void startPollingCancelVerifyAlarm(int customerId, boolean isVerify) {
        // Sets the polling flag and stores isVerify for the customer. getIsPollingForVerifyAlarm
        // reads isVerify back, and cleanup resets both.
        startPolling(customerId);
        setCancelVerifyAlarm(true, customerId, isVerify);
        notifyPollingStarted(GetCancelVerifyAlarmRequest.class);
    }

	@Override
	public void startPollingRouters(int routerId, int customerId) {
		// Records one router id; its answers are matched against router commands in
		// notifyTokenValid.
		startPolling(customerId);
		addRouter(routerId, customerId);
		notifyPollingStarted(GetIQRouterDeviceListRequest.class);
	}

	@Override
    public boolean getIsPollingForCancelVerifyAlarms() {
        return isPollingForCancelVerifyAlarm();
    }

	@Override
	public boolean getIsPollingForVerifyAlarm() {
		return isPollingForVerifyAlarm();
	}

	@Override
	public Set<Integer> getPollingLockIds() {
		return getLockIds();
	}

	@Override
    public Set<Integer> getPollingLockIds(int customerId) {
        return getLockIds(customerId);
    }
	
	@Override
	public Set<Integer> getPollingTemperatureSensorIds() {
		return getTemperatureSensorsIds();
	}
	
	@Override
	public Set<Integer> getPollingReaderIds() {
		return getReaderIds();
	}

	@Override
	public Set<Integer> getPollingBuzzOpenReaderIds() {
		return getBuzzOpenReaderIds();
	}

	@Override
	public Set<Integer> getPollingButterflyMXBuzzOpenReaderIds() {
		return getButterflyMXBuzzOpenReaderIds();
	}

	@Override
	public Set<Integer> getPollingBuzzOpenIntercomDeviceIds() {
		return getBuzzOpenIntercomDeviceIds();
	}

	@Override
	public Set<Integer> getPollingSwitchesIds() {
		return getSwitchesIds();
	}

	@Override
	public Set<Integer> getPollingTurnOnOffIrrigationControllerIds() {
		return getTurnOnOffIrrigationIrrigationControllerIds();
	}

	@Override
	public Set<Integer> getPollingStopWateringIrrigationControllerIds() {
		return getStopWateringIrrigationControllerIds();
	}

	@Override
	public boolean getIsInitializingIrrigationControllers() {
		return isInitializingIrrigationControllers();
	}

	@Override
	public Set<Integer> getPollingSetRainDelayIrrigationControllerIds() {
		return getSetRainDelayIrrigationControllerIds();
	}

	@Override
	public Map<Integer, List<Integer>> getPollingTurnOnIrrigationZonesControllerIds() {
		return getTurnOnIrrigationZonesControllerIds();
	}

	@Override
	public Map<Integer, String> getPollingStartIrrigationScheduleControllerIds() {
		return getStartIrrigationScheduleControllerIds();
	}

	@Override
	public Set<Integer> getPollingUpdateIrrigationZonesControllerIds() {
		return getIrrigationControllerUpdateItemIds();
	}

	@Override
	public Set<Integer> getPollingThermostatIds() {
		return getThermostatIds();
	}
	
	@Override
	public Set<Integer> getPollingPartitionIds() {
		return getPartitionIds();
	}
	
	@Override
	public Set<Integer> getPollingSensorsForBypassIds() {
		return getSensorsForBypassIds();
	}
	
	@Override
	public Set<Integer> getPollingGarageDoorIds() {
		return getGarageDoorIds();
	}

    @Override
    public Set<Integer> getPollingGarageDoorIds(int customerId) {
        return getGarageDoorIds(customerId);
    }

	@Override
	public Set<Integer> getPollingGateIds() {
		return getGateIds();
	}

	@Override
	public Set<Integer> getPollingWaterValveIds() {
		return getWaterValveIds();
	}

	@Override
	public Set<Integer> getPollingWaterMeterIds() {
		return getWaterMeterIds();
	}

	@Override
	public Set<Integer> getPollingUserRequestedLocateCarIds() {
		return getUserRequestedLocateCarIds();
	}

	@Override
	public int getDesiredLockState(int lockId) {
		return getDesiredLockStateAux(lockId);
	}

    @Override
    public int getDesiredLockState(int lockId, int customerId) {
        return getDesiredLockStateAux(lockId, customerId);
    }

	@Override
	public int getDesiredIrrigationControllerState(int irrigationId) {
		return getDesiredIrrigationControllerStateAux(irrigationId);
	}

	@Override
	public int getDesiredIrrigationRainDelayDuration(int irrigationId) {
		return getDesiredIrrigationRainDelayDurationAux(irrigationId);
	}

	@Override
	public PendingThermostatCommand getDesiredThermostatState(int thermostatId) {
		return getDesiredThermostatStateAux(thermostatId);
	}

	@Override
	public int getDesiredPartitionState(int partitionId) {
		return getDesiredPartitionStateAux(partitionId);
	}

	@Override
	public boolean getDesiredSensorForBypassState(int sensorId) {
		return getDesiredSensorsForBypassStateAux(sensorId);
	}

	@Override
	public int getDesiredGarageDoorState(int garageDoorId) {
		return getDesiredGarageDoorStateAux(garageDoorId);
	}

    @Override
    public int getDesiredGarageDoorState(int garageDoorId, int customerId) {
        return getDesiredGarageDoorStateAux(garageDoorId, customerId);
    }

	@Override
	public int getDesiredReaderState(int readerId) {
		return getDesiredReaderStateAux(readerId);
	}

	@Override
	public int getDesiredWaterValveState(int waterValveId) {
		return getDesiredWaterValveStateAux(waterValveId);
	}

	@Override
	public int getDesiredGateState(int gateId) {
		return getDesiredGateStateAux(gateId);
	}

    @Override
    public int getDesiredSwitchState(int switchesId) {
        return getDesiredSwitchStateAux(switchesId);
    }
    
    @Override
    public boolean isRefreshingAudioControllers() {
    	return getIsRefreshingAudioControllers();
    }
    
    @Override
    public boolean isInitializingAudioControllers() {
    	return getIsInitializingAudioControllers();
    }

	@Override
	public boolean isShortPollingAudioControllers() {
		return getIsShortPollingAudioControllers();
	}

    @Override
    public boolean isPollingPlayPauseAudioSource() {
        return getIsPollingPlayPauseAudioSource();
    }

	@Override
	public boolean isPollingVolumeZone() {
		return getIsPollingVolumeZone();
	}

	@Override
	public boolean isPollingMuteUnmuteZone() {
		return getIsPollingMuteUnmuteZone();
	}

	@Override
	public boolean isPollingChangeAudioSource() {
		return getIsPollingChangeAudioSource();
	}

	@Override
	public boolean isPollingActivateFavorite() {
		return getIsPollingActivateFavorite();
	}

	@Override
	public void startPollingSystemReminders(List<Integer> systemReminderIds) {
		// The customer is taken from the current selection, because no customer id is passed in.
		final int customerId = getSelectedCustomerId();

		startPolling(customerId);
		addSystemReminders(systemReminderIds, customerId);
		notifyPollingStarted(TransitionSystemReminderStateRequest.class);
	}

	@Override
	public void startPollingShades(List<? extends PendingShadeCommand> pendingShadeActions, String screenName) {
		ADCAnalyticsUtilsActions.startTimeEvent_eventName("Polling",
				"Shade", screenName, mApplication.getContext());

		// The selected customer is used both to start the loop and, inside addShades, to record
		// the pending shade commands.
		startPolling(getSelectedCustomerId());
		addShades(pendingShadeActions);
		notifyPollingStarted(ShadesListRequest.class);
	}

	@Override
	public Set<Integer> getPollingShadesIds() {
		return getShadeIds();
	}

	@Override
	public int getDesiredShadeState(int shadeId) {
		return getDesiredShadeStateAux(shadeId);
	}

	@Override
	public int getDesiredShadeLevel(int shadeId) {
		return getDesiredShadeLevelAux(shadeId);
	}

	@Override
	public Set<Integer> getPollingFogShieldIds() {
		return Collections.singleton(0);
	}

	@Override
	public void registerPollingDelegate(UberPollingDelegate pollingDelegate) {
		// Delegates are called in registration order from notifyPollingDelegates.
		uberPollingDelegates.add(pollingDelegate);
	}

	@Override
	public void unregisterPollingDelegate(UberPollingDelegate pollingDelegate) {
		// List.remove drops only the first matching entry.
		uberPollingDelegates.remove(pollingDelegate);
	}

	@Override
	public int getDesiredFogShieldState(int fogShieldId) {
		return 0;
	}

//endregion
	
	/**
     * Removes discarded data from most recent reponse and stops polling, or polls once more when a
     * caller joined the loop as it ended.
     */
    private void pollingComplete() {
		// Runs on the main thread when posted by handlePollingCleanup, and on the caller's thread
		// when cancelPolling calls it.
		synchronized (mUberPollListenerLock) {
			// A caller joined while this loop was finishing, so the answer just handled may
			// predate that caller's command. One more request goes out with the same listener,
			// against the selected customer, and the pending entries are kept. A cancelled loop
			// skips this branch.
			if (mPollAgain && !mCanceled) {
				mPollAgain = false;
				BaseRequest<UberPollResponse> newRequest = new UberPollRequest(getSelectedCustomerId());
				newRequest.setListener(mUberPollListener);
				new RequestProcessor().queueRequest(newRequest);
				return;
			}
			// Ending the loop: the flag, every customer's pending entries and the listener are
			// dropped together. The null listener is what lets the next startPolling begin a fresh
			// loop.
			mPollAgain = false;
			mIdCollectionManager.clear();
			
			mUberPollListener = null;
		}
	}
	
	@Override
	public void cancelPolling() {
		// The flag is set before pollingComplete, so a pending join can't trigger another poll.
		// Any answer arriving afterwards is dropped by notifyTokenValid. Nothing here withdraws a
		// request that is already queued.
		mCanceled = true;
	    pollingComplete();
	}
	
	private void startPolling(int customerId) {
		// Set before taking the lock, so a call after cancelPolling makes later answers count
		// again.
		mCanceled = false;
		
		synchronized(mUberPollListenerLock) {
			// No loop is running. Stale entries are emptied first, which is why callers record
			// their ids only after this returns. This manager is handed to the new listener as its
			// response listener.
			if (mUberPollListener == null) {
				mIdCollectionManager.clear();
				
				UberPollRequest request = new UberPollRequest(customerId);
				mUberPollListener = new UberPollRequestListener(request, mApplication, this);
				request.setListener(mUberPollListener);
				
				RequestProcessor processor = new RequestProcessor();
				processor.queueRequest(request);
			}
			else {
				// A loop is already waiting on an answer that may predate this caller's command,
				// so one more poll is owed. The next follow-up request or pollingComplete settles
				// it.
				mPollAgain = true;
			}
		}
	}
	
	private void notifyPollingStarted(Class<? extends BaseTokenRequest<?>> responseClass) {
		// The value -1 means no item, so no COMPLETED_ID is written.
		notifyPollingStarted(responseClass, -1, null);
	}
	
	private void notifyPollingStarted(Class<? extends BaseTokenRequest<?>> responseClass, Class<? extends BaseTokenRequest<?>> propertyResponseClass) {
		notifyPollingStarted(responseClass, -1, propertyResponseClass);
	}
	
	private void notifyPollingStarted(Class<? extends BaseTokenRequest<?>> responseClass, Class<? extends BaseTokenRequest<?>> propertyResponseClass, Bundle bundle) {
		notifyPollingStarted(responseClass, -1, propertyResponseClass, bundle);
	}
	
	private void notifyPollingStarted(Class<? extends BaseTokenRequest<?>> responseClass, int commandItemId, Class<? extends BaseTokenRequest<?>> propertyResponseClass) {
		notifyPollingStarted(responseClass, commandItemId, propertyResponseClass, new Bundle());
	}
	
	private void notifyPollingStarted(Class<? extends BaseTokenRequest<?>> responseClass, int commandItemId, Class<? extends BaseTokenRequest<?>> propertyResponseClass, Bundle bundle) {
		// Fills the given bundle, or a new one when null, then hands it to the application.
		// REQUEST_CLASS is always set, COMPLETED_ID only for an id of 0 or more, and
		// PROPERTY_REQUEST_CLASS only when a property class is given. For example,
		// LocksListRequest with -1 and no property class yields a bundle holding just
		// REQUEST_CLASS.
		if (bundle == null)
			bundle = new Bundle();
		bundle.putString("REQUEST_CLASS", responseClass.getCanonicalName());
		if (commandItemId >= 0)
		    bundle.putInt("COMPLETED_ID", commandItemId);
		if (propertyResponseClass != null)
			bundle.putString("PROPERTY_REQUEST_CLASS", propertyResponseClass.getCanonicalName());
		mApplication.notifyPollingStarted(bundle);
	}
	
	@Override
	public void notifyTokenValid(UberPollResponse response) {
		// Handles one poll answer. Each device section runs only when its list response is cached.
		// It overwrites matching cached items with the answer's completed and timed-out items,
		// removes them from the pending collection, notifies model delegates if anything changed,
		// and reports success and timeout. A cancelled loop drops the answer before any of this.
		if(mCanceled) {
			return;
		}
		
		// Shared by all sections. Each section must start with it empty, so every section clears
		// it after notifying; otherwise the next section would notify with ids that aren't its
		// own.
		final ArrayList<Integer> updatedItemsIds = new ArrayList<>();
		// These three accumulate across every section and feed the failure dialog and the polling
		// delegates at the end.
		final ArrayList<UberPollItem> timedOutItems = new ArrayList<>();
		final ArrayList<UberPollItem> completedItems = new ArrayList<>();
		final ArrayList<TimedOutExistenceCheckPollingResponse> timedOutExistenceCheckResponses = new ArrayList<>();
		
        GetLocksListResponse locksResponse = mApplication.getCachedResponse(GetLocksListResponse.class);
		
		if(locksResponse != null) {
			
			final ArrayList<LockItem> locks = locksResponse.getLocksList();
			// The analytics bundle is built from the completed lock commands before the cached
			// list is overwritten.
			Bundle pollCompletedBundle = UberPollingAnalyticsHelper.getLockUpdatesBundle(response.getCompletedLockCommands(), new Bundle());
			
			updatedItemsIds.addAll(updateItemList(locks, response.getCompletedLockCommands()));
			updatedItemsIds.addAll(updateItemList(locks, response.getTimedOutLockCommands()));
			
			// Finished locks leave the pending collection before delegates are told, so the
			// collection already excludes them when the notice goes out.
			removeLocks(response.getCompletedLockCommands());
			removeLocks(response.getTimedOutLockCommands());
			
			if (updatedItemsIds.size() > 0) {
				notifyModelDelegates(locksResponse, LocksListRequest.class);
				updatedItemsIds.clear();
			}
			
			// Completions send a success notice with the analytics bundle; timeouts send a timeout
			// notice and are collected for the failure dialog.
			didCompleteCommands(response.getCompletedLockCommands(), LocksListRequest.class, locksResponse, pollCompletedBundle, completedItems);
			didTimeOutCommands(response.getTimedOutLockCommands(), LocksListRequest.class, locksResponse, timedOutItems);

		}

		// Remote temperature sensors live in the thermostat list response.
		GetThermostatsListResponse remoteTempSensorResponse = mApplication.getCachedResponse(GetThermostatsListResponse.class);
		
		if(remoteTempSensorResponse != null) {
			final ArrayList<RemoteTemperatureSensorItem> remoteTemperatureSensorItems = remoteTempSensorResponse.getRemoteTemperatureSensorsList();
			
			updatedItemsIds.addAll(updateItemList(remoteTemperatureSensorItems, response.getCompletedRemoteTemperatureSensorItemCommands()));
			updatedItemsIds.addAll(updateItemList(remoteTemperatureSensorItems, response.getTimedOutRemoteTemperatureSensorItemCommands()));
			
			removeTemperatureSensors(response.getCompletedRemoteTemperatureSensorItemCommands());
			removeTemperatureSensors(response.getTimedOutRemoteTemperatureSensorItemCommands());
			
			if (updatedItemsIds.size() > 0) {
				notifyModelDelegates(remoteTempSensorResponse, ThermostatsListRequest.class);
				updatedItemsIds.clear();
			}
			
			didCompleteCommands(response.getCompletedRemoteTemperatureSensorItemCommands(), ThermostatsListRequest.class, remoteTempSensorResponse, completedItems);
			// A null accumulator means sensor timeouts raise neither a timeout notice nor the
			// failure dialog.
			didTimeOutCommands(response.getTimedOutRemoteTemperatureSensorItemCommands(), ThermostatsListRequest.class, remoteTempSensorResponse, null);
		}

		GetIrrigationDetailsResponse irrigationControllersResponse = mApplication.getCachedResponse(GetIrrigationDetailsResponse.class);

		if (irrigationControllersResponse != null) {
			final ArrayList<IrrigationControllerItem> irrigationControllerItems = irrigationControllersResponse.getIrrigationControllerList();

			// Initialize results are appended as new controllers rather than matched by id, and
			// addNewItems doesn't look for an existing copy of the id.
			updatedItemsIds.addAll(addNewItems(irrigationControllerItems, response.getCompletedInitializeAllIrrigationControllersCommands()));
			updatedItemsIds.addAll(updateItemList(irrigationControllerItems, response.getCompletedTurnOnOffIrrigationControllerCommands()));
			updatedItemsIds.addAll(updateItemList(irrigationControllerItems, response.getTimedOutTurnOnOffIrrigationControllerCommands()));
			updatedItemsIds.addAll(updateItemList(irrigationControllerItems, response.getCompletedSetIrrigationRainDelayCommands()));
			updatedItemsIds.addAll(updateItemList(irrigationControllerItems, response.getTimedOutSetIrrigationRainDelayCommands()));
			updatedItemsIds.addAll(updateItemList(irrigationControllerItems, response.getCompletedStopIrrigationWateringCommands()));
			updatedItemsIds.addAll(updateItemList(irrigationControllerItems, response.getTimedOutStopIrrigationWateringCommands()));
			updatedItemsIds.addAll(updateItemList(irrigationControllerItems, response.getCompletedTurnOnIrrigationZonesCommands()));
			updatedItemsIds.addAll(updateItemList(irrigationControllerItems, response.getTimedOutTurnOnIrrigationZonesCommands()));
			updatedItemsIds.addAll(updateItemList(irrigationControllerItems, response.getCompletedStartIrrigationScheduleCommands()));
			updatedItemsIds.addAll(updateItemList(irrigationControllerItems, response.getTimedOutStartIrrigationScheduleCommands()));
			updatedItemsIds.addAll(updateItemList(irrigationControllerItems, response.getCompletedIrrigationControllerUpdateCommands()));
			updatedItemsIds.addAll(updateItemList(irrigationControllerItems, response.getTimedOutIrrigationControllerUpdateCommands()));
			
			removeInitializeAllIrrigationControllers(response.getCompletedInitializeAllIrrigationControllersCommands());
			// Initialize timeouts come as existence-check responses rather than items, so they
			// have their own removal call.
			removeTimedOutInitializeAllIrrigationControllers(response.getTimedOutIrrigationExistenceCheckPollingResponses());
			removeTurnOnOffIrrigationControllers(response.getCompletedTurnOnOffIrrigationControllerCommands());
			removeTurnOnOffIrrigationControllers(response.getTimedOutTurnOnOffIrrigationControllerCommands());
			removeSetRainDelayIrrigationControllers(response.getCompletedSetIrrigationRainDelayCommands());
			removeSetRainDelayIrrigationControllers(response.getTimedOutSetIrrigationRainDelayCommands());
			removeStopWateringIrrigationControllers(response.getCompletedStopIrrigationWateringCommands());
			removeStopWateringIrrigationControllers(response.getTimedOutStopIrrigationWateringCommands());
			removeTurnOnZonesIrrigationControllers(response.getCompletedTurnOnIrrigationZonesCommands());
			removeTurnOnZonesIrrigationControllers(response.getTimedOutTurnOnIrrigationZonesCommands());
			removeStartScheduleIrrigationControllers(response.getCompletedStartIrrigationScheduleCommands());
			removeStartScheduleIrrigationControllers(response.getTimedOutStartIrrigationScheduleCommands());
			removeIrrigationControllerUpdateItems(response.getCompletedIrrigationControllerUpdateCommands());
			removeIrrigationControllerUpdateItems(response.getTimedOutIrrigationControllerUpdateCommands());

			if (updatedItemsIds.size() > 0) {
				// A copy goes into the notice because updatedItemsIds is cleared right after and
				// reused by the next section.
				notifyModelDelegates(irrigationControllersResponse, GetIrrigationDetailsRequest.class, new ArrayList<>(updatedItemsIds));
				updatedItemsIds.clear();
			}

			// The completed lists of every irrigation command kind are merged, so the answer
			// yields at most one irrigation success notice.
			didCompleteCommands(combineArrayLists(response.getCompletedTurnOnOffIrrigationControllerCommands(), response.getCompletedSetIrrigationRainDelayCommands(),
					response.getCompletedStopIrrigationWateringCommands(), response.getCompletedTurnOnIrrigationZonesCommands(), response.getCompletedStartIrrigationScheduleCommands(),
					response.getCompletedInitializeAllIrrigationControllersCommands(), response.getCompletedIrrigationControllerUpdateCommands()),
					GetIrrigationDetailsRequest.class, irrigationControllersResponse, completedItems);
			// Initialize has no timed-out item list; its failures are reported by the
			// existence-check call below.
			didTimeOutCommands(combineArrayLists(response.getTimedOutTurnOnOffIrrigationControllerCommands(), response.getTimedOutSetIrrigationRainDelayCommands(),
					response.getTimedOutStopIrrigationWateringCommands(), response.getTimedOutTurnOnIrrigationZonesCommands(), response.getTimedOutStartIrrigationScheduleCommands(),
					response.getTimedOutIrrigationControllerUpdateCommands()),
					GetIrrigationDetailsRequest.class, irrigationControllersResponse, timedOutItems);

			// Existence-check timeouts notify under GetIrrigationDetailsRequest and are collected,
			// so the failure dialog shows the connection message.
			didTimeOutExistencePollingCommands(response.getTimedOutIrrigationExistenceCheckPollingResponses(), GetIrrigationDetailsRequest.class,
                    InitializeAllIrrigationControllersRequest.class, irrigationControllersResponse, timedOutExistenceCheckResponses);
		}

        // This fetches the same cached response as the remote temperature section; its thermostat
        // list is handled here.
        GetThermostatsListResponse thermostatsListResponse = mApplication.getCachedResponse(GetThermostatsListResponse.class);
		
		if (thermostatsListResponse != null) {
			final ArrayList<ThermostatItem> thermostatItems = thermostatsListResponse.getThermostatsList();
			// The analytics bundle is built from the completed commands and the current
			// thermostats before those are overwritten.
			Bundle thermo_analytics = UberPollingAnalyticsHelper.getThermostatUpdatesBundle(response.getCompletedThermostatCommands(), thermostatItems, new Bundle());
			
			updatedItemsIds.addAll(updateItemList(thermostatItems, response.getCompletedThermostatCommands()));
			updatedItemsIds.addAll(updateItemList(thermostatItems, response.getTimedOutThermostatCommands()));
            updatedItemsIds.addAll(updateItemList(thermostatItems, response.getCompletedThermostatAmbientTempUpdateCommands()));
            updatedItemsIds.addAll(updateItemList(thermostatItems, response.getTimedOutThermostatAmbientTempUpdateCommands()));
            updatedItemsIds.addAll(updateItemList(thermostatItems, response.getCompletedThermostatLatestStatusUpdateCommands()));
            updatedItemsIds.addAll(updateItemList(thermostatItems, response.getTimedOutThermostatLatestStatusUpdateCommands()));
			
			removeThermostats(response.getCompletedThermostatCommands());
			removeThermostats(response.getTimedOutThermostatCommands());
            removeThermostats(response.getCompletedThermostatAmbientTempUpdateCommands());
            removeThermostats(response.getTimedOutThermostatAmbientTempUpdateCommands());
            removeThermostats(response.getCompletedThermostatLatestStatusUpdateCommands());
            removeThermostats(response.getTimedOutThermostatLatestStatusUpdateCommands());
			
			if (updatedItemsIds.size() > 0) {
				notifyModelDelegates(thermostatsListResponse, ThermostatsListRequest.class);
				updatedItemsIds.clear();
				thermostatsListResponse.setThermostatsList(thermostatsListResponse.getThermostatsList());
			}
			
            // The three completed thermostat kinds share one success notice and one analytics
            // bundle.
            didCompleteCommands(combineArrayLists(response.getCompletedThermostatCommands(), response.getCompletedThermostatAmbientTempUpdateCommands(), response.getCompletedThermostatLatestStatusUpdateCommands()), ThermostatsListRequest.class, thermostatsListResponse, thermo_analytics, completedItems);
            didTimeOutCommands(response.getTimedOutThermostatCommands(), ThermostatsListRequest.class, thermostatsListResponse, timedOutItems);
            // Ambient temperature timeouts pass no accumulator, so they raise no notice and no
            // dialog, unlike the other two timed-out kinds.
            didTimeOutCommands(response.getTimedOutThermostatAmbientTempUpdateCommands(), ThermostatsListRequest.class, thermostatsListResponse, null);
            didTimeOutCommands(response.getTimedOutThermostatLatestStatusUpdateCommands(), ThermostatsListRequest.class, thermostatsListResponse, timedOutItems);
		}

		GetSecuritySystemListResponse securityListResponse = mApplication.getCachedResponse(GetSecuritySystemListResponse.class);
		
		if (securityListResponse != null) {
			final ArrayList<ArmingStateItem> armingStateItems = securityListResponse.getArmingStateItems();
			// The arming analytics are built from the completed arming commands before the cached
			// items change.
			Bundle arming_analytics = UberPollingAnalyticsHelper.getArmingUpdatesBundle(response.getCompletedArmingCommands(), new Bundle());
			
			updatedItemsIds.addAll(updateItemList(armingStateItems, response.getCompletedArmingCommands()));
			updatedItemsIds.addAll(updateItemList(armingStateItems, response.getTimedOutArmingCommands()));
			updatedItemsIds.addAll(updateItemList(armingStateItems, response.getCompletedClearAlarmsForPartitionCommands()));
            updatedItemsIds.addAll(updateItemList(armingStateItems, response.getTimedOutClearAlarmsForPartitionCommands()));
			
			securityListResponse.setArmingStateItems(armingStateItems);
			removePartitions(response.getCompletedArmingCommands());
			removePartitions(response.getTimedOutArmingCommands());
			// Wrong-PIN arming commands only leave the pending collection; they don't touch the
			// cached items or send notices here.
			removePartitions(response.getWrongPinArmingCommands());
			removePartitions(response.getCompletedClearAlarmsForPartitionCommands());
            removePartitions(response.getTimedOutClearAlarmsForPartitionCommands());
			
			if (updatedItemsIds.size() > 0) {
				notifyModelDelegates(securityListResponse, SecuritySystemListRequest.class);
				updatedItemsIds.clear();
			}
			
			didCompleteCommands(response.getCompletedArmingCommands(), SecuritySystemListRequest.class, securityListResponse, arming_analytics, completedItems);
			didTimeOutCommands(response.getTimedOutArmingCommands(), SecuritySystemListRequest.class, securityListResponse, timedOutItems);
            didCompleteCommands(response.getCompletedClearAlarmsForPartitionCommands(), SecuritySystemListRequest.class, securityListResponse, completedItems);
            // Clear-alarm timeouts are reported under ClearAlarmsForPartitionsRequest with a new,
            // empty response rather than the cached security response.
            didTimeOutCommands(response.getTimedOutClearAlarmsForPartitionCommands(), ClearAlarmsForPartitionsRequest.class, new ClearAlarmsForPartitionsResponse(), timedOutItems);
			
			// A count above one makes the arming toasts include the partition name.
			int partitionCount = securityListResponse.getArmingStateItems().size();
			
			// showArmingToast also returns at once for an empty completed list, so the unguarded
			// clear-alarm call below is harmless when nothing cleared.
			if (!response.getCompletedArmingCommands().isEmpty()) {
				showArmingToast(response.getCompletedArmingCommands(), response.getTimedOutArmingCommands(), partitionCount);
			}
            showArmingToast(response.getCompletedClearAlarmsForPartitionCommands(), response.getTimedOutClearAlarmsForPartitionCommands(), partitionCount);
		}

		GetSensorStatusItemListResponse sensorStatusResponse = mApplication.getCachedResponse(GetSensorStatusItemListResponse.class);

		if (sensorStatusResponse != null) {
			// Updates land in a copy of the cached list, which then takes its place here and in the
			// security system list response, through which listeners are told (its processing
			// makes the sensor response anew from its sensors).
			final ArrayList<SensorStatusItem> sensors = new ArrayList<>(sensorStatusResponse.getSensors());

			updatedItemsIds.addAll(updateItemList(sensors, response.getCompletedBypassSensorCommands()));
			updatedItemsIds.addAll(updateItemList(sensors, response.getTimedOutBypassSensorCommands()));
			sensorStatusResponse.setSensors(sensors);
			if (securityListResponse != null) {
				securityListResponse.setSensorStatusItems(sensors);
			}

			removeSensorsForBypass(response.getCompletedBypassSensorCommands());
			removeSensorsForBypass(response.getTimedOutBypassSensorCommands());

            // Sensor changes are announced under SecuritySystemListRequest, through the security
            // response.
            if (updatedItemsIds.size() > 0) {
                notifyModelDelegates(securityListResponse, SecuritySystemListRequest.class);
                updatedItemsIds.clear();
            }
			
			didCompleteCommands(response.getCompletedBypassSensorCommands(), SecuritySystemListRequest.class, securityListResponse, completedItems);
			didTimeOutCommands(response.getTimedOutBypassSensorCommands(), SecuritySystemListRequest.class, securityListResponse, timedOutItems);
		}
		
		GetGarageDoorsListResponse garageDoorsListResponse = mApplication.getCachedResponse(GetGarageDoorsListResponse.class);
		
		if (garageDoorsListResponse != null) {
			final ArrayList<GarageDoorItem> garageDoorItems = garageDoorsListResponse.getGarageDoorsList();
			// The garage analytics are built from the completed commands before the update.
			Bundle garage_analytics = UberPollingAnalyticsHelper.getGarageUpdatesBundle(response.getCompletedGarageCommands(), new Bundle());
			updatedItemsIds.addAll(updateItemList(garageDoorItems, response.getCompletedGarageCommands()));
			updatedItemsIds.addAll(updateItemList(garageDoorItems, response.getTimedOutGarageCommands()));
			
			removeGarageDoors(response.getCompletedGarageCommands());
			removeGarageDoors(response.getTimedOutGarageCommands());
			
			if (updatedItemsIds.size() > 0) {
				notifyModelDelegates(garageDoorsListResponse, GarageDoorsListRequest.class);
				updatedItemsIds.clear();
			}
			
			didCompleteCommands(response.getCompletedGarageCommands(), GarageDoorsListRequest.class, garageDoorsListResponse, garage_analytics, completedItems);
			didTimeOutCommands(response.getTimedOutGarageCommands(), GarageDoorsListRequest.class, garageDoorsListResponse, timedOutItems);
		}

		GetGatesListResponse gatesListResponse = mApplication.getCachedResponse(GetGatesListResponse.class);

		if (gatesListResponse != null) {
			final List<GateItem> gateItems = gatesListResponse.getGatesList();
			// The gate analytics are built from the completed commands before the update.
			Bundle gateAnalytics = UberPollingAnalyticsHelper.getGateUpdatesBundle(response.getCompletedGateCommands(), new Bundle());
			updatedItemsIds.addAll(updateItemList(gateItems, response.getCompletedGateCommands()));
			updatedItemsIds.addAll(updateItemList(gateItems, response.getTimedOutGateCommands()));

			removeGates(response.getCompletedGateCommands());
			removeGates(response.getTimedOutGateCommands());

			if (updatedItemsIds.size() > 0) {
				notifyModelDelegates(gatesListResponse, GatesListRequest.class);
				updatedItemsIds.clear();
			}

			didCompleteCommands(response.getCompletedGateCommands(), GatesListRequest.class, gatesListResponse, gateAnalytics, completedItems);
			didTimeOutCommands(response.getTimedOutGateCommands(), GatesListRequest.class, gatesListResponse, timedOutItems);
		}

		GetReadersListResponse readersListResponse = mApplication.getCachedResponse(GetReadersListResponse.class);
		
		if (readersListResponse != null) {
			final ArrayList<ReaderItem> readerItems = readersListResponse.getReaderItems();
			// Plain reader and buzz-open results both update the same cached reader list but are
			// removed from separate pending sets.
			updatedItemsIds.addAll(updateItemList(readerItems, response.getCompletedReaderCommands()));
			updatedItemsIds.addAll(updateItemList(readerItems, response.getTimedOutReaderCommands()));
			updatedItemsIds.addAll(updateItemList(readerItems, response.getCompletedBuzzOpenReaderCommands()));
			updatedItemsIds.addAll(updateItemList(readerItems, response.getTimedOutBuzzOpenReaderCommands()));
			removeReaders(response.getCompletedReaderCommands());
			removeReaders(response.getTimedOutReaderCommands());
			removeBuzzOpenReaders(response.getCompletedBuzzOpenReaderCommands());
			removeBuzzOpenReaders(response.getTimedOutBuzzOpenReaderCommands());
			
			if (updatedItemsIds.size() > 0) {
				// This carries a copy of the changed ids, so listeners can tell which readers
				// finished.
				notifyModelDelegates(readersListResponse, ReadersListRequest.class, new ArrayList<>(updatedItemsIds));
				updatedItemsIds.clear();
			}
			
			// Both reader kinds are merged, giving at most one success and one timeout notice for
			// the readers.
			didCompleteCommands(combineArrayLists(response.getCompletedReaderCommands(),
					response.getCompletedBuzzOpenReaderCommands()), ReadersListRequest.class, readersListResponse, completedItems);

			didTimeOutCommands(combineArrayLists(response.getTimedOutReaderCommands(),
					response.getTimedOutBuzzOpenReaderCommands()), ReadersListRequest.class, readersListResponse, timedOutItems);
		}

		GetButterflyMXReadersListResponse butterflymxReadersListResponse = mApplication.getCachedResponse(GetButterflyMXReadersListResponse.class);

		if (butterflymxReadersListResponse != null) {
			// The separate reader list uses its own cached response and its own pending set.
			final ArrayList<ReaderItem> readerItems = butterflymxReadersListResponse.getReaderItems();
			updatedItemsIds.addAll(updateItemList(readerItems, response.getCompletedButterflyMXBuzzOpenReaderCommands()));
			updatedItemsIds.addAll(updateItemList(readerItems, response.getTimedOutButterflyMXBuzzOpenReaderCommands()));
			removeButterflyMXBuzzOpenReaders(response.getCompletedButterflyMXBuzzOpenReaderCommands());
			removeButterflyMXBuzzOpenReaders(response.getTimedOutButterflyMXBuzzOpenReaderCommands());

			if (updatedItemsIds.size() > 0) {
				notifyModelDelegates(butterflymxReadersListResponse, GetButterflyMXReadersListRequest.class, new ArrayList<>(updatedItemsIds));
				updatedItemsIds.clear();
			}

			didCompleteCommands(response.getCompletedButterflyMXBuzzOpenReaderCommands(), GetButterflyMXReadersListRequest.class, butterflymxReadersListResponse, completedItems);

			didTimeOutCommands(response.getTimedOutButterflyMXBuzzOpenReaderCommands(), GetButterflyMXReadersListRequest.class, butterflymxReadersListResponse, timedOutItems);
		}

		GetIntercomReadersListResponse intercomReadersResponse = mApplication.getCachedResponse(GetIntercomReadersListResponse.class);

		if (intercomReadersResponse != null) {
			// Intercom devices go through their own cached list, with ids passed in the notice
			// like readers.
			final ArrayList<IntercomReaderItem> intercomReaderItems = intercomReadersResponse.getReadersList();
			updatedItemsIds.addAll(updateItemList(intercomReaderItems, response.getCompletedBuzzOpenIntercomDeviceCommands()));
			updatedItemsIds.addAll(updateItemList(intercomReaderItems, response.getTimedOutBuzzOpenIntercomDeviceCommands()));
			removeBuzzOpenIntercomDevices(response.getCompletedBuzzOpenIntercomDeviceCommands());
			removeBuzzOpenIntercomDevices(response.getTimedOutBuzzOpenIntercomDeviceCommands());

			if (!updatedItemsIds.isEmpty()) {
				notifyModelDelegates(intercomReadersResponse, GetIntercomReadersListRequest.class, new ArrayList<>(updatedItemsIds));
				updatedItemsIds.clear();
			}

			didCompleteCommands(response.getCompletedBuzzOpenIntercomDeviceCommands(), GetIntercomReadersListRequest.class, intercomReadersResponse, completedItems);
			didTimeOutCommands(response.getTimedOutBuzzOpenIntercomDeviceCommands(), GetIntercomReadersListRequest.class, intercomReadersResponse, timedOutItems);
		}

		GetSwitchesListResponse switchesListResponse = mApplication.getCachedResponse(GetSwitchesListResponse.class);

		if (switchesListResponse != null) {
			final ArrayList<SwitchItem> switchItems = switchesListResponse.getSwitchesList();
			// The answer's lists are held in locals so the same objects are used for the update,
			// the removal and the notices.
			final ArrayList<SwitchItem> completedCommands = response.getCompletedSwitchesCommands();
			final ArrayList<SwitchItem> timedOutCommands = response.getTimedOutSwitchesCommands();
			updatedItemsIds.addAll(updateItemList(switchItems, completedCommands));
			updatedItemsIds.addAll(updateItemList(switchItems, timedOutCommands));
			removeSwitches(completedCommands);
			removeSwitches(timedOutCommands);

			if (updatedItemsIds.size() > 0) {
				notifyModelDelegates(switchesListResponse, GetSwitchesListRequest.class, new ArrayList<>(updatedItemsIds));
				updatedItemsIds.clear();
			}

			didCompleteCommands(completedCommands, GetSwitchesListRequest.class, switchesListResponse, completedItems);
			didTimeOutCommands(timedOutCommands, GetSwitchesListRequest.class, switchesListResponse, timedOutItems);
		}

		GetWaterListResponse waterListResponse = mApplication.getCachedResponse(GetWaterListResponse.class);

		if (waterListResponse != null) {
			// Valve commands update the shared water list.
			final ArrayList<WaterMeterValveItem> waterValveItems = waterListResponse.getWaterMeterValvesList();
			updatedItemsIds.addAll(updateItemList(waterValveItems, response.getCompletedWaterCommands()));
			updatedItemsIds.addAll(updateItemList(waterValveItems, response.getTimedOutWaterCommands()));

			removeWaterValves(response.getCompletedWaterCommands());
			removeWaterValves(response.getTimedOutWaterCommands());

			if (updatedItemsIds.size() > 0) {
				notifyModelDelegates(waterListResponse, GetWaterListRequest.class);
				updatedItemsIds.clear();
			}

			didCompleteCommands(response.getCompletedWaterCommands(), GetWaterListRequest.class, waterListResponse, completedItems);
			didTimeOutCommands(response.getTimedOutWaterCommands(), GetWaterListRequest.class, waterListResponse, timedOutItems);
		}

		if (waterListResponse != null) {
			// Meters reuse the cached list the valve pass just changed, applying usage updates on
			// top; each pass sends its own notices.
			final ArrayList<WaterMeterValveItem> waterMeterItems = waterListResponse.getWaterMeterValvesList();
			updatedItemsIds.addAll(updateItemList(waterMeterItems, response.getCompletedWaterUsageUpdateCommands()));
			updatedItemsIds.addAll(updateItemList(waterMeterItems, response.getTimedOutWaterUsageUpdateCommands()));

			removeWaterMeters(response.getCompletedWaterUsageUpdateCommands());
			removeWaterMeters(response.getTimedOutWaterUsageUpdateCommands());

			if (updatedItemsIds.size() > 0) {
				notifyModelDelegates(waterListResponse, GetWaterListRequest.class);
				updatedItemsIds.clear();
			}

			didCompleteCommands(response.getCompletedWaterUsageUpdateCommands(), GetWaterListRequest.class, waterListResponse, completedItems);
			didTimeOutCommands(response.getTimedOutWaterUsageUpdateCommands(), GetWaterListRequest.class, waterListResponse, timedOutItems);
		}

		GetCarsListResponse carsListResponse = mApplication.getCachedResponse(GetCarsListResponse.class);

		if (carsListResponse != null) {
			// Locate results replace the matching cars in the cached list.
			final ArrayList<CarItem> carItems = carsListResponse.getCarsList();
			updatedItemsIds.addAll(updateItemList(carItems, response.getCompletedLocateCarCommands()));
			updatedItemsIds.addAll(updateItemList(carItems, response.getTimedOutLocateCarCommands()));

			removeLocateCar(response.getCompletedLocateCarCommands());
			removeLocateCar(response.getTimedOutLocateCarCommands());

			if (updatedItemsIds.size() > 0) {
				notifyModelDelegates(carsListResponse, GetCarsListRequest.class);
				updatedItemsIds.clear();
			}

			didCompleteCommands(response.getCompletedLocateCarCommands(), GetCarsListRequest.class, carsListResponse, completedItems);
			didTimeOutCommands(response.getTimedOutLocateCarCommands(), GetCarsListRequest.class, carsListResponse, timedOutItems);
		}

		GetIQRouterDeviceListResponse iqRouterListResponse = mApplication.getCachedResponse(GetIQRouterDeviceListResponse.class);

        // Runs only when the raw router list exists too. The raw items are mapped one by one into
        // RouterItem, the type of the router commands, so they can be matched by id.
        if(iqRouterListResponse != null && iqRouterListResponse.getIqRouterItems() != null) {
            final ArrayList<RouterItem> routerItems = new ArrayList<>();
            final List<IQRouterItem> rawRouterItems = iqRouterListResponse.getIqRouterItems();

              for (IQRouterItem item : rawRouterItems) {
                  routerItems.add(new RouterMapper().invoke(item));
              }

            final ArrayList<RouterItem> completedCommands = response.getCompletedIqRouterCommands();
            final ArrayList<RouterItem> timedOutCommands = response.getTimedOutIqRouterCommands();

            updatedItemsIds.addAll(updateItemList(routerItems, completedCommands));
            updatedItemsIds.addAll(updateItemList(routerItems, timedOutCommands));

            removeRouters(completedCommands);
            removeRouters(timedOutCommands);

            if (updatedItemsIds.size() > 0) {
                notifyModelDelegates(iqRouterListResponse, GetIQRouterDeviceListRequest.class);
                updatedItemsIds.clear();
            }

            didCompleteCommands(completedCommands, GetIQRouterDeviceListRequest.class, iqRouterListResponse, completedItems);
            didTimeOutCommands(timedOutCommands, GetIQRouterDeviceListRequest.class, iqRouterListResponse, timedOutItems);
		}
		
		// Audio changes are counted apart from updatedItemsIds, because their notices go out only
		// after the follow-up poll or cleanup below.
		final ArrayList<Integer> audioUpdatedItemsIds = new ArrayList<>();
		GetAudioControllersResponse audioControllersResponse = mApplication.getCachedResponse(GetAudioControllersResponse.class);
		
		if(audioControllersResponse != null) {
			final ArrayList<AudioControllerItem> audioControllerItems = (ArrayList<AudioControllerItem>) audioControllersResponse.getAudioControllersList();
						
			// Initialize results are appended. The other audio kinds are upserted, so a controller
			// missing from the cache is added rather than lost.
			audioUpdatedItemsIds.addAll(addNewItems(audioControllerItems, response.getCompletedInitializeAudioControllerCommands()));
			audioUpdatedItemsIds.addAll(upsertItemList(audioControllerItems, response.getCompletedShortPollingAudioControllerCommands()));
			audioUpdatedItemsIds.addAll(upsertItemList(audioControllerItems, response.getTimedOutShortPollingAudioControllerCommands()));
			audioUpdatedItemsIds.addAll(upsertItemList(audioControllerItems, response.getCompletedPlayPauseAudioSourceCommands()));
			audioUpdatedItemsIds.addAll(upsertItemList(audioControllerItems, response.getTimedOutPlayPauseAudioSourceCommands()));
			audioUpdatedItemsIds.addAll(upsertItemList(audioControllerItems, response.getCompletedVolumeZoneCommands()));
			audioUpdatedItemsIds.addAll(upsertItemList(audioControllerItems, response.getTimedOutVolumeZoneCommands()));
			audioUpdatedItemsIds.addAll(upsertItemList(audioControllerItems, response.getCompletedMuteUnmuteZoneCommands()));
			audioUpdatedItemsIds.addAll(upsertItemList(audioControllerItems, response.getTimedOutMuteUnmuteZoneCommands()));
			audioUpdatedItemsIds.addAll(upsertItemList(audioControllerItems, response.getCompletedChangeAudioSourceCommands()));
			audioUpdatedItemsIds.addAll(upsertItemList(audioControllerItems, response.getTimedOutChangeAudioSourceCommands()));
			audioUpdatedItemsIds.addAll(upsertItemList(audioControllerItems, response.getCompletedActivateFavoriteCommands()));
	        audioUpdatedItemsIds.addAll(upsertItemList(audioControllerItems, response.getTimedOutActivateFavoriteCommands()));
			audioUpdatedItemsIds.addAll(upsertItemList(audioControllerItems, response.getCompletedRefreshAudioControllerCommands()));
			audioUpdatedItemsIds.addAll(upsertItemList(audioControllerItems, response.getTimedOutRefreshAudioControllerCommands()));
			
			// Each audio command kind clears its own pending state for both completed and
			// timed-out items.
			removeInitializeAllAudioControllers(response.getCompletedInitializeAudioControllerCommands());
			removeTimedOutInitializeAllAudioControllers(response.getTimedOutInitializeAudioControllerCommands());
			removeRefreshingAudioControllers(response.getCompletedRefreshAudioControllerCommands());
			removeRefreshingAudioControllers(response.getTimedOutRefreshAudioControllerCommands());
			removeShortPollingAudioControllers(response.getCompletedShortPollingAudioControllerCommands());
			removeShortPollingAudioControllers(response.getTimedOutShortPollingAudioControllerCommands());
			removePollingForPlayPauseAudioSource(response.getCompletedPlayPauseAudioSourceCommands());
			removePollingForPlayPauseAudioSource(response.getTimedOutPlayPauseAudioSourceCommands());
			removePollingForZoneVolume(response.getCompletedVolumeZoneCommands());
			removePollingForZoneVolume(response.getTimedOutVolumeZoneCommands());
			removePollingForMuteUnmuteZone(response.getCompletedMuteUnmuteZoneCommands());
			removePollingForMuteUnmuteZone(response.getTimedOutMuteUnmuteZoneCommands());
			removePollingForChangeAudioSource(response.getCompletedChangeAudioSourceCommands());
			removePollingForChangeAudioSource(response.getTimedOutChangeAudioSourceCommands());
			removePollingForActivateFavorite(response.getCompletedActivateFavoriteCommands());
	        removePollingForActivateFavorite(response.getTimedOutActivateFavoriteCommands());
		}

		GetCancelVerifyAlarmResponse cancelVerifyAlarmResponse = mApplication.getCachedResponse(GetCancelVerifyAlarmResponse.class);

        if(cancelVerifyAlarmResponse != null) {
            // The single cancelable alarm is wrapped in a one-item list so that updateItemList can
            // replace it by id. The result is written back from index 0 only when something
            // changed.
            final ArrayList<CancelableAlarm> cancelVerifyAlarm = new ArrayList<>();
            cancelVerifyAlarm.add(cancelVerifyAlarmResponse.getCancelableAlarm());

            final ArrayList<CancelableAlarm> completedCommands = response.getCompletedCancelVerifyAlarmCommands();
            final ArrayList<CancelableAlarm> timedOutCommands = response.getTimedOutCancelVerifyAlarmCommands();

            updatedItemsIds.addAll(updateItemList(cancelVerifyAlarm, completedCommands));
            updatedItemsIds.addAll(updateItemList(cancelVerifyAlarm, timedOutCommands));

            removeCancelVerifyAlarms(completedCommands);
            removeCancelVerifyAlarms(timedOutCommands);

            if (updatedItemsIds.size() > 0) {
                cancelVerifyAlarmResponse.setCancelableAlarm(cancelVerifyAlarm.get(0));
                notifyModelDelegates(cancelVerifyAlarmResponse, GetCancelVerifyAlarmRequest.class);
                updatedItemsIds.clear();
            }

            didCompleteCommands(completedCommands, GetCancelVerifyAlarmRequest.class, cancelVerifyAlarmResponse,
                completedItems);
            didTimeOutCommands(timedOutCommands, GetCancelVerifyAlarmRequest.class, cancelVerifyAlarmResponse, timedOutItems);

            if (completedCommands.size() > 0) {
                // Only the first completed alarm's message is shown. Each '#' is removed from
                // the text.
                String alarmEventShortMessageNoDelimiter = completedCommands.get(0).getAlarmEventShortMessage()
                    .replace("#", "");
                showToast(alarmEventShortMessageNoDelimiter);
            }
        }

		// Reminders and shades follow the same section pattern in helpers and share all four
		// accumulators.
		notifyTokenValidSystemReminders(response, updatedItemsIds, timedOutItems, completedItems);

		notifyTokenValidShades(response, updatedItemsIds, timedOutItems, completedItems);

		// More commands are pending, so the next request is queued with the same listener. If the
		// listener is already gone, the loop ended meanwhile and the method returns here, skipping
		// the audio notices, failure dialog, review broadcast and delegates below.
		if(response.hasPendingCommands()) {
			synchronized (mUberPollListenerLock) {
				if (mUberPollListener == null) {
					return;
				}

				//We flag the uber poll listener that we want it to continue animating if it receives another uber poll response.
				mUberPollListener.addExtraData("CONTINUE_ANIMATION", true);

				// The request uses the currently selected customer. mPollAgain is reset because
				// this request also covers any caller who joined.
				BaseRequest<UberPollResponse> newRequest = new UberPollRequest(getSelectedCustomerId());
				newRequest.setListener(mUberPollListener);
				mPollAgain = false;

				RequestProcessor processor = new RequestProcessor();
				processor.queueRequest(newRequest);
			}
		}
		else {
			// Nothing is pending, so the listener is told to stop animating and cleanup runs.
			// Cleanup posts pollingComplete, which may still poll once more for a late joiner.
			synchronized (mUberPollListenerLock) {
				if (mUberPollListener == null) {
					return;
				}

				mUberPollListener.addExtraData("CONTINUE_ANIMATION", false);
			}

			handlePollingCleanup();
		}
		
		// Audio notices are sent after the loop decision, using the counts gathered above.
		if(audioControllersResponse != null) {
			if (!audioUpdatedItemsIds.isEmpty())
				notifyModelDelegates(audioControllersResponse, GetAudioControllersRequest.class);
			
			didCompleteCommands(response.getCompletedInitializeAudioControllerCommands(), GetAudioControllersRequest.class, audioControllersResponse, completedItems);
							
			// Initialize timeouts notify under the audio list request and are collected for the
			// connection message in the failure dialog.
			didTimeOutExistencePollingCommands(response.getTimedOutInitializeAudioControllerCommands(), GetAudioControllersRequest.class, InitializeAllAudioControllersRequest.class, 
					audioControllersResponse, timedOutExistenceCheckResponses);
			
			didCompleteCommands(response.getCompletedRefreshAudioControllerCommands(), GetAudioControllersRequest.class, audioControllersResponse, completedItems);
			didTimeOutCommands(response.getTimedOutRefreshAudioControllerCommands(), GetAudioControllersRequest.class, audioControllersResponse, timedOutItems);

			didCompleteCommands(response.getCompletedShortPollingAudioControllerCommands(), GetAudioControllersRequest.class, audioControllersResponse, completedItems);
			// Short-polling timeouts pass no accumulator, so they raise no notice and no dialog.
			didTimeOutCommands(response.getTimedOutShortPollingAudioControllerCommands(), GetAudioControllersRequest.class, audioControllersResponse, null);
			
			didCompleteCommands(response.getCompletedPlayPauseAudioSourceCommands(), GetAudioControllersRequest.class, audioControllersResponse, completedItems);
			didTimeOutCommands(response.getTimedOutPlayPauseAudioSourceCommands(), GetAudioControllersRequest.class, audioControllersResponse, timedOutItems);

			didCompleteCommands(response.getCompletedVolumeZoneCommands(), GetAudioControllersRequest.class, audioControllersResponse, completedItems);
			didTimeOutCommands(response.getTimedOutVolumeZoneCommands(), GetAudioControllersRequest.class, audioControllersResponse, timedOutItems);

			didCompleteCommands(response.getCompletedMuteUnmuteZoneCommands(), GetAudioControllersRequest.class, audioControllersResponse, completedItems);
			didTimeOutCommands(response.getTimedOutMuteUnmuteZoneCommands(), GetAudioControllersRequest.class, audioControllersResponse, timedOutItems);

			didCompleteCommands(response.getCompletedChangeAudioSourceCommands(), GetAudioControllersRequest.class, audioControllersResponse, completedItems);
			didTimeOutCommands(response.getTimedOutChangeAudioSourceCommands(), GetAudioControllersRequest.class, audioControllersResponse, timedOutItems);
			
			didCompleteCommands(response.getCompletedActivateFavoriteCommands(), GetAudioControllersRequest.class, audioControllersResponse, completedItems);
	        didTimeOutCommands(response.getTimedOutActivateFavoriteCommands(), GetAudioControllersRequest.class, audioControllersResponse, timedOutItems);

		}
        // Runs once per answer, after all sections, so the message is chosen from every collected
        // timeout.
        showPollingFailedDialog(response, timedOutItems, timedOutExistenceCheckResponses);
		
		if (response.shouldShowReviewPrompt()) {
			// Broadcast that the rate dialog should be shown
			Intent reviewcheckIntent = new Intent("ARMED_LAUNCH_RATE_DIALOG");
			LocalBroadcastManager.getInstance(mApplication.getContext()).sendBroadcast(reviewcheckIntent);
		}

		// Delegates receive every completed item of this answer, across all device kinds, in a
		// single call.
		notifyPollingDelegates(completedItems);
		// The timed-out command string is forwarded only while the app's task is in the
		// background, tagged with the answer's customer id.
		if (!response.getTimedOutCommandString().isEmpty() && mApplication.isTaskInBackground()) {
			notifyCommandTimedOut(response, response.getTimedOutCommandString(), response.getCustomerId());
		}
	}

    private void notifyPollingDelegates(List<UberPollItem> items) {
		// Called even with an empty list, so each delegate hears about every answer that reaches
		// the end of notifyTokenValid.
		for (UberPollingDelegate delegate : uberPollingDelegates) {
			delegate.handlePollingResponse(items);
		}
	}

    private void showPollingFailedDialog(UberPollResponse response, ArrayList<UberPollItem> timedOutItems,
            ArrayList<TimedOutExistenceCheckPollingResponse> timedOutExistenceCheckResponses) {
        // Only the first timed-out item picks the message. A cancelable alarm supplies its own
        // long message; anything else gets the generic single-device text. For example, a lock
        // then an alarm gives the generic text, while an alarm then a lock gives the alarm's
        // message.
        if (!timedOutItems.isEmpty()) {
            final String pollingFailedToastMessage;
            final UberPollItem item = timedOutItems.get(0);

            if (item instanceof CancelableAlarm) {
                pollingFailedToastMessage = ((CancelableAlarm) item).getAlarmEventLongMessage();
            } else {
                pollingFailedToastMessage = mApplication.getContext().getString(R.string.single_device_polling_failed_toast);
            }

            notifyUberPollingTimedOut(response, pollingFailedToastMessage);
        }

        // Existence-check timeouts send a second notice with the connection text, so one answer
        // can produce two failure messages.
        if (!timedOutExistenceCheckResponses.isEmpty()) {
            final String pollingFailedOnInitialCheck = mApplication.getContext().getString(R.string.problem_connecting_account);

            notifyUberPollingTimedOut(response, pollingFailedOnInitialCheck);
        }
    }

    private void notifyTokenValidSystemReminders(UberPollResponse response, ArrayList<Integer> updatedItemsIds,
                                                 ArrayList<UberPollItem> timedOutItems, ArrayList<UberPollItem> completedItems) {
        // Follows the same section pattern as notifyTokenValid; returns at once when no reminder
        // response is cached, leaving the accumulators untouched.
        final TransitionSystemReminderStateResponse systemRemindersResponse = mApplication.getCachedResponse(TransitionSystemReminderStateResponse.class);

        if (systemRemindersResponse == null) {
            return;
		}

        final ArrayList<SystemReminderItem> systemReminders = systemRemindersResponse.getSystemReminderItems();
        updatedItemsIds.addAll(updateItemList(systemReminders, response.getCompletedSystemReminderCommands()));
        updatedItemsIds.addAll(updateItemList(systemReminders, response.getTimedOutSystemReminderCommands()));

        removeSystemReminders(response.getCompletedSystemReminderCommands());
        removeSystemReminders(response.getTimedOutSystemReminderCommands());

        if (updatedItemsIds.size() > 0) {
            notifyModelDelegates(systemRemindersResponse, TransitionSystemReminderStateRequest.class);
            updatedItemsIds.clear();
        }

        didCompleteCommands(response.getCompletedSystemReminderCommands(), TransitionSystemReminderStateRequest.class,
                systemRemindersResponse, completedItems);
        didTimeOutCommands(response.getTimedOutSystemReminderCommands(), TransitionSystemReminderStateRequest.class,
                systemRemindersResponse, timedOutItems);
	}

	private void notifyTokenValidShades(UberPollResponse response, ArrayList<Integer> updatedItemsIds,
										 ArrayList<UberPollItem> timedOutItems, ArrayList<UberPollItem> completedItems) {
		// Same pattern for shades; returns early when no shade list is cached.
		final GetShadesListResponse shadesListResponse = mApplication.getCachedResponse(GetShadesListResponse.class);

		if (shadesListResponse == null) {
			return;
		}

		final ArrayList<ShadeItem> shadeItems = shadesListResponse.getShadesList();
		updatedItemsIds.addAll(updateItemList(shadeItems, response.getCompletedShadeCommands()));
		updatedItemsIds.addAll(updateItemList(shadeItems, response.getTimedOutShadeCommands()));

		removeShades(response.getCompletedShadeCommands());
		removeShades(response.getTimedOutShadeCommands());

		if (updatedItemsIds.size() > 0) {
			notifyModelDelegates(shadesListResponse, ShadesListRequest.class);
			updatedItemsIds.clear();
		}

		didCompleteCommands(response.getCompletedShadeCommands(), ShadesListRequest.class, shadesListResponse,
				completedItems);
		didTimeOutCommands(response.getTimedOutShadeCommands(), ShadesListRequest.class, shadesListResponse,
				timedOutItems);
	}

    @Override
    public void notifyUnexpectedError() {
    	//If something goes wrong with the polling and the polling animation is supposed to stop, make sure the animation does actually stop.
    	handlePollingCleanup();
    }

    @Override
    public void notifyServerError() {
        //If something goes wrong with the polling and the polling animation is supposed to stop, make sure the animation does actually stop.
        handlePollingCleanup();
    }

    private void handlePollingCleanup() {
    	//TODO: Cleanup the list identification. These should just be added to the same set somehow.
		// That would eliminate the need for checking them one at a time.
		if(getLockIds().size() > 0) {
			getLockIds().clear();
			GetLocksListResponse locksResponse = mApplication.getCachedResponse(GetLocksListResponse.class);
			if(locksResponse != null) {
				notifyModelDelegates(locksResponse, LocksListRequest.class);
			}
		}

		if(getThermostatIds().size() > 0) {
			getThermostatIds().clear();
			GetThermostatsListResponse thermostatsListResponse = mApplication.getCachedResponse(GetThermostatsListResponse.class);
			if(thermostatsListResponse != null) {
				notifyModelDelegates(thermostatsListResponse, ThermostatsListRequest.class);
			}
		}

		if(getPartitionIds().size() > 0) {
			getPartitionIds().clear();
			GetSecuritySystemListResponse securitySystemListResponse = mApplication.getCachedResponse(GetSecuritySystemListResponse.class);
			if(securitySystemListResponse != null) {
				notifyModelDelegates(securitySystemListResponse, SecuritySystemListRequest.class);
			}
		}

		// Bypass shares the security response, so pending partitions and pending bypasses can each
		// re-send it.
		if(getSensorsForBypassIds().size() > 0) {
			getSensorsForBypassIds().clear();
			GetSecuritySystemListResponse securitySystemListResponse = mApplication.getCachedResponse(GetSecuritySystemListResponse.class);
			if(securitySystemListResponse != null) {
				notifyModelDelegates(securitySystemListResponse, SecuritySystemListRequest.class);
			}
		}

		if(getReaderIds().size() > 0) {
			getReaderIds().clear();
			GetReadersListResponse readersListResponse = mApplication.getCachedResponse(GetReadersListResponse.class);
			if(readersListResponse != null) {
				notifyModelDelegates(readersListResponse, ReadersListRequest.class);
			}
		}

		if(getBuzzOpenReaderIds().size() > 0) {
			getBuzzOpenReaderIds().clear();
			GetReadersListResponse readersListResponse = mApplication.getCachedResponse(GetReadersListResponse.class);
			if(readersListResponse != null) {
				notifyModelDelegates(readersListResponse, ReadersListRequest.class);
			}
		}

		if(getButterflyMXBuzzOpenReaderIds().size() > 0) {
			getButterflyMXBuzzOpenReaderIds().clear();
			GetButterflyMXReadersListResponse buttermflymxReadersListResponse = mApplication.getCachedResponse(GetButterflyMXReadersListResponse.class);
			if(buttermflymxReadersListResponse != null) {
				notifyModelDelegates(buttermflymxReadersListResponse, GetButterflyMXReadersListRequest.class);
			}
		}

		if (getGarageDoorIds().size() > 0) {
			getGarageDoorIds().clear();
			GetGarageDoorsListResponse garageDoorsListResponse = mApplication.getCachedResponse(GetGarageDoorsListResponse.class);
			if(garageDoorsListResponse != null) {
				notifyModelDelegates(garageDoorsListResponse, GarageDoorsListRequest.class);
			}
		}

		if (getGateIds().size() > 0) {
			getGateIds().clear();
			GetGatesListResponse gatesListResponse = mApplication.getCachedResponse(GetGatesListResponse.class);

			if (gatesListResponse != null) {
				notifyModelDelegates(gatesListResponse, GatesListRequest.class);
			}
		}

		if (getWaterValveIds().size() > 0) {
			getWaterValveIds().clear();
			GetWaterListResponse waterListResponse = mApplication.getCachedResponse(GetWaterListResponse.class);

			if (waterListResponse != null) {
				notifyModelDelegates(waterListResponse, GetWaterListRequest.class);
			}
		}

		if (getWaterMeterIds().size() > 0) {
			getWaterMeterIds().clear();
			GetWaterListResponse waterListResponse = mApplication.getCachedResponse(GetWaterListResponse.class);

			if (waterListResponse != null) {
				notifyModelDelegates(waterListResponse, GetWaterListRequest.class);
			}
		}

		if (getLocateCarIds().size() > 0) {
			getLocateCarIds().clear();
			// Locate ids and user-requested ids are cleared together, so no user-requested id
			// outlives its locate entry.
			getUserRequestedLocateCarIds().clear();
			GetCarsListResponse carsListResponse = mApplication.getCachedResponse(GetCarsListResponse.class);

			if (carsListResponse != null) {
				notifyModelDelegates(carsListResponse, GetCarsListRequest.class);
			}
		}

		if (getTurnOnOffIrrigationIrrigationControllerIds().size() > 0) {
			getTurnOnOffIrrigationIrrigationControllerIds().clear();
			GetIrrigationDetailsResponse irrigationControllersResponse = mApplication.getCachedResponse(GetIrrigationDetailsResponse.class);

			if (irrigationControllersResponse != null) {
				notifyModelDelegates(irrigationControllersResponse, GetIrrigationDetailsRequest.class);
			}
		}

		if (getSetRainDelayIrrigationControllerIds().size() > 0) {
			getSetRainDelayIrrigationControllerIds().clear();
			GetIrrigationDetailsResponse irrigationControllersResponse = mApplication.getCachedResponse(GetIrrigationDetailsResponse.class);

			if (irrigationControllersResponse != null) {
				notifyModelDelegates(irrigationControllersResponse, GetIrrigationDetailsRequest.class);
			}
		}

		if (getStopWateringIrrigationControllerIds().size() > 0) {
			getStopWateringIrrigationControllerIds().clear();
			GetIrrigationDetailsResponse irrigationControllersResponse = mApplication.getCachedResponse(GetIrrigationDetailsResponse.class);

			if (irrigationControllersResponse != null) {
				notifyModelDelegates(irrigationControllersResponse, GetIrrigationDetailsRequest.class);
			}
		}

		if (getTurnOnIrrigationZonesControllerIds().size() > 0) {
			getTurnOnIrrigationZonesControllerIds().clear();
			GetIrrigationDetailsResponse irrigationControllersResponse = mApplication.getCachedResponse(GetIrrigationDetailsResponse.class);

			if (irrigationControllersResponse != null) {
				notifyModelDelegates(irrigationControllersResponse, GetIrrigationDetailsRequest.class);
			}
		}

		if (getStartIrrigationScheduleControllerIds().size() > 0) {
			getStartIrrigationScheduleControllerIds().clear();
			GetIrrigationDetailsResponse irrigationControllersResponse = mApplication.getCachedResponse(GetIrrigationDetailsResponse.class);

			if (irrigationControllersResponse != null) {
				notifyModelDelegates(irrigationControllersResponse, GetIrrigationDetailsRequest.class);
			}
		}

		// Flags are turned off through their setters, for the selected customer, rather than
		// through a returned set.
		if (isInitializingIrrigationControllers()) {
			setIsInitializingIrrigationControllers(false, getSelectedCustomerId());
			GetIrrigationDetailsResponse irrigationControllersResponse = mApplication.getCachedResponse(GetIrrigationDetailsResponse.class);

			if (irrigationControllersResponse != null) {
				notifyModelDelegates(irrigationControllersResponse, GetIrrigationDetailsRequest.class);
			}
		}

		if (isPollingForCancelVerifyAlarm()) {
            // Both the polling flag and isVerify are reset.
            setCancelVerifyAlarm(false, getSelectedCustomerId(), false);
            GetCancelVerifyAlarmResponse cancelVerifyAlarmResponse = mApplication.getCachedResponse(
                GetCancelVerifyAlarmResponse.class);
            if(cancelVerifyAlarmResponse != null) {
                notifyModelDelegates(cancelVerifyAlarmResponse, GetCancelVerifyAlarmRequest.class);
            }
        }

        if(getTemperatureSensorsIds().size() > 0) {
			getTemperatureSensorsIds().clear();
			GetThermostatsListResponse thermostatsListResponse = mApplication.getCachedResponse(GetThermostatsListResponse.class);
			if(thermostatsListResponse != null) {
				notifyModelDelegates(thermostatsListResponse, ThermostatsListRequest.class);
			}
		}

        // All audio flags feed one decision, so the cached audio response is re-sent at most once
        // however many audio kinds were pending.
        boolean updateAudioControllers = false;

		if (isInitializingAudioControllers()) {
			setIsInitializingAudioControllers(false, getSelectedCustomerId());
			updateAudioControllers = true;
		}
		
		if (isRefreshingAudioControllers()) {
			setIsRefreshingAudioControllers(false, getSelectedCustomerId());
			updateAudioControllers = true;
		}

		// All five audio command flags are reset together whenever AudioUtils reports any audio
		// command pending.
		if (AudioUtils.isPollingForAudioCommand(mApplication)) {
			setIsPollingPlayPauseAudioSource(false, getSelectedCustomerId());
			setIsPollingVolumeZone(false, getSelectedCustomerId());
			setIsPollingChangeAudioSource(false, getSelectedCustomerId());
			setIsPollingMuteUnmuteZone(false, getSelectedCustomerId());
			setIsPollingActivateFavorite(false, getSelectedCustomerId());
			updateAudioControllers = true;
		}
		
		if (isShortPollingAudioControllers()) {
			setIsShortPollingAudioControllers(false, getSelectedCustomerId());
			updateAudioControllers = true;
		}
		
		if (updateAudioControllers) {
			GetAudioControllersResponse audioControllersResponse = mApplication.getCachedResponse(GetAudioControllersResponse.class);

			if (audioControllersResponse != null)
				notifyModelDelegates(audioControllersResponse, GetAudioControllersRequest.class);
		}

		if (getSystemReminderIds().size() > 0) {
			getSystemReminderIds().clear();
			final TransitionSystemReminderStateResponse systemRemindersResponse = mApplication.getCachedResponse(TransitionSystemReminderStateResponse.class);

			if (systemRemindersResponse != null) {
				notifyModelDelegates(systemRemindersResponse, TransitionSystemReminderStateRequest.class);
			}
		}

		if (getShadeIds().size() > 0) {
			getShadeIds().clear();
			final GetShadesListResponse shadesListResponse = mApplication.getCachedResponse(GetShadesListResponse.class);

			if (shadesListResponse != null) {
				notifyModelDelegates(shadesListResponse, ShadesListRequest.class);
			}
		}

		//Make sure animiation cleanup and polling cleanup happens on the main thread
		uiThreadHandler.post(this::pollingComplete);
    }

    private int getSelectedCustomerId() {
        // A new MultiSystemAccessManager is created on every call. The loops in updateItemList and
        // addNewItems call this once per comparison, so the result can change mid-loop if the
        // selection changes.
        return new MultiSystemAccessManager().getSelectedCustomerId();
    }

    private <T extends UberPollItem> ArrayList<Integer> updateItemList(List<T> oldList, ArrayList<T> commands) {

		ArrayList<Integer> returnList = new ArrayList<>();
		
		for(int i = 0; i < oldList.size(); ++i) {
			for(UberPollItem command : commands) {
                // Only apply items that belong to the selected customer
				if(command.getCustomerId() == getSelectedCustomerId() && oldList.get(i).getId() == command.getId()) {
					// The cast holds because commands is a list of T.
					oldList.set(i, (T) command);
					returnList.add(command.getId());
				}
			}
		}
		
		return returnList;
	}
	
	/**
	 * Updates the items of oldList that match items in upsertList, and adds the items of upsertList
	 * that didn't match any item of oldList.
	 * 
	 * @param oldList   The current list of device objects, to be updated from the items of upsertList.
	 * @param upsertList The list of device objects from the response.
	 * @param <T> The object Type
	 * @return  ArrayList<Integer> Ids of the items that were updated or added.
	 */
	private <T extends UberPollItem> ArrayList<Integer> upsertItemList(ArrayList<T> oldList, ArrayList<T> upsertList) {

		ArrayList<Integer> alreadyUpdatedIds = updateItemList(oldList, upsertList);
		
		// Commands from another customer were skipped by the update, so they land here as well,
		// but addNewItems drops them again. For example, old ids 1 and 2 with upserts 2 and 3 for
		// the selected customer replace 2, append 3, and return 2 then 3.
		ArrayList<T> itemsToAdd = new ArrayList<>();
		
		for (UberPollItem withId : upsertList) {
			boolean idFound = false;
			for (Integer updatedId : alreadyUpdatedIds) {
				if (withId.getId() == updatedId) {
					idFound = true;
					break;
				}
			}
			
			if (!idFound) {
				itemsToAdd.add((T)withId);
			}
		}

		alreadyUpdatedIds.addAll(addNewItems(oldList, itemsToAdd));

		
		return alreadyUpdatedIds;
	}
	
	
	
	private <T extends BaseResponse> void notifyModelDelegates(T response, Class<? extends BaseTokenRequest<T>> requestClass) {
		// Never sends COMPLETED_IDS.
		notifyModelDelegates(response, requestClass, null);
	}
	
	private <T extends BaseResponse> void notifyModelDelegates(T response, Class<? extends BaseTokenRequest<T>> requestClass, ArrayList<Integer> completedIds) {
		// COMPLETED_IDS is added only for a non-empty list, so an empty list and null give the
		// same bundle.
		Bundle bundle = new Bundle();
		bundle.putString("REQUEST_CLASS", requestClass.getCanonicalName());
		
		if (completedIds != null && !completedIds.isEmpty())
			bundle.putIntegerArrayList("COMPLETED_IDS", completedIds);
		
		mApplication.notifyModelDelegates(response, bundle);
	}
	
	private <T extends BaseResponse> void notifyUberPollingSucceeded(T response, Class<? extends BaseTokenRequest<T>> requestClass, Bundle dataBundle) {
		// REQUEST_CLASS is written into the caller's bundle, which for locks, thermostats, arming,
		// garage doors and gates is the analytics bundle built from the answer.
		dataBundle.putString("REQUEST_CLASS", requestClass.getCanonicalName());
		mApplication.notifyUberPollingSucceeded(response, dataBundle);
	}
	
	private <T extends BaseResponse,U extends BaseCommandResponse> void notifyUberPollingTimedOut(Class<? extends BaseTokenRequest<T>> requestClass, T response) {
		// Every per-kind timeout notice first records a failed polling outcome in analytics.
		UberPollingAnalyticsLogger.INSTANCE.trackUberPollingSucceeded(false);

        Bundle bundle = new Bundle();
		bundle.putString("REQUEST_CLASS", requestClass.getCanonicalName());
		mApplication.notifyUberPollingTimedOut(response, bundle);
	}

    private <T extends BaseResponse,U extends BaseCommandResponse> void notifyCommandTimedOut(UberPollResponse response, String timedOutCommands, int customerId) {
        // The notice goes out under UberPollRequest with the raw timed-out command string and the
        // answer's target customer, for the background case.
        Bundle bundle = BundleUtils.newBundle("REQUEST_CLASS", UberPollRequest.class.getCanonicalName());
        bundle.putString("EXTRA_TIMED_OUT_COMMAND_STRING", timedOutCommands);
        bundle.putInt("EXTRA_TARGET_CUSTOMER_ID", customerId);
        mApplication.notifyUberPollingTimedOut(response, bundle);
    }

    private void notifyUberPollingTimedOut(UberPollResponse response, String message) {
        // An empty or null message is logged and not sent; otherwise it travels under
        // EXTRA_POLLING_FAILED_MESSAGE.
        if(StringUtils.isNullOrEmpty(message)) {
            BaseLogger.w("Uber polling timed out, but no message was shown");
            return;
        }

        Bundle bundle = BundleUtils.newBundle("REQUEST_CLASS", UberPollRequest.class.getCanonicalName());
		bundle.putString("EXTRA_POLLING_FAILED_MESSAGE", message);
		mApplication.notifyUberPollingTimedOut(response, bundle);
	}

	private <T extends BaseResponse> void didCompleteCommands(List<? extends UberPollItem> commands, Class<? extends BaseTokenRequest<T>> requestClass, T response, ArrayList<? super UberPollItem> returnList) {
		// Starts from a new, empty bundle for sections without analytics.
		didCompleteCommands(commands, requestClass, response, new Bundle(), returnList);
	}
	
	private <T extends BaseResponse> void didCompleteCommands(List<? extends UberPollItem> commands, Class<? extends BaseTokenRequest<T>> requestClass, T response, Bundle bundle, ArrayList<? super UberPollItem> returnList) {
		// A non-empty list records one success in analytics, appends the commands to the
		// accumulator and sends one success notice for the whole batch. An empty list does
		// nothing.
		if(commands.size() > 0) {
			UberPollingAnalyticsLogger.INSTANCE.trackUberPollingSucceeded(true);

			returnList.addAll(commands);
			notifyUberPollingSucceeded(response, requestClass, bundle);
		}
	}
	
	private <T extends BaseResponse> void didTimeOutCommands(ArrayList<? extends UberPollItem> commands, Class<? extends BaseTokenRequest<T>> requestClass, T response, ArrayList<? super UberPollItem> returnList) {
		// Both a non-empty list and an accumulator are needed. The sections that pass null get
		// neither the notice nor a place in the failure dialog.
		if (commands.size() > 0 && returnList != null) {
			returnList.addAll(commands);
			notifyUberPollingTimedOut(requestClass, response);
		}
	}

	private <T extends BaseResponse,U extends BaseCommandResponse> void didTimeOutExistencePollingCommands(List<TimedOutExistenceCheckPollingResponse> commands, Class<? extends BaseTokenRequest<T>> requestClass, Class<? extends BaseTokenRequest<U>> propertyResponseClass, T response, ArrayList<TimedOutExistenceCheckPollingResponse> returnList) {
		// Unlike didTimeOutCommands, the notice goes out even when the accumulator is null, and a
		// null list of commands is accepted.
		if (commands != null && !commands.isEmpty()) {
			notifyUberPollingTimedOut(requestClass, response);
			if (returnList != null)
				returnList.addAll(commands);
		}
	}

	private void showArmingToast(ArrayList<ArmingStateItem> completedItems, ArrayList<ArmingStateItem> timedOutItems, int numberOfPartitionsTotal) {
		// Builds a single toast for all completed items of one kind.
		if(completedItems.size() > 0) {
			boolean isDisarm = false;
			
			// Notes whether any item is a disarm, because the generic branch below still needs to
			// send the disarm broadcast.
			for(int i = 0; i < completedItems.size(); ++i) {
				if(completedItems.get(i).getArmingState() == ArmingStateEnum.DISARM) {
					isDisarm = true;
					break;
				}
			}

			// Collapses to UNKNOWN as soon as one item differs from the first. For example, two
			// ARM_STAY items stay ARM_STAY, while DISARM with ARM_AWAY becomes UNKNOWN, showing
			// the generic text and still broadcasting the disarm.
			ArmingStateEnum armingState = completedItems.get(0).getArmingState();
			for(int i = 1; i < completedItems.size(); ++i) {
				if(completedItems.get(i).getArmingState() != armingState) {
					armingState = ArmingStateEnum.UNKNOWN;
					break;
				}
			}
			
			switch(armingState) {
				case DISARM:
					// With several partitions, the first completed item's partition name goes into
					// the text.
					if(numberOfPartitionsTotal > 1) {
						showToast(mApplication.getContext().getString( R.string.arming_confirmation_message_disarmed_with_partition_name, completedItems.get(0).getPartitionName()));
					}
					else {
						showToast(mApplication.getContext().getString(R.string.arming_confirmation_message_disarmed));
					}
					new DisarmBroadcastDispatcher().dispatch(mApplication.getContext());
					break;
				// Night arming shares the stay text.
				case ARM_STAY:
				case ARM_NIGHT:
					if(numberOfPartitionsTotal > 1) {
						showToast(mApplication.getContext().getString(R.string.arming_confirmation_message_armed_stay_with_partition_name, completedItems.get(0).getPartitionName()));
					}
					else {
						showToast(mApplication.getContext().getString(R.string.arming_confirmation_message_armed_stay));
					}
					break;
				case ARM_AWAY:
					if(numberOfPartitionsTotal > 1) {
						// isPanelEbsCommunicator picks between two string pairs, one with and one
						// without a partition name.
						int resId = completedItems.get(0).isPanelEbsCommunicator() ? R.string.arming_confirmation_message_armed_with_partition_name :
								R.string.arming_confirmation_message_armed_away_with_partition_name;
						showToast(mApplication.getContext().getString(resId, completedItems.get(0).getPartitionName()));
					}
					else {
						int resId = completedItems.get(0).isPanelEbsCommunicator() ? R.string.arming_confirmation_message_armed :
								R.string.arming_confirmation_message_armed_away;
						showToast(mApplication.getContext().getString(resId));
					}
					break;
				// Reached for UNKNOWN and for any state not listed above.
				default:
					showToast(R.string.arming_confirmation_message_generic);
					
					if (isDisarm) {
						new DisarmBroadcastDispatcher().dispatch(mApplication.getContext());
					}
					break;
			}
		}
	}
	
	private void showToast(int id) {
		// Toasts are long and posted through uiThreadHandler, so they show on the main thread
		// whatever thread calls.
		uiThreadHandler.post(() -> Toast.makeText(mApplication.getContext(), id, Toast.LENGTH_LONG).show());
	}

	private void showToast(String message) {
		uiThreadHandler.post(() -> Toast.makeText(mApplication.getContext(), message, Toast.LENGTH_LONG).show());
	}

	private <T extends UberPollItem> ArrayList<Integer> addNewItems(ArrayList<T> completed, ArrayList<T> addedItems) {
		// Appends each item belonging to the selected customer, without checking for an existing
		// id, and skips the rest. Returns the appended ids in order.
		ArrayList<Integer> returnList = new ArrayList<>();
		
		for (UberPollItem command : addedItems) {
            // Only add items that belong to the selected customer
			if (command.getCustomerId() == getSelectedCustomerId()) {
				completed.add((T)command);
				returnList.add(command.getId());
			}
		}
		
		return returnList;
	}
	
	private <T> ArrayList<T> combineArrayLists(ArrayList<T> list1, ArrayList<T> list2) {
		// With exactly two lists, Java picks this fixed-arity form over the varargs one. Both
		// forms return a new list and leave their inputs unchanged.
		ArrayList<T> returnList = new ArrayList<>();
		returnList.addAll(list1);
		returnList.addAll(list2);
		
		return returnList;
	}
	
	private <T> ArrayList<T> combineArrayLists(ArrayList<T>... lists) {
		// Concatenates the lists in argument order; no duplicates are removed.
		ArrayList<T> returnList = new ArrayList<>();
		
		for (ArrayList<T> list : lists) {
			returnList.addAll(list);
		}
		
		return returnList;
	}

    private void addLocks(List<Integer> lockIdsToPoll, int desiredLockState, int customerId) {
        // Add helpers pass the customer through from the starter that called them.
        mIdCollectionManager.addLocks(lockIdsToPoll, desiredLockState, customerId);
    }

    private Set<Integer> getLockIds() {
        // Getters without a customer argument read the selected customer at call time.
        int activeCustomerId = getSelectedCustomerId();
        return mIdCollectionManager.getLockIds(activeCustomerId);
    }

    private Set<Integer> getLockIds(int customerId) {
        // Uses the given customer, for callers asking about a system that isn't selected.
        return mIdCollectionManager.getLockIds(customerId);
    }

    private int getDesiredLockStateAux(int requestedLockId) {
        int activeCustomerId = getSelectedCustomerId();
        return mIdCollectionManager.getDesiredLockState(requestedLockId, activeCustomerId);
    }

    private int getDesiredLockStateAux(int requestedLockId, int customerId) {
        return mIdCollectionManager.getDesiredLockState(requestedLockId, customerId);
    }

    private void addTemperatureSensors(List<Integer> temperatureSensorIdsToPoll, int customerId) {
        mIdCollectionManager.addTemperatureSensors(temperatureSensorIdsToPoll, customerId);
    }

    private Set<Integer> getTemperatureSensorsIds() {
        int activeCustomerId = getSelectedCustomerId();
        return mIdCollectionManager.getTemperatureSensorsIds(activeCustomerId);
    }

	private void addTurnOnOffIrrigationController(int irrigationControllerIdToPoll, int desiredIrrigationControllerState, int customerId) {
		// The desired state is stored with the controller for the selected-customer lookup below.
		mIdCollectionManager.addTurnOnOffIrrigationController(irrigationControllerIdToPoll, desiredIrrigationControllerState, customerId);
	}

	private Set<Integer> getTurnOnOffIrrigationIrrigationControllerIds() {
		int activeCustomerId = getSelectedCustomerId();
		return mIdCollectionManager.getTurnOnOffIrrigationIrrigationControllerIds(activeCustomerId);
	}

	private int getDesiredIrrigationControllerStateAux(int requestedIrrigationControllerId) {
		int activeCustomerId = getSelectedCustomerId();
		return mIdCollectionManager.getDesiredIrrigationControllerState(requestedIrrigationControllerId, activeCustomerId);
	}

	private void addStopWateringIrrigationController(int irrigationControllerIdToPoll, int customerId) {
		mIdCollectionManager.addStopWateringIrrigationController(irrigationControllerIdToPoll, customerId);
	}

	private Set<Integer> getStopWateringIrrigationControllerIds() {
		int activeCustomerId = getSelectedCustomerId();
		return mIdCollectionManager.getStopWateringIrrigationControllerIds(activeCustomerId);
	}

	/**
	 * The flag is per customer, so initializing one system doesn't mark another.
	 */
	private void setIsInitializingIrrigationControllers(boolean isInitializingIrrigationControllers, int customerId) {
		mIdCollectionManager.setIsInitializingIrrigationControllers(isInitializingIrrigationControllers, customerId);
	}

	private boolean isInitializingIrrigationControllers() {
		int activeCustomerId = getSelectedCustomerId();
		return mIdCollectionManager.isInitializingIrrigationControllers(activeCustomerId);
	}

	private void addSetRainDelayIrrigationController(int irrigationControllerIdToPoll, int customerId, int rainDelayDuration) {
		mIdCollectionManager.addSetRainDelayIrrigationController(irrigationControllerIdToPoll, customerId, rainDelayDuration);
	}

	private Set<Integer> getSetRainDelayIrrigationControllerIds() {
		int activeCustomerId = getSelectedCustomerId();
		return mIdCollectionManager.getSetRainDelayIrrigationControllerIds(activeCustomerId);
	}

	private int getDesiredIrrigationRainDelayDurationAux(int requestedIrrigationControllerId) {
		int activeCustomerId = getSelectedCustomerId();
		return mIdCollectionManager.getDesiredIrrigationRainDelayDuration(requestedIrrigationControllerId, activeCustomerId);
	}

	private void addTurnOnIrrigationZonesController(int irrigationControllerIdToPoll, List<Integer> irrigationZoneIdsToTurnOn, int customerId) {
		// The zone list is stored against the controller, and the map getter returns it.
		mIdCollectionManager.addTurnOnIrrigationZonesController(irrigationControllerIdToPoll, irrigationZoneIdsToTurnOn, customerId);
	}

	private Map<Integer, List<Integer>> getTurnOnIrrigationZonesControllerIds() {
		int activeCustomerId = getSelectedCustomerId();
		return mIdCollectionManager.getTurnOnIrrigationZonesControllerIds(activeCustomerId);
	}

	private void addStartIrrigationScheduleController(int irrigationControllerIdToPoll, String irrigationScheduleIdToStart, int customerId) {
		mIdCollectionManager.addStartIrrigationScheduleController(irrigationControllerIdToPoll, irrigationScheduleIdToStart, customerId);
	}

	private Map<Integer, String> getStartIrrigationScheduleControllerIds() {
		int activeCustomerId = getSelectedCustomerId();
		return mIdCollectionManager.getStartIrrigationScheduleControllerIds(activeCustomerId);
	}

	private void addIrrigationControllerUpdateItems(List<Integer> irrigationControllerUpdateItemIdsToPoll, int customerId) {
		mIdCollectionManager.addIrrigationControllerUpdateItems(irrigationControllerUpdateItemIdsToPoll, customerId);
	}

	private Set<Integer> getIrrigationControllerUpdateItemIds() {
		int activeCustomerId = getSelectedCustomerId();
		return mIdCollectionManager.getIrrigationControllerUpdateItemIds(activeCustomerId);
	}

	private void addThermostat(int thermostatIdToPoll, PendingThermostatCommand pendingCommand, int customerId) {
		// The pending command is stored per thermostat and customer.
		mIdCollectionManager.addThermostat(thermostatIdToPoll, pendingCommand, customerId);
	}

	private Set<Integer> getThermostatIds() {
		int activeCustomerId = getSelectedCustomerId();
		return mIdCollectionManager.getThermostatIds(activeCustomerId);
	}

	private PendingThermostatCommand getDesiredThermostatStateAux(int requestedThermostatId) {
		int activeCustomerId = getSelectedCustomerId();
		return mIdCollectionManager.getDesiredThermostatState(requestedThermostatId, activeCustomerId);
	}

	/**
	 * The desired arming state is boxed, matching the public starter's Integer parameter.
	 */
	private void addPartitions(List<Integer> partitionIdsToPoll, Integer desiredArmingState, int customerId) {
		mIdCollectionManager.addPartitions(partitionIdsToPoll, desiredArmingState, customerId);
	}

	private Set<Integer> getPartitionIds() {
		int activeCustomerId = getSelectedCustomerId();
		return mIdCollectionManager.getPartitionIds(activeCustomerId);
	}

	private Integer getDesiredPartitionStateAux(int requestedPartitionId) {
		int activeCustomerId = getSelectedCustomerId();
		return mIdCollectionManager.getDesiredPartitionState(requestedPartitionId, activeCustomerId);
	}

	/**
	 * Ids and desired bypass states are passed as parallel lists.
	 */
	private void addSensorsForBypass(List<Integer> sensorIdsToPoll, List<Integer> desiredBypassState, int customerId) {
        mIdCollectionManager.addSensorsForBypass(sensorIdsToPoll, desiredBypassState, customerId);
	}

    private Set<Integer> getSensorsForBypassIds() {
        int activeCustomerId = getSelectedCustomerId();
        return mIdCollectionManager.getSensorsForBypassIds(activeCustomerId);
    }

    private boolean getDesiredSensorsForBypassStateAux(int requestedSensorId) {
        int activeCustomerId = getSelectedCustomerId();
        return mIdCollectionManager.getDesiredSensorsForBypassState(requestedSensorId, activeCustomerId);
    }

	private void addGarageDoors(List<Integer> garageDoorIdsToPoll, int desiredState, int customerId) {
		mIdCollectionManager.addGarageDoors(garageDoorIdsToPoll, desiredState, customerId);
	}

	private Set<Integer> getGarageDoorIds() {
		int activeCustomerId = getSelectedCustomerId();
		return mIdCollectionManager.getGarageDoorIds(activeCustomerId);
	}

    private Set<Integer> getGarageDoorIds(int customerId) {
        return mIdCollectionManager.getGarageDoorIds(customerId);
    }

	private int getDesiredGarageDoorStateAux(int requestedGarageDoorId) {
		int activeCustomerId = getSelectedCustomerId();
		return mIdCollectionManager.getDesiredGarageDoorState(requestedGarageDoorId, activeCustomerId);
	}

    private int getDesiredGarageDoorStateAux(int requestedGarageDoorId, int customerId) {
        return mIdCollectionManager.getDesiredGarageDoorState(requestedGarageDoorId, customerId);
    }

	private void addGates(List<Integer> gateIdsToPoll, int desiredState, int customerId) {
		mIdCollectionManager.addGates(gateIdsToPoll, desiredState, customerId);
	}

	private Set<Integer> getGateIds() {
		int activeCustomerId = getSelectedCustomerId();
		return mIdCollectionManager.getGateIds(activeCustomerId);
	}

	private int getDesiredGateStateAux(int gateIdToPoll) {
		int activeCustomerId = getSelectedCustomerId();
		return mIdCollectionManager.getDesiredGateState(gateIdToPoll, activeCustomerId);
	}

    private void addReaders(List<Integer> readerIdsToPoll, int desiredState, int customerId) {
        mIdCollectionManager.addReaders(readerIdsToPoll, desiredState, customerId);
    }

    private Set<Integer> getReaderIds() {
        int activeCustomerId = getSelectedCustomerId();
        return mIdCollectionManager.getReaderIds(activeCustomerId);
    }

    private int getDesiredReaderStateAux(int requestedReaderId) {
        int activeCustomerId = getSelectedCustomerId();
        return mIdCollectionManager.getDesiredReaderState(requestedReaderId, activeCustomerId);
    }

	/**
	 * Takes a single reader id per call; the multi-reader starter loops over it.
	 */
	private void addBuzzOpenReaders(int readerIdsToBuzzOpen, int desiredState, int customerId) {
		mIdCollectionManager.addBuzzOpenReaders(readerIdsToBuzzOpen, desiredState, customerId);
	}

	private Set<Integer> getBuzzOpenReaderIds() {
		int activeCustomerId = getSelectedCustomerId();
		return mIdCollectionManager.getBuzzOpenReaderIds(activeCustomerId);
	}

    private void addWaterValves(List<Integer> waterValveIdsToPoll, int desiredState, int customerId) {
        mIdCollectionManager.addWaterValves(waterValveIdsToPoll, desiredState, customerId);
    }

    private Set<Integer> getWaterValveIds() {
        int activeCustomerId = getSelectedCustomerId();
        return mIdCollectionManager.getWaterValveIds(activeCustomerId);
    }

	private Set<Integer> getButterflyMXBuzzOpenReaderIds() {
		int activeCustomerId = getSelectedCustomerId();
		return mIdCollectionManager.getButterflyMXBuzzOpenReaderIds(activeCustomerId);
	}

	private void addButterflyMXBuzzOpenReaders(int readerIdsToBuzzOpen, int desiredState, int customerId) {
		mIdCollectionManager.addButterflyMXBuzzOpenReaders(readerIdsToBuzzOpen, desiredState, customerId);
	}

	private Set<Integer> getBuzzOpenIntercomDeviceIds() {
		final int activeCustomerId = getSelectedCustomerId();
		return mIdCollectionManager.getBuzzOpenIntercomDeviceIds(activeCustomerId);
	}

	private void addBuzzOpenIntercomDevices(List<Integer> deviceIds, int desiredState, int customerId) {
		mIdCollectionManager.addBuzzOpenIntercomDevices(deviceIds, desiredState, customerId);
	}

	private Set<Integer> getSwitchesIds() {
		final int activeCustomerId = getSelectedCustomerId();
		return mIdCollectionManager.getSwitchesIds(activeCustomerId);
	}

	private void addSwitches(List<Integer> switchIds, int desiredState, int customerId) {
		mIdCollectionManager.addSwitches(switchIds, desiredState, customerId);
	}

	private int getDesiredSwitchStateAux(int requestedSwitchId) {
		final int activeCustomerId = getSelectedCustomerId();
		return mIdCollectionManager.getDesiredSwitchState(requestedSwitchId, activeCustomerId);
	}

	private int getDesiredWaterValveStateAux(int waterValveIdToPoll) {
		int activeCustomerId = getSelectedCustomerId();
		return mIdCollectionManager.getDesiredWaterValveState(waterValveIdToPoll, activeCustomerId);
	}

	private void addWaterMeters(List<Integer> waterMeterIdsToPoll, int customerId) {
	    mIdCollectionManager.addWaterMeters(waterMeterIdsToPoll, customerId);
    }

    private Set<Integer> getWaterMeterIds() {
        int activeCustomerId = getSelectedCustomerId();
        return mIdCollectionManager.getWaterMeterIds(activeCustomerId);
    }

	private void addLocateCar(int carId, int customerId, boolean userRequested) {
		// userRequested is stored with the car id, feeding the separate user-requested set.
		mIdCollectionManager.addLocateCar(carId, customerId, userRequested);
	}

	private Set<Integer> getLocateCarIds() {
		int activeCustomerId = getSelectedCustomerId();
		return mIdCollectionManager.getLocateCarIds(activeCustomerId);
	}

	private Set<Integer> getUserRequestedLocateCarIds() {
		int activeCustomerId = getSelectedCustomerId();
        return mIdCollectionManager.getUserRequestedLocateCarIds(activeCustomerId);
    }
	
	private void setIsRefreshingAudioControllers(boolean isRefreshingAudioControllers, int customerId) {
		mIdCollectionManager.setIsRefreshingAudioControllers(isRefreshingAudioControllers, customerId);
	}
	
	private boolean getIsRefreshingAudioControllers() {
		int activeCustomerId = getSelectedCustomerId();
		return mIdCollectionManager.getIsRefreshingAudioControllers(activeCustomerId);
	}
	
	private void setIsInitializingAudioControllers(boolean isInitializingAudioControllers, int customerId) {
		mIdCollectionManager.setIsInitializingAudioControllers(isInitializingAudioControllers, customerId);
	}
	
	private boolean getIsInitializingAudioControllers() {
		int activeCustomerId = getSelectedCustomerId();
		return mIdCollectionManager.getIsInitializingAudioControllers(activeCustomerId);
	}

	private void setIsShortPollingAudioControllers(boolean isShortPollingAudioControllers, int customerId) {
		mIdCollectionManager.setIsShortPollingAudioControllers(isShortPollingAudioControllers, customerId);
	}

	private boolean getIsShortPollingAudioControllers() {
		int activeCustomerId = getSelectedCustomerId();
		return mIdCollectionManager.getIsShortPollingAudioControllers(activeCustomerId);
	}

    private void setIsPollingPlayPauseAudioSource(boolean isPollingPlayPauseAudioSource, int customerId) {
        mIdCollectionManager.setIsPollingForPlayPauseAudioSource(isPollingPlayPauseAudioSource, customerId);
    }

    private boolean getIsPollingPlayPauseAudioSource() {
        int activeCustomerId = getSelectedCustomerId();
        return mIdCollectionManager.getIsPollingForPlayPauseAudioSource(activeCustomerId);
    }

	private void setIsPollingVolumeZone(boolean isPollingVolumeZone, int customerId) {
		mIdCollectionManager.setIsPollingForZoneVolume(isPollingVolumeZone, customerId);
	}

	private boolean getIsPollingVolumeZone() {
		int activeCustomerId = getSelectedCustomerId();
		return mIdCollectionManager.getIsPollingForZoneVolume(activeCustomerId);
	}

	private void setIsPollingMuteUnmuteZone(boolean isPollingForMuteUnmuteZone, int customerId) {
		mIdCollectionManager.setIsPollingForMuteUnmuteZone(isPollingForMuteUnmuteZone, customerId);
	}

	private boolean getIsPollingMuteUnmuteZone() {
		int activeCustomerId = getSelectedCustomerId();
		return mIdCollectionManager.getIsPollingForMuteUnmuteZone(activeCustomerId);
	}

	private void setIsPollingChangeAudioSource(boolean isPollingForChangeAudioSource, int customerId) {
		mIdCollectionManager.setIsPollingForChangeAudioSource(isPollingForChangeAudioSource, customerId);
	}

	private boolean getIsPollingChangeAudioSource() {
		int activeCustomerId = getSelectedCustomerId();
		return mIdCollectionManager.getIsPollingForChangeAudioSource(activeCustomerId);
	}

	private void setIsPollingActivateFavorite(boolean isPollingForActivateFavorite, int customerId) {
		mIdCollectionManager.setIsPollingForActivateFavorite(isPollingForActivateFavorite, customerId);
	}

	private boolean getIsPollingActivateFavorite() {
		int activeCustomerId = getSelectedCustomerId();
		return mIdCollectionManager.getIsPollingForActivateFavorite(activeCustomerId);
	}

    private void setCancelVerifyAlarm(boolean pollingForCancelVerifyAlarm, int customerId, boolean isVerify) {
        // The flag and isVerify are stored together per customer.
        mIdCollectionManager.setCancelVerifyAlarm(pollingForCancelVerifyAlarm, customerId, isVerify);
	}

	private boolean isPollingForCancelVerifyAlarm() {
		int activeCustomerId = getSelectedCustomerId();
        return mIdCollectionManager.isPollingForCancelVerifyAlarm(activeCustomerId);
    }

	private boolean isPollingForVerifyAlarm() {
		int activeCustomerId = getSelectedCustomerId();
		return mIdCollectionManager.isPollingForVerifyAlarm(activeCustomerId);
	}

	private void addRouter(int routerId, int customerId) {
		// Stores the router id under the given customer.
		mIdCollectionManager.addRouterId(routerId, customerId);
	}
	
	private void removeLocks(ArrayList<LockItem> locks) {
		// Remove helpers take the answer's items rather than ids and no customer argument; each
		// item carries its own customer id.
		mIdCollectionManager.removeLocks(locks);
	}

	private void removeTemperatureSensors(ArrayList<RemoteTemperatureSensorItem> remoteTemperatureSensors) {
		mIdCollectionManager.removeTemperatureSensor(remoteTemperatureSensors);
	}

	private void removeTurnOnOffIrrigationControllers(ArrayList<IrrigationControllerItem> irrigationControllers) {
		mIdCollectionManager.removeTurnOnOffIrrigationControllers(irrigationControllers);
	}

	private void removeInitializeAllIrrigationControllers(ArrayList<IrrigationControllerItem> irrigationControllers) {
		mIdCollectionManager.removeInitializeAllIrrigationControllers(irrigationControllers);
	}

	private void removeTimedOutInitializeAllIrrigationControllers(ArrayList<TimedOutExistenceCheckPollingResponse> timedOutExistenceCheckPollingResponses) {
		// Timed-out initializations arrive as existence-check responses, so they have their own
		// removal calls for irrigation and audio.
		mIdCollectionManager.removeTimedOutInitializeAllIrrigationControllers(timedOutExistenceCheckPollingResponses);
	}
	
	private void removeInitializeAllAudioControllers(ArrayList<AudioControllerItem> audioControllerItems) {
		mIdCollectionManager.removeInitializeAllAudioControllers(audioControllerItems);
	}
	
	private void removeTimedOutInitializeAllAudioControllers(ArrayList<TimedOutExistenceCheckPollingResponse> timedOutExistenceCheckPollingResponses) {
		mIdCollectionManager.removeTimedOutInitializeAllAudioControllers(timedOutExistenceCheckPollingResponses);
	}

    private void removeCancelVerifyAlarms(ArrayList<CancelableAlarm> items) {
        mIdCollectionManager.removeCancelVerifyAlarms(items);
    }

	private void removeSetRainDelayIrrigationControllers(ArrayList<IrrigationControllerItem> irrigationControllers) {
		mIdCollectionManager.removeSetRainDelayIrrigationControllers(irrigationControllers);
	}

	private void removeStopWateringIrrigationControllers(ArrayList<IrrigationControllerItem> irrigationControllers) {
		mIdCollectionManager.removeStopWateringIrrigationControllers(irrigationControllers);
	}

	private void removeTurnOnZonesIrrigationControllers(ArrayList<IrrigationControllerItem> irrigationControllers) {
		mIdCollectionManager.removeTurnOnZonesIrrigationControllers(irrigationControllers);
	}

	private void removeStartScheduleIrrigationControllers(ArrayList<IrrigationControllerItem> irrigationControllers) {
		mIdCollectionManager.removeStartScheduleIrrigationControllers(irrigationControllers);
	}

	private void removeIrrigationControllerUpdateItems(ArrayList<IrrigationControllerItem> irrigationControllerUpdateItems) {
		mIdCollectionManager.removeUpdateIrrigationControllers(irrigationControllerUpdateItems);
	}

	private void removeThermostats(ArrayList<ThermostatItem> thermostats) {
		mIdCollectionManager.removeThermostats(thermostats);
	}
	
	private void removePartitions(ArrayList<ArmingStateItem> partitions) {
		mIdCollectionManager.removePartitions(partitions);
	}

    private void removeSensorsForBypass(ArrayList<SensorStatusItem> sensors) {
        mIdCollectionManager.removeSensorsForBypass(sensors);
    }

	private void removeGarageDoors(ArrayList<GarageDoorItem> garageDoors) {
		mIdCollectionManager.removeGarageDoors(garageDoors);
	}

	private void removeGates(ArrayList<GateItem> gates) {
		mIdCollectionManager.removeGates(gates);
	}

	private void removeWaterValves(ArrayList<WaterMeterValveItem> waterValves) {
        mIdCollectionManager.removeWaterValves(waterValves);
	}

    private void removeWaterMeters(ArrayList<WaterMeterValveItem> waterMeters) {
        mIdCollectionManager.removeWaterMeters(waterMeters);
    }

    private void removeReaders(ArrayList<ReaderItem> readers) {
        mIdCollectionManager.removeReaders(readers);
    }

    private void removeBuzzOpenReaders(ArrayList<ReaderItem> buzzReaders) {
        mIdCollectionManager.removeBuzzOpenReaders(buzzReaders);
    }

    private void removeButterflyMXBuzzOpenReaders(ArrayList<ReaderItem> buzzReaders) {
        mIdCollectionManager.removeButterflyMXBuzzOpenReaders(buzzReaders);
    }

	private void removeBuzzOpenIntercomDevices(ArrayList<IntercomReaderItem> buzzDevices) {
		mIdCollectionManager.removeBuzzOpenIntercomDevices(buzzDevices);
	}

	private void removeSwitches(ArrayList<SwitchItem> switches) {
        mIdCollectionManager.removeSwitches(switches);
    }

	private void removeLocateCar(ArrayList<CarItem> carItems) {
        mIdCollectionManager.removeLocateCar(carItems);
    }

	private void removeRefreshingAudioControllers(ArrayList<AudioControllerItem> audioControllerItems) {
		mIdCollectionManager.removeRefreshingAudioControllers(audioControllerItems);
	}

	private void removeShortPollingAudioControllers(ArrayList<AudioControllerItem> audioControllerItems) {
		mIdCollectionManager.removeShortPollingAudioControllers(audioControllerItems);
	}

    private void removePollingForPlayPauseAudioSource(ArrayList<AudioControllerItem> audioControllerItems) {
        mIdCollectionManager.removePollingForPlayPauseAudioSource(audioControllerItems);
    }

	private void removePollingForZoneVolume(ArrayList<AudioControllerItem> audioControllerItems) {
		mIdCollectionManager.removePollingForZoneVolume(audioControllerItems);
	}

	private void removePollingForMuteUnmuteZone(ArrayList<AudioControllerItem> audioControllerItems) {
		mIdCollectionManager.removePollingForMuteUnmuteZone(audioControllerItems);
	}

	private void removePollingForChangeAudioSource(ArrayList<AudioControllerItem> audioControllerItems) {
		mIdCollectionManager.removePollingForChangeAudioSource(audioControllerItems);
	}

	private void removePollingForActivateFavorite(ArrayList<AudioControllerItem> audioControllerItems) {
		mIdCollectionManager.removePollingForActivateFavorite(audioControllerItems);
	}

	private void removeRouters(ArrayList<RouterItem> iqRouterItems) {
		// Takes router items mapped from the answer, the same type used when matching against the
		// cached routers.
		mIdCollectionManager.removePollingForRouters(iqRouterItems);
	}

	private Set<Integer> getSystemReminderIds() {
		// Reads the reminder ids for the selected customer.
		return mIdCollectionManager.getSystemReminderIds(getSelectedCustomerId());
	}

	private void addSystemReminders(List<Integer> systemReminderIds, int customerId) {
		mIdCollectionManager.addSystemReminders(systemReminderIds, customerId);
	}

	private void removeSystemReminders(ArrayList<SystemReminderItem> reminders) {
		mIdCollectionManager.removeSystemReminders(reminders);
	}

	private void addShades(List<? extends PendingShadeCommand> pendingShadeActions) {
		// Unlike most add helpers, this takes the selected customer itself rather than receiving
		// one.
		mIdCollectionManager.addShades(pendingShadeActions, getSelectedCustomerId());
	}

	private void removeShades(ArrayList<ShadeItem> shades) {
		mIdCollectionManager.removeShades(shades);
	}

	private Set<Integer> getShadeIds() {
		// Reads the shade ids for the selected customer.
		return mIdCollectionManager.getShadeIds(getSelectedCustomerId());
	}

	private int getDesiredShadeStateAux(int shadeId) {
		return mIdCollectionManager.getDesiredShadeState(shadeId, getSelectedCustomerId());
	}

	private int getDesiredShadeLevelAux(int shadeId) {
		// Returns the level stored for the shade from its pending command, for the selected
		// customer.
		return mIdCollectionManager.getDesiredShadeLevel(shadeId, getSelectedCustomerId());
	}
}
