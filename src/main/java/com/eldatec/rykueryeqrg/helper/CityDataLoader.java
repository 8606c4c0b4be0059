/*
 * Reads the city.json asset into a JSONObject, then flattens its provinces, cities and areas into
 * three parallel lists in AppState. loadCityJson must run before parseCities, which reads cityJson
 * and then drops it, so a second parse needs a fresh load.
 */
package com.eldatec.rykueryeqrg.helper;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CityDataLoader {
    private JSONObject cityJson;
    private Context context;

    public CityDataLoader(Context context) {
        this.context = context;
    }

    /**
     * Read or parse errors are only printed, leaving cityJson as it was; parseCities catches only
     * JSONException, so call it only after a successful load.
     */
    public void loadCityJson() {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            InputStream is = context.getAssets().open("city.json");
            int len;
            byte[] buf = new byte[1024];
            // Copies the stream in 1024-byte chunks until read returns -1.
            while ((len = is.read(buf)) != -1) {
                bytes.write(buf, 0, len);
            }
            is.close();

            // The asset is decoded as GBK, not UTF-8, all at once so no character is split.
            cityJson = new JSONObject(new String(bytes.toByteArray(), "GBK"));
        } catch (IOException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Index i of provinceNames matches index i of cityNames and areaNames, and
     * areaNames.get(i).get(j) holds the areas of cityNames.get(i).get(j). Results are appended, so
     * running it twice lists each province twice.
     */
    public void parseCities() {
        JSONArray cityArray = null;
        try {
            cityArray = cityJson.getJSONArray("citylist");

            for (int i = 0; i < cityArray.length(); i++) {
                JSONObject provinceObject = cityArray.getJSONObject(i);
                String provinceName = provinceObject.getString("name");
                ArrayList<String> cities = new ArrayList<>();
                ArrayList<ArrayList<String>> cityAreas = new ArrayList<>();
                JSONArray arrayCity = provinceObject.getJSONArray("city");
                for (int j = 0; j < arrayCity.length(); j++) {
                    JSONObject city = arrayCity.getJSONObject(j);
                    String cityName = city.getString("name");
                    cities.add(cityName);
                    ArrayList<String> areas = new ArrayList<>();
                    JSONArray areaArray = city.getJSONArray("area");
                    for (int k = 0; k < areaArray.length(); k++) {
                        String area = areaArray.getString(k);
                        areas.add(area);
                    }
                    cityAreas.add(areas);
                }
                // The three lists grow together only after a province parses fully, so a
                // JSONException midway drops that province and stops the loop, but the lists keep
                // the same length.
                AppState.provinceNames.add(provinceName);
                AppState.cityNames.add(cities);
                AppState.areaNames.add(cityAreas);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        cityJson = null;
    }
}
