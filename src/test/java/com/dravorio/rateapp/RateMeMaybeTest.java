/*
 * Drives RateMeMaybe through several simulated launches on one activity, moving Robolectric's
 * clock between them. Each listener callback is recorded in choices, which shows which buttons
 * reached the listener. Every launch builds a fresh RateMeMaybe over the same preferences, so the
 * counters carry over as they would across app starts.
 */
package com.dravorio.rateapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
// Instrumented so that its clock is Robolectric's, which the test moves on.
@Config(instrumentedPackages = "com.dravorio.rateapp")
public class RateMeMaybeTest implements RateMeMaybe.OnRMMUserChoiceListener {

	private final List<String> choices = new ArrayList<String>();
	private FragmentActivity activity;

	/** One launch: the prompt it shows, or null. */
	private AlertDialog launch() {
		// Clearing the latest dialog first means a null result shows that this launch prompted
		// nothing, rather than returning an earlier dialog.
		ShadowAlertDialog.reset();
		RateMeMaybe rmm = new RateMeMaybe(activity);
		// The minimums are: any time since the first launch, at least 2 launches, at least a day
		// since the last prompt, and any launch count since that prompt.
		rmm.setPromptMinimums(0, 2, 1, 0);
		// The test never installs a Play Store package, so without this flag run would return at
		// once.
		rmm.setRunWithoutPlayStore(true);
		rmm.setPositiveBtn("Rate");
		rmm.setAdditionalListener(this);
		rmm.run();
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	private static void choose(AlertDialog prompt, int button) {
		prompt.getButton(button).performClick();
		// Idling the main looper runs whatever the click posted to the main thread before the test
		// goes on.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void notNowPromptsAgainADayLaterAndRatingOpensTheStorePageAndStops() {
		activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		// On the first launch the count is 1, below the minimum of 2.
		assertNull(launch());
		choose(launch(), AlertDialog.BUTTON_NEUTRAL);
		// On the third launch of the same day a prompt has just been shown, so the one-day gap
		// fails.
		assertNull(launch());

		ShadowSystemClock.advanceBy(Duration.ofDays(1));
		// A day later the gap is met and the prompt shows again. Choosing the rate button sets the
		// stop flag and starts the store page.
		choose(launch(), AlertDialog.BUTTON_POSITIVE);
		assertEquals("market://details?id=" + activity.getPackageName(),
				shadowOf(activity).getNextStartedActivity().getDataString());

		ShadowSystemClock.advanceBy(Duration.ofDays(1));
		// The stop flag now blocks every launch, so the listener heard only the neutral and
		// positive choices.
		assertNull(launch());
		assertEquals(Arrays.asList("neutral", "positive"), choices);
	}

	@Override
	public void handlePositive() {
		choices.add("positive");
	}

	@Override
	public void handleNeutral() {
		choices.add("neutral");
	}

	@Override
	public void handleNegative() {
		choices.add("negative");
	}
}
