/*
 * Checks the application's forum state and the forum tab host under Robolectric. reopen stores a
 * forum, calls cleanActivity from a throwaway activity and returns the intent it started with
 * request code 1. openForum feeds that intent to a new ForumNavigationActivity, so every test goes
 * through the same extras the app uses. The activity and icon fields on Tapatalkpro are static and
 * shared, so each test reads them only after building what it needs.
 */
package com.syledor.tapatalktnm.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.preference.PreferenceManager;
import android.widget.ImageView;
import android.widget.TabHost;

import com.syledor.tapatalktnm.activity.forum.ForumNavigationActivity;
import com.syledor.tapatalktnm.activity.forum.TabFavoritesActivity;
import com.syledor.tapatalktnm.activity.forum.TapPreferenceActivity;
import com.syledor.tapatalktnm.bean.ForumStatus;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

@RunWith(RobolectricTestRunner.class)
public class TapatalkproTest {
	/**
	 * The cast holds only when the manifest names Tapatalkpro as the application class.
	 */
	private final Tapatalkpro app = (Tapatalkpro) RuntimeEnvironment.getApplication();
	/**
	 * Tab tags in host order; they are the English label strings, so these tests depend on the
	 * default string resources.
	 */
	private static final String[] TABS = { "Latest", "Forums", "Subscribed", "Messages", "More" };

	private static int resId(Drawable drawable) {
		// Compares drawables by the resource they were loaded from, since two loads of the same
		// resource are separate objects.
		return shadowOf(drawable).getCreatedFromResId();
	}

	private Intent reopen(ForumStatus status) {
		app.setForumStatus(status);
		// Any activity will do as the caller; only what it starts is inspected.
		Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
		app.cleanActivity(caller);
		IntentForResult started = shadowOf(caller).getNextStartedActivityForResult();
		assertEquals(1, started.requestCode);
		return started.intent;
	}

	private ForumNavigationActivity openForum() {
		ForumStatus status = new ForumStatus();
		status.setForumName("Gardening");
		status.setForumId("42");
		// Only name and id are set, so the other extras arrive as null.
		return Robolectric.buildActivity(ForumNavigationActivity.class, reopen(status)).setup().get();
	}

	@Test
	public void setForumStatusPicksTheIconsByTheme() {
		ForumStatus light = new ForumStatus();
		light.setLightTheme(true);
		app.setForumStatus(light);
		// A light forum selects the plain star drawables.
		assertEquals(R.drawable.btn_star_big_buttonless_on, resId(Tapatalkpro.mFavoriteIconOn));
		assertEquals(R.drawable.btn_star_big_buttonless_off, resId(Tapatalkpro.mFavoriteIconOff));
		ForumStatus dark = new ForumStatus();
		// A new ForumStatus has lightTheme false, so it counts as dark and selects the dark stars.
		app.setForumStatus(dark);
		assertEquals(R.drawable.btn_star_big_buttonless_dark_on, resId(Tapatalkpro.mFavoriteIconOn));
		assertEquals(R.drawable.btn_star_big_buttonless_dark_off, resId(Tapatalkpro.mFavoriteIconOff));
		assertSame(dark, app.getForumStatus());
	}

	@Test
	public void cleanActivityReopensTheForumNavigation() {
		ForumStatus status = new ForumStatus();
		status.setUrl("http://forum.example/");
		status.setForumName("Gardening");
		status.setForumId("42");
		status.setFolder("mobiquo");
		status.setExt("php");
		status.setForumDescription("Plants");
		status.admob_id = "ad";
		Intent intent = reopen(status);
		assertEquals(ForumNavigationActivity.class.getName(), intent.getComponent().getClassName());
		// Exactly CLEAR_TOP and no other flag.
		assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, intent.getFlags());
		// The id "42" is sent as the int 42, which ForumNavigationActivity turns back into "42".
		assertEquals(42, intent.getIntExtra("forumId", 0));

		ForumNavigationActivity host = Robolectric.buildActivity(ForumNavigationActivity.class, intent).setup().get();
		ForumStatus read = app.getForumStatus();
		// Joining the fields into one string checks all seven extras in a single assert.
		assertEquals("http://forum.example/ Gardening 42 mobiquo php Plants ad", read.getUrl() + " "
				+ read.getForumName() + " " + read.getForumId() + " " + read.getFolder() + " " + read.getExt()
				+ " " + read.getForumDescription() + " " + read.admob_id);
		// onCreate registered this host before adding tabs.
		assertSame(host, Tapatalkpro.getTabHostActivity());
	}

	@Test
	public void forumNavigationShowsItsTabsAndTheInitialOne() {
		ForumNavigationActivity host = openForum();
		TabHost tabHost = host.getTabHost();
		assertEquals("Gardening", host.getTitle());
		for (String tab : TABS) {
			assertEquals(tab, shadowOf(tabHost).getSpecByTag(tab).getTag());
		}
		// With no stored preference the host opens on Latest.
		assertEquals("Latest", tabHost.getCurrentTabTag());
		// Storing the Messages label under TABPREF changes which tab the next host opens on.
		PreferenceManager.getDefaultSharedPreferences(app).edit().putString(TapPreferenceActivity.TABPREF, "Messages").commit();
		assertEquals("Messages", openForum().getTabHost().getCurrentTabTag());
	}

	@Test
	public void tabActivitiesRegisterAndRetitleTheHost() throws Exception {
		ForumNavigationActivity host = openForum();
		Activity[] started = new Activity[TABS.length];
		for (int i = 0; i < TABS.length; i++) {
			// Each tab activity is started by hand from the content intent its spec holds.
			Intent intent = shadowOf(shadowOf(host.getTabHost()).getSpecByTag(TABS[i])).getContentAsIntent();
			started[i] = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
					.asSubclass(Activity.class), intent).setup().get();
			((TabActivityInterface) started[i]).tabChangeAction();
			assertEquals(TABS[i], host.getTitle());
		}
		// Each tab activity must have stored itself in its own static slot during onCreate, in the
		// same order as TABS.
		assertArrayEquals(started, new Activity[] { Tapatalkpro.getTabLatestActivity(), Tapatalkpro.getTabForumActivity(),
				Tapatalkpro.getTabFavActivity(), Tapatalkpro.getTabPMActivity(), Tapatalkpro.getTabMoreActivity() });
	}

	@Test
	public void refreshSubscribeShowsTheMatchingIcon() {
		ForumNavigationActivity host = openForum();
		Intent intent = shadowOf(shadowOf(host.getTabHost()).getSpecByTag("Subscribed")).getContentAsIntent();
		// Once created, the favorites tab is registered with Tapatalkpro, which is how the static
		// refreshSubscribe reaches its icon.
		TabFavoritesActivity favorites = Robolectric.buildActivity(TabFavoritesActivity.class, intent).setup().get();
		ImageView icon = (ImageView) shadowOf(favorites).getContentView();
		// The icons compared are the ones chosen when the host stored its forum.
		Tapatalkpro.refreshSubscribe(true);
		assertSame(Tapatalkpro.mFavoriteIconOn, icon.getDrawable());
		Tapatalkpro.refreshSubscribe(false);
		assertSame(Tapatalkpro.mFavoriteIconOff, icon.getDrawable());
	}
}
