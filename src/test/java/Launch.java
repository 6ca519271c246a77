/*
 * Finds the launcher activity by asking the package manager for the app's own launch intent
 * instead of naming a class. It builds that activity through a full lifecycle and walks its decor
 * view depth first, with two more spaces of indent per level.
 */
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.cocos2dx.lib.Cocos2dMainActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Starts the game under Robolectric, its host here, and prints its window's views: mvn test -Dtest=Launch */
@RunWith(RobolectricTestRunner.class)
public class Launch {
    @Test
    public void launch() throws Exception {
        android.content.Context app = RuntimeEnvironment.getApplication();
        // Gives null when the manifest has no launcher activity, and then the next line fails with
        // a NullPointerException.
        Intent start = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // asSubclass throws ClassCastException when the launcher class is not an Activity.
        Class<? extends Activity> launcher =
                Class.forName(start.getComponent().getClassName()).asSubclass(Activity.class);
        // setup() runs create, start and resume, so onCreate's ad timer is already running; the
        // next lines cast to the game activity to cancel it.
        Activity game = Robolectric.buildActivity(launcher, start).setup().get();
        print(game.getWindow().getDecorView(), "");
        ((Cocos2dMainActivity) game).adTimer.timer.cancel();
    }

    private static void print(View view, String indent) {
        // Only TextViews, Buttons among them, print their text in quotes; other views print just
        // their class and visibility.
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        // Both INVISIBLE and GONE print as hidden.
        String shown = view.getVisibility() == View.VISIBLE ? "visible" : "hidden";
        System.out.println(indent + view.getClass().getName() + text + " " + shown);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }
}
