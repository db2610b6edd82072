/*
 * Decides on each call to run whether to show a rating prompt, keeping its counters in a private
 * "rate_me_maybe" preferences file so that they outlast the instance. Callers set the minimums,
 * the Play Store rule, the dialog texts, the icon and an optional listener before calling run; any
 * field left unset keeps Java's default of 0, false or null. run counts the launch and records the
 * first-launch time once. When all four thresholds hold, it stamps the prompt time, resets the
 * since-prompt count and shows the dialog, whose buttons set the stop flag and notify the
 * listener.
 */
package com.dravorio.rateapp;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.v4.app.FragmentActivity;

/**
 * Asks the user to rate the app in the Play Store once enough days and launches have passed since
 * the first launch and since the last prompt. Rating or choosing "Never" stops the prompts.
 */
public class RateMeMaybe {

	/** Hears which button the user chose in the prompt. */
	public interface OnRMMUserChoiceListener {
		void handlePositive();

		void handleNeutral();

		void handleNegative();
	}

	private static final String PREFERENCES = "rate_me_maybe";
	private static final String DONT_SHOW_AGAIN = "dontShowAgain";
	private static final String FIRST_LAUNCH = "firstLaunch";
	private static final String LAUNCHES = "launches";
	private static final String LAST_PROMPT = "lastPrompt";
	private static final String LAUNCHES_SINCE_PROMPT = "launchesSincePrompt";
	private static final String PLAY_STORE_PACKAGE = "com.android.vending";
	/**
	 * One day is 24*60*60*1000 = 86,400,000 ms. Because this constant is a long, each minimum-days
	 * * DAY_MILLIS product in run is computed as a long.
	 */
	private static final long DAY_MILLIS = 24L * 60 * 60 * 1000;

	private FragmentActivity activity;
	private SharedPreferences preferences;
	private OnRMMUserChoiceListener listener;
	private int minDaysUntilPrompt;
	private int minLaunchesUntilPrompt;
	private int minDaysSinceLastPrompt;
	private int minLaunchesSinceLastPrompt;
	private boolean runWithoutPlayStore;
	private int icon;
	private String dialogTitle;
	private String dialogMessage;
	private String positiveBtn;

	public RateMeMaybe(FragmentActivity activity) {
		this.activity = activity;
		preferences = activity.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
	}

	/**
	 * The four minimums are days since the first launch, total launches, days since the last
	 * prompt and launches since the last prompt; every one must be met. A minimum of 0, the
	 * default if this is never called, is met by any launch count and by any elapsed time that is
	 * not negative.
	 */
	public void setPromptMinimums(int minDaysUntilPrompt, int minLaunchesUntilPrompt,
			int minDaysSinceLastPrompt, int minLaunchesSinceLastPrompt) {
		this.minDaysUntilPrompt = minDaysUntilPrompt;
		this.minLaunchesUntilPrompt = minLaunchesUntilPrompt;
		this.minDaysSinceLastPrompt = minDaysSinceLastPrompt;
		this.minLaunchesSinceLastPrompt = minLaunchesSinceLastPrompt;
	}

	public void setRunWithoutPlayStore(boolean runWithoutPlayStore) {
		this.runWithoutPlayStore = runWithoutPlayStore;
	}

	public void setAdditionalListener(OnRMMUserChoiceListener listener) {
		this.listener = listener;
	}

	public void setIcon(int icon) {
		this.icon = icon;
	}

	public void setDialogTitle(String dialogTitle) {
		this.dialogTitle = dialogTitle;
	}

	public void setDialogMessage(String dialogMessage) {
		this.dialogMessage = dialogMessage;
	}

	public void setPositiveBtn(String positiveBtn) {
		this.positiveBtn = positiveBtn;
	}

	/** Counts this launch and shows the prompt when every minimum is met. */
	public void run() {
		// After "Never" or the rating button has set the flag, or when the Play Store package is
		// missing and that is not allowed, this launch is not counted at all.
		if (preferences.getBoolean(DONT_SHOW_AGAIN, false)
				|| (!runWithoutPlayStore && !isPlayStoreInstalled())) {
			return;
		}
		long now = System.currentTimeMillis();
		// On the first counted launch FIRST_LAUNCH is absent, so it reads as now and is written
		// back below. Later launches keep that first time.
		long firstLaunch = preferences.getLong(FIRST_LAUNCH, now);
		// Both counts include this launch: a stored 1 becomes 2.
		int launches = preferences.getInt(LAUNCHES, 0) + 1;
		int launchesSincePrompt = preferences.getInt(LAUNCHES_SINCE_PROMPT, 0) + 1;
		SharedPreferences.Editor editor = preferences.edit().putLong(FIRST_LAUNCH, firstLaunch)
				.putInt(LAUNCHES, launches).putInt(LAUNCHES_SINCE_PROMPT, launchesSincePrompt);
		// With minimums (0, 2, 1, 0), launch 1 fails the rule launches >= 2. Launch 2 prompts
		// because no LAST_PROMPT exists yet. A third launch on the same day fails the one-day gap,
		// and a launch a day later prompts again.
		if (now - firstLaunch >= minDaysUntilPrompt * DAY_MILLIS
				&& launches >= minLaunchesUntilPrompt
				&& (!preferences.contains(LAST_PROMPT)
						|| now - preferences.getLong(LAST_PROMPT, 0) >= minDaysSinceLastPrompt * DAY_MILLIS)
				&& launchesSincePrompt >= minLaunchesSinceLastPrompt) {
			// These puts go into the same editor as the counters, so this 0 replaces the
			// incremented LAUNCHES_SINCE_PROMPT put above.
			editor.putLong(LAST_PROMPT, now).putInt(LAUNCHES_SINCE_PROMPT, 0);
			showDialog();
		}
		// One commit saves the counters and, if the prompt was shown, the prompt time. It runs
		// when showDialog returns, before any button can be clicked.
		editor.commit();
	}

	private boolean isPlayStoreInstalled() {
		try {
			// getPackageInfo throws NameNotFoundException for a package that is not installed, and
			// that exception is how absence is detected.
			activity.getPackageManager().getPackageInfo(PLAY_STORE_PACKAGE, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	private void showDialog() {
		DialogInterface.OnClickListener choice = new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				if (which != DialogInterface.BUTTON_NEUTRAL) {
					// Rating or "Never" ends the prompts; "Not now" leaves them on.
					preferences.edit().putBoolean(DONT_SHOW_AGAIN, true).commit();
				}
				if (which == DialogInterface.BUTTON_POSITIVE) {
					openStorePage();
				}
				// The stop flag and the store page are handled above this check, so they take
				// effect even with no listener set.
				if (listener == null) {
					return;
				} else if (which == DialogInterface.BUTTON_POSITIVE) {
					listener.handlePositive();
				} else if (which == DialogInterface.BUTTON_NEUTRAL) {
					listener.handleNeutral();
				} else {
					listener.handleNegative();
				}
			}
		};
		// Only the positive button's text can be set; "Not now" and "Never" are fixed. All three
		// buttons share one click listener, which tells them apart by which.
		new AlertDialog.Builder(activity).setIcon(icon).setTitle(dialogTitle)
				.setMessage(dialogMessage).setPositiveButton(positiveBtn, choice)
				.setNeutralButton("Not now", choice).setNegativeButton("Never", choice).show();
	}

	private void openStorePage() {
		try {
			// The market: URI names this app's own package. If no activity can handle it, the
			// exception is only logged, and DONT_SHOW_AGAIN has already been set.
			activity.startActivity(new Intent(Intent.ACTION_VIEW,
					Uri.parse("market://details?id=" + activity.getPackageName())));
		} catch (ActivityNotFoundException e) {
			e.printStackTrace();
		}
	}
}
