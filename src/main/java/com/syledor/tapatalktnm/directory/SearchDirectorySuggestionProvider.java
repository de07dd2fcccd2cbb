/*
 * Configures the platform recent-suggestions provider with its authority and mode in the
 * constructor; TapatalkNetworkActivity writes queries through the same pair.
 */
package com.syledor.tapatalktnm.directory;

import android.content.SearchRecentSuggestionsProvider;

/**
 * Keeps the recent directory searches that search suggestions offer and that the settings screen
 * clears.
 */
public class SearchDirectorySuggestionProvider extends SearchRecentSuggestionsProvider {
	public static final String AUTHORITY = "com.syledor.tapatalktnm.directory.SearchDirectorySuggestionProvider";
	/**
	 * SearchRecentSuggestions must be given this same mode, as TapatalkNetworkActivity does.
	 */
	public static final int MODE = DATABASE_MODE_QUERIES;

	public SearchDirectorySuggestionProvider() {
		setupSuggestions(AUTHORITY, MODE);
	}
}
