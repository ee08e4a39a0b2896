/*
 * Turns stopList into two-line rows of name, bikes to rent, spaces to return and distance, or
 * shows the default layout when the list is empty. Tapping a row opens a Google Maps directions
 * link to that stop's location.
 */
package com.evsafen.ubike.content;

import android.content.Intent;
import android.net.Uri;

import com.evsafen.ubike.data.JieUbikeCityDAO;
import com.evsafen.ubike.data.JieUbikeStopDAO;
import com.evsafen.ubike.vo.JieUbikeStop;
import com.evsafen.ui.R;
import com.evsafen.ui.content.JieUIContent;
import com.evsafen.ui.vo.JieLocation;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Lists stops; a tapped stop opens directions to it.
 */
public class JieUbikeSearchStopListContent extends JieUIContent {

    public ArrayList<JieUbikeStop> stopList = new ArrayList<>();
    public String searchText = "";

    @Override
    public void update() {
        if(stopList.isEmpty()) {
            // No search text means nothing was searched yet, so the city label and a search hint
            // show; otherwise the no-match message quotes the text.
            if(searchText.equals("")) {
                updateDefaultLayout(R.drawable.ic_place, JieUbikeCityDAO.getCurrentCityLabel(), "站點搜尋");
            } else {
                updateDefaultLayout(R.drawable.ic_place, "查無符合「" + searchText + "」的站點", "請換個關鍵字");
            }
            showDefaultLayout();
            return;
        }
        ArrayList<String> itemList = new ArrayList<>();
        for(JieUbikeStop stop : stopList) {
            itemList.add(String.format(Locale.TAIWAN, "%s\n可借：%d　可還：%d　距離：%.2f 公里",
                    stop.name, stop.availableSpaces, stop.emptySpaces, stop.distance));
        }
        showList(itemList);
    }

    @Override
    protected void onItemClick(int position) {
        // The position indexes stopList, which must still be the list the last update drew.
        JieLocation location = JieUbikeStopDAO.getStopLocation(stopList.get(position));
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.google.com/maps/dir/?api=1&destination="
                + location.lat + "," + location.lng + "&travelmode=" + location.directionsMode)));
    }
}
