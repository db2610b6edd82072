/*
 * Checks that FotoActivity opens its pager at the "posicion" extra and that the wallpaper button
 * uses the picture on the current page. Each level picture has a different width, so the wallpaper
 * bitmap's width shows which picture was set.
 */
package com.dravorio.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.WallpaperManager;
import android.content.Intent;
import android.support.v4.view.ViewPager;

import com.argentinia06.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FotoActivityTest {

	/**
	 * Clicks the wallpaper button and reads back the bitmap that the shadow WallpaperManager
	 * received for the system wallpaper.
	 */
	private static int wallpaperWidth(FotoActivity activity) {
		activity.findViewById(R.id.btnSetAsWallpaper).performClick();
		return shadowOf(WallpaperManager.getInstance(activity)).getBitmap(WallpaperManager.FLAG_SYSTEM).getWidth();
	}

	@Test
	public void opensAtItsPositionAndSetsThePictureOnScreen() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), FotoActivity.class).putExtra("posicion", 2);
		FotoActivity activity = Robolectric.buildActivity(FotoActivity.class, intent).setup().get();
		ViewPager pager = activity.findViewById(R.id.viewpager);
		assertEquals(2, pager.getCurrentItem());
		// The level pictures are 300, 310, 320 and 330 pixels wide.
		assertEquals(320, wallpaperWidth(activity));

		// Moving to page 3 must switch to the 330-pixel picture, which shows that the button
		// follows the current page and not the starting one.
		pager.setCurrentItem(3);
		assertEquals(330, wallpaperWidth(activity));
	}
}
