/*
 * Robolectric tests of the weather and advisory screens. Each test writes data through
 * Utils.getDatabase(), opens a screen with setup() and reads its text views by resource name
 * through text(). assertWeatherScreen checks for aajka and aajkaa1 that seeded values show, that
 * later writes show, and that after destroy() writes no longer reach the views. The last test
 * checks that all screens share one database object.
 */
package com.prilatec.mausam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.widget.TextView;

import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {
    /**
     * Paired by index with WEATHER_VIEWS: the child WEATHER_KEYS[i] is expected in the view named
     * WEATHER_VIEWS[i], and the values array in assertWeatherScreen keeps the same order.
     */
    private static final String[] WEATHER_KEYS = {"maxtemp", "mintemp", "humd", "rain", "wind", "alert"};
    private static final String[] WEATHER_VIEWS = {"maxtempd2val", "mintempd2val", "humd2val", "raind2val", "windd2val", "alertd2value"};

    @Test
    public void aajkaShowsTodaysWeatherAndFollowsChanges() {
        assertWeatherScreen(aajka.class);
    }

    @Test
    public void aajkaa1ShowsTodaysWeatherAndFollowsChanges() {
        assertWeatherScreen(aajkaa1.class);
    }

    @Test
    public void eachAdvisoryScreenShowsItsOwnBlock() {
        // Indexed by block minus one, so block 3 is checked on advb3 against node hdrb3advfb.
        Class<?>[] screens = {advb1.class, advb2.class, advb3.class, advb4.class, advb5.class};
        for (int block = 1; block <= 5; block++) {
            Map<String, Object> advisory = new HashMap<>();
            advisory.put("alert", "alert " + block);
            advisory.put("genadv", "advice " + block);
            for (int crop = 1; crop <= 5; crop++) {
                // Every text names its block and crop, such as "block 3 crop 2", so a screen that
                // reads another block's node fails the check.
                advisory.put("crop" + crop, "block " + block + " crop " + crop);
            }
            Utils.getDatabase().getReference().child("advisory").child("hdrb" + block + "advfb").setValue(advisory);
        }
        // All five blocks are written before any screen opens, so each screen has to pick its own
        // node out of all of them.
        for (int block = 1; block <= 5; block++) {
            // setup() takes the screen through create, start and resume, so what it shows on
            // opening is in place before the checks.
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(screens[block - 1].asSubclass(Activity.class)).setup();
            Activity screen = controller.get();
            String prefix = "hdrb" + block;
            assertEquals("alert " + block, text(screen, prefix + "advalerttext"));
            assertEquals("advice " + block, text(screen, prefix + "advgentext"));
            for (int crop = 1; crop <= 5; crop++) {
                assertEquals("block " + block + " crop " + crop, text(screen, prefix + "crop" + crop));
            }
            // A closed screen no longer follows its node.
            controller.destroy();
            Utils.getDatabase().getReference().child("advisory").child(prefix + "advfb").child("alert").setValue("later");
            assertEquals("alert " + block, text(screen, prefix + "advalerttext"));
        }
    }

    @Test
    public void screensShareOneDatabaseWithPersistenceEnabledOnce() {
        // Taken before any screen opens; both screens must then leave Utils handing out this same
        // object, which must also be the default instance.
        FirebaseDatabase database = Utils.getDatabase();
        Robolectric.buildActivity(aajka.class).setup();
        Robolectric.buildActivity(advb2.class).setup();
        assertSame(database, Utils.getDatabase());
        assertSame(database, FirebaseDatabase.getInstance());
    }

    private static void assertWeatherScreen(Class<? extends Activity> screenClass) {
        DatabaseReference node = Utils.getDatabase().getReference().child("aajka").child("aajkahdr");
        // Each expected text is String.valueOf of the value written: 34 gives "34" and 21.5 gives
        // "21.5".
        Object[] values = {34, 21.5, "80%", "12 mm", "9 km/h", "Heavy rain"};
        Map<String, Object> weather = new HashMap<>();
        for (int i = 0; i < values.length; i++) {
            weather.put(WEATHER_KEYS[i], values[i]);
        }
        node.setValue(weather);
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(screenClass).setup();
        Activity screen = controller.get();
        for (int i = 0; i < values.length; i++) {
            assertEquals(String.valueOf(values[i]), text(screen, WEATHER_VIEWS[i]));
        }

        node.child("maxtemp").setValue(36);
        // A child that is gone shows as the text "null".
        node.child("alert").setValue(null);
        assertEquals("36", text(screen, "maxtempd2val"));
        assertEquals("null", text(screen, "alertd2value"));
        // mintemp was not written again, so a change to one child must leave the other views as
        // they were.
        assertEquals("21.5", text(screen, "mintempd2val"));

        // A closed screen no longer follows the node.
        controller.destroy();
        node.child("maxtemp").setValue(40);
        assertEquals("36", text(screen, "maxtempd2val"));
    }

    /**
     * Looks the id up by name at run time; an unknown name gives 0, findViewById finds nothing,
     * and the call on the null view throws.
     */
    private static String text(Activity screen, String idName) {
        int id = screen.getResources().getIdentifier(idName, "id", screen.getPackageName());
        return ((TextView) screen.findViewById(id)).getText().toString();
    }
}
