/*
 * Builds the JSON payloads for the initialization and payment calls and posts each through
 * HttpHelper as a single form field. Both payloads carry an MD5 digest of IMEI + IMSI + app key
 * built from DeviceInfo and AppPrefs; the init payload also reports device details and the
 * new-user flag. The post methods return the raw response text or null, and parseResult maps that
 * text onto ResultModel.
 */
package app.paysdk;

import android.content.Context;

import dxtx.dj.pay.enums.SdkMode;
import dxtx.dj.pay.iter.ServerConfig;
import dxtx.dj.pay.model.InitialModel;
import dxtx.dj.pay.model.OrderModel;
import dxtx.dj.pay.model.PayModel;
import dxtx.dj.pay.model.ResultModel;

import app.support.util.AppEnvUtils;
import app.support.util.JsonMapper;
import app.support.util.Md5Util;

import java.util.HashMap;
import java.util.Map;

//pay业务接口
public class PayApi {

    //签名 MD5(手机IMEI号+手机IMSI号+开发者APPKEY)
    //请求参数
    private static Map<String, String> buildParams(Context context, int apiType, OrderModel order) {
        // apiType 1 gives {"Info": init JSON} and 2 gives {"Pay": pay JSON}; any other value gives
        // an empty map, which postForm still posts as an empty form.
        Map<String, String> params = new HashMap<String, String>();
        switch (apiType) {

            case 1:
                //初始化接口
                String initData = buildInitParams(context);
                params.put("Info", initData);
                break;

            case 2:
                //拿取订单的json数据
                String payData = buildPayParams(context, order);
                params.put("Pay", payData);
                break;
        }
        return params;
    }

    //返回值初始化json字符串
    private static String buildInitParams(Context context) {
        // The digest covers plain concatenation, e.g. IMEI "A", IMSI "B" and key "K" hash "ABK".
        // After the first lookup, DeviceInfo serves the identifiers from its cache.
        InitialModel init = new InitialModel();
        /**
         * 签名
         * MD5(手机IMEI号+手机IMSI号+开发者APPKEY)
         * Imei 等于 Mark
         */
        init.setT_key(Md5Util.md5Hex(DeviceInfo.getImei(context) + DeviceInfo.getImsi(context) + AppPrefs.getAppKey(context)));
        init.setT_appkey(AppPrefs.getAppKey(context));
        init.setT_mark(DeviceInfo.getImei(context));
        init.setT_imsi(DeviceInfo.getImsi(context));
        init.setT_brand(DeviceInfo.getBrand());
        init.setT_system(DeviceInfo.getSystemVersion());
        init.setT_hardware(DeviceInfo.getModel());
        // The reported SDK version is fixed in code.
        init.setT_sdkver("v3.1.1");
        init.setT_screen(DeviceInfo.getScreenSize(context));
        init.setT_isnew(DeviceInfo.getNewUserFlag(context));
        init.setT_network(AppEnvUtils.getNetworkType(context).str());
        if (SdkMode.RELEASE != ServerConfig.sdkMode)
            System.out.println("Init Param : " + init.toString());
        return JsonMapper.toJson(init);
    }


    //返回值PayModel的json字符串
    private static String buildPayParams(Context context, OrderModel order) {
        PayModel pay = new PayModel();
        // order must be non-null here; buildParams passes null only for type 1, which never
        // reaches this method.
        pay.setO_bizcode(order.getOrderId());
        pay.setO_appkey(AppPrefs.getAppKey(context));
        pay.setO_term_key(Md5Util.md5Hex(DeviceInfo.getImei(context) + DeviceInfo.getImsi(context) + AppPrefs.getAppKey(context)));
        pay.setO_address(order.getAddress());
        // Always sent empty.
        pay.setO_showaddress("");
        // A null pay mode throws here, which postPay catches, and the call then returns null.
        pay.setO_paymode_id(order.getPaymode_id().value());
        pay.setO_goods_id(order.getGoods_id());
        pay.setO_goods_name(order.getGoods_name());
        pay.setO_price(order.getPrice());
        pay.setO_privateinfo(order.getPrivateinfo());
        if (SdkMode.RELEASE != ServerConfig.sdkMode)
            System.out.println("Pay Param : " + pay.toString());
        return JsonMapper.toJson(pay);
    }

    public static String postInitial(Context context, String url) {
        String result = null;
        try {
            if (SdkMode.RELEASE != ServerConfig.sdkMode)
                System.out.println("postInitial URL : " + url);
            // Failures in building params or posting are printed, and null is returned.
            result = HttpHelper.postForm(url, buildParams(context, 1, null));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }


    public static String postPay(Context context, String url, OrderModel order) {
        String result = null;
        try {
            if (SdkMode.RELEASE != ServerConfig.sdkMode)
                System.out.println("postPay URL : " + url);
            result = HttpHelper.postForm(url, buildParams(context, 2, order));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public static String fetchUrl(String url) {
        String result = null;
        try {
            if (SdkMode.RELEASE != ServerConfig.sdkMode)
                System.out.println("postPay URL : " + url);
            // With a null map, getWithParams sends the url unchanged.
            result = HttpHelper.getWithParams(url, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public static ResultModel parseResult(String json) {
        // Maps the response body onto ResultModel via JsonMapper.
        return JsonMapper.fromJson(json, ResultModel.class);
    }

}
