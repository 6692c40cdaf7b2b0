// Stand-in for the money-transfer backend behind com.selnenix.services.MobileAPI (two platforms, /uk/ and
// /lt/, each with its own customers), for ExternalShift's subscription service (/shift/) and for the Fire and
// Trustly payment pages (/pay/). Replies {resultId, resultMessage, resultJSON}; 9000 is success. Prices are
// computed from the rates and fee rules in the data file; payments stay unpaid until Store.markPaid.
package stubs;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.time.LocalDate;
import java.util.Base64;
import java.util.Locale;
import java.util.UUID;
import java.util.function.Predicate;

import static stubs.StubServer.J.*;
import static stubs.StubServer.Fail;
import static stubs.StubServer.Req;
import static stubs.StubServer.Res;

final class MoneyApi {
    private static final String DIGITS = "0123456789", ALNUM = "ABCDEFGHJKLMNPQRSTUVWXYZ23456789";
    private static final JsonElement NONE = new JsonPrimitive("none");
    private final Store st;
    private final JsonObject d;
    private final String base;

    MoneyApi(Store st, String base) {
        this.st = st;
        this.d = st.data;
        this.base = base;
    }

    Res handle(String rg, String ep, Req q) {
        try {
            JsonElement r = call(rg, ep.replaceAll("/+$", ""), q);
            return r == NONE ? null : Res.json(200, obj("resultId", 9000, "resultMessage", "Success", "resultJSON", r));
        } catch (Fail f) {
            return Res.json(200, obj("resultId", f.id, "resultMessage", f.getMessage()));
        }
    }

    private JsonElement call(String rg, String ep, Req q) {
        switch (ep) {
            // ---- sign-up, login, account
            case "checkEmail": {
                JsonObject c = byEmail(rg, email(q.s("email")));
                if (c == null) return null;
                int s = id(c, "status");
                throw s == 4 ? new Fail(9056, "Your registration was rejected")
                        : new Fail(s == 2 || s == 3 ? 9053 : 9052, s == 2 || s == 3 ? "Waiting for approval" : "Email already exist");
            }
            case "verifyEmail": {
                String e = email(q.s("email")), code = st.code(5, DIGITS);
                if (byEmail(rg, e) != null) throw new Fail(9052, "Email already exist");
                st.signups.put(rg + "|" + e, obj("code", code));
                st.mail(e, "Your verification code", "Enter " + code + " in the app to confirm your email address.", code);
                return null;
            }
            case "confirmEmail": {
                String e = email(q.s("email"));
                JsonObject su = st.signups.get(rg + "|" + e), ctry = find("countries", q.i("residence"));
                if (su == null || !str(su, "code").equals(q.s("code"))) throw bad("Invalid verification code");
                if (ctry == null || !ctry.has("_send") || !str(ctry, "platform").equalsIgnoreCase(rg)) throw bad("Residence country is not served here");
                if (q.s("password").length() < 6) throw bad("Password too short");
                int id = st.next();
                st.customers.add(obj("customerId", id, "email", e, "_password", q.s("password"), "_region", rg, "first", "", "last", "",
                        "nationality", id(ctry, "id"), "identityIdType", 0, "gender", 0, "country", id(ctry, "id"), "point", 0, "status", 5));
                st.signups.remove(rg + "|" + e);
                st.log(id, "Registration", "Email " + e + " confirmed");
                return obj("customerId", id);
            }
            case "regsiterCustomer":
                return register(rg, q);
            case "addTeldabexRequest": {
                JsonObject c = login(rg, q), idf = st.identifications.get(q.s("teldabexId"));
                if (idf == null) throw bad("Unknown identification");
                c.addProperty("_kyc", q.s("teldabexId"));
                String[] k = {"identityNumber", "identityNumber", "identityExpiryDate", "identityExpiry", "identityIssuePlace", "identityIssue"};
                for (int i = 0; i < k.length; i += 2) if (!q.s(k[i + 1]).isEmpty()) c.addProperty(k[i], q.s(k[i + 1]));
                c.addProperty("status", st.kycStatus(idf));
                st.log(cid(c), "Verification", q.s("teldabexId"));
                return obj("status", id(c, "status"));
            }
            case "customerLogin": {
                JsonObject c = login(rg, q);
                String device = device(q.s("mobile"));
                if (c.has("_session") && !device.equals(str(c, "_device")) && !Boolean.parseBoolean(q.s("forceLogin")))
                    throw new Fail(9294, "You are signed in on another device. Sign in here and end that session?");
                long session = Math.abs(st.rnd.nextLong() % 1_000_000_000_000L) + 1;
                c.addProperty("_session", session);
                c.addProperty("_device", device);
                st.log(cid(c), "Login", "Mobile app");
                JsonObject r = (JsonObject) pub(c);
                r.addProperty("sessionNumber", session);
                if (c.has("_photo")) {
                    JsonArray img = new JsonArray();
                    for (byte b : decode(str(c, "_photo"))) img.add(b);
                    r.add("image", img);
                }
                return r;
            }
            case "customerLoginWithId": {
                JsonObject c = byId(rg, q.i("customerId"));
                if (c.has("_password")) throw new Fail(9052, "This customer already has an account, please log in");
                return pub(c);
            }
            case "forgetPassword": {
                JsonObject c = byEmail(rg, email(q.s("email")));
                if (c == null) throw bad("Email address not exist");
                String pw = st.code(10, ALNUM);
                c.addProperty("_password", pw);
                st.mail(str(c, "email"), "Your new password", "Your temporary password is " + pw + ".", null);
                return null;
            }
            case "changePassword": {
                JsonObject c = me(rg, q);
                if (!str(c, "_password").equals(q.s("oldPassword")) || q.s("newPassword").length() < 6) throw bad("Wrong old password or new one too short");
                c.addProperty("_password", q.s("newPassword"));
                st.log(cid(c), "Password", "Changed");
                return null;
            }
            case "checkPassword":
                if (!str(me(rg, q), "_password").equals(q.s("password"))) throw bad("Wrong password");
                return null;
            case "logout":
                me(rg, q).remove("_session");
                return null;
            case "updateCustomerProfile": {
                JsonObject in = q.obj("customer");
                q.p.put("customerId", str(in, "id"));
                JsonObject c = me(rg, q);
                for (String k : new String[]{"mobile", "address", "postalCode", "occupation", "sourceOfIncome", "nationalNumber", "birthPlace",
                        "identityNumber", "identityIssuePlace"})
                    if (!str(in, k).isEmpty()) c.addProperty(k, str(in, k));
                st.log(cid(c), "Profile", "Updated");
                return null;
            }
            case "updateProfilePicture": {
                JsonObject c = me(rg, q);
                if (!KycApi.isImage(decode(q.s("photo")))) throw bad("Invalid picture");
                c.addProperty("_photo", q.s("photo"));
                return null;
            }
            case "addMobileDevice":
                st.devices.add(q.s("mobile"));
                return null;
            case "needSupport": {
                if (q.s("subject").isEmpty() || q.s("body").isEmpty()) throw bad("Subject and message are required");
                st.support.add(obj("email", email(q.s("email")), "subject", q.s("subject"), "body", q.s("body"), "created", st.stamp()));
                return null;
            }
            // ---- receivers
            case "getReceivers":
                return pub(mine(st.receivers, me(rg, q)));
            case "addReceiver":
            case "updateReceiver": {
                JsonObject c = me(rg, q), in = q.obj("receiver"), r;
                int cid = cid(c);
                boolean add = ep.equals("addReceiver");
                if (add && mine(st.receivers, c).size() >= st.limit("maxReceivers")) throw new Fail(9285, "You reach maximum receivers count");
                if (str(in, "first").isEmpty() || str(in, "last").isEmpty() || find("countries", id(in, "country")) == null)
                    throw bad("Receiver name and country are required");
                if (add) st.receivers.add(r = obj("id", st.next(), "_customer", cid));
                else if ((r = Store.find(st.receivers, "id", id(in, "id"))) == null || id(r, "_customer") != cid) throw bad("Receiver not found");
                for (var e : in.entrySet()) if (!e.getKey().matches("id|_.*")) r.add(e.getKey(), e.getValue());
                JsonObject bank = find("banks", id(in, "bank"));
                if (bank != null) r.addProperty("bankName", str(bank, "name"));
                st.log(cid, "Receiver", (add ? "Added " : "Updated ") + str(r, "first"));
                return obj("id", id(r, "id"));
            }
            // ---- prices, holds, transfers, payments
            case "calculatePrice":
                return prices(rg, q).get(0);
            case "v2/remittances/calculatePrice":
                return prices(rg, q);
            case "updatePriceHold": {
                JsonObject c = meByEmail(rg, q), in = q.obj("priceHoldObject"), quote = st.quotes.get(q.i("priceHoldId"));
                if (quote == null || id(quote, "_customer") != cid(c)) throw bad("Price not found, please calculate again");
                JsonObject price = (JsonObject) pub(quote);
                if (in.has("receiver")) price.addProperty("receiverId", id(in, "receiver"));
                st.holds.put(str(c, "email"), obj("price", price, "_until", System.currentTimeMillis() + st.limit("holdHours") * 3_600_000L));
                return null;
            }
            case "getGuestPriceHold": {
                JsonObject h = st.holds.get(str(meByEmail(rg, q), "email"));
                return h == null || num(h, "_until") < System.currentTimeMillis() ? null : pub(h);
            }
            case "v2/remittances/sendTransfer":
                return send(rg, q);
            case "generateTrustlyPaymentLink":
            case "v2/OnlinePayment/checkAndUpdatePaymentReference": {
                JsonObject t = Store.find(st.transfers, "rtc", q.s("rtc"));
                if (t == null || id(t, "_customer") != id(me(rg, q), "customerId")) throw bad("Remittance not found");
                if (ep.startsWith("generate")) return obj("url", need(t.get("_url"), "This transfer is not paid online"));
                if (ep.endsWith("Reference") && !q.s("referenceNumber").isEmpty()) t.addProperty("paymentReference", q.s("referenceNumber"));
                return obj("rtc", str(t, "rtc"), "status", t.has("_pay") ? str(t, "_pay") : "pending", "paymentReference", t.get("paymentReference"));
            }
            case "deleteCustomerRemittance": {
                JsonObject t = Store.find(st.transfers, "id", q.i("id"));
                if (t == null || id(t, "_customer") != id(me(rg, q), "customerId") || id(t, "status") != Store.UNPAID)
                    throw bad("No unpaid remittance with this id");
                st.transfers.remove(t);
                st.log(id(t, "_customer"), "Transfer", "Deleted " + str(t, "rtc"));
                return null;
            }
            case "getRemittanceStatus": {
                JsonObject t = Store.find(st.transfers, "rtc", q.s("rtc"));
                if (t == null) throw bad("Remittance not found");
                return obj("rtc", str(t, "rtc"), "status", id(t, "status"), "statusName", str(d.getAsJsonObject("statusNames"), str(t, "status")));
            }
            case "getCustomerTransactions":
                return newest(mine(st.transfers, me(rg, q)), q.i("sizeLimit") > 0 ? q.i("sizeLimit") : 100);
            case "getCustomerTransactionsHistory":
                return newest(mine(st.activity, me(rg, q)), 100);
            // ---- inbox, points, promotions
            case "getCustomerInbox":
                return newest(mine(st.inbox, me(rg, q)), 1000);
            case "getCustomerInboxCount": {
                int n = 0;
                for (JsonElement m : mine(st.inbox, me(rg, q))) if (id(m.getAsJsonObject(), "read") != 1001) n++;
                return obj("count", n);
            }
            case "updateCustomerNotificationRead":
            case "deleteCustomerNotification": {
                JsonObject m = Store.find(st.inbox, "id", q.i("notificationId"));
                if (m == null || id(m, "_customer") != id(me(rg, q), "customerId")) throw bad("Message not found");
                if (ep.startsWith("delete")) st.inbox.remove(m);
                else m.addProperty("read", 1001);
                return null;
            }
            case "getPoints":
                return obj("points", id(me(rg, q), "point"));
            case "transferPoints": {
                JsonObject c = me(rg, q), to = byId(rg, q.i("toCustomerId"));
                int pts = q.i("points");
                if (pts <= 0 || pts > id(c, "point") || to == c) throw bad("Not enough points");
                c.addProperty("point", id(c, "point") - pts);
                to.addProperty("point", id(to, "point") + pts);
                st.message(cid(to), "Points received", "You received " + pts + " points from " + str(c, "first") + ".");
                st.log(cid(c), "Points", pts + " sent to " + cid(to));
                return obj("points", id(c, "point"));
            }
            case "getCampaigns":
                return campaigns(q);
            case "generatePromotion": {
                JsonObject c = me(rg, q), camp = Store.find(d.getAsJsonArray("campaigns"), "rankId", q.i("rankId"));
                if (camp == null || id(c, "point") < id(camp, "point")) throw bad("Not enough points for this promotion");
                c.addProperty("point", id(c, "point") - id(camp, "point"));
                String code = "PR" + st.code(6, ALNUM);
                st.promos.add(obj("promoCodeId", st.next(), "discount", num(camp, "discount"), "promoCode", code, "name", str(camp, "name"),
                        "startDate", st.today(), "endDate", LocalDate.now().plusDays(st.limit("promoDays")).toString(),
                        "_customer", cid(c), "_campaign", id(camp, "campaignId")));
                st.message(cid(c), "Your promo code", "Use " + code + " for " + Math.round(num(camp, "discount") * 100) + " % off the fees.");
                st.log(cid(c), "Promotion", code);
                return obj("promoCode", code);
            }
            case "getCustomerPromotions": {
                JsonArray a = new JsonArray(), camps = campaigns(q);
                int cid = id(me(rg, q), "customerId");
                for (JsonElement e : st.promos)
                    if (usable(e.getAsJsonObject(), cid) && Store.find(camps, "campaignId", id(e.getAsJsonObject(), "_campaign")) != null) a.add(pub(e));
                return a;
            }
            // ---- reference data
            case "getAppConfiguration":
                return need(d.getAsJsonObject("appConfig").get(q.s("type")), "Unknown configuration");
            case "getSystemConfigurationKey":
                return need(d.getAsJsonObject("systemKeys").get(q.s("key")), "Unknown key");
            case "getTeldabexConfiguration": { // teldabexURL is a path on this server
                JsonObject t = d.getAsJsonObject("teldabex").deepCopy();
                t.addProperty("teldabexURL", base + str(t, "teldabexURL"));
                return t;
            }
            case "getTeldabexStatus": {
                JsonObject idf = st.identifications.get(q.s("identificationId"));
                int s = st.kycStatus(need(idf, "Unknown identification").getAsJsonObject());
                return obj("identificationId", q.s("identificationId"), "status", s, "rejectReason", s == 4 ? st.rejectReason(idf) : null);
            }
            case "getSystemDateTime":
                return obj("date", st.today());
            case "getAllCountries":
                return pub(d.get("countries"));
            case "getSourceCountries": {
                JsonArray a = new JsonArray();
                for (JsonElement e : where("countries", o -> o.has("_send"))) a.add(obj("id", id((JsonObject) e, "id"), "name", str((JsonObject) e, "name")));
                return a;
            }
            case "getAllCurrencies":
                return d.get("currencies");
            case "getSendingCurrencies":
                return need(country(q.i("sendCountryId")).get("_send"), "Not a sending country");
            case "getDestinationCountries":
                return destinations(q.i("countryId"), q.i("groupId"));
            case "getPayoutCurrencies": {
                JsonArray a = new JsonArray();
                for (JsonElement e : d.getAsJsonArray("routes")) {
                    JsonObject r = e.getAsJsonObject();
                    JsonElement cur = r.getAsJsonObject("services").get(q.s("serviceType"));
                    if (id(r, "to") == q.i("receiveCountryId") && cur != null && str(country(id(r, "from")), "platform").equalsIgnoreCase(rg))
                        for (JsonElement c : cur.getAsJsonArray()) if (Store.find(a, "cid", c.getAsInt()) == null) a.add(obj("cid", c.getAsInt()));
                }
                return a;
            }
            case "getCountryIdentities":
                return where("identities", o -> in(o, "_countries", q.i("countryId")));
            case "getCountryCities":
                return where("cities", o -> id(o, "_country") == q.i("countryId") && (q.s("agentId").isEmpty()
                        || !where("locations", l -> id(l, "_city") == id(o, "id") && str(l, "agent").equals(q.s("agentId"))).isEmpty()));
            case "getCountryBanks":
                return where("banks", o -> (q.i("countryId") <= 0 || id(o, "_country") == q.i("countryId")) && (q.i("bankId") <= 0 || id(o, "id") == q.i("bankId"))
                        && str(o, "name").toLowerCase(Locale.ROOT).contains(q.s("bankName").toLowerCase(Locale.ROOT)));
            case "getBankCities": {
                JsonObject bank = need(find("banks", q.i("bankId")), "Bank not found").getAsJsonObject();
                return where("cities", o -> in(bank, "_cities", id(o, "id")));
            }
            case "getCityLocations":
                return where("locations", o -> id(o, "_city") == q.i("cityId") && in(o, "_svc", q.s("serviceType"))
                        && (q.i("bankId") <= 0 || !o.has("_bank") || id(o, "_bank") == q.i("bankId")));
            case "getCountryServiceProvider":
            case "getCountryServiceProviderDoor":
                return where("providers", o -> id(o, "_country") == q.i("countryId") && o.has("_door") == ep.endsWith("Door"));
            case "getCountryMobileOperators":
                return where("operators", o -> id(o, "_country") == q.i("countryId"));
            case "getOccupationsResource":
                return wrap("occupations", "occupation");
            case "getSourceOfIncome":
                return wrap("incomes", "sourceOfIncome");
            case "getSendingReason":
                return wrap("reasons", "reason");
            case "getRelationship":
                return wrap("relationships", "relationship");
            case "getKYCQuestions": {
                String last = q.s("kycLastUpdate");
                if (last.matches("\\d{4}-\\d\\d-\\d\\d.*") && !LocalDate.parse(last.substring(0, 10)).plusDays(st.limit("kycValidDays")).isBefore(LocalDate.now()))
                    return new JsonArray(); // answered recently
                return where("kycQuestions", o -> in(o, "_src", q.i("sourceCountryId")) && in(o, "_dst", q.i("destinationCountryId")));
            }
            default:
                return NONE;
        }
    }

    // ---- ExternalShift.subscribe and the payment pages

    Res subscribe(String ep, Req q) {
        if (!ep.replaceAll("/+$", "").equals("subscribe")) return null;
        String e = q.s("email").toLowerCase(Locale.ROOT);
        int id = !e.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+") ? 9998 : st.subscriptions.stream().anyMatch(s -> str(s, "email").equals(e)) ? 9052 : 9000;
        if (id == 9000) st.subscriptions.add(obj("email", e, "key", q.s("key"), "created", st.stamp()));
        return Res.json(200, obj("resultId", id, "resultMessage", id == 9000 ? "Subscribed" : id == 9052 ? "Already subscribed" : "Invalid email address"));
    }

    /** Fire's page links to the app's pending page; Trustly's page sends a paid payment on to .../success. */
    Res page(String path, Req q) {
        String[] p = path.split("/");
        if (p.length < 2) return null;
        if (p[1].equals("transfer_is_pending")) return Res.html("Transfer is pending", "<p>Payment " + q.s("Uuid") + " is being confirmed.</p>");
        JsonObject t = Store.find(st.transfers, "_order", p[1]);
        if (t == null || !str(t, "_url").startsWith(base + "/pay/" + p[0] + "/")) return null;
        String pay = str(t, "_pay"), next = p[0].equals("fire") ? base + "/pay/fire/transfer_is_pending?Uuid=" + p[1] : str(t, "_url");
        if (p[0].equals("trustly") && p.length == 2 && !pay.isEmpty()) return Res.redirect(next + "/success");
        return Res.html(pay.isEmpty() ? "Payment" : "Payment " + pay, "<p>Transfer " + str(t, "rtc") + ": pay " + str(t, "_total") + ".</p>"
                + (pay.isEmpty() ? "<a href=\"" + next + "\">Pay</a>" : ""));
    }

    // ---- customers

    private static int cid(JsonObject c) {
        return id(c, "customerId");
    }

    private static Fail bad(String msg) {
        return new Fail(9998, msg);
    }

    private static String email(String s) {
        String e = s.trim().toLowerCase(Locale.ROOT);
        if (!e.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) throw bad("Invalid email address");
        return e;
    }

    private JsonObject byEmail(String rg, String email) {
        for (JsonElement e : st.customers)
            if (str((JsonObject) e, "_region").equals(rg) && str((JsonObject) e, "email").equalsIgnoreCase(email)) return (JsonObject) e;
        return null;
    }

    private JsonObject byId(String rg, int id) {
        JsonObject c = Store.find(st.customers, "customerId", id);
        if (c == null || !str(c, "_region").equals(rg)) throw bad("Customer not found");
        return c;
    }

    /** The customer of email/password on this platform. */
    private JsonObject login(String rg, Req q) {
        JsonObject c = byEmail(rg, email(q.s("email")));
        if (c == null || !c.has("_password") || !str(c, "_password").equals(q.p.get("password"))) throw bad("Invalid email or password");
        return c;
    }

    /** The device id in the app's device information (JSON), else the text itself (e.g. "web"). */
    static String device(String mobile) {
        try {
            return str(com.google.gson.JsonParser.parseString(mobile).getAsJsonObject(), "id");
        } catch (RuntimeException e) {
            return mobile;
        }
    }

    /** The customer of customerId (or customerEmail) whose session is sessionNumber. */
    private JsonObject me(String rg, Req q) {
        return session(byId(rg, q.i("customerId")), q);
    }

    private JsonObject meByEmail(String rg, Req q) {
        return session(need(byEmail(rg, email(q.s("customerEmail"))), "Customer not found").getAsJsonObject(), q);
    }

    private static JsonObject session(JsonObject c, Req q) {
        if (!c.has("_session") || !str(c, "_session").equals(q.s("sessionNumber"))) throw new Fail(9071, "Your session has ended, please login again");
        return c;
    }

    private JsonObject register(String rg, Req q) {
        JsonObject in = q.obj("customer"), c = id(in, "id") > 0 ? byId(rg, id(in, "id")) : null, other = byEmail(rg, email(str(in, "email")));
        // The account the email step confirmed (no name yet, same password) is completed here, as the customer id's when one is given.
        boolean mailed = other != null && str(other, "first").isEmpty() && str(other, "_password").equals(str(in, "password"));
        if (mailed && c == null) c = other;
        if (other != null && other != c && !mailed || c != null && c.has("_password") && !(mailed && c == other)) throw new Fail(9052, "Email already exist");
        if (str(in, "password").length() < 6 || str(in, "first").isEmpty() || str(in, "last").isEmpty())
            throw bad("Name and a password of at least 6 characters are required");
        if (mailed && other != c) st.customers.remove(other);
        if (c == null) st.customers.add(c = obj("customerId", st.next(), "_region", rg, "point", 0));
        for (var x : in.entrySet()) {
            String k = x.getKey().equals("identityType") ? "identityIdType" : x.getKey().equals("birthDate") ? "birthdate" : x.getKey();
            if (!k.matches("id|password|_.*") && !x.getValue().isJsonNull()) c.add(k, x.getValue());
        }
        c.addProperty("email", email(str(in, "email")));
        c.addProperty("_password", str(in, "password"));
        c.addProperty("_device", q.s("mobile"));
        String[] images = {"identity", "ext", "identityb", "extb", "identitys", "exts"}; // base64 image, its extension
        for (int i = 0; i < images.length; i += 2)
            if (!q.s(images[i]).isEmpty()) c.add("_" + images[i], obj("image", q.s(images[i]), "ext", q.s(images[i + 1])));
        c.addProperty("status", q.s("identity").isEmpty() ? 5 : 2);
        st.log(cid(c), "Registration", "Mobile app");
        return obj("customerId", cid(c), "status", id(c, "status"));
    }

    // ---- prices and transfers

    private JsonArray prices(String rg, Req q) {
        int cid = q.i("customerId");
        if (cid > 0) me(rg, q);
        JsonObject src = country(q.i("sendCountryId")), dst = country(q.i("receiveCountryId")), route = null;
        for (JsonElement e : d.getAsJsonArray("routes"))
            if (id((JsonObject) e, "from") == id(src, "id") && id((JsonObject) e, "to") == id(dst, "id")) route = (JsonObject) e;
        String svc = q.s("serviceType");
        JsonElement curs = route == null ? null : route.getAsJsonObject("services").get(svc);
        if (curs == null || !curs.getAsJsonArray().contains(new JsonPrimitive(q.i("receiveCurrencyId"))) || !in(src, "_send", q.i("sendCurrencyId")))
            throw bad("Pricing not available for this transaction");
        String sc = str(find("currencies", q.i("sendCurrencyId")), "code"), rc = str(find("currencies", q.i("receiveCurrencyId")), "code");
        double rate = num(d.getAsJsonObject("rates").getAsJsonObject(sc), rc), send, recv;
        if (rate <= 0) throw bad("Pricing not available for this transaction");
        if (q.d("recordingPrincipal") > 0) recv = r2((send = r2(q.d("recordingPrincipal"))) * rate);
        else if (q.d("payoutPrincipal") > 0) send = r2((recv = r2(q.d("payoutPrincipal"))) / rate);
        else throw bad("Enter an amount");
        if (send > num(route, "sendLimit")) throw new Fail(9011, "Exceed country send limit");
        if (recv > num(d.getAsJsonObject("receiveLimits"), rc)) throw new Fail(9012, "Exceed country receive limit");
        JsonObject promo = q.s("discount").isEmpty() ? null : Store.find(st.promos, "promoCode", q.s("discount").toUpperCase(Locale.ROOT));
        if (!q.s("discount").isEmpty() && (promo == null || !usable(promo, cid) || !matches(Store.find(d.getAsJsonArray("campaigns"), "campaignId",
                id(promo, "_campaign")), svc, id(src, "id"), q.i("sendCurrencyId"), id(dst, "id")))) throw new Fail(9286, "Invalid promo code");
        double extra = Math.max(0, num(d.getAsJsonObject("serviceCharges"), svc)), taxPct = num(src, "_taxPct");
        JsonArray out = new JsonArray();
        for (JsonElement e : where("fees", f -> in(f, "_src", id(src, "id")))) {
            JsonObject f = Store.find(d.getAsJsonArray("fees"), "type", id((JsonObject) e, "type")), p = (JsonObject) e;
            double charges = r2(num(f, "_fixed") + num(f, "_pct") * send / 100 + extra), tax = r2(charges * taxPct / 100);
            double disc = promo == null ? 0 : r2(charges * num(promo, "discount")), // the discount is a share of the fee
                    total = r2(send + charges + tax - disc);
            int id = st.next();
            Object[] kv = {"id", id, "serviceType", svc, "sendAmount", send, "receiveAmount", recv, "charges", charges, "taxAmount", tax,
                    "taxName", str(src, "_taxName"), "taxPercentage", taxPct, "discountAmount", disc, "sendRate", rate, "total", total,
                    "totalAmount", String.format(Locale.ROOT, "%.2f %s", total, sc), "sendCurrency", q.i("sendCurrencyId"),
                    "receiveCurrency", q.i("receiveCurrencyId"), "sendCountry", id(src, "id"), "receiveCountry", id(dst, "id"),
                    "agentId", q.s("receivingAgentId"), "adsBankId", q.i("adsBankId"), "networkCode", q.s("receivingNetworkCode"),
                    "promoCode", promo == null ? null : str(promo, "promoCode")};
            for (int i = 0; i < kv.length; i += 2) put(p, (String) kv[i], kv[i + 1]);
            out.add(p);
            st.quotes.put(id, p.deepCopy());
            st.quotes.get(id).addProperty("_customer", cid);
        }
        if (out.isEmpty()) throw bad("Pricing not available for this transaction");
        return out;
    }

    private JsonObject send(String rg, Req q) {
        JsonObject c = me(rg, q), in = q.obj("remittance"), p = st.quotes.get(id(in, "id")), r = Store.find(st.receivers, "id", q.i("receiverId"));
        int cid = cid(c), type = id(p, "type"), pending = 0;
        if (id(c, "status") != 1) throw bad("Your account is not active yet");
        if (p == null || id(p, "_customer") != cid) throw bad("Price expired, please calculate again");
        if (r == null || id(r, "_customer") != cid) throw bad("Receiver not found");
        for (JsonElement t : mine(st.transfers, c)) if (id((JsonObject) t, "status") == Store.UNPAID) pending++;
        if (pending >= st.limit("maxPending")) throw bad("You have reached the maximum of unpaid transfers");
        if (p.has("promoCode")) Store.find(st.promos, "promoCode", str(p, "promoCode")).addProperty("_used", st.today());
        st.quotes.remove(id(in, "id"));
        st.holds.remove(str(c, "email"));
        String rtc = "RT" + st.today().replace("-", "").substring(2) + st.next();
        JsonObject bank = find("banks", q.i("bankId")), t = obj("id", st.next(), "rtc", rtc, "rtcAgentRef", rtc, "sendDate", st.stamp(),
                "sendGroupId", id(country(id(p, "sendCountry")), "group"), "receiveGroupId", id(country(id(p, "receiveCountry")), "group"),
                "reciverId", id(r, "id"), "bankId", q.i("bankId"), "bankName", bank == null ? null : bank.get("name"), "cityId", q.i("cityId"),
                "status", Store.UNPAID, "needShiftAuthenticate", 1002, "_customer", cid, "_type", type);
        String[] fromPrice = {"recording", "sendAmount", "payout", "receiveAmount", "recordingNetCharges", "charges", "taxAmount", "taxAmount",
                "marketingExpenses", "discountAmount", "sendCountryId", "sendCountry", "sendCurrencyId", "sendCurrency", "receiveCountryId",
                "receiveCountry", "receiveCurrencyId", "receiveCurrency", "serviceType", "serviceType", "paymentMethodName", "name",
                "netowrkCode", "networkCode", "_total", "totalAmount"};
        String[] fromForm = {"sendReason", "sendingReason", "agentId", "receivedAgentId", "receiveBranch", "branchId", "account", "account",
                "swift", "swift", "sort", "sort", "route", "route", "_message", "message", "_thirdParty", "thirdParty", "_kyc", "kycAnswers",
                "_platform", "platform", "_branchExtraInfo", "branchExtraInfo"};
        for (int i = 0; i < fromPrice.length; i += 2) t.add(fromPrice[i], p.get(fromPrice[i + 1]));
        for (int i = 0; i < fromForm.length; i += 2) t.addProperty(fromForm[i], q.s(fromForm[i + 1]));
        if (type == 3 || type == 4) {
            String order = UUID.randomUUID().toString();
            t.addProperty("_order", order);
            t.addProperty("_url", base + "/pay/" + (type == 4 ? "fire/" : "trustly/") + order);
        }
        st.transfers.add(t);
        if (q.s("kycAnswers").startsWith("[")) c.addProperty("lastKycUpdate", st.today());
        st.message(cid, "Transfer " + rtc, "Your transfer to " + str(r, "first") + " is waiting for your payment of " + str(p, "totalAmount") + ".");
        st.log(cid, "Transfer", rtc);
        return obj("rtc", rtc, "id", id(t, "id"), "status", Store.UNPAID, "url", t.get("_url"), "orderId", t.get("_order"));
    }

    // ---- reference data

    private JsonArray destinations(int from, int group) {
        JsonArray a = new JsonArray();
        for (JsonElement e : d.getAsJsonArray("routes")) {
            JsonObject r = e.getAsJsonObject(), c = country(id(r, "to")), o = obj("id", id(c, "id"), "name", str(c, "name"));
            if (id(r, "from") != from || group > 0 && id(c, "group") != group) continue;
            c.keySet().stream().filter(k -> k.startsWith("hintInfo")).forEach(k -> o.add(k, c.get(k)));
            JsonArray svcs = new JsonArray();
            for (var s : r.getAsJsonObject("services").entrySet()) {
                JsonArray cur = new JsonArray();
                for (JsonElement x : s.getValue().getAsJsonArray()) cur.add(obj("currency", x.getAsInt()));
                svcs.add(obj("service", s.getKey(), "currencies", cur));
            }
            o.add("countryServices", svcs);
            a.add(o);
        }
        return a;
    }

    private JsonArray campaigns(Req q) {
        return where("campaigns", o -> matches(o, q.s("serviceType"), q.i("sendCountryId"), q.i("sendCurrencyId"), q.i("receiveCountryId")));
    }

    /** A campaign applies when each of its fields is unset/-1 or equals the asked value (-1/"" asks for any). */
    private static boolean matches(JsonObject camp, String svc, int src, int cur, int dst) {
        return camp != null && (svc.isEmpty() || str(camp, "serviceType").isEmpty() || str(camp, "serviceType").equals(svc))
                && any(camp, "sendCountryId", src) && any(camp, "sendCurrencyId", cur) && any(camp, "receiveCountryId", dst);
    }

    private static boolean any(JsonObject o, String k, int v) {
        return v <= 0 || id(o, k) <= 0 || id(o, k) == v;
    }

    private boolean usable(JsonObject promo, int cid) {
        return id(promo, "_customer") == cid && !promo.has("_used") && str(promo, "endDate").compareTo(st.today()) >= 0;
    }

    private JsonObject country(int id) {
        return need(find("countries", id), "Unknown country").getAsJsonObject();
    }

    private JsonObject find(String list, int id) {
        return Store.find(d.getAsJsonArray(list), "id", id);
    }

    private JsonArray where(String list, Predicate<JsonObject> f) {
        JsonArray a = new JsonArray();
        for (JsonElement e : d.getAsJsonArray(list)) if (f.test(e.getAsJsonObject())) a.add(pub(e));
        return a;
    }

    private JsonArray wrap(String list, String key) {
        JsonArray a = new JsonArray();
        for (JsonElement e : d.getAsJsonArray(list)) a.add(obj(key, e.getAsString()));
        return a;
    }

    private static JsonArray mine(JsonArray all, JsonObject c) {
        JsonArray a = new JsonArray();
        for (JsonElement e : all) if (id((JsonObject) e, "_customer") == cid(c)) a.add(e);
        return a;
    }

    private static JsonArray newest(JsonArray a, int max) {
        JsonArray o = new JsonArray();
        for (int i = a.size() - 1; i >= 0 && o.size() < max; i--) o.add(pub(a.get(i)));
        return o;
    }

    private static JsonElement need(JsonElement e, String msg) {
        if (e == null) throw bad(msg);
        return e;
    }

    private static byte[] decode(String b64) {
        try {
            return Base64.getMimeDecoder().decode(b64);
        } catch (IllegalArgumentException e) {
            return new byte[0];
        }
    }
}
