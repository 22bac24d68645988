/*
 * Builds the overlay for a water valve card. The valve name becomes the title, and the valve state
 * passed in at construction decides which open or close buttons appear. Each button carries the
 * state code it requests. A tap at a position resolves back to that code and is forwarded, with
 * the valve id and name, to the listener set through setListener. Fault text and checkboxes stay
 * empty or false.
 */
package com.lorvirio.alarmmobile.android.feature.water.ui.view

import android.content.Context
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.commonui.collection.BaseResourcesCollection
import com.lorvirio.alarmmobile.commonui.collection.ResTuple
import com.lorvirio.alarmmobile.commonui.view.card.CardOverlay
import com.lorvirio.alarmmobile.commonui.view.card.CardOverlayAdapter
import java.util.ArrayList

class CardWaterV2OverlayAdapter(
    cardOverlay: CardOverlay,
    context: Context,
    private val waterMeterValveName: String,
    private val waterMeterValveState: Int,
    private val waterMeterValveId: Int,
    private val resources: BaseResourcesCollection<ResTuple>
) :
    CardOverlayAdapter(cardOverlay, context) {
    override val deviceMalfunctionText: String = ""

    override val titleText: CharSequence = waterMeterValveName

    /**
     * This reads titleText, so it must stay declared after titleText because initializers run in
     * declaration order. The result is the valve name, a newline, then the accessibility hint.
     */
    override val contentDescription: CharSequence =
        titleText.toString() + "\n" + getString(R.string.accessibility_water_options)

    override val isDeviceInMalfunction: Boolean = false

    override val cardCheckBoxes: List<CardCheckBox> = ArrayList()

    /**
     * The list is rebuilt on every read. Resource tuples for keys 3 and 2 must exist, or the !!
     * calls throw. The state never changes, so every read gives the same order, and
     * buttonAtPositionClicked depends on that.
     */
    override val cardButtons: List<CardButton>
        get() {
            val openBtnRes = resources.getResTuple(3)
            val open = WaterV2CardButton(
                getString(R.string.water_valve_open),
                3,
                openBtnRes!!.color,
                openBtnRes.iconHd
            )
            val closeBtnRes = resources.getResTuple(2)
            val close = WaterV2CardButton(
                getString(R.string.water_valve_close),
                2,
                closeBtnRes!!.color,
                closeBtnRes.iconHd
            )

            // A closed valve (2) can be opened, an open valve (3) can be closed; states 0 and 13 allow either
            return when (waterMeterValveState) {
                0, 13 -> listOf(open, close)
                2 -> listOf(open)
                3 -> listOf(close)
                else -> listOf()
            }
        }

    override fun buttonTitleClicked() {
        listener?.onOverlayTitleClick()
    }

    /**
     * The position indexes the same list that cardButtons builds. For example, state 2 gives only
     * the open button at position 0, so a tap there sends the id, 3 and the name. Nothing is sent
     * while no listener is set.
     */
    override fun buttonAtPositionClicked(cardButtonPosition: Int) {
        val clickedStateButton = cardButtons[cardButtonPosition] as WaterV2CardButton
        listener?.onOverlayWaterV2ButtonClick(
            waterMeterValveId,
            clickedStateButton.waterMeterValveState,
            waterMeterValveName
        )
    }

    private var listener: CardWaterV2ClickListener? = null

    fun setListener(listener: CardWaterV2ClickListener?) {
        this.listener = listener
    }
}
