/*
 * Plays one puzzle level: the Level from the "imagePath" extra goes to PuzzleView with the row and
 * column counts from SettingsBo, and the view calls puzzleSolved back when the picture is
 * complete. Solving raises the stored progress, shows an ad and slides in the llBotones panel,
 * whose buttons move to the next level, replay, set the wallpaper, show a hint while held, or open
 * more games. mCurrentLevel is the state they share: next level replaces it and reloads, while
 * retry and wallpaper reuse it.
 */
package com.dravorio.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.Toast;

import com.argentinia06.R;
import com.dravorio.bo.LevelsBo;
import com.dravorio.bo.SettingsBo;
import com.dravorio.dto.Level;
import com.qatxguxivggef.AdController;
import com.xdTxEAgL.LUZlMeON111149.Airpush;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

public class PuzzleActivity extends Activity implements PuzzleView.GameListener {

	private PuzzleView mPuzzleView;
	private Level mCurrentLevel;

	private View llBotones;

	private AdController myControllerInterstitial;
	private Airpush airpush;
	
	public AdController myControllerBanner;
	
	private SettingsBo mSettings;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.lyt_game);
		mSettings = new SettingsBo(this);

		// Must be set before loadPuzzle, which hands mCurrentLevel to the view.
		mCurrentLevel = (Level) getIntent().getExtras().getSerializable("imagePath");
		airpush  = new Airpush(getApplicationContext());
        // An instance field, so the banner controller goes away with this activity.
        myControllerBanner = new AdController(PuzzleActivity.this,getString(R.string.LeadboltBanner));

		initViews();
		loadPuzzle();
	}

	private void loadPuzzle() {

		int rows = mSettings.getRows();
		int columns = mSettings.getColumns();

		// Passing this registers the activity as the GameListener, which is how puzzleSolved gets
		// called.
		mPuzzleView.setPuzzle(mCurrentLevel, rows, columns, this);

		mPuzzleView.forceLayout();
	}

	@Override
	public void puzzleSolved() {
		int lastPassedLevel = mSettings.getLastPassedLevel();
		// Progress only rises: with 3 stored, solving level 3 stores 4, while replaying level 1
		// keeps 3.
		if (mCurrentLevel.getLevelNumber() >= lastPassedLevel){
			lastPassedLevel++;
			mSettings.setLastPassedLevel(lastPassedLevel);
		}
		
		// The ad alternates by parity: level 4 loads an interstitial, level 5 opens the push
		// client's smart wall.
		if(mCurrentLevel.getLevelNumber() % 2 == 0){
			myControllerInterstitial = new AdController(this, getString(R.string.LeadboltInterstitial));
			myControllerInterstitial.loadAd();	
		} else {
			airpush.startSmartWallAd();
		}
		// The panel animates in and then stays visible until next level or retry hides it.
		llBotones.startAnimation(AnimationUtils.loadAnimation(this, R.anim.botones_down));
		llBotones.setVisibility(View.VISIBLE);
	}

	private void btnSetAsWallpaperOnClick() {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inPreferredConfig = Bitmap.Config.RGB_565;
		try {
			InputStream in = getAssets().open(mCurrentLevel.getImagePath());
			Bitmap imagen = BitmapFactory.decodeStream(in, null, options);
			in.close();
			getApplication().setWallpaper(imagen);
			imagen.recycle();
			Toast.makeText(getApplicationContext(), R.string.txtWallpaperSet, Toast.LENGTH_LONG).show();
		} catch (IOException e) {
			e.printStackTrace();
		} 
	}

	private void btnNextLevelOnClick() {
		LevelsBo levelBo = new LevelsBo(this);
		int currentLevelNumber = mCurrentLevel.getLevelNumber();
		// The next level is fetched at index number + 1, so this relies on level numbers matching
		// positions in the getLevels list.
		currentLevelNumber++;

		List<Level> levels = levelBo.getLevels();

		// With 20 levels, finishing level 19 gives 20, which is not below the size, so the
		// no-more-levels dialog shows and the current puzzle stays.
		if(currentLevelNumber<levels.size()){
			mCurrentLevel = levels.get(currentLevelNumber);

			loadPuzzle();
			llBotones.setVisibility(View.GONE);
		} else {
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setMessage(R.string.txtNoMoreLevels);
			builder.setPositiveButton(R.string.btnOk, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int id) {
					dialog.dismiss();
				}
			});
			AlertDialog alert = builder.create();
			alert.show();
		}
	}

	private void btnRetryOnClick() {
		// Rebuilds the same level from scratch with freshly read row and column counts, then
		// slides the panel out.
		loadPuzzle();
		llBotones.startAnimation(AnimationUtils.loadAnimation(this, R.anim.botones_up));
		llBotones.setVisibility(View.GONE);
	}

	private void initViews() {
		mPuzzleView = findViewById(R.id.puzzleView);
		this.llBotones = findViewById(R.id.llBotones);

		Typeface font = Typeface.createFromAsset(getAssets(), "fonts/fontButtons.ttf");

		Button btnNextLevel = findViewById(R.id.btnNextLevel);
		btnNextLevel.setTypeface(font);
		btnNextLevel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				btnNextLevelOnClick();
			}
		});
		
		Button btnRetry = findViewById(R.id.btnRetry);
		btnRetry.setTypeface(font);
		btnRetry.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				btnRetryOnClick();
			}
		});

		Button btnSetAsWallpaper = findViewById(R.id.btnSetAsWallpaper);
		btnSetAsWallpaper.setTypeface(font);
		btnSetAsWallpaper.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				btnSetAsWallpaperOnClick();
			}
		});
		
		Button btnShowHint = findViewById(R.id.btnShowHint);
		btnShowHint.setTypeface(font);
		
		btnShowHint.setOnTouchListener(new View.OnTouchListener(){

			@Override
	        public boolean onTouch(View v, MotionEvent event) {
	            // Masking keeps only the action code and drops the pointer-index bits, so the
	            // comparisons below see the plain action.
	            int actionCode = event.getAction() & MotionEvent.ACTION_MASK;
	            if (actionCode == MotionEvent.ACTION_DOWN) {
	            	// The hint lasts only while the finger is down; release redraws the tiles.
	            	// Returning true consumes the touch, so no click event follows.
	            	mPuzzleView.showHint();
	            } else if (actionCode == MotionEvent.ACTION_UP) {
	            	mPuzzleView.drawUnselectedTiles();
	            }
	            return true;
	        }
	    });
		
		Button btnNewGames = findViewById(R.id.btnNewGames);
		btnNewGames.setTypeface(font);
		
		btnNewGames.setOnTouchListener(new View.OnTouchListener(){

			@Override
	        public boolean onTouch(View v, MotionEvent event) {
	            int actionCode = event.getAction() & MotionEvent.ACTION_MASK;
	            if (actionCode == MotionEvent.ACTION_DOWN) {
	            	// The ad wall opens on finger down, not on click, because this listener
	            	// consumes the whole touch.
	            	airpush.startSmartWallAd();
	            } else if (actionCode == MotionEvent.ACTION_UP) {
	            	mPuzzleView.drawUnselectedTiles();
	            }
	            return true;
	        }
	    });
	}

}
