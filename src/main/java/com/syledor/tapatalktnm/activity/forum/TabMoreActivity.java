/*
 * Registers itself with Tapatalkpro when created and shows no content; when its tab is selected,
 * tabChangeAction sets the host title to the more label.
 */
package com.syledor.tapatalktnm.activity.forum;

import android.app.Activity;
import android.os.Bundle;

import com.syledor.tapatalktnm.activity.R;
import com.syledor.tapatalktnm.activity.TabActivityInterface;
import com.syledor.tapatalktnm.activity.Tapatalkpro;

/**
 * The More tab of ForumNavigationActivity.
 */
public class TabMoreActivity extends Activity implements TabActivityInterface {

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Tapatalkpro.setTabMoreActivity(this);
	}

	public void tabChangeAction() {
		Tapatalkpro.getTabHostActivity().setTitle(R.string.forumnavigateactivity_string_MORETITLE);
	}
}
