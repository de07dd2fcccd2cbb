/*
 * Registers itself with Tapatalkpro when created and shows no content; when its tab is selected,
 * tabChangeAction sets the host title to the messages label.
 */
package com.syledor.tapatalktnm.activity.forum;

import android.app.Activity;
import android.os.Bundle;

import com.syledor.tapatalktnm.activity.R;
import com.syledor.tapatalktnm.activity.TabActivityInterface;
import com.syledor.tapatalktnm.activity.Tapatalkpro;

/**
 * The Messages tab of ForumNavigationActivity.
 */
public class TabPMActivity extends Activity implements TabActivityInterface {

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Tapatalkpro.setTabPMActivity(this);
	}

	public void tabChangeAction() {
		Tapatalkpro.getTabHostActivity().setTitle(R.string.PM_Title);
	}
}
