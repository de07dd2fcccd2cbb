/*
 * Rebuilds the open forum from intent extras, stores it on the application object and titles the
 * host with the forum name. It then adds five tabs, each backed by its own activity, and selects
 * the one the preferences name. On each tab change it asks the now-current tab activity to retitle
 * the host. Registering with Tapatalkpro comes first, because the tab activities reach this host
 * through Tapatalkpro when they retitle it.
 */
package com.syledor.tapatalktnm.activity.forum;

import android.app.TabActivity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TabHost;

import com.syledor.tapatalktnm.activity.R;
import com.syledor.tapatalktnm.activity.TabActivityInterface;
import com.syledor.tapatalktnm.activity.Tapatalkpro;
import com.syledor.tapatalktnm.bean.ForumStatus;

/**
 * The tab host of an open forum. It reads the forum from the extras that Tapatalkpro.cleanActivity
 * puts, and shows its five tabs, each tagged with its label.
 */
public class ForumNavigationActivity extends TabActivity {

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Done before any tab exists, since every tab's tabChangeAction looks the host up through
		// Tapatalkpro.
		Tapatalkpro.setTabHostActivity(this);
		Intent intent = getIntent();
		ForumStatus forumStatus = new ForumStatus();
		forumStatus.setUrl(intent.getStringExtra("url"));
		forumStatus.setForumName(intent.getStringExtra("forumName"));
		// The id travels as an int extra and is stored as a string, so a missing extra gives "0"
		// rather than null.
		forumStatus.setForumId(String.valueOf(intent.getIntExtra("forumId", 0)));
		forumStatus.setFolder(intent.getStringExtra("folder"));
		forumStatus.setExt(intent.getStringExtra("ext"));
		forumStatus.admob_id = intent.getStringExtra("admob_id");
		forumStatus.setForumDescription(intent.getStringExtra("description"));
		// The theme comes from the preferences, not from the extras.
		forumStatus.setLightTheme(TapPreferenceActivity.isLightTheme(this));
		((Tapatalkpro) getApplication()).setForumStatus(forumStatus);
		setTitle(forumStatus.getForumName());

		TabHost tabHost = getTabHost();
		addTab(tabHost, R.string.forumnavigateactivity_string_TOPICTITLE, TabLatestActivity.class);
		addTab(tabHost, R.string.forumnavigateactivity_string_FORUMTITLE, TabForumActivity.class);
		addTab(tabHost, R.string.forumnavigateactivity_string_SUBSCRIBETITLE, TabFavoritesActivity.class);
		addTab(tabHost, R.string.PM_Title, TabPMActivity.class);
		addTab(tabHost, R.string.forumnavigateactivity_string_MORETITLE, TabMoreActivity.class);
		// Tags are the label texts, so getInitialTab must return one of them, e.g. "Messages", or
		// no tab matches.
		tabHost.setCurrentTabByTag(TapPreferenceActivity.getInitialTab(this));
		// Set after the initial tab is chosen; the cast requires every tab activity to implement
		// TabActivityInterface.
		tabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {
			public void onTabChanged(String tabId) {
				((TabActivityInterface) getCurrentActivity()).tabChangeAction();
			}
		});
	}

	private void addTab(TabHost tabHost, int label, Class<?> tabClass) {
		// The label text serves as both tag and indicator.
		String tag = getString(label);
		tabHost.addTab(tabHost.newTabSpec(tag).setIndicator(tag)
				.setContent(new Intent(this, tabClass)));
	}
}
