/*
 * Stand-in web service for these parts of the app (Device Controls, Android Auto, location,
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
        // The locks, garage doors and lights, and their commands, are SmartHomeDevices'.
        service.on("UpdateAlarmModeDeviceLocation", this::alarmModeLocation);
        service.on("GetAllFences", this::allFences);
        service.on("FenceCrossed", this::fenceCrossed);
        service.on("MobileCredentialAuthentication", this::mobileCredential);
        service.on("GetAmbientCareReceiverData", this::careReceiverData);
        service.on("SetAmbientCareReceiverPermissions", this::careReceiverPermissions);
        service.on("UpdateAmbientDeviceProperties", this::careReceiverDeviceProperties);
        service.on("AddAmbientCareReceiverEvent", this::careReceiverEvent);
        service.on("SetAmbientCareReceiverDeviceFenceLinks", this::careReceiverFenceLinks);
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

    /**
     * The mobile credential (access badge) that the request token of its invitation stands for:
     * its id, the reader-protocol device id, key material and payload, and its holder's name; the
     * phone that took it is kept. A token that no credential has fails (AuthenticationStatus 0).
     */
    private Answer mobileCredential(Request request) {
        for (Account account : service.accountsByUsername.values()) {
            for (String[] credential : account.list("mobileCredentials")) {
                if (credential[0].equals(request.form("RequestToken"))) {
                    account.set("mobileCredentialPhone", credential[1] + "|" + request.form("MobileDeviceType"));
                    System.out.println("stand-in: " + account.systemName + ": mobile credential " + credential[1]
                            + " issued to " + credential[5] + " " + credential[6]);
                    return Answer.json("{\"TokenStatus\":0,\"Success\":true,\"AuthenticationStatus\":1,\"GlobalMobileCredentialId\":"
                            + credential[1] + ",\"WaveLynxDeviceId\":\"" + credential[2] + "\",\"Kmd\":\"" + credential[3]
                            + "\",\"CredentialPayload\":\"" + credential[4] + "\",\"FirstName\":\"" + jsonEscape(credential[5])
                            + "\",\"LastName\":\"" + jsonEscape(credential[6]) + "\"}");
                }
            }
        }
        return Answer.json("{\"TokenStatus\":0,\"Success\":true,\"AuthenticationStatus\":0}");
    }

    // Care-receiver monitoring: the phone of a family circle member sends its status.

    /** The session's care receiver ("careReceiver": id|shares data|shares location|shares steps) for the request's CareReceiverId, or null. */
    private static String[] careReceiver(Request request) {
        String[] member = request.account == null ? null : request.account.item("careReceiver", request.form("CareReceiverId"));
        return member;
    }

    /**
     * The member's data: its sharing choices, the phone's permissions and time zone that it sent last,
     * and its primary device, the phone that the login logged in with.
     */
    private static String careReceiverJson(Account account, String[] member) {
        return "{\"TokenStatus\":0,\"Success\":true,\"AmbientCareReceiverData\":{\"AmbientCareReceiverId\":" + member[0]
                + ",\"AmbientCareReceiverDeviceRegistrationStatus\":2,\"AmbientCareReceiverPermissions\":{"
                + "\"AmbientPrimaryDeviceKey\":\"" + jsonEscape(account.value("phoneUid", "")) + "\","
                + "\"AmbientPrimaryDeviceDescription\":\"" + jsonEscape(account.value("careReceiverPhone", "")) + "\","
                + "\"HasAcceptedDataShare\":" + member[1] + ",\"HasAcceptedGPS\":" + member[2] + ",\"HasAcceptedSteps\":" + member[3]
                + ",\"GPSPermission\":" + account.value("careReceiverGpsPermission", "false")
                + ",\"StepsPermission\":" + account.value("careReceiverStepsPermission", "false")
                + ",\"ZoneInfoTimeZone\":\"" + jsonEscape(account.value("careReceiverTimeZone", "")) + "\","
                + "\"CurrentOffset\":" + account.value("careReceiverOffset", "0") + "}}}";
    }

    private Answer careReceiverData(Request request) {
        String[] member = careReceiver(request);
        if (member == null) {
            return Answer.json("{\"TokenStatus\":" + (request.account == null ? 1 : 0) + ",\"Success\":false}");
        }
        return Answer.json(careReceiverJson(request.account, member));
    }

    /** The member's sharing choices and the phone's permissions, name and time zone, kept as sent. */
    private Answer careReceiverPermissions(Request request) {
        String[] member = careReceiver(request);
        if (member == null) {
            return Answer.json("{\"TokenStatus\":" + (request.account == null ? 1 : 0) + ",\"Success\":false}");
        }
        Account account = request.account;
        member[1] = String.valueOf(Boolean.parseBoolean(request.form("AmbientDataShareAccept")));
        member[2] = String.valueOf(Boolean.parseBoolean(request.form("AmbientGPSAccept")));
        member[3] = String.valueOf(Boolean.parseBoolean(request.form("AmbientStepsAccept")));
        account.set("careReceiverGpsPermission", Boolean.parseBoolean(request.form("AmbientGPSPermission")));
        account.set("careReceiverStepsPermission", Boolean.parseBoolean(request.form("AmbientStepsPermission")));
        account.set("careReceiverPhone", request.form("AmbientDeviceName"));
        account.set("careReceiverTimeZone", request.form("ZoneInfoTimeZone"));
        account.set("careReceiverOffset", request.form("CurrentOffSet").isEmpty() ? "0" : request.form("CurrentOffSet"));
        System.out.println("stand-in: " + account.systemName + ": care receiver " + member[0] + " shares data " + member[1]
                + ", location " + member[2] + ", steps " + member[3] + " from " + request.form("AmbientDeviceName")
                + " in " + request.form("ZoneInfoTimeZone"));
        return Answer.json(careReceiverJson(account, member));
    }

    /** The phone's settings that the circle sees (its properties as a JSON object of names and values), each kept. */
    private Answer careReceiverDeviceProperties(Request request) {
        if (request.account == null) {
            return Answer.json("{\"TokenStatus\":1,\"Success\":false}");
        }
        java.util.regex.Matcher property = java.util.regex.Pattern.compile("\"(\\w+)\":\"([^\"]*)\"")
                .matcher(request.form("AmbientDeviceProperties"));
        while (property.find()) {
            request.account.set("careReceiverProperty." + property.group(1), property.group(2));
            System.out.println("stand-in: " + request.account.systemName + ": care receiver's phone " + property.group(1)
                    + " " + property.group(2));
        }
        return Answer.json("{\"TokenStatus\":0,\"Success\":true}");
    }

    /** The phone's status (steps, battery, place, feeling, what sent it), kept as the member's latest and logged. */
    private Answer careReceiverEvent(Request request) {
        String[] member = careReceiver(request);
        StringBuilder xml = root("acre", request);
        if (member == null) {
            return Answer.xml(xml.append("></acre>").toString().replace("s=\"true\"", "s=\"false\""));
        }
        String status = request.form("Steps") + " steps, battery " + request.form("Level") + "% (state "
                + request.form("Status") + "), at " + request.form("Latitude") + "," + request.form("Longitude");
        request.account.set("careReceiverStatus", status);
        System.out.println("stand-in: " + request.account.systemName + ": care receiver " + member[0] + ": " + status
                + " (trigger " + request.form("Trigger") + ")");
        return Answer.xml(xml.append("></acre>").toString());
    }

    /** The member's phone linked to the system's places (fences), so that its crossings count. */
    private Answer careReceiverFenceLinks(Request request) {
        String[] member = careReceiver(request);
        if (member == null) {
            return Answer.json("{\"TokenStatus\":" + (request.account == null ? 1 : 0) + ",\"Success\":false}");
        }
        request.account.set("careReceiverFenceLinks", request.account.list("fences").size());
        System.out.println("stand-in: " + request.account.systemName + ": care receiver " + member[0] + "'s phone linked to "
                + request.account.list("fences").size() + " places");
        return Answer.json("{\"TokenStatus\":0,\"Success\":true}");
    }
}
