/*
 * Shows access control doors as cards in the scene create and edit screens, each card with three
 * buttons whose chosen state is written into that door's action. AccessControlDeviceAdapterHelper
 * supplies a button device state and a card reader state for each button position. updateAction
 * copies the pair at the pressed position into the action, and desiredStateEqualsCurrentState
 * passes the same pair to AccessControlActionStateComparator. The casts to
 * AccessControlDeviceAdapterHelper rely on getAdapterHelper returning that type.
 */
package com.lorvirio.alarmmobile.android.feature.accesscontrol.adapter

import android.widget.LinearLayout

import com.lorvirio.alarmmobile.android.feature.accesscontrol.util.AccessControlActionStateComparator
import com.lorvirio.alarmmobile.android.feature.scenes.adapter.ScenesEditDeviceAdapter
import com.lorvirio.alarmmobile.android.feature.scenes.ui.SceneActionButtonResources
import com.lorvirio.alarmmobile.android.view.holder.AccessControlDoorViewHolder
import com.lorvirio.alarmmobile.android.view.holder.ScenesEditDeviceAdapterHelper
import com.lorvirio.alarmmobile.android.view.holder.ScenesViewHolder
import com.lorvirio.alarmmobile.android.webservice.response.ActionAccessControlDoor
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.model.shared.businessobject.BaseAction

/**
 * Adapter for displaying doors in the scene creation and edit views.
 */
class AccessControlDeviceAdapter(alarmApplication: AlarmApplication, selectedDevices: java.util.HashMap<Int, BaseAction>, allDevicesAsActions: java.util.ArrayList<ActionAccessControlDoor>) : ScenesEditDeviceAdapter<ActionAccessControlDoor>(alarmApplication, selectedDevices, allDevicesAsActions) {

    /**
     * Compares a door action with the state pair of one button position, and is kept in a field so
     * one instance serves every comparison.
     */
    private val accessControlActionStateComparator = AccessControlActionStateComparator()

    override fun getAdapterHelper(): ScenesEditDeviceAdapterHelper =
        AccessControlDeviceAdapterHelper()

    override fun createViewHolder(itemLayout: LinearLayout): ScenesViewHolder {
        // Button, glyph and text ids are all listed in the same order (unlock, lock, buzz open),
        // so position i here matches position i in the helper's state arrays.
        val cardReaderButtonResources = SceneActionButtonResources(
                intArrayOf(com.lorvirio.alarmmobile.android.R.id.reader_unlock_button, com.lorvirio.alarmmobile.android.R.id.reader_lock_button, com.lorvirio.alarmmobile.android.R.id.reader_buzz_open_button),
                intArrayOf(com.lorvirio.alarmmobile.android.R.id.reader_unlock_button_glyph, com.lorvirio.alarmmobile.android.R.id.reader_lock_button_glyph, com.lorvirio.alarmmobile.android.R.id.reader_buzz_open_button_glyph),
                intArrayOf(com.lorvirio.alarmmobile.android.R.id.reader_unlock_button_text, com.lorvirio.alarmmobile.android.R.id.reader_lock_button_text, com.lorvirio.alarmmobile.android.R.id.reader_buzz_open_button_text))
        return AccessControlDoorViewHolder(itemLayout, cardReaderButtonResources)
    }
    
    override fun onBindScenesViewHolder(holder: ScenesViewHolder, position: Int) {
        super.initCard(holder, mItems[position].deviceName, position)
    }

    /**
     * index is the button position and itemIndex is the door's place in mItems. For example, index
     * 2 stores cardReaderState 3 and desiredOpenCloseStatus 0, while index 0 stores 0 and 3.
     */
    override fun updateAction(index: Int, holder: ScenesViewHolder, itemIndex: Int) {
        val action = mItems[itemIndex]
        action.cardReaderState = (mHelper as AccessControlDeviceAdapterHelper).cardReaderStates[index]
        action.desiredOpenCloseStatus = mHelper.buttonDeviceStates[index]
    }

    override fun desiredStateEqualsCurrentState(skinnedDevicePosition: Int, baseActionPosition: Int): Boolean {
        return accessControlActionStateComparator.desiredStateEqualsCurrentState(mItems[baseActionPosition],
                adapterHelper.buttonDeviceStates.get(skinnedDevicePosition),
                (adapterHelper as AccessControlDeviceAdapterHelper).cardReaderStates.get(skinnedDevicePosition))
    }
}
