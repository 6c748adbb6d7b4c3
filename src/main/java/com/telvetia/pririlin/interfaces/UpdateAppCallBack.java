/*
 * Passes UpgradeInfo together with a flag saying whether an update is needed.
 */
package com.telvetia.pririlin.interfaces;

import com.telvetia.pririlin.data.model.UpgradeInfo;

public interface UpdateAppCallBack {

    void onUpdateApp(UpgradeInfo upgradeInfo, boolean needUpdate);

}
