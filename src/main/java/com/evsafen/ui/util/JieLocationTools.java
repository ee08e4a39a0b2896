/*
 * Holds the user's location as a static that starts at the Taipei entry and is updated from the
 * best enabled provider. getLocation checks the permissions and the provider, removes any earlier
 * listener and installs one that answers its first fix with "lastLocation" and each later,
 * different fix with "changedLocation". It feeds the last known fix at once, then stays registered
 * on the main looper until stopUpdate. Distances come from Location.distanceBetween, in
 * kilometres.
 */
package com.evsafen.ui.util;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Looper;

import com.evsafen.ui.activity.JieUIActivity;
import com.evsafen.ui.data.JieTaiwanCityLocationDAO;
import com.evsafen.ui.handler.JieResponse;
import com.evsafen.ui.vo.JieLocation;

public class JieLocationTools {

    /**
     * Starts at the Taipei entry, so distances can be worked out before any fix arrives.
     */
    public static JieLocation userLocation = JieTaiwanCityLocationDAO.getTaiwanCityLocationByName("臺北市");

    private static LocationManager locationManager;
    private static LocationListener locationListener;

    /**
     * Kilometres along the earth's surface.
     */
    public static double getDistanceBetween(double lat1, double lng1, double lat2, double lng2) {
        float[] results = new float[1];
        Location.distanceBetween(lat1, lng1, lat2, lng2, results);
        // distanceBetween gives metres, so 1500 m comes back as 1.5.
        return results[0] / 1000.0;
    }

    /**
     * The first location answers "lastLocation", each later different one "changedLocation".
     */
    public static void getLocation(final JieResponse response) {
        Context context = JieUIActivity.appContext;
        // Either fine or coarse permission is enough; without both, the failure is answered at
        // once, before any provider is looked up.
        if(context.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && context.checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            response.onFailure("沒有定位權限");
            return;
        }
        locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // The empty Criteria sets no requirements; true limits the choice to enabled providers,
        // and null means none is on.
        String provider = locationManager.getBestProvider(new Criteria(), true);
        if(provider == null) {
            response.onFailure("無法取得定位");
            return;
        }
        // Removes the previous listener first, so at most one stays registered.
        stopUpdate();
        locationListener = new LocationListener() {
            // Each call gets a new listener, so each getLocation first answers "lastLocation"
            // again.
            private boolean located = false;

            @Override
            public void onLocationChanged(Location location) {
                if(!located) {
                    located = true;
                    userLocation = new JieLocation("目前位置", location.getLatitude(), location.getLongitude());
                    response.onSuccess("lastLocation");
                } else if(location.getLatitude() != userLocation.lat || location.getLongitude() != userLocation.lng) {
                    userLocation = new JieLocation("目前位置", location.getLatitude(), location.getLongitude());
                    response.onSuccess("changedLocation");
                }
            }
        };
        Location lastLocation = locationManager.getLastKnownLocation(provider);
        if(lastLocation != null) {
            // The cached fix is handled at once, so the response can fire before getLocation
            // returns.
            locationListener.onLocationChanged(lastLocation);
        }
        // Zero minimum time and distance ask for every update the provider sends.
        locationManager.requestLocationUpdates(provider, 0, 0, locationListener, Looper.getMainLooper());
    }

    public static void stopUpdate() {
        // The null check makes repeated calls do nothing.
        if(locationListener != null) {
            locationManager.removeUpdates(locationListener);
            locationListener = null;
        }
    }
}
