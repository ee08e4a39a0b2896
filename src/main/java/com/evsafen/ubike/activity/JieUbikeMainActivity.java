/*
 * Sets the city DAO's default city from a string resource, takes the last queried city as current
 * and puts a stop list plus two equal-width footer buttons on screen. Once the body is laid out,
 * it asks JieUbikeCityDAO to update the location and then loads stops. getStopList shows a loading
 * state, fetches through JieUbikeStopDAO, keeps the stops near JieLocationTools.userLocation and
 * hands them to the content. Any view opened from here reloads the list when it returns.
 */
package com.evsafen.ubike.activity;

import android.content.Intent;
import android.net.Uri;
import android.widget.Button;
import android.widget.LinearLayout;

import com.evsafen.ubike.content.JieUbikeSearchStopListContent;
import com.evsafen.ubike.data.JieUbikeCityDAO;
import com.evsafen.ubike.data.JieUbikeStopDAO;
import com.evsafen.ubike.vo.JieUbikeStop;
import com.evsafen.ui.R;
import com.evsafen.ui.activity.JieUIActivity;
import com.evsafen.ui.handler.JieCallback;
import com.evsafen.ui.handler.JieResponse;
import com.evsafen.ui.util.JieLocationTools;
import com.evsafen.ui.util.JiePassObject;

import java.util.ArrayList;

/**
 * The stops near the user in the last queried city.
 */
public class JieUbikeMainActivity extends JieUIActivity {

    private JieUbikeSearchStopListContent stopListContent = null;

    @Override
    protected void initView(JiePassObject getViewPassObject) {
        super.initView(getViewPassObject);
        JieUbikeCityDAO.defaultCity = getString(R.string.defaultCity);
        JieUbikeCityDAO.setDefaultLocation();
        JieUbikeCityDAO.currentCity = JieUbikeCityDAO.getLastQueryCity();
        setTitle(JieUbikeCityDAO.getCurrentCityLabel());

        // Kept in a field because the loading, success and failure paths of getStopList all draw
        // into it.
        stopListContent = new JieUbikeSearchStopListContent();
        addBodyContent(stopListContent);

        addFooterButton("站點搜尋").setOnClickListener(v -> openView(JieUbikeSearchStopActivity.class, new JiePassObject()));
        // Read on each tap: the city may change in the search view.
        addFooterButton(JieUbikeCityDAO.getRegister(JieUbikeCityDAO.currentCity).value).setOnClickListener(v -> startActivity(
                new Intent(Intent.ACTION_VIEW, Uri.parse(JieUbikeCityDAO.getRegister(JieUbikeCityDAO.currentCity).url))));

        // Posted until the body is in the window, so create has built the content's views before
        // getStopList touches them; stops load only after the location step answers.
        addBodyContentCompleteCallback(new JieCallback() {
            @Override
            public void onComplete(Object message, JiePassObject sendPassObject) {
                JieUbikeCityDAO.updateCurrentLocation(new JieCallback() {
                    @Override
                    public void onComplete(Object message, JiePassObject sendPassObject) {
                        getStopList(false);
                    }
                });
            }
        });
    }

    private Button addFooterButton(String text) {
        Button button = new Button(this);
        button.setText(text);
        // Width 0 with weight 1 gives each footer button an equal share of the row.
        footerLayout.addView(button, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        return button;
    }

    private void getStopList(boolean update) {
        showLoading();
        // Taps on the desc do nothing while loading; only a failure turns it back into a retry
        // button.
        stopListContent.disableDefaultLayoutDescButton();
        stopListContent.updateDefaultLayout(R.drawable.ic_place, "正在載入站點中", "請稍候");
        stopListContent.showDefaultLayout();
        JieResponse response = new JieResponse() {
            @Override
            public void onSuccess(Object object, JiePassObject getPassObject) {
                closeLoading();
                // The cast needs the DAO to answer with an ArrayList of JieUbikeStop; nearness is
                // judged from userLocation as it stands when the answer arrives.
                stopListContent.stopList = JieUbikeStopDAO.getNearStopList(JieLocationTools.userLocation, (ArrayList<JieUbikeStop>) object);
                stopListContent.update();
            }

            @Override
            public void onFailure(String message, JiePassObject returnPassObject) {
                closeLoading();
                stopListContent.showErrorDefaultLayout(message, "按此重試");
                // A retry passes true, so it goes through updateStopList rather than getStopList.
                stopListContent.enableDefaultLayoutDescButton(new JieCallback() {
                    @Override
                    public void onComplete(Object message, JiePassObject sendPassObject) {
                        getStopList(true);
                    }
                });
            }
        };
        if(update) {
            JieUbikeStopDAO.updateStopList(response);
        } else {
            JieUbikeStopDAO.getStopList(response);
        }
    }

    /**
     * onActivityResult calls this for every opened view, even when it closes without a result, so
     * the title and list refresh after the search view, the city selector or a back press.
     */
    @Override
    protected void returnView(JiePassObject getReturnPassObject) {
        super.returnView(getReturnPassObject);
        setTitle(JieUbikeCityDAO.getCurrentCityLabel());
        getStopList(false);
    }
}
