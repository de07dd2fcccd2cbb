/*
 * Holds app-wide state: the current forum's status, the analytics tracker, and static references
 * that each tab screen registers so other code can reach it. Setting a forum status also loads the
 * star icons that match the theme into static drawables. refreshSubscribe passes a subscription
 * update to the favorites tab, but only if that tab has registered. cleanActivity relaunches the
 * forum navigation screen from the stored status, so setForumStatus must run before it.
 */
package com.syledor.tapatalktnm.activity;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import com.syledor.tapatalktnm.activity.forum.ForumNavigationActivity;
import com.syledor.tapatalktnm.activity.forum.TabFavoritesActivity;
import com.syledor.tapatalktnm.activity.forum.TabForumActivity;
import com.syledor.tapatalktnm.activity.forum.TabLatestActivity;
import com.syledor.tapatalktnm.activity.forum.TabMoreActivity;
import com.syledor.tapatalktnm.activity.forum.TabPMActivity;
import com.syledor.tapatalktnm.bean.ForumStatus;
import com.syledor.tapatalktnm.util.CustomTracker;

public class Tapatalkpro extends Application{

	private ForumStatus forumStatus;
	private CustomTracker tracker;
	
	/**
	 * Shared by every screen in the process; null until setForumStatus first runs, then replaced
	 * on each call.
	 */
	public static Drawable mFavoriteIconOn;
	public static Drawable mFavoriteIconOff;
	
	public void onCreate() {
		super.onCreate();
	}
	
	public void onTerminate(){
	}
	
	public void setForumStatus(ForumStatus forumStatus) {
		Resources resource = getResources();
		
		// A light theme gets the plain star pair and any other theme gets the dark pair; icons are
		// loaded before the status is stored.
		if(forumStatus.isLightTheme()){
			mFavoriteIconOn = resource.getDrawable(R.drawable.btn_star_big_buttonless_on);
			mFavoriteIconOff = resource.getDrawable(R.drawable.btn_star_big_buttonless_off);
		}
		else{
			mFavoriteIconOn = resource.getDrawable(R.drawable.btn_star_big_buttonless_dark_on);
			mFavoriteIconOff = resource.getDrawable(R.drawable.btn_star_big_buttonless_dark_off);
		}
		this.forumStatus = forumStatus;
	}
	
	public ForumStatus getForumStatus() {
		return forumStatus;
	}
	
	public void setTracker(CustomTracker tracker) {
		this.tracker = tracker;
	}
	public CustomTracker getTracker() {
		return tracker;
	}
	
	/**
	 * Each static tab reference stays null until that tab registers itself, and afterwards holds
	 * the last instance registered.
	 */
	private static ForumNavigationActivity tabHostActivity;
	public static void setTabHostActivity(ForumNavigationActivity tab) {
		tabHostActivity = tab;
	}
	public static ForumNavigationActivity getTabHostActivity(){
		return tabHostActivity;
	}
	
	private static TabLatestActivity tabLatestActivity;
	public static void setTabLatestActivity(TabLatestActivity tab) {
		tabLatestActivity = tab;
	}
	public static TabLatestActivity getTabLatestActivity(){
		return tabLatestActivity;
	}
	
	private static TabForumActivity tabForumActivity;
	public static void setTabForumActivity(TabForumActivity tab) {
		tabForumActivity = tab;
	}
	public static TabForumActivity getTabForumActivity(){
		return tabForumActivity;
	}
	
	private static TabFavoritesActivity tabFavActivity;
	public static void setTabFavActivity(TabFavoritesActivity tab) {
		tabFavActivity = tab;
	}
	public static TabFavoritesActivity getTabFavActivity(){
		return tabFavActivity;
	}
	
	private static TabPMActivity tabPMActivity;
	public static void setTabPMActivity(TabPMActivity tab) {
		tabPMActivity = tab;
	}
	public static TabPMActivity getTabPMActivity(){
		return tabPMActivity;
	}
	
	private static TabMoreActivity tabMoreActivity;
	public static void setTabMoreActivity(TabMoreActivity tab) {
		tabMoreActivity = tab;
	}
	
	/**
	 * Does nothing when no favorites tab has registered.
	 */
	public static void refreshSubscribe(Object boolVal) {
		if(tabFavActivity != null)
			tabFavActivity.refreshSubscribe(boolVal);
	}
	
	public static TabMoreActivity getTabMoreActivity(){
		return tabMoreActivity;
	}
	
	public void cleanActivity(Activity activity) {
		Intent intent = new Intent();
		intent.setClass(this, ForumNavigationActivity.class);
        // Needs a forum status to have been set. The forum id must parse as an integer, or
        // parseInt throws NumberFormatException.
        intent.putExtra("url", forumStatus.getUrl());
		intent.putExtra("forumName", forumStatus.getForumName());
		intent.putExtra("forumId", Integer.parseInt(forumStatus.getForumId()));
		intent.putExtra("folder",forumStatus.getFolder());
		intent.putExtra("ext", forumStatus.getExt());
		intent.putExtra("admob_id", forumStatus.admob_id);
		intent.putExtra("description", forumStatus.getForumDescription());
		// CLEAR_TOP drops any activities above an existing navigation screen in the task, so the
		// caller lands on the forum root; the result is requested with code 1.
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		activity.startActivityForResult(intent, 1);
	}
}
