package com.prilaren.teldabex.enums;

import androidx.annotation.Keep;

import java.util.Locale;

import org.jetbrains.annotations.NotNull;

/**
 * Languages offered by the SDK screens, in the order the language list shows them. System follows
 * the device locale as it was when the SDK was first used.
 */
@Keep
public enum Language {
    English("en", ""),
    Lithuanian("lt", ""),
    German("de", ""),
    Latvian("lv", ""),
    Estonian("et", ""),
    Russian("ru", ""),
    Albanian("sq", ""),
    System(Locale.getDefault().getLanguage(), Locale.getDefault().getCountry());

    @NotNull
    private final String languageString;
    @NotNull
    private final String country;

    Language(@NotNull String languageString, @NotNull String country) {
        this.languageString = languageString;
        this.country = country;
    }

    @NotNull
    public String getLanguageString() {
        return languageString;
    }

    @NotNull
    public String getCountry() {
        return country;
    }
}
