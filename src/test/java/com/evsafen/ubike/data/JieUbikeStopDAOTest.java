/*
 * Tests of stop loading and near-stop choice. The DAO fetches the current city's feed, then parses
 * and caches it. It reports an empty feed and an unreachable feed with different messages. It
 * picks near stops with a fallback when none are close to the user.
 */
package com.evsafen.ubike.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.evsafen.taoyuanubike.JieTestTools;
import com.evsafen.ubike.vo.JieUbikeStop;
import com.evsafen.ui.handler.JieResponse;
import com.evsafen.ui.util.JieLocationTools;
import com.evsafen.ui.util.JiePassObject;
import com.evsafen.ui.vo.JieLocation;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import feed.StationFeedStub;

@RunWith(RobolectricTestRunner.class)
public class JieUbikeStopDAOTest {

    @Before
    public void setUp() throws Exception {
        JieTestTools.freshStart();
    }

    /** The list or the failure message the DAO answers. */
    private static Object load(boolean update) throws InterruptedException {
        // A one-element holder filled by either callback. Non-null marks completion, which waitFor
        // polls for, and its result is asserted so a timeout fails instead of returning null.
        final Object[] result = new Object[1];
        JieResponse response = new JieResponse() {
            @Override
            public void onSuccess(Object object, JiePassObject getPassObject) {
                result[0] = object;
            }

            @Override
            public void onFailure(String message, JiePassObject returnPassObject) {
                result[0] = message;
            }
        };
        // update forces a new fetch; without it, a cached list may be answered.
        if(update) {
            JieUbikeStopDAO.updateStopList(response);
        } else {
            JieUbikeStopDAO.getStopList(response);
        }
        assertTrue(JieTestTools.waitFor(() -> result[0] != null));
        return result[0];
    }

    @SuppressWarnings("unchecked")
    private static List<String> names(Object stopList) {
        List<String> nameList = new ArrayList<>();
        // The cast holds only for success results; a failure message would throw here.
        for(JieUbikeStop stop : (ArrayList<JieUbikeStop>) stopList) {
            nameList.add(stop.name);
        }
        return nameList;
    }

    private static JieUbikeStop stop(String name, String type, double lat, double lng) {
        JieUbikeStop stop = new JieUbikeStop();
        stop.name = name;
        stop.type = type;
        stop.lat = lat;
        stop.lng = lng;
        return stop;
    }

    @Test
    public void feedsRouteParseCacheAndFail() throws Exception {
        try (StationFeedStub feed = JieTestTools.startFeed()) {
            Object taipei = load(false);
            assertEquals(List.of("YouBike2.0_捷運市政府站(3號出口)", "YouBike2.0_臺北101", "YouBike2.0_板橋車站"), names(taipei));
            JieUbikeStop cityHall = ((ArrayList<JieUbikeStop>) taipei).get(0);
            assertEquals(10, cityHall.parkingSpaces);
            assertEquals(2, cityHall.availableESpaces);
            assertEquals("YouBike2.0", cityHall.type);

            feed.stations = feed.stations.replace("臺北101", "臺北101新站");
            // With the feed changed, a plain get still answers the old name from cache, and only
            // an update fetches the new one.
            assertEquals("YouBike2.0_臺北101", names(load(false)).get(1));
            assertEquals("YouBike2.0_臺北101新站", names(load(true)).get(1));

            JieUbikeCityDAO.currentCity = JieUbikeCityDAO.MIAOLI_OLD;
            // The old Miaoli feed's names carry no YouBike2.0_ prefix.
            assertEquals(List.of("高鐵苗栗站", "竹南火車站"), names(load(false)));
            JieUbikeCityDAO.currentCity = JieUbikeCityDAO.MIAOLI;
            assertEquals(List.of("YouBike2.0_苗栗火車站"), names(load(false)));
            JieUbikeCityDAO.currentCity = JieUbikeCityDAO.CHIAYI;
            // Chiayi has no stations in the data, so the feed answers 404 with an empty list and
            // the DAO reports no stop data.
            assertEquals("查無站點資料", load(false));
        }
        // With the feed closed, the request fails outright and gives the access-failure message
        // instead.
        assertEquals("站點資料存取失敗", load(true));
    }

    @Test
    public void nearStopsFallBackToTheNearestStopsTypeMates() {
        JieLocation user = new JieLocation("", 25.0, 121.5);
        JieUbikeStop near = stop("near", "2", 25.01, 121.5);
        // 0.01° of latitude is about 1.1 km, so near stays, while far, 0.05° or about 5.6 km off,
        // is dropped.
        assertEquals(List.of("near"), names(JieUbikeStopDAO.getNearStopList(user, new ArrayList<>(List.of(stop("far", "2", 25.05, 121.5), near)))));

        // None within 3 km of the user: the type-mates within 3 km of the nearest stop, c0.
        ArrayList<JieUbikeStop> stopList = new ArrayList<>();
        // Adding c4 down to c0, about 11 km from the user and 111 m apart, makes the nearest-first
        // result show sorting rather than insertion order.
        for(int i = 4; i >= 0; i--) {
            stopList.add(stop("c" + i, "2", 25.1 + i * 0.001, 121.5));
        }
        stopList.add(stop("otherType", "1", 25.1, 121.501));
        stopList.add(stop("c0Far", "2", 25.3, 121.5));
        // otherType, though beside c0, differs in type, and c0Far lies about 22 km from c0.
        assertEquals(List.of("c0", "c1", "c2", "c3", "c4"), names(JieUbikeStopDAO.getNearStopList(user, stopList)));

        // Under 5 of them: widened to 50 km, each stop once, distances from the user.
        stopList.subList(0, 3).clear();
        ArrayList<JieUbikeStop> nearStopList = JieUbikeStopDAO.getNearStopList(user, stopList);
        // With c4, c3 and c2 removed, c0Far, about 33 km from the user, now fits, and its distance
        // is measured from the user, not from c0.
        assertEquals(List.of("c0", "c1", "c0Far"), names(nearStopList));
        assertEquals(JieLocationTools.getDistanceBetween(25.0, 121.5, 25.3, 121.5), nearStopList.get(2).distance, 1e-9);
    }
}
