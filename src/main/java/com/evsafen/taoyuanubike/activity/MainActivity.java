/*
 * Entry activity for this build; it reuses the shared main activity and changes nothing in its
 * view setup.
 */
package com.evsafen.taoyuanubike.activity;

import com.evsafen.ubike.activity.JieUbikeMainActivity;
import com.evsafen.ui.util.JiePassObject;

public class MainActivity extends JieUbikeMainActivity {

    @Override
    protected void initView(JiePassObject getViewPassObject) {
        super.initView(getViewPassObject);
    }

}
