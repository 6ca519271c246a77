/*
 * Hosts the game screen and, at creation, starts the web pages, the banner, the interstitials, the
 * Chartboost cache, the rate prompt and the ad timer through the helpers. It hands every key to
 * the helper and then consumes back.
 */
package org.cocos2dx.lib;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;

import com.android.AdTimer;
import com.android.RateDialog;
import com.ixremex.game.fruitpop.fxTol;
import com.zallato.game.blaststar.R;

public class Cocos2dMainActivity extends Activity {

	/**
	 * Tests cancel this timer after each run, because onCreate starts it and it would keep running
	 * after the activity.
	 */
	public final AdTimer adTimer = new AdTimer();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The game's engine draws here
		setContentView(R.layout.main);
		fxTol.initWeb(this);
		fxTol.initWeb2(this);
		// The banner is added after the layout is set, so it becomes the second child of the
		// content view, as GameTest checks.
		fxTol.showBanner(this);
		fxTol.initIAd(this);
		fxTol.cbInit(this);
		RateDialog.show(this);
		adTimer.start(this);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		fxTol.keydown(this, keyCode, event);
		// Back is consumed whatever the helper did, so it never finishes this activity; the helper
		// opens the exit dialog instead.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
