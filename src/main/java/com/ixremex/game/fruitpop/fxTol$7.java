package com.ixremex.game.fruitpop;

import com.google.android.gms.ads.AdListener;

final class fxTol$7 extends AdListener {
	@Override
	public void onAdLoaded() {

	}

	@Override
	public void onAdFailedToLoad(int errorCode) {

	}
}
