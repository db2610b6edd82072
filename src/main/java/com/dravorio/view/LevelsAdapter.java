/*
 * Feeds a grid with one image cell per Level, in list order, and uses the position as the item id.
 * Each getView reuses or inflates an ImageView, decodes the level's asset picture into it and sets
 * its alpha from the mode and the last passed level. That level is read once in the constructor,
 * so progress made later shows only in a new adapter.
 */
package com.dravorio.view;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.argentinia06.R;
import com.dravorio.bo.SettingsBo;
import com.dravorio.dto.Level;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

/**
 * Cells of the levels grid, one picture per level. In PLAY mode the levels above the last passed
 * one are locked and show dimmed.
 */
public class LevelsAdapter extends BaseAdapter {

	private static final float LOCKED_ALPHA = 0.25f;

	private Context context;
	private ArrayList<Level> levels;
	private int mode;
	private int lastPassedLevel;

	public LevelsAdapter(Context context, ArrayList<Level> levels, int mode) {
		this.context = context;
		this.levels = levels;
		this.mode = mode;
		this.lastPassedLevel = new SettingsBo(context).getLastPassedLevel();
	}

	@Override
	public int getCount() {
		return levels.size();
	}

	@Override
	public Level getItem(int position) {
		return levels.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ImageView cell = (ImageView) convertView;
		if (cell == null) {
			// Inflating against the parent with attachToRoot false applies the layout's parameters
			// and leaves attaching the cell to the grid.
			cell = (ImageView) LayoutInflater.from(context).inflate(R.layout.lyt_level_item, parent, false);
		}
		Level level = getItem(position);
		try {
			// The picture is decoded on every getView call. A failed open is only logged, so the
			// cell keeps whatever image it already had.
			InputStream in = context.getAssets().open(level.getImagePath());
			cell.setImageBitmap(BitmapFactory.decodeStream(in));
			in.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		// With lastPassedLevel 0 in PLAY mode, level 0 shows at full alpha and levels 1 and up at
		// 0.25. In any other mode no cell is dimmed.
		boolean locked = mode == LevelsActivity.PLAY && level.getLevelNumber() > lastPassedLevel;
		cell.setAlpha(locked ? LOCKED_ALPHA : 1f);
		return cell;
	}
}
