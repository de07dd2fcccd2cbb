/*
 * Creates a PreferenceScreen holding one checkbox stored under NOTIFICATION_CHECK, defaulting to
 * off. Each change is written to the default shared preferences and then passed to
 * NotificationAlarmService.setupPings, which schedules or cancels the hourly alarm from that
 * stored value.
 */
package com.syledor.tapatalktnm.alarm;

import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceManager;
import android.preference.PreferenceScreen;

import com.syledor.tapatalktnm.activity.R;

/**
 * Builds the notification settings screen in code: one checkbox that turns the notification
 * checks on or off.
 */
public class NotificationSetting extends PreferenceActivity {
	/**
	 * The same key that NotificationAlarmService reads.
	 */
	public static final String NOTIFICATION_CHECK = "com.syledor.tapatalktnm.alarm.notification";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		PreferenceScreen root = getPreferenceManager().createPreferenceScreen(this);
		CheckBoxPreference checkPref = new CheckBoxPreference(this);
		checkPref.setKey(NOTIFICATION_CHECK);
		checkPref.setTitle(R.string.notification_setting);
		checkPref.setSummary(R.string.notification_summary);
		checkPref.setDefaultValue(false);
		checkPref.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
			@Override
			public boolean onPreferenceChange(Preference preference, Object newValue) {
				// The checkbox saves its value only after this returns, so it is written here
				// first for setupPings to read.
				PreferenceManager.getDefaultSharedPreferences(NotificationSetting.this).edit()
						.putBoolean(NOTIFICATION_CHECK, (Boolean) newValue).commit();
				NotificationAlarmService.setupPings(NotificationSetting.this);
				// Returning true lets the checkbox keep and save the new state.
				return true;
			}
		});
		root.addPreference(checkPref);
		setPreferenceScreen(root);
	}
}
