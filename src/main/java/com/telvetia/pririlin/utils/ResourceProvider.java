/*
 * Wraps one Context so callers can get string resources, the application package name and a shared
 * AppToast from a single object. The toast and the package name are both created once, in the
 * constructor.
 */
package com.telvetia.pririlin.utils;

import android.content.Context;

import com.telvetia.pririlin.ui.common.dialogtoast.AppToast;

public class ResourceProvider {

    private String packageName;
    private AppToast appToast;
    private Context mContext;

    public ResourceProvider(Context context) {
        mContext = context;
        appToast = new AppToast(context);
        packageName = context.getApplicationContext().getPackageName();
    }

    public AppToast getAppToast() {
        return appToast;
    }

    public String getPackageName(){
        return packageName;
    }

    public String getString(int resourceID){
        return mContext.getString(resourceID);
    }


}
