/*
 * A lazily created singleton whose methods synchronize on the instance. start sets the account
 * code that gates track; dispatch logs each kept hit with that code and clears the list; stop
 * clears both.
 */
package com.syledor.tapatalktnm.util;

import java.util.ArrayList;
import java.util.List;

import android.content.Context;
import android.util.Log;

/**
 * Analytics stand-in: no analytics package is served, so this keeps the hits tracked since start,
 * writes them to the log on dispatch and then drops them. It contacts no server. Calls may come
 * in any order; hits tracked while stopped are ignored.
 */
public class CustomTracker {
	private static final String TAG = "CustomTracker";
	private static CustomTracker instance;

	private final List<String> hits = new ArrayList<String>();
	private String accountCode;

	public static synchronized CustomTracker getInstance() {
		if (instance == null)
			instance = new CustomTracker();
		return instance;
	}

	/**
	 * dispatchPeriod and context are ignored, and a null accountCode leaves tracking off.
	 */
	public synchronized void start(String accountCode, int dispatchPeriod, Context context) {
		this.accountCode = accountCode;
	}

	public void trackEvent(String category, String action, String label, int value) {
		// For example, category a, action b, label c and value 1 give the hit "event a/b/c=1".
		track("event " + category + "/" + action + "/" + label + "=" + value);
	}

	public void trackPageView(String path) {
		track("page " + path);
	}

	private synchronized void track(String hit) {
		if (accountCode != null)
			hits.add(hit);
	}

	public synchronized void dispatch() {
		for (String hit : hits)
			Log.i(TAG, accountCode + " " + hit);
		hits.clear();
	}

	public synchronized void stop() {
		accountCode = null;
		hits.clear();
	}
}
