/*
 * Drives EntryActivity and the screens it opens under Robolectric. start builds the activity and
 * idles the main looper three seconds so the splash gives way to the entry list. startedByRow
 * clicks a list position and returns the class of the activity started. Other tests cover the
 * search intent filter and suggestion store, the settings menu, the locale-keyed thanks dialog,
 * the handler's error toast, the image adapter and the alarm set up from the stored notification
 * setting.
 */
package com.syledor.tapatalktnm.activity.directory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import java.time.Duration;
import java.util.HashMap;
import java.util.Locale;

import android.app.Application;
import android.app.SearchManager;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.os.Message;
import android.preference.PreferenceManager;
import android.provider.SearchRecentSuggestions;
import android.util.TypedValue;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.syledor.tapatalktnm.activity.R;
import com.syledor.tapatalktnm.activity.forum.TapPreferenceActivity;
import com.syledor.tapatalktnm.alarm.NotificationSetting;
import com.syledor.tapatalktnm.directory.SearchDirectorySuggestionProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class EntryActivityTest {

	private static EntryActivity start() {
		EntryActivity activity = Robolectric.buildActivity(EntryActivity.class).setup().get();
		// Without idling, the entry list is not yet shown and the row lookups fail.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		return activity;
	}

	private static Class<?> startedByRow(EntryActivity activity, int position) throws Exception {
		ListView list = (ListView) activity.findViewById(R.id.entrylist);
		// A null view still reaches the list's item click listener; position and id are passed as
		// the same number.
		list.performItemClick(null, position, position);
		return Class.forName(shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void splashEndsInTheEntryRowsAndVersion() {
		EntryActivity activity = start();
		ListView list = (ListView) activity.findViewById(R.id.entrylist);
		ListAdapter adapter = list.getAdapter();
		String[] rows = { "Browse", "Search", "Favorites", "Active forums", "Follow on Twitter" };
		assertEquals("Forum Reader", activity.getTitle());
		// Seven positions: 0 is not checked here, 1 to 5 are the labelled rows and 6 holds the
		// version view.
		assertEquals(7, adapter.getCount());
		for (int i = 0; i < rows.length; i++) {
			// A null convertView builds a fresh view, and trimming ignores padding spaces in the
			// labels.
			assertEquals(rows[i], ((TextView) adapter.getView(i + 1, null, list)).getText().toString().trim());
		}
		TextView version = (TextView) adapter.getView(6, null, list).findViewById(R.id.version);
		assertEquals("Version 1.0", version.getText().toString());
	}

	@Test
	public void rowsStartTheirScreens() throws Exception {
		EntryActivity activity = start();
		// Position 1 opens browse, 3 favorites and 4 active; position 2 is not clicked here.
		assertEquals(TapatalkNetworkActivity.class, startedByRow(activity, 1));
		assertEquals(FavoriateForumActivity.class, startedByRow(activity, 3));
		assertEquals(TapatalkNewForumActivity.class, startedByRow(activity, 4));
		// Built directly, the favorites screen shows its title without going through the list.
		assertEquals("Favorites", Robolectric.buildActivity(FavoriateForumActivity.class).setup().get().getTitle());
	}

	@Test
	public void twitterRowViewsTheAccount() {
		EntryActivity activity = start();
		((ListView) activity.findViewById(R.id.entrylist)).performItemClick(null, 5, 5);
		Intent view = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		// The whole data URI is compared, so any change to the account link fails here.
		assertEquals(Uri.parse("http://www.twitter.com/example_app"), view.getData());
	}

	@Test
	public void searchIntentSavesTheQueryAsRecentSuggestion() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		// setPackage limits resolution to this app, so the next assert checks that the manifest
		// routes search intents to TapatalkNetworkActivity.
		Intent search = new Intent(Intent.ACTION_SEARCH).setPackage(app.getPackageName())
				.putExtra(SearchManager.QUERY, "linux");
		String searchable = app.getPackageManager().resolveActivity(search, 0).activityInfo.name;
		assertEquals(TapatalkNetworkActivity.class.getName(), searchable);
		TapatalkNetworkActivity activity = Robolectric.buildActivity(TapatalkNetworkActivity.class, search).setup().get();
		// The query replaces the browse title.
		assertEquals("linux", activity.getTitle());

		Uri suggestions = Uri.parse("content://" + SearchDirectorySuggestionProvider.AUTHORITY + "/suggestions");
		String saved = null;
		// The query is saved off the main thread, so the provider is polled every 100 ms for up to
		// 50 tries, about five seconds.
		for (int tries = 0; saved == null && tries < 50; tries++) {
			Thread.sleep(100);
			Cursor cursor = app.getContentResolver().query(suggestions,
					SearchRecentSuggestions.QUERIES_PROJECTION_1LINE, null, null, null);
			// An empty cursor leaves saved null and the loop tries again.
			if (cursor.moveToFirst())
				saved = cursor.getString(SearchRecentSuggestions.QUERIES_PROJECTION_QUERY_INDEX);
			cursor.close();
		}
		assertEquals("linux", saved);
	}

	@Test
	public void settingsMenuItemOpensTheSettings() throws Exception {
		EntryActivity activity = start();
		// Menu item 0 is the settings entry.
		shadowOf(activity).clickMenuItem(0);
		assertEquals(TapPreferenceActivity.class.getName(),
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void thanksDialogShowsOncePerLocale() {
		// The default locale is global to the JVM, so it is restored in finally for later tests.
		Locale saved = Locale.getDefault();
		try {
			Locale.setDefault(new Locale("es", "ES"));
			// The first start under Spanish shows dialog 1, and a second start shows none, so the
			// shown state persists between starts.
			assertEquals(Integer.valueOf(1), shadowOf(start()).getLastShownDialogId());
			assertNull(shadowOf(start()).getLastShownDialogId());
			Locale.setDefault(new Locale("it", "IT"));
			// Italian gets its own dialog 3 and its own once-only flag, separate from the Spanish
			// one.
			assertEquals(Integer.valueOf(3), shadowOf(start()).getLastShownDialogId());
			assertNull(shadowOf(start()).getLastShownDialogId());
			Locale.setDefault(Locale.US);
			// US English shows no thanks dialog at all.
			assertNull(shadowOf(start()).getLastShownDialogId());
		} finally {
			Locale.setDefault(saved);
		}
	}

	@Test
	public void errorMessageShowsAsToast() {
		EntryActivity activity = start();
		// Dialog 0 is opened first so the test can check that the error message also dismisses it.
		activity.showDialog(0);
		HashMap<String, String> error = new HashMap<String, String>();
		error.put("errormessage", "Forum not reachable");
		// A message with what 3 and a map carrying errormessage is posted to the activity's
		// handler, as background work would.
		Message.obtain(activity.mUIhandler, 3, error).sendToTarget();
		// Runs the queued message before the asserts.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("Forum not reachable", ShadowToast.getTextOfLatestToast());
		assertEquals(false, shadowOf(activity).getDialogById(0).isShowing());
	}

	@Test
	public void imageAdapterGivesThreeImagesWithTheGalleryBackground() {
		EntryActivity activity = start();
		TypedValue background = new TypedValue();
		// The theme's gallery item background, so the adapter's image backgrounds can be compared
		// by resource id.
		activity.getTheme().resolveAttribute(android.R.attr.galleryItemBackground, background, true);
		// ImageAdapter is an inner class, so it is built from an EntryActivity instance.
		EntryActivity.ImageAdapter adapter = activity.new ImageAdapter(activity);
		assertEquals(3, adapter.getCount());
		for (int i = 0; i < 3; i++) {
			ImageView image = (ImageView) adapter.getView(i, null, null);
			assertEquals(background.resourceId, shadowOf(image.getBackground()).getCreatedFromResId());
		}
	}

	@Test
	public void startSetsUpPingsFromTheStoredSetting() {
		Application app = RuntimeEnvironment.getApplication();
		ShadowAlarmManager alarms = shadowOf((android.app.AlarmManager) app.getSystemService(Application.ALARM_SERVICE));
		// Written before start, so the test shows that start reads the stored setting and sets up
		// the alarm from it.
		PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean(NotificationSetting.NOTIFICATION_CHECK, true).commit();
		start();
		assertEquals(1, alarms.getScheduledAlarms().size());
		PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean(NotificationSetting.NOTIFICATION_CHECK, false).commit();
		// With the setting off, the second start cancels the alarm the first one scheduled,
		// leaving none.
		start();
		assertEquals(0, alarms.getScheduledAlarms().size());
	}
}
