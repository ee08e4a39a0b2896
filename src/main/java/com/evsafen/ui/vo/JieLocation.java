/*
 * A named point; directionsMode and iconResource stay null and 0 unless set after construction.
 */
package com.evsafen.ui.vo;

public class JieLocation {

    public String name;
    public double lat;
    public double lng;
    public String directionsMode;
    public int iconResource;

    public JieLocation(String name, double lat, double lng) {
        this.name = name;
        this.lat = lat;
        this.lng = lng;
    }
}
