/*
 * Robolectric tests of the stop search screen. The search box stays hidden until stop data loads,
 * and queries filter the stops nearest first. A failed load offers a retry, and the footer opens
 * the city picker, whose choice clears the query and reloads. A screen opened with a fixed city
 * has no footer. Each test starts the feed before the activity when it wants the load to succeed.
 */
package com.evsafen.ubike.activity;

import static com.evsafen.taoyuanubike.JieTestTools.findText;
import static com.evsafen.taoyuanubike.JieTestTools.screenTexts;
import static com.evsafen.taoyuanubike.JieTestTools.shownStops;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.SearchView;

import com.evsafen.taoyuanubike.JieTestTools;
import com.evsafen.ubike.data.JieUbikeCityDAO;
import com.evsafen.ui.R;
import com.evsafen.ui.util.JiePassObject;
import com.evsafen.ui.vo.JieLocation;
import com.evsafen.ui.util.JieLocationTools;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import feed.StationFeedStub;

@RunWith(RobolectricTestRunner.class)
public class JieUbikeSearchStopActivityTest {

    @Before
    public void setUp() throws Exception {
        JieTestTools.freshStart();
        // A fixed user location gives the filtered lists a known nearest-first order.
        JieLocationTools.userLocation = new JieLocation("", 25.0340, 121.5645);
    }

    /**
     * A null intent carries no passObject, which leaves the city footer in place.
     */
    private static Activity start(Intent intent) {
        return Robolectric.buildActivity(JieUbikeSearchStopActivity.class, intent).setup().get();
    }

    /**
     * The search layout's visibility tells whether stop data has loaded: it is gone before loading
     * and after a failed load, and visible after a good one.
     */
    private static int searchVisibility(Activity activity) {
        return activity.findViewById(R.id.searchLayout).getVisibility();
    }

    @Test
    public void searchShowsOnceLoadedAndFiltersNearestFirst() throws Exception {
        try (StationFeedStub feed = JieTestTools.startFeed()) {
            Activity activity = start(null);
            assertEquals(View.GONE, searchVisibility(activity));
            JieTestTools.waitLoaded(activity);
            assertEquals(View.VISIBLE, searchVisibility(activity));
            SearchView searchView = activity.findViewById(R.id.searchView);

            // Matching goes past the shown names: "台北" finds 臺北101, and "松仁路", which is in no
            // shown name, finds the city-hall stop.
            searchView.setQuery("台北", false);
            assertEquals(List.of("YouBike2.0_臺北101"), shownStops(activity));
            searchView.setQuery("松仁路", false);
            assertEquals(List.of("YouBike2.0_捷運市政府站(3號出口)"), shownStops(activity));
            searchView.setQuery("YouBike", false);
            // Search has no near range, so 板橋車站, absent from the main list, is listed last as the
            // farthest.
            assertEquals(List.of("YouBike2.0_臺北101", "YouBike2.0_捷運市政府站(3號出口)", "YouBike2.0_板橋車站"), shownStops(activity));
            // The ad media is the first sibling of the "廣告" label. It stays hidden while results
            // show and appears when none match.
            View adMedia = ((ViewGroup) findText(activity, "廣告").getParent()).getChildAt(0);
            assertEquals(View.GONE, adMedia.getVisibility());

            searchView.setQuery("不存在", false);
            assertEquals(List.of(), shownStops(activity));
            assertTrue(screenTexts(activity).contains("查無符合「不存在」的站點"));
            assertEquals(View.VISIBLE, adMedia.getVisibility());
            // An empty query lists nothing rather than every stop, and the header texts remain.
            searchView.setQuery("", false);
            assertEquals(List.of(), shownStops(activity));
            assertTrue(screenTexts(activity).containsAll(List.of("雙北YouBike2.0", "站點搜尋")));
        }
    }

    @Test
    public void failedLoadShowsRetryThatLoadsAgain() throws Exception {
        // No feed runs yet, so the load fails.
        Activity activity = start(null);
        JieTestTools.waitLoaded(activity);
        assertTrue(screenTexts(activity).containsAll(List.of("站點資料存取失敗", "按此重試")));
        assertEquals(View.GONE, searchVisibility(activity));
        try (StationFeedStub feed = JieTestTools.startFeed()) {
            // The retry reloads from the feed started just above.
            findText(activity, "按此重試").performClick();
            JieTestTools.waitLoaded(activity);
            assertEquals(View.VISIBLE, searchVisibility(activity));
            ((SearchView) activity.findViewById(R.id.searchView)).setQuery("101", false);
            assertEquals(List.of("YouBike2.0_臺北101"), shownStops(activity));
        }
    }

    @Test
    public void footerSelectorSwitchesCity() throws Exception {
        try (StationFeedStub feed = JieTestTools.startFeed()) {
            Activity activity = start(null);
            JieTestTools.waitLoaded(activity);
            SearchView searchView = activity.findViewById(R.id.searchView);
            searchView.setQuery("YouBike", false);

            ((View) findText(activity, "目前查詢：雙北YouBike2.0").getParent()).performClick();
            // The click on the footer label's parent starts the picker. Robolectric records that
            // intent without opening it, so the picker is built from it below and its result fed
            // back.
            Intent selectorIntent = shadowOf(activity).getNextStartedActivity();
            Activity selector = Robolectric.buildActivity(JieUbikeCitySelectorActivity.class, selectorIntent).setup().get();
            ListView cityList = JieTestTools.findList(selector);
            // Position 4 of the ten-city list is 苗栗YouBike1.0.
            assertEquals("苗栗YouBike1.0", cityList.getItemAtPosition(4));
            cityList.performItemClick(null, 4, 4);
            shadowOf(activity).receiveResult(selectorIntent, Activity.RESULT_OK, shadowOf(selector).getResultIntent());

            // Picking a city clears the query before the new load.
            assertEquals("", searchView.getQuery().toString());
            JieTestTools.waitLoaded(activity);
            assertTrue(screenTexts(activity).containsAll(List.of("目前查詢：苗栗YouBike1.0", "苗栗YouBike1.0", "站點搜尋")));
            searchView.setQuery("火車站", false);
            assertEquals(List.of("竹南火車站"), shownStops(activity));
            // The pick is also saved as the last query city.
            assertEquals(JieUbikeCityDAO.MIAOLI_OLD, JieUbikeCityDAO.getLastQueryCity());
        }
    }

    @Test
    public void openedWithACityHasNoCityFooter() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), JieUbikeSearchStopActivity.class)
                .putExtra("passObject", new JiePassObject(JieUbikeCityDAO.TAOYUAN));
        Activity activity = start(intent);
        // With a city passed in, the footer layout gets no children.
        assertEquals(0, ((ViewGroup) activity.findViewById(R.id.footerLayout)).getChildCount());
        JieTestTools.waitLoaded(activity);
    }
}
