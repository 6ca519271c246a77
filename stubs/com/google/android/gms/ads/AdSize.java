// Stand-in for the ad service's SDK (no network): only the members this project calls.
package com.google.android.gms.ads;

public final class AdSize {
    /**
     * Only the height is kept; the real BANNER is 320 by 50 dp.
     */
    public static final AdSize BANNER = new AdSize(50);

    final int height;

    AdSize(int height) {
        this.height = height;
    }
}
