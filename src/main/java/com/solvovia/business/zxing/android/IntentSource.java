package com.solvovia.business.zxing.android;

/**
 * Where a scan intent came from; NONE marks none of the listed sources.
 */
public enum IntentSource {
    // 说明intent是从哪来的

    NATIVE_APP_INTENT, // intent here is from the host app

    PRODUCT_SEARCH_LINK,

    ZXING_LINK, // intent here is a ZXing redirect link another app converted to

    NONE
}
