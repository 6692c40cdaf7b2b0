/*
 * Callback through which a caller is handed a Language, annotated as never null.
 */
package app.onboarding.start;

import com.prilaren.teldabex.enums.Language;

import org.jetbrains.annotations.NotNull;

public interface LanguageListener {
    void setLanguage(@NotNull Language language);
}
