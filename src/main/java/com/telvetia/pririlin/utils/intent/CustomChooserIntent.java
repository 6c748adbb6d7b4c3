/*
 * Builds a chooser limited to apps whose package names appear in appList. It asks PackageManager
 * which activities handle the given intent, keeps the listed ones and sorts them by label. It then
 * wraps one copy of the intent per activity into a chooser. When nothing matches, it calls onEmpty
 * and returns null, so callers must check for null before starting the result.
 */
package com.telvetia.pririlin.utils.intent;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

public class CustomChooserIntent {


    /**
     * create invokes only onEmpty, just before it returns null.
     */
    public interface IntentCallback {
        void onEmpty();

        void onSuccess();

    }

    public static Intent create(PackageManager packageManager, Intent cloneIntent, String message, List<String> appList, IntentCallback callback) {

        Intent targetedShareIntent = new Intent(cloneIntent.getAction()).setType(cloneIntent.getType());

        List<ResolveInfo> activities = packageManager.queryIntentActivities(cloneIntent, 0);
        List<HashMap<String, String>> appInfoList = new ArrayList();

        for (ResolveInfo resolveInfo : activities) {

            // A package with several matching activities yields one entry for each activity.
            if (resolveInfo.activityInfo != null && appList.contains(resolveInfo.activityInfo.packageName)) {

                HashMap<String, String> appInfo = new HashMap<>();

                appInfo.put("packageName", resolveInfo.activityInfo.packageName);
                appInfo.put("className", resolveInfo.activityInfo.name);
                appInfo.put("simpleName", String.valueOf(resolveInfo.activityInfo.loadLabel((packageManager))));
                // The icon resource id is stored as its decimal string.
                appInfo.put("icon", String.valueOf(resolveInfo.icon));
                appInfoList.add(appInfo);
            }
        }

        if (appInfoList.isEmpty()) {

            Intent cloneIntent2 = (Intent) cloneIntent.clone();

            cloneIntent2.setPackage("com.telvetia.pririlin");
            cloneIntent2.setClassName("com.telvetia.pririlin", "NonExistingActivity");

            callback.onEmpty();

            return null;
        }

        // Labels "B", "A" and "C" sort to A, B, C, so A becomes the chooser's main target below.
        Collections.sort(appInfoList, new Comparator<HashMap<String, String>>() {

            @Override
            public int compare(HashMap<String, String> lhs, HashMap<String, String> rhs) {
                return lhs.get("simpleName").compareTo(rhs.get("simpleName"));
            }
        });

        List<Intent> targetedShareIntents = new ArrayList<Intent>();
        for (HashMap<String, String> appInfo : appInfoList) {

            Intent cloneIntent2 = (Intent) cloneIntent.clone();
            cloneIntent2.setPackage(appInfo.get("packageName"));
            cloneIntent2.setClassName(appInfo.get("packageName"), appInfo.get("className"));
            targetedShareIntents.add(cloneIntent2);

        }

        int size = appInfoList.size();

        // The chooser needs one primary intent. The first sorted target fills that role, and the
        // rest, once it is removed from the head of the list, go in EXTRA_INITIAL_INTENTS.
        Intent chooserIntent = Intent.createChooser(targetedShareIntents.get(0), message);
        targetedShareIntents.remove(0);
        chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, targetedShareIntents.toArray(new Parcelable[targetedShareIntents.size()]));

        return chooserIntent;

    }

}
