/*
 * Stand-in web service, jobs 5.15-5.27 of the app (scenes, audio, access control, credentials, intercom, Wi-Fi, image sensors, noise, wellness, tasks, device settings, renaming, digital locker).
 */

class SmartHomeServices extends Area {

    @Override
    void register(StandInWebService service) {
    }
}
