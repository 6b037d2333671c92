/*
 * Plain row model holding a display name and a drawable resource id for the picker list.
 */
package com.allanex.islamiczipperlockscreen;

public class ListData {
	public String fname;
	public int photo;

	public String getFname() {
		return fname;
	}

	public void setFname(String fname) {
		this.fname = fname;
	}

	public int getPhoto() {
		return photo;
	}

	public void setPhoto(int photo) {
		this.photo = photo;
	}

}
