/*
 * Reads the primary dark colour once, at class load; appContext must already be set.
 */
package com.evsafen.ui.util;

import com.evsafen.ui.R;
import com.evsafen.ui.activity.JieUIActivity;

public class JieColor {

    public static final int primaryDark = JieUIActivity.appContext.getColor(R.color.colorPrimaryDark);
}
