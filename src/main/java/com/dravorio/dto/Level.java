package com.dravorio.dto;

import java.io.Serializable;

/**
 * One puzzle level: its number, which is also its index in the level list, and the asset path of
 * its picture.
 */
public class Level implements Serializable {

	private static final long serialVersionUID = 1L;

	private int levelNumber;
	private String imagePath;

	public Level(int levelNumber, String imagePath) {
		this.levelNumber = levelNumber;
		this.imagePath = imagePath;
	}

	public int getLevelNumber() {
		return levelNumber;
	}

	public String getImagePath() {
		return imagePath;
	}
}
