/*
 * Receives the picked side-menu position together with its title string.
 */
package com.telvetia.pririlin.interfaces;

public interface SideMenuClickCallBack {

    void getPostion(int pos, String title);
}
