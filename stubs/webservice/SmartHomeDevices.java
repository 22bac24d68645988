/*
 * Stand-in web service, jobs 5.1-5.14 of the app (lights, locks, garage doors, gates, thermostats,
 * shades, switches, water, irrigation, energy, solar, power outages): the system's devices
 * (standin-state-SmartHomeDevices.properties).
 */

class SmartHomeDevices extends Area {

    @Override
    void register(StandInWebService service) {
        // The locks card (card type 7) and the dashboard's lock list.
        service.dashboardCard(7, account -> !account.list("locks").isEmpty());
        service.dashboardList("loil", (account, xml) -> {
            for (String[] lock : account.list("locks")) {
                xml.append("<loi");
                attribute(xml, "lid", lock[0]);
                attribute(xml, "cid", account.customerId);
                attribute(xml, "ln", lock[1]);
                attribute(xml, "ls", lock[2]);
                attribute(xml, "io", false);
                attribute(xml, "srl", true);
                xml.append("></loi>");
            }
        });
    }
}
