/*
 * Decides whether the action bar shows a system spinner, asking the manager about units when
 * system groups can be shown, otherwise counting available systems.
 */
package com.lorvirio.alarmmobile.android.feature.msa.businessobject

import com.lorvirio.alarmmobile.model.feature.enterprise.SystemInfo
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.IMultiSystemAccessManager

class MultiSystemManagerWrapper(private val multiSystemAccessManager: IMultiSystemAccessManager) {

    /**
     * Fetched once on first access; later changes in the manager are not picked up.
     */
    val availableSystems: List<SystemInfo> by lazy { multiSystemAccessManager.availableSystems }

    fun hasActionBarSpinner(): Boolean {
        return if (multiSystemAccessManager.canShowSystemGroups()) {
            multiSystemAccessManager.hasAtLeastOneUnit()
        } else {
            availableSystems.size > 1
        }
    }

}
