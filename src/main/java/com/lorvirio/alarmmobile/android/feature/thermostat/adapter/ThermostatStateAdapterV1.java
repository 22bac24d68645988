/*
 * Turns a thermostat presentable into the state and actions behind a ThermostatDeviceView. The
 * constructor caches permission checks once. initSetpoints copies the setpoints and their valid
 * ranges from the presentable, chosen by temperature mode. The view then steps those local copies
 * through increase and decrease methods gated by matching enable checks.
 * getTempCommandRequestAndState turns any local change into a SetThermostatModeRequest paired with
 * the expected ThermostatStateItem. Before a setpoint change is applied, an active energy event
 * may route it through the listener as an opt-out command, and a fixed priority order picks the
 * status pill shown on the card.
 */
package com.lorvirio.alarmmobile.android.feature.thermostat.adapter;

import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.android.feature.dashboard.ui.presentable.ThermostatPresentable;
import com.lorvirio.alarmmobile.android.feature.devicesettings.businessobject.slidersetting.BackendImagesEnumPresentable;
import com.lorvirio.alarmmobile.android.feature.systemreminders.businessobject.SystemReminderCardStatusEnum;
import com.lorvirio.alarmmobile.android.feature.systemreminders.webservice.response.SystemReminderItem;
import com.lorvirio.alarmmobile.android.feature.systemreminders.webservice.response.TransitionSystemReminderStateResponse;
import com.lorvirio.alarmmobile.android.feature.temperaturesensors.businessobject.RemoteTemperatureSensorItem;
import com.lorvirio.alarmmobile.android.feature.thermostat.businessobject.FanMode;
import com.lorvirio.alarmmobile.android.feature.thermostat.businessobject.ThermostatEventStatusTypeEnum;
import com.lorvirio.alarmmobile.android.feature.thermostat.businessobject.ThermostatEventTransparencyCommand;
import com.lorvirio.alarmmobile.android.feature.thermostat.businessobject.ThermostatEventTransparencyItem;
import com.lorvirio.alarmmobile.android.feature.thermostat.businessobject.ThermostatEventTransparencyTypeEnum;
import com.lorvirio.alarmmobile.android.feature.thermostat.businessobject.ThermostatTemperatureModeEnum;
import com.lorvirio.alarmmobile.android.feature.thermostat.permission.RunThermostatSetupWritePermissionChecker;
import com.lorvirio.alarmmobile.android.feature.thermostat.permission.ThermostatViewChangeSchedulesReadPermissionChecker;
import com.lorvirio.alarmmobile.android.feature.thermostat.permission.ThermostatsWritePermissionChecker;
import com.lorvirio.alarmmobile.android.feature.thermostat.presenter.CardThermostatsPresenterImpl;
import com.lorvirio.alarmmobile.android.feature.thermostat.ui.view.ThermostatDeviceView;
import com.lorvirio.alarmmobile.android.feature.thermostat.util.ThermostatUtils;
import com.lorvirio.alarmmobile.android.feature.thermostat.webservice.request.SetThermostatModeRequest;
import com.lorvirio.alarmmobile.api.AlarmApplication;
import com.lorvirio.alarmmobile.core.util.StringUtils;
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.IMultiSystemAccessManager;
import com.lorvirio.alarmmobile.uberpolling.model.ThermostatStateItem;
import com.lorvirio.alarmmobile.util.CollectionUtilsKt;

import java.util.List;

import org.apache.commons.lang3.tuple.ImmutablePair;

/**
 * Local setpoints live in mUpperBound and mLowerBound until getTempCommandRequestAndState compares
 * them with the presentable's values, so the view can show edits before any request is built.
 */
public class ThermostatStateAdapterV1 extends BaseThermostatStateAdapter {

    /**
     * Callbacks to the host of this adapter. Within this class only
     * onEventTransparencyOptOutCommandClicked is invoked, from shouldShowSetpointOptOutDialog.
     */
    public interface ThermostatStateChangeListener {
        void setupButtonPressed();

        void glyphIconPressed();

        void onTargetTempButtonClicked(String setpoint);

        void onEventTransparencyOptOutCommandClicked(ThermostatEventTransparencyCommand command);

        void onEventTransparencyDetailsClicked(ThermostatEventTransparencyItem item);

        void onTempCommandFired(ImmutablePair<SetThermostatModeRequest, ThermostatStateItem>
                thermostatStateRequestAndExpectedState);
    }

    /**
     * The permission flags are computed once in the constructor and never refreshed, so a
     * permission change needs a new adapter.
     */
    private final boolean mHasSetupWizardPermission;
    private final boolean mCanControlThermostat;
    private final boolean mCanViewSchedules;
    private final boolean mCanViewRemoteTemperatureSensors;
    /**
     * When false, updateView skips updateThermostatTemperatureModeUI entirely.
     */
    private final boolean mIsNewThermostatUIEnabled;

    private final AlarmApplication mAlarmApplication;

    /**
     * Holds the last value written by a setpoint step method. initSetpoints does not reset it, so
     * it can outlive a mode change.
     */
    private double mTargetSetpointValue;
    /**
     * In heat, aux heat and cool modes this is the single active setpoint, heat or cool as the
     * mode dictates. In auto mode it is the cool setpoint.
     */
    private double mUpperBound;
    /**
     * Set only in auto mode, where it is the heat setpoint. It stays 0 in every other mode.
     */
    private double mLowerBound;
    /**
     * Valid setpoint ranges copied from the presentable. They are ints while the setpoints are
     * doubles, so comparisons mix the two types.
     */
    private int mMinLowerBound;
    private int mMaxLowerBound;
    private int mMinUpperBound;
    private int mMaxUpperBound;
    /**
     * Minimum gap kept between the cool and heat setpoints in auto mode. It is 0 in the other
     * modes, so the buffer terms in the enable checks reduce to plain comparisons.
     */
    private double mAutoSetpointBuffer;
    private boolean mHasLowerBound;
    /**
     * Set by optOutCommandConfirmed and cleared by initSetpoints. It is passed to ThermostatUtils
     * so a confirmed opt-out no longer triggers the dialog.
     */
    private boolean mOptOutCommandConfirmed;
    /**
     * Snapshot of the presentable's ambient temperature. It is refreshed only in initSetpoints and
     * when a command finds nothing changed.
     */
    private double mForwardingAmbientTemperature;

    private ThermostatStateChangeListener mListener;

    public ThermostatStateAdapterV1(ThermostatDeviceView view, ThermostatPresentable presentable, AlarmApplication alarmApplication,
                                    IMultiSystemAccessManager multiSystemAccessManager, boolean isNewThermostatUIEnabled,
                                    ThermostatStateChangeListener listener) {
        // The base class also receives the uber polling manager, taken from the same application
        // object.
        super(view, presentable, alarmApplication, multiSystemAccessManager, alarmApplication.getUberPollingManager());

        mAlarmApplication = alarmApplication;
        mListener = listener;
        // check used by the wizard
        mHasSetupWizardPermission = multiSystemAccessManager
                .hasSufficientPermissions(new RunThermostatSetupWritePermissionChecker());

        // check used to gate all control button usage
        mCanControlThermostat = multiSystemAccessManager
                .hasSufficientPermissions(new ThermostatsWritePermissionChecker());

        // check used to determine if we show the schedules and remote temperature sensors
        mCanViewSchedules = mCanViewRemoteTemperatureSensors =
                multiSystemAccessManager.hasSufficientPermissions(new ThermostatViewChangeSchedulesReadPermissionChecker());

        mIsNewThermostatUIEnabled = isNewThermostatUIEnabled;

        // Registering with the view comes last, so every final field is already assigned once the
        // view holds this adapter.
        view.setAdapter(this);
    }

    @Override
    public void updateView() {
        // The base update runs first; the new-UI mode rendering is layered on top only when its
        // flag is on.
        super.updateView();
        if (mIsNewThermostatUIEnabled) {
            updateThermostatTemperatureModeUI();
        }
    }

    public List<Integer> getSupportedTemperatureModeList() {
        return mPresentable.getSupportedTemperatureModeList();
    }

    public double getAcSetBack() {
        return mPresentable.getAcSetBack();
    }

    public double getHeaterSetBack() {
        return mPresentable.getHeaterSetBack();
    }

    public int getTroubleConditionType() {
        return mPresentable.getTroubleConditionType();
    }

    public List<FanMode> getSupportedFanModeAndDurationList() {
        return mPresentable.getSupportedFanModeAndDurationList();
    }

    /**
     * Zeroes every bound before filling only those the current mode uses, so values from a
     * previous mode cannot leak. Example: COOL_MODE with AC setback 76 and valid cool range 60 to
     * 90 leaves upper 76, min 60, max 90, lower 0 and buffer 0.
     */
    @Override
    protected void initSetpoints() {
        mUpperBound = 0;
        mLowerBound = 0;
        mMinLowerBound = 0;
        mMaxLowerBound = 0;
        mMinUpperBound = 0;
        mMaxUpperBound = 0;
        mAutoSetpointBuffer = 0;
        mHasLowerBound = false;
        mOptOutCommandConfirmed = false;

        mForwardingAmbientTemperature = mPresentable.getForwardingAmbientTemperature();

        // Any mode outside the four listed, off mode for example, leaves every bound at 0. Then no
        // upper or lower bound is below its max or above its min, so every arrow check returns
        // false.
        switch (ThermostatTemperatureModeEnum.fromInt(getTemperatureMode())) {
            case AUX_HEAT_MODE:
            case HEAT_MODE:
                mUpperBound = mPresentable.getHeaterSetBack();
                mMinUpperBound = mPresentable.getMinValidHeatTemp();
                mMaxUpperBound = mPresentable.getMaxValidHeatTemp();
                break;
            case COOL_MODE:
                mUpperBound = mPresentable.getAcSetBack();
                mMinUpperBound = mPresentable.getMinValidCoolTemp();
                mMaxUpperBound = mPresentable.getMaxValidCoolTemp();
                break;
            case AUTO_MODE:
                mLowerBound = mPresentable.getHeaterSetBack();
                mMinLowerBound = mPresentable.getMinValidHeatTemp();
                mMaxLowerBound = mPresentable.getMaxValidHeatTemp();

                mUpperBound = mPresentable.getAcSetBack();
                mMinUpperBound = mPresentable.getMinValidCoolTemp();
                mMaxUpperBound = mPresentable.getMaxValidCoolTemp();

                // Only auto mode fills the buffer and sets mHasLowerBound, which the opt-out
                // dialog check receives.
                mAutoSetpointBuffer = mPresentable.getAutoSetpointBuffer();
                mHasLowerBound = true;
                break;

            default:
                break;
        }
    }

    /**
     * Null-safe, unlike most getters here, which dereference mPresentable directly.
     */
    public boolean needsSetup() {
        return mPresentable != null && mPresentable.getNeedsSetup();
    }

    public boolean hasSetupWizardPermission() {
        return mHasSetupWizardPermission;
    }

    public boolean canControlThermostat() {
        return mCanControlThermostat;
    }

    public boolean canSeeSchedules() {
        // Requires schedule support, a mode other than off, and the read permission all together.
        return mPresentable.getSupportsSchedules() && getTemperatureMode() != ThermostatTemperatureModeEnum.OFF_MODE.getValue() && mCanViewSchedules;
    }

    public boolean canSeeRemoteTemperatureSensors() {
        return mCanViewRemoteTemperatureSensors;
    }

    public double getLowerBound() {
        return mLowerBound;
    }

    public double getUpperBound() {
        return mUpperBound;
    }

    public boolean canUpdateLowerBoundUpButton() {
        // Unlike the enable variants, this does not check mCanControlThermostat. Example: lower
        // 68, upper 75, buffer 3 gives 68 < 72, so the heat setpoint may rise.
        return mLowerBound < mMaxLowerBound && mLowerBound < mUpperBound - mAutoSetpointBuffer;
    }

    /**
     * The update methods do no range checks of their own. Callers must consult the matching
     * canUpdate method first.
     */
    public void updateLowerBoundUpButton() {
        mLowerBound += mPresentable.getSetpointStepValue();
    }
    /**
     * Delegates to the enable check, so unlike canUpdateLowerBoundUpButton this one also requires
     * control permission.
     */
    public boolean canUpdateLowerBoundDownButton() {
        return canEnableLowerBoundDownButton();
    }

    public void updateLowerBoundDownButton() {
        mLowerBound -= mPresentable.getSetpointStepValue();
    }

    public boolean canUpdateUpperBoundUpButton() {
        return canEnableUpperBoundUpButton();
    }

    public void updateUpperBoundUpButton() {
        mUpperBound += mPresentable.getSetpointStepValue();
    }

    public boolean canUpdateUpperBoundDownButton() {
        // Keeps the cool setpoint above its minimum and more than the buffer above the heat
        // setpoint.
        return mUpperBound > mMinUpperBound && mUpperBound > mLowerBound + mAutoSetpointBuffer;
    }

    public void updateUpperBoundDownButton() {
        mUpperBound -= mPresentable.getSetpointStepValue();
    }

    public boolean canEnableUpperBoundUpButton() {
        return mUpperBound < mMaxUpperBound && mCanControlThermostat;
    }

    public boolean canEnableUpperBoundDownButton() {
        // In auto mode the button is disabled once the gap is at or below the buffer. Example:
        // upper 75, lower 72, buffer 3 gives a gap of 3, which is at most 3, so it is disabled.
        // Outside auto only the minimum and the permission apply.
        return !(mUpperBound <= mMinUpperBound
                || (getTemperatureMode() == ThermostatTemperatureModeEnum.AUTO_MODE.getValue()
                && mUpperBound - mLowerBound <= mAutoSetpointBuffer))
                // don't let them see the button or click it if they can't control anyway
                && mCanControlThermostat;
    }

    public boolean canEnableLowerBoundUpButton() {
        // Uses the same auto-mode gap rule as the cool down button, because raising the heat
        // setpoint also narrows the gap.
        return !(mLowerBound >= mMaxLowerBound // too high
                || (getTemperatureMode() == ThermostatTemperatureModeEnum.AUTO_MODE.getValue()
                && mUpperBound - mLowerBound <= mAutoSetpointBuffer))
                // don't let them see the button or click it if they can't control anyway
                && mCanControlThermostat;
    }

    public boolean canEnableLowerBoundDownButton() {
        return mLowerBound > mMinLowerBound && mCanControlThermostat;
    }

    public boolean hasRemoteTemperatureSensors() {
        return !mPresentable.getSelectedRemoteTemperatureSensorIdsList().isEmpty();
    }

    public boolean supportsRts() {
        return mPresentable.supportsRemoteTempSensorPairing();
    }

    /**
     * Assumes the selected sensor list is non-empty: with no selection, get(0) throws
     * IndexOutOfBoundsException. If the thermostat's own id is selected, its own description wins;
     * otherwise the first sensor's name is used, falling back to the device description when the
     * lookup returns null.
     */
    public String getRtsDescriptionText() {
        final String rtSensor;
        if (mPresentable.getSelectedRemoteTemperatureSensorIdsList().contains(mPresentable.getId())) {
            rtSensor = mPresentable.getDeviceDescription();
        } else {
            RemoteTemperatureSensorItem rtsItem = getRtsItemById(mPresentable.getSelectedRemoteTemperatureSensorIdsList().get(0));
            rtSensor = rtsItem != null ? rtsItem.getName() : mPresentable.getDeviceDescription();
        }
        return rtSensor;
    }

    public boolean shouldShowExtraSensors() {
        // The extra-sensor badge needs more than one selected sensor and pairing support.
        return mPresentable.getSelectedRemoteTemperatureSensorIdsList().size() > 1 && supportsRts();
    }

    public int getNumberOfExtraSensors() {
        // The first sensor is named elsewhere, so only the rest are counted. Example: 3 selected
        // ids give 2.
        return mPresentable.getSelectedRemoteTemperatureSensorIdsList().size() - 1;
    }

    public boolean showFanMode() {
        return mPresentable != null && mPresentable.getSupportsFanMode()
                && !mPresentable.getSupportedFanModesList().isEmpty();
    }

    public int getCurrentFanModeGlyph() {
        return ThermostatUtils.getFanModeGlyph(getCurrentFanMode());
    }

    public CharSequence getAmbientTemperature() {
        // A temperature units value of 2 selects the Celsius string; any other value selects
        // Fahrenheit.
        return mAlarmApplication
                .getContext()
                .getString(mPresentable.getTempUnits() == 2
                        ? R.string.card_thermostat_ambient_temperature_value_celsius
                        : R.string.card_thermostat_ambient_temperature_value_fahrenheit,
                        mForwardingAmbientTemperature);
    }

    public String getForwardingAmbientTemperatureContentDescription() {
        return mAlarmApplication
                .getContext()
                .getString(mPresentable.getTempUnits() == 2
                                ? R.string.accessibility_card_thermostat_ambient_temperature_value_content_description_celsius
                                : R.string.accessibility_card_thermostat_ambient_temperature_value_content_description_fahrenheit,
                        getName(),
                        mForwardingAmbientTemperature);
    }

    public int getThermostatTemperatureUnits() {
        return mPresentable.getTempUnits();
    }

    public int getAutoModeAmbientTemperatureTextColor() {
        // Compares the presentable's live values rather than the local bounds, so unsent edits do
        // not recolor the text. Example: ambient 78 with an AC setback of 76 gives the cool color.
        // Between the two setbacks the auto color is used.
        if (mPresentable.getForwardingAmbientTemperature() >= mPresentable.getAcSetBack()) {
            return R.color.thermostat_cool;
        } else if (mPresentable.getForwardingAmbientTemperature() <= mPresentable.getHeaterSetBack()) {
            return R.color.thermostat_heat;
        } else {
            return R.color.thermostat_auto;
        }
    }

    public String getAmbientTemperatureCaptionText() {
        // The caption defaults to the generic current label, used when no sensor or only the
        // thermostat itself is selected. A single other sensor replaces it with that sensor's name
        // if found. Two or more sensors switch it to the average label.
        String caption = mAlarmApplication.getContext().getString(R.string.thermostats_current);
        List<Integer> rtSensorIds = mPresentable.getSelectedRemoteTemperatureSensorIdsList();
        if (rtSensorIds.size() == 1 && !rtSensorIds.contains(mPresentable.getId())) {
            RemoteTemperatureSensorItem rtsItem = getRtsItemById(rtSensorIds.get(0));
            if (rtsItem != null) {
                caption = rtsItem.getName();
            }
        } else if (rtSensorIds.size() > 1) {
            caption = mAlarmApplication.getContext().getString(R.string.thermostats_current_avg);
        }
        return caption;
    }

    private void updateThermostatTemperatureModeUI() {
        ThermostatTemperatureModeEnum temperatureMode = ThermostatTemperatureModeEnum.fromInt(mPresentable.getTemperatureMode());
        String setpointUpper = ThermostatUtils.formatSetpointWithStepValue(mUpperBound, mPresentable.getSetpointStepValue(), false, mAlarmApplication.getContext().getResources());
        // Outside auto mode the heat setpoint is stored in mUpperBound, so the lower string falls
        // back to it. Heat and aux heat therefore display the active setpoint through
        // setpointLower.
        String setpointLower = ThermostatUtils.formatSetpointWithStepValue(temperatureMode == ThermostatTemperatureModeEnum.AUTO_MODE ? mLowerBound : mUpperBound, mPresentable.getSetpointStepValue(), false, mAlarmApplication.getContext().getResources());

        // A malfunction replaces all mode rendering, but the status pill below is still updated
        // either way.
        if (mPresentable.isInMalfunction()) {
            mDeviceView.showMalfunctionUi();
        } else {
            mDeviceView.hideMalfunctionUi();
            switch (temperatureMode) {
                case AUX_HEAT_MODE:
                    mDeviceView.showAuxHeatMode();
                    mDeviceView.showTargetTempsHeatMode(setpointLower);
                    break;
                case HEAT_MODE:
                    mDeviceView.showHeatMode();
                    mDeviceView.showTargetTempsHeatMode(setpointLower);
                    break;
                case COOL_MODE:
                    mDeviceView.showCoolMode();
                    mDeviceView.showTargetTempsCoolMode(setpointUpper);
                    break;
                case AUTO_MODE:
                    mDeviceView.showAutoMode();
                    mDeviceView.showTargetTempsAutoMode(setpointUpper, setpointLower);
                    break;
                default:
                    mDeviceView.showOffMode();
                    break;
            }
        }
        mDeviceView.setUpThermostatStatusPill(getPriorityEventStatus());
    }

    /**
     * The first match wins in this order: sensor malfunction, severe HVAC alerts, an active demand
     * response event, a scheduled smart schedule event, standard HVAC alerts, shoulder season test
     * issues, a running shoulder season test. Otherwise NONE is returned.
     */
    public ThermostatEventStatusTypeEnum getPriorityEventStatus() {
        if (mPresentable.isInMalfunction()) {
            return ThermostatEventStatusTypeEnum.SENSOR_MALFUNCTION;
        } else if (isTroubleConditionInList(CardThermostatsPresenterImpl.Companion.getSEVERE_HVAC_ALERT_ENUMS())) {
            return ThermostatEventStatusTypeEnum.Companion.fromInt(getTroubleConditionType());
        } else if (isEventTransparencyActive(ThermostatEventTransparencyTypeEnum.DemandResponse)) {
            return ThermostatEventStatusTypeEnum.ENERGY_EVENT_ACTIVE;
        } else if (isEventTransparencyActive(ThermostatEventTransparencyTypeEnum.SmartSchedule)) {
            return ThermostatEventStatusTypeEnum.ENERGY_EVENT_SCHEDULED;
        } else if (isTroubleConditionInList(CardThermostatsPresenterImpl.Companion.getSTANDARD_HVAC_ALERT_ENUMS())) {
            return ThermostatEventStatusTypeEnum.Companion.fromInt(getTroubleConditionType());
        } else if (isTroubleConditionInList(CardThermostatsPresenterImpl.Companion.getSHOULDER_SEASON_TEST_ISSUE_ENUMS())) {
            return ThermostatEventStatusTypeEnum.Companion.fromInt(getTroubleConditionType());
        } else if (isShoulderSeasonTestRunning()) {
            return ThermostatEventStatusTypeEnum.SHOULDER_SEASON_TEST_RUNNING;
        }
        return ThermostatEventStatusTypeEnum.NONE;
    }

    private boolean isTroubleConditionInList(List<ThermostatEventStatusTypeEnum> alertList) {
        // Assumes getItem() is non-null; only a null trouble item short-circuits to false.
        if (mPresentable.getItem().getTroubleItem() != null) {
            if (alertList.contains(ThermostatEventStatusTypeEnum.fromInt(getTroubleConditionType()))) {
                return true;
            }
        }
        return false;
    }

    private boolean isEventTransparencyActive(ThermostatEventTransparencyTypeEnum eventTransparencyType) {
        // Only the first item in the event transparency list, as returned by
        // getActiveEventTransparencyItem, is matched against the type.
        return showEventTransparencyBanner() && getActiveEventTransparencyItem().getEventTransparancyType() == eventTransparencyType;
    }

    public boolean shouldEnableIncreaseAutoModeHeatSetpointArrow() {
        // The arrow is also enabled when the gap equals the buffer but both setpoints still have
        // headroom. Example: lower 72, upper 75, buffer 3 fails 72 < 72, yet the buffer case
        // passes, and increaseAutoModeHeatSetpoint then pushes the cool setpoint up too.
        return ((mLowerBound < mMaxLowerBound && mLowerBound < mUpperBound - mAutoSetpointBuffer && mCanControlThermostat)
                || shouldIncreaseCoolSetpointWithBuffer());
    }

    public boolean shouldEnableDecreaseAutoModeHeatSetpointArrow() {
        return (mLowerBound > mMinLowerBound && mCanControlThermostat);
    }

    public boolean shouldEnableIncreaseHeatModeHeatSetpointArrow() {
        return (mUpperBound < mMaxUpperBound && mCanControlThermostat);
    }

    public boolean shouldEnableDecreaseHeatModeHeatSetpointArrow() {
        return (mUpperBound > mMinUpperBound && mCanControlThermostat);
    }

    public boolean shouldEnableIncreaseCoolSetpointArrow() {
        return (mUpperBound < mMaxUpperBound && mCanControlThermostat);
    }

    public boolean shouldEnableDecreaseCoolSetpointArrow() {
        // Mirrors the heat-increase check: at exactly the buffer gap, lowering cool stays allowed
        // if the heat setpoint can move down with it.
        return ((mUpperBound > mMinUpperBound && mUpperBound > mLowerBound + mAutoSetpointBuffer && mCanControlThermostat)
                || shouldDecreaseHeatSetpointWithBuffer());
    }

    private boolean shouldDecreaseHeatSetpointWithBuffer() {
        // Uses exact double equality, so it holds only when the gap matches the buffer exactly.
        return (mUpperBound == mLowerBound
                + mAutoSetpointBuffer
                && mUpperBound > mMinUpperBound
                && mLowerBound > mMinLowerBound
                && mCanControlThermostat);
    }

    private boolean shouldIncreaseCoolSetpointWithBuffer() {
        return (mLowerBound == mUpperBound
                - mAutoSetpointBuffer
                && mLowerBound < mMaxLowerBound
                && mUpperBound < mMaxUpperBound
                && mCanControlThermostat);
    }

    /**
     * Boxes the primitive field, so the result is never null; before any step it is 0.0.
     */
    public Double getTargetSetpointValue() {
        return mTargetSetpointValue;
    }

    /**
     * Order matters here. The opt-out check may cancel the change entirely. Next, the pending
     * temperature command runnable is removed from the handler, so edits in progress are not sent.
     * Then the cool setpoint is pushed up before the heat setpoint rises. Example: lower 72, upper
     * 75, buffer 3, step 1 gives upper 76, then lower 73.
     */
    public void increaseAutoModeHeatSetpoint() {
        if (!(shouldShowSetpointOptOutDialog(true, true))) {
            this.getTemperatureCommandHandler().removeCallbacks(getTemperatureCommandRunnable());
            if(shouldIncreaseCoolSetpointWithBuffer()) {
                increaseCoolSetpointWithHeatSetpoint();
            }
            // The chained assignment steps the heat setpoint and records it as the target in one
            // expression.
            mTargetSetpointValue = mLowerBound += this.getSetpointStepValue();
            updateView();
        }
    }

    public void decreaseAutoModeHeatSetpoint() {
        if (!(shouldShowSetpointOptOutDialog(false, true))) {
            this.getTemperatureCommandHandler().removeCallbacks(getTemperatureCommandRunnable());
            // No buffer adjustment is needed, since lowering the heat setpoint only widens the
            // gap.
            mTargetSetpointValue = mLowerBound -= this.getSetpointStepValue();
            updateView();
        }
    }

    /**
     * Heat mode keeps its setpoint in mUpperBound, so these heat-mode methods step the upper
     * bound.
     */
    public void increaseHeatModeHeatSetpoint() {
        if(!(shouldShowSetpointOptOutDialog(true, true))) {
            this.getTemperatureCommandHandler().removeCallbacks(getTemperatureCommandRunnable());
            mTargetSetpointValue = mUpperBound += this.getSetpointStepValue();
            updateView();
        }
    }

    public void decreaseHeatModeHeatSetpoint() {
        if (!(shouldShowSetpointOptOutDialog(false, true))) {
            this.getTemperatureCommandHandler().removeCallbacks(getTemperatureCommandRunnable());
            mTargetSetpointValue = mUpperBound -= this.getSetpointStepValue();
            updateView();
        }
    }

    /**
     * The false heat flag tells the opt-out check that the cool setpoint is being adjusted.
     */
    public void increaseCoolSetpoint() {
        if (!(shouldShowSetpointOptOutDialog(true, false))) {
            this.getTemperatureCommandHandler().removeCallbacks(getTemperatureCommandRunnable());
            mTargetSetpointValue = mUpperBound += this.getSetpointStepValue();
            updateView();
        }
    }

    /**
     * Also used for the auto-mode cool setpoint. At the buffer gap it first pushes the heat
     * setpoint down, then lowers cool, so the gap stays equal to the buffer.
     */
    public void decreaseCoolSetpoint() {
        if (!(shouldShowSetpointOptOutDialog(false, false))) {
            this.getTemperatureCommandHandler().removeCallbacks(getTemperatureCommandRunnable());
            if(shouldDecreaseHeatSetpointWithBuffer()) {
                decreaseHeatSetpointWithCoolSetpoint();
            }
            mTargetSetpointValue = mUpperBound -= this.getSetpointStepValue();
            updateView();
        }
    }

    private void decreaseHeatSetpointWithCoolSetpoint() {
        // Rechecks the range and permission itself. It also calls updateView, which therefore runs
        // twice when this path is taken.
        if (mLowerBound > mMinLowerBound && mCanControlThermostat) {
            mLowerBound -= this.getSetpointStepValue();
            updateView();
        }
    }

    private void increaseCoolSetpointWithHeatSetpoint() {
        if (mUpperBound < mMaxUpperBound && mCanControlThermostat) {
            mUpperBound += this.getSetpointStepValue();
            updateView();
        }
    }

    /**
     * Passes through the presentable's polling flag unchanged.
     */
    public boolean isDevicePolling() {
        return mPresentable.isDevicePolling();
    }

    public boolean showEventTransparencyBanner() {
        // The banner shows only for a non-null, non-empty event list.
        return mPresentable != null && !CollectionUtilsKt.isNullOrEmpty(mPresentable.getEventTransparencyList());
    }

    public int getEventTransparencyIcon() {
        return BackendImagesEnumPresentable.image(getActiveEventTransparencyItem().getIcon());
    }

    public String getEventTransparencyText() {
        return getActiveEventTransparencyItem().getShortEventDescriptionText();
    }

    public boolean canClickEventTransparencyDetails() {
        return !StringUtils.isNullOrEmpty(getActiveEventTransparencyItem().getEventDescriptionText());
    }

    public boolean shouldShowEventTransparencyOptOutDialog(boolean isIncreasedSetpoint, boolean heatSetpointAdjusted) {
        // Passes the desired state, the confirmation flag, the event list, the direction, whether
        // the heat setpoint was adjusted, and whether auto-mode bounds are in use to
        // ThermostatUtils for the decision.
        return ThermostatUtils.shouldShowEventTransparencyOptOutDialog(getDesiredThermostatState(), mOptOutCommandConfirmed,
                mPresentable.getEventTransparencyList(), isIncreasedSetpoint, heatSetpointAdjusted, mHasLowerBound);
    }

    public boolean shouldShowEventTransparencyOptOutModeDialog() {
        // While an opt-out command is in progress, no mode dialog is shown. Otherwise the dialog
        // appears only if the active event lists the current mode among its confirm-mode opt-outs.
        if(!ThermostatUtils.isOptOutCommandInProgress(getDesiredThermostatState(), mOptOutCommandConfirmed)) {
            return getActiveEventTransparencyItem().getConfirmModeOptOuts().contains(getTemperatureMode());
        }
        return false;
    }

    public ThermostatEventTransparencyItem getActiveEventTransparencyItem() {
        // Falls back to a freshly constructed item, so callers can read fields without checking
        // the list first.
        if (!CollectionUtilsKt.isNullOrEmpty(mPresentable.getEventTransparencyList())) {
            return mPresentable.getEventTransparencyList().get(0);
        } else {
            return new ThermostatEventTransparencyItem();
        }
    }

    public void optOutCommandConfirmed(ThermostatEventTransparencyCommand thermostatEventTransparencyCommand) {
        // Mark confirmation before updating the buttons, so later opt-out checks see it. The
        // device view is cast to ThermostatDeviceView to reach updateSetpointButtons.
        mOptOutCommandConfirmed = true;
        if(mDeviceView != null) {
            ((ThermostatDeviceView) mDeviceView).updateSetpointButtons(thermostatEventTransparencyCommand);
        }
    }

    /**
     * Compares each local setpoint with the presentable's. On a difference it builds the expected
     * state and the request; otherwise it resyncs the ambient temperature, refreshes the view and
     * returns a pair of nulls. Example: HEAT_MODE with a heater setback of 68 and local 70 sends
     * 70, with an expected state of the AC setback and 70. Modes outside the four handled return
     * nulls without a refresh.
     */
    @Override
    public ImmutablePair<SetThermostatModeRequest, ThermostatStateItem> getTempCommandRequestAndState() {
        SetThermostatModeRequest sendRequest = null;
        ThermostatStateItem expectedState = null;

        switch (ThermostatTemperatureModeEnum.fromInt(getTemperatureMode())) {
            case AUX_HEAT_MODE:
            case HEAT_MODE:
                if (mUpperBound != getHeaterSetBack()) {
                    expectedState = buildDesiredThermostatState(getAcSetBack(), mUpperBound);
                    sendRequest = new SetThermostatModeRequest(
                            mAlarmApplication.getSelectedCustomerId(),
                            mPresentable.getId(),
                            getTemperatureMode(),
                            getProgrammingMode(),
                            mUpperBound, true);
                } else {
                    mForwardingAmbientTemperature = mPresentable.getForwardingAmbientTemperature();
                    updateView();
                }
                break;
            case COOL_MODE:
                if (mUpperBound != getAcSetBack()) {
                    // Expected states are built with the cool setpoint first and the heat setpoint
                    // second.
                    expectedState = buildDesiredThermostatState(mUpperBound, getHeaterSetBack());
                    sendRequest = new SetThermostatModeRequest(
                            mAlarmApplication.getSelectedCustomerId(),
                            mPresentable.getId(),
                            getTemperatureMode(),
                            getProgrammingMode(),
                            mUpperBound, true);
                } else {
                    mForwardingAmbientTemperature = mPresentable.getForwardingAmbientTemperature();
                    updateView();
                }
                break;
            case AUTO_MODE:
                // Auto mode sends both setpoints whenever either one differs.
                if (mLowerBound != getHeaterSetBack() || mUpperBound != getAcSetBack()) {
                    expectedState = buildDesiredThermostatState(mUpperBound, mLowerBound);
                    sendRequest = new SetThermostatModeRequest(
                            mAlarmApplication.getSelectedCustomerId(),
                            mPresentable.getId(),
                            getTemperatureMode(),
                            getProgrammingMode(),
                            mUpperBound, mLowerBound, true);
                } else {
                    mForwardingAmbientTemperature = mPresentable.getForwardingAmbientTemperature();
                    updateView();
                }
                break;
            default:
                break;
        }

        return new ImmutablePair<>(sendRequest, expectedState);
    }

    /**
     * Only applies while the priority status is an active energy event. It then hands the
     * attempted change to the listener as an opt-out command and returns true, so the calling step
     * method leaves its setpoints untouched.
     */
    private boolean shouldShowSetpointOptOutDialog(boolean isIncreasedSetpoint, boolean heatSetpointAdjusted){
        if (getPriorityEventStatus() == ThermostatEventStatusTypeEnum.ENERGY_EVENT_ACTIVE
                && shouldShowEventTransparencyOptOutDialog(isIncreasedSetpoint, heatSetpointAdjusted)) {
            mListener.onEventTransparencyOptOutCommandClicked(new ThermostatEventTransparencyCommand(getActiveEventTransparencyItem(), isIncreasedSetpoint, heatSetpointAdjusted));
            return true;
        }
        return false;
    }

    private boolean isShoulderSeasonTestRunning() {
        // Reads the application's cached reminder response. With no cached response the test is
        // treated as not running; otherwise a match needs a RUNNING reminder whose reminder type
        // equals 3.
        TransitionSystemReminderStateResponse systemReminderStateResponse = mAlarmApplication.getCachedResponse(TransitionSystemReminderStateResponse.class);
        if (systemReminderStateResponse != null) {
            List<SystemReminderItem> systemReminders = systemReminderStateResponse.getSystemReminderItems();
            return systemReminders.stream().anyMatch(systemReminderItem -> systemReminderItem.getCardStatus() == SystemReminderCardStatusEnum.RUNNING
                    && systemReminderItem.getReminderType() == 3);
        }
        return false;
    }
}
