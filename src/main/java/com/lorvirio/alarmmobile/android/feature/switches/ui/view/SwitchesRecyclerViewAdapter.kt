/*
 * Renders each switch as a row with an icon, a name and on/off image buttons, binding from the
 * public item list and forwarding taps to the supplied listener. The view holder looks up its four
 * child views once, and bind rewrites every property on each call because recycled rows keep what
 * a previous item set. The name's accessibility text follows the buttons group state.
 */
package com.lorvirio.alarmmobile.android.feature.switches.ui.view

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.feature.switches.ui.presentable.SwitchButton
import com.lorvirio.alarmmobile.android.feature.switches.ui.presentable.SwitchButtonType
import com.lorvirio.alarmmobile.android.feature.switches.ui.presentable.SwitchItemPresentable
import com.lorvirio.alarmmobile.android.feature.switches.ui.presentable.SwitchOnOffButtonsGroup
import com.lorvirio.alarmmobile.commonui.util.setTint
import com.lorvirio.alarmmobile.commonui.view.AlarmTextView

class SwitchesRecyclerViewAdapter(
    private val clickListener: ButtonClickListener
) : RecyclerView.Adapter<SwitchesRecyclerViewAdapter.SwitchesViewHolder>() {

    /**
     * Read directly by getItemCount and onBindViewHolder; the adapter makes no notify call itself,
     * so after replacing or changing this list the caller must notify the adapter or the
     * RecyclerView keeps showing the old rows.
     */
    var switchesAdapterItems = mutableListOf<SwitchItemPresentable>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SwitchesViewHolder {
        val v = LayoutInflater.from(parent.context).inflate(R.layout.switch_row_item, parent, false)
        return SwitchesViewHolder(v)
    }

    override fun getItemCount(): Int {
        return switchesAdapterItems.size
    }

    override fun onBindViewHolder(holder: SwitchesViewHolder, position: Int) {
        val item = switchesAdapterItems[position]
        holder.bind(item, clickListener)
    }

    inner class SwitchesViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        private val iconView: ImageView = itemView.findViewById(R.id.device_row_icon)
        private val nameView: AlarmTextView = itemView.findViewById(R.id.device_row_name)
        private val onButtonView: ImageButton = itemView.findViewById(R.id.device_row_on_button)
        private val offButtonView: ImageButton = itemView.findViewById(R.id.device_row_off_button)

        fun bind(switchPresentable: SwitchItemPresentable, clickListener: ButtonClickListener) {
            iconView.setImageResource(switchPresentable.iconResource)

            nameView.text = switchPresentable.switchName

            val resources = itemView.resources
            // Each string resource is formatted with the switch name as its argument; the name's
            // description is picked by the buttons group, for example OffSelected gives the
            // turned-off text.
            nameView.contentDescription = resources.getString(
                getSwitchNameContentDescription(switchPresentable.buttonsGroup),
                switchPresentable.switchName
            )
            onButtonView.contentDescription = resources.getString(
                R.string.switch_accessibility_turn_on,
                switchPresentable.switchName
            )
            offButtonView.contentDescription = resources.getString(
                R.string.switch_accessibility_turn_off,
                switchPresentable.switchName
            )

            val switchOnOffButtonsGroup = switchPresentable.buttonsGroup
            offButtonView.bind(switchOnOffButtonsGroup.offButton)
            // Both buttons take their enabled flag from the item alone, independently of which
            // button the group shows as selected.
            offButtonView.isEnabled = switchPresentable.enabled
            // The lambda captures this item's switchId; setOnClickListener replaces any listener
            // from an earlier bind, so a recycled row never reports the previous switch.
            offButtonView.setOnClickListener {
                clickListener.onButtonClicked(
                    switchId = switchPresentable.switchId,
                    buttonType = SwitchButtonType.OFF
                )
            }

            onButtonView.bind(switchOnOffButtonsGroup.onButton)
            onButtonView.isEnabled = switchPresentable.enabled
            onButtonView.setOnClickListener {
                clickListener.onButtonClicked(
                    switchId = switchPresentable.switchId,
                    buttonType = SwitchButtonType.ON
                )
            }
        }

        /**
         * Applies one button's background, icon and icon tint together so the on and off buttons
         * are styled by the same steps.
         */
        private fun ImageButton.bind(button: SwitchButton) {
            setBackgroundResource(button.backgroundResource)
            setImageResource(button.iconResource)
            setTint(button.iconTint)
        }

        /**
         * Compares the group by equality in a fixed order; anything matching none of the five
         * checks falls to the disabled turned-none text.
         */
        private fun getSwitchNameContentDescription(group: SwitchOnOffButtonsGroup): Int {
            return when {
                group == SwitchOnOffButtonsGroup.OnSelected -> R.string.switch_accessibility_turned_on
                group == SwitchOnOffButtonsGroup.OffSelected -> R.string.switch_accessibility_turned_off
                group == SwitchOnOffButtonsGroup.NoneSelected -> R.string.switch_accessibility_turned_none
                group == SwitchOnOffButtonsGroup.Disabled.OnSelected -> R.string.switch_accessibility_disabled_turned_on
                group == SwitchOnOffButtonsGroup.Disabled.OffSelected -> R.string.switch_accessibility_disabled_turned_off
                else -> R.string.switch_accessibility_disabled_turned_none
            }
        }
    }

    /**
     * Receives the switch id and which button was tapped; the adapter passes it into every bind.
     */
    interface ButtonClickListener {
        fun onButtonClicked(switchId: Int, buttonType: SwitchButtonType)
    }
}
