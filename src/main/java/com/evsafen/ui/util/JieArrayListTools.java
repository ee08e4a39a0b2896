/*
 * Filters or sorts a list by a public field read through reflection by its name. Both methods
 * return a new list and leave the one given unchanged.
 */
package com.evsafen.ui.util;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.Objects;

/**
 * Reads items' public fields by name.
 */
public class JieArrayListTools {

    public static <T> ArrayList<T> getObjectArrayListByKey(String key, Object value, ArrayList<T> list) {
        ArrayList<T> keyList = new ArrayList<>();
        for(T object : list) {
            // Objects.equals allows nulls, but boxed types must match: an int field of 3 equals
            // Integer 3, not Long 3.
            if(Objects.equals(getValue(key, object), value)) {
                keyList.add(object);
            }
        }
        return keyList;
    }

    @SuppressWarnings("unchecked")
    public static <T> ArrayList<T> orderByKeyList(String key, ArrayList<T> list) {
        ArrayList<T> orderList = new ArrayList<>(list);
        // The field's values must be Comparable; a null value throws when compared. The sort is
        // stable, so items with equal keys keep their order.
        orderList.sort(Comparator.comparing(object -> (Comparable<Object>) getValue(key, object)));
        return orderList;
    }

    private static Object getValue(String key, Object object) {
        try {
            return object.getClass().getField(key).get(object);
        } catch (ReflectiveOperationException e) {
            // A missing or non-public field ends as IllegalArgumentException with the key as its
            // message.
            throw new IllegalArgumentException(key, e);
        }
    }
}
