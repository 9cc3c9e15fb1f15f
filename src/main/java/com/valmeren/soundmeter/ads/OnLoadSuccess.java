/*
 * Continuation for addFullScreenAdsClick, which always passes 0 for both arguments.
 */
package com.valmeren.soundmeter.ads;

public interface OnLoadSuccess {
    void onLoadSuccess(int stringID, int bitmapID);
}
