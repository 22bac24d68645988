/*
 * Binds gate scene actions to cards that each hold three buttons (open, close and a centered
 * open), with the view ids listed in the same index order in every array. Binding and state checks
 * look up the gate in the cached gate list response, so a gate's supportsRemoteClose flag decides
 * which buttons appear and which index can count as selected. Pressing a button copies the
 * helper's state value for that index into the action's desiredOpenCloseStatus. The helper from
 * getAdapterHelper supplies the per-index states, backgrounds and colors.
 */
package com.lorvirio.alarmmobile.android.feature.gates.adapters

import android.view.View
import android.widget.LinearLayout

import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.feature.gates.ui.view.holder.GateViewHolder
import com.lorvirio.alarmmobile.android.feature.gates.webservice.response.GetGatesListResponse
import com.lorvirio.alarmmobile.android.feature.scenes.adapter.ScenesEditDeviceAdapter
import com.lorvirio.alarmmobile.android.feature.scenes.ui.SceneActionButtonResources
import com.lorvirio.alarmmobile.android.view.holder.ScenesEditDeviceAdapterHelper
import com.lorvirio.alarmmobile.android.view.holder.ScenesViewHolder
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.model.shared.businessobject.BaseAction
import com.lorvirio.alarmmobile.model.shared.businessobject.SimpleAction

import java.util.ArrayList
import java.util.HashMap

class GateDeviceAdapter(alarmApplication: AlarmApplication, selectedDevices: HashMap<Int, BaseAction>, allDevicesAsActions: ArrayList<SimpleAction>) : ScenesEditDeviceAdapter<SimpleAction>(alarmApplication, selectedDevices, allDevicesAsActions) {

    companion object {}

    override fun createViewHolder(itemLayout: LinearLayout): ScenesViewHolder {
        // Index order is 0 open, 1 close, 2 centered open; the helper's arrays and the index
        // checks below rely on this same order.
        val scenesViewHolder = GateViewHolder(itemLayout,
                SceneActionButtonResources(
                        intArrayOf(R.id.gates_open_button, R.id.gates_close_button, R.id.gates_open_button_center),
                        intArrayOf(R.id.gates_open_button_glyph, R.id.gates_close_button_glyph, R.id.gates_open_button_center_glyph),
                        intArrayOf(R.id.gates_open_button_text, R.id.gates_close_button_text, R.id.gates_open_button_center_text)
                )
        )
        return scenesViewHolder
    }

    override fun onBindScenesViewHolder(holder: ScenesViewHolder, position: Int) {
        val simpleAction = mItems[position]
        val gateViewHolder = holder as GateViewHolder

        // If nothing is cached, or the gate id is not in the response, the method returns before
        // initCard, so the card is neither laid out nor initialized.
        val getGatesResp = mAlarmApplication.getCachedResponse(GetGatesListResponse::class.java) ?: return

        val selectedGateItem = getGatesResp.getGateItemFromId(simpleAction.deviceId) ?: return

        // Hide the open and close buttons when the gate does not support remote close
        if (!selectedGateItem.supportsRemoteClose) {
            // A gate without remote close shows only the centered open button; each branch sets
            // all four views so both layouts are fully defined.
            gateViewHolder.openButton.visibility = View.GONE
            gateViewHolder.divider.visibility = View.GONE
            gateViewHolder.closeButton.visibility = View.GONE
            gateViewHolder.openButtonCentered.visibility = View.VISIBLE
        } else {
            gateViewHolder.openButtonCentered.visibility = View.GONE
            gateViewHolder.openButton.visibility = View.VISIBLE
            gateViewHolder.divider.visibility = View.VISIBLE
            gateViewHolder.closeButton.visibility = View.VISIBLE
        }

        super.initCard(holder, mItems[position].deviceName, position)
    }

    override fun updateAction(buttonIndex: Int, holder: ScenesViewHolder, position: Int) {
        // The pressed index selects the state value, e.g. index 1 (close) stores the helper's
        // second entry.
        mItems[position].desiredOpenCloseStatus = mHelper.buttonDeviceStates[buttonIndex]
    }

    /**
     * Indexes 0 and 2 share one state value, so without the two layout checks both open buttons
     * would match the same desired status; each check rules out the button hidden for that gate.
     */
    override fun desiredStateEqualsCurrentState(buttonIndex: Int, position: Int): Boolean {
        val action = mItems[position]
        val cachedResponse = mAlarmApplication.getCachedResponse(GetGatesListResponse::class.java)
        val gateItem = cachedResponse?.getGateItemFromId(action.deviceId)

        if (gateItem != null) {
            // If the item doesn't support close and the button that was pressed is the open button
            if (!gateItem.supportsRemoteClose && buttonIndex == 0) {
                return false
            }
            // If the item supports close and the button that was pressed is the center button
            if (gateItem.supportsRemoteClose && buttonIndex == 2) {
                return false
            }
            if (action.desiredOpenCloseStatus == mHelper.buttonDeviceStates[buttonIndex]) {
                return true
            }
        }
        // Also reached when the cache is empty or the gate is missing, so no button counts as
        // matching.
        return false
    }

    /**
     * A new helper is built on every call.
     */
    override fun getAdapterHelper(): ScenesEditDeviceAdapterHelper {
        return GateDeviceAdapterHelper()
    }


}
