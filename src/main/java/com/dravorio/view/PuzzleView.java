package com.dravorio.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.dravorio.dto.Level;

import java.io.IOException;
import java.io.InputStream;
import java.util.Random;

/**
 * A level's picture cut into rows x columns tiles and shuffled. Touching one tile selects it,
 * touching a second one swaps the two; once every tile is home the listener hears of it.
 */
public class PuzzleView extends View {

	/** Told once when every tile is home. */
	public interface GameListener {
		void puzzleSolved();
	}

	private Bitmap picture;
	private int rows;
	private int columns;
	// tiles[place] is the piece of the picture shown at that place; piece i is home at place i.
	private int[] tiles;
	private int selected = -1;
	private boolean showingHint;
	private boolean solved;
	private GameListener listener;
	private final Random random = new Random();
	private final Paint selectionPaint = new Paint();

	public PuzzleView(Context context, AttributeSet attrs) {
		super(context, attrs);
		selectionPaint.setStyle(Paint.Style.STROKE);
		selectionPaint.setStrokeWidth(6);
		selectionPaint.setColor(Color.YELLOW);
	}

	public void setPuzzle(Level level, int rows, int columns, GameListener listener) {
		try {
			InputStream in = getContext().getAssets().open(level.getImagePath());
			picture = BitmapFactory.decodeStream(in);
			in.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		this.rows = rows;
		this.columns = columns;
		this.listener = listener;
		tiles = new int[rows * columns];
		for (int i = 0; i < tiles.length; i++) {
			tiles[i] = i;
		}
		do {
			for (int i = tiles.length - 1; i > 0; i--) {
				swap(i, random.nextInt(i + 1));
			}
		} while (tiles.length > 1 && isSolved());
		selected = -1;
		showingHint = false;
		solved = false;
		invalidate();
	}

	/** Draws the whole picture until drawUnselectedTiles is called. */
	public void showHint() {
		showingHint = true;
		invalidate();
	}

	/** Drops the hint and the selection and draws the tiles again. */
	public void drawUnselectedTiles() {
		showingHint = false;
		selected = -1;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (picture == null) {
			return;
		}
		if (showingHint) {
			canvas.drawBitmap(picture, null, new Rect(0, 0, getWidth(), getHeight()), null);
			return;
		}
		for (int place = 0; place < tiles.length; place++) {
			canvas.drawBitmap(picture, cell(tiles[place], picture.getWidth(), picture.getHeight()),
					cell(place, getWidth(), getHeight()), null);
		}
		if (selected >= 0) {
			canvas.drawRect(cell(selected, getWidth(), getHeight()), selectionPaint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (solved || event.getActionMasked() != MotionEvent.ACTION_DOWN) {
			return true;
		}
		int row = Math.min(rows - 1, (int) (event.getY() * rows / getHeight()));
		int column = Math.min(columns - 1, (int) (event.getX() * columns / getWidth()));
		int place = row * columns + column;
		if (selected < 0) {
			selected = place;
		} else {
			swap(selected, place);
			selected = -1;
			if (isSolved()) {
				solved = true;
				listener.puzzleSolved();
			}
		}
		invalidate();
		return true;
	}

	/** The rectangle of a place in a width x height area cut into rows x columns. */
	private Rect cell(int place, int width, int height) {
		int row = place / columns;
		int column = place % columns;
		return new Rect(column * width / columns, row * height / rows,
				(column + 1) * width / columns, (row + 1) * height / rows);
	}

	private void swap(int first, int second) {
		int tile = tiles[first];
		tiles[first] = tiles[second];
		tiles[second] = tile;
	}

	private boolean isSolved() {
		for (int i = 0; i < tiles.length; i++) {
			if (tiles[i] != i) {
				return false;
			}
		}
		return true;
	}
}
