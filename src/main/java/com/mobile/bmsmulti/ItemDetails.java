/*
 * Holds a row's name and its image number; ItemListBaseAdapter counts that number from 1.
 */
package com.mobile.bmsmulti;

public class ItemDetails {
	private String name;
	private int imageNumber;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getImageNumber() {
		return imageNumber;
	}

	public void setImageNumber(int imageNumber) {
		this.imageNumber = imageNumber;
	}
}
