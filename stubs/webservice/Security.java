/*
 * Stand-in web service for these parts of the app (security system and alarms): the system's
 * partitions and their arming and alarms, sensors and bypassing, panics, severe weather alerts and
 * global presence (standin-state-Security.properties).
 */

import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

class Security extends Area {

    /** Arming options (the app's ArmingOptionEnum): bypass open sensors, night arming, force arming. */
    private static final String BYPASS = "0";
    private static final String NIGHT_ARMING = "3";
    private static final String FORCE_ARM = "5";
    /** Arming states (ArmingStateEnum): disarmed, armed stay, armed away, armed night. */
    private static final int DISARMED = 1;
    private static final int ARMED_NIGHT = 4;
    /** A sensor's device status that reads as open (the app draws status 3 as open). */
    private static final String OPEN = "3";

    /** The app's real-time channel's event types of the arming states 1-4 (its PartitionMessageHandler). */
    private static final int[] ARMING_EVENTS = {-1, 8, 9, 10, 113};

    private StandInWebService service;

    @Override
    void register(StandInWebService service) {
        this.service = service;
        // The security card (card type 0) with the dashboard's partitions, the sensors card (17)
        // with the dashboard's sensor list.
        service.dashboardCard(0, account -> !account.list("partitions").isEmpty());
        service.dashboardList("asil", (account, xml) -> {
            for (String[] partition : account.list("partitions")) {
                partition(account, partition, "asi", xml);
            }
        });
        service.dashboardCard(17, account -> !account.list("sensors").isEmpty());
        service.dashboardList("ocbsl", (account, xml) -> sensors(account, "ocbs", xml));
        service.on("GetSecuritySystemList", this::securitySystemList);
        service.on("GetSensorStatusItems", this::sensorStatusItems);
        service.on("SendArmingCommandForPartitions", this::sendArmingCommand);
        service.on("BypassSensors", this::bypassSensors);
        service.on("ClearAlarmsForPartitions", this::clearAlarms);
        service.dashboardList("panicl", (account, xml) -> panics(account, xml));
        service.on("StartPanic", this::startPanic);
        // The severe weather alert, a single element of the dashboard (its card shows a valid alert).
        service.dashboardList("gswar", (account, xml) -> weatherAlert(account, xml));
        service.on("SilencePanel", this::silencePanel);
        // The global presence card (card type 43) and its micro API.
        service.dashboardCard(43, account -> hasPermission(account, 1491));
        service.onPath("/api/v1/presence-state", this::presenceState);
        service.on("GetAlarmAssessmentInfo", this::alarmAssessmentInfo);
        service.on("GetAlarmRecapTriggerInfo", this::alarmRecapTrigger);
        service.on("GetAlarmRecapInfo", this::alarmRecapInfo);
        service.on("DismissAlarmRecap", this::dismissAlarmRecap);
        service.on("PostAlarmAnalyticsDialog", this::postAlarmSurveyInvite);
        service.on("GetNextQuestion", request -> surveyQuestion(request, true));
        service.on("GetPreviousQuestion", request -> surveyQuestion(request, false));
        service.on("PostAlarmAnalyticsOptOut", this::postAlarmSurveyOptOut);
        service.on("GetSmartArmingRules", this::smartArmingRules);
        service.on("UpdateSmartArmingRuleState", this::updateSmartArmingRule);
        // The alarm that the user may cancel or verify (its dashboard card), a single element.
        service.dashboardList("cai", (account, xml) -> cancelableAlarm(account, "cai", xml));
        service.on("CancelVerifyAlarm", this::cancelVerifyAlarm);
        // Escalated video events that the user may cancel or verify (monitoring micro API).
        service.onPath("/api/v1/CustomerCancelVerify/features", request -> request.account == null
                ? Answer.clientError(401, "The session has expired.") : Answer.json("{\"cancelVerifyV2\":true}"));
        service.onPath("/api/v2/CustomerCancelVerify/escalated-events", this::escalatedEvents);
        // Central-station integration: the verbal passcode.
        service.on("GetVerbalPasscodeSettings", this::verbalPasscode);
        service.on("UpdateVerbalPasscode", this::updateVerbalPasscode);
        service.on("GetCSLocationPhoneNumber", this::locationPhoneNumbers);
        service.on("UpdateCSLocationPhoneNumber", this::updateLocationPhoneNumbers);
        service.on("GetCSAccountTestModeOptions", request -> testMode(request, "gcsatmo"));
        service.on("SetCSAccountTestMode", this::setTestMode);
        service.on("GetCSContacts", this::csContacts);
        service.on("AddCSContact", request -> saveCsContact(request, "acscr"));
        service.on("EditCSContact", request -> saveCsContact(request, "ecscr"));
    }

    /**
     * The people that the central station calls after an alarm ("csContacts": id|first name|last
     * name|role|numbers, "number:phone type" with ";" between them), in calling order, with the
     * limits ("csContactLimits": fewest|most|most numbers each), roles and phone types
     * ("csContactRoles", "csPhoneTypes": "id:name" with ";" between them).
     */
    private Answer csContacts(Request request) {
        Account account = request.account;
        if (account == null) {
            return Answer.xml("<gcscr ts=\"1\"></gcscr>");
        }
        String[] limits = account.value("csContactLimits", "0|5|3").split("\\|");
        String types = account.value("csPhoneTypes", "").replace(':', ',');
        StringBuilder xml = new StringBuilder("<gcscr ts=\"0\" s=\"true\"");
        attribute(xml, "min", limits[0]);
        attribute(xml, "max", limits[1]);
        attribute(xml, "maxp", limits[2]);
        attribute(xml, "crv", account.value("csContactRoles", "").replace(':', ','));
        attribute(xml, "apnt", types);
        attribute(xml, "spnt", types);
        xml.append("><cl>");
        int order = 1;
        for (String[] contact : account.list("csContacts")) {
            xml.append("<c");
            attribute(xml, "cid", contact[0]);
            attribute(xml, "fn", contact[1]);
            attribute(xml, "ln", contact[2]);
            attribute(xml, "o", order++);
            attribute(xml, "cr", contact[3]);
            xml.append("><pnl>");
            int number = 1;
            for (String phone : StandInWebService.split(contact[4], ";")) {
                String[] parts = phone.split(":");
                xml.append("<p o=\"").append(number++).append("\" pn=\"").append(parts[0]).append("\" pnt=\"").append(parts[1]).append("\" />");
            }
            xml.append("</pnl></c>");
        }
        return Answer.xml(xml.append("</cl></gcscr>").toString());
    }

    /**
     * Adds (id 0) or changes the contact of Contact (the app's CSContact element with its "p"
     * numbers), which needs a first and last name and a number; else s false with the reason.
     */
    private Answer saveCsContact(Request request, String element) {
        Account account = request.account;
        if (account == null) {
            return Answer.xml("<" + element + " ts=\"1\"></" + element + ">");
        }
        String contact = request.form("Contact");
        StringBuilder numbers = new StringBuilder();
        Matcher number = Pattern.compile("<p [^>]*pn=\"([^\"]*)\" pnt=\"(\\d+)\"").matcher(contact);
        while (number.find()) {
            numbers.append(numbers.length() == 0 ? "" : ";").append(number.group(1)).append(':').append(number.group(2));
        }
        String id = csContactField(contact, "id");
        String[] saved = {id, csContactField(contact, "fn"), csContactField(contact, "ln"), csContactField(contact, "ccrv"), numbers.toString()};
        if (saved[1].isBlank() || saved[2].isBlank() || numbers.length() == 0) {
            return Answer.xml("<" + element + " ts=\"0\" s=\"false\" em=\"A contact needs a name and a phone number.\"></" + element + ">");
        }
        List<String[]> contacts = account.list("csContacts");
        if (id.equals("0")) {
            int last = 0;
            for (String[] other : contacts) {
                last = Math.max(last, Integer.parseInt(other[0]));
            }
            saved[0] = String.valueOf(last + 1);
            contacts.add(saved);
        } else if (account.item("csContacts", id) == null) {
            return Answer.xml("<" + element + " ts=\"0\" s=\"false\" em=\"That contact is no longer on the list.\"></" + element + ">");
        } else {
            System.arraycopy(saved, 0, account.item("csContacts", id), 0, saved.length);
        }
        System.out.println(account.systemName + ": emergency contact " + saved[0] + " " + saved[1] + " " + saved[2] + " " + saved[4]);
        return Answer.xml("<" + element + " ts=\"0\" s=\"true\" cid=\"" + saved[0] + "\"></" + element + ">");
    }

    /** The value of attribute [name] of the app's CSContact element, unescaped. */
    private static String csContactField(String contact, String name) {
        Matcher field = Pattern.compile(" " + name + "=\"([^\"]*)\"").matcher(contact);
        return field.find() ? field.group(1).replace("&quot;", "\"").replace("&lt;", "<").replace("&gt;", ">").replace("&amp;", "&") : "";
    }

    /**
     * Whether the system is on test and until when ("testModeUntil", UTC as the app reads it), and
     * the durations [hours] that it may be put on test for ("testModeHours", ";" between them).
     */
    private Answer testMode(Request request, String element) {
        if (request.account == null) {
            return Answer.xml("<" + element + " ts=\"1\"></" + element + ">");
        }
        String until = request.account.value("testModeUntil", "");
        StringBuilder xml = new StringBuilder("<" + element + " ts=\"0\" s=\"true\"");
        attribute(xml, "ot", !until.isEmpty());
        attribute(xml, "otu", until);
        if (element.equals("scsatm")) {
            // The answer to SetCSAccountTestMode carries the new state alone.
            return Answer.xml(xml.append("></scsatm>").toString());
        }
        xml.append("><odha>");
        for (String hours : StandInWebService.split(request.account.value("testModeHours", ""), ";")) {
            xml.append("<od>").append(hours).append("</od>");
        }
        return Answer.xml(xml.append("</odha></").append(element).append('>').toString());
    }

    /** Puts the system on test for TestDurationHours (one of its durations), or takes it off test (OnTest false). */
    private Answer setTestMode(Request request) {
        Account account = request.account;
        if (account == null) {
            return Answer.xml("<scsatm ts=\"1\"></scsatm>");
        }
        String hours = request.form("TestDurationHours");
        if (Boolean.parseBoolean(request.form("OnTest"))) {
            if (!StandInWebService.split(account.value("testModeHours", ""), ";").contains(hours)) {
                return Answer.xml("<scsatm ts=\"0\" s=\"false\" em=\"The system can't be put on test for that long.\"></scsatm>");
            }
            account.set("testModeUntil", DateTimeFormatter.ofPattern("MM/d/yyyy h:mm:ss a", java.util.Locale.US)
                    .format(ZonedDateTime.now(ZoneOffset.UTC).plusHours(Integer.parseInt(hours))));
        } else {
            account.set("testModeUntil", "");
        }
        System.out.println(account.systemName + ": on test until " + account.value("testModeUntil", ""));
        return testMode(request, "scsatm");
    }

    /**
     * The phone numbers at the system's place that the central station calls ("locationPhones":
     * the numbers joined with ";"|how many it needs|how many it takes).
     */
    private Answer locationPhoneNumbers(Request request) {
        if (request.account == null) {
            return Answer.xml("<gcslphr ts=\"1\"></gcslphr>");
        }
        String[] phones = request.account.list("locationPhones").get(0);
        StringBuilder xml = new StringBuilder("<gcslphr ts=\"0\" s=\"true\"");
        attribute(xml, "pns", phones[0]);
        attribute(xml, "rnpn", phones[1]);
        attribute(xml, "mnpn", phones[2]);
        attribute(xml, "cdpn", !phones[1].equals(phones[2]));
        return Answer.xml(xml.append("></gcslphr>").toString());
    }

    /** Keeps the numbers of PhoneNumber (";" between them) when there are enough and not too many. */
    private Answer updateLocationPhoneNumbers(Request request) {
        if (request.account == null) {
            return Answer.xml("<scslphr ts=\"1\"></scslphr>");
        }
        String[] phones = request.account.list("locationPhones").get(0);
        List<String> numbers = StandInWebService.split(request.form("PhoneNumber"), ";");
        if (numbers.size() < Integer.parseInt(phones[1]) || numbers.size() > Integer.parseInt(phones[2])) {
            return Answer.xml("<scslphr ts=\"0\" s=\"false\" em=\"The central station needs " + phones[1] + " to " + phones[2]
                    + " phone numbers.\"></scslphr>");
        }
        phones[0] = String.join(";", numbers);
        System.out.println(request.account.systemName + ": location phone numbers " + phones[0]);
        return Answer.xml("<scslphr ts=\"0\" s=\"true\"></scslphr>");
    }

    /**
     * The system's verbal passcode for the central station ("verbalPasscode": passcode|shortest|
     * longest) with its rules as the app lists them.
     */
    private Answer verbalPasscode(Request request) {
        if (request.account == null) {
            return Answer.xml("<gcsvpr ts=\"1\"></gcsvpr>");
        }
        String[] passcode = request.account.list("verbalPasscode").get(0);
        StringBuilder xml = new StringBuilder("<gcsvpr ts=\"0\" s=\"true\"");
        attribute(xml, "p", passcode[0]);
        attribute(xml, "minppl", passcode[1]);
        attribute(xml, "maxppl", passcode[2]);
        attribute(xml, "i", "be " + passcode[1] + " to " + passcode[2] + " characters long;be one that you can say on the phone");
        return Answer.xml(xml.append("></gcsvpr>").toString());
    }

    /** Sets the system's verbal passcode (Passcode), within its lengths; else s false with the reason. */
    private Answer updateVerbalPasscode(Request request) {
        if (request.account == null) {
            return Answer.xml("<scsvpcusr ts=\"1\"></scsvpcusr>");
        }
        String[] passcode = request.account.list("verbalPasscode").get(0);
        String wanted = request.form("Passcode").trim();
        if (wanted.length() < Integer.parseInt(passcode[1]) || wanted.length() > Integer.parseInt(passcode[2])) {
            return Answer.xml("<scsvpcusr ts=\"0\" s=\"false\" em=\"The passcode must be " + passcode[1] + " to "
                    + passcode[2] + " characters long.\"></scsvpcusr>");
        }
        passcode[0] = wanted;
        System.out.println(request.account.systemName + ": verbal passcode set to " + wanted);
        return Answer.xml("<scsvpcusr ts=\"0\" s=\"true\"></scsvpcusr>");
    }

    /**
     * The system's escalated video events ("escalatedEvents": ref id|event type|minutes ago|device
     * id|device type|event description|device description, open until "escalatedUntil", minutes
     * from the first time they are read). GET: the open incident; POST .../action: cancels
     * (action 2) or verifies (3) the events of refIds, which then leave the incident ("escalated
     * Answers": ref id|action, printed to the log); none of them open: not processed.
     */
    private Answer escalatedEvents(Request request) {
        Account account = request.account;
        if (account == null) {
            return Answer.clientError(401, "The session has expired.");
        }
        List<String[]> events = account.list("escalatedEvents");
        if (request.path.endsWith("/action")) {
            Matcher ref = Pattern.compile("\"refId\"\\s*:\\s*(\\d+)").matcher(request.body);
            Matcher action = Pattern.compile("\"action\"\\s*:\\s*(\\d+)").matcher(request.body);
            String answer = action.find() ? action.group(1) : "";
            boolean processed = false;
            while (ref.find()) {
                String refId = ref.group(1);
                if (events.removeIf(event -> event[0].equals(refId))) {
                    processed = true;
                    account.list("escalatedAnswers").add(new String[]{refId, answer});
                    System.out.println(account.systemName + ": escalated event " + refId + (answer.equals("3") ? " verified" : " canceled"));
                }
            }
            return Answer.json("{\"status\":\"" + (answer.equals("3") ? "Verified" : "Cancelled") + "\",\"actionProcessed\":" + processed + "}");
        }
        String until = account.value("escalatedUntil", "");
        if (!until.isEmpty() && !until.contains("T")) {
            account.set("escalatedUntil", until = utc(Double.parseDouble(until) / 60));
        }
        StringBuilder json = new StringBuilder("{\"id\":\"" + account.customerId + "\",\"incidentStartDateUtc\":\"\","
                + "\"incidentEndDateUtc\":\"" + (events.isEmpty() ? "" : until) + "\",\"events\":[");
        for (String[] event : events) {
            json.append(json.charAt(json.length() - 1) == '[' ? "" : ",").append("{\"id\":\"").append(event[0])
                    .append("\",\"refId\":").append(event[0]).append(",\"eventTypeId\":").append(event[1])
                    .append(",\"escalatedEventDateUtc\":\"").append(utc(-Double.parseDouble(event[2]) / 60))
                    .append("\",\"deviceId\":").append(event[3]).append(",\"deviceType\":\"").append(event[4])
                    .append("\",\"eventDescription\":\"").append(jsonEscape(event[5]))
                    .append("\",\"deviceDescription\":\"").append(jsonEscape(event[6])).append("\"}");
        }
        return Answer.json(json.append("]}").toString());
    }

    /**
     * The alarm that the user may cancel or verify ("cancelableAlarm": event id|short message|long
     * message|buttons hide|card hides|verified|sent to the central station; each hide time is
     * minutes from the first time it is read, then kept as that time), under [element].
     */
    private static void cancelableAlarm(Account account, String element, StringBuilder xml) {
        if (account.list("cancelableAlarm").isEmpty()) {
            return;
        }
        String[] alarm = account.list("cancelableAlarm").get(0);
        for (int i = 3; i <= 4; i++) {
            if (!alarm[i].contains("T")) {
                alarm[i] = utc(Double.parseDouble(alarm[i]) / 60);
            }
        }
        xml.append('<').append(element);
        attribute(xml, "cvaeid", alarm[0]);
        attribute(xml, "cid", account.customerId);
        attribute(xml, "aesm", alarm[1]);
        attribute(xml, "aelm", alarm[2]);
        attribute(xml, "bhd", alarm[3]);
        attribute(xml, "chd", alarm[4]);
        attribute(xml, "iv", alarm[5]);
        attribute(xml, "cwstcs", alarm[6]);
        xml.append("></").append(element).append('>');
    }

    /**
     * Cancels (IsVerify false) or verifies the system's cancelable alarm: the central station is
     * told, the buttons go and the messages say what was done; "sp" asks the app to poll, and the
     * next UberPoll hands the alarm over (ccvacl). An alarm already told: "sp" false, as it was.
     */
    private Answer cancelVerifyAlarm(Request request) {
        Account account = request.account;
        if (account == null) {
            return Answer.xml("<cvar ts=\"1\"></cvar>");
        }
        List<String[]> alarms = account.list("cancelableAlarm");
        boolean send = !alarms.isEmpty() && !Boolean.parseBoolean(alarms.get(0)[6]);
        if (send) {
            String[] alarm = alarms.get(0);
            boolean verify = Boolean.parseBoolean(request.form("IsVerify"));
            alarm[1] = verify ? "Alarm #verified# by " + account.firstName + ": help is on the way."
                    : "Alarm #canceled# by " + account.firstName + ": no one is sent.";
            alarm[2] = verify ? "The central station is sending help to " + account.systemName + "."
                    : "The central station will not send anyone to " + account.systemName + ".";
            alarm[3] = utc(0);
            alarm[5] = String.valueOf(verify);
            alarm[6] = "true";
            StringBuilder item = new StringBuilder();
            cancelableAlarm(account, "ccvac", item);
            account.pollResult("ccvacl", item.toString());
        }
        StringBuilder xml = new StringBuilder("<cvar ts=\"0\" s=\"true\"");
        attribute(xml, "sp", send);
        xml.append('>');
        cancelableAlarm(account, "cai", xml);
        return Answer.xml(xml.append("</cvar>").toString());
    }

    /** Alarm Mode's assessment of the system's alarm: the verbal verification code ("verbalCode"). */
    private Answer alarmAssessmentInfo(Request request) {
        if (request.account == null) {
            return Answer.json("{\"TokenStatus\":1,\"Success\":\"false\"}");
        }
        return Answer.json("{\"TokenStatus\":0,\"Success\":\"true\",\"AlarmAssessmentInfo\":{\"AlarmAssessmentEventHistoryItems\":[],"
                + "\"AlarmAssessmentVerbalVerificationCode\":\"" + jsonEscape(request.account.value("verbalCode", "")) + "\"}}");
    }

    /**
     * When the recap of the latest ended alarm that is not dismissed ("alarmRecaps": id|start|end|
     * description|who cleared it|dismissed|survey done) shows: now, for its alarm's start; none: -1.
     */
    private Answer alarmRecapTrigger(Request request) {
        if (request.account == null) {
            return Answer.json("{\"TokenStatus\":1,\"Success\":\"false\"}");
        }
        String[] recap = request.account.list("alarmRecaps").stream()
                .filter(item -> !Boolean.parseBoolean(item[5])).reduce((first, second) -> second).orElse(null);
        return Answer.json("{\"TokenStatus\":0,\"Success\":\"true\",\"AlarmRecapTriggerInfo\":{\"TimeIntervalUntilTrigger\":"
                + (recap == null ? "-1,\"AlarmDateTimeUtc\":\"\"" : "0,\"AlarmDateTimeUtc\":\"" + recap[1] + "\"") + "}}");
    }

    /**
     * The recap of the alarm that started at AlarmDateTimeUtc: the alarm, then who cleared it and
     * when, and whether the post-alarm survey was done; another time: Success false.
     */
    private Answer alarmRecapInfo(Request request) {
        if (request.account == null) {
            return Answer.json("{\"TokenStatus\":1,\"Success\":\"false\"}");
        }
        String[] recap = request.account.list("alarmRecaps").stream()
                .filter(item -> item[1].equals(request.form("AlarmDateTimeUtc"))).findFirst().orElse(null);
        if (recap == null) {
            return Answer.json("{\"TokenStatus\":0,\"Success\":\"false\"}");
        }
        return Answer.json("{\"TokenStatus\":0,\"Success\":\"true\",\"AlarmRecapInfo\":{\"AlarmId\":" + recap[0]
                + ",\"AlarmStartDateUtc\":\"" + recap[1] + "\",\"AlarmEndDateUtc\":\"" + recap[2]
                + "\",\"DidCompletePaa\":" + Boolean.parseBoolean(recap[6]) + ",\"AlarmRecapSummaryItems\":["
                + "{\"ItemType\":0,\"Timestamp\":\"" + recap[1] + "\",\"Description\":\"" + jsonEscape(recap[3]) + "\"},"
                + "{\"ItemType\":1,\"Timestamp\":\"" + recap[2] + "\",\"AuthorName\":\"" + jsonEscape(recap[4])
                + "\",\"Description\":\"" + jsonEscape(recap[4] + " cleared the alarm") + "\"}]}}");
    }

    /** Dismisses the recap of the alarm AlarmId: it shows no more. */
    private Answer dismissAlarmRecap(Request request) {
        if (request.account == null) {
            return Answer.xml("<dar ts=\"1\"></dar>");
        }
        String[] recap = request.account.item("alarmRecaps", request.form("AlarmId"));
        if (recap != null) {
            recap[5] = "true";
        }
        return Answer.xml("<dar ts=\"0\" s=\"" + (recap != null) + "\"></dar>");
    }

    /**
     * The post-alarm survey that the system's last alarm asks for ("postAlarmSurvey": alarm id|its
     * time), unless it was answered or the user opted out; else Success false.
     */
    private Answer postAlarmSurveyInvite(Request request) {
        if (request.account == null) {
            return Answer.json("{\"TokenStatus\":1,\"Success\":\"false\"}");
        }
        List<String[]> survey = request.account.list("postAlarmSurvey");
        if (survey.isEmpty() || request.account.list("surveyAnswers").stream().anyMatch(a -> a[0].equals(survey.get(0)[0]))
                || Boolean.parseBoolean(request.account.value("surveyOptedOut", "false"))) {
            return Answer.json("{\"TokenStatus\":0,\"Success\":\"false\",\"AlarmId\":-1,\"AlarmTimeStamp\":\"\"}");
        }
        return Answer.json("{\"TokenStatus\":0,\"Success\":\"true\",\"AlarmId\":" + survey.get(0)[0]
                + ",\"AlarmTimeStamp\":\"" + survey.get(0)[1] + "\"}");
    }

    /**
     * A question of the post-alarm survey ("surveyQuestions": id|title|description|answers, each
     * answer id:text:type (1 a button, 2 a text field) joined with ";"). Forward: with no QuestionId
     * the first; else keeps the answer (AnswerId, UserResponse) to QuestionId in "surveyAnswers"
     * (alarm id|question id|answer) and gives the next. Back: the question QuestionId again.
     */
    private Answer surveyQuestion(Request request, boolean forward) {
        Account account = request.account;
        if (account == null || account.list("postAlarmSurvey").isEmpty()) {
            return Answer.json("{\"TokenStatus\":" + (account == null ? 1 : 0) + ",\"Success\":\"false\"}");
        }
        List<String[]> questions = account.list("surveyQuestions");
        String alarmId = account.list("postAlarmSurvey").get(0)[0];
        String asked = request.form("QuestionId");
        int index = 0;
        for (int i = 0; !asked.isEmpty() && i < questions.size(); i++) {
            if (questions.get(i)[0].equals(asked)) {
                index = forward ? Math.min(i + 1, questions.size() - 1) : i;
            }
        }
        if (forward && !asked.isEmpty()) {
            account.list("surveyAnswers").add(new String[] {alarmId, asked, request.form("UserResponse")});
            System.out.println("stand-in: survey of alarm " + alarmId + ": question " + asked + " answered \""
                    + request.form("UserResponse") + "\"");
        }
        String[] question = questions.get(index);
        StringBuilder json = new StringBuilder("{\"TokenStatus\":0,\"Success\":\"true\",\"AnalyticsSurveyId\":" + alarmId
                + ",\"PostAlarmAnalyticsProgress\":" + (questions.size() < 2 ? 1 : (double) index / (questions.size() - 1))
                + ",\"AnalyticsQuestionItem\":{\"QuestionId\":" + question[0] + ",\"QuestionTitle\":\"" + jsonEscape(question[1])
                + "\",\"QuestionDescription\":\"" + jsonEscape(question[2]) + "\"},\"AnalyticsAnswerItems\":[");
        for (String answer : StandInWebService.split(question[3], ";")) {
            String[] parts = answer.split(":", -1);
            json.append(json.charAt(json.length() - 1) == '[' ? "" : ",").append("{\"AnswerId\":").append(parts[0])
                    .append(",\"AnswerText\":\"").append(jsonEscape(parts[1])).append("\",\"AnswerType\":").append(parts[2]).append('}');
        }
        return Answer.json(json.append("]}").toString());
    }

    /** The user asks not to be asked about alarms again: no survey is offered any more. */
    private Answer postAlarmSurveyOptOut(Request request) {
        if (request.account == null) {
            return Answer.json("{\"TokenStatus\":1,\"Success\":\"false\"}");
        }
        request.account.set("surveyOptedOut", true);
        return Answer.json("{\"TokenStatus\":0,\"Success\":\"true\"}");
    }

    /**
     * The system's smart arming rules ("smartArmingRules": 0 the arming rule, 1 the disarming
     * one|header|description|enabled) as JSON.
     */
    private Answer smartArmingRules(Request request) {
        if (request.account == null) {
            return Answer.json("{\"TokenStatus\":1,\"Success\":\"false\"}");
        }
        StringBuilder json = new StringBuilder("{\"TokenStatus\":0,\"Success\":\"true\",\"PageTitle\":\"Smart Arming\",")
                .append("\"Description\":\"Arm and disarm the system on a schedule.\",\"SmartArmingRules\":[");
        for (String[] rule : request.account.list("smartArmingRules")) {
            json.append(json.charAt(json.length() - 1) == '[' ? "" : ",")
                    .append("{\"Header\":\"").append(jsonEscape(rule[1])).append("\",\"RuleDescription\":\"")
                    .append(jsonEscape(rule[2])).append("\",\"IsEnabled\":").append(rule[3])
                    .append(",\"IsDefaultRule\":false,\"IsDisarm\":").append(rule[0].equals("1"))
                    .append(",\"RuleDescriptionIcon\":50}");
        }
        return Answer.json(json.append("]}").toString());
    }

    /** Turns the arming (IsDisarm false) or disarming rule on or off (IsEnabled). */
    private Answer updateSmartArmingRule(Request request) {
        if (request.account == null) {
            return Answer.json("{\"TokenStatus\":1,\"Success\":\"false\"}");
        }
        String disarm = Boolean.parseBoolean(request.form("IsDisarm")) ? "1" : "0";
        String[] rule = request.account.item("smartArmingRules", disarm);
        if (rule != null) {
            rule[3] = String.valueOf(Boolean.parseBoolean(request.form("IsEnabled")));
        }
        return Answer.json("{\"TokenStatus\":0,\"Success\":\"true\",\"IsFeatureEnabled\":" + smartArmingOn(request.account) + "}");
    }

    private static boolean smartArmingOn(Account account) {
        return account.list("smartArmingRules").stream().anyMatch(rule -> Boolean.parseBoolean(rule[3]));
    }

    private static boolean hasPermission(Account account, int permission) {
        return account.permissions.stream().anyMatch(p -> p[0] == permission);
    }

    /** A time [hours] from now, as the app's severe weather alert parsers read it (UTC). */
    private static String utc(double hours) {
        return DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss'Z'")
                .format(ZonedDateTime.now(ZoneOffset.UTC).plusMinutes(Math.round(hours * 60)));
    }

    /**
     * Clears the alarms of the partitions asked for and disarms them, each alarm leaving its recap
     * ("alarmRecaps"); each partition goes to the next UberPoll (ccafpcl).
     */
    private Answer clearAlarms(Request request) {
        Account account = request.account;
        if (account == null) {
            return Answer.xml("<cafpr ts=\"1\"></cafpr>");
        }
        for (String id : StandInWebService.split(request.form("Partitions"), ";")) {
            String[] partition = account.item("partitions", id.trim());
            if (partition != null) {
                // Clearing the alarms disarms the partition (the app's "disarm to clear").
                for (String[] alarm : account.list("alarms")) {
                    if (alarm[0].equals(partition[0])) {
                        account.list("alarmRecaps").add(new String[] {String.valueOf(account.list("alarmRecaps").size() + 1),
                                alarm[2], utc(0).substring(0, 19), alarm[1], account.firstName, "false", "false"});
                    }
                }
                account.list("alarms").removeIf(alarm -> alarm[0].equals(partition[0]));
                partition[2] = String.valueOf(DISARMED);
                StringBuilder item = new StringBuilder();
                partition(account, partition, "ccafpc", item);
                account.pollResult("ccafpcl", item.toString());
            }
        }
        return Answer.xml("<cafpr ts=\"0\" s=\"true\"></cafpr>");
    }

    /** The panics the system offers ("panics": description|panic class|panic type). */
    private static void panics(Account account, StringBuilder xml) {
        for (String[] panic : account.list("panics")) {
            xml.append("<panic");
            attribute(xml, "d", panic[0]);
            attribute(xml, "pc", panic[1]);
            attribute(xml, "pt", panic[2]);
            xml.append("></panic>");
        }
    }

    /**
     * Sends a panic of the system's panic class for the partition: the partition is then in
     * alarm with that panic ("alarms"), and the system's open real-time channels get the alarm
     * (event 1 of the partition's device, which the app's AlarmsMessageHandler reads); "spr"
     * with the panic's id.
     */
    private Answer startPanic(Request request) {
        Account account = request.account;
        if (account == null) {
            return Answer.xml("<spr ts=\"1\"></spr>");
        }
        String[] panic = null;
        for (String[] offered : account.list("panics")) {
            if (offered[1].equals(request.form("PanicClassId"))) {
                panic = offered;
            }
        }
        String[] partition = account.item("partitions", request.form("Partition"));
        if (panic == null || partition == null) {
            return Answer.xml("<spr ts=\"0\" s=\"false\" em=\"The system has no such panic.\"></spr>");
        }
        account.list("alarms").add(new String[]{partition[0], panic[0] + " panic", utc(0)});
        service.realTime.send(account, partition[3], 1, null, "");
        StringBuilder xml = new StringBuilder("<spr ts=\"0\" s=\"true\"");
        attribute(xml, "pid", account.list("alarms").size());
        return Answer.xml(xml.append("></spr>").toString());
    }

    /**
     * The system's severe weather alert ("weatherAlert": title|description|hours since it was
     * issued|hours until it ends) with the panel's alert status: it can be silenced; a silence
     * ("weatherAlertSilenced") lasts until the alert ends.
     */
    private static void weatherAlert(Account account, StringBuilder xml) {
        if (account.list("weatherAlert").isEmpty()) {
            return;
        }
        String[] alert = account.list("weatherAlert").get(0);
        xml.append("<gswar ts=\"0\" s=\"true\"><swad><ps cs=\"true\" ae=\"true\" apu=\"\"></ps><ai");
        attribute(xml, "t", alert[0]);
        attribute(xml, "d", alert[1]);
        attribute(xml, "vf", utc(-Double.parseDouble(alert[2])));
        attribute(xml, "vu", utc(Double.parseDouble(alert[3])));
        attribute(xml, "su", Boolean.parseBoolean(account.value("weatherAlertSilenced", "false"))
                ? utc(Double.parseDouble(alert[3])) : "");
        xml.append("></ai></swad></gswar>");
    }

    /** Silences the panel's severe weather alert (command 0) until the alert ends. */
    private Answer silencePanel(Request request) {
        Account account = request.account;
        if (account == null) {
            return Answer.json("{\"TokenStatus\":1,\"Success\":false}");
        }
        if (account.list("weatherAlert").isEmpty() || request.formInt("Command", -1) != 0) {
            return Answer.json("{\"TokenStatus\":0,\"Success\":false,\"ErrorMessage\":\"The panel has no alert to silence.\"}");
        }
        account.set("weatherAlertSilenced", true);
        return Answer.json("{\"TokenStatus\":0,\"Success\":\"true\",\"AlertsEnabled\":true,\"SnoozedUntil\":\"\",\"AlertSilencedUntil\":\""
                + utc(Double.parseDouble(account.list("weatherAlert").get(0)[3])) + "\"}");
    }

    /**
     * The system's global presence (micro API), from its arming: away while a partition is armed
     * away, asleep while one is armed night, else home.
     */
    private Answer presenceState(Request request) {
        Account account = request.account;
        if (account == null) {
            return Answer.clientError(401, "The session has expired.");
        }
        String presence = "Home";
        for (String[] partition : account.list("partitions")) {
            if (partition[2].equals("3")) {
                presence = "Away";
            } else if (partition[2].equals("4") && presence.equals("Home")) {
                presence = "Sleep";
            }
        }
        return Answer.json("{\"id\":\"" + account.customerId + "\",\"presenceStateId\":\"" + presence + "\"}");
    }

    /** The partitions with their arming states and options (asl), the sensors and the system's panel type. */
    private Answer securitySystemList(Request request) {
        Account account = request.account;
        if (account == null) {
            return Answer.xml("<sslr ts=\"1\" pt=\"0\"></sslr>");
        }
        StringBuilder xml = new StringBuilder("<sslr ts=\"0\" s=\"true\"");
        attribute(xml, "pt", account.panelType);
        xml.append("><asl>");
        for (String[] partition : account.list("partitions")) {
            partition(account, partition, "asi", xml);
        }
        xml.append("</asl><ocbsl>");
        sensors(account, "ocbs", xml);
        xml.append("</ocbsl><panicl>");
        if (Boolean.parseBoolean(request.form("IncludePanicItems"))) {
            panics(account, xml);
        }
        xml.append("</panicl>");
        cancelableAlarm(account, "cai", xml);
        return Answer.xml(xml.append("</sslr>").toString());
    }

    private Answer sensorStatusItems(Request request) {
        if (request.account == null) {
            return Answer.xml("<ssilr ts=\"1\"></ssilr>");
        }
        StringBuilder xml = new StringBuilder("<ssilr ts=\"0\" s=\"true\"><ocbsl>");
        sensors(request.account, "ocbs", xml);
        return Answer.xml(xml.append("</ocbsl></ssilr>").toString());
    }

    /**
     * Arms or disarms the partitions asked for. Night arming (option 3) arms night. Arming while a
     * security sensor of the partition is open and not bypassed fails, unless the options bypass the open
     * sensors (0) or force the arming (5): the command then times out (the app's poll reports it
     * as such) and the state stays. SensorsToBypassList / SensorsToUnbypassList bypass sensors
     * first. The results go to the next UberPoll.
     */
    private Answer sendArmingCommand(Request request) {
        Account account = request.account;
        if (account == null) {
            return Answer.xml("<sacfpr ts=\"1\"></sacfpr>");
        }
        List<String> options = StandInWebService.split(request.form("ArmingOptions"), ";");
        int state = request.formInt("ArmingState", DISARMED);
        if (state != DISARMED && options.contains(NIGHT_ARMING)) {
            state = ARMED_NIGHT;
        }
        bypass(account, request.form("SensorsToBypassList"), true);
        bypass(account, request.form("SensorsToUnbypassList"), false);
        for (String id : StandInWebService.split(request.form("Partitions"), ";")) {
            String[] partition = account.item("partitions", id.trim());
            if (partition == null) {
                continue;
            }
            boolean fails = false;
            if (state != DISARMED && !options.contains(FORCE_ARM)) {
                for (String[] sensor : account.list("sensors")) {
                    if (sensor[6].equals(partition[0]) && Boolean.parseBoolean(sensor[7]) && sensor[3].equals(OPEN)
                            && !Boolean.parseBoolean(sensor[5])) {
                        if (options.contains(BYPASS)) {
                            bypass(account, sensor, true);
                        } else {
                            fails = true;
                        }
                    }
                }
            }
            if (!fails) {
                partition[2] = String.valueOf(state);
                if (state >= 1 && state < ARMING_EVENTS.length) {
                    service.realTime.send(account, partition[3], ARMING_EVENTS[state], null, "");
                }
            }
            if (state == DISARMED) {
                // Disarming ends the bypass of the partition's security sensors.
                for (String[] sensor : account.list("sensors")) {
                    if (sensor[6].equals(partition[0]) && Boolean.parseBoolean(sensor[7]) && Boolean.parseBoolean(sensor[5])) {
                        bypass(account, sensor, false);
                    }
                }
            }
            StringBuilder item = new StringBuilder();
            partition(account, partition, fails ? "toac" : "cac", item);
            account.pollResult(fails ? "toacl" : "cacl", item.toString());
        }
        return Answer.xml("<sacfpr ts=\"0\" s=\"true\"></sacfpr>");
    }

    /**
     * Bypasses (or brings back) the sensors of a list as the app sends it ("partition:sensor,
     * sensor;partition:sensor;"), each result to the next UberPoll.
     */
    private static void bypass(Account account, String sensorIds, boolean bypassed) {
        for (String partition : StandInWebService.split(sensorIds, ";")) {
            for (String id : StandInWebService.split(partition.substring(partition.indexOf(':') + 1), ",")) {
                String[] sensor = account.item("sensors", id.trim());
                if (sensor != null) {
                    bypass(account, sensor, bypassed);
                }
            }
        }
    }

    /** Bypasses (or brings back) one sensor, its result to the next UberPoll. */
    private static void bypass(Account account, String[] sensor, boolean bypassed) {
        sensor[5] = String.valueOf(bypassed);
        StringBuilder item = new StringBuilder();
        sensor(account, sensor, "cbsc", item);
        account.pollResult("cbscl", item.toString());
    }

    private Answer bypassSensors(Request request) {
        if (request.account == null) {
            return Answer.xml("<bsr ts=\"1\"></bsr>");
        }
        bypass(request.account, request.form("SensorsToBypassList"), true);
        bypass(request.account, request.form("SensorsToUnbypassList"), false);
        return Answer.xml("<bsr ts=\"0\" s=\"true\"></bsr>");
    }

    /**
     * One partition as the app's ArmingStateItemListParser reads it, under [element]: its arming
     * state, the states it may go to with their options (disarming always; the arming states of
     * "armingOptions", "state|option;option..."), the states in which its sensors may be
     * bypassed, its alarms ("alarms": partition id|description|date) and whether its smart
     * arming is on.
     */
    private static void partition(Account account, String[] partition, String element, StringBuilder xml) {
        xml.append('<').append(element);
        attribute(xml, "p", partition[0]);
        attribute(xml, "cid", account.customerId);
        attribute(xml, "did", partition[3]);
        attribute(xml, "pn", partition[1]);
        attribute(xml, "as", partition[2]);
        attribute(xml, "ccs", 0);
        xml.append("><aswvol><aswvo as=\"").append(DISARMED).append("\"><aowsl></aowsl></aswvo>");
        for (String[] armingState : account.list("armingOptions")) {
            xml.append("<aswvo as=\"").append(armingState[0]).append("\"><aowsl>");
            for (String option : StandInWebService.split(armingState[1], ";")) {
                xml.append("<aows ao=\"").append(option).append("\" is=\"false\"></aows>");
            }
            xml.append("</aowsl></aswvo>");
        }
        xml.append("</aswvol><aswiol></aswiol><asbl>");
        for (String armingState : StandInWebService.split(partition[4], ";")) {
            xml.append("<asb as=\"").append(armingState).append("\" isb=\"true\"></asb>");
        }
        xml.append("</asbl><ail>");
        for (String[] alarm : account.list("alarms")) {
            if (alarm[0].equals(partition[0])) {
                xml.append("<ai");
                attribute(xml, "ad", alarm[1]);
                attribute(xml, "ada", alarm[2]);
                attribute(xml, "p", alarm[0]);
                xml.append("></ai>");
            }
        }
        xml.append("</ail>");
        if (!account.list("smartArmingRules").isEmpty()) {
            xml.append("<sasm t=\"Smart Arming\" ei=\"50\" sssa=\"true\"");
            attribute(xml, "ife", smartArmingOn(account));
            xml.append("></sasm>");
        }
        xml.append("</").append(element).append('>');
    }

    /** The sensors as the app's SensorStatusItemParser reads them, each under [element]. */
    private static void sensors(Account account, String element, StringBuilder xml) {
        for (String[] sensor : account.list("sensors")) {
            sensor(account, sensor, element, xml);
        }
    }

    private static void sensor(Account account, String[] sensor, String element, StringBuilder xml) {
        xml.append('<').append(element);
        attribute(xml, "did", sensor[0]);
        attribute(xml, "cid", account.customerId);
        attribute(xml, "dn", sensor[1]);
        attribute(xml, "dt", sensor[2]);
        attribute(xml, "ds", sensor[3]);
        attribute(xml, "dst", sensor[4]);
        attribute(xml, "sdsd", Boolean.parseBoolean(sensor[5]) ? "Bypassed" : "");
        attribute(xml, "pid", sensor[6]);
        attribute(xml, "pl", sensor[6]);
        attribute(xml, "sb", true);
        attribute(xml, "ssib", sensor[7]);
        attribute(xml, "isbp", sensor[5]);
        attribute(xml, "iosames", true);
        attribute(xml, "iss", sensor[7]);
        xml.append("></").append(element).append('>');
    }
}
