/*
 * Stand-in for the operator's UMW backend, which can't be had here: the server the app POSTs its JSON requests to
 * (R.string.server_url; /networkLogin on server_quick_login_url). Every path answers from the accounts in
 * stubs/backend/data/accounts.json (read from the working directory, the project root, on start) and from the request;
 * writes change that data in memory until stop(). It also serves the pages its answers point at (/web/*, /checkout/*).
 */
package com.teldenex.umw.stub;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import javax.imageio.ImageIO;

public class UmwServer {

    public static final int PORT = 8089;
    public static final Path DATA = Paths.get("stubs", "backend", "data", "accounts.json");
    private static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("dd/MM/yyyy");
    private static final DateTimeFormatter MONTH = DateTimeFormatter.ofPattern("MMMM yyyy", Locale.US);
    private static final int OPEN = 0, USER = 1, LINE = 2;
    private static final int PAGE = 20;

    interface Handler { Object handle(Call c) throws Exception; }

    private static class Route {
        final int access; final Handler handler;
        Route(int access, Handler handler) { this.access = access; this.handler = handler; }
    }

    /** An answer with an error status, thrown from anywhere in a handler. */
    static class Fail extends RuntimeException {
        final String status;
        Fail(String status, String message) { super(message); this.status = status; }
    }

    private static class Session {
        String user, line; long seen;
        Session(String user, String line) { this.user = user; this.line = line; }
    }

    private static class Download {
        final byte[] bytes; final String name;
        Download(byte[] bytes, String name) { this.bytes = bytes; this.name = name; }
    }

    class Call {
        JsonObject body; Session session; String token, lineKey, base; JsonObject line;

        JsonObject user() {
            if (session == null || session.user == null) throw new Fail("STATUS_UNSUPPORTED_TYPE", "Log in with your username and password to use this.");
            return users().getAsJsonObject(session.user);
        }
    }

    private final Path dataFile;
    private final Map<String, Route> routes = new HashMap<>();
    private final Map<String, Session> sessions = new HashMap<>();
    private final Map<String, Session> persistent = new HashMap<>();
    private final Map<String, String> captchas = new HashMap<>();
    private final Map<String, JsonObject> checkouts = new HashMap<>();
    private final SecureRandom random = new SecureRandom();
    private JsonObject data;
    private HttpServer server;

    public UmwServer() { this(DATA); }

    public UmwServer(Path dataFile) {
        this.dataFile = dataFile;
        // login, account and session
        on(OPEN, "/login", this::login);
        on(OPEN, "/login/sms", this::smsLogin);
        on(OPEN, "/networkLogin", c -> { throw new Fail("STATUS_ACCESS_DENIED", "Quick login works on our mobile network only. We'll send you a code by SMS instead."); });
        on(USER, "/logout", this::logout);
        on(OPEN, "/getCaptcha", this::captcha);
        on(OPEN, "/recoverUsername", this::recoverUsername);
        on(OPEN, "/resetPassword", this::resetPassword);
        on(OPEN, "/register", this::register);
        on(USER, "/changePassword", this::changePassword);
        on(OPEN, "/termsAndConditions", c -> ok(null, "termsAndConditions", html(s(data, "termsAndConditions"))));
        on(OPEN, "/registrationTermsAndConditions", c -> ok(null, "registrationTermsAndConditions", html(s(data, "registrationTerms"))));
        on(OPEN, "/getTeasers", this::teasers);
        on(OPEN, "/vftr/leadForm", c -> { throw new Fail("STATUS_UNSUPPORTED_TYPE", "No lead form is offered."); });
        on(LINE, "/home", c -> home(c, true));
        on(USER, "/manageAccounts/getCurrent", c -> home(c, false));
        on(USER, "/linkAccount", this::linkAccount);
        on(USER, "/linkAccount/verifyCode", this::verifyLinkCode);
        on(USER, "/linkAccount/resendCode", this::linkAccount);
        on(LINE, "/cms/survey", c -> cms("survey"));
        on(OPEN, "/cms/and-3rd-party-notice", c -> cms("and-3rd-party-notice"));
        // balances and top-up
        on(LINE, "/getBalancesAndTopUpHistory", this::balances);
        on(LINE, "/getTopupConfig", this::topupConfig);
        on(LINE, "/topUp/voucher", this::voucher);
        on(LINE, "/topUp/nativeTopup", this::cardTopUp);
        on(OPEN, "/topUp", this::webTopUp);
        on(LINE, "/sendBalanceSms", this::balanceSms);
        on(LINE, "/topUp/getTopUpsAgainstBillConfig", this::topUpCards);
        on(LINE, "/topUp/buyTopUpAgainstBill", this::buyTopUpCard);
        on(LINE, "/getRechargeCredit", this::rechargeCredit);
        on(LINE, "/vftr/balanceTransferConfig", this::transferConfig);
        on(LINE, "/balanceTransfer", this::transfer);
        on(LINE, "/callMe", c -> notify(c, "%s asks you to call back."));
        on(LINE, "/creditMe", c -> notify(c, "%s asks you to send some credit."));
        // bills and payments
        on(LINE, "/getBillHistory", this::billHistory);
        on(LINE, "/getPaymentHistory", this::paymentHistory);
        on(LINE, "/getBillSummary", c -> billSummary(c, false));
        on(LINE, "/getBillItemizedSummary", c -> billSummary(c, true));
        on(LINE, "/downloadBill", this::downloadBill);
        on(LINE, "/payBill/start", this::payBillStart);
        on(LINE, "/payBill/submitPayment", this::cardBillPayment);
        // a guest (no token) has no saved cards; a token must still be a live session
        on(OPEN, "/paymentMethod/list", c -> ok(null, "paymentMethods", c.token == null ? new JsonArray() : arr(live(c).user(), "paymentMethods").deepCopy()));
        on(USER, "/paymentMethod/remove", this::removeCard);
        on(OPEN, "/validateAccount", this::validateAccount);
        on(OPEN, "/payThirdPartyBill/start", this::thirdPartyPayment);
        on(OPEN, "/getPaymentLocations", c -> ok(null, "paymentLocations", obj("lastModified", today(), "paymentLocations", data.get("paymentLocations").deepCopy())));
        on(LINE, "/getExternalPaymentConfig", this::externalPaymentConfig);
        on(LINE, "/informExternalPayment", this::informPayment);
        on(LINE, "/getPaperlessBillingConfig", c -> ok(null, "paperlessBillingConfig", paperless(c).deepCopy()));
        on(LINE, "/paperlessBillingSubscribe", this::paperlessSubscribe);
        on(LINE, "/getBillDeliveryMethod", this::billDelivery);
        on(LINE, "/getMiscCharges", this::miscCharges);
        // usage, add-ons and plans
        on(LINE, "/getUsageSummary", c -> ok(null, "allowanceUsages", allowanceGroups(c.line)));
        on(LINE, "/getUsageDetails", this::usageDetails);
        on(LINE, "/buyUsageSummaryAddon", c -> activate(c, List.of(key(o(c.body, "repurchaseAddon"), "add-on")), true));
        on(LINE, "/getAvailableAddons", this::availableAddons);
        on(LINE, "/activateAddons", c -> activate(c, keys(c.body, "addons"), false));
        on(LINE, "/getCurrentAddons", c -> ok(null, "addons", addonGroups(arr(c.line, "addons"), c.line)));
        on(LINE, "/deactivateAddons", c -> deactivate(c, "addons"));
        on(LINE, "/updateAddons", this::updateAddons);
        on(LINE, "/getSubscriptions", c -> ok(null, "addons", addonGroups(arr(c.line, "subscriptions"), c.line)));
        on(LINE, "/cancelSubscriptions", c -> deactivate(c, "subscriptions"));
        on(LINE, "/getCurrentPlan", c -> ok(null, "plans", single(plan(s(c.line, "plan"), c.line))));
        on(LINE, "/getAvailablePlans", this::availablePlans);
        on(LINE, "/changePlan", this::changePlan);
        on(LINE, "/vftr/getServiceSettings", c -> ok(null, "settings", arr(c.line, "serviceSettings").deepCopy()));
        on(LINE, "/vftr/submitServiceSettings", this::serviceSetting);
        // loyalty club
        on(LINE, "/registerLoyaltyClub", c -> membership(c, true));
        on(LINE, "/unregisterLoyaltyClub", c -> membership(c, false));
        on(LINE, "/getLoyaltyPointsConfigAndHistory", this::loyaltyHistory);
        on(LINE, "/getLoyaltyPointsAvailablePackages", this::loyaltyPackages);
        on(LINE, "/redeemLoyaltyPoints", this::redeem);
        on(LINE, "/getLoyaltyPointsPackageDetails", this::loyaltyPackageDetails);
        on(LINE, "/sendImageForRedeemedPackage", this::sendPackageImage);
        // support, help and settings
        on(LINE, "/supportTicket/getSupportTickets", this::tickets);
        on(LINE, "/supportTicket/getDetails", this::ticketDetails);
        on(LINE, "/getComplaintsAndSuggestionsConfig", c -> ok(null, "complaintsAndSuggestionsConfig", obj("complaintTypes", data.get("complaintTypes").deepCopy())));
        on(LINE, "/submitComplaintsAndSuggestions", c -> complaint(c, "complaintTypes"));
        on(LINE, "/vftr/getNetworkComplaintsConfig", c -> ok(null, "networkComplaintsConfig", data.get("networkComplaintTypes").deepCopy()));
        on(LINE, "/vftr/submitNetworkComplaints", c -> complaint(c, "complaintTypes"));
        on(LINE, "/getCallCenterConfig", c -> ok(null, "callCenterConfig", obj("callCenterCategories", data.get("callCenterCategories").deepCopy())));
        on(LINE, "/submitCallCenterConfig", this::callBack);
        on(OPEN, "/device", c -> ok(null, "webviewLocation", webView(c, "device")));
        on(OPEN, "/getWebViews", this::webViews);
        on(OPEN, "/getHelp", c -> ok(null, "faqs", obj("lastModified", 0, "faqEntries", data.get("faq").deepCopy())));
        on(OPEN, "/getStoreLocations", this::stores);
        on(LINE, "/getNotificationSettings", c -> ok(null, "notificationSettingsConfig", have(o(c.line, "notificationSettingsConfig"), "notification settings").deepCopy()));
        on(LINE, "/submitNotificationSettings", this::saveNotificationSettings);
        on(LINE, "/getPromotions", c -> ok(null, "promotions", promotions(c, false)));
        on(LINE, "/getInternetConfig", c -> ok(null, "internetConfig", internet(c).deepCopy()));
        on(LINE, "/restartDevice", this::restartDevice);
        on(LINE, "/channelLineup", c -> ok(null, "channels", have(c.line.get("channels"), "TV service").deepCopy()));
        on(LINE, "/getLocation", this::technician);
    }

    private static Call live(Call c) {
        if (c.session == null) throw new Fail("STATUS_LOGIN_REQUIRED", "Your session has expired. Please log in again.");
        return c;
    }

    private void on(int access, String path, Handler handler) { routes.put(path, new Route(access, handler)); }

    public static void main(String[] args) throws IOException {
        new UmwServer().start(args.length > 0 ? Integer.parseInt(args[0]) : PORT);
        System.out.println("UMW stand-in on http://127.0.0.1:" + (args.length > 0 ? args[0] : PORT) + "/");
    }

    /** Reads the data file afresh and serves on the loopback address. */
    public void start(int port) throws IOException {
        data = new JsonParser().parse(new String(Files.readAllBytes(dataFile), StandardCharsets.UTF_8)).getAsJsonObject();
        prepare(data, ChronoUnit.DAYS.between(LocalDate.parse(s(data, "asOf"), DAY), LocalDate.now()));
        sessions.clear(); persistent.clear(); captchas.clear(); checkouts.clear();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::serve);
        server.start();
    }

    public void stop() {
        if (server != null) server.stop(0);
        server = null;
    }

    // ---------------------------------------------------------------- HTTP

    private void serve(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().replaceAll("/+", "/");
        String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        try {
            if (path.equals("/web/login")) {
                webLogin(ex, body);
                return;
            }
            if (path.startsWith("/web/")) {
                String html = s(o(data, "webPages"), path.substring(5));
                send(ex, html == null ? 404 : 200, "text/html; charset=utf-8", page(html == null ? "<p>No such page.</p>" : html));
                return;
            }
            if (path.startsWith("/images/")) {
                String caption = s(o(data, "images"), path.substring(8));
                if (caption == null) send(ex, 404, "text/plain; charset=utf-8", "No such image.");
                else send(ex, 200, "image/png", picture(caption));
                return;
            }
            if (path.startsWith("/checkout/")) {
                checkoutPage(ex, path.substring(10), body);
                return;
            }
            Route route = "POST".equals(ex.getRequestMethod()) ? routes.get(path) : null;
            if (route == null) {
                send(ex, 404, "application/json; charset=utf-8", status("STATUS_ERROR", "No service at " + path).toString());
                return;
            }
            Call c = new Call();
            c.base = "http://" + ex.getRequestHeaders().getFirst("Host");
            c.body = body.trim().isEmpty() ? new JsonObject() : new JsonParser().parse(body).getAsJsonObject();
            authenticate(c, route.access);
            Object out = route.handler.handle(c);
            if (out instanceof Download) {
                Download d = (Download) out;
                ex.getResponseHeaders().add("Content-Disposition", "attachment; filename=\"" + d.name + "\"");
                send(ex, 200, "application/pdf", d.bytes);
            } else {
                send(ex, 200, "application/json; charset=utf-8", out.toString());
            }
            System.out.println("UMW " + path + " -> " + s((JsonObject) (out instanceof JsonObject ? out : ok(null)), "statusCode"));
        } catch (Fail f) {
            System.out.println("UMW " + path + " -> " + f.status + ": " + f.getMessage());
            send(ex, 200, "application/json; charset=utf-8", status(f.status, f.getMessage()).toString());
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 200, "application/json; charset=utf-8", status(e instanceof com.google.gson.JsonParseException || e instanceof IllegalStateException
                    ? "STATUS_INVALID_PARAMETER" : "STATUS_UNEXPECTED_RESULT", "We couldn't read that request.").toString());
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, "application/json; charset=utf-8", status("STATUS_UNEXPECTED_RESULT", "Something went wrong. Please try again.").toString());
        }
    }

    private static void send(HttpExchange ex, int code, String type, String text) throws IOException {
        send(ex, code, type, text.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int code, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = ex.getResponseBody()) { out.write(bytes); }
    }

    /** Checks the authToken of the envelope and the account it names, as the route asks. */
    private void authenticate(Call c, int access) {
        c.token = s(c.body, "authToken");
        Session session = c.token == null ? null : sessions.get(c.token);
        long idle = (long) (d(data, "sessionIdleMinutes") * 60000);
        if (session != null && System.currentTimeMillis() - session.seen > idle) {
            sessions.remove(c.token);
            session = null;
        }
        if (session == null && access > OPEN) throw new Fail("STATUS_LOGIN_REQUIRED", "Your session has expired. Please log in again.");
        if (session == null) return;
        session.seen = System.currentTimeMillis();
        c.session = session;
        if (access < LINE && key(o(c.body, "account")) == null) return;
        List<String> mine = linesOf(session);
        if (mine.isEmpty()) throw new Fail("STATUS_ACCOUNT_LINKING_REQUIRED", "Link a line to your login first.");
        c.lineKey = key(o(c.body, "account")) == null ? mine.get(0) : key(o(c.body, "account"));
        if (!mine.contains(c.lineKey)) throw new Fail("STATUS_ACCESS_DENIED", "This line is not linked to your login.");
        c.line = line(c.lineKey);
    }

    // ---------------------------------------------------------------- login and account

    private JsonObject login(Call c) {
        String userId = s(c.body, "userId"), pass = s(c.body, "passCode"), remembered = s(c.body, "persistentToken");
        Session session;
        if (userId == null && pass == null && remembered != null) {
            Session kept = persistent.get(remembered);
            if (kept == null) throw new Fail("STATUS_LOGIN_REQUIRED", "Please log in again.");
            session = new Session(kept.user, kept.line);
        } else {
            session = new Session(username(userId, pass), null);
        }
        return startSession(c, session, b(c.body, "keepMeLoggedIn"), b(c.body, "fetchHomeResponse"));
    }

    /** The login whose password this is. */
    private String username(String userId, String pass) {
        if (blank(userId) || blank(pass)) throw new Fail("STATUS_MISSING_PARAMETER", "Enter your username and password.");
        JsonObject user = o(users(), userId.trim());
        if (user == null || !pass.equals(s(user, "password"))) throw new Fail("STATUS_INVALID_CREDENTIALS", "The username or password is incorrect.");
        return userId.trim();
    }

    /** The fields of a posted HTML form. */
    private static Map<String, String> fields(String form) throws IOException {
        Map<String, String> fields = new HashMap<>();
        for (String pair : form.split("&")) if (pair.contains("=")) fields.put(pair.substring(0, pair.indexOf('=')), URLDecoder.decode(pair.substring(pair.indexOf('=') + 1), "UTF-8"));
        return fields;
    }

    /**
     * The web login page (loginWebConfiguration.json) and its form. A right username and password set the loginUrl cookie
     * to a one-off URL that answers as /login does, then the page goes on to the app's callback.
     */
    private void webLogin(HttpExchange ex, String form) throws IOException {
        String html = s(o(data, "webPages"), "login");
        if ("POST".equals(ex.getRequestMethod())) {
            Map<String, String> fields = fields(form);
            try {
                String user = username(fields.get("username"), fields.get("password")), path = "/login/" + token();
                on(OPEN, path, c -> {
                    routes.remove(path);
                    return startSession(c, new Session(user, null), b(c.body, "keepMeLoggedIn"), b(c.body, "fetchHomeResponse"));
                });
                ex.getResponseHeaders().add("Set-Cookie", "loginUrl=http://" + ex.getRequestHeaders().getFirst("Host") + path + "; Path=/");
                html = "<script>location.replace('https://login-callback.example/')</script>";
            } catch (Fail f) {
                html = html.replace("<form", "<p style='color:#b00'>" + f.getMessage() + "</p><form");
            }
        }
        send(ex, 200, "text/html; charset=utf-8", page(html));
    }

    private JsonObject smsLogin(Call c) {
        String number = need(s(c.body, "userId"), "your line number");
        String key = lineByNumber(number);
        if (key == null) throw new Fail("STATUS_INVALID_PARAMETER", "That number is not one of our lines.");
        JsonObject line = line(key);
        if (blank(s(c.body, "passCode"))) {
            sms(s(line, "msisdn"), "Your login code is " + s(line, "smsCode"));
            throw new Fail("STATUS_ACTIVATION_CODE_REQUIRED", "We sent a code by SMS to " + s(line, "msisdn") + ".");
        }
        if (!s(c.body, "passCode").trim().equals(s(line, "smsCode"))) throw new Fail("STATUS_INVALID_PIN", "The code is incorrect.");
        return startSession(c, new Session(null, key), false, b(c.body, "fetchHomeResponse"));
    }

    private JsonObject startSession(Call c, Session session, boolean keep, boolean withHome) {
        session.seen = System.currentTimeMillis();
        c.token = token();
        sessions.put(c.token, session);
        c.session = session;
        List<String> mine = linesOf(session);
        if (mine.isEmpty()) return with(status("STATUS_ACCOUNT_LINKING_REQUIRED", "Link a line to your login."), "authToken", c.token);
        String wanted = key(o(c.body, "account"));
        c.lineKey = wanted != null && mine.contains(wanted) ? wanted : mine.get(0);
        c.line = line(c.lineKey);
        JsonObject r = home(c, withHome);
        if (keep) {
            String kept = token();
            persistent.put(kept, new Session(session.user, session.line));
            r.addProperty("persistentToken", kept);
        }
        return r;
    }

    private JsonObject logout(Call c) {
        sessions.remove(c.token);
        persistent.remove(s(c.body, "persistentToken"));
        return ok("You are logged out.");
    }

    /** The session's lines with their accounts, persons and bills; with full, the home page data of the chosen line. */
    private JsonObject home(Call c, boolean full) {
        JsonObject r = ok(null);
        List<String> mine = linesOf(c.session);
        String name = c.session.user != null ? s(c.user(), "fullName") : holderName(line(mine.get(0)));
        r.addProperty("authToken", c.token);
        r.addProperty("authTokenValidity", (int) (d(data, "sessionIdleMinutes") * 60));
        r.addProperty("hashedCustomerId", sha(c.session.user != null ? c.session.user : c.session.line));
        r.addProperty("defaultAccountKey", mine.get(0));
        r.addProperty("currencyCode", s(data, "currencyCode"));
        r.addProperty("accountName", name);
        JsonObject accounts = new JsonObject(), bills = new JsonObject(), persons = new JsonObject();
        JsonArray hierarchy = new JsonArray(), items = new JsonArray();
        for (String key : mine) {
            JsonObject line = line(key);
            accounts.add(key, account(key));
            for (JsonElement b : read(line, "bills")) bills.add(s(b.getAsJsonObject(), "key"), bill(b.getAsJsonObject(), false));
            String holder = s(line, "holder");
            if (holder != null) persons.add("PER-" + holder, person(holder));
            hierarchy.add(obj("key", key, "value", s(line, "msisdn"), "typeKey", s(line, "typeKey"), "selectable", true, "group", s(line, "typeKey")));
            items.add(obj("key", key, "label", s(plan(s(line, "plan"), line), "name"), "value", s(line, "msisdn")));
        }
        r.add("accounts", accounts);
        r.add("bills", bills);
        r.add("persons", persons);
        r.add("accountHierarchy", hierarchy);
        r.add("accountNavigationList", single(obj("group", "My lines", "items", items)));
        if (!full) return r;
        JsonObject line = c.line;
        if (line.has("unbilled")) r.add("unbilled", unbilled(line));
        r.add("contactUs", obj("phoneNumber", s(data, "contactUsPhone")));
        r.add("promotions", promotions(c, false));
        r.add("marketingBanner", promotions(c, true));
        r.add("alerts", alerts(line));
        r.add("accountActivities", arr(line, "activities").deepCopy());
        String country = s(c.body, "countryCode");
        if (!blank(country)) {
            JsonArray passes = new JsonArray();
            for (JsonElement e : data.getAsJsonArray("addons"))
                if ("travelpass".equals(s(e.getAsJsonObject(), "group")) && arr(e.getAsJsonObject(), "lineTypes").contains(line.get("typeKey"))) passes.add(e.getAsJsonObject().get("key"));
            JsonArray offers = addonGroups(passes, line);
            for (JsonElement g : offers) g.getAsJsonObject().add("addonsSubGroups", single(obj("title", country, "typeKey", country.toLowerCase(Locale.US), "addons", g.getAsJsonObject().get("addons").deepCopy())));
            r.add("addons", offers);
        }
        if (line.has("internetConfig")) r.add("internetConfig", line.get("internetConfig").deepCopy());
        return r;
    }

    private JsonObject account(String key) {
        JsonObject line = line(key);
        List<String> billKeys = new ArrayList<>();
        for (JsonElement b : read(line, "bills")) billKeys.add(s(b.getAsJsonObject(), "key"));
        JsonObject a = obj("key", key, "typeKey", s(line, "typeKey"), "msisdn", s(line, "msisdn"), "accountNumber", s(line, "accountNumber"),
                "hashedKey", sha(key), "cycleProgress", line.get("cycleProgress").deepCopy(), "balances", balances(line),
                "allowanceUsages", allowanceGroups(line), "currentAddons", addonGroups(arr(line, "addons"), line), "plan", plan(s(line, "plan"), line),
                "loyaltyPointsMember", b(o(line, "loyalty"), "member"), "loyaltyPointsCandidate", b(o(line, "loyalty"), "candidate"),
                "paymentCategoryConfig", obj("bill", line.has("bills"), "topup", isPrepaid(line)));
        if (s(line, "holder") != null) a.addProperty("personKey", "PER-" + s(line, "holder"));
        if (!billKeys.isEmpty()) {
            a.add("billKeys", new Gson().toJsonTree(billKeys));
            a.addProperty("currentBillKey", billKeys.get(0));
        }
        if (line.has("unbilled")) a.addProperty("unbilledAmount", fmt(d(line, "unbilled")));
        if (line.has("creditLimit")) a.addProperty("creditLimit", s(line, "creditLimit"));
        return a;
    }

    private JsonObject person(String username) {
        JsonObject u = users().getAsJsonObject(username);
        String full = s(u, "fullName");
        return obj("key", "PER-" + username, "userId", username, "fullName", full, "shortName", full.split(" ")[0], "email", s(u, "email"),
                "generalDetails", single(obj("fieldType", "text", "fieldName", "email", "label", "E-mail", "value", s(u, "email"), "readOnly", true)));
    }

    private JsonObject changePassword(Call c) {
        JsonObject user = c.user();
        String current = need(s(c.body, "currentPassword"), "your current password"), next = need(s(c.body, "newPassword"), "a new password");
        if (!current.equals(s(user, "password"))) throw new Fail("STATUS_INVALID_CREDENTIALS", "Your current password is incorrect.");
        if (!next.equals(s(c.body, "confirmNewPassword"))) throw new Fail("STATUS_FORM_ERROR", "The new passwords don't match.");
        user.addProperty("password", strong(next));
        return ok("Your password was changed.");
    }

    private JsonObject captcha(Call c) throws IOException {
        String text = "";
        for (int i = 0; i < 5; i++) text += "ABCDEFGHJKLMNPRSTUVWXYZ23456789".charAt(random.nextInt(31));
        String token = token();
        captchas.put(token, text);
        System.setProperty("java.awt.headless", "true");
        BufferedImage img = new BufferedImage(150, 50, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(Color.WHITE); g.fillRect(0, 0, 150, 50);
        for (int i = 0; i < 8; i++) { g.setColor(new Color(random.nextInt(200), random.nextInt(200), random.nextInt(200))); g.drawLine(random.nextInt(150), random.nextInt(50), random.nextInt(150), random.nextInt(50)); }
        g.setColor(Color.DARK_GRAY); g.setFont(new Font(Font.MONOSPACED, Font.BOLD, 30));
        for (int i = 0; i < text.length(); i++) g.drawString(text.substring(i, i + 1), 12 + i * 26, 34 + random.nextInt(9) - 4);
        g.dispose();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(img, "png", png);
        JsonObject r = ok(null);
        r.addProperty("captchaImg", Base64.getEncoder().encodeToString(png.toByteArray()));
        r.addProperty("token", token);
        return r;
    }

    private void checkCaptcha(Call c) {
        String expected = captchas.remove(String.valueOf(s(c.body, "token")));
        if (expected == null || !expected.equalsIgnoreCase(need(s(c.body, "captcha"), "the characters in the picture").trim()))
            throw new Fail("STATUS_FORM_ERROR", "The characters don't match the picture. Try a new one.");
    }

    private JsonObject recoverUsername(Call c) {
        String email = need(s(c.body, "email"), "your e-mail address"), number = s(c.body, "optionalIdentifier");
        checkCaptcha(c);
        for (Map.Entry<String, JsonElement> u : users().entrySet()) {
            JsonObject user = u.getValue().getAsJsonObject();
            if (!email.trim().equalsIgnoreCase(s(user, "email"))) continue;
            if (!blank(number) && !arr(user, "accounts").contains(new JsonPrimitive(String.valueOf(lineByNumber(number))))) continue;
            mail(s(user, "email"), "Your username is " + u.getKey());
            return ok("We sent your username to " + s(user, "email") + ".");
        }
        throw new Fail("STATUS_INVALID_PARAMETER", "We found no login with these details.");
    }

    private JsonObject resetPassword(Call c) {
        String userId = need(s(c.body, "userId"), "your username");
        checkCaptcha(c);
        JsonObject user = o(users(), userId.trim());
        if (user == null) throw new Fail("STATUS_INVALID_PARAMETER", "We found no login with this username.");
        String chosen = s(o(c.body, "additionalFields"), "password");
        if (!blank(chosen)) {
            user.addProperty("password", strong(chosen));
            return ok("Your password was reset. Log in with the new password.");
        }
        String temporary = token().substring(0, 8);
        user.addProperty("password", temporary);
        mail(s(user, "email"), "Your temporary password is " + temporary);
        return ok("We sent a temporary password to " + s(user, "email") + ".");
    }

    private JsonObject register(Call c) {
        if (c.body.has("email") && !c.body.has("userName")) {
            for (Map.Entry<String, JsonElement> u : users().entrySet())
                if (s(c.body, "email").equalsIgnoreCase(s(u.getValue().getAsJsonObject(), "email"))) {
                    mail(s(c.body, "email"), "Your online account is ready.");
                    return ok("We sent the e-mail again.");
                }
            throw new Fail("STATUS_INVALID_PARAMETER", "No registration uses this e-mail address.");
        }
        String first = need(s(c.body, "firstName"), "your first name"), last = need(s(c.body, "lastName"), "your last name");
        String email = need(s(c.body, "email"), "your e-mail address"), name = need(s(c.body, "userName"), "a username").trim();
        String pass = need(s(c.body, "password"), "a password"), number = s(c.body, "msisdn"), key = blank(number) ? null : lineByNumber(number);
        if (users().has(name)) throw new Fail("STATUS_FORM_ERROR", "This username is taken.");
        if (!blank(number) && key == null) throw new Fail("STATUS_INVALID_PARAMETER", "That number is not one of our lines.");
        if (key != null && s(line(key), "holder") != null) throw new Fail("STATUS_ACCESS_DENIED", "This line already has an online account.");
        // without a line number the login starts with no lines; they are linked after the first login
        JsonObject user = obj("password", strong(pass), "fullName", first.trim() + " " + last.trim(), "email", email.trim(), "accounts", key == null ? new JsonArray() : single(new JsonPrimitive(key)));
        user.add("paymentMethods", new JsonArray());
        users().add(name, user);
        if (key != null) line(key).addProperty("holder", name);
        mail(email, "Welcome " + first + ", your online account " + name + " is ready.");
        return ok("Your online account is ready. You can log in now.");
    }

    private JsonObject teasers(Call c) {
        JsonObject out = new JsonObject();
        for (String k : keys(c.body, "teaserKeys")) {
            if (o(o(data, "teasers"), k) == null) continue;
            JsonObject teaser = o(o(data, "teasers"), k).deepCopy();
            for (JsonElement p : arr(teaser, "pages")) if (String.valueOf(s(p.getAsJsonObject(), "imgUrl")).startsWith("/")) p.getAsJsonObject().addProperty("imgUrl", c.base + s(p.getAsJsonObject(), "imgUrl"));
            out.add(k, teaser);
        }
        return ok(null, "teasers", out);
    }

    private JsonObject linkAccount(Call c) {
        JsonObject user = c.user();
        String number = need(s(c.body, "accountNumber"), "the line or account number"), key = lineByNumber(number);
        if (key == null || (s(c.body, "typeKey") != null && !s(c.body, "typeKey").equalsIgnoreCase(s(line(key), "typeKey"))))
            throw new Fail("STATUS_INVALID_PARAMETER", "We found no line of this type with that number.");
        if (arr(user, "accounts").contains(new JsonPrimitive(key))) throw new Fail("STATUS_INVALID_PARAMETER", "This line is already linked to your login.");
        String invoice = s(c.body, "invoiceNumber");
        if (!blank(invoice)) {
            for (JsonElement b : read(line(key), "bills")) if (invoice.trim().equalsIgnoreCase(s(b.getAsJsonObject(), "billReference"))) return link(c, key);
            throw new Fail("STATUS_INVALID_PARAMETER", "That invoice number doesn't belong to this account.");
        }
        sms(s(line(key), "msisdn"), "Your code to link this line is " + s(line(key), "smsCode"));
        throw new Fail("STATUS_ACTIVATION_CODE_REQUIRED", "We sent a code by SMS to " + s(line(key), "msisdn") + ".");
    }

    private JsonObject verifyLinkCode(Call c) {
        String key = lineByNumber(need(s(c.body, "accountNumber"), "the line number"));
        if (key == null) throw new Fail("STATUS_INVALID_PARAMETER", "We found no line with that number.");
        if (!need(s(c.body, "passCode"), "the code").trim().equals(s(line(key), "smsCode"))) throw new Fail("STATUS_INVALID_PIN", "The code is incorrect.");
        return link(c, key);
    }

    private JsonObject link(Call c, String key) {
        JsonArray accounts = arr(c.user(), "accounts");
        if (!accounts.contains(new JsonPrimitive(key))) accounts.add(key);
        c.lineKey = key;
        c.line = line(key);
        JsonObject r = home(c, false);
        r.addProperty("statusUserMessage", "Line " + s(c.line, "msisdn") + " is now linked to your login.");
        return r;
    }

    private JsonObject cms(String name) {
        if (!o(data, "cms").has(name)) throw new Fail("STATUS_INVALID_PARAMETER", "This page is not available.");
        return ok(null, "cmsData", obj("posts", o(data, "cms").get(name).deepCopy()));
    }

    // ---------------------------------------------------------------- balances and top-up

    private JsonObject balances(Call c) {
        JsonObject r = ok(null);
        r.add("balances", balances(c.line));
        r.add("additionalBalances", strip(arr(c.line, "additionalBalances"), "key"));
        r.add("balancesPendingTopUp", arr(c.line, "pendingTopUps").deepCopy());
        double pending = 0;
        for (JsonElement p : arr(c.line, "pendingTopUps")) pending += d(p.getAsJsonObject(), "numeric");
        r.addProperty("totalBalancePendingTopups", fmt(pending));
        r.add("topUps", strip(arr(c.line, "topUps"), "channel"));
        Map<String, Double> months = new LinkedHashMap<>();
        for (JsonElement t : arr(c.line, "topUps")) {
            String month = LocalDate.parse(s(t.getAsJsonObject(), "date"), DAY).format(MONTH);
            months.merge(month, d(o(t.getAsJsonObject(), "amount"), "numeric"), Double::sum);
        }
        JsonArray byMonth = new JsonArray();
        months.forEach((m, v) -> byMonth.add(obj("month", m, "amount", money(v))));
        r.add("topUpsByMonth", byMonth);
        r.add("accounts", obj(c.lineKey, account(c.lineKey)));
        r.addProperty("defaultAccountKey", c.lineKey);
        return r;
    }

    private JsonObject topupConfig(Call c) {
        JsonArray amounts = new JsonArray();
        for (JsonElement a : data.getAsJsonArray("topupConfig")) amounts.add(money(a.getAsDouble()));
        return ok(null, "topupConfig", obj("topupConfig", amounts));
    }

    private JsonObject voucher(Call c) {
        String code = need(s(c.body, "voucherCode"), "the voucher code").replaceAll("\\s", "");
        String key = target(c, s(c.body, "recipient"));
        JsonObject vouchers = o(data, "vouchers");
        if (!vouchers.has(code)) throw new Fail("STATUS_INVALID_VOUCHER", "This voucher code is not valid or was already used.");
        double amount = vouchers.remove(code).getAsDouble();
        credit(key, amount, "Voucher");
        JsonObject r = ok("Your top-up of " + fmt(amount) + " was added to " + s(line(key), "msisdn") + ".");
        r.add("voucherAmount", money(amount));
        r.add("accounts", obj(c.lineKey, account(c.lineKey)));
        return r;
    }

    private JsonObject cardTopUp(Call c) {
        need(s(c.body, "paymentToken"), "your card");
        double amount = positive(amountOf(o(c.body, "amount")));
        String key = target(c, s(c.body, "recipient"));
        credit(key, amount, "Card");
        return ok("Your top-up of " + fmt(amount) + " was added to " + s(line(key), "msisdn") + ".", "accounts", obj(c.lineKey, account(c.lineKey)));
    }

    /** A checkout page: a top-up of the recipient or the caller's prepaid line (the page asks a guest for the number), or the bill of a postpaid line. */
    private JsonObject webTopUp(Call c) {
        String recipient = s(c.body, "recipient");
        double amount = amountOf(o(c.body, "amount"));
        if (blank(recipient) && c.line != null && !isPrepaid(c.line)) return checkout(c, "bill", c.lineKey, amount > 0 ? amount : due(c.line));
        return checkout(c, "topup", blank(recipient) ? c.lineKey : target(c, recipient), amount);
    }

    /** The prepaid line a top-up goes to: the recipient number, or the caller's own line. */
    private String target(Call c, String recipient) {
        String key = blank(recipient) ? c.lineKey : lineByNumber(recipient);
        if (key == null) throw new Fail(blank(recipient) ? "STATUS_MISSING_PARAMETER" : "STATUS_INVALID_PARAMETER",
                blank(recipient) ? "Enter the number to top up." : "That number is not one of our lines.");
        if (!isPrepaid(line(key))) throw new Fail("STATUS_UNSUPPORTED_TYPE", s(line(key), "msisdn") + " is not a prepaid line.");
        return key;
    }

    private void credit(String key, double amount, String channel) {
        JsonObject line = line(key), main = main(line);
        setMoney(main, d(main, "numeric") + amount);
        prepend(line, "topUps", obj("key", "T" + (arr(line, "topUps").size() + 1), "amount", money(amount), "date", today(), "channel", channel));
        activity(line, "Top-up", fmt(amount) + " by " + channel.toLowerCase(Locale.US));
    }

    private JsonObject balanceSms(Call c) {
        sms(s(c.line, "msisdn"), "Your balance is " + s(balances(c.line).get(0).getAsJsonObject(), "text"));
        return ok("We sent your balance by SMS to " + s(c.line, "msisdn") + ".");
    }

    private JsonObject topUpCards(Call c) {
        JsonArray cards = new JsonArray();
        for (JsonElement k : have(c.line.get("topUpCards"), "top-ups charged to a bill").getAsJsonArray()) cards.add(obj("key", k.getAsString(), "amount", money(d(o(data, "topUpCards"), k.getAsString())), "date", today()));
        return ok(null, "topUpCards", cards);
    }

    private JsonObject buyTopUpCard(Call c) {
        String key = key(o(c.body, "topUpCard"), "top-up");
        if (!have(c.line.get("topUpCards"), "top-ups charged to a bill").getAsJsonArray().contains(new JsonPrimitive(key)))
            throw new Fail("STATUS_INVALID_PARAMETER", "This top-up is not offered for your line.");
        double amount = d(o(data, "topUpCards"), key);
        c.line.addProperty("unbilled", round(d(c.line, "unbilled") + amount));
        JsonArray extra = arr(c.line, "additionalBalances");
        if (extra.size() == 0) extra.add(obj("key", "topup", "balanceTitle", "Top-up credit", "typeKey", "balance", "expiryDate", cycle(c.line, "end").format(DAY)));
        setMoney(extra.get(0).getAsJsonObject(), d(extra.get(0).getAsJsonObject(), "numeric") + amount);
        prepend(c.line, "topUps", obj("key", "T" + (arr(c.line, "topUps").size() + 1), "amount", money(amount), "date", today(), "channel", "Bill"));
        activity(c.line, "Top-up on bill", fmt(amount) + " added to your next bill");
        return ok(fmt(amount) + " of credit was added and will be on your next bill.");
    }

    private JsonObject rechargeCredit(Call c) {
        JsonArray groups = new JsonArray();
        for (JsonElement e : arr(c.line, "topUps")) {
            JsonObject t = e.getAsJsonObject();
            groups.add(obj("groupName", s(t, "channel") + " top-up", "amount", t.get("amount").deepCopy(), "date", s(t, "date"),
                    "rechargeCreditAdditionalFields", single(obj("label", "Reference", "value", s(t, "key")))));
        }
        return ok(null, "rechargeCreditGroups", groups, "promotionalCreditGroups", arr(c.line, "promotionalCredits").deepCopy());
    }

    private JsonObject transferConfig(Call c) {
        JsonObject limits = o(data, "transferLimits"), main = main(c.line);
        JsonObject banner = obj("balanceTitle", "Credit you can transfer", "text", "You can send " + fmt(d(limits, "min")) + " to " + fmt(d(limits, "max"))
                + " (fee " + fmt(d(limits, "fee")) + "). Your balance is " + s(main, "text") + ".", "numeric", d(main, "numeric"), "currencyCode", s(data, "currencyCode"));
        return ok(null, "bannerMessage", banner, "accounts", obj(c.lineKey, account(c.lineKey)));
    }

    private JsonObject transfer(Call c) {
        double amount = positive(number(need(s(c.body, "amount"), "the amount")));
        String to = target(c, need(s(c.body, "recipient"), "the number to send credit to"));
        JsonObject limits = o(data, "transferLimits"), main = main(c.line);
        if (to.equals(c.lineKey)) throw new Fail("STATUS_INVALID_PARAMETER", "Choose another number than your own.");
        if (amount < d(limits, "min") || amount > d(limits, "max")) throw new Fail("STATUS_INVALID_PARAMETER", "Send between " + fmt(d(limits, "min")) + " and " + fmt(d(limits, "max")) + ".");
        if (d(main, "numeric") < amount + d(limits, "fee")) throw new Fail("STATUS_INSUFFICIENT_FUNDS", "Your balance is too low for this transfer.");
        setMoney(main, d(main, "numeric") - amount - d(limits, "fee"));
        activity(c.line, "Credit sent", fmt(amount) + " to " + s(line(to), "msisdn"));
        credit(to, amount, "Transfer");
        sms(s(line(to), "msisdn"), s(c.line, "msisdn") + " sent you " + fmt(amount) + " of credit.");
        return ok("You sent " + fmt(amount) + " to " + s(line(to), "msisdn") + ".");
    }

    private JsonObject notify(Call c, String text) {
        String to = lineByNumber(need(s(c.body, "phoneNumber"), "the phone number"));
        if (to == null) throw new Fail("STATUS_INVALID_PARAMETER", "That number is not one of our lines.");
        sms(s(line(to), "msisdn"), String.format(text, s(c.line, "msisdn")));
        return ok("We sent your request by SMS to " + s(line(to), "msisdn") + ".");
    }

    // ---------------------------------------------------------------- bills and payments

    private JsonObject billHistory(Call c) {
        JsonObject bills = new JsonObject();
        for (JsonElement b : bills(c.line)) bills.add(s(b.getAsJsonObject(), "key"), bill(b.getAsJsonObject(), false));
        JsonObject r = ok(null, "bills", bills, "accounts", obj(c.lineKey, account(c.lineKey)));
        if (c.line.has("unbilled")) r.add("unbilled", unbilled(c.line));
        return r;
    }

    private JsonObject paymentHistory(Call c) {
        JsonArray out = new JsonArray();
        for (JsonElement e : have(c.line.get("payments"), "bill payments").getAsJsonArray()) {
            JsonObject p = e.getAsJsonObject().deepCopy();
            p.add("additionalFields", single(obj("label", "Paid by", "value", s(p, "method"))));
            if (p.has("state")) p.getAsJsonArray("additionalFields").add(obj("label", "Status", "value", s(p, "state")));
            p.remove("method"); p.remove("state");
            out.add(p);
        }
        return ok(null, "payments", out);
    }

    private JsonObject billSummary(Call c, boolean itemized) {
        JsonObject b = findBill(c.line, key(o(c.body, "billSelector"), "bill"));
        JsonObject view = bill(b, true);
        if (itemized) {
            JsonArray items = new JsonArray();
            for (JsonElement i : arr(b, "items")) {
                JsonObject item = i.getAsJsonObject();
                items.add(obj("key", s(b, "key") + "-" + items.size(), "totalTitle", s(item, "name"), "totalAmount", money(d(item, "amount")),
                        "additionalFields", single(obj("label", s(item, "name"), "value", fmt(d(item, "amount")), "doubleValue", d(item, "amount")))));
            }
            view.add("billItemizedSummaryItem", items);
        }
        StringBuilder html = new StringBuilder("<h2>Bill " + s(b, "billReference") + "</h2><table>");
        for (JsonElement i : arr(b, "items")) html.append("<tr><td>").append(s(i.getAsJsonObject(), "name")).append("</td><td>").append(fmt(d(i.getAsJsonObject(), "amount"))).append("</td></tr>");
        html.append("<tr><th>Total</th><th>").append(s(o(b, "amount"), "text")).append("</th></tr></table><p>Due ").append(s(b, "date")).append(": ").append(fmt(d(b, "due"))).append("</p>");
        return ok(null, "bills", obj(s(b, "key"), view), "contactUs", obj("phoneNumber", s(data, "contactUsPhone")), "webviewLocation", obj("type", "bill", "html", page(html.toString()), "requestHeaders", new JsonObject()));
    }

    private Download downloadBill(Call c) {
        JsonObject b = findBill(c.line, key(o(c.body, "bill"), "bill"));
        List<String> lines = new ArrayList<>();
        lines.add("Bill " + s(b, "billReference") + " - account " + s(c.line, "accountNumber") + " - line " + s(c.line, "msisdn"));
        for (JsonElement i : arr(b, "items")) lines.add(s(i.getAsJsonObject(), "name") + ": " + fmt(d(i.getAsJsonObject(), "amount")));
        lines.add("Total: " + s(o(b, "amount"), "text") + "   Due " + s(b, "date") + ": " + fmt(d(b, "due")));
        return new Download(pdf(lines), s(b, "billReference") + ".pdf");
    }

    private Object payBillStart(Call c) {
        JsonObject bill = o(c.body, "bill"), card = o(c.body, "paymentMethod");
        double amount = bill != null && amountOf(o(bill, "amount")) > 0 ? amountOf(o(bill, "amount")) : due(c.line);
        if (card == null) return checkout(c, "bill", c.lineKey, amount);
        return pay(c.lineKey, amount, savedCard(c, card));
    }

    /** The caller's saved card a payment names, as "brand lastFour". */
    private String savedCard(Call c, JsonObject card) {
        String pan = need(s(card, "tokenizedPan"), "a card");
        JsonObject saved = null;
        for (JsonElement m : arr(c.user(), "paymentMethods")) if (pan.equals(s(m.getAsJsonObject(), "tokenizedPan"))) saved = m.getAsJsonObject();
        if (saved == null) throw new Fail("STATUS_INVALID_PARAMETER", "This card is not saved to your login.");
        return s(saved, "brand") + " " + s(saved, "lastFour");
    }

    private JsonObject cardBillPayment(Call c) {
        need(s(c.body, "paymentToken"), "your card");
        return pay(c.lineKey, amountOf(o(c.body, "amount")), "Card");
    }

    /** Lowers what the line's bills still owe, oldest first, and records the payment. */
    private JsonObject pay(String key, double amount, String method) {
        JsonObject line = line(key);
        double owed = due(line);
        positive(amount);
        if (owed <= 0) throw new Fail("STATUS_INVALID_PARAMETER", "There is nothing to pay on this account.");
        if (amount > owed + 0.001) throw new Fail("STATUS_INVALID_PARAMETER", "You owe " + fmt(owed) + ". Pay this amount or less.");
        double left = amount;
        JsonArray bills = arr(line, "bills");
        for (int i = bills.size() - 1; i >= 0 && left > 0; i--) {
            JsonObject b = bills.get(i).getAsJsonObject();
            double part = Math.min(left, d(b, "due"));
            b.addProperty("due", round(d(b, "due") - part));
            left = round(left - part);
        }
        String ref = "PAY-" + (10000 + random.nextInt(90000));
        prepend(line, "payments", obj("key", "PM-" + (arr(line, "payments").size() + 1), "paymentReference", ref, "amount", money(amount), "date", today(), "method", method));
        activity(line, "Bill payment", fmt(amount) + " by " + method);
        return ok("Thank you. We received your payment of " + fmt(amount) + " (reference " + ref + ").");
    }

    private JsonObject removeCard(Call c) {
        String pan = need(s(c.body, "tokenizedPan"), "the card");
        JsonArray cards = arr(c.user(), "paymentMethods");
        for (int i = 0; i < cards.size(); i++)
            if (pan.equals(s(cards.get(i).getAsJsonObject(), "tokenizedPan"))) {
                cards.remove(i);
                return ok("The card was removed.");
            }
        throw new Fail("STATUS_INVALID_PARAMETER", "This card is not saved to your login.");
    }

    private JsonObject validateAccount(Call c) {
        String key = lineByNumber(need(s(c.body, "accountIdentifier"), "the account number"));
        if (key == null || !line(key).has("bills")) throw new Fail("STATUS_INVALID_PARAMETER", "We found no account with bills under that number.");
        JsonObject r = ok("Account " + s(line(key), "accountNumber") + " owes " + fmt(due(line(key))) + ".");
        r.addProperty("accountName", holderName(line(key)));
        r.addProperty("currencyCode", s(data, "currencyCode"));
        return r;
    }

    private JsonObject thirdPartyPayment(Call c) {
        JsonObject list = o(c.body, "accountIdentifierList");
        if (list == null || list.size() == 0) throw new Fail("STATUS_MISSING_PARAMETER", "Enter the account to pay.");
        Map.Entry<String, JsonElement> first = list.entrySet().iterator().next();
        String key = lineByNumber(first.getKey());
        if (key == null || !line(key).has("bills")) throw new Fail("STATUS_INVALID_PARAMETER", "We found no account with bills under that number.");
        double amount = amountOf(o(c.body, "amount")) > 0 ? amountOf(o(c.body, "amount")) : amountOf(first.getValue().getAsJsonObject());
        JsonObject card = o(c.body, "paymentMethod");
        JsonObject r = card == null ? checkout(c, "bill", key, amount) : pay(key, amount, savedCard(c, card));
        r.addProperty("accountName", holderName(line(key)));
        r.addProperty("currencyCode", s(data, "currencyCode"));
        return r;
    }

    private JsonObject externalPaymentConfig(Call c) {
        JsonObject config = o(data, "externalPaymentConfig").deepCopy();
        int days = (int) d(config, "numberOfDays");
        config.addProperty("key", "external");
        config.addProperty("startDate", LocalDate.now().minusDays(days).format(DAY));
        config.addProperty("endDate", today());
        return ok(null, "informExternalPaymentConfig", config);
    }

    private JsonObject informPayment(Call c) {
        have(c.line.get("bills"), "bills");
        String where = key(o(c.body, "paymentLocation"), "where you paid"), date = need(s(c.body, "paymentDate"), "the payment date");
        double amount = positive(number(need(s(c.body, "paymentAmount"), "the amount")));
        String name = null;
        for (JsonElement l : o(data, "externalPaymentConfig").getAsJsonArray("paymentLocations")) if (where.equals(s(l.getAsJsonObject(), "key"))) name = s(l.getAsJsonObject(), "locationName");
        if (name == null) throw new Fail("STATUS_INVALID_PARAMETER", "Choose where you paid from the list.");
        prepend(c.line, "payments", obj("key", "PM-" + (arr(c.line, "payments").size() + 1), "paymentReference", "EXT-" + (1000 + random.nextInt(9000)), "amount", money(amount),
                "date", date, "method", name, "state", "Waiting for confirmation"));
        return ok("Thank you. We'll apply your payment of " + fmt(amount) + " once " + name + " confirms it.");
    }

    private JsonObject paperless(Call c) { return have(o(c.line, "paperlessBillingConfig"), "paper or e-mail bills"); }

    private JsonObject paperlessSubscribe(Call c) {
        JsonObject config = paperless(c), sent = need(o(c.body, "paperlessBillingConfig"), "your choice");
        boolean electronic = b(sent, "subscribedToElectronicBill");
        String email = blank(s(sent, "paperlessBillEmail")) ? s(config, "currentEmail") : s(sent, "paperlessBillEmail").trim();
        if (electronic && (blank(email) || !email.contains("@"))) throw new Fail("STATUS_FORM_ERROR", "Enter a valid e-mail address.");
        config.addProperty("subscribedToElectronicBill", electronic);
        config.addProperty("subscribedToPaperBill", b(sent, "subscribedToPaperBill"));
        config.addProperty("paperlessBillEmail", electronic ? email : "");
        return ok(electronic ? "Your bills will be sent to " + email + "." : "Your bills will be sent by post.");
    }

    private JsonObject billDelivery(Call c) {
        JsonObject config = paperless(c), r = ok(null);
        r.addProperty("billMethodId", b(config, "subscribedToElectronicBill") ? "email" : "paper");
        r.addProperty("email", b(config, "subscribedToElectronicBill") ? s(config, "paperlessBillEmail") : s(config, "currentEmail"));
        return r;
    }

    private JsonObject miscCharges(Call c) {
        JsonArray charges = new JsonArray();
        double total = 0;
        for (JsonElement e : have(c.line.get("miscCharges"), "one-off charges").getAsJsonArray()) {
            JsonObject m = e.getAsJsonObject();
            total += d(m, "amount");
            JsonArray fields = single(obj("label", "Amount", "value", fmt(d(m, "amount")), "code", "amount"));
            fields.add(obj("label", "Date", "value", s(m, "date"), "code", "date"));
            charges.add(obj("title", s(m, "title"), "additionalFields", fields));
        }
        return ok(null, "miscCharges", obj("totalMiscCharges", obj("text", fmt(total)), "charges", charges, "totalMiscChargesDescription", "Charges on your next bill"));
    }

    // ---------------------------------------------------------------- usage, add-ons and plans

    private JsonObject usageDetails(Call c) {
        LocalDate from = isoDate(s(c.body, "startDate"), cycle(c.line, "start"));
        LocalDate to = isoDate(s(c.body, "endDate"), LocalDate.now());
        List<String> types = keys(c.body, "includeCategories");
        boolean excludeFree = b(c.body, "excludeFree");
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : arr(c.line, "usageRecords")) {
            JsonObject r = e.getAsJsonObject();
            LocalDate day = LocalDate.parse(s(r, "date"));
            if (day.isBefore(from) || day.isAfter(to) || (!types.isEmpty() && !types.contains(s(r, "type"))) || (excludeFree && d(r, "cost") == 0)) continue;
            found.add(r);
        }
        found.sort(Comparator.comparing((JsonObject r) -> s(r, "date") + s(r, "time")).reversed());
        int offset = c.body.has("offSet") && !c.body.get("offSet").isJsonNull() ? c.body.get("offSet").getAsInt() - 1 : 0;
        JsonArray records = new JsonArray();
        for (JsonObject r : found.subList(Math.min(offset, found.size()), Math.min(offset + PAGE, found.size()))) {
            LocalDateTime at = LocalDateTime.parse(s(r, "date") + "T" + s(r, "time"));
            String[] consumed = s(r, "consumed").split(" ");
            records.add(obj("type", s(r, "type"), "endpoint", s(r, "endpoint"), "text", label(s(r, "type")), "cost", money(d(r, "cost")), "consumed", s(r, "consumed"),
                    "unit", consumed.length > 1 ? consumed[1] : "", "incoming", r.has("incoming") ? b(r, "incoming") : null,
                    "date", at.toLocalDate().format(DAY), "time", s(r, "time"), "timestamp", at.atZone(ZoneId.systemDefault()).toInstant().toEpochMilli()));
        }
        JsonArray categories = new JsonArray();
        for (String t : new String[] {"voice", "sms", "data"}) categories.add(obj("key", t, "text", label(t), "active", types.isEmpty() || types.contains(t)));
        JsonObject details = obj("startDate", from.toString(), "endDate", to.toString(), "excludeFree", excludeFree, "categories", categories, "records", records,
                "nextOffset", offset + PAGE < found.size() ? offset + PAGE + 1 : null);
        return ok(null, "usageDetails", details, "usageDetailsInsights", obj("usageDetailsInsightsCategories", insights(found)));
    }

    /** Data used per day, and the numbers most called and texted, from the records of the period. */
    private JsonArray insights(List<JsonObject> records) {
        JsonArray out = new JsonArray();
        for (String type : new String[] {"data", "voice", "sms"}) {
            Map<String, Double> sums = new LinkedHashMap<>();
            String unit = "";
            for (JsonObject r : records) {
                if (!type.equals(s(r, "type"))) continue;
                String[] consumed = s(r, "consumed").split(" ");
                unit = consumed.length > 1 ? consumed[1] : "";
                sums.merge(type.equals("data") ? LocalDate.parse(s(r, "date")).format(DAY) : s(r, "endpoint"), number(consumed[0]), Double::sum);
            }
            if (sums.isEmpty()) continue;
            JsonArray fields = new JsonArray();
            for (Map.Entry<String, Double> e : sums.entrySet()) fields.add(obj("label", e.getKey(), "value", Math.round(e.getValue()) + " " + unit, "doubleValue", e.getValue()));
            String title = type.equals("data") ? "Data used per day" : type.equals("voice") ? "Numbers you called most" : "Numbers you texted most";
            out.add(obj("key", type, "categoryName", title, "usageDetailsInsightsItem", single(obj("title", title, "items", fields))));
        }
        return out;
    }

    private JsonObject availableAddons(Call c) {
        JsonObject extra = o(c.body, "additionalRequestData");
        String only = extra == null ? null : s(extra, "sosRecharge") != null ? "sosRecharge" : s(extra, "creditExtension") != null ? "creditExtension" : null;
        JsonArray keys = new JsonArray();
        for (JsonElement e : data.getAsJsonArray("addons")) {
            JsonObject a = e.getAsJsonObject();
            boolean oneOff = a.has("credit"), active = arr(c.line, "addons").contains(a.get("key")) || arr(c.line, "subscriptions").contains(a.get("key"));
            if (active || !arr(a, "lineTypes").contains(c.line.get("typeKey"))) continue;
            if (only != null ? only.equals(s(a, "group")) : !oneOff) keys.add(a.get("key"));
        }
        JsonArray groups = addonGroups(keys, c.line);
        // the app lists a credit extension or SOS answer from its group's first sub-group
        if (only != null) for (JsonElement g : groups) g.getAsJsonObject().add("addonsSubGroups", single(g.deepCopy()));
        return ok(null, "addons", groups);
    }

    /** Buys add-ons: charged to the prepaid balance or the next bill, then current (or credit given, for one-off credit). */
    private JsonObject activate(Call c, List<String> keys, boolean again) {
        if (keys.isEmpty()) throw new Fail("STATUS_MISSING_PARAMETER", "Choose an add-on.");
        List<JsonObject> chosen = new ArrayList<>();
        double price = 0;
        for (String key : keys) {
            JsonObject a = addon(key);
            if (!arr(a, "lineTypes").contains(c.line.get("typeKey"))) throw new Fail("STATUS_UNSUPPORTED_TYPE", s(a, "name") + " is not offered for this line.");
            String list = b(a, "subscription") ? "subscriptions" : "addons";
            if (!again && arr(c.line, list).contains(new JsonPrimitive(key))) throw new Fail("STATUS_INVALID_PARAMETER", s(a, "name") + " is already active.");
            chosen.add(a);
            price += d(a, "price");
        }
        charge(c.line, price);
        for (JsonObject a : chosen) {
            String key = s(a, "key"), list = b(a, "subscription") ? "subscriptions" : "addons";
            if (a.has("credit")) setMoney(main(c.line), d(main(c.line), "numeric") + d(a, "credit"));
            else if (!arr(c.line, list).contains(new JsonPrimitive(key))) arr(c.line, list).add(key);
            if (a.has("allowance")) {
                JsonObject grant = o(a, "allowance"), usage = null;
                for (JsonElement u : arr(c.line, "allowances")) if (key.equals(s(u.getAsJsonObject(), "addon"))) usage = u.getAsJsonObject();
                if (usage == null) arr(c.line, "allowances").add(obj("group", "Add-ons", "name", s(a, "name"), "typeKey", s(grant, "typeKey"), "used", 0, "total", d(grant, "total"),
                        "unit", s(grant, "unit"), "expiry", s(a, "expiryDate"), "addon", key));
                else usage.addProperty("total", d(usage, "total") + d(grant, "total"));
            }
            activity(c.line, "Add-on", s(a, "name") + " activated");
        }
        for (JsonElement e : read(c.body, "addons"))
            if (e.isJsonObject() && b(addon(key(e.getAsJsonObject())), "renewable")) renewals(c.line).addProperty(key(e.getAsJsonObject()), b(e.getAsJsonObject(), "renewableSelected"));
        JsonObject r = ok((chosen.size() == 1 ? s(chosen.get(0), "name") + " is" : "Your add-ons are") + " active" + (price > 0 ? ", " + fmt(price) + (isPrepaid(c.line) ? " was taken from your balance." : " will be on your next bill.") : "."));
        return with(r, "accounts", obj(c.lineKey, account(c.lineKey)));
    }

    private JsonObject deactivate(Call c, String list) {
        List<String> keys = keys(c.body, "addons");
        if (keys.isEmpty()) throw new Fail("STATUS_MISSING_PARAMETER", "Choose an add-on.");
        for (String key : keys) {
            JsonObject a = addon(key);
            if (!arr(c.line, list).contains(new JsonPrimitive(key))) throw new Fail("STATUS_INVALID_PARAMETER", s(a, "name") + " is not active on this line.");
            if (!b(a, "removable")) throw new Fail("STATUS_UNSUPPORTED_TYPE", s(a, "name") + " can't be removed.");
        }
        for (String key : keys) {
            arr(c.line, list).remove(new JsonPrimitive(key));
            JsonArray usages = arr(c.line, "allowances");
            for (int i = usages.size() - 1; i >= 0; i--) if (key.equals(s(usages.get(i).getAsJsonObject(), "addon"))) usages.remove(i);
            activity(c.line, "Add-on", s(addon(key), "name") + " removed");
        }
        return ok(keys.size() == 1 ? s(addon(keys.get(0)), "name") + " was removed." : "Your add-ons were removed.", "addons", addonGroups(arr(c.line, list), c.line));
    }

    /** The line's saved renewal choices by add-on key, made empty at the first choice. */
    private static JsonObject renewals(JsonObject line) {
        if (o(line, "renewals") == null) line.add("renewals", new JsonObject());
        return o(line, "renewals");
    }

    private JsonObject updateAddons(Call c) {
        JsonArray sent = read(c.body, "addons");
        if (sent.size() == 0) throw new Fail("STATUS_MISSING_PARAMETER", "Choose an add-on.");
        for (JsonElement e : sent) {
            String key = key(e.getAsJsonObject(), "add-on");
            if (!arr(c.line, "addons").contains(new JsonPrimitive(key)) && !arr(c.line, "subscriptions").contains(new JsonPrimitive(key)))
                throw new Fail("STATUS_INVALID_PARAMETER", s(addon(key), "name") + " is not active on this line.");
            if (!b(addon(key), "renewable")) throw new Fail("STATUS_UNSUPPORTED_TYPE", s(addon(key), "name") + " can't renew automatically.");
            renewals(c.line).addProperty(key, b(e.getAsJsonObject(), "renewableSelected"));
        }
        return ok("Your renewal choice was saved.", "addons", addonGroups(arr(c.line, "addons"), c.line));
    }

    private JsonObject availablePlans(Call c) {
        JsonArray plans = new JsonArray();
        for (JsonElement p : data.getAsJsonArray("plans"))
            if (s(p.getAsJsonObject(), "typeKey").equals(s(c.line, "typeKey")) && !s(p.getAsJsonObject(), "key").equals(s(c.line, "plan"))) plans.add(plan(s(p.getAsJsonObject(), "key"), c.line));
        return ok(null, "plans", plans);
    }

    private JsonObject changePlan(Call c) {
        String key = key(o(c.body, "planSelector"), "a plan");
        JsonObject plan = null;
        for (JsonElement p : data.getAsJsonArray("plans")) if (key.equals(s(p.getAsJsonObject(), "key"))) plan = p.getAsJsonObject();
        if (plan == null || !s(plan, "typeKey").equals(s(c.line, "typeKey"))) throw new Fail("STATUS_INVALID_PARAMETER", "This plan is not offered for your line.");
        if (key.equals(s(c.line, "plan"))) throw new Fail("STATUS_INVALID_PARAMETER", "You already have " + s(plan, "name") + ".");
        c.line.addProperty("plan", key);
        activity(c.line, "Plan change", "Now on " + s(plan, "name"));
        return ok("Your plan is now " + s(plan, "name") + ".", "accounts", obj(c.lineKey, account(c.lineKey)));
    }

    private JsonObject serviceSetting(Call c) {
        String id = need(s(c.body, "settingId"), "the service");
        for (JsonElement e : arr(c.line, "serviceSettings")) {
            JsonObject setting = e.getAsJsonObject();
            if (!id.equals(s(setting, "id"))) continue;
            setting.addProperty("active", b(c.body, "active"));
            return ok(s(setting, "name") + (b(c.body, "active") ? " is on." : " is off."));
        }
        throw new Fail("STATUS_INVALID_PARAMETER", "This service is not available on your line.");
    }

    // ---------------------------------------------------------------- loyalty club

    private JsonObject loyalty(Call c, boolean member) {
        JsonObject l = o(c.line, "loyalty");
        if (member && !b(l, "member")) throw new Fail("STATUS_UNSUPPORTED_TYPE", "Join the loyalty club first.");
        return l;
    }

    private JsonObject membership(Call c, boolean join) {
        JsonObject l = loyalty(c, false);
        if (b(l, "member") == join) throw new Fail("STATUS_INVALID_PARAMETER", join ? "You are already a member." : "You are not a member.");
        if (join && b(l, "candidate")) throw new Fail("STATUS_UNSUPPORTED_TYPE", "This line can't join the loyalty club yet.");
        l.addProperty("member", join);
        return ok(join ? "Welcome to the loyalty club." : "You left the loyalty club.", "accounts", obj(c.lineKey, account(c.lineKey)));
    }

    private JsonObject loyaltyConfig(JsonObject l) {
        return obj("availablePoints", points(d(l, "points")), "loyaltyPointsMember", b(l, "member"), "loyaltyPointsMembershipKey", s(l, "membershipKey"),
                "loyaltyPointsMembershipName", s(l, "membershipName"), "loyaltyPointsMembershipDescription", s(l, "membershipName") == null ? null : s(l, "membershipName") + " member", "expirationDate", s(l, "expirationDate"));
    }

    private JsonObject loyaltyHistory(Call c) {
        JsonObject l = loyalty(c, true);
        JsonArray history = new JsonArray();
        for (JsonElement e : arr(l, "history")) {
            JsonObject h = e.getAsJsonObject();
            history.add(obj("key", s(h, "key"), "name", s(h, "name"), "date", s(h, "date"), "pointsCost", points(d(h, "points")), "loyaltyPointsPackageTypes", h.get("types").deepCopy(),
                    "code", s(h, "code"), "available", false));
        }
        JsonArray types = single(obj("key", "earned", "text", "Earned", "available", true));
        types.add(obj("key", "redeemed", "text", "Redeemed", "available", true));
        return ok(null, "loyaltyPointsConfig", loyaltyConfig(l), "loyaltyPointsHistoryPackages", history, "loyaltyPointsHistoryPackageTypes", types);
    }

    private JsonObject loyaltyPackage(JsonObject p, JsonObject l) {
        return obj("key", s(p, "key"), "name", s(p, "name"), "description", s(p, "description"), "period", s(p, "period"), "hasQR", b(p, "hasQR"),
                "pointsCost", points(d(p, "points")), "available", d(l, "points") >= d(p, "points"), "loyaltyPointsPackageTypes", p.get("types").deepCopy());
    }

    private JsonObject loyaltyPackages(Call c) {
        JsonObject l = loyalty(c, true);
        JsonArray packages = new JsonArray();
        for (JsonElement p : data.getAsJsonArray("loyaltyPackages")) packages.add(loyaltyPackage(p.getAsJsonObject(), l));
        return ok(null, "loyaltyPointsAvailablePackages", packages, "loyaltyPointsAvailablePackageTypes", data.get("loyaltyPackageTypes").deepCopy(), "loyaltyPointsConfig", loyaltyConfig(l));
    }

    private JsonObject findPackage(String key) {
        for (JsonElement p : data.getAsJsonArray("loyaltyPackages")) if (key.equals(s(p.getAsJsonObject(), "key"))) return p.getAsJsonObject();
        throw new Fail("STATUS_INVALID_PARAMETER", "This reward is not offered.");
    }

    private JsonObject redeem(Call c) {
        JsonObject l = loyalty(c, true);
        List<String> keys = keys(c.body, "loyaltyPointsAvailablePackages");
        if (keys.isEmpty()) throw new Fail("STATUS_MISSING_PARAMETER", "Choose a reward.");
        double cost = 0;
        for (String k : keys) cost += d(findPackage(k), "points");
        if (cost > d(l, "points")) throw new Fail("STATUS_INSUFFICIENT_FUNDS", "You need " + Math.round(cost) + " points for this.");
        l.addProperty("points", d(l, "points") - cost);
        JsonObject last = null;
        for (String k : keys) {
            JsonObject p = findPackage(k);
            last = obj("key", "H" + (arr(l, "history").size() + 1), "name", s(p, "name"), "points", -d(p, "points"), "date", today(), "types", single(new JsonPrimitive("redeemed")),
                    "code", b(p, "hasQR") ? "QR-" + token().substring(0, 8).toUpperCase(Locale.US) : null, "package", k);
            prepend(l, "history", last);
        }
        JsonObject pkg = loyaltyPackage(findPackage(s(last, "package")), l);
        pkg.addProperty("code", s(last, "code"));
        pkg.addProperty("date", today());
        return ok("You redeemed " + Math.round(cost) + " points.", "loyaltyPointsPackage", pkg, "loyaltyPointsConfig", loyaltyConfig(l));
    }

    private JsonObject loyaltyPackageDetails(Call c) {
        JsonObject l = loyalty(c, true);
        String key = key(o(c.body, "loyaltyPointsPackage"), "a reward");
        for (JsonElement e : arr(l, "history"))
            if (key.equals(s(e.getAsJsonObject(), "key"))) {
                JsonObject h = e.getAsJsonObject();
                return ok(null, "loyaltyPointsPackage", obj("key", key, "name", s(h, "name"), "date", s(h, "date"), "pointsCost", points(d(h, "points")), "code", s(h, "code"),
                        "hasQR", s(h, "code") != null, "loyaltyPointsPackageTypes", h.get("types").deepCopy()));
            }
        return ok(null, "loyaltyPointsPackage", loyaltyPackage(findPackage(key), l));
    }

    private JsonObject sendPackageImage(Call c) {
        loyalty(c, true);
        String to = need(s(c.body, "toEmail"), "an e-mail address");
        if (!to.contains("@")) throw new Fail("STATUS_FORM_ERROR", "Enter a valid e-mail address.");
        need(s(c.body, "image"), "the picture");
        mail(to, "Your reward " + String.join(", ", keys(c.body, "loyaltyPointsAvailablePackages")) + " (picture attached)");
        return ok("We sent the reward to " + to + ".");
    }

    // ---------------------------------------------------------------- support, help and settings

    private JsonObject tickets(Call c) {
        JsonObject out = new JsonObject();
        for (Map.Entry<String, JsonElement> t : o(c.line, "tickets").entrySet()) {
            JsonObject ticket = t.getValue().getAsJsonObject();
            out.add(t.getKey(), obj("title", s(ticket, "title"), "text", s(ticket, "text"), "date", s(ticket, "date"), "status", s(ticket, "status"), "shouldFetchMoreData", true));
        }
        return ok(null, "supportTickets", out);
    }

    private JsonObject ticketDetails(Call c) {
        String id = need(s(c.body, "supportTicketId"), "the ticket");
        JsonObject t = o(o(c.line, "tickets"), id);
        if (t == null) throw new Fail("STATUS_INVALID_PARAMETER", "We found no ticket " + id + ".");
        JsonArray fields = single(obj("label", "Opened", "value", s(t, "date")));
        fields.add(obj("label", "Status", "value", s(t, "status")));
        return ok(null, "supportTickets", obj(id, obj("title", s(t, "title"), "text", s(t, "text"), "status", s(t, "status"), "shouldFetchMoreData", false,
                "additionalFields", fields, "paragraphs", arr(t, "paragraphs").deepCopy())));
    }

    private JsonObject complaint(Call c, String field) {
        String details = need(s(c.body, "issueDetails"), "what happened");
        List<String> topics = new ArrayList<>();
        for (JsonElement e : read(c.body, field)) {
            JsonObject t = e.getAsJsonObject();
            topics.add((s(t, "name") != null ? s(t, "name") : s(t, "type")) + (s(t, "selectedOption") != null ? ": " + s(t, "selectedOption") : ""));
        }
        if (topics.isEmpty()) throw new Fail("STATUS_MISSING_PARAMETER", "Choose what your message is about.");
        String when = blank(s(c.body, "timeOfIssue")) ? "" : " (" + s(c.body, "timeOfIssue") + ")";
        String id = openTicket(c.line, String.join(", ", topics), details + when);
        return ok("Thank you. We opened ticket " + id + ".");
    }

    private String openTicket(JsonObject line, String subject, String text) {
        JsonObject tickets = o(line, "tickets");
        String id = "TK-" + (3000 + random.nextInt(7000));
        tickets.add(id, obj("title", id, "text", subject, "date", today(), "status", "Open", "paragraphs", single(obj("title", today(), "text", text))));
        return id;
    }

    private JsonObject callBack(Call c) {
        String name = need(s(o(c.body, "callCenterCategory"), "name"), "a topic");
        for (JsonElement e : data.getAsJsonArray("callCenterCategories"))
            if (name.equals(s(e.getAsJsonObject(), "name"))) {
                String id = openTicket(c.line, "Call back: " + name, "Call " + s(c.line, "msisdn") + " back about " + name.toLowerCase(Locale.US) + ".");
                return ok("We'll call you back at " + s(c.line, "msisdn") + " (ticket " + id + ").");
            }
        throw new Fail("STATUS_INVALID_PARAMETER", "Choose a topic from the list.");
    }

    private JsonObject webView(Call c, String type) {
        if (s(o(data, "webPages"), type) == null) throw new Fail("STATUS_INVALID_PARAMETER", "This page is not available.");
        return obj("type", type, "url", c.base + "/web/" + type);
    }

    private JsonObject webViews(Call c) {
        JsonObject location = webView(c, blank(s(c.body, "viewType")) ? "catalog" : s(c.body, "viewType"));
        return ok(null, "webViewLocations", single(location), "webviewLocation", location.deepCopy());
    }

    private JsonObject stores(Call c) {
        double lat = d(c.body, "latitude"), lng = d(c.body, "longitude");
        List<JsonObject> stores = new ArrayList<>();
        for (JsonElement e : data.getAsJsonArray("stores")) stores.add(e.getAsJsonObject().deepCopy());
        if (lat != 0 || lng != 0) stores.sort(Comparator.comparingDouble(st -> km(lat, lng, number(s(st, "latitude")), number(s(st, "longitude")))));
        JsonArray out = new JsonArray();
        stores.forEach(out::add);
        return ok(null, "storeLocations", obj("storeLocations", out));
    }

    private JsonObject saveNotificationSettings(Call c) {
        JsonObject config = have(o(c.line, "notificationSettingsConfig"), "notification settings"), sent = need(o(c.body, "notificationSettingsConfig"), "your settings");
        if (b(config, "emailEditable") && !blank(s(sent, "email"))) {
            if (!s(sent, "email").contains("@")) throw new Fail("STATUS_FORM_ERROR", "Enter a valid e-mail address.");
            config.addProperty("email", s(sent, "email").trim());
        }
        for (JsonElement t : arr(sent, "notificationTypes"))
            for (JsonElement mine : arr(config, "notificationTypes"))
                if (String.valueOf(s(t.getAsJsonObject(), "notificationName")).equals(s(mine.getAsJsonObject(), "notificationName")))
                    for (JsonElement ch : arr(t.getAsJsonObject(), "notificationChannels"))
                        for (JsonElement myCh : arr(mine.getAsJsonObject(), "notificationChannels"))
                            if (String.valueOf(s(ch.getAsJsonObject(), "channelName")).equals(s(myCh.getAsJsonObject(), "channelName")))
                                myCh.getAsJsonObject().addProperty("selected", b(ch.getAsJsonObject(), "selected"));
        return ok("Your notification settings were saved.", "notificationSettingsConfig", config.deepCopy());
    }

    private JsonObject promotions(Call c, boolean featuredOnly) {
        JsonArray list = new JsonArray();
        for (JsonElement e : data.getAsJsonArray("promotions")) {
            JsonObject p = e.getAsJsonObject();
            if (!arr(p, "lineTypes").contains(c.line.get("typeKey")) || (featuredOnly && !b(p, "featured"))) continue;
            JsonObject promo = p.deepCopy();
            promo.remove("lineTypes");
            list.add(promo);
        }
        return obj(c.lineKey, list);
    }

    private JsonObject internet(Call c) { return have(o(c.line, "internetConfig"), "home internet service"); }

    private JsonObject restartDevice(Call c) {
        JsonObject sent = need(o(c.body, "device"), "the device");
        for (JsonElement e : arr(internet(c), "devices")) {
            JsonObject device = e.getAsJsonObject();
            if (!String.valueOf(s(sent, "serialNumber")).equals(s(device, "serialNumber")) && !String.valueOf(s(sent, "macId")).equals(s(device, "macId"))) continue;
            if (!b(device, "isRestartAvailable")) throw new Fail("STATUS_UNSUPPORTED_TYPE", s(device, "deviceName") + " can't be restarted from here.");
            activity(c.line, "Device restart", s(device, "deviceName") + " restarted");
            return ok(s(device, "deviceName") + " is restarting. It will be back in about 2 minutes.");
        }
        throw new Fail("STATUS_INVALID_PARAMETER", "We found no such device on your service.");
    }

    private JsonObject technician(Call c) {
        JsonObject visit = have(o(c.line, "technician"), "technician visit"), destination = o(visit, "destination");
        JsonArray route = arr(visit, "route");
        int step = Math.max(0, Math.min(c.body.has("count") ? c.body.get("count").getAsInt() : 0, route.size() - 1));
        JsonObject here = route.get(step).getAsJsonObject();
        double km = km(d(here, "latitude"), d(here, "longitude"), d(destination, "latitude"), d(destination, "longitude"));
        boolean reached = step == route.size() - 1;
        JsonObject r = ok(null, "currentLocation", here.deepCopy(), "destinationLocation", destination.deepCopy());
        r.addProperty("reached", reached);
        r.addProperty("currentLocationMessage", reached ? "The technician has arrived." : String.format(Locale.US, "The technician is %.1f km away.", km));
        return r;
    }

    // ---------------------------------------------------------------- checkout pages

    /** Opens a one-off checkout page for a top-up or a bill payment; the page applies it when its form is sent. */
    private JsonObject checkout(Call c, String kind, String key, double amount) {
        String id = token().substring(0, 16);
        checkouts.put(id, obj("kind", kind, "line", key, "amount", amount));
        String url = c.base + "/checkout/" + id;
        return ok(null, "webviewLocation", obj("type", "checkout", "url", url, "html", page("<script>location.replace('" + url + "')</script><p><a href='" + url + "'>" + url + "</a></p>")));
    }

    private void checkoutPage(HttpExchange ex, String id, String form) throws IOException {
        JsonObject order = checkouts.get(id);
        if (order == null) {
            send(ex, 404, "text/html; charset=utf-8", page("<p>This payment page has expired.</p>"));
            return;
        }
        String key = s(order, "line");
        boolean topUp = "topup".equals(s(order, "kind"));
        String what = key == null ? "Top up a prepaid line" : topUp ? "Top up " + s(line(key), "msisdn") : "Pay the bill of account " + s(line(key), "accountNumber");
        String html;
        if ("POST".equals(ex.getRequestMethod())) {
            Map<String, String> fields = fields(form);
            try {
                double amount = positive(number(String.valueOf(fields.get("amount"))));
                if (String.valueOf(fields.get("card")).replaceAll("\\D", "").length() < 12) throw new Fail("STATUS_FORM_ERROR", "Enter a valid card number.");
                if (key == null && (key = lineByNumber(fields.get("number"))) == null) throw new Fail("STATUS_INVALID_PARAMETER", "That number is not one of our lines.");
                if (topUp && !isPrepaid(line(key))) throw new Fail("STATUS_UNSUPPORTED_TYPE", s(line(key), "msisdn") + " is not a prepaid line.");
                String done;
                if (topUp) {
                    credit(key, amount, "Card");
                    done = "Your top-up of " + fmt(amount) + " was added to " + s(line(key), "msisdn") + ".";
                } else {
                    done = s(pay(key, amount, "Card"), "statusUserMessage");
                }
                checkouts.remove(id);
                html = "<h2>Payment accepted</h2><p>" + done + "</p>";
            } catch (Fail f) {
                html = form(what, s(order, "line") == null, d(order, "amount"), f.getMessage());
            }
        } else {
            html = form(what, key == null, d(order, "amount"), null);
        }
        send(ex, 200, "text/html; charset=utf-8", page(html));
    }

    private String form(String what, boolean askNumber, double amount, String error) {
        return "<h2>" + what + "</h2>" + (error == null ? "" : "<p style='color:#b00'>" + error + "</p>") + "<form method='post'>"
                + (askNumber ? "<p>Line number <input name='number' inputmode='tel'></p>" : "")
                + "<p>Amount (" + s(data, "currencySymbol") + ") <input name='amount' value='" + (amount > 0 ? String.format(Locale.US, "%.2f", amount) : "") + "'></p>"
                + "<p>Card number <input name='card' inputmode='numeric'></p><p><button type='submit'>Pay</button></p></form>";
    }

    private static String page(String body) {
        return "<!DOCTYPE html><html><head><meta charset='utf-8'><meta name='viewport' content='width=device-width'></head><body>" + body + "</body></html>";
    }

    /** A picture showing its caption: the images the data names (teaser pages, promotions). */
    private static byte[] picture(String caption) throws IOException {
        System.setProperty("java.awt.headless", "true");
        BufferedImage img = new BufferedImage(720, 400, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(new Color(0x00796B)); g.fillRect(0, 0, 720, 400);
        g.setColor(Color.WHITE); g.setFont(new Font(Font.SANS_SERIF, Font.BOLD, 44));
        g.drawString(caption, (720 - g.getFontMetrics().stringWidth(caption)) / 2, 215);
        g.dispose();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(img, "png", png);
        return png.toByteArray();
    }

    /** A one-page PDF with a line of text per entry. */
    private static byte[] pdf(List<String> lines) {
        StringBuilder text = new StringBuilder("BT /F1 11 Tf 50 790 Td 16 TL");
        for (String l : lines) text.append(" (").append(l.replace("\\", "\\\\").replace("(", "\\(").replace(")", "\\)")).append(") Tj T*");
        text.append(" ET");
        String[] objects = {"<< /Type /Catalog /Pages 2 0 R >>", "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
                "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Contents 4 0 R /Resources << /Font << /F1 5 0 R >> >> >>",
                "<< /Length " + text.length() + " >>\nstream\n" + text + "\nendstream", "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>"};
        StringBuilder pdf = new StringBuilder("%PDF-1.4\n");
        List<Integer> offsets = new ArrayList<>();
        for (int i = 0; i < objects.length; i++) {
            offsets.add(pdf.length());
            pdf.append(i + 1).append(" 0 obj\n").append(objects[i]).append("\nendobj\n");
        }
        int xref = pdf.length();
        pdf.append("xref\n0 ").append(objects.length + 1).append("\n0000000000 65535 f \n");
        for (int o : offsets) pdf.append(String.format("%010d 00000 n \n", o));
        pdf.append("trailer\n<< /Size ").append(objects.length + 1).append(" /Root 1 0 R >>\nstartxref\n").append(xref).append("\n%%EOF\n");
        return pdf.toString().getBytes(StandardCharsets.ISO_8859_1);
    }

    // ---------------------------------------------------------------- views of the data

    private JsonArray balances(JsonObject line) {
        if (isPrepaid(line)) return strip(arr(line, "balances"), "key");
        JsonObject due = obj("balanceTitle", "Amount due", "typeKey", "balance", "expiryDate", bills(line).size() > 0 ? s(bills(line).get(0).getAsJsonObject(), "date") : null);
        setMoney(due, due(line));
        return single(due);
    }

    private JsonArray allowanceGroups(JsonObject line) {
        Map<String, JsonArray> groups = new LinkedHashMap<>();
        for (JsonElement e : arr(line, "allowances")) {
            JsonObject a = e.getAsJsonObject();
            boolean unlimited = b(a, "unlimited");
            double used = d(a, "used"), total = d(a, "total"), percent = unlimited || total == 0 ? 0 : Math.min(100, Math.round(used * 100 / total));
            String unit = " " + s(a, "unit");
            JsonArray summary = single(obj("key", "used", "label", "Used: ", "value", Math.round(used) + unit));
            if (!unlimited) summary.add(obj("key", "left", "label", "Left: ", "value", Math.round(Math.max(0, total - used)) + unit + " of " + Math.round(total) + unit));
            JsonArray more = new JsonArray();
            for (JsonElement ad : data.getAsJsonArray("addons")) {
                JsonObject add = ad.getAsJsonObject();
                if (add.has("allowance") && s(o(add, "allowance"), "typeKey").equals(s(a, "typeKey")) && arr(add, "lineTypes").contains(line.get("typeKey"))) more.add(add.get("key"));
            }
            JsonObject usage = obj("name", s(a, "name"), "typeKey", s(a, "typeKey"), "unlimited", unlimited, "percentage", unlimited ? "Unlimited" : Math.round(percent) + "%",
                    "percentageNumeric", unlimited ? null : percent, "expiry", s(a, "expiry"), "summaryFields", summary);
            if (more.size() > 0) {
                usage.add("repurchaseAddons", addonGroups(more, line).get(0));
                usage.addProperty("buttonLabel", "Buy more");
                usage.addProperty("buttonCode", "repurchase");
            }
            groups.computeIfAbsent(s(a, "group"), g -> new JsonArray()).add(usage);
        }
        JsonArray out = new JsonArray();
        groups.forEach((g, list) -> out.add(obj("group", g, "allowanceUsages", list)));
        return out;
    }

    private JsonObject addon(String key) {
        for (JsonElement a : data.getAsJsonArray("addons")) if (key.equals(s(a.getAsJsonObject(), "key"))) return a.getAsJsonObject();
        throw new Fail("STATUS_INVALID_PARAMETER", "We don't offer this add-on.");
    }

    private JsonArray addonGroups(JsonArray keys, JsonObject line) {
        Map<String, JsonArray> groups = new LinkedHashMap<>();
        JsonObject renewals = o(line, "renewals");
        for (JsonElement k : keys) {
            JsonObject a = addon(k.getAsString());
            double price = d(a, "price");
            JsonObject view = obj("key", s(a, "key"), "name", s(a, "name"), "description", s(a, "description"), "costText", fmt(price), "costNumeric", price,
                    "costLongNumeric", Math.round(price * 100), "currencyCode", s(data, "currencyCode"), "amount", money(price), "removable", b(a, "removable"),
                    "renewable", b(a, "renewable"), "renewableSelected", renewals != null && renewals.has(s(a, "key")) ? b(renewals, s(a, "key")) : b(a, "renewableSelected"),
                    "automaticRenewalFrequency", s(a, "automaticRenewalFrequency"),
                    "automaticRenewalFrequencyDescription", s(a, "automaticRenewalFrequencyDescription"), "expiryDate", s(a, "expiryDate") == null ? null : obj("text", s(a, "expiryDate")));
            view.addProperty("isAutomaticRenewable", b(a, "renewable"));
            groups.computeIfAbsent(s(a, "group"), g -> new JsonArray()).add(view);
        }
        JsonArray out = new JsonArray();
        groups.forEach((g, list) -> out.add(obj("title", s(o(data, "addonGroups"), g), "typeKey", g, "addons", list)));
        return out;
    }

    private JsonObject plan(String key, JsonObject line) {
        for (JsonElement e : data.getAsJsonArray("plans")) {
            JsonObject p = e.getAsJsonObject().deepCopy();
            if (!key.equals(s(p, "key"))) continue;
            p.remove("typeKey");
            p.remove("key");
            if (key.equals(s(line, "plan"))) p.addProperty("expiryDate", cycle(line, "end").format(DAY));
            return p;
        }
        throw new Fail("STATUS_INVALID_PARAMETER", "We don't offer this plan.");
    }

    private JsonArray bills(JsonObject line) { return have(line.get("bills"), "bills").getAsJsonArray(); }

    private JsonObject findBill(JsonObject line, String key) {
        for (JsonElement b : bills(line)) if (key.equals(s(b.getAsJsonObject(), "key"))) return b.getAsJsonObject();
        throw new Fail("STATUS_INVALID_PARAMETER", "We found no such bill on this account.");
    }

    private JsonObject bill(JsonObject b, boolean details) {
        double due = d(b, "due");
        JsonObject view = obj("key", s(b, "key"), "billReference", s(b, "billReference"), "amount", b.get("amount").deepCopy(), "overdueAmount", money(due),
                "date", s(b, "date"), "paid", due <= 0, "overdue", due > 0, "currencyCode", s(data, "currencyCode"), "showInBillHistory", true, "downloadViaApi", true,
                "timestamp", LocalDate.parse(s(b, "date"), DAY).atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli());
        if (!details) return view;
        JsonArray items = new JsonArray();
        for (JsonElement i : arr(b, "items")) items.add(obj("key", s(b, "key") + "-" + items.size(), "name", s(i.getAsJsonObject(), "name"), "amount", money(d(i.getAsJsonObject(), "amount"))));
        view.add("items", items);
        return view;
    }

    private double due(JsonObject line) {
        double owed = 0;
        for (JsonElement b : bills(line)) owed += d(b.getAsJsonObject(), "due");
        return round(owed);
    }

    private JsonObject unbilled(JsonObject line) {
        JsonObject u = obj("balanceTitle", "Not yet billed", "description", "Since " + cycle(line, "start").format(DAY));
        setMoney(u, d(line, "unbilled"));
        return u;
    }

    /** A copy of a list of objects without the given (internal) fields. */
    private static JsonArray strip(JsonArray list, String... names) {
        JsonArray out = list.deepCopy();
        for (JsonElement e : out) for (String n : names) e.getAsJsonObject().remove(n);
        return out;
    }

    private JsonArray alerts(JsonObject line) {
        JsonArray alerts = new JsonArray();
        if (isPrepaid(line) && d(main(line), "numeric") < 5)
            alerts.add(obj("alertType", "balance_low", "alertTitle", "Low balance", "alertText", "Your balance is " + s(main(line), "text") + ". Top up to keep using your line."));
        if (line.has("bills") && due(line) > 0)
            alerts.add(obj("alertType", "bill_due", "alertTitle", "Bill due", "alertText", fmt(due(line)) + " is due on " + s(bills(line).get(0).getAsJsonObject(), "date") + "."));
        return alerts;
    }

    private JsonObject main(JsonObject line) {
        for (JsonElement b : arr(line, "balances")) if ("main".equals(s(b.getAsJsonObject(), "key"))) return b.getAsJsonObject();
        throw new Fail("STATUS_UNSUPPORTED_TYPE", "This line has no prepaid balance.");
    }

    /** Takes a price from the prepaid balance, or adds it to what the next bill will charge. */
    private void charge(JsonObject line, double price) {
        if (price <= 0) return;
        if (!isPrepaid(line)) {
            line.addProperty("unbilled", round(d(line, "unbilled") + price));
            return;
        }
        JsonObject main = main(line);
        if (d(main, "numeric") < price) throw new Fail("STATUS_INSUFFICIENT_FUNDS", "Your balance of " + s(main, "text") + " is too low. Top up " + fmt(price - d(main, "numeric")) + " or more.");
        setMoney(main, d(main, "numeric") - price);
    }

    private void activity(JsonObject line, String title, String description) {
        prepend(line, "activities", obj("date", today(), "time", LocalDateTime.now().toLocalTime().toString().substring(0, 5), "title", title, "description", description,
                "timestamp", String.valueOf(System.currentTimeMillis())));
    }

    /** Puts item first in the named list of o, newest first as the app lists them. */
    private static void prepend(JsonObject o, String list, JsonObject item) {
        JsonArray items = single(item);
        items.addAll(arr(o, list));
        o.add(list, items);
    }

    // ---------------------------------------------------------------- data helpers

    private JsonObject users() { return data.getAsJsonObject("users"); }

    private JsonObject line(String key) { return data.getAsJsonObject("lines").getAsJsonObject(key); }

    private List<String> linesOf(Session session) {
        List<String> keys = new ArrayList<>();
        if (session.user == null) keys.add(session.line);
        else for (JsonElement k : arr(users().getAsJsonObject(session.user), "accounts")) keys.add(k.getAsString());
        return keys;
    }

    /** The key of the line whose number or account number is given, ignoring spaces, dashes and brackets. */
    private String lineByNumber(String number) {
        String digits = number == null ? "" : number.replaceAll("\\D", "");
        if (digits.isEmpty()) return null;
        for (Map.Entry<String, JsonElement> l : data.getAsJsonObject("lines").entrySet()) {
            JsonObject line = l.getValue().getAsJsonObject();
            if (digits.equals(s(line, "msisdn")) || digits.equals(s(line, "accountNumber"))) return l.getKey();
        }
        return null;
    }

    private String holderName(JsonObject line) {
        String holder = s(line, "holder");
        return holder == null ? s(line, "msisdn") : s(users().getAsJsonObject(holder), "fullName");
    }

    private static boolean isPrepaid(JsonObject line) { return "prepaid".equals(s(line, "typeKey")); }

    private String token() {
        byte[] bytes = new byte[24];
        random.nextBytes(bytes);
        return Base64.getUrlEncoder().withoutPadding().encodeToString(bytes);
    }

    private void sms(String to, String text) { System.out.println("UMW SMS to " + to + ": " + text); }

    private void mail(String to, String text) { System.out.println("UMW e-mail to " + to + ": " + text); }

    /** A success answer with the given name/value pairs. */
    private static JsonObject ok(String message, Object... pairs) {
        JsonObject r = status("STATUS_OK", message);
        r.addProperty("statusMessage", "OK");
        return with(r, pairs);
    }

    private static JsonObject with(JsonObject r, Object... pairs) {
        for (Map.Entry<String, JsonElement> e : obj(pairs).entrySet()) r.add(e.getKey(), e.getValue());
        return r;
    }

    private static JsonObject status(String code, String message) {
        JsonObject r = new JsonObject();
        r.addProperty("statusCode", code);
        r.addProperty("statusMessage", code);
        if (message != null) r.addProperty("statusUserMessage", message);
        return r;
    }

    private static JsonObject html(String html) { return obj("html", html); }

    private JsonObject money(double v) {
        JsonObject q = new JsonObject();
        setMoney(q, v);
        return q;
    }

    private void setMoney(JsonObject q, double v) {
        q.addProperty("numeric", round(v));
        q.addProperty("longNumeric", Math.round(v * 100));
        q.addProperty("text", fmt(v));
        q.addProperty("currencyCode", s(data, "currencyCode"));
    }

    private static JsonObject points(double v) { return obj("text", (v > 0 ? "" : "") + Math.round(v) + " points", "numeric", v, "longNumeric", Math.round(v)); }

    /** Gives every {numeric} of the data its text, longNumeric and currency, and moves its dates by days. */
    private void prepare(JsonElement e, long days) {
        if (e.isJsonArray()) for (JsonElement i : e.getAsJsonArray()) prepare(i, days);
        if (!e.isJsonObject()) return;
        JsonObject o = e.getAsJsonObject();
        if (o.has("numeric") && !o.has("text")) setMoney(o, d(o, "numeric"));
        for (Map.Entry<String, JsonElement> m : o.entrySet()) {
            String v = m.getValue().isJsonPrimitive() ? m.getValue().getAsString() : "";
            if (v.matches("\\d{2}/\\d{2}/\\d{4}")) m.setValue(new JsonPrimitive(LocalDate.parse(v, DAY).plusDays(days).format(DAY)));
            else if (v.matches("\\d{4}-\\d{2}-\\d{2}")) m.setValue(new JsonPrimitive(LocalDate.parse(v).plusDays(days).toString()));
            else prepare(m.getValue(), days);
        }
    }

    private String fmt(double v) { return (v < 0 ? "-" : "") + s(data, "currencySymbol") + String.format(Locale.US, "%,.2f", Math.abs(v)); }

    private static double round(double v) { return Math.round(v * 100) / 100.0; }

    private static String today() { return LocalDate.now().format(DAY); }

    private static LocalDate isoDate(String text, LocalDate otherwise) { return blank(text) ? otherwise : LocalDate.parse(text.trim()); }

    /** The start or end of the line's billing cycle (its cycleProgress, yyyy-MM-dd as the app parses it). */
    private static LocalDate cycle(JsonObject line, String bound) { return LocalDate.parse(s(o(line, "cycleProgress"), bound)); }

    private static String label(String type) { return "voice".equals(type) ? "Calls" : "sms".equals(type) ? "Messages" : "Data"; }

    private static double km(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
        double a = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLng / 2), 2);
        return 6371 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    private static String sha(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8))) hex.append(String.format("%02x", b));
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static boolean blank(String s) { return s == null || s.trim().isEmpty(); }

    private static String need(String value, String what) {
        if (blank(value)) throw new Fail("STATUS_MISSING_PARAMETER", "Enter " + what + ".");
        return value;
    }

    private static JsonObject need(JsonObject value, String what) {
        if (value == null) throw new Fail("STATUS_MISSING_PARAMETER", "Enter " + what + ".");
        return value;
    }

    private static <T> T have(T value, String what) {
        if (value == null) throw new Fail("STATUS_UNSUPPORTED_TYPE", "This line has no " + what + ".");
        return value;
    }

    private static String strong(String password) {
        if (password.length() < 6 || password.chars().noneMatch(Character::isDigit)) throw new Fail("STATUS_PASSWORD_TOO_WEAK", "Use at least 6 characters with a digit.");
        return password;
    }

    private static double number(String text) {
        try {
            return Double.parseDouble(text.replaceAll("[^0-9.\\-]", ""));
        } catch (NumberFormatException e) {
            throw new Fail("STATUS_INVALID_PARAMETER", "Enter an amount.");
        }
    }

    private static double positive(double amount) {
        if (!(amount > 0)) throw new Fail("STATUS_INVALID_PARAMETER", "Enter an amount above zero.");
        return round(amount);
    }

    private static double amountOf(JsonObject quantity) {
        if (quantity == null) return 0;
        if (quantity.has("numeric") && !quantity.get("numeric").isJsonNull()) return quantity.get("numeric").getAsDouble();
        return quantity.has("longNumeric") ? quantity.get("longNumeric").getAsLong() / 100.0 : 0;
    }

    /** The key of a {key, opaqueData} selector, or an error naming what is missing. */
    private static String key(JsonObject selector, String what) { return need(key(selector), what); }

    private static String key(JsonObject selector) { return selector == null ? null : s(selector, "key"); }

    /** The keys of a list of strings or of {key} objects. */
    private static List<String> keys(JsonObject o, String name) {
        List<String> out = new ArrayList<>();
        if (o.has(name) && o.get(name).isJsonArray())
            for (JsonElement e : o.getAsJsonArray(name)) if (e.isJsonPrimitive() || (e.isJsonObject() && key(e.getAsJsonObject()) != null)) out.add(e.isJsonPrimitive() ? e.getAsString() : key(e.getAsJsonObject()));
        return out;
    }

    static String s(JsonObject o, String name) {
        JsonElement e = o == null ? null : o.get(name);
        return e == null || e.isJsonNull() || !e.isJsonPrimitive() ? null : e.getAsString();
    }

    static JsonObject o(JsonObject o, String name) {
        JsonElement e = o == null ? null : o.get(name);
        return e != null && e.isJsonObject() ? e.getAsJsonObject() : null;
    }

    static double d(JsonObject o, String name) {
        JsonElement e = o == null ? null : o.get(name);
        return e == null || e.isJsonNull() ? 0 : e.getAsDouble();
    }

    static boolean b(JsonObject o, String name) {
        JsonElement e = o == null ? null : o.get(name);
        return e != null && !e.isJsonNull() && e.getAsBoolean();
    }

    /** The array under name, made empty when absent. */
    static JsonArray arr(JsonObject o, String name) {
        if (o == null) return new JsonArray();
        if (!o.has(name) || !o.get(name).isJsonArray()) o.add(name, new JsonArray());
        return o.getAsJsonArray(name);
    }

    /** The named list as it stands, or an empty one that is not added. */
    static JsonArray read(JsonObject o, String name) {
        return o != null && o.has(name) ? o.getAsJsonArray(name) : new JsonArray();
    }

    static JsonArray single(JsonElement e) {
        JsonArray a = new JsonArray();
        a.add(e);
        return a;
    }

    /** An object from name/value pairs; null values are left out. */
    static JsonObject obj(Object... pairs) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < pairs.length; i += 2) {
            Object v = pairs[i + 1];
            if (v == null) continue;
            o.add((String) pairs[i], v instanceof JsonElement ? (JsonElement) v : v instanceof Boolean ? new JsonPrimitive((Boolean) v)
                    : v instanceof Number ? new JsonPrimitive((Number) v) : new JsonPrimitive(v.toString()));
        }
        return o;
    }
}
