/*
 * Lazily builds and holds one shared resource collection per item type, so the first Context
 * passed, and for arming the first flag, fixes each instance until clearSingletonInstances drops
 * them all. Most getters check their field, construct the collection when the field is null and
 * return the stored value. Six getters with a nullable Context construct only when it is non-null
 * and then cast the field. Six others build a new collection on every call, and two return null
 * after logging an error. Every getter is marked deprecated.
 */
package com.lorvirio.alarmmobile.android.util

import android.content.Context

import com.lorvirio.alarmmobile.android.feature.accesscontrol.util.ReaderItemResourcesCollection
import com.lorvirio.alarmmobile.android.feature.cars.util.CarArmingItemResourcesCollection
import com.lorvirio.alarmmobile.android.feature.devicecontrols.ui.view.DeviceControlsLightItemResourceCollection
import com.lorvirio.alarmmobile.android.feature.devicecontrols.ui.view.DeviceControlsThermostatItemResourceCollection
import com.lorvirio.alarmmobile.android.feature.drone.actionsheets.controldrone.DroneResourcesCollection
import com.lorvirio.alarmmobile.android.feature.fogshield.util.FogShieldDeviceGroupResourcesCollection
import com.lorvirio.alarmmobile.android.feature.gates.util.GateItemResourcesCollection
import com.lorvirio.alarmmobile.android.feature.intercom.ui.common.IntercomReaderItemResourcesCollection
import com.lorvirio.alarmmobile.android.feature.lights.ui.view.LightItemResourcesCollection
import com.lorvirio.alarmmobile.android.feature.locks.util.LockItemResourcesCollection
import com.lorvirio.alarmmobile.android.feature.security.util.ArmingButtonResourcesCollection
import com.lorvirio.alarmmobile.android.feature.security.util.ArmingOptionCheckBoxResourcesCollection
import com.lorvirio.alarmmobile.android.feature.security.util.ArmingStateItemResourcesCollection
import com.lorvirio.alarmmobile.android.feature.shades.util.ShadeItemResourcesCollection
import com.lorvirio.alarmmobile.android.feature.thermostat.ui.view.ThermostatItemResourceCollection
import com.lorvirio.alarmmobile.android.feature.video.common.view.CameraAssociatedLightGroupResourcesCollection
import com.lorvirio.alarmmobile.android.feature.video.doorbell.wrapper.DoorbellCustomIconResourceCollection
import com.lorvirio.alarmmobile.android.feature.water.util.SumpPumpItemResourcesCollection
import com.lorvirio.alarmmobile.android.feature.water.util.WaterMeterValveItemResourcesCollection
import com.lorvirio.alarmmobile.android.feature.water.util.WaterSensorItemResourcesCollection
import com.lorvirio.alarmmobile.android.feature.wifi.util.NetworkGroupItemResourceCollection
import com.lorvirio.alarmmobile.android.feature.wifi.util.ProfileItemResourceCollection
import com.lorvirio.alarmmobile.commonui.collection.BaseResourcesCollection
import com.lorvirio.alarmmobile.commonui.collection.ResTuple
import com.lorvirio.alarmmobile.commonui.collection.ResourcesCollectionCache
import com.lorvirio.alarmmobile.core.util.BaseLogger

object ItemResourceUtils {

    /**
     * Each field caches the collection for one getter, and null means it has not been built yet or
     * was cleared. Fields typed with a star projection hold collections of any element type.
     */
    private var armingButtonResources: BaseResourcesCollection<CommandControlResTuple>? = null
    private var adtSecurityDetailArmingButtonResources: BaseResourcesCollection<CommandControlResTuple>? = null
    private var armingResources: ArmingStateItemResourcesCollection? = null
    private var armingOptionResources: BaseResourcesCollection<CommandControlResTuple>? = null
    private var carArmingResources: BaseResourcesCollection<*>? = null
    private var fogShieldDeviceResources: BaseResourcesCollection<*>? = null
    private var droneResources: BaseResourcesCollection<*>? = null
    private var deviceControlLightResources: BaseResourcesCollection<*>? = null
    private var deviceControlThermostatResources: BaseResourcesCollection<*>? = null
    private var intercomReaderResources: BaseResourcesCollection<*>? = null
    private var lightGroupResources: BaseResourcesCollection<*>? = null
    private var lightResources: BaseResourcesCollection<*>? = null
    private var lockResources: BaseResourcesCollection<*>? = null
    private var gateResources: BaseResourcesCollection<*>? = null
    private var networkGroupResource: BaseResourcesCollection<ResTuple>? = null
    private var profileResources: BaseResourcesCollection<ResTuple>? = null
    private var readerResources: BaseResourcesCollection<*>? = null
    private var thermostatResources: BaseResourcesCollection<*>? = null

    /**
     * After this returns, each caching getter builds a new instance on its next call, using the
     * Context passed to that call rather than the one used before.
     */
    @JvmStatic
    fun clearSingletonInstances() {
        // Every cached field, including the device-control light, device-control thermostat,
        // network group and profile fields, is reset here.
        ResourcesCollectionCache.clearAllResourcesCollectionCaches()
        armingResources = null
        armingOptionResources = null
        armingButtonResources = null
        adtSecurityDetailArmingButtonResources = null
        lockResources = null
        gateResources = null
        lightResources = null
        lightGroupResources = null
        thermostatResources = null
        readerResources = null
        intercomReaderResources = null
        droneResources = null
        fogShieldDeviceResources = null
        carArmingResources = null
        deviceControlLightResources = null
        deviceControlThermostatResources = null
        networkGroupResource = null
        profileResources = null
    }

    @Deprecated("")
    @JvmStatic
    fun getArmingResources(context: Context?, flag: Boolean): ArmingStateItemResourcesCollection {
        // The flag only matters on first construction; once cached, later calls return the same
        // collection whatever flag or Context they pass.
        if (armingResources == null) {
            armingResources = context?.let {
                ArmingStateItemResourcesCollection(it, flag)
            }
        }

        // With a null Context and no cached instance, the field stays null. The cast then throws,
        // because Kotlin's as fails when casting null to a non-null type.
        return armingResources as ArmingStateItemResourcesCollection
    }

    @Deprecated("")
    @JvmStatic
    fun getArmingOptionResources(context: Context): BaseResourcesCollection<CommandControlResTuple>? {
        // With a non-null Context the first call always creates the collection. The return type is
        // nullable only because the field is.
        if (armingOptionResources == null) {
            armingOptionResources = ArmingOptionCheckBoxResourcesCollection(context)
        }

        return armingOptionResources
    }

    @Deprecated("")
    @JvmStatic
    fun getArmingButtonResources(context: Context): BaseResourcesCollection<CommandControlResTuple>? {
        if (armingButtonResources == null) {
            armingButtonResources = ArmingButtonResourcesCollection(context)
        }

        return armingButtonResources
    }

    // Not available in this build
    @Deprecated("")
    @JvmStatic
    fun getAdtSecurityArmingButtonResources(context: Context): BaseResourcesCollection<CommandControlResTuple>? {
        // The Context is ignored and nothing is cached, so callers must handle the null result.
        BaseLogger.e("Non adt build is retrieving an adt specific resource for security arming button")
        return null
    }

    @Deprecated("")
    @JvmStatic
    fun getLockResources(context: Context?): BaseResourcesCollection<*> {
        // This follows the arming getter's pattern: a null Context on first use leaves
        // lockResources null and makes the cast below throw. Once an instance exists, later
        // Contexts are ignored.
        if (lockResources == null) {
            lockResources = context?.let {
                LockItemResourcesCollection(context = it)
            }
        }

        return lockResources as BaseResourcesCollection<*>
    }

    @Deprecated("")
    @JvmStatic
    fun getGateResources(context: Context?): BaseResourcesCollection<*> {
        // A null Context on first use makes the cast at the return throw; afterwards the cached
        // gate collection is returned for any Context.
        if (gateResources == null) {
            gateResources = context?.let {
                GateItemResourcesCollection(context = it)
            }
        }

        return gateResources as BaseResourcesCollection<*>
    }

    @Deprecated("")
    @JvmStatic
    fun getLightResources(context: Context): BaseResourcesCollection<*>? {
        if (lightResources == null) {
            lightResources = LightItemResourcesCollection(context)
        }

        return lightResources
    }

    @Deprecated("")
    @JvmStatic
    fun getsDeviceControlLightResources(context: Context): BaseResourcesCollection<*>? {
        // The first Context passed is the one the cached collection keeps; later calls reuse it
        // regardless of their argument.
        if (deviceControlLightResources == null) {
            deviceControlLightResources = DeviceControlsLightItemResourceCollection(context)
        }

        return deviceControlLightResources
    }

    // Not available in this build
    @Deprecated("")
    @JvmStatic
    fun getLightGroupResources(context: Context): BaseResourcesCollection<*>? {
        // Like the arming-button variant, this logs an error, returns null and caches nothing. The
        // lightGroupResources field is only ever reset here.
        BaseLogger.e("Non adt build is retrieving an adt specific resource for light groups")
        return null
    }

    @Deprecated("")
    @JvmStatic
    fun getThermostatResources(context: Context): BaseResourcesCollection<*>? {
        if (thermostatResources == null) {
            thermostatResources = ThermostatItemResourceCollection(context)
        }

        return thermostatResources
    }

    @Deprecated("")
    fun getDeviceControlThermostatResources(context: Context): BaseResourcesCollection<*>? {
        if (deviceControlThermostatResources == null) {
            deviceControlThermostatResources = DeviceControlsThermostatItemResourceCollection(context)
        }

        return deviceControlThermostatResources
    }

    @Deprecated("")
    @JvmStatic
    fun getReaderResources(context: Context?): BaseResourcesCollection<*> {
        // A null Context on first use leaves readerResources null, so the cast below throws.
        if (readerResources == null) {
            readerResources = context?.let {
                ReaderItemResourcesCollection(it)
            }
        }

        return readerResources as BaseResourcesCollection<*>
    }

    @Deprecated("")
    @JvmStatic
    fun getIntercomReaderResources(context: Context): BaseResourcesCollection<*>? {
        if (intercomReaderResources == null) {
            intercomReaderResources = IntercomReaderItemResourcesCollection(context)
        }

        return intercomReaderResources
    }

    /**
     * This is not cached: each call constructs a new ShadeItemResourcesCollection, so instances
     * are never shared and clearSingletonInstances has nothing to reset for it.
     */
    @Deprecated("")
    @JvmStatic
    fun getShadeResources(context: Context): BaseResourcesCollection<*>? {
        return ShadeItemResourcesCollection(context)
    }

    /**
     * Like the shade getter, this and the next four getters construct a fresh collection per call.
     * Only this one declares ResTuple as its element type rather than a star projection.
     */
    @Deprecated("")
    fun getWaterMeterValveResources(context: Context): BaseResourcesCollection<ResTuple> {
        return WaterMeterValveItemResourcesCollection(context)
    }

    @Deprecated("")
    fun getWaterSensorResources(context: Context): BaseResourcesCollection<*> {
        return WaterSensorItemResourcesCollection(context)
    }

    @Deprecated("")
    fun getSumpPumpResources(context: Context): BaseResourcesCollection<*> {
        return SumpPumpItemResourcesCollection(context)
    }

    @Deprecated("")
    fun getDoorbellLightResources(context: Context): BaseResourcesCollection<*> {
        return CameraAssociatedLightGroupResourcesCollection(context)
    }

    @Deprecated("")
    fun getDoorbellCustomIconLightResources(context: Context): BaseResourcesCollection<*> {
        return DoorbellCustomIconResourceCollection(context)
    }

    @Deprecated("")
    fun getNetworkGroupResources(context: Context): BaseResourcesCollection<ResTuple>? {
        // networkGroupResource and profileResources are typed to ResTuple, so callers get the
        // element type without a star projection.
        if (networkGroupResource == null) {
            networkGroupResource = NetworkGroupItemResourceCollection(context)
        }

        return networkGroupResource
    }

    @Deprecated("")
    fun getProfileResources(context: Context): BaseResourcesCollection<ResTuple>? {
        if (profileResources == null) {
            profileResources = ProfileItemResourceCollection(context)
        }

        return profileResources
    }

    @Deprecated("")
    fun getDroneResources(context: Context): BaseResourcesCollection<*> {
        // This matches the null-check pattern: the elvis returns the cached drone collection, and
        // otherwise also stores the new instance before returning it.
        return droneResources ?: DroneResourcesCollection(context).also { droneResources = it }
    }

    @Deprecated("")
    @JvmStatic
    fun getFogShieldResources(context: Context?): BaseResourcesCollection<*> {
        if (fogShieldDeviceResources == null) {
            // A null Context leaves the field null on first use, and the cast at the return then
            // throws.
            fogShieldDeviceResources = context?.let { FogShieldDeviceGroupResourcesCollection(it) }
        }

        return fogShieldDeviceResources as BaseResourcesCollection<*>
    }

    @Deprecated("")
    fun getCarArmingResources(context: Context?): BaseResourcesCollection<*> {
        // This has the same null-Context behaviour as the fog shield getter, and Java callers need
        // ItemResourceUtils.INSTANCE because there is no @JvmStatic.
        if (carArmingResources == null) {
            carArmingResources = context?.let {
                CarArmingItemResourcesCollection(it)
            }
        }

        return carArmingResources as BaseResourcesCollection<*>
    }
}
