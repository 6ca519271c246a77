/*
 * Checks what the launched game sets up through the helpers: the banner below the game screen, the
 * hidden web pages and the configuration a page's script sends back. It also covers interstitials
 * shown on back, on the timer and one after another, the Chartboost cache, the rate prompts and
 * the string cipher. Ad state lives in static fields of FangXu and fxTol, which the base class
 * resets before each test. The stubs count shows instead of using a network.
 */
package com.ixremex.game.fruitpop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;

import com.android.RateDialog;
import com.chartboost.sdk.Chartboost;

import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import org.robolectric.shadows.ShadowAlertDialog;

import java.lang.reflect.Method;
import java.util.Collections;

import org.junit.Test;

public class GameTest extends LaunchedGame {

    @Test
    public void startShowsGameScreenAndBanner() {
        ViewGroup content = game.findViewById(android.R.id.content);
        // The layout from setContentView plus the banner that showBanner appends.
        assertEquals(2, content.getChildCount());
        AdView banner = (AdView) content.getChildAt(1);
        assertSame(AdSize.BANNER, banner.getAdSize());
        assertEquals(fxTol.jieMi("", "android"), banner.getAdUnitId());
        // In the stub, a banner counts as loaded once loadAd was called with any request.
        assertTrue(banner.isLoaded());
        assertSame(game, FangXu.ctx);
    }

    @Test
    public void configurationPageSetsAdUnitIds() throws Exception {
        // Fakes the first page finishing; the client answers by loading a javascript URL that
        // passes the body's HTML to the "handler" interface.
        shadowOf(fxTol.webV1).getWebViewClient().onPageFinished(fxTol.webV1, fxTol.getWZ(game));
        assertEquals("javascript:window.handler.show(document.body.innerHTML);",
                shadowOf(fxTol.webV1).getLastLoadedUrl());
        Object handler = shadowOf(fxTol.webV1).getJavascriptInterface("handler");
        Method show = handler.getClass().getMethod("show", String.class);
        // Without this annotation, page script could not call the method on current Android
        // versions.
        assertTrue(show.isAnnotationPresent(JavascriptInterface.class));
        // Lets the reflective call through even if the handler's class is not public.
        show.setAccessible(true);
        // A body with two fields split by a bar sets the banner id and then the interstitial id.
        show.invoke(handler, "ban-1|int-2");
        assertEquals("ban-1", FangXu.bannerAdUnitId);
        assertEquals("int-2", FangXu.interstitialAdUnitId);
        // A body without the separator, such as the exit question, leaves showapps off.
        show.invoke(handler, "Do you want to exit?");
        assertFalse(FangXu.showapps);
    }

    @Test
    public void backPressShowsPreparedInterstitial() {
        InterstitialAd prepared = FangXu.iad;
        pressBack();
        assertEquals(1, prepared.timesShown());
    }

    @Test
    public void bannerTakesConfiguredIdAndExitSwitchStopsAds() {
        ViewGroup content = game.findViewById(android.R.id.content);
        FangXu.bannerAdUnitId = "ban-1";
        // With a configured id, a new banner is appended as the third child.
        fxTol.showBanner(game);
        assertEquals("ban-1", ((AdView) content.getChildAt(2)).getAdUnitId());
        // The id "exit" acts as a switch: no banner is added, and neither showIAd overload shows
        // the prepared interstitial.
        FangXu.bannerAdUnitId = "exit";
        fxTol.showBanner(game);
        assertEquals(3, content.getChildCount());
        InterstitialAd prepared = FangXu.iad;
        fxTol.showIAd();
        fxTol.showIAd(game);
        assertEquals(0, prepared.timesShown());
    }

    @Test
    public void interstitialsShowThenLoadTheNext() {
        FangXu.interstitialAdUnitId = "int-2";
        InterstitialAd first = new InterstitialAd(game);
        FangXu.iad = first;
        // The overload with a context sets the configured id and loads before it shows, so even an
        // unloaded ad is shown once.
        fxTol.showIAd(game);
        assertEquals(1, first.timesShown());
        assertEquals("int-2", first.getAdUnitId());
        InterstitialAd next = FangXu.iad;
        fxTol.showIAd();
        assertEquals(1, next.timesShown());
        // The overload without arguments shows a loaded ad and then puts a new, loaded one in
        // FangXu.iad.
        assertNotSame(next, FangXu.iad);
        assertTrue(FangXu.iad.isLoaded());
        InterstitialAd notLoaded = new InterstitialAd(game);
        FangXu.iad = notLoaded;
        // An unloaded ad is not shown, but a new one with the configured id is loaded in its
        // place.
        fxTol.showIAd();
        assertEquals(0, notLoaded.timesShown());
        assertEquals("int-2", FangXu.iad.getAdUnitId());
        assertTrue(FangXu.iad.isLoaded());
    }

    @Test
    public void timedInterstitialOnlyWhileInFront() {
        InterstitialAd prepared = FangXu.iad;
        // The timer task is run directly instead of waiting; idling the main looper runs the show
        // it posts there.
        game.adTimer.task1.run();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, prepared.timesShown());
        // Makes the activity manager report the app's process as background, so the second task
        // shows nothing.
        ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo();
        process.processName = game.getPackageName();
        process.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_BACKGROUND;
        ActivityManager manager = (ActivityManager) game.getSystemService(Context.ACTIVITY_SERVICE);
        shadowOf(manager).setProcesses(Collections.singletonList(process));
        InterstitialAd waiting = FangXu.iad;
        game.adTimer.task2.run();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, waiting.timesShown());
    }

    @Test
    public void chartboostStartsCachesAndShows() {
        // cbInit in onCreate started the SDK and cached the "Leaderboard" interstitial.
        assertTrue(Chartboost.isSdkStarted());
        assertTrue(Chartboost.hasInterstitial("Leaderboard"));
        int shown = Chartboost.timesShown();
        fxTol.cbShow();
        assertEquals(shown + 1, Chartboost.timesShown());
    }

    @Test
    public void rateOpensStoreDetails() {
        String details = "market://details?id=com.zallato.game.blaststar";
        // Both rate overloads go straight to the store details page for the app's package, without
        // a dialog.
        fxTol.rate();
        assertEquals(details, nextStarted().getDataString());
        fxTol.rate(game);
        assertEquals(details, nextStarted().getDataString());
        // Even the RateDialog.show call in onCreate showed no dialog.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        // The second and third calls each show a new dialog, the fourth none; the negative button
        // here opens the store.
        RateDialog.show(game);
        AlertDialog second = ShadowAlertDialog.getLatestAlertDialog();
        second.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent store = nextStarted();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals(details, store.getDataString());
        RateDialog.show(game);
        AlertDialog third = ShadowAlertDialog.getLatestAlertDialog();
        assertNotSame(second, third);
        RateDialog.show(game);
        assertSame(third, ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void secondPageAndApplicationAreReady() {
        // The second hidden page loads the same address getWZ gives.
        assertEquals(fxTol.getWZ(game), shadowOf(fxTol.webV2).getLastLoadedUrl());
        assertTrue(FangXu.isReady());
        assertSame(game.getApplication(), FangXu.instance());
    }

    @Test
    public void jieMiUndoesJiaMi() {
        // jieMi reverses jiaMi under the same key.
        assertEquals("exit game", fxTol.jieMi(fxTol.jiaMi("exit game", "key"), "key"));
        assertEquals("exit game", fxTol.jiaMi("exit game", ""));
        assertEquals("exit game", fxTol.jieMi("exit game", ""));
    }
}
