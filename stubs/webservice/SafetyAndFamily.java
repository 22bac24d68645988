/*
 * Stand-in web service, areas 9 and 10 of the app's jobs (safety button, check-ins, family circle).
 */

class SafetyAndFamily extends Area {

    @Override
    void register(StandInWebService service) {
    }
}
