/*
 * Holds six TextView references (date, month, money, set id, monthly dues and id) behind one-line
 * getters and setters. It has no logic of its own and only keeps the views for whatever code fills
 * and reads them.
 */
package com.solvovia.business.homescreen.view;

import android.widget.TextView;

public class PartywDuesSetView {
	/**
	 * Calling a setter again swaps in the new view. A getter called before its setter returns
	 * null.
	 */
	private TextView this_date;
	public TextView getThis_date() {		return this_date;	}

	public void setThis_date(TextView thisDate) {		this_date = thisDate;	}
	public TextView getThis_month() {		return this_month;	}
	public void setThis_month(TextView thisMonth) {		this_month = thisMonth;	}
	private TextView this_month;
	public TextView getThis_money() {		return this_money;	}
	public void setThis_money(TextView thisMoney) {		this_money = thisMoney;	}
	private TextView this_money;

	public TextView getSet_id() {		return set_id;	}

	public void setSet_id(TextView setId) {		set_id = setId;	}

	private TextView set_id;

	private TextView dues_monthly;

	public TextView getDues_monthly() {		return dues_monthly;	}

	public void setDues_monthly(TextView duesMonthly) {		this.dues_monthly = duesMonthly;	}

	public TextView getId() {		return id;	}

	public void setId(TextView id) {		this.id = id;	}

	private TextView id;
}
