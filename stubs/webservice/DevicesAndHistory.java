/*
 * Stand-in web service for these parts of the app (adding and installing devices, activity
 * history and notifications): the system's events, filters and quick filters, this phone's push
 * subscription, the system's notifications and the pages of tapped notifications
 * (standin-state-DevicesAndHistory.properties).
 */

import java.io.IOException;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

class DevicesAndHistory extends Area {

    /** The web service's GMT date-time form. */
    private static final DateTimeFormatter GMT = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss").withZone(ZoneOffset.UTC);
    /** Events a page of the history (later pages follow LastEventId). */
    private static final int PAGE = 25;
    /** Seconds a time group of the history spans. */
    private static final int GROUP = 900;

    private StandInWebService service;
    /** The events' times are minutes before the stand-in started. */
    private final Instant started = Instant.now().truncatedTo(ChronoUnit.MINUTES);

    @Override
    void register(StandInWebService service) {
        this.service = service;
        service.on("GetCategorizedActivityFilters", this::categorizedFilters);
        service.onPath("/api/v1/Account/", this::namiAccount);
        service.onPath("/api/v1/CommissioningSession", this::matterSession);
        service.onPath("/api/v1/Unit/commissioning/readiness", this::matterReadiness);
        service.on("GetEventHistoryV2", this::history);
        service.on("GetPrimaryAssociatedVideoDeviceId", this::primaryCamera);
        service.on("GetContinuousCameras", this::continuousCameras);
        service.on("AssociateDeviceWithVideoDevice", this::associateCamera);
        service.on("GetPushNotificationSettings", request -> pushSettings(request, "gpnsr"));
        service.on("UberSubscribeToPushNotifications", this::subscribePush);
        service.on("UberPausePushNotifications", this::pausePush);
        service.on("SubscribeToNotifications", this::subscribe);
        service.on("PauseNotification", this::pauseNotification);
        service.on("GetWebViewUrlFromPushPayload", this::pushPageUrl);
        service.on("MigrateAppSettings", this::migrateAppSettings);
        // The login's other phones, whose settings a new phone may copy (MigrateAppSettings).
        service.loginList("pgdl", (account, xml) -> {
            for (String[] phone : account.list("phones")) {
                if (!phone[0].equals(account.value("phoneUid", ""))) {
                    xml.append("<pgd");
                    attribute(xml, "di", phone[0]);
                    attribute(xml, "dn", phone[1]);
                    attribute(xml, "dt", phone[2]);
                    xml.append("></pgd>");
                }
            }
        });
        service.onPath("/standin/push/", this::pushPage);
        service.on("GetAllUninstalledDevicesInCurrentNetwork", request -> camerasOnNetwork(request, "gaudicnr"));
        service.on("GetCamerasByMacAddress", request -> camerasOnNetwork(request, "gcbmar"));
        service.on("GetDevicesByMacAddress", request -> Answer.json("{\"Devices\": []}"));
        service.on("ValidateCameraName", this::validateCameraName);
        service.on("GetCameraInstallationProgress", this::cameraInstallationProgress);
        service.on("GetAuthorizedCameraModels", this::cameraModels);
        service.on("GetAuthorizedDeviceModels", request -> Answer.json("{\"Models\": []}"));
        service.on("GetCameraInstallationInfo", this::cameraInstallationInfo);
    }

    // Activity history. State "events": id|minutes before the start|event filter type|filter
    // category|device id|device name|description|event type id[|event source|command status (a
    // command: 1 can be canceled, 2 canceled; Dashboard's CancelCommandTimedOut)[|comment (a clip's
    // event: correlated_id=the clip of Video's clips)]]. An event can be linked to the system's
    // cameras (Video's cameras) unless a camera made it; "hasSvr": the system records its cameras.

    private Instant time(String[] event) {
        return started.minus(Long.parseLong(event[1]), ChronoUnit.MINUTES);
    }

    /** The filter catalog: a category for each that the system's events fall in, with their event types and devices. */
    private Answer categorizedFilters(Request request) {
        if (request.account == null) {
            return Answer.json("{\"TokenStatus\":1,\"Success\":\"false\"}");
        }
        Map<String, String> categoryNames = names("filterCategories");
        Map<String, String> typeNames = names("eventFilterTypes");
        StringBuilder json = new StringBuilder("{\"Success\":\"true\",\"TokenStatus\":0,\"canViewOnlyShowOpenEyeEvents\":false,\"catalog\":[");
        boolean firstCategory = true;
        for (Map.Entry<String, String> category : categoryNames.entrySet()) {
            Map<String, String> types = new LinkedHashMap<>();
            Map<String, String> devices = new LinkedHashMap<>();
            for (String[] event : request.account.list("events")) {
                if (event[3].equals(category.getKey())) {
                    types.put(event[2], typeNames.getOrDefault(event[2], event[2]));
                    devices.put(event[4], event[5]);
                }
            }
            if (types.isEmpty()) {
                continue;
            }
            json.append(firstCategory ? "" : ",").append("{\"CategoryType\":\"").append(category.getKey())
                    .append("\",\"Name\":\"").append(jsonEscape(category.getValue())).append("\",\"Subsections\":[");
            options(json.append("{\"Name\":\"evtTypes\",\"FilterOptions\":["), types).append("]},");
            options(json.append("{\"Name\":\"globalDeviceIds\",\"FilterOptions\":["), devices).append("]}]}");
            firstCategory = false;
        }
        return Answer.json(json.append("]}").toString());
    }

    private static StringBuilder options(StringBuilder json, Map<String, String> options) {
        String separator = "";
        for (Map.Entry<String, String> option : options.entrySet()) {
            json.append(separator).append("{\"Id\":\"").append(jsonEscape(option.getKey()))
                    .append("\",\"Description\":\"").append(jsonEscape(option.getValue())).append("\"}");
            separator = ",";
        }
        return json;
    }

    /** A setting "id|name,id|name" of the state, in its order. */
    private Map<String, String> names(String key) {
        Map<String, String> names = new LinkedHashMap<>();
        for (String pair : StandInWebService.split(service.setting(key, ""), ",")) {
            String[] parts = pair.split("\\|");
            names.put(parts[0].trim(), parts[1].trim());
        }
        return names;
    }

    /**
     * The events of the system between StartDate and EndDate that the filters let through (event
     * filter types, 0 none; category filters with their event types and devices; one video device),
     * newest first (or oldest first), a page after LastEventId, grouped by day (in the system's time
     * zone) and quarter hour.
     */
    private Answer history(Request request) {
        if (request.account == null) {
            return Answer.json("{\"TokenStatus\":1,\"Success\":\"false\",\"HistoryDays\":[]}");
        }
        Instant start = Instant.from(GMT.parse(request.form("StartDate")));
        Instant end = Instant.from(GMT.parse(request.form("EndDate")));
        Set<String> filterTypes = new TreeSet<>(StandInWebService.split(request.form("CustomerEventHistoryEventFilters"), ";"));
        filterTypes.remove("0");
        List<String[]> categories = categoryFilters(request.form("CustomerEventHistoryCategoryFilters"));
        int videoDevice = request.formInt("VideoDeviceId", 0);
        List<String[]> events = new ArrayList<>();
        for (String[] event : request.account.list("events")) {
            Instant time = time(event);
            if (!time.isBefore(start) && !time.isAfter(end)
                    && (filterTypes.isEmpty() || filterTypes.contains(event[2]))
                    && (videoDevice <= 0 || event[4].equals(String.valueOf(videoDevice)))
                    && (categories.isEmpty() || categories.stream().anyMatch(c -> c[0].equals(event[3])
                    && (c[1].isEmpty() || List.of(c[1].split(";")).contains(event[2]))
                    && (c[2].isEmpty() || List.of(c[2].split(";")).contains(event[4]))))) {
                events.add(event);
            }
        }
        boolean oldestFirst = Boolean.parseBoolean(request.form("OrderByOldestFirst"));
        events.sort((a, b) -> oldestFirst ? time(a).compareTo(time(b)) : time(b).compareTo(time(a)));
        String lastEventId = request.form("LastEventId");
        for (int i = 0; i < events.size() && !lastEventId.isEmpty(); i++) {
            if (events.get(i)[0].equals(lastEventId)) {
                events = events.subList(i + 1, events.size());
                break;
            }
        }
        events = events.subList(0, Math.min(PAGE, events.size()));

        ZoneId zone = ZoneId.of(request.account.timeZone);
        StringBuilder json = new StringBuilder("{\"Success\":\"true\",\"TokenStatus\":0,\"ActivityFlags\":{\"HasSVR\":")
                .append(request.account.value("hasSvr", "false")).append(",\"HasSD\":false},\"HistoryDays\":[");
        boolean cameras = !request.account.list("cameras").isEmpty();
        LocalDate day = null;
        long quarter = -1;
        for (String[] event : events) {
            Instant time = time(event);
            LocalDate eventDay = time.atZone(zone).toLocalDate();
            long eventQuarter = time.getEpochSecond() / GROUP * GROUP;
            if (!eventDay.equals(day)) {
                json.append(day == null ? "" : "]}]},").append("{\"Date\":\"").append(GMT.format(eventDay.atStartOfDay(zone)))
                        .append("\",\"ActivityBar\":0,\"TimeGroups\":[");
                quarter = -1;
            }
            if (eventQuarter != quarter) {
                json.append(quarter == -1 ? "" : "]},").append("{\"StartTime\":\"").append(GMT.format(Instant.ofEpochSecond(eventQuarter)))
                        .append("\",\"EndTime\":\"").append(GMT.format(Instant.ofEpochSecond(eventQuarter + GROUP - 1))).append("\",\"Events\":[");
            } else {
                json.append(',');
            }
            day = eventDay;
            quarter = eventQuarter;
            json.append("{\"EventId\":").append(event[0]).append(",\"EventDate\":\"").append(GMT.format(time))
                    .append("\",\"EventTypeId\":").append(event[7]).append(",\"DeviceId\":").append(event[4])
                    .append(",\"DeviceDescription\":\"").append(jsonEscape(event[5]))
                    .append("\",\"EventDescription\":\"").append(jsonEscape(event[6])).append('"');
            if (event.length > 9) {
                // A command that the panel has not confirmed: its source and whether it can still be canceled.
                json.append(",\"EventSource\":\"").append(event[8]).append("\",\"CancellableCommandStatus\":").append(event[9]);
            }
            if (event.length > 10) {
                json.append(",\"EventComment\":\"").append(jsonEscape(event[10])).append('"');
            }
            boolean byCamera = request.account.item("cameras", event[4]) != null;
            json.append(",\"AssociateDeviceEventInfo\":{\"IsEligibleToBeLinked\":").append(cameras && !byCamera)
                    .append(",\"CanBeInformedByVideo\":").append(cameras).append(",\"IsGeneratedByVideoDevice\":").append(byCamera).append('}');
            json.append('}');
        }
        return Answer.json(json.append(day == null ? "" : "]}]}").append("]}").toString());
    }

    // Linking devices to cameras. State "cameraLinks": device id|the camera that shows its events.

    /** The camera linked to the device DeviceId, 0 for none. */
    private Answer primaryCamera(Request request) {
        String[] link = request.account == null ? null : request.account.item("cameraLinks", request.form("DeviceId"));
        return Video.json(request, "\"PrimaryAssociatedVideoDeviceId\":" + (link == null ? 0 : link[1]));
    }

    /**
     * The system's cameras, whose video its recorder keeps (Video's cameras; RecordingDeviceType 1, SVR), or those of
     * its recorders (Video's recorders: their recording device type, streamed by RTSP).
     */
    private Answer continuousCameras(Request request) {
        StringBuilder json = new StringBuilder("\"Cameras\":[");
        for (String[] camera : request.account == null ? List.<String[]>of() : request.account.list("cameras")) {
            String[] recorder = request.account.item("recorders", camera[0]);
            if (recorder == null && !request.account.list("recorders").isEmpty()) {
                continue;
            }
            json.append(json.length() > 11 ? "," : "").append("{\"DeviceId\":").append(camera[0]).append(",\"MacAddress\":\"")
                    .append(camera[2]).append("\",\"Name\":\"").append(jsonEscape(camera[1])).append("\",\"RecordingDeviceType\":")
                    .append(recorder == null ? "1" : recorder[1]).append(",\"StreamProtocol\":").append(recorder == null ? camera[3] : recorder.length > 3 ? recorder[3] : "0")
                    .append(",\"AspectRatio\":1.78,\"SupportsDownloadingThumbnails\":false}");
        }
        return Video.json(request, json.append(']').toString());
    }

    /** Links the device DeviceId to the camera VideoDeviceId (its events then open that camera's recordings). */
    private Answer associateCamera(Request request) {
        String device = request.form("DeviceId");
        String camera = request.form("VideoDeviceId");
        if (request.account == null || request.account.item("cameras", camera) == null) {
            return Answer.clientError(400, "The camera is not on this system.");
        }
        List<String[]> links = request.account.list("cameraLinks");
        links.removeIf(link -> link[0].equals(device));
        links.add(new String[]{device, camera});
        return Video.json(request, "");
    }

    /** CustomerEventHistoryCategoryFilters ([{"CategoryId", "EventTypes", "DeviceIds"}]): category|types;...|devices;... each. */
    private static List<String[]> categoryFilters(String json) {
        List<String[]> filters = new ArrayList<>();
        Matcher item = Pattern.compile("\\{([^}]*)\\}").matcher(json);
        while (item.find()) {
            filters.add(new String[]{jsonValues(item.group(1), "CategoryId"), jsonValues(item.group(1), "EventTypes"),
                    jsonValues(item.group(1), "DeviceIds")});
        }
        return filters;
    }

    /** The string values of one key of a flat JSON object, joined with ";". */
    private static String jsonValues(String object, String key) {
        Matcher value = Pattern.compile("\"" + key + "\"\\s*:\\s*(\\[[^\\]]*\\]|\"[^\"]*\")").matcher(object);
        if (!value.find()) {
            return "";
        }
        List<String> values = new ArrayList<>();
        Matcher text = Pattern.compile("\"([^\"]*)\"").matcher(value.group(1));
        while (text.find()) {
            values.add(text.group(1));
        }
        return String.join(";", values);
    }

    // Notification settings. State "pushSubscribed"/"pushPaused": this phone's push subscription;
    // "notifications": notification id|type|name|description|state (1 active, 4 paused)|this
    // login subscribed|recipients|read-only|can be paused.

    /** This phone's push state and, when asked (GetUpdatedNotifications), the system's notifications (the list is always there, as the app reads it). */
    private Answer pushSettings(Request request, String root) {
        if (request.account == null) {
            return Answer.xml("<" + root + " ts=\"1\" s=\"false\"></" + root + ">");
        }
        boolean paused = Boolean.parseBoolean(request.account.value("pushPaused", "false"));
        StringBuilder xml = new StringBuilder("<").append(root).append(" ts=\"0\" s=\"true\"");
        attribute(xml, "stpn", request.account.value("pushSubscribed", "false"));
        attribute(xml, "pnp", paused);
        attribute(xml, "npb", paused ? 1 : 0);
        boolean updated = Boolean.parseBoolean(request.form("GetUpdatedNotifications"));
        xml.append(" nu=\"").append(updated).append("\"><nssl>");
        for (String[] notification : updated ? request.account.list("notifications") : List.<String[]>of()) {
            notificationXml(xml, notification);
        }
        xml.append("</nssl>");
        return Answer.xml(xml.append("</").append(root).append('>').toString());
    }

    private Answer subscribePush(Request request) {
        if (request.account != null) {
            request.account.set("pushSubscribed", request.form("TurnOn"));
            request.account.set("pushPaused", false);
        }
        return pushSettings(request, "ustpnr");
    }

    private Answer pausePush(Request request) {
        if (request.account != null) {
            request.account.set("pushPaused", request.form("Pause"));
        }
        return pushSettings(request, "uppnr");
    }

    /** Subscribes this login to the notifications of one list and unsubscribes it from the other's. */
    private Answer subscribe(Request request) {
        if (request.account == null) {
            return Answer.xml("<stnr ts=\"1\" s=\"false\"></stnr>");
        }
        StringBuilder xml = new StringBuilder("<stnr ts=\"0\" s=\"true\" nu=\"true\"><nssl>");
        for (String list : new String[] {"NotificationSubscriptionsList", "NotificationUnsubscriptionsList"}) {
            Matcher id = Pattern.compile("ni=\"(\\d+)\"").matcher(request.form(list));
            while (id.find()) {
                String[] notification = request.account.item("notifications", id.group(1));
                if (notification != null) {
                    notification[5] = String.valueOf(list.equals("NotificationSubscriptionsList"));
                    notificationXml(xml, notification);
                }
            }
        }
        return Answer.xml(xml.append("</nssl></stnr>").toString());
    }

    private Answer pauseNotification(Request request) {
        String[] notification = request.account == null ? null : request.account.item("notifications", request.form("NotificationId"));
        if (notification == null || !Boolean.parseBoolean(notification[8])) {
            return Answer.xml("<pnr ts=\"0\" s=\"false\" em=\"This notification can't be paused.\"></pnr>");
        }
        notification[4] = "4";
        return Answer.xml("<pnr ts=\"0\" s=\"true\" pn=\"" + notification[0] + "\"></pnr>");
    }

    private static void notificationXml(StringBuilder xml, String[] notification) {
        xml.append("<nsi");
        attribute(xml, "ni", notification[0]);
        attribute(xml, "nt", notification[1]);
        attribute(xml, "n", notification[2]);
        attribute(xml, "d", notification[3]);
        attribute(xml, "nst", notification[4]);
        attribute(xml, "s", notification[5]);
        attribute(xml, "nr", notification[6]);
        attribute(xml, "ro", notification[7]);
        attribute(xml, "cbp", notification[8]);
        xml.append("/>");
    }

    // A tapped notification's web page: its button's action, for the system the push came from.

    /** The address of the page of a notification's button (ActionId), carrying the push's subject and body. */
    private Answer pushPageUrl(Request request) {
        if (request.account == null) {
            return Answer.xml("<wvufpp ts=\"1\" s=\"false\"></wvufpp>");
        }
        String payload = request.form("JsonPayload");
        StringBuilder xml = new StringBuilder("<wvufpp ts=\"0\" s=\"true\"");
        attribute(xml, "u", "https://" + request.header("Host") + "/standin/push/" + request.form("ActionId")
                + "?customer=" + request.account.customerId + "&subject=" + encode(jsonString(payload, "Subject"))
                + "&body=" + encode(jsonString(payload, "Body")));
        return Answer.xml(xml.append("></wvufpp>").toString());
    }

    private Answer pushPage(Request request) {
        String title = request.query.getOrDefault("subject", "");
        String body = request.query.getOrDefault("body", "");
        return new Answer(200, "text/html; charset=utf-8", "<html><head><title>" + xmlEscape(title) + "</title></head><body><h1>"
                + xmlEscape(title) + "</h1><p>" + xmlEscape(body) + "</p></body></html>");
    }

    /** The string value of [key] in a flat JSON object, or "". */
    private static String jsonString(String json, String key) {
        Matcher value = Pattern.compile("\"" + Pattern.quote(key) + "\"\\s*:\\s*\"((?:[^\"\\\\]|\\\\.)*)\"").matcher(json);
        return value.find() ? value.group(1).replace("\\\"", "\"").replace("\\\\", "\\") : "";
    }

    private static String encode(String text) {
        return java.net.URLEncoder.encode(text, java.nio.charset.StandardCharsets.UTF_8);
    }

    // First-run onboarding. State "engagementState": the wizard that the log-in asks for (the
    // app's UserEngagementStateEnum: 1 move settings from another phone, 3 set up, 2 done);
    // "phoneName": the name of the phone that finished it; "phones": the login's phones, id|name|what
    // they get (0 push notifications, 1 location, 2 both).

    /**
     * The wizard's end: the login's set-up is done (its next log-ins go straight on), on this phone.
     * Copied from the phone OldDeviceId, the settings it has and that the app asks for move to this
     * phone: its push notifications (MigratePush: this phone subscribed, mpr) and its location
     * (MigrateGeo: this phone becomes the system's tracked phone, mgr with its password); this phone
     * joins the phones with them, and the old one leaves them when RemoveOldDevice.
     */
    private Answer migrateAppSettings(Request request) {
        Account account = request.account;
        if (account == null) {
            return Answer.xml("<masr ts=\"1\" s=\"false\"></masr>");
        }
        account.set("engagementState", 2);
        account.set("phoneName", request.form("DeviceName"));
        StringBuilder xml = new StringBuilder("<masr ts=\"0\" s=\"true\">");
        String[] old = Boolean.parseBoolean(request.form("OptOutFromMigration")) ? null : account.item("phones", request.form("OldDeviceId"));
        if (old != null) {
            boolean push = Boolean.parseBoolean(request.form("MigratePush")) && !old[2].equals("1");
            boolean geo = Boolean.parseBoolean(request.form("MigrateGeo")) && !old[2].equals("0");
            if (push) {
                account.set("pushSubscribed", true);
                account.set("pushPaused", false);
                xml.append("<mpr ms=\"true\"></mpr>");
            }
            if (geo) {
                account.set("geoDevicePassword", service.newToken());
                account.set("geoPhoneName", request.form("DeviceName"));
                account.set("geoTrackingPaused", false);
                xml.append("<mgr ms=\"true\"");
                attribute(xml, "p", account.value("geoDevicePassword", ""));
                xml.append("></mgr>");
            }
            List<String[]> phones = account.list("phones");
            phones.removeIf(phone -> phone[0].equals(account.value("phoneUid", ""))
                    || phone == old && Boolean.parseBoolean(request.form("RemoveOldDevice")));
            if (push || geo) {
                phones.add(new String[]{account.value("phoneUid", ""), request.form("DeviceName"), push && geo ? "2" : geo ? "1" : "0"});
            }
            System.out.println("stand-in: " + account.systemName + ": settings of " + old[1] + " moved to " + request.form("DeviceName")
                    + (push ? " (push notifications)" : "") + (geo ? " (location)" : "")
                    + (phones.contains(old) ? "" : ", " + old[1] + " removed"));
        }
        return Answer.xml(xml.append("</masr>").toString());
    }

    // Nami sensors: the system's account at the sensors' maker (namiAccount: empty while
    // none, Created once made)

    /**
     * Nami micro API, by bearer token: Create makes the system's account (isAlreadyCreated when
     * it was made before); Status gives its status. No session: HTTP 401.
     */
    private Answer namiAccount(Request request) {
        Account account = request.account;
        if (account == null) {
            return Answer.clientError(401, "The session has expired.");
        }
        String status = account.value("namiAccount", "");
        if (request.path.endsWith("/Create")) {
            account.set("namiAccount", "Created");
            System.out.println("stand-in: " + account.systemName + ": Nami account " + (status.isEmpty() ? "created" : "already created"));
            return Answer.json("{\"isAlreadyCreated\": " + !status.isEmpty() + "}");
        }
        return Answer.json("{\"status\": \"" + status + "\"}");
    }

    // Matter devices: the system's commissioning session (matterSession: its id, while one is open)

    /** Seconds the app waits for the panel's messages of a session step. */
    private static final int MATTER_MESSAGE_TIMEOUT = 60;

    /**
     * Customer Matter micro API, CommissioningSession: opens a commissioning session for the
     * system (a new id each time, the last one open). No session: HTTP 401.
     */
    private Answer matterSession(Request request) {
        Account account = request.account;
        if (account == null) {
            return Answer.clientError(401, "The session has expired.");
        }
        String sessionId = account.customerId + "-" + (account.intValue("matterSessions", 0) + 1);
        account.set("matterSessions", sessionId.substring(sessionId.indexOf('-') + 1));
        account.set("matterSession", sessionId);
        System.out.println("stand-in: " + account.systemName + ": Matter commissioning session " + sessionId);
        return Answer.json("{\"sessionId\": \"" + sessionId + "\", \"asyncMessageTimeoutSeconds\": "
                + MATTER_MESSAGE_TIMEOUT + ", \"isInternal\": false}");
    }

    /**
     * Unit/commissioning/readiness: for the system's open session, the panel is asked for its
     * address (WaitForIpAddress; it reports it in a message of its own). Another session: HTTP 404.
     */
    private Answer matterReadiness(Request request) {
        Account account = request.account;
        if (account == null) {
            return Answer.clientError(401, "The session has expired.");
        }
        if (!account.value("matterSession", "").equals(request.query.get("sessionId"))) {
            return Answer.clientError(404, "No such commissioning session.");
        }
        return Answer.json("{\"matterReadinessStatus\": \"WaitForIpAddress\"}");
    }

    // Video devices installed in the app. State "uninstalledCameras": the video devices on
    // the system's network that are not installed yet: MAC|model|device type (0 camera, 1
    // doorbell)|maker (the app's VideoDeviceManufacturerEnum). Installed, one joins the system's
    // "cameras" (Video.java) under the name that the app gave it.

    /**
     * GetAllUninstalledDevicesInCurrentNetwork (IncludedVideoDeviceTypes, ";"-separated, or
     * ModelName: none given, all) and GetCamerasByMacAddress (MacAddress): the uninstalled video
     * devices on the system's network that the request asks for, each with its model (its picture
     * drawn by Video's media).
     */
    private Answer camerasOnNetwork(Request request, String element) {
        if (request.account == null) {
            return Answer.xml("<" + element + " ts=\"1\" s=\"false\"></" + element + ">");
        }
        List<String> types = StandInWebService.split(request.form("IncludedVideoDeviceTypes"), ";");
        StringBuilder xml = new StringBuilder("<" + element + " ts=\"0\" s=\"true\"><cosm>");
        for (String[] camera : request.account.list("uninstalledCameras")) {
            if ((types.isEmpty() || types.contains(camera[2]))
                    && (request.form("ModelName").isEmpty() || request.form("ModelName").equals(camera[1]))
                    && (!request.form.containsKey("MacAddress") || request.form("MacAddress").equalsIgnoreCase(camera[0]))) {
                xml.append("<cosmi");
                attribute(xml, "ma", camera[0]);
                xml.append("><cm");
                attribute(xml, "mn", camera[1]);
                attribute(xml, "iu", "https://" + request.header("Host") + "/video/thumbnail/" + camera[1] + ".jpg");
                attribute(xml, "dt", camera[2]);
                attribute(xml, "ct", camera[3]);
                xml.append(" ci=\"true\"></cm></cosmi>");
            }
        }
        return Answer.xml(xml.append("</cosm></").append(element).append(">").toString());
    }

    /** ValidateCameraName: a name that no video device of the system has yet; else the reason. */
    private Answer validateCameraName(Request request) {
        if (request.account == null) {
            return Answer.xml("<vcnr ts=\"1\" s=\"false\"></vcnr>");
        }
        String name = request.form("CameraName").trim();
        String error = name.isEmpty() ? "Enter a name for the camera." : "";
        for (String[] camera : request.account.list("cameras")) {
            if (camera[1].equalsIgnoreCase(name)) {
                error = "Another camera is already named " + camera[1] + ".";
            }
        }
        StringBuilder xml = new StringBuilder("<vcnr ts=\"0\"");
        attribute(xml, "s", error.isEmpty());
        attribute(xml, "em", error);
        return Answer.xml(xml.append("></vcnr>").toString());
    }

    /** Matches one installing camera (cpi) of the app's InstallingCameras. */
    private static final Pattern INSTALLING_CAMERA = Pattern.compile("<cpi dn=\"([^\"]*)\" id=\"([^\"]*)\"");

    /**
     * GetCameraInstallationProgress: each installing camera of InstallingCameras (its MAC, or the
     * invite token that cameraInvites issued for it, and the name given in the app) that is on
     * the system's network is installed under that name: it joins the system's cameras (a
     * doorbell with its features) and leaves the network's uninstalled ones; it then reports
     * done, with its post-installation step, the video recorder's setup page (web view item 56).
     * A MAC that is neither: failed, with the reason.
     */
    private Answer cameraInstallationProgress(Request request) {
        Account account = request.account;
        if (account == null) {
            return Answer.xml("<gcipr ts=\"1\" s=\"false\"></gcipr>");
        }
        StringBuilder xml = new StringBuilder("<gcipr ts=\"0\" s=\"true\" ciavd=\"true\"><ics>");
        Matcher cpi = INSTALLING_CAMERA.matcher(request.form("InstallingCameras"));
        while (cpi.find()) {
            String name = cpi.group(1).replace("&amp;", "&").replace("&quot;", "\"").replace("&lt;", "<").replace("&gt;", ">");
            String[] invite = account.item("cameraInvites", cpi.group(2));
            String mac = invite != null ? invite[1] : cpi.group(2);
            String[] camera = null;
            for (String[] installed : account.list("cameras")) {
                camera = installed[2].equalsIgnoreCase(mac) ? installed : camera;
            }
            for (String[] onNetwork : new ArrayList<>(account.list("uninstalledCameras"))) {
                if (camera == null && onNetwork[0].equalsIgnoreCase(mac)) {
                    String id = String.valueOf(account.customerId % 1000 * 100 + account.list("cameras").size() + 1);
                    camera = new String[] {id, name, onNetwork[0], "4", "1".equals(onNetwork[2]) ? "rn audio doorbell" : "rn", onNetwork[1]};
                    account.list("cameras").add(camera);
                    account.list("uninstalledCameras").remove(onNetwork);
                    System.out.println("stand-in: " + account.systemName + ": camera " + id + " " + name + " (" + mac + ") installed");
                }
            }
            xml.append("<ic iif=\"true\"");
            attribute(xml, "iis", camera != null);
            attribute(xml, "p", camera != null ? 100 : 0);
            attribute(xml, "dn", camera != null ? camera[1] : name);
            attribute(xml, "id", cpi.group(2));
            attribute(xml, "mn", camera != null ? camera[5] : "");
            attribute(xml, "sm", camera != null ? "Installed" : "Not found");
            attribute(xml, "ehm", camera != null ? "" : "No video device with this MAC address is on the system's network.");
            xml.append(camera != null ? "><piss><pis pist=\"0\" wvi=\"56\"></pis></piss></ic>" : "></ic>");
        }
        return Answer.xml(xml.append("</ics></gcipr>").toString());
    }

    // Cameras set up through their own access point. State "cameraModels": the models that
    // the system may install: model|device type|maker|install method (2: the camera's access
    // point)|the set-up light that the camera shows; "apCameras": cameras powered up for set-up
    // (MAC|model|device type|maker), each with its access point (CameraAccessPoint) once the app
    // asks for its installation info; "homeWifi": the networks about the house (the first the
    // system's own): SSID|password|signal|security; "cameraInvites": the invite tokens issued
    // for cameras being set up: token|MAC.

    private final Map<String, CameraAccessPoint> accessPoints = new HashMap<>();

    /** GetAuthorizedCameraModels: the system's cameraModels of the asked types (IncludedVideoDeviceTypes) or model. */
    private Answer cameraModels(Request request) {
        if (request.account == null) {
            return Answer.xml("<gacmr ts=\"1\" s=\"false\"></gacmr>");
        }
        List<String> types = StandInWebService.split(request.form("IncludedVideoDeviceTypes"), ";");
        String name = request.form("RequestedCameraModelName");
        StringBuilder xml = new StringBuilder("<gacmr ts=\"0\" s=\"true\"><cm>");
        for (String[] model : request.account.list("cameraModels")) {
            if ((types.isEmpty() || types.contains(model[1])) && (name.isEmpty() || name.equals(model[0]))) {
                xml.append("<cmi");
                attribute(xml, "mn", model[0]);
                attribute(xml, "iu", "https://" + request.header("Host") + "/video/thumbnail/" + model[0] + ".jpg");
                attribute(xml, "dt", model[1]);
                attribute(xml, "ct", model[2]);
                xml.append(" ci=\"true\"><imgps><imgp");
                attribute(xml, "InstallMethod", model[3]);
                attribute(xml, "LedDescription", model[4]);
                attribute(xml, "LEDInstructionImageUrl", "https://" + request.header("Host") + "/video/thumbnail/" + model[0] + "-light.jpg");
                xml.append("></imgp></imgps></cmi>");
            }
        }
        return Answer.xml(xml.append("</cm></gacmr>").toString());
    }

    /**
     * GetCameraInstallationInfo (modelName): how the app sets up the system's camera of that model
     * that waits in apCameras: an invite token issued for it (kept in cameraInvites), its
     * access point's name and address (on the host that the app reaches the stand-in at), the
     * commands that read its MAC, have it survey the networks and send it the home network's name
     * and password (SSID, KEY), and the Wi-Fi security kinds.
     */
    private Answer cameraInstallationInfo(Request request) {
        Account account = request.account;
        if (account == null) {
            return Answer.xml("<scir ts=\"1\" s=\"false\"></scir>");
        }
        String[] camera = null;
        for (String[] waiting : account.list("apCameras")) {
            camera = waiting[1].equals(request.form("modelName")) ? waiting : camera;
        }
        if (camera == null) {
            return Answer.xml("<scir ts=\"0\" s=\"false\" em=\"No camera of this model is waiting to be set up.\"></scir>");
        }
        CameraAccessPoint accessPoint = accessPoints.get(camera[0]);
        if (accessPoint == null) {
            try {
                accessPoint = new CameraAccessPoint(service, account, camera);
            } catch (IOException e) {
                return Answer.xml("<scir ts=\"0\" s=\"false\" em=\"The camera's access point does not open.\"></scir>");
            }
            accessPoints.put(camera[0], accessPoint);
        }
        String invite = service.newToken().toUpperCase();
        account.list("cameraInvites").add(new String[] {invite, camera[0]});
        StringBuilder xml = new StringBuilder("<scir ts=\"0\" s=\"true\" sss=\"true\"");
        attribute(xml, "it", invite);
        attribute(xml, "dwf", "Camera-" + camera[0].replace(":", "").substring(6));
        xml.append("><pcil><pci ct=\"1\"");
        attribute(xml, "ip", request.header("Host").replaceAll(":\\d+$", ""));
        attribute(xml, "p", accessPoint.port());
        xml.append(" pr=\"1\"></pci></pcil><ccl>");
        String[][] commands = {{"0", "/cgi-bin/serial", "", "5"}, {"0", "/cgi-bin/survey", "", "6"},
                {"1", "/cgi-bin/wifi", "{\"ssid\":\"$*SSID*$\",\"key\":\"$*KEY*$\"}", "0"}};
        for (int i = 0; i < commands.length; i++) {
            xml.append("<cc ct=\"1\"");
            attribute(xml, "reqt", commands[i][0]);
            attribute(xml, "uri", commands[i][1]);
            attribute(xml, "pay", commands[i][2]);
            attribute(xml, "cmid", i + 1);
            attribute(xml, "ca", commands[i][3]);
            xml.append(" jt=\"0\"><restl><rest>200</rest></restl></cc>");
        }
        xml.append("</ccl><etfml><etfm en=\"3\" fl=\"SSID\"></etfm><etfm en=\"2\" fl=\"KEY\"></etfm></etfml>")
                .append("<ecpl><ecp ssi=\"WPA2\" plv=\"wpa2\" ect=\"3\" dfa=\"2\" dpn=\"WPA2\" ra=\"true\" msa=\"true\" minpcc=\"8\" maxpcc=\"63\"></ecp></ecpl>")
                .append("<ecapl><ecap ssi=\"AES\" plv=\"aes\" alg=\"2\" dpn=\"AES\" msa=\"true\"></ecap></ecapl>");
        return Answer.xml(xml.append("</scir>").toString());
    }
}
