/*
 * Runs MainActivity once against the local station feed and one device location, both taken from
 * system properties. It then prints the loaded title after "== " and each screen text on its own
 * line, and asserts nothing.
 */
package com.evsafen.taoyuanubike;

import com.evsafen.taoyuanubike.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import android.app.Activity;

import feed.StationFeedStub;

/**
 * Starts the app under Robolectric: the stub station feed (-Dstations=FILE), one device location
 * (-Dlocation=LAT,LNG), then MainActivity, and prints what its screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class RunApp {

    @Test
    public void run() throws Exception {
        // With no property set, the point is 25.0340,121.5645. The value must hold a comma, since
        // each half is parsed as a double.
        String[] location = System.getProperty("location", "25.0340,121.5645").split(",");
        try (StationFeedStub feed = new StationFeedStub(System.getProperty("stations", "stubs/stations.json"))) {
            JieTestTools.feedLocation(Double.parseDouble(location[0]), Double.parseDouble(location[1]));
            Activity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
            JieTestTools.waitLoaded(activity);
            System.out.println("== " + activity.getTitle());
            for(String text : JieTestTools.screenTexts(activity)) {
                System.out.println(text);
            }
        }
    }
}
