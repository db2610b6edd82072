/*
 * Checks that the settings screen's seek bars start at the stored rows and columns, and that Save
 * writes the new values through SettingsBo and closes the screen.
 */
package com.dravorio.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.SeekBar;

import com.argentinia06.R;
import com.dravorio.bo.SettingsBo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PuzzleSettingTest {

	@Test
	public void showsTheStoredSizeAndSaveStoresTheNewOne() {
		SettingsBo settings = new SettingsBo(RuntimeEnvironment.getApplication());
		settings.setRows(4);
		PuzzleSetting activity = Robolectric.buildActivity(PuzzleSetting.class).setup().get();
		SeekBar rows = activity.findViewById(R.id.skbRows);
		SeekBar columns = activity.findViewById(R.id.skbColumns);
		assertEquals(4, rows.getProgress());
		// Columns were never stored in this test, so the bar shows SettingsBo's default of 3.
		assertEquals(3, columns.getProgress());

		rows.setProgress(2);
		columns.setProgress(6);
		activity.findViewById(R.id.btnSave).performClick();

		assertEquals(2, settings.getRows());
		assertEquals(6, settings.getColumns());
		// Save both stores the values and finishes the activity.
		assertTrue(activity.isFinishing());
	}
}
