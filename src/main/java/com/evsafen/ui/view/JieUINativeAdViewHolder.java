/*
 * Builds a vertical placeholder: a light grey media strip, hidden at first, above a "廣告" label.
 * enableTopMedia shows the strip and disableMedia hides it again.
 */
package com.evsafen.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A plain placeholder where the banner ad stands: no ad network is called.
 */
public class JieUINativeAdViewHolder {

    public final LinearLayout view;
    public final View mediaView;

    public JieUINativeAdViewHolder(Context context) {
        view = new LinearLayout(context);
        view.setOrientation(LinearLayout.VERTICAL);
        mediaView = new View(context);
        mediaView.setBackgroundColor(Color.LTGRAY);
        // GONE makes the strip take no room until enableTopMedia.
        mediaView.setVisibility(View.GONE);
        // The height of 160 is in pixels, as LayoutParams sizes are.
        view.addView(mediaView, LinearLayout.LayoutParams.MATCH_PARENT, 160);
        TextView titleView = new TextView(context);
        titleView.setText("廣告");
        view.addView(titleView);
    }

    public void enableTopMedia() {
        mediaView.setVisibility(View.VISIBLE);
    }

    public void disableMedia() {
        mediaView.setVisibility(View.GONE);
    }
}
