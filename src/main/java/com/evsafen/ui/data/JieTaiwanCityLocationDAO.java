/*
 * A fixed table of nine city names with latitude and longitude. A lookup scans for an exact name
 * match and returns a new JieLocation, or null for a name not in the table.
 */
package com.evsafen.ui.data;

import com.evsafen.ui.vo.JieLocation;

/**
 * The centre of each city, at its city hall or county government.
 */
public class JieTaiwanCityLocationDAO {

    private static final Object[][] cityLocationArray = {
            {"臺北市", 25.0375, 121.5637},
            {"桃園市", 24.9936, 121.3010},
            {"新竹市", 24.8066, 120.9686},
            {"苗栗縣", 24.5652, 120.8205},
            {"臺中市", 24.1618, 120.6469},
            {"嘉義市", 23.4815, 120.4535},
            {"臺南市", 22.9920, 120.1849},
            {"高雄市", 22.6203, 120.3120},
            {"屏東縣", 22.6830, 120.4876}};

    public static JieLocation getTaiwanCityLocationByName(String name) {
        for(Object[] city : cityLocationArray) {
            if(city[0].equals(name)) {
                // The coordinates are stored boxed as Double in the Object array and unboxed by
                // these casts.
                return new JieLocation(name, (double) city[1], (double) city[2]);
            }
        }
        return null;
    }
}
