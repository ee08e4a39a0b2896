/*
 * Search screen that loads the stop list for JieUbikeCityDAO.currentCity and filters it as the
 * user types. initView sets up the optional city-selector footer and the list content, then starts
 * the load once the content has been added. getStopList hides the search box and footer while
 * loading, shows them again on success, and shows a retry button on failure. returnView takes a
 * city picked on another screen, stores it as the shared current city and reloads. Each keystroke
 * replaces the content's stopList with matches taken from the full list held in stopList.
 */
package com.evsafen.ubike.activity;

import android.view.View;

import com.evsafen.ubike.content.JieUbikeSearchStopListContent;
import com.evsafen.ubike.data.JieUbikeCityDAO;
import com.evsafen.ubike.data.JieUbikeStopDAO;
import com.evsafen.ubike.view.JieUbikeCitySelectorStatusFooter;
import com.evsafen.ubike.vo.JieUbikeStop;
import com.evsafen.ui.R;
import com.evsafen.ui.activity.JieUISearchActivity;
import com.evsafen.ui.handler.JieCallback;
import com.evsafen.ui.handler.JieResponse;
import com.evsafen.ui.util.JieColor;
import com.evsafen.ui.util.JiePassObject;
import com.evsafen.ui.view.JieUINativeAdViewHolder;

import java.util.ArrayList;

public class JieUbikeSearchStopActivity extends JieUISearchActivity {

    /**
     * Starts true but is overwritten in initView, and it must be set before
     * setUpCitySelectorStatusFooter runs.
     */
    private boolean enableCitySelector = true;
    /**
     * Created only when enableCitySelector is true.
     */
    private JieUbikeCitySelectorStatusFooter citySelectorStatusFooter = null;

    private JieUbikeSearchStopListContent stopListContent = null;
    /**
     * Full list from the last successful load; onQueryTextChange filters this list, not the
     * content's own list.
     */
    private ArrayList<JieUbikeStop> stopList = new ArrayList<>();

    @Override
    protected void initView(JiePassObject getViewPassObject) {
        super.initView(getViewPassObject);
        setTitle("站點搜尋");

        searchView.setQueryHint("請輸入租借站名或地址關鍵字");

        // Kept hidden until the success callback in getStopList shows it.
        searchLayout.setVisibility(View.GONE);

        enableCitySelector = JieUbikeCityDAO.defaultEnableCitySelector();
        // Any non-null first passed object turns the selector off, whatever
        // defaultEnableCitySelector returned.
        if(getViewPassObject.getObject(0) != null) {
            enableCitySelector = false;
        }

        // Runs after enableCitySelector has its final value for this screen.
        setUpCitySelectorStatusFooter();

        //設定主要內容
        stopListContent = new JieUbikeSearchStopListContent();
        addBodyContent(stopListContent);

        //內容加入完成後執行
        addBodyContentCompleteCallback(new JieCallback() {
            @Override
            public void onComplete(Object message, JiePassObject sendPassObject) {
                // Loading starts only from this callback, after the body content has been added.
                getStopList();
            }
        });
    }

    private void getStopList() {
        // Hides the footer and search box and shows a loading placeholder; both callback paths
        // below show the footer again.
        showLoading();
        if(footerLayout != null) {
            footerLayout.setVisibility(View.GONE);
        }
        searchLayout.setVisibility(View.GONE);
        stopListContent.disableDefaultLayoutDescButton();
        stopListContent.updateDefaultLayout(R.drawable.ic_place, "正在載入站點中","請稍候");
        stopListContent.showDefaultLayout();

        JieUbikeStopDAO.getStopList(new JieResponse() {
            @Override
            public void onSuccess(Object object, JiePassObject getPassObject) {
                closeLoading();
                if(footerLayout != null) {
                    footerLayout.setVisibility(View.VISIBLE);
                }
                searchLayout.setVisibility(View.VISIBLE);
                // Replaces only the full list; the content's filtered list is not recomputed here,
                // so the current results stay as they were until the query text changes.
                stopList = (ArrayList<JieUbikeStop>)object;
                stopListContent.update();
            }

            @Override
            public void onFailure(String message, JiePassObject returnPassObject) {
                closeLoading();
                if(footerLayout != null) {
                    footerLayout.setVisibility(View.VISIBLE);
                }
                // On failure the search box stays hidden; each tap on the description button calls
                // getStopList again.
                stopListContent.showErrorDefaultLayout(message,"按此重試");
                stopListContent.enableDefaultLayoutDescButton(new JieCallback() {
                    @Override
                    public void onComplete(Object message, JiePassObject sendPassObject) {
                        getStopList();
                    }
                });
            }
        });
    }

    private void setUpCitySelectorStatusFooter() {
        if(enableCitySelector) {
            citySelectorStatusFooter = new JieUbikeCitySelectorStatusFooter(this,footerLayout);
            // Hidden right after creation; getStopList shows it again when the load finishes.
            citySelectorStatusFooter.statusFooterLayout.setBackgroundColor(JieColor.primaryDark);
            footerLayout.setVisibility(View.GONE);
        }
    }

    @Override
    protected void returnView(JiePassObject getReturnPassObject) {
        super.returnView(getReturnPassObject);

        // Only a non-null first object counts as a picked city; otherwise nothing is reloaded.
        if(getReturnPassObject.getObject(0) != null) {
            String getCity = getReturnPassObject.getString(0);
            // The query is cleared only when the city actually changes, so the old city's search
            // text does not carry over.
            if(!JieUbikeCityDAO.currentCity.equals(getCity)) {
                searchView.setQuery("",true);
            }
            // The shared static is set before getStopList, which reads it to pick the data source.
            JieUbikeCityDAO.currentCity = getCity;

            citySelectorStatusFooter.descTextView.setText("目前查詢：" + JieUbikeCityDAO.getCurrentCityLabel());
            stopListContent.updateDefaultLayout(R.drawable.ic_place, JieUbikeCityDAO.getCurrentCityLabel(),"站點搜尋");
            getStopList();
        }
    }

    //搜尋字串修改時
    @Override
    protected void onQueryTextChange(String newText) {
        stopListContent.searchText = newText;
        // An empty query shows no results rather than every stop.
        if(newText.equals("")){
            stopListContent.stopList = new ArrayList<>();
        }else {
            // Example: typing 台北 searches for 臺北, because getQueryStopList rewrites that
            // character.
            stopListContent.stopList = JieUbikeStopDAO.getQueryStopList(newText, stopList);
        }

        stopListContent.update();
    }

    @Override
    protected void onQueryTextSubmit(String query) {
    }

    @Override
    protected void setBodyBannerAdViewHolder(JieUINativeAdViewHolder adViewHolder) {
        super.setBodyBannerAdViewHolder(adViewHolder);
        // Checked against the filtered list: with no results the ad shows top media, otherwise its
        // media is turned off.
        if(stopListContent.stopList.isEmpty()) {
            adViewHolder.enableTopMedia();
        } else {
            adViewHolder.disableMedia();
        }
    }

}
