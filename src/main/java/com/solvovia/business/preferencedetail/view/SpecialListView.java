/*
 * Groups five TextView references, for id, title, origin, release date and visit count, so they
 * can be passed around together. It holds no logic: each getter returns the last widget set, or
 * null if none was.
 */
package com.solvovia.business.preferencedetail.view;

import android.widget.TextView;

public class SpecialListView {
    
	private TextView id;
	private TextView title;
	private TextView origin;
	private TextView release_date;
	
	public TextView getVisits() {
		return visits;
	}

	public void setVisits(TextView visits) {
		this.visits = visits;
	}

	private TextView visits;
	
	public TextView getRelease_date() {
		return release_date;
	}

	public void setRelease_date(TextView release_date) {
		this.release_date = release_date;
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

	public TextView getTitle() {
		return title;
	}

	public void setTitle(TextView title) {
		this.title = title;
	}
	
	
	
}
