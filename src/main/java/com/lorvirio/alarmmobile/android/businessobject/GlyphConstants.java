/*
 * Maps symbolic glyph names to Android drawable resource ids, grouped by menu entry, scene, device
 * type and device state, so UI code can pick an icon through these fields rather than naming a
 * drawable directly. Every member is a public static final int. Most read an id from the imported
 * R class, some read one from the commonui or feature.audio R classes named in full, and the rest
 * copy another field of this class so that several names share one icon. The class holds no
 * instance state, and its fields are set once, in declaration order, when the class is
 * initialized, which is why each alias sits below the field it copies.
 */
package com.lorvirio.alarmmobile.android.businessobject;

import com.lorvirio.alarmmobile.android.R;

/**
 * The type Glyph constants.
 */
public class GlyphConstants
{
    /**
     * Menu glyphs begin here. MENU_HOME is copied at the very end of the class by DEVICE_CONTROLS,
     * so pointing this at another drawable also changes the device controls icon.
     */
    public static final int MENU_HOME = R.drawable.icn_feature_home;
    public static final int MENU_PROPERTY_SINGLE = R.drawable.icn_property_single;
    public static final int MENU_CONTACT = R.drawable.icn_feature_contact;
    public static final int MENU_ABOUT = R.drawable.icn_feature_about;
    public static final int MENU_DEALER_NEWS = R.drawable.icn_feature_dealernews;
    public static final int MENU_DIGITAL_LOCKER = R.drawable.icn_feature_digital_locker;
    public static final int MENU_ENERGY = R.drawable.icn_feature_energy;
    public static final int MENU_SOLAR = R.drawable.icn_solar_production;
    public static final int MENU_FEEDBACK = R.drawable.icn_feature_feedback;
    public static final int MENU_GARAGE = R.drawable.icn_feature_garage;
    /**
     * Reads the closed-gate drawable rather than a feature-style icon. SCENE_GATE_CLOSED copies
     * this value and GATE_CLOSED copies that one, so all three names resolve to icn_gate_closed,
     * and changing this one changes the gate state icon as well as the menu entry.
     */
    public static final int MENU_GATE = R.drawable.icn_gate_closed;
    public static final int MENU_ACC_MANAGEMENT = R.drawable.icn_account_management;
    public static final int MENU_GEO_SERVICES = R.drawable.icn_feature_geo_services;
    public static final int MENU_IMAGES = R.drawable.icn_feature_images;
    public static final int MENU_LIGHTS = R.drawable.icn_feature_lights;
    /**
     * Start of a three-step alias chain: GENERIC_SWITCH copies this, and SWITCH_ON copies
     * GENERIC_SWITCH. SWITCH_ON therefore ends up at icn_switch_on through two hops, while
     * SWITCH_OFF reads its own drawable.
     */
    public static final int MENU_SWITCHES = R.drawable.icn_switch_on;
    public static final int MENU_LOCKS = R.drawable.icn_feature_locks;
    public static final int MENU_NOTIFICATIONS = R.drawable.icn_feature_notifications;
    public static final int MENU_REFER = R.drawable.icn_feature_refer;
    /**
     * SCENE_DEFAULT_ICON copies this id. SCENE_DEFAULT_PRESENTABLE_ICON reads a separate resource,
     * so the two scene defaults can differ even though one of them is tied to the menu glyph.
     */
    public static final int MENU_SCENES = R.drawable.icn_feature_scenes;
    public static final int MENU_SETTINGS = R.drawable.icn_feature_settings;
    public static final int MENU_SYSTEM = R.drawable.icn_feature_system;
    public static final int MENU_THERMOSTAT = R.drawable.icn_feature_thermostat;
    public static final int MENU_TOUR = R.drawable.icn_feature_tour;
    public static final int MENU_UPSELL = R.drawable.icn_feature_upsell;
    public static final int MENU_VIDEO = R.drawable.icn_feature_video;
    public static final int MENU_WATER = R.drawable.icn_feature_water;
    /**
     * PERSONAL_SAFETY copies this id, so the menu entry and the personal safety glyph cannot be
     * given different icons without breaking that alias.
     */
    public static final int MENU_WELLNESS = R.drawable.icn_feature_wellness;
    /**
     * WHATS_NEW_ANNOUNCEMENT copies this id. Both names resolve to icn_announcement.
     */
    public static final int MENU_WHATS_NEW_V2 = R.drawable.icn_announcement;
    public static final int MENU_LOG_OUT = R.drawable.icn_logout;
    public static final int MENU_DOORBELL = R.drawable.icn_feature_doorbell;
    public static final int MENU_IRRIGATION = R.drawable.icn_feature_irrigation;
    public static final int MENU_BILLING = R.drawable.icn_feature_billing;
    public static final int MENU_CENTRAL_STATION = R.drawable.icn_feature_centralstation;
    public static final int MENU_CARS = R.drawable.icn_feature_car;
    public static final int MENU_MY_DEALER_PORTAL = R.drawable.icn_feature_dealerportal_my;
    public static final int MENU_HOME_DEALER_PORTAL = R.drawable.icn_feature_dealerportal_home;
    public static final int MENU_ADD_EQUIPMENT_DEALER_PORTAL = R.drawable.icn_feature_dealerportal_addequipment;
    public static final int MENU_REPORT = R.drawable.icn_feature_reports;
    public static final int MENU_SHOP_PORTAL = R.drawable.icn_feature_dealerportal_shop;
    public static final int MENU_INTERNET = R.drawable.icn_feature_fluent_internet;
    public static final int MENU_MOVE = R.drawable.icn_feature_dealerportal_move;
    /**
     * Read from the commonui R class, written in full because the import only covers the module's
     * own R. A plain R.drawable.icn_sound would look in the wrong class. SOUND_HIGH later copies
     * this id.
     */
    public static final int MENU_AUDIO = com.lorvirio.alarmmobile.commonui.R.drawable.icn_sound;
    public static final int MENU_SCENES_BUTTON = R.drawable.icn_feature_scenes_button;
    public static final int MENU_CC_REFER_A_FRIEND = R.drawable.icn_group;
    public static final int MENU_USERS = R.drawable.icn_feature_users;
    public static final int MENU_WALLET = R.drawable.icn_mobile_credential;
    public static final int MENU_LOGIN_INFORMATION = R.drawable.icn_feature_login_info;
    public static final int FEATURE_AUTOMATION = R.drawable.icn_feature_automation;
    public static final int MENU_ADDITIONAL_SERVICES = R.drawable.icn_additional_services;
    /**
     * Reads the closed-shade drawable. SCENE_SHADE_CLOSED copies this and SHADES_DOWN copies that,
     * so SHADES_DOWN reaches icn_shades_closed through two hops. The open side, SHADES_UP, comes
     * from SCENE_SHADE_OPEN instead.
     */
    public static final int MENU_SHADES = R.drawable.icn_shades_closed;
    /**
     * Head of another chain: MENU_MOVER_PROGRAM copies this, and FLEET copies MENU_MOVER_PROGRAM,
     * so all three resolve to icn_truck.
     */
    public static final int MENU_TRUCK = R.drawable.icn_truck;
    public static final int MENU_MANAGE_DEVICES = R.drawable.icn_feature_manage_devices;
    public static final int MENU_NOISE_SENSOR = R.drawable.icn_noise_sensor_idle;
    public static final int MENU_ALTERNATE_HOME_APP = R.drawable.icn_feature_alternate_home_app;
    /**
     * Holds the same id as the field above. Any code that compares glyph ids, for example as map
     * keys or with ==, sees the primary and secondary entries as one, so telling them apart has to
     * rely on something other than the glyph.
     */
    public static final int MENU_ALTERNATE_HOME_APP_SECONDARY = MENU_ALTERNATE_HOME_APP;
    public static final int MENU_WIFI = R.drawable.icn_wifi;
    public static final int MENU_CHAT_BOT = R.drawable.icn_chat;
    public static final int MENU_IDENTITY_PROVIDER = R.drawable.w_most_cloudy_hd;
    public static final int MENU_DRONE = R.drawable.icn_drone;
    /**
     * Reads the armed-away system drawable. SYSTEM_ARMED_AWAY copies this id, so the restricted
     * access menu entry and the armed-away state share one icon.
     */
    public static final int MENU_RESTRICTED_ACCESS = R.drawable.icn_system_armed_away;
    /**
     * Must stay below MENU_TRUCK. Java rejects a static initializer that reads a later static
     * field by its simple name, so moving this line up would stop the class from compiling.
     */
    public static final int MENU_MOVER_PROGRAM = MENU_TRUCK;

    //Scene Drawables
    public static final int SCENE_HOME = R.drawable.icn_scenes_home;
    public static final int SCENE_AWAY = R.drawable.icn_scenes_away;
    public static final int SCENE_WAKE_UP = R.drawable.icn_scenes_wake_up;
    public static final int SCENE_SLEEP = R.drawable.icn_scenes_sleep;
    public static final int SCENE_LIGHT_ON = R.drawable.icn_scenes_light;
    public static final int SCENE_SAVINGS = R.drawable.icn_scenes_savings;
    public static final int SCENE_DAYLIGHT = R.drawable.icn_scenes_daylight;
    public static final int SCENE_VACATION = R.drawable.icn_scenes_vacation;
    public static final int SCENE_GAME = R.drawable.icn_scenes_game;
    public static final int SCENE_ROMANTIC = R.drawable.icn_scenes_romantic;
    public static final int SCENE_PETS = R.drawable.icn_scenes_pet;
    public static final int SCENE_PARTY = R.drawable.icn_scenes_party;
    public static final int SCENE_STUDY = R.drawable.icn_scenes_study;
    public static final int SCENE_DINNER = R.drawable.icn_scenes_dinner;
    public static final int SCENE_CAR = R.drawable.icn_scenes_car;
    public static final int SCENE_GENERIC_1 = R.drawable.icn_scenes_generic_1;
    public static final int SCENE_GENERIC_2 = R.drawable.icn_scenes_generic_2;
    public static final int SCENE_GENERIC_3 = R.drawable.icn_scenes_generic_3;
    public static final int SCENE_COMMERCIAL_OPEN = R.drawable.icn_scenes_commercial_open;
    public static final int SCENE_COMMERCIAL_CLOSED = R.drawable.icn_scenes_commercial_closed;
    public static final int SCENE_COMMERCIAL_OCCUPIED = R.drawable.icn_scenes_commercial_occupied;
    public static final int SCENE_MOVIE = R.drawable.icn_scenes_movie;
    public static final int SCENE_SECURITY = R.drawable.icn_scenes_security;
    /**
     * The padlock scene glyphs are the source for LOCK_LOCKED and LOCK_UNLOCKED further down. The
     * garage, gate, shade and thermostat scene entries that follow likewise feed the GARAGE_,
     * GATE_, SHADES_ and THERMOSTAT fields, so those device icons follow any change made here.
     */
    public static final int SCENE_PADLOCK_CLOSED = R.drawable.icn_lock_locked;
    public static final int SCENE_PADLOCK_OPEN = R.drawable.icn_lock_unlocked;
    /**
     * GARAGE_CLOSED copies this id and GARAGE_OPEN copies SCENE_GARAGE_OPENED. GARAGE_UNKNOWN and
     * every garage HD entry read their own resources.
     */
    public static final int SCENE_GARAGE_CLOSED = R.drawable.icn_garage_closed;
    public static final int SCENE_GARAGE_OPENED = R.drawable.icn_garage_open;
    /**
     * Copies MENU_GATE, while SCENE_GATE_OPENED reads a drawable directly. The open and closed
     * gate icons therefore reach the scene list by different routes, and a change to the closed
     * one has to be made on MENU_GATE.
     */
    public static final int SCENE_GATE_CLOSED = MENU_GATE;
    public static final int SCENE_GATE_OPENED = R.drawable.icn_gate_open;
    public static final int SCENE_LIGHT_OFF = R.drawable.icn_scenes_light_off;
    /**
     * THERMOSTAT copies this id, so the generic thermostat glyph and the thermostat scene glyph
     * are the same drawable.
     */
    public static final int SCENE_THERMOSTAT = R.drawable.icn_thermostat;
    public static final int SCENE_DEFAULT_ICON = MENU_SCENES;
    public static final int SCENE_DEFAULT_PRESENTABLE_ICON = R.drawable.icn_scenes_alias;
    public static final int SCENE_SHADE_OPEN = R.drawable.icn_shades_open;
    public static final int SCENE_SHADE_CLOSED = MENU_SHADES;
    /**
     * Read from the feature.audio R class written in full. The resource has to exist in that
     * module's resources, not in the ones the imported R covers.
     */
    public static final int SCENE_FEATURE_SPEAKER = com.lorvirio.alarmmobile.feature.audio.R.drawable.icn_speaker;

    /**
     * System glyphs come in two independent sets: base entries, and HD entries that read separate
     * resources. Nothing here maps a base field to its HD partner, so callers choose which set to
     * use.
     */
    public static final int SYSTEM = R.drawable.icn_system;
    public static final int SYSTEM_DISARMED = R.drawable.icn_system_disarmed;
    public static final int SYSTEM_ARMED_STAY = R.drawable.icn_system_armed_stay;
    /**
     * Copies MENU_RESTRICTED_ACCESS, which reads icn_system_armed_away. It is the only base system
     * state that goes through another field. Its HD counterpart reads its own resource.
     */
    public static final int SYSTEM_ARMED_AWAY = MENU_RESTRICTED_ACCESS;
    public static final int SYSTEM_ARMED_NIGHT = R.drawable.icn_system_armed_night;
    public static final int SYSTEM_ARMING_REMINDER = R.drawable.icn_arming_reminder;
    public static final int SYSTEM_UNKNOWN = R.drawable.icn_system_unknown;
    public static final int SYSTEM_HIDDEN = R.drawable.icn_system_hidden;
    public static final int SYSTEM_HIDDEN_HD = R.drawable.icn_system_hidden_hd;
    public static final int SYSTEM_ALARM = R.drawable.icn_system_alarm;
    public static final int SYSTEM_DISARMED_HD = R.drawable.icn_system_disarmed_hd_alias;
    public static final int SYSTEM_ARMED_STAY_HD = R.drawable.icn_system_armed_stay_hd_alias;
    public static final int SYSTEM_ARMED_AWAY_HD = R.drawable.icn_system_armed_away_hd_alias;
    public static final int SYSTEM_ARMED_NIGHT_HD = R.drawable.icn_system_armed_night_hd_alias;
    public static final int SYSTEM_UNKNOWN_HD = R.drawable.icn_system_unknown_hd_alias;
    public static final int SYSTEM_ALARM_HD = R.drawable.adt_icn_system_alarm_hd;

    /**
     * Read from the commonui R class written in full, unlike the system alarm glyphs above, which
     * use the imported R.
     */
    public static final int ALARM = com.lorvirio.alarmmobile.commonui.R.drawable.icn_alarm;

    /**
     * Generic lock glyph with no state. LOCK_LOCKED and LOCK_UNLOCKED below reuse the padlock
     * scene ids, so LOCK_LOCKED resolves as LOCK_LOCKED to SCENE_PADLOCK_CLOSED to
     * icn_lock_locked.
     */
    public static final int LOCK = R.drawable.icn_lock;
    public static final int LOCK_LOCKED = SCENE_PADLOCK_CLOSED;
    public static final int LOCK_UNLOCKED = SCENE_PADLOCK_OPEN;
    public static final int LOCK_UNKNOWN = R.drawable.icn_lock_unknown;
    public static final int LOCK_LOCKED_HD = R.drawable.icn_lock_locked_hd_alias;
    public static final int LOCK_UNLOCKED_HD = R.drawable.icn_lock_unlocked_hd_alias;
    public static final int LOCK_UNKNOWN_HD = R.drawable.icn_lock_unknown_hd_alias;
    /**
     * Hidden is the only lock state with an HD entry and no base entry, so a caller on the base
     * set has no hidden lock glyph to fall back to here.
     */
    public static final int LOCK_HIDDEN_HD = R.drawable.icn_lock_hidden_hd;

    public static final int GARAGE_OPEN = SCENE_GARAGE_OPENED;
    public static final int GARAGE_CLOSED = SCENE_GARAGE_CLOSED;
    public static final int GARAGE_UNKNOWN = R.drawable.icn_garage_unknown;
    public static final int GARAGE_OPEN_HD = R.drawable.icn_garage_open_hd_alias;
    public static final int GARAGE_CLOSED_HD = R.drawable.icn_garage_closed_hd_alias;
    public static final int GARAGE_UNKNOWN_HD = R.drawable.icn_garage_unknown_hd_alias;

    /**
     * GATE_OPEN copies SCENE_GATE_OPENED, which reads icn_gate_open. GATE_CLOSED goes through
     * three fields: GATE_CLOSED to SCENE_GATE_CLOSED to MENU_GATE to icn_gate_closed.
     */
    public static final int GATE_OPEN = SCENE_GATE_OPENED;
    public static final int GATE_CLOSED = SCENE_GATE_CLOSED;
    public static final int GATE_OPEN_HD = R.drawable.icn_gate_open_hd_alias;
    public static final int GATE_CLOSED_HD = R.drawable.icn_gate_closed_hd_alias;
    public static final int GATE_UNKNOWN = R.drawable.icn_gate_unknown;
    public static final int GATE_UNKNOWN_HD = R.drawable.icn_gate_unknown_hd_alias;

    /**
     * Single lights have base and HD entries for on, off and no state, plus a stateless
     * LIGHT_SINGLE. Each of the seven reads its own resource.
     */
    public static final int LIGHT_SINGLE = R.drawable.icn_light;
    public static final int LIGHT_SINGLE_ON = R.drawable.icn_light_on;
    public static final int LIGHT_SINGLE_OFF = R.drawable.icn_light_off;
    public static final int LIGHT_SINGLE_NO_STATE = R.drawable.icn_light_no_state;
    public static final int LIGHT_SINGLE_ON_HD = R.drawable.icn_light_on_hd_alias;
    public static final int LIGHT_SINGLE_OFF_HD = R.drawable.icn_light_off_hd_alias;
    public static final int LIGHT_SINGLE_NO_STATE_HD = R.drawable.icn_light_no_state_hd_alias;

    /**
     * Light groups have only a stateless base glyph. All state glyphs are HD, and there are two
     * families: on, off and no state, and separately all on, all off and mixed. Callers pick which
     * family fits.
     */
    public static final int LIGHT_GROUP = R.drawable.icn_light_group;
    public static final int LIGHT_GROUP_ON_HD = R.drawable.icn_light_group_on_hd_alias;
    public static final int LIGHT_GROUP_OFF_HD = R.drawable.icn_light_group_off_hd_alias;
    public static final int LIGHT_GROUP_NO_STATE_HD = R.drawable.icn_light_group_no_state_hd_alias;
    public static final int LIGHT_GROUP_ALL_ON_STATE_HD = R.drawable.icn_light_group_all_on_state_hd_alias;
    public static final int LIGHT_GROUP_ALL_OFF_STATE_HD = R.drawable.icn_light_group_all_off_state_hd_alias;
    public static final int LIGHT_GROUP_MIXED_STATE_HD = R.drawable.icn_light_group_mixed_state_hd_alias;

    public static final int LIGHT_COLOR = R.drawable.icn_light_color;
    public static final int LIGHT_WHITE = R.drawable.icn_light_white;

    public static final int PICO_DEVICE = R.drawable.icn_lutron_pico;
    public static final int PICO_OFF = R.drawable.icn_brightness_off;
    /**
     * BRIGHTNESS_MAX copies this id. PICO_OFF and BRIGHTNESS_MIN read different resources, so the
     * low ends of the two pairs are not linked the way the high ends are.
     */
    public static final int PICO_ON = R.drawable.icn_brightness_max;
    public static final int KEYPAD_DEVICE = R.drawable.icn_lutron_keypad;

    /**
     * Both shade directions are aliases: SHADES_UP reads SCENE_SHADE_OPEN, which reads
     * icn_shades_open, and SHADES_DOWN reads SCENE_SHADE_CLOSED, which reads MENU_SHADES.
     */
    public static final int SHADES_UP = SCENE_SHADE_OPEN;
    public static final int SHADES_DOWN = SCENE_SHADE_CLOSED;

    public static final int LUTRON = R.drawable.icn_lutron;

    /**
     * Copies MENU_SWITCHES, and SWITCH_ON copies this field in turn. A change to the switch-on
     * icon belongs on MENU_SWITCHES.
     */
    public static final int GENERIC_SWITCH = MENU_SWITCHES;
    public static final int SWITCH_ON  = GENERIC_SWITCH;
    public static final int SWITCH_OFF = R.drawable.icn_switch_off;

    /**
     * Sensor state pairs for contact, motion, glass break and oil level each read their own
     * drawables. DEFAULT_SENSOR_ICON below reads the activity event drawable.
     */
    public static final int SENSOR_OPEN = R.drawable.icn_sensor_open;
    public static final int SENSOR_CLOSED = R.drawable.icn_sensor_closed;
    public static final int MOTION_ACTIVE = R.drawable.icn_motion_active;
    public static final int MOTION_IDLE = R.drawable.icn_motion_idle;
    public static final int GLASSBREAK_ACTIVE = R.drawable.icn_glassbreak_active;
    public static final int GLASSBREAK_IDLE = R.drawable.icn_glassbreak_idle;
    public static final int OIL_FULL = R.drawable.icn_oil_full;
    public static final int OIL_LOW = R.drawable.icn_oil_low;
    public static final int DEFAULT_SENSOR_ICON = R.drawable.icn_activity_event;

    public static final int HEAT = R.drawable.icn_heat;
    public static final int COOL = R.drawable.icn_cool;
    public static final int AUTO = R.drawable.icn_auto_c;
    public static final int HEAT_EMERGENCY = R.drawable.icn_heat_emergency;
    public static final int SCHEDULES = R.drawable.icn_schedule;
    public static final int SMART_SCHEDULE = R.drawable.icn_schedule_smart;
    public static final int FAN_ON = R.drawable.icn_fan_on;
    /**
     * Reads the icn_fan_off drawable although the field is named for the auto mode. A search by
     * resource name finds it under the off name.
     */
    public static final int FAN_AUTO = R.drawable.icn_fan_off;
    public static final int FAN_CIRCULATE = R.drawable.icn_fan_circulate;
    public static final int TEMPERATURE_SENSOR = R.drawable.icn_remote_temperature;
    /**
     * Copies SCENE_THERMOSTAT, which reads icn_thermostat.
     */
    public static final int THERMOSTAT = SCENE_THERMOSTAT;
    public static final int SCHEDULE_AWAY = R.drawable.icn_thermostat_away;
    /**
     * WRENCH copies this id further down, so the custom schedule glyph and the wrench glyph cannot
     * be changed separately.
     */
    public static final int SCHEDULE_CUSTOM = R.drawable.icn_schedule_custom;
    public static final int SCHEDULE_HOME = R.drawable.icn_thermostat_home;
    public static final int SCHEDULE_SLEEP = R.drawable.icn_thermostat_sleep;
    public static final int HUMIDITY = R.drawable.icn_humidity;

    /**
     * The HD ring set follows the HEAT, COOL and AUTO glyphs but has a no-state ring in place of
     * an emergency heat ring. Each ring reads its own resource.
     */
    public static final int HEAT_RING_HD = R.drawable.adt_icn_thermostat_heat_hd;
    public static final int COOL_RING_HD = R.drawable.adt_icn_thermostat_cool_hd;
    public static final int AUTO_RING_HD = R.drawable.adt_icn_thermostat_auto_hd;
    public static final int NO_STATE_RING_HD = R.drawable.adt_icn_thermostat_off_hd;

    public static final int TEMP_INCREASE = R.drawable.icn_temperature_increase;
    public static final int TEMP_DECREASE = R.drawable.icn_temperature_decrease;

    /**
     * The mode glyphs read icn_mode_* drawables that are separate from the icn_thermostat_*
     * drawables behind SCHEDULE_HOME, SCHEDULE_AWAY and SCHEDULE_SLEEP above.
     */
    public static final int MODE_HOME  = R.drawable.icn_mode_home;
    public static final int MODE_AWAY  = R.drawable.icn_mode_away;
    public static final int MODE_SLEEP = R.drawable.icn_mode_sleep;

    public static final int RAINBIRD_LOGO = R.drawable.logo_rainbird;
    public static final int RAIN_DELAY  = R.drawable.icn_rain_delay;
    public static final int SEASONAL_ADJUST = R.drawable.icn_seasonal_adjust;
    public static final int WATERING_LARGE = R.drawable.icn_watering_large;
    public static final int WATERING_SMALL = R.drawable.icn_watering_small;

    public static final int LOCATION_PIN = R.drawable.icn_location;
    public static final int ENERGY = R.drawable.icn_energy;
    public static final int ENERGY_MONITOR = R.drawable.icn_energy_monitor;

    public static final int CAMERA = R.drawable.icn_camera;
    public static final int IMAGE_SENSOR = R.drawable.icn_image_sensor;
    /**
     * The playback controls PLAY, PAUSE and STOP come from the commonui R class written in full,
     * while the VIDEO_ glyphs below use the imported R.
     */
    public static final int PLAY = com.lorvirio.alarmmobile.commonui.R.drawable.icn_play;
    public static final int PAUSE = com.lorvirio.alarmmobile.commonui.R.drawable.icn_pause;
    public static final int STOP = com.lorvirio.alarmmobile.commonui.R.drawable.icn_stop;

    public static final int VIDEO_CAMERA = R.drawable.icn_video_camera;
    public static final int VIDEO_FULLSCREEN = R.drawable.icn_video_fullscreen;
    public static final int VIDEO_MINIMIZE = R.drawable.icn_video_minimize;
    public static final int VIDEO_RECORD = R.drawable.icn_video_record;
    public static final int VIDEO_PAN_TILT = R.drawable.icn_video_pantilt;
    public static final int VIDEO_PAN_TILT_CENTER = R.drawable.icn_video_pt_center;
    public static final int VIDEO_PAN_TILT_FULLVIEW = R.drawable.icn_video_pt_fullview;
    /**
     * The four corner preset glyphs pair with the center and full-view glyphs above. Each reads
     * its own drawable.
     */
    public static final int VIDEO_PAN_TILT_BOTTOM_LEFT = R.drawable.icn_video_pt_preset_bl;
    public static final int VIDEO_PAN_TILT_TOP_LEFT = R.drawable.icn_video_pt_preset_tl;
    public static final int VIDEO_PAN_TILT_BOTTOM_RIGHT = R.drawable.icn_video_pt_preset_br;
    public static final int VIDEO_PAN_TILT_TOP_RIGHT = R.drawable.icn_video_pt_preset_tr;
    public static final int CIRCLE_PLAY = R.drawable.icn_circle_play;
    public static final int LIST = R.drawable.icn_list;
    public static final int FAST_FORWARD = R.drawable.icn_fast_forward;

    public static final int VIDEO_HD = R.drawable.icn_video_hd;
    public static final int DONATE_SAVED_CLIP = R.drawable.icn_donate_clip;

    public static final int SINGLE_VIEW = R.drawable.icn_single_view;
    public static final int GRID_VIEW = R.drawable.icn_grid_view;

    public static final int SYNC = R.drawable.icn_sync;

    public static final int FEEDBACK_BUTTON = R.drawable.icn_overlay_feedback_btn;
    public static final int REPLAY_BUTTON = R.drawable.icn_overlay_replay_btn;

    public static final int OPEN_EYE_LOGO = R.drawable.icn_openeye_cloud;

    public static final int SIREN_ON = R.drawable.icn_siren_on;
    public static final int SIREN_OFF = R.drawable.icn_siren_off;

    /**
     * The video analytics glyphs each read their own resource. VIDEO_ANALYTICS_UNKNOWN reads a
     * generic drawable.
     */
    public static final int VIDEO_ANALYTICS_PERSON = R.drawable.icn_va_person;
    public static final int VIDEO_ANALYTICS_ANIMAL = R.drawable.icn_va_animal;
    public static final int VIDEO_ANALYTICS_FAMILIAR_FEEDBACK = R.drawable.icn_va_star;
    public static final int VIDEO_ANALYTICS_UNKNOWN = R.drawable.icn_va_generic;

    public static final int DOORBELL = R.drawable.icn_doorbell_alias;
    public static final int DOORBELL_BUTTON_PRESS = R.drawable.icn_button_press;
    public static final int COMMAND = R.drawable.icn_tap;

    /**
     * Water valves have base and HD entries for open, closed and unknown. All six read separate
     * resources.
     */
    public static final int WATER_VALVE_OPEN = R.drawable.icn_water_valve_open;
    public static final int WATER_VALVE_CLOSED = R.drawable.icn_water_valve_closed;
    public static final int WATER_VALVE_UNKNOWN = R.drawable.icn_water_valve_unknown;
    public static final int WATER_VALVE_OPEN_HD = R.drawable.icn_water_valve_open_hd;
    public static final int WATER_VALVE_CLOSED_HD = R.drawable.icn_water_valve_closed_hd;
    public static final int WATER_VALVE_UNKNOWN_HD = R.drawable.icn_water_valve_unknown_hd;

    /**
     * Water meters have HD entries only, including unknown, so there is no base water meter glyph
     * to fall back to.
     */
    public static final int WATER_METER_EXTENDED_HD = R.drawable.icn_watermeter_extended_hd;
    public static final int WATER_METER_LEAK_HD = R.drawable.icn_watermeter_leak_hd;
    public static final int WATER_METER_IDLE_HD = R.drawable.icn_watermeter_idle_hd;
    public static final int WATER_METER_UNKNOWN_HD = R.drawable.icn_watermeter_unknown_hd;

    public static final int WATER_SENSOR_DRY = R.drawable.icn_water_sensor_dry;
    /**
     * Read from the commonui icn_warning drawable. WARNING copies this field and DOOR_FORCED_OPEN
     * copies WARNING, so all three names resolve through the chain DOOR_FORCED_OPEN to WARNING to
     * WATER_SENSOR_WET to commonui icn_warning.
     */
    public static final int WATER_SENSOR_WET = com.lorvirio.alarmmobile.commonui.R.drawable.icn_warning;
    public static final int WATER_SENSOR_UNKNOWN = R.drawable.icn_water_sensor_unknown;

    /**
     * The sump pump base set has an unknown state, but the HD set below stops at four states:
     * running, idle, possible issue and critical.
     */
    public static final int SUMP_PUMP = R.drawable.icn_sumppump;
    public static final int SUMP_PUMP_RUNNING = R.drawable.icn_sumppump_running;
    public static final int SUMP_PUMP_IDLE = R.drawable.icn_sumppump_idle;
    public static final int SUMP_PUMP_POSSIBLE_ISSUE = R.drawable.icn_sumppump_running_critical;
    public static final int SUMP_PUMP_CRITICAL = R.drawable.icn_sumppump_critical;
    public static final int SUMP_PUMP_UNKNOWN = R.drawable.icn_sumppump_unknown;
    public static final int SUMP_PUMP_RUNNING_HD = R.drawable.icn_sump_pump_running_hd;
    public static final int SUMP_PUMP_IDLE_HD = R.drawable.icn_sump_pump_idle_hd;
    public static final int SUMP_PUMP_POSSIBLE_ISSUE_HD = R.drawable.icn_sump_pump_running_critical_hd;
    public static final int SUMP_PUMP_CRITICAL_HD = R.drawable.icn_sump_pump_critical_hd;

    public static final int CAR = R.drawable.icn_car;
    public static final int CAR_ACCELERATION = R.drawable.icn_car_acceleration;
    public static final int CAR_CHECK_ENGINE = R.drawable.icn_car_checkengine;
    public static final int CAR_LOW_BATTERY = R.drawable.icn_car_lowbattery;
    /**
     * Reads the generic icn_issue drawable. ISSUE copies this id, so the general issue glyph
     * follows any change made here.
     */
    public static final int CAR_CONNECTOR_NOT_RESPONDING = R.drawable.icn_issue;
    public static final int CAR_SPEED = R.drawable.icn_car_speed;
    public static final int CAR_DASHBOARD = R.drawable.icn_car_dashboard;
    public static final int CAR_HARD_BRAKE = R.drawable.icn_car_hardbrake;
    public static final int CAR_EFFICIENCY = R.drawable.icn_car_efficiency;
    public static final int CAR_TRIP_DISTANCE = R.drawable.icn_car_trip_distance;
    public static final int CAR_FUEL = R.drawable.icn_car_fuel;
    public static final int CAR_START = R.drawable.icn_car_start;
    public static final int CAR_STOP = R.drawable.icn_car_stop;
    public static final int CAR_UNAUTHORIZED_MOVEMENT = R.drawable.icn_car_unauthorized;
    public static final int CAR_BATTERY = R.drawable.icn_car_battery;
    /**
     * GAS copies this id, so the general gas glyph and the car low-fuel glyph are one drawable.
     */
    public static final int CAR_LOWFUEL = R.drawable.icn_car_lowfuel;
    public static final int CAR_ARMED = R.drawable.icn_car_armed;
    public static final int CAR_DISARMED = R.drawable.icn_car_disarmed;
    public static final int CAR_ALERT_PIN = R.drawable.icn_car_alert_pin;
    public static final int CAR_LOCATION_PIN_C = R.drawable.icn_car_location_pin_circle;
    public static final int CAR_TRIP_BEGIN = R.drawable.icn_car_trip_begin;
    public static final int CAR_TRIP_END = R.drawable.icn_car_trip_end;
    public static final int CAR_NAVIGATION_PIN = R.drawable.icn_car_navigation_pin;
    public static final int CAR_NAVIGATION_PIN_SHADOW = R.drawable.icn_car_navigation_pin_shadow;
    public static final int CAR_AT_HOME = R.drawable.icn_car_at_home;
    public static final int CAR_ON_SITE = R.drawable.icn_car_on_site;
    public static final int CAR_LOCATION_PIN = R.drawable.icn_car_location_pin;
    public static final int CAR_AT_HOME_LOCATION_PIN = R.drawable.icn_car_at_home_location_pin;
    public static final int CAR_ON_SITE_LOCATION_PIN = R.drawable.icn_car_on_site_location_pin;

    public static final int LIGHTNING = R.drawable.icn_lightning;
    public static final int TREE = R.drawable.icn_tree;

    /**
     * Alias of CAR_LOWFUEL. It must stay below that field because of the forward-reference rule on
     * simple names.
     */
    public static final int GAS = CAR_LOWFUEL;
    public static final int MEDIA = R.drawable.icn_media;

    public static final int DESKTOP = R.drawable.icn_desktop;

    public static final int HISTORY = R.drawable.icn_activity_history_with_inset;

    public static final int CHEVRON_UP = R.drawable.icn_chevron_up;
    /**
     * The chevrons come from two places: CHEVRON_UP reads the imported R, while down, left and
     * right read the commonui R class written in full.
     */
    public static final int CHEVRON_DOWN = com.lorvirio.alarmmobile.commonui.R.drawable.icn_chevron_down;
    public static final int CHEVRON_LEFT = com.lorvirio.alarmmobile.commonui.R.drawable.icn_chevron_left;
    public static final int CHEVRON_RIGHT = com.lorvirio.alarmmobile.commonui.R.drawable.icn_chevron_right;

    /**
     * These name real drawables in the commonui R class, not a zero id, so a caller that sets one
     * gets a resource reference rather than an empty value.
     */
    public static final int NONE_GLYPH = com.lorvirio.alarmmobile.commonui.R.drawable.color_picker_pointer_gone;
    public static final int NONE_VECTOR_GLYPH = com.lorvirio.alarmmobile.commonui.R.drawable.color_picker_pointer_gone_vector;

    public static final int QUESTION_MARK = R.drawable.icn_help;
    public static final int TRASH = com.lorvirio.alarmmobile.commonui.R.drawable.icn_trash;
    public static final int MAGNIFYING_GLASS = R.drawable.icn_search;
    public static final int UPLOAD = R.drawable.icn_upload;
    public static final int DOWNLOAD = R.drawable.icn_download;
    public static final int CLOSE = com.lorvirio.alarmmobile.commonui.R.drawable.icn_close;
    public static final int NOTIFICATIONS = R.drawable.icn_notifications;
    public static final int PHONE = R.drawable.icn_phone;
    public static final int EMAIL = R.drawable.icn_email;
    public static final int INFO = com.lorvirio.alarmmobile.commonui.R.drawable.icn_info;
    public static final int FILTER = R.drawable.icn_filter;
    public static final int FILTER_ACTIVE = R.drawable.icn_filter_active;
    public static final int CHECK = com.lorvirio.alarmmobile.commonui.R.drawable.icn_check;
    /**
     * Copies SCHEDULE_CUSTOM, which reads icn_schedule_custom.
     */
    public static final int WRENCH = SCHEDULE_CUSTOM;
    public static final int POWER = R.drawable.icn_power;
    public static final int FAVORITE = R.drawable.icn_favorite;
    /**
     * CIRCLE_X reads the commonui R class and CIRCLE_X_O reads the imported R, so the two variants
     * live in different resource sets.
     */
    public static final int CIRCLE_X = com.lorvirio.alarmmobile.commonui.R.drawable.icn_circle_x;
    public static final int CIRCLE_X_O = R.drawable.icn_circle_x_o;
    public static final int COG = com.lorvirio.alarmmobile.commonui.R.drawable.icn_cog;
    public static final int EDIT = com.lorvirio.alarmmobile.commonui.R.drawable.icn_edit;
    public static final int REFRESH = R.drawable.icn_refresh;
    public static final int TIMER = com.lorvirio.alarmmobile.commonui.R.drawable.icn_timer;
    public static final int SORT = R.drawable.icn_sort;

    /**
     * Copies PICO_ON, which reads icn_brightness_max. BRIGHTNESS_MIN reads its own drawable.
     */
    public static final int BRIGHTNESS_MAX = PICO_ON;
    public static final int BRIGHTNESS_MIN = R.drawable.icn_brightness_min;

    /**
     * SOUND_HIGH goes through MENU_AUDIO to commonui icn_sound. SOUND_LOW reads the imported R,
     * and SOUND_MUTE and SOUND_OFF read the commonui R.
     */
    public static final int SOUND_HIGH = MENU_AUDIO;
    public static final int SOUND_LOW = R.drawable.icn_sound_low;
    public static final int SOUND_MUTE = com.lorvirio.alarmmobile.commonui.R.drawable.icn_sound_mute;
    public static final int SOUND_OFF	= com.lorvirio.alarmmobile.commonui.R.drawable.icn_sound_off;

    public static final int STATUS_BATTERY_CHARGING = R.drawable.icn_status_battery_charging;
    public static final int ACCESS_NONE = R.drawable.icn_access_none;
    public static final int REORDER = R.drawable.icn_reorder;
    public static final int ADD = com.lorvirio.alarmmobile.commonui.R.drawable.icn_add;
    public static final int LINK = R.drawable.icn_link;

    public static final int MIC = com.lorvirio.alarmmobile.commonui.R.drawable.icn_mic;
    public static final int MIC_MUTED = R.drawable.icn_mic_muted;
    public static final int CALL_END = R.drawable.icn_call_end;

    public static final int DROPDOWN_ARROW = com.lorvirio.alarmmobile.commonui.R.drawable.icn_dropdown_arrow;

    /**
     * In the circle set, CIRCLE, CIRCLE_CHECK and CIRCLE_CHECK_CONFIRM come from the commonui R,
     * while CIRCLE_CHECK_O comes from the imported R.
     */
    public static final int CIRCLE = com.lorvirio.alarmmobile.commonui.R.drawable.icn_circle_o;
    public static final int CIRCLE_CHECK = com.lorvirio.alarmmobile.commonui.R.drawable.icn_circle_check;
    public static final int CIRCLE_CHECK_CONFIRM = com.lorvirio.alarmmobile.commonui.R.drawable.icn_circle_check_confirm;
    public static final int CIRCLE_CHECK_O = R.drawable.icn_circle_check_o;

    public static final int WIFI_OFF = R.drawable.icn_wifi_off;
    public static final int WIFI_SECURE = R.drawable.icn_wifi_secure;
    /**
     * Copies MENU_WIFI. WIFI_OFF and WIFI_SECURE read their own drawables.
     */
    public static final int WIFI = MENU_WIFI;
    public static final int CELLULAR_OFF = R.drawable.icn_cellular_off;
    /**
     * Copies CAR_CONNECTOR_NOT_RESPONDING, which reads icn_issue.
     */
    public static final int ISSUE = CAR_CONNECTOR_NOT_RESPONDING;
    public static final int SHARE = R.drawable.icn_share;
    /**
     * Copies WATER_SENSOR_WET. WARNING_HD reads a separate resource and is not tied to this chain.
     */
    public static final int WARNING = WATER_SENSOR_WET;
    public static final int WARNING_HD = R.drawable.icn_warning_hd;

    public static final int UNDO = R.drawable.icn_undo;
    public static final int THUMBS_UP = R.drawable.icn_thumbs_up;
    public static final int THUMBS_DOWN = R.drawable.icn_thumbs_down;
    public static final int LOGIN = R.drawable.icn_login;
    public static final int ACTIVITY_HISTORY = R.drawable.icn_feature_activity;
    public static final int BOTTOM_NAV = R.drawable.icn_bottom_nav;
    public static final int ACTION_SHEET = R.drawable.icn_action_sheet;

    public static final int GUNSHOT_DETECTED = R.drawable.icn_gunshot_detected;

    public static final int ADD_PAYMENT = R.drawable.icn_add_payment;
    public static final int CREDIT_CARD = R.drawable.icn_creditcard;
    public static final int BANK = R.drawable.icn_bank;
    public static final int MONEY = R.drawable.icn_money;
    public static final int PAYMENT_HISTORY = R.drawable.icn_payment_history;

    /**
     * Both silent fire and silent medical panic copy their audible counterparts, so each pair
     * shares one drawable. The police pair reads two separate resources.
     */
    public static final int PANIC_ICON = R.drawable.icn_panic_icon;
    public static final int POLICE_PANIC = R.drawable.icn_police_panic;
    public static final int SILENT_POLICE_PANIC = R.drawable.icn_silent_police_panic;
    public static final int FIRE_PANIC = R.drawable.icn_fire_panic;
    /**
     * Same id as FIRE_PANIC. Code comparing ids cannot tell the silent and audible fire entries
     * apart by glyph.
     */
    public static final int SILENT_FIRE_PANIC = FIRE_PANIC;
    public static final int MEDICAL_PANIC = R.drawable.icn_medical_panic;
    /**
     * Same id as MEDICAL_PANIC, for the same reason as the silent fire entry.
     */
    public static final int SILENT_MEDICAL_PANIC = MEDICAL_PANIC;

    /**
     * Reader glyphs have base and HD entries for open, closed, buzz-open and unknown.
     * READER_MENU_WEB_VIEW reads the icn_badge drawable instead.
     */
    public static final int READER_OPEN = R.drawable.icn_user_control_open;
    public static final int READER_CLOSED = R.drawable.icn_user_control_closed;
    public static final int READER_BUZZ_OPEN = R.drawable.icn_buzz_open;
    public static final int READER_MENU_WEB_VIEW = R.drawable.icn_badge;
    public static final int READER_UNKNOWN = R.drawable.icn_user_control_unknown;
    public static final int READER_OPEN_HD = R.drawable.icn_user_control_open_hd_alias;
    public static final int READER_CLOSED_HD = R.drawable.icn_user_control_closed_hd_alias;
    public static final int READER_BUZZ_OPEN_HD = R.drawable.icn_user_control_buzz_open_hd_alias;
    public static final int READER_UNKNOWN_HD = R.drawable.icn_user_control_unknown_hd_alias;

    public static final int DOOR_FAILED_ACCESS = R.drawable.icn_user_control_denied;
    /**
     * Copies WARNING, and so ends up at commonui icn_warning through three hops.
     */
    public static final int DOOR_FORCED_OPEN = WARNING;
    /**
     * Copies READER_BUZZ_OPEN, so the buzz event glyph matches the reader buzz-open state.
     */
    public static final int DOOR_BUZZED_FROM_WEBSITE = READER_BUZZ_OPEN;
    public static final int USER_CONTROL_ACCESS = R.drawable.icn_user_control_access;

    /**
     * The commercial open and closed glyphs read icn_enterprise_* drawables that are separate from
     * the SCENE_COMMERCIAL_* scene drawables above.
     */
    public static final int COMMERCIAL_CLOSED = R.drawable.icn_enterprise_closed;
    public static final int COMMERCIAL_CLOSED_WARNING = R.drawable.icn_enterprise_closed_warning;
    public static final int COMMERCIAL_CLOSE_WARNING_COLORED = R.drawable.icn_enterprise_closed_warning_c;
    public static final int COMMERCIAL_OPEN = R.drawable.icn_enterprise_open;
    public static final int COMMERCIAL_OPEN_WARNING = R.drawable.icn_enterprise_open_warning;
    public static final int COMMERCIAL_OPEN_WARNING_COLORED = R.drawable.icn_enterprise_open_warning_c;

    public static final int ENTERPRISE_GROUP = R.drawable.icn_enterprise_group;
    public static final int RESIDENTIAL_GROUP = R.drawable.icn_property_manage;
    public static final int OCCUPANCY = R.drawable.icn_house_ready_early;

    public static final int MANAGE_LOGINS = R.drawable.icn_person;

    /**
     * Copies MENU_MOVER_PROGRAM, which copies MENU_TRUCK, so FLEET resolves to icn_truck through
     * two hops.
     */
    public static final int FLEET = MENU_MOVER_PROGRAM;
    /**
     * Copies MENU_WELLNESS.
     */
    public static final int PERSONAL_SAFETY = MENU_WELLNESS;

    /**
     * Weather glyphs read *_alias drawables. WEATHER_CLOUD_SUN below reads a separate icn_w_
     * drawable outside that set.
     */
    public static final int WEATHER_SUNNY = R.drawable.weather_sun_alias;
    public static final int WEATHER_PARTLY_SUNNY = R.drawable.weather_partly_sunny_alias;
    public static final int WEATHER_PARTLY_CLOUDY = R.drawable.weather_partly_cloudy_alias;
    public static final int WEATHER_CLOUDY = R.drawable.weather_mostly_cloudy_alias;
    public static final int WEATHER_FOG = R.drawable.weather_fog_alias;
    public static final int WEATHER_WINDY = R.drawable.weather_windy_alias;
    public static final int WEATHER_THUNDER_STORM = R.drawable.weather_thunder_storms_alias;
    public static final int WEATHER_HOT = R.drawable.weather_temperature_hot_alias;
    public static final int WEATHER_COLD = R.drawable.weather_temperature_cold_alias;
    public static final int WEATHER_FLURRIES = R.drawable.weather_flurries_alias;
    public static final int WEATHER_SNOW = R.drawable.weather_snow_alias;
    public static final int WEATHER_DRIZZLE = R.drawable.weather_drizzle_alias;
    public static final int WEATHER_RAIN = R.drawable.weather_rain_alias;
    public static final int WEATHER_SLEET = R.drawable.weather_sleet_alias;
    public static final int WEATHER_WINTER_MIX = R.drawable.weather_freezing_wintry_precip_alias;

    public static final int WEATHER_CLOUD_SUN = R.drawable.icn_w_cloud_sun;

    public static final int FORWARD_ARROW = R.drawable.icn_forward_arrow;

    public static final int ADT_TILE_BACKDROP = R.drawable.adt_icn_empty_hd;
    public static final int ADT_ADD_TILE = R.drawable.adt_icn_add;
    public static final int ADT_REMOVE_TILE = R.drawable.adt_icn_remove;

    /**
     * Copies MENU_WHATS_NEW_V2, which reads icn_announcement.
     */
    public static final int WHATS_NEW_ANNOUNCEMENT = MENU_WHATS_NEW_V2;

    /**
     * The intercom glyph and its call accepted, missed and buzzed event glyphs each read their own
     * drawable.
     */
    public static final int INTERCOM = R.drawable.icn_intercom;
    public static final int VIMD_CALL_ACCEPTED = R.drawable.icn_intercom_call_accepted;
    public static final int VIMD_CALL_MISSED = R.drawable.icn_intercom_call_missed;
    public static final int VIMD_CALL_BUZZED = R.drawable.icn_intercom_buzzed;

    /**
     * The magnapull and driveway states each have open or active, closed or idle, and unknown
     * glyphs, all reading separate resources.
     */
    public static final int MAGNAPULL_OPEN = R.drawable.icn_magnapull_open;
    public static final int MAGNAPULL_CLOSED = R.drawable.icn_magnapull_closed;
    public static final int MAGNAPULL_UNKNOWN = R.drawable.icn_magnapull_unknown;
    public static final int DRIVEWAY_ACTIVE = R.drawable.icn_driveway_active;
    public static final int DRIVEWAY_IDLE = R.drawable.icn_driveway_idle;
    public static final int DRIVEWAY_UNKNOWN = R.drawable.icn_driveway_unknown;

    /**
     * Reads the wellness arrive-location drawable. EXIT_LOCATION below reads the matching
     * left-location drawable.
     */
    public static final int BUSINESS_ACTIVITY_ANALYTICS = R.drawable.icn_wellness_arrive_location;

    public static final int DARK_MODE_ICON = R.drawable.icn_sunset;
    /**
     * The battery glyphs read separate drawables for low, critical, depleted and cold-weather
     * states. HIGH_TEMP_ISSUE and BATTERY_ISSUE follow them.
     */
    public static final int LOW_BATTERY = R.drawable.icn_battery_40_percent;
    public static final int CRITICAL_LOW_BATTERY = R.drawable.icn_battery_10_percent;
    public static final int DEPLETED_BATTERY = R.drawable.icn_battery_depleted;
    public static final int LOW_TEMP_BATTERY = R.drawable.icn_battery_cold_weather;
    public static final int HIGH_TEMP_ISSUE = R.drawable.icn_high_temperature_issue;
    public static final int BATTERY_ISSUE= R.drawable.icn_battery_issue;
    public static final int EXIT_LOCATION = R.drawable.icn_wellness_left_location;
    
    public static final int DISCOVER = R.drawable.icn_feature_discover;

    /**
     * The fog shield state glyphs for ready, issue, in deployment and deployed sit alongside a
     * stateless tile glyph. All five read their own resources.
     */
    public static final int FOG_SHIELD_READY = R.drawable.icn_fog_shield_ready;
    public static final int FOG_SHIELD_ISSUE = R.drawable.icn_fog_shield_issue;
    public static final int FOG_SHIELD_IN_DEPLOYMENT = R.drawable.icn_fog_shield_in_deployment;
    public static final int FOG_SHIELD_DEPLOYED = R.drawable.icn_fog_shield_deployed;
    public static final int FOG_SHIELD_TILE = R.drawable.icn_fog_shield;

    public static final int DOCUMENT_STORAGE = R.drawable.icn_document;

    public static final int SCENE_BUTTON = R.drawable.icn_scene_button;

    /**
     * Copies MENU_HOME through the class-qualified name. Java's forward-reference check does not
     * catch qualified names, so if this line moved above MENU_HOME it would still compile, and
     * unless MENU_HOME were a compile-time constant it would read the default value 0.
     */
    public static final int DEVICE_CONTROLS = GlyphConstants.MENU_HOME;
}
