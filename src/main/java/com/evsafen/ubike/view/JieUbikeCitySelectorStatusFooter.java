/*
 * Adds a full-width strip to a footer showing, in white text, the city being searched; a tap opens
 * the city selector through openView, so the activity's returnView runs when it closes. The label
 * is read once, when the footer is built.
 */
package com.evsafen.ubike.view;

import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evsafen.ubike.activity.JieUbikeCitySelectorActivity;
import com.evsafen.ubike.data.JieUbikeCityDAO;
import com.evsafen.ui.activity.JieUIActivity;
import com.evsafen.ui.util.JiePassObject;

/**
 * Shows the city being searched; a tap opens the city selector.
 */
public class JieUbikeCitySelectorStatusFooter {

    public final LinearLayout statusFooterLayout;
    public final TextView descTextView;

    public JieUbikeCitySelectorStatusFooter(final JieUIActivity activity, ViewGroup footerLayout) {
        statusFooterLayout = new LinearLayout(activity);
        descTextView = new TextView(activity);
        descTextView.setTextColor(Color.WHITE);
        descTextView.setPadding(32, 24, 32, 24);
        descTextView.setText("目前查詢：" + JieUbikeCityDAO.getCurrentCityLabel());
        statusFooterLayout.addView(descTextView);
        statusFooterLayout.setOnClickListener(v -> activity.openView(JieUbikeCitySelectorActivity.class, new JiePassObject()));
        footerLayout.addView(statusFooterLayout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }
}
