/*
 * Loads YouBike 2.0 stations from the YouBike station API, caches every city's stations in one
 * static list, and returns the stations of one city through a JieResponse callback. getStopList
 * serves from the cache when it holds anything and otherwise calls updateStopList. updateStopList
 * fetches the feed, parses it with parseStopList, replaces the cache and then filters it by city.
 * Each parsed stop gets its city by matching its area code against the comma-joined code lists
 * below.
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
import java.util.Arrays;

public class JieUbikeYouBike2DAO {
    /**
     * Each constant is a set of whole area codes for one city, read through hasAreaCode. A code
     * listed in two sets would go to whichever branch comes first in parseStopList.
     */
    private static final String TAIPEI_AREA_CODE = "00,05,81";
    private static final String TAOYUAN_AREA_CODE = "07";
    private static final String HSINCHU_AREA_CODE = "09,0B,10";
    private static final String MIAOLI_AREA_CODE = "0A";
    private static final String TAICHUNG_AREA_CODE = "01";
    private static final String CHIAYI_AREA_CODE = "08,11";
    private static final String TAINAN_AREA_CODE = "13";
    private static final String KAOHSIUNG_AREA_CODE = "12";
    private static final String PINGTUNG_AREA_CODE = "14";

    /**
     * An empty list means not yet loaded. Once filled, getStopList never refetches it, and only a
     * direct updateStopList call replaces it.
     */
    private static ArrayList<JieUbikeStop> stopList = new ArrayList<>();

    public static void getStopList(final String city, final JieResponse response) {
        if (stopList.isEmpty()) {
            updateStopList(city, response);
        } else {
            // A cache hit returns from here, so distances stay as computed from the user location
            // at fetch time. A city with no stations gets the no-data message directly, without
            // the logging that updateStopListFail does.
            final ArrayList<JieUbikeStop> cityStopList = JieArrayListTools.getObjectArrayListByKey("city", city, stopList);
            if (!cityStopList.isEmpty()) {
                response.onSuccess(cityStopList);
            } else {
                response.onFailure("查無站點資料");
            }
        }
    }

    public static void updateStopList(final String city, final JieResponse response) {
        final String URL_STOP_LIST = "https://apis.youbike.com.tw/api/front/station/all?lang=tw&type=2";
        JiePrint.print(URL_STOP_LIST);
        JieHttpClient.get(URL_STOP_LIST, new JieResponse() {
            @Override
            public void onSuccess(Object o, JiePassObject passObject) {
                try {
                    // The cache is replaced only when parsing succeeds, so an exception keeps the
                    // previous list. An empty result is stored too, which makes the next
                    // getStopList fetch again.
                    stopList = parseStopList(o.toString());
                    if (!stopList.isEmpty()) {
                        final ArrayList<JieUbikeStop> cityStopList = JieArrayListTools.getObjectArrayListByKey("city", city, stopList);
                        if (!cityStopList.isEmpty()) {
                            response.onSuccess(cityStopList);
                        } else {
                            response.onFailure("查無站點資料");
                        }
                    } else {
                        // An empty feed, or one where no row had numeric coordinates, is reported
                        // as an access failure rather than as the no-data message.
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
            stop.type = "YouBike2.0";
            stop.id = jo.getString("station_no");
            stop.name = jo.getString("name_tw");
            stop.area = jo.getString("district_tw");
            stop.address = jo.getString("address_tw");
            stop.availableSpaces = jo.getInt("available_spaces");
            // availableESpaces is set only when the detail object exists; otherwise it keeps its
            // default.
            if (jo.contains("available_spaces_detail")) {
                stop.availableESpaces = jo.getObject("available_spaces_detail").getInt("eyb");
            }
            stop.emptySpaces = jo.getInt("empty_spaces");
            // For example, 7 available and 13 empty gives 20 parking spaces.
            stop.parkingSpaces = stop.availableSpaces + stop.emptySpaces;
            // Rows whose lat or lng is not numeric are dropped entirely and never reach the cache.
            if (JieObjectTools.isNumeric(jo.getString("lat")) && JieObjectTools.isNumeric(jo.getString("lng"))) {
                stop.lat = jo.getDouble("lat");
                stop.lng = jo.getDouble("lng");
                stop.distance = JieLocationTools.getDistanceBetween(JieLocationTools.userLocation.lat,
                        JieLocationTools.userLocation.lng, stop.lat, stop.lng);
                // This is the local clock at parse time, not a time taken from the feed.
                stop.updateTime = JieDateTools.getTodayString("yyyy/MM/dd HH:mm:ss");
                stop.areaCode = jo.getString("area_code");
                // Matching is on whole codes of the comma-joined list, e.g. "05" is found in
                // "00,05,81" and "" or "0" in none. The first matching branch wins. A code in no
                // list leaves city unset, so that stop never matches a city filter.
                if (hasAreaCode(TAIPEI_AREA_CODE, stop.areaCode)) {
                    stop.city = "taipei";
                } else if (hasAreaCode(TAOYUAN_AREA_CODE, stop.areaCode)) {
                    stop.city = "taoyuan";
                } else if (hasAreaCode(HSINCHU_AREA_CODE, stop.areaCode)) {
                    stop.city = "hsinchu";
                } else if (hasAreaCode(MIAOLI_AREA_CODE, stop.areaCode)) {
                    stop.city = "miaoli";
                } else if (hasAreaCode(TAICHUNG_AREA_CODE, stop.areaCode)) {
                    stop.city = "taichung";
                } else if (hasAreaCode(CHIAYI_AREA_CODE, stop.areaCode)) {
                    stop.city = "chiayi";
                } else if (hasAreaCode(TAINAN_AREA_CODE, stop.areaCode)) {
                    stop.city = "tainan";
                } else if (hasAreaCode(KAOHSIUNG_AREA_CODE, stop.areaCode)) {
                    stop.city = "kaohsiung";
                } else if (hasAreaCode(PINGTUNG_AREA_CODE, stop.areaCode)) {
                    stop.city = "pingtung";
                }

                list.add(stop);
            }
        }
        return list;
    }

    /**
     * The list is split on every call, so "08,11" becomes ["08","11"]. Entries are compared whole
     * with equals, so a partial code never matches.
     */
    private static boolean hasAreaCode(final String areaCodeList, final String areaCode) {
        return Arrays.asList(areaCodeList.split(",")).contains(areaCode);
    }

    private static void updateStopListFail(final String s, final JieResponse response) {
        // The underlying reason is only printed; the caller receives the fixed failure message.
        JiePrint.print("站點資料存取失敗 = " + s);
        response.onFailure("站點資料存取失敗");
    }
}
