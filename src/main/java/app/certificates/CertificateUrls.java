package app.certificates;

import java.util.List;

import kotlin.collections.CollectionsKt;

import org.jetbrains.annotations.NotNull;

/**
 * The URLs are kept in the order listed, and the list is read-only, so entries cannot be added or
 * removed.
 */
public final class CertificateUrls {

    @NotNull
    public static final CertificateUrls instance = new CertificateUrls();

    @NotNull
    public static final List<String> urls = CollectionsKt.listOf(
        "https://cdn.vendor.example/public/images/certificates/iso-27001-02.png",
        "https://cdn.vendor.example/public/images/certificates/iso-30107-3-1.png",
        "https://cdn.vendor.example/public/images/certificates/gdpr.png",
        "https://cdn.vendor.example/public/images/certificates/iso-30107-3-2.png"
    );
}
