/*
 * Shows one row per city with its label; a tap saves that city as the last queried one and closes
 * the view, handing the city key back in a JiePassObject.
 */
package com.evsafen.ubike.activity;

import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.evsafen.ubike.data.JieUbikeCityDAO;
import com.evsafen.ui.activity.JieUIActivity;
import com.evsafen.ui.util.JiePassObject;

import java.util.ArrayList;

/**
 * Lists the cities; the chosen one is saved and handed back.
 */
public class JieUbikeCitySelectorActivity extends JieUIActivity {

    @Override
    protected void initView(JiePassObject getViewPassObject) {
        super.initView(getViewPassObject);
        setTitle("選擇城市");
        // Final so the click lambda can read it; a row's position indexes this array because the
        // labels below are added in the same order.
        final String[] cityArray = JieUbikeCityDAO.getCityArray();
        ArrayList<String> cityLabelList = new ArrayList<>();
        for(String city : cityArray) {
            cityLabelList.add(JieUbikeCityDAO.getCityLabel(city));
        }
        ListView cityListView = new ListView(this);
        cityListView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, cityLabelList));
        cityListView.setOnItemClickListener((parent, view, position, id) -> {
            // Saving comes before closeView, so the stored city is written before the view
            // finishes.
            JieUbikeCityDAO.updateLastQueryCity(cityArray[position]);
            closeView(new JiePassObject(cityArray[position]));
        });
        bodyLayout.addView(cityListView);
    }
}
