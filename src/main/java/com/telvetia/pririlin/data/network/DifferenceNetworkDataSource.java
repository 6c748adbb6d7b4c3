/*
 * Supplies the list of Difference items by parsing a JSON array held in a string literal, saving
 * each parsed item to the local store and then reporting the list through the callback. No network
 * request is made, and the local store lives in a static field shared by all instances.
 */
package com.telvetia.pririlin.data.network;

import android.content.Context;

import com.telvetia.pririlin.data.local.difference.DifferenceDataSource;
import com.telvetia.pririlin.data.local.difference.DifferenceLocalDataSource;
import com.telvetia.pririlin.data.model.Difference;
import com.telvetia.pririlin.utils.Logr;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DifferenceNetworkDataSource implements DifferenceDataSource {

    private Context context;
    private static DifferenceLocalDataSource differenceLocalDataSource;

    public DifferenceNetworkDataSource(Context context) {
        this.context = context;
    }

    @Override
    public void getAllDifferences(GetDifferenceCallback getDifferenceCallback) {
        // A new local source is created on every call and replaces whatever the static field held
        // before.
        differenceLocalDataSource = new DifferenceLocalDataSource(context);
        List<Difference> differences = new ArrayList<>();
        String dummy = "[{\"link\":\"differentiator1\",\"label\":\"20% Off On OCBC Credit Card\",\"image\":\"http://dreamatico.com/data_images/hotels/hotels-2.jpg\"},{\"link\":\"differentiator1\",\"label\":\"50% Off On OCBC Credit Card\",\"image\":\"http://www3.hilton.com/resources/media/hi/SBYOFHF/en_US/img/shared/basic_content_list/HH_k1kfu101_337x161_FitToBoxSmallDimension_Center.jpg\"},{\"link\":\"differentiator1\",\"label\":\"Fly to New York with 50% off\",\"image\":\"http://www3.hilton.com/resources/media/hi/SBYOFHF/en_US/img/shared/basic_content_list/HH_kidpool1_343x214_FitToBoxSmallDimension_Center.jpg\"},{\"link\":\"differentiator1\",\"label\":\"50% Off On OCBC Credit Card\",\"image\":\"http://www3.hilton.com/resources/media/hi/SBYOFHF/en_US/img/shared/basic_content_list/HH_mananamode1_343x214_FitToBoxSmallDimension_Center.jpg\"}]";

        try {
            JSONArray jsonArray = new JSONArray(dummy);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                // The JSON keys and the variable names do not line up: the constructor gets the
                // label value first, then the link value, then the image value.
                String uuid = jsonObject.getString("link");
                String link = jsonObject.getString("label");
                String name = jsonObject.getString("image");
                Difference difference = new Difference(link,uuid,name);
                //Saving to local DS
                differenceLocalDataSource.saveDifference(difference);
                differences.add(difference);
            }
        } catch (JSONException e) {
            // A malformed entry ends the loop, but items parsed before it are kept, saved and
            // still reported; if none were parsed, the callback gets onDataNotAvailable instead.
            e.printStackTrace();
        }
        if (differences.isEmpty()) {
            getDifferenceCallback.onDataNotAvailable();
        } else {
            Logr.i("DifferenceNetworkSource" + differences.size() + " Items");
            getDifferenceCallback.onDifferenceLoaded(differences);
        }
    }

    @Override
    public void deleteAllDifference() {

    }

    @Override
    public void saveDifference(Difference difference) {

    }
}
