/*
 * Groups thirteen TextView references behind plain getters and setters, with no behaviour of its
 * own. A caller stores each view once through its setter and reads it back through the matching
 * getter. Nothing here creates, inflates or changes a view; the class only holds references so
 * other code can find the labels again.
 */
package com.solvovia.business.homescreen.view;

import android.widget.TextView;

public class MerchantListView {
	
	/**
	 * Every field starts as null and stays null until its setter runs. Each getter returns
	 * whatever reference was last stored, with no check and no default.
	 */
	private TextView tv_distance;
	private TextView stars;
	private TextView tv_poster;
	public TextView getTv_poster() {
		return tv_poster;
	}
	public void setTv_poster(TextView tv_poster) {
		this.tv_poster = tv_poster;
	}
	public TextView getTv_distance() {
		return tv_distance;
	}
	public void setTv_distance(TextView tvDistance) {
		tv_distance = tvDistance;
	}
	public TextView getStars() {
		return stars;
	}
	public void setStars(TextView stars) {
		this.stars = stars;
	}
	public TextView getAddress() {
		return address;
	}
	public void setAddress(TextView address) {
		this.address = address;
	}
	public TextView getTitle() {
		return title;
	}
	public void setTitle(TextView title) {
		this.title = title;
	}

	/**
	 * These fields are declared after the accessors that use them, which Java allows for instance
	 * fields, so order in the class does not matter.
	 */
	private TextView address;
	private TextView title;
	private TextView file_url;
	private TextView release_date;
	private TextView origin;
	private TextView id;
	public TextView getFile_url() {
		return file_url;
	}
	public void setFile_url(TextView fileUrl) {
		file_url = fileUrl;
	}
	public TextView getRelease_date() {
		return release_date;
	}
	public void setRelease_date(TextView releaseDate) {
		release_date = releaseDate;
	}
	public TextView getOrigin() {
		return origin;
	}
	public void setOrigin(TextView origin) {
		this.origin = origin;
	}
	public TextView getId() {
		return id;
	}
	public void setId(TextView id) {
		this.id = id;
	}
	public TextView getTreacatName() {
		return treacatName;
	}
	public void setTreacatName(TextView treacatName) {
		this.treacatName = treacatName;
	}
	public TextView getTreacatId() {
		return treacatId;
	}
	public void setTreacatId(TextView treacatId) {
		this.treacatId = treacatId;
	}
	/**
	 * The four treacat references behave like the rest: a setter replaces the stored view, and a
	 * getter returns it unchanged.
	 */
	private TextView treacatName;
	private TextView treacatId;
	public TextView getTreacatPro() {
		return treacatPro;
	}
	public void setTreacatPro(TextView treacatPro) {
		this.treacatPro = treacatPro;
	}
	public TextView getTreacatSum() {
		return treacatSum;
	}
	public void setTreacatSum(TextView treacatSum) {
		this.treacatSum = treacatSum;
	}
	private TextView treacatPro;
	private TextView treacatSum;
	
	
}
