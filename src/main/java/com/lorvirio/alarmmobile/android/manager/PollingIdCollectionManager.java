/*
 * Tracks, for each customer id, which devices and features still have a pending command or refresh
 * that polling should keep asking about, and the state each command is meant to reach. Callers
 * register ids or raise flags through the add and set methods, and read them back through the get
 * methods. They pass poll response items to the remove methods, which find each item's customer
 * and drop its id or lower its flag. All per-customer state sits in a nested collection object
 * inside a concurrent map, and getters hand out live views rather than copies. clear drops every
 * customer at once, and lookups tolerate a customer vanishing mid-call by logging and falling back
 * to defaults.
 */
package com.lorvirio.alarmmobile.android.manager;

import android.util.Pair;

import com.lorvirio.alarmmobile.android.feature.accesscontrol.IntercomReaderItem;
import com.lorvirio.alarmmobile.android.feature.accesscontrol.ReaderItem;
import com.lorvirio.alarmmobile.android.feature.cancelverifyalarm.CancelableAlarm;
import com.lorvirio.alarmmobile.android.feature.cars.webservice.response.CarItem;
import com.lorvirio.alarmmobile.android.feature.garage.businessobject.GarageDoorItem;
import com.lorvirio.alarmmobile.android.feature.gates.businessobject.GateItem;
import com.lorvirio.alarmmobile.android.feature.irrigation.businessobject.IrrigationControllerItem;
import com.lorvirio.alarmmobile.android.feature.locks.businessobject.LockItem;
import com.lorvirio.alarmmobile.android.feature.security.webservice.response.ArmingStateItem;
import com.lorvirio.alarmmobile.android.feature.shades.webservice.response.ShadeItem;
import com.lorvirio.alarmmobile.android.feature.switches.model.SwitchItem;
import com.lorvirio.alarmmobile.android.feature.systemreminders.webservice.response.SystemReminderItem;
import com.lorvirio.alarmmobile.android.feature.temperaturesensors.businessobject.RemoteTemperatureSensorItem;
import com.lorvirio.alarmmobile.android.feature.thermostat.businessobject.ThermostatItem;
import com.lorvirio.alarmmobile.android.feature.water.webservice.response.WaterMeterValveItem;
import com.lorvirio.alarmmobile.android.feature.wifi.model.RouterItem;
import com.lorvirio.alarmmobile.android.webservice.response.SensorStatusItem;
import com.lorvirio.alarmmobile.android.webservice.response.TimedOutExistenceCheckPollingResponse;
import com.lorvirio.alarmmobile.core.util.BaseLogger;
import com.lorvirio.alarmmobile.model.audio.businessobject.AudioControllerItem;
import com.lorvirio.alarmmobile.model.feature.security.ArmingStateEnum;
import com.lorvirio.alarmmobile.model.shared.AlarmException;
import com.lorvirio.alarmmobile.uberpolling.model.PendingShadeCommand;
import com.lorvirio.alarmmobile.uberpolling.model.PendingThermostatCommand;
import com.lorvirio.alarmmobile.uberpolling.model.UberPollItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Manages ids as they're added to the polling request.
 * When the requests are successful, corresponding items are removed here.
 */
public class PollingIdCollectionManager {

  /**
   * Maps a customer id to that customer's pending ids and flags. A ConcurrentHashMap lets threads
   * that build polls and threads that handle responses touch it without outside locking. Entries
   * are created lazily by ensureIdCollection and are removed only by clear.
   */
  private final ConcurrentHashMap<Integer, PollingIdCollection> mIdCollection;

  public PollingIdCollectionManager() {
    mIdCollection = new ConcurrentHashMap<>();
  }

  /**
   * Keys the removal on the item's getItemId, where most other remove methods use getId. A
   * customer without a collection, for example after clear, is skipped without logging. An empty
   * response changes nothing.
   */
  public void removeLocks(ArrayList<LockItem> response) {
    for (LockItem item : response) {
      PollingIdCollection idCollection = mIdCollection.get(item.getCustomerId());
      if (idCollection != null) {
        idCollection.removeLock(item.getItemId());
      }
    }
  }

  /**
   * The int id boxes to Integer for Set.remove(Object), so it matches the stored element. Removing
   * an id that was never added is a no-op.
   */
  public void removeTemperatureSensor(ArrayList<RemoteTemperatureSensorItem> response) {
    for (RemoteTemperatureSensorItem item : response) {
      PollingIdCollection idCollection = mIdCollection.get(item.getCustomerId());
      if (idCollection != null) {
        idCollection.removeTemperatureSensor(item.getId());
      }
    }
  }

  /**
   * Removes through the key set view of the desired-state map. A ConcurrentHashMap key set writes
   * through, so the stored on/off target for that controller goes away along with its id.
   */
  public void removeTurnOnOffIrrigationControllers(ArrayList<IrrigationControllerItem> response) {
    for (IrrigationControllerItem item : response) {
      PollingIdCollection idCollection = mIdCollection.get(item.getCustomerId());
      if (idCollection != null) {
        idCollection.getTurnOnOffIrrigationControllerIds().remove(item.getId());
      }
    }
  }

  /**
   * Iterates as UberPollItem because only the customer id is used. One returned controller ends
   * initialization for its whole customer. If customer 7 gets a single item back, the flag for 7
   * clears even if its other controllers were missing from the response. A repeated customer
   * simply clears the flag again.
   */
  public void removeInitializeAllIrrigationControllers(ArrayList<IrrigationControllerItem> response) {
    for (UberPollItem item : response) {
      PollingIdCollection idCollection = mIdCollection.get(item.getCustomerId());
      if (idCollection != null) {
        idCollection.setIsInitializingIrrigationControllers(false);
      }
    }
  }

  /**
   * A timed-out existence check lowers the same flag as a successful response. Without this, a
   * check that never produced items would leave isInitializingIrrigationControllers returning true
   * for that customer until some other call reset it.
   */
  public void removeTimedOutInitializeAllIrrigationControllers(ArrayList<TimedOutExistenceCheckPollingResponse> response) {
    for (TimedOutExistenceCheckPollingResponse timedOutResponse : response) {
      PollingIdCollection idCollection = mIdCollection.get(timedOutResponse.getCustomerId());
      if (idCollection != null) {
        idCollection.setIsInitializingIrrigationControllers(false);
      }
    }
  }

  /**
   * Like the irrigation version, any audio controller item clears the initializing flag for its
   * whole customer, whatever controller it describes.
   */
  public void removeInitializeAllAudioControllers(ArrayList<AudioControllerItem> response) {
    for (UberPollItem item : response) {
      PollingIdCollection idCollection = mIdCollection.get(item.getCustomerId());
      if (idCollection != null) {
        idCollection.setIsInitializingAudioControllers(false);
      }
    }
  }

  /**
   * Timed-out audio existence checks lower the initializing flag too, so a customer is not left
   * marked as initializing audio after the check gives up.
   */
  public void removeTimedOutInitializeAllAudioControllers(ArrayList<TimedOutExistenceCheckPollingResponse> response) {
    for (TimedOutExistenceCheckPollingResponse timedOutResponse : response) {
      PollingIdCollection idCollection = mIdCollection.get(timedOutResponse.getCustomerId());
      if (idCollection != null) {
        idCollection.setIsInitializingAudioControllers(false);
      }
    }
  }

  /**
   * Resets both halves of the cancel/verify pair to false in one atomic swap for each customer in
   * the response. Afterwards neither isPollingForCancelVerifyAlarm nor isPollingForVerifyAlarm
   * reports true, whichever of them was set before.
   */
  public void removeCancelVerifyAlarms(ArrayList<CancelableAlarm> response) {
    for (CancelableAlarm item : response) {
      PollingIdCollection idCollection = mIdCollection.get(item.getCustomerId());
      if (idCollection != null) {
        idCollection.setCancelVerifyAlarm(false, false);
      }
    }
  }

  /**
   * Removing from the key set view also discards the stored duration, so
   * getDesiredIrrigationRainDelayDuration falls back to -1 for that controller afterwards.
   */
  public void removeSetRainDelayIrrigationControllers(ArrayList<IrrigationControllerItem> response) {
    for (IrrigationControllerItem item : response) {
      PollingIdCollection idCollection = mIdCollection.get(item.getCustomerId());
      if (idCollection != null) {
        idCollection.getSetRainDelayIrrigationControllerIds().remove(item.getId());
      }
    }
  }

  /**
   * The getter returns the backing set itself, so this removal is seen at once by any later
   * getStopWateringIrrigationControllerIds call.
   */
  public void removeStopWateringIrrigationControllers(ArrayList<IrrigationControllerItem> response) {
    for (IrrigationControllerItem item : response) {
      PollingIdCollection idCollection = mIdCollection.get(item.getCustomerId());
      if (idCollection != null) {
        idCollection.getStopWateringIrrigationControllerIds().remove(item.getId());
      }
    }
  }

  /**
   * The getter returns the live zone map, so Map.remove by controller id drops the whole zone list
   * stored for it. There is no per-zone removal: a single response item for a controller ends
   * tracking of every zone requested for it.
   */
  public void removeTurnOnZonesIrrigationControllers(ArrayList<IrrigationControllerItem> response) {
    for (IrrigationControllerItem item : response) {
      PollingIdCollection idCollection = mIdCollection.get(item.getCustomerId());
      if (idCollection != null) {
        idCollection.getTurnOnIrrigationZonesControllerIds().remove(item.getId());
      }
    }
  }

  /**
   * Drops the controller's entry from the live schedule map, which discards the schedule string
   * along with the id.
   */
  public void removeStartScheduleIrrigationControllers(ArrayList<IrrigationControllerItem> response) {
    for (IrrigationControllerItem item : response) {
      PollingIdCollection idCollection = mIdCollection.get(item.getCustomerId());
      if (idCollection != null) {
        idCollection.getStartIrrigationScheduleControllerIds().remove(item.getId());
      }
    }
  }

  /**
   * Removes the controller from the live update set, so it no longer appears in
   * getIrrigationControllerUpdateItemIds.
   */
  public void removeUpdateIrrigationControllers(ArrayList<IrrigationControllerItem> response) {
    for (IrrigationControllerItem item : response) {
      PollingIdCollection idCollection = mIdCollection.get(item.getCustomerId());
      if (idCollection != null) {
        idCollection.getIrrigationControllerUpdateIds().remove(item.getId());
      }
    }
  }

  /**
   * Dropping the entry also drops its PendingThermostatCommand, so getDesiredThermostatState
   * returns null for that id afterwards.
   */
  public void removeThermostats(ArrayList<ThermostatItem> response) {
    for (ThermostatItem item : response) {
      PollingIdCollection idCollection = mIdCollection.get(item.getCustomerId());
      if (idCollection != null) {
        idCollection.removeThermostat(item.getId());
      }
    }
  }

  /**
   * Once removed, getDesiredPartitionState for this partition falls back to the
   * ArmingStateEnum.UNKNOWN value.
   */
  public void removePartitions(ArrayList<ArmingStateItem> response) {
    for (ArmingStateItem item : response) {
      PollingIdCollection idCollection = mIdCollection.get(item.getCustomerId());
      if (idCollection != null) {
        idCollection.removePartition(item.getId());
      }
    }
  }

  /**
   * Bypass and unbypass requests share one map. A response for a sensor therefore clears it
   * whichever direction was requested.
   */
  public void removeSensorsForBypass(ArrayList<SensorStatusItem> response) {
    for (SensorStatusItem item : response) {
      PollingIdCollection idCollection = mIdCollection.get(item.getCustomerId());
      if (idCollection != null) {
        idCollection.removeSensorsForBypass(item.getId());
      }
    }
  }

  /**
   * Clears the garage door's desired state. getDesiredGarageDoorState then returns 0 for it.
   */
  public void removeGarageDoors(ArrayList<GarageDoorItem> response) {
    for (GarageDoorItem item : response) {
      PollingIdCollection idCollection = mIdCollection.get(item.getCustomerId());
      if (idCollection != null) {
        idCollection.removeGarageDoor(item.getId());
      }
    }
  }

  /**
   * Clears the gate's desired state. getDesiredGateState then returns 0 for it.
   */
  public void removeGates(ArrayList<GateItem> response) {
    for (GateItem item : response) {
      PollingIdCollection idCollection = mIdCollection.get(item.getCustomerId());
      if (idCollection != null) {
        idCollection.removeGate(item.getId());
      }
    }
  }

  /**
   * Valves and meters arrive as the same item type but are tracked apart. This touches only the
   * valve state map and leaves any meter entry with the same id alone.
   */
  public void removeWaterValves(ArrayList<WaterMeterValveItem> response) {
    for (WaterMeterValveItem item : response) {
      PollingIdCollection idCollection = mIdCollection.get(item.getCustomerId());
      if (idCollection != null) {
        idCollection.removeWaterValve(item.getId());
      }
    }
  }

  /**
   * Touches only the meter set. A valve entry with the same id keeps its desired state.
   */
  public void removeWaterMeters(ArrayList<WaterMeterValveItem> response) {
    for (WaterMeterValveItem item : response) {
      PollingIdCollection idCollection = mIdCollection.get(item.getCustomerId());
      if (idCollection != null) {
        idCollection.removeWaterMeter(item.getId());
      }
    }
  }

  /**
   * Only the regular reader map is touched. The buzz-open maps for the same id stay as they were.
   */
  public void removeReaders(ArrayList<ReaderItem> response) {
    for (ReaderItem item : response) {
      PollingIdCollection idCollection = mIdCollection.get(item.getCustomerId());
      if (idCollection != null) {
        idCollection.removeReader(item.getId());
      }
    }
  }

  /**
   * Removes through the key set view of the buzz-open state map, discarding the stored state. A
   * regular reader entry with the same id is untouched.
   */
  public void removeBuzzOpenReaders(ArrayList<ReaderItem> response) {
    for (ReaderItem item : response) {
      PollingIdCollection idCollection = mIdCollection.get(item.getCustomerId());
      if (idCollection != null) {
        idCollection.getBuzzOpenReaderIds().remove(item.getId());
      }
    }
  }

  /**
   * Works like removeBuzzOpenReaders but on the separate access-point buzz-open map, so the two
   * kinds of request can be pending for the same id independently.
   */
  public void removeButterflyMXBuzzOpenReaders(ArrayList<ReaderItem> response) {
    for (ReaderItem item : response) {
      PollingIdCollection idCollection = mIdCollection.get(item.getCustomerId());
      if (idCollection != null) {
        idCollection.getButterflyMXBuzzOpenReaderIds().remove(item.getId());
      }
    }
  }

  /**
   * Removes through the key set view of the intercom device map, discarding that device's desired
   * buzz-open state.
   */
  public void removeBuzzOpenIntercomDevices(ArrayList<IntercomReaderItem> response) {
    for (IntercomReaderItem item : response) {
      PollingIdCollection idCollection = mIdCollection.get(item.getCustomerId());
      if (idCollection != null) {
        idCollection.getBuzzOpenIntercomDeviceIds().remove(item.getId());
      }
    }
  }

  /**
   * Removal through the key set view also discards the stored switch state. getDesiredSwitchState
   * then returns 0 for that id.
   */
  public void removeSwitches(ArrayList<SwitchItem> response) {
    for (SwitchItem item : response) {
      PollingIdCollection idCollection = mIdCollection.get(item.getCustomerId());
      if (idCollection != null) {
        idCollection.getSwitchesIds().remove(item.getId());
      }
    }
  }

  /**
   * removeLocateCarId clears both the general and the user-requested sets. A car answered here
   * stops counting as user-requested as well.
   */
  public void removeLocateCar(ArrayList<CarItem> response) {
    for (CarItem item : response) {
      PollingIdCollection idCollection = mIdCollection.get(item.getCustomerId());
      if (idCollection != null) {
        idCollection.removeLocateCarId(item.getId());
      }
    }
  }

  /**
   * Any returned audio controller lowers the refreshing flag for its whole customer. The flag is
   * per customer, not per controller.
   */
  public void removeRefreshingAudioControllers(ArrayList<AudioControllerItem> response) {
    for (UberPollItem item : response) {
      PollingIdCollection idCollection = mIdCollection.get(item.getCustomerId());
      if (idCollection != null) {
        idCollection.setIsRefreshingAudioControllers(false);
      }
    }
  }

  /**
   * Lowers the short-polling flag per customer, as soon as any audio item for that customer comes
   * back.
   */
  public void removeShortPollingAudioControllers(ArrayList<AudioControllerItem> response) {
    for (UberPollItem item : response) {
      PollingIdCollection idCollection = mIdCollection.get(item.getCustomerId());
      if (idCollection != null) {
        idCollection.setIsShortPollingAudioControllers(false);
      }
    }
  }

  /**
   * Each user-action flag below is lowered per customer whenever any audio item for that customer
   * appears in the response, whichever zone or source the item concerns.
   */
  public void removePollingForPlayPauseAudioSource(ArrayList<AudioControllerItem> response) {
    for (UberPollItem item : response) {
      PollingIdCollection idCollection = mIdCollection.get(item.getCustomerId());
      if (idCollection != null) {
        idCollection.setIsPollingForPlayPauseAudioSource(false);
      }
    }
  }

  /**
   * Lowers the zone volume flag for every customer that has an audio item in the response.
   */
  public void removePollingForZoneVolume(ArrayList<AudioControllerItem> response) {
    for (UberPollItem item : response) {
      PollingIdCollection idCollection = mIdCollection.get(item.getCustomerId());
      if (idCollection != null) {
        idCollection.setIsPollingForZoneVolume(false);
      }
    }
  }

  /**
   * Lowers the mute/unmute flag for every customer that has an audio item in the response.
   */
  public void removePollingForMuteUnmuteZone(ArrayList<AudioControllerItem> response) {
    for (UberPollItem item : response) {
      PollingIdCollection idCollection = mIdCollection.get(item.getCustomerId());
      if (idCollection != null) {
        idCollection.setIsPollingForMuteUnmuteZone(false);
      }
    }
  }

  /**
   * Lowers the change-source flag for every customer that has an audio item in the response.
   */
  public void removePollingForChangeAudioSource(ArrayList<AudioControllerItem> response) {
    for (UberPollItem item : response) {
      PollingIdCollection idCollection = mIdCollection.get(item.getCustomerId());
      if (idCollection != null) {
        idCollection.setIsPollingForChangeAudioSource(false);
      }
    }
  }

  /**
   * Lowers the activate-favorite flag for every customer that has an audio item in the response.
   */
  public void removePollingForActivateFavorite(ArrayList<AudioControllerItem> response) {
    for (UberPollItem item : response) {
      PollingIdCollection idCollection = mIdCollection.get(item.getCustomerId());
      if (idCollection != null) {
        idCollection.setIsPollingForActivateFavorite(false);
      }
    }
  }

  /**
   * The getter returns the backing router set, so this removal takes effect directly.
   */
  public void removePollingForRouters(ArrayList<RouterItem> response) {
    for (RouterItem item : response) {
      PollingIdCollection idCollection = mIdCollection.get(item.getCustomerId());
      if (idCollection != null) {
        idCollection.getRouterIds().remove(item.getId());
      }
    }
  }

  /**
   * Builds a candidate collection on every call, but putIfAbsent stores it only when the key is
   * absent. An existing customer keeps its collection and data, and the candidate is discarded.
   * The check and insert are one atomic step, so two threads racing on a new customer end up
   * sharing one collection.
   */
  private void ensureIdCollection(int customerId) {
    mIdCollection.putIfAbsent(customerId, new PollingIdCollection());
  }

  /**
   * Like every add, set and get below, this first makes sure the customer has a collection, then
   * fetches it through getIdCollection. A null result can happen only if clear ran on another
   * thread in between. In that case add and set calls do nothing, and getters return their
   * default.
   */
  public void addTemperatureSensors(List<Integer> ids, int customerId) {
    ensureIdCollection(customerId);

    PollingIdCollection idCollection = getIdCollection(customerId);
    if (idCollection != null) {
      idCollection.addTemperatureSensors(ids);
    }
  }

  /**
   * Returns the live sensor set, not a copy. Callers iterating it see later changes without a
   * ConcurrentModificationException. The fresh HashSet returned on a miss is detached, so adding
   * to it records nothing.
   */
  public Set<Integer> getTemperatureSensorsIds(int customerId) {
    ensureIdCollection(customerId);

    PollingIdCollection idCollection = getIdCollection(customerId);
    if (idCollection != null) {
      return idCollection.getTemperatureSensorIds();
    }

    return new HashSet<>();
  }

  /**
   * Every id in the list gets the same target state. A later call for the same lock overwrites it.
   * After addLocks([3, 4], 1) and then addLocks([4], 2), lock 3 wants 1 and lock 4 wants 2.
   */
  public void addLocks(List<Integer> ids, int lockState, int customerId) {
    ensureIdCollection(customerId);

    PollingIdCollection idCollection = getIdCollection(customerId);
    if (idCollection != null) {
      idCollection.addLocks(ids, lockState);
    }
  }

  /**
   * A key set view of the desired-state map. Removing from it also removes the stored state.
   */
  public Set<Integer> getLockIds(int customerId) {
    ensureIdCollection(customerId);

    PollingIdCollection idCollection = getIdCollection(customerId);
    if (idCollection != null) {
      return idCollection.getLockIds();
    }

    return new HashSet<>();
  }

  /**
   * Returns 0 both when the customer has no collection and when the lock has no entry. A caller
   * cannot tell a stored 0 from an absent lock.
   */
  public int getDesiredLockState(int lockId, int customerId) {
    ensureIdCollection(customerId);

    PollingIdCollection idCollection = getIdCollection(customerId);
    if (idCollection != null) {
      return idCollection.getDesiredLockState(lockId);
    }

    return 0;
  }

  /**
   * Takes a single controller. A new request for the same id replaces the earlier target state.
   */
  public void addTurnOnOffIrrigationController(int id, int irrigationState, int customerId) {
    ensureIdCollection(customerId);

    PollingIdCollection idCollection = getIdCollection(customerId);
    if (idCollection != null) {
      idCollection.addTurnOnOffIrrigationController(id, irrigationState);
    }
  }

  /**
   * A key set view of the desired-state map. The remove path above relies on this view to drop
   * entries.
   */
  public Set<Integer> getTurnOnOffIrrigationIrrigationControllerIds(int customerId) {
    ensureIdCollection(customerId);

    PollingIdCollection idCollection = getIdCollection(customerId);
    if (idCollection != null) {
      return idCollection.getTurnOnOffIrrigationControllerIds();
    }
    return new HashSet<>();
  }

  /**
   * Falls back to 0 for an unknown customer or controller, matching the inner lookup's default.
   */
  public int getDesiredIrrigationControllerState(int id, int customerId) {
    ensureIdCollection(customerId);

    PollingIdCollection idCollection = getIdCollection(customerId);
    if (idCollection != null) {
      return idCollection.getDesiredIrrigationControllerState(id);
    }
    return 0;
  }

  /**
   * Backed by a set, so asking to stop the same controller twice records it once.
   */
  public void addStopWateringIrrigationController(int id, int customerId) {
    ensureIdCollection(customerId);

    PollingIdCollection idCollection = getIdCollection(customerId);
    if (idCollection != null) {
      idCollection.addStopWateringIrrigationController(id);
    }
  }

  public Set<Integer> getStopWateringIrrigationControllerIds(int customerId) {
    ensureIdCollection(customerId);

    PollingIdCollection idCollection = getIdCollection(customerId);
    if (idCollection != null) {
      return idCollection.getStopWateringIrrigationControllerIds();
    }

    return new HashSet<>();
  }

  /**
   * A customer-wide flag, not per controller. The remove methods above lower it when a response or
   * a time-out arrives.
   */
  public void setIsInitializingIrrigationControllers(boolean isInitializingIrrigationControllers, int customerId) {
    ensureIdCollection(customerId);

    PollingIdCollection idCollection = getIdCollection(customerId);
    if (idCollection != null) {
      idCollection.setIsInitializingIrrigationControllers(isInitializingIrrigationControllers);
    }
  }

  /**
   * False when the flag was never raised or the collection is missing.
   */
  public boolean isInitializingIrrigationControllers(int customerId) {
    ensureIdCollection(customerId);

    PollingIdCollection idCollection = getIdCollection(customerId);
    if (idCollection != null) {
      return idCollection.isInitializingIrrigationControllers();
    }
    return false;
  }

  /**
   * The customer id comes before the duration here, unlike most add methods where it comes last. A
   * newer request for the same controller replaces the stored duration.
   */
  public void addSetRainDelayIrrigationController(int id, int customerId, int rainDelayDuration) {
    ensureIdCollection(customerId);

    PollingIdCollection idCollection = getIdCollection(customerId);
    if (idCollection != null) {
      idCollection.addSetRainDelayIrrigationController(id, rainDelayDuration);
    }
  }

  /**
   * Key set view of the duration map, so removing an id also drops its duration.
   */
  public Set<Integer> getSetRainDelayIrrigationControllerIds(int customerId) {
    ensureIdCollection(customerId);

    PollingIdCollection idCollection = getIdCollection(customerId);
    if (idCollection != null) {
      return idCollection.getSetRainDelayIrrigationControllerIds();
    }
    return new HashSet<>();
  }

  /**
   * -1 marks the absence of a duration, both for a missing customer and for an unknown controller,
   * so a stored 0 stays distinguishable from no request.
   */
  public int getDesiredIrrigationRainDelayDuration(int id, int customerId) {
    ensureIdCollection(customerId);

    PollingIdCollection idCollection = getIdCollection(customerId);
    if (idCollection != null) {
      return idCollection.getDesiredIrrigationRainDelayDuration(id);
    }
    return -1;
  }

  /**
   * The zone list is stored as the caller's own reference, not copied. Later changes the caller
   * makes to that list show through the getter. A second call for the same controller replaces the
   * whole list.
   */
  public void addTurnOnIrrigationZonesController(int id, List<Integer> zoneIds, int customerId) {
    ensureIdCollection(customerId);

    PollingIdCollection idCollection = getIdCollection(customerId);
    if (idCollection != null) {
      idCollection.addTurnOnIrrigationZonesController(id, zoneIds);
    }
  }

  /**
   * Returns the live map of controller id to requested zone ids, or a detached empty HashMap if
   * the collection is missing.
   */
  public Map<Integer, List<Integer>> getTurnOnIrrigationZonesControllerIds(int customerId) {
    ensureIdCollection(customerId);

    PollingIdCollection idCollection = getIdCollection(customerId);
    if (idCollection != null) {
      return idCollection.getTurnOnIrrigationZonesControllerIds();
    }
    return new HashMap<>();
  }

  /**
   * One schedule string per controller. A newer request for the same controller replaces the
   * earlier one.
   */
  public void addStartIrrigationScheduleController(int id, String schedule, int customerId) {
    ensureIdCollection(customerId);

    PollingIdCollection idCollection = getIdCollection(customerId);
    if (idCollection != null) {
      idCollection.addStartIrrigationScheduleController(id, schedule);
    }
  }

  /**
   * Live map of controller id to schedule string. The remove path deletes keys directly from it.
   */
  public Map<Integer, String> getStartIrrigationScheduleControllerIds(int customerId) {
    ensureIdCollection(customerId);

    PollingIdCollection idCollection = getIdCollection(customerId);
    if (idCollection != null) {
      return idCollection.getStartIrrigationScheduleControllerIds();
    }
    return new HashMap<>();
  }

  /**
   * Adds all ids through addAll. Ids already present stay as single entries.
   */
  public void addIrrigationControllerUpdateItems(List<Integer> ids, int customerId) {
    ensureIdCollection(customerId);

    PollingIdCollection idCollection = getIdCollection(customerId);
    if (idCollection != null) {
      idCollection.addIrrigationControllerUpdateItems(ids);
    }
  }

  public Set<Integer> getIrrigationControllerUpdateItemIds(int customerId) {
    ensureIdCollection(customerId);

    PollingIdCollection idCollection = getIdCollection(customerId);
    if (idCollection != null) {
      return idCollection.getIrrigationControllerUpdateIds();
    }
    return new HashSet<>();
  }

  /**
   * Stores the whole command object per thermostat. A second command for the same id replaces the
   * first.
   */
  public void addThermostat(int id, PendingThermostatCommand command, int customerId) {
    ensureIdCollection(customerId);

    PollingIdCollection idCollection = getIdCollection(customerId);
    if (idCollection != null) {
      idCollection.addThermostat(id, command);
    }
  }

  public Set<Integer> getThermostatIds(int customerId) {
    ensureIdCollection(customerId);

    PollingIdCollection idCollection = getIdCollection(customerId);
    if (idCollection != null) {
      return idCollection.getThermostatIds();
    }

    return new HashSet<>();
  }

  /**
   * Null is the fallback both for a missing customer and for an unknown thermostat, so callers
   * must handle null.
   */
  public PendingThermostatCommand getDesiredThermostatState(int id, int customerId) {
    ensureIdCollection(customerId);

    PollingIdCollection idCollection = getIdCollection(customerId);
    if (idCollection != null) {
      return idCollection.getDesiredThermostatState(id);
    }
    return null;
  }

  /**
   * The state is a boxed Integer passed straight to ConcurrentHashMap.put, which throws
   * NullPointerException for a null value. Callers must therefore pass a non-null state when the
   * list is non-empty.
   */
  public void addPartitions(List<Integer> partitionIds, Integer partitionState, int customerId) {
    ensureIdCollection(customerId);

    PollingIdCollection idCollection = getIdCollection(customerId);
    if (idCollection != null) {
      idCollection.addPartitions(partitionIds, partitionState);
    }
  }

  public Set<Integer> getPartitionIds(int customerId) {
    ensureIdCollection(customerId);

    PollingIdCollection idCollection = getIdCollection(customerId);
    if (idCollection != null) {
      return idCollection.getPartitionIds();
    }

    return new HashSet<>();
  }

  /**
   * Both fallbacks, a missing collection and an unknown partition, return the
   * ArmingStateEnum.UNKNOWN value.
   */
  public Integer getDesiredPartitionState(int id, int customerId) {
    ensureIdCollection(customerId);

    PollingIdCollection idCollection = getIdCollection(customerId);
    return idCollection != null ? idCollection.getDesiredPartitionState(id) : ArmingStateEnum.UNKNOWN.getValue();
  }

  /**
   * Bypass ids are stored as true first, then unbypass ids as false. The second write wins for an
   * id present in both lists. With bypass [5, 6] and unbypass [6], sensor 5 wants true and sensor
   * 6 wants false.
   */
  public void addSensorsForBypass(List<Integer> sensorsForBypassIds, List<Integer> sensorsForUnbypassIds, int customerId) {
    ensureIdCollection(customerId);

    PollingIdCollection idCollection = getIdCollection(customerId);
    if (idCollection != null) {
      idCollection.addSensorsForBypass(sensorsForBypassIds, true);
      idCollection.addSensorsForBypass(sensorsForUnbypassIds, false);
    }
  }

  public Set<Integer> getSensorsForBypassIds(int customerId) {
    ensureIdCollection(customerId);

    PollingIdCollection idCollection = getIdCollection(customerId);
    if (idCollection != null) {
      return idCollection.getSensorsForBypassIds();
    }

    return new HashSet<>();
  }

  /**
   * Short-circuits to false when the collection is missing. The inner lookup also returns false
   * for an unknown sensor, so false covers both unbypass and not pending.
   */
  public boolean getDesiredSensorsForBypassState(int id, int customerId) {
    ensureIdCollection(customerId);

    PollingIdCollection idCollection = getIdCollection(customerId);
    return idCollection != null && idCollection.getDesiredSensorsForBypassState(id);

  }

  /**
   * All listed doors share one target state, overwriting any earlier target for the same id.
   */
  public void addGarageDoors(List<Integer> itemIds, int garageDoorState, int customerId) {
    ensureIdCollection(customerId);

    PollingIdCollection idCollection = getIdCollection(customerId);
    if (idCollection != null) {
      idCollection.addGarageDoors(itemIds, garageDoorState);
    }
  }

  /**
   * Key set view of the desired garage door map.
   */
  public Set<Integer> getGarageDoorIds(int customerId) {
    ensureIdCollection(customerId);

    PollingIdCollection idCollection = getIdCollection(customerId);
    if (idCollection != null) {
      return idCollection.getGarageDoorIds();
    }
    return new HashSet<>();
  }

  /**
   * Key set view of the desired gate map. The remove path deletes gates through the collection,
   * not through this view.
   */
  public Set<Integer> getGateIds(int customerId) {
    ensureIdCollection(customerId);

    PollingIdCollection idCollection = getIdCollection(customerId);
    if (idCollection != null) {
      return idCollection.getGateIds();
    }

    return new HashSet<>();
  }

  /**
   * 0 when the customer or the door is unknown.
   */
  public int getDesiredGarageDoorState(int id, int customerId) {
    ensureIdCollection(customerId);

    PollingIdCollection idCollection = getIdCollection(customerId);
    if (idCollection != null) {
      return idCollection.getDesiredGarageDoorState(id);
    }
    return 0;
  }

  /**
   * All listed gates share one target state, overwriting any earlier target for the same id.
   */
  public void addGates(List<Integer> itemIds, int gateState, int customerId) {
    ensureIdCollection(customerId);

    PollingIdCollection idCollection = getIdCollection(customerId);
    if (idCollection != null) {
      idCollection.addGates(itemIds, gateState);
    }
  }

  /**
   * 0 when the customer or the gate is unknown.
   */
  public int getDesiredGateState(int id, int customerId) {
    ensureIdCollection(customerId);

    PollingIdCollection idCollection = getIdCollection(customerId);
    if (idCollection != null) {
      return idCollection.getDesiredGateState(id);
    }
    return 0;
  }

  /**
   * All listed readers share one target state. Repeated ids keep the latest one.
   */
  public void addReaders(List<Integer> itemIds, int readerState, int customerId) {
    ensureIdCollection(customerId);

    PollingIdCollection idCollection = getIdCollection(customerId);
    if (idCollection != null) {
      idCollection.addReaders(itemIds, readerState);
    }
  }

  public Set<Integer> getReaderIds(int customerId) {
    ensureIdCollection(customerId);

    PollingIdCollection idCollection = getIdCollection(customerId);
    if (idCollection != null) {
      return idCollection.getReaderIds();
    }
    return new HashSet<>();
  }

  /**
   * 0 when the customer or the reader is unknown.
   */
  public int getDesiredReaderState(int readerId, int customerId) {
    ensureIdCollection(customerId);

    PollingIdCollection idCollection = getIdCollection(customerId);
    if (idCollection != null) {
      return idCollection.getDesiredReaderState(readerId);
    }

    return 0;
  }

  /**
   * Takes a single id. The state is stored in the buzz-open map, apart from regular reader states.
   */
  public void addBuzzOpenReaders(int buzzOpenId, int buzzOpenState, int customerId) {
    ensureIdCollection(customerId);

    PollingIdCollection idCollection = getIdCollection(customerId);
    if (idCollection != null) {
      idCollection.addBuzzOpenReaders(buzzOpenId, buzzOpenState);
    }
  }

  public Set<Integer> getBuzzOpenReaderIds(int customerId) {
    ensureIdCollection(customerId);

    PollingIdCollection idCollection = getIdCollection(customerId);
    if (idCollection != null) {
      return idCollection.getBuzzOpenReaderIds();
    }

    return new HashSet<>();
  }

  /**
   * Keyed by access point id in its own map, so it never collides with the other buzz-open
   * requests.
   */
  public void addButterflyMXBuzzOpenReaders(int accessPointId, int buzzOpenState, int customerId) {
    ensureIdCollection(customerId);

    PollingIdCollection idCollection = getIdCollection(customerId);
    if (idCollection != null) {
      idCollection.addButterflyMXBuzzOpenReaders(accessPointId, buzzOpenState);
    }
  }

  public Set<Integer> getButterflyMXBuzzOpenReaderIds(int customerId) {
    ensureIdCollection(customerId);

    PollingIdCollection idCollection = getIdCollection(customerId);
    if (idCollection != null) {
      return idCollection.getButterflyMXBuzzOpenReaderIds();
    }

    return new HashSet<>();
  }

  /**
   * Every listed intercom device gets the same buzz-open state. The inner method is named
   * addBuzzOpenIntercomDeviceIds.
   */
  public void addBuzzOpenIntercomDevices(List<Integer> itemIds, int buzzOpenState, int customerId) {
    ensureIdCollection(customerId);

    PollingIdCollection idCollection = getIdCollection(customerId);
    if (idCollection != null) {
      idCollection.addBuzzOpenIntercomDeviceIds(itemIds, buzzOpenState);
    }
  }

  public Set<Integer> getBuzzOpenIntercomDeviceIds(int customerId) {
    ensureIdCollection(customerId);

    PollingIdCollection idCollection = getIdCollection(customerId);
    if (idCollection != null) {
      return idCollection.getBuzzOpenIntercomDeviceIds();
    }

    return new HashSet<>();
  }

  /**
   * All listed switches share one target state, replacing any earlier target for the same id.
   */
  public void addSwitches(List<Integer> itemIds, int switchState, int customerId) {
    ensureIdCollection(customerId);

    PollingIdCollection idCollection = getIdCollection(customerId);
    if (idCollection != null) {
      idCollection.addSwitches(itemIds, switchState);
    }
  }

  public Set<Integer> getSwitchesIds(int customerId) {
    ensureIdCollection(customerId);

    PollingIdCollection idCollection = getIdCollection(customerId);
    if (idCollection != null) {
      return idCollection.getSwitchesIds();
    }
    return new HashSet<>();
  }

  /**
   * 0 when the customer or the switch is unknown.
   */
  public int getDesiredSwitchState(int id, int customerId) {
    ensureIdCollection(customerId);

    PollingIdCollection idCollection = getIdCollection(customerId);
    if (idCollection != null) {
      return idCollection.getDesiredSwitchState(id);
    }
    return 0;
  }

  /**
   * All listed valves share one target state, replacing earlier targets for the same ids.
   */
  public void addWaterValves(List<Integer> itemIds, int waterValveState, int customerId) {
    ensureIdCollection(customerId);

    PollingIdCollection idCollection = getIdCollection(customerId);
    if (idCollection != null) {
      idCollection.addWaterValves(itemIds, waterValveState);
    }
  }

  public Set<Integer> getWaterValveIds(int customerId) {
    ensureIdCollection(customerId);

    PollingIdCollection idCollection = getIdCollection(customerId);
    if (idCollection != null) {
      return idCollection.getWaterValveIds();
    }
    return new HashSet<>();
  }

  /**
   * 0 when the customer or the valve is unknown.
   */
  public int getDesiredWaterValveState(int id, int customerId) {
    ensureIdCollection(customerId);

    PollingIdCollection idCollection = getIdCollection(customerId);
    if (idCollection != null) {
      return idCollection.getDesiredWaterValveState(id);
    }
    return 0;
  }

  /**
   * Meters carry no target state, only membership in a set.
   */
  public void addWaterMeters(List<Integer> itemIds, int customerId) {
    ensureIdCollection(customerId);

    PollingIdCollection idCollection = getIdCollection(customerId);
    if (idCollection != null) {
      idCollection.addWaterMeters(itemIds);
    }
  }

  public Set<Integer> getWaterMeterIds(int customerId) {
    ensureIdCollection(customerId);

    PollingIdCollection idCollection = getIdCollection(customerId);
    if (idCollection != null) {
      return idCollection.getWaterMeterIds();
    }
    return new HashSet<>();
  }

  /**
   * Every car goes into the general set. Only user-requested ones also go into the second set, so
   * the user-requested ids are always a subset of getLocateCarIds until removal, which clears
   * both.
   */
  public void addLocateCar(int id, int customerId, boolean isUserRequested) {
    ensureIdCollection(customerId);

    PollingIdCollection idCollection = getIdCollection(customerId);
    if (idCollection != null) {
      idCollection.addLocateCarId(id, isUserRequested);
    }
  }

  public Set<Integer> getLocateCarIds(int customerId) {
    ensureIdCollection(customerId);

    PollingIdCollection idCollection = getIdCollection(customerId);
    if (idCollection != null) {
      return idCollection.getLocateCarIds();
    }
    return new HashSet<>();
  }

  /**
   * Live subset of getLocateCarIds holding only cars added with isUserRequested true.
   */
  public Set<Integer> getUserRequestedLocateCarIds(int customerId) {
    ensureIdCollection(customerId);

    PollingIdCollection idCollection = getIdCollection(customerId);
    if (idCollection != null) {
      return idCollection.getUserRequestedLocateCarIds();
    }
    return new HashSet<>();
  }

  /**
   * Routers are tracked by membership only. removePollingForRouters drains them through the inner
   * set.
   */
  public void addRouterId(int id, int customerId) {
    ensureIdCollection(customerId);

    PollingIdCollection idCollection = getIdCollection(customerId);
    if (idCollection != null) {
      idCollection.addRouter(id);
    }
  }

  /**
   * Raises or lowers a customer-wide flag. The matching remove method lowers it when audio items
   * return.
   */
  public void setIsRefreshingAudioControllers(boolean isRefreshingAudio, int customerId) {
    ensureIdCollection(customerId);

    PollingIdCollection idCollection = getIdCollection(customerId);
    if (idCollection != null) {
      idCollection.setIsRefreshingAudioControllers(isRefreshingAudio);
    }
  }

  public boolean getIsRefreshingAudioControllers(int customerId) {
    ensureIdCollection(customerId);

    PollingIdCollection idCollection = getIdCollection(customerId);
    if (idCollection != null) {
      return idCollection.getIsRefreshingAudioControllers();
    }
    return false;
  }

  /**
   * The irrigation counterpart is setIsInitializingIrrigationControllers. Both are lowered by
   * successful or timed-out responses.
   */
  public void setIsInitializingAudioControllers(boolean isInitializingAudioControllers, int customerId) {
    ensureIdCollection(customerId);

    PollingIdCollection idCollection = getIdCollection(customerId);
    if (idCollection != null) {
      idCollection.setIsInitializingAudioControllers(isInitializingAudioControllers);
    }
  }

  public boolean getIsInitializingAudioControllers(int customerId) {
    ensureIdCollection(customerId);

    PollingIdCollection idCollection = getIdCollection(customerId);
    if (idCollection != null) {
      return idCollection.getIsInitializingAudioControllers();
    }
    return false;
  }

  /**
   * Read back with getIsShortPollingAudioControllers. Lowered by
   * removeShortPollingAudioControllers.
   */
  public void setIsShortPollingAudioControllers(boolean isShortPollingAudioControllers, int customerId) {
    ensureIdCollection(customerId);

    PollingIdCollection idCollection = getIdCollection(customerId);
    if (idCollection != null) {
      idCollection.setIsShortPollingAudioControllers(isShortPollingAudioControllers);
    }
  }

  public boolean getIsShortPollingAudioControllers(int customerId) {
    ensureIdCollection(customerId);

    PollingIdCollection idCollection = getIdCollection(customerId);
    if (idCollection != null) {
      return idCollection.getIsShortPollingAudioControllers();
    }
    return false;
  }

  /**
   * The user-action audio setters below each control one independent customer-wide flag. Any audio
   * response for that customer lowers it through its remove method.
   */
  public void setIsPollingForPlayPauseAudioSource(boolean isPollingForPlayPause, int customerId) {
    ensureIdCollection(customerId);

    PollingIdCollection idCollection = getIdCollection(customerId);
    if (idCollection != null) {
      idCollection.setIsPollingForPlayPauseAudioSource(isPollingForPlayPause);
    }
  }

  public boolean getIsPollingForPlayPauseAudioSource(int customerId) {
    ensureIdCollection(customerId);

    PollingIdCollection idCollection = getIdCollection(customerId);
    if (idCollection != null) {
      return idCollection.getIsPollingForPlayPauseAudioSource();
    }
    return false;
  }

  public void setIsPollingForZoneVolume(boolean isPollingForZoneVolume, int customerId) {
    ensureIdCollection(customerId);

    PollingIdCollection idCollection = getIdCollection(customerId);
    if (idCollection != null) {
      idCollection.setIsPollingForZoneVolume(isPollingForZoneVolume);
    }
  }

  public boolean getIsPollingForZoneVolume(int customerId) {
    ensureIdCollection(customerId);

    PollingIdCollection idCollection = getIdCollection(customerId);
    if (idCollection != null) {
      return idCollection.getIsPollingForZoneVolume();
    }
    return false;
  }

  public void setIsPollingForMuteUnmuteZone(boolean isPollingForMuteUnmuteZone, int customerId) {
    ensureIdCollection(customerId);

    PollingIdCollection idCollection = getIdCollection(customerId);
    if (idCollection != null) {
      idCollection.setIsPollingForMuteUnmuteZone(isPollingForMuteUnmuteZone);
    }
  }

  public boolean getIsPollingForMuteUnmuteZone(int customerId) {
    ensureIdCollection(customerId);

    PollingIdCollection idCollection = getIdCollection(customerId);
    if (idCollection != null) {
      return idCollection.getIsPollingForMuteUnmuteZone();
    }
    return false;
  }

  public void setIsPollingForChangeAudioSource(boolean isPollingForChangeAudioSource, int customerId) {
    ensureIdCollection(customerId);

    PollingIdCollection idCollection = getIdCollection(customerId);
    if (idCollection != null) {
      idCollection.setIsPollingForChangeAudioSource(isPollingForChangeAudioSource);
    }
  }

  public boolean getIsPollingForChangeAudioSource(int customerId) {
    ensureIdCollection(customerId);

    PollingIdCollection idCollection = getIdCollection(customerId);
    if (idCollection != null) {
      return idCollection.getIsPollingForChangeAudioSource();
    }
    return false;
  }

  public void setIsPollingForActivateFavorite(boolean isPollingForActivateFavorite, int customerId) {
    ensureIdCollection(customerId);

    PollingIdCollection idCollection = getIdCollection(customerId);
    if (idCollection != null) {
      idCollection.setIsPollingForActivateFavorite(isPollingForActivateFavorite);
    }
  }

  public boolean getIsPollingForActivateFavorite(int customerId) {
    ensureIdCollection(customerId);

    PollingIdCollection idCollection = getIdCollection(customerId);
    if (idCollection != null) {
      return idCollection.getIsPollingForActivateFavorite();
    }
    return false;
  }

  /**
   * The customer id sits between the two flags. Both flags are replaced together as one pair, so
   * setting one always overwrites the other as well.
   */
  public void setCancelVerifyAlarm(boolean isCancelVerifyAlarm, int customerId, boolean isVerifyAlarm) {
    ensureIdCollection(customerId);

    PollingIdCollection idCollection = getIdCollection(customerId);
    if (idCollection != null) {
      idCollection.setCancelVerifyAlarm(isCancelVerifyAlarm, isVerifyAlarm);
    }
  }

  /**
   * Reads the first element of the current pair, or false if the collection is missing.
   */
  public boolean isPollingForCancelVerifyAlarm(int customerId) {
    ensureIdCollection(customerId);

    PollingIdCollection idCollection = getIdCollection(customerId);
    if (idCollection != null) {
      return idCollection.getIsPollingForCancelVerifyAlarm();
    }
    return false;
  }

  /**
   * Reads the second element of the current pair. It is fetched separately from the first, so the
   * two calls can see different pairs if a set happens in between.
   */
  public boolean isPollingForVerifyAlarm(int customerId) {
    ensureIdCollection(customerId);

    PollingIdCollection idCollection = getIdCollection(customerId);
    if (idCollection != null) {
      return idCollection.getIsPollingForVerifyAlarm();
    }
    return false;
  }

  /**
   * Adds all ids at once. Duplicates collapse in the set.
   */
  public void addSystemReminders(List<Integer> ids, int customerId) {
    ensureIdCollection(customerId);

    PollingIdCollection idCollection = getIdCollection(customerId);
    if (idCollection != null) {
      idCollection.addSystemReminders(ids);
    }
  }

  /**
   * Skips customers without a collection without logging, like most remove methods here.
   */
  public void removeSystemReminders(ArrayList<SystemReminderItem> systemReminders) {
    for (SystemReminderItem systemReminder : systemReminders) {
      PollingIdCollection idCollection = mIdCollection.get(systemReminder.getCustomerId());
      if (idCollection != null) {
        idCollection.removeSystemReminder(systemReminder.getId());
      }
    }
  }

  public Set<Integer> getSystemReminderIds(int customerId) {
    ensureIdCollection(customerId);

    PollingIdCollection idCollection = getIdCollection(customerId);
    if (idCollection != null) {
      return idCollection.getSystemReminderIds();
    }
    return new HashSet<>();
  }

  /**
   * Each command supplies its own device id, status and level. Both values are stored under the
   * device id, so one shade can be tracked at once by state and level.
   */
  public void addShades(List<? extends PendingShadeCommand> shadeItems, int customerId) {
    ensureIdCollection(customerId);

    PollingIdCollection idCollection = getIdCollection(customerId);
    if (idCollection != null) {
      idCollection.addShades(shadeItems);
    }
  }

  /**
   * Unlike the other remove methods, this looks up through getIdCollection. A customer missing
   * here is logged as an error before being skipped.
   */
  public void removeShades(ArrayList<ShadeItem> shadeItems) {
    for (ShadeItem item : shadeItems) {
      PollingIdCollection idCollection = getIdCollection(item.getCustomerId());
      if (idCollection != null) {
        idCollection.removeShade(item.getItemId());
      }
    }
  }

  /**
   * Built only from the state map's keys. Shades are added and removed from both maps together, so
   * the level map holds the same ids.
   */
  public Set<Integer> getShadeIds(int customerId) {
    ensureIdCollection(customerId);

    PollingIdCollection idCollection = getIdCollection(customerId);
    if (idCollection != null) {
      return idCollection.getShadeIds();
    }

    return new HashSet<>();
  }

  /**
   * 0 when the customer or the shade is unknown.
   */
  public int getDesiredShadeState(int id, int customerId) {
    ensureIdCollection(customerId);

    PollingIdCollection idCollection = getIdCollection(customerId);
    if (idCollection != null) {
      return idCollection.getDesiredShadeState(id);
    }

    return 0;
  }

  /**
   * Returns -1 only when the customer has no collection. For a known customer the inner lookup
   * returns 0 for an unknown shade id.
   */
  public int getDesiredShadeLevel(int id, int customerId) {
    ensureIdCollection(customerId);

    PollingIdCollection idCollection = getIdCollection(customerId);
    if (idCollection != null) {
      return idCollection.getDesiredShadeLevel(id);
    }

    return -1;

  }

  /**
   * Returns the stored collection, or null after logging an error. Callers that just ran
   * ensureIdCollection reach the null path only if clear removed the entry from another thread in
   * between.
   */
  private PollingIdCollection getIdCollection(int customerId) {
    PollingIdCollection idCollection = mIdCollection.get(customerId);
    if (idCollection != null) {
      return idCollection;
    }

    // The exception is created and thrown only to be caught right away, so BaseLogger.e receives a
    // Throwable with a stack trace pointing at this lookup. Nothing propagates to the caller.
    try {
      throw new AlarmException("Polling id collection is null. It is likely that the polling id collection was cleared" +
              " due to some race condition.");
    } catch (AlarmException ae) {
      BaseLogger.e(ae, ae.getMessage());
    }

    return idCollection;
  }

  /**
   * Removes every customer's collection at once. Any view previously returned by a getter still
   * refers to the discarded collection, and later writes to it are not seen by new lookups.
   */
  public void clear() {
    mIdCollection.clear();
  }

  /**
   * Holds one customer's pending work. Each keyed map pairs a device id with its target state,
   * plain sets hold ids with no target, and volatile booleans mark customer-wide operations.
   */
  private static class PollingIdCollection {
    /**
     * Every map is a ConcurrentHashMap, so neither keys nor values may be null, and key set views
     * write removals through to the map.
     */
    private final ConcurrentHashMap<Integer, Integer> mmDesiredLockStates = new ConcurrentHashMap<>();
    private final ConcurrentHashMap<Integer, PendingThermostatCommand> mmDesiredThermostatStates = new ConcurrentHashMap<>();
    private final ConcurrentHashMap<Integer, Integer> mmDesiredPartitionStates = new ConcurrentHashMap<>();
    private final ConcurrentHashMap<Integer, Boolean> mmDesiredSensorForBypassStates = new ConcurrentHashMap<>();
    private final ConcurrentHashMap<Integer, Integer> mmDesiredGarageDoorStates = new ConcurrentHashMap<>();
    private final ConcurrentHashMap<Integer, Integer> mmDesiredGateStates = new ConcurrentHashMap<>();
    private final ConcurrentHashMap<Integer, Integer> mmDesiredWaterValveStates = new ConcurrentHashMap<>();
    /**
     * newSetFromMap over a ConcurrentHashMap gives a thread-safe set without a separate lock.
     */
    private final Set<Integer> mmWaterMeters = Collections.newSetFromMap(new ConcurrentHashMap<Integer, Boolean>());
    private final ConcurrentHashMap<Integer, Integer> mmDesiredReaderStates = new ConcurrentHashMap<>();
    private final ConcurrentHashMap<Integer, Integer> mmDesiredBuzzOpenReaderStates = new ConcurrentHashMap<>();
    private final ConcurrentHashMap<Integer, Integer> mmDesiredButterflyMXBuzzOpenReaderStates = new ConcurrentHashMap<>();
    private final ConcurrentHashMap<Integer, Integer> mmDesiredBuzzOpenIntercomDeviceStates = new ConcurrentHashMap<>();
    private final ConcurrentHashMap<Integer, Integer> mmDesiredSwitchesStates = new ConcurrentHashMap<>();
    private final Set<Integer> mmLocateCarIds = Collections.newSetFromMap(new ConcurrentHashMap<Integer, Boolean>());
    private final Set<Integer> mmUserRequestedLocateCarIds = Collections.newSetFromMap(new ConcurrentHashMap<Integer, Boolean>());
    private final ConcurrentHashMap<Integer, Integer> mmDesiredIrrigationControllerStates = new ConcurrentHashMap<>();
    private final Set<Integer> mmStopWateringIrrigationIds = Collections.newSetFromMap(new ConcurrentHashMap<Integer, Boolean>());
    private final ConcurrentHashMap<Integer, Integer> mmDesiredIrrigationRainDelayDurations = new ConcurrentHashMap<>();
    private final ConcurrentHashMap<Integer, List<Integer>> mmTurnOnIrrigationZonesIds = new ConcurrentHashMap<>();
    private final ConcurrentHashMap<Integer, String> mmStartIrrigationScheduleIds = new ConcurrentHashMap<>();
    private final Set<Integer> mmIrrigationControllerUpdateIds = Collections.newSetFromMap(new ConcurrentHashMap<Integer, Boolean>());
    /**
     * Keeps the cancel flag and the verify flag together as one immutable pair. A set swaps both
     * at once, and it starts as false, false.
     */
    private final AtomicReference<Pair<Boolean, Boolean>> mmCancelVerifyAlarmTuple = new AtomicReference<>(new Pair<>(false, false));
    private final Set<Integer> mmTemperatureSensors = Collections.newSetFromMap(new ConcurrentHashMap<Integer, Boolean>());
    private final Set<Integer> mmSystemReminders = Collections.newSetFromMap(new ConcurrentHashMap<Integer, Boolean>());
    private final ConcurrentHashMap<Integer, Integer> mmDesiredShadeStates = new ConcurrentHashMap<>();
    private final ConcurrentHashMap<Integer, Integer> mmDesiredShadeLevels = new ConcurrentHashMap<>();
    private final Set<Integer> mmRouters = Collections.newSetFromMap(new ConcurrentHashMap<Integer, Boolean>());
    /**
     * Volatile makes a write from one thread visible to the next read on any other thread. It does
     * not make read-then-write sequences atomic.
     */
    private volatile boolean mmInitializingIrrigationControllers;
    private volatile boolean mmIsInitializingAudioControllers;

    // Audio
    private volatile boolean mmIsRefreshingAudioControllers;
    private volatile boolean mmIsShortPollingAudioControllers;

    // User actions
    private volatile boolean mmIsPollingForPlayPauseAudioSource;
    private volatile boolean mmIsPollingForZoneVolume;
    private volatile boolean mmIsPollingForMuteUnmuteZone;
    private volatile boolean mmIsPollingForChangeAudioSource;
    private volatile boolean mmIsPollingForActivateFavorite;

    /**
     * Adds one by one. The result is the same as addAll, since the set ignores repeats.
     */
    void addTemperatureSensors(List<Integer> ids) {
      for (Integer id : ids) {
        mmTemperatureSensors.add(id);
      }
    }

    void removeTemperatureSensor(int id) {
      // Set has no index-based remove, so the int boxes to Integer and matches the stored element.
      mmTemperatureSensors.remove(id);
    }

    Set<Integer> getTemperatureSensorIds() {
      return mmTemperatureSensors;
    }

    /**
     * A put per id, so the last state written for an id wins.
     */
    void addLocks(List<Integer> ids, int lockState) {
      for (Integer id : ids) {
        mmDesiredLockStates.put(id, lockState);
      }
    }

    void removeLock(int id) {
      mmDesiredLockStates.remove(id);
    }

    Set<Integer> getLockIds() {
      return mmDesiredLockStates.keySet();
    }

    /**
     * Unboxes the stored value, or returns 0 when the id has no entry.
     */
    int getDesiredLockState(int id) {
      Integer lockState = mmDesiredLockStates.get(id);
      if (lockState == null) {
        return 0;
      }

      return lockState;
    }

    void setIsInitializingIrrigationControllers(boolean isInitializingIrrigationControllers) {
      mmInitializingIrrigationControllers = isInitializingIrrigationControllers;
    }

    boolean isInitializingIrrigationControllers() {
      return mmInitializingIrrigationControllers;
    }

    void addTurnOnOffIrrigationController(int id, int irrigationState) {
      mmDesiredIrrigationControllerStates.put(id, irrigationState);
    }

    Set<Integer> getTurnOnOffIrrigationControllerIds() {
      return mmDesiredIrrigationControllerStates.keySet();
    }

    /**
     * 0 when the controller has no pending on/off request.
     */
    int getDesiredIrrigationControllerState(int id) {
      Integer desiredState = mmDesiredIrrigationControllerStates.get(id);
      if (desiredState == null) {
        return 0;
      }
      return desiredState;
    }

    void addStopWateringIrrigationController(int id) {
      mmStopWateringIrrigationIds.add(id);
    }

    Set<Integer> getStopWateringIrrigationControllerIds() {
      return mmStopWateringIrrigationIds;
    }

    void addSetRainDelayIrrigationController(int id, int rainDelayDuration) {
      mmDesiredIrrigationRainDelayDurations.put(id, rainDelayDuration);
    }

    Set<Integer> getSetRainDelayIrrigationControllerIds() {
      return mmDesiredIrrigationRainDelayDurations.keySet();
    }

    /**
     * -1 signals no pending rain delay for this controller.
     */
    int getDesiredIrrigationRainDelayDuration(int id) {
      Integer rainDelayDuration = mmDesiredIrrigationRainDelayDurations.get(id);
      if (rainDelayDuration == null) {
        return -1;
      }
      return rainDelayDuration;
    }

    /**
     * Replaces any earlier zone list for the same controller. A null zoneIds would make the put
     * throw.
     */
    void addTurnOnIrrigationZonesController(int id, List<Integer> zoneIds) {
      mmTurnOnIrrigationZonesIds.put(id, zoneIds);
    }

    Map<Integer, List<Integer>> getTurnOnIrrigationZonesControllerIds() {
      return mmTurnOnIrrigationZonesIds;
    }

    void addStartIrrigationScheduleController(int id, String startIrrigationScheduleId) {
      mmStartIrrigationScheduleIds.put(id, startIrrigationScheduleId);
    }

    Map<Integer, String> getStartIrrigationScheduleControllerIds() {
      return mmStartIrrigationScheduleIds;
    }

    /**
     * addAll merges in the new ids. Ids already present are kept once.
     */
    void addIrrigationControllerUpdateItems(List<Integer> ids) {
      mmIrrigationControllerUpdateIds.addAll(ids);
    }

    Set<Integer> getIrrigationControllerUpdateIds() {
      return mmIrrigationControllerUpdateIds;
    }

    void addThermostat(int id, PendingThermostatCommand command) {
      mmDesiredThermostatStates.put(id, command);
    }

    void removeThermostat(int id) {
      mmDesiredThermostatStates.remove(id);
    }

    Set<Integer> getThermostatIds() {
      return mmDesiredThermostatStates.keySet();
    }

    /**
     * Returns null when the thermostat has no pending command, since map get yields null for
     * absent keys.
     */
    PendingThermostatCommand getDesiredThermostatState(int id) {
      return mmDesiredThermostatStates.get(id);
    }

    void addPartitions(List<Integer> partitionIds, Integer partitionState) {
      for (Integer id : partitionIds) {
        mmDesiredPartitionStates.put(id, partitionState);
      }
    }

    void removePartition(int id) {
      mmDesiredPartitionStates.remove(id);
    }

    Set<Integer> getPartitionIds() {
      return mmDesiredPartitionStates.keySet();
    }

    /**
     * Falls back to the ArmingStateEnum.UNKNOWN value for a partition with no pending command.
     */
    Integer getDesiredPartitionState(int id) {
      Integer commandState = mmDesiredPartitionStates.get(id);
      return commandState != null ? commandState : ArmingStateEnum.UNKNOWN.getValue();
    }

    /**
     * The boolean records the direction: true for bypass, false for unbypass.
     */
    void addSensorsForBypass(List<Integer> sensorsForBypassIds, boolean isBypassCommand) {
      for (Integer id : sensorsForBypassIds) {
        mmDesiredSensorForBypassStates.put(id, isBypassCommand);
      }
    }

    void removeSensorsForBypass(int id) {
      mmDesiredSensorForBypassStates.remove(id);
    }

    Set<Integer> getSensorsForBypassIds() {
      return mmDesiredSensorForBypassStates.keySet();
    }

    /**
     * Null and false both return false, so an absent sensor reads the same as a pending unbypass.
     */
    boolean getDesiredSensorsForBypassState(int id) {
      Boolean bypassState = mmDesiredSensorForBypassStates.get(id);
      return bypassState != null && bypassState;
    }

    void addBuzzOpenReaders(int buzzOpenId, int buzzOpenState) {
      mmDesiredBuzzOpenReaderStates.put(buzzOpenId, buzzOpenState);
    }

    Set<Integer> getBuzzOpenReaderIds() {
      return mmDesiredBuzzOpenReaderStates.keySet();
    }

    void addReaders(List<Integer> itemIds, int readerState) {
      for (Integer id : itemIds) {
        mmDesiredReaderStates.put(id, readerState);
      }
    }

    void removeReader(int id) {
      mmDesiredReaderStates.remove(id);
    }

    Set<Integer> getReaderIds() {
      return mmDesiredReaderStates.keySet();
    }

    /**
     * 0 when the reader has no pending state.
     */
    int getDesiredReaderState(int id) {
      Integer readerState = mmDesiredReaderStates.get(id);
      if (readerState == null) {
        return 0;
      }

      return readerState;
    }

    void addButterflyMXBuzzOpenReaders(int accessPointId, int buzzOpenState) {
      mmDesiredButterflyMXBuzzOpenReaderStates.put(accessPointId, buzzOpenState);
    }

    Set<Integer> getButterflyMXBuzzOpenReaderIds() {
      return mmDesiredButterflyMXBuzzOpenReaderStates.keySet();
    }

    void addBuzzOpenIntercomDeviceIds(List<Integer> itemIds, int buzzOpenState) {
      for (Integer id : itemIds) {
        mmDesiredBuzzOpenIntercomDeviceStates.put(id, buzzOpenState);
      }
    }

    Set<Integer> getBuzzOpenIntercomDeviceIds() {
      return mmDesiredBuzzOpenIntercomDeviceStates.keySet();
    }

    void addSwitches(List<Integer> itemIds, int switchState) {
      for (Integer id : itemIds) {
        mmDesiredSwitchesStates.put(id, switchState);
      }
    }

    Set<Integer> getSwitchesIds() {
      return mmDesiredSwitchesStates.keySet();
    }

    /**
     * 0 when the switch has no pending state.
     */
    int getDesiredSwitchState(int id) {
      Integer switchState = mmDesiredSwitchesStates.get(id);
      if (switchState == null) {
        return 0;
      }

      return switchState;
    }

    void addGarageDoors(List<Integer> itemIds, int garageDoorState) {
      for (Integer id : itemIds) {
        mmDesiredGarageDoorStates.put(id, garageDoorState);
      }
    }

    void removeGarageDoor(int id) {
      mmDesiredGarageDoorStates.remove(id);
    }

    Set<Integer> getGarageDoorIds() {
      return mmDesiredGarageDoorStates.keySet();
    }

    /**
     * 0 when the garage door has no pending state.
     */
    int getDesiredGarageDoorState(int id) {
      Integer garageDoorState = mmDesiredGarageDoorStates.get(id);
      if (garageDoorState == null) {
        return 0;
      }

      return garageDoorState;
    }

    void addGates(List<Integer> itemIds, int gateState) {
      for (Integer id : itemIds) {
        mmDesiredGateStates.put(id, gateState);
      }
    }

    /**
     * 0 when the gate has no pending state.
     */
    int getDesiredGateState(int id) {
      Integer gateState = mmDesiredGateStates.get(id);
      if (gateState == null) {
        return 0;
      }

      return gateState;
    }

    Set<Integer> getGateIds() {
      return mmDesiredGateStates.keySet();
    }

    void removeGate(int id) {
      mmDesiredGateStates.remove(id);
    }

    void addWaterValves(List<Integer> itemIds, int waterValveState) {
      for (Integer id : itemIds) {
        mmDesiredWaterValveStates.put(id, waterValveState);
      }
    }

    void removeWaterValve(int id) {
      mmDesiredWaterValveStates.remove(id);
    }

    Set<Integer> getWaterValveIds() {
      return mmDesiredWaterValveStates.keySet();
    }

    /**
     * 0 when the valve has no pending state.
     */
    int getDesiredWaterValveState(int id) {
      Integer waterValveState = mmDesiredWaterValveStates.get(id);
      if (waterValveState == null) {
        return 0;
      }

      return waterValveState;
    }

    void addWaterMeters(List<Integer> itemIds) {
      mmWaterMeters.addAll(itemIds);
    }

    void removeWaterMeter(int id) {
      mmWaterMeters.remove(id);
    }

    Set<Integer> getWaterMeterIds() {
      return mmWaterMeters;
    }

    /**
     * The general set always gets the id, and the user-requested set gets it only on request.
     * Adding the same car again without the request leaves an earlier user-requested mark in
     * place.
     */
    void addLocateCarId(int id, boolean isUserRequested) {
      mmLocateCarIds.add(id);
      if (isUserRequested) {
        mmUserRequestedLocateCarIds.add(id);
      }
    }

    /**
     * Clears the id from both sets together, so no car stays user-requested after it leaves the
     * general set.
     */
    void removeLocateCarId(int id) {
      mmLocateCarIds.remove(id);
      mmUserRequestedLocateCarIds.remove(id);
    }

    Set<Integer> getLocateCarIds() {
      return mmLocateCarIds;
    }

    Set<Integer> getUserRequestedLocateCarIds() {
      return mmUserRequestedLocateCarIds;
    }

    void setIsRefreshingAudioControllers(boolean isRefreshingAudio) {
      mmIsRefreshingAudioControllers = isRefreshingAudio;
    }

    boolean getIsRefreshingAudioControllers() {
      return mmIsRefreshingAudioControllers;
    }

    void setIsInitializingAudioControllers(boolean isInitializingAudioControllers) {
      mmIsInitializingAudioControllers = isInitializingAudioControllers;
    }

    boolean getIsInitializingAudioControllers() {
      return mmIsInitializingAudioControllers;
    }

    void setIsShortPollingAudioControllers(boolean isShortPollingAudioControllers) {
      mmIsShortPollingAudioControllers = isShortPollingAudioControllers;
    }

    boolean getIsShortPollingAudioControllers() {
      return mmIsShortPollingAudioControllers;
    }

    void setIsPollingForPlayPauseAudioSource(boolean isPollingForPlayPause) {
      mmIsPollingForPlayPauseAudioSource = isPollingForPlayPause;
    }

    boolean getIsPollingForPlayPauseAudioSource() {
      return mmIsPollingForPlayPauseAudioSource;
    }

    void setIsPollingForZoneVolume(boolean isPollingForZoneVolume) {
      mmIsPollingForZoneVolume = isPollingForZoneVolume;
    }

    boolean getIsPollingForZoneVolume() {
      return mmIsPollingForZoneVolume;
    }

    void setIsPollingForMuteUnmuteZone(boolean isPollingForMuteUnmuteZone) {
      mmIsPollingForMuteUnmuteZone = isPollingForMuteUnmuteZone;
    }

    boolean getIsPollingForMuteUnmuteZone() {
      return mmIsPollingForMuteUnmuteZone;
    }

    void setIsPollingForChangeAudioSource(boolean isPollingForChangeAudioSource) {
      mmIsPollingForChangeAudioSource = isPollingForChangeAudioSource;
    }

    boolean getIsPollingForChangeAudioSource() {
      return mmIsPollingForChangeAudioSource;
    }

    void setIsPollingForActivateFavorite(boolean isPollingForActionFavorite) {
      mmIsPollingForActivateFavorite = isPollingForActionFavorite;
    }

    boolean getIsPollingForActivateFavorite() {
      return mmIsPollingForActivateFavorite;
    }

    /**
     * Builds a fresh pair and stores it atomically, so readers never see one new flag next to one
     * old one inside a single pair.
     */
    void setCancelVerifyAlarm(boolean isCancelVerifyAlarm, boolean isVerifyAlarm) {
      mmCancelVerifyAlarmTuple.set(new Pair<>(isCancelVerifyAlarm, isVerifyAlarm));
    }

    /**
     * Reads the current pair and returns its first element.
     */
    boolean getIsPollingForCancelVerifyAlarm() {
      return mmCancelVerifyAlarmTuple.get().first;
    }

    boolean getIsPollingForVerifyAlarm() {
      return mmCancelVerifyAlarmTuple.get().second;
    }

    void addSystemReminders(List<Integer> ids) {
      mmSystemReminders.addAll(ids);
    }

    void removeSystemReminder(int id) {
      mmSystemReminders.remove(id);
    }

    Set<Integer> getSystemReminderIds() {
      return mmSystemReminders;
    }

    /**
     * Both puts use the same device id. A null status or level from a command would make the
     * corresponding put throw.
     */
    void addShades(List<? extends PendingShadeCommand> shadeItems) {
      for (PendingShadeCommand item : shadeItems) {
        mmDesiredShadeStates.put(item.getDeviceId(), item.getDeviceStatus());
        mmDesiredShadeLevels.put(item.getDeviceId(), item.getShadeLevel());
      }
    }

    /**
     * Clears both the state and the level so the two maps keep the same keys.
     */
    void removeShade(int id) {
      mmDesiredShadeStates.remove(id);
      mmDesiredShadeLevels.remove(id);
    }

    Set<Integer> getShadeIds() {
      return mmDesiredShadeStates.keySet();
    }

    /**
     * 0 when the shade has no pending state.
     */
    int getDesiredShadeState(int id) {
      Integer shadeState = mmDesiredShadeStates.get(id);
      if (shadeState != null) {
        return shadeState;
      }
      return 0;
    }

    /**
     * 0 when the shade has no pending level. The manager returns -1 only on a missing collection.
     */
    int getDesiredShadeLevel(int id) {
      Integer shadeLevel = mmDesiredShadeLevels.get(id);
      if (shadeLevel != null) {
        return shadeLevel;
      }

      return 0;
    }

    /**
     * Membership only. The set ignores repeats.
     */
    void addRouter(int id) {
      mmRouters.add(id);
    }

    Set<Integer> getRouterIds() {
      return mmRouters;
    }
  }
}
