/*
 * Adds one field to Activity; nothing here assigns it, so it stays null until a subclass does.
 */
package com.syledor.tapatalktnm.activity.directory;

import android.app.Activity;
import android.os.Handler;

/**
 * Base of the directory screens. Subclasses assign mUIhandler to handle messages posted back to
 * the UI thread.
 */
public class NetworkBaseActivity extends Activity {
	protected Handler mUIhandler;
}
