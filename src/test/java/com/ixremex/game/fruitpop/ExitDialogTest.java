/*
 * Checks the exit dialog that a back press on the game opens: a separate fxTol activity started by
 * intent and built here from that intent. Its page holds a web view, a hidden text and three
 * buttons. Each test starts from the game the base class launches. It then drives back presses,
 * button clicks or the web view's client, and reads started intents and the helper's static views.
 */
package com.ixremex.game.fruitpop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Process;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebViewClient;
import android.widget.Button;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowProcess;

import java.security.Permission;

public class ExitDialogTest extends LaunchedGame {

    /**
     * Robolectric only records a started activity, so the recorded intent is checked and used to
     * build the dialog, which setup takes to resumed.
     */
    private ActivityController<fxTol> openDialog() {
        pressBack();
        Intent intent = nextStarted();
        assertEquals(fxTol.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(fxTol.class, intent).setup();
    }

    /**
     * Depends on the layout: the content's first child is the page, and the page's third child
     * holds Resume, Exit and More in that order.
     */
    private static Button button(fxTol dialog, int index) {
        ViewGroup page = (ViewGroup) ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
        return (Button) ((ViewGroup) page.getChildAt(2)).getChildAt(index);
    }

    @Test
    public void backOpensOneDialogThatSwallowsBack() {
        fxTol dialog = openDialog().get();
        assertEquals("Alert", dialog.getTitle());
        assertEquals(fxTol.getWZ(game), shadowOf(fxTol.webV3).getLastLoadedUrl());
        assertEquals("Do you want to exit game?", fxTol.tv.getText().toString());
        // The exit question stays hidden while the page loads and shows only after a load error,
        // as the last test checks.
        assertEquals(View.GONE, fxTol.tv.getVisibility());
        assertEquals("Resume", button(dialog, 0).getText());
        assertEquals("Exit", button(dialog, 1).getText());
        assertEquals("More", button(dialog, 2).getText());
        // A second back press on the game, while the dialog is alive, starts no second dialog.
        pressBack();
        assertNull(nextStarted());
        // Back inside the dialog is consumed and does not finish it.
        assertTrue(dialog.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertFalse(dialog.isFinishing());
    }

    @Test
    public void resumeClosesDialogAndBackOpensItAgain() {
        ActivityController<fxTol> dialog = openDialog();
        button(dialog.get(), 0).performClick();
        assertTrue(dialog.get().isFinishing());
        // Only after the finished dialog is destroyed does a new back press open a fresh one, so
        // the block seen above lasts as long as a dialog lives.
        dialog.pause().stop().destroy();
        openDialog();
    }

    @Test
    public void exitFinishesAllAndExitsTheProcess() {
        fxTol dialog = openDialog().get();
        // An array, so the anonymous manager can write the exit code into it.
        int[] status = {0};
        // checkPermission allows everything, including setting the manager back to null. checkExit
        // records the code and throws, so System.exit does not end the test JVM.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int code) {
                status[0] = code;
                throw new SecurityException("exit refused");
            }
        });
        try {
            button(dialog, 1).performClick();
        } catch (SecurityException refused) {
            // the test's manager refused System.exit
        } finally {
            // Restored in finally, so later tests run without the refusing manager even if the
            // click throws something else.
            System.setSecurityManager(null);
        }
        assertEquals(1, status[0]);
        assertTrue(dialog.isFinishing());
        assertTrue(game.isFinishing());
        // Robolectric does not kill the process; ShadowProcess only records the pid passed to
        // killProcess.
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    @Test
    public void moreOpensStoreSearch() {
        button(openDialog().get(), 2).performClick();
        Intent store = nextStarted();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://search?=SampleGames", store.getDataString());
    }

    @Test
    public void failedPageShowsTextOrHandsStoreLinkOn() {
        openDialog();
        WebViewClient client = shadowOf(fxTol.webV3).getWebViewClient();
        // An error for an ordinary address hides the web view and shows the text in its place.
        client.onReceivedError(fxTol.webV3, WebViewClient.ERROR_HOST_LOOKUP, "offline", "http://example.invalid/");
        assertEquals(View.GONE, fxTol.webV3.getVisibility());
        assertEquals(View.VISIBLE, fxTol.tv.getVisibility());
        // An error for a market link instead reloads the configured page and passes the link to
        // the store with ACTION_VIEW.
        client.onReceivedError(fxTol.webV3, WebViewClient.ERROR_HOST_LOOKUP, "offline", "market://details?id=x");
        assertEquals(fxTol.getWZ(game), shadowOf(fxTol.webV3).getLastLoadedUrl());
        Intent store = nextStarted();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=x", store.getDataString());
    }
}
