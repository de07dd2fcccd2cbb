/*
 * setupPings reads the stored checkbox value and either schedules or cancels a repeating alarm
 * whose PendingIntent starts this service. Each start is stopped at once and is not restarted by
 * the system.
 */
package com.syledor.tapatalktnm.alarm;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.os.SystemClock;
import android.preference.PreferenceManager;

/**
 * Started hourly by the alarm that setupPings schedules while notifications are on. It has nothing
 * to check yet, so it stops itself at once.
 */
public class NotificationAlarmService extends Service {

	/**
	 * Schedules the hourly alarm when the notification checkbox is on, and cancels it when it is
	 * off.
	 */
	public static void setupPings(Context context) {
		AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		// The same request code and intent give an equal PendingIntent on every call, which lets
		// cancel remove an alarm scheduled by an earlier call.
		PendingIntent pings = PendingIntent.getService(context, 0,
				new Intent(context, NotificationAlarmService.class), PendingIntent.FLAG_IMMUTABLE);
		if (PreferenceManager.getDefaultSharedPreferences(context)
				.getBoolean(NotificationSetting.NOTIFICATION_CHECK, false)) {
			// Elapsed time, inexact: first trigger one hour from now, then about hourly; this
			// alarm type does not wake the device.
			alarmManager.setInexactRepeating(AlarmManager.ELAPSED_REALTIME,
					SystemClock.elapsedRealtime() + AlarmManager.INTERVAL_HOUR,
					AlarmManager.INTERVAL_HOUR, pings);
		} else {
			alarmManager.cancel(pings);
		}
	}

	public int onStartCommand(Intent intent, int flags, int startId) {
		stopSelf(startId);
		// Keeps the system from restarting the service after it is killed.
		return START_NOT_STICKY;
	}

	public IBinder onBind(Intent intent) {
		return null;
	}
}
