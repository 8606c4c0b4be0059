/*
 * Mutable data holder for one gift event, shared by reference between the queue and the row that
 * shows it. userName and giftName identify a repeat, giftNum is the combo target, iconRes picks
 * the icon, and type is shown before the gift name. comboAnimationOver and updateTime are state
 * written by the row's animations and read by the queue to restart counts and to expire rows. The
 * remaining fields are plain get/set pairs, and toString joins every field for logging.
 */
package com.app.resources.gift;

public class GiftMessage {
    /**
     * giftType starts as an empty string; cfm, userName and type start as null until set.
     */
    private String giftType="",cfm,userName,type;
    /**
     * iconRes is a drawable resource id. GiftItemView passes it to setImageResource.
     */
    private int giftDesc,iconRes, userId,giftNum;
    private String couponName;
    private String giftName;
    private String giftTitle;
    /**
     * Set true by GiftItemView when the count passes giftNum; the queue restarts the count only
     * when this is true.
     */
    private boolean comboAnimationOver;
    /**
     * Milliseconds from System.currentTimeMillis, stamped when the row is built and after each
     * bounce; the queue removes a row once 3000 ms have passed since it.
     */
    private long updateTime;

    /**
     * @param userName 用户名
     * @param iconRes 礼物图标资源
     * @param giftNum 赠送数量
     * @param type 赠送类型
     * @param giftName 礼物名称
     */
    public GiftMessage(String userName, int iconRes, int giftNum,String type,String giftName) {
        this.userName = userName;
        this.giftNum = giftNum;
        this.iconRes = iconRes;
        this.type = type;
        this.giftName = giftName;
    }


    /**
     * Leaves giftNum 0 and userName and giftName null; the queue's matching calls equals on a
     * row's userName and giftName, so set both before enqueueing.
     */
    public GiftMessage() {

    }

    public String getCouponName() {
        return couponName;
    }

    public void setCouponName(String couponName) {
        this.couponName = couponName;
    }

    /**
     * @return type 赠送类型
    */
    public String getType() {
        return type;
    }

     /**
     * @param type 赠送类型
    */
    public void setType(String type) {
        this.type = type;
    }

    public String getGiftType() {
        return giftType;
    }
    public void setGiftType(String giftType) {
        this.giftType = giftType;
    }


    public String getCfm() {
        return cfm;
    }

    public void setCfm(String cfm) {
        this.cfm = cfm;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public int getIconRes() {
        return iconRes;
    }

    public void setGiftName(String giftName) {
        this.giftName = giftName;
    }

    public int getGiftDesc() {
        return giftDesc;
    }
    public void setGiftTitle(String giftTitle) {
        this.giftTitle = giftTitle;
    }

    public int getUserId() {
        return userId;
    }

    /**
     * Target for the combo count; the queue adds a repeat's count into it.
     */
    public int getGiftNum() {
        return giftNum;
    }

    public boolean isComboAnimationOver() {
        return comboAnimationOver;
    }

    public void setComboAnimationOver(boolean comboAnimationOver) {
        this.comboAnimationOver = comboAnimationOver;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public String getGiftName() {
        return giftName;
    }
    public String getGiftTitle() {
        return giftTitle;
    }

    public void setIconRes(int iconRes) {
        this.iconRes = iconRes;
    }

    public void setGiftDesc(int giftDesc) {
        this.giftDesc = giftDesc;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    /**
     * Raising this while a count is running lengthens that count, since each bounce compares
     * against it.
     */
    public void setGiftNum(int giftNum) {
        this.giftNum = giftNum;
    }

    /**
     * The iconRes value is printed under the headUrl label.
     */
    @Override
    public String toString() {
        return "AnimMessage{" +
                "giftType='" + giftType + '\'' +
                ", cfm='" + cfm + '\'' +
                ", userName='" + userName + '\'' +
                ", giftDesc=" + giftDesc +
                ", headUrl='" + iconRes + '\'' +
                ", userId=" + userId +
                ", giftNum=" + giftNum +
                ", isComboAnimationOver=" + comboAnimationOver +
                ", updateTime=" + updateTime +
                ", couponName='" + couponName + '\'' +
                ", giftName='" + giftName + '\'' +
                ", giftTitle='" + giftTitle + '\'' +
                ", type='" + type + '\'' +
                '}';
    }
}
