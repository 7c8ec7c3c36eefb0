package com.solvovia.sdk.request;

/**
 * HTTP method used by DataDao.requestData.
 */
public enum RequestMethod {
	POST
}
