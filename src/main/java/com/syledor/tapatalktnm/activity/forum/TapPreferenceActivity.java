/*
 * Builds a settings screen in code and offers static getters that the rest of the program uses to
 * read the same settings. onCreate starts the analytics tracker and then calls
 * createPreferenceHierarchy, which adds six titled categories of preferences under one root, each
 * bound by key to the default SharedPreferences. Most list and text preferences get a change
 * listener that rewrites the visible summary from the new value, because the framework does not
 * refresh it for them. The static getters read those keys back and turn the stored display strings
 * into values such as page sizes, font sizes or signature text, with a fallback for anything
 * unrecognised. The clear-history and notification entries send clicks to onPreferenceClick, and
 * the tracker started in onCreate is stopped in onDestroy.
 */
package com.syledor.tapatalktnm.activity.forum;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.EditTextPreference;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceCategory;
import android.preference.PreferenceManager;
import android.preference.PreferenceScreen;
import android.provider.SearchRecentSuggestions;
import android.text.format.DateFormat;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.syledor.tapatalktnm.activity.R;
import com.syledor.tapatalktnm.alarm.NotificationSetting;
import com.syledor.tapatalktnm.directory.SearchDirectorySuggestionProvider;
import com.syledor.tapatalktnm.util.CustomTracker;

/**
 * Implements the click listener so the activity itself can handle the clear-history and
 * notification entries, which store no value and only trigger actions.
 */
public class TapPreferenceActivity extends PreferenceActivity implements
Preference.OnPreferenceClickListener {
	/**
	 * Page sizes returned by getPostPerPageChoice; stored choices post_per_page_1 to
	 * post_per_page_5 map in order to 10, 20, 30, 40 and 50.
	 */
	public static final int POST_PER_PAGE_CHOICE_1 = 10;
	public static final int POST_PER_PAGE_CHOICE_2 = 20;
	public static final int POST_PER_PAGE_CHOICE_3 = 30;
	public static final int POST_PER_PAGE_CHOICE_4 = 40;
	public static final int POST_PER_PAGE_CHOICE_5 = 50;

	public static final String NOTIFICATION_CHECK_CHOICE_4 = "notification_checkrate_4";

	/**
	 * Set to this in onCreate before the hierarchy is built; the anonymous listeners and
	 * getSignatureList use it, so it must be set first.
	 */
	private TapPreferenceActivity mActivity;
	/**
	 * Each of these strings is a key in the default SharedPreferences, used by both the screen
	 * below and the static getters; changing a key leaves earlier saved values under the old name.
	 */
	public static final String THREADTHEME = "com.syledor.tapatalktnm.activity.prefernece.threadtheme";
	public static final String UPLOADQUALITYPREF = "com.syledor.tapatalktnm.activity.prefernece.uploadquality";
	public static final String TABPREF = "com.syledor.tapatalktnm.activity.prefernece.tab";
	public static final String CUSTOMERSIGNPREFERENCE = "com.syledor.tapatalktnm.activity.prefernece.customersignature";
	public static final String SIGNPREFERENCE = "com.syledor.tapatalktnm.activity.prefernece.signature";
	public static final String FONTSIZE = "com.syledor.tapatalktnm.activity.preference.fontsize";
	public static final String TIMEFORMAT = "com.syledor.tapatalktnm.activity.prefernece.timeformat";
	/**
	 * A flag rather than a visible preference: the time-format listener sets it to true, and
	 * is24TimeFormat then trusts the stored TIMEFORMAT value instead of the system clock setting.
	 */
	public static final String TIMEFORMATDEFAULT = "com.syledor.tapatalktnm.activity.prefernece.default";
	public static final String PREFERENCE = "com.syledor.tapatalktnm.activity.prefernece";
	public static final String POSTCOUNTPREF = "com.syledor.tapatalktnm.activity.prefernece.postcount";
	public static final String JUMPUNREAD = "com.syledor.tapatalktnm.activity.prefernece.jumpunread";
	public static final String CLEANSEARCHHISTORY = "com.syledor.tapatalktnm.activity.prefernece.cleansearchhistory";
	public static final String NOTIFICATION = "com.syledor.tapatalktnm.activity.prefernece.notification";
	public static final String AD = "com.syledor.tapatalktnm.activity.prefernece.openad";
	public static final String SMILIES = "com.syledor.tapatalktnm.activity.preference.smilies";
	public static final String BBCODE = "com.syledor.tapatalktnm.activity.preference.bbcode";
	public static final String SHOWAVATAR = "com.syledor.tapatalktnm.activity.prefernece.showavatar";
	public static final String SFRPREF = "com.syledor.tapatalktnm.activity.prefernece.sfr";
	public static final String DOWNLOADLOCATION = "com.syledor.tapatalktnm.activity.prefernece.download";
	/**
	 * Dialog ids for showDialog and onCreateDialog; onCreateDialog builds a dialog only for
	 * CLEAR_SHORTCUTS_CONFIRM_DIALOG and returns null for any other id.
	 */
	public static final int POST_COUNT = 0;
	public static final int CLEAR_SHORTCUTS_CONFIRM_DIALOG = 1;
	public static final int AD_BANNER_CONFIRM_DIALOG = 2;
	int post_count_pref;
	/**
	 * Holds the screen returned by createPreferenceHierarchy.
	 */
	PreferenceScreen root;
	CheckBoxPreference adPref;
	ToggleButton sign_toggle;
	TextView postCountText;
	Button post_count_change;
	/**
	 * Shared analytics instance, started in onCreate and stopped in onDestroy.
	 */
	CustomTracker tracker;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mActivity = this;
		tracker = CustomTracker.getInstance();
		// The tracker is started with the analytics code from resources before the page view is
		// recorded, so the view is sent through a started tracker.
		tracker.start(getString(R.string.analytics_code),20,this);	
		tracker.trackPageView("/TapatalkSettingsView");
		// The whole hierarchy is built in code on each creation, so the summaries shown are read
		// from the stored values at that moment.
		setPreferenceScreen(createPreferenceHierarchy());
	}
	/**
	 * Builds the four display labels for the signature list. Items 0 and 3 are used as they are,
	 * while items 1 and 2 are format strings filled with Build.MODEL (item 1 also gets the app
	 * title when rebranding), so each label shows the text getSignature would produce. The chosen
	 * resource array needs at least four items or indexing throws.
	 */
	public String[] getSignatureList(){
		String[] signatureList=new String[4];
		if (getResources().getBoolean(R.bool.is_rebranding)) {
			String[] rebranding_signatureList=mActivity.getResources()
			.getStringArray(R.array.rebranding_signature);
			signatureList[0] = rebranding_signatureList[0];
			signatureList[1] = String.format(rebranding_signatureList[1],
					Build.MODEL,getString(R.string.app_title));
			signatureList[2] = String.format(rebranding_signatureList[2],
					Build.MODEL);
			signatureList[3] = rebranding_signatureList[3];
			
		}else{
			String[] tapatalk_signatureList=mActivity.getResources()
			.getStringArray(R.array.tapatalk_signature);
			signatureList[0] = tapatalk_signatureList[0];
			signatureList[1] = String.format(tapatalk_signatureList[1],
					Build.MODEL);
			signatureList[2] = String.format(tapatalk_signatureList[2],
					Build.MODEL);
			signatureList[3] = tapatalk_signatureList[3];
		}
		return signatureList;
	}
	
	/**
	 * Adds the categories in the order they appear on screen. For each list or text preference the
	 * initial summary is read from prefs with the same fallback as its default value, so a key
	 * that has never been saved shows the text that will be used. Listeners return true so the
	 * framework saves the new value; returning false would reject the change.
	 */
	private PreferenceScreen createPreferenceHierarchy() {
		// Root
		root = getPreferenceManager().createPreferenceScreen(this);
		// Used only to read initial summaries; the preferences themselves load and save through
		// their keys.
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
		// General
		PreferenceCategory generalGroup = new PreferenceCategory(mActivity);
		generalGroup.setTitle(R.string.TapPreferenceActivity_general);
		root.addPreference(generalGroup);
		// -- Theme List
		ListPreference threadThemeChoices = new ListPreference(this);
		// The default is written to storage when the preference is attached and no value is stored
		// yet, so the getters normally find a real value.
		threadThemeChoices.setDefaultValue(getString(R.string.TapPreferenceActivity_thread_theme_light));
		threadThemeChoices.setEntries(R.array.thread_theme);
		// Entries and entry values are the same array, so the stored string is the displayed
		// label; isLightTheme and getTheme compare against that label.
		threadThemeChoices.setEntryValues(R.array.thread_theme);
		threadThemeChoices
		.setDialogTitle(R.string.TapPreferenceActivity_thread_theme_title);
		threadThemeChoices.setKey(THREADTHEME);
		threadThemeChoices
		.setTitle(R.string.TapPreferenceActivity_thread_theme_title);
		threadThemeChoices.setSummary(prefs.getString(THREADTHEME,getString(R.string.TapPreferenceActivity_thread_theme_light)));
		threadThemeChoices
		.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
			@Override
			public boolean onPreferenceChange(Preference preference,
					Object newValue) {
				// Only the theme choice shows this message before its summary is updated.
				Toast
				.makeText(
						mActivity,
						getText(R.string.Preference_Change_Message)
						.toString(),
						Toast.LENGTH_LONG).show();
				// newValue is the selected entry value, which here is also the label, so it can be
				// shown directly.
				preference.setSummary(newValue.toString());
				return true;
			}
		});
		generalGroup.addPreference(threadThemeChoices);
		// -- Initial Tab
		ListPreference tabChoices = new ListPreference(this);
		tabChoices.setDefaultValue(getString(R.string.forumnavigateactivity_string_TOPICTITLE));
		tabChoices.setEntries(R.array.tapatalk_tab);
		tabChoices.setEntryValues(R.array.tapatalk_tab);
		tabChoices.setDialogTitle(R.string.TapPreferenceActivity_tab_title);
		tabChoices.setKey(TABPREF);
		tabChoices.setTitle(R.string.TapPreferenceActivity_tab_title);
		// getInitialTab maps this stored label back to one of four tab titles and falls back to
		// the topic title.
		tabChoices.setSummary(prefs.getString(TABPREF,getString(R.string.forumnavigateactivity_string_TOPICTITLE)));
		tabChoices.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
					@Override
					public boolean onPreferenceChange(Preference preference,
							Object newValue) {
						preference.setSummary(newValue.toString());
						return true;
					}
				});
		generalGroup.addPreference(tabChoices);
		
		// Clean SearchHistory
		Preference clearSearch = new Preference(this);
		clearSearch.setTitle(getString(R.string.clear_shortcuts));
		clearSearch.setSummary(getString(R.string.clear_shortcuts_summary));
		// onPreferenceClick tells the two action entries apart by key, so the key set next must
		// stay equal to CLEANSEARCHHISTORY.
		clearSearch.setOnPreferenceClickListener(this);
		clearSearch.setKey(CLEANSEARCHHISTORY);
		generalGroup.addPreference(clearSearch);
		// Notification
		Preference notificationSearch = new Preference(this);
		notificationSearch.setTitle(getString(R.string.notification_setting));
		notificationSearch.setSummary(getString(R.string.notification_summary));
		// Same shared listener as above; the NOTIFICATION key is what routes the click to the
		// notification settings screen.
		notificationSearch.setOnPreferenceClickListener(this);
		notificationSearch.setKey(NOTIFICATION);
		generalGroup.addPreference(notificationSearch);
		// Display
		PreferenceCategory layoutGroup = new PreferenceCategory(mActivity);
		layoutGroup.setTitle(R.string.TapPreferenceActivity_layout);
		root.addPreference(layoutGroup);
		// getFontSize reads this choice: the normal label gives 0, the large label gives 17,
		// anything else gives 0.
		ListPreference fontChoices = new ListPreference(this);
		fontChoices.setEntries(R.array.font_size_array);
		fontChoices.setEntryValues(R.array.font_size_array);
		fontChoices.setDialogTitle(R.string.TapPreferenceActivity_font_title);
		fontChoices.setKey(FONTSIZE);
		fontChoices.setDefaultValue(getString(R.string.font_size_normal));
		fontChoices.setTitle(R.string.TapPreferenceActivity_font_title);
		fontChoices.setSummary(prefs.getString(FONTSIZE,getString(R.string.font_size_normal)));
		fontChoices.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
					@Override
					public boolean onPreferenceChange(Preference preference,
							Object newValue) {
						preference.setSummary(newValue.toString());
						return true;
					}
				});
		layoutGroup.addPreference(fontChoices);
		//enable bbcode
		CheckBoxPreference bbcodePref = new CheckBoxPreference(this);
		bbcodePref.setKey(BBCODE);
		bbcodePref.setTitle(R.string.TapPreferenceActivity_bbcode);
		// Each checkbox default here matches the fallback in its getter (BBCODE false, SMILIES
		// true, SHOWAVATAR true, SFRPREF false), so reads agree before the first save.
		bbcodePref.setDefaultValue(false);
		layoutGroup.addPreference(bbcodePref);
		//enable smilies
		CheckBoxPreference smiliesPref = new CheckBoxPreference(this);
		smiliesPref.setKey(SMILIES);
		smiliesPref.setTitle(R.string.TapPreferenceActivity_smilies);
		smiliesPref.setDefaultValue(true);
		layoutGroup.addPreference(smiliesPref);
		//show avatar
		CheckBoxPreference avatarPref =new CheckBoxPreference(this);
		avatarPref.setKey(SHOWAVATAR);
		avatarPref.setTitle(R.string.show_avatar);
		avatarPref.setDefaultValue(true);
		layoutGroup.addPreference(avatarPref);
		//time format
		CheckBoxPreference timeformatPref =new CheckBoxPreference(this);
		timeformatPref.setKey(TIMEFORMAT);
		timeformatPref.setTitle(R.string.TapPreferenceActivity_timeforumat_title);
		// The summary follows is24TimeFormat, which respects a user override, while the default
		// value below follows the system. Example: system set to 24-hour and the box never
		// toggled, so the flag is false, is24TimeFormat returns true and sample1 is shown.
		if (is24TimeFormat(this)) {
			timeformatPref.setSummary(mActivity.getString(R.string.TapPreferenceActivity_timeforumat_sample1));
		} else {
			timeformatPref.setSummary(mActivity.getString(R.string.TapPreferenceActivity_timeforumat_sample2));
		}
		if(DateFormat.is24HourFormat(this)){
			timeformatPref.setDefaultValue(true);
		}else{
			timeformatPref.setDefaultValue(false);
		}
		
		timeformatPref.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
					@Override
					public boolean onPreferenceChange(Preference preference,
							Object newValue) {
						// The flag is committed synchronously inside the listener, and the
						// checkbox saves TIMEFORMAT after the listener returns true. Nothing shown
						// resets the flag, so once set, the system setting is no longer consulted.
						SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(mActivity).edit();
						editor.putBoolean(TIMEFORMATDEFAULT, true);
						editor.commit();
						// A checkbox always passes a Boolean, so the cast holds.
						if ((Boolean) newValue) {
							preference.setSummary(mActivity.getString(R.string.TapPreferenceActivity_timeforumat_sample1));
						} else {
							preference.setSummary(mActivity.getString(R.string.TapPreferenceActivity_timeforumat_sample2));
						}
						return true;
					}
				});
		layoutGroup.addPreference(timeformatPref);
		// image group
		PreferenceCategory imageGroup = new PreferenceCategory(mActivity);
		imageGroup.setTitle(R.string.TapPreferenceActivity_image);
		root.addPreference(imageGroup);
		EditTextPreference download = new EditTextPreference(this);
		download.setDefaultValue(getString(R.string.tapatalk_download_location));
		download.setKey(DOWNLOADLOCATION);
		download.setTitle(R.string.download_location);
		download.setDialogTitle(R.string.download_location);
		// Shows the stored path, or the resource default if none has been saved.
		download.setSummary(getDownloadLocation(mActivity));
		download.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
			
			@Override
			public boolean onPreferenceChange(Preference preference, Object newValue) {
				// Given a non-null value, getLandBehavior returns it unchanged, so the summary
				// becomes the text just entered.
				preference.setSummary(getLandBehavior(mActivity,newValue.toString()));
				return true;
			}
		});
		
		imageGroup.addPreference(download);
		
		// Signature
		 PreferenceCategory signGroup = new PreferenceCategory(mActivity);
		 signGroup.setTitle(getText(R.string.Signatures).toString());
		 root.addPreference(signGroup);
		 ListPreference signChoices = new ListPreference(this);

		 // An unset choice already resolves to entry 1 in getSignature, so the summary below shows
		 // that text before any save.
		 signChoices.setDefaultValue(getString(R.string.tapatalk_singature_2));

		 signChoices.setKey(SIGNPREFERENCE);
		 signChoices.setTitle(R.string.perfernence_sign_flag_title);
		 signChoices.setDialogTitle(R.string.perfernence_sign_flag_title);
		 // Called with this activity as context, so for the custom choice getSignature returns the
		 // choice label itself rather than the saved custom text.
		 signChoices.setSummary(getSignature(mActivity));

		 // Entries are the formatted labels, but entry values are the raw tapatalk_signature items
		 // whatever the branding, so the stored value is a raw item that getSignature compares
		 // against the tapatalk_singature strings.
		 signChoices.setEntries(getSignatureList());
		 signChoices.setEntryValues(R.array.tapatalk_signature);
		 signChoices.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
					@Override
					public boolean onPreferenceChange(Preference preference,
							Object newValue) {
						// The new value is passed in because storage still holds the old choice
						// while the listener runs.
						preference.setSummary(getSignature(mActivity,newValue.toString()));
						return true;
					}
				});
		 signGroup.addPreference(signChoices);
		 // Free text stored under CUSTOMERSIGNPREFERENCE; outside this activity, getSignature
		 // returns it when the custom choice is selected.
		 EditTextPreference customerSign = new EditTextPreference(this);
		 customerSign.setKey(CUSTOMERSIGNPREFERENCE);
		 customerSign
		 .setTitle(R.string.perfernence_sign_customer_flag_title);
		 customerSign
		 .setDialogTitle(R.string.perfernence_sign_customer_flag_title);
		 customerSign.setSummary(prefs.getString(CUSTOMERSIGNPREFERENCE,""));
		 customerSign
		 .setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
					@Override
					public boolean onPreferenceChange(Preference preference,
							Object newValue) {
						preference.setSummary(newValue.toString());
						return true;
					}
				});
		 signGroup.addPreference(customerSign);
		// Post Per Page
		PreferenceCategory postsGroup = new PreferenceCategory(mActivity);
		postsGroup.setTitle("Threads");
		root.addPreference(postsGroup);
		ListPreference postPerPageChoices = new ListPreference(this);
		postPerPageChoices.setDefaultValue(getString(R.string.post_per_page_1));
		postPerPageChoices.setEntries(R.array.post_per_page);
		postPerPageChoices.setEntryValues(R.array.post_per_page);
		postPerPageChoices.setDialogTitle(R.string.postperpage_choices_title);
		postPerPageChoices.setKey(POSTCOUNTPREF);
		postPerPageChoices.setTitle(R.string.postperpage_choices_title);
		// Summary is the stored label, a space and postperpage_summery; the listener below builds
		// the same form from the new value.
		postPerPageChoices.setSummary(prefs.getString(POSTCOUNTPREF,getString(R.string.post_per_page_1)) + " " + getString(R.string.postperpage_summery));
		postPerPageChoices.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
					@Override
					public boolean onPreferenceChange(Preference preference,
							Object newValue) {
						preference.setSummary(newValue.toString() + " "
								+ mActivity.getString(R.string.postperpage_summery));
						return true;
					}
				});
		postsGroup.addPreference(postPerPageChoices);
		//jump to unread preference
		ListPreference jumpunread = new ListPreference(this);
		jumpunread.setDefaultValue(getString(R.string.jump_unread_first_unread));
		jumpunread.setKey(JUMPUNREAD);
		jumpunread.setTitle(R.string.jump_unread_title);
		jumpunread.setDialogTitle(R.string.jump_unread_title);
		// Shows the stored landing choice, or jump_unread_first_unread when none is saved.
		jumpunread.setSummary(getLandBehavior(mActivity));
		jumpunread.setEntries(R.array.landing_behavior);
		jumpunread.setEntryValues(R.array.landing_behavior);
		jumpunread.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
			
			@Override
			public boolean onPreferenceChange(Preference preference, Object newValue) {
				// A non-null value is returned as is, so the summary becomes the picked entry.
				preference.setSummary(getLandBehavior(mActivity,newValue.toString()));
				return true;
			}
		});
		postsGroup.addPreference(jumpunread);
		
		//miscellaneous
		PreferenceCategory miscellaneousGroup = new PreferenceCategory(mActivity);
		miscellaneousGroup.setTitle(R.string.TapPreferenceActivity_miscellaneous);
		root.addPreference(miscellaneousGroup);
		CheckBoxPreference sfrPref =new CheckBoxPreference(this);
		sfrPref.setKey(SFRPREF);
		sfrPref.setTitle(R.string.TapPreferenceActivity_sfr_title);
		sfrPref.setDefaultValue(false);
		miscellaneousGroup.addPreference(sfrPref);
		
		return root;
	}
	
	public static boolean getSFR(Context context){
		return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(SFRPREF, false);
	}
	
	public static boolean isEnableBBCode(Context context){
		return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(BBCODE, false);
	}
	
	/**
	 * Returns the user's choice only after the user has toggled the checkbox; otherwise it returns
	 * the system 24-hour setting. Example: flag true and TIMEFORMAT false give false even on a
	 * 24-hour system.
	 */
	public static boolean is24TimeFormat(Context context){
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
		boolean isDefault=prefs.getBoolean(TIMEFORMATDEFAULT, false);
		if (isDefault) {
			isDefault=prefs.getBoolean(TIMEFORMAT, false);
		} else {
			isDefault=DateFormat.is24HourFormat(context);
		}
		return isDefault;
	}

	public static boolean isEnableSmilies(Context context){
		return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(SMILIES, true);
	}
	
	public static boolean isShowAvatar(Context context){
		return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(SHOWAVATAR, true);
	}
	
	/**
	 * Any exception from stopping the tracker is swallowed so that super.onDestroy still runs.
	 */
	@Override
	public void onDestroy() {
		try{
			tracker.stop();
		}catch (Exception e){
			
		}
		super.onDestroy();
	}
	/**
	 * Anything other than the dark label, compared ignoring case, counts as light; an unset key
	 * reads as "" and so gives true.
	 */
	public static boolean isLightTheme(Context context) {
		String choice = PreferenceManager.getDefaultSharedPreferences(context).getString(THREADTHEME, "");

		if (!choice
				.equalsIgnoreCase(context
						.getResources()
						.getString(
								R.string.TapPreferenceActivity_thread_theme_dark))) {
			return true;
		}
		return false;
	}
	public static boolean isAdsOpen(Context context){
		return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(AD, true);
	}
	/**
	 * Returns the stored theme label, or the light label when the key is unset.
	 */
	public static String getTheme(Context context) {

		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
		return prefs
				.getString(
						THREADTHEME,
						context.getString(R.string.TapPreferenceActivity_thread_theme_light));
	}

	/**
	 * Turns a signature choice into the text to append. When data is null the stored choice is
	 * read instead. Matching ignores case. Choice 1 gives null, meaning no signature, so callers
	 * must handle null. Choices that select the device forms format a resource template with
	 * Build.MODEL (and the app title when rebranding). Choice 4 means custom text. Any choice that
	 * matches none of these falls into the last branch.
	 */
	public static String getSignature(Context context, String data) {
		String signature = null;
		if (context.getResources().getBoolean(R.bool.is_rebranding)) {
			String[] signatureList=context.getResources()
			.getStringArray(R.array.rebranding_signature);
			SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
			String choice = data != null ? data : prefs.getString(SIGNPREFERENCE, "");
			if (choice.equalsIgnoreCase(context.getResources().getString(R.string.tapatalk_singature_1))) {
				signature = null;
			} else if (choice.equalsIgnoreCase(context.getResources().getString(R.string.tapatalk_singature_5))) {
				// The rebranding template at index 1 takes two arguments, model then app title;
				// the matching display label is built the same way in getSignatureList.
				signature = String.format(signatureList[1],Build.MODEL,context.getString(R.string.app_title));
			} else if (choice.equalsIgnoreCase(context.getResources().getString(R.string.tapatalk_singature_3))) {
				signature = String.format(signatureList[2], Build.MODEL);
			} else if(choice.equalsIgnoreCase(context.getResources().getString(R.string.tapatalk_singature_4))){
				// Inside the preference screen the label is wanted for the summary; everywhere
				// else the saved custom text is returned, which is "" if none was entered.
				if(context instanceof TapPreferenceActivity){
					signature = choice;
				}else{
					signature=prefs.getString(CUSTOMERSIGNPREFERENCE, "");
				}
			} else{
				signature = String.format(signatureList[1], Build.MODEL,context.getString(R.string.app_title));
			}
		}else{
			String[] signatureList=context.getResources()
			.getStringArray(R.array.tapatalk_signature);
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
            String choice = data != null ? data : prefs.getString(SIGNPREFERENCE, "");
            if (choice.equalsIgnoreCase(context.getResources().getString(R.string.tapatalk_singature_1))) {
                signature = null;
            } else if (choice.equalsIgnoreCase(context.getResources().getString(R.string.tapatalk_singature_2))) {
                // Without rebranding, index 1 takes only the model.
                signature = String.format(signatureList[1], Build.MODEL);
            } else if (choice.equalsIgnoreCase(context.getResources().getString(R.string.tapatalk_singature_3))) {
                signature = String.format(signatureList[2], Build.MODEL);
            } else if(choice.equalsIgnoreCase(context.getResources().getString(R.string.tapatalk_singature_4))){
				if(context instanceof TapPreferenceActivity){
					signature = choice;
				}else{
					signature=prefs.getString(CUSTOMERSIGNPREFERENCE, "");
				}
			} else{
				signature = String.format(signatureList[1], Build.MODEL);
			}
		}
		return signature;
	}

	/**
	 * Reads the stored choice, since a null data value makes getSignature fall back to
	 * preferences.
	 */
	public static String getSignature(Context context) {
		return getSignature(context, null);
	}

	/**
	 * Maps the stored label to a code: better quality gives 2, fast transfer 3, full 1; anything
	 * else, including an unset "", also gives 2.
	 */
	public static int getUploadQuality(Context context) {
		int quality = 0;
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
		String data = prefs.getString(TapPreferenceActivity.UPLOADQUALITYPREF, "");
		if (data.equalsIgnoreCase(context.getResources().getString(R.string.TapPreferenceActivity_upload_better_quality))) {
			quality = 2;
		} else if (data.equalsIgnoreCase(context.getResources().getString(R.string.TapPreferenceActivity_upload_fast_transfer))) {
			quality = 3;
		} else if (data.equalsIgnoreCase(context.getResources().getString(R.string.TapPreferenceActivity_upload_full))) {
			quality = 1;
		}else{
			quality = 2;
		}
		return quality;
	}

	/**
	 * Each recognised label is returned as the resource text, not the stored string, so a stored
	 * value that differs only in case comes back in resource form; anything else gives the topic
	 * title.
	 */
	public static String getInitialTab(Context context) {
		String initial = null;
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
		String data = prefs.getString(TapPreferenceActivity.TABPREF, "");
		if (data.equalsIgnoreCase(context.getResources().getString(R.string.forumnavigateactivity_string_TOPICTITLE))) {
			initial = context.getText(R.string.forumnavigateactivity_string_TOPICTITLE).toString();
		} else if (data.equalsIgnoreCase(context.getResources().getString(R.string.forumnavigateactivity_string_FORUMTITLE))) {
			initial = context.getText(R.string.forumnavigateactivity_string_FORUMTITLE).toString();
		} else if (data.equalsIgnoreCase(context.getResources()
				.getString(R.string.forumnavigateactivity_string_SUBSCRIBETITLE))) {
			initial = context.getText(R.string.forumnavigateactivity_string_SUBSCRIBETITLE).toString();
		} else if (data.equalsIgnoreCase(context.getResources().getString(R.string.PM_Title))) {
			initial = context.getText(R.string.PM_Title).toString();
		} else{
			initial = context.getText(R.string.forumnavigateactivity_string_TOPICTITLE).toString();
		}
		return initial;
	}

	/**
	 * Get font size
	 */
	public static int getFontSize(Context context) {
		// An unset key reads as "", which matches neither label and so gives 0 like the normal
		// size.
		int fontsize = 0;
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
		String fontdata = prefs.getString(TapPreferenceActivity.FONTSIZE, "");
		if (fontdata.equalsIgnoreCase(context.getResources().getString(R.string.font_size_normal))) {
			fontsize = 0;
		} else if (fontdata.equalsIgnoreCase(context.getResources().getString(R.string.font_size_large))) {
			fontsize = 17;
		} else{
			fontsize=0;
		}
		return fontsize;
	}

	/**
	 * Example: a stored value equal to post_per_page_3 gives 30; an unset or unknown value gives
	 * 10.
	 */
	public static int getPostPerPageChoice(Context context) {
		int choice = 0;
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
		String countdata = prefs.getString(TapPreferenceActivity.POSTCOUNTPREF, "");
		if (countdata.equalsIgnoreCase(context.getResources().getString(R.string.post_per_page_1))) {
			choice = POST_PER_PAGE_CHOICE_1;
		} else if (countdata.equalsIgnoreCase(context.getResources().getString(R.string.post_per_page_2))) {
			choice = POST_PER_PAGE_CHOICE_2;
		} else if (countdata.equalsIgnoreCase(context.getResources().getString(R.string.post_per_page_3))) {
			choice = POST_PER_PAGE_CHOICE_3;
		} else if (countdata.equalsIgnoreCase(context.getResources().getString(R.string.post_per_page_4))) {
			choice = POST_PER_PAGE_CHOICE_4;
		} else if (countdata.equalsIgnoreCase(context.getResources().getString(R.string.post_per_page_5))) {
			choice = POST_PER_PAGE_CHOICE_5;
		}else{
			choice = POST_PER_PAGE_CHOICE_1;
		}
		return choice;
	}

	/**
	 * Returns true for every click, marking it handled; the key is dereferenced directly, so this
	 * listener is only set on preferences that have a key.
	 */
	@Override
	public boolean onPreferenceClick(Preference preference) {
		String key = preference.getKey();
		if (key.equals(CLEANSEARCHHISTORY)) {
			showDialog(CLEAR_SHORTCUTS_CONFIRM_DIALOG);
		}else if (key.equals(NOTIFICATION)) {
			Intent notifyIntent = new Intent(this,NotificationSetting.class);
			startActivity(notifyIntent);
		}
		return true;
	}

	/**
	 * Managed dialogs are created once per id and then reused by showDialog, so this runs only on
	 * the first show of the confirmation.
	 */
	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog = null;
		switch (id) {
		case CLEAR_SHORTCUTS_CONFIRM_DIALOG:
			dialog = new AlertDialog.Builder(this).setTitle(
					R.string.clear_shortcuts)
					.setMessage(R.string.clear_shortcuts_prompt).setPositiveButton(
							R.string.agree,
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int whichButton) {
									// The authority and the mode are the suggestion provider's
									// own, or clearHistory would not reach its data.
									SearchRecentSuggestions suggestions = new SearchRecentSuggestions(
											mActivity,
											SearchDirectorySuggestionProvider.AUTHORITY,
											SearchDirectorySuggestionProvider.MODE);
									// Removes all saved search suggestions for that provider; this
									// runs only when the positive button is pressed.
									suggestions.clearHistory();
								}
							}).setNegativeButton(R.string.disagree, null)
							.create();
			break;
		default:
			break;
		}
		return dialog;
	}

	/**
	 * A non-null value is returned as is, which lets change listeners show a value that is not
	 * saved yet; null means read the stored choice with the first-unread default.
	 */
	public static String getLandBehavior(Context context,String value) {
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
		String landBehavior = value;
		if(value==null){
			landBehavior = prefs.getString(TapPreferenceActivity.JUMPUNREAD, context.getString(R.string.jump_unread_first_unread));
		}
		return landBehavior;
	}
	
	/**
	 * Writes the same key the landing list uses, with a synchronous commit, so a later read or a
	 * rebuilt screen sees the new value.
	 */
	public static void setLandBehavior(Context context,String value) {
		SharedPreferences.Editor edit = PreferenceManager.getDefaultSharedPreferences(context).edit();
		edit.putString(TapPreferenceActivity.JUMPUNREAD,value);
		edit.commit();
	}

	public static String getLandBehavior(Context context) {
		return getLandBehavior(context,null);
	}
	
	/**
	 * Falls back to the resource default path when nothing has been saved.
	 */
	public static String getDownloadLocation(Context context){
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
		return prefs.getString(DOWNLOADLOCATION, context.getString(R.string.tapatalk_download_location));
	}
}
