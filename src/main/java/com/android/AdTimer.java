/*
 * Schedules two delayed interstitial prompts for an activity, one at one minute and one at five
 * minutes. Each prompt is shown only if the app's process is not in the background. Each timer
 * task posts a message with what set to 1 to the handler, which checks isBackground and then calls
 * fxTol.showIAd on the handler's thread rather than on the Timer thread.
 */
package com.android;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.ixremex.game.fruitpop.fxTol;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class AdTimer {
	public final Timer timer = new Timer();
	public TimerTask task1;
	public TimerTask task2;

	public Activity activity;

	public void start(Activity activity) {
		this.activity = activity;

		task1 = new TimerTask() {
			@Override
			public void run() {

				Message message = new Message();
				message.what = 1;
				handler.sendMessage(message);
			}
		};
		task2 = new TimerTask() {
			@Override
			public void run() {

				Message message = new Message();
				message.what = 1;
				handler.sendMessage(message);
			}
		};
		// Interstitial after one minute and after five minutes
		timer.schedule(task1, 1 * 60 * 1000);
		timer.schedule(task2, 5 * 60 * 1000);

	}

	/**
	 * Built with the no-argument constructor, so it binds to the looper of the thread that
	 * constructs AdTimer.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {

			if (!isBackground(activity)) {
				fxTol.showIAd(activity);
			}
			super.handleMessage(msg);
		}
	};

	/**
	 * Finds the running process named like the package and returns true only when its importance
	 * is IMPORTANCE_BACKGROUND; with no matching entry it returns false.
	 */
	public boolean isBackground(Context context) {
		ActivityManager activityManager = (ActivityManager) context
				.getSystemService(Context.ACTIVITY_SERVICE);
		List<RunningAppProcessInfo> appProcesses = activityManager
				.getRunningAppProcesses();
		for (RunningAppProcessInfo appProcess : appProcesses) {
			if (appProcess.processName.equals(context.getPackageName())) {
				if (appProcess.importance == RunningAppProcessInfo.IMPORTANCE_BACKGROUND) {
					
					return true;
				} else {
				
					return false;
				}

			}
		}
		return false;
	}

}
