/*
 * Builds a vertical list of security sensors grouped by partition, and rebuilds it from scratch on
 * each setSensorsUI call. For each partition, setSensorsUI filters the sensors, then adds a header
 * followed by either sensor rows or an empty-partition view. The XML attributes read in init
 * decide which of these appear and how headers are titled. When a sensor is shown under several
 * partitions, the row bindings for each copy are kept in sensorInMultiplePartitions, so
 * updateSensorItemsCheckedState can set every copy's checkbox at once.
 */
package com.lorvirio.alarmmobile.android.feature.security.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout

import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.databinding.SensorsRowBinding
import com.lorvirio.alarmmobile.android.feature.dashboard.ui.adapter.OnRecyclerViewClickListener
import com.lorvirio.alarmmobile.android.feature.dashboard.ui.adapter.SensorViewHolder
import com.lorvirio.alarmmobile.android.feature.dashboard.ui.presentable.PartitionItem
import com.lorvirio.alarmmobile.android.feature.dashboard.ui.presentable.SensorStatusPresentable
import com.lorvirio.alarmmobile.android.util.MasterButtonClickListener
import com.lorvirio.alarmmobile.android.view.HeaderViewWithMasterButton
import com.lorvirio.alarmmobile.commonui.view.AlarmTextView

class SensorStatusView(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) : LinearLayout(context, attrs, defStyle) {

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    /**
     * Maps a sensor's deviceId to the row binding of each copy of that sensor. Only sensors whose
     * partitionList has more than one entry are stored, and the map is cleared and refilled on
     * every setSensorsUI call.
     */
    private val sensorInMultiplePartitions = HashMap<Int, List<SensorsRowBinding>>()

    private var isHeaderVisible = true
    private var showOpenSensorsOnly = false
    private var usesActiveInHeaderName = false
    private var showCheckBox = false
    private var showPrimaryStateText = false
    private var showPartitionsWithNoSensors = false
    private var usePartitionNameWhenSinglePartition = false
    private var canShowAllNoneButtons = false

    init {
        // Only attributes actually set in XML are visited through indexCount, so any attribute
        // left out keeps its field's initial value, which matches the getBoolean default. The
        // TypedArray must be recycled once reading is done.
        attrs?.let {
            val xmlAttributes = context.obtainStyledAttributes(it, R.styleable.SensorStatusView)

            (0 until xmlAttributes.indexCount).forEach { index ->
                val attribute = xmlAttributes.getIndex(index)
                when (attribute) {
                    R.styleable.SensorStatusView_isHeaderVisible -> isHeaderVisible = xmlAttributes.getBoolean(attribute, true)
                    R.styleable.SensorStatusView_showOpenSensorsOnly -> showOpenSensorsOnly = xmlAttributes.getBoolean(attribute, false)
                    R.styleable.SensorStatusView_usesActiveInHeaderName -> usesActiveInHeaderName = xmlAttributes.getBoolean(attribute, false)
                    R.styleable.SensorStatusView_showCheckBox -> showCheckBox = xmlAttributes.getBoolean(attribute, false)
                    R.styleable.SensorStatusView_showPrimaryStateText -> showPrimaryStateText = xmlAttributes.getBoolean(attribute, false)
                    R.styleable.SensorStatusView_showPartitionsWithNoSensors -> showPartitionsWithNoSensors = xmlAttributes.getBoolean(attribute, false)
                    R.styleable.SensorStatusView_usePartitonNameWhenSinglePartition -> usePartitionNameWhenSinglePartition = xmlAttributes.getBoolean(attribute, false)
                    R.styleable.SensorStatusView_canShowAllNoneButtons -> canShowAllNoneButtons = xmlAttributes.getBoolean(attribute, false)
                }
            }
            xmlAttributes.recycle()
        }

        // Vertical orientation stacks headers, rows and empty views in the order they are added.
        orientation = VERTICAL
    }

    private fun addHeader(title: String, canShowMasterButton: Boolean, masterButtonClickLister: ArrayList<MasterButtonClickListener>) {
        val headerView = HeaderViewWithMasterButton(context).apply {
            update(title, canShowMasterButton, masterButtonClickLister)
        }
        addView(headerView)
    }

    /**
     * Clearing the views and the map first keeps repeated calls from stacking rows or holding
     * bindings of rows no longer shown. If sensorStatusItems is empty nothing is added at all, not
     * even headers or empty-partition views, whatever showPartitionsWithNoSensors says. A sensor
     * matched by partitionId or by partitionList can land under several partitions and gets a row
     * in each.
     */
    fun setSensorsUI(sensorStatusItems: List<SensorStatusPresentable>, partitionItemList: List<PartitionItem>, listener: OnRecyclerViewClickListener<SensorStatusPresentable>?) {
        removeAllViews()
        sensorInMultiplePartitions.clear()

        if (sensorStatusItems.isNotEmpty()) {

            partitionItemList.forEach { partition ->
                val masterButtonClickListeners = ArrayList<MasterButtonClickListener>()

                // Filter list of sensor status items by partition
                val sensorsFilteredByPartition = ArrayList<SensorStatusPresentable>()
                sensorStatusItems.forEach { item ->
                    if (item.partitionId == partition.partition || item.partitionList.contains(partition.partition)) {
                        // device status 3 is an open sensor
                        if (!showOpenSensorsOnly || item.deviceStatus == 3) {
                            sensorsFilteredByPartition.add(item)
                        }
                    }
                }

                // The header is given the listener list while it is still empty; addSensorViews
                // then adds one SensorViewHolder per row to that same list.
                addPartitionHeaderView(partitionItemList, partition.partitionName, sensorsFilteredByPartition, masterButtonClickListeners)
                addSensorViews(partition.partition, sensorsFilteredByPartition, showPartitionsWithNoSensors, masterButtonClickListeners, listener)
            }
        }
    }

    private fun addPartitionHeaderView(partitions: List<PartitionItem>, title: String, sensors: List<SensorStatusPresentable>, clickListeners: ArrayList<MasterButtonClickListener>) {
        // A header appears only when headers are enabled and the partition has sensors or empty
        // partitions are shown. The master button is enabled only when canShowAllNoneButtons is
        // set and there is at least one sensor.
        if (isHeaderVisible && (sensors.isNotEmpty() || showPartitionsWithNoSensors)) {
            val enableMasterCheckBox = canShowAllNoneButtons and sensors.isNotEmpty()
            // With a single partition the title falls back to a string resource unless
            // usePartitionNameWhenSinglePartition is set. For example, with partitions [1] and
            // usesActiveInHeaderName true the title is R.string.active_security_sensors, while
            // with [1, 2] each header shows its own partitionName.
            if (partitions.size != 1) {
                addHeader(title, enableMasterCheckBox, clickListeners)
            } else {
                if(usePartitionNameWhenSinglePartition){
                    addHeader(title, enableMasterCheckBox, clickListeners)
                }
                else{
                    addHeader(
                        context.resources.getString(if (usesActiveInHeaderName) R.string.active_security_sensors else R.string.security_sensors),
                        enableMasterCheckBox,
                        clickListeners
                    )
                }
            }
        }
    }

    private fun addSensorViews(partition: Int, sensors: List<SensorStatusPresentable>, showEmptyView: Boolean, clickListeners: ArrayList<MasterButtonClickListener>, listener: OnRecyclerViewClickListener<SensorStatusPresentable>?) {
        // An empty list with showEmptyView false adds nothing, since the forEach below then runs
        // zero times.
        if (sensors.isEmpty() && showEmptyView) {
            // Inflating with attachToRoot false takes layout params from this parent, and the view
            // is then attached through the overridden addView.
            val emptyPartitionView = LayoutInflater.from(context).inflate(R.layout.empty_partition, this, false) as AlarmTextView
            addView(emptyPartitionView)

        } else {
            sensors.forEach { sensor ->
                val sensorRowLayout = LayoutInflater.from(context).inflate(R.layout.sensors_row, this, false)
                val binding = SensorsRowBinding.bind(sensorRowLayout)
                val sensorsViewHolder = SensorViewHolder(sensorRowLayout, sensor, showCheckBox, showPrimaryStateText, listener)

                // The binding is recorded before the row is added, so
                // updateSensorItemsCheckedState can reach every copy.
                filterEnrolledSensors(sensor, partition, binding)
                addView(sensorsViewHolder.itemView)
                clickListeners.add(sensorsViewHolder)
            }
        }
    }

    private fun filterEnrolledSensors(sensor: SensorStatusPresentable, partition: Int, binding: SensorsRowBinding) {
        // A sensor matched only through partitionId, whose partitionList does not hold this
        // partition, is not recorded. Example: deviceId 7 with partitionList [1, 2], shown under
        // partitions 1 and 2, ends with two bindings under key 7.
        if (sensor.partitionList.size > 1 && sensor.partitionList.contains(partition)) {
            val sensorId = sensor.deviceId

            // Update sensor in Map
            if (sensorInMultiplePartitions.containsKey(sensorId)) {
                // plus returns a new list, so the result has to be written back into the map.
                sensorInMultiplePartitions[sensorId]?.plus(binding)?.also {
                    sensorInMultiplePartitions[sensorId] = it
                }
            } else {
                sensorInMultiplePartitions[sensorId] = arrayListOf(binding)
            }
        }
    }

    override fun addView(child: View) {
        // Every child added through this overload is made focusable, whether it is a header, an
        // empty view or a row.
        child.isFocusable = true
        super.addView(child)
    }

    /**
     * A null sensor, or a deviceId with no entry, changes nothing. Otherwise every recorded copy's
     * checkbox takes the sensor's isChecked.
     */
    fun updateSensorItemsCheckedState(sensor: SensorStatusPresentable?){
        sensor?.apply {
            sensorInMultiplePartitions[sensor.deviceId]?.forEach {
                it.sensorCheckBox.isChecked = this.isChecked
            }
        }
    }
}
