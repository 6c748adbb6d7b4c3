package com.telvetia.pririlin.ui.bean;

import com.telvetia.pririlin.data.model.LoginResponse;

/**
 * Wraps the MyPririLin object from LoginResponse, whose key is my_pririlin.
 */
public class TripSyncResponse {

    private LoginResponse.MyPririLin my_pririlin;

    public LoginResponse.MyPririLin getMy_pririlin() {
        return my_pririlin;
    }

    public void setMy_pririlin(LoginResponse.MyPririLin my_pririlin) {
        this.my_pririlin = my_pririlin;
    }
}
