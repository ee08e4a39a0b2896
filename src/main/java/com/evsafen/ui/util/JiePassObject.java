package com.evsafen.ui.util;

import java.io.Serializable;

/**
 * Objects handed between views in order, carried in Intent extras.
 */
public class JiePassObject implements Serializable {

    private final Object[] objects;

    public JiePassObject(Object... objects) {
        this.objects = objects;
    }

    public Object getObject(int index) {
        return index < objects.length ? objects[index] : null;
    }

    public String getString(int index) {
        return (String) getObject(index);
    }
}
