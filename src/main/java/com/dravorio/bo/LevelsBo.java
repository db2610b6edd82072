package com.dravorio.bo;

import android.content.Context;

import com.dravorio.dto.Level;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * The levels: one per picture in assets/levels/, in file-name order, numbered from 0 so that each
 * level's number is its index in the list.
 */
public class LevelsBo {

	private static final String LEVELS_FOLDER = "levels";

	private Context context;

	public LevelsBo(Context context) {
		this.context = context;
	}

	public ArrayList<Level> getLevels() {
		ArrayList<Level> levels = new ArrayList<Level>();
		try {
			String[] pictures = context.getAssets().list(LEVELS_FOLDER);
			Arrays.sort(pictures);
			for (String picture : pictures) {
				levels.add(new Level(levels.size(), LEVELS_FOLDER + "/" + picture));
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return levels;
	}
}
