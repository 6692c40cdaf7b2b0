// Stand-in for the identity-verification backend behind the SDK's app.verification.di.KycApi and the app's
// GenerateTeldabexToken / GetTeldabexMedia (/kyc/, and /v3/ and /mobilesdk/ from the host root), for the
// liveness SDK's face-scan service and its licence server (/facescan/; the licence server never issues a
// key), and for the certificate images of app.certificates.CertificateUrls (/public/images/certificates/).
package stubs;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import javax.imageio.ImageIO;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

import static java.nio.charset.StandardCharsets.UTF_8;
import static stubs.StubServer.J.*;
import static stubs.StubServer.Req;
import static stubs.StubServer.Res;

final class KycApi {
    static final String CERTS = "/public/images/certificates/";
    private final Store st;
    private final JsonObject d;

    KycApi(Store st) {
        this.st = st;
        this.d = st.data;
    }

    Res handle(String ep, Req q) {
        ep = ep.replaceAll("/+$", "");
        if (ep.equals("oauth/token") || ep.equals("v3/oauth/token")) return token(q);
        if (ep.equals("mobilesdk/productionkeytext")) return refuseLicence();
        if (!authorized(q)) return Res.json(401, obj("error", "invalid or expired access token"));
        if (ep.equals("v3/application/document-types")) return Res.json(200, obj("names", d.get("documentTypes")));
        if (ep.equals("v3/identifications/start")) {
            String id = UUID.randomUUID().toString();
            JsonElement body = q.json();
            st.identifications.put(id, obj("identificationId", id, "created", st.stamp(),
                    "customData", body.isJsonObject() ? body.getAsJsonObject().get("customData") : null, "actions", new JsonArray()));
            st.media.put(id, new LinkedHashMap<>());
            return Res.json(200, obj("identificationId", id));
        }
        String[] p = ep.split("/");
        boolean v3 = p[0].equals("v3");
        if (p.length < (v3 ? 3 : 2)) return null;
        String id = p[v3 ? 2 : 1], what = p.length > (v3 ? 3 : 2) ? p[v3 ? 3 : 2] : "";
        JsonObject idf = st.identifications.get(id);
        if (idf == null) return Res.json(404, obj("error", "unknown identification " + id));
        Map<String, byte[]> m = st.media.get(id);
        switch (p[0] + "/" + (v3 ? p[1] + "/" : "") + what) {
            case "mobilesdk/device-info":
                idf.add("deviceInfo", q.json());
                return done(id);
            case "mobilesdk/actions":
                if (q.json().isJsonArray()) idf.getAsJsonArray("actions").addAll(q.json().getAsJsonArray());
                return done(id);
            case "mobilesdk/videoaudit":
                return keep(m, "video", q.files.get("videoFile"), id);
            case "v3/media/document":
                if (!q.s("documentType").isEmpty()) idf.addProperty("documentType", q.s("documentType"));
                return keep(m, "Back".equalsIgnoreCase(q.s("SideType")) ? "back" : "front", q.files.get("File"), id);
            case "v3/media/additional-data":
                return keep(m, "selfie", q.files.get("File"), id);
            case "v3/media/face":
                return keep(m, "face", q.files.get("File"), id);
            case "v3/identifications/verification":
                idf.add("rules", rules(idf, m));
                return Res.json(200, obj("identificationId", id, "rules", idf.get("rules")));
            case "v3/identifications/completion":
                if (!idf.has("rules")) idf.add("rules", rules(idf, m));
                idf.addProperty("completed", st.stamp());
                for (JsonElement e : st.customers)
                    if (str(e.getAsJsonObject(), "_kyc").equals(id)) e.getAsJsonObject().addProperty("status", st.kycStatus(idf));
                return Res.json(200, obj("identificationId", id, "status", st.kycStatus(idf)));
            case "media/":
                JsonArray a = new JsonArray();
                m.forEach((k, v) -> a.add(obj("type", k, "size", v.length, "image", isImage(v))));
                return Res.json(200, obj("identificationId", id, "media", a));
            default:
                return null;
        }
    }

    /** Issues a bearer token for the credentials the money-transfer backend hands out (getTeldabexConfiguration). */
    private Res token(Req q) {
        JsonObject t = d.getAsJsonObject("teldabex");
        String want = "Basic " + Base64.getEncoder().encodeToString((str(t, "teldabexUsername") + ":" + str(t, "teldabexPassword")).getBytes(UTF_8));
        if (!want.equals(String.valueOf(q.h.getFirst("Authorization")).trim())) return Res.json(401, obj("error", "invalid_client"));
        String token = UUID.randomUUID().toString().replace("-", "");
        int secs = st.limit("tokenSeconds");
        st.tokens.put(token, System.currentTimeMillis() + secs * 1000L);
        return Res.json(200, obj("access_token", token, "expires_in", secs));
    }

    /** Accepts "Authorization: <scheme> <token>" with a token from token() that has not expired. */
    private boolean authorized(Req q) {
        String a = String.valueOf(q.h.getFirst("Authorization")).trim();
        Long until = st.tokens.get(a.substring(a.lastIndexOf(' ') + 1));
        return until != null && until > System.currentTimeMillis();
    }

    private static Res done(String id) {
        return Res.json(200, obj("identificationId", id));
    }

    private static Res keep(Map<String, byte[]> m, String kind, byte[] file, String id) {
        if (file == null || file.length == 0) return Res.json(400, obj("error", "no file received"));
        m.put(kind, file);
        return done(id);
    }

    /** rule1..7, as the SDK reports them: a known document type, the document's back (not for passports), its front
     * read, then the face, the selfie with the document, device information and the video audit. An image rule
     * fails when its image is missing or unreadable. */
    private JsonObject rules(JsonObject idf, Map<String, byte[]> m) {
        String type = str(idf, "documentType");
        boolean[] ok = {!type.isEmpty() && d.getAsJsonArray("documentTypes").toString().contains("\"" + type + "\""),
                type.equals("PASSPORT") || isImage(m.get("back")), isImage(m.get("front")), isImage(m.get("face")),
                isImage(m.get("selfie")), idf.has("deviceInfo") && idf.get("deviceInfo").isJsonObject(), m.containsKey("video")};
        JsonObject r = new JsonObject();
        for (int i = 0; i < ok.length; i++) r.addProperty("rule" + (i + 1), ok[i] ? "PASS" : "FAIL");
        return r;
    }

    static boolean isImage(byte[] b) {
        try {
            return b != null && b.length > 0 && ImageIO.read(new ByteArrayInputStream(b)) != null;
        } catch (IOException e) {
            return false;
        }
    }

    // ---- face-scan service

    Res faceScan(String ep, Req q) {
        switch (ep.replaceAll("/+$", "")) {
            case "session-token": {
                String t = UUID.randomUUID().toString();
                st.faceSessions.put(t, obj("sessionToken", t, "created", st.stamp(), "scans", new JsonArray()));
                return Res.json(200, obj("sessionToken", t));
            }
            case "production-key":
                return refuseLicence();
            case "liveness": {
                JsonElement b = q.json();
                JsonObject in = b.isJsonObject() ? b.getAsJsonObject() : new JsonObject();
                JsonObject s = st.faceSessions.get(str(in, "sessionToken"));
                if (s == null) return Res.json(401, obj("success", false, "errorMessage", "unknown session token"));
                byte[] scan = b64(in.get("faceScan")), audit = b64(in.get("auditTrailImage"));
                String hash = Base64.getEncoder().encodeToString(scan), why = scan.length == 0 ? "no face scan received" : !isImage(audit) ? "audit trail image is not an image"
                        : st.faceScanHashes.contains(hash) ? "this face scan was already submitted" : null;
                String scanId = "fs-" + st.next();
                s.getAsJsonArray("scans").add(obj("scanId", scanId, "success", why == null, "reason", why, "bytes", scan.length, "received", st.stamp()));
                if (why == null) st.faceScanHashes.add(hash);
                return Res.json(200, obj("success", why == null, "scanId", scanId, "errorMessage", why));
            }
            default:
                return null;
        }
    }

    /** The licence server stand-in: it issues no production key to anyone. */
    private static Res refuseLicence() {
        return Res.json(403, obj("success", false, "errorMessage", "No production licence is issued for this application"));
    }

    private static byte[] b64(JsonElement e) {
        if (e != null && e.isJsonArray()) e = e.getAsJsonArray().size() > 0 ? e.getAsJsonArray().get(0) : null;
        try {
            return e == null || e.isJsonNull() ? new byte[0] : Base64.getMimeDecoder().decode(e.getAsString());
        } catch (IllegalArgumentException bad) {
            return new byte[0];
        }
    }

    // ---- certificate images

    Res certificate(String file) {
        String name = file.replaceAll("\\.png$", "");
        if (!file.endsWith(".png") || !d.getAsJsonArray("certificates").toString().contains("\"" + name + "\"")) return null;
        BufferedImage img = new BufferedImage(240, 120, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, 240, 120);
        g.setColor(new Color(0x204080 + (name.hashCode() & 0x3f3f3f)));
        g.fillRect(8, 8, 224, 24);
        g.drawRect(4, 4, 231, 111);
        g.dispose();
        ByteArrayOutputStream o = new ByteArrayOutputStream();
        try {
            ImageIO.write(img, "png", o);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return new Res(200, "image/png", o.toByteArray(), null);
    }
}
