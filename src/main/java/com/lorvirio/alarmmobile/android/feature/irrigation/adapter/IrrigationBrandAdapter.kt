/*
 * Shows irrigation brand items as rows with a name and an icon, and reports row taps to a
 * listener. The adapter keeps the list and listener it is given at construction.
 * onCreateViewHolder inflates a row binding, and onBindViewHolder looks up the item by position
 * and passes it, with the listener, to the holder. The holder then sets the text, the icon and the
 * click handler. The list is read on every count and bind, so changes to it appear only after the
 * RecyclerView is notified.
 */
package com.lorvirio.alarmmobile.android.feature.irrigation.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.lorvirio.alarmmobile.android.databinding.SingleIconAndDescriptorRowWithChevronItemBinding
import com.lorvirio.alarmmobile.android.feature.irrigation.businessobject.IrrigationBrandItem

class IrrigationBrandAdapter(
    private val irrigationBrandList: ArrayList<IrrigationBrandItem>,
    private val clickListener: IrrigationBrandRowClickListener
) : RecyclerView.Adapter<IrrigationBrandAdapter.IrrigationBrandViewHolder>() {

    /**
     * Callback for a tapped row, which receives the item shown in that row.
     */
    interface IrrigationBrandRowClickListener {
        fun launchIrrigationSetupWebView(brandItem: IrrigationBrandItem)
    }

    inner class IrrigationBrandViewHolder(private val binding: SingleIconAndDescriptorRowWithChevronItemBinding):
        RecyclerView.ViewHolder(binding.root) {


        fun onBind(
            brandItem: IrrigationBrandItem,
            listener: IrrigationBrandRowClickListener
        ) {

            // The click handler is replaced on every bind, so a recycled holder reports the item
            // it shows now and not an earlier one.
            binding.root.setOnClickListener {
                listener.launchIrrigationSetupWebView(brandItem= brandItem)
            }

            binding.singleRowName.setText(brandItem.nameResource)
            binding.singleRowGlyph.setImageResource(brandItem.iconResource)

        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): IrrigationBrandViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // The parent is not attached here because the RecyclerView adds the row view itself.
        val root = SingleIconAndDescriptorRowWithChevronItemBinding.inflate(inflater, parent, false)

        return IrrigationBrandViewHolder(binding = root)
    }

    override fun getItemCount(): Int {
        return irrigationBrandList.size
    }

    override fun onBindViewHolder(holder: IrrigationBrandViewHolder, position: Int) {
        val item = irrigationBrandList[position]
        holder.onBind(brandItem = item, listener = clickListener)
    }


}
