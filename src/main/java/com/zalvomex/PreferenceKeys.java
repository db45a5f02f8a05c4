package com.zalvomex;

/**
 * Names of the SharedPreferences entries. Stored values are found only under these exact strings.
 * Changing a string leaves existing data behind under the old name; the constant name itself can
 * change freely.
 */
public class PreferenceKeys {
    /**
     * Preference file names. A key read from a different file than it was written to returns the
     * default.
     */
    public final static String PREFERENCES_NAME_LS = "settings";
    /**
     * ProDVXHelper reads PRODVX_API_TOKEN from this file.
     */
    public final static String PREFERENCES_NAME_LM = "loopmeeting_preferences";

    /**
     * Token für Lookup
     */
    public final static String LOOPBOOKING_TOKEN = "no.loopmeeting.calendar_token";

    /**
     * Zeit des Gültigkeitsablaufes des ausgestellten Tokens
     */
    public final static String LOOPBOOKING_TOKEN_EXPIRE_TIME = "no.loopmeeting.calendar_token_expire_time";

    /**
     * Zone Zimmer beim Lookup
     */
    public final static String LOOPBOOKING_ZONE = "no.loopmeeting.zone";


    /**
     * Flag für Erstinstallation des Service
     */
    public final static String SETUP_COMPLETE = "no.loopmeeting.setup_completel";

    /**
     * Lizenz Key zur Registration
     */
    public final static String LICENCE_KEY = "no.loopmeeting.licence_key";

    /**
     * Erstregistration des Access Tokens bei Server
     */
    public final static String ACCESS_TOKEN = "no.loopmeeting.accessToken";

    /**
     * Key fuer Server Autorisierung
     */
    public final static String AUTH_SECRET = "no.loopmeeting.auth_secret";

    /**
     * URL Server zur Registration (Lizenzkey)
     */
    public final static String LS_URL = "no.loopmeeting.ls_url";
    /**
     * E-mail Username zum Connect an Dienstpostfach für Calendar
     */
    public final static String CALENDAR_USERNAME = "no.loopmeeting.calendar_username";
    /**
     * E-mail Password zum Connect an Dienstpostfach
     */
    public final static String CALENDAR_PASSWORD = "no.loopmeeting.calendar_password";
    /**
     * E-mail Server zum Connect an Dienstpostfach
     */
    public final static String CALENDAR_SERVER = "no.loopmeeting.calendar_server";
    /**
     * E-Mail Adresse von Zimmerpostfach
     */
    public final static String ROOM_EMAIL = "no.loopmeeting.room_email";
    /**
     * Private Key fuer Datenkommunikation
     */
    public final static String PRIVATE_KEY = "no.loopmeeting.private_key";
    /**
     * Public Key fuer Datenkommunikation
     */
    public final static String PUBLIC_KEY = "no.loopmeeting.public_key";
    /**
     * Code des Zimmers
     */
    public final static String CONF_CODE = "no.loopmeeting.conf_code";
    /**
     * Intervall der Synchronisation in Sekunden
     */
    public final static String SYNC_REPEAT_SECONDS = "no.loopmeeting.sync_repeat_seconds";
    /**
     * Resources that have to be sent in report
     */
    public final static String REPORTED_RESOURCES = "no.loopmeeting.reported_resources";

    /**
     * E-mail address for the report
     */
    public final static String REPORT_EMAIL = "no.loopmeeting.report_email";

    public final static String WAS_CONNECTED = "no.loopmeeting.was_connected";

    public final static String CLEARING = "no.loopmeeting.clearing";

    public final static String CLEARING_EMAIL = "no.loopmeeting.clearing_email";

    /**
     * Zeit Auto-Reboot
     */
    public final static String REBOOT_TIME = "no.loopmeeting.reboot_time";


    /**
     * Uhrzeit Erinnerung an den morgendlichen START
     */
    public final static String MORNING_REMINDER = "no.loopmeeting.morning_reminder";

    /**
     * Früheste Zeit, wann Meeting gestartet werden kann
     */
    public final static String CONFIRM_TIMEOUT = "no.loopmeeting.confirm_timeout";

    /**
     * Stored as "is_central_setup". The constant name and the key string differ, and only the
     * string is persisted.
     */
    public final static String CENTRAL_SETUP = "no.loopmeeting.is_central_setup";

    public final static String IS_RECEPTION = "no.loopmeeting.is_reception";

    /**
     * Holds a flag with timestamp when was attempt to check licence validity or create new one done
     */
    public final static String ACTIVATION_ATTEMPT = "no.loopmeeting.licence_attempt";

    /**
     * The key string is used exactly as spelled here. Changing its spelling would stop existing
     * values from being read.
     */
    public final static String SHOW_SHEDULE_MAIN = "no.loopmeeting.show_shedule_main";

    /**
     * Language
     */
    public final static String LANGUAGE = "no.loopmeeting.language";

    /**
     * These three multi-room keys each hold their own stored value and are read independently.
     */
    public final static String MULTI_ROOM_ENABLED = "no.loopmeeting.multi_room_enabled";
    public final static String MULTI_ROOM_SIZE = "no.loopmeeting.multi_room_size";
    public final static String MULTI_ROOM_SHOW_LOGO = "no.loopmeeting.multi_room_show_logo";

    /**
     * Pre-configured rooms for device
     */
    public final static String ALL_MULTI_ROOMS = "no.loopmeeting.all_multi_rooms";

    /**
     * Visible rooms for device (those shown on status panel)
     */
    public final static String VISIBLE_MULTI_ROOMS = "no.loopmeeting.visible_multi_rooms";

    /**
     * PIN key for devices
     */
    public final static String PIN = "no.loopmeeting.pin";

    /**
     * Enabling advance for meetings in one day
     */
    public final static String CAN_ADD_NEW_MEETING = "no.loopmeeting.can_add_new_meeting";

    /**
     * Enabling advance for meetings in one day using NFC card
     */
    public final static String CAN_ADD_NEW_MEETING_NFC = "no.loopmeeting.can_add_new_meeting_nfc";

    /**
     * Enabling advance for meetings for next day
     */
    public final static String OPTIONAL_ADD_NEW_MEETING_NEXT_DAY = "no.loopmeeting.can_add_new_meeting_next_day";

    /**
     * System needs to reboot because of DNS problem
     */
    public final static String DNS_REBOOT_FAILED = "no.loopmeeting.dns_reboot_failed";

    /**
     * Last time of DNS problem
     */
    public final static String LAST_DNS_REBOOT_TIME = "no.loopmeeting.last_dns_reboot_time";

    /**
     * Constant names differ from the stored strings: LAST_UPDATE_TIME is "update_trigger_time" and
     * NEED_UPDATE_BROADCAST is "update_manual". Keep the strings when renaming either constant.
     */
    public final static String LAST_UPDATE_TIME = "no.loopmeeting.update_trigger_time";
    public final static String NEED_UPDATE_BROADCAST = "no.loopmeeting.update_manual";

    /**
     * Start der Arbeitszeit
     */
    public final static String WORKING_HOURS_START = "no.loopmeeting.working_hours_start";
    /**
     * Minutes after midnight: 8 * 60 + 30 = 510, i.e. 08:30.
     */
    public final static long WORKING_HOURS_START_DEFAULT = 8 * 60 + 30;

    /**
     * Ende der Arbeitszeit
     */
    public final static String WORKING_HOURS_END = "no.loopmeeting.working_hours_end";
    /**
     * Minutes after midnight: 17 * 60 = 1020, i.e. 17:00, which is after the 510 start default.
     */
    public final static long WORKING_HOURS_END_DEFAULT = 17 * 60;

    /**
     * Werktage
     */
    public final static String WORKING_DAYS = "no.loopmeeting.working_days";

    /**
     * Server Typ
     */
    public final static String SERVER_TYPE = "no.loopmeeting.server_type";

    public final static String STATUS_HEADER = "no.loopmeeting.status_header";

    public final static String SENSOR_LIST = "no.loopmeeting.sensor_list";

    /**
     * Passwort für Geräte
     */
    public final static String DEVICE_PASSWORD = "no.loopmeeting.device_password";

    public final static String NEXUDUS_COWORKER = "no.loopmeeting.nexudus_coworker";

    public final static String LOGO_URL = "no.loopmeeting.logo_url";

    public final static String THEME_URL = "no.loopmeeting.theme_url";

    public final static String THEME_URL_TYPE = "no.loopmeeting.theme_url_type";

    /**
     * ProDVX API token
     */
    public final static String PRODVX_API_TOKEN = "no.loopmeeting.prodvx_api_token";

    /**
     * Zeit nach welcher sich der Bildschirm verdunkeln wird
     */
    public final static String SCREENSAVER_TIMEOUT = "no.loopmeeting.screensaver_timeout";

    /**
     * Zeit nach welcher die Seite mit Infos neu geladen und aktualisiert wird
     */
    public final static String SCREENSAVER_RELOAD_TIME = "no.loopmeeting.screensaver_reload_time";

    /**
     * if valid -> system in demo mode without EXT connection
     * holds time until demo mode is actual if we want to extend or change it
     */
    public final static String DEMO_MODE = "no.loopmeeting.demo_mode";

    /**
     * show Timewheel (remaining or used time of meeting)
     */
    public final static String SHOW_REMAINING_TIMEWHEEL = "no.loopmeeting.show_remaining_timewheel";

    public final static String TRANSPARENT_STATUS_COLOR = "no.loopmeeting.transparent_status_color";

    /**
     * show Meetingname on Main screen
     */
    public final static String SHOW_MEETING_SUBJECT = "no.loopmeeting.show_meeting_subject";
    /**
     * Separate key from SHOW_MEETING_SUBJECT, so each flag is stored on its own.
     */
    public final static String SHOW_MEETING_NAME_WITH_SUBJECT = "no.loopmeeting.show_meeting_name_with_subject";

    public final static String WEBSOCKET_GLOBAL_TOKEN = "no.loopmeeting.ws_global_token";
    /**
     * The token id and its time are kept under two keys. Updating one without the other leaves
     * them out of step.
     */
    public final static String SOCKET_REFRESH_TOKEN_ID = "no.loopmeeting.socket_refresh_token_id";
    public final static String SOCKET_REFRESH_TOKEN_TIME = "no.loopmeeting.socket_refresh_token_time";

    /**
     * Stored as "ws_reconcile_min". The key does not record a unit.
     */
    public final static String WEBSOCKET_RECONCILE_INTERVAL_MIN = "no.loopmeeting.ws_reconcile_min";

    public static final String SOCKET_MODE = "no.loopmeeting.socket_mode";
    public static final String SOCKET_ENROLLED = "no.loopmeeting.socket_enrolled";
    /**
     * Stored as "no.loopmeeting.room_id", without the socket part of the constant name.
     */
    public static final String SOCKET_ROOM_ID = "no.loopmeeting.room_id";
    /**
     * Distinct from ACCESS_TOKEN; the two values are stored under different keys.
     */
    public static final String BEHALF_ACCESS_TOKEN = "no.loopmeeting.behalf_accessToken";
    public static final String OPTIONAL_TEAMS_MEETING = "no.loopmeeting.teams_meeting";
    public static final String VALIDATION_ID = "no.loopmeeting.validation_id";
    public static final String PIN_CODE_FOR_MEETING = "no.loopmeeting.pin_code_for_meeting";

    public static final String AUTH = "no.loopmeeting.auth";
    public static final String SIGNATURE_KEY = "no.loopmeeting.signature_key";
    public static final String LAST_VERSION_CODE = "no.loopmeeting.last_version_code";
    public static final String BETA_UPDATE = "no.loopmeeting.beta_update";

    /**
     * Visitor settings use the no.loopvisit prefix, a separate namespace from the no.loopmeeting
     * keys above.
     */
    public static final String COMPANY_NAME = "no.loopvisit.company_name";
    public static final String COMPANY_ID = "no.loopvisit.company_id";
    public static final String COUNTRY_CODE = "no.loopvisit.country_code";

    public static final String ENABLE_PRINTER = "no.loopvisit.enable_printer";
    public static final String ENABLE_SCANNER = "no.loopvisit.enable_scanner";
    public static final String ENABLE_PARKING_PERMIT_LABEL = "no.loopvisit.enable_parking_permit_label";
    public static final String ENABLE_SAVE_VISITOR = "no.loopvisit.enable_save_visitor";
    public static final String ENABLE_CHECKOUT_BUTTON = "no.loopvisit.enable_checkout_button";
    public static final String ENABLE_DELIVERY_BUTTON = "no.loopvisit.enable_delivery_button";
    public static final String ANONYMIZE_IN_KIOSK = "no.loopvisit.anonymize_in_kiosk";
    public static final String ANONYMIZE_TEXT = "no.loopvisit.anonymize_text";
    public static final String BACKGROUND_TINT = "no.loopvisit.background_tint";
    public static final String ACCENT_COLOR = "no.loopvisit.accent_color";
    public static final String UI_STYLE = "no.loopvisit.ui_style";
    public static final String ENABLE_TERMS_AND_CONDITIONS = "no.loopvisit.enable_terms_and_conditions";
    public static final String TERMS_AND_CONDITIONS_TYPE = "no.loopvisit.terms_and_conditions_type";
    public static final String TERMS_AND_CONDITIONS_URL = "no.loopvisit.terms_and_conditions_url";
    public static final String TERMS_AND_CONDITIONS_TEXT = "no.loopvisit.terms_and_conditions_text";
    public static final String ENABLE_EMPLOYEE_PICTURE = "no.loopvisit.enable_employee_picture";
    public static final String LANGUAGES = "no.loopvisit.languages";
    public static final String PARKING_LABEL_INFO = "no.loopvisit.parking_label_info";

    /**
     * These keys are bare names with no namespace prefix. They share their name with any other
     * entry of the same string in the same preference file.
     */
    public static final String LS_START_URL = "start_url";
    public static final String LS_SCREEN_NAME = "screen_name";
    /**
     * Stored as "refresh"; only the constant name mentions hours.
     */
    public static final String LS_REFRESH_HOURS = "refresh";
    public static final String LS_PIN = "pin";
    public static final String LS_ENROLLED = "enrolled";
    public static final String LS_START_MAC = "start_mac";
    public static final String LS_WEB_ENGINE = "web_engine";
    public static final String LS_RESTART_DAYS = "restart_days";
}
