/*
 * Shows the level images as a swipeable gallery that opens at the index passed in the "posicion"
 * extra, and lets the user make the image on screen the device wallpaper. onCreate wires the pager
 * listener and button first, then fills the pager with a FotoAdapter over the list from LevelsBo.
 * The page-change listener keeps posicion equal to the page in view, and the wallpaper button
 * reads that field to pick which level's asset to decode.
 */
package com.dravorio.view;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.argentinia06.R;
import com.dravorio.bo.LevelsBo;
import com.dravorio.dto.Level;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

public class FotoActivity extends Activity {

	private boolean move;
	private int posicion;
	private Button btnWallpaper;
	private List<Level> levels;

	private ViewPager pager;
	private FotoAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.lyt_foto);

		// Precondition: the launching intent must carry extras with an int "posicion", since
		// getExtras() returns null when there are none and this line would then throw.
		posicion = getIntent().getExtras().getInt("posicion");

		loadViewer();
		
		LevelsBo lvlsBo = new LevelsBo(getApplicationContext());
		levels = lvlsBo.getLevels();

		adapter = new FotoAdapter(getApplicationContext(), levels);

		pager.setAdapter(adapter);

		// Must come after setAdapter, because the pager has no pages to select before it has an
		// adapter.
		pager.setCurrentItem(posicion);

		registerForContextMenu(pager);

	}

	private void loadViewer() {
		pager = findViewById(R.id.viewpager);
		Typeface font = Typeface.createFromAsset(getAssets(), "fonts/fontButtons.ttf");

		pager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {

			@Override
			public void onPageSelected(int pageNumber) {
				pagerOnPageSelected(pageNumber);
			}

		});
		
		btnWallpaper = findViewById(R.id.btnSetAsWallpaper);
		btnWallpaper.setTypeface(font);
		btnWallpaper.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				btnSetAsWallpaperOnClick();
			}
		});
	}

	protected void pagerOnPageSelected(int pageNumber) {
		posicion = pageNumber;
	}

	private void btnSetAsWallpaperOnClick() {
		BitmapFactory.Options options = new BitmapFactory.Options();
		// RGB_565 stores 2 bytes per pixel instead of the 4 of ARGB_8888, halving the memory of
		// this full-size decode; no alpha is kept.
		options.inPreferredConfig = Bitmap.Config.RGB_565;
		try {
			InputStream in = getAssets().open(this.levels.get(posicion).getImagePath());
			Bitmap imagen = BitmapFactory.decodeStream(in, null, options);
			in.close();
			getApplication().setWallpaper(imagen);
			// Recycled once setWallpaper has returned, since nothing in the activity holds on to
			// the bitmap.
			imagen.recycle();
			Toast.makeText(getApplicationContext(), R.string.txtWallpaperSet, Toast.LENGTH_LONG).show();
		} catch (IOException e) {
			e.printStackTrace();
		} 
	}

}
