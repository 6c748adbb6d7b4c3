/*
 * Constants naming ride and transit app packages, a prebuilt link, a BUS_RAIL/CAB mode pair and
 * two package lists that group the apps by mode.
 */
package com.telvetia.pririlin.utils.intent;

public class TransportUtils
{
    public static final String ola = "com.olacabs.customer";
    public static final String transit = "com.thetransitapp.droid";
    public static final String uber = "com.ubercab";
    public static final String yandex = "ru.yandex.yandexbus";
    public static final String ola_url = "https://olawebcdn.com/assets/ola-universal-link.html?lat=12.935&lng=77.614&category=share&utm_source=xapp_token&landing_page=bk&drop_lat=12.979&drop_lng=77.590&affiliate_uid=12345";
    public static final String taxify = "ee.mtakso.client";
    public static final String dbNavigator = "de.hafas.android.db";
    public static final String moovit = "com.tranzmate";
    public static final String grab = "com.grabtaxi.passenger";
    public static final String meru  = "com.winit.merucab";
    public static final String waze = "com.winit.merucab";
    public static final String lyft = "me.lyft.android";
    public static final String cityMapper = "com.citymapper.app.release";
    public static final int BUS_RAIL = 0;
    public static final int CAB = 1;
    /**
     * Package names grouped for cab rides. Wrapped in a List, a group fits the appList parameter
     * of CustomChooserIntent.create, which keeps only handlers whose package is listed.
     */
    public static final String[] cabs = new String[]{
            moovit, transit, uber, ola, grab, meru, yandex
    };

    /**
     * Packages for bus and rail; moovit, transit and grab appear in both groups.
     */
    public static final String[] buses = new String[]{
            moovit, transit, grab, dbNavigator
    };


}
