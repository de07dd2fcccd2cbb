/*
 * Titles itself as the browse screen, then, when it was started by a search intent, records the
 * query in the recent suggestions store and shows the query as the title instead.
 */
package com.syledor.tapatalktnm.activity.directory;

import android.app.SearchManager;
import android.content.Intent;
import android.os.Bundle;
import android.provider.SearchRecentSuggestions;

import com.syledor.tapatalktnm.activity.R;
import com.syledor.tapatalktnm.directory.SearchDirectorySuggestionProvider;

/**
 * The Browse screen opened from the entry list, and the searchable screen for the directory. What
 * it would list comes from the forum directory server, which this app does not reach yet.
 */
public class TapatalkNetworkActivity extends NetworkBaseActivity {

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle(R.string.entry_browse);
		Intent intent = getIntent();
		// Only a search intent carries a query; any other start keeps the browse title set just
		// above.
		if (Intent.ACTION_SEARCH.equals(intent.getAction())) {
			// The query is saved as a recent suggestion, which the settings screen can clear.
			String query = intent.getStringExtra(SearchManager.QUERY);
			new SearchRecentSuggestions(this, SearchDirectorySuggestionProvider.AUTHORITY,
					SearchDirectorySuggestionProvider.MODE).saveRecentQuery(query, null);
			// Set after the save, so the query replaces the browse title.
			setTitle(query);
		}
	}
}
