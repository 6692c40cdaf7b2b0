/*
 * Holds session-wide state in static fields: face and document configuration, offered and chosen
 * document types, session id, token, language, an upload queue and an initialized flag. All fields
 * are static, so the getters and setters on INSTANCE read and write values that every caller in
 * the process shares. The starting values are EMPTY configs, empty strings, an empty list,
 * ID_CARD, English and false.
 */
package app.session;

import identification.id.IdentificationId;
import auth.token.Token;
import app.upload2.UploadSource;

import com.prilaren.teldabex.enums.DocumentType;
import com.prilaren.teldabex.enums.Language;

import java.util.ArrayList;
import java.util.List;

import kotlin.collections.CollectionsKt;

import org.jetbrains.annotations.NotNull;

public final class AppState {

    @NotNull
    public static final AppState INSTANCE = new AppState();

    @NotNull
    public static IdentificationId faceConfig = IdentificationId.EMPTY;

    @NotNull
    public static Token documentConfig = Token.EMPTY;

    /**
     * Starts as a read-only empty list until setDocumentTypes replaces it; the wildcard type lets
     * a list of any DocumentType subtype be stored.
     */
    @NotNull
    public static List<? extends DocumentType> documentTypes = CollectionsKt.emptyList();

    @NotNull
    public static DocumentType documentType = DocumentType.ID_CARD;

    @NotNull
    public static String sessionId = "";

    @NotNull
    public static String token = "";

    @NotNull
    public static Language language = Language.English;

    /**
     * The reference is final, but the contents can change, and getUploadQueue returns this same
     * list, so callers add and remove entries directly.
     */
    @NotNull
    public static final List<UploadSource> uploadQueue = new ArrayList<>();

    /**
     * Starts false, the Java default for an unassigned boolean.
     */
    public static boolean initialized;

    @NotNull
    public final IdentificationId getFaceConfig() {
        return faceConfig;
    }

    public final void setFaceConfig(@NotNull IdentificationId value) {
        faceConfig = value;
    }

    @NotNull
    public final Token getDocumentConfig() {
        return documentConfig;
    }

    public final void setDocumentConfig(@NotNull Token value) {
        documentConfig = value;
    }

    public final void setDocumentTypes(@NotNull List<? extends DocumentType> value) {
        documentTypes = value;
    }

    @NotNull
    public final DocumentType getDocumentType() {
        return documentType;
    }

    public final void setDocumentType(@NotNull DocumentType value) {
        documentType = value;
    }

    @NotNull
    public final String getSessionId() {
        return sessionId;
    }

    public final void setSessionId(@NotNull String value) {
        sessionId = value;
    }

    @NotNull
    public final String getToken() {
        return token;
    }

    public final void setToken(@NotNull String value) {
        token = value;
    }

    public final void setLanguage(@NotNull Language value) {
        language = value;
    }

    @NotNull
    public final List<UploadSource> getUploadQueue() {
        return uploadQueue;
    }

    public final boolean getInitialized() {
        return initialized;
    }

    public final void setInitialized(boolean value) {
        initialized = value;
    }

    @NotNull
    public final List<DocumentType> getDocumentTypes() {
        // This unchecked cast only narrows the static type; it makes no copy, and the stored list
        // itself is returned.
        return (List<DocumentType>) documentTypes;
    }

    @NotNull
    public final Language getLanguage() {
        return language;
    }
}
