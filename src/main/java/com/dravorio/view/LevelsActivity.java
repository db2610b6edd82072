/*
 * Grid of levels from which a level starts only if it is unlocked, meaning its number is no higher
 * than the last passed level stored in SettingsBo. The adapter is rebuilt in onResume rather than
 * onCreate, so progress saved by PuzzleActivity shows when the user comes back. The interstitial
 * controller loads once per creation.
 */
package com.dravorio.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.argentinia06.R;
import com.dravorio.bo.LevelsBo;
import com.dravorio.bo.SettingsBo;
import com.dravorio.dto.Level;
import com.qatxguxivggef.AdController;

import java.util.ArrayList;

public class LevelsActivity extends Activity {

	public static final int PLAY=0;
	private GridView gvLevels;
	private LevelsAdapter adapter;

	private AdController myControllerInterstitial;

	private SettingsBo mSettings;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.lyt_levels);

		mSettings = new SettingsBo(this);

		initViews();

		myControllerInterstitial = new AdController(this, getString(R.string.LeadboltInterstitial));
		myControllerInterstitial.loadAd();	
		
	}

	@Override
	protected void onResume() {
		super.onResume();
		// onResume also runs on first start, after onCreate, so gvLevels is already set by
		// initViews here.
		loadData();
	}

	private void loadData() {
		LevelsBo lvlsBo = new LevelsBo(getApplicationContext());
		ArrayList<Level> levels = lvlsBo.getLevels();
		adapter = new LevelsAdapter(getApplicationContext(), levels, PLAY);
		gvLevels.setAdapter(adapter);
	}

	private void gvLevelsOnItemClick(int position) {
		Level clickedLevel = adapter.getItem(position); 

		int currentLevel = mSettings.getLastPassedLevel();
		// With a stored last passed level of 3, levels numbered up to 3 open, while a tap on level
		// 4 does nothing and shows no message.
		if (clickedLevel.getLevelNumber() <= currentLevel){
			Intent intent = new Intent(this, PuzzleActivity.class);
			// Despite the key, the whole Level goes in as a Serializable; PuzzleActivity reads it
			// back under the same key.
			intent.putExtra("imagePath", clickedLevel);
			startActivity(intent);
		}
	}

	private void initViews() {
		gvLevels = findViewById(R.id.gvLevels);
		gvLevels.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapter, View view, int position, long id) {
				gvLevelsOnItemClick(position);
			}
		});
	}

}
