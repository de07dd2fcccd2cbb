/*
 * Launcher screen that fades in a splash image, then swaps to a menu list for browsing, searching,
 * favorite forums, newly active forums and an external profile link. onCreate starts the analytics
 * tracker and reads the installed version for the footer. It also attaches a listener that
 * replaces the splash with the list when the three-second fade ends. MyListAdapter maps list
 * positions to a header view, five text rows and a footer view, and entryItemClickListener maps
 * the same positions to their actions. onDestroy flushes and stops the tracker started in
 * onCreate.
 */
package com.syledor.tapatalktnm.activity.directory;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.content.res.TypedArray;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.syledor.tapatalktnm.activity.R;
import com.syledor.tapatalktnm.activity.forum.TapPreferenceActivity;
import com.syledor.tapatalktnm.alarm.NotificationAlarmService;
import com.syledor.tapatalktnm.util.CustomTracker;
import com.syledor.tapatalktnm.util.Util;

import java.util.HashMap;
import java.util.Locale;

public class EntryActivity extends NetworkBaseActivity {

	/**
	 * Alias of this activity, set first in onCreate so inner classes and listeners can use it.
	 */
	private EntryActivity mActivity;

	private ListView entryList;
	private LinearLayout headerLay;
	private LinearLayout footLay;
	/**
	 * Row view last built or reused by MyListAdapter.getView; it is shared across calls, so it
	 * only holds the most recent row.
	 */
	private TextView tv;

	private CustomTracker tracker;

	/**
	 * SETTING is both the menu group id and the item id.
	 */
	private static final int SETTING = 0;
	/**
	 * Shares the value 0 with SETTING, but dialog ids and menu ids are looked up separately.
	 */
	private static final int DIALOG_MESSAGE = 0;
	private static final int DIALOG_SPANISH_THANKS = 1;
	private static final int DIALOG_RATE_US = 2;
	private static final int DIALOG_ITALIAN_THANKS = 3;

	/**
	 * Installed version name; it stays empty if the package lookup fails, and the footer then
	 * shows the label alone.
	 */
	private String version = "";

	/**
	 * Seven slots. Index 0 backs the header row, 1 to 5 get padded labels in onCreate, and 6 backs
	 * the footer; the array length sets the list size.
	 */
	private String[] mStrings = { "", "",
			"",
			"",
			"", "", "" };

	public boolean onPrepareOptionsMenu(Menu menu) {
		super.onPrepareOptionsMenu(menu);
		int sdk = android.os.Build.VERSION.SDK_INT;
		// Removing the group first keeps repeated menu preparation from adding a second Settings
		// item.
		menu.removeGroup(SETTING);
		MenuItem setting = menu.add(SETTING, SETTING, 0,
				getString(R.string.menu_setting));
		// Gingerbread and later get the newer icon.
		if (sdk >= android.os.Build.VERSION_CODES.GINGERBREAD)
			setting.setIcon(R.drawable.menu_preferences_new);
		else
			setting.setIcon(R.drawable.menu_preferences);
		return true;
	}

	public boolean onOptionsItemSelected(MenuItem item) {
		boolean consumed = false;
		switch (item.getItemId()) {
		case SETTING:
			Intent settingIntent = new Intent(this, TapPreferenceActivity.class);
			mActivity.startActivity(settingIntent);
			consumed = true;
			break;
		}
		// Returns false for any other id, so those items are left to other handlers.
		return consumed;
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		mActivity = this;

		// Every label is indented by this three-space prefix.
		String pad = "   ";
		mStrings[1] = pad + getString(R.string.entry_browse);
		mStrings[2] = pad + getString(R.string.entry_search);
		mStrings[3] = pad + getString(R.string.entry_favorites);
		mStrings[4] = pad + getString(R.string.entry_active);
		mStrings[5] = pad + getString(R.string.entry_follow_twitter);
		setTitle(getString(R.string.app_title));
		tracker = CustomTracker.getInstance();
		// The tracker started here is dispatched and stopped in onDestroy, which ties it to this
		// activity's lifetime.
		tracker.start(getString(R.string.analytics_code), 20, this);
		tracker.trackEvent("Forum", "Entry", "Initial", 1);

		PackageManager pm = getPackageManager();
		PackageInfo info;
		try {
			info = pm.getPackageInfo(mActivity.getPackageName(), 0);
			version = info.versionName;
			tracker.trackEvent("Forum", "Version", version, 1);
		} catch (NameNotFoundException e) {
			e.printStackTrace();
		}

		setContentView(R.layout.splash);
		ImageView splash = (ImageView) findViewById(R.id.splashscreen);
		// Fades the splash from 10% to full opacity over 3000 ms; the listener set below switches
		// to the menu when the fade ends.
		AlphaAnimation animation = new AlphaAnimation(0.1F, 1);
		animation.setDuration(3000);
		splash.startAnimation(animation);

		// Header and footer are inflated once here, and the adapter hands them out for positions 0
		// and 6.
		headerLay = (LinearLayout) mActivity.getLayoutInflater().inflate(
				R.layout.entryheader, null);
		footLay = (LinearLayout) mActivity.getLayoutInflater().inflate(
				R.layout.entryfoot, null);
		TextView versionText = (TextView) footLay.findViewById(R.id.version);
		versionText.setText(getString(R.string.version_text) + " " + version);

		// Placeholder only; onAnimationEnd replaces it with the list from the entry layout.
		entryList = new ListView(this);
		animation.setAnimationListener(new AnimationListener() {

			public void onAnimationStart(Animation animation) {
			}

			public void onAnimationRepeat(Animation animation) {
			}

			// Runs when the fade finishes. It swaps the layout, runs cache clean-up and then
			// directory creation, fills the list, and shows a one-time translation thanks dialog.
			public void onAnimationEnd(Animation animation) {
				setContentView(R.layout.entryview);
				entryList = (ListView) findViewById(R.id.entrylist);
				entryList.setFooterDividersEnabled(false);
				Util.cleanCache();
				Util.createCacheDir();
				entryList.setAdapter(new MyListAdapter(EntryActivity.this));
				// The locale must match exactly apart from case, so es_ES matches but es_MX or
				// plain es do not.
				if (Locale.getDefault().toString().equalsIgnoreCase("es_ES")) {
					// The flag defaults to true, so the dialog shows the first time. The flag is
					// then written as false and committed, so later launches skip the dialog.
					if (getPreferences(MODE_PRIVATE).getBoolean("spanish_thanks_dialog",
							true)) {
						showDialog(DIALOG_SPANISH_THANKS);
						SharedPreferences.Editor editor = EntryActivity.this.getPreferences(MODE_PRIVATE)
								.edit();
						editor.putBoolean("spanish_thanks_dialog", false);
						editor.commit();
					}
				} else if (Locale.getDefault().toString()
						.equalsIgnoreCase("it_IT")) {
					// Same show-once pattern for Italian, keyed by italain_thanks_dialog as
					// spelled here.
					if (getPreferences(MODE_PRIVATE).getBoolean("italain_thanks_dialog",
							true)) {
						showDialog(DIALOG_ITALIAN_THANKS);
						SharedPreferences.Editor editor = EntryActivity.this.getPreferences(MODE_PRIVATE)
								.edit();
						editor.putBoolean("italain_thanks_dialog", false);
						editor.commit();
					}
				}
				// Clicks are wired only once the real list exists.
				entryList
						.setOnItemClickListener(new entryItemClickListener());

			}

		});

		// Set up the recurring notification alarm service if necessary.
		NotificationAlarmService.setupPings(this);

		// Handles messages posted to the UI thread. Only what == 3 acts: it reads the text stored
		// under the errormessage key of the HashMap in obj.
		mUIhandler = new Handler() {
			@SuppressWarnings("unchecked")
			@Override
			public void handleMessage(Message msg) {
				if (msg.what == 1) {
				} else if (msg.what == 2) {

				} else if (3 == msg.what) {
					HashMap<String, String> errorMap = (HashMap<String, String>) msg.obj;
					String errorMessage = errorMap.get("errormessage");
					// Closes the message dialog before showing the error toast, so that dialog
					// must already have been shown through showDialog.
					mActivity.dismissDialog(DIALOG_MESSAGE);
					Toast.makeText(mActivity, errorMessage, Toast.LENGTH_LONG)
							.show();
				}
			}
		};

	}

	/**
	 * Called by the activity the first time showDialog is used for each id; unknown ids yield
	 * null.
	 */
	protected Dialog onCreateDialog(int id) {
		Dialog dialog;
		switch (id) {
		case DIALOG_MESSAGE:
			dialog = new AlertDialog.Builder(EntryActivity.this)
					.setTitle(R.string.new_feature)
					.setMessage(R.string.PM_show_dialog_message)
					.setPositiveButton(R.string.Okay,
							new DialogInterface.OnClickListener() {

								public void onClick(DialogInterface dialog,
										int whichButton) {

								}
							}).create();
			break;
		// The positive button opens the translator's site in a browser; Close just dismisses the
		// dialog.
		case DIALOG_SPANISH_THANKS:
			dialog = new AlertDialog.Builder(EntryActivity.this)
					.setTitle("Spanish Translation")
					.setMessage(
							"Spanish translation of Tapatalk is brought to you by HTCMania.com")
					.setPositiveButton("Visit HTCMania",
							new DialogInterface.OnClickListener() {

								public void onClick(DialogInterface dialog,
										int whichButton) {
									Intent intent = new Intent(
											Intent.ACTION_VIEW, Uri.parse("http://www.htcmania.com"));
									startActivity(intent);
								}
							})
					.setNegativeButton("Close",
							new DialogInterface.OnClickListener() {

								public void onClick(DialogInterface dialog,
										int whichButton) {

								}
							}).create();
			break;
		case DIALOG_ITALIAN_THANKS:
			dialog = new AlertDialog.Builder(EntryActivity.this)
					.setTitle("Italain Translation")
					.setMessage(
							"Italian  translation of Tapatalk is brought to you by gamesforum.it")
					.setPositiveButton("Visit gamesforum",
							new DialogInterface.OnClickListener() {

								public void onClick(DialogInterface dialog,
										int whichButton) {
									Intent intent = new Intent(
											Intent.ACTION_VIEW, Uri.parse("http://www.gamesforum.it"));
									startActivity(intent);
								}
							})
					.setNegativeButton("Close",
							new DialogInterface.OnClickListener() {

								public void onClick(DialogInterface dialog,
										int whichButton) {

								}
							}).create();
			break;
		default:
			dialog = null;
			break;
		}
		return dialog;
	}

	public void onDestroy() {
		// Dispatch runs before stop, which sends the events tracked during this session.
		tracker.dispatch();
		tracker.stop();
		super.onDestroy();
	}

	private class MyListAdapter extends BaseAdapter {

		public MyListAdapter(Context context) {
		}

		public int getCount() {
			return mStrings.length;
		}

		public boolean areAllItemsEnabled() {
			return false;
		}

		/**
		 * A row is disabled only when its text begins with a hyphen; because areAllItemsEnabled
		 * returns false, the list checks this for each position.
		 */
		public boolean isEnabled(int position) {
			return !mStrings[position].startsWith("-");
		}

		/**
		 * Both item and id are just the position.
		 */
		public Object getItem(int position) {
			return position;
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			// A recycled TextView is reused. Header and footer are LinearLayouts, so they fail
			// this check and a fresh row is inflated instead.
			if (convertView instanceof TextView) {
				tv = (TextView) convertView;
			} else {
				tv = (TextView) LayoutInflater.from(mActivity).inflate(
						R.layout.entryitem, null);
			}

			// Position 0 is the header, 1-5 are menu entries, the rest is the footer
			View view = null;
			// Example: position 3 sets the favorites label and icon on tv and returns it, while
			// position 6 falls to the else branch and returns the footer.
			if (position == 0) {
				view = headerLay;
			} else if (position == 1) {
				tv.setText(mStrings[1]);
				tv.setCompoundDrawablesWithIntrinsicBounds(
						R.drawable.entry_broswer, 0, 0, 0);
				view = tv;
			} else if (position == 2) {
				tv.setText(mStrings[2]);
				tv.setCompoundDrawablesWithIntrinsicBounds(
						R.drawable.menu_search, 0, 0, 0);
				view = tv;
			} else if (position == 3) {
				tv.setText(mStrings[3]);
				tv.setCompoundDrawablesWithIntrinsicBounds(
						R.drawable.entry_favorites, 0, 0, 0);
				view = tv;
			} else if (position == 4) {
				tv.setText(mStrings[4]);
				tv.setCompoundDrawablesWithIntrinsicBounds(
						R.drawable.entry_newforums, 0, 0, 0);
				view = tv;
			} else if (position == 5) {
				tv.setText(mStrings[5]);
				tv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.twitter,
						0, 0, 0);
				view = tv;
			} else {
				view = footLay;
			}

			return view;
		}

	}

	/**
	 * Gallery adapter with three items; each is a newly inflated image view that uses the Gallery1
	 * style's background.
	 */
	public class ImageAdapter extends BaseAdapter {
		int mGalleryItemBackground;

		public ImageAdapter(Context c) {
			// Reads the first Gallery1 attribute as a resource id, defaulting to 0, then recycles
			// the array as TypedArray requires.
			TypedArray a = obtainStyledAttributes(R.styleable.Gallery1);
			mGalleryItemBackground = a.getResourceId(0, 0);
			a.recycle();
		}

		private Integer[] mImageIds = { 0, 1, 2 };

		public int getCount() {
			return mImageIds.length;
		}

		public Object getItem(int position) {
			return position;
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(int position, View convertView, ViewGroup parent) {

			// Views are never recycled here; every call inflates a new image.
			ImageView pi = (ImageView) LayoutInflater.from(mActivity).inflate(
					R.layout.propularimage, null);
			pi.setBackgroundResource(mGalleryItemBackground);
			return pi;
		}

	}

	/**
	 * Positions match the adapter rows: 1 browse, 2 search, 3 favorite forums, 4 new forums, 5
	 * external profile page. Header 0 and footer 6 do nothing.
	 */
	class entryItemClickListener implements OnItemClickListener {

		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			if (position == 1) {
				Intent intent = new Intent();
				intent.setClass(mActivity, TapatalkNetworkActivity.class);
				mActivity.startActivity(intent);
			} else if (position == 2) {
				// Opens the system search UI with no initial query and no app data.
				startSearch(null, false, null, false);
			} else if (position == 3) {
				Intent intent = new Intent();
				intent.setClass(mActivity, FavoriateForumActivity.class);
				mActivity.startActivity(intent);
			} else if (position == 4) {

				Intent intent = new Intent();
				intent.setClass(mActivity, TapatalkNewForumActivity.class);
				mActivity.startActivity(intent);
			} else if (position == 5) {
				// Opens the fixed profile address in whichever app handles VIEW for it.
				Uri uri = Uri.parse("http://www.twitter.com/example_app");
				Intent it = new Intent(Intent.ACTION_VIEW, uri);
				startActivity(it);
			}
		}

	}

}
