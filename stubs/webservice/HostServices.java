/*
 * Stand-in web service, jobs 1.1-1.9 and 1.22 of the app (start-up, push, notifications, widgets,
 * receivers, boot): push acknowledgements and device tokens, and the event snapshots that rich push
 * notifications show (standin-state-HostServices.properties).
 */

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;

import javax.imageio.ImageIO;

class HostServices extends Area {

    private StandInWebService service;

    @Override
    void register(StandInWebService service) {
        this.service = service;
        service.on("AcknowledgePushNotification", this::acknowledgePush);
        service.on("UberUpdatePushDeviceToken", this::updatePushDeviceToken);
        service.onPath("/standin/snapshots/", this::snapshot);
    }

    /**
     * A push that the service sent (an item of some account's "pushes", by its token) is marked
     * received by the device at the time the app gives; an unknown token gets s="false".
     */
    private Answer acknowledgePush(Request request) {
        String token = request.form("Token");
        for (Account account : service.accountsByUsername.values()) {
            String[] push = account.item("pushes", token);
            if (push != null) {
                push[2] = request.form("ReceivedDateUtc");
                push[3] = request.form("MobileDeviceUid");
                System.out.println("stand-in: push " + token + " of " + account.username + " received "
                        + push[2] + " by " + push[3]);
                return Answer.xml("<apnr ts=\"0\" s=\"true\"></apnr>");
            }
        }
        return Answer.xml("<apnr ts=\"0\" s=\"false\" em=\"" + xmlEscape("No push was sent with the token " + token) + "\"></apnr>");
    }

    /**
     * Keeps the device's new push token (one "pushDevices" item per device uid): the device is then
     * subscribed to the system's push notifications, paused or not as the account's "pushPaused" says.
     */
    private Answer updatePushDeviceToken(Request request) {
        Account account = request.account;
        if (account == null || account.customerId != request.formInt("CustomerId", -1)) {
            return Answer.xml("<uupdtr ts=\"" + (account == null ? 1 : 2) + "\" s=\"false\"></uupdtr>");
        }
        String device = request.form("MobileDeviceUid");
        String[] item = account.item("pushDevices", device);
        if (item == null) {
            item = new String[]{device, ""};
            account.list("pushDevices").add(item);
        }
        item[1] = request.form("DevicePushToken");
        boolean subscribed = !item[1].isEmpty();
        boolean paused = Boolean.parseBoolean(account.value("pushPaused", "false"));
        StringBuilder xml = new StringBuilder("<uupdtr");
        attribute(xml, "ts", 0);
        attribute(xml, "s", subscribed);
        attribute(xml, "stpn", subscribed);
        attribute(xml, "pnp", paused);
        attribute(xml, "npb", paused ? 1 : 0);
        return Answer.xml(xml.append("></uupdtr>").toString());
    }

    /**
     * GET /standin/snapshots/CUSTOMER/EVENT.png: the snapshot of an event of the account's
     * "snapshots" (id|width|height|colour), as a PNG of that size in that colour.
     */
    private Answer snapshot(Request request) {
        String[] parts = request.path.substring("/standin/snapshots/".length()).replace(".png", "").split("/");
        for (Account account : service.accountsByUsername.values()) {
            String[] snapshot = parts.length == 2 && parts[0].equals(String.valueOf(account.customerId))
                    ? account.item("snapshots", parts[1]) : null;
            if (snapshot != null) {
                BufferedImage image = new BufferedImage(Integer.parseInt(snapshot[1]), Integer.parseInt(snapshot[2]),
                        BufferedImage.TYPE_INT_RGB);
                java.awt.Graphics2D graphics = image.createGraphics();
                graphics.setColor(Color.decode(snapshot[3]));
                graphics.fillRect(0, 0, image.getWidth(), image.getHeight());
                graphics.dispose();
                ByteArrayOutputStream png = new ByteArrayOutputStream();
                try {
                    ImageIO.write(image, "png", png);
                } catch (IOException e) {
                    throw new UncheckedIOException(e);
                }
                return new Answer(200, "image/png", png.toByteArray());
            }
        }
        return new Answer(404, "text/plain; charset=utf-8", "No snapshot " + request.path);
    }
}
