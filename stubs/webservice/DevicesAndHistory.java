/*
 * Stand-in web service, areas 7 and 8 of the app's jobs (adding and installing devices, activity history and notifications).
 */

class DevicesAndHistory extends Area {

    @Override
    void register(StandInWebService service) {
    }
}
