/*
 * Static registry of bike-share city codes, their display labels and the shared city state.
 * defaultCity decides which code list is offered (only the two Miaoli codes when it is MIAOLI,
 * otherwise all ten) and whether a city selector is enabled. currentCity is the city that
 * JieUbikeStopDAO loads; both are public mutable statics that screens read and write. Labels are
 * found by position, so each code array and its label array must keep the same order and length.
 * The class also stores the last queried city, builds registration info per city, and seeds or
 * refreshes the user's location.
 */
package com.evsafen.ubike.data;

import com.evsafen.ubike.vo.JieUbikeRegister;
import com.evsafen.ui.data.JieTaiwanCityLocationDAO;
import com.evsafen.ui.handler.JieCallback;
import com.evsafen.ui.handler.JieResponse;
import com.evsafen.ui.util.JieLocalData;
import com.evsafen.ui.util.JieLocationTools;
import com.evsafen.ui.util.JiePassObject;
import com.evsafen.ui.util.JiePrint;

public class JieUbikeCityDAO {

    public static final String TAIWAN = "taiwan";
    public static final String MIAOLI = "miaoli";

    public static final String TAIPEI = "taipei";
    public static final String TAOYUAN = "taoyuan";
    public static final String HSINCHU = "hsinchu";
    public static final String MIAOLI_OLD = "miaoli_Old";
    public static final String TAICHUNG = "taichung";
    public static final String CHIAYI = "chiayi";
    public static final String TAINAN = "tainan";
    public static final String KAOHSIUNG = "kaohsiung";
    public static final String PINGTUNG = "pingtung";

    /**
     * The default TAIWAN marks a multi-city build; assigning a single city code turns the selector
     * off through defaultEnableCitySelector.
     */
    public static String defaultCity = TAIWAN;
    /**
     * Read by JieUbikeStopDAO to choose the data source and written by screens such as the search
     * activity.
     */
    public static String currentCity = TAIPEI;

    /**
     * Nine codes, leaving out MIAOLI_OLD, which getRegister also has no case for.
     */
    public static final String[] registerCityArray = {TAIPEI,TAOYUAN,HSINCHU,MIAOLI,TAICHUNG,CHIAYI,TAINAN,KAOHSIUNG,PINGTUNG};
    /**
     * Position i here matches position i in taiwanCityLabelArray; reordering one without the other
     * mislabels cities.
     */
    private static final String[] taiwanCityArray = new String[] {TAIPEI,TAOYUAN,HSINCHU,MIAOLI,MIAOLI_OLD,TAICHUNG,CHIAYI,TAINAN,KAOHSIUNG,PINGTUNG};
    private static final String[] miaoliCityArray = new String[] {MIAOLI,MIAOLI_OLD};

    private static final String[] taiwanCityLabelArray = new String[] {"雙北YouBike2.0","桃園YouBike2.0","新竹YouBike2.0","苗栗YouBike2.0","苗栗YouBike1.0","台中YouBike2.0","嘉義YouBike2.0","台南YouBike2.0","高雄YouBike2.0","屏東YouBike2.0"};
    private static final String[] miaoliCityLabelArray = new String[] {"苗栗YouBike2.0","苗栗YouBike1.0"};

    public static String[] getCityArray() {
        // Any value other than MIAOLI, including single-city codes such as TAOYUAN, gets the full
        // ten-code list.
        return defaultCity.equals(MIAOLI) ? miaoliCityArray : taiwanCityArray;
    }

    public static boolean defaultEnableCitySelector() {
        // True only for the two multi-city defaults.
        return defaultCity.equals(TAIWAN) || defaultCity.equals(MIAOLI);
    }

    /**
     * Finds the code's index in the active code array and returns the label at the same index.
     * Example: with defaultCity TAIWAN, TAOYUAN is at index 1, so it gets the second label. An
     * unknown code, or a code outside the Miaoli list when defaultCity is MIAOLI, returns an empty
     * string, and a null cityCode throws.
     */
    public static String getCityLabel(String cityCode) {
        String label = "";
        int index = -1;
        String[] getCityArray = getCityArray();
        String[] getCityLabelArray = defaultCity.equals(MIAOLI) ? miaoliCityLabelArray : taiwanCityLabelArray;
        for(int i = 0; i < getCityArray.length; i++) {
            String city = getCityArray[i];
            if(cityCode.equals(city)) {
                index = i;
                break;
            }
        }
        if(index != -1) {
            label = getCityLabelArray[index];
        }
        return label;
    }

    public static String getCurrentCityLabel() {
        return getCityLabel(currentCity);
    }

    /**
     * Holds at most one entry, because updateLastQueryCity clears it before each insert.
     */
    private static final JieLocalData lastQueryCityLocalData = new JieLocalData("lastQueryCityV03.data");

    public static void updateLastQueryCity(String city) {
        lastQueryCityLocalData.clear();
        lastQueryCityLocalData.insert(city);
    }

    public static String getLastQueryCity() {
        // With nothing stored, falls back to the first code of the active array: TAIPEI normally,
        // MIAOLI when defaultCity is MIAOLI.
        String lastCity = getCityArray()[0];
        if(!lastQueryCityLocalData.getDataList().isEmpty()) {
            lastCity = (String) lastQueryCityLocalData.getDataList().get(0);
        }
        return lastCity;
    }

    /**
     * Builds the registration title, description, button text and link for a city. TAIPEI shares
     * its branch with default, so MIAOLI_OLD, TAIWAN or any unknown code gets the Taipei values,
     * and a null city throws when the switch evaluates it.
     */
    public static JieUbikeRegister getRegister(String city) {
        JieUbikeRegister getBackVO = new JieUbikeRegister();
        switch (city) {
            case JieUbikeCityDAO.TAIPEI:
            default:
                getBackVO.title = "雙北YouBike";
                getBackVO.desc = "會員開卡註冊/登入管理卡片";
                getBackVO.value = "註冊/登入";
                getBackVO.url = "https://www.youbike.com.tw/region/taipei/login/";
                break;
            case JieUbikeCityDAO.TAOYUAN:
                getBackVO.title = "桃園YouBike";
                getBackVO.desc = "會員開卡註冊/登入管理卡片";
                getBackVO.value = "註冊/登入";
                getBackVO.url = "https://www.youbike.com.tw/region/tycg/login/";
                break;
            case JieUbikeCityDAO.HSINCHU:
                getBackVO.title = "新竹YouBike";
                getBackVO.desc = "會員開卡註冊/登入管理卡片";
                getBackVO.value = "註冊/登入";
                getBackVO.url = "https://www.youbike.com.tw/region/hccg/login/";
                break;
            case JieUbikeCityDAO.TAICHUNG:
                getBackVO.title = "台中YouBike";
                getBackVO.desc = "會員開卡註冊/登入管理卡片";
                getBackVO.value = "註冊/登入";
                getBackVO.url = "https://www.youbike.com.tw/region/i/login/";
                break;
            case JieUbikeCityDAO.CHIAYI:
                getBackVO.title = "嘉義YouBike";
                getBackVO.desc = "會員開卡註冊/登入管理卡片";
                getBackVO.value = "註冊/登入";
                getBackVO.url = "https://www.youbike.com.tw/region/chiayi/login/";
                break;
            case JieUbikeCityDAO.TAINAN:
                getBackVO.title = "台南YouBike";
                getBackVO.desc = "會員開卡註冊/登入管理卡片";
                getBackVO.value = "註冊/登入";
                getBackVO.url = "https://www.youbike.com.tw/region/tainan/login/";
                break;
            case JieUbikeCityDAO.MIAOLI:
                getBackVO.title = "苗栗YouBike";
                getBackVO.desc = "會員開卡註冊/登入管理卡片";
                getBackVO.value = "註冊/登入";
                getBackVO.url = "https://www.youbike.com.tw/region/miaoli/login/";
                break;
            case JieUbikeCityDAO.KAOHSIUNG:
                getBackVO.title = "高雄YouBike";
                getBackVO.desc = "會員開卡註冊/登入管理卡片";
                getBackVO.value = "註冊/登入";
                getBackVO.url = "https://www.youbike.com.tw/region/kcg/login/";
                break;
            case JieUbikeCityDAO.PINGTUNG:
                getBackVO.title = "屏東YouBike";
                getBackVO.desc = "會員開卡註冊/登入管理卡片";
                getBackVO.value = "註冊/登入";
                getBackVO.url = "https://www.youbike.com.tw/region/pthg/login/";
                break;
        }
        return getBackVO;
    }

    /**
     * Asks for the location and reacts to the kind of result. lastLocation runs the callback;
     * changedLocation stops updates without running it; failure stops updates, runs the callback
     * and logs the message. Any other success value does nothing, and afterChangeCallback must be
     * non-null.
     */
    public static void updateCurrentLocation(JieCallback afterChangeCallback) {
        JieLocationTools.getLocation(new JieResponse() {
            @Override
            public void onSuccess(Object object, JiePassObject getPassObject) {
                if(object.equals("lastLocation")) {
                    //用戶未改變過位置
                    afterChangeCallback.onComplete();
                } else if(object.equals("changedLocation")) {
                    //用戶改變過位置，取得位置後停止
                    JieLocationTools.stopUpdate();
                }
            }

            @Override
            public void onFailure(String message, JiePassObject returnPassObject) {
                //定位失敗停止
                JieLocationTools.stopUpdate();
                //並執行
                afterChangeCallback.onComplete();
                JiePrint.print(message);
            }
        });
    }

    /**
     * Seeds userLocation from the default city's name. TAIWAN or MIAOLI_OLD matches no case and
     * leaves userLocation as it was, and the log line then reads its name, so userLocation must
     * already be set for those defaults.
     */
    public static void setDefaultLocation() {
        switch (defaultCity) {
            case JieUbikeCityDAO.TAIPEI:
                JieLocationTools.userLocation = JieTaiwanCityLocationDAO.getTaiwanCityLocationByName("臺北市");
                break;
            case JieUbikeCityDAO.TAOYUAN:
                JieLocationTools.userLocation = JieTaiwanCityLocationDAO.getTaiwanCityLocationByName("桃園市");
                break;
            case JieUbikeCityDAO.HSINCHU:
                JieLocationTools.userLocation = JieTaiwanCityLocationDAO.getTaiwanCityLocationByName("新竹市");
                break;
            case JieUbikeCityDAO.MIAOLI:
                JieLocationTools.userLocation = JieTaiwanCityLocationDAO.getTaiwanCityLocationByName("苗栗縣");
                break;
            case JieUbikeCityDAO.TAICHUNG:
                JieLocationTools.userLocation = JieTaiwanCityLocationDAO.getTaiwanCityLocationByName("臺中市");
                break;
            case JieUbikeCityDAO.CHIAYI:
                JieLocationTools.userLocation = JieTaiwanCityLocationDAO.getTaiwanCityLocationByName("嘉義市");
                break;
            case JieUbikeCityDAO.TAINAN:
                JieLocationTools.userLocation = JieTaiwanCityLocationDAO.getTaiwanCityLocationByName("臺南市");
                break;
            case JieUbikeCityDAO.KAOHSIUNG:
                JieLocationTools.userLocation = JieTaiwanCityLocationDAO.getTaiwanCityLocationByName("高雄市");
                break;
            case JieUbikeCityDAO.PINGTUNG:
                JieLocationTools.userLocation = JieTaiwanCityLocationDAO.getTaiwanCityLocationByName("屏東縣");
                break;
        }
        JiePrint.print("預設定位：" + JieLocationTools.userLocation.name);
    }
}
