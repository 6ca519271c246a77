/*
 * Gives each test a game built through the full lifecycle, after it resets the helpers' static
 * fields, since those keep their values from one test to the next. It cancels the ad timer after
 * each test and offers helpers to press back and read the next started activity.
 */
package com.ixremex.game.fruitpop;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;

import org.cocos2dx.lib.Cocos2dMainActivity;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Starts the game as its launcher does, with the helpers' static state as a fresh process has it. */
@RunWith(RobolectricTestRunner.class)
public abstract class LaunchedGame {
    protected Cocos2dMainActivity game;

    @Before
    public void launch() {
        // Reset before the activity is built, because onCreate reads and fills these fields.
        FangXu.ctx = null;
        FangXu.iad = null;
        FangXu.adRequest = null;
        FangXu.keyevent = null;
        FangXu.showapps = true;
        FangXu.showExit = false;
        FangXu.bannerAdUnitId = "";
        FangXu.interstitialAdUnitId = "";
        fxTol.webV1 = fxTol.webV2 = fxTol.webV3 = null;
        fxTol.tv = null;
        game = Robolectric.buildActivity(Cocos2dMainActivity.class).setup().get();
    }

    @After
    public void stopTimer() {
        // Without this, the timer thread would keep running the ad tasks after the test ends.
        game.adTimer.timer.cancel();
    }

    protected void pressBack() {
        game.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // Idling runs whatever the back press posted to the main looper before the test checks the
        // result.
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static Intent nextStarted() {
        // Takes the intent off Robolectric's queue, giving null when no activity was started since
        // the last call.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }
}
