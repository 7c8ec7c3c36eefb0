package com.solvovia.sdk.request;

/**
 * How DataDao hands the response body to the handler: OBJECT parses it into the result class,
 * STRING passes it as text and LIST fills a RegistData's dataList.
 */
public enum ResultDataMethod {
	OBJECT, STRING, LIST
}
