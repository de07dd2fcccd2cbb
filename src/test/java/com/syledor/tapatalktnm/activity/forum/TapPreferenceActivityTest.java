/*
 * Checks TapPreferenceActivity's screen and its static getters under Robolectric. open builds the
 * activity through setup. choose calls a preference's change listener directly, as the framework
 * does before saving, and returns whether the change was accepted. Getter tests write the default
 * shared preferences by hand and then read them back through the statics, covering unset, unknown
 * and known stored strings. The time format, clear history and notification tests click the real
 * preferences and check their effects through the system settings, the suggestions provider and
 * the alarm manager.
 */
package com.syledor.tapatalktnm.activity.forum;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Application;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Looper;
import android.preference.Preference;
import android.preference.PreferenceCategory;
import android.preference.PreferenceManager;
import android.preference.PreferenceScreen;
import android.provider.Settings;

import com.syledor.tapatalktnm.alarm.NotificationSetting;
import com.syledor.tapatalktnm.directory.SearchDirectorySuggestionProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class TapPreferenceActivityTest {
	private final Application app = RuntimeEnvironment.getApplication();
	/**
	 * The same store the static getters read.
	 */
	private final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);

	private static TapPreferenceActivity open() {
		return Robolectric.buildActivity(TapPreferenceActivity.class).setup().get();
	}

	private static boolean choose(TapPreferenceActivity activity, String key, Object value) {
		// Throws on a key the screen does not hold, since findPreference then gives null.
		Preference preference = activity.findPreference(key);
		// Calling the listener directly does not store the value; only what the listener itself
		// does takes effect.
		return preference.getOnPreferenceChangeListener().onPreferenceChange(preference, value);
	}

	@Test
	public void opensWithItsGroupsAndPreferences() {
		PreferenceScreen root = open().getPreferenceScreen();
		String[] groups = { "General", "Display", "Image", "Signatures", "Threads", "Miscellaneous" };
		// Preference counts per category, in screen order.
		int[] sizes = { 4, 5, 1, 2, 2, 1 };
		assertEquals(groups.length, root.getPreferenceCount());
		for (int i = 0; i < groups.length; i++) {
			PreferenceCategory group = (PreferenceCategory) root.getPreference(i);
			assertEquals(groups[i], group.getTitle());
			assertEquals(sizes[i], group.getPreferenceCount());
		}
		// Default summaries show the stored defaults: a light theme and ten posts per page.
		assertEquals("Light", root.findPreference(TapPreferenceActivity.THREADTHEME).getSummary());
		assertEquals("10 posts per page", root.findPreference(TapPreferenceActivity.POSTCOUNTPREF).getSummary());
	}

	@Test
	public void choosingAValueUpdatesItsSummary() {
		TapPreferenceActivity activity = open();
		assertTrue(choose(activity, TapPreferenceActivity.THREADTHEME, "Dark"));
		assertEquals("Dark", activity.findPreference(TapPreferenceActivity.THREADTHEME).getSummary());
		// Changing the theme also shows a toast saying it applies only to screens opened later.
		assertEquals("The new theme applies to screens opened from now on.", ShadowToast.getTextOfLatestToast());
		choose(activity, TapPreferenceActivity.POSTCOUNTPREF, "30");
		assertEquals("30 posts per page", activity.findPreference(TapPreferenceActivity.POSTCOUNTPREF).getSummary());
		choose(activity, TapPreferenceActivity.SIGNPREFERENCE, "Posted from my %s");
		// The %s in the chosen signature is replaced with the device model in the summary.
		assertEquals("Posted from my " + Build.MODEL, activity.findPreference(TapPreferenceActivity.SIGNPREFERENCE).getSummary());
	}

	@Test
	public void timeFormatToggleOverridesTheSystemSetting() {
		// The system setting is set to 24 hours first, so the toggle's effect shows against it.
		Settings.System.putString(app.getContentResolver(), Settings.System.TIME_12_24, "24");
		assertTrue(TapPreferenceActivity.is24TimeFormat(app));
		TapPreferenceActivity activity = open();
		Preference timeFormat = activity.findPreference(TapPreferenceActivity.TIMEFORMAT);
		// The summary renders a 13:00 sample time: "13:00" in 24-hour mode, "1:00 PM" once the
		// click switches to 12-hour.
		assertEquals("13:00", timeFormat.getSummary());
		timeFormat.performClick(activity.getPreferenceScreen());
		assertFalse(TapPreferenceActivity.is24TimeFormat(app));
		assertEquals("1:00 PM", timeFormat.getSummary());
	}

	@Test
	public void clearHistoryEmptiesTheSavedQueries() {
		Uri suggestions = Uri.parse("content://" + SearchDirectorySuggestionProvider.AUTHORITY + "/suggestions");
		ContentValues query = new ContentValues();
		query.put("query", "linux");
		query.put("display1", "linux");
		// The row is inserted straight through the provider with the recent suggestions columns.
		query.put("date", 1L);
		app.getContentResolver().insert(suggestions, query);
		TapPreferenceActivity activity = open();
		activity.findPreference(TapPreferenceActivity.CLEANSEARCHHISTORY).performClick(activity.getPreferenceScreen());
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Lets work posted to the main looper finish before the count is read.
		shadowOf(Looper.getMainLooper()).idle();
		Cursor left = app.getContentResolver().query(suggestions, null, null, null, null);
		assertEquals(0, left.getCount());
		left.close();
	}

	@Test
	public void notificationCheckboxSchedulesAndCancelsTheAlarm() {
		TapPreferenceActivity activity = open();
		// Clicking the notification preference starts NotificationSetting, which is then built
		// from the started intent.
		activity.findPreference(TapPreferenceActivity.NOTIFICATION).performClick(activity.getPreferenceScreen());
		Intent opened = shadowOf(activity).getNextStartedActivity();
		NotificationSetting setting = Robolectric.buildActivity(NotificationSetting.class, opened).setup().get();
		Preference check = setting.findPreference(NotificationSetting.NOTIFICATION_CHECK);
		ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
		// The first click turns the checkbox on and schedules the hourly alarm; the second turns
		// it off and cancels it.
		check.performClick(setting.getPreferenceScreen());
		assertEquals(AlarmManager.INTERVAL_HOUR, alarms.getNextScheduledAlarm().interval);
		check.performClick(setting.getPreferenceScreen());
		assertEquals(0, alarms.getScheduledAlarms().size());
	}

	@Test
	public void getSignatureFollowsTheChoice() {
		TapPreferenceActivity activity = open();
		// With nothing stored, the signature defaults to the device model form.
		assertEquals("Sent from my " + Build.MODEL, TapPreferenceActivity.getSignature(app));
		prefs.edit().putString(TapPreferenceActivity.SIGNPREFERENCE, "No signature").commit();
		// The no-signature choice gives null, not an empty string.
		assertNull(TapPreferenceActivity.getSignature(app));
		prefs.edit().putString(TapPreferenceActivity.SIGNPREFERENCE, "Sent from my %s").commit();
		assertEquals("Sent from my " + Build.MODEL, TapPreferenceActivity.getSignature(app));
		prefs.edit().putString(TapPreferenceActivity.SIGNPREFERENCE, "Custom signature").commit();
		// The custom choice with no custom text stored gives an empty string; once text is stored,
		// it gives that text.
		assertEquals("", TapPreferenceActivity.getSignature(app));
		prefs.edit().putString(TapPreferenceActivity.CUSTOMERSIGNPREFERENCE, "Cheers").commit();
		assertEquals("Cheers", TapPreferenceActivity.getSignature(app));
		// Read through the activity, the same stored state gives the choice label instead of the
		// custom text.
		assertEquals("Custom signature", TapPreferenceActivity.getSignature(activity));
	}

	@Test
	public void gettersFallBackForUnsetOrUnknownValues() {
		// putString with null removes the key, so this loop covers both an absent value and an
		// unrecognised one, which must fall back alike.
		for (String stored : new String[] { null, "unknown" }) {
			prefs.edit().putString(TapPreferenceActivity.POSTCOUNTPREF, stored)
					.putString(TapPreferenceActivity.TABPREF, stored)
					.putString(TapPreferenceActivity.UPLOADQUALITYPREF, stored)
					.putString(TapPreferenceActivity.FONTSIZE, stored).commit();
			// Fallbacks: 10 posts per page, Latest tab, upload quality 2, font size 0.
			assertEquals(10, TapPreferenceActivity.getPostPerPageChoice(app));
			assertEquals("Latest", TapPreferenceActivity.getInitialTab(app));
			assertEquals(2, TapPreferenceActivity.getUploadQuality(app));
			assertEquals(0, TapPreferenceActivity.getFontSize(app));
		}
		prefs.edit().putString(TapPreferenceActivity.POSTCOUNTPREF, "40")
				.putString(TapPreferenceActivity.TABPREF, "messages")
				.putString(TapPreferenceActivity.UPLOADQUALITYPREF, "Full size")
				.putString(TapPreferenceActivity.FONTSIZE, "Large").commit();
		assertEquals(40, TapPreferenceActivity.getPostPerPageChoice(app));
		assertEquals("Messages", TapPreferenceActivity.getInitialTab(app));
		assertEquals(1, TapPreferenceActivity.getUploadQuality(app));
		// Known values map to 40 posts, the Messages tab, upload quality 1 for full size and font
		// size 17 for large.
		assertEquals(17, TapPreferenceActivity.getFontSize(app));
	}

	@Test
	public void themeIsLightUnlessDark() {
		// With nothing stored, the theme is light.
		assertTrue(TapPreferenceActivity.isLightTheme(app));
		// Lower-case "dark" is enough to turn the light theme off.
		prefs.edit().putString(TapPreferenceActivity.THREADTHEME, "dark").commit();
		assertFalse(TapPreferenceActivity.isLightTheme(app));
	}

	@Test
	public void landBehaviorIsStoredAndReadBack() {
		// With nothing stored, landing defaults to the first unread post.
		assertEquals("First unread post", TapPreferenceActivity.getLandBehavior(app));
		TapPreferenceActivity.setLandBehavior(app, "Last post");
		assertEquals("Last post", TapPreferenceActivity.getLandBehavior(app));
		// The two-argument form returns its second argument here even though Last post is stored.
		assertEquals("First post", TapPreferenceActivity.getLandBehavior(app, "First post"));
	}
}
