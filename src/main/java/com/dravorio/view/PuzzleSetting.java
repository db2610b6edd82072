/*
 * Settings screen whose two seek bars set the puzzle's row and column counts, loaded from and
 * saved to SettingsBo. Save writes both values and closes; Back closes without writing, so any
 * moved bars are discarded.
 */
package com.dravorio.view;

import android.app.Activity;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.SeekBar;

import com.argentinia06.R;
import com.dravorio.bo.SettingsBo;

public class PuzzleSetting extends Activity {

	Button btnBack, btnSave;
	SeekBar skbRows,skbColumns;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.lyt_settings);

		initComponents();
	}

	private void initComponents(){

		Typeface font = Typeface.createFromAsset(getAssets(), "fonts/fontButtons.ttf");

		btnBack = findViewById(R.id.btnBack);
		btnBack.setTypeface(font);
		btnBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				PuzzleSetting.this.finish();
			}
		});

		btnSave = findViewById(R.id.btnSave);
		btnSave.setTypeface(font);

		skbRows = findViewById(R.id.skbRows);
		skbColumns = findViewById(R.id.skbColumns);

		// Final so the save listener can use this same instance when tapped.
		final SettingsBo settings = new SettingsBo(this);
		// Stored counts are used directly as progress values, so they share the bars' range, and a
		// stored value above a bar's max is clamped to that max on screen.
		skbRows.setProgress(settings.getRows());
		skbColumns.setProgress(settings.getColumns());
		btnSave.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Stored for the puzzle screen's next load; then returns like Back.
				settings.setRows(skbRows.getProgress());
				settings.setColumns(skbColumns.getProgress());
				PuzzleSetting.this.finish();
			}
		});

	}
}
