/*
 * Public fields of one stop; copy gives a field-by-field clone that shares the String references
 * with the original.
 */
package com.evsafen.ubike.vo;

public class JieUbikeStop implements Cloneable {

    public String type;
    public String id;
    public String name;
    public String area;
    public String address;
    public int availableSpaces;
    public int availableESpaces;
    public int emptySpaces;
    public int parkingSpaces;
    public double lat;
    public double lng;
    public double distance;
    public String updateTime;
    public String areaCode;
    public String city;

    public JieUbikeStop copy() {
        try {
            return (JieUbikeStop) clone();
        } catch (CloneNotSupportedException e) {
            // The class implements Cloneable, so clone cannot throw here; the error marks that
            // case as impossible.
            throw new AssertionError(e);
        }
    }
}
