/*
 * Stand-in web service for these parts of the app (home dashboard and navigation): the dashboard of
 * the session's system, put together from the lists and cards that the other areas register.
 */

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.function.BiConsumer;
import java.util.function.Predicate;
import javax.imageio.ImageIO;

class Dashboard extends Area {

    /** The dashboard's list elements, as the app's DashboardResponseParser names them: each is sent, empty when no area writes it. */
    private static final String[] DASHBOARD_LISTS = {
            "lil", "gil", "tl", "gdil", "gail", "sil", "cl", "iscil", "ril", "ail", "lius", "til", "panicl", "asil",
            "mrehil", "cehil", "sr", "swil", "wbl", "acl", "docl", "cal", "CameraGroups", "IntercomReadersList",
            "IntercomCameraList", "bmxril", "nls", "nsl", "dtlio", "actns", "tskl", "icl", "iqrs", "iqwns", "advcs",
            "acrs", "fsdgl", "spml", "rtsl", "sbtml", "DroneList", "spl", "wsl", "wvl", "loil", "ocbsl"};

    private static final int WEATHER_CARD = 5;
    private static final int SYSTEM_REMINDERS_CARD = 28;
    private static final int EVENT_MESSAGE_CARD = 30;

    private StandInWebService service;

    @Override
    void register(StandInWebService service) {
        this.service = service;
        service.on("GetDashboard", this::dashboard);
        service.on("GetWebsocketAuthToken", this::websocketAuthToken);
        service.on("GetDashboardCardSettings", this::cardSettings);
        service.on("SetDashboardCardSettings", this::saveCardSettings);
        service.on("AcknowledgeTroubleBeeps", this::acknowledgeTroubleBeeps);
        service.on("GetTroubleUrl", this::troubleUrl);
        service.on("ReviewThisAppNew", this::reviewApp);
        service.on("SystemRemindersItems", this::systemReminders);
        service.on("TransitionSystemReminderState", this::transitionSystemReminder);
        service.on("GetEventMessageDetails", this::eventMessageDetails);
        service.on("UpdateEventMessageStats", this::eventMessageStats);
        service.on("DismissEventMessage", this::dismissEventMessage);
        service.on("CancelCommandTimedOut", this::cancelCommand);
        service.onPath("/standin/troubleshoot", this::troubleshootPage);
        service.on("GetWeatherForecast", request -> request.account == null
                ? Answer.xml("<gwfsr ts=\"1\" s=\"false\"></gwfsr>") : Answer.xml(weather(request.account)));
        // The weather card (card type 5), for a system with a place.
        service.dashboardCard(WEATHER_CARD, account -> !account.list("weather").isEmpty());
        // The system reminders card and the event message card, while the system has one to show.
        service.dashboardList("sr", Dashboard::reminderItems);
        service.dashboardCard(SYSTEM_REMINDERS_CARD, account -> !account.list("reminders").isEmpty());
        service.dashboardCard(EVENT_MESSAGE_CARD, account -> !account.list("eventMessages").isEmpty());
        // The system's troubles (issues card): id|condition type|description|beeps|actionable.
        service.dashboardList("til", (account, xml) -> {
            for (String[] trouble : account.list("troubles")) {
                xml.append("<ti");
                attribute(xml, "id", trouble[0]);
                attribute(xml, "tc", trouble[1]);
                attribute(xml, "td", trouble[2]);
                attribute(xml, "ticpb", trouble[3]);
                attribute(xml, "act", trouble[4]);
                xml.append("></ti>");
            }
        });
    }

    /**
     * Silences the panel's trouble beeps: each beeping trouble of the system stops beeping, so the
     * dashboard's issues card no longer offers the beeps row.
     */
    private Answer acknowledgeTroubleBeeps(Request request) {
        if (request.account == null) {
            return Answer.xml("<atbr ts=\"1\" s=\"false\"></atbr>");
        }
        for (String[] trouble : request.account.list("troubles")) {
            trouble[3] = "false";
        }
        return Answer.xml("<atbr ts=\"0\" s=\"true\"></atbr>");
    }

    /**
     * The system's reminders ("reminders": reminder id|header|body|action button text|card status,
     * 1 running once its action started|optional dismissal dialog header|its body|its button text),
     * as the app's reminder parser reads them ("sri").
     */
    private static void reminderItems(Account account, StringBuilder xml) {
        for (String[] reminder : account.list("reminders")) {
            xml.append("<sri");
            attribute(xml, "id", reminder[0]);
            attribute(xml, "cid", account.customerId);
            attribute(xml, "rid", reminder[0]);
            attribute(xml, "rt", 1);
            attribute(xml, "ht", reminder[1]);
            attribute(xml, "bt", reminder[2]);
            attribute(xml, "btnt", reminder[3]);
            attribute(xml, "cs", reminder[4]);
            // Without dismissal texts there is no dismissal dialog: the card's dismiss sends DISMISS at once.
            attribute(xml, "ssdm", reminder.length > 7);
            if (reminder.length > 7) {
                // The dismissal dialog's texts: the card's dismiss shows it first.
                attribute(xml, "dht", reminder[5]);
                attribute(xml, "dbot", reminder[6]);
                attribute(xml, "dbut", reminder[7]);
            }
            xml.append("></sri>");
        }
    }

    private Answer remindersXml(Account account) {
        StringBuilder xml = new StringBuilder("<tsrsr ts=\"0\" s=\"true\"><sr>");
        reminderItems(account, xml);
        return Answer.xml(xml.append("</sr></tsrsr>").toString());
    }

    private Answer systemReminders(Request request) {
        return request.account == null ? Answer.xml("<tsrsr ts=\"1\" s=\"false\"></tsrsr>") : remindersXml(request.account);
    }

    /**
     * Moves a reminder (ReminderId) to the DesiredState: 0 its action starts (card status 1,
     * running), 1 postponed and 2 dismissed (both leave the system's reminders); answers the
     * reminders that are left.
     */
    private Answer transitionSystemReminder(Request request) {
        if (request.account == null) {
            return Answer.xml("<tsrsr ts=\"1\" s=\"false\"></tsrsr>");
        }
        String[] reminder = request.account.item("reminders", request.form("ReminderId"));
        if (reminder != null && request.form("DesiredState").equals("0")) {
            reminder[4] = "1";
        } else if (reminder != null) {
            request.account.list("reminders").remove(reminder);
        }
        return remindersXml(request.account);
    }

    /** The event message that the dashboard shows (its "emi"): the first of the system's, or null. */
    private static String[] eventMessage(Account account) {
        return account.list("eventMessages").isEmpty() ? null : account.list("eventMessages").get(0);
    }

    /**
     * An event message's card (EventMessageId, "eventMessages": id|header|body|views|clicks): the
     * XML's length (4 bytes, low byte first), "gemdr" with the message ("emiwi"), then its
     * picture, a PNG; the app's raw-bytes requests read it so. Another message: s false.
     */
    private Answer eventMessageDetails(Request request) {
        String[] message = request.account == null ? null : request.account.item("eventMessages", request.form("EventMessageId"));
        StringBuilder xml = new StringBuilder("<gemdr");
        attribute(xml, "ts", request.account == null ? 1 : 0);
        attribute(xml, "s", message != null);
        xml.append('>');
        ByteArrayOutputStream picture = new ByteArrayOutputStream();
        if (message != null) {
            xml.append("<emiwi");
            attribute(xml, "emid", message[0]);
            attribute(xml, "emht", message[1]);
            attribute(xml, "embt", message[2]);
            xml.append("></emiwi>");
            BufferedImage image = new BufferedImage(96, 64, BufferedImage.TYPE_INT_RGB);
            Graphics2D g = image.createGraphics();
            g.setColor(new Color(0x1565C0));
            g.fillRect(0, 0, 96, 64);
            g.dispose();
            try {
                ImageIO.write(image, "png", picture);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        byte[] head = ("<?xml version=\"1.0\" encoding=\"utf-8\"?>" + xml + "</gemdr>").getBytes(StandardCharsets.UTF_8);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.writeBytes(new byte[]{(byte) head.length, (byte) (head.length >> 8), (byte) (head.length >> 16), (byte) (head.length >> 24)});
        out.writeBytes(head);
        out.writeBytes(picture.toByteArray());
        return new Answer(200, "application/octet-stream", out.toByteArray());
    }

    /** Counts an event message's views and clicks (EventMessageViewed, EventMessageClicked). */
    private Answer eventMessageStats(Request request) {
        String[] message = request.account == null ? null : request.account.item("eventMessages", request.form("EventMessageId"));
        if (message != null) {
            for (int i : new int[]{3, 4}) {
                if (request.form(i == 3 ? "EventMessageViewed" : "EventMessageClicked").equals("true")) {
                    message[i] = String.valueOf(StandInWebService.parseInt(message[i], 0) + 1);
                }
            }
        }
        return Answer.xml("<uemsr ts=\"" + (request.account == null ? 1 : 0) + "\" s=\"" + (message != null) + "\"></uemsr>");
    }

    /**
     * The user dismisses an event message (EventMessageId): it leaves the system's messages, and
     * with PreventEventTypeInFuture its kind is kept in "dismissedEventTypes". Another: s false.
     */
    private Answer dismissEventMessage(Request request) {
        String[] message = request.account == null ? null : request.account.item("eventMessages", request.form("EventMessageId"));
        if (message != null) {
            request.account.list("eventMessages").remove(message);
            if (request.form("PreventEventTypeInFuture").equals("true")) {
                request.account.list("dismissedEventTypes").add(new String[]{message[1]});
            }
        }
        return Answer.xml("<demor ts=\"" + (request.account == null ? 1 : 0) + "\" s=\"" + (message != null) + "\"></demor>");
    }

    /**
     * Cancels a command that the panel has not confirmed (EventID, an event of the system's
     * history, "events", whose command status is 1, cancelable): its status becomes 2, canceled;
     * "ctoc" names the event. Another event: s false.
     */
    private Answer cancelCommand(Request request) {
        String[] event = request.account == null ? null : request.account.item("events", request.form("EventID"));
        boolean canceled = event != null && event.length > 9 && event[9].equals("1");
        if (canceled) {
            event[9] = "2";
            System.out.println("stand-in: " + request.account.systemName + ": command canceled: " + event[5] + ", " + event[6]);
        }
        StringBuilder xml = new StringBuilder("<ctoc");
        attribute(xml, "ts", request.account == null ? 1 : 0);
        attribute(xml, "s", canceled);
        attribute(xml, "ei", request.form("EventID"));
        return Answer.xml(xml.append("></ctoc>").toString());
    }

    /**
     * Keeps the user's answer to the app-rating prompt (ActionTaken 1 rated, 0 declined; where it
     * was asked, ActionTakenFrom) in the account's "reviews".
     */
    private Answer reviewApp(Request request) {
        if (request.account == null) {
            return Answer.xml("<rta ts=\"1\" s=\"false\"></rta>");
        }
        request.account.list("reviews").add(new String[]{request.form("ActionTaken"), request.form("ActionTakenFrom")});
        return Answer.xml("<rta ts=\"0\" s=\"true\"></rta>");
    }

    /** The address of the stand-in's troubleshooting page for one of the system's troubles. */
    private Answer troubleUrl(Request request) {
        if (request.account == null) {
            return Answer.xml("<wvu ts=\"1\" s=\"0\"></wvu>");
        }
        String[] trouble = request.account.item("troubles", request.form("DeviceId"));
        if (trouble == null || !trouble[1].equals(request.form("TroubleType"))) {
            return Answer.xml("<wvu ts=\"0\" s=\"0\" e=\"The system has no such trouble.\"></wvu>");
        }
        String url = "https://" + request.header("Host") + "/standin/troubleshoot?customer=" + request.account.customerId
                + "&device=" + trouble[0];
        StringBuilder xml = new StringBuilder("<wvu ts=\"0\" s=\"1\"");
        attribute(xml, "u", url);
        return Answer.xml(xml.append("></wvu>").toString());
    }

    /** A plain troubleshooting page naming the trouble of the device asked for. */
    private Answer troubleshootPage(Request request) {
        for (Account account : service.accountsByUsername.values()) {
            String[] trouble = String.valueOf(account.customerId).equals(request.query.get("customer"))
                    ? account.item("troubles", request.query.getOrDefault("device", "")) : null;
            if (trouble != null) {
                return new Answer(200, "text/html; charset=utf-8", "<html><body><h1>Troubleshoot: "
                        + xmlEscape(trouble[2]) + "</h1><p>" + xmlEscape(account.systemName) + "</p></body></html>");
            }
        }
        return new Answer(404, "text/html; charset=utf-8", "<html><body>No such trouble.</body></html>");
    }

    /**
     * Five days of forecast for the system's place ("weather": zip code|latitude|temperature
     * unit, 0 Fahrenheit): the day's mean follows the latitude and the season, the spread and the
     * sky a rule of the day, from today in the system's time zone.
     */
    private String weather(Account account) {
        String[] place = account.list("weather").isEmpty() ? new String[]{"", "0", "0"} : account.list("weather").get(0);
        double latitude = Double.parseDouble(place[1]);
        LocalDate today = ZonedDateTime.now(ZoneId.of(account.timeZone)).toLocalDate();
        StringBuilder xml = new StringBuilder("<gwfsr ts=\"0\" s=\"true\"");
        attribute(xml, "wz", place[0]);
        attribute(xml, "tu", place[2]);
        xml.append("><wfsil>");
        String[][] skies = {{"sun.png", "Sunny"}, {"sun_partly.png", "Partly sunny"}, {"cloudy_partly.png", "Partly cloudy"},
                {"cloudy_mostly.png", "Mostly cloudy"}, {"rain_light.png", "Light rain"}};
        for (int day = 0; day < 5; day++) {
            LocalDate date = today.plusDays(day);
            // Warmest in mid-July north of the equator, colder the farther from it.
            double season = Math.cos(2 * Math.PI * (date.getDayOfYear() - 196) / 365.0) * Math.signum(latitude);
            double meanCelsius = 27 - 0.4 * Math.abs(latitude) + 12 * season * Math.min(1, Math.abs(latitude) / 30);
            double mean = place[2].equals("0") ? meanCelsius * 9 / 5 + 32 : meanCelsius;
            int spread = 4 + date.getDayOfMonth() % 5;
            String[] sky = skies[Math.floorMod(date.getDayOfYear() * 7 + place[0].hashCode(), skies.length)];
            if (sky[0].equals("rain_light.png") && meanCelsius < 0) {
                sky = new String[]{"snow_flurries.png", "Snow flurries"};
            }
            xml.append("<wfsi");
            attribute(xml, "wi", sky[0]);
            attribute(xml, "wd", sky[1]);
            attribute(xml, "mint", Math.round(mean - spread));
            attribute(xml, "maxt", Math.round(mean + spread));
            attribute(xml, "dt", date + "T00:00:00");
            xml.append("></wfsi>");
        }
        return xml.append("</wfsil></gwfsr>").toString();
    }

    /**
     * The account's dashboard cards, in its order: its saved "dashboardCards" (card type|selected)
     * first, then each card that an area registers and the system has, not yet in that list
     * (selected; the system's device cards first, the weather card last).
     */
    private List<String[]> cards(Account account) {
        List<String[]> cards = account.list("dashboardCards");
        for (boolean weather : new boolean[]{false, true}) {
            for (Map.Entry<Integer, Predicate<Account>> card : service.dashboardCards.entrySet()) {
                String type = String.valueOf(card.getKey());
                if ((card.getKey() == WEATHER_CARD) == weather && card.getValue().test(account)
                        && cards.stream().noneMatch(c -> c[0].equals(type))) {
                    cards.add(new String[]{type, "true"});
                }
            }
        }
        return cards;
    }

    /** The card settings list ("dclio"): "dct" card type, "s" selected, "iue" editable. */
    private void cardSettingsXml(Account account, StringBuilder xml) {
        xml.append("<dclio>");
        for (String[] card : cards(account)) {
            xml.append("<dcli dct=\"").append(card[0]).append("\" s=\"").append(card[1]).append("\" iue=\"true\"></dcli>");
        }
        xml.append("</dclio>");
    }

    private Answer cardSettings(Request request) {
        if (request.account == null) {
            return Answer.xml("<gdcsr ts=\"1\" s=\"false\"></gdcsr>");
        }
        StringBuilder xml = new StringBuilder("<gdcsr ts=\"0\" s=\"true\">");
        cardSettingsXml(request.account, xml);
        return Answer.xml(xml.append("</gdcsr>").toString());
    }

    /**
     * Keeps the order and the selection that the app sends ("DashboardCardPreferencesXml", one
     * "ndcp" a card) as the account's dashboard cards, and answers the saved list.
     */
    private Answer saveCardSettings(Request request) {
        if (request.account == null) {
            return Answer.xml("<sdcsr ts=\"1\" s=\"false\"></sdcsr>");
        }
        List<String[]> cards = request.account.list("dashboardCards");
        cards.clear();
        Matcher card = Pattern.compile("<ndcp\\s([^>]*)/?>")
                .matcher(request.form("DashboardCardPreferencesXml"));
        while (card.find()) {
            Matcher type = Pattern.compile("dct=\"(\\d+)\"").matcher(card.group(1));
            if (type.find()) {
                cards.add(new String[]{type.group(1), String.valueOf(card.group(1).contains("s=\"true\""))});
            }
        }
        StringBuilder xml = new StringBuilder("<sdcsr ts=\"0\" s=\"true\">");
        cardSettingsXml(request.account, xml);
        return Answer.xml(xml.append("</sdcsr>").toString());
    }

    /**
     * A token of the real-time channel (RealTimeChannel) for a known session, with the channel's
     * wss end point. Unknown session: HTTP 401.
     */
    private Answer websocketAuthToken(Request request) {
        if (request.account == null) {
            return Answer.clientError(401, "The session has expired.");
        }
        return Answer.json(service.realTime.tokenAnswer(request));
    }

    /**
     * Token status: 0 valid, 1 session expired (unknown session), 2 no permission for the
     * customer asked for.
     */
    private Answer dashboard(Request request) {
        Account account = request.account;
        int tokenStatus = account == null ? 1 : (account.customerId != request.formInt("CustomerId", -1) ? 2 : 0);

        StringBuilder xml = new StringBuilder("<gdr");
        attribute(xml, "ts", tokenStatus);
        attribute(xml, "s", tokenStatus == 0);
        // The dashboard parser needs these six as numbers, whatever the token status.
        attribute(xml, "pt", tokenStatus == 0 ? account.panelType : 0);
        attribute(xml, "rtan", 0);
        attribute(xml, "du", 0);
        // The upsell offer that the dashboard's upsell card shows, -1 for none.
        attribute(xml, "uoi", tokenStatus == 0 && AccountAndSupport.upsellOffer(account) != null
                ? AccountAndSupport.upsellOffer(account)[0].substring(3) : -1);
        attribute(xml, "emi", tokenStatus == 0 && eventMessage(account) != null ? eventMessage(account)[0] : -1);
        attribute(xml, "rvmtac", tokenStatus == 0 ? Video.armingCameras(account).size() : 0);
        if (tokenStatus != 0) {
            return Answer.xml(xml.append("></gdr>").toString());
        }
        attribute(xml, "gr", greeting(account));
        // The dealer's support number (the support card): as dialled, and as shown.
        attribute(xml, "cuspn", account.value("contactUsPhone", "").replaceAll("[^+0-9]", ""));
        attribute(xml, "cuspnp", account.value("contactUsPhone", ""));
        // The issues card offers to silence the trouble beeps while a trouble beeps.
        attribute(xml, "sstbr", account.list("troubles").stream().anyMatch(t -> t[3].equals("true")));
        // What the security card shows (1: the prompt to add the system's first devices).
        attribute(xml, "sscui", account.value("securityCardUi", "0"));
        // The solar card's efficiency rating (its header): 1 low, 2 average, 3 high, 0 none.
        attribute(xml, "ser", WaterAndEnergy.solarRating(account));
        // The remote temperature sensors card shows for a system with such sensors and no thermostat;
        // with a thermostat, its card lists them.
        attribute(xml, "srtsmac", !account.list("temperatureSensors").isEmpty() && account.list("thermostats").isEmpty());
        xml.append('>');
        for (String list : DASHBOARD_LISTS) {
            xml.append('<').append(list).append('>');
            BiConsumer<Account, StringBuilder> writer = service.dashboardLists.get(list);
            if (writer != null) {
                writer.accept(account, xml);
            }
            xml.append("</").append(list).append('>');
        }
        // The single elements that areas write whole (not lists of DASHBOARD_LISTS).
        service.dashboardLists.forEach((element, writer) -> {
            if (!Arrays.asList(DASHBOARD_LISTS).contains(element)) {
                writer.accept(account, xml);
            }
        });
        xml.append(weather(account));
        // The user's dashboard card settings: the app shows a reorderable card (locks, sensors...)
        // only when this list holds it selected, in this list's order.
        cardSettingsXml(account, xml);
        return Answer.xml(xml.append("</gdr>").toString());
    }

    private String greeting(Account account) {
        int hour = ZonedDateTime.now(ZoneId.of(account.timeZone)).getHour();
        String partOfDay = hour < 12 ? "Good morning" : (hour < 18 ? "Good afternoon" : "Good evening");
        return partOfDay + ", " + account.firstName;
    }
}
