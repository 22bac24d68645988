/*
 * Stand-in web service, area 4 of the app's jobs (security system and alarms): the system's
 * sensors (standin-state-Security.properties).
 */

class Security extends Area {

    @Override
    void register(StandInWebService service) {
        // The sensors card (card type 17) and the dashboard's sensor list.
        service.dashboardCard(17, account -> !account.list("sensors").isEmpty());
        service.dashboardList("ocbsl", (account, xml) -> {
            for (String[] sensor : account.list("sensors")) {
                xml.append("<ocbs");
                attribute(xml, "did", sensor[0]);
                attribute(xml, "cid", account.customerId);
                attribute(xml, "dn", sensor[1]);
                attribute(xml, "dt", sensor[2]);
                attribute(xml, "ds", sensor[3]);
                attribute(xml, "dst", sensor[4]);
                attribute(xml, "iss", true);
                xml.append("></ocbs>");
            }
        });
    }
}
