/*
 * Builds the list of tiles shown for one care receiver, in the fixed order feeling, battery,
 * activity. Each tile is included only when the receiver's fistDevice exists and its features
 * report the matching feature type, and the feeling tile also needs a non-null feeling status.
 * Building each tile model is delegated to an AmbientTilesModelFactory, which can be injected
 * through the constructor.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.caregiver.presenter.factory

import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.businessobject.AmbientFeatureTypeEnum
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.ui.model.AmbientTileModel
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.webservice.response.hasFeature
import com.lorvirio.alarmmobile.android.feature.ambient.core.webservices.response.AmbientCareReceiverItem

class AmbientTilesFactory (private val tilesModelFactory: AmbientTilesModelFactory = AmbientTilesModelFactory()) {

    /**
     * This method returns tile models for an Ambient Care Receiver
     *
     * @param careReceiverItem the ambient CR object holding Tiles attributes
     * @return a list of created tiles
     */
    fun createAmbientTiles(careReceiverItem: AmbientCareReceiverItem): List<AmbientTileModel> {
        // Stays empty when fistDevice is null, since every check then returns false.
        val tileList = mutableListOf<AmbientTileModel>()

        if (shouldShowFeelingTile(careReceiverItem)) {
            tileList.add(tilesModelFactory.createFeelingTileModel(careReceiverItem))
        }
        if (shouldShowBatteryTile(careReceiverItem)) {
            tileList.add(tilesModelFactory.createBatteryTileModel(careReceiverItem))
        }
        if (shouldShowActivityTile(careReceiverItem)) {
            tileList.add(tilesModelFactory.createActivityTileModel(careReceiverItem))
        }

        return tileList
    }

    private fun shouldShowFeelingTile(careReceiverItem: AmbientCareReceiverItem): Boolean {
        val deviceItem = careReceiverItem.fistDevice
        deviceItem?.let {
            // A null features list also fails, because the safe call yields null and null == true
            // is false.
            if (deviceItem.features?.hasFeature(AmbientFeatureTypeEnum.FEELING) == true && careReceiverItem.feelingTile.status != null) {
                return true
            }
        }
        return false
    }

    private fun shouldShowBatteryTile(careReceiverItem: AmbientCareReceiverItem): Boolean {
        val deviceItem = careReceiverItem.fistDevice
        deviceItem?.let {
            // Unlike the feeling tile, no event data is required here; createBatteryTileModel
            // handles a missing battery event itself.
            if (deviceItem.features?.hasFeature(AmbientFeatureTypeEnum.BATTERY) == true) {
                return true
            }
        }
        return false
    }

    private fun shouldShowActivityTile(careReceiverItem: AmbientCareReceiverItem): Boolean {
        val deviceItem = careReceiverItem.fistDevice
        deviceItem?.let {
            // Same rule as the battery tile, for the ACTIVITY feature.
            if (deviceItem.features?.hasFeature(AmbientFeatureTypeEnum.ACTIVITY) == true) {
                return true
            }
        }
        return false
    }
}
