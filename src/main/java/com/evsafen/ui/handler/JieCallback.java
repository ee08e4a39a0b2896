package com.evsafen.ui.handler;

import com.evsafen.ui.util.JiePassObject;

/**
 * Callback taking a message and a pass object; the no-argument form sends null and an empty
 * JiePassObject.
 */
public abstract class JieCallback {

    public abstract void onComplete(Object message, JiePassObject sendPassObject);

    public void onComplete() {
        onComplete(null, new JiePassObject());
    }
}
