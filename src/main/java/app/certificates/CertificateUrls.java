package app.certificates;

import java.util.List;

import kotlin.collections.CollectionsKt;

import org.jetbrains.annotations.NotNull;

/**
 * The image names, under the teldabex_certificates_url setting, are kept in the order listed, and the
 * list is read-only, so entries cannot be added or removed.
 */
public final class CertificateUrls {

    @NotNull
    public static final CertificateUrls instance = new CertificateUrls();

    @NotNull
    public static final List<String> urls = CollectionsKt.listOf(
        "iso-27001-02.png",
        "iso-30107-3-1.png",
        "gdpr.png",
        "iso-30107-3-2.png"
    );
}
