/*
 * Adapts a thermostat item for dashboard tile display by combining the item's stored values with
 * any pending command from the polling manager. The constructor reads the pending desired state
 * once, and only if this thermostat's id is being polled. After that, temperature mode and both
 * setpoints take each field from that pending state when it is set and from the item otherwise.
 * Icons, colors, background and status text are looked up in the resource collection by that mode.
 * When the new thermostat UI flag is on and the item reports malfunction, the fixed key 100000
 * replaces the mode for every lookup except the background. Other accessors pass item values
 * through, and the fragment methods open the thermostats screen or a dialog for this id.
 */
package com.lorvirio.alarmmobile.android.feature.dashboard.ui.presentable;

import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

import com.lorvirio.alarmmobile.android.feature.dashboard.ui.fragment.AdtDashboardFragment;
import com.lorvirio.alarmmobile.android.feature.thermostat.businessobject.FanMode;
import com.lorvirio.alarmmobile.android.feature.thermostat.businessobject.ThermostatEventStatusTypeEnum;
import com.lorvirio.alarmmobile.android.feature.thermostat.businessobject.ThermostatEventTransparencyItem;
import com.lorvirio.alarmmobile.android.feature.thermostat.businessobject.ThermostatItem;
import com.lorvirio.alarmmobile.android.feature.thermostat.businessobject.ThermostatTemperatureModeEnum;
import com.lorvirio.alarmmobile.android.feature.thermostat.debug.NewThermostatUiEnabled;
import com.lorvirio.alarmmobile.android.feature.thermostat.ui.fragment.ThermostatsFragment;
import com.lorvirio.alarmmobile.android.feature.thermostat.ui.fragment.dialog.ThermostatDialogFragment;
import com.lorvirio.alarmmobile.android.util.string.SpannableStringModifier;
import com.lorvirio.alarmmobile.commonui.collection.BaseResourcesCollection;
import com.lorvirio.alarmmobile.commonui.presentable.BasePollingDevicePresentable;
import com.lorvirio.alarmmobile.commonui.presentable.PresentableParams;
import com.lorvirio.alarmmobile.presentation.fragment.AlarmFragment;
import com.lorvirio.alarmmobile.presentation.presentable.TilePresentableWithFragment;
import com.lorvirio.alarmmobile.uberpolling.UberPollingManager;
import com.lorvirio.alarmmobile.uberpolling.model.PendingThermostatCommand;
import com.lorvirio.alarmmobile.uberpolling.model.ThermostatStateItem;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class ThermostatPresentable extends BasePollingDevicePresentable<ThermostatItem, BaseResourcesCollection, PendingThermostatCommand> implements TilePresentableWithFragment {
    private final UberPollingManager uberPollingManager;
    /**
     * Pending command captured in the constructor while polling, and null otherwise. Nothing shown
     * replaces it later, so its non-null fields keep overriding the item's temperature mode,
     * heater setback and AC setback for the life of this object.
     */
    private PendingThermostatCommand mThermostatStateItem;
    /**
     * Formats the setpoint values returned by the secondary and tertiary descriptions.
     */
    private SpannableStringModifier mSpannableStringModifier;

    public ThermostatPresentable(int uberFeatureSet,
                                 UberPollingManager uberPollingManager,
                                 ThermostatItem thermostatItem,
                                 PresentableParams presentableParams) {
        super(uberFeatureSet,
                presentableParams.getHasWritePermission(),
                presentableParams.getOnClickBehavior(),
                presentableParams.getOnLongClickBehavior(),
                presentableParams.getOnDialogFinishedBehavior(),
                thermostatItem,
                presentableParams.getResources(),
                presentableParams.isEditable());
        // This must be assigned before the polling check below, because getDesiredState reads it;
        // getId in turn needs mItem, which the super call has already set.
        this.uberPollingManager = uberPollingManager;

        if (isDevicePolling()) {
            mThermostatStateItem = getDesiredState();
        }
        mSpannableStringModifier = new SpannableStringModifier();
    }

    @Override
    public boolean isDevicePolling() {
        // Polling is judged by this thermostat's item id.
        return isPollingForId(getId());
    }

    @Override
    public boolean isInMalfunction() {
        return mItem.getIsInMalfunction();
    }
    
    @Override
    protected PendingThermostatCommand getDesiredState() {
        // Returns whatever the manager holds for this id; the constructor only asks while the id
        // is being polled.
        return uberPollingManager.getDesiredThermostatState(getId());
    }

    @Override
    public Set<Integer> getPollingIds() {
        return uberPollingManager.getPollingThermostatIds();
    }

    @Override
    public int getId() {
        return mItem.getId();
    }

    @Override
    public int getPresentableType() {
        return 2;
    }

    @Override
    public int getIcon() {
        // The malfunction branch applies only while the new-UI flag is on; with the flag off, a
        // malfunctioning thermostat still shows its mode's icon.
        if(NewThermostatUiEnabled.INSTANCE.getValue() && isInMalfunction()){
            return mResources.getResTuple(100000).getIcon();
        }
        return mResources.getResTuple(getTemperatureMode()).getIcon();
    }

    @Override
    public int getIconHd() {
        if(NewThermostatUiEnabled.INSTANCE.getValue() && isInMalfunction()){
            return mResources.getResTuple(100000).getIconHd();
        }
        return mResources.getResTuple(getTemperatureMode()).getIconHd();
    }

    @Override
    public int getDeviceStatusColor() {
        if(NewThermostatUiEnabled.INSTANCE.getValue() && isInMalfunction()){
            return mResources.getResTuple(100000).getColor();
        }
        return mResources.getResTuple(getTemperatureMode()).getColor();
    }

    @Override
    public int getDeviceStatusColorHd() {
        if(NewThermostatUiEnabled.INSTANCE.getValue() && isInMalfunction()){
            return mResources.getResTuple(100000).getColorHd();
        }
        return mResources.getResTuple(getTemperatureMode()).getColorHd();
    }

    /**
     * Unlike the icon and color getters, the background never switches to the malfunction key, so
     * it always follows the effective temperature mode.
     */
    public int getBackgroundResId() {
        return mResources.getResTuple(getTemperatureMode()).getBackground();
    }

    @Override
    public String getDeviceDescription() {
        return mItem.getThermostatName();
    }

    @Override
    public String getDeviceStatusDescription() {
        if(NewThermostatUiEnabled.INSTANCE.getValue() && isInMalfunction()){
            // In malfunction, a thermostat whose id is still being polled shows the tuple's
            // polling string, and otherwise its plain string.
            if(isDevicePolling()){
                return mResources.getResTuple(100000).getPollingStr();
            } else {
                return mResources.getResTuple(100000).getStr();
            }
        }
        return mResources.getResTuple(getTemperatureMode()).getStr();
    }

    @Override
    public int getDeviceStatusDescriptionColor() {
        if(NewThermostatUiEnabled.INSTANCE.getValue() && isInMalfunction()){
            return mResources.getResTuple(100000).getColorText();
        } else {
            // Outside the malfunction case, the base class decides the text color.
            return super.getDeviceStatusDescriptionColor();
        }
    }

    public CharSequence getDeviceSecondaryDescription() {
        double tempValue;
        // The mode comes from getTemperatureMode, so a pending mode change is reflected. AUTO,
        // HEAT and AUX_HEAT show the heater setback, COOL shows the AC setback, and OFF or any
        // other enum value shows no line. For example, in AUTO with heater 68 and AC 74, this line
        // shows 68 and the tertiary line shows 74.
        switch (ThermostatTemperatureModeEnum.fromInt(getTemperatureMode())) {
            case AUTO_MODE:
            case HEAT_MODE:
            case AUX_HEAT_MODE:
                tempValue = getHeaterSetBack();
                break;
            case COOL_MODE:
                tempValue = getAcSetBack();
                break;
            case OFF_MODE:
            default:
                return null;
        }

        return mSpannableStringModifier.transformTemperatureString(tempValue);
    }

    public CharSequence getDeviceTertiaryDescription() {
        // Only AUTO mode has a tertiary line, and it holds the AC setback, so both setpoints
        // appear together.
        if (!(getTemperatureMode() == ThermostatTemperatureModeEnum.AUTO_MODE.getValue())) {
            return null;
        }

        return mSpannableStringModifier.transformTemperatureString(getAcSetBack());
    }

    @Override
    public AlarmFragment getFeatureScreenFragment() {
        Bundle bundle = new Bundle();
        // The feature screen receives this thermostat's item id under the key
        // EXTRA_SELECT_THERMOSTAT_ID.
        bundle.putInt("EXTRA_SELECT_THERMOSTAT_ID", mItem.getId());
        return ThermostatsFragment.newInstance(bundle);
    }

    @Override
    public DialogFragment getDialogFragment(int customerId, String presentableFragmentTag) {
        // customerId is not used; the dialog gets this id, the dashboard fragment's canonical
        // class name, the constant 3 and the caller's tag.
        return ThermostatDialogFragment.newInstance(getId(), AdtDashboardFragment.class.getCanonicalName(), 3, presentableFragmentTag);
    }

    public int getMinValidCoolTemp() {
        return mItem.getMinValidCoolTemp();
    }

    public int getMaxValidCoolTemp() {
        return mItem.getMaxValidCoolTemp();
    }

    public int getMinValidHeatTemp() {
        return mItem.getMinValidHeatTemp();
    }

    public int getMaxValidHeatTemp() {
        return mItem.getMaxValidHeatTemp();
    }

    public double getSetpointStepValue() {
        return mItem.getSetpointStepValue();
    }

    public boolean getNeedsSetup() {
        return mItem.getNeedsSetup();
    }

    public ArrayList<Integer> getSelectedRemoteTemperatureSensorIdsList() {
        return mItem.getSelectedRemoteTemperatureSensorIdsList();
    }

    public boolean supportsRemoteTempSensorPairing() {
        return mItem.getSupportsRemoteTempSensorPairing();
    }

    public boolean getSupportsFanMode() {
        return mItem.getSupportsFanMode();
    }

    public ArrayList<Integer> getSupportedFanModesList() {
        return mItem.getSupportedFanModesList();
    }

    public List<FanMode> getSupportedFanModeAndDurationList() {
        return mItem.getSupportedFanModeAndDurationList();
    }

    public boolean getSupportsSchedules() {
        return mItem.getSupportsSchedules();
    }

    /**
     * Pending mode wins when present. For example, if the item says HEAT but the pending command
     * set COOL, this returns COOL, so the icon, colors and descriptions show the requested mode.
     */
    public int getTemperatureMode() {

        if(mThermostatStateItem != null && mThermostatStateItem.getTemperatureMode() != null) {
            return mThermostatStateItem.getTemperatureMode();
        }
        else {
            return mItem.getTemperatureMode();
        }
    }

    public List<Integer> getSupportedTemperatureModeList() {
        return mItem.getSupportedModesList();
    }

    /**
     * Checked field by field, because a pending command can carry a setback while leaving other
     * fields null.
     */
    public double getHeaterSetBack() {

        if(mThermostatStateItem != null && mThermostatStateItem.getHeaterSetBack() != null) {
            return mThermostatStateItem.getHeaterSetBack();
        }
        else {
            return mItem.getHeaterSetBack();
        }
    }

    public int getProgrammingMode() {
        return mItem.getProgrammingMode();
    }

    /**
     * Same fallback as the heater setback, applied to the cooling setpoint.
     */
    public double getAcSetBack() {
        if(mThermostatStateItem != null && mThermostatStateItem.getAcSetBack() != null) {
            return mThermostatStateItem.getAcSetBack();
        }
        else {
            return mItem.getAcSetBack();
        }
    }

    public int getCurrentFanMode() {
        return mItem.getCurrentFanMode();
    }

    public ArrayList<ThermostatEventTransparencyItem> getEventTransparencyList() {
        // This is the only accessor here that checks mItem for null; in that case it returns a new
        // empty list.
        return mItem != null ? mItem.getEventTransparencyList() : new ArrayList<>();
    }

    public Double getAutoSetpointBuffer() {
        return mItem.getAutoSetpointBuffer();
    }

    public Double getForwardingAmbientTemperature() {
        return mItem.getForwardingAmbientTemperature();
    }

    public int getTempUnits() {
        return mItem.getTempUnits();
    }

    public int getTroubleConditionType() {
        // If the item has no trouble item, this returns the value of
        // ThermostatEventStatusTypeEnum.NONE.
        return mItem.getTroubleItem() != null ? mItem.getTroubleItem().getTroubleConditionType() : ThermostatEventStatusTypeEnum.NONE.getValue();
    }

    /*
    * Thermostat data comes from mItem and pending commands, not from a status item,
    * so no device status is returned.
    * */
    @Override
    public ThermostatStateItem getDeviceStatus(){
        return null;
    }

}
