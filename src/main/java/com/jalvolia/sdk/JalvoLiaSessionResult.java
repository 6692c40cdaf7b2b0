/*
 * Holds one session's outcome in final fields that the constructor sets once. The getters return
 * the stored values, including the same array objects.
 */
package com.jalvolia.sdk;

/**
 * The outcome of one face-scan session: its status, the face scan and the audit-trail images
 * (JPEG frames, Base64-encoded).
 */
public final class JalvoLiaSessionResult {
    private final JalvoLiaSessionStatus status;
    private final String faceScan;
    private final String[] auditTrailCompressedBase64;
    private final String[] lowQualityAuditTrailCompressedBase64;

    public JalvoLiaSessionResult(JalvoLiaSessionStatus status, String faceScan, String[] auditTrailCompressedBase64, String[] lowQualityAuditTrailCompressedBase64) {
        this.status = status;
        this.faceScan = faceScan;
        // Null audit arrays become empty arrays, so neither audit-trail getter returns null.
        // Status and faceScan are kept as given, null included.
        this.auditTrailCompressedBase64 = auditTrailCompressedBase64 != null ? auditTrailCompressedBase64 : new String[0];
        this.lowQualityAuditTrailCompressedBase64 = lowQualityAuditTrailCompressedBase64 != null ? lowQualityAuditTrailCompressedBase64 : new String[0];
    }

    public JalvoLiaSessionStatus getStatus() {
        return status;
    }

    public String getFaceScan() {
        return faceScan;
    }

    public String[] getAuditTrailCompressedBase64() {
        return auditTrailCompressedBase64;
    }

    public String[] getLowQualityAuditTrailCompressedBase64() {
        return lowQualityAuditTrailCompressedBase64;
    }
}
