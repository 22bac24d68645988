/*
 * Stand-in web service, jobs 1.1-1.9 and 1.22 of the app (start-up, push, notifications, widgets, receivers, boot).
 */

class HostServices extends Area {

    @Override
    void register(StandInWebService service) {
    }
}
