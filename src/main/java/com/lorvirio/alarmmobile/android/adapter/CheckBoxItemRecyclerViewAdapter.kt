/*
 * Shows one checkable row per open/close device and keeps each row's checked state in the
 * presentables rather than in the views, so selection survives rebinding. The adapter attaches
 * itself to its MultiDeviceView on construction, and the selection queries (ids, shared status,
 * status check) all read isChecked from the current list. setDevicesList swaps in a new list and
 * carries checked marks over by device id. A row tap either sends an enrolled malfunctioning
 * device to the click listener or toggles its checkbox and reports the change.
 */
package com.lorvirio.alarmmobile.android.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.lorvirio.alarmmobile.android.databinding.DeviceCheckboxRowBinding
import com.lorvirio.alarmmobile.android.permission.OfflineStatusPhaseOnePermissionsChecker
import com.lorvirio.alarmmobile.android.view.MultiDeviceView
import com.lorvirio.alarmmobile.commonui.animation.ProgressPulseAnimationWrapper
import com.lorvirio.alarmmobile.commonui.presentable.OpenCloseDevicePresentable
import com.lorvirio.alarmmobile.commonui.presentable.item.MultiStateItem
import com.lorvirio.alarmmobile.commonui.view.adapter.StateAdapter
import com.lorvirio.alarmmobile.core.util.BaseBrandingUtils
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.MultiSystemAccessManager

/**
 * [RecyclerView.Adapter] that displays a checkable row for each open/close device.
 */
class CheckBoxItemRecyclerViewAdapter<P : OpenCloseDevicePresentable<*, *>>(
    private val multiDeviceView: MultiDeviceView,
    private var openCloseDevicePresentables: ArrayList<P>,
    private val clickListener: BasicSingleMultiViewClickListener?
) : RecyclerView.Adapter<CheckBoxItemRecyclerViewAdapter<P>.ViewHolder>(),
    StateAdapter<MultiDeviceView, Int> {

    /**
     * Runs during construction, after the constructor properties are set, so the view has this
     * adapter before any caller can use it.
     */
    init {
        multiDeviceView.setAdapter(this)
    }

    /**
     * Maps only the checked presentables to their ids, in list order; with nothing checked the
     * result is an empty list.
     */
    fun getSelectedDevicesIds(): ArrayList<Int> {
        return ArrayList(getSelectedDevicesPresentables().map { it.id })
    }

    private fun getSelectedDevicesPresentables(): ArrayList<P> {
        return ArrayList(openCloseDevicePresentables.filter(OpenCloseDevicePresentable<*, *>::isChecked))
    }

    /**
     * Unchecked devices are ignored, so the result is also true when devices exist but none is
     * checked; one checked device at status 2 next to unchecked devices at any status still gives
     * true.
     */
    fun getSelectedDeviceStateAllOpenOrClosed(): Boolean {
        // If there are no devices in the list, we can return early.
        if (openCloseDevicePresentables.isEmpty()) {
            return true
        }
        // Every checked device must have a device status of 2 or 3.
        return openCloseDevicePresentables.all { !it.isChecked || it.deviceStatus == 3 || it.deviceStatus == 2 }
    }

    /**
     * Sets a new list of openCloseDevicePresentables {@code openCloseDevicePresentables}.
     *
     * @param openCloseDevicePresentables The new source of data for openCloseDevicePresentables.
     */
    fun setDevicesList(openCloseDevicePresentables: ArrayList<P>) {
        // check current devices checked mark so when list is re-created
        // it can try to re-create checked state on re-created objects
        if (this.openCloseDevicePresentables.isNotEmpty()) {
            // Skipped when there is no previous list, so on the first call the new list keeps the
            // checked values it arrived with.
            copyPresentablesCheckedState(
                src = this.openCloseDevicePresentables,
                dst = openCloseDevicePresentables
            )
        }
        // Nothing here notifies RecyclerView that the list was replaced.
        this.openCloseDevicePresentables = openCloseDevicePresentables
    }

    private fun copyPresentablesCheckedState(
        src: ArrayList<P>,
        dst: ArrayList<P>
    ) {
        // For each new presentable, the first old one with the same id supplies the checked flag,
        // and new ids with no match keep their own value. Each lookup scans the whole old list.
        for (dstPresentable in dst) {
            val srcPresentable = src.firstOrNull { it.id == dstPresentable.id }
            if (srcPresentable != null) {
                dstPresentable.isChecked = srcPresentable.isChecked
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = DeviceCheckboxRowBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(binding)
    }

    /**
     * Both the malfunction flag and sufficient offline-status permissions are required, and a new
     * manager and checker are built on every call, which happens on each row tap.
     */
    private fun shouldDisplayMalfunctionUI(presentable: OpenCloseDevicePresentable<*, *>): Boolean {
        return presentable.isInMalfunction &&
                MultiSystemAccessManager().hasSufficientPermissions(OfflineStatusPhaseOnePermissionsChecker())
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // Reads the item through bindingAdapterPosition rather than the position argument.
        val openCloseDevicePresentable: OpenCloseDevicePresentable<*, *> =
            openCloseDevicePresentables[holder.bindingAdapterPosition]

        // Enrollment drives four views together: an unenrolled device gets a disabled checkbox
        // that is hidden but still takes space, no status glyph, and the error glyph and warning
        // text instead.
        holder.deviceCheckBox.visibility = if (openCloseDevicePresentable.isSecurelyEnrolled) View.VISIBLE else View.INVISIBLE
        holder.deviceCheckBox.isEnabled = openCloseDevicePresentable.isSecurelyEnrolled
        holder.deviceCheckBox.isChecked = openCloseDevicePresentable.isChecked

        holder.deviceStatusGlyph.visibility = if (openCloseDevicePresentable.isSecurelyEnrolled) View.VISIBLE else View.GONE
        holder.deviceStatusGlyph.setImageResource(openCloseDevicePresentable.icon)
        BaseBrandingUtils.setImageViewTint(holder.deviceStatusGlyph, openCloseDevicePresentable.deviceStatusColor)
        holder.deviceErrorGlyph.visibility = if (openCloseDevicePresentable.isSecurelyEnrolled) View.GONE else View.VISIBLE

        holder.deviceCheckBoxName.text = openCloseDevicePresentable.deviceDescription
        holder.deviceStatus.text = openCloseDevicePresentable.deviceStatusDescription
        holder.deviceStatus.setTextColor(openCloseDevicePresentable.deviceStatusDescriptionColor)

        // The issue icon below casts item to MultiStateItem, so binding throws ClassCastException
        // for any other item type.
        holder.deviceWarningText.visibility = if (openCloseDevicePresentable.isSecurelyEnrolled) View.GONE else View.VISIBLE
        // item status 39 shows the issue icon
        holder.deviceIssueIcon.visibility =
            if ((openCloseDevicePresentable.item as MultiStateItem).itemStatus == 39)
                View.VISIBLE
            else
                View.GONE

        // The listener captures this bind's presentable and holder and is replaced on every
        // rebind, so a recycled row acts only on the device it now shows.
        holder.row.setOnClickListener {
            // Enrolled devices that need malfunction UI go to the listener instead, so tapping
            // them never changes their checked state.
            if (shouldDisplayMalfunctionUI(openCloseDevicePresentable)
                && openCloseDevicePresentable.isSecurelyEnrolled
            ) {
                clickListener?.onMalfunctionDeviceSelected(
                    openCloseDevicePresentable.item as MultiStateItem
                )
            } else {
                // Disabled checkboxes, which belong to unenrolled devices, ignore taps. The
                // checkbox and the presentable are flipped separately and stay equal because bind
                // set the checkbox from isChecked.
                if (holder.deviceCheckBox.isEnabled) {
                    // Toggle the checkbox and keep the device's checked state in sync with it.
                    holder.deviceCheckBox.toggle()
                    openCloseDevicePresentable.isChecked = !openCloseDevicePresentable.isChecked
                    clickListener?.onDeviceChecked()
                }
            }
        }
        // Every bind sets the pulse state explicitly, so a recycled holder stops animating when
        // its new device is not polling.
        if (openCloseDevicePresentable.isDevicePolling) {
            holder.startPolling()
        } else {
            holder.clearPolling()
        }
    }

    override fun getItemCount(): Int = openCloseDevicePresentables.size

    fun updateView() = multiDeviceView.update()

    /**
     * Checked statuses [2, 2] give 2 and [2, 3] give 0, and no checked devices also give 0. A
     * shared status of 0 therefore looks the same as the mixed or empty case.
     */
    fun getState(): Int {
        // Get the selected devices
        val checkedDevices = openCloseDevicePresentables.filter { it.isChecked }

        // Get the state of the first selected device
        val firstState = checkedDevices.firstOrNull()?.deviceStatus ?: 0

        // Check if all selected devices have the same state as the first one
        val allSameState = checkedDevices.all { it.deviceStatus == firstState }

        // Return the first state if all selected devices have the same state; otherwise, return 0
        return if (allSameState) firstState else 0
    }

    /**
     * Uncheck all devices.
     */
    fun uncheckAllDevices() {
        // Changes only the presentables; checkboxes already on screen keep their look until their
        // rows are bound again.
        openCloseDevicePresentables.forEach { it.isChecked = false }
    }

    /**
     * Checks the first device with a matching id and returns whether one was found; devices
     * checked earlier stay checked unless they were cleared first.
     */
    fun validateShortcut(itemId: Int): Boolean {
        val checkedItem = openCloseDevicePresentables.firstOrNull { it.id == itemId }
        checkedItem?.isChecked = true
        return checkedItem != null
    }

    /**
     * Widens the device's Int id to Long and uses it as the RecyclerView item id for that
     * position.
     */
    override fun getItemId(position: Int): Long {
        return openCloseDevicePresentables[position].id.toLong()
    }

    /**
     * Caches the row's views from the binding once and owns one pulse animation, which
     * startPolling runs on the status glyph and status text.
     */
    inner class ViewHolder(binding: DeviceCheckboxRowBinding) : RecyclerView.ViewHolder(binding.root) {
        val row: LinearLayout = binding.root
        val deviceCheckBox: CheckBox = binding.checkBox
        val deviceCheckBoxName: TextView = binding.deviceName
        val deviceStatus: TextView = binding.deviceStatusText
        val deviceStatusGlyph: ImageView = binding.deviceStatusIcon
        val deviceErrorGlyph: ImageView = binding.insecureGlyph
        val deviceWarningText: TextView = binding.insecureWarningText
        val deviceIssueIcon: ImageView = binding.issueIcon
        private val animation: ProgressPulseAnimationWrapper = ProgressPulseAnimationWrapper()

        fun startPolling() {
            animation.startPolling(deviceStatusGlyph, deviceStatus)
        }

        fun clearPolling() {
            animation.clearPolling(true)
        }
    }

    /**
     * A malfunction selection passes the tapped item, while onDeviceChecked passes no data, so the
     * current selection is read back through the adapter.
     */
    interface BasicSingleMultiViewClickListener {
        fun onMalfunctionDeviceSelected(item: MultiStateItem)

        fun onDeviceChecked()
    }
}
