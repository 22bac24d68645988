/*
 * Stand-in web service, jobs 1.10-1.21 of the app (Device Controls, Android Auto, location,
 * family-circle, calls, credentials, caller ID, Bluetooth): the device lists that the power menu's
 * Device Controls and the car read, the commands they send, and what the phone reports
 * (standin-state-DeviceHosts.properties).
 */

import java.util.function.BiConsumer;

class DeviceHosts extends Area {

    private StandInWebService service;

    @Override
    void register(StandInWebService service) {
        this.service = service;
        service.on("GetWidgetItems", this::widgetItems);
        // The locks, garage doors and lights, and their commands, are SmartHomeDevices' (jobs 5.x).
        service.on("UpdateAlarmModeDeviceLocation", this::alarmModeLocation);
        service.on("GetAllFences", this::allFences);
        service.on("FenceCrossed", this::fenceCrossed);
        // The monitoring station's numbers, in the log-in answer (the phone's caller ID reads them).
        service.loginList("cidma", (account, xml) -> {
            for (String[] number : account.list("callerIds")) {
                xml.append("<cidm");
                attribute(xml, "pn", number[0]);
                attribute(xml, "call", number[1]);
                attribute(xml, "cid", account.customerId);
                xml.append("></cidm>");
            }
        });
    }

    /** The answer's root element for a known session (ts 0), or for an unknown one (ts 1, session expired). */
    private static StringBuilder root(String element, Request request) {
        StringBuilder xml = new StringBuilder("<").append(element);
        attribute(xml, "ts", request.account == null ? 1 : 0);
        attribute(xml, "s", request.account != null);
        return xml;
    }

    /**
     * The system's devices that Device Controls asks for: each list whose Include flag is true,
     * written as the dashboard writes it.
     */
    private Answer widgetItems(Request request) {
        StringBuilder xml = root("gwir", request);
        Account account = request.account;
        if (account == null) {
            return Answer.xml(xml.append("></gwir>").toString());
        }
        attribute(xml, "pt", account.panelType);
        xml.append('>');
        String[][] lists = {{"IncludeLocks", "loil"}, {"IncludeGarageDoors", "gdil"}, {"IncludeLights", "lil"},
                {"IncludeSceneIds", "actns"}, {"IncludeThermostats", "til"}};
        for (String[] list : lists) {
            BiConsumer<Account, StringBuilder> writer = service.dashboardLists.get(list[1]);
            if (Boolean.parseBoolean(request.form(list[0])) && writer != null) {
                xml.append('<').append(list[1]).append('>');
                writer.accept(account, xml);
                xml.append("</").append(list[1]).append('>');
            }
        }
        return Answer.xml(xml.append("</gwir>").toString());
    }

    /** The phone's location during an alarm (Alarm Mode): kept as the system's device location. */
    private Answer alarmModeLocation(Request request) {
        if (request.account == null) {
            return Answer.json("{\"TokenStatus\":1,\"Success\":false}");
        }
        String location = request.form("Latitude") + "," + request.form("Longitude");
        request.account.set("alarmModeDeviceLocation", location + "|" + request.form("Accuracy"));
        System.out.println("stand-in: " + request.account.systemName + ": phone at " + location
                + " (" + request.form("Accuracy") + " m)");
        return Answer.json("{\"TokenStatus\":0,\"Success\":true}");
    }

    /** The account whose tracked phone has the request's geo-device password (Password), or null. */
    private Account geoDevice(Request request) {
        for (Account account : service.accountsByUsername.values()) {
            if (!request.form("Password").isEmpty() && request.form("Password").equals(account.value("geoDevicePassword", ""))) {
                return account;
            }
        }
        return null;
    }

    /** The fences of the tracked phone's system (rs 0), or rs 1 for a password the stand-in did not give. */
    private Answer allFences(Request request) {
        Account account = geoDevice(request);
        StringBuilder xml = new StringBuilder("<gafr");
        attribute(xml, "rs", account == null ? 1 : 0);
        xml.append("><gfl>");
        if (account != null) {
            for (String[] fence : account.list("fences")) {
                xml.append("<gfi");
                attribute(xml, "fi", fence[0]);
                attribute(xml, "fn", fence[1]);
                attribute(xml, "clat", fence[2]);
                attribute(xml, "clong", fence[3]);
                attribute(xml, "ir", fence[4]);
                attribute(xml, "or", fence[5]);
                attribute(xml, "ft", fence[6]);
                attribute(xml, "ci", account.customerId);
                xml.append("></gfi>");
            }
        }
        return Answer.xml(xml.append("</gfl></gafr>").toString());
    }

    /** A crossing of one of the system's fences: kept as the phone's presence (inside or not) and logged. */
    private Answer fenceCrossed(Request request) {
        Account account = geoDevice(request);
        String[] fence = account == null ? null : account.item("fences", request.form("FenceId"));
        if (fence == null) {
            return Answer.xml("<fcr rs=\"1\"></fcr>");
        }
        boolean entered = "1".equals(request.form("Direction"));
        account.set("phoneInsideFence", entered ? fence[0] : "");
        System.out.println("stand-in: " + account.systemName + ": phone " + (entered ? "entered " : "left ") + fence[1]
                + " at " + request.form("LatitudeAtCrossing") + "," + request.form("LongitudeAtCrossing"));
        return Answer.xml("<fcr rs=\"0\"></fcr>");
    }
}
