/*
 * Loads YouBike stations from the type=1 station feed into a static cache of its own, separate
 * from the 2.0 class's cache, and returns one city's stations through a JieResponse callback.
 * getStopList uses the cache when it is non-empty and otherwise calls updateStopList.
 * updateStopList fetches the feed, parses it with parseStopList, replaces the cache and filters it
 * by city. Only stops with area code 0A are given a city, named miaoli_Old.
 */
package com.evsafen.ubike.data.type;

import com.evsafen.ubike.vo.JieUbikeStop;
import com.evsafen.ui.handler.JieResponse;
import com.evsafen.ui.util.JieArrayListTools;
import com.evsafen.ui.util.JieDateTools;
import com.evsafen.ui.util.JieHttpClient;
import com.evsafen.ui.util.JieJSONObject;
import com.evsafen.ui.util.JieLocationTools;
import com.evsafen.ui.util.JieObjectTools;
import com.evsafen.ui.util.JiePassObject;
import com.evsafen.ui.util.JiePrint;

import java.util.ArrayList;

public class JieUbikeYouBikeDAO {
    private static final String MIAOLI_AREA_CODE = "0A";

    /**
     * An empty list means not yet loaded. getStopList fetches only in that case, so a non-empty
     * cache is reused until updateStopList is called directly.
     */
    private static ArrayList<JieUbikeStop> stopList = new ArrayList<>();

    public static void getStopList(final String city, final JieResponse response) {
        if (stopList.isEmpty()) {
            updateStopList(city, response);
        } else {
            final ArrayList<JieUbikeStop> cityStopList = JieArrayListTools.getObjectArrayListByKey("city", city, stopList);
            if (!cityStopList.isEmpty()) {
                response.onSuccess(cityStopList);
            } else {
                // This message goes out without the logging done by updateStopListFail, unlike an
                // empty feed.
                response.onFailure("查無站點資料");
            }
        }
    }

    public static void updateStopList(final String city, final JieResponse response) {
        final String URL_STOP_LIST = "https://apis.youbike.com.tw/api/front/station/all?lang=tw&type=1";
        JiePrint.print(URL_STOP_LIST);
        JieHttpClient.get(URL_STOP_LIST, new JieResponse() {
            @Override
            public void onSuccess(Object o, JiePassObject passObject) {
                try {
                    // The cache is assigned only after a successful parse, so an exception keeps
                    // the old list. An empty result is cached and makes the next getStopList fetch
                    // again.
                    stopList = parseStopList(o.toString());
                    if (!stopList.isEmpty()) {
                        final ArrayList<JieUbikeStop> cityStopList = JieArrayListTools.getObjectArrayListByKey("city", city, stopList);
                        if (!cityStopList.isEmpty()) {
                            response.onSuccess(cityStopList);
                        } else {
                            response.onFailure("查無站點資料");
                        }
                    } else {
                        updateStopListFail("查無站點資料", response);
                    }
                } catch (Exception e) {
                    updateStopListFail(e.getLocalizedMessage(), response);
                }
            }

            @Override
            public void onFailure(String s, JiePassObject passObject) {
                updateStopListFail(s, response);
            }
        });
    }

    private static ArrayList<JieUbikeStop> parseStopList(final String jString) throws Exception {
        ArrayList<JieUbikeStop> list = new ArrayList<>();
        JieUbikeStop stop;
        final JieJSONObject jObj = new JieJSONObject(jString);
        final ArrayList<JieJSONObject> jObjList = jObj.getJSONArrayList("retVal");
        for (JieJSONObject jo: jObjList) {
            stop = new JieUbikeStop();
            stop.type = "YouBike";
            stop.id = jo.getString("station_no");
            stop.name = jo.getString("name_tw");
            stop.area = jo.getString("district_tw");
            stop.address = jo.getString("address_tw");
            stop.availableSpaces = jo.getInt("available_spaces");
            stop.emptySpaces = jo.getInt("empty_spaces");
            // For example, 4 available and 11 empty gives 15 parking spaces.
            stop.parkingSpaces = stop.availableSpaces + stop.emptySpaces;
            // Rows without numeric coordinates are skipped, so they are neither cached nor
            // returned.
            if (JieObjectTools.isNumeric(jo.getString("lat")) && JieObjectTools.isNumeric(jo.getString("lng"))) {
                stop.lat = jo.getDouble("lat");
                stop.lng = jo.getDouble("lng");
                // Distance uses the user location at parse time and is not recomputed when later
                // calls are served from the cache.
                stop.distance = JieLocationTools.getDistanceBetween(JieLocationTools.userLocation.lat,
                        JieLocationTools.userLocation.lng, stop.lat, stop.lng);
                stop.updateTime = JieDateTools.getTodayString("yyyy/MM/dd HH:mm:ss");
                stop.areaCode = jo.getString("area_code");
                // Equality test against a single code. Stops that do not match keep no city and
                // are never returned by the city filter.
                if (MIAOLI_AREA_CODE.equals(stop.areaCode)) {
                    stop.city = "miaoli_Old";
                }

                list.add(stop);
            }
        }
        return list;
    }

    private static void updateStopListFail(final String s, final JieResponse response) {
        // Only the fixed message reaches the caller; the reason itself is printed.
        JiePrint.print("站點資料存取失敗 = " + s);
        response.onFailure("站點資料存取失敗");
    }
}
