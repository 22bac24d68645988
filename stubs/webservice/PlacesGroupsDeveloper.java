/*
 * Stand-in web service, areas 11, 13, 14 and 15 of the app's jobs (places, location, cars, automation and report pages, system groups, developer screen, metrics).
 */

class PlacesGroupsDeveloper extends Area {

    @Override
    void register(StandInWebService service) {
    }
}
