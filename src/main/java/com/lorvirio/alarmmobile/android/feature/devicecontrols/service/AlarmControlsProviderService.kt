/*
 * Serves the app's devices to the Android device controls system and turns platform taps back into
 * app commands. When the system asks for controls, each request is handed to the presenter. The
 * presenter then calls back through the AlarmDeviceControlView methods here to build presentables
 * and finished Control objects. Each Control gets its template, strings, tinted icon and launch
 * intent from the private helpers, all chosen by the control's device type. Taps come in through
 * performControlAction, which converts the platform action into a domain action for the presenter.
 * onCreate must run before anything else because it sets every lateinit field, and onDestroy
 * undoes its registrations.
 */
package com.lorvirio.alarmmobile.android.feature.devicecontrols.service

import android.annotation.SuppressLint
import android.app.PendingIntent
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.drawable.Icon
import android.service.controls.Control
import android.service.controls.ControlsProviderService
import android.service.controls.actions.BooleanAction
import android.service.controls.actions.CommandAction
import android.service.controls.actions.ControlAction
import android.service.controls.actions.FloatAction
import android.service.controls.templates.ControlButton
import android.service.controls.templates.ControlTemplate
import android.service.controls.templates.RangeTemplate
import android.service.controls.templates.StatelessTemplate
import android.service.controls.templates.ToggleRangeTemplate
import android.service.controls.templates.ToggleTemplate
import androidx.core.content.res.ResourcesCompat
import androidx.core.graphics.ColorUtils
import androidx.core.graphics.drawable.toBitmap
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.feature.auth.login.LoginActivity
import com.lorvirio.alarmmobile.android.feature.dashboard.ui.presentable.ActionSetPresentable
import com.lorvirio.alarmmobile.android.feature.dashboard.ui.presentable.DeviceControlDevicePresentable
import com.lorvirio.alarmmobile.android.feature.dashboard.ui.presentable.ThermostatPresentable
import com.lorvirio.alarmmobile.android.feature.devicecontrols.businessobject.DeviceControlAction
import com.lorvirio.alarmmobile.android.feature.devicecontrols.businessobject.DeviceControlBooleanAction
import com.lorvirio.alarmmobile.android.feature.devicecontrols.businessobject.DeviceControlCommandAction
import com.lorvirio.alarmmobile.android.feature.devicecontrols.businessobject.DeviceControlDeviceStatusEnum
import com.lorvirio.alarmmobile.android.feature.devicecontrols.businessobject.DeviceControlDeviceTypeEnum
import com.lorvirio.alarmmobile.android.feature.devicecontrols.businessobject.DeviceControlFloatAction
import com.lorvirio.alarmmobile.android.feature.devicecontrols.businessobject.DeviceControlParams
import com.lorvirio.alarmmobile.android.feature.devicecontrols.presenter.AlarmDeviceControlPresenterImpl
import com.lorvirio.alarmmobile.android.feature.garage.businessobject.GarageDoorItem
import com.lorvirio.alarmmobile.android.feature.lights.ui.view.LightItemResourcesCollection
import com.lorvirio.alarmmobile.android.feature.lights.webservice.response.LightItem
import com.lorvirio.alarmmobile.android.feature.locks.businessobject.LockItem
import com.lorvirio.alarmmobile.android.feature.thermostat.businessobject.ThermostatItem
import com.lorvirio.alarmmobile.android.feature.thermostat.businessobject.ThermostatTemperatureModeEnum
import com.lorvirio.alarmmobile.android.feature.thermostat.util.ThermostatPresentableFactory
import com.lorvirio.alarmmobile.android.feature.thermostat.util.ThermostatUtils
import com.lorvirio.alarmmobile.android.feature.video.activitymodal.manager.isVersionAtLeastTiramisu
import com.lorvirio.alarmmobile.android.util.ItemResourceUtils
import com.lorvirio.alarmmobile.android.util.PresentableListCreator
import com.lorvirio.alarmmobile.android.util.factory.PresentableFactoryUtils
import com.lorvirio.alarmmobile.android.webservice.response.ActionSet
import com.lorvirio.alarmmobile.android.websocket.SocketSessionInitializer
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.commonui.R as CommonR
import com.lorvirio.alarmmobile.commonui.presentable.DevicePresentable
import com.lorvirio.alarmmobile.commonui.presentable.PresentableParams
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.MultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.webservice.RequestProcessor
import com.lorvirio.alarmmobile.uberpolling.model.PendingThermostatCommand
import java.util.concurrent.Flow
import java.util.function.Consumer

/**
 * Acts both as the platform provider and as the view the presenter draws into, so the presenter's
 * callbacks land on the create* methods below.
 */
@SuppressLint("Registered")
class AlarmControlsProviderService : ControlsProviderService(), AlarmDeviceControlView {

    /**
     * Set in onCreate from the service's application; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var alarmApplication: AlarmApplication
    /**
     * Built once in onCreate and reused by every createThermostatPresentables call, while lock,
     * light and garage creators are rebuilt on each call.
     */
    private lateinit var thermostatPresentableListCreator:
        PresentableListCreator<ThermostatItem, ThermostatPresentable, ThermostatPresentableFactory>
    /**
     * Created with the service and handed to the presenter in onCreate, so the presenter sends its
     * requests through this instance.
     */
    private val requestProcessor = RequestProcessor()
    /**
     * Caches one ControlButton per control id, so repeated template builds for the same control
     * reuse the first button made for it.
     */
    private val controlButtonsMap = LinkedHashMap<String, ControlButton>()
    private lateinit var presenter: AlarmDeviceControlPresenterImpl

    companion object {
        /**
         * Holds a color resource id, not a color value, so it is resolved through Context.getColor
         * wherever it is used.
         */
        private val DEFAULT_COLOR = CommonR.color.gray_60
    }

    override fun onCreate() {
        super.onCreate()
        alarmApplication = application as AlarmApplication
        // The presenter gets this service as its view, so its callbacks come back to the create*
        // methods.
        presenter = AlarmDeviceControlPresenterImpl(alarmApplication, requestProcessor, MultiSystemAccessManager(), this)
        // Registering lets polling updates reach the presenter while the controls are open;
        // onDestroy unregisters the same instance.
        alarmApplication.uberPollingManager.registerPollingDelegate(presenter)

        // Keeps the socket session running while the app is backgrounded, which is the normal
        // state while the controls panel is shown; onDestroy turns this back on.
        SocketSessionInitializer.getInstance().setShouldStopWhenBackgrounded(false)

        // The thermostat factory uses the device-controls thermostat resources and the flag true,
        // so its presentables are styled for control tiles.
        thermostatPresentableListCreator = PresentableListCreator(
            ThermostatPresentableFactory(
                alarmApplication, PresentableParams(
                    true,
                    ItemResourceUtils.getDeviceControlThermostatResources(alarmApplication.context)
                )
            )
        )
    }

    override fun onDestroy() {
        super.onDestroy()

        // Undoes both onCreate registrations before the presenter is torn down, so polling no
        // longer calls into a destroyed presenter.
        SocketSessionInitializer.getInstance().setShouldStopWhenBackgrounded(true)
        alarmApplication.uberPollingManager.unregisterPollingDelegate(presenter)
        presenter.onDestroy()
    }

    override fun createPublisherForAllAvailable(): Flow.Publisher<Control> {
        // The presenter's adapter is refreshed first, so the publisher it returns works from
        // current device data.
        presenter.updateAdapter()
        return presenter.onCreatePublisherForAllAvailable()
    }

    override fun createPublisherFor(controlIds: List<String>): Flow.Publisher<Control> {
        // Same refresh-then-publish order as the all-available path, limited to the ids the system
        // asks for.
        presenter.updateAdapter()
        return presenter.onCreatePublisherFor(controlIds)
    }

    override fun performControlAction(controlId: String, action: ControlAction, consumer: Consumer<Int>) {
        // getAction throws IllegalStateException for any action other than boolean, float or
        // command, and then no response reaches the consumer.
        presenter.performAction(controlId, getAction(action))
        // RESPONSE_OK is reported as soon as performAction returns, without waiting on any result
        // the presenter produces.
        consumer.accept(ControlAction.RESPONSE_OK)
    }

    /**
     * Builds the full tile. The presentable must be a DevicePresentable, or the casts below throw
     * ClassCastException.
     */
    override fun createStatefulControl(params: DeviceControlParams): Control {
        // The control id sets both the Control id and the PendingIntent request code, so each tile
        // opens its own intent.
        val controlBuilder = Control.StatefulBuilder(params.id, createPendingIntent(params.id, params.type))

        controlBuilder.apply {
            // Background tint is the device status color at alpha 38, from the getColor overload
            // below.
            setCustomColor(getColor(params.presentable as DevicePresentable<*>))
            setTitle((params.presentable as DevicePresentable<*>).deviceDescription)
            setSubtitle(getSubtitleString(params))
            // The enum ordinal is sent as the platform device type, so reordering
            // DeviceControlDeviceTypeEnum changes it.
            setDeviceType(params.type.ordinal)
            // Maps the domain status to the platform Control status constant.
            setStatus(params.status.getControlValue())
            setControlTemplate(createControlTemplate(params))
            setCustomIcon(createIcon(params.presentable))
            setStatusText(getStatusTextString(params))
            setStructure(params.structure)

            // Android 13+ only option
            if (isVersionAtLeastTiramisu()) {
                // Auth is required exactly when the device may not be controlled from the lock
                // screen. Older versions skip this call, since the builder method exists only from
                // Android 13.
                setAuthRequired(!params.canControlFromLockScreen)
            }
        }

        return controlBuilder.build()
    }

    /**
     * Stateless controls carry only title, type, icon, zone and structure. They have no status,
     * template or color.
     */
    override fun createStatelessControl(params: DeviceControlParams): Control {
        val controlBuilder = Control.StatelessBuilder(params.id, createPendingIntent(params.id, params.type))

        return controlBuilder.setTitle((params.presentable as DevicePresentable<*>).deviceDescription)
            .setDeviceType(params.type.ordinal)
            .setCustomIcon(createIcon(params.presentable))
            .setZone(getZoneString(params.type))
            .setStructure(params.structure)
            .build()
    }

    /**
     * Used for placeholder tiles, such as a logged-out or different-account state, that have no
     * device behind them.
     */
    override fun createDisabledControl(
        disabledControlId: String,
        disabledControlType: DeviceControlDeviceTypeEnum
    ): Control {
        // The empty id skips the CUSTOMER_ID extra, and "".hashCode() is 0, so every disabled
        // control gets request code 0. The disabled types all fall to the else branch of
        // putDeviceActivityActionExtra, so these intents carry no extras.
        return Control.StatefulBuilder(disabledControlId, createPendingIntent("", disabledControlType))
            .setTitle(getDisabledControlTitleText(disabledControlType))
            .setSubtitle(getDisabledControlTileSubtitleText(disabledControlType))
            .setStatus(Control.STATUS_DISABLED)
            .setControlTemplate(StatelessTemplate(disabledControlId))
            .build()
    }

    /**
     * Like createStatefulControl but with no subtitle, no lock-screen auth setting and a polling
     * status text, used while a command is pending.
     */
    override fun createPollingControl(params: DeviceControlParams): Control {
        val controlBuilder = Control.StatefulBuilder(params.id, createPendingIntent(params.id, params.type))

        return controlBuilder.setCustomColor(getColor(params.presentable as DevicePresentable<*>))
            .setTitle((params.presentable as DevicePresentable<*>).deviceDescription)
            .setDeviceType(params.type.ordinal)
            .setStatus(params.status.getControlValue())
            .setControlTemplate(createControlTemplate(params))
            .setCustomIcon(createIcon(params.presentable))
            .setStatusText(getPollingStatusText(params))
            .setStructure(params.structure)
            .build()
    }

    /**
     * Wraps each lock presentable with its own item, so the presenter can reach both from one
     * object.
     */
    override fun createLocksPresentables(items: ArrayList<LockItem>):
        ArrayList<DeviceControlDevicePresentable<LockItem, Int>> {
        val factory = PresentableFactoryUtils.getDeviceControlsLockPresentableListCreator(alarmApplication, true)
        return ArrayList(factory.createPresentableList(items).map {
            DeviceControlDevicePresentable(it, it.getItem())
        })
    }

    override fun createThermostatPresentables(items: ArrayList<ThermostatItem>):
        ArrayList<DeviceControlDevicePresentable<ThermostatItem, PendingThermostatCommand>> {
        // Reuses the creator built in onCreate instead of making a new factory per call.
        return ArrayList(thermostatPresentableListCreator.createPresentableList(items).map {
            DeviceControlDevicePresentable(it, it.getItem())
        })
    }

    /**
     * Unlike its siblings, this takes and returns a plain List rather than an ArrayList.
     */
    override fun createLightsPresentables(items: List<LightItem>):
        List<DeviceControlDevicePresentable<LightItem, Int>> {
        val factory = PresentableFactoryUtils.getDeviceControlsLightPresentableListCreator(alarmApplication, true)
        return factory.createPresentableList(items).map {
            DeviceControlDevicePresentable(it, it.getItem())
        }
    }

    override fun createGarageDoorPresentables(items: ArrayList<GarageDoorItem>):
        ArrayList<DeviceControlDevicePresentable<GarageDoorItem, Int>> {
        val factory = PresentableFactoryUtils.getDeviceControlsGaragePresentableListCreator(alarmApplication, true)
        return ArrayList(factory.createPresentableList(items).map {
            DeviceControlDevicePresentable(it, it.getItem())
        })
    }

    /**
     * Every action set gets the same customerId, so a call should hold only one customer's sets.
     */
    override fun createActionSetPresentables(
        items: ArrayList<ActionSet>,
        customerId: Int
    ): ArrayList<ActionSetPresentable> {
        return ArrayList(items.map {
            ActionSetPresentable(customerId, it, alarmApplication.context)
        })
    }

    /**
     * Returns null when the icon resource gives no drawable, and the builders then get a null
     * custom icon.
     */
    private fun createIcon(presentable: DevicePresentable<*>): Icon? {
        val iconResId = presentable.icon
        // A status color of -1 is taken to mean none and replaced by the default gray.
        val tint = presentable.deviceStatusColor.takeUnless { it == -1 } ?: getColor(DEFAULT_COLOR)
        val drawable = ResourcesCompat.getDrawable(resources, iconResId, null)

        drawable?.let {
            // The tint is applied before the drawable is converted, so the bitmap carries the
            // status color.
            it.setTint(tint)

            return Icon.createWithBitmap(it.toBitmap())
        }

        return null
    }

    /**
     * Uses the same -1 fallback as createIcon, then sets alpha to 38 of 255, about 15%. For
     * example, 0xFF336699 becomes 0x26336699.
     */
    private fun getColor(presentable: DevicePresentable<*>): ColorStateList {
        val color = presentable.deviceStatusColor.takeUnless { it == -1 } ?: getColor(DEFAULT_COLOR)
        return ColorStateList.valueOf(ColorUtils.setAlphaComponent(color, 38))
    }

    /**
     * The request code is derived from the control id, so each control resolves to its own
     * PendingIntent (extras are not part of the match), and FLAG_UPDATE_CURRENT refreshes its
     * extras, customer id included.
     */
    private fun createPendingIntent(controlId: String, deviceType: DeviceControlDeviceTypeEnum): PendingIntent {
        // The customer id is the second ':'-separated part of the control id
        val controlIdSplit = controlId.split(":")
        // NEW_TASK is needed because the activity is started from a service context, not from an
        // activity.
        val baseIntent = Intent(this, LoginActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)

        val activityIntent =
            if (controlId.isNotEmpty()) {
                // For example, the id "x:42:y" splits into ["x", "42", "y"] and puts 42 as
                // CUSTOMER_ID. A non-numeric second part throws NumberFormatException, and an id
                // with no ':' throws IndexOutOfBoundsException.
                baseIntent.putExtra(
                    "CUSTOMER_ID",
                    controlIdSplit[1].toInt()
                )
            } else {
                baseIntent
            }.putDeviceActivityActionExtra(deviceType)

        // FLAG_IMMUTABLE keeps the receiver from changing the extras, and FLAG_UPDATE_CURRENT
        // replaces the extras of an existing match.
        return PendingIntent.getActivity(
            this,
            controlId.hashCode(),
            activityIntent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
    }

    /**
     * Picks the tile interaction from the device type. Locks, garage doors, thermostats and
     * non-dimming lights get an on/off toggle, dimming lights add a range, and scenes and unknown
     * types get a stateless tap.
     */
    private fun createControlTemplate(params: DeviceControlParams): ControlTemplate {
        when (params.type) {
            DeviceControlDeviceTypeEnum.LOCK -> {
                return ToggleTemplate(
                    params.id,
                    provideControlButton(params)
                )
            }
            DeviceControlDeviceTypeEnum.SCENE -> {
                return StatelessTemplate(params.id)
            }
            DeviceControlDeviceTypeEnum.GARAGE_DOOR -> {
                return ToggleTemplate(
                    params.id,
                    provideControlButton(params)
                )
            }
            DeviceControlDeviceTypeEnum.THERMOSTAT -> {
                return ToggleTemplate(
                    params.id,
                    provideControlButton(params)
                )
            }
            DeviceControlDeviceTypeEnum.LIGHT -> {
                // The LIGHT branch needs the presentable's item to be a LightItem; otherwise the
                // cast throws ClassCastException.
                val lightItem = params.presentable.getDeviceItem() as LightItem
                return if (lightItem.supportsDimming) {
                    // The range runs 0 to 100 in steps of 1 from the light's current level; a
                    // level of 60 becomes 60f. The platform RangeTemplate rejects a current value
                    // outside that range.
                    ToggleRangeTemplate(
                        params.id,
                        provideControlButton(params),
                        RangeTemplate(
                            params.id,
                            0f,
                            100f,
                            (params.presentable.getDeviceItem() as LightItem).lightLevel.toFloat(),
                            1f,
                            ""
                        )
                    )
                } else {
                    ToggleTemplate(
                        params.id,
                        provideControlButton(params)
                    )
                }
            }
            else -> return StatelessTemplate(params.id)
        }
    }

    /**
     * The strings come from the same menu titles the app uses for these device sections.
     */
    private fun getZoneString(deviceType: DeviceControlDeviceTypeEnum): String {
        when (deviceType) {
            DeviceControlDeviceTypeEnum.LOCK -> return getString(R.string.menu_locks)
            DeviceControlDeviceTypeEnum.SCENE -> return getString(R.string.action_set_title)
            DeviceControlDeviceTypeEnum.GARAGE_DOOR -> return getString(R.string.menu_garage)
            DeviceControlDeviceTypeEnum.THERMOSTAT -> return getString(R.string.menu_thermostats)
            DeviceControlDeviceTypeEnum.LIGHT -> return getString(R.string.menu_lights)
            else -> return ""
        }
    }

    /**
     * Builds the short state line under the title, which differs for each device type.
     */
    private fun getStatusTextString(params: DeviceControlParams): String {
        when (params.type) {
            DeviceControlDeviceTypeEnum.LOCK -> return params.presentable.getDeviceStatusDescription().toString()
            DeviceControlDeviceTypeEnum.SCENE -> return getString(R.string.device_controls_run_scene)
            DeviceControlDeviceTypeEnum.GARAGE_DOOR -> return params.presentable.getDeviceStatusDescription().toString()
            DeviceControlDeviceTypeEnum.THERMOSTAT -> {
                // The THERMOSTAT branch needs the presentable's item to be a ThermostatItem, or
                // the cast throws.
                val thermostatItem = params.presentable.getDeviceItem() as ThermostatItem

                // The mode is compared with each enum's value, so an unmatched value falls to else
                // and gives an empty status.
                when (thermostatItem.temperatureMode) {
                    // Heat and aux heat both show the heating setpoint, heaterSetBack, formatted
                    // to the thermostat's step value.
                    ThermostatTemperatureModeEnum.HEAT_MODE.value, ThermostatTemperatureModeEnum.AUX_HEAT_MODE.value ->
                        return String.format(
                            getString(R.string.device_controls_heat_to),
                            ThermostatUtils.formatSetpointWithStepValue(
                                thermostatItem.heaterSetBack,
                                thermostatItem.temperatureStepValue
                            )
                        )
                    // Cool mode shows acSetBack, the cooling setpoint.
                    ThermostatTemperatureModeEnum.COOL_MODE.value ->
                        return String.format(
                            getString(R.string.device_controls_cool_to),
                            ThermostatUtils.formatSetpointWithStepValue(
                                thermostatItem.acSetBack,
                                thermostatItem.temperatureStepValue
                            )
                        )
                    // Auto mode fills two placeholders, heating setpoint first and cooling
                    // setpoint second, so the format string's argument order must match.
                    ThermostatTemperatureModeEnum.AUTO_MODE.value ->
                        return String.format(
                            getString(R.string.device_controls_auto),
                            ThermostatUtils.formatSetpointWithStepValue(
                                thermostatItem.heaterSetBack,
                                thermostatItem.temperatureStepValue
                            ),
                            ThermostatUtils.formatSetpointWithStepValue(
                                thermostatItem.acSetBack,
                                thermostatItem.temperatureStepValue
                            )
                        )
                    ThermostatTemperatureModeEnum.OFF_MODE.value -> return getString(R.string.thermostat_off)
                    else -> return ""
                }
            }
            DeviceControlDeviceTypeEnum.LIGHT -> {
                val lightItem = params.presentable.getDeviceItem() as LightItem
                // A new resource collection is built on each call to turn the light's status into
                // its label.
                val lightResources = LightItemResourcesCollection(this)

                // Dimming lights add the level to the label through the status-text format;
                // switch-only lights show just the label.
                return if (lightItem.supportsDimming) {
                    String.format(
                        getString(R.string.device_controls_lights_status_text),
                        lightResources.getResTuple(lightItem.itemStatus).str,
                        lightItem.lightLevel
                    )
                } else {
                    lightResources.getResTuple(lightItem.itemStatus).str
                }
            }
            else -> return ""
        }
    }

    /**
     * The offline, disabled and hidden statuses override the subtitle for every device type. Only
     * an otherwise-normal thermostat shows its current temperature.
     */
    private fun getSubtitleString(params: DeviceControlParams): String {
        when (params.status) {
            DeviceControlDeviceStatusEnum.STATUS_OFFLINE -> return getString(R.string.offline)
            DeviceControlDeviceStatusEnum.STATUS_DISABLED -> return getString(R.string.unknown)
            DeviceControlDeviceStatusEnum.STATUS_HIDDEN -> return getString(R.string.device_controls_feature_unavailable)
            else -> {
                if (params.type == DeviceControlDeviceTypeEnum.THERMOSTAT) {
                    // Formats currentTemperature with the same step value as the setpoints, so
                    // both display with matching precision.
                    val thermostatItem = params.presentable.getDeviceItem() as ThermostatItem

                    return String.format(
                        getString(R.string.device_controls_current),
                        ThermostatUtils.formatSetpointWithStepValue(
                            thermostatItem.currentTemperature,
                            thermostatItem.temperatureStepValue
                        )
                    )
                } else {
                    // Every other device type has no subtitle while its status is normal.
                    return ""
                }
            }
        }
    }

    /**
     * DIFFERENT_ACCOUNT and REMOVED_DEVICE share the not-found title; only the subtitle tells them
     * apart.
     */
    private fun getDisabledControlTitleText(deviceType: DeviceControlDeviceTypeEnum): String {
        when (deviceType) {
            DeviceControlDeviceTypeEnum.DIFFERENT_ACCOUNT ->
                return getString(R.string.device_controls_device_not_found)
            DeviceControlDeviceTypeEnum.LOGGED_OUT -> return getString(R.string.device_controls_login_required)
            DeviceControlDeviceTypeEnum.SYSTEM_DISABLED -> return getString(R.string.device_controls_enable_system)
            DeviceControlDeviceTypeEnum.REMOVED_DEVICE ->
                return getString(R.string.device_controls_device_not_found)
            else -> return getString(CommonR.string.empty_string)
        }
    }

    /**
     * While polling, a scene shows a running message, because a scene has no device state to
     * describe.
     */
    private fun getPollingStatusText(params: DeviceControlParams): CharSequence {
        return if (params.type == DeviceControlDeviceTypeEnum.SCENE) {
            getString(R.string.scenes_running_scene)
        } else {
            params.presentable.getDeviceStatusDescription()
        }
    }

    /**
     * Only a different-account tile gets a subtitle, asking the user to switch accounts; the other
     * disabled types leave it empty.
     */
    private fun getDisabledControlTileSubtitleText(deviceType: DeviceControlDeviceTypeEnum): String {
        return if (deviceType == DeviceControlDeviceTypeEnum.DIFFERENT_ACCOUNT) {
            getString(R.string.device_controls_switch_account)
        } else {
            ""
        }
    }

    /**
     * Each device type adds a fixed ACTIVITY_TO_LAUNCH code to the login intent. Disabled and
     * other types add nothing and return the intent unchanged.
     */
    private fun Intent.putDeviceActivityActionExtra(deviceType: DeviceControlDeviceTypeEnum): Intent {
        return when (deviceType) {
            DeviceControlDeviceTypeEnum.LOCK -> {
                this.putExtra("ACTIVITY_TO_LAUNCH", 7)
            }
            DeviceControlDeviceTypeEnum.SCENE -> {
                this.putExtra("ACTIVITY_TO_LAUNCH", 70)
            }
            DeviceControlDeviceTypeEnum.GARAGE_DOOR -> {
                this.putExtra("ACTIVITY_TO_LAUNCH", 6)
            }
            DeviceControlDeviceTypeEnum.THERMOSTAT -> {
                this.putExtra("ACTIVITY_TO_LAUNCH", 15)
            }
            DeviceControlDeviceTypeEnum.LIGHT -> {
                this.putExtra("ACTIVITY_TO_LAUNCH", 14)
            }
            else -> {
                this
            }
        }
    }

    private fun provideControlButton(params: DeviceControlParams): ControlButton {
        // A cached button is returned as is, so its description stays the one from the first build
        // for that id.
        controlButtonsMap[params.id]?.run { return this }

        // New buttons are created with checked set to true and labelled with the device
        // description, then stored under the control id.
        return ControlButton(true, (params.presentable as DevicePresentable<*>).deviceDescription).also {
            controlButtonsMap[params.id] = it
        }
    }

    /**
     * A float action carries the new range value, for example a dimmer slid to 60. A command
     * action has no payload, so a single shared object stands for it.
     */
    private fun getAction(action: ControlAction): DeviceControlAction {
        return when (action) {
            is BooleanAction -> {
                DeviceControlBooleanAction(action.newState)
            }
            is FloatAction -> {
                DeviceControlFloatAction(action.newValue)
            }
            is CommandAction -> {
                DeviceControlCommandAction
            }
            else -> {
                // Thrown inside performControlAction, this stops the call before any response is
                // sent to the consumer.
                throw IllegalStateException("Unknown action")
            }
        }
    }
}
