/*
 * Hands out shared presentable factories and the PresentableListCreator objects that wrap them,
 * one pair per device type plus separate device-controls variants and per-class analytics
 * factories. Each list-creator getter builds its creator around the factory returned by the
 * matching factory getter, so asking for a creator also builds its factory. Most factories get a
 * PresentableParams pairing the caller's hasWritePermission with resources loaded from the
 * application's context; the analytics factory instead takes the caller's own collection. All
 * state lives in static fields reset together by clearFactorySingletonInstances; only the
 * partition factory is also replaced on its own, when the partition count changes.
 */
package com.lorvirio.alarmmobile.android.util.factory;

import com.lorvirio.alarmmobile.android.feature.accesscontrol.ReaderItem;
import com.lorvirio.alarmmobile.android.feature.dashboard.ui.presentable.GatePresentable;
import com.lorvirio.alarmmobile.android.feature.dashboard.ui.presentable.LockPresentable;
import com.lorvirio.alarmmobile.android.feature.dashboard.ui.presentable.PartitionPresentable;
import com.lorvirio.alarmmobile.android.feature.dashboard.ui.presentable.ReaderPresentable;
import com.lorvirio.alarmmobile.android.feature.dashboard.ui.presentable.ShadePresentable;
import com.lorvirio.alarmmobile.android.feature.devicecontrols.ui.presentable.DeviceControlsGaragePresentable;
import com.lorvirio.alarmmobile.android.feature.devicecontrols.ui.presentable.DeviceControlsLightPresentable;
import com.lorvirio.alarmmobile.android.feature.devicecontrols.ui.presentable.DeviceControlsLockPresentable;
import com.lorvirio.alarmmobile.android.feature.fogshield.model.FogShieldDeviceGroup;
import com.lorvirio.alarmmobile.android.feature.fogshield.ui.presentable.FogShieldDeviceGroupPresentable;
import com.lorvirio.alarmmobile.android.feature.fogshield.ui.presentable.FogShieldPresentableFactory;
import com.lorvirio.alarmmobile.android.feature.garage.businessobject.GarageDoorItem;
import com.lorvirio.alarmmobile.android.feature.garage.util.GarageResourcesCache;
import com.lorvirio.alarmmobile.android.feature.gates.ui.presentable.GateMultiStateItem;
import com.lorvirio.alarmmobile.android.feature.intercom.ui.presentable.ButterflyMXIntercomReaderPresentable;
import com.lorvirio.alarmmobile.android.feature.intercom.ui.presentable.VimdIntercomReaderPresentable;
import com.lorvirio.alarmmobile.android.feature.intercom.utils.factory.VimdIntercomReaderPresentableFactory;
import com.lorvirio.alarmmobile.android.feature.lights.webservice.response.LightItem;
import com.lorvirio.alarmmobile.android.feature.locks.businessobject.LockItem;
import com.lorvirio.alarmmobile.android.feature.locks.util.LockPresentableFactory;
import com.lorvirio.alarmmobile.android.feature.security.util.SecurityUtils;
import com.lorvirio.alarmmobile.android.feature.security.webservice.response.ArmingStateItem;
import com.lorvirio.alarmmobile.android.feature.security.webservice.response.GetSecuritySystemListResponse;
import com.lorvirio.alarmmobile.android.feature.shades.webservice.response.ShadeItem;
import com.lorvirio.alarmmobile.android.feature.thermostat.util.ThermostatPresentableFactory;
import com.lorvirio.alarmmobile.android.util.ItemResourceUtils;
import com.lorvirio.alarmmobile.android.util.PresentableFactoryCache;
import com.lorvirio.alarmmobile.android.util.PresentableListCreator;
import com.lorvirio.alarmmobile.android.util.PresentableListCreatorCache;
import com.lorvirio.alarmmobile.api.AlarmApplication;
import com.lorvirio.alarmmobile.commonui.collection.BaseResourcesCollection;
import com.lorvirio.alarmmobile.commonui.presentable.PresentableParams;

import java.util.HashMap;
import java.util.Map;

/**
 * Holds one lazily built factory and list creator per device type, shared app-wide until
 * clearFactorySingletonInstances runs. Each getter builds on its first call only, so the app,
 * hasWritePermission and resources seen then stay in effect; later calls with other arguments get the
 * existing instance.
 */
public class PresentableFactoryUtils {
    // singleton instances for each type of PresentableListCreator
    private static PresentableListCreator sLockPresentableListCreator;
    /**
     * Shared by getLockPresentableFactory and the lock list creator getter, so a creator and a
     * direct factory request get the same instance until the next clear.
     */
    private static LockPresentableFactory sLockPresentableFactory;

    private static PresentableListCreator sReaderPresentableListCreator;
    private static ReaderPresentableFactory sReaderPresentableFactory;

    private static PresentableListCreator sPartitionPresentableListCreator;
    /**
     * The only factory here that is swapped without a clear: getPartitionPresentableFactory
     * replaces it whenever the requested partition count differs from the one it holds.
     */
    private static PartitionPresentableFactory sPartitionPresentableFactory;

    private static PresentableListCreator sThermostatPresentableListCreator;
    private static ThermostatPresentableFactory sThermostatPresentableFactory;

    private static PresentableListCreator sLightGroupPresentableListCreator;
    private static LightGroupPresentableFactory sLightGroupPresentableFactory;
    /**
     * Only getLightPresentableFactory assigns this; no list creator getter in this class wraps it.
     */
    private static LightPresentableFactory sLightPresentableFactory;

    private static PresentableListCreator sShadePresentableListCreator;
    private static ShadePresentableFactory sShadePresentableFactory;

    private static PresentableListCreator<GateMultiStateItem, GatePresentable, GatePresentableFactory> sGatePresentableListCreator;
    private static GatePresentableFactory sGatePresentableFactory;

    /**
     * Keyed by the runtime class of the resource collection passed to getBaaPresentableFactory, so
     * one analytics factory exists per collection class, not per collection instance; null until
     * first use.
     */
    private static Map<Class, BusinessActivityAnalyticsPresentableFactory> sBaaPresentableFactory;

    private static PresentableListCreator<FogShieldDeviceGroup, FogShieldDeviceGroupPresentable, FogShieldPresentableFactory> sFogShieldPresentableListCreator;
    private static FogShieldPresentableFactory sFogShieldPresentableFactory;

    private static PresentableListCreator<ReaderItem, ButterflyMXIntercomReaderPresentable, ButterflyMXIntercomReaderPresentableFactory> sButterflyMXIntercomReaderPresentableListCreator;
    /**
     * Assigned only through the private factory getter, which only the ButterflyMX list creator
     * getter calls.
     */
    private static ButterflyMXIntercomReaderPresentableFactory sButterflyMXIntercomReaderPresentableFactory;

    private static PresentableListCreator<ReaderItem, VimdIntercomReaderPresentable, VimdIntercomReaderPresentableFactory> sVIMDIntercomReaderPresentableListCreator;
    /**
     * Likewise assigned only by its private getter, reached through the VIMD list creator getter.
     */
    private static VimdIntercomReaderPresentableFactory sVimdIntercomReaderPresentableFactory;


    // Device Controls
    private static PresentableListCreator sDeviceControlsLockPresentableListCreator;
    /**
     * Kept apart from sLockPresentableFactory even though both are built from the lock resources,
     * so the device-controls and plain lock views never share a factory instance.
     */
    private static DeviceControlsLockPresentableFactory sDeviceControlsLockPresentableFactory;
    private static PresentableListCreator sDeviceControlsLightPresentableListCreator;
    private static DeviceControlsLightPresentableFactory sDeviceControlsLightPresentableFactory;
    private static PresentableListCreator sDeviceControlsGaragePresentableListCreator;
    private static DeviceControlsGaragePresentableFactory sDeviceControlsGaragePresentableFactory;


    /**
     * Empties the shared caches and nulls the fields assigned below; the matching getters then
     * build fresh instances from the arguments of their next call.
     */
    public static void clearFactorySingletonInstances() {
        // The two cache classes are emptied along with the fields below, so a reset here clears
        // those shared caches too, not just this class's fields.
        PresentableFactoryCache.clearAllPresentableFactoryCaches();
        PresentableListCreatorCache.clearAllPresentableListCreatorCaches();

        // Each creator is nulled beside its factory so the next creator getter builds on a fresh
        // factory rather than wrapping one from before the clear.
        sLockPresentableListCreator = null;
        sLockPresentableFactory = null;

        sReaderPresentableListCreator = null;
        sReaderPresentableFactory = null;

        sPartitionPresentableListCreator = null;
        sPartitionPresentableFactory = null;

        sThermostatPresentableListCreator = null;
        sThermostatPresentableFactory = null;

        sLightGroupPresentableListCreator = null;
        sLightGroupPresentableFactory = null;
        sLightPresentableFactory = null;

        sShadePresentableListCreator = null;
        sShadePresentableFactory = null;

        sGatePresentableListCreator = null;
        sGatePresentableFactory = null;

        // Nulling the map discards every per-class analytics factory at once; the next
        // getBaaPresentableFactory call starts a new map.
        sBaaPresentableFactory = null;

        sFogShieldPresentableListCreator = null;
        sFogShieldPresentableFactory = null;

        sVIMDIntercomReaderPresentableListCreator = null;
        sVimdIntercomReaderPresentableFactory = null;

        sButterflyMXIntercomReaderPresentableListCreator = null;
        sButterflyMXIntercomReaderPresentableFactory = null;

        sDeviceControlsLockPresentableListCreator = null;
        sDeviceControlsLockPresentableFactory = null;
        sDeviceControlsLightPresentableListCreator = null;
        sDeviceControlsLightPresentableFactory = null;
        sDeviceControlsGaragePresentableListCreator = null;
        sDeviceControlsGaragePresentableFactory = null;
    }

    @Deprecated
    public static PresentableListCreator<LockItem, LockPresentable, LockPresentableFactory> getLockPresentableListCreator(AlarmApplication
        app, boolean hasWritePermission) {

        // Builds the list creator around the lock factory from the getter below, creating that
        // factory too if needed; once set, hasWritePermission from later calls has no effect.
        if (sLockPresentableListCreator == null) {
            sLockPresentableListCreator = new PresentableListCreator<>(getLockPresentableFactory(app, hasWritePermission));
        }

        return sLockPresentableListCreator;
    }

    @Deprecated
    public static LockPresentableFactory getLockPresentableFactory(AlarmApplication app, boolean hasWritePermission) {
        // ItemResourceUtils.getLockResources is called only when the factory is built, so lock
        // resources are loaded once per clear cycle, not per call.
        if (sLockPresentableFactory == null) {
            sLockPresentableFactory = new LockPresentableFactory(app, new PresentableParams(hasWritePermission, ItemResourceUtils.getLockResources(app
                .getContext())));
        }

        return sLockPresentableFactory;
    }

    @Deprecated
    public static PresentableListCreator<LockItem, DeviceControlsLockPresentable, DeviceControlsLockPresentableFactory>
    getDeviceControlsLockPresentableListCreator(AlarmApplication
        app, boolean hasWritePermission) {

        // Same lazy pattern as the lock creator, but against the separate device-controls lock
        // factory from the getter below.
        if (sDeviceControlsLockPresentableListCreator == null) {
            sDeviceControlsLockPresentableListCreator = new PresentableListCreator<>(
                getDeviceControlsLockPresentableFactory(app, hasWritePermission));
        }

        return sDeviceControlsLockPresentableListCreator;
    }

    @Deprecated
    public static DeviceControlsLockPresentableFactory getDeviceControlsLockPresentableFactory(AlarmApplication app, boolean hasWritePermission) {
        if (sDeviceControlsLockPresentableFactory == null) {
            // Reuses the lock resource set that getLockPresentableFactory uses, wrapped in a new
            // PresentableParams for this factory.
            sDeviceControlsLockPresentableFactory = new DeviceControlsLockPresentableFactory(app,
                new PresentableParams(hasWritePermission, ItemResourceUtils.getLockResources(app
                .getContext())));
        }

        return sDeviceControlsLockPresentableFactory;
    }

    @Deprecated
    public static PresentableListCreator<GarageDoorItem, DeviceControlsGaragePresentable, DeviceControlsGaragePresentableFactory>
    getDeviceControlsGaragePresentableListCreator(AlarmApplication
        app, boolean hasWritePermission) {

        // The garage creator is built around the device-controls garage factory; no other garage
        // factory is kept in this class.
        if (sDeviceControlsGaragePresentableListCreator == null) {
            sDeviceControlsGaragePresentableListCreator = new PresentableListCreator<>(
                getDeviceControlsGaragePresentableFactory(app, hasWritePermission));
        }

        return sDeviceControlsGaragePresentableListCreator;
    }

    @Deprecated
    public static DeviceControlsGaragePresentableFactory getDeviceControlsGaragePresentableFactory(AlarmApplication app, boolean hasWritePermission) {
        if (sDeviceControlsGaragePresentableFactory == null) {
            // Garage resources come from GarageResourcesCache instead of ItemResourceUtils; they
            // are read once, when this factory is first built.
            sDeviceControlsGaragePresentableFactory = new DeviceControlsGaragePresentableFactory(app,
                new PresentableParams(hasWritePermission, GarageResourcesCache.getResources(app
                .getContext())));
        }

        return sDeviceControlsGaragePresentableFactory;
    }


    @Deprecated
    public static PresentableListCreator<ReaderItem, ReaderPresentable, ReaderPresentableFactory> getReaderPresentableListCreator
        (AlarmApplication app, boolean hasWritePermission) {
        // hasWritePermission only reaches the factory if the reader factory is still null when
        // this creator is first built; otherwise the existing factory is wrapped as is.
        if (sReaderPresentableListCreator == null) {
            sReaderPresentableListCreator = new PresentableListCreator<>(getReaderPresentableFactory(app, hasWritePermission));
        }

        return sReaderPresentableListCreator;
    }

    @Deprecated
    public static ReaderPresentableFactory getReaderPresentableFactory(AlarmApplication app, boolean hasWritePermission) {
        // Also returned directly to callers that skip the list creator; both paths share this one
        // instance.
        if (sReaderPresentableFactory == null) {
            sReaderPresentableFactory = new ReaderPresentableFactory(app, new PresentableParams(hasWritePermission, ItemResourceUtils.getReaderResources
                (app.getContext())));
        }

        return sReaderPresentableFactory;
    }



    @Deprecated
    public static PresentableListCreator<ReaderItem, ButterflyMXIntercomReaderPresentable, ButterflyMXIntercomReaderPresentableFactory>
         getButterflyMXIntercomReaderPresentableListCreator(AlarmApplication app, boolean hasWritePermission) {
        // Calling this is the only way the ButterflyMX factory gets built, since its factory
        // getter is private.
        if (sButterflyMXIntercomReaderPresentableListCreator == null) {
            sButterflyMXIntercomReaderPresentableListCreator = new PresentableListCreator<>(getButterflyMXIntercomReaderPresentableFactory(app,
                hasWritePermission));
        }

        return sButterflyMXIntercomReaderPresentableListCreator;
    }

    @Deprecated
    private static ButterflyMXIntercomReaderPresentableFactory getButterflyMXIntercomReaderPresentableFactory(AlarmApplication app,
        boolean hasWritePermission) {

        if (sButterflyMXIntercomReaderPresentableFactory == null) {
            // Uses the intercom reader resource set, unlike the plain reader and VIMD factories,
            // which use the reader resources.
            sButterflyMXIntercomReaderPresentableFactory = new ButterflyMXIntercomReaderPresentableFactory(app,
                new PresentableParams(hasWritePermission, ItemResourceUtils.getIntercomReaderResources(app.getContext())));
        }

        return sButterflyMXIntercomReaderPresentableFactory;
    }


    @Deprecated
    public static PresentableListCreator<ReaderItem, VimdIntercomReaderPresentable, VimdIntercomReaderPresentableFactory>
    getVIMDIntercomReaderPresentableListCreator(AlarmApplication app, boolean hasWritePermission) {
        if (sVIMDIntercomReaderPresentableListCreator == null) {
            // Only path that builds the VIMD factory, since
            // getVIMDIntercomReaderPresentableFactory is private.
            sVIMDIntercomReaderPresentableListCreator = new PresentableListCreator<>(getVIMDIntercomReaderPresentableFactory(app,
                hasWritePermission));
        }

        return sVIMDIntercomReaderPresentableListCreator;
    }

    @Deprecated
    private static VimdIntercomReaderPresentableFactory getVIMDIntercomReaderPresentableFactory(AlarmApplication app,
        boolean hasWritePermission) {

        if (sVimdIntercomReaderPresentableFactory == null) {
            // Built with the same reader resources as getReaderPresentableFactory but kept as a
            // separate instance of a different factory type.
            sVimdIntercomReaderPresentableFactory = new VimdIntercomReaderPresentableFactory(app,
                new PresentableParams(hasWritePermission, ItemResourceUtils.getReaderResources(app.getContext())));
        }

        return sVimdIntercomReaderPresentableFactory;
    }

    @Deprecated
    public static PresentableListCreator<ArmingStateItem, PartitionPresentable, PartitionPresentableFactory>
    getPartitionPresentableListCreator(AlarmApplication app, boolean hasWritePermission, int numPartitions) {
        // numPartitions and hasWritePermission matter here only on the first call after a clear,
        // the one that builds the creator; later calls return the stored creator without calling
        // getPartitionPresentableFactory.
        if (sPartitionPresentableListCreator == null) {
            sPartitionPresentableListCreator = new PresentableListCreator<>(getPartitionPresentableFactory(app, hasWritePermission, numPartitions));
        }

        return sPartitionPresentableListCreator;
    }

    @Deprecated
    public static PartitionPresentableFactory getPartitionPresentableFactory(AlarmApplication app, boolean hasWritePermission, int numPartitions) {
        // A stored factory is replaced when its partition count differs from numPartitions.
        // Example: built with 2; a call with 2 returns it, a call with 3 builds a new factory with
        // 3 and the caller's current hasWritePermission, and a later call with 2 replaces that
        // again.
        if (sPartitionPresentableFactory == null || sPartitionPresentableFactory.isStale(numPartitions)) {
            // Arming resources depend on SecurityUtils.isPanelEbsCommunicator applied to the
            // cached GetSecuritySystemListResponse, and that check is repeated on every rebuild,
            // so a count-driven rebuild also picks up a changed panel result.
            sPartitionPresentableFactory = new PartitionPresentableFactory(app,
                new PresentableParams(hasWritePermission, ItemResourceUtils.getArmingResources(app.getContext(),
                    SecurityUtils.isPanelEbsCommunicator(app.getCachedResponse(GetSecuritySystemListResponse.class)))), numPartitions);
        }

        return sPartitionPresentableFactory;
    }

    @Deprecated
    public static ThermostatPresentableFactory getThermostatPresentableFactory(AlarmApplication app, boolean hasWritePermission) {
        // No list creator getter exists here for thermostats; callers use the factory directly.
        if (sThermostatPresentableFactory == null) {
            sThermostatPresentableFactory = new ThermostatPresentableFactory(app,
                new PresentableParams(hasWritePermission, ItemResourceUtils.getThermostatResources(app.getContext())));
        }

        return sThermostatPresentableFactory;
    }

    @Deprecated
    public static LightPresentableFactory getLightPresentableFactory(AlarmApplication app, boolean hasWritePermission) {
        // Light resources are loaded once when this factory is first built; the device-controls
        // light factory below keeps its own instance.
        if (sLightPresentableFactory == null) {
            sLightPresentableFactory = new LightPresentableFactory(app,
                new PresentableParams(hasWritePermission, ItemResourceUtils.getLightResources(app.getContext())));
        }

        return sLightPresentableFactory;
    }


    @Deprecated
    public static PresentableListCreator<LightItem, DeviceControlsLightPresentable, DeviceControlsLightPresentableFactory>
    getDeviceControlsLightPresentableListCreator(AlarmApplication app, boolean hasWritePermission) {
        // Wraps the device-controls light factory, not the one from getLightPresentableFactory.
        if (sDeviceControlsLightPresentableListCreator == null) {
            sDeviceControlsLightPresentableListCreator = new PresentableListCreator<>(getDeviceControlsLightPresentableFactory(app,
                hasWritePermission));
        }

        return sDeviceControlsLightPresentableListCreator;
    }

    @Deprecated
    public static DeviceControlsLightPresentableFactory getDeviceControlsLightPresentableFactory(AlarmApplication app, boolean hasWritePermission) {
        if (sDeviceControlsLightPresentableFactory == null) {
            // Uses ItemResourceUtils.getsDeviceControlLightResources, a different resource set
            // from the one getLightPresentableFactory loads.
            sDeviceControlsLightPresentableFactory = new DeviceControlsLightPresentableFactory(app,
                new PresentableParams(hasWritePermission, ItemResourceUtils.getsDeviceControlLightResources(app.getContext())));
        }

        return sDeviceControlsLightPresentableFactory;
    }

    @Deprecated
    public static LightGroupPresentableFactory getLightGroupPresentableFactory(AlarmApplication app, boolean hasWritePermission) {
        if (sLightGroupPresentableFactory == null) {
            // Like the light factory, this has no wrapping list creator getter in this class.
            sLightGroupPresentableFactory = new LightGroupPresentableFactory(app,
                new PresentableParams(hasWritePermission, ItemResourceUtils.getLightGroupResources(app.getContext())));
        }

        return sLightGroupPresentableFactory;
    }

    @Deprecated
    public static PresentableListCreator<ShadeItem, ShadePresentable, ShadePresentableFactory> getShadePresentableListCreator(AlarmApplication
        app, boolean hasWritePermission) {
        if (sShadePresentableListCreator == null) {
            // Wraps the shade factory from the getter below, creating it first if it is still
            // null.
            sShadePresentableListCreator = new PresentableListCreator<>(getShadePresentableFactory(app, hasWritePermission));
        }

        return sShadePresentableListCreator;
    }

    @Deprecated
    public static ShadePresentableFactory getShadePresentableFactory(AlarmApplication app, boolean hasWritePermission) {
        if (sShadePresentableFactory == null) {
            // Shade resources are read only on this first build.
            sShadePresentableFactory = new ShadePresentableFactory(app,
                new PresentableParams(hasWritePermission, ItemResourceUtils.getShadeResources(app.getContext())));
        }

        return sShadePresentableFactory;
    }

    @Deprecated
    public static PresentableListCreator<GateMultiStateItem, GatePresentable, GatePresentableFactory> getGatePresentableListCreator
        (AlarmApplication app, boolean hasWritePermission) {
        if (sGatePresentableListCreator == null) {
            // Built once around the gate factory; the hasWritePermission of later calls is
            // ignored.
            sGatePresentableListCreator = new PresentableListCreator<>(getGatePresentableFactory(app, hasWritePermission));
        }

        return sGatePresentableListCreator;
    }

    @Deprecated
    public static GatePresentableFactory getGatePresentableFactory(AlarmApplication app, boolean hasWritePermission) {
        if (sGatePresentableFactory == null) {
            // Gate resources are loaded from the app context once, at creation.
            sGatePresentableFactory = new GatePresentableFactory(app,
                new PresentableParams(hasWritePermission, ItemResourceUtils.getGateResources(app.getContext())));
        }

        return sGatePresentableFactory;
    }

    @Deprecated
    public static BusinessActivityAnalyticsPresentableFactory getBaaPresentableFactory(AlarmApplication app, boolean hasWritePermission,
        BaseResourcesCollection resourceCollection) {
        // The map itself is created lazily, so it is null both before first use and after
        // clearFactorySingletonInstances.
        if (sBaaPresentableFactory == null) {
            sBaaPresentableFactory = new HashMap<>();
        }

        // Lookup uses getClass(), so a null resourceCollection throws NullPointerException here.
        // Example: two different instances of the same collection subclass share the factory built
        // for the first, together with that first call's hasWritePermission and resources.
        if (!sBaaPresentableFactory.containsKey(resourceCollection.getClass())) {
            sBaaPresentableFactory.put(resourceCollection.getClass(), new BusinessActivityAnalyticsPresentableFactory(app,
                new PresentableParams(hasWritePermission, resourceCollection)));
        }

        // Returns the stored entry even when the caller's collection instance differs from the one
        // it was built with.
        return sBaaPresentableFactory.get(resourceCollection.getClass());
    }

    @Deprecated
    public static PresentableListCreator<FogShieldDeviceGroup, FogShieldDeviceGroupPresentable, FogShieldPresentableFactory>
    getFogShieldPresentableListCreator(AlarmApplication app, boolean hasWritePermission) {
        if (sFogShieldPresentableListCreator == null) {
            // Builds the fog shield creator around the factory from the getter below on first call
            // only.
            sFogShieldPresentableListCreator = new PresentableListCreator<>(getFogShieldPresentableFactory(app, hasWritePermission));
        }

        return sFogShieldPresentableListCreator;
    }

    @Deprecated
    public static FogShieldPresentableFactory getFogShieldPresentableFactory(AlarmApplication app, boolean hasWritePermission) {
        if (sFogShieldPresentableFactory == null) {
            // FogShieldPresentableFactory comes from the fog shield feature package, but its
            // lifetime is still tied to this class's clear method.
            sFogShieldPresentableFactory = new FogShieldPresentableFactory(app,
                new PresentableParams(hasWritePermission, ItemResourceUtils.getFogShieldResources(app.getContext())));
        }

        return sFogShieldPresentableFactory;
    }
}
