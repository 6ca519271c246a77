package com.ixremex.game.fruitpop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;

import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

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
}
