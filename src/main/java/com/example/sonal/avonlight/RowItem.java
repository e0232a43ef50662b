/*
 * Holds one list row's title, description, id and image name; CustomListViewAdapter appends the
 * image name to the images URL. The id has no getter.
 */
package com.example.sonal.avonlight;

public class RowItem {
	private String title;
	private String description;
	private String id;
	private String imageBitmap;

	public RowItem(String title, String description, String id, String imageBitmap) {
		this.title = title;
		this.description = description;
		this.id = id;
		this.imageBitmap = imageBitmap;
	}

	public String getTitle() {
		return title;
	}

	public String getDescription() {
		return description;
	}

	public String getImageBitmap() {
		return imageBitmap;
	}
}
