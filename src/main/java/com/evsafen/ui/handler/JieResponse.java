package com.evsafen.ui.handler;

import com.evsafen.ui.util.JiePassObject;

/**
 * Success or failure handler; the one-argument forms fill in a new empty JiePassObject, so
 * handlers never get a null pass object from them.
 */
public abstract class JieResponse {

    public abstract void onSuccess(Object object, JiePassObject getPassObject);

    public abstract void onFailure(String message, JiePassObject returnPassObject);

    public void onSuccess(Object object) {
        onSuccess(object, new JiePassObject());
    }

    public void onFailure(String message) {
        onFailure(message, new JiePassObject());
    }
}
