/*
 * Stand-in web service, jobs 1.10-1.21 of the app (Device Controls, Android Auto, location, family-circle, calls, credentials, caller ID, Bluetooth).
 */

class DeviceHosts extends Area {

    @Override
    void register(StandInWebService service) {
    }
}
