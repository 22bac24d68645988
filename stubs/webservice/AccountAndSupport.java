/*
 * Stand-in web service for these parts of the app (bill payment, account, settings, support, web pages, discover):
 * the monitoring service's bill of each system, its saved payment method, AutoPay and transactions
 * (standin-state-AccountAndSupport.properties).
 */

import java.io.ByteArrayOutputStream;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

class AccountAndSupport extends Area {

    /** Transaction types (the app's TransactionItem): a bill, a payment, a failed payment, a credit, a charge. */
    private static final String BILL = "0";
    private static final String PAYMENT = "1";
    private static final String FAILED_PAYMENT = "2";
    private static final DateTimeFormatter XML_DATE = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss");
    /** The log files uploaded, by customer id and transfer id. */
    private final Map<String, byte[]> uploadedLogs = new HashMap<>();

    @Override
    void register(StandInWebService service) {
        service.on("GetBillingSummary", this::billingSummary);
        service.on("OneTimePayWithAddEditPayMethAndSetAutoPay", this::oneTimePayment);
        service.on("AddEditPaymentMethodWithSetAutoPay", this::addEditPaymentMethod);
        service.on("SetAutoPay", this::setAutoPay);
        service.on("GetTerms", this::terms);
        service.on("GetTransactionHistory", this::transactionHistory);
        service.on("GetTransactionPdf", this::transactionPdf);
        service.on("ReferAFriend", this::referAFriend);
        service.on("ReviewThisAppFeedbackEmail", this::feedback);
        service.on("GetPendingLogTransferId", this::pendingLogTransfer);
        service.on("UploadLogFile", this::uploadLogFile);
        service.onPath("/api/v1/DiscoverDocumentGroups/GetDocumentGroups", this::discoverGroups);
        service.onPath("/api/v1/DiscoverDocumentGroups/GetMoreDocuments", this::moreDiscoverContent);
        service.onPath("/api/v1/UpsellCampaignShoppingCart/GetShoppingCart", this::shoppingCart);
        service.on("GetUpsellOfferDetails", this::upsellOfferDetails);
        // The About page (the app posts its session to the service's base address) and its pages.
        service.onPath("/", this::aboutPages);
        service.on("DismissUpsellOffer", this::dismissUpsellOffer);
        // The upsell card (card type 22), while the system has an offer to show.
        service.dashboardCard(22, account -> upsellOffer(account) != null);
        // The support card (card type 11), for a system that shows the contact-us card or live chat.
        service.dashboardCard(11, account -> SafetyAndFamily.hasPermission(account, 2070) || SafetyAndFamily.hasPermission(account, 2129));
    }

    // Billing. "billing": currency|amount past due|past due date|amount due|day of
    // the month it is due|AutoPay on|AutoPay terms accepted; "paymentMethod": the saved method.

    private static String[] billing(Account account) {
        return account.list("billing").isEmpty() ? null : account.list("billing").get(0);
    }

    /** The next due date: the billing day of this month, or of the next once it has passed, in the system's time zone. */
    private static LocalDate dueDate(Account account, String[] billing) {
        LocalDate today = ZonedDateTime.now(ZoneId.of(account.timeZone)).toLocalDate();
        LocalDate due = today.withDayOfMonth(Math.min(Integer.parseInt(billing[4]), today.lengthOfMonth()));
        return due.isBefore(today) ? due.plusMonths(1) : due;
    }

    private static String xmlDate(LocalDate date) {
        return date + "T12:00:00";
    }

    /**
     * The bill: the amount past due and the amount due next (the total is both), when each is
     * due, the last payment received, AutoPay and the saved payment method ("spmi").
     */
    private Answer billingSummary(Request request) {
        Account account = request.account;
        String[] billing = account == null ? null : billing(account);
        if (billing == null) {
            return Answer.xml("<gbsr ts=\"" + (account == null ? 1 : 0) + "\" s=\"false\" em=\"The system has no service bill.\"></gbsr>");
        }
        String[] method = paymentMethod(account);
        String[] lastPayment = null;
        for (String[] transaction : account.list("transactions")) {
            if (transaction[1].equals(PAYMENT) && (lastPayment == null || transaction[2].compareTo(lastPayment[2]) > 0)) {
                lastPayment = transaction;
            }
        }
        StringBuilder xml = new StringBuilder("<gbsr ts=\"0\" s=\"true\"");
        attribute(xml, "cc", billing[0]);
        attribute(xml, "tab", new BigDecimal(billing[1]).add(new BigDecimal(billing[3])).toPlainString());
        attribute(xml, "dd", xmlDate(dueDate(account, billing)));
        attribute(xml, "npa", billing[3]);
        attribute(xml, "npdd", xmlDate(dueDate(account, billing)));
        attribute(xml, "apd", billing[1]);
        attribute(xml, "pdd", billing[2].isEmpty() ? "" : billing[2] + "T12:00:00");
        attribute(xml, "hlpr", lastPayment != null);
        attribute(xml, "lpr", lastPayment == null ? "" : lastPayment[4]);
        attribute(xml, "lprd", lastPayment == null ? "" : lastPayment[2]);
        attribute(xml, "ape", billing[5]);
        attribute(xml, "mat", !Boolean.parseBoolean(billing[6]));
        attribute(xml, "hspmi", method != null);
        attribute(xml, "mubi", false);
        xml.append('>');
        if (method != null) {
            paymentMethodXml("spmi", method, xml);
        }
        return Answer.xml(xml.append("</gbsr>").toString());
    }

    /**
     * The saved payment method ("paymentMethod"): type (0 bank account, 1 card)|bank account type|
     * nickname|name on it|routing number|account or card number|expiry month|expiry year|postal
     * code; null when none is saved.
     */
    private static String[] paymentMethod(Account account) {
        return account.list("paymentMethod").isEmpty() ? null : account.list("paymentMethod").get(0);
    }

    private static void paymentMethodXml(String element, String[] method, StringBuilder xml) {
        boolean bank = method[0].equals("0");
        xml.append('<').append(element);
        attribute(xml, "pmt", method[0]);
        attribute(xml, "aat", method[1]);
        attribute(xml, "n", method[2]);
        attribute(xml, "nopm", method[3]);
        attribute(xml, "arn", method[4]);
        attribute(xml, "aan", bank ? method[5] : "");
        attribute(xml, "ccn", bank ? "" : method[5]);
        attribute(xml, "ccem", method[6]);
        attribute(xml, "ccey", method[7]);
        attribute(xml, "ccpc", method[8]);
        xml.append("></").append(element).append('>');
    }

    /** The payment method of the request's fields (AddEditPaymentMethodWithSetAutoPayRequest). */
    private static String[] requestedMethod(Request request) {
        boolean bank = request.form("PaymentMethodType").equals("0");
        return new String[]{request.form("PaymentMethodType"), request.form("AchAccountType"), request.form("Nickname"),
                request.form("NameOnPaymentMethod"), request.form("AchRoutingNumber"),
                bank ? request.form("AchAccountNumber") : request.form("CreditCardNumber"),
                request.form("CreditCardExpMonth"), request.form("CreditCardExpYear"), request.form("CreditCardPostalCode")};
    }

    /**
     * Why the payment processor refuses a payment method, or null: a card number that fails the
     * Luhn check, a card past its expiry month, a routing number that fails its checksum.
     */
    private static String refusal(String[] method, ZoneId zone) {
        String number = method[5].replaceAll("[ -]", "");
        if (method[0].equals("1")) {
            int sum = 0;
            for (int i = 0; i < number.length(); i++) {
                int digit = number.charAt(number.length() - 1 - i) - '0';
                if (digit < 0 || digit > 9) {
                    return "The card number is not valid.";
                }
                sum += i % 2 == 1 ? (digit * 2 > 9 ? digit * 2 - 9 : digit * 2) : digit;
            }
            if (number.length() < 12 || sum % 10 != 0) {
                return "The card number is not valid.";
            }
            LocalDate today = ZonedDateTime.now(zone).toLocalDate();
            int month = StandInWebService.parseInt(method[6], 0);
            int year = StandInWebService.parseInt(method[7], 0);
            if (year < today.getYear() || (year == today.getYear() && month < today.getMonthValue())) {
                return "The card has expired.";
            }
            return null;
        }
        String routing = method[4];
        int[] weights = {3, 7, 1};
        int sum = 0;
        for (int i = 0; i < routing.length() && routing.length() == 9; i++) {
            sum += (routing.charAt(i) - '0') * weights[i % 3];
        }
        return routing.length() != 9 || !routing.matches("\\d+") || sum % 10 != 0 || !number.matches("\\d{4,17}")
                ? "The bank account or its routing number is not valid." : null;
    }

    /**
     * A payment of AmountToPay with the saved method (UseSavedPaymentMethod) or the one given; the
     * given one is saved for later (SavePaymentMethodForFutureUse), and AutoPay set
     * (AutoPayEnabled). A payment pays what is past due first. A refused method or an amount
     * above the total balance is declined (otps false) and listed as a failed payment.
     */
    private Answer oneTimePayment(Request request) {
        Account account = request.account;
        String[] billing = account == null ? null : billing(account);
        if (billing == null) {
            return Answer.xml("<otpwaepmasapr ts=\"" + (account == null ? 1 : 0) + "\" s=\"false\"></otpwaepmasapr>");
        }
        boolean useSaved = Boolean.parseBoolean(request.form("UseSavedPaymentMethod"));
        String[] method = useSaved ? paymentMethod(account) : requestedMethod(request);
        BigDecimal amount;
        try {
            amount = new BigDecimal(request.form("AmountToPay"));
        } catch (NumberFormatException e) {
            amount = BigDecimal.ZERO;
        }
        BigDecimal pastDue = new BigDecimal(billing[1]);
        BigDecimal due = new BigDecimal(billing[3]);
        String refusal = method == null ? "No payment method is saved." : refusal(method, ZoneId.of(account.timeZone));
        if (refusal == null && (amount.signum() <= 0 || amount.compareTo(pastDue.add(due)) > 0)) {
            refusal = "The amount must be more than zero and at most the balance of " + pastDue.add(due).toPlainString() + ".";
        }
        String id = String.valueOf(account.intValue("nextTransactionId", 9000));
        account.set("nextTransactionId", Integer.parseInt(id) + 1);
        String now = LocalDateTime.now(ZoneOffset.UTC).format(XML_DATE);
        String methodName = method == null ? "" : method[2];
        if (refusal != null) {
            account.list("transactions").add(new String[]{id, FAILED_PAYMENT, now, refusal, amount.toPlainString(), methodName, method == null ? "" : method[5], method == null ? "1" : method[0]});
            StringBuilder xml = new StringBuilder("<otpwaepmasapr ts=\"0\" s=\"false\" otps=\"false\"");
            attribute(xml, "em", refusal);
            return Answer.xml(xml.append("></otpwaepmasapr>").toString());
        }
        BigDecimal towardsPastDue = amount.min(pastDue);
        billing[1] = pastDue.subtract(towardsPastDue).setScale(2).toPlainString();
        billing[2] = billing[1].equals("0.00") ? "" : billing[2];
        billing[3] = due.subtract(amount.subtract(towardsPastDue)).setScale(2).toPlainString();
        account.list("transactions").add(new String[]{id, PAYMENT, now, "One-time payment", amount.setScale(2).toPlainString(), methodName, method[5], method[0]});
        boolean save = !useSaved && Boolean.parseBoolean(request.form("SavePaymentMethodForFutureUse"));
        if (save) {
            account.list("paymentMethod").clear();
            account.list("paymentMethod").add(method);
        }
        boolean autoPay = Boolean.parseBoolean(request.form("AutoPayEnabled"));
        boolean autoPaySet = autoPay && paymentMethod(account) != null;
        if (autoPaySet) {
            billing[5] = "true";
            billing[6] = "true";
        }
        StringBuilder xml = new StringBuilder("<otpwaepmasapr ts=\"0\" otps=\"true\"");
        attribute(xml, "s", autoPay == autoPaySet);
        attribute(xml, "aepms", save);
        attribute(xml, "saps", autoPaySet);
        attribute(xml, "ap", amount.setScale(2).toPlainString());
        attribute(xml, "tid", id);
        if (autoPay != autoPaySet) {
            attribute(xml, "em", "AutoPay needs a saved payment method.");
        }
        return Answer.xml(xml.append("></otpwaepmasapr>").toString());
    }

    /** Saves the payment method given (replacing the saved one) and sets AutoPay when ChangeAutoPay; a refused method is not saved. */
    private Answer addEditPaymentMethod(Request request) {
        Account account = request.account;
        String[] billing = account == null ? null : billing(account);
        if (billing == null) {
            return Answer.xml("<aepmwsapr ts=\"" + (account == null ? 1 : 0) + "\" s=\"false\"></aepmwsapr>");
        }
        String[] method = requestedMethod(request);
        String refusal = refusal(method, ZoneId.of(account.timeZone));
        if (refusal != null) {
            StringBuilder xml = new StringBuilder("<aepmwsapr ts=\"0\" s=\"false\" aepms=\"false\" saps=\"false\"");
            attribute(xml, "em", refusal);
            return Answer.xml(xml.append("></aepmwsapr>").toString());
        }
        account.list("paymentMethod").clear();
        account.list("paymentMethod").add(method);
        boolean changeAutoPay = Boolean.parseBoolean(request.form("ChangeAutoPay"));
        if (changeAutoPay) {
            setAutoPay(billing, Boolean.parseBoolean(request.form("AutoPayEnabled")));
        }
        return Answer.xml("<aepmwsapr ts=\"0\" s=\"true\" aepms=\"true\" saps=\"" + changeAutoPay + "\"></aepmwsapr>");
    }

    private static void setAutoPay(String[] billing, boolean on) {
        billing[5] = String.valueOf(on);
        if (on) {
            billing[6] = "true";
        }
    }

    /** Turns AutoPay on or off (AutoPayEnabled); on needs a saved payment method. */
    private Answer setAutoPay(Request request) {
        Account account = request.account;
        String[] billing = account == null ? null : billing(account);
        if (billing == null) {
            return Answer.xml("<sapr ts=\"" + (account == null ? 1 : 0) + "\" s=\"false\"></sapr>");
        }
        boolean on = Boolean.parseBoolean(request.form("AutoPayEnabled"));
        if (on && paymentMethod(account) == null) {
            return Answer.xml("<sapr ts=\"0\" s=\"false\" saps=\"false\" em=\"AutoPay needs a saved payment method.\"></sapr>");
        }
        setAutoPay(billing, on);
        return Answer.xml("<sapr ts=\"0\" s=\"true\" saps=\"true\"></sapr>");
    }

    /** The AutoPay terms, naming the system and its bill's currency. */
    private Answer terms(Request request) {
        Account account = request.account;
        String[] billing = account == null ? null : billing(account);
        if (billing == null) {
            return Answer.xml("<gtr ts=\"" + (account == null ? 1 : 0) + "\" s=\"false\"></gtr>");
        }
        StringBuilder xml = new StringBuilder("<gtr ts=\"0\" s=\"true\"");
        attribute(xml, "tac", "By turning on AutoPay you authorize the monthly charge of the balance due for "
                + account.systemName + " (" + billing[0] + ") to your saved payment method on its due date, until you turn AutoPay off.");
        return Answer.xml(xml.append("></gtr>").toString());
    }

    /**
     * The transactions ("transactions": id|type|date (UTC)|description|amount|payment method
     * nickname|its number|its type) of the group asked for (RequestedTransactionGroup 0 payments,
     * credits and charges, 1 bills) dated before EndDate (and from StartDate), newest first, ten
     * at most.
     */
    private Answer transactionHistory(Request request) {
        Account account = request.account;
        if (account == null) {
            return Answer.xml("<gthr ts=\"1\" s=\"false\"></gthr>");
        }
        boolean bills = request.form("RequestedTransactionGroup").equals("1");
        String end = request.form("EndDate").isEmpty() ? "9999" : request.form("EndDate");
        List<String[]> transactions = new ArrayList<>();
        for (String[] transaction : account.list("transactions")) {
            if (transaction[1].equals(BILL) == bills && transaction[2].compareTo(end) < 0
                    && transaction[2].compareTo(request.form("StartDate")) >= 0) {
                transactions.add(transaction);
            }
        }
        transactions.sort((a, b) -> b[2].compareTo(a[2]));
        String currency = billing(account) == null ? "USD" : billing(account)[0];
        StringBuilder xml = new StringBuilder("<gthr ts=\"0\" s=\"true\"><tl>");
        for (String[] transaction : transactions.subList(0, Math.min(10, transactions.size()))) {
            xml.append("<ti");
            attribute(xml, "tt", transaction[1]);
            attribute(xml, "tid", transaction[0]);
            attribute(xml, "td", transaction[2]);
            attribute(xml, "tdn", transaction[3]);
            attribute(xml, "cc", currency);
            attribute(xml, "ta", transaction[4]);
            attribute(xml, "hpm", !transaction[5].isEmpty());
            attribute(xml, "pa", transaction[1].equals(BILL));
            xml.append('>');
            if (!transaction[5].isEmpty()) {
                paymentMethodXml("pm", new String[]{transaction[7], "0", transaction[5], "", "", transaction[6], "", "", ""}, xml);
            }
            xml.append("</ti>");
        }
        return Answer.xml(xml.append("</tl></gthr>").toString());
    }

    /**
     * A bill's statement as a one-page PDF that the stand-in writes from the bill (TransactionId):
     * the XML's length (4 bytes, low byte first), the XML ("gtpwp"), the PDF, as the app's
     * raw-bytes requests read it. Another transaction: s false with an error.
     */
    private Answer transactionPdf(Request request) {
        Account account = request.account;
        String[] bill = account == null ? null : account.item("transactions", request.form("TransactionId"));
        byte[] pdf = new byte[0];
        StringBuilder xml = new StringBuilder("<gtpwp");
        attribute(xml, "ts", account == null ? 1 : 0);
        if (bill == null || !bill[1].equals(BILL)) {
            attribute(xml, "s", false);
            attribute(xml, "em", "No statement is available for this transaction.");
        } else {
            attribute(xml, "s", true);
            pdf = statementPdf(account.systemName + " - " + bill[3], "Statement " + bill[0] + " of " + bill[2].substring(0, 10),
                    "Amount billed: " + bill[4] + " " + (billing(account) == null ? "USD" : billing(account)[0]));
        }
        byte[] head = ("<?xml version=\"1.0\" encoding=\"utf-8\"?>" + xml + "></gtpwp>").getBytes(StandardCharsets.UTF_8);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.writeBytes(new byte[]{(byte) head.length, (byte) (head.length >> 8), (byte) (head.length >> 16), (byte) (head.length >> 24)});
        out.writeBytes(head);
        out.writeBytes(pdf);
        return new Answer(200, "application/octet-stream", out.toByteArray());
    }

    /** A one-page PDF showing [lines] in Helvetica. */
    static byte[] statementPdf(String... lines) {
        StringBuilder text = new StringBuilder("BT /F1 14 Tf 56 780 Td 18 TL");
        for (String line : lines) {
            text.append(" (").append(line.replace("\\", "\\\\").replace("(", "\\(").replace(")", "\\)")).append(") '");
        }
        text.append(" ET");
        String[] objects = {
                "<< /Type /Catalog /Pages 2 0 R >>",
                "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
                "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 612 792] /Contents 4 0 R /Resources << /Font << /F1 5 0 R >> >> >>",
                "<< /Length " + text.length() + " >>\nstream\n" + text + "\nendstream",
                "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>"};
        StringBuilder pdf = new StringBuilder("%PDF-1.4\n");
        List<Integer> offsets = new ArrayList<>();
        for (int i = 0; i < objects.length; i++) {
            offsets.add(pdf.length());
            pdf.append(i + 1).append(" 0 obj\n").append(objects[i]).append("\nendobj\n");
        }
        int xref = pdf.length();
        pdf.append("xref\n0 ").append(objects.length + 1).append("\n0000000000 65535 f \n");
        for (int offset : offsets) {
            pdf.append(String.format("%010d 00000 n \n", offset));
        }
        pdf.append("trailer\n<< /Size ").append(objects.length + 1).append(" /Root 1 0 R >>\nstartxref\n").append(xref).append("\n%%EOF\n");
        return pdf.toString().getBytes(StandardCharsets.ISO_8859_1);
    }

    // Refer a friend. "dealerName": the system's dealer; "referralCredit": what a friend's
    // sign-up earns (the referral code is the customer id).

    /** The refer-a-friend page and the email that a referral sends, naming the dealer, the customer and the referral link. */
    private Answer referAFriend(Request request) {
        Account account = request.account;
        if (account == null) {
            return Answer.xml("<grafr ts=\"1\" s=\"false\"></grafr>");
        }
        String dealer = account.value("dealerName", "your dealer");
        String link = "https://" + request.header("Host") + "/standin/refer/" + account.customerId;
        StringBuilder xml = new StringBuilder("<grafr ts=\"0\" s=\"true\"");
        attribute(xml, "fpt", "Share " + dealer + " with a friend");
        attribute(xml, "fpm", "When a friend you refer signs up with " + dealer + ", you both get " + account.value("referralCredit", "a month of service") + ".");
        attribute(xml, "es", account.firstName + " recommends " + dealer);
        attribute(xml, "em", "<p>I protect " + account.systemName + " with " + dealer + ". Sign up with my referral link: <a href=\"" + link + "\">" + link + "</a></p>");
        attribute(xml, "di", "");
        return Answer.xml(xml.append("></grafr>").toString());
    }

    // Support.

    /** Feedback from the app (ReviewEmail): kept in the account's "feedback" (UTC time|text) and written to the log, as the email the service sends. */
    private Answer feedback(Request request) {
        Account account = request.account;
        if (account == null) {
            return Answer.xml("<rtae ts=\"1\" s=\"false\"></rtae>");
        }
        account.list("feedback").add(new String[]{LocalDateTime.now(ZoneOffset.UTC).format(XML_DATE), request.form("ReviewEmail")});
        System.out.println("stand-in: " + account.systemName + ": feedback from " + account.username + ": " + request.form("ReviewEmail"));
        return Answer.xml("<rtae ts=\"0\" s=\"true\"></rtae>");
    }

    // Discover. "discoverSections": id|name; "discoverArticles": id|section id|title|content
    // type (Article, Upsell)|new|text shown without a picture; "upsellCart": the offers in the cart.

    /** How many articles of a section a page holds. */
    private static final int DISCOVER_PAGE = 2;

    /** Each section with its first page of articles, and whether it has more. */
    private Answer discoverGroups(Request request) {
        if (request.account == null) {
            return Answer.clientError(401, "The session has expired.");
        }
        StringBuilder json = new StringBuilder("{\"TokenStatus\":0,\"Success\":\"true\",\"articleGroupList\":[");
        for (String[] section : request.account.list("discoverSections")) {
            json.append(json.charAt(json.length() - 1) == '[' ? "" : ",");
            discoverGroup(request.account, section, "", json);
        }
        return Answer.json(json.append("]}").toString());
    }

    /** The next page of a section's articles (sectionId), after lastArticleId. */
    private Answer moreDiscoverContent(Request request) {
        if (request.account == null) {
            return Answer.clientError(401, "The session has expired.");
        }
        String[] section = request.account.item("discoverSections", request.query.getOrDefault("sectionId", ""));
        if (section == null) {
            return Answer.clientError(404, "No such section.");
        }
        StringBuilder json = new StringBuilder("{\"TokenStatus\":0,\"Success\":\"true\",\"articleGroupItem\":");
        discoverGroup(request.account, section, request.query.getOrDefault("lastArticleId", ""), json);
        return Answer.json(json.append('}').toString());
    }

    private static void discoverGroup(Account account, String[] section, String afterArticle, StringBuilder json) {
        List<String[]> articles = new ArrayList<>();
        for (String[] article : account.list("discoverArticles")) {
            if (article[1].equals(section[0])) {
                articles.add(article);
            }
        }
        int first = 0;
        for (int i = 0; i < articles.size(); i++) {
            if (articles.get(i)[0].equals(afterArticle)) {
                first = i + 1;
            }
        }
        int end = Math.min(articles.size(), first + DISCOVER_PAGE);
        json.append("{\"sectionId\":").append(section[0]).append(",\"sectionName\":\"").append(jsonEscape(section[1]))
                .append("\",\"hasMoreContent\":").append(end < articles.size()).append(",\"articleList\":[");
        for (String[] article : articles.subList(first, end)) {
            json.append(json.charAt(json.length() - 1) == '[' ? "" : ",")
                    .append("{\"articleId\":\"").append(jsonEscape(article[0])).append("\",\"id\":\"").append(jsonEscape(article[0]))
                    .append("\",\"title\":\"").append(jsonEscape(article[2])).append("\",\"contentType\":\"").append(article[3])
                    .append("\",\"newDesignation\":").append(article[4]).append(",\"isNewArticle\":").append(article[4])
                    .append(",\"thumbnailUrl\":\"\",\"altText\":\"").append(jsonEscape(article[5])).append("\"}");
        }
        json.append("]}");
    }

    /**
     * The About page, which the app posts its session to at the service's base address:
     * the app and the session's system, with links to the terms of use and the privacy policy
     * (/About/Terms, /About/Privacy), plain pages; the app leaves those for the About page again.
     * Any other path without an action is not served.
     */
    private Answer aboutPages(Request request) {
        String body;
        if (request.path.equals("/")) {
            body = "<h1>About</h1><p>" + (request.account == null ? "Not signed in." : xmlEscape(request.account.systemName)) + "</p>"
                    + "<p><a href=\"/About/Terms\">Terms of Use</a></p><p><a href=\"/About/Privacy\">Privacy Policy</a></p>";
        } else if (request.path.equals("/About/Terms")) {
            body = "<h1>Terms of Use</h1><p>The monitoring service and this app are offered under these terms.</p>";
        } else if (request.path.equals("/About/Privacy")) {
            body = "<h1>Privacy Policy</h1><p>What the app and the service keep about you, and why.</p>";
        } else {
            return Answer.clientError(400, "The stand-in web service does not serve " + request.method + " " + request.path + ".");
        }
        return new Answer(200, "text/html; charset=utf-8", "<!DOCTYPE html><html><body>" + body + "</body></html>");
    }

    /**
     * The offer that the dashboard shows (its "uoi"): the first of the system's Discover articles
     * that is an offer ("uo-" and its id) and that the user has not dismissed; null when none.
     */
    static String[] upsellOffer(Account account) {
        for (String[] article : account.list("discoverArticles")) {
            if (article[3].equals("Upsell") && article[0].startsWith("uo-")
                    && account.item("dismissedOffers", article[0].substring(3)) == null) {
                return article;
            }
        }
        return null;
    }

    /**
     * An offer's card (UpsellOfferId, one of the system's offers): the XML's length (4 bytes, low
     * byte first), "guodr" with the offer ("uoi": id, header, body), then its picture, a PNG; the
     * app's raw-bytes requests read it so. Another offer: s false and no item.
     */
    private Answer upsellOfferDetails(Request request) {
        Account account = request.account;
        String[] offer = account == null ? null : account.item("discoverArticles", "uo-" + request.form("UpsellOfferId"));
        StringBuilder xml = new StringBuilder("<guodr");
        attribute(xml, "ts", account == null ? 1 : 0);
        attribute(xml, "s", offer != null);
        xml.append('>');
        byte[] picture = new byte[0];
        if (offer != null) {
            xml.append("<uoi");
            attribute(xml, "uoid", offer[0].substring(3));
            attribute(xml, "uoht", offer[2]);
            attribute(xml, "uobt", offer[5]);
            xml.append("></uoi>");
            java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(96, 64, java.awt.image.BufferedImage.TYPE_INT_RGB);
            java.awt.Graphics2D g = image.createGraphics();
            g.setColor(new java.awt.Color(0x2E7D32));
            g.fillRect(0, 0, 96, 64);
            g.dispose();
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            try {
                javax.imageio.ImageIO.write(image, "png", png);
            } catch (java.io.IOException e) {
                throw new IllegalStateException(e);
            }
            picture = png.toByteArray();
        }
        byte[] head = ("<?xml version=\"1.0\" encoding=\"utf-8\"?>" + xml + "</guodr>").getBytes(StandardCharsets.UTF_8);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.writeBytes(new byte[]{(byte) head.length, (byte) (head.length >> 8), (byte) (head.length >> 16), (byte) (head.length >> 24)});
        out.writeBytes(head);
        out.writeBytes(picture);
        return new Answer(200, "application/octet-stream", out.toByteArray());
    }

    /**
     * The user dismisses an offer (UpsellOfferId): it is kept in the system's dismissedOffers,
     * with whether offers of its kind are no longer wanted (PreventOfferTypeInFuture), so the
     * dashboard no longer shows it. Another offer: s false.
     */
    private Answer dismissUpsellOffer(Request request) {
        Account account = request.account;
        String id = request.form("UpsellOfferId");
        if (account == null || account.item("discoverArticles", "uo-" + id) == null) {
            return Answer.xml("<duor ts=\"" + (account == null ? 1 : 0) + "\" s=\"false\"></duor>");
        }
        account.list("dismissedOffers").add(new String[]{id, request.form("PreventOfferTypeInFuture")});
        System.out.println("stand-in: " + account.systemName + ": offer " + id + " dismissed"
                + (Boolean.parseBoolean(request.form("PreventOfferTypeInFuture")) ? ", no more offers of its kind" : ""));
        return Answer.xml("<duor ts=\"0\" s=\"true\"></duor>");
    }

    /** How many offers the system's shopping cart holds. */
    private Answer shoppingCart(Request request) {
        if (request.account == null) {
            return Answer.clientError(401, "The session has expired.");
        }
        return Answer.json("{\"TokenStatus\":0,\"Success\":\"true\",\"id\":" + request.account.customerId
                + ",\"numberOfItemsInCart\":" + request.account.list("upsellCart").size() + "}");
    }

    // App diagnostics. "logTransfers": the log uploads that support asked for: id|the
    // uploaded file's size in bytes (empty while pending).

    /** The first log transfer still waiting for the app's log file, or 0. */
    private Answer pendingLogTransfer(Request request) {
        if (request.account == null) {
            return Answer.json("{\"TokenStatus\":1,\"Success\":\"false\",\"TransferId\":0}");
        }
        String id = "0";
        for (String[] transfer : request.account.list("logTransfers")) {
            if (transfer[1].isEmpty() && id.equals("0")) {
                id = transfer[0];
            }
        }
        return Answer.json("{\"TokenStatus\":0,\"Success\":\"true\",\"TransferId\":" + id + "}");
    }

    /** Keeps the log file (AlarmMobileLogFile) of a pending transfer (transferId): its size is recorded and it is no longer pending. */
    private Answer uploadLogFile(Request request) {
        if (request.account == null) {
            return Answer.json("{\"TokenStatus\":1,\"Success\":\"false\"}");
        }
        String[] transfer = request.account.item("logTransfers", request.form("transferId"));
        byte[] file = request.files.get("AlarmMobileLogFile");
        if (transfer == null || !transfer[1].isEmpty() || file == null || file.length == 0) {
            return Answer.json("{\"TokenStatus\":0,\"Success\":\"false\",\"ErrorMessage\":\"No log upload is pending.\"}");
        }
        transfer[1] = String.valueOf(file.length);
        uploadedLogs.put(request.account.customerId + "/" + transfer[0], file);
        System.out.println("stand-in: " + request.account.systemName + ": log file of transfer " + transfer[0] + " from device "
                + request.form("deviceUid") + ", " + file.length + " bytes");
        return Answer.json("{\"TokenStatus\":0,\"Success\":\"true\"}");
    }
}
