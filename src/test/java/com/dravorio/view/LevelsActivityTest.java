/*
 * Checks that the levels grid has one cell per level picture, opens a puzzle only for unlocked
 * levels, and shows new progress after a pause and resume. With fresh preferences the last passed
 * level is 0, so level 1 starts locked.
 */
package com.dravorio.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.GridView;

import com.argentinia06.R;
import com.dravorio.bo.SettingsBo;
import com.dravorio.dto.Level;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class LevelsActivityTest {

	/**
	 * Asks the adapter for a new cell at the position and returns its alpha; a value below 1 means
	 * the level is locked.
	 */
	private static float cellAlpha(GridView grid, int position) {
		return grid.getAdapter().getView(position, null, grid).getAlpha();
	}

	@Test
	public void passedLevelsOpenTheirPuzzleAndLockedOnesNothing() {
		ActivityController<LevelsActivity> controller = Robolectric.buildActivity(LevelsActivity.class).setup();
		LevelsActivity activity = controller.get();
		GridView grid = activity.findViewById(R.id.gvLevels);
		// The test assets hold four level pictures.
		assertEquals(4, grid.getCount());

		// Level 1 is locked, so clicking it starts nothing.
		grid.performItemClick(null, 1, 1);
		assertNull(shadowOf(activity).getNextStartedActivity());
		assertTrue(cellAlpha(grid, 1) < 1);

		grid.performItemClick(null, 0, 0);
		Intent started = shadowOf(activity).getNextStartedActivity();
		assertEquals(PuzzleActivity.class.getName(), started.getComponent().getClassName());
		// The chosen Level is sent whole as a Serializable extra, and its number is 0.
		assertEquals(0, ((Level) started.getSerializableExtra("imagePath")).getLevelNumber());

		new SettingsBo(activity).setLastPassedLevel(1);
		// After pause and resume the same grid shows level 1 at full alpha, so the activity picks
		// up the stored progress when it resumes.
		controller.pause().resume();
		assertEquals(1, cellAlpha(grid, 1), 0);
	}
}
