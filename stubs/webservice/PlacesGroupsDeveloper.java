/*
 * Stand-in web service for these parts of the app (places, location, cars, automation
 * and report pages, system groups, developer screen, metrics): what each system holds for them
 * (standin-state-PlacesGroupsDeveloper.properties) and the pages of the customer site that the app's
 * web views show.
 */

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

class PlacesGroupsDeveloper extends Area {

    private StandInWebService service;

    @Override
    void register(StandInWebService service) {
        this.service = service;
        service.on("GetWebViewUrl", this::webViewUrl);
        service.onPath("/standin/web/", this::webPage);
        service.on("GetAllFencesForCustomer", this::fences);
        service.on("GetGeoFenceRadiusSizeSettings", this::radiusSettings);
        service.on("GetGeoCode", this::geoCode);
        service.on("AddEditFence", this::addEditFence);
        service.on("DeleteFence", this::deleteFence);
        service.on("GetCustomerAccountInstallAddress", this::installAddress);
        service.on("GetGeoLocationSettings", this::geoLocationSettings);
        service.on("GetGeoServicesFeatures", this::geoServicesFeatures);
        service.on("StartTrackingPhone", this::startTrackingPhone);
        service.on("GetPhoneDeviceName", this::phoneDeviceName);
        service.on("UpdatePhoneDeviceName", this::updatePhoneDeviceName);
        service.on("PauseUnpauseTracking", this::pauseUnpauseTracking);
        service.onPath("/api/v1/MobileMetricsApi", this::mobileMetrics);
        service.on("GetCarsList", this::carsList);
        service.on("GetAllTrips", this::allTrips);
        service.on("LocateCar", this::locateCar);
        service.on("GetTripRoute", this::tripRoute);
        service.on("UpdateGroupSettingReminder", this::postponeMaintenance);
        service.on("UpdateDocumentReminder", this::postponeDocument);
        service.loginList("ep", this::enterpriseProperties);
        service.on("GetSystemGroupMenu", this::systemGroupMenu);
        service.on("SystemGroupBooleanToggles", this::systemGroupToggles);
        service.on("GetSystemGroupWebViewUrl", this::systemGroupWebViewUrl);
        service.onPath("/standin/group-web/", this::systemGroupPage);
        service.on("GetSystemGroupCategorizedActivityFilters", this::groupActivityFilters);
        service.on("GetSystemGroupEventHistory", this::groupActivity);
        service.on("GetSystemGroupTimeZones", this::groupTimeZones);
        service.dashboardList("cehil", this::businessHourEvents);
    }

    // Business hours card

    /**
     * The business's opening and closing events (businessEvents: id|event type, 124 opened, 127
     * closed, 48 and 47 opened or closed outside its hours|description|minutes before now), the
     * latest first, dated from now in UTC as the dashboard's event history items.
     */
    private void businessHourEvents(Account account, StringBuilder xml) {
        java.time.format.DateTimeFormatter format = java.time.format.DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss");
        java.time.LocalDateTime now = java.time.LocalDateTime.now(java.time.ZoneOffset.UTC);
        java.util.List<String[]> events = new java.util.ArrayList<>(account.list("businessEvents"));
        events.sort(java.util.Comparator.comparingInt(event -> Integer.parseInt(event[3])));
        for (String[] event : events) {
            xml.append("<ehi");
            attribute(xml, "ei", event[0]);
            attribute(xml, "etid", event[1]);
            attribute(xml, "ed", event[2]);
            attribute(xml, "eda", format.format(now.minusMinutes(Long.parseLong(event[3]))));
            xml.append("></ehi>");
        }
    }

    // Mobile metrics

    /**
     * The app's metrics (micro API, by bearer token): keeps the names of the metrics it got, with
     * the phone's model, as the account's mobileMetrics, and logs them; no session: HTTP 401.
     */
    private Answer mobileMetrics(Request request) {
        if (request.account == null) {
            return Answer.clientError(401, "The session has expired.");
        }
        java.util.List<String> names = new java.util.ArrayList<>();
        java.util.regex.Matcher name = java.util.regex.Pattern.compile("\"metricName\"\\s*:\\s*\"([^\"]*)\"").matcher(request.body);
        while (name.find()) {
            names.add(name.group(1));
        }
        java.util.regex.Matcher model = java.util.regex.Pattern.compile("\"mobileDeviceModel\"\\s*:\\s*\"([^\"]*)\"").matcher(request.body);
        String phone = model.find() ? model.group(1) : "";
        String kept = request.account.value("mobileMetrics", "");
        request.account.set("mobileMetrics", (kept.isEmpty() ? "" : kept + ",") + String.join(",", names));
        System.out.println("stand-in: " + request.account.systemName + ": metrics from " + phone + ": " + String.join(", ", names));
        return Answer.json("{}");
    }

    /** The answer's root element with the session's token status (ts 1: session expired). */
    private static StringBuilder root(String element, Request request) {
        StringBuilder xml = new StringBuilder("<").append(element);
        attribute(xml, "ts", request.account == null ? 1 : 0);
        return xml;
    }

    private static Answer expired(String element) {
        return Answer.xml("<" + element + " ts=\"1\"></" + element + ">");
    }

    // Cars: the system's cars (cars: id|name|engine on|fuel level %|low battery|odometer
    // miles|latitude|longitude|heading|arming state (1 disarmed, 2 armed)|minutes since the engine's
    // last change) and their trips (carTrips: car id|trip id|minutes before now it started|minutes
    // it took|miles|top speed|start latitude|start longitude|end latitude|end longitude|gallons used)

    private static final java.time.format.DateTimeFormatter GMT =
            java.time.format.DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss").withZone(java.time.ZoneOffset.UTC);

    private static String minutesAgo(long minutes) {
        return GMT.format(java.time.Instant.now().minusSeconds(minutes * 60));
    }

    private Answer carsList(Request request) {
        if (request.account == null) {
            return expired("gclr");
        }
        StringBuilder xml = root("gclr", request).append("><cal>");
        for (String[] car : request.account.list("cars")) {
            carItem(xml, "cai", request.account, car);
        }
        return Answer.xml(xml.append("</cal></gclr>").toString());
    }

    /**
     * A car as the app's CarItemParser reads it, under [tag]: its status, last known location and
     * trouble conditions (carIssues: car id|issue type|description|minutes ago|details|error
     * code|error code's details).
     */
    private static void carItem(StringBuilder xml, String tag, Account account, String[] car) {
        xml.append('<').append(tag);
        attribute(xml, "did", car[0]);
        attribute(xml, "cid", account.customerId);
        attribute(xml, "n", car[1]);
        attribute(xml, "eo", car[2]);
        attribute(xml, "esd", minutesAgo(Long.parseLong(car[10])));
        attribute(xml, "sfl", true);
        attribute(xml, "fl", car[3]);
        attribute(xml, "lb", car[4]);
        // the odometer in kilometres, as the app reads it
        attribute(xml, "odr", Math.round(Integer.parseInt(car[5]) * 1.60934));
        attribute(xml, "sas", true);
        attribute(xml, "as", car[9]);
        xml.append("><lkl");
        attribute(xml, "lat", car[6]);
        attribute(xml, "lon", car[7]);
        attribute(xml, "hd", car[8]);
        xml.append("></lkl><il>");
        for (String[] issue : account.list("carIssues")) {
            if (issue[0].equals(car[0])) {
                xml.append("<cii");
                attribute(xml, "iti", issue[1]);
                attribute(xml, "ides", issue[2]);
                attribute(xml, "idu", minutesAgo(Long.parseLong(issue[3])));
                attribute(xml, "idet", issue[4]);
                xml.append("><ecl><ceci");
                attribute(xml, "ec", issue[5]);
                attribute(xml, "edet", issue[6]);
                attribute(xml, "edu", minutesAgo(Long.parseLong(issue[3])));
                xml.append("></ceci></ecl></cii>");
            }
        }
        xml.append("</il><dil>");
        // carDocumentIssues: car id|document id|description|issue type|document type|days until it expires
        for (String[] issue : account.list("carDocumentIssues")) {
            if (issue[0].equals(car[0]) && !remindLater(issue)) {
                xml.append("<dii");
                attribute(xml, "id", issue[2]);
                attribute(xml, "di", issue[1]);
                attribute(xml, "ed", minutesAgo(-Long.parseLong(issue[5]) * 24 * 60));
                attribute(xml, "it", issue[3]);
                attribute(xml, "dt", issue[4]);
                xml.append("></dii>");
            }
        }
        xml.append("</dil><mdil>");
        maintenanceDue(xml, account, car);
        xml.append("</mdil></").append(tag).append('>');
    }

    /**
     * The car's maintenance that is due (carMaintenance: car id|schedule id|description|every so
     * many miles|miles at which it is next due|miles at which it was last due|days since it was
     * last done|miles to which its reminder is put off, empty for none): the schedules that the
     * odometer has reached, and not put off past it, as one item whose id names them; its group ids
     * are the car settings' groups (list type 4) that log it, change its schedule and put it off.
     */
    private static void maintenanceDue(StringBuilder xml, Account account, String[] car) {
        int odometer = Integer.parseInt(car[5]);
        StringBuilder ids = new StringBuilder();
        StringBuilder schedules = new StringBuilder();
        for (String[] schedule : account.list("carMaintenance")) {
            if (schedule[0].equals(car[0]) && odometer >= Integer.parseInt(schedule[4])
                    && (schedule[7].isEmpty() || odometer >= Integer.parseInt(schedule[7]))) {
                ids.append(ids.length() == 0 ? "" : ":").append(schedule[1]);
                schedules.append("<ms");
                attribute(schedules, "ri", schedule[1]);
                attribute(schedules, "ui", account.customerId);
                attribute(schedules, "di", car[0]);
                attribute(schedules, "mdsc", schedule[2]);
                attribute(schedules, "icy", true);
                attribute(schedules, "cym", schedule[3]);
                attribute(schedules, "ludutc", minutesAgo(Long.parseLong(schedule[6]) * 24 * 60) + "Z");
                attribute(schedules, "nn", true);
                attribute(schedules, "ncme", schedule[4]);
                attribute(schedules, "msri", schedule[1]);
                attribute(schedules, "pcme", schedule[5]);
                attribute(schedules, "pm", schedule[7].isEmpty() ? "-1" : schedule[7]);
                schedules.append("></ms>");
            }
        }
        if (ids.length() > 0) {
            xml.append("<mdi");
            attribute(xml, "id", ids);
            attribute(xml, "na", "Maintenance due");
            attribute(xml, "csgi", "5:" + car[0]);
            attribute(xml, "lmgi", "6:" + car[0]);
            attribute(xml, "umsgi", "7:" + car[0]);
            attribute(xml, "rmagi", "8:" + car[0]);
            xml.append('>').append(schedules).append("</mdi>");
        }
    }

    /**
     * Puts off the reminders of the car's (DeviceId) schedules that BackendReferenceIds names (";"
     * between them) by the distance of the preset that the app offers for it
     * (PostponeReminderPresetId: 1 for 100 miles, 2 for 500), from the car's odometer; answers as
     * a settings list.
     */
    private Answer postponeMaintenance(Request request) {
        if (request.account == null) {
            return expired("gbdslr");
        }
        String[] car = request.account.item("cars", request.form("DeviceId"));
        int miles = request.form("PostponeReminderPresetId").equals("2") ? 500 : 100;
        for (String id : request.form("BackendReferenceIds").split(";")) {
            for (String[] each : request.account.list("carMaintenance")) {
                if (car != null && each[0].equals(car[0]) && each[1].equals(id)) {
                    each[7] = String.valueOf(Integer.parseInt(car[5]) + miles);
                    System.out.println("stand-in: " + request.account.systemName + ": " + car[1] + "'s " + each[2]
                            + " reminder put off to " + each[7] + " mi");
                }
            }
        }
        StringBuilder xml = root("gbdslr", request);
        attribute(xml, "s", car != null);
        return Answer.xml(xml.append("></gbdslr>").toString());
    }

    /** Whether the document issue's reminder is put off past today (its last field: the day it is due again). */
    private static boolean remindLater(String[] issue) {
        return issue.length > 6 && !issue[6].isEmpty()
                && java.time.LocalDate.parse(issue[6]).isAfter(java.time.LocalDate.now(java.time.ZoneOffset.UTC));
    }

    /**
     * Puts off the reminder of one of the cars' documents (DocumentId): its issue is not listed
     * again until tomorrow (PostponeReminderPresetId 2) or a week from today (1), and is logged;
     * the answer carries the cars' settings as they now are.
     */
    private Answer postponeDocument(Request request) {
        if (request.account == null) {
            return expired("gbdslr");
        }
        String on = java.time.LocalDate.now(java.time.ZoneOffset.UTC)
                .plusDays(request.form("PostponeReminderPresetId").equals("2") ? 1 : 7).toString();
        boolean found = false;
        for (String[] issue : request.account.list("carDocumentIssues")) {
            if (issue[1].equals(request.form("DocumentId")) && issue.length > 6) {
                issue[6] = on;
                found = true;
                System.out.println("stand-in: " + request.account.systemName + ": " + issue[2] + " reminder on " + on);
            }
        }
        StringBuilder xml = root("gbdslr", request);
        attribute(xml, "s", found);
        // the cars' settings (list type 4) as they now are, which the app keeps as the settings list
        xml.append('>');
        SmartHomeServices.writeDeviceSettings(request.account, "4", xml);
        return Answer.xml(xml.append("</gbdslr>").toString());
    }

    /**
     * Locates one of the system's cars (DeviceId): its tracker reports where the car is now
     * (carsNow: car id|latitude|longitude|heading), which becomes its last known location, and the
     * next UberPoll lists the car among the completed locate commands; a car without a report keeps
     * its place, and the poll lists it among the timed-out ones.
     */
    private Answer locateCar(Request request) {
        if (request.account == null) {
            return expired("lcr");
        }
        String[] car = request.account.item("cars", request.form("DeviceId"));
        StringBuilder xml = root("lcr", request);
        attribute(xml, "s", car != null);
        if (car != null) {
            String[] now = request.account.item("carsNow", car[0]);
            if (now != null) {
                car[6] = now[1];
                car[7] = now[2];
                car[8] = now[3];
                System.out.println("stand-in: " + request.account.systemName + ": " + car[1] + " located at " + car[6] + "," + car[7]);
            }
            StringBuilder item = new StringBuilder();
            carItem(item, now != null ? "clcc" : "tolcc", request.account, car);
            request.account.pollResult(now != null ? "clccl" : "tolccl", item.toString());
        }
        return Answer.xml(xml.append("></lcr>").toString());
    }

    /** The trips of one of the system's cars (DeviceId), the latest first. */
    private Answer allTrips(Request request) {
        if (request.account == null) {
            return expired("gatr");
        }
        java.util.List<String[]> trips = new java.util.ArrayList<>();
        for (String[] trip : request.account.list("carTrips")) {
            if (trip[0].equals(request.form("DeviceId"))) {
                trips.add(trip);
            }
        }
        trips.sort(java.util.Comparator.comparingLong(trip -> Long.parseLong(trip[2])));
        StringBuilder xml = root("gatr", request).append("><tl>");
        for (String[] trip : trips) {
            long start = Long.parseLong(trip[2]);
            xml.append("<ti");
            attribute(xml, "ti", trip[1]);
            attribute(xml, "d", trip[4]);
            // the fuel that it used and its miles a gallon
            attribute(xml, "fc", trip[10]);
            attribute(xml, "m", Math.round(Double.parseDouble(trip[4]) / Double.parseDouble(trip[10]) * 10) / 10.0);
            attribute(xml, "ms", trip[5]);
            attribute(xml, "du", 0);
            attribute(xml, "st", minutesAgo(start));
            attribute(xml, "et", minutesAgo(start - Long.parseLong(trip[3])));
            xml.append("><sp");
            attribute(xml, "lat", trip[6]);
            attribute(xml, "lon", trip[7]);
            xml.append("></sp><ep");
            attribute(xml, "lat", trip[8]);
            attribute(xml, "lon", trip[9]);
            xml.append("></ep><tal>");
            // carTripAlerts: trip id|alert type|description|details|minutes into the trip|latitude|longitude
            for (String[] alert : request.account.list("carTripAlerts")) {
                if (alert[0].equals(trip[1])) {
                    xml.append("<tai");
                    attribute(xml, "ati", alert[1]);
                    attribute(xml, "ades", alert[2]);
                    attribute(xml, "adet", alert[3]);
                    attribute(xml, "adu", minutesAgo(start - Long.parseLong(alert[4])));
                    xml.append("><al");
                    attribute(xml, "lat", alert[5]);
                    attribute(xml, "lon", alert[6]);
                    xml.append("></al></tai>");
                }
            }
            xml.append("</tal></ti>");
        }
        return Answer.xml(xml.append("</tl></gatr>").toString());
    }

    /**
     * The route of one of the system's trips (TripId): the places that the car's tracker logged on
     * it (carTripRoutes: trip id|latitude;longitude|...), in order; a trip of no car of the system has none.
     */
    private Answer tripRoute(Request request) {
        if (request.account == null) {
            return expired("gtrr");
        }
        String[] trip = null;
        for (String[] each : request.account.list("carTrips")) {
            if (each[1].equals(request.form("TripId")) && request.account.item("cars", each[0]) != null) {
                trip = each;
            }
        }
        String[] route = trip == null ? null : request.account.item("carTripRoutes", trip[1]);
        StringBuilder xml = root("gtrr", request).append("><r>");
        for (int i = 1; route != null && i < route.length; i++) {
            String[] place = route[i].split(";");
            xml.append("<cli");
            attribute(xml, "lat", place[0]);
            attribute(xml, "lon", place[1]);
            xml.append("></cli>");
        }
        return Answer.xml(xml.append("</r></gtrr>").toString());
    }

    // System groups: the groups of sites that a login reaches (systemGroups: id|name|the
    // sites' customer ids, ";" between them|commercial) and each group's menu (groupMenu: group
    // id|menu type, as the app's SystemGroupMenuItemEnum numbers them|title), the group dashboard
    // first.

    /**
     * The log-in answer's enterprise properties (ep): whether the login has system groups, and its
     * groups. The properties themselves stand in an inner ep, which the app's parser reads as it
     * reads the outer one.
     */
    private void enterpriseProperties(Account login, StringBuilder xml) {
        java.util.List<String[]> groups = login.list("systemGroups");
        xml.append("<ep");
        attribute(xml, "seg", !groups.isEmpty());
        attribute(xml, "ssgi", -1);
        xml.append("></ep><sgl>");
        for (String[] group : groups) {
            xml.append("<sg");
            attribute(xml, "gid", group[0]);
            attribute(xml, "gd", group[1]);
            attribute(xml, "sucids", group[2]);
            attribute(xml, "ic", group[3]);
            xml.append("></sg>");
        }
        xml.append("</sgl>");
    }

    private Answer systemGroupMenu(Request request) {
        if (request.account == null) {
            return expired("gsgmr");
        }
        StringBuilder xml = root("gsgmr", request).append("><sgmil>");
        for (String[] item : request.account.list("groupMenu")) {
            if (item[0].equals(request.form("SystemGroupId"))) {
                xml.append("<sgmi");
                attribute(xml, "mt", item[1]);
                attribute(xml, "t", item[2]);
                xml.append("></sgmi>");
            }
        }
        return Answer.xml(xml.append("</sgmil></gsgmr>").toString());
    }

    /** What the login may do with the group's device notifications (JSON). */
    private Answer systemGroupToggles(Request request) {
        if (request.account == null) {
            return Answer.json("{\"TokenStatus\":1}");
        }
        boolean known = request.account.item("systemGroups", request.form("SystemGroupId")) != null;
        return Answer.json("{\"TokenStatus\":0,\"BooleanToggles\":{\"CanViewDeviceNotificationSettings\":" + known
                + ",\"CanEditDeviceNotificationSettings\":" + known + "}}");
    }

    /** The address of a group page (the web view item ID) of one of the login's groups; another group: s 0. */
    private Answer systemGroupWebViewUrl(Request request) {
        if (request.account == null) {
            return expired("gsgwvur");
        }
        String[] group = request.account.item("systemGroups", request.form("SystemGroupId"));
        StringBuilder xml = root("gsgwvur", request);
        attribute(xml, "s", group != null);
        if (group != null) {
            attribute(xml, "u", "https://" + request.header("Host") + "/standin/group-web/" + encode(request.form("ID"))
                    + "?group=" + group[0]);
        }
        return Answer.xml(xml.append("></gsgwvur>").toString());
    }

    /** A plain group page: the group's name and the page (web view item id). */
    private Answer systemGroupPage(Request request) {
        String id = request.path.substring("/standin/group-web/".length());
        for (Account account : service.accountsByUsername.values()) {
            String[] group = account.item("systemGroups", request.query.getOrDefault("group", ""));
            if (group != null) {
                return html(200, group[1], "Group page " + id + " of " + group[1]);
            }
        }
        return html(404, "Not found", "No such group.");
    }

    // Enterprise activity: the events of a group's sites (each site's events, as
    // DevicesAndHistory reads them: id|minutes before now|filter type|filter category|device
    // id|device name|description|event type id), in the sites' own time zones.

    /** The sites of one of the login's groups (SystemGroupId), as their accounts. */
    private java.util.List<Account> groupSites(Request request) {
        java.util.List<Account> sites = new java.util.ArrayList<>();
        String[] group = request.account.item("systemGroups", request.form("SystemGroupId"));
        for (String id : group == null ? new String[0] : group[2].split(";")) {
            for (Account site : service.accountsByUsername.values()) {
                if (String.valueOf(site.customerId).equals(id.trim())) {
                    sites.add(site);
                }
            }
        }
        return sites;
    }

    /**
     * The filter catalog: a category for each that the sites' events fall in, with their event
     * types (named as eventFilterTypes names them) and devices.
     */
    private Answer groupActivityFilters(Request request) {
        if (request.account == null) {
            return Answer.json("{\"TokenStatus\":1,\"Success\":\"false\"}");
        }
        java.util.Map<String, String> typeNames = new java.util.HashMap<>();
        for (String type : StandInWebService.split(service.setting("eventFilterTypes", ""), ",")) {
            typeNames.put(type.split("\\|")[0].trim(), type.split("\\|")[1].trim());
        }
        StringBuilder json = new StringBuilder("{\"Success\":\"true\",\"TokenStatus\":0,\"canViewOnlyShowOpenEyeEvents\":false,\"catalog\":[");
        String separator = "";
        for (String category : StandInWebService.split(service.setting("filterCategories", ""), ",")) {
            String[] named = category.split("\\|");
            java.util.Map<String, String> types = new java.util.LinkedHashMap<>();
            java.util.Map<String, String> devices = new java.util.LinkedHashMap<>();
            for (Account site : groupSites(request)) {
                for (String[] event : site.list("events")) {
                    if (event[3].equals(named[0].trim())) {
                        types.put(event[2], typeNames.getOrDefault(event[2], event[2]));
                        devices.put(event[4], event[5]);
                    }
                }
            }
            if (types.isEmpty()) {
                continue;
            }
            json.append(separator).append("{\"CategoryType\":\"").append(named[0].trim()).append("\",\"Name\":\"")
                    .append(jsonEscape(named[1].trim())).append("\",\"Subsections\":[");
            filterOptions(json.append("{\"Name\":\"evtTypes\",\"FilterOptions\":["), types).append("]},");
            filterOptions(json.append("{\"Name\":\"globalDeviceIds\",\"FilterOptions\":["), devices).append("]}]}");
            separator = ",";
        }
        return Answer.json(json.append("]}").toString());
    }

    /** The values of one key of a flat JSON object (a string, a number or a list of them), joined with ";". */
    private static String jsonValues(String object, String key) {
        java.util.regex.Matcher value = java.util.regex.Pattern.compile("\"" + key + "\"\\s*:\\s*(\\[[^\\]]*\\]|\"[^\"]*\"|[-\\d]+)").matcher(object);
        if (!value.find()) {
            return "";
        }
        java.util.List<String> values = new java.util.ArrayList<>();
        java.util.regex.Matcher text = java.util.regex.Pattern.compile("\"?([^\",\\[\\]]+)\"?").matcher(value.group(1));
        while (text.find()) {
            if (!text.group(1).isBlank()) {
                values.add(text.group(1).trim());
            }
        }
        return String.join(";", values);
    }

    private static StringBuilder filterOptions(StringBuilder json, java.util.Map<String, String> options) {
        String comma = "";
        for (java.util.Map.Entry<String, String> option : options.entrySet()) {
            json.append(comma).append("{\"Id\":\"").append(jsonEscape(option.getKey())).append("\",\"Description\":\"")
                    .append(jsonEscape(option.getValue())).append("\"}");
            comma = ",";
        }
        return json;
    }

    /** The time zones that the group's activity may be shown in: the sites' own and the phone's (DeviceTimeZone). */
    private Answer groupTimeZones(Request request) {
        if (request.account == null) {
            return Answer.json("{\"TokenStatus\":1,\"Success\":\"false\"}");
        }
        java.util.Set<String> zones = new java.util.LinkedHashSet<>();
        for (Account site : groupSites(request)) {
            zones.add(site.timeZone);
        }
        if (!request.form("DeviceTimeZone").isEmpty()) {
            zones.add(request.form("DeviceTimeZone"));
        }
        StringBuilder json = new StringBuilder("{\"Success\":\"true\",\"TokenStatus\":0,\"TimeZones\":[");
        String separator = "";
        for (String zone : zones) {
            json.append(separator).append('"').append(jsonEscape(zone)).append('"');
            separator = ",";
        }
        return Answer.json(json.append("]}").toString());
    }

    /**
     * The group's events between StartDate and EndDate, of the sites that UnitIds names (all when
     * none) that the category filters of CustomerEventHistoryCategoryFilters let through (each with
     * its event types and devices; no filter: all), newest first, a page after LastEventId, by day
     * (in HistoryTimeZone) and run of one site's events, each run a time group with its site's time zone.
     */
    private Answer groupActivity(Request request) {
        if (request.account == null) {
            return Answer.json("{\"TokenStatus\":1,\"Success\":\"false\",\"HistoryDays\":[]}");
        }
        java.time.Instant start = java.time.Instant.from(GMT.parse(request.form("StartDate")));
        java.time.Instant end = java.time.Instant.from(GMT.parse(request.form("EndDate")));
        java.util.List<String> units = StandInWebService.split(request.form("UnitIds"), "[,;]");
        // Each category filter: {"CategoryId", "EventTypes": [...], "DeviceIds": [...]}, none of a list: all.
        java.util.List<String[]> categories = new java.util.ArrayList<>();
        java.util.regex.Matcher filter = java.util.regex.Pattern.compile("\\{([^}]*)\\}").matcher(request.form("CustomerEventHistoryCategoryFilters"));
        while (filter.find()) {
            categories.add(new String[]{jsonValues(filter.group(1), "CategoryId"), jsonValues(filter.group(1), "EventTypes"),
                    jsonValues(filter.group(1), "DeviceIds")});
        }
        java.time.ZoneId zone = java.time.ZoneId.of(request.form("HistoryTimeZone").isEmpty() ? "UTC" : request.form("HistoryTimeZone"));
        java.time.Instant now = java.time.Instant.now();
        java.util.List<String[]> events = new java.util.ArrayList<>();
        java.util.Map<String[], Account> siteOf = new java.util.IdentityHashMap<>();
        for (Account site : groupSites(request)) {
            if (!units.isEmpty() && !units.contains(String.valueOf(site.customerId))) {
                continue;
            }
            for (String[] event : site.list("events")) {
                java.time.Instant time = now.minusSeconds(Long.parseLong(event[1]) * 60);
                if (!time.isBefore(start) && !time.isAfter(end) && (categories.isEmpty() || categories.stream().anyMatch(c -> c[0].equals(event[3])
                        && (c[1].isEmpty() || java.util.List.of(c[1].split(";")).contains(event[2]))
                        && (c[2].isEmpty() || java.util.List.of(c[2].split(";")).contains(event[4]))))) {
                    events.add(event);
                    siteOf.put(event, site);
                }
            }
        }
        events.sort(java.util.Comparator.comparingLong(event -> Long.parseLong(event[1])));
        String lastEventId = request.form("LastEventId");
        for (int i = 0; i < events.size() && !lastEventId.isEmpty(); i++) {
            if (events.get(i)[0].equals(lastEventId)) {
                events = events.subList(i + 1, events.size());
                break;
            }
        }
        // A day's time groups, newest first: each a run of one site's events with no other site's between them.
        java.util.Map<java.time.LocalDate, java.util.List<java.util.List<String[]>>> days = new java.util.LinkedHashMap<>();
        for (String[] event : events) {
            java.util.List<java.util.List<String[]>> groups = days.computeIfAbsent(
                    now.minusSeconds(Long.parseLong(event[1]) * 60).atZone(zone).toLocalDate(), d -> new java.util.ArrayList<>());
            if (groups.isEmpty() || siteOf.get(groups.get(groups.size() - 1).get(0)) != siteOf.get(event)) {
                groups.add(new java.util.ArrayList<>());
            }
            groups.get(groups.size() - 1).add(event);
        }
        StringBuilder json = new StringBuilder("{\"Success\":\"true\",\"TokenStatus\":0,\"ShouldHideTimeZonePill\":false,\"TimeZone\":\"")
                .append(zone.getId()).append("\",\"HistoryDays\":[");
        String daySeparator = "";
        for (java.util.Map.Entry<java.time.LocalDate, java.util.List<java.util.List<String[]>>> day : days.entrySet()) {
            json.append(daySeparator).append("{\"Date\":\"").append(GMT.format(day.getKey().atStartOfDay(zone)))
                    .append("\",\"ActivityBar\":0,\"TimeGroups\":[");
            String groupSeparator = "";
            for (java.util.List<String[]> group : day.getValue()) {
                Account site = siteOf.get(group.get(0));
                json.append(groupSeparator).append("{\"StartTime\":\"").append(minutesAgo(Long.parseLong(group.get(group.size() - 1)[1])))
                        .append("\",\"EndTime\":\"").append(minutesAgo(Long.parseLong(group.get(0)[1])))
                        .append("\",\"TimeZone\":\"").append(site.timeZone)
                        .append("\",\"UnitId\":").append(site.customerId).append(",\"CustomerId\":").append(site.customerId)
                        .append(",\"Events\":[");
                String separator = "";
                for (String[] event : group) {
                    json.append(separator).append("{\"EventId\":").append(event[0]).append(",\"EventDate\":\"").append(minutesAgo(Long.parseLong(event[1])))
                            .append("\",\"EventTypeId\":").append(event[7]).append(",\"DeviceId\":").append(event[4])
                            .append(",\"DeviceDescription\":\"").append(jsonEscape(event[5]))
                            .append("\",\"EventDescription\":\"").append(jsonEscape(event[6])).append("\"}");
                    separator = ",";
                }
                json.append("]}");
                groupSeparator = ",";
            }
            json.append("]}");
            daySeparator = ",";
        }
        return Answer.json(json.append("]}").toString());
    }

    // Places: the system's fences (fences: id|name|latitude|longitude|inside radius m|outside radius m|type, 1 home)

    private Answer fences(Request request) {
        if (request.account == null) {
            return expired("gaffcr");
        }
        StringBuilder xml = root("gaffcr", request).append("><gfl>");
        for (String[] fence : request.account.list("fences")) {
            xml.append("<gfi");
            attribute(xml, "fi", fence[0]);
            attribute(xml, "fn", fence[1]);
            attribute(xml, "clat", fence[2]);
            attribute(xml, "clong", fence[3]);
            attribute(xml, "ir", fence[4]);
            attribute(xml, "or", fence[5]);
            attribute(xml, "ft", fence[6]);
            attribute(xml, "ci", request.account.customerId);
            xml.append("></gfi>");
        }
        return Answer.xml(xml.append("</gfl></gaffcr>").toString());
    }

    /** The smallest, largest and first radius of a fence, in meters (fenceRadius: min|max|default). */
    private Answer radiusSettings(Request request) {
        if (request.account == null) {
            return expired("ggfrssr");
        }
        String[] radius = request.account.value("fenceRadius", "50|3000|150").split("\\|");
        StringBuilder xml = root("ggfrssr", request);
        attribute(xml, "minr", radius[0]);
        attribute(xml, "maxr", radius[1]);
        attribute(xml, "defr", radius[2]);
        return Answer.xml(xml.append("></ggfrssr>").toString());
    }

    /**
     * The place of an address ("latitude;longitude"): the first of the stand-in's known places
     * (places: address|latitude|longitude) whose address holds each word that the app asks for
     * (the country code that the app adds aside); none found: an empty geocode.
     */
    private Answer geoCode(Request request) {
        if (request.account == null) {
            return expired("ggcr");
        }
        String[] words = request.form("Address").toLowerCase(java.util.Locale.ROOT).split("[\\s,]+");
        String code = "";
        for (String[] place : request.account.list("places")) {
            String address = place[0].toLowerCase(java.util.Locale.ROOT);
            int missing = 0;
            for (String word : words) {
                missing += address.contains(word) ? 0 : 1;
            }
            // The last word may be the country the app adds to the query.
            if (missing == 0 || (missing == 1 && !address.contains(words[words.length - 1]))) {
                code = place[1] + ";" + place[2];
                break;
            }
        }
        StringBuilder xml = root("ggcr", request);
        attribute(xml, "s", !code.isEmpty());
        attribute(xml, "gc", code);
        return Answer.xml(xml.append("></ggcr>").toString());
    }

    /**
     * Adds a fence (FenceId -1) or changes one of the system's fences: its name, centre and inside
     * radius (the outside radius follows it, 100 m further); a name that another fence has: s false
     * with the message the app shows.
     */
    private Answer addEditFence(Request request) {
        if (request.account == null) {
            return expired("aefr");
        }
        java.util.List<String[]> fences = request.account.list("fences");
        String name = request.form("FenceName").trim();
        String[] fence = request.account.item("fences", request.form("FenceId"));
        for (String[] other : fences) {
            if (other != fence && other[1].equalsIgnoreCase(name)) {
                StringBuilder xml = root("aefr", request);
                attribute(xml, "s", false);
                attribute(xml, "em", "There is already a place named " + name + ".");
                return Answer.xml(xml.append("></aefr>").toString());
            }
        }
        if (fence == null) {
            int id = 500;
            for (String[] other : fences) {
                id = Math.max(id, Integer.parseInt(other[0]));
            }
            fence = new String[]{String.valueOf(id + 1), "", "", "", "", "", "2"};
            fences.add(fence);
        }
        int inside = request.formInt("InsideRadius", 150);
        fence[1] = name;
        fence[2] = request.form("CenterLatitude");
        fence[3] = request.form("CenterLongitude");
        fence[4] = String.valueOf(inside);
        fence[5] = String.valueOf(inside + 100);
        System.out.println("stand-in: " + request.account.systemName + ": place " + name + " at " + fence[2] + "," + fence[3]);
        StringBuilder xml = root("aefr", request);
        attribute(xml, "s", true);
        return Answer.xml(xml.append("></aefr>").toString());
    }

    private Answer deleteFence(Request request) {
        if (request.account == null) {
            return expired("dfr");
        }
        request.account.list("fences").removeIf(fence -> fence[0].equals(request.form("FenceId")) && !"1".equals(fence[6]));
        return Answer.xml(root("dfr", request).append("></dfr>").toString());
    }

    /** The country of the system's install address (installAddress: street|latitude|longitude|country code). */
    private Answer installAddress(Request request) {
        if (request.account == null) {
            return expired("caiar");
        }
        StringBuilder xml = root("caiar", request);
        attribute(xml, "ctry", request.account.value("installAddress", "|||").split("\\|", -1)[3]);
        return Answer.xml(xml.append("></caiar>").toString());
    }

    // This phone's location: the system's tracked phone (geoPhoneName: its name, empty while
    // no phone is tracked; geoDevicePassword: its password; geoTrackingPaused)

    private String[] homeFence(Account account) {
        for (String[] fence : account.list("fences")) {
            if ("1".equals(fence[6])) {
                return fence;
            }
        }
        return null;
    }

    private Answer geoLocationSettings(Request request) {
        Account account = request.account;
        if (account == null) {
            return expired("gglsr");
        }
        String[] home = homeFence(account);
        String[] address = account.value("installAddress", "|||").split("\\|", -1);
        boolean tracked = !account.value("geoPhoneName", "").isEmpty();
        boolean paused = tracked && Boolean.parseBoolean(account.value("geoTrackingPaused", "false"));
        StringBuilder xml = root("gglsr", request);
        attribute(xml, "sel", tracked);
        attribute(xml, "other", false);
        attribute(xml, "pause", paused);
        attribute(xml, "pauseother", false);
        attribute(xml, "any", tracked && !paused);
        attribute(xml, "anyother", false);
        attribute(xml, "hhf", home != null);
        attribute(xml, "ic", false);
        attribute(xml, "sa", address[0]);
        attribute(xml, "gflat", home != null ? home[2] : address[1].isEmpty() ? "0" : address[1]);
        attribute(xml, "gflon", home != null ? home[3] : address[2].isEmpty() ? "0" : address[2]);
        attribute(xml, "hfhlga", false);
        return Answer.xml(xml.append("></gglsr>").toString());
    }

    /** What the phone's location does for the system (geoFeatures), which the app names before tracking starts. */
    private Answer geoServicesFeatures(Request request) {
        if (request.account == null) {
            return expired("ggsfr");
        }
        StringBuilder xml = root("ggsfr", request).append("><ggsf>");
        for (String[] feature : request.account.list("geoFeatures")) {
            xml.append("<gsf");
            attribute(xml, "fn", feature[0]);
            xml.append("></gsf>");
        }
        return Answer.xml(xml.append("</ggsf></ggsfr>").toString());
    }

    /**
     * The phone (DeviceName) becomes the system's tracked phone: its password and the home fence's
     * id (a home fence at the install address made when the system has none).
     */
    private Answer startTrackingPhone(Request request) {
        Account account = request.account;
        if (account == null) {
            return expired("stpr");
        }
        if (account.value("geoDevicePassword", "").isEmpty()) {
            account.set("geoDevicePassword", service.newToken());
        }
        account.set("geoPhoneName", request.form("DeviceName"));
        account.set("geoTrackingPaused", false);
        String[] home = homeFence(account);
        // A system without a home fence gets one at its install address, which the app then has
        // the user confirm (AddEditFence).
        String[] address = account.value("installAddress", "").split("\\|", -1);
        if (home == null && address.length == 4) {
            int id = 500;
            for (String[] fence : account.list("fences")) {
                id = Math.max(id, Integer.parseInt(fence[0]));
            }
            home = new String[]{String.valueOf(id + 1), "Home", address[1], address[2], "150", "250", "1"};
            account.list("fences").add(home);
        }
        StringBuilder xml = root("stpr", request);
        attribute(xml, "p", account.value("geoDevicePassword", ""));
        attribute(xml, "gfi", home == null ? -1 : home[0]);
        return Answer.xml(xml.append("></stpr>").toString());
    }

    private Answer phoneDeviceName(Request request) {
        if (request.account == null) {
            return expired("gpdnr");
        }
        String name = request.account.value("geoPhoneName", "");
        StringBuilder xml = root("gpdnr", request);
        attribute(xml, "dn", name.isEmpty() ? request.form("DefaultDeviceName") : name);
        attribute(xml, "pdn", name.isEmpty() ? request.form("DefaultDeviceName") : name);
        return Answer.xml(xml.append("></gpdnr>").toString());
    }

    private Answer updatePhoneDeviceName(Request request) {
        if (request.account == null) {
            return expired("updnr");
        }
        request.account.set("geoPhoneName", request.form("NewDeviceName"));
        System.out.println("stand-in: " + request.account.systemName + ": the tracked phone is " + request.form("NewDeviceName"));
        return Answer.xml(root("updnr", request).append("></updnr>").toString());
    }

    /** Pauses or resumes the tracked phone's location (by its Password); another password: rs 1. */
    private Answer pauseUnpauseTracking(Request request) {
        for (Account account : service.accountsByUsername.values()) {
            if (!request.form("Password").isEmpty() && request.form("Password").equals(account.value("geoDevicePassword", ""))) {
                account.set("geoTrackingPaused", Boolean.parseBoolean(request.form("Pause")));
                System.out.println("stand-in: " + account.systemName + ": location of " + account.value("geoPhoneName", "")
                        + (Boolean.parseBoolean(request.form("Pause")) ? " paused" : " resumed"));
                return Answer.xml("<puptr rs=\"0\"></puptr>");
            }
        }
        return Answer.xml("<puptr rs=\"1\"></puptr>");
    }

    private static String encode(String text) {
        return URLEncoder.encode(text, StandardCharsets.UTF_8);
    }

    private static Answer html(int status, String title, String body) {
        return new Answer(status, "text/html; charset=utf-8", "<html><head><title>" + xmlEscape(title)
                + "</title></head><body><h1>" + xmlEscape(title) + "</h1><p>" + xmlEscape(body) + "</p></body></html>");
    }

    /**
     * The address of a page of the customer site (the web view item ID) for the session's system:
     * a page of the system's webPages (id|title), with the id that the app passes to the page
     * (SpecificIdToPassToWebView) and the query that it adds (WebViewExtras); another page: s 0 with the error the app shows.
     */
    private Answer webViewUrl(Request request) {
        if (request.account == null) {
            return Answer.xml("<wvu ts=\"1\" s=\"0\"></wvu>");
        }
        String[] page = page(request.account, request.form("ID"));
        if (page == null) {
            StringBuilder xml = new StringBuilder("<wvu ts=\"0\" s=\"0\"");
            attribute(xml, "e", "The page is not available for " + request.account.systemName + ".");
            return Answer.xml(xml.append("></wvu>").toString());
        }
        String url = "https://" + request.header("Host") + "/standin/web/" + page[0] + "?customer=" + request.account.customerId
                + (request.form("SpecificIdToPassToWebView").isEmpty() ? "" : "&id=" + encode(request.form("SpecificIdToPassToWebView")))
                + (request.form("WebViewExtras").isEmpty() ? "" : "&" + request.form("WebViewExtras"));
        StringBuilder xml = new StringBuilder("<wvu ts=\"0\" s=\"1\"");
        attribute(xml, "u", url);
        return Answer.xml(xml.append("></wvu>").toString());
    }

    /** The system's own page (webPages) of web view item [id], else the customer site's (sitePages). */
    private String[] page(Account account, String id) {
        String[] page = account.item("webPages", id);
        if (page == null) {
            for (String item : service.setting("sitePages", "").split(",")) {
                page = item.startsWith(id + "|") ? item.split("\\|") : page;
            }
        }
        return page;
    }

    /** A plain page of the customer site: its title and the system (and the id passed to it). */
    private Answer webPage(Request request) {
        String id = request.path.substring("/standin/web/".length());
        for (Account account : service.accountsByUsername.values()) {
            String[] page = String.valueOf(account.customerId).equals(request.query.get("customer")) ? page(account, id) : null;
            if (page != null) {
                return html(200, page[1], account.systemName + (request.query.containsKey("id") ? ": " + request.query.get("id") : ""));
            }
        }
        return html(404, "Not found", "No such page.");
    }
}
