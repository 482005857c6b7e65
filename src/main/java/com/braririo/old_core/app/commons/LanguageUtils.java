package com.braririo.old_core.app.commons;

/**
 * The language the app shows its content in. Declared in Java so that Kotlin callers may read it
 * both as {@code getCurrentLanguage()} and as {@code currentLanguage}.
 */
public interface LanguageUtils {
    /**
     * Read on every API request and sent there as the Accept-Language header.
     */
    String getCurrentLanguage();
}
