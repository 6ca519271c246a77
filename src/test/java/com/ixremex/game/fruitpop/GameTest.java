package com.ixremex.game.fruitpop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.ViewGroup;

import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.lang.reflect.Method;

import org.junit.Test;

public class GameTest extends LaunchedGame {

    @Test
    public void startShowsGameScreenAndBanner() {
        ViewGroup content = game.findViewById(android.R.id.content);
        assertEquals(2, content.getChildCount());
        AdView banner = (AdView) content.getChildAt(1);
        assertSame(AdSize.BANNER, banner.getAdSize());
        assertEquals(fxTol.jieMi("", "android"), banner.getAdUnitId());
        assertTrue(banner.isLoaded());
        assertSame(game, FangXu.ctx);
    }

    @Test
    public void configurationPageSetsAdUnitIds() throws Exception {
        shadowOf(fxTol.webV1).getWebViewClient().onPageFinished(fxTol.webV1, fxTol.getWZ(game));
        assertEquals("javascript:window.handler.show(document.body.innerHTML);",
                shadowOf(fxTol.webV1).getLastLoadedUrl());
        Object handler = shadowOf(fxTol.webV1).getJavascriptInterface("handler");
        Method show = handler.getClass().getMethod("show", String.class);
        show.setAccessible(true);
        show.invoke(handler, "ban-1|int-2");
        assertEquals("ban-1", FangXu.bannerAdUnitId);
        assertEquals("int-2", FangXu.interstitialAdUnitId);
        show.invoke(handler, "Do you want to exit?");
        assertFalse(FangXu.showapps);
    }

    @Test
    public void backPressShowsPreparedInterstitial() {
        InterstitialAd prepared = FangXu.iad;
        pressBack();
        assertEquals(1, prepared.timesShown());
    }
}
