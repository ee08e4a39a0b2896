/*
 * Adds the layout's search bar to the shared frame and forwards its text events to the subclass's
 * two abstract handlers. After each change it also puts the placeholder banner at the top of the
 * body, once only.
 */
package com.evsafen.ui.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.SearchView;

import com.evsafen.ui.R;
import com.evsafen.ui.util.JiePassObject;
import com.evsafen.ui.view.JieUINativeAdViewHolder;

/**
 * A view with a search bar above its body.
 */
public abstract class JieUISearchActivity extends JieUIActivity {

    protected LinearLayout searchLayout;
    protected SearchView searchView;
    private JieUINativeAdViewHolder bodyBannerAdViewHolder;

    @Override
    protected void initView(JiePassObject getViewPassObject) {
        super.initView(getViewPassObject);
        searchLayout = findViewById(R.id.searchLayout);
        searchLayout.setVisibility(View.VISIBLE);
        searchView = findViewById(R.id.searchView);
        bodyBannerAdViewHolder = new JieUINativeAdViewHolder(this);
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                JieUISearchActivity.this.onQueryTextSubmit(query);
                // Returning true marks the submit as handled, so SearchView takes no default
                // action.
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                JieUISearchActivity.this.onQueryTextChange(newText);
                // Runs after the subclass handler, so whatever it adds to the body lands below the
                // banner at index 0.
                setBodyBannerAdViewHolder(bodyBannerAdViewHolder);
                return true;
            }
        });
    }

    protected abstract void onQueryTextChange(String newText);

    protected abstract void onQueryTextSubmit(String query);

    /**
     * The banner takes the top of the body once something has been searched.
     */
    protected void setBodyBannerAdViewHolder(JieUINativeAdViewHolder adViewHolder) {
        // A view with a parent cannot be added again, so the check keeps later changes from adding
        // the banner twice and makes this a one-time insert.
        if(adViewHolder.view.getParent() == null) {
            bodyLayout.addView(adViewHolder.view, 0);
        }
    }
}
