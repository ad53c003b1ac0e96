/*
 * Saves and serves recent search queries through the platform's suggestions provider; whatever
 * writes suggestions must use the same AUTHORITY and MODE.
 */
package ru.asmkeri.awardsusa.Storage;

import android.content.SearchRecentSuggestionsProvider;

/**
 * Recent search queries for the search field's suggestions.
 */
public class MySuggestionProvider extends SearchRecentSuggestionsProvider {
    public static final String AUTHORITY = "ru.asmkeri.awardsusa.Storage.MySuggestionProvider";
    public static final int MODE = DATABASE_MODE_QUERIES;

    public MySuggestionProvider() {
        setupSuggestions(AUTHORITY, MODE);
    }
}
