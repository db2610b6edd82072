/*
 * Reads and writes the game's progress and puzzle size in a private preferences file named
 * "settings", one int per key. Each setter writes its value at once with commit, so a getter
 * called right after it returns the new value. A key that was never written reads as its default.
 */
package com.dravorio.bo;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The stored game settings: the last passed level (level 0 is playable from the start) and the
 * puzzle's rows and columns.
 */
public class SettingsBo {

	private static final String PREFERENCES = "settings";
	private static final String LAST_PASSED_LEVEL = "lastPassedLevel";
	private static final String ROWS = "rows";
	private static final String COLUMNS = "columns";
	/**
	 * Rows and columns both default to 3, so the puzzle is 3 x 3 with 9 tiles until the settings
	 * screen stores other values.
	 */
	private static final int DEFAULT_SIZE = 3;

	private SharedPreferences preferences;

	public SettingsBo(Context context) {
		preferences = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
	}

	public int getLastPassedLevel() {
		// With nothing stored this returns 0. LevelsAdapter locks only the levels whose number is
		// above this value, so levels 1 and up start locked.
		return preferences.getInt(LAST_PASSED_LEVEL, 0);
	}

	public void setLastPassedLevel(int lastPassedLevel) {
		preferences.edit().putInt(LAST_PASSED_LEVEL, lastPassedLevel).commit();
	}

	public int getRows() {
		return preferences.getInt(ROWS, DEFAULT_SIZE);
	}

	public void setRows(int rows) {
		preferences.edit().putInt(ROWS, rows).commit();
	}

	public int getColumns() {
		return preferences.getInt(COLUMNS, DEFAULT_SIZE);
	}

	public void setColumns(int columns) {
		preferences.edit().putInt(COLUMNS, columns).commit();
	}
}
