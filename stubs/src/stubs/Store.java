// Stand-in servers' state (money-transfer backend, verification backend, face-scan service): the records
// the stand-ins keep, seeded from stubs/data/backend.json, and the calls a test uses to look at them or to
// act as the outside world does (a customer reading their mail, a payment provider confirming a payment).
package stubs;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static stubs.StubServer.J.*;

public final class Store {
    static final int PAID = 8001, UNPAID = 7999;
    static final String[] RULES = {"document type", "document back", "document front", "face", "selfie with document",
            "device information", "video audit"};
    final JsonObject data;
    final JsonArray customers, receivers, inbox, transfers = new JsonArray(), promos = new JsonArray(), activity = new JsonArray();
    final Map<Integer, JsonObject> quotes = new HashMap<>();
    final Map<String, JsonObject> holds = new HashMap<>(), signups = new HashMap<>();
    final List<JsonObject> mailbox = new ArrayList<>(), support = new ArrayList<>(), subscriptions = new ArrayList<>();
    final List<String> devices = new ArrayList<>();
    final Map<String, Long> tokens = new HashMap<>();
    final Map<String, JsonObject> identifications = new LinkedHashMap<>(), faceSessions = new HashMap<>();
    final Map<String, Map<String, byte[]>> media = new HashMap<>();
    final Set<String> faceScanHashes = new HashSet<>();
    final SecureRandom rnd = new SecureRandom();
    private int seq = 5000;

    Store(JsonObject data) {
        this.data = data;
        customers = data.getAsJsonArray("customers").deepCopy();
        receivers = data.getAsJsonArray("receivers").deepCopy();
        inbox = data.getAsJsonArray("inbox").deepCopy();
    }

    // ---- for tests -------------------------------------------------------------------------------

    /** The last code mailed to this address by verifyEmail, or null. */
    public synchronized String emailCode(String email) {
        for (int i = mailbox.size() - 1; i >= 0; i--)
            if (str(mailbox.get(i), "to").equalsIgnoreCase(email) && mailbox.get(i).has("code")) return str(mailbox.get(i), "code");
        return null;
    }

    /** Every mail sent to this address ({to, subject, body, code?}), oldest first. */
    public synchronized List<JsonObject> mails(String email) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject m : mailbox) if (str(m, "to").equalsIgnoreCase(email)) l.add(m.deepCopy());
        return l;
    }

    /** The payment provider confirms the payment of transfer rtc; false if there is no unpaid transfer rtc. */
    public synchronized boolean markPaid(String rtc) {
        JsonObject t = find(transfers, "rtc", rtc);
        if (t == null || id(t, "status") != UNPAID) return false;
        t.addProperty("status", PAID);
        t.addProperty("_pay", "paid");
        message(id(t, "_customer"), "Transfer " + rtc, "We received your payment of " + str(t, "_total") + ".");
        return true;
    }

    /** A copy of the customer record (server-side keys included), or null. */
    public synchronized JsonObject customer(String email) {
        for (JsonElement e : customers) if (str(e.getAsJsonObject(), "email").equalsIgnoreCase(email)) return e.getAsJsonObject().deepCopy();
        return null;
    }

    /** The customer signs in on the web site: a session on another device, so the app's next login is warned (9294). */
    public synchronized boolean webLogin(String email) {
        for (JsonElement e : customers)
            if (str(e.getAsJsonObject(), "email").equalsIgnoreCase(email)) {
                e.getAsJsonObject().addProperty("_session", rnd.nextInt(1_000_000) + 1);
                e.getAsJsonObject().addProperty("_device", "web");
                return true;
            }
        return false;
    }

    public synchronized boolean setCustomerStatus(String email, int status) {
        for (JsonElement e : customers)
            if (str(e.getAsJsonObject(), "email").equalsIgnoreCase(email)) {
                e.getAsJsonObject().addProperty("status", status);
                return true;
            }
        return false;
    }

    public synchronized JsonObject transfer(String rtc) {
        JsonObject t = find(transfers, "rtc", rtc);
        return t == null ? null : t.deepCopy();
    }

    public synchronized List<JsonObject> transfersOf(int customerId) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonElement e : transfers) if (id(e.getAsJsonObject(), "_customer") == customerId) l.add(e.getAsJsonObject().deepCopy());
        return l;
    }

    /** The staff send a message to the customer's inbox; returns its id. */
    public synchronized int addInboxMessage(int customerId, String subject, String body) {
        return message(customerId, subject, body);
    }

    /** A copy of the identification (rules, completion, status; media as sizes), or null. */
    public synchronized JsonObject identification(String id) {
        JsonObject i = identifications.get(id);
        if (i == null) return null;
        JsonObject c = i.deepCopy();
        media.get(id).forEach((k, v) -> c.addProperty("media_" + k, v.length));
        c.addProperty("status", kycStatus(i));
        return c;
    }

    public synchronized List<JsonObject> supportRequests() {
        return copy(support);
    }

    public synchronized List<JsonObject> subscriptions() {
        return copy(subscriptions);
    }

    /** The face-scan session of this token with the scans it received, or null. */
    public synchronized JsonObject faceSession(String token) {
        JsonObject s = faceSessions.get(token);
        return s == null ? null : (JsonObject) pub(s);
    }

    /** The staff close the review of identification id as it stands (a rule never checked counts as failed). */
    public synchronized boolean closeReview(String id) {
        JsonObject i = identifications.get(id);
        if (i != null && !i.has("completed")) i.addProperty("completed", stamp());
        return i != null;
    }

    // ---- shared by the stand-ins -----------------------------------------------------------------

    synchronized int next() {
        return ++seq;
    }

    String code(int n, String alphabet) {
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < n; i++) b.append(alphabet.charAt(rnd.nextInt(alphabet.length())));
        return b.toString();
    }

    String today() {
        return LocalDate.now().toString();
    }

    String stamp() {
        return LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm"));
    }

    int limit(String k) {
        return data.getAsJsonObject("limits").get(k).getAsInt();
    }

    static JsonObject find(JsonArray a, String k, Object v) {
        for (JsonElement e : a) if (str(e.getAsJsonObject(), k).equals(String.valueOf(v))) return e.getAsJsonObject();
        return null;
    }

    void mail(String to, String subject, String body, String code) {
        mailbox.add(obj("to", to, "subject", subject, "body", body, "code", code, "sent", stamp()));
    }

    int message(int customer, String subject, String body) {
        int id = next();
        inbox.add(obj("id", id, "_customer", customer, "subject", subject, "body", body, "createDate", today(), "read", 1002));
        return id;
    }

    void log(int customer, String name, String description) {
        activity.add(obj("code", name.toUpperCase(), "creationDate", stamp(), "name", name, "description", description, "_customer", customer));
    }

    /** 2 waiting, 1 approved (every rule passed at completion), 4 rejected. */
    int kycStatus(JsonObject idf) {
        if (!idf.has("completed")) return 2;
        return rejectReason(idf).isEmpty() ? 1 : 4;
    }

    String rejectReason(JsonObject idf) {
        StringBuilder b = new StringBuilder();
        JsonObject r = idf.getAsJsonObject("rules");
        for (int i = 0; i < RULES.length; i++)
            if (r == null || "FAIL".equals(str(r, "rule" + (i + 1)))) b.append(b.length() == 0 ? "Failed checks: " : ", ").append(RULES[i]);
        return b.toString();
    }

    private static List<JsonObject> copy(List<JsonObject> l) {
        List<JsonObject> c = new ArrayList<>();
        for (JsonObject o : l) c.add(o.deepCopy());
        return c;
    }
}
