/*
 * Starts HomeActivity the way the launcher does, then checks where its buttons lead and when a
 * rating prompt appears at launch. Each launch builds a new activity over the same application, so
 * stored prompt counters and the moved clock carry across launches within a test.
 */
package com.dravorio.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.os.Looper;

import com.argentinia06.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

	/** Starts the game as Android does: the activity that the manifest names as the launcher. */
	private static HomeActivity launch() {
		Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage(RuntimeEnvironment.getApplication().getPackageName());
		// The launcher intent is resolved against the manifest, and its first match must be
		// HomeActivity.
		List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(launcher, 0);
		assertEquals(HomeActivity.class.getName(), found.get(0).activityInfo.name);
		return Robolectric.buildActivity(HomeActivity.class, launcher).setup().get();
	}

	@Test
	public void launcherOpensHomeWhosePlayAndSettingsOpenTheirScreens() {
		HomeActivity home = launch();

		home.findViewById(R.id.btnPlay).performClick();
		// getNextStartedActivity takes the oldest pending started intent off the queue, so each
		// click is checked against its own intent.
		assertEquals(LevelsActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());

		home.findViewById(R.id.btnSettings).performClick();
		assertEquals(PuzzleSetting.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	// Instrumented so that its clock is Robolectric's, which the test moves on.
	@Config(instrumentedPackages = "com.dravorio.rateapp")
	public void ratingPromptWaitsForAPlayStoreAndTwoDaysAndStopsAfterNever() {
		launch();
		// With no Play Store package installed, neither launch shows a prompt, however many days
		// have passed.
		ShadowSystemClock.advanceBy(Duration.ofDays(3));
		launch();
		assertNull(ShadowAlertDialog.getLatestAlertDialog());

		PackageInfo playStore = new PackageInfo();
		playStore.packageName = "com.android.vending";
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(playStore);
		// Installing a package under the Play Store name lets that check pass, yet this launch
		// still shows no prompt; one appears only two days later.
		launch();
		assertNull(ShadowAlertDialog.getLatestAlertDialog());

		ShadowSystemClock.advanceBy(Duration.ofDays(2));
		launch();
		AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
		// The title, icon and positive-button text come from HomeActivity's setup of the prompt.
		assertEquals("Rate Puzzle", shadowOf(prompt).getTitle());
		assertEquals(R.drawable.icon, shadowOf(prompt).getIconId());
		assertEquals("Rate me", prompt.getButton(AlertDialog.BUTTON_POSITIVE).getText());

		// Choosing "Never" sets the stop flag.
		prompt.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// Clearing the old dialog makes the null check below refer only to the launch five days
		// later.
		ShadowAlertDialog.reset();
		ShadowSystemClock.advanceBy(Duration.ofDays(5));
		launch();
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}
}
