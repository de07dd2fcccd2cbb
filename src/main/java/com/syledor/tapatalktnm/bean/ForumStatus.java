/*
 * Plain holder with getters, setters and no checks. ForumNavigationActivity fills it from intent
 * extras and hands it to the application, whose star icons follow the theme flag.
 */
package com.syledor.tapatalktnm.bean;

/**
 * The forum that is open now: where it is, what it is called and which theme it is shown in.
 */
public class ForumStatus {
	private String url;
	private String forumName;
	/**
	 * Kept as a string, though the intent carries it as an int.
	 */
	private String forumId;
	private String folder;
	private String ext;
	private String forumDescription;
	private boolean lightTheme;
	/**
	 * Public field with no accessor, read and written directly.
	 */
	public String admob_id;

	public String getUrl() {
		return url;
	}
	public void setUrl(String url) {
		this.url = url;
	}
	public String getForumName() {
		return forumName;
	}
	public void setForumName(String forumName) {
		this.forumName = forumName;
	}
	public String getForumId() {
		return forumId;
	}
	public void setForumId(String forumId) {
		this.forumId = forumId;
	}
	public String getFolder() {
		return folder;
	}
	public void setFolder(String folder) {
		this.folder = folder;
	}
	public String getExt() {
		return ext;
	}
	public void setExt(String ext) {
		this.ext = ext;
	}
	public String getForumDescription() {
		return forumDescription;
	}
	public void setForumDescription(String forumDescription) {
		this.forumDescription = forumDescription;
	}
	public boolean isLightTheme() {
		return lightTheme;
	}
	public void setLightTheme(boolean lightTheme) {
		this.lightTheme = lightTheme;
	}
}
