/*
 * Namespace for two view-state enums. Neither enum holds data or behaviour.
 */
package com.solvovia.sdk.activity;

public class BaseView {
	public enum ViewType {
		BASE, LOAD_MORE, OPERATE_RESULT
	}

	public enum ViewFlag {
		LOADING, TRY, NONE
	}
}
