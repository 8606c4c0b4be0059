/*
 * Builds the backend's endpoint addresses by appending fixed paths to one base URL. For each
 * endpoint it offers one static method that packs its arguments into a parameter map. Every method
 * follows the same path: it creates an ApiRequest with the caller's Context and callback, the
 * endpoint URL given twice, the map and a boolean, then calls requestSigned on it. No method
 * returns a value or reads a response, so the only route back to the caller is the callback it
 * handed in. The URL fields are shared static state: each method reads its field when called, but
 * every field was derived from baseUrl when the class was loaded.
 */
package com.eldatec.rykueryeqrg.helper;

import android.content.Context;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Holds no instance state. Every member is static, and the URL fields are public and not final, so
 * any code in the app can read or reassign them, and later calls then use the new value.
 */
public class ApiService {


    //应用 baseurl，可由系统属性 api.baseUrl 指定
    public static String baseUrl = System.getProperty("api.baseUrl", "https://server.example/");

    //登陆
    public static String loginUrl = baseUrl + "friends_user/pwdLogin";
    //注册
    public static String registUrl = baseUrl + "friends_user/regist";
    //更新用户信息
    public static String updateInfoUrl = baseUrl + "friends_user/updateInfo";
    //首页列表
    public static String homeListUrl = baseUrl + "friends_home/list";
    //访客列表
    public static String visitorListUrl = baseUrl + "friends_visitor/visitorList";
    //用户信息
    public static String userUrl = baseUrl + "friends_user/user";
    //提交用户信息
    public static String accountUrl = baseUrl + "friends_me/account";
    //发送验证码
    public static String sendCodeUrl = baseUrl + "friends_user/sendCode";
    //验证验证码
    public static String validationCodeUrl = baseUrl + "friends_user/validationCode";
    //申请提现
    public static String withdrawalUrl = baseUrl + "friends_me/withdrawal";
    /// 忘记密码
    public static String forgetPasswordUrl = baseUrl + "friends_user/forgetPd";
    //查询当前米币
    public static String queryMoneyUrl = baseUrl + "friends_me/queryMoney";
    //退出登录
    public static String exitLoginUrl = baseUrl + "friends_me/exitLogin";
    //热聊好友列表
    public static String helloListUrl = baseUrl + "friends_home/helloList";
    //变更价格
    public static String changePriceUrl = baseUrl + "friends_me/changePrice";
    //设置不打扰
    public static String videoDisturbUrl = baseUrl + "friends_me/videoDisturb";
    //上传签名 url
    public static String storageTokenUrl = baseUrl + "storage/getToken";
    /**
     * Used by getHomeTop, which sends only userId.
     */
    public static String homeTopUrl = baseUrl + "friends_home/homeTop";
    //获取用户状态
    public static String queryStatesUrl = baseUrl + "friends_me/queryStates";
    //获取融云token
    public static String rongCloudTokenUrl = baseUrl + "rongCloud/getToken";
    //设置视频
    public static String changeVideoUrlUrl = baseUrl + "friends_me/changeVideoUrl";
    //删除照片
    public static String photoDeleteUrl = baseUrl + "friends_me/photoDelect";
    //选择充值
    public static String choseRechargeUrl = baseUrl + "friends_me/choseRecharge";
    /**
     * Used by sendHomeMessage, which sends sender, receiver, amount and states, all boxed as
     * Integers.
     */
    public static String homeMessageUrl = baseUrl + "friends_home/homeMessage";
    //开始通话
    public static String startCallUrl = baseUrl + "call/startCall";
    //接听
    public static String acceptCallUrl = baseUrl + "call/acceptCall";
    //挂断
    public static String hangupCallUrl = baseUrl + "call/hangupCall";
    //查询余额
    public static String balanceUrl = baseUrl + "call/getBalance";
    //添加访客
    public static String addVisitorUrl = baseUrl + "friends_home/addVisitor";
    //拨打记录
    public static String callRecordsUrl = baseUrl + "friends_me/callRecords";
    //保存友盟token
    public static String saveTokenUrl = baseUrl + "friends_home/saveToken";
    //系统信息
    public static String systemMessageUrl = baseUrl + "friends_me/systemMessage";
    //版本更新
    public static String versionUpdateUrl = baseUrl + "friends_version/update";
    //邀请好友
    public static String shareUrl = baseUrl + "friends_me/share";
    ///购买米币
    public static String prepayUrl = baseUrl + "order/prepay";
    //首页视频扣米币
    public static String homeVideoDeductionUrl = baseUrl + "friends_home/homeVideoDeduction";
    //交易记录
    public static String transactionRecordsUrl = baseUrl + "friends_me/TransactionRecords";
    //修改密码
    public static String modifyPassWordUrl = baseUrl + "friends_me/modifyPassWord";
    //举报
    public static String informAgainstUrl = baseUrl + "friends_home/informAgainst";



    public static void login(Context context, ApiRequest.ResultCallback callback,
                             String userName,String weiXinOpenId, String qqOpenId, String password) {
        // All four credential fields are put unconditionally, so the ones the caller leaves null
        // appear in the map as null values. HashMap accepts nulls, and how they are sent is left
        // to ApiRequest.
        Map<String, Object> params = new HashMap<>();
        params.put("userName", userName);
        params.put("weiXinOpenId", weiXinOpenId);
        params.put("qqOpenId", qqOpenId);
        params.put("password", password);
        // device is a fixed 1. Exactly five methods send it: login, register, updateInfo,
        // hangupCall and saveToken. No other method puts this key.
        params.put("device", 1);

        // The endpoint URL is passed both as the target and as the fifth argument. The last
        // argument is false here, as it is in register, sendCode, validateCode and forgetPassword.
        // Every other method in this class passes true.
        ApiRequest apiRequest = new ApiRequest(context, callback, loginUrl, params, loginUrl, false);
        // Nothing runs after this call, so the outcome reaches the caller only through callback.
        apiRequest.requestSigned();
    }

    public static void register(Context context, ApiRequest.ResultCallback callback,
                                String userName,String weiXinOpenId, String qqOpenId, String password,String birthday,String provinceName,
                                String cityName,int sex,String photoUrl,String note,String channelId) {
        // Every field except channelId is put unconditionally, so a null birthday or note still
        // creates a key. sex is boxed to an Integer, while the date and place fields stay the
        // Strings the caller gave.
        Map<String, Object> params = new HashMap<>();
        params.put("userName", userName);
        params.put("weiXinOpenId", weiXinOpenId);
        params.put("qqOpenId", qqOpenId);
        params.put("password", password);
        params.put("device", 1);
        params.put("birthday", birthday);
        params.put("provinceName", provinceName);
        params.put("cityName", cityName);
        params.put("sex", sex);
        params.put("photoUrl", photoUrl);
        params.put("note", note);
        // TextUtils.isEmpty is true for both null and "", so in either case the channelId key is
        // left out of the map entirely rather than sent empty.
        if (!TextUtils.isEmpty(channelId)){
            params.put("channelId", channelId);
        }

        ApiRequest apiRequest = new ApiRequest(context, callback, registUrl, params, registUrl, false);
        apiRequest.requestSigned();
    }

    public static void updateInfo(Context context, ApiRequest.ResultCallback callback,
                                  int id,String birthday,String provinceName,String cityName,int sex
                                  ,String photoArray,String nikeName,String note,String photoUrl,String photoUrlDel) {
        // Identifies the profile by id rather than userId, unlike the other profile calls. All
        // eleven entries are always present, including both photoUrl and photoUrlDel, so a caller
        // changing only some fields still supplies every argument.
        Map<String, Object> params = new HashMap<>();
        params.put("device", 1);
        params.put("id",id);
        params.put("birthday",birthday);
        params.put("provinceName",provinceName);
        params.put("cityName",cityName);
        params.put("sex",sex);
        params.put("photoArray",photoArray);
        params.put("nikeName",nikeName);
        params.put("note",note);
        params.put("photoUrl",photoUrl);
        params.put("photoUrlDel",photoUrlDel);

        ApiRequest apiRequest = new ApiRequest(context, callback, updateInfoUrl, params, updateInfoUrl, true);
        apiRequest.requestSigned();
    }

    public static void getHomeList(Context context, ApiRequest.ResultCallback callback,
                                   int pageIndex,int sex) {
        // pageIndex and sex are forwarded without range checks. The same page-index pattern
        // appears in getVisitorList, getCallRecords and getTransactionRecords, each sending the
        // page number as an Integer.
        Map<String, Object> params = new HashMap<>();
        params.put("pageIndex", pageIndex);
        params.put("sex", sex);

        ApiRequest apiRequest = new ApiRequest(context, callback, homeListUrl, params, homeListUrl, true);
        apiRequest.requestSigned();
    }

    public static void getVisitorList(Context context, ApiRequest.ResultCallback callback,
                                      int pageIndex,int userId) {
        // userId goes in as an Integer here, while getUser, queryMoney and several others put a
        // String under the same key. The boxed type in the map therefore depends on which method
        // is called.
        Map<String, Object> params = new HashMap<>();
        params.put("pageIndex", pageIndex);
        params.put("userId", userId);

        ApiRequest apiRequest = new ApiRequest(context, callback, visitorListUrl, params, visitorListUrl, true);
        apiRequest.requestSigned();
    }

    public static void getUser(Context context, ApiRequest.ResultCallback callback,
                               String userId) {
        // The single entry is a String userId. The response comes only through callback.
        Map<String, Object> params = new HashMap<>();
        params.put("userId", userId);
        ApiRequest apiRequest = new ApiRequest(context, callback, userUrl, params, userUrl, true);
        apiRequest.requestSigned();
    }

    public static void submitAccount(Context context, ApiRequest.ResultCallback callback,
                               int userId,String realName,String alipay) {
        // realName and alipay are forwarded exactly as given. Nothing is trimmed or validated
        // before the request is built.
        Map<String, Object> params = new HashMap<>();
        params.put("userId", userId);
        params.put("realName", realName);
        params.put("alipay", alipay);
        ApiRequest apiRequest = new ApiRequest(context, callback, accountUrl, params, accountUrl, true);
        apiRequest.requestSigned();
    }

    public static void sendCode(Context context, ApiRequest.ResultCallback callback,
                                     String userName) {
        // Only userName is sent. This class stores nothing between calls, so the caller must keep
        // the code that is later passed to validateCode or forgetPassword.
        Map<String, Object> params = new HashMap<>();
        params.put("userName", userName);

        ApiRequest apiRequest = new ApiRequest(context, callback, sendCodeUrl, params, sendCodeUrl, false);
        apiRequest.requestSigned();
    }

    public static void validateCode(Context context, ApiRequest.ResultCallback callback,
                                    String userName,String code) {
        // Sends the same userName key as sendCode together with the code entered, and passes the
        // false flag as sendCode does.
        Map<String, Object> params = new HashMap<>();
        params.put("userName", userName);
        params.put("code", code);

        ApiRequest apiRequest = new ApiRequest(context, callback, validationCodeUrl, params, validationCodeUrl, false);
        apiRequest.requestSigned();
    }

    public static void withdraw(Context context, ApiRequest.ResultCallback callback,
                                    String userId,String mibi,String money) {
        // mibi and money are both Strings and are sent unconverted. This method does not check
        // that the two amounts agree.
        Map<String, Object> params = new HashMap<>();
        params.put("userId", userId);
        params.put("mibi", mibi);
        params.put("money", money);

        ApiRequest apiRequest = new ApiRequest(context, callback, withdrawalUrl, params,
                withdrawalUrl, true);
        apiRequest.requestSigned();
    }

    public static void forgetPassword(Context context, ApiRequest.ResultCallback callback,
                                String userName,String password,String code) {
        // Sends the new password and the code together in one request. This is one of the five
        // calls that pass false as the last constructor argument.
        Map<String, Object> params = new HashMap<>();
        params.put("userName",userName);
        params.put("password",password);
        params.put("code",code);

        ApiRequest apiRequest = new ApiRequest(context, callback, forgetPasswordUrl, params,
                forgetPasswordUrl, false);
        apiRequest.requestSigned();
    }

    public static void queryMoney(Context context, ApiRequest.ResultCallback callback,
                                  String userId) {
        // userId is a String here. The map holds that single entry.
        Map<String, Object> params = new HashMap<>();
        params.put("userId",userId);

        ApiRequest apiRequest = new ApiRequest(context, callback, queryMoneyUrl, params,
                queryMoneyUrl, true);
        apiRequest.requestSigned();
    }

    public static void exitLogin(Context context, ApiRequest.ResultCallback callback,
                                 String userId,int states) {
        // states is boxed to an Integer and not interpreted here. Its value is whatever the caller
        // chose.
        Map<String, Object> params = new HashMap<>();
        params.put("userId",userId);
        params.put("states",states);

        ApiRequest apiRequest = new ApiRequest(context, callback, exitLoginUrl, params,
                exitLoginUrl, true);
        apiRequest.requestSigned();
    }

    public static void getHelloList(Context context, ApiRequest.ResultCallback callback,
                                   int sex) {
        // sex is the only filter sent, and this call sends no page index.
        Map<String, Object> params = new HashMap<>();
        params.put("sex",sex);

        ApiRequest apiRequest = new ApiRequest(context, callback, helloListUrl, params,
                helloListUrl, true);
        apiRequest.requestSigned();
    }

    public static void changePrice(Context context, ApiRequest.ResultCallback callback,
                                   int userId,String videoFee) {
        // userId is an int while videoFee is a String. The fee is forwarded as text, without being
        // parsed.
        Map<String, Object> params = new HashMap<>();
        params.put("userId",userId);
        params.put("videoFee",videoFee);

        ApiRequest apiRequest = new ApiRequest(context, callback, changePriceUrl, params,
                changePriceUrl, true);
        apiRequest.requestSigned();
    }

    public static void setVideoDisturb(Context context, ApiRequest.ResultCallback callback,
                                   int userId,int videoDisturb) {
        Map<String, Object> params = new HashMap<>();
        params.put("userId",userId);
        params.put("videoDisturb",videoDisturb);

        ApiRequest apiRequest = new ApiRequest(context, callback, videoDisturbUrl, params,
                videoDisturbUrl, true);
        apiRequest.requestSigned();
    }

    public static void getStorageToken(Context context, ApiRequest.ResultCallback callback) {
        // The map is created but never filled, so this method supplies no parameters to the
        // request.
        Map<String, Object> params = new HashMap<>();

        ApiRequest apiRequest = new ApiRequest(context, callback, storageTokenUrl, params,
                storageTokenUrl, true);
        apiRequest.requestSigned();
    }
    public static void getHomeTop(Context context, ApiRequest.ResultCallback callback,
                                  int userId) {
        // Sends userId as an Integer, the only entry.
        Map<String, Object> params = new HashMap<>();
        params.put("userId", userId);

        ApiRequest apiRequest = new ApiRequest(context, callback, homeTopUrl, params,
                homeTopUrl, true);
        apiRequest.requestSigned();
    }

    public static void queryStates(Context context, ApiRequest.ResultCallback callback,
                                   String userId,String visitorId){
        // Sends two String ids, userId and visitorId, in one map.
        Map<String, Object> params = new HashMap<>();
        params.put("userId", userId);
        params.put("visitorId", visitorId);

        ApiRequest apiRequest = new ApiRequest(context, callback, queryStatesUrl, params,
                queryStatesUrl, true);
        apiRequest.requestSigned();
    }

    public static void getRongCloudToken(Context context, ApiRequest.ResultCallback callback,
                                         String userId,String userName,String portraitUri){
        // Sends userName and portraitUri together with userId, all as Strings.
        Map<String, Object> params = new HashMap<>();
        params.put("userId",userId);
        params.put("userName",userName);
        params.put("portraitUri",portraitUri);

        ApiRequest apiRequest = new ApiRequest(context, callback, rongCloudTokenUrl, params,
                rongCloudTokenUrl, true);
        apiRequest.requestSigned();
    }

    public static void changeVideoUrl(Context context, ApiRequest.ResultCallback callback,
                                      int userId,String videoUrl,String videoUrlDel){
        // The new address and the one to drop go in the same request, so replacing a video takes
        // one call to this method.
        Map<String, Object> params = new HashMap<>();
        params.put("userId",userId);
        params.put("videoUrl",videoUrl);
        params.put("videoUrlDel",videoUrlDel);

        ApiRequest apiRequest = new ApiRequest(context, callback, changeVideoUrlUrl, params,
                changeVideoUrlUrl, true);
        apiRequest.requestSigned();
    }

    public static void deletePhoto(Context context, ApiRequest.ResultCallback callback,
                                      int userId,String photoArray,String photoArrayDel){
        // photoArray and photoArrayDel are both single Strings, sent together with an Integer
        // userId.
        Map<String, Object> params = new HashMap<>();
        params.put("photoArray",photoArray);
        params.put("userId",userId);
        params.put("photoArrayDel",photoArrayDel);

        ApiRequest apiRequest = new ApiRequest(context, callback, photoDeleteUrl, params,
                photoDeleteUrl, true);
        apiRequest.requestSigned();
    }

    public static void choseRecharge(Context context, ApiRequest.ResultCallback callback,String userId){
        // Sends only userId, as a String.
        Map<String, Object> params = new HashMap<>();
        params.put("userId",userId);

        ApiRequest apiRequest = new ApiRequest(context, callback, choseRechargeUrl, params,
                choseRechargeUrl, true);
        apiRequest.requestSigned();
    }

    public static void sendHomeMessage(Context context, ApiRequest.ResultCallback callback
                                        ,int sender,int receiver,int amount,int states){
        // All four values are ints boxed to Integers. deductVideo uses the same sender and
        // receiver keys but sends Strings.
        Map<String, Object> params = new HashMap<>();
        params.put("sender",sender);
        params.put("receiver",receiver);
        params.put("amount",amount);
        params.put("states",states);

        ApiRequest apiRequest = new ApiRequest(context, callback, homeMessageUrl, params,
                homeMessageUrl, true);
        apiRequest.requestSigned();
    }

    public static void startCall(Context context, ApiRequest.ResultCallback callback
            ,String sessionId,String selfUserId,String callerId,String receiverId,int selfSex){
        // sessionId is the key that acceptCall and hangupCall also send. This class keeps no
        // session, so the caller must pass the same value to each of the three.
        Map<String, Object> params = new HashMap<>();
        params.put("sessionId",sessionId);
        params.put("selfUserId",selfUserId);
        params.put("callerId",callerId);
        params.put("receiverId",receiverId);
        params.put("selfSex",selfSex);

        ApiRequest apiRequest = new ApiRequest(context, callback, startCallUrl, params,
                startCallUrl, true);
        apiRequest.requestSigned();
    }

    public static void acceptCall(Context context, ApiRequest.ResultCallback callback
            ,String sessionId){
        // sessionId is the only entry sent when accepting.
        Map<String, Object> params = new HashMap<>();
        params.put("sessionId",sessionId);

        ApiRequest apiRequest = new ApiRequest(context, callback, acceptCallUrl, params,
                acceptCallUrl, true);
        apiRequest.requestSigned();
    }

    public static void hangupCall(Context context, ApiRequest.ResultCallback callback
            ,String sessionId,String selfUserId, String callerId, String receiverId
            ,int selfSex,String rongStartTime,String rongEndTime,String rongActiveTime,int time){
        // Repeats the four participant fields and selfSex from startCall, adds device 1, and adds
        // the timing values, ten entries in total. The three rong times are Strings while time is
        // an int.
        Map<String, Object> params = new HashMap<>();
        params.put("device",1);
        params.put("sessionId",sessionId);
        params.put("selfUserId",selfUserId);
        params.put("callerId",callerId);
        params.put("receiverId",receiverId);
        params.put("selfSex",selfSex);
        params.put("rongStartTime",rongStartTime);
        params.put("rongEndTime",rongEndTime);
        params.put("rongActiveTime",rongActiveTime);
        params.put("time",time);

        ApiRequest apiRequest = new ApiRequest(context, callback, hangupCallUrl, params,
                hangupCallUrl, true);
        apiRequest.requestSigned();
    }

    public static void getBalance(Context context, ApiRequest.ResultCallback callback
            ,String userId,String otherId){
        // Sends both userId and otherId as Strings, so the query covers a pair of users.
        Map<String, Object> params = new HashMap<>();
        params.put("userId",userId);
        params.put("otherId",otherId);

        ApiRequest apiRequest = new ApiRequest(context, callback, balanceUrl, params,
                balanceUrl, true);
        apiRequest.requestSigned();
    }

    public static void addVisitor(Context context, ApiRequest.ResultCallback callback
            ,int userId,int vUserId){
        // Both ids are ints boxed to Integers.
        Map<String, Object> params = new HashMap<>();
        params.put("userId",userId);
        params.put("vUserId",vUserId);

        ApiRequest apiRequest = new ApiRequest(context, callback, addVisitorUrl, params,
                addVisitorUrl, true);
        apiRequest.requestSigned();
    }

    public static void getCallRecords(Context context, ApiRequest.ResultCallback callback
            ,int userId, int pageIndex){
        // userId and pageIndex are both boxed to Integers.
        Map<String, Object> params = new HashMap<>();
        params.put("userId",userId);
        params.put("pageIndex",pageIndex);

        ApiRequest apiRequest = new ApiRequest(context, callback, callRecordsUrl, params,
                callRecordsUrl, true);
        apiRequest.requestSigned();
    }

    public static void saveToken(Context context, ApiRequest.ResultCallback callback
            ,int userId, String UMengToken){
        // The argument UMengToken is stored under the key umengToken, so the key is spelled
        // differently from the parameter. device 1 is sent alongside it.
        Map<String, Object> params = new HashMap<>();
        params.put("device",1);
        params.put("userId",userId);
        params.put("umengToken",UMengToken);

        ApiRequest apiRequest = new ApiRequest(context, callback, saveTokenUrl, params,
                saveTokenUrl, true);
        apiRequest.requestSigned();
    }

    public static void getSystemMessage(Context context, ApiRequest.ResultCallback callback
            ,String userId){
        // userId, a String, is the only entry.
        Map<String, Object> params = new HashMap<>();
        params.put("userId",userId);

        ApiRequest apiRequest = new ApiRequest(context, callback, systemMessageUrl, params,
                systemMessageUrl, true);
        apiRequest.requestSigned();
    }

    public static void checkVersion(Context context, ApiRequest.ResultCallback callback
            ,int versionCode){
        // versionCode is the only entry, boxed to an Integer. No user id is sent.
        Map<String, Object> params = new HashMap<>();
        params.put("versionCode",versionCode);

        ApiRequest apiRequest = new ApiRequest(context, callback, versionUpdateUrl, params,
                versionUpdateUrl, true);
        apiRequest.requestSigned();
    }

    public static void getShare(Context context, ApiRequest.ResultCallback callback
            ,String userId){
        // userId, a String, is the only entry.
        Map<String, Object> params = new HashMap<>();
        params.put("userId",userId);

        ApiRequest apiRequest = new ApiRequest(context, callback, shareUrl, params,
                shareUrl, true);
        apiRequest.requestSigned();



    }

    /// 购买米币
    public static void prepay(Context context, ApiRequest.ResultCallback callback
            ,int userId,String price, String goodsId,int payModeId){
        // price and goodsId are Strings, and userId and payModeId are Integers. None of them is
        // checked before the request is built.
        Map<String, Object> params = new HashMap<>();
        params.put("userId",userId);
        params.put("price",price);
        params.put("goodsId",goodsId);
        params.put("payModeId",payModeId);

        ApiRequest apiRequest = new ApiRequest(context, callback, prepayUrl, params,
                prepayUrl, true);
        apiRequest.requestSigned();
    }

    /// 首页视频扣米币
    public static void deductVideo(Context context, ApiRequest.ResultCallback callback
            ,String sender, String receiver){
        // sender and receiver are Strings here, while sendHomeMessage puts the same keys as
        // Integers.
        Map<String, Object> params = new HashMap<>();
        params.put("sender",sender);
        params.put("receiver",receiver);

        ApiRequest apiRequest = new ApiRequest(context, callback, homeVideoDeductionUrl, params,
                homeVideoDeductionUrl, true);
        apiRequest.requestSigned();
    }

    /// 交易记录
    public static void getTransactionRecords(Context context, ApiRequest.ResultCallback callback
            ,String userId, int sex, int pageIndex){
        // userId is a String, while sex and pageIndex are boxed to Integers.
        Map<String, Object> params = new HashMap<>();
        params.put("userId",userId);
        params.put("sex",sex);
        params.put("pageIndex",pageIndex);

        ApiRequest apiRequest = new ApiRequest(context, callback, transactionRecordsUrl, params,
                transactionRecordsUrl, true);
        apiRequest.requestSigned();
    }

    /// 修改密码
    public static void modifyPassword(Context context, ApiRequest.ResultCallback callback
            ,String userId, String newPassWord, String oldPassWord){
        // The new and old passwords go in the same map. This method does not compare them.
        Map<String, Object> params = new HashMap<>();
        params.put("userId",userId);
        params.put("newPassWord",newPassWord);
        params.put("oldPassWord",oldPassWord);
        ApiRequest apiRequest = new ApiRequest(context, callback, modifyPassWordUrl, params,
                modifyPassWordUrl, true);
        apiRequest.requestSigned();
    }

    /// 举报
    public static void informAgainst(Context context, ApiRequest.ResultCallback callback
            ,String tipsterId, String bTipsterId, String photoArray, String content){
        // photoArray is passed as one String, not as a collection, together with the two ids and
        // the report text.
        Map<String, Object> params = new HashMap<>();
        params.put("tipsterId",tipsterId);
        params.put("bTipsterId",bTipsterId);
        params.put("photoArray",photoArray);
        params.put("content",content);
        ApiRequest apiRequest = new ApiRequest(context, callback, informAgainstUrl, params,
                informAgainstUrl, true);
        apiRequest.requestSigned();
    }

}
