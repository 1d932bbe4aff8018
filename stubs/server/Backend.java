/*
 * Stand-in for the app's backend: the work behind each call (see BackendServer). It keeps users,
 * one-time codes, sessions, notifications, notification settings, feedback, call-center messages
 * and uploaded photos in memory, and reads everything else from the catalogue. Every reply is
 * built from the request and that data, in the shape the app's callbacks read: a JSON object
 * part1..partN whose rows are arrays in the column order of the app's models.
 */
package server;

import com.tortalix.app.APP;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

final class Backend {
    static final String UPLOADS = "uploads/";

    interface Call {
        JSONObject answer(BackendServer.Request request) throws JSONException;
    }

    static final class Upload {
        final String fileName;
        final String contentType;
        final byte[] bytes;

        Upload(String fileName, String contentType, byte[] bytes) {
            this.fileName = fileName;
            this.contentType = contentType;
            this.bytes = bytes;
        }
    }

    static final class User {
        String id, firstName, lastName, email, gender = "0", phone, birthDate = "", photoUrl = "", cityId;
        String password = "";
        String token;
        boolean verified;
        String code;
        long codeUntil;
        int points;
        boolean popUpShown;
        final Set<String> usedScanCodes = new HashSet<>();
        final Set<String> takenPromotions = new HashSet<>();
        final List<String[]> notifications = new ArrayList<>();
        final Map<String, String> settings = new LinkedHashMap<>();

        /** The account row, in the column order of the app's User. */
        List<String> row() {
            return Arrays.asList(id, firstName, lastName, email, gender, phone, birthDate, photoUrl);
        }

        boolean signedIn() {
            return token != null && verified;
        }
    }

    static final class Feedback {
        final String userId, ratings, note, branchId;
        final Upload attachment;

        Feedback(String userId, String ratings, String note, String branchId, Upload attachment) {
            this.userId = userId;
            this.ratings = ratings;
            this.note = note;
            this.branchId = branchId;
            this.attachment = attachment;
        }
    }

    private final JSONObject catalogue;
    private final JSONObject messages;
    /** The cipher key: call-center texts are encrypted once more inside the reply. */
    private final String key;
    private final Map<String, Call> calls = new HashMap<>();
    private final SecureRandom random = new SecureRandom();
    private final Map<String, User> users = new LinkedHashMap<>();
    private int nextUserId = 1001;
    private int nextNotificationId = 1;
    /** Call-center messages by customer id: rows {type, date, text}, type "2" from the customer. */
    private final Map<String, List<String[]>> threads = new HashMap<>();
    final List<Feedback> feedback = new ArrayList<>();
    final Map<String, Upload> uploads = new HashMap<>();
    final Map<String, String> mails = new HashMap<>();

    Backend(JSONObject catalogue, String key) throws JSONException {
        this.catalogue = catalogue;
        this.key = key;
        this.messages = catalogue.getJSONObject("messages");
        calls.put("version/check", this::checkVersion);
        calls.put("welcome", this::loadWelcome);
        calls.put("cities", this::getCities);
        calls.put("account/login", this::login);
        calls.put("account/register", this::register);
        calls.put("account/verify", this::verifyCode);
        calls.put("account/forgot", this::forgotPassword);
        calls.put("account/logout", this::endSession);
        calls.put("account/password", this::changePassword);
        calls.put("home", this::getHome);
        calls.put("home/categories", this::getCategories);
        calls.put("home/promotion-card", this::getPromotionCard);
        calls.put("scan", this::sendScanCode);
        calls.put("category", this::getCategory);
        calls.put("category/products", this::getProducts);
        calls.put("product", this::getProductDetail);
        calls.put("branches", this::getBranches);
        calls.put("promotions", this::getPromotion);
        calls.put("promotions/code", this::getPromotionDetail);
        calls.put("callcenter", this::getCallInfo);
        calls.put("callcenter/send", this::sendCallRequest);
        calls.put("feedback/options", this::getMenuBranch);
        calls.put("feedback/send", this::sendFeedback);
        calls.put("notifications", this::getData);
        calls.put("notifications/remove", this::removeNotification);
        calls.put("notifications/settings", this::getNotificationSettings);
        calls.put("notifications/settings/update", this::updateNotificationSetting);
        calls.put("profile/update", this::updateProfile);
        calls.put("profile/photo", this::uploadFile);
        calls.put("faq", this::getFaq);
        calls.put("contract", this::getContract);
    }

    /** The reply to a call, or null for a path the backend does not have. */
    JSONObject answer(String path, BackendServer.Request request) throws JSONException {
        Call call = calls.get(path);
        return call == null ? null : call.answer(request);
    }

    String codeFor(String phone) {
        User user = userByPhone(digits(phone));
        return user == null ? null : user.code;
    }

    // ---- start and account ----

    private JSONObject checkVersion(BackendServer.Request r) throws JSONException {
        String version = r.field("version");
        String session = r.field("session");
        JSONObject v = catalogue.getJSONObject("version");
        String result;
        String detail = "";
        if (!v.getString("maintenance").isEmpty()) {
            result = "REPAIR";
            detail = String.format(v.getString("maintenanceMessage"), v.getString("maintenance"));
        } else if (compareVersions(version, v.getString("lowest")) < 0) {
            result = "VERSION";
            detail = String.format(v.getString("updateMessage"), version, v.getString("current"));
        } else if (compareVersions(version, v.getString("current")) > 0) {
            result = "NOT_YET";
        } else {
            result = "GO";
        }
        boolean signedIn = false;
        for (User user : users.values()) {
            signedIn |= user.signedIn() && user.token.equals(session);
        }
        return parts(result, detail).put("part4", signedIn ? "1" : "0");
    }

    private JSONObject loadWelcome(BackendServer.Request r) throws JSONException {
        JSONObject pages = catalogue.getJSONObject("welcomePages");
        String language = r.field("requestKey");
        return new JSONObject()
                .put("part1", pages.has(language) ? pages.getJSONArray(language) : pages.getJSONArray("en"))
                .put("part2", cityRows());
    }

    private JSONObject getCities(BackendServer.Request r) throws JSONException {
        return new JSONObject().put("part1", cityRows());
    }

    /** Cities as rows [name, id]: the app builds City(id, name) from column 1 and column 0. */
    private JSONArray cityRows() throws JSONException {
        JSONArray rows = new JSONArray();
        for (JSONObject city : objects(catalogue.getJSONArray("cities"))) {
            rows.put(row(city.getString("name"), city.getString("id")));
        }
        return rows;
    }

    private JSONObject login(BackendServer.Request r) throws JSONException {
        String phone = digits(r.field("phone"));
        User user = userByPhone(phone);
        if (user == null) {
            return parts("NO", messages.getString("noAccount"));
        }
        startSession(user);
        return parts("OK", String.format(messages.getString("codeSent"), user.phone))
                .put("part3", new JSONArray(user.row()))
                .put("part4", String.valueOf(catalogue.getInt("otpSeconds")))
                .put("token", user.token);
    }

    private JSONObject register(BackendServer.Request r) throws JSONException {
        // name[#]surname[#]email[#]phone[#]cityId
        String[] data = r.field("data").split("\\[#\\]", -1);
        // The app reads all five keys before it looks at part1.
        JSONObject reply = new JSONObject().put("token", "").put("part3", "").put("part4", "");
        if (data.length != 5 || Arrays.stream(data).anyMatch(value -> value.trim().isEmpty())) {
            return reply.put("part1", "NO").put("part2", messages.getString("fillAll"));
        }
        String email = data[2].trim();
        String phone = digits(data[3]);
        String problem = null;
        if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
            problem = "badEmail";
        } else if (phone.length() != 10) {
            problem = "badPhone";
        } else if (find(catalogue.getJSONArray("cities"), data[4]) == null) {
            problem = "badCity";
        } else if (userByPhone(phone) != null) {
            problem = "phoneTaken";
        } else if (userByEmail(email) != null) {
            problem = "emailTaken";
        }
        if (problem != null) {
            return reply.put("part1", "NO").put("part2", messages.getString(problem));
        }
        User user = new User();
        user.id = String.valueOf(nextUserId++);
        user.firstName = data[0].trim();
        user.lastName = data[1].trim();
        user.email = email;
        user.phone = phone;
        user.cityId = data[4];
        for (JSONObject notification : objects(catalogue.getJSONArray("notifications"))) {
            notify(user, notification.getString("title"), notification.getString("message"));
        }
        for (JSONObject setting : objects(catalogue.getJSONArray("notificationSettings"))) {
            user.settings.put(setting.getString("id"), setting.getString("default"));
        }
        users.put(user.id, user);
        startSession(user);
        return reply.put("token", user.token)
                .put("part1", "OK")
                .put("part2", String.format(messages.getString("codeSent"), user.phone))
                .put("part3", user.id)
                .put("part4", String.valueOf(catalogue.getInt("otpSeconds")));
    }

    /** A new session token and a one-time code; the session counts once the code is checked. */
    private void startSession(User user) throws JSONException {
        user.token = Long.toHexString(random.nextLong()) + Long.toHexString(random.nextLong());
        user.verified = false;
        StringBuilder code = new StringBuilder();
        for (int i = 0; i < catalogue.getInt("otpLength"); i++) {
            code.append(random.nextInt(10));
        }
        user.code = code.toString();
        user.codeUntil = System.currentTimeMillis() + catalogue.getInt("otpSeconds") * 1000L;
        // The code is not texted to the phone, though the codeSent reply says it was sent there;
        // it only goes to standard output and to codeFor.
        System.out.println("backend: text message to " + user.phone + ": code " + user.code);
    }

    private JSONObject verifyCode(BackendServer.Request r) throws JSONException {
        User user = users.get(r.field("userId"));
        String phone = digits(r.field("phone"));
        String code = r.field("code");
        if (user == null || !user.phone.equals(phone) || user.code == null || !user.code.equals(code)) {
            return parts("NO", messages.getString("codeWrong"));
        }
        if (System.currentTimeMillis() > user.codeUntil) {
            return parts("NO", messages.getString("codeExpired"));
        }
        user.code = null;
        user.verified = true;
        return parts("OK", String.format(messages.getString("welcome"), user.firstName));
    }

    private JSONObject forgotPassword(BackendServer.Request r) throws JSONException {
        String email = r.field("email").trim();
        User user = userByEmail(email);
        if (user == null) {
            return parts("NO", messages.getString("mailUnknown"));
        }
        StringBuilder password = new StringBuilder();
        for (int i = 0; i < 8; i++) {
            password.append("abcdefghjkmnpqrstuvwxyz23456789".charAt(random.nextInt(31)));
        }
        user.password = password.toString();
        // No mail goes out, though the mailSent reply says one was sent: the text with the new
        // password is only kept in mails, under the lower-cased address.
        mails.put(user.email.toLowerCase(), String.format(messages.getString("mailText"), user.password));
        return parts("OK", String.format(messages.getString("mailSent"), user.email));
    }

    private JSONObject changePassword(BackendServer.Request r) throws JSONException {
        User user = users.get(r.field("userId"));
        String oldPassword = r.field("oldPassword");
        String newPassword = r.field("newPassword");
        if (user == null) {
            return parts("NO", messages.getString("unknownUser"));
        }
        if (!user.password.equals(oldPassword)) {
            return parts("NO", messages.getString("passwordWrong"));
        }
        if (newPassword.length() < 6) {
            return parts("NO", messages.getString("passwordShort"));
        }
        user.password = newPassword;
        return parts("OK", messages.getString("passwordChanged"));
    }

    private JSONObject endSession(BackendServer.Request r) throws JSONException {
        User user = users.get(r.field("userId"));
        if (user != null) {
            user.token = null;
            user.verified = false;
        }
        return parts("OK", "");
    }

    // ---- home ----

    private JSONObject getHome(BackendServer.Request r) throws JSONException {
        User user = users.get(r.field("customerId"));
        JSONArray popUp = new JSONArray();
        if (user != null && !user.popUpShown && !catalogue.getString("homePopUp").isEmpty()) {
            popUp.put(catalogue.getString("homePopUp"));
            user.popUpShown = true;
        }
        JSONArray menu = new JSONArray();
        for (JSONObject item : objects(catalogue.getJSONArray("menu"))) {
            menu.put(row(item.getString("id"), item.getString("title"), url(r, item.getString("image")),
                    item.getString("action"), item.getString("badge")));
        }
        JSONArray side = new JSONArray();
        for (JSONObject item : objects(catalogue.getJSONArray("sideMenu"))) {
            side.put(row(item.getString("id"), item.getString("title"), url(r, item.getString("image")),
                    item.getString("action"), ""));
        }
        JSONArray banners = new JSONArray();
        for (int i = 0; i < catalogue.getJSONArray("banners").length(); i++) {
            banners.put(url(r, catalogue.getJSONArray("banners").getString(i)));
        }
        return new JSONObject()
                .put("part1", menu)
                .put("part2", popUp)
                .put("part3", user != null && user.signedIn() ? "1" : "0")
                .put("part4", user == null ? new JSONArray() : new JSONArray(user.row().subList(1, 8)))
                .put("part5", catalogue.getString("website"))
                .put("part6", side)
                .put("part7", banners)
                .put("part8", String.valueOf(user == null ? 0 : user.notifications.size()))
                .put("part9", String.valueOf(openPromotions(user, null)));
    }

    /** The promotion card of a tab on the home screen: description, image, remaining text, count. */
    private JSONObject getPromotionCard(BackendServer.Request r) throws JSONException {
        User user = users.get(r.field("customerId"));
        String tab = r.field("tabId");
        JSONObject card = catalogue.getJSONObject("promotionTabs").optJSONObject(tab);
        JSONArray infos = new JSONArray();
        if (card != null) {
            infos.put(card.getString("description")).put(url(r, card.getString("image")))
                    .put(card.getString("remainText")).put(String.valueOf(openPromotions(user, tab)));
        }
        return new JSONObject().put("part2", new JSONArray()).put("part3", infos);
    }

    private JSONObject sendScanCode(BackendServer.Request r) throws JSONException {
        User user = users.get(r.field("userId"));
        String code = r.field("code").trim();
        if (user == null) {
            return parts("NO", messages.getString("unknownUser"));
        }
        JSONObject scanCode = null;
        for (JSONObject candidate : objects(catalogue.getJSONArray("scanCodes"))) {
            if (candidate.getString("code").equals(code)) {
                scanCode = candidate;
            }
        }
        if (scanCode == null) {
            return parts("NO", messages.getString("scanInvalid"));
        }
        if (!user.usedScanCodes.add(code)) {
            return parts("NO", messages.getString("scanUsed"));
        }
        user.points += scanCode.getInt("points");
        return parts("OK", String.format(messages.getString("scanOk"), scanCode.getInt("points"), user.points));
    }

    // ---- categories and products ----

    private JSONObject getCategories(BackendServer.Request r) throws JSONException {
        JSONArray categories = new JSONArray();
        for (JSONObject category : objects(catalogue.getJSONArray("categories"))) {
            categories.put(row(category.getString("id"), category.getString("title"),
                    url(r, category.getString("image")), "", ""));
        }
        JSONArray stories = new JSONArray();
        for (JSONObject story : objects(catalogue.getJSONArray("stories"))) {
            stories.put(row(story.getString("id"), story.getString("title"), url(r, story.getString("image")),
                    story.getString("status")));
        }
        return new JSONObject()
                .put("part1", categories)
                .put("part2", urls(r, catalogue.getJSONArray("categoryBanners")))
                .put("part3", stories);
    }

    private JSONObject getCategory(BackendServer.Request r) throws JSONException {
        JSONObject category = find(catalogue.getJSONArray("categories"), r.field("categoryId"));
        if (category == null) {
            return missing("categoryMissing");
        }
        return new JSONObject()
                .put("part1", subCategoryRows(r, category))
                .put("part2", urls(r, category.getJSONArray("banners")))
                .put("part3", urls(r, category.getJSONArray("subBanners")));
    }

    /** The sub-categories of a category and the products of one of them (segment "0": the first). */
    private JSONObject getProducts(BackendServer.Request r) throws JSONException {
        JSONObject category = find(catalogue.getJSONArray("categories"), r.field("categoryId"));
        String segmentId = r.field("segmentId");
        JSONArray products = new JSONArray();
        if (category == null) {
            return missing("categoryMissing");
        }
        JSONArray subCategories = category.getJSONArray("subCategories");
        JSONObject segment = find(subCategories, segmentId);
        if (segment == null && segmentId.equals("0") && subCategories.length() > 0) {
            segment = subCategories.getJSONObject(0);
        } else if (segment == null) {
            return missing("categoryMissing");
        }
        if (segment != null) {
            for (JSONObject product : objects(segment.getJSONArray("products"))) {
                products.put(row(product.getString("id"), product.getString("title"),
                        url(r, product.getString("image")), "", product.getString("price")));
            }
        }
        return new JSONObject().put("part1", subCategoryRows(r, category)).put("part2", products);
    }

    private JSONArray subCategoryRows(BackendServer.Request r, JSONObject category) throws JSONException {
        JSONArray rows = new JSONArray();
        for (JSONObject sub : objects(category.getJSONArray("subCategories"))) {
            rows.put(row(sub.getString("id"), sub.getString("title"), url(r, sub.getString("image")), "", ""));
        }
        return rows;
    }

    /** First row [image height, html], then the sizes; the image takes two fifths of the screen. */
    private JSONObject getProductDetail(BackendServer.Request r) throws JSONException {
        String productId = r.field("productId");
        int screenHeight = Integer.parseInt(r.field("screenHeight").trim());
        JSONObject product = null;
        for (JSONObject category : objects(catalogue.getJSONArray("categories"))) {
            for (JSONObject sub : objects(category.getJSONArray("subCategories"))) {
                JSONObject found = find(sub.getJSONArray("products"), productId);
                if (found != null) {
                    product = found;
                }
            }
        }
        JSONArray rows = new JSONArray();
        int height = screenHeight * 2 / 5;
        if (product == null) {
            return missing("productMissing");
        } else {
            rows.put(row(String.valueOf(height), "<img src=\"" + url(r, product.getString("image"))
                    + "\" style=\"width:100%;height:" + height + "px;object-fit:cover\"/><h2>"
                    + product.getString("title") + "</h2><p>" + product.getString("description") + "</p>"));
            for (JSONObject size : objects(product.getJSONArray("sizes"))) {
                rows.put(row(size.getString("id"), size.getString("name"), url(r, size.getString("image")), "",
                        size.getString("price")));
            }
        }
        return new JSONObject().put("part1", rows);
    }

    // ---- branches and feedback ----

    /** Branches nearest first: rows [id, name, address, phone, lat, lng, metres, distance text]. */
    private JSONObject getBranches(BackendServer.Request r) throws JSONException {
        JSONArray rows = new JSONArray();
        for (JSONObject branch : branchesByDistance(r.field("lat"), r.field("lon"))) {
            double metres = branch.optDouble("metres");
            rows.put(row(branch.getString("id"), branch.getString("name"), branch.getString("address"),
                    branch.getString("phone"), branch.getString("lat"), branch.getString("lng"),
                    Double.isNaN(metres) ? "" : String.valueOf(Math.round(metres)),
                    Double.isNaN(metres) ? "" : metres < 1000 ? Math.round(metres) + " m"
                            : String.format(Locale.US, "%.1f km", metres / 1000)));
        }
        return new JSONObject().put("part1", rows);
    }

    /** Feedback topics [id, title] and branches nearest first [name, id]. */
    private JSONObject getMenuBranch(BackendServer.Request r) throws JSONException {
        JSONArray topics = new JSONArray();
        for (JSONObject topic : objects(catalogue.getJSONArray("feedbackTopics"))) {
            topics.put(row(topic.getString("id"), topic.getString("title")));
        }
        JSONArray branches = new JSONArray();
        for (JSONObject branch : branchesByDistance(r.field("lat"), r.field("lon"))) {
            branches.put(row(branch.getString("name"), branch.getString("id")));
        }
        return new JSONObject().put("part1", topics).put("part2", branches);
    }

    /** The catalogue's branches, each with its "metres" from the point if there is one. */
    private List<JSONObject> branchesByDistance(String lat, String lon) throws JSONException {
        double fromLat = Double.NaN;
        double fromLon = Double.NaN;
        try {
            fromLat = Double.parseDouble(lat);
            fromLon = Double.parseDouble(lon);
        } catch (NumberFormatException e) {
            // no location: the catalogue's order
        }
        List<JSONObject> branches = new ArrayList<>();
        for (JSONObject branch : objects(catalogue.getJSONArray("branches"))) {
            JSONObject copy = new JSONObject(branch.toString());
            if (!Double.isNaN(fromLat) && !Double.isNaN(fromLon)) {
                copy.put("metres", metres(fromLat, fromLon, branch.getDouble("lat"), branch.getDouble("lng")));
            }
            branches.add(copy);
        }
        if (!Double.isNaN(fromLat) && !Double.isNaN(fromLon)) {
            branches.sort(Comparator.comparingDouble(branch -> branch.optDouble("metres")));
        }
        return branches;
    }

    /** Great-circle distance (haversine). */
    private static double metres(double lat1, double lon1, double lat2, double lon2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLon = Math.toRadians(lon2 - lon1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(lat1))
                * Math.cos(Math.toRadians(lat2)) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        return 6371000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    private JSONObject sendFeedback(BackendServer.Request r) throws JSONException {
        User user = users.get(r.field("userId"));
        String ratings = r.field("ratings");
        String note = r.field("note");
        JSONObject branch = find(catalogue.getJSONArray("branches"), r.field("branchId"));
        if (user == null) {
            return parts("NO", messages.getString("unknownUser"));
        }
        if (branch == null) {
            return parts("NO", messages.getString("pickBranch"));
        }
        new JSONObject(ratings);
        feedback.add(new Feedback(user.id, ratings, note, branch.getString("id"), r.file));
        return parts("OK", String.format(messages.getString("feedbackSaved"), branch.getString("name")));
    }

    // ---- promotions ----

    /** Rows [id, title, detail, QR text]; the QR text is the user's own code of the promotion. */
    private JSONObject getPromotion(BackendServer.Request r) throws JSONException {
        String userId = r.field("userId");
        JSONArray rows = new JSONArray();
        for (JSONObject promotion : objects(catalogue.getJSONArray("promotions"))) {
            rows.put(row(promotion.getString("id"), promotion.getString("title"), promotion.getString("detail"),
                    personalCode(promotion, userId)));
        }
        return new JSONObject().put("part1", rows);
    }

    private JSONObject getPromotionDetail(BackendServer.Request r) throws JSONException {
        String userId = r.field("userId");
        JSONObject promotion = find(catalogue.getJSONArray("promotions"), r.field("promotionId"));
        if (promotion == null) {
            return new JSONObject().put("part1", "");
        }
        User user = users.get(userId);
        if (user != null) {
            user.takenPromotions.add(promotion.getString("id"));
        }
        return new JSONObject().put("part1", personalCode(promotion, userId));
    }

    private static String personalCode(JSONObject promotion, String userId) throws JSONException {
        return promotion.getString("code") + "-" + userId;
    }

    /** Promotions (of one tab, or all) whose code the user has not taken yet. */
    private int openPromotions(User user, String tab) throws JSONException {
        int count = 0;
        for (JSONObject promotion : objects(catalogue.getJSONArray("promotions"))) {
            if ((tab == null || promotion.getString("tab").equals(tab))
                    && (user == null || !user.takenPromotions.contains(promotion.getString("id")))) {
                count++;
            }
        }
        return count;
    }

    // ---- call center ----

    /** The greeting that opens the thread is dated with the time the app sent (its own clock). */
    private JSONObject getCallInfo(BackendServer.Request r) throws JSONException {
        String customerId = r.field("customerId");
        JSONObject center = catalogue.getJSONObject("callCenter");
        JSONObject reply = new JSONObject()
                .put("token", sessionOf(customerId))
                .put("part1", new JSONArray().put(row("1", r.field("time"), APP.encrypt(center.getString("greeting"), key), "1")))
                .put("part2", center.getString("title"))
                .put("part3", center.getString("phone"))
                .put("part4", center.getString("description"))
                .put("part5", center.getString("hours"));
        JSONArray thread = threadRows(customerId);
        for (int i = 0; i < thread.length(); i++) {
            reply.getJSONArray("part1").put(thread.get(i));
        }
        return reply;
    }

    /**
     * Keeps the customer's message and the call center's answer; replies with the stored thread,
     * without the greeting that getCallInfo puts first (the app keeps the first row it shows).
     */
    private JSONObject sendCallRequest(BackendServer.Request r) throws JSONException {
        String customerId = r.field("userId");
        String subject = r.field("subject");
        String message = r.field("message");
        JSONObject reply = new JSONObject().put("token", sessionOf(customerId));
        if (message.trim().isEmpty()) {
            return reply.put("part1", "NO").put("part2", messages.getString("messageEmpty"));
        }
        List<String[]> thread = threads.computeIfAbsent(customerId, id -> new ArrayList<>());
        thread.add(new String[]{"2", now(), message});
        String answer = String.format(catalogue.getJSONObject("callCenter").getString("answer"), subject);
        thread.add(new String[]{"1", now(), answer});
        User user = users.get(customerId);
        if (user != null) {
            notify(user, catalogue.getJSONObject("callCenter").getString("title"), answer);
        }
        return reply.put("part1", "OK").put("part2", threadRows(customerId));
    }

    /** Rows [type, date, text encrypted on its own, status]. */
    private JSONArray threadRows(String customerId) {
        JSONArray rows = new JSONArray();
        for (String[] message : threads.getOrDefault(customerId, new ArrayList<>())) {
            rows.put(row(message[0], message[1], APP.encrypt(message[2], key), "1"));
        }
        return rows;
    }

    /** {status_code: "1" and the session token while the customer is signed in, else "0"}. */
    private JSONObject sessionOf(String customerId) throws JSONException {
        User user = users.get(customerId);
        boolean signedIn = user != null && user.signedIn();
        return new JSONObject().put("status_code", signedIn ? "1" : "0").put("access_token", signedIn ? user.token : "");
    }

    // ---- notifications ----

    private void notify(User user, String title, String message) {
        user.notifications.add(0, new String[]{String.valueOf(nextNotificationId++), title, message, now()});
    }

    /** The signed-in user's notifications, newest first: rows [id, title, message, date]. */
    private JSONObject getData(BackendServer.Request r) throws JSONException {
        User user = userByToken(r.field("token"));
        JSONArray rows = new JSONArray();
        if (user != null) {
            for (String[] notification : user.notifications) {
                rows.put(row((Object[]) notification));
            }
        }
        return new JSONObject().put("part1", rows);
    }

    private JSONObject removeNotification(BackendServer.Request r) throws JSONException {
        User user = users.get(r.field("userId"));
        String notificationId = r.field("notificationId");
        if (user != null) {
            for (Iterator<String[]> it = user.notifications.iterator(); it.hasNext(); ) {
                if (it.next()[0].equals(notificationId)) {
                    it.remove();
                    return parts("OK", messages.getString("notificationRemoved"));
                }
            }
        }
        return parts("NO", messages.getString("notificationMissing"));
    }

    /** Rows [id, value "1" on / "0" off, title]. */
    private JSONObject getNotificationSettings(BackendServer.Request r) throws JSONException {
        User user = userByToken(r.field("token"));
        JSONArray rows = new JSONArray();
        if (user != null) {
            for (JSONObject setting : objects(catalogue.getJSONArray("notificationSettings"))) {
                String id = setting.getString("id");
                rows.put(row(id, user.settings.getOrDefault(id, setting.getString("default")), setting.getString("title")));
            }
        }
        return new JSONObject().put("part1", rows);
    }

    /** Turns a setting of the signed-in user on ("1") or off ("0"). */
    private JSONObject updateNotificationSetting(BackendServer.Request r) throws JSONException {
        User user = userByToken(r.field("token"));
        String settingId = r.field("settingId");
        String value = r.field("value");
        if (user == null) {
            return parts("NO", messages.getString("unknownUser"));
        }
        if (find(catalogue.getJSONArray("notificationSettings"), settingId) == null
                || !(value.equals("0") || value.equals("1"))) {
            return parts("NO", messages.getString("settingUnknown"));
        }
        user.settings.put(settingId, value);
        return parts("OK", messages.getString("settingSaved"));
    }

    // ---- profile ----

    private JSONObject updateProfile(BackendServer.Request r) throws JSONException {
        User user = users.get(r.field("userId"));
        String name = r.field("name").trim();
        String surname = r.field("surname").trim();
        String email = r.field("email").trim();
        String phone = digits(r.field("phone"));
        String birthDate = r.field("birthDate");
        String gender = r.field("gender");
        if (user == null) {
            return parts("NO", messages.getString("unknownUser"));
        }
        String problem = null;
        if (name.isEmpty() || surname.isEmpty() || email.isEmpty() || phone.isEmpty()) {
            problem = "fillAll";
        } else if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
            problem = "badEmail";
        } else if (phone.length() != 10) {
            problem = "badPhone";
        } else if (userByPhone(phone) != null && userByPhone(phone) != user) {
            problem = "phoneTaken";
        } else if (userByEmail(email) != null && userByEmail(email) != user) {
            problem = "emailTaken";
        }
        if (problem != null) {
            return parts("NO", messages.getString(problem));
        }
        user.firstName = name;
        user.lastName = surname;
        user.email = email;
        user.phone = phone;
        user.birthDate = birthDate;
        user.gender = gender;
        return parts("OK", messages.getString("profileSaved"));
    }

    /** Keeps the photo, served at uploads/NAME, and makes it the user's; part3 is its URL. */
    private JSONObject uploadFile(BackendServer.Request r) throws JSONException {
        User user = users.get(r.field("userId"));
        if (user == null) {
            return parts("NO", messages.getString("unknownUser")).put("part3", "");
        }
        if (r.file == null) {
            return parts("NO", messages.getString("photoMissing")).put("part3", "");
        }
        String fileName = r.file.fileName;
        String name = user.id + "-" + (uploads.size() + 1)
                + (fileName.contains(".") ? fileName.substring(fileName.lastIndexOf('.')) : "");
        uploads.put(name, r.file);
        user.photoUrl = r.host + UPLOADS + name;
        return parts("OK", messages.getString("photoSaved")).put("part3", user.photoUrl);
    }

    // ---- questions and terms ----

    /** Rows [id, question, answer]. */
    private JSONObject getFaq(BackendServer.Request r) throws JSONException {
        JSONArray rows = new JSONArray();
        for (JSONObject faq : objects(catalogue.getJSONArray("faq"))) {
            rows.put(row(faq.getString("id"), faq.getString("question"), faq.getString("answer")));
        }
        return new JSONObject().put("part1", rows);
    }

    /** part1 the text (HTML), part2 the title; both empty for an unknown type. */
    private JSONObject getContract(BackendServer.Request r) throws JSONException {
        JSONObject contract = catalogue.getJSONObject("contracts").optJSONObject(r.field("type"));
        return new JSONObject()
                .put("part1", contract == null ? "" : contract.getString("text"))
                .put("part2", contract == null ? "" : contract.getString("title"));
    }

    // ---- helpers ----

    private static JSONObject parts(String part1, String part2) throws JSONException {
        return new JSONObject().put("part1", part1).put("part2", part2);
    }

    /**
     * The reply to an id the catalogue does not have: its message stands where the app reads the
     * rows, so the app's parse fails with it and shows it in the warning banner.
     */
    private JSONObject missing(String message) throws JSONException {
        return new JSONObject().put("part1", messages.getString(message));
    }

    private static JSONArray row(Object... columns) {
        return new JSONArray(Arrays.asList(columns));
    }

    private static List<JSONObject> objects(JSONArray array) throws JSONException {
        List<JSONObject> list = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            list.add(array.getJSONObject(i));
        }
        return list;
    }

    /** The entry of the array whose "id" is the given one, or null. */
    private static JSONObject find(JSONArray array, String id) throws JSONException {
        for (JSONObject item : objects(array)) {
            if (item.getString("id").equals(id)) {
                return item;
            }
        }
        return null;
    }

    /** A catalogue image: a path on this server, or a full URL. */
    private static String url(BackendServer.Request r, String image) {
        return image.contains("://") ? image : r.host + image;
    }

    private static JSONArray urls(BackendServer.Request r, JSONArray images) throws JSONException {
        JSONArray list = new JSONArray();
        for (int i = 0; i < images.length(); i++) {
            list.put(url(r, images.getString(i)));
        }
        return list;
    }

    private static String digits(String text) {
        return text.replaceAll("[^0-9]", "");
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
    }

    private User userByPhone(String phone) {
        for (User user : users.values()) {
            if (user.phone.equals(phone)) {
                return user;
            }
        }
        return null;
    }

    private User userByEmail(String email) {
        for (User user : users.values()) {
            if (user.email.equalsIgnoreCase(email)) {
                return user;
            }
        }
        return null;
    }

    private User userByToken(String token) {
        for (User user : users.values()) {
            if (user.signedIn() && user.token.equals(token)) {
                return user;
            }
        }
        return null;
    }

    /** Compares dotted versions number by number ("1.10" is above "1.9"). */
    private static int compareVersions(String a, String b) {
        String[] x = a.split("\\.");
        String[] y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length ? leadingNumber(x[i]) : 0;
            int q = i < y.length ? leadingNumber(y[i]) : 0;
            if (p != q) {
                return Integer.compare(p, q);
            }
        }
        return 0;
    }

    private static int leadingNumber(String part) {
        String number = part.replaceAll("^([0-9]*).*$", "$1");
        return number.isEmpty() ? 0 : Integer.parseInt(number);
    }
}
