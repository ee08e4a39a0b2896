/*
 * Robolectric tests of the main stop list against the local station feed. With a location fix, it
 * lists near stops nearest first and a tap starts bicycle directions. Without one, the stops still
 * load and the register and search buttons launch their pages. The city is the static
 * JieUbikeCityDAO.currentCity, so the second test changes it between launching search and handing
 * back its result, and setUp resets state before each test.
 */
package com.evsafen.ubike.activity;

import static com.evsafen.taoyuanubike.JieTestTools.findText;
import static com.evsafen.taoyuanubike.JieTestTools.shownStops;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.evsafen.taoyuanubike.JieTestTools;
import com.evsafen.taoyuanubike.activity.MainActivity;
import com.evsafen.ubike.data.JieUbikeCityDAO;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import feed.StationFeedStub;

@RunWith(RobolectricTestRunner.class)
public class JieUbikeMainActivityTest {

    @Before
    public void setUp() throws Exception {
        JieTestTools.freshStart();
    }

    /**
     * setup() takes the activity through create, start and resume, and the wait lets the stop load
     * finish so callers read the loaded list.
     */
    private static Activity start() throws Exception {
        Activity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        JieTestTools.waitLoaded(activity);
        return activity;
    }

    @Test
    public void listsNearStopsNearestFirstAndTapStartsDirections() throws Exception {
        try (StationFeedStub feed = JieTestTools.startFeed()) {
            JieTestTools.feedLocation(25.0340, 121.5645);
            Activity activity = start();
            assertEquals("雙北YouBike2.0", activity.getTitle().toString());
            // Two of the feed's three Taipei stops are shown: 臺北101 at 25.0336,121.5646 is nearest
            // the fix, and 板橋車站 is not among the near stops.
            assertEquals(List.of("YouBike2.0_臺北101", "YouBike2.0_捷運市政府站(3號出口)"), shownStops(activity));

            // Row 0 is the nearest stop, so the directions URL carries its coordinates and the
            // bicycling mode.
            JieTestTools.findList(activity).performItemClick(null, 0, 0);
            Intent directions = shadowOf(activity).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, directions.getAction());
            assertEquals("https://www.google.com/maps/dir/?api=1&destination=25.0336,121.5646&travelmode=bicycling", directions.getDataString());
        }
    }

    @Test
    public void withoutLocationPermissionStopsLoadAndButtonsWork() throws Exception {
        try (StationFeedStub feed = JieTestTools.startFeed()) {
            Activity activity = start();
            assertEquals(List.of("YouBike2.0_臺北101", "YouBike2.0_捷運市政府站(3號出口)"), shownStops(activity));
            findText(activity, "註冊/登入").performClick();
            assertEquals("https://www.youbike.com.tw/region/taipei/login/", shadowOf(activity).getNextStartedActivity().getDataString());

            findText(activity, "站點搜尋").performClick();
            Intent search = shadowOf(activity).getNextStartedActivity();
            assertEquals(JieUbikeSearchStopActivity.class.getName(), search.getComponent().getClassName());
            // The city was switched in the search view; far from the user, its stops come once each.
            JieUbikeCityDAO.currentCity = JieUbikeCityDAO.TAOYUAN;
            // A cancelled result with no data still reloads for the changed city, as the new title
            // and stops show.
            shadowOf(activity).receiveResult(search, Activity.RESULT_CANCELED, null);
            JieTestTools.waitLoaded(activity);
            assertEquals("桃園YouBike2.0", activity.getTitle().toString());
            assertEquals(List.of("YouBike2.0_桃園火車站(前站)", "YouBike2.0_桃園市政府"), shownStops(activity));
            findText(activity, "註冊/登入").performClick();
            // The register link follows the new city.
            assertEquals("https://www.youbike.com.tw/region/tycg/login/", shadowOf(activity).getNextStartedActivity().getDataString());
        }
    }
}
