/*
 * Content provider that stores recent search queries for the platform's search suggestions. The
 * constructor registers the authority and the query-only mode, and Companion exposes both values
 * so code that records queries can use the same ones.
 */
package com.ixmerex.browsearn.helper;

import android.content.SearchRecentSuggestionsProvider;

public final class MySuggestionProvider extends SearchRecentSuggestionsProvider {
    private static String authority = "com.ixmerex.browsearn";
    private static int mode = DATABASE_MODE_QUERIES;

    public static final Companion Companion = new Companion();

    public MySuggestionProvider() {
        setupSuggestions(authority, mode);
    }

    public static final class Companion {
        private Companion(){
        }
        public final String getAuthority() {
            return MySuggestionProvider.authority;
        }

        public final int getMode() {
            return MySuggestionProvider.mode;
        }
    }

}
