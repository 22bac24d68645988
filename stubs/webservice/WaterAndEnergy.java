/*
 * Stand-in web service for these parts of the app (water, irrigation, energy, solar, power
 * outages): what the system's water, irrigation and energy devices hold
 * (standin-state-WaterAndEnergy.properties). A command changes the device's state at once and is
 * reported finished by the next UberPoll (Account.pollResult).
 */

import java.time.Instant;
import java.time.temporal.ChronoUnit;
import java.util.List;

class WaterAndEnergy extends Area {

    private StandInWebService service;

    @Override
    void register(StandInWebService service) {
        this.service = service;
        registerWater(service);
        registerIrrigation(service);
        registerEnergy(service);
        registerSolar(service);
    }

    // Water. State "waterSensors": id|name|status (2 dry, 3 leak detected); "waterValves":
    // id|name|status (3 open, 2 closed).

    private void registerWater(StandInWebService service) {
        // The water card (card type 32) reads GetWaterList; the dashboard carries the same lists.
        service.dashboardCard(32, account -> !account.list("waterSensors").isEmpty() || !account.list("waterValves").isEmpty());
        service.dashboardList("wsl", WaterAndEnergy::waterSensors);
        service.dashboardList("wvl", (account, xml) -> {
            for (String[] valve : account.list("waterValves")) {
                waterValve(xml, "wvi", account, valve);
            }
        });
        service.on("GetWaterList", request -> {
            if (request.account == null) {
                return expired("wlr");
            }
            StringBuilder xml = new StringBuilder("<wlr ts=\"0\" s=\"true\"><spl></spl><wsl>");
            waterSensors(request.account, xml);
            xml.append("</wsl><wvl>");
            for (String[] valve : request.account.list("waterValves")) {
                waterValve(xml, "wvi", request.account, valve);
            }
            return Answer.xml(xml.append("</wvl></wlr>").toString());
        });
        // Opens (3) or closes (2) each valve of WaterValvesList.
        service.on("OpenCloseWaterValves", request -> {
            if (request.account == null) {
                return expired("ocwvr");
            }
            for (String id : StandInWebService.split(request.form("WaterValvesList"), "[,;]")) {
                String[] valve = request.account.item("waterValves", id.trim());
                if (valve == null) {
                    return Answer.xml("<ocwvr ts=\"0\" s=\"false\" em=\"The system has no water valve " + xmlEscape(id) + ".\"></ocwvr>");
                }
                valve[2] = request.form("DesiredStatus");
                // the app's WaterValveMessageHandler: 15 open (3), 0 closed (2)
                service.realTime.send(request.account, valve[0], valve[2].equals("3") ? 15 : 0, null, null);
                StringBuilder result = new StringBuilder();
                waterValve(result, "cwc", request.account, valve);
                request.account.pollResult("cwcl", result.toString());
            }
            return Answer.xml("<ocwvr ts=\"0\" s=\"true\"></ocwvr>");
        });
        // The user ignores the leak that the sensor (DeviceId) reported: it counts as dry again.
        service.on("IgnoreWaterLeakEvent", request -> {
            if (request.account == null) {
                return expired("iwler");
            }
            String[] sensor = request.account.item("waterSensors", request.form("DeviceId"));
            if (sensor == null) {
                return Answer.xml("<iwler ts=\"0\" s=\"false\" em=\"The system has no water sensor "
                        + xmlEscape(request.form("DeviceId")) + ".\"></iwler>");
            }
            sensor[2] = "2";
            System.out.println(request.account.systemName + ": leak of " + sensor[1] + " ignored (event "
                    + request.form("EventSubTypeId") + ")");
            return Answer.xml("<iwler ts=\"0\" s=\"true\"></iwler>");
        });
    }

    private static void waterSensors(Account account, StringBuilder xml) {
        for (String[] sensor : account.list("waterSensors")) {
            xml.append("<wsi");
            attribute(xml, "wid", sensor[0]);
            attribute(xml, "cid", account.customerId);
            attribute(xml, "wn", sensor[1]);
            attribute(xml, "ws", sensor[2]);
            xml.append("></wsi>");
        }
    }

    private static void waterValve(StringBuilder xml, String element, Account account, String[] valve) {
        xml.append('<').append(element);
        attribute(xml, "wid", valve[0]);
        attribute(xml, "cid", account.customerId);
        attribute(xml, "wn", valve[1]);
        attribute(xml, "ws", valve[2]);
        attribute(xml, "isv", true);
        attribute(xml, "ism", false);
        xml.append("></").append(element).append('>');
    }

    // Irrigation. State "irrigationControllers": id|name|brand|status (3 on, 30 standby)|
    // rain delay (seconds)|its end (UTC); "irrigationZones": id|controller|name|watering until
    // (UTC; past: its last run's end; empty: never watered)|last duration (seconds)|longest duration (seconds);
    // "irrigationSchedules": id|controller|name|watering.

    private void registerIrrigation(StandInWebService service) {
        // The irrigation card (card type 19) and screen read the dashboard's controller list; a
        // system with irrigation (permission 1349) but no controller gets the card to connect one.
        service.dashboardCard(19, account -> SafetyAndFamily.hasPermission(account, 1349));
        service.dashboardList("icl", (account, xml) -> {
            for (String[] controller : account.list("irrigationControllers")) {
                irrigationController(xml, "ici", account, controller);
            }
        });
        service.on("GetIrrigationDetails", request -> irrigationCommand(request, "gidr", null, (account, controller) -> {
            StringBuilder xml = new StringBuilder("<icl>");
            for (String[] item : account.list("irrigationControllers")) {
                irrigationController(xml, "ici", account, item);
            }
            return xml.append("</icl>").toString();
        }));
        // Reads each controller again: its result to the next UberPoll.
        service.on("InitializeAllIrrigationControllers", request -> irrigationCommand(request, "iaicr", null, (account, none) -> {
            for (String[] controller : account.list("irrigationControllers")) {
                StringBuilder result = new StringBuilder();
                irrigationController(result, "ciaicc", account, controller);
                account.pollResult("ciaiccl", result.toString());
            }
            return "";
        }));
        // Waters each zone of DeviceIds for its duration (Durations, seconds), from now.
        service.on("TurnOnIrrigationZones", request -> irrigationCommand(request, "toaizr", "ctoizc", (account, controller) -> {
            List<String> zones = StandInWebService.split(request.form("DeviceIds"), "[,;]");
            List<String> durations = StandInWebService.split(request.form("Durations"), "[,;]");
            for (int i = 0; i < zones.size(); i++) {
                String[] zone = account.item("irrigationZones", zones.get(i).trim());
                if (zone == null || !zone[1].equals(controller[0])) {
                    return "The controller has no zone " + zones.get(i) + ".";
                }
                int seconds = StandInWebService.parseInt(i < durations.size() ? durations.get(i) : null, 0);
                zone[3] = Instant.now().plusSeconds(seconds).truncatedTo(ChronoUnit.SECONDS).toString();
                zone[4] = String.valueOf(seconds);
            }
            return null;
        }));
        // Runs the schedule ScheduleId: its zones water (each for its last duration).
        service.on("StartIrrigationSchedule", request -> irrigationCommand(request, "sisr", "csisc", (account, controller) -> {
            String[] schedule = account.item("irrigationSchedules", request.form("ScheduleId"));
            if (schedule == null || !schedule[1].equals(controller[0])) {
                return "The controller has no schedule " + request.form("ScheduleId") + ".";
            }
            schedule[3] = "true";
            for (String[] zone : account.list("irrigationZones")) {
                if (zone[1].equals(controller[0])) {
                    zone[3] = Instant.now().plusSeconds(StandInWebService.parseInt(zone[4], 600)).truncatedTo(ChronoUnit.SECONDS).toString();
                }
            }
            return null;
        }));
        // Delays watering by Duration seconds (0 ends the delay).
        service.on("SetIrrigationRainDelay", request -> irrigationCommand(request, "sirdr", "csirdc", (account, controller) -> {
            int seconds = request.formInt("Duration", 0);
            controller[4] = String.valueOf(seconds);
            controller[5] = seconds == 0 ? "" : Instant.now().plusSeconds(seconds).truncatedTo(ChronoUnit.SECONDS).toString();
            return null;
        }));
        // Stops every zone and schedule of the controller: a watering zone's run ends now.
        service.on("StopIrrigationWatering", request -> irrigationCommand(request, "siwr", "csiwc", (account, controller) -> {
            Instant now = Instant.now().truncatedTo(ChronoUnit.SECONDS);
            for (String[] zone : account.list("irrigationZones")) {
                if (zone[1].equals(controller[0]) && !zone[3].isEmpty() && Instant.parse(zone[3]).isAfter(now)) {
                    zone[3] = now.toString();
                }
            }
            for (String[] schedule : account.list("irrigationSchedules")) {
                if (schedule[1].equals(controller[0])) {
                    schedule[3] = "false";
                }
            }
            return null;
        }));
        // The customer site's irrigation provisioning page (web view item 27) for the brand picked.
        service.onPath("/standin/web/27", this::provisioningPage);
        // Turns the controller on (3) or to standby (30).
        service.on("TurnOnOffIrrigationController", request -> irrigationCommand(request, "tooicr", "ctooicc", (account, controller) -> {
            controller[3] = request.form("DesiredStatus");
            return null;
        }));
    }

    /**
     * The irrigation provisioning page of system [customer] for brand [selectedBrand] (1 Rachio, 2
     * Hydrawise): it offers the controllers of the system's account at that brand
     * ("irrigationBrandControllers": brand|id|name|the app's brand id b); posted, it connects them
     * (they join "irrigationControllers", on) and sends the web view back to the app (AppAction 1,
     * close), which then has the controllers read (InitializeAllIrrigationControllers).
     */
    private Answer provisioningPage(Request request) {
        java.util.Map<String, String> fields = request.method.equals("POST") ? request.form : request.query;
        String brand = fields.getOrDefault("selectedBrand", "");
        Account account = null;
        for (Account each : service.accountsByUsername.values()) {
            account = String.valueOf(each.customerId).equals(fields.get("customer")) ? each : account;
        }
        List<String[]> controllers = new java.util.ArrayList<>();
        for (String[] controller : account == null ? List.<String[]>of() : account.list("irrigationBrandControllers")) {
            if (controller[0].equals(brand) && account.item("irrigationControllers", controller[1]) == null) {
                controllers.add(controller);
            }
        }
        if (controllers.isEmpty()) {
            return page(404, "Irrigation provisioning", "<p>The account at this brand has no controller to connect.</p>");
        }
        if (request.method.equals("POST")) {
            for (String[] controller : controllers) {
                account.list("irrigationControllers").add(new String[] {controller[1], controller[2], controller[3], "3", "0", ""});
            }
            String back = "https://" + request.header("Host") + "/standin/web/27?customer=" + account.customerId
                    + "&selectedBrand=" + brand + "&AppAction=1";
            return page(200, "Connected", "<meta http-equiv=\"refresh\" content=\"0;url=" + back + "\">");
        }
        StringBuilder list = new StringBuilder("<ul>");
        controllers.forEach(controller -> list.append("<li>").append(xmlEscape(controller[2])).append("</li>"));
        return page(200, "Irrigation provisioning", list + "</ul><form method=\"post\" action=\"/standin/web/27\">"
                + "<input type=\"hidden\" name=\"customer\" value=\"" + account.customerId + "\">"
                + "<input type=\"hidden\" name=\"selectedBrand\" value=\"" + xmlEscape(brand) + "\"><button>Connect</button></form>");
    }

    private static Answer page(int status, String title, String body) {
        return new Answer(status, "text/html; charset=utf-8", "<!DOCTYPE html><html><head><title>" + xmlEscape(title)
                + "</title></head><body><h1>" + xmlEscape(title) + "</h1>" + body + "</body></html>");
    }

    /**
     * Answers an irrigation action: [command] acts on the controller ControllerId (or, with no
     * [pollItem], writes the answer's content) and gives an error text or null; a done command's
     * controller goes to the next UberPoll in its list ([pollItem] + "l").
     */
    private static Answer irrigationCommand(Request request, String root, String pollItem,
            java.util.function.BiFunction<Account, String[], String> command) {
        if (request.account == null) {
            return expired(root);
        }
        if (pollItem == null) {
            return Answer.xml("<" + root + " ts=\"0\" s=\"true\">" + command.apply(request.account, null) + "</" + root + ">");
        }
        String[] controller = request.account.item("irrigationControllers", request.form("ControllerId"));
        String error = controller == null ? "The system has no irrigation controller " + request.form("ControllerId") + "."
                : command.apply(request.account, controller);
        if (error != null) {
            return Answer.xml("<" + root + " ts=\"0\" s=\"false\" em=\"" + xmlEscape(error) + "\"></" + root + ">");
        }
        StringBuilder result = new StringBuilder();
        irrigationController(result, pollItem, request.account, controller);
        request.account.pollResult(pollItem + "l", result.toString());
        return Answer.xml("<" + root + " ts=\"0\" s=\"true\"></" + root + ">");
    }

    private static void irrigationController(StringBuilder xml, String element, Account account, String[] controller) {
        Instant now = Instant.now();
        boolean delayed = !controller[5].isEmpty() && Instant.parse(controller[5]).isAfter(now);
        xml.append('<').append(element);
        attribute(xml, "id", controller[0]);
        attribute(xml, "cid", account.customerId);
        attribute(xml, "name", controller[1]);
        attribute(xml, "b", controller[2]);
        attribute(xml, "srd", true);
        attribute(xml, "irde", delayed);
        attribute(xml, "mrdd", 7 * 86400);
        attribute(xml, "rdd", delayed ? controller[4] : "0");
        attribute(xml, "rdetu", delayed ? controller[5] : "");
        attribute(xml, "srcs", true);
        attribute(xml, "cs", controller[3]);
        attribute(xml, "ssaw", true);
        attribute(xml, "iczw", account.list("irrigationZones").stream().anyMatch(zone -> zone[1].equals(controller[0])
                && !zone[3].isEmpty() && Instant.parse(zone[3]).isAfter(now)));
        attribute(xml, "ssmz", true);
        // The zone the card shows: the one whose run ends last (a watering one, else the last run).
        String[] shown = null;
        for (String[] zone : account.list("irrigationZones")) {
            if (zone[1].equals(controller[0]) && !zone[3].isEmpty()
                    && (shown == null || Instant.parse(zone[3]).isAfter(Instant.parse(shown[3])))) {
                shown = zone;
            }
        }
        attribute(xml, "zts", shown == null ? "0" : shown[0]);
        attribute(xml, "scs", true);
        xml.append("><sl>");
        for (String[] schedule : account.list("irrigationSchedules")) {
            if (schedule[1].equals(controller[0])) {
                xml.append("<isi");
                attribute(xml, "sid", schedule[0]);
                attribute(xml, "sn", schedule[2]);
                attribute(xml, "sc", true);
                attribute(xml, "iscw", schedule[3]);
                xml.append("></isi>");
            }
        }
        xml.append("</sl><zl>");
        for (String[] zone : account.list("irrigationZones")) {
            if (zone[1].equals(controller[0])) {
                boolean watering = !zone[3].isEmpty() && Instant.parse(zone[3]).isAfter(now);
                xml.append("<izi");
                attribute(xml, "zid", zone[0]);
                attribute(xml, "zn", zone[2]);
                attribute(xml, "ie", true);
                attribute(xml, "icw", watering);
                attribute(xml, "lwd", zone[4]);
                attribute(xml, "mwd", zone[5]);
                if (watering) {
                    attribute(xml, "wbt", Instant.parse(zone[3]).minusSeconds(StandInWebService.parseInt(zone[4], 0)).toString());
                }
                if (!zone[3].isEmpty()) {
                    attribute(xml, "wet", zone[3]);
                }
                xml.append("></izi>");
            }
        }
        xml.append("</zl></").append(element).append('>');
    }

    // Energy. State "powerMeters": id|name|colour (RRGGBB)|daily use (kWh).

    private void registerEnergy(StandInWebService service) {
        // The energy card (card type 6) opens the usage screen.
        service.dashboardCard(6, account -> !account.list("powerMeters").isEmpty());
        // The usage graph of the meters from start to end, W x H: the answer's JSON (its legend,
        // one item a meter), then the graph as a PNG in the light theme and in the dark one, each
        // after its length (4 bytes, little-endian).
        service.on("GetEnergyUsageGraph", request -> {
            if (request.account == null) {
                return new Answer(200, "application/octet-stream", energyGraph("{\"TokenStatus\":1}", new byte[0], new byte[0]));
            }
            StringBuilder json = new StringBuilder("{\"TokenStatus\":0,\"Success\":true,\"LegendData\":[");
            for (String[] meter : request.account.list("powerMeters")) {
                json.append(json.charAt(json.length() - 1) == '[' ? "" : ",")
                        .append("{\"ID\":").append(meter[0])
                        .append(",\"StartDate\":\"").append(jsonEscape(request.form("start")))
                        .append("\",\"EndDate\":\"").append(jsonEscape(request.form("end")))
                        .append("\",\"LegendText\":\"").append(jsonEscape(meter[1] + ": " + meter[3] + " kWh a day"))
                        .append("\",\"Color\":\"").append(meter[2]).append("\"}");
            }
            json.append("]}\n\n");
            int width = Math.max(1, Math.min(4000, request.formInt("W", 300)));
            int height = Math.max(1, Math.min(4000, request.formInt("H", 200)));
            return new Answer(200, "application/octet-stream", energyGraph(json.toString(),
                    usageImage(request.account, width, height, 0xFFFFFF), usageImage(request.account, width, height, 0x202020)));
        });
    }

    private static byte[] energyGraph(String json, byte[] light, byte[] dark) {
        byte[] data = json.getBytes(java.nio.charset.StandardCharsets.UTF_8);
        java.nio.ByteBuffer buffer = java.nio.ByteBuffer.allocate(12 + data.length + light.length + dark.length)
                .order(java.nio.ByteOrder.LITTLE_ENDIAN);
        buffer.putInt(data.length).put(data).putInt(light.length).put(light).putInt(dark.length).put(dark);
        return buffer.array();
    }

    /** A plain bar graph on [background]: one bar a meter, in its colour, as high as its daily use is of the highest. */
    private static byte[] usageImage(Account account, int width, int height, int background) {
        java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(width, height, java.awt.image.BufferedImage.TYPE_INT_RGB);
        List<String[]> meters = account.list("powerMeters");
        double highest = 0;
        for (String[] meter : meters) {
            highest = Math.max(highest, Double.parseDouble(meter[3]));
        }
        for (int x = 0; x < width; x++) {
            int index = x * Math.max(1, meters.size()) / width;
            double share = meters.isEmpty() || highest == 0 ? 0 : Double.parseDouble(meters.get(index)[3]) / highest;
            for (int y = 0; y < height; y++) {
                boolean bar = y >= height - (int) (share * height * 0.9);
                image.setRGB(x, y, bar ? Integer.parseInt(meters.get(index)[2], 16) : background);
            }
        }
        java.io.ByteArrayOutputStream png = new java.io.ByteArrayOutputStream();
        try {
            javax.imageio.ImageIO.write(image, "png", png);
        } catch (java.io.IOException e) {
            throw new java.io.UncheckedIOException(e);
        }
        return png.toByteArray();
    }

    // Solar. State "solar": current output (kW)|current use (kW)|production per day (kWh)|
    // use per day (kWh)|efficiency rating (1 low, 2 average, 3 high; empty: none).

    private void registerSolar(StandInWebService service) {
        service.dashboardCard(27, account -> !account.list("solar").isEmpty());
        // The dashboard's solar card: today's production so far and the current output.
        service.dashboardList("tsd", (account, xml) -> {
            if (!account.list("solar").isEmpty()) {
                String[] solar = account.list("solar").get(0);
                xml.append("<tsd");
                attribute(xml, "tp", producedToday(account, Double.parseDouble(solar[2])));
                attribute(xml, "ckwo", solar[0]);
                attribute(xml, "srs", 0);
                attribute(xml, "eu", "kWh");
                attribute(xml, "pu", "kW");
                xml.append("></tsd>");
            }
        });
        // The card's figures: today's production so far (the day's production spread over the
        // daylight hours, 6 to 18, of the system's time zone) and the current output.
        service.on("GetSolarDashboardData", request -> {
            if (request.account == null || request.account.list("solar").isEmpty()) {
                return Answer.json("{\"TokenStatus\":" + (request.account == null ? 1 : 0) + ",\"Success\":false}");
            }
            String[] solar = request.account.list("solar").get(0);
            return Answer.json("{\"TokenStatus\":0,\"Success\":true,\"SolarCardUiToShow\":0,\"TodaySolarProductionData\":"
                    + "{\"TotalProductionToday\":" + producedToday(request.account, Double.parseDouble(solar[2]))
                    + ",\"CurrentProductionOutput\":" + solar[0]
                    + ",\"SolarResponseStatusValue\":0,\"EnergyUnit\":\"kWh\",\"PowerUnit\":\"kW\"}"
                    + ",\"SolarEfficiencyRating\":" + solarRating(request.account) + "}");
        });
        // The production screen: the current output and use, and today's, yesterday's, the past
        // month's and the past year's production and use (a data point an hour, day or month).
        service.on("GetSolarData", request -> {
            if (request.account == null) {
                return expired("gsdr");
            }
            String[] solar = request.account.list("solar").isEmpty() ? new String[]{"0", "0", "0", "0"} : request.account.list("solar").get(0);
            double perDay = Double.parseDouble(solar[2]);
            double usePerDay = Double.parseDouble(solar[3]);
            StringBuilder xml = new StringBuilder("<gsdr ts=\"0\" s=\"true\" eu=\"kWh\" pu=\"kW\" vu=\"gal\"><sw");
            // The sun rises at 6 and sets at 18 in the system's time zone (given in UTC).
            java.time.ZonedDateTime day = java.time.ZonedDateTime.now(java.time.ZoneId.of(request.account.timeZone)).truncatedTo(ChronoUnit.DAYS);
            attribute(xml, "sr", day.plusHours(6).withZoneSameInstant(java.time.ZoneOffset.UTC).toLocalDateTime().toString() + ":00");
            attribute(xml, "ss", day.plusHours(18).withZoneSameInstant(java.time.ZoneOffset.UTC).toLocalDateTime().toString() + ":00");
            attribute(xml, "fc", "Sunny");
            attribute(xml, "ic", "sun.png");
            xml.append("></sw><csd");
            attribute(xml, "ckwo", solar[0]);
            attribute(xml, "ckwc", solar[1]);
            attribute(xml, "srs", 0);
            xml.append("></csd>");
            double today = producedToday(request.account, perDay);
            // A data point's x value and the graph's labels are dates (UTC): the hours of daylight
            // of today and yesterday, the past 30 days and the past 12 months.
            solarSummary(xml, "tss", day.plusHours(6), ChronoUnit.HOURS, today, usePerDay * hoursToday(request.account) / 24, 13, perDay / 13);
            solarSummary(xml, "yss", day.minusDays(1).plusHours(6), ChronoUnit.HOURS, perDay, usePerDay, 13, perDay / 13);
            solarSummary(xml, "pmss", day.minusDays(30), ChronoUnit.DAYS, perDay * 30, usePerDay * 30, 30, perDay);
            solarSummary(xml, "pyss", day.withDayOfMonth(1).minusMonths(12), ChronoUnit.MONTHS, perDay * 365, usePerDay * 365, 12, perDay * 365 / 12);
            return Answer.xml(xml.append("</gsdr>").toString());
        });
    }

    /** The system's solar efficiency rating (the dashboard's ser): 1 low, 2 average, 3 high, 0 none. */
    static int solarRating(Account account) {
        String[] solar = account.list("solar").isEmpty() ? new String[0] : account.list("solar").get(0);
        return solar.length > 4 ? StandInWebService.parseInt(solar[4], 0) : 0;
    }

    private static double hoursToday(Account account) {
        java.time.ZonedDateTime now = java.time.ZonedDateTime.now(java.time.ZoneId.of(account.timeZone));
        return now.getHour() + now.getMinute() / 60.0;
    }

    private static double producedToday(Account account, double perDay) {
        return Math.round(perDay * Math.max(0, Math.min(12, hoursToday(account) - 6)) / 12 * 10) / 10.0;
    }

    private static void solarSummary(StringBuilder xml, String element, java.time.ZonedDateTime first, ChronoUnit step,
            double production, double use, int points, double perPoint) {
        xml.append('<').append(element);
        attribute(xml, "pgll", utc(first));
        attribute(xml, "pgml", utc(first.plus(points / 2, step)));
        attribute(xml, "pgrl", utc(first.plus(points - 1, step)));
        attribute(xml, "tp", Math.round(production * 10) / 10.0);
        attribute(xml, "tc", Math.round(use * 10) / 10.0);
        attribute(xml, "ne", Math.round((production - use) * 10) / 10.0);
        attribute(xml, "ts", Math.round(production * 0.02 * 10) / 10.0);
        attribute(xml, "wudr", true);
        xml.append("><sdpl>");
        for (int i = 0; i < points; i++) {
            xml.append("<dp");
            attribute(xml, "xv", utc(first.plus(i, step)));
            attribute(xml, "yv", Math.round(perPoint * 10) / 10.0);
            xml.append("></dp>");
        }
        xml.append("</sdpl></").append(element).append('>');
    }

    // Helpers

    /** A time as the app's XML dates give it: UTC, to the second. */
    private static String utc(java.time.ZonedDateTime time) {
        return time.withZoneSameInstant(java.time.ZoneOffset.UTC).toLocalDateTime().truncatedTo(ChronoUnit.SECONDS)
                .format(java.time.format.DateTimeFormatter.ISO_LOCAL_DATE_TIME);
    }

    /** The answer for an unknown session: token status 1 (session expired). */
    private static Answer expired(String root) {
        return Answer.xml("<" + root + " ts=\"1\"></" + root + ">");
    }
}
