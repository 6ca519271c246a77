/*
 * Application subclass holding process-wide static state shared with fxTol: the game context, the
 * cached interstitial and its request, ad unit ids, and flags for the exit screen. onCreate stores
 * the application in ap, which instance and isReady read.
 */
package com.ixremex.game.fruitpop;

import android.app.Application;
import android.content.Context;
import android.view.KeyEvent;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class FangXu extends Application {
	
	public static Context ctx ;
	
	public static InterstitialAd iad = null;
	
	public static boolean showapps = true; 
	
	public static boolean showExit = false ;
	
	public static KeyEvent keyevent = null;
	
	public static String bannerAdUnitId = "";
	
	public static String interstitialAdUnitId = "";
	
	
	public static Application ap = null;
	
	public static AdRequest adRequest=null;
	
	public static AdListener adl = new AdListener() {
		@Override
		public void onAdLoaded() {

		}

		@Override
		public void onAdFailedToLoad(int errorCode) {

		}

		@Override
		public void onAdClosed() {
			fxTol.initIAd();
		}
	};

	public static Application instance() {
        if (isReady()) {
        	return ap;
        }
        return null;
	}

	public static boolean isReady() {
		return (ap != null);
	}
	
	
	@Override
	public void onCreate() {
		super.onCreate();
		ap = this;
	}
	
	
	
}
