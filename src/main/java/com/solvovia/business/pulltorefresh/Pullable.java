/*
 * Lets a view report whether a pull-down or pull-up gesture may start now.
 */
package com.solvovia.business.pulltorefresh;

public interface Pullable {
	/**
	 * 判断是否可以下拉
	 */
	boolean canPullDown();
	
	boolean canPullUp();
}
