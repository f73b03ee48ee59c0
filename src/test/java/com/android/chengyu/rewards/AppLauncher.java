/*
 * Drives a whole launch, starting from the package's launcher intent. open builds each activity
 * with Robolectric, lets background work settle and prints the activity's visible texts. launch
 * confirms the first dialog if one is showing, then for ten simulated seconds follows each
 * activity that the current screen starts. texts walks the view tree depth-first and skips hidden
 * subtrees, and print prefixes every line.
 */
package com.android.chengyu.rewards;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * Starts the app under Robolectric as a user opening it would (README: the start command): the
 * Application with the backend stand-in, the launcher's activity, the privacy agreement, the
 * splash ad, and the game screen. Prints each screen it reaches and the texts it shows.
 */
@RunWith(RobolectricTestRunner.class)
public class AppLauncher {

    @Test
    public void launch() throws Exception {
        // getSuperclass is used because the running Application is the test subclass of the app's
        // class; the backend address is read from the chengyu.base_url system property.
        print("application " + RuntimeEnvironment.getApplication().getClass().getSuperclass().getSimpleName()
                + " started, backend at " + System.getProperty("chengyu.base_url"));
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Activity screen = open(intent);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // getLatestDialog is null when no dialog was created and can return one already dismissed,
        // hence both checks.
        if (dialog != null && dialog.isShowing()) {
            print("dialog " + texts(dialog.getWindow().getDecorView()));
            print("tap " + ((TextView) dialog.findViewById(R.id.confirm)).getText());
            dialog.findViewById(R.id.confirm).performClick();
        }
        // Each round opens at most one newly started activity, then advances the main looper's
        // clock by one second so delayed posts run; ten rounds bound the walk.
        for (int second = 0; second < 10; second++) {
            Intent next = shadowOf(screen).getNextStartedActivity();
            if (next != null) {
                screen = open(next);
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            AppTestSupport.settle();
        }
        print("current screen " + ChengYuApp.getCurrentActivity().getClass().getSimpleName());
    }

    static Activity open(Intent intent) throws ClassNotFoundException {
        // Loads the component's class by name, so the intent must name an explicit component;
        // asSubclass throws ClassCastException if that class is not an Activity.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // setup() takes the activity through create, start, resume and visible, so its views exist
        // before texts reads them.
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        AppTestSupport.settle();
        print("screen " + type.getSimpleName() + " shows " + texts(activity.getWindow().getDecorView()));
        return activity;
    }

    static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        // A view that is INVISIBLE or GONE is dropped together with all its children.
        if (view.getVisibility() != View.VISIBLE) {
            return texts;
        }
        // TextViews with empty text, buttons included, add nothing.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }

    static void print(String line) {
        System.out.println("[app] " + line);
    }
}
