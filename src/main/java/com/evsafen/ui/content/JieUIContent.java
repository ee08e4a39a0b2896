/*
 * A body part built by create as a vertical layout holding a ListView and a default layout of
 * icon, title and desc. create must run before any other method, as it makes every view;
 * JieUIActivity.addBodyContent calls it. Subclasses fill update and call showList with row texts,
 * and a row tap reaches onItemClick with its position. showDefaultLayout, showErrorDefaultLayout
 * and showList each leave exactly one of the two children visible.
 */
package com.evsafen.ui.content;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.evsafen.ui.handler.JieCallback;

import java.util.ArrayList;

/**
 * A part of a view's body: a list, or in its place a default layout of icon, title and a desc
 * that can act as a button.
 */
public abstract class JieUIContent {

    protected Activity activity;
    public LinearLayout view;
    protected ListView listView;
    private LinearLayout defaultLayout;
    private ImageView defaultIconView;
    private TextView defaultTitleView;
    private TextView defaultDescView;

    public void create(Activity activity) {
        this.activity = activity;
        view = new LinearLayout(activity);
        view.setOrientation(LinearLayout.VERTICAL);
        listView = new ListView(activity);
        // Only the position is passed on; subclasses map it to their own data.
        listView.setOnItemClickListener((parent, itemView, position, id) -> onItemClick(position));
        // Both children take the full size; switching visibility decides which one fills the body.
        view.addView(listView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        defaultLayout = new LinearLayout(activity);
        defaultLayout.setOrientation(LinearLayout.VERTICAL);
        defaultLayout.setGravity(Gravity.CENTER);
        defaultIconView = new ImageView(activity);
        defaultTitleView = new TextView(activity);
        defaultDescView = new TextView(activity);
        defaultLayout.addView(defaultIconView);
        defaultLayout.addView(defaultTitleView);
        defaultLayout.addView(defaultDescView);
        view.addView(defaultLayout, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        // A new content starts on the default layout, with empty texts until updateDefaultLayout
        // is called.
        showDefaultLayout();
    }

    public void updateDefaultLayout(int icon, String title, String desc) {
        defaultIconView.setImageResource(icon);
        defaultTitleView.setText(title);
        defaultDescView.setText(desc);
    }

    public void showDefaultLayout() {
        listView.setVisibility(View.GONE);
        defaultLayout.setVisibility(View.VISIBLE);
    }

    public void showErrorDefaultLayout(String message, String desc) {
        updateDefaultLayout(android.R.drawable.ic_dialog_alert, message, desc);
        showDefaultLayout();
    }

    public void enableDefaultLayoutDescButton(final JieCallback callback) {
        // setOnClickListener also makes the desc clickable, so tapping it runs the callback.
        defaultDescView.setOnClickListener(v -> callback.onComplete());
    }

    public void disableDefaultLayoutDescButton() {
        defaultDescView.setOnClickListener(null);
        // Clearing the listener leaves the view clickable, so clickable is turned off separately.
        defaultDescView.setClickable(false);
    }

    protected void showList(ArrayList<String> itemList) {
        // A new adapter replaces all rows each call, so row positions line up with the itemList
        // just given.
        listView.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, itemList));
        defaultLayout.setVisibility(View.GONE);
        listView.setVisibility(View.VISIBLE);
    }

    protected abstract void onItemClick(int position);

    public abstract void update();
}
