/*
 * Four public strings; the main view shows value on a button and opens url.
 */
package com.evsafen.ubike.vo;

public class JieUbikeRegister {

    public String title;
    public String desc;
    public String value;
    public String url;
}
