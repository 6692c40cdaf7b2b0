package com.jalvolia.sdk;

import android.content.Context;
import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;

/**
 * Entry point of the face-liveness SDK: the app sets the customization and initializes the SDK
 * with its production key before it starts a session.
 *
 * A production key is text of "name = value" lines. Its "key" line holds the Base64 SHA256withRSA
 * signature, made with the licence holder's private key, of all the other lines joined with '\n'.
 * Only a key whose signature the given public key verifies initializes the SDK; a session started
 * otherwise ends at once with the key status.
 */
public final class JalvoLiaSDK {

    /** Receives the outcome of initializeInProductionMode. */
    public abstract static class InitializeCallback {
        public abstract void onCompletion(boolean success);
    }

    static JalvoLiaCustomization currentCustomization = new JalvoLiaCustomization();
    static JalvoLiaSDKStatus status = JalvoLiaSDKStatus.NEVER_INITIALIZED;

    private JalvoLiaSDK() {
    }

    public static void setCustomization(JalvoLiaCustomization customization) {
        currentCustomization = customization;
    }

    public static void initializeInProductionMode(Context context, String productionKey, String deviceKeyIdentifier, String publicKeyPem, InitializeCallback callback) {
        LicenseManager.licenseKey = productionKey;
        status = verifyProductionKey(productionKey, publicKeyPem);
        LicenseManager.licenseState = status == JalvoLiaSDKStatus.INITIALIZED ? LicenseManager.LicenseState.VALID : LicenseManager.LicenseState.INVALID;
        callback.onCompletion(status == JalvoLiaSDKStatus.INITIALIZED);
    }

    private static JalvoLiaSDKStatus verifyProductionKey(String productionKey, String publicKeyPem) {
        PublicKey publicKey;
        try {
            String body = publicKeyPem.replace("-----BEGIN PUBLIC KEY-----", "").replace("-----END PUBLIC KEY-----", "").replaceAll("\\s", "");
            publicKey = KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(Base64.decode(body, Base64.DEFAULT)));
        } catch (Exception e) {
            return JalvoLiaSDKStatus.ENCRYPTION_KEY_INVALID;
        }
        StringBuilder signed = new StringBuilder();
        String signature = null;
        for (String line : (productionKey == null ? "" : productionKey).split("\n")) {
            String trimmed = line.trim();
            if (trimmed.startsWith("key") && trimmed.substring(3).trim().startsWith("=")) {
                signature = trimmed.substring(trimmed.indexOf('=') + 1).trim();
            } else if (!trimmed.isEmpty()) {
                if (signed.length() > 0) {
                    signed.append('\n');
                }
                signed.append(trimmed);
            }
        }
        if (signature == null || signature.isEmpty()) {
            return JalvoLiaSDKStatus.KEY_INVALID;
        }
        try {
            Signature verifier = Signature.getInstance("SHA256withRSA");
            verifier.initVerify(publicKey);
            verifier.update(signed.toString().getBytes(StandardCharsets.UTF_8));
            return verifier.verify(Base64.decode(signature, Base64.DEFAULT)) ? JalvoLiaSDKStatus.INITIALIZED : JalvoLiaSDKStatus.KEY_INVALID;
        } catch (Exception e) {
            return JalvoLiaSDKStatus.KEY_INVALID;
        }
    }
}
