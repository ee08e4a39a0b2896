/*
 * Helpers for Robolectric tests. freshStart puts static state back to what a first install has,
 * feedLocation grants location permission and simulates a GPS fix, and startFeed serves
 * stubs/stations.json. waitFor pumps the main looper until a condition holds, since network
 * answers arrive as posts to it. The screen readers walk only shown views, depth first from the
 * decor view, and read a ListView's rows from its adapter.
 */
package com.evsafen.taoyuanubike;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.evsafen.ubike.data.JieUbikeCityDAO;
import com.evsafen.ubike.data.type.JieUbikeYouBike2DAO;
import com.evsafen.ubike.data.type.JieUbikeYouBikeDAO;
import com.evsafen.ui.R;
import com.evsafen.ui.activity.JieUIActivity;
import com.evsafen.ui.data.JieTaiwanCityLocationDAO;
import com.evsafen.ui.util.JieLocalData;
import com.evsafen.ui.util.JieLocationTools;

import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.function.BooleanSupplier;

import feed.StationFeedStub;

/**
 * The host's part in tests and RunApp: a fresh start, the device's location, waiting and reading
 * the screen.
 */
public class JieTestTools {

    /** As after a fresh install: statics, caches and the saved city reset. */
    public static void freshStart() throws Exception {
        // Set first, because JieLocalData below builds its file path from appContext.
        JieUIActivity.appContext = RuntimeEnvironment.getApplication();
        // clear writes an empty list to the file rather than deleting it.
        new JieLocalData("lastQueryCityV03.data").clear();
        JieUbikeCityDAO.defaultCity = JieUbikeCityDAO.TAIWAN;
        JieUbikeCityDAO.currentCity = JieUbikeCityDAO.TAIPEI;
        JieLocationTools.userLocation = JieTaiwanCityLocationDAO.getTaiwanCityLocationByName("臺北市");
        // Empties the static stopList of both DAOs; getDeclaredField throws if the field is
        // missing, setAccessible lets the write reach a non-public field, and the null target
        // needs the field to be static.
        for(Class<?> dao : new Class<?>[] {JieUbikeYouBike2DAO.class, JieUbikeYouBikeDAO.class}) {
            Field cache = dao.getDeclaredField("stopList");
            cache.setAccessible(true);
            cache.set(null, new ArrayList<>());
        }
    }

    public static void feedLocation(double lat, double lng) {
        Application application = RuntimeEnvironment.getApplication();
        // Fine permission is enough for JieLocationTools.getLocation's check to pass.
        shadowOf(application).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(lat);
        location.setLongitude(lng);
        location.setTime(System.currentTimeMillis());
        // The shadow LocationManager hands the fix to any registered listener.
        shadowOf(application.getSystemService(LocationManager.class)).simulateLocation(location);
    }

    public static StationFeedStub startFeed() throws Exception {
        return new StationFeedStub("stubs/stations.json");
    }

    public static boolean waitFor(BooleanSupplier done) throws InterruptedException {
        // At most 200 rounds of 50 ms, about 10 seconds; idle runs the tasks posted to the main
        // looper, and the sleep gives background threads time to post.
        for(int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        // Checked once more after the loop, so the result also covers a condition met in the last
        // round.
        return done.getAsBoolean();
    }

    /** Until the loading indicator is gone. */
    public static void waitLoaded(Activity activity) throws InterruptedException {
        // closeLoading sets the indicator to GONE, so this waits until a load has finished.
        assertTrue(waitFor(() -> activity.findViewById(R.id.loadingView).getVisibility() == View.GONE));
    }

    private static void addShownViews(View view, ArrayList<View> viewList) {
        // isShown also checks the ancestors, so a hidden view and all its children are skipped.
        if(!view.isShown()) {
            return;
        }
        viewList.add(view);
        // A ListView's children are not walked; screenTexts reads its rows from the adapter.
        if(view instanceof ViewGroup && !(view instanceof ListView)) {
            for(int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                addShownViews(((ViewGroup) view).getChildAt(i), viewList);
            }
        }
    }

    public static ArrayList<View> shownViews(Activity activity) {
        ArrayList<View> viewList = new ArrayList<>();
        addShownViews(activity.getWindow().getDecorView(), viewList);
        return viewList;
    }

    /** Each shown text; a list gives its items. */
    public static ArrayList<String> screenTexts(Activity activity) {
        ArrayList<String> textList = new ArrayList<>();
        for(View view : shownViews(activity)) {
            if(view instanceof ListView) {
                // Reads every adapter row, including rows scrolled out of view.
                for(int i = 0; i < ((ListView) view).getCount(); i++) {
                    textList.add(((ListView) view).getItemAtPosition(i).toString());
                }
            } else if(view instanceof TextView && ((TextView) view).length() > 0) {
                textList.add(((TextView) view).getText().toString());
            }
        }
        return textList;
    }

    public static View findText(Activity activity, String text) {
        for(View view : shownViews(activity)) {
            // Needs an exact match of the whole text; the first match in walk order is returned.
            if(view instanceof TextView && ((TextView) view).getText().toString().equals(text)) {
                return view;
            }
        }
        return null;
    }

    /** The names of the stops a shown list gives. */
    public static ArrayList<String> shownStops(Activity activity) {
        ArrayList<String> nameList = new ArrayList<>();
        ListView listView = findList(activity);
        for(int i = 0; listView != null && i < listView.getCount(); i++) {
            // Rows start with the stop name followed by a line break, so the first line is the
            // name; the loop test also covers a null list.
            nameList.add(listView.getItemAtPosition(i).toString().split("\n")[0]);
        }
        return nameList;
    }

    public static ListView findList(Activity activity) {
        for(View view : shownViews(activity)) {
            // The first shown ListView in depth-first order, or null when none is shown.
            if(view instanceof ListView) {
                return (ListView) view;
            }
        }
        return null;
    }
}
