/*
 * Stop-list helpers: choosing a data source for JieUbikeCityDAO.currentCity, picking stops near a
 * location, text search, and turning a stop into a map location. getStopList and updateStopList
 * send MIAOLI_OLD to JieUbikeYouBikeDAO and the other nine city codes to JieUbikeYouBike2DAO,
 * passing the response straight through. The distance helpers set distance on the result of each
 * stop's copy() rather than on the input stops. The lists they return are ordered by the distance
 * key through JieArrayListTools.
 */
package com.evsafen.ubike.data;

import com.evsafen.ubike.data.type.JieUbikeYouBike2DAO;
import com.evsafen.ubike.data.type.JieUbikeYouBikeDAO;
import com.evsafen.ubike.vo.JieUbikeStop;
import com.evsafen.ui.R;
import com.evsafen.ui.handler.JieResponse;
import com.evsafen.ui.util.JieArrayListTools;
import com.evsafen.ui.util.JieLocationTools;
import com.evsafen.ui.util.JiePrint;
import com.evsafen.ui.vo.JieLocation;

import java.util.ArrayList;

public class JieUbikeStopDAO {

    /**
     * Returns the stop with the smallest distance from userLocation, with that distance filled in;
     * an empty list gives null. On a tie the earlier stop wins, because the comparison is strict.
     */
    public static JieUbikeStop getNearestStop(JieLocation userLocation, ArrayList<JieUbikeStop> stopList) {
        JieUbikeStop nearestStop = null;
        for(JieUbikeStop stop : stopList) {
            //距離
            JieUbikeStop newStop = stop.copy();
            newStop.distance = JieLocationTools.getDistanceBetween(userLocation.lat,userLocation.lng,stop.lat,stop.lng);
            if(nearestStop == null || nearestStop.distance > newStop.distance) {
                nearestStop = newStop;
            }
        }
        return nearestStop;
    }

    /**
     * Collects stops within 3.0 of userLocation, in whatever unit getDistanceBetween returns. If
     * none are that close, it anchors on the nearest stop instead and gathers up to 30 stops of
     * the same type within 3.0 of that stop, widening the radius as noted below, then recomputes
     * each distance from the user.
     */
    public static ArrayList<JieUbikeStop> getNearStopList(JieLocation userLocation, ArrayList<JieUbikeStop> stopList) {
        ArrayList<JieUbikeStop> nearStopList = new ArrayList<>();
        for(JieUbikeStop stop : stopList) {
            JieUbikeStop newStop = stop.copy();
            newStop.distance = JieLocationTools.getDistanceBetween(userLocation.lat,userLocation.lng,stop.lat,stop.lng);
            if(newStop.distance <= 3.0) {
                nearStopList.add(newStop);
            }
        }
        // The non-empty check also keeps getNearestStop from returning null here.
        if(nearStopList.isEmpty() && !stopList.isEmpty()) {
            JieUbikeStop nearestStop = getNearestStop(userLocation,stopList);
            for (JieUbikeStop stop : stopList) {
                JieUbikeStop newStop = stop.copy();
                newStop.distance = JieLocationTools.getDistanceBetween(nearestStop.lat, nearestStop.lng, stop.lat, stop.lng);
                // Only stops of the nearest stop's type are kept in this fallback.
                if(nearestStop.type.equals(newStop.type)) {
                    // The list starts empty here, because the first pass found nothing, so the cap
                    // of 30 counts only stops added in this loop.
                    if (newStop.distance <= 3.0 && nearStopList.size() < 30) {
                        nearStopList.add(newStop);
                    }
                }
            }
            // Under 5 found, a second pass widens the radius to 50.0 around the same anchor, still
            // capped at 30; it starts over, as it finds again what the first pass found.
            if(nearStopList.size() < 5) {
                nearStopList.clear();
                for (JieUbikeStop stop : stopList) {
                    JieUbikeStop newStop = stop.copy();
                    newStop.distance = JieLocationTools.getDistanceBetween(nearestStop.lat, nearestStop.lng, stop.lat, stop.lng);
                    if(nearestStop.type.equals(newStop.type)) {
                        if (newStop.distance <= 50.0 && nearStopList.size() < 30) {
                            nearStopList.add(newStop);
                        }
                    }
                }
            }
            for(JieUbikeStop stop : nearStopList) {
                // Replaces the anchor-based distance with the distance from the user before
                // sorting; a stop 1.2 from the anchor but 8.0 from the user is sorted at 8.0.
                stop.distance = JieLocationTools.getDistanceBetween(userLocation.lat,userLocation.lng,stop.lat,stop.lng);
            }
        }
        nearStopList = JieArrayListTools.orderByKeyList("distance",nearStopList);
        return nearStopList;
    }

    public static void getStopList(final JieResponse response) {
        JiePrint.print("目前查詢 city = " + JieUbikeCityDAO.currentCity);
        // Any code not listed, such as TAIWAN, calls neither source, and response is never invoked.
        switch (JieUbikeCityDAO.currentCity) {
            case JieUbikeCityDAO.MIAOLI:
            case JieUbikeCityDAO.CHIAYI:
            case JieUbikeCityDAO.TAOYUAN:
            case JieUbikeCityDAO.TAINAN:
            case JieUbikeCityDAO.TAICHUNG:
            case JieUbikeCityDAO.PINGTUNG:
            case JieUbikeCityDAO.KAOHSIUNG:
            case JieUbikeCityDAO.HSINCHU:
            case JieUbikeCityDAO.TAIPEI:
                JieUbikeYouBike2DAO.getStopList(JieUbikeCityDAO.currentCity, response);
                break;
            case JieUbikeCityDAO.MIAOLI_OLD:
                JieUbikeYouBikeDAO.getStopList(JieUbikeCityDAO.currentCity, response);
                break;
        }
    }

    public static void updateStopList(JieResponse response) {
        JiePrint.print("目前查詢 city = " + JieUbikeCityDAO.currentCity);
        // Same routing as getStopList, including no call at all for codes that are not listed.
        switch (JieUbikeCityDAO.currentCity) {
            case JieUbikeCityDAO.MIAOLI:
            case JieUbikeCityDAO.CHIAYI:
            case JieUbikeCityDAO.TAOYUAN:
            case JieUbikeCityDAO.TAINAN:
            case JieUbikeCityDAO.TAICHUNG:
            case JieUbikeCityDAO.PINGTUNG:
            case JieUbikeCityDAO.KAOHSIUNG:
            case JieUbikeCityDAO.HSINCHU:
            case JieUbikeCityDAO.TAIPEI:
                JieUbikeYouBike2DAO.updateStopList(JieUbikeCityDAO.currentCity, response);
                break;
            case JieUbikeCityDAO.MIAOLI_OLD:
                JieUbikeYouBikeDAO.updateStopList(JieUbikeCityDAO.currentCity, response);
                break;
        }
    }

    public static ArrayList<JieUbikeStop> getQueryStopList(String queryString, ArrayList<JieUbikeStop> stopList) {
        // Every 台 in the query becomes 臺 before matching; the stop text is compared unchanged.
        queryString = queryString.replaceAll("台","臺");
        ArrayList<JieUbikeStop> queryStopList = new ArrayList<>();
        for(JieUbikeStop stop : stopList) {
            // A case-sensitive substring test on the name or the address; a null name or address
            // throws.
            if(stop.name.contains(queryString) || stop.address.contains(queryString)) {
                queryStopList.add(stop);
            }
        }
        // The order comes from each stop's distance field as it stands in the passed list.
        return JieArrayListTools.orderByKeyList("distance",queryStopList);
    }

    /**
     * Wraps the stop's name and coordinates, set to bicycling directions mode and the bike icon.
     */
    public static JieLocation getStopLocation(JieUbikeStop nowStop) {
        JieLocation nowLocation = new JieLocation(nowStop.name,nowStop.lat,nowStop.lng);
        nowLocation.directionsMode = "bicycling";
        nowLocation.iconResource = R.drawable.ic_bike;
        return nowLocation;
    }

}
