/*
 * Tests of the city data: which cities and labels exist for each defaultCity, whether the picker
 * is offered, register links and default locations, the saved last query city, and location
 * updates. Tests set the static defaultCity and currentCity directly, so setUp resets state before
 * each one.
 */
package com.evsafen.ubike.data;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.evsafen.taoyuanubike.JieTestTools;
import com.evsafen.ui.handler.JieCallback;
import com.evsafen.ui.util.JieLocalData;
import com.evsafen.ui.util.JieLocationTools;
import com.evsafen.ui.util.JiePassObject;
import com.evsafen.ui.vo.JieLocation;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class JieUbikeCityDAOTest {

    @Before
    public void setUp() throws Exception {
        JieTestTools.freshStart();
    }

    @Test
    public void citySetsFollowDefaultCity() {
        // Under the starting default city, all ten cities are offered and the picker is enabled.
        assertEquals(10, JieUbikeCityDAO.getCityArray().length);
        assertEquals("苗栗YouBike1.0", JieUbikeCityDAO.getCityLabel(JieUbikeCityDAO.MIAOLI_OLD));
        assertTrue(JieUbikeCityDAO.defaultEnableCitySelector());

        JieUbikeCityDAO.defaultCity = JieUbikeCityDAO.MIAOLI;
        assertArrayEquals(new String[] {JieUbikeCityDAO.MIAOLI, JieUbikeCityDAO.MIAOLI_OLD}, JieUbikeCityDAO.getCityArray());
        // A city outside the current set gets an empty label.
        assertEquals("", JieUbikeCityDAO.getCityLabel(JieUbikeCityDAO.TAIPEI));
        assertTrue(JieUbikeCityDAO.defaultEnableCitySelector());
        // Here the last query city follows defaultCity.
        assertEquals(JieUbikeCityDAO.MIAOLI, JieUbikeCityDAO.getLastQueryCity());

        JieUbikeCityDAO.defaultCity = JieUbikeCityDAO.TAOYUAN;
        assertEquals("桃園YouBike2.0", JieUbikeCityDAO.getCityLabel(JieUbikeCityDAO.TAOYUAN));
        // Taoyuan as default offers no picker.
        assertFalse(JieUbikeCityDAO.defaultEnableCitySelector());
    }

    @Test
    public void registerAndDefaultLocation() {
        assertEquals("https://www.youbike.com.tw/region/tycg/login/", JieUbikeCityDAO.getRegister(JieUbikeCityDAO.TAOYUAN).url);
        // The old Miaoli service registers on the Taipei region page.
        assertEquals("https://www.youbike.com.tw/region/taipei/login/", JieUbikeCityDAO.getRegister(JieUbikeCityDAO.MIAOLI_OLD).url);

        // Under the starting default city, the user location object is left as it was. Under
        // Taoyuan, it becomes 桃園市 near 24.99,121.30.
        JieLocation userLocation = JieLocationTools.userLocation;
        JieUbikeCityDAO.setDefaultLocation();
        assertSame(userLocation, JieLocationTools.userLocation);
        JieUbikeCityDAO.defaultCity = JieUbikeCityDAO.TAOYUAN;
        JieUbikeCityDAO.setDefaultLocation();
        assertEquals("桃園市", JieLocationTools.userLocation.name);
        assertEquals(24.99, JieLocationTools.userLocation.lat, 0.01);
        assertEquals(121.30, JieLocationTools.userLocation.lng, 0.01);
    }

    @Test
    public void lastQueryCityIsKeptInItsFile() {
        assertEquals(JieUbikeCityDAO.TAIPEI, JieUbikeCityDAO.getLastQueryCity());
        // After two updates the file holds one entry, the latest, so each update replaces the
        // stored city rather than adding to it.
        JieUbikeCityDAO.updateLastQueryCity(JieUbikeCityDAO.TAOYUAN);
        JieUbikeCityDAO.updateLastQueryCity(JieUbikeCityDAO.KAOHSIUNG);
        assertEquals(List.of(JieUbikeCityDAO.KAOHSIUNG), new JieLocalData("lastQueryCityV03.data").getDataList());
        assertEquals(JieUbikeCityDAO.KAOHSIUNG, JieUbikeCityDAO.getLastQueryCity());
    }

    @Test
    public void updateCurrentLocationCallsBackOnFirstFixAndStopsOnChange() throws Exception {
        // A one-element array lets the anonymous callback count its calls.
        final int[] calls = {0};
        JieCallback callback = new JieCallback() {
            @Override
            public void onComplete(Object message, JiePassObject sendPassObject) {
                calls[0]++;
            }
        };
        JieTestTools.feedLocation(24.99, 121.31);
        JieUbikeCityDAO.updateCurrentLocation(callback);
        // The first fix reaches the callback during the call itself, with no looper idling.
        assertEquals(1, calls[0]);
        assertEquals(24.99, JieLocationTools.userLocation.lat, 1e-9);

        // A changed fix is taken without a call back, then updates stop.
        JieTestTools.feedLocation(25.00, 121.31);
        // Idling the main looper delivers the queued fix.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(25.00, JieLocationTools.userLocation.lat, 1e-9);
        JieTestTools.feedLocation(25.01, 121.31);
        shadowOf(Looper.getMainLooper()).idle();
        // The third fix is dropped: there is one call in all, and the latitude stays at the second
        // fix.
        assertEquals(1, calls[0]);
        assertEquals(25.00, JieLocationTools.userLocation.lat, 1e-9);
    }
}
