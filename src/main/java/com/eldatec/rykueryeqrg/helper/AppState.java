/*
 * Process-wide mutable fields read and written directly by screens, with no synchronization and no
 * persistence, so every value is lost when the process ends. The three city lists are filled from
 * parsed city data and are read by matching index.
 */
package com.eldatec.rykueryeqrg.helper;

import android.app.Activity;

import java.util.ArrayList;

/**
 * 应用运行时的全局状态
 */
public class AppState {

    /** 余额与视频单价 */
    public static double balance;
    public static double videoFee;

    /** 定位城市 */
    public static String city;
    /** 城市选择器选中的省、市、区 */
    public static String provinceName;
    public static String cityName;
    public static String province;
    public static String district;

    /** 推送客户端 id */
    public static String clientId;

    /** 当前界面与其名称 */
    public static Activity currentActivity;
    public static String currentPage;

    /** 缺省值，可按整数解析 */
    public static String defaultValue = "0";

    /** 最近一次上传的文件地址 */
    public static String uploadedFileUrl;
    public static String uploadedFileWithKeyUrl;

    /** city.json 解析出的省、市、区 */
    public static ArrayList<String> provinceNames = new ArrayList<>();
    /**
     * Indexed like provinceNames: entry i holds the cities of province i, which showCityPicker
     * relies on.
     */
    public static ArrayList<ArrayList<String>> cityNames = new ArrayList<>();
    public static ArrayList<ArrayList<ArrayList<String>>> areaNames = new ArrayList<>();
}
