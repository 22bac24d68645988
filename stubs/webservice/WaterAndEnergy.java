/*
 * Stand-in web service, jobs 5.10-5.14 of the app (water, irrigation, energy, solar, power
 * outages): what the system's water, irrigation and energy devices hold
 * (standin-state-WaterAndEnergy.properties). A command changes the device's state at once and is
 * reported finished by the next UberPoll (Account.pollResult).
 */

class WaterAndEnergy extends Area {

    @Override
    void register(StandInWebService service) {
        registerWater(service);
    }

    // Water (5.10). State "waterSensors": id|name|status (2 dry, 3 leak detected); "waterValves":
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

    // Helpers

    /** The answer for an unknown session: token status 1 (session expired). */
    private static Answer expired(String root) {
        return Answer.xml("<" + root + " ts=\"1\"></" + root + ">");
    }
}
