/*
 * Picks the ResTuple of resources that a multi-state item's dialog shows, based on the numeric
 * device type and the item's current state id. Each supported type reads from its own collection
 * in ItemResourceUtils, GarageResourcesCache or ArmingStateItemResourcesCollection. Two of the
 * types first remap state 13 based on the MultiSystemAccessManager permission check. Any other
 * device type throws IllegalArgumentException.
 */
package com.lorvirio.alarmmobile.android.feature.basedevice.resourceretriever

import android.content.Context
import com.lorvirio.alarmmobile.android.feature.garage.util.GarageResourcesCache
import com.lorvirio.alarmmobile.android.feature.lights.webservice.response.LightItem
import com.lorvirio.alarmmobile.android.feature.security.util.ArmingStateItemResourcesCollection
import com.lorvirio.alarmmobile.android.permission.OfflineStatusPhaseOnePermissionsChecker
import com.lorvirio.alarmmobile.android.util.ItemResourceUtils
import com.lorvirio.alarmmobile.commonui.collection.ResTuple
import com.lorvirio.alarmmobile.commonui.presentable.item.MultiStateItem
import com.lorvirio.alarmmobile.model.feature.devicesettings.BackendImagesEnum
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.MultiSystemAccessManager

class DialogResourceRetriever(private val msa: MultiSystemAccessManager) {
    /**
     * Callers must pass an item whose concrete type matches deviceType, because the 28 branch
     * casts it to LightItem. In the branches ending in !!, a state id with no entry in the chosen
     * collection throws NullPointerException.
     */
    fun retrieveResources(item: MultiStateItem, context: Context, deviceType: Int, stateId: Int, isLegacyComm: Boolean): ResTuple {
        // deviceType holds DeviceTypeEnum values.
        return when (deviceType) {
            36 -> {
                val doorStateId = stateId.takeIf {
                    it != 13 ||
                        msa.hasSufficientPermissions(OfflineStatusPhaseOnePermissionsChecker())
                } ?: 0 // Maps state 13 to 0 without the offline status permissions.
                GarageResourcesCache.getResources(context).getResTuple(doorStateId)!!
            }
            28 -> {
                // Items whose custom icon is LIGHT or NOT_SET use the default doorbell light set,
                // and any other icon uses the custom-icon set. Both sets are looked up by the
                // unmodified state id.
                if ((item as LightItem).customIcon in listOf(BackendImagesEnum.LIGHT, BackendImagesEnum.NOT_SET)) {
                    ItemResourceUtils.getDoorbellLightResources(context)
                } else {
                    ItemResourceUtils.getDoorbellCustomIconLightResources(context)
                }.getResTuple(stateId)!!
            }
            21 -> {
                val lockStateId = stateId.takeIf {
                    it != 13 ||
                        msa.hasSufficientPermissions(OfflineStatusPhaseOnePermissionsChecker())
                } ?: 0  // Maps state 13 to 0 without the offline status permissions.
                ItemResourceUtils.getLockResources(context).getResTuple(lockStateId)!!
            }
            73 -> ItemResourceUtils.getReaderResources(context).getResTuple(stateId)
            18 -> {
                (ArmingStateItemResourcesCollection(context, isLegacyComm).getResTuple(stateId) ?:
                    ItemResourceUtils.getArmingResources(context, isLegacyComm).getResTuple(stateId))!!
            }
            108 -> ItemResourceUtils.getIntercomReaderResources(context)!!.getResTuple(stateId)
            else -> throw IllegalArgumentException("dialogType() was overridden with an invalid DeviceTypeEnum value.")
        }
    }
}
