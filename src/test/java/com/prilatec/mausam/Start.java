/*
 * Asks the package manager for this app's launcher activities, drives each through setup() and
 * walks its content view depth first, printing one line per TextView.
 */
package com.prilatec.mausam;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The start, not a test: does the launcher's part under Robolectric. It opens every screen that
 * the manifest gives a launcher entry and prints its title and the text of each of its text views.
 * Run it with the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
    @Test
    public void start() throws ClassNotFoundException {
        Context context = RuntimeEnvironment.getApplication();
        // setPackage keeps the query to this app's own activities, so launchers of other installed
        // apps are not listed.
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(context.getPackageName());
        for (ResolveInfo entry : context.getPackageManager().queryIntentActivities(launcher, 0)) {
            // A name that is not a loadable Activity class ends the run with
            // ClassNotFoundException or ClassCastException.
            Class<? extends Activity> screenClass = Class.forName(entry.activityInfo.name).asSubclass(Activity.class);
            Activity screen = Robolectric.buildActivity(screenClass).setup().get();
            System.out.println("== " + screen.getTitle() + " (" + entry.activityInfo.name + ")");
            // android.R.id.content holds the layout the screen set, so the window decor is not
            // printed.
            print(screen.findViewById(android.R.id.content));
        }
    }

    private static void print(View view) {
        if (view instanceof TextView) {
            // getResourceEntryName throws for a TextView without an id, so the run stops there.
            System.out.println(view.getResources().getResourceEntryName(view.getId()) + ": " + ((TextView) view).getText());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
