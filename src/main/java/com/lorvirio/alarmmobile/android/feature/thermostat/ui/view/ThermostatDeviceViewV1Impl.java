/*
 * Renders one thermostat card and turns taps on its setpoint arrows into debounced temperature
 * commands. A ThermostatStateAdapterV1 supplies all the state. setAdapter stores it and wires the
 * click listeners, and update() redraws from it either the setup panel or the control panel: mode,
 * schedule and fan glyphs, target temperatures, sensor info, the event banner and accessibility
 * text. Each setpoint tap first asks the adapter whether a limit is reached or an opt-out dialog
 * is needed; otherwise it changes the adapter's bound, shows the new text and restarts a
 * two-second timer that finally sends one command through the listener. While that timer is
 * pending, the adapter's sending flag is set and update() leaves the controls alone, so a refresh
 * cannot overwrite the value still being adjusted.
 */
package com.lorvirio.alarmmobile.android.feature.thermostat.ui.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.android.businessobject.GlyphConstants;
import com.lorvirio.alarmmobile.android.databinding.ThermostatDeviceViewBinding;
import com.lorvirio.alarmmobile.android.databinding.ThermostatEventTransparencyLayoutBinding;
import com.lorvirio.alarmmobile.android.feature.thermostat.adapter.ThermostatStateAdapterV1;
import com.lorvirio.alarmmobile.android.feature.thermostat.businessobject.ThermostatEventStatusTypeEnum;
import com.lorvirio.alarmmobile.android.feature.thermostat.businessobject.ThermostatEventTransparencyCommand;
import com.lorvirio.alarmmobile.android.feature.thermostat.businessobject.ThermostatFanModeEnum;
import com.lorvirio.alarmmobile.android.feature.thermostat.businessobject.ThermostatProgrammingModeEnum;
import com.lorvirio.alarmmobile.android.feature.thermostat.businessobject.ThermostatTemperatureModeEnum;
import com.lorvirio.alarmmobile.android.feature.thermostat.util.ThermostatEventTransparencyIcon;
import com.lorvirio.alarmmobile.android.feature.thermostat.util.ThermostatUtils;
import com.lorvirio.alarmmobile.commonui.animation.ProgressPulseAnimation;
import com.lorvirio.alarmmobile.commonui.util.ViewExtensionsKt;
import com.lorvirio.alarmmobile.commonui.view.AlarmTextView;
import com.lorvirio.alarmmobile.core.util.BaseBrandingUtils;

/**
 * Built only in code with a context and a listener, hence the lint suppression for the missing XML
 * constructor. update(), the click handlers and the timer dereference the adapter without a null
 * check, so setAdapter has to run before any of them.
 */
@SuppressLint("ViewConstructor")
public class ThermostatDeviceViewV1Impl extends LinearLayout implements ThermostatDeviceView<ThermostatStateAdapterV1> {
    /**
     * Pulse shown on the two value views and the hyphen while polling; null when no pulse is
     * running, which clearPolling relies on.
     */
    private ProgressPulseAnimation mProgressPulseAnimation;
    private ThermostatDeviceViewBinding mThermostatDeviceBinding;

    /**
     * Source of all state shown here and target of every setpoint change; null until setAdapter is
     * called.
     */
    private ThermostatStateAdapterV1 mThermostatStateAdapterV1;

    /**
     * Posts mTempCommandRunnable after a delay. It is created with the no-argument Handler
     * constructor, so it uses the looper of the thread that builds this view.
     */
    private Handler mTempCommandHandler;

    /**
     * Maps the active event item's icon to the tint color resource used for the banner icon.
     */
    private final ThermostatEventTransparencyIcon thermostatEventTransparencyIcon = new ThermostatEventTransparencyIcon();
    /**
     * Receives setpoint text, outgoing commands, and glyph, setup and banner taps.
     */
    private final ThermostatStateAdapterV1.ThermostatStateChangeListener mListener;

    /**
     * Runs when the debounce delay started by queueCommandRunnable expires without a newer tap.
     */
    private final Runnable mTempCommandRunnable = new Runnable() {
        @Override
        public void run() {
            // If the sending flag has already been cleared by the time the delay ends, the pending
            // command is dropped rather than sent.
            if (!mThermostatStateAdapterV1.isSendingTempCommand()) {
                return;
            }
            // Clearing the flag before firing lets the next update() redraw the controls again.
            // The request is read from the adapter only now, at expiry, not at the time of each
            // tap.
            mThermostatStateAdapterV1.setSendingTempCommand(false);
            mListener.onTempCommandFired(mThermostatStateAdapterV1.getTempCommandRequestAndState());
        }
    };

    /**
     * init runs before mListener is assigned. init touches only the handler and the views, so the
     * listener is not needed yet, but nothing added to init may use it.
     */
    public ThermostatDeviceViewV1Impl(Context context, ThermostatStateAdapterV1.ThermostatStateChangeListener listener) {
        super(context);
        init(context);
        mListener = listener;
    }

    private void init(Context context) {
        mTempCommandHandler = new Handler();

        // Inflates the card layout and attaches it to this LinearLayout. Every view getter below
        // reads from this binding, so none of them may run before this line.
        mThermostatDeviceBinding = ThermostatDeviceViewBinding.inflate(LayoutInflater.from(context), this, true);

        // The setup button starts out selected; whether it shows at all is decided later by
        // showThermostatSetup and showThermostatControls.
        mThermostatDeviceBinding.thermostatsSetupLayout.thermostatSetupButton.setSelected(true);

        // Runs once per view, at construction time.
        setButtonFades();
    }

    /**
     * Asks the adapter to redraw whenever the view is attached to a window. Before setAdapter
     * there is nothing to redraw, so the call is skipped.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        if (mThermostatStateAdapterV1 != null) {
            mThermostatStateAdapterV1.updateView();
        }
    }

    /**
     * The first seven calls give each arrow and glyph its own fade. The last three pass the same
     * linkedViews group for the two values and the hyphen, so the range is handled as one unit,
     * matching the single glyphClick listener those three views share.
     */
    private void setButtonFades() {
        ViewExtensionsKt.setButtonFade(getLowerBoundUpButton(), mThermostatStateAdapterV1);

        ViewExtensionsKt.setButtonFade(getLowerBoundDownButton(), mThermostatStateAdapterV1);

        ViewExtensionsKt.setButtonFade(getUpperBoundUpButton(), mThermostatStateAdapterV1);

        ViewExtensionsKt.setButtonFade(getUpperBoundDownButton(), mThermostatStateAdapterV1);

        ViewExtensionsKt.setButtonFade(getModeGlyph(), mThermostatStateAdapterV1);

        ViewExtensionsKt.setButtonFade(getSchedulesGlyph(), mThermostatStateAdapterV1);

        ViewExtensionsKt.setButtonFade(getFanGlyph(), mThermostatStateAdapterV1);

        View[] linkedViews = {getUpperBoundValue(), getLowerBoundValue(), getHyphen()};

        ViewExtensionsKt.setButtonFade(getUpperBoundValue(), linkedViews, false, mThermostatStateAdapterV1);

        ViewExtensionsKt.setButtonFade(getLowerBoundValue(), linkedViews, false, mThermostatStateAdapterV1);

        ViewExtensionsKt.setButtonFade(getHyphen(), linkedViews, false, mThermostatStateAdapterV1);
    }

    /**
     * Called from setAdapter. Arrow listeners are installed only if the adapter allows control at
     * that moment; a later change in canControlThermostat adds or removes nothing until setAdapter
     * runs again. Every arrow tap goes through the same three steps: limit check, opt-out check,
     * then the actual adjustment.
     */
    private void setButtonListeners() {
        if (mThermostatStateAdapterV1.canControlThermostat()) {
            getLowerBoundDownButton().setOnClickListener(v -> {
                // A refused step only reports the limit text; the bound, the shown value and the
                // timer stay as they are.
                if (!mThermostatStateAdapterV1.canUpdateLowerBoundDownButton()) {
                    setpointLimitReached();
                } else if (!confirmSetpointChange(false, false)) {
                    adjustLowerSetpoint(false);
                }
            });

            getLowerBoundUpButton().setOnClickListener(v -> {
                if (!mThermostatStateAdapterV1.canUpdateLowerBoundUpButton()) {
                    setpointLimitReached();
                } else if (!confirmSetpointChange(true, false)) {
                    adjustLowerSetpoint(true);
                }
            });

            // Flag pairs, given as (setpointIncreased, upperBoundClicked): lower down is (false,
            // false), lower up is (true, false), upper down is (false, true) and upper up is
            // (true, true).
            getUpperBoundDownButton().setOnClickListener(v -> {
                if (!mThermostatStateAdapterV1.canUpdateUpperBoundDownButton()) {
                    setpointLimitReached();
                } else if (!confirmSetpointChange(false, true)){
                    adjustUpperSetpoint(false);
                }
            });

            getUpperBoundUpButton().setOnClickListener(v -> {
                if (!mThermostatStateAdapterV1.canUpdateUpperBoundUpButton()) {
                    setpointLimitReached();
                } else if (!confirmSetpointChange(true, true)) {
                    adjustUpperSetpoint(true);
                }
            });
        }

        // The setup, banner and glyph listeners below are installed whatever the control
        // permission.
        mThermostatDeviceBinding.thermostatsSetupLayout.thermostatSetupButton.setOnClickListener(view -> mListener.setupButtonPressed());

        // The active item is read at tap time, not when the listener is installed.
        getEventTransparencyLayout().setOnClickListener(v -> mListener.onEventTransparencyDetailsClicked(mThermostatStateAdapterV1.getActiveEventTransparencyItem()));

        // One shared listener: tapping any glyph or any part of the value range reaches the same
        // glyphIconPressed callback.
        OnClickListener glyphClick = view -> mListener.glyphIconPressed();

        getModeGlyph().setOnClickListener(glyphClick);
        getFanGlyph().setOnClickListener(glyphClick);
        getSchedulesGlyph().setOnClickListener(glyphClick);

        getUpperBoundValue().setOnClickListener(glyphClick);
        getLowerBoundValue().setOnClickListener(glyphClick);
        getHyphen().setOnClickListener(glyphClick);
    }

    /**
     * Sends the localized limit text through the same callback that normally receives the new
     * setpoint text.
     */
    private void setpointLimitReached() {
        //setpoint limit is reached, notify the listener
        mListener.onTargetTempButtonClicked(getResources().getString(R.string.limit_reached));
    }

    /**
     * Returns true when the adapter wants the opt-out dialog for this direction and bound. The
     * command carries the active event item plus both flags, so updateSetpointButtons can later
     * redo exactly this step. Returns false to let the caller adjust at once.
     */
    private boolean confirmSetpointChange(boolean setpointIncreased, boolean upperBoundClicked) {
        if (mThermostatStateAdapterV1.shouldShowEventTransparencyOptOutDialog(setpointIncreased, upperBoundClicked)) {
            mListener.onEventTransparencyOptOutCommandClicked(
                    new ThermostatEventTransparencyCommand(
                            mThermostatStateAdapterV1.getActiveEventTransparencyItem(),
                            setpointIncreased,
                            upperBoundClicked)
            );
            return true;
        }

        return false;
    }

    /**
     * Completes a change deferred by confirmSetpointChange. For example, a command with
     * upperBoundClicked true and setpointIncreased false calls adjustUpperSetpoint(false). It does
     * not repeat the limit or opt-out checks.
     */
    public void updateSetpointButtons(ThermostatEventTransparencyCommand command) {
        if (command.getUpperBoundClicked()) {
            adjustUpperSetpoint(command.getSetpointIncreased());
        } else {
            adjustLowerSetpoint(command.getSetpointIncreased());
        }
    }


    /**
     * The adapter moves the bound first, so the formatted text, the arrow states and the queued
     * command all see the new value. The same text is then passed to the listener.
     */
    private void adjustUpperSetpoint(boolean increasing) {
        if (increasing) {
            mThermostatStateAdapterV1.updateUpperBoundUpButton();
        } else {
            mThermostatStateAdapterV1.updateUpperBoundDownButton();
        }

        // Formats the adapter's new upper bound with its step value; every formatting call in this
        // class passes true as the third argument.
        String updateText = ThermostatUtils.formatSetpointWithStepValue(
                mThermostatStateAdapterV1.getUpperBound(),
                mThermostatStateAdapterV1.getSetpointStepValue(),
                true,
                getResources());

        updateUpperBoundText(updateText);
        // All four arrows are re-evaluated, not only the one that was tapped.
        updateButtons();

        // Also sets the sending flag, which makes update() skip redrawing the controls until the
        // timer fires.
        queueCommandRunnable();

        mListener.onTargetTempButtonClicked(updateText);
    }

    /**
     * Mirror of adjustUpperSetpoint for the lower bound, writing into the lower value view.
     */
    private void adjustLowerSetpoint(boolean increasing) {
        if (increasing) {
            mThermostatStateAdapterV1.updateLowerBoundUpButton();
        } else {
            mThermostatStateAdapterV1.updateLowerBoundDownButton();
        }

        String updateText = ThermostatUtils.formatSetpointWithStepValue(
                mThermostatStateAdapterV1.getLowerBound(),
                mThermostatStateAdapterV1.getSetpointStepValue(),
                true,
                getResources());

        updateLowerBoundText(updateText);
        updateButtons();

        queueCommandRunnable();

        mListener.onTargetTempButtonClicked(updateText);
    }

    /**
     * The adapter must be stored before setButtonListeners, which reads it. A repeat call installs
     * new listeners, and setOnClickListener replaces any earlier listener on the same view.
     */
    public void setAdapter(ThermostatStateAdapterV1 adapter) {
        mThermostatStateAdapterV1 = adapter;
        setButtonListeners();
    }

    /**
     * Starts one pulse covering the lower value, the upper value and the hyphen together.
     */
    public void startPolling() {
        View[] views = {getLowerBoundValue(), getUpperBoundValue(), getHyphen()};
        mProgressPulseAnimation = new ProgressPulseAnimation(views);
        mProgressPulseAnimation.start();
    }

    /**
     * Does nothing when no pulse is running. Otherwise it stops the pulse, passing true, and drops
     * the reference, so a second call is a no-op.
     */
    public void clearPolling() {
        if (mProgressPulseAnimation != null) {
            mProgressPulseAnimation.stop(true);
            mProgressPulseAnimation = null;
        }
    }

    /**
     * Only delegates to LinearLayout, which does not pass the enabled state on to child views.
     */
    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
    }

    /**
     * Main redraw entry. The setup state takes priority over everything else. Otherwise the
     * controls are redrawn only when no setpoint command is pending; during the two-second
     * debounce this call changes nothing, so the unsent value stays on screen.
     */
    public void update() {
        if (mThermostatStateAdapterV1.needsSetup()) {
            showThermostatSetup(mThermostatStateAdapterV1.hasSetupWizardPermission());
            return;
        }

        if (!mThermostatStateAdapterV1.isSendingTempCommand()) {
            showThermostatControls(mThermostatStateAdapterV1.canControlThermostat());
            updateRemoteTemperatureSensors();
            // updateContentDescriptions reads the name text set by updateRemoteTemperatureSensors
            // and the glyph descriptions set by the mode, schedule and fan updates, so it has to
            // stay last.
            updateTargetTemps();
            updateThermostatMode();
            updateScheduleMode();
            updateFanMode();
            updateButtons();
            updateEventTransparency();
            updateContentDescriptions();
        }
    }

    /**
     * Builds one spoken description for the name-and-icons row. In off mode the mode and schedule
     * glyphs are hidden, so only the name, the off string and the fan description are used. In
     * every other mode the name, mode, schedule and fan descriptions are combined.
     */
    private void updateContentDescriptions() {
        if (mThermostatStateAdapterV1.getTemperatureMode() == ThermostatTemperatureModeEnum.OFF_MODE.getValue()) {
            getNameAndIconsLayout().setContentDescription(getResources()
                    .getString(R.string.card_thermostat_off_name_and_icons,
                            getThermostatName().getText(),
                            getResources().getString(R.string.thermostat_off),
                            getFanGlyph().getContentDescription()));
        } else {
            getNameAndIconsLayout().setContentDescription(getResources()
                    .getString(R.string.card_thermostat_on_name_and_icons,
                            getThermostatName().getText(),
                            getModeGlyph().getContentDescription(),
                            getSchedulesGlyph().getContentDescription(),
                            getFanGlyph().getContentDescription()));
        }
    }

    /**
     * The banner is shown only when the adapter asks for it; otherwise GONE removes it from the
     * layout. Clickability follows canClickEventTransparencyDetails, so the banner's tap listener
     * fires only when details may be opened.
     */
    private void updateEventTransparency() {
        View layout = getEventTransparencyLayout();
        if (mThermostatStateAdapterV1.showEventTransparencyBanner()) {
            layout.setVisibility(VISIBLE);

            layout.setClickable(mThermostatStateAdapterV1.canClickEventTransparencyDetails());

            ThermostatEventTransparencyLayoutBinding thermostatEventLayout = mThermostatDeviceBinding.thermostatsContentLayout.thermostatEventLayout;

            thermostatEventLayout.thermostatEventTransparencyIcon.setImageResource(
                    mThermostatStateAdapterV1.getEventTransparencyIcon()
            );
            // The tint comes from the active item's icon through ThermostatEventTransparencyIcon
            // and is resolved with a null theme. This path reads the active item whenever the
            // banner is visible.
            BaseBrandingUtils.setImageViewTint(
                    thermostatEventLayout.thermostatEventTransparencyIcon,
                    getResources().getColor(thermostatEventTransparencyIcon.getTint(
                            mThermostatStateAdapterV1.getActiveEventTransparencyItem().getIcon()), null)
            );

            thermostatEventLayout.thermostatEventTransparencyText.setText(
                    mThermostatStateAdapterV1.getEventTransparencyText()
            );
        } else {
            layout.setVisibility(GONE);
        }
    }

    /**
     * Both strings are formatted up front from the heater and AC setbacks, and the temperature
     * mode then decides which of them appear.
     */
    private void updateTargetTemps() {
        final String lowerString = ThermostatUtils.formatSetpointWithStepValue(
                mThermostatStateAdapterV1.getHeaterSetBack(),
                mThermostatStateAdapterV1.getSetpointStepValue(),
                true,
                getResources());

        final String upperString = ThermostatUtils.formatSetpointWithStepValue(
                mThermostatStateAdapterV1.getAcSetBack(),
                mThermostatStateAdapterV1.getSetpointStepValue(),
                true,
                getResources());

        // Heat and aux heat show the heater setback in the upper value view, and cool shows the AC
        // setback there. Auto shows the heater setback as the lower value and the AC setback as
        // the upper one. Any other mode shows the off text.
        switch (ThermostatTemperatureModeEnum.fromInt(mThermostatStateAdapterV1.getTemperatureMode())) {
            case HEAT_MODE:
            case AUX_HEAT_MODE:
                showTargetTempsHeatMode(lowerString);
                break;
            case COOL_MODE:
                showTargetTempsCoolMode(upperString);
                break;
            case AUTO_MODE:
                showTargetTempsAutoMode(upperString, lowerString);
                break;
            default:
                showTargetTempsOffMode();
        }
    }


    /**
     * The switch has no default, so a programming mode outside the three cases leaves the glyph as
     * it was. The permission check runs afterwards so that it overrides the VISIBLE set by any of
     * the show methods.
     */
    private void updateScheduleMode() {
        int scheduleMode = mThermostatStateAdapterV1.getProgrammingMode();

        switch (ThermostatProgrammingModeEnum.fromInt(scheduleMode)) {
            case SMART_SCHEDULE_MODE:
                showSmartScheduleProgrammingMode();
                break;
            case SCHEDULE_MODE:
                showRegularScheduleProgrammingMode();
                break;
            case MANUAL_MODE:
                showManualProgrammingMode();
                break;
        }

        if (!mThermostatStateAdapterV1.canSeeSchedules()) {
            hideSchedules();
        }
    }

    /**
     * Each arrow's enabled state and dimming come straight from the adapter's canEnable checks,
     * which are separate from the canUpdate checks the click listeners use.
     */
    private void updateButtons() {
        enableTargetTempUpperBoundUpButton(mThermostatStateAdapterV1.canEnableUpperBoundUpButton());
        enableTargetTempUpperBoundDownButton(mThermostatStateAdapterV1.canEnableUpperBoundDownButton());
        enableTargetTempLowerBoundUpButton(mThermostatStateAdapterV1.canEnableLowerBoundUpButton());
        enableTargetTempLowerBoundDownButton(mThermostatStateAdapterV1.canEnableLowerBoundDownButton());
    }

    private void queueCommandRunnable() {
        // restart the delay so that only the last of several quick taps sends a command
        mTempCommandHandler.removeCallbacks(mTempCommandRunnable);
        // For example, taps at 0, 500 and 1200 ms leave a single callback, due at 3200 ms, which
        // sends once.
        mTempCommandHandler.postDelayed(mTempCommandRunnable, 2000L);
        // The flag stays set until the runnable clears it when the delay expires.
        mThermostatStateAdapterV1.setSendingTempCommand(true);
    }

    /**
     * Sets the mode glyph and the related visibility. Any mode outside the four cases, off
     * included, goes to showOffMode.
     */
    private void updateThermostatMode() {
        switch (ThermostatTemperatureModeEnum.fromInt(mThermostatStateAdapterV1.getTemperatureMode())) {
            case COOL_MODE:
                showCoolMode();
                break;
            case AUX_HEAT_MODE:
                showAuxHeatMode();
                break;
            case HEAT_MODE:
                showHeatMode();
                break;
            case AUTO_MODE:
                showAutoMode();
                break;
            default:
                showOffMode();
                break;
        }
    }

    /**
     * The sensor summary text replaces the thermostat name only when the user may see sensors, the
     * device supports them and it has some; otherwise the plain name is shown. The extra-sensor
     * indicator is decided separately by the adapter.
     */
    private void updateRemoteTemperatureSensors() {
        if (mThermostatStateAdapterV1.canSeeRemoteTemperatureSensors() &&
                mThermostatStateAdapterV1.supportsRts() &&
                mThermostatStateAdapterV1.hasRemoteTemperatureSensors()) {
            updateThermostatDescriptionTextForRts(mThermostatStateAdapterV1.getRtsDescriptionText());
        } else {
            updateThermostatDescriptionTextForRts(mThermostatStateAdapterV1.getName());
        }

        showRemoteTemperatureSensorInfo(mThermostatStateAdapterV1.shouldShowExtraSensors(),
                mThermostatStateAdapterV1.getNumberOfExtraSensors());
    }

    private void updateThermostatDescriptionTextForRts(String text) {
        getThermostatName().setText(text);
    }

    /**
     * The indicator text is formatted with the sensor count. For example, a count of 2 fills the
     * string's placeholder with 2.
     */
    private void showRemoteTemperatureSensorInfo(boolean showIndicator, int numberOfSensors) {
        if (showIndicator) {
            getMultiSensorIndicator().setVisibility(VISIBLE);
            getMultiSensorIndicator().setText(getResources()
                    .getString(R.string.multi_sensor_indicator, numberOfSensors));
        } else {
            getMultiSensorIndicator().setVisibility(GONE);
        }
    }

    /**
     * Public, so the fan can be refreshed on its own. The content description is set from the fan
     * mode even when the glyph is hidden, and fan modes outside the listed cases keep the previous
     * description.
     */
    public void updateFanMode() {
        if (mThermostatStateAdapterV1.showFanMode()) {
            getFanGlyph().setVisibility(VISIBLE);
            getFanGlyph().setImageResource(mThermostatStateAdapterV1
                    .getCurrentFanModeGlyph());
            BaseBrandingUtils.setImageViewTint(getFanGlyph(), ContextCompat.getColor(getContext(), R.color.fan));
        } else {
            getFanGlyph().setVisibility(GONE);
        }

        switch (ThermostatFanModeEnum.fromInt(mThermostatStateAdapterV1.getCurrentFanMode())) {
            case CIRCULATE:
                getFanGlyph().setContentDescription(getResources().getString(R.string.fan_circulate_description));
                break;
            case ON_HIGH:
            case ON_MEDIUM:
            case ON_LOW:
                getFanGlyph().setContentDescription(getResources().getString(R.string.fan_on_description));
                break;
            case AUTO_HIGH:
            case AUTO_MEDIUM:
            case AUTO_LOW:
                getFanGlyph().setContentDescription(getResources().getString(R.string.fan_auto_description));
                break;
        }

    }

    /**
     * Each schedule show method sets icon, tint and description together and makes the glyph
     * visible; hideSchedules may hide it again afterwards.
     */
    public void showSmartScheduleProgrammingMode() {
        getSchedulesGlyph().setImageResource(GlyphConstants.SMART_SCHEDULE);
        BaseBrandingUtils.setImageViewTint(getSchedulesGlyph(), ContextCompat.getColor(getContext(), R.color.smart_schedule));
        getSchedulesGlyph().setContentDescription(getResources().getString(R.string.thermostats_schedules_on_smart));
        getSchedulesGlyph().setVisibility(VISIBLE);
    }

    public void showRegularScheduleProgrammingMode() {
        getSchedulesGlyph().setImageResource(GlyphConstants.SCHEDULES);
        BaseBrandingUtils.setImageViewTint(getSchedulesGlyph(), ContextCompat.getColor(getContext(), R.color.schedule_on));
        getSchedulesGlyph().setContentDescription(getResources().getString(R.string.thermostats_schedules_on));
        getSchedulesGlyph().setVisibility(VISIBLE);
    }

    /**
     * Manual mode reuses the schedules icon and differs only in tint and description.
     */
    public void showManualProgrammingMode() {
        getSchedulesGlyph().setImageResource(GlyphConstants.SCHEDULES);
        BaseBrandingUtils.setImageViewTint(getSchedulesGlyph(), ContextCompat.getColor(getContext(), R.color.schedule_off));
        getSchedulesGlyph().setContentDescription(getResources().getString(R.string.thermostats_schedules_off));
        getSchedulesGlyph().setVisibility(VISIBLE);
    }

    private void hideSchedules() {
        getSchedulesGlyph().setVisibility(GONE);
    }

    /**
     * Single-value layouts use only the upper value view and its arrows, whatever the mode.
     * resetTargetTempViewsToDefault hides the lower side first.
     */
    public void showTargetTempsCoolMode(String upperString) {
        resetTargetTempViewsToDefault();

        int color = ContextCompat.getColor(getContext(), R.color.thermostat_cool);
        getUpperBoundValue().setText(upperString);
        getUpperBoundValue().setTextColor(color);

        getUpperBoundUpButton().setContentDescription(getResources().getString(R.string.increase_cooling_temp));
        getUpperBoundDownButton().setContentDescription(getResources().getString(R.string.decrease_cooling_temp));
    }

    /**
     * The heating setpoint is written into the upper value view, and its arrows are described as
     * heating controls, while their listeners call adjustUpperSetpoint.
     */
    public void showTargetTempsHeatMode(String lowerString) {
        resetTargetTempViewsToDefault();

        int color = ContextCompat.getColor(getContext(), R.color.thermostat_heat);
        getUpperBoundValue().setText(lowerString);
        getUpperBoundValue().setTextColor(color);

        getUpperBoundUpButton().setContentDescription(getResources().getString(R.string.increase_heating_temp));
        getUpperBoundDownButton().setContentDescription(getResources().getString(R.string.decrease_heating_temp));
    }

    /**
     * Auto is the only mode that shows both values, with the hyphen and both values in one color.
     */
    public void showTargetTempsAutoMode(String upperString, String lowerString) {
        resetTargetTempViewsToDefault();

        int color = ContextCompat.getColor(getContext(), R.color.thermostat_auto);
        getLowerBoundUpButton().setVisibility(VISIBLE);
        getLowerBoundDownButton().setVisibility(VISIBLE);

        getLowerBoundValue().setText(lowerString);
        getLowerBoundValue().setTextColor(color);
        getLowerBoundValue().setVisibility(VISIBLE);

        getHyphen().setTextColor(color);
        getHyphen().setVisibility(VISIBLE);

        getUpperBoundValue().setText(upperString);
        getUpperBoundValue().setTextColor(color);

        getUpperBoundUpButton().setContentDescription(getResources().getString(R.string.increase_cooling_temp));
        getUpperBoundDownButton().setContentDescription(getResources().getString(R.string.decrease_cooling_temp));
        getLowerBoundUpButton().setContentDescription(getResources().getString(R.string.increase_heating_temp));
        getLowerBoundDownButton().setContentDescription(getResources().getString(R.string.decrease_heating_temp));

        // The wrapping layout becomes a single accessibility node and its three children are
        // hidden from it, so a screen reader reads the range once, from lower to upper. This must
        // come after the setText calls because the description copies the current texts.
        getLowerUpperBoundValues().setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
        getLowerBoundValue().setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
        getHyphen().setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
        getUpperBoundValue().setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);

        getLowerUpperBoundValues().setContentDescription(getResources().getString(R.string.card_thermostat_lower_to_upper_bound_values,
                getLowerBoundValue().getText(),
                getUpperBoundValue().getText()));
    }

    /**
     * Shows the off text and hides both upper arrows; the lower arrows are already hidden by the
     * reset, so no arrow stays visible.
     */
    public void showTargetTempsOffMode() {
        resetTargetTempViewsToDefault();

        int color = ContextCompat.getColor(getContext(), R.color.thermostat_off);
        getUpperBoundValue().setText(R.string.off);
        getUpperBoundValue().setTextColor(color);
        getUpperBoundUpButton().setVisibility(GONE);
        getUpperBoundDownButton().setVisibility(GONE);
    }

    /**
     * Baseline for every target-temperature layout: lower side hidden, upper side visible, and
     * each value readable on its own by accessibility. This undoes auto mode's grouping before the
     * caller applies its own mode.
     */
    private void resetTargetTempViewsToDefault() {
        getLowerBoundUpButton().setVisibility(GONE);
        getLowerBoundDownButton().setVisibility(GONE);

        getLowerBoundValue().setVisibility(GONE);
        getHyphen().setVisibility(GONE);

        getUpperBoundValue().setVisibility(VISIBLE);
        getUpperBoundUpButton().setVisibility(VISIBLE);
        getUpperBoundDownButton().setVisibility(VISIBLE);

        getLowerUpperBoundValues().setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
        getLowerBoundValue().setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
        getHyphen().setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
        getUpperBoundValue().setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
    }

    /**
     * Animations on the lower value and the hyphen are cleared before those views are hidden.
     */
    public void showCoolMode() {
        getModeGlyph().setVisibility(VISIBLE);
        getModeGlyph().setContentDescription(getResources().getString(R.string.thermostats_cool_mode));
        getLowerBoundValue().clearAnimation();
        getLowerBoundValue().setVisibility(GONE);
        getHyphen().clearAnimation();
        getHyphen().setVisibility(GONE);
        getSchedulesGlyph().setVisibility(VISIBLE);
        getModeGlyph().setImageResource(GlyphConstants.COOL);
        BaseBrandingUtils.setImageViewTint(getModeGlyph(), ContextCompat.getColor(getContext(), R.color.thermostat_cool));
    }

    /**
     * Same as heat mode except for the emergency heat icon; it uses the same heat-mode description
     * string.
     */
    public void showAuxHeatMode() {
        getModeGlyph().setVisibility(VISIBLE);
        getModeGlyph().setContentDescription(getResources().getString(R.string.thermostats_heat_mode));
        getLowerBoundValue().clearAnimation();
        getLowerBoundValue().setVisibility(GONE);
        getHyphen().clearAnimation();
        getHyphen().setVisibility(GONE);
        getSchedulesGlyph().setVisibility(VISIBLE);
        getModeGlyph().setImageResource(GlyphConstants.HEAT_EMERGENCY);
        BaseBrandingUtils.setImageViewTint(getModeGlyph(), ContextCompat.getColor(getContext(), R.color.thermostat_heat));
    }

    public void showHeatMode() {
        getModeGlyph().setVisibility(VISIBLE);
        getModeGlyph().setContentDescription(getResources().getString(R.string.thermostats_heat_mode));
        getLowerBoundValue().clearAnimation();
        getLowerBoundValue().setVisibility(GONE);
        getHyphen().clearAnimation();
        getHyphen().setVisibility(GONE);
        getSchedulesGlyph().setVisibility(VISIBLE);
        getModeGlyph().setImageResource(GlyphConstants.HEAT);
        BaseBrandingUtils.setImageViewTint(getModeGlyph(), ContextCompat.getColor(getContext(), R.color.thermostat_heat));
    }

    /**
     * Leaves the lower value and the hyphen untouched. In update() they have already been made
     * visible by showTargetTempsAutoMode, which runs earlier.
     */
    public void showAutoMode() {
        getModeGlyph().setVisibility(VISIBLE);
        getSchedulesGlyph().setVisibility(VISIBLE);
        getModeGlyph().setImageResource(GlyphConstants.AUTO);
        BaseBrandingUtils.setImageViewTint(getModeGlyph(), ContextCompat.getColor(getContext(), R.color.thermostat_auto));
        getModeGlyph().setContentDescription(getResources().getString(R.string.thermostats_auto_mode));
    }

    /**
     * The mode glyph becomes INVISIBLE, so it keeps its space in the row, while the schedules
     * glyph is removed with GONE.
     */
    public void showOffMode() {
        getLowerBoundValue().clearAnimation();
        getLowerBoundValue().setVisibility(GONE);
        getHyphen().clearAnimation();
        getHyphen().setVisibility(GONE);
        //we hide the schedule glyph
        getSchedulesGlyph().setVisibility(GONE);
        getModeGlyph().setVisibility(INVISIBLE);
    }

    /**
     * A disabled arrow both ignores clicks and is dimmed to half opacity; the three methods below
     * follow the same rule.
     */
    private void enableTargetTempUpperBoundUpButton(boolean enabled) {
        getUpperBoundUpButton().setEnabled(enabled);

        getUpperBoundUpButton().setAlpha(enabled ? 1f : 0.5f);

    }

    private void enableTargetTempUpperBoundDownButton(boolean enabled) {
        getUpperBoundDownButton().setEnabled(enabled);
        getUpperBoundDownButton().setAlpha(enabled ? 1f : 0.5f);
    }

    private void enableTargetTempLowerBoundUpButton(boolean enabled) {
        getLowerBoundUpButton().setEnabled(enabled);
        getLowerBoundUpButton().setAlpha(enabled ? 1f : 0.5f);
    }

    private void enableTargetTempLowerBoundDownButton(boolean enabled) {
        getLowerBoundDownButton().setEnabled(enabled);
        getLowerBoundDownButton().setAlpha(enabled ? 1f : 0.5f);
    }

    private void updateLowerBoundText(String lowerString) {
        getLowerBoundValue().setText(lowerString);
    }

    private void updateUpperBoundText(String upperString) {
        getUpperBoundValue().setText(upperString);
    }

    /**
     * Shows the setup panel and hides the controls. The setup root is enabled only with setup
     * wizard permission, and the content root is disabled.
     */
    private void showThermostatSetup(boolean showButton) {
        mThermostatDeviceBinding.thermostatsSetupLayout.getRoot().setVisibility(VISIBLE);
        mThermostatDeviceBinding.thermostatsSetupLayout.getRoot().setEnabled(showButton);

        mThermostatDeviceBinding.thermostatsContentLayout.getRoot().setVisibility(GONE);
        mThermostatDeviceBinding.thermostatsContentLayout.getRoot().setEnabled(false);
    }

    /**
     * Opposite of showThermostatSetup; the content root is enabled only when the user can control
     * the thermostat.
     */
    private void showThermostatControls(boolean setClickListeners) {
        mThermostatDeviceBinding.thermostatsSetupLayout.getRoot().setVisibility(GONE);
        mThermostatDeviceBinding.thermostatsSetupLayout.getRoot().setEnabled(false);

        mThermostatDeviceBinding.thermostatsContentLayout.getRoot().setVisibility(VISIBLE);
        mThermostatDeviceBinding.thermostatsContentLayout.getRoot().setEnabled(setClickListeners);
    }

    /**
     * This card shows no malfunction state or status pill, so these three interface methods do
     * nothing.
     */
    @Override
    public void showMalfunctionUi() {}
    @Override
    public void hideMalfunctionUi(){}
    @Override
    public void setUpThermostatStatusPill(ThermostatEventStatusTypeEnum statusType) {}

    /**
     * Every getter reads from the binding inflated in init, so none of them works before init has
     * run.
     */
    private ImageView getLowerBoundUpButton() {
        return mThermostatDeviceBinding.thermostatsContentLayout.cardThermostatPageLowerBoundUpButton;
    }

    private ImageView getLowerBoundDownButton() {
        return mThermostatDeviceBinding.thermostatsContentLayout.cardThermostatPageLowerBoundDownButton;
    }

    private AlarmTextView getLowerBoundValue() {
        return mThermostatDeviceBinding.thermostatsContentLayout.cardThermostatPageLowerBoundValue;
    }

    private ImageView getUpperBoundUpButton() {
        return mThermostatDeviceBinding.thermostatsContentLayout.cardThermostatPageUpperBoundUpButton;
    }

    private ImageView getUpperBoundDownButton() {
        return mThermostatDeviceBinding.thermostatsContentLayout.cardThermostatPageUpperBoundDownButton;
    }

    private AlarmTextView getUpperBoundValue() {
        return mThermostatDeviceBinding.thermostatsContentLayout.cardThermostatPageUpperBoundValue;
    }

    private AlarmTextView getHyphen() {
        return mThermostatDeviceBinding.thermostatsContentLayout.cardThermostatPageHyphen;
    }

    private ImageView getFanGlyph() {
        return mThermostatDeviceBinding.thermostatsContentLayout.cardThermostatPageFanGlyph;
    }

    private ImageView getModeGlyph() {
        return mThermostatDeviceBinding.thermostatsContentLayout.cardThermostatPageModeGlyph;
    }

    private ImageView getSchedulesGlyph() {
        return mThermostatDeviceBinding.thermostatsContentLayout.cardThermostatPageSchedulesGlyph;
    }

    private LinearLayout getLowerUpperBoundValues() {
        return mThermostatDeviceBinding.thermostatsContentLayout.cardThermostatPageLowerUpperBoundValues;
    }

    private AlarmTextView getThermostatName() {
        return mThermostatDeviceBinding.thermostatsContentLayout.cardThermostatPageThermostatName;
    }

    private AlarmTextView getMultiSensorIndicator() {
        return mThermostatDeviceBinding.thermostatsContentLayout.cardThermostatPageMultiSensorIndicator;
    }

    private LinearLayout getEventTransparencyLayout() {
        return mThermostatDeviceBinding.thermostatsContentLayout.thermostatEventLayout.thermostatEventTransparencyLayout;
    }

    private LinearLayout getNameAndIconsLayout() {
        return mThermostatDeviceBinding.thermostatsContentLayout.cardThermostatNameAndIcons;
    }
    /**
     * Returns the card itself as the view for the caller to place.
     */
    public View getView() {
        return this;
    }
}
