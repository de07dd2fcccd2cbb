/*
 * Sets the screen title to the favorites label once the base activity is created; it adds no views
 * and keeps no state of its own.
 */
package com.syledor.tapatalktnm.activity.directory;

import android.os.Bundle;

import com.syledor.tapatalktnm.activity.R;

/**
 * The Favorites screen opened from the entry list. What it would list comes from the forum directory
 * server, which this app does not reach yet.
 */
public class FavoriateForumActivity extends NetworkBaseActivity {

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle(R.string.entry_favorites);
	}
}
