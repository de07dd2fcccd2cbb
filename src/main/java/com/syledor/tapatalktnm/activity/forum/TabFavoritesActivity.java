/*
 * Registers itself with Tapatalkpro on creation so that refreshSubscribe can later be reached
 * through it, and shows a single ImageView as its whole content. The star drawable it shows comes
 * from Tapatalkpro's shared icons, and selecting the tab retitles the host.
 */
package com.syledor.tapatalktnm.activity.forum;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ImageView;

import com.syledor.tapatalktnm.activity.R;
import com.syledor.tapatalktnm.activity.TabActivityInterface;
import com.syledor.tapatalktnm.activity.Tapatalkpro;

/**
 * The Subscribed tab of ForumNavigationActivity.
 */
public class TabFavoritesActivity extends Activity implements TabActivityInterface {
	private ImageView subscribeIcon;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Tapatalkpro.setTabFavActivity(this);
		subscribeIcon = new ImageView(this);
		setContentView(subscribeIcon);
	}

	/**
	 * boolVal is a Boolean: whether the open topic is subscribed.
	 */
	public void refreshSubscribe(Object boolVal) {
		// A null or non-Boolean argument throws here.
		subscribeIcon.setImageDrawable((Boolean) boolVal ? Tapatalkpro.mFavoriteIconOn
				: Tapatalkpro.mFavoriteIconOff);
	}

	public void tabChangeAction() {
		Tapatalkpro.getTabHostActivity().setTitle(R.string.forumnavigateactivity_string_SUBSCRIBETITLE);
	}
}
