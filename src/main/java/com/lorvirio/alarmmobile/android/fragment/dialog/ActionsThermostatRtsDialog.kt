/*
 * Shows a dialog with one row for the thermostat and one for each of its eligible remote
 * temperature sensors, each row with heat and cool checkboxes, so the user can choose which
 * sensors serve each mode. newInstance puts an ActionsThermostatRtsModel into the arguments.
 * onCreateDialog reads them, fills the selection sets from saved state or arguments, and then
 * builds the rows. The three sets are shared state: the checkbox listeners change the heat and
 * cool sets, and the used set decides which rows appear. initRtsIds must run before the rows are
 * built, because addRow reads the sets to filter rows and tick boxes. On the positive button the
 * selection is copied into the "extra_args" bundle inside the arguments.
 */
package com.lorvirio.alarmmobile.android.fragment.dialog

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.os.BundleCompat

import com.afollestad.materialdialogs.MaterialDialog
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.databinding.ThermostatActionsRtsDialogBinding
import com.lorvirio.alarmmobile.android.databinding.ThermostatActionsRtsRowBinding
import com.lorvirio.alarmmobile.android.feature.temperaturesensors.businessobject.RemoteTemperatureSensorItem
import com.lorvirio.alarmmobile.android.feature.thermostat.businessobject.ThermostatItem
import com.lorvirio.alarmmobile.android.feature.thermostat.businessobject.ThermostatTemperatureModeEnum
import com.lorvirio.alarmmobile.android.feature.thermostat.webservice.response.GetThermostatsListResponse
import com.lorvirio.alarmmobile.presentation.fragment.dialog.AlarmDialogFragmentNew

import java.util.ArrayList
import java.util.HashSet
import java.util.Set

/**
 * Dialog for choosing which RTSs a thermostat uses for heating and cooling.
 */
class ActionsThermostatRtsDialog : AlarmDialogFragmentNew() {

  /**
   * This is compared with the HEAT_MODE and COOL_MODE values to hide the other column; any other
   * value shows both columns. It stays 0 if there are no arguments.
   */
  private var mode: Int = 0
  private var setpointType: Int = 0
  /**
   * If this is null, there is no thermostat row and no sensor rows, because addRows needs the item
   * for both.
   */
  private var thermostatItem: ThermostatItem? = null
  /**
   * The heat and cool sets hold the selected ids; being sets, an id ticked twice is stored once.
   */
  private val heatRtsIds = HashSet<Int>()
  private val coolRtsIds = HashSet<Int>()
  /**
   * This holds sensor ids already taken elsewhere; it only hides rows and is never saved.
   */
  private val usedRtsIds = HashSet<Int>()

  override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
    val builder = MaterialDialog.Builder(requireActivity())

    // The sets are cleared so that each build starts only from the arguments or saved state, not
    // from earlier contents.
    heatRtsIds.clear()
    coolRtsIds.clear()
    usedRtsIds.clear()

    // With null arguments the dialog gets no view, buttons or title.
    arguments?.let { args ->

      thermostatItem = BundleCompat.getParcelable(args, "THERMOSTAT_ITEM", ThermostatItem::class.java)

      mode = args.getInt("MODE")
      setpointType = args.getInt("SETPOINT_TYPE")

      initRtsIds(args, savedInstanceState)

      // In material-dialogs the true flag wraps the view in a scroll view, so a long list of rows
      // can scroll.
      builder.customView(getCustomView(), true)

      initButtons(args, builder)
      setTitle(args, builder)

    }

    return builder.build()
  }

  /**
   * The live selection is saved so that ticks survive recreation; initRtsIds reads it back ahead
   * of the arguments.
   */
  override fun onSaveInstanceState(outState: Bundle) {
    outState.putIntegerArrayList("HEAT_RTS_IDS", ArrayList(heatRtsIds))
    outState.putIntegerArrayList("COOL_RTS_IDS", ArrayList(coolRtsIds))
    super.onSaveInstanceState(outState)
  }

  private fun getCustomView(): View {
    val binding = ThermostatActionsRtsDialogBinding.inflate(LayoutInflater.from(activity))

    if (mode == ThermostatTemperatureModeEnum.HEAT_MODE.value) {
      binding.coolLayout.visibility = View.GONE
    } else if (mode == ThermostatTemperatureModeEnum.COOL_MODE.value) {
      binding.heatLayout.visibility = View.GONE
    }
    addRows(binding)

    // Any non-zero setpoint type shows the warning.
    if (setpointType != 0) {
      binding.scenesRtsWarning.visibility = View.VISIBLE
    }

    return binding.root
  }

  private fun initRtsIds(args: Bundle, savedInstanceState: Bundle?) {
    // Saved state takes priority over the arguments; a missing saved list adds nothing.
    if (savedInstanceState != null) {
      addHeatAndCoolIds(
        savedInstanceState.getIntegerArrayList("HEAT_RTS_IDS"),
        savedInstanceState.getIntegerArrayList("COOL_RTS_IDS")
      )
    } else {
      val heatIds = args.getIntegerArrayList("HEAT_RTS_IDS")
      val coolIds = args.getIntegerArrayList("COOL_RTS_IDS")

      addHeatAndCoolIds(heatIds, coolIds)

      // Nothing preselected: default to the thermostat's own sensor
      if (heatIds == null && coolIds == null) {
        thermostatItem?.let { thermostatItem ->
          this.heatRtsIds.add(thermostatItem.id)
          this.coolRtsIds.add(thermostatItem.id)
        }
      }
    }

    // The used ids are always read from the arguments, even after recreation.
    args.getIntegerArrayList("USED_RTS")?.let {
      usedRtsIds.addAll(it)
    }

  }

  private fun addHeatAndCoolIds(heatIds: ArrayList<Int>?, coolIds: ArrayList<Int>?) {
    heatIds?.let { heatRtsIds.addAll(it) }
    coolIds?.let { coolRtsIds.addAll(it) }
  }

  private fun addRows(binding: ThermostatActionsRtsDialogBinding) {

    // The thermostat's own row is added first, under the thermostat's id.
    thermostatItem?.let {
      val rtsRowLayout = binding.rtsRowLayout

      val name = it.thermostatName

      val id = it.id

      addRow(rtsRowLayout, name, id)
    }

    // Sensor rows need the cached thermostat list. Without it only the thermostat row appears.
    // Eligible ids that are missing from the sensor map are skipped, and rows follow the order of
    // the eligible list.
    val thermostatListResponse = alarmApplication.getCachedResponse(GetThermostatsListResponse::class.java)
    thermostatListResponse?.let {
      thermostatItem?.let {
        val eligibleRemoteTemperatureSensorIdsList = it.eligibleRemoteTemperatureSensorIdsList
        eligibleRemoteTemperatureSensorIdsList?.forEach { rtsId: Int ->
          thermostatListResponse.remoteTemperatureSensorsMap[rtsId]?.let { rtsItem: RemoteTemperatureSensorItem ->
            val rtsRowLayout = binding.rtsRowLayout
            val rtsItemName = rtsItem.name
            val rtsItemId = rtsItem.id
            addRow(rtsRowLayout, rtsItemName, rtsItemId)
          }
        }
      }
    }

  }

  private fun addRow(group: ViewGroup, rtsName: String, rtsId: Int) {
    val inflater = LayoutInflater.from(activity)
    // Skip sensors already used elsewhere unless this action has them selected
    if (!usedRtsIds.contains(rtsId) || heatRtsIds.contains(rtsId) || coolRtsIds.contains(rtsId)) {

      val binding = ThermostatActionsRtsRowBinding.inflate(inflater)

      binding.rtsName.text = rtsName
      // The rows share view ids, so automatic view-state restore could not tell their checkboxes
      // apart; the checked state comes from the saved sets instead.
      binding.heatCheckbox.isSaveEnabled = false
      binding.coolCheckbox.isSaveEnabled = false
      // Boxes are ticked before the listeners are attached, so setting the initial state does not
      // change the sets.
      if (heatRtsIds.contains(rtsId)) {
        binding.heatCheckbox.isChecked = true
      }
      if (coolRtsIds.contains(rtsId)) {
        binding.coolCheckbox.isChecked = true
      }
      // The listeners capture this row's id and update the shared set directly.
      binding.heatCheckbox.setOnCheckedChangeListener { _, isChecked: Boolean ->
        addOrRemoveIds(
          heatRtsIds,
          isChecked,
          rtsId
        )
      }
      binding.coolCheckbox.setOnCheckedChangeListener { _, isChecked: Boolean ->
        addOrRemoveIds(
          coolRtsIds,
          isChecked,
          rtsId
        )
      }

      // Each row hides the same column as the dialog header does, so the columns line up.
      if (mode == ThermostatTemperatureModeEnum.HEAT_MODE.value) {
        binding.coolLayout.visibility = View.GONE
      } else if (mode == ThermostatTemperatureModeEnum.COOL_MODE.value) {
        binding.heatLayout.visibility = View.GONE
      }
      group.addView(binding.root)
    }
  }


  /**
   * This returns whether the set changed; both callers ignore the result.
   */
  private fun addOrRemoveIds(set: MutableSet<Int>, isChecked: Boolean, rtsId: Int): Boolean {
    return if (isChecked) {
      set.add(rtsId)
    } else {
      set.remove(rtsId)
    }
  }

  override fun positiveButtonClicked() {
    // An existing extra_args bundle is reused, so the keys already in it are kept alongside the
    // ones written here.
    val extraArgs = arguments?.getBundle("extra_args") ?: Bundle()
    extraArgs.putInt("CURRENT_MODE", mode)
    // The thermostat id is written only when an item is present.
    thermostatItem?.let { thermostatObject ->
      extraArgs.putInt("EXTRA_THERMOSTAT_ID", thermostatObject.id)
    }
    extraArgs.putIntegerArrayList("HEAT_RTS_IDS", ArrayList(heatRtsIds))
    extraArgs.putIntegerArrayList("COOL_RTS_IDS", ArrayList(coolRtsIds))
    // If the arguments are null, the selection is stored nowhere.
    arguments?.putBundle("extra_args", extraArgs)
  }

  companion object {
    @JvmStatic
    fun newInstance(model: ActionsThermostatRtsModel): ActionsThermostatRtsDialog {
      val dialog = ActionsThermostatRtsDialog()
      val args = Bundle()
      args.putParcelable("THERMOSTAT_ITEM", model.item)
      args.putInt("MODE", model.mode)
      args.putInt(POSITIVE_BUTTON_RESOURCE_ID, R.string.select)
      args.putInt(NEGATIVE_BUTTON_RESOURCE_ID, com.lorvirio.alarmmobile.commonui.R.string.generic_dialog_cancel)
      args.putInt("SETPOINT_TYPE", model.thermostatSetpointType)

      // Only the listener's tag is stored, not the listener itself.
      args.putString("tag", model.listener.listenerTag)
      args.putInt("request_code", model.requestCode)

      args.putInt("title_resource_id", R.string.scenes_rts_dialog_title)

      args.putIntegerArrayList("HEAT_RTS_IDS", model.heatRtsIds)
      args.putIntegerArrayList("COOL_RTS_IDS", model.coolRtsIds)
      args.putIntegerArrayList("USED_RTS", model.alreadySelectedRts)

      dialog.arguments = args
      return dialog
    }

  }

}
