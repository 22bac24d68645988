/*
 * Stand-in web service for these parts of the app (safety button, check-ins, family circle):
 * each login's safety-button profile, alarms, notes and check-ins, and its system's family circle
 * (standin-state-SafetyAndFamily.properties). The safety button's requests are the app's
 * micro-API calls (paths under /api/v1/), answered in JSON; the family circle's are form actions.
 */

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

class SafetyAndFamily extends Area {

    private static final int SAFETY_BUTTON_CARD = 47;
    private static final int FAMILY_CIRCLE_CARD = 36;

    /** The service's empty date (.NET's DateTime.MinValue), sent for a time that is not set. */
    private static final String NO_DATE = "0001-01-01T00:00:00";

    /** A time as the service writes it, its seconds always given (the app reads no shorter form). */
    private static final java.time.format.DateTimeFormatter XML_DATE = java.time.format.DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss");

    private StandInWebService service;

    @Override
    void register(StandInWebService service) {
        this.service = service;
        service.dashboardCard(SAFETY_BUTTON_CARD, account -> hasPermission(account, 156));
        service.dashboardList("nls", this::safetyButtonStatus);
        service.dashboardList("sbc", this::configuration);
        service.on("GetNoonlightAccountStatus", this::accountStatus);
        service.onPath("/api/v1/PhoneValidation/SupportedCountries", this::supportedCountries);
        service.onPath("/api/v1/ValidatePhone", this::validatePhone);
        service.onPath("/api/v1/ResendOTP", this::resendCode);
        service.onPath("/api/v1/VerifyOTP", this::verifyCode);
        service.onPath("/api/v1/NoonlightProfile/Update", this::updateProfile);
        service.onPath("/api/v1/NoonlightProfile/Get", this::profile);
        service.onPath("/api/v1/NoonlightProfile/VerifyPin", this::verifyPin);
        service.onPath("/api/v1/NoonlightProfile/UpdateEmergencyContact", this::updateContact);
        service.onPath("/api/v1/NoonlightProfile/DeleteEmergencyContact", this::deleteContact);
        service.onPath("/api/v1/NoonlightSubscription/GetAll", this::subscriptions);
        service.onPath("/api/v1/NoonlightSubscription/Update", this::updateSubscription);
        service.on("GetCountriesInfo", this::countriesInfo);
        service.onPath("/api/v1/Checkin", this::checkIns);
        service.onPath("/api/v1/NoonlightContext/Fetch", this::notes);
        service.onPath("/api/v1/NoonlightContext/Save", this::saveNote);
        service.onPath("/api/v1/NoonlightContext/Delete", this::deleteNote);
        service.onPath("/api/v1/NoonlightContext/DeviceLocations", this::deviceLocations);
        service.onPath("/api/v1/NoonlightAlarm/Create", this::createAlarm);
        service.onPath("/api/v1/NoonlightAlarm/Cancel", this::cancelAlarm);
        service.onPath("/api/v1/NoonlightAlarm/UpdateLocation", this::updateAlarmLocation);
        service.dashboardCard(FAMILY_CIRCLE_CARD, account -> hasPermission(account, 1628));
        service.dashboardList("acrs", this::familyCircle);
        service.on("GetAmbientCareReceiversList", this::familyCircleList);
        service.on("GetEligibleFamilyCircleParticipantLogins", this::eligibleLogins);
        service.on("GetAmbientCareReceiverEventsSummary", this::memberSummary);
        service.on("GetAmbientCareReceiverFenceList", this::memberFences);
        service.on("SendQueryLocationCommand", this::queryLocation);
        service.on("SendAmbientCareReceiverWelcomeLetter", this::sendWelcomeLetter);
        service.on("RemoveAmbientCareReceiver", this::removeMember);
        service.on("UpdateFamilyCircleProfileNickname", this::renameMember);
        service.on("AddFamilyCircleProfilePhoto", this::addPhoto);
        service.on("DeleteFamilyCircleProfilePhoto", this::deletePhoto);
        service.onPath("/standin/family-photos/", this::photo);
        service.on("SetFamilyCircleOnboardingStatus", this::setOnboardingStatus);
        service.on("RegisterGeoDevice", this::registerGeoDevice);
        service.on("GetAmbientCareReceivingSettings", this::careReceivingSettings);
        service.on("GetFamilyCircleNotificationSubscribers", this::notificationSubscribers);

        // Voice calls between the circle's members
        service.onPath("/api/v1/GetParticipantIdForCareReceiver", this::participantId);
        service.onPath("/api/v1/VoiceContact", this::voiceContacts);
        service.onPath("/api/v1/TwilioGenerateToken", this::callToken);
        service.onPath("/api/v1/TwilioGetAllParticipantsStatus", this::conferenceStatus);
        service.onPath("/api/v1/TwilioTerminateCall", this::terminateCall);
    }

    static boolean hasPermission(Account account, int permission) {
        return account.permissions.stream().anyMatch(p -> p[0] == permission);
    }

    // Safety button: status and set-up

    /**
     * The login's safety-button status ("nl"): ns the profile's status (0 inactive, 1 active), its
     * alarm (nai, as: 1 active, 0 canceled...), the device it is set up on (duid), its next check-in.
     */
    void safetyButtonStatus(Account account, StringBuilder xml) {
        if (!hasPermission(account, 156)) {
            return;
        }
        xml.append("<nl");
        attribute(xml, "lid", account.loginId);
        attribute(xml, "ns", profileStatus(account));
        attribute(xml, "nas", 1);
        attribute(xml, "nai", account.intValue("safetyButton.alarm.id", 0));
        attribute(xml, "ai", account.value("safetyButton.alarm.alarmId", ""));
        attribute(xml, "as", account.intValue("safetyButton.alarm.status", -1));
        attribute(xml, "duid", account.value("safetyButton.deviceUid", ""));
        // The check-in whose time has come and that is not yet answered (its answer due within
        // ten minutes), else none: the service's empty date (its clients parse both times).
        java.time.LocalDateTime now = java.time.LocalDateTime.now(java.time.ZoneOffset.UTC);
        String[] due = checkIns(account).stream().filter(c -> !c[3].equals("4") && !java.time.LocalDateTime.parse(c[2]).isAfter(now)
                && java.time.LocalDateTime.parse(c[2]).plusMinutes(10).isAfter(now)).findFirst().orElse(null);
        attribute(xml, "ckid", due != null ? due[0] : "-1");
        attribute(xml, "cktime", due != null ? due[2] : NO_DATE);
        attribute(xml, "ckdueby", due != null ? java.time.LocalDateTime.parse(due[2]).plusMinutes(10).format(XML_DATE) : NO_DATE);
        attribute(xml, "cks", due != null ? due[3] : "0");
        xml.append("></nl>");
    }

    /** The safety card's own refresh: the login's status, as in the dashboard ("nasr"). */
    private Answer accountStatus(Request request) {
        if (request.account == null) {
            return Answer.xml("<nasr ts=\"1\"></nasr>");
        }
        StringBuilder xml = new StringBuilder("<nasr ts=\"0\"><nls>");
        safetyButtonStatus(request.account, xml);
        xml.append("</nls>");
        configuration(request.account, xml);
        return Answer.xml(xml.append("</nasr>").toString());
    }

    /** The safety button's configuration ("sbc"): the countries that it serves, whose phones the card accepts. */
    void configuration(Account account, StringBuilder xml) {
        if (!hasPermission(account, 156)) {
            return;
        }
        xml.append("<sbc");
        attribute(xml, "asn", 1);
        xml.append("><sc>");
        for (String[] country : account.list("safetyButtonCountries")) {
            xml.append("<c");
            attribute(xml, "id", country[0]);
            attribute(xml, "name", country[1]);
            attribute(xml, "code", country[2]);
            xml.append("></c>");
        }
        xml.append("</sc></sbc>");
    }

    /**
     * The profile's status: not set up (-1) until it has a verified phone and a PIN, then active
     * (1), or inactive (0) once its subscription is turned off.
     */
    static int profileStatus(Account account) {
        if (account.value("safetyButton.phone", "").isEmpty() || account.value("safetyButton.pin", "").isEmpty()) {
            return -1;
        }
        return account.value("safetyButton.subscription", "Active").equals("Active") ? 1 : 0;
    }

    /** The countries whose phone numbers the safety button serves ("safetyButtonCountries": id|name|code|prefix). */
    private Answer supportedCountries(Request request) {
        if (request.account == null) {
            return unauthorized();
        }
        StringBuilder json = new StringBuilder("{\"countries\":[");
        for (String[] country : request.account.list("safetyButtonCountries")) {
            json.append(json.charAt(json.length() - 1) == '[' ? "" : ",")
                    .append("{\"id\":").append(country[0]).append(",\"name\":\"").append(jsonEscape(country[1]))
                    .append("\",\"code\":\"").append(country[2]).append("\",\"phonePrefix\":\"").append(country[3]).append("\"}");
        }
        return Answer.json(json.append("]}").toString());
    }

    /**
     * A phone number of a served country (countryId) with 10 digits: kept as the number to verify,
     * and a new six-digit code texted to it (printed to the log). Another number: HTTP 400.
     */
    private Answer validatePhone(Request request) {
        if (request.account == null) {
            return unauthorized();
        }
        String[] country = request.account.item("safetyButtonCountries", request.query.getOrDefault("countryId", ""));
        String number = request.query.getOrDefault("phoneNumber", "").replaceAll("[^0-9]", "");
        if (country == null || number.length() != 10) {
            return Answer.clientError(400, "Enter a 10-digit phone number of a country that the safety button serves.");
        }
        request.account.set("safetyButton.pendingPhone", country[3] + number);
        request.account.set("safetyButton.pendingCountry", country[0]);
        textCode(request.account);
        return Answer.json("{\"showPhoneNumberConfirmationScreen\":false}");
    }

    private Answer resendCode(Request request) {
        if (request.account == null) {
            return unauthorized();
        }
        if (request.account.value("safetyButton.pendingPhone", "").isEmpty()) {
            return Answer.clientError(400, "There is no phone number to verify.");
        }
        textCode(request.account);
        return Answer.json("{}");
    }

    /** A new code for the number being verified, "texted" to it: printed to the log. */
    private void textCode(Account account) {
        String code = String.format("%06d", new java.security.SecureRandom().nextInt(1_000_000));
        account.set("safetyButton.code", code);
        System.out.println("SMS to " + account.value("safetyButton.pendingPhone", "") + ": your verification code is " + code);
    }

    /** The code last texted: the number becomes the profile's phone; another code: HTTP 400. */
    private Answer verifyCode(Request request) {
        if (request.account == null) {
            return unauthorized();
        }
        String code = request.account.value("safetyButton.code", "");
        if (code.isEmpty() || !code.equals(request.query.getOrDefault("passCode", ""))) {
            return Answer.clientError(400, "The verification code is not right. Check the text message and try again.");
        }
        request.account.set("safetyButton.phone", request.account.value("safetyButton.pendingPhone", ""));
        request.account.set("safetyButton.phoneCountry", request.account.value("safetyButton.pendingCountry", ""));
        request.account.set("safetyButton.code", "");
        return Answer.json("{}");
    }

    /** Keeps each field of the profile that the body sends (names, location, PIN, device, snooze). */
    private Answer updateProfile(Request request) {
        if (request.account == null) {
            return unauthorized();
        }
        String pin = json(request.body, "pin");
        if (pin != null && !pin.matches("[0-9]{4}")) {
            return Answer.clientError(400, "The PIN must have four digits.");
        }
        String[][] fields = {{"firstName", "firstName"}, {"lastName", "lastName"}, {"latitude", "latitude"},
                {"longitude", "longitude"}, {"pin", "pin"}, {"deviceUID", "deviceUid"}, {"checkinSnoozeDuration", "snooze"}};
        for (String[] field : fields) {
            String value = json(request.body, field[0]);
            if (value != null) {
                request.account.set("safetyButton." + field[1], value);
            }
        }
        return profile(request);
    }

    /** The login's profile ("noonlightProfiles", one). */
    private Answer profile(Request request) {
        if (request.account == null) {
            return unauthorized();
        }
        return Answer.json("{\"noonlightProfiles\":[" + profileJson(request.account) + "]}");
    }

    /**
     * The profile, its emergency contacts among it ("safetyButton.contacts": id|name|international
     * number|country id|primary; a contact's "number" is its number's digits, prefix first).
     */
    private static String profileJson(Account account) {
        StringBuilder json = new StringBuilder("{\"loginId\":").append(account.loginId)
                .append(",\"status\":").append(profileStatus(account))
                .append(",\"firstName\":\"").append(jsonEscape(account.value("safetyButton.firstName", ""))).append('"')
                .append(",\"lastName\":\"").append(jsonEscape(account.value("safetyButton.lastName", ""))).append('"')
                .append(",\"phoneNumber\":\"").append(account.value("safetyButton.phone", "")).append('"')
                .append(",\"phoneNumberInternationalFormat\":\"").append(account.value("safetyButton.phone", "")).append('"')
                .append(",\"phoneNumberCountryId\":").append(account.intValue("safetyButton.phoneCountry", -1))
                .append(",\"pin\":\"").append(account.value("safetyButton.pin", "")).append('"')
                .append(",\"deviceUid\":\"").append(jsonEscape(account.value("safetyButton.deviceUid", ""))).append('"')
                .append(",\"checkinSnoozeDuration\":").append(account.intValue("safetyButton.snooze", 15))
                .append(",\"emergencyContacts\":[");
        List<String[]> contacts = account.list("safetyButton.contacts");
        for (int i = 0; i < contacts.size(); i++) {
            String[] contact = contacts.get(i);
            json.append(i == 0 ? "" : ",").append("{\"id\":").append(contact[0])
                    .append(",\"name\":\"").append(jsonEscape(contact[1])).append('"')
                    .append(",\"number\":\"").append(contact[2].substring(1)).append('"')
                    .append(",\"phoneNumberInternationalFormat\":\"").append(contact[2]).append('"')
                    .append(",\"phoneNumberCountryId\":").append(contact[3])
                    .append(",\"isPrimary\":").append(contact[4]).append('}');
        }
        return json.append("]}").toString();
    }

    /**
     * The body's one emergency contact (emergencyContacts): a new one (no id) is added, one of the
     * profile's replaced; its number (the digits after the country's prefix) must have ten digits.
     */
    private Answer updateContact(Request request) {
        if (request.account == null) {
            return unauthorized();
        }
        Account account = request.account;
        String[] country = account.item("safetyButtonCountries", String.valueOf(json(request.body, "phoneNumberCountryId")));
        String number = String.valueOf(json(request.body, "number")).replaceAll("[^0-9]", "");
        String name = json(request.body, "name");
        if (country == null || number.length() != 10 || name == null || name.isBlank()) {
            return Answer.clientError(400, "Enter a name and a 10-digit phone number of a country that the safety button serves.");
        }
        List<String[]> contacts = account.list("safetyButton.contacts");
        String id = json(request.body, "id");
        String[] contact = id == null ? null : account.item("safetyButton.contacts", id);
        if (contact == null) {
            int next = contacts.stream().mapToInt(c -> Integer.parseInt(c[0])).max().orElse(0) + 1;
            contact = new String[]{String.valueOf(next), "", "", "", String.valueOf(contacts.isEmpty())};
            contacts.add(contact);
        }
        contact[1] = name;
        contact[2] = country[3] + number;
        contact[3] = country[0];
        return profile(request);
    }

    /** Removes the profile's emergency contact noonlightEmergencyContactId. */
    private Answer deleteContact(Request request) {
        if (request.account == null) {
            return unauthorized();
        }
        String[] contact = request.account.item("safetyButton.contacts", request.query.getOrDefault("noonlightEmergencyContactId", ""));
        if (contact == null) {
            return Answer.clientError(404, "There is no such emergency contact.");
        }
        request.account.list("safetyButton.contacts").remove(contact);
        return profile(request);
    }

    /** The countries of the safety button's phone numbers (GetCountriesInfo), as the micro API's. */
    private Answer countriesInfo(Request request) {
        return request.account == null ? unauthorized() : supportedCountries(request);
    }

    /**
     * The system's safety-button subscriptions: its seats ("safetyButtonSeats") and each login of
     * the system that has a profile, with its status.
     */
    private Answer subscriptions(Request request) {
        if (request.account == null) {
            return unauthorized();
        }
        Account account = request.account;
        int status = profileStatus(account);
        StringBuilder json = new StringBuilder("{\"allowedSubscriptions\":").append(account.intValue("safetyButtonSeats", 1))
                .append(",\"activeUsers\":").append(status == 1 ? 1 : 0)
                .append(",\"inactiveUsers\":").append(status == 0 ? 1 : 0)
                .append(",\"noonlightProfiles\":[").append(status < 0 ? "" : profileJson(account));
        return Answer.json(json.append("]}").toString());
    }

    /**
     * Turns a login's subscription (noonlightProfileLoginId) on ("Active", while a seat is free)
     * or off ("Inactive").
     */
    private Answer updateSubscription(Request request) {
        if (request.account == null) {
            return unauthorized();
        }
        Account account = request.account;
        String status = request.query.getOrDefault("accountStatus", "");
        if (!String.valueOf(account.loginId).equals(request.query.get("noonlightProfileLoginId")) || profileStatus(account) < 0
                || !(status.equals("Active") || status.equals("Inactive"))) {
            return Answer.clientError(400, "There is no such safety button profile.");
        }
        account.set("safetyButton.subscription", status);
        return Answer.json("{}");
    }

    // Safety button: alarms

    /**
     * The login's alarm (from the button, the widget or a check-in) is dispatched at once, as is a
     * held one (pending, 3, no dispatch id) that a create names (noonlightAlarmId): it is then
     * active (1) with the monitoring center's id, and the dispatch is printed to the log with the
     * phone's location. The PIN's time is the app's, to cancel it.
     */
    private Answer createAlarm(Request request) {
        if (request.account == null) {
            return unauthorized();
        }
        Account account = request.account;
        if (profileStatus(account) != 1) {
            return Answer.clientError(400, "The safety button is not set up.");
        }
        String held = json(request.body, "noonlightAlarmId");
        int status = account.intValue("safetyButton.alarm.status", -1);
        if (held != null) {
            if (status != 3 || !held.equals(account.value("safetyButton.alarm.id", ""))) {
                return Answer.clientError(400, "There is no held alarm " + held + ".");
            }
        } else if (status != 1 && status != 3) {
            int count = account.intValue("safetyButton.alarms", 0) + 1;
            account.set("safetyButton.alarms", count);
            account.set("safetyButton.alarm.id", account.loginId * 100 + count);
            account.set("safetyButton.alarm.alarmId", "");
            account.set("safetyButton.alarm.status", 3);
        }
        account.set("safetyButton.alarm.location", json(request.body, "latitude") + "," + json(request.body, "longitude"));
        if (account.intValue("safetyButton.alarm.status", -1) != 1) {
            dispatch(account);
        }
        return alarm(account);
    }

    /** The phone's place (latitude, longitude), kept as the safety button's device location; the login's alarm. */
    private Answer deviceLocations(Request request) {
        if (request.account == null) {
            return unauthorized();
        }
        request.account.set("safetyButton.deviceLocation", json(request.body, "latitude") + "," + json(request.body, "longitude"));
        System.out.println("Safety button's phone at " + request.account.value("safetyButton.deviceLocation", ""));
        return alarm(request.account);
    }

    private void dispatch(Account account) {
        account.set("safetyButton.alarm.alarmId", "NL-" + account.value("safetyButton.alarm.id", ""));
        account.set("safetyButton.alarm.status", 1);
        System.out.println("Safety alarm " + account.value("safetyButton.alarm.id", "") + " of "
                + account.value("safetyButton.phone", "") + " dispatched at " + account.value("safetyButton.alarm.location", ""));
    }

    /** The login's alarm, held or active, cancelled with the profile's PIN (0); another PIN: HTTP 400. */
    private Answer cancelAlarm(Request request) {
        if (request.account == null) {
            return unauthorized();
        }
        Account account = request.account;
        int status = account.intValue("safetyButton.alarm.status", -1);
        if ((status != 1 && status != 3) || !account.value("safetyButton.alarm.id", "").equals(json(request.body, "noonlightAlarmId"))) {
            return Answer.clientError(400, "There is no alarm to cancel.");
        }
        if (!account.value("safetyButton.pin", "").equals(json(request.body, "pin"))) {
            return Answer.clientError(400, "The PIN is not right.");
        }
        account.set("safetyButton.alarm.status", 0);
        System.out.println("Safety alarm " + account.value("safetyButton.alarm.id", "") + " canceled");
        return alarm(account);
    }

    /** The active alarm's latest place (the log's dispatch line names it). */
    private Answer updateAlarmLocation(Request request) {
        if (request.account == null) {
            return unauthorized();
        }
        Account account = request.account;
        if (account.intValue("safetyButton.alarm.status", -1) != 1
                || !account.value("safetyButton.alarm.id", "").equals(json(request.body, "noonlightAlarmId"))) {
            return Answer.clientError(400, "The alarm is not active.");
        }
        account.set("safetyButton.alarm.location", json(request.body, "latitude") + "," + json(request.body, "longitude"));
        System.out.println("Safety alarm " + account.value("safetyButton.alarm.id", "") + " at " + account.value("safetyButton.alarm.location", ""));
        return alarm(account);
    }

    private static Answer alarm(Account account) {
        return Answer.json("{\"noonlightAlarm\":{\"noonlightAlarmId\":" + account.intValue("safetyButton.alarm.id", 0)
                + ",\"alarmId\":\"" + account.value("safetyButton.alarm.alarmId", "") + "\",\"status\":"
                + account.intValue("safetyButton.alarm.status", -1) + "}}");
    }

    /** The profile's PIN (pin): an empty answer; another PIN: HTTP 400. */
    private Answer verifyPin(Request request) {
        if (request.account == null) {
            return unauthorized();
        }
        if (!request.account.value("safetyButton.pin", "").equals(request.query.getOrDefault("pin", ""))) {
            return Answer.clientError(400, "The PIN is not right.");
        }
        return Answer.json("{}");
    }

    // Safety button: check-ins

    /**
     * The login's check-ins ("safetyButton.checkins": id|description|UTC date and time
     * yyyy-MM-ddTHH:mm:ss, or minutes before the start|status|notify emergency contacts): GET
     * /Checkin lists those not dismissed, POST adds one
     * (its date's day and its UTC time; at least five minutes ahead, else HTTP 400); GET, PUT (with
     * the PIN) and DELETE (with the PIN) /Checkin/ID read, change and remove one; PUT
     * /Checkin/ID/Status (with the PIN) sets its status (3 snoozed, 4 dismissed). A wrong PIN:
     * HTTP 400; an unknown check-in: HTTP 404.
     */
    private Answer checkIns(Request request) {
        if (request.account == null) {
            return unauthorized();
        }
        Account account = request.account;
        List<String[]> checkIns = checkIns(account);
        String[] path = request.path.substring("/api/v1/Checkin".length()).split("/");
        if (path.length < 2) {
            if (request.method.equals("GET")) {
                return Answer.json("{\"checkins\":[" + checkIns.stream().filter(c -> !c[3].equals("4"))
                        .map(SafetyAndFamily::checkInJson).collect(java.util.stream.Collectors.joining(",")) + "]}");
            }
            String[] checkIn = {String.valueOf(checkIns.stream().mapToInt(c -> Integer.parseInt(c[0])).max().orElse(0) + 1),
                    "", "", "0", "false"};
            Answer wrong = setCheckIn(checkIn, request.body);
            if (wrong != null) {
                return wrong;
            }
            checkIns.add(checkIn);
            return Answer.json("{\"checkin\":" + checkInJson(checkIn) + "}");
        }
        String[] checkIn = account.item("safetyButton.checkins", path[1]);
        if (checkIn == null) {
            return Answer.clientError(404, "There is no such check-in.");
        }
        if (request.method.equals("GET")) {
            return Answer.json("{\"checkin\":" + checkInJson(checkIn) + "}");
        }
        if (!account.value("safetyButton.pin", "").equals(json(request.body, "pin"))) {
            return Answer.clientError(400, "The PIN is not right.");
        }
        if (request.method.equals("DELETE")) {
            checkIns.remove(checkIn);
            return Answer.json("{}");
        }
        if (path.length > 2 && path[2].equals("Status")) {
            checkIn[3] = String.valueOf(json(request.body, "status"));
        } else {
            Answer wrong = setCheckIn(checkIn, request.body);
            if (wrong != null) {
                return wrong;
            }
        }
        return Answer.json("{\"checkin\":" + checkInJson(checkIn) + "}");
    }

    /** The login's check-ins, a time given in minutes before the start turned into a UTC time once. */
    private static List<String[]> checkIns(Account account) {
        List<String[]> checkIns = account.list("safetyButton.checkins");
        for (String[] checkIn : checkIns) {
            if (!checkIn[2].contains("T")) {
                checkIn[2] = java.time.LocalDateTime.now(java.time.ZoneOffset.UTC)
                        .minusMinutes(StandInWebService.parseInt(checkIn[2], 0)).format(XML_DATE);
            }
        }
        return checkIns;
    }

    /** Sets a check-in's description, time and notify flag from [body]; a time in the past: HTTP 400. */
    private static Answer setCheckIn(String[] checkIn, String body) {
        String date = String.valueOf(json(body, "date"));
        String time = String.valueOf(json(body, "time"));
        if (!date.matches("\\d{4}-\\d{2}-\\d{2}T.*") || !time.matches("\\d{2}:\\d{2}:\\d{2}")) {
            return Answer.clientError(400, "Choose a date and a time for the check-in.");
        }
        String at = date.substring(0, 10) + "T" + time;
        if (java.time.LocalDateTime.parse(at).isBefore(java.time.LocalDateTime.now(java.time.ZoneOffset.UTC).plusMinutes(4))) {
            return Answer.clientError(400, "Choose a time at least five minutes from now.");
        }
        checkIn[1] = String.valueOf(json(body, "description")).replace(",", " ").replace("|", " ");
        checkIn[2] = at;
        checkIn[4] = String.valueOf(json(body, "includeEmergencyContacts")).equals("true") ? "true" : "false";
        return null;
    }

    private static String checkInJson(String[] checkIn) {
        return "{\"checkinId\":" + checkIn[0] + ",\"description\":\"" + jsonEscape(checkIn[1]) + "\",\"date\":\""
                + checkIn[2].substring(0, 10) + "T00:00:00\",\"time\":\"" + checkIn[2].substring(11) + "\",\"status\":" + checkIn[3]
                + ",\"includeEmergencyContacts\":" + checkIn[4] + ",\"scheduledDateTime\":\"" + checkIn[2] + "\"}";
    }

    // Safety button: timeline notes

    /**
     * The login's notes for dispatchers ("safetyButton.notes": id|message|important|UTC time, the
     * newest first), a page of pageSize from offset, with how many remain.
     */
    private Answer notes(Request request) {
        if (request.account == null) {
            return unauthorized();
        }
        List<String[]> notes = request.account.list("safetyButton.notes");
        int offset = Math.max(0, StandInWebService.parseInt(request.query.get("offset"), 0));
        int end = Math.min(notes.size(), offset + Math.max(1, StandInWebService.parseInt(request.query.get("pageSize"), 10)));
        StringBuilder json = new StringBuilder("{\"noonlightContextFetchMessagesResponse\":{\"noonlightContextMessages\":[");
        for (int i = offset; i < end; i++) {
            String[] note = notes.get(i);
            json.append(i == offset ? "" : ",").append("{\"noonlightCustomerContextId\":").append(note[0])
                    .append(",\"contextMessage\":\"").append(jsonEscape(note[1])).append('"')
                    .append(",\"isMarkedAsImportant\":").append(note[2])
                    .append(",\"createTimeUtc\":\"").append(note[3]).append("\"}");
        }
        json.append("],\"totalRecords\":").append(notes.size()).append(",\"nextOffset\":").append(Math.max(end, offset))
                .append(",\"remainingRecords\":").append(notes.size() - Math.max(end, offset));
        return Answer.json(json.append("}}").toString());
    }

    /** A new note (contextMessage, isMarkedImportant) at the top; an empty one: HTTP 400. */
    private Answer saveNote(Request request) {
        if (request.account == null) {
            return unauthorized();
        }
        String message = json(request.body, "contextMessage");
        if (message == null || message.isBlank()) {
            return Answer.clientError(400, "Write a note.");
        }
        List<String[]> notes = request.account.list("safetyButton.notes");
        int id = notes.stream().mapToInt(n -> Integer.parseInt(n[0])).max().orElse(0) + 1;
        notes.add(0, new String[]{String.valueOf(id), message, String.valueOf("true".equals(json(request.body, "isMarkedImportant"))),
                java.time.LocalDateTime.now(java.time.ZoneOffset.UTC).format(XML_DATE)});
        return Answer.json("{}");
    }

    private Answer deleteNote(Request request) {
        if (request.account == null) {
            return unauthorized();
        }
        String[] note = request.account.item("safetyButton.notes", request.query.getOrDefault("noonlightContextMessageId", ""));
        if (note == null) {
            return Answer.clientError(404, "There is no such note.");
        }
        request.account.list("safetyButton.notes").remove(note);
        return Answer.json("{}");
    }

    // Family circle (care giver)

    /**
     * The system's family circle ("familyCircle": care receiver id|nickname|email|invite status (1
     * sent, 2 joined)|latitude|longitude|the phone's last fix: minutes before the start, or its UTC
     * time|steps today|battery %|sharing|set up, true when left out), each member that joined
     * and set up its phone with the phone (locations, battery, steps and a location query), its
     * latest place and what it is doing there; the member whose email is the login's is the
     * login itself (ic).
     */
    void familyCircle(Account account, StringBuilder xml) {
        if (!hasPermission(account, 1628)) {
            return;
        }
        for (String[] member : account.list("familyCircle")) {
            member(account, member, xml);
        }
    }

    private void member(Account account, String[] member, StringBuilder xml) {
        boolean withPhone = member[3].equals("2") && (member.length < 11 || member[10].equals("true"));
        java.time.LocalDateTime fix = withPhone ? fixTime(member) : null;
        xml.append("<acr");
        attribute(xml, "cid", account.customerId);
        attribute(xml, "rid", member[0]);
        attribute(xml, "nn", member[1]);
        attribute(xml, "ue", member[2]);
        attribute(xml, "un", member[2]);
        attribute(xml, "ins", member[3]);
        attribute(xml, "lad", withPhone ? place(account, member) : "");
        attribute(xml, "lau", fix != null ? fix.format(XML_DATE) : NO_DATE);
        attribute(xml, "liu", java.time.LocalDateTime.now(java.time.ZoneOffset.UTC).format(XML_DATE));
        attribute(xml, "iss", 0);
        attribute(xml, "fi", 0);
        attribute(xml, "mas", withPhone ? member[7] : "-1");
        attribute(xml, "ic", member[2].equalsIgnoreCase(account.value("email", "")));
        attribute(xml, "hra", withPhone);
        attribute(xml, "url", account.value("familyCirclePhotoUrl." + member[0], ""));
        xml.append('>');
        if (withPhone) {
            xml.append("<evts><evt");
            attribute(xml, "sp", member[7]);
            // Today's steps (the app counts them only when dated today, in UTC): a fix of yesterday dates them at midnight.
            java.time.LocalDate today = java.time.LocalDate.now(java.time.ZoneOffset.UTC);
            attribute(xml, "sdt", (fix.toLocalDate().equals(today) ? fix : today.atStartOfDay()).format(XML_DATE));
            attribute(xml, "lvl", member[8]);
            attribute(xml, "bdt", fix.format(XML_DATE));
            attribute(xml, "bst", 0);
            attribute(xml, "lat", member[4]);
            attribute(xml, "lon", member[5]);
            attribute(xml, "ldt", fix.format(XML_DATE));
            attribute(xml, "la", 10);
            xml.append("></evt></evts><dvcs><dvc");
            attribute(xml, "typ", 1);
            attribute(xml, "ime", "");
            attribute(xml, "dsc", member[1] + "'s phone");
            // Location, battery, activity, location history and the location query.
            xml.append("><ftrs><ftr typ=\"0\"></ftr><ftr typ=\"1\"></ftr><ftr typ=\"3\"></ftr><ftr typ=\"4\"></ftr>"
                    + "<ftr typ=\"7\"></ftr></ftrs>");
            locationTile(account, member, fix, xml);
            xml.append("<adp");
            boolean sharing = member[9].equals("true");
            attribute(xml, "dsa", sharing);
            attribute(xml, "ga", sharing);
            attribute(xml, "sa", sharing);
            attribute(xml, "gp", sharing);
            attribute(xml, "sp", sharing);
            xml.append("></adp></dvc></dvcs>");
        }
        xml.append("</acr>");
    }

    /**
     * The member's location tile (lt, the app's AmbientLocationTileItemParser): inside a place of
     * the system, that place entered (ls 2: the place's name, "Arrived"); else its last location (ls
     * 4) with the phone's accuracy in miles; both with the map's centre on the member and how long
     * ago the phone's last fix was.
     */
    private static void locationTile(Account account, String[] member, java.time.LocalDateTime fix, StringBuilder xml) {
        String[] fence = fenceOf(account, member);
        long minutes = Math.max(0, java.time.Duration.between(fix, java.time.LocalDateTime.now(java.time.ZoneOffset.UTC)).toMinutes());
        String ago = minutes < 1 ? "Just now" : minutes < 60 ? minutes + " min ago"
                : minutes < 1440 ? minutes / 60 + " hr ago" : minutes / 1440 + " d ago";
        xml.append("<lt");
        attribute(xml, "ls", fence != null ? 2 : 4);
        attribute(xml, "lss", fence != null ? "Arrived" : "Last location");
        attribute(xml, "lfn", fence != null ? fence[1] : "");
        attribute(xml, "lrt", ago);
        attribute(xml, "lrtat", ago.replace("min", "minutes").replace("hr", "hours").replace(" d ", " days "));
        attribute(xml, "mcla", member[4]);
        attribute(xml, "mclo", member[5]);
        attribute(xml, "la", 0.006);
        attribute(xml, "ipfa", fence != null);
        xml.append("></lt>");
    }

    /** The member's last fix, its state's minutes before the start turned into a UTC time once. */
    private static java.time.LocalDateTime fixTime(String[] member) {
        if (!member[6].contains("T")) {
            member[6] = java.time.LocalDateTime.now(java.time.ZoneOffset.UTC)
                    .minusMinutes(StandInWebService.parseInt(member[6], 0)).format(XML_DATE);
        }
        return java.time.LocalDateTime.parse(member[6]);
    }

    /** "At" the system's fence (fences: id|name|latitude|longitude|inside radius m|...) whose inside holds the member, else away. */
    private static String place(Account account, String[] member) {
        String[] fence = fenceOf(account, member);
        return fence != null ? "At " + fence[1] : "Away from your places";
    }

    private static String[] fenceOf(Account account, String[] member) {
        for (String[] fence : account.list("fences")) {
            if (meters(Double.parseDouble(member[4]), Double.parseDouble(member[5]), Double.parseDouble(fence[2]),
                    Double.parseDouble(fence[3])) <= Double.parseDouble(fence[4])) {
                return fence;
            }
        }
        return null;
    }

    private static double meters(double lat1, double lon1, double lat2, double lon2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLon = Math.toRadians(lon2 - lon1);
        double a = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLon / 2), 2);
        return 6_371_000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    private Answer familyCircleList(Request request) {
        if (request.account == null) {
            return Answer.xml("<acrl ts=\"1\"></acrl>");
        }
        StringBuilder xml = new StringBuilder("<acrl ts=\"0\"><acrs>");
        familyCircle(request.account, xml);
        return Answer.xml(xml.append("</acrs><advcs></advcs></acrl>").toString());
    }

    /**
     * A member's own sharing settings (CareReceiverId, its "careReceiver" entry: id|shares data|shares
     * location|shares steps, as its phone last sent them; its primary device the phone that the login
     * logged in with) and the care givers who see them ("careGivers": login id|name|email|approved).
     */
    private Answer careReceivingSettings(Request request) {
        String[] member = request.account == null ? null : request.account.item("careReceiver", request.form("CareReceiverId"));
        if (member == null) {
            return Answer.json("{\"TokenStatus\":" + (request.account == null ? 1 : 0) + ",\"Success\":false}");
        }
        Account account = request.account;
        StringBuilder json = new StringBuilder("{\"TokenStatus\":0,\"Success\":true,\"AmbientCareReceiverPermissions\":{")
                .append("\"AmbientPrimaryDeviceKey\":\"").append(jsonEscape(account.value("phoneUid", "")))
                .append("\",\"AmbientPrimaryDeviceDescription\":\"").append(jsonEscape(account.value("careReceiverPhone", "")))
                .append("\",\"HasAcceptedDataShare\":").append(member[1]).append(",\"HasAcceptedGPS\":").append(member[2])
                .append(",\"HasAcceptedSteps\":").append(member[3]).append("},\"careGivers\":[");
        for (String[] giver : account.list("careGivers")) {
            json.append(json.charAt(json.length() - 1) == '[' ? "" : ",").append("{\"loginId\":\"").append(giver[0])
                    .append("\",\"LoginName\":\"").append(jsonEscape(giver[1])).append("\",\"email\":\"")
                    .append(jsonEscape(giver[2])).append("\",\"approved\":").append(giver[3]).append('}');
        }
        return Answer.json(json.append("]}").toString());
    }

    /** Where the circle's notifications for the login go ("familyCircleSubscribers": address|contact type). */
    private Answer notificationSubscribers(Request request) {
        if (request.account == null) {
            return Answer.json("{\"TokenStatus\":1,\"Success\":false}");
        }
        StringBuilder json = new StringBuilder("{\"TokenStatus\":0,\"Success\":true,\"FamilyCircleNotificationSubscribers\":[");
        for (String[] subscriber : request.account.list("familyCircleSubscribers")) {
            json.append(json.charAt(json.length() - 1) == '[' ? "" : ",").append("{\"ContactAddress\":\"")
                    .append(jsonEscape(subscriber[0])).append("\",\"ContactType\":").append(subscriber[1]).append('}');
        }
        return Answer.json(json.append("]}").toString());
    }

    /** The system's logins that may still join the family circle ("familyCircleLogins": login id|name|email). */
    private Answer eligibleLogins(Request request) {
        if (request.account == null) {
            return unauthorized();
        }
        StringBuilder json = new StringBuilder("{\"Success\":\"true\",\"eligibleFamilyCircleParticipantLogins\":[");
        for (String[] login : request.account.list("familyCircleLogins")) {
            if (request.account.list("familyCircle").stream().noneMatch(m -> m[2].equalsIgnoreCase(login[2]))) {
                json.append(json.charAt(json.length() - 1) == '[' ? "" : ",").append("{\"LoginId\":\"").append(login[0])
                        .append("\",\"LoginName\":\"").append(jsonEscape(login[1])).append("\",\"Email\":\"")
                        .append(jsonEscape(login[2])).append("\"}");
            }
        }
        return Answer.json(json.append("]}").toString());
    }

    /** One member's summary (CareReceiverId): as in the list, its latest events among it. */
    private Answer memberSummary(Request request) {
        if (request.account == null) {
            return Answer.xml("<acres ts=\"1\"></acres>");
        }
        String[] member = request.account.item("familyCircle", request.form("CareReceiverId"));
        if (member == null) {
            return Answer.xml("<acres ts=\"0\" s=\"false\" err=\"There is no such family member.\"></acres>");
        }
        StringBuilder xml = new StringBuilder("<acres ts=\"0\">");
        member(request.account, member, xml);
        return Answer.xml(xml.append("</acres>").toString());
    }

    /** The system's fences for a member (CareReceiverId), each with whether the member is inside it now (FenceStatus 1) or not (0). */
    private Answer memberFences(Request request) {
        if (request.account == null) {
            return unauthorized();
        }
        String[] member = request.account.item("familyCircle", request.form("CareReceiverId"));
        if (member == null || !member[3].equals("2")) {
            return Answer.clientError(404, "There is no such family member.");
        }
        String[] inside = fenceOf(request.account, member);
        StringBuilder json = new StringBuilder("{\"Success\":\"true\",\"fences\":[");
        for (String[] fence : request.account.list("fences")) {
            json.append(json.charAt(json.length() - 1) == '[' ? "" : ",").append("{\"FenceId\":").append(fence[0])
                    .append(",\"FenceName\":\"").append(jsonEscape(fence[1])).append("\",\"FenceStatus\":")
                    .append(fence == inside ? 1 : 0).append(",\"FencePriorityType\":0,\"FenceCrossingUtc\":\"")
                    .append(fence == inside ? fixTime(member).format(XML_DATE) : "").append("\",\"IsPrimaryFence\":").append(fence[6].equals("1")).append('}');
        }
        return Answer.json(json.append("]}").toString());
    }

    /**
     * Asks a member's phone (CareReceiverId) where it is: the phone, which stays where the state
     * puts it, answers at once with a new fix (logged); a member without a phone: s="false".
     */
    private Answer queryLocation(Request request) {
        if (request.account == null) {
            return Answer.xml("<sqlcr ts=\"1\"></sqlcr>");
        }
        String[] member = request.account.item("familyCircle", request.form("CareReceiverId"));
        if (member == null || !member[3].equals("2")) {
            return Answer.xml("<sqlcr ts=\"0\" s=\"false\" err=\"The family member has no phone to locate.\"></sqlcr>");
        }
        member[6] = java.time.LocalDateTime.now(java.time.ZoneOffset.UTC).format(XML_DATE);
        System.out.println(request.account.systemName + ": " + member[1] + " located at " + member[4] + "," + member[5] + " (" + place(request.account, member) + ")");
        // the new fix to the real-time channel (the app's AmbientLocationHistoryMessageHandler: 430)
        service.realTime.send(request.account, member[0], 430, null, "{\"CareReceiverId\":" + member[0] + ",\"Latitude\":" + member[4]
                + ",\"Longitude\":" + member[5] + ",\"EventDate\":\"" + member[6] + "Z\",\"AccuracyInMiles\":0.006}");
        return Answer.xml("<sqlcr ts=\"0\" s=\"true\"></sqlcr>");
    }

    /** Sends an invited member (CareReceiverId, invite status 1) the invitation again: the log's "Welcome letter to EMAIL". */
    private Answer sendWelcomeLetter(Request request) {
        if (request.account == null) {
            return Answer.xml("<sacrwlr ts=\"1\"></sacrwlr>");
        }
        String[] member = request.account.item("familyCircle", request.form("CareReceiverId"));
        if (member == null || !member[3].equals("1")) {
            return Answer.xml("<sacrwlr ts=\"0\" s=\"false\" err=\"There is no invitation to send.\"></sacrwlr>");
        }
        System.out.println(request.account.systemName + ": welcome letter to " + member[2] + " (" + member[1] + ")");
        return Answer.xml("<sacrwlr ts=\"0\" s=\"true\"></sacrwlr>");
    }

    /** Removes a member (CareReceiverId) from the circle; JSON. */
    private Answer removeMember(Request request) {
        if (request.account == null) {
            return unauthorized();
        }
        String[] member = request.account.item("familyCircle", request.form("CareReceiverId"));
        if (member == null) {
            return Answer.clientError(404, "There is no such family member.");
        }
        request.account.list("familyCircle").remove(member);
        return Answer.json("{\"Success\":\"true\"}");
    }

    /** A member's (CareReceiverId) new Nickname; an empty one: HTTP 400. JSON. */
    private Answer renameMember(Request request) {
        if (request.account == null) {
            return unauthorized();
        }
        String[] member = request.account.item("familyCircle", request.form("CareReceiverId"));
        String nickname = request.form("Nickname").trim();
        if (member == null) {
            return Answer.clientError(404, "There is no such family member.");
        }
        if (nickname.isEmpty()) {
            return Answer.clientError(400, "Enter a nickname.");
        }
        member[1] = nickname.replace(",", " ").replace("|", " ");
        System.out.println(request.account.systemName + ": family member " + member[0] + " renamed " + member[1]);
        return Answer.json("{\"Success\":\"true\"}");
    }

    /**
     * A member's (CareReceiverId) profile photo (PhotoBase64Encoded, a JPEG or PNG): kept, and
     * served back at its own address ("url" in the circle); one that is not an image: s="false".
     */
    private Answer addPhoto(Request request) {
        if (request.account == null) {
            return Answer.xml("<afcppr ts=\"1\"></afcppr>");
        }
        String[] member = request.account.item("familyCircle", request.form("CareReceiverId"));
        byte[] photo;
        try {
            photo = java.util.Base64.getMimeDecoder().decode(request.form("PhotoBase64Encoded"));
        } catch (IllegalArgumentException e) {
            photo = new byte[0];
        }
        boolean image = photo.length > 3 && ((photo[0] & 0xff) == 0xff && (photo[1] & 0xff) == 0xd8 || photo[1] == 'P' && photo[2] == 'N');
        if (member == null || !image) {
            return Answer.xml("<afcppr ts=\"0\" s=\"false\" err=\"The photo could not be saved.\"></afcppr>");
        }
        request.account.set("familyCirclePhoto." + member[0], java.util.Base64.getEncoder().encodeToString(photo));
        request.account.set("familyCirclePhotoUrl." + member[0], "https://" + request.header("Host") + "/standin/family-photos/"
                + request.account.customerId + "/" + member[0] + "-" + System.currentTimeMillis() + "." + request.form("Ext"));
        System.out.println(request.account.systemName + ": family member " + member[0] + " photo added (" + photo.length + " bytes)");
        return Answer.xml("<afcppr ts=\"0\" s=\"true\"></afcppr>");
    }

    /** Deletes a member's (CareReceiverId) profile photo; JSON. */
    private Answer deletePhoto(Request request) {
        if (request.account == null) {
            return unauthorized();
        }
        String[] member = request.account.item("familyCircle", request.form("CareReceiverId"));
        if (member == null) {
            return Answer.clientError(404, "There is no such family member.");
        }
        request.account.set("familyCirclePhoto." + member[0], "");
        request.account.set("familyCirclePhotoUrl." + member[0], "");
        System.out.println(request.account.systemName + ": family member " + member[0] + " photo deleted");
        return Answer.json("{\"Success\":\"true\"}");
    }

    /** GET /standin/family-photos/CUSTOMER/MEMBER-TIME.EXT: a member's kept photo, else 404. */
    private Answer photo(Request request) {
        String[] parts = request.path.substring("/standin/family-photos/".length()).split("[/-]");
        for (Account account : service.accountsByUsername.values()) {
            String photo = parts.length == 3 && parts[0].equals(String.valueOf(account.customerId))
                    ? account.value("familyCirclePhoto." + parts[1], "") : "";
            if (!photo.isEmpty()) {
                return new Answer(200, "image/jpeg", java.util.Base64.getDecoder().decode(photo));
            }
        }
        return Answer.clientError(404, "There is no such photo.");
    }

    /** The login's own member (CareReceiverId) set up (OnboardingStatus 2) or not; its phone then shows. JSON. */
    private Answer setOnboardingStatus(Request request) {
        if (request.account == null) {
            return unauthorized();
        }
        String[] member = request.account.item("familyCircle", request.form("CareReceiverId"));
        if (member == null || member.length < 11 || !member[2].equalsIgnoreCase(request.account.value("email", ""))) {
            return Answer.clientError(404, "There is no such family member.");
        }
        member[10] = String.valueOf(request.form("OnboardingStatus").equals("2"));
        return Answer.json("{\"Success\":\"true\",\"isOnboarded\":" + (member[10].equals("true") ? 2 : 1) + "}");
    }

    /**
     * The member's phone (DeviceName) registered for the system's location, as when it starts
     * tracking (the system's geoPhoneName and geoDevicePassword): its password and the system's
     * home fence (-1: none). JSON.
     */
    private Answer registerGeoDevice(Request request) {
        Account account = request.account;
        if (account == null) {
            return unauthorized();
        }
        if (account.value("geoDevicePassword", "").isEmpty()) {
            account.set("geoDevicePassword", service.newToken());
        }
        account.set("geoPhoneName", request.form("DeviceName"));
        String home = account.list("fences").stream().filter(f -> f[6].equals("1")).map(f -> f[0]).findFirst().orElse("-1");
        return Answer.json("{\"Success\":\"true\",\"GeoFencePassword\":\"" + account.value("geoDevicePassword", "")
                + "\",\"GeoFenceId\":" + home + "}");
    }

    // Voice calls: a joined member's voice participant id is "fc-CUSTOMER-MEMBER"; a
    // call is a conference of the caller and the member that it rings (in memory: voice.conference,
    // voice.callee, voice.calleeStatus, voice.callSid).

    private static String voiceParticipant(Account account, String[] member) {
        return "fc-" + account.customerId + "-" + member[0];
    }

    /** A request's value, from its query or its form. */
    private static String param(Request request, String key) {
        return request.query.getOrDefault(key, request.form(key));
    }

    private static String[] voiceMember(Account account, String participantId) {
        return account.list("familyCircle").stream()
                .filter(m -> m[3].equals("2") && voiceParticipant(account, m).equals(participantId)).findFirst().orElse(null);
    }

    /** The voice participant id of a member (careReceiverId) who joined with a phone; else HTTP 404. */
    private Answer participantId(Request request) {
        if (request.account == null) {
            return unauthorized();
        }
        String[] member = request.account.item("familyCircle", param(request, "careReceiverId"));
        if (member == null || !member[3].equals("2")) {
            return Answer.clientError(404, "The family member has no phone to call.");
        }
        return Answer.json("{\"participantId\":\"" + voiceParticipant(request.account, member) + "\"}");
    }

    /** The members whom a call can reach: those who joined with a phone. */
    private Answer voiceContacts(Request request) {
        if (request.account == null) {
            return unauthorized();
        }
        StringBuilder json = new StringBuilder("{\"voiceContacts\":[");
        for (String[] member : request.account.list("familyCircle")) {
            if (member[3].equals("2")) {
                json.append(json.charAt(json.length() - 1) == '[' ? "" : ",").append("{\"id\":\"").append(member[0])
                        .append("\",\"nickname\":\"").append(jsonEscape(member[1]))
                        .append("\",\"participantId\":\"").append(voiceParticipant(request.account, member))
                        .append("\",\"participantImageUrl\":\"\"}");
            }
        }
        return Answer.json(json.append("]}").toString());
    }

    /**
     * A call to a member (toIdentity): a new conference in which the member's phone rings ("426"),
     * and the caller's access token to join it; another identity: HTTP 404.
     */
    private Answer callToken(Request request) {
        if (request.account == null) {
            return unauthorized();
        }
        Account account = request.account;
        String[] member = voiceMember(account, param(request, "toIdentity"));
        if (member == null) {
            return Answer.clientError(404, "There is no such family member to call.");
        }
        String conference = "conf-" + account.customerId + "-" + System.currentTimeMillis();
        account.set("voice.conference", conference);
        account.set("voice.callee", voiceParticipant(account, member));
        account.set("voice.calleeStatus", "426");
        account.set("voice.callSid", "CA" + Long.toHexString(System.nanoTime()));
        System.out.println(account.systemName + ": call to " + member[1] + " placed in " + conference);
        return Answer.json("{\"id\":\"" + account.loginId + "\",\"accessToken\":\"token-" + conference
                + "\",\"conferenceName\":\"" + conference + "\"}");
    }

    /** The conference's (conferenceName) participants with their status and call; another: none. */
    private Answer conferenceStatus(Request request) {
        if (request.account == null) {
            return unauthorized();
        }
        Account account = request.account;
        if (!account.value("voice.conference", "").equals(param(request, "conferenceName"))) {
            return Answer.json("{\"participants\":[]}");
        }
        return Answer.json("{\"participants\":[{\"participantId\":\"" + account.value("voice.callee", "")
                + "\",\"participantStatus\":\"" + account.value("voice.calleeStatus", "") + "\",\"callSid\":\""
                + account.value("voice.callSid", "") + "\"}]}");
    }

    /** Ends the ringing call (initiatorCallSid) to a member (toIdentity): the conference is over. */
    private Answer terminateCall(Request request) {
        if (request.account == null) {
            return unauthorized();
        }
        Account account = request.account;
        String[] member = voiceMember(account, param(request, "toIdentity"));
        if (member == null || !account.value("voice.callSid", "").equals(param(request, "initiatorCallSid"))) {
            return Answer.json("{\"status\":false,\"statusMessage\":\"There is no such call.\"}");
        }
        account.set("voice.calleeStatus", "428");
        System.out.println(account.systemName + ": call to " + member[1] + " ended in " + account.value("voice.conference", ""));
        account.set("voice.conference", "");
        return Answer.json("{\"status\":true,\"statusMessage\":\"The call has ended.\"}");
    }

    // Helpers

    private static Answer unauthorized() {
        return Answer.clientError(401, "The session has expired.");
    }

    /** The value of [key] in a JSON body (a string's text, or a number's or boolean's), or null. */
    static String json(String body, String key) {
        Matcher value = Pattern.compile("\"" + Pattern.quote(key) + "\"\\s*:\\s*(\"((?:[^\"\\\\]|\\\\.)*)\"|[^,}\\]\\s]+)").matcher(body);
        if (!value.find()) {
            return null;
        }
        return value.group(2) != null ? value.group(2).replace("\\\"", "\"").replace("\\\\", "\\") : value.group(1);
    }
}
