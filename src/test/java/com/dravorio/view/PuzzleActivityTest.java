/*
 * Plays PuzzleActivity on a one-row, two-tile puzzle that two taps solve, and checks saved
 * progress, the button bar shown after solving, next level, retry, wallpaper and hint. Each test
 * starts the activity with a Level taken from LevelsBo by number and reads the stored progress
 * back through the same SettingsBo.
 */
package com.dravorio.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.WallpaperManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.argentinia06.R;
import com.dravorio.bo.LevelsBo;
import com.dravorio.bo.SettingsBo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PuzzleActivityTest {

	private SettingsBo settings;

	@Before
	public void twoTilePuzzle() {
		// Stored as the settings screen's Save stores them: one row of two tiles, always shuffled
		// into the one wrong order, so two taps solve it.
		settings = new SettingsBo(RuntimeEnvironment.getApplication());
		settings.setRows(1);
		settings.setColumns(2);
	}

	private PuzzleActivity play(int levelNumber) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), PuzzleActivity.class);
		// LevelsBo lists the pictures in sorted order, so levelNumber is both the list index and
		// the Level's own number.
		intent.putExtra("imagePath", new LevelsBo(RuntimeEnvironment.getApplication()).getLevels().get(levelNumber));
		return Robolectric.buildActivity(PuzzleActivity.class, intent).setup().get();
	}

	private static void touch(View view, int action, float x) {
		// The touch is at x, with y fixed at 5 pixels inside the single row; PuzzleView reads only
		// the action and the point.
		view.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, x, 5, 0));
	}

	private static void solve(PuzzleActivity activity) {
		View puzzle = activity.findViewById(R.id.puzzleView);
		// With 2 columns and a width of 400, x = 100 gives 100*2/400 = place 0 and x = 300 gives
		// place 1. The first tap selects, the second swaps, and because the shuffle never leaves
		// two tiles in order, this swap solves the puzzle.
		touch(puzzle, MotionEvent.ACTION_DOWN, puzzle.getWidth() / 4f);
		touch(puzzle, MotionEvent.ACTION_DOWN, puzzle.getWidth() * 3 / 4f);
	}

	private static int drawnPictures(View view) {
		Canvas canvas = new Canvas(Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888));
		view.draw(canvas);
		// The shadow canvas describes each drawn bitmap with an entry containing " at (", so
		// splitting on that text and subtracting one counts the bitmaps drawn.
		return shadowOf(canvas).getDescription().split(" at \\(").length - 1;
	}

	@Test
	public void twoTapsSolveThePuzzleUnlockTheNextLevelAndShowTheBar() {
		PuzzleActivity activity = play(0);
		View bar = activity.findViewById(R.id.llBotones);
		assertEquals(View.GONE, bar.getVisibility());

		solve(activity);

		// Solving level 0 stores 1 as the last passed level.
		assertEquals(1, settings.getLastPassedLevel());
		assertEquals(View.VISIBLE, bar.getVisibility());
	}

	@Test
	public void solvingAnEarlierLevelKeepsTheLastPassedLevel() {
		// Progress already past this level must not drop when level 1 is solved.
		settings.setLastPassedLevel(3);
		PuzzleActivity activity = play(1);

		solve(activity);

		assertEquals(3, settings.getLastPassedLevel());
		assertEquals(View.VISIBLE, activity.findViewById(R.id.llBotones).getVisibility());
	}

	@Test
	public void nextLevelLoadsTheFollowingLevel() {
		PuzzleActivity activity = play(0);
		solve(activity);

		activity.findViewById(R.id.btnNextLevel).performClick();
		assertEquals(View.GONE, activity.findViewById(R.id.llBotones).getVisibility());
		// Next level loads level 1 with the bar hidden and a new shuffle, so solving it raises the
		// progress to 2.
		solve(activity);

		assertEquals(2, settings.getLastPassedLevel());
	}

	@Test
	public void nextLevelOnTheLastLevelSaysThereAreNoMore() {
		settings.setLastPassedLevel(3);
		// Level 3 is the last of the four pictures.
		PuzzleActivity activity = play(3);
		solve(activity);

		activity.findViewById(R.id.btnNextLevel).performClick();

		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		// With no next level, a dialog shows the no-more-levels text instead.
		assertEquals(activity.getString(R.string.txtNoMoreLevels), shadowOf(dialog).getMessage());
	}

	@Test
	public void retryHidesTheBarAndShufflesAgain() {
		PuzzleActivity activity = play(0);
		solve(activity);
		View bar = activity.findViewById(R.id.llBotones);

		activity.findViewById(R.id.btnRetry).performClick();
		assertEquals(View.GONE, bar.getVisibility());
		// Retry reshuffles into the same wrong order, so the same two taps solve the puzzle again
		// and bring the bar back.
		solve(activity);

		assertEquals(View.VISIBLE, bar.getVisibility());
	}

	@Test
	public void setAsWallpaperSetsTheLevelPicture() {
		PuzzleActivity activity = play(0);

		activity.findViewById(R.id.btnSetAsWallpaper).performClick();

		Bitmap wallpaper = shadowOf(WallpaperManager.getInstance(activity)).getBitmap(WallpaperManager.FLAG_SYSTEM);
		// Level 0's picture is 300 pixels wide, which shows that the wallpaper is this level's
		// picture.
		assertEquals(300, wallpaper.getWidth());
		assertEquals(activity.getString(R.string.txtWallpaperSet), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void holdingHintShowsTheWholePictureUntilReleased() {
		PuzzleActivity activity = play(0);
		View puzzle = activity.findViewById(R.id.puzzleView);
		View hint = activity.findViewById(R.id.btnShowHint);
		// Unsolved, the view draws one bitmap for each of the two tiles.
		assertEquals(2, drawnPictures(puzzle));

		// While the hint button is held down, the whole picture is drawn as a single bitmap;
		// releasing it brings the two tiles back.
		touch(hint, MotionEvent.ACTION_DOWN, 1);
		assertEquals(1, drawnPictures(puzzle));

		touch(hint, MotionEvent.ACTION_UP, 1);
		assertEquals(2, drawnPictures(puzzle));
	}
}
