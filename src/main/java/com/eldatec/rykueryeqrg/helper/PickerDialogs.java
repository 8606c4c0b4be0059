/*
 * Each method opens a dialog that writes the chosen value straight into the target TextView and
 * returns nothing. The birthday dialog starts from the date already shown when it parses, and the
 * city flow loads the province and city lists into AppState on first use and then chains a city
 * dialog from the chosen province.
 */
package com.eldatec.rykueryeqrg.helper;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.widget.DatePicker;
import android.widget.TextView;

import java.util.Calendar;
import java.util.Locale;

/**
 * 资料页的选择框：生日（yyyy-MM-dd）、性别（男/女）、所在地（先选省再选市，
 * 数据来自 city.json，选中的省市记入 AppState.provinceName/cityName，显示为“省市”）。
 */
public class PickerDialogs {

    public static void showBirthdayPicker(Activity activity, final TextView target) {
        Calendar calendar = Calendar.getInstance();
        // Text such as 1990-05-17 pre-fills the dialog; anything that does not split into three
        // parts starts from today.
        String[] ymd = target.getText().toString().split("-");
        if (ymd.length == 3) {
            try {
                // Calendar months are zero-based, so 05 is stored as 4; an unparseable part keeps
                // today, but an out-of-range value goes to Calendar as is and rolls over, e.g.
                // 2020-13-01 becomes January 2021.
                calendar.set(Integer.parseInt(ymd[0]), Integer.parseInt(ymd[1]) - 1, Integer.parseInt(ymd[2]));
            } catch (NumberFormatException ignored) {
            }
        }
        new DatePickerDialog(activity, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int day) {
                // The dialog's month is zero-based: year 2020, month 2, day 7 gives 2020-03-07.
                target.setText(String.format(Locale.CHINA, "%04d-%02d-%02d", year, month + 1, day));
            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show();
    }

    public static void showSexPicker(Activity activity, final TextView target) {
        final String[] sexes = {"男", "女"};
        new AlertDialog.Builder(activity).setTitle("性别").setItems(sexes, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // which is the tapped index, 0 or 1, into the same array.
                target.setText(sexes[which]);
            }
        }).show();
    }

    public static void showCityPicker(final Activity activity, final TextView target) {
        // Loads only while the province list is empty; later calls reuse the lists held in
        // AppState.
        if (AppState.provinceNames.isEmpty()) {
            CityDataLoader loader = new CityDataLoader(activity);
            loader.loadCityJson();
            loader.parseCities();
        }
        final String[] provinces = AppState.provinceNames.toArray(new String[0]);
        new AlertDialog.Builder(activity).setTitle("选择省份").setItems(provinces, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, final int provinceIndex) {
                // Relies on cityNames being in step with provinceNames, index for index.
                final String[] cities = AppState.cityNames.get(provinceIndex).toArray(new String[0]);
                new AlertDialog.Builder(activity).setTitle(provinces[provinceIndex]).setItems(cities, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int cityIndex) {
                        // AppState and the text change only once a city is tapped; leaving the
                        // city dialog keeps the earlier values.
                        AppState.provinceName = provinces[provinceIndex];
                        AppState.cityName = cities[cityIndex];
                        target.setText(provinces[provinceIndex] + cities[cityIndex]);
                    }
                }).show();
            }
        }).show();
    }
}
