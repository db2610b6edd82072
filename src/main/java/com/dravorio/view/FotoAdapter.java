/*
 * Feeds the FotoActivity pager one ImageView per level, decoded from that level's asset path when
 * the pager asks for a position and removed again when the pager drops it. The pager creates pages
 * lazily, so only the pages it keeps alive hold bitmaps. The key returned for each page is the
 * view itself, which is why isViewFromObject compares by identity.
 */
package com.dravorio.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.argentinia06.R;
import com.dravorio.dto.Level;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

public class FotoAdapter extends PagerAdapter{

	private Context context;
	private List<Level> levels;

	public FotoAdapter(Context context, List<Level> levels){

		this.context = context;
		this.levels=levels;

	}

	@Override
	public Object instantiateItem(View view, int position) {

		Log.i("PageAdapter", String.valueOf(position));

		LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflated without a parent, then attached to the pager further down once its bitmap is
		// set.
		ImageView imagen = (ImageView) inflater.inflate(R.layout.lyt_imagen, null);
		Bitmap original = null;
		try {
			String imagePath = levels.get(position).getImagePath();
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inPreferredConfig = Bitmap.Config.RGB_565;
			InputStream in = context.getAssets().open(imagePath);
			// If the asset fails to open, original stays null and the page is still added, only
			// empty.
			original = BitmapFactory.decodeStream(in, null, options);
			in.close();
		} catch (IOException e) {
			e.printStackTrace();
		}

		imagen.setImageBitmap(original);

		((ViewPager)view).addView(imagen);

		return imagen;
	}

	@Override
	public int getCount() {
		return levels.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// instantiateItem returns the ImageView as the page key, so an identity check matches a
		// page to its key.
		return view == object;
	}

	@Override
	public void destroyItem(View collection, int pos, Object view)
	{
		((ViewPager)collection).removeView((View) view);
	}
	
	/**
	 * Opens every level's asset and then clears the list; getCount reads levels, so the adapter
	 * must not be used by the pager after this runs.
	 */
	public void recycleFinish(){ 
		
		if(levels!=null){
			int index = 0;
			for (Level level : levels) {
				BitmapFactory.Options options = new BitmapFactory.Options();
				options.inJustDecodeBounds = true;
				Bitmap imagen;
				try {
					InputStream in = context.getAssets().open(level.getImagePath());
					imagen = BitmapFactory.decodeStream(in, null, options);
					in.close();
					if (imagen!=null) {
						imagen.recycle();
						Log.i("PageAdapter", "recycle: " + index);
					}
					// Counts only levels whose asset opened, because an IOException skips the
					// increment, so logged numbers can fall behind list positions.
					index++;
				} catch (IOException e) {
					e.printStackTrace();
				} 
				
			}
			levels = null;
		}
	} 

}
