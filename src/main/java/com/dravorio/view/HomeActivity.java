/*
 * Home screen whose four font-styled buttons lead to the levels list, the settings screen, a
 * more-apps wall, or out of the app. onCreate runs in a fixed order: views first, then every ad
 * client is created and starts loading, then the rating prompt is scheduled. The ad fields are
 * kept so the more-apps button can reuse the wall controller and push client built in
 * loadPublicidades. The Back key and the Exit button share one sequence that sends the user to the
 * home screen and ends the process.
 */
package com.dravorio.view;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;

import com.argentinia06.R;
import com.heyzap.sdk.HeyzapLib;
import com.dravorio.rateapp.RateMeMaybe;
import com.qatxguxivggef.AdController;
import com.xdTxEAgL.LUZlMeON111149.Airpush;

public class HomeActivity extends FragmentActivity implements
		RateMeMaybe.OnRMMUserChoiceListener {


	private Button btnPlay;
	private Button btnSettings;
	private Button btnExit;
	private Button btnMoreApps;

	private AdController myControllerAlert;
	private AdController myControllerBanner;
	private AdController notifDemand;
	private AdController notifRecurring;

	Airpush airpush;
	private AdController myControllerWall;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.lyt_home);
		initViews();
		// The more-apps listener set in initViews reads airpush and myControllerWall only when
		// tapped, and both are assigned here before onCreate returns and any tap can arrive.
		loadPublicidades();
		rateThisApp();
	}

	private void rateThisApp() {
		RateMeMaybe rmm = new RateMeMaybe(this);
		// min days until prompt, min launches until prompt, min
		// days since last prompt, min launches since last prompt
		rmm.setPromptMinimums(2, 0, 1, 0);
		rmm.setRunWithoutPlayStore(false);
		// The user's choice comes back through the three handle methods below, all empty, so
		// nothing happens here whatever the user picks.
		rmm.setAdditionalListener(this);
		rmm.setIcon(R.drawable.icon);
		rmm.setDialogMessage("It would be great if you took a moment to rate this app. This message will appear until you review this App! Please provide your review to help us giving the correct support.");
		rmm.setDialogTitle("Rate " + "Puzzle");
		rmm.setPositiveBtn("Rate me");
		rmm.run();
	}

	public void loadPublicidades(){


		airpush  = new Airpush(getApplicationContext());
		airpush.startPushNotification(false);
		airpush.startIconAd();

		// These three controllers get the activity; the two notification controllers below get the
		// application context instead.
		myControllerAlert = new AdController(this,getString(R.string.LeadboltAlert));
		myControllerAlert.loadAd();

		myControllerWall = new AdController(this,getString(R.string.LeadboltAppWall));
		myControllerWall.loadAd();

		myControllerBanner = new AdController(this, getString(R.string.LeadboltBanner));
		myControllerBanner.loadAd();

		notifRecurring = new AdController(getApplicationContext(), getString(R.string.LeadboltRecurring));
		notifRecurring.loadNotification();

		notifDemand = new AdController(getApplicationContext(),getString(R.string.LeadboltOnDemand));
		notifDemand.loadNotification();

		HeyzapLib.load(this);
	}


	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// A repeat count of 0 reacts only to the first press, not to the auto-repeat events sent
		// while the key is held.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			Intent startMain = new Intent(Intent.ACTION_MAIN);
			startMain.addCategory(Intent.CATEGORY_HOME);
			startMain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(startMain);
			finish();
			// finish() only schedules the close, and System.exit then ends the whole process, so
			// other activities of the app on the back stack go with it.
			System.exit(1);
		}
		return super.onKeyDown(keyCode, event);
	}

	private void initViews() {
		Typeface font = Typeface.createFromAsset(getAssets(),
				"fonts/fontButtons.ttf");

		btnPlay = findViewById(R.id.btnPlay);
		btnPlay.setTypeface(font);
		btnPlay.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				btnPlayOnClick();
			}
		});

		btnSettings = findViewById(R.id.btnSettings);
		btnSettings.setTypeface(font);
		btnSettings.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				btnSettingsOnClick();
			}
		});

		btnExit = findViewById(R.id.btnExit);
		btnExit.setTypeface(font);
		btnExit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent startMain = new Intent(Intent.ACTION_MAIN);
				startMain.addCategory(Intent.CATEGORY_HOME);
				startMain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(startMain);
				finish();
				System.exit(1);
			}
		});
		
		btnMoreApps = findViewById(R.id.btnMoreApps);
		btnMoreApps.setTypeface(font);
		btnMoreApps.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// One tap triggers two sources: the push client's app wall opens and the wall
				// controller loads again.
				airpush.startAppWall();
				myControllerWall.loadAd();
			}
		});
	}

	/**
	 * Only opens the grid; which levels can be started is decided there.
	 */
	private void btnPlayOnClick() {
		Intent levelsActivity = new Intent(this, LevelsActivity.class);
		this.startActivity(levelsActivity);

	}

	private void btnSettingsOnClick() {
		Intent settingsActivity = new Intent(this, PuzzleSetting.class);
		this.startActivity(settingsActivity);

	}

	/**
	 * Rating-prompt callbacks, left empty on purpose by the listener contract, so no choice
	 * changes this screen.
	 */
	@Override
	public void handlePositive() {

	}

	@Override
	public void handleNeutral() {

	}

	@Override
	public void handleNegative() {

	}

}
