/*
 * Stand-in web service, area 6 of the app's jobs (video, doorbell, TV).
 */

class Video extends Area {

    @Override
    void register(StandInWebService service) {
    }
}
