/*
 * Supplies the widget's collection views: each request gets a MyWidgetRemoteViewsFactory built
 * from the application context and the requesting intent.
 */
package com.telvetia.pririlin.services.widgets;

import android.content.Intent;
import android.widget.RemoteViewsService;

import com.telvetia.pririlin.ui.widgets.MyWidgetRemoteViewsFactory;

public class MyWidgetRemoteViewsService extends RemoteViewsService {

    @Override
    public RemoteViewsFactory onGetViewFactory(Intent intent) {
        return new MyWidgetRemoteViewsFactory(this.getApplicationContext(), intent);
    }

}
