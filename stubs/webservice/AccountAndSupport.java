/*
 * Stand-in web service, area 12 of the app's jobs (bill payment, account, settings, support, web pages, discover).
 */

class AccountAndSupport extends Area {

    @Override
    void register(StandInWebService service) {
    }
}
