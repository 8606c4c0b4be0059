/*
 * Serializable account record for one user: identity and login ids, profile text, money totals and
 * fees, numeric status codes and timestamps. Each field has a getter and a setter that read or
 * write it directly, and toString prints every field in declaration order. Four money fields,
 * messageFee, awardMoney, topUpMoney and giveMoney, have both int and double setters.
 */
package com.eldatec.rykueryeqrg.vo;

import java.io.Serializable;
import java.util.Date;

public class User implements Serializable {

    private int id;
    private int channelId;//渠道id
    /**
     * Held as a String although id is an int, so matching an inviter against a user's id needs a
     * conversion.
     */
    private String inviterId;//邀请人id
    private String userName;//用户名
    private String password;//密码
    private String weiXinOpenId;//微信唯一id
    private String qqOpenId;//QQ唯一id
    private String nikeName;//昵称
    private String photoUrl;//头像
    private String videoUrl;//视频
    private String photoArray;//上传照片
    /**
     * Kept as text rather than a Date, so no parsing or format check happens here. The age field
     * is stored on its own and is not derived from this value.
     */
    private String birthday;//生日
    private int sex;
    /**
     * balance is stored independently of topUpMoney, giveMoney and awardMoney. No setter here
     * recomputes one from the others, so the values can disagree.
     */
    private double balance;//余额
    private double incomeMoneyTotal;//总收入
    private double spendMoneyTotal;//总支出
    private double videoFee;//视频价格
    private double messageFee;//消息价格
    private int videoTime;//视频时长
    private int certed;//实名认证
    private int messagePlus;
    private int smsPlus;
    private int videoDisturb;//视频勿扰
    private int isType;
    private int signed;
    private int device;//注册设备
    private String provinceName;//所在省份
    private String cityName;//所在城市
    private int states;//状态
    private String label;//标签
    private String note;//签名,介绍
    private String loginIp;//最后登录Ip
    private int attention;//关注
    private String operator;//操作人
    /**
     * Date fields are stored and returned by reference, so mutating a Date obtained from a getter
     * also changes this user's value.
     */
    private Date loginTime;//登录时间
    private Date createTime;//注册时间
    private int photoCheck;
    private int recommend;
    private double awardMoney;
    private double topUpMoney;//充值总余额 
    private double giveMoney;//充值总赠送余额
    private int connect;
    private int hangUp;
    private int isNext;
    private Date topTime;//置顶时间
    private int age;//年龄
    private int sender;
    private int time;//状态时长
    private int videoStates;//视频状态
    private Date videoCreateTime;//视频拨打时间
    private Date visitorTime;//游客登录时间
    /**
     * The accessors accept any value, including null strings, negative amounts and out-of-range
     * codes, and store it unchanged.
     */
    public int getId() {
        return id;
    }
    public void setId(int id) {
        this.id = id;
    }
    public int getChannelId() {
        return channelId;
    }
    public void setChannelId(int channelId) {
        this.channelId = channelId;
    }
    public String getInviterId() {
        return inviterId;
    }
    public void setInviterId(String inviterId) {
        this.inviterId = inviterId;
    }
    public String getUserName() {
        return userName;
    }
    public void setUserName(String userName) {
        this.userName = userName;
    }
    public String getPassword() {
        return password;
    }
    public void setPassword(String password) {
        this.password = password;
    }
    public String getWeiXinOpenId() {
        return weiXinOpenId;
    }
    public void setWeiXinOpenId(String weiXinOpenId) {
        this.weiXinOpenId = weiXinOpenId;
    }
    public String getQqOpenId() {
        return qqOpenId;
    }
    public void setQqOpenId(String qqOpenId) {
        this.qqOpenId = qqOpenId;
    }
    public String getNikeName() {
        return nikeName;
    }
    public void setNikeName(String nikeName) {
        this.nikeName = nikeName;
    }
    public String getPhotoUrl() {
        return photoUrl;
    }
    public void setPhotoUrl(String photoUrl) {
        this.photoUrl = photoUrl;
    }
    public String getVideoUrl() {
        return videoUrl;
    }
    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }
    public String getPhotoArray() {
        return photoArray;
    }
    public void setPhotoArray(String photoArray) {
        this.photoArray = photoArray;
    }
    public String getBirthday() {
        return birthday;
    }
    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }
    public int getSex() {
        return sex;
    }
    public void setSex(int sex) {
        this.sex = sex;
    }
    public double getBalance() {
        return balance;
    }
    public void setBalance(double balance) {
        this.balance = balance;
    }
    public double getIncomeMoneyTotal() {
        return incomeMoneyTotal;
    }
    public void setIncomeMoneyTotal(double incomeMoneyTotal) {
        this.incomeMoneyTotal = incomeMoneyTotal;
    }
    public double getSpendMoneyTotal() {
        return spendMoneyTotal;
    }
    public void setSpendMoneyTotal(double spendMoneyTotal) {
        this.spendMoneyTotal = spendMoneyTotal;
    }
    public double getVideoFee() {
        return videoFee;
    }
    public void setVideoFee(double videoFee) {
        this.videoFee = videoFee;
    }
    public double getMessageFee() {
        return messageFee;
    }
    /**
     * int overload of setMessageFee; the value widens into the double field. setMessageFee(2)
     * selects this one and stores 2.0, while setMessageFee(2.5) selects the double overload
     * further down.
     */
    public void setMessageFee(int messageFee) {
        this.messageFee = messageFee;
    }
    public int getVideoTime() {
        return videoTime;
    }
    public void setVideoTime(int videoTime) {
        this.videoTime = videoTime;
    }
    public int getCerted() {
        return certed;
    }
    public void setCerted(int certed) {
        this.certed = certed;
    }
    public int getMessagePlus() {
        return messagePlus;
    }
    public void setMessagePlus(int messagePlus) {
        this.messagePlus = messagePlus;
    }
    public int getSmsPlus() {
        return smsPlus;
    }
    public void setSmsPlus(int smsPlus) {
        this.smsPlus = smsPlus;
    }
    public int getVideoDisturb() {
        return videoDisturb;
    }
    public void setVideoDisturb(int videoDisturb) {
        this.videoDisturb = videoDisturb;
    }
    public int getIsType() {
        return isType;
    }
    public void setIsType(int isType) {
        this.isType = isType;
    }
    public int getSigned() {
        return signed;
    }
    public void setSigned(int signed) {
        this.signed = signed;
    }
    public int getDevice() {
        return device;
    }
    public void setDevice(int device) {
        this.device = device;
    }
    public String getProvinceName() {
        return provinceName;
    }
    public void setProvinceName(String provinceName) {
        this.provinceName = provinceName;
    }
    public String getCityName() {
        return cityName;
    }
    public void setCityName(String cityName) {
        this.cityName = cityName;
    }
    public int getStates() {
        return states;
    }
    public void setStates(int states) {
        this.states = states;
    }
    public String getLabel() {
        return label;
    }
    public void setLabel(String label) {
        this.label = label;
    }
    public String getNote() {
        return note;
    }
    public void setNote(String note) {
        this.note = note;
    }
    public String getLoginIp() {
        return loginIp;
    }
    public void setLoginIp(String loginIp) {
        this.loginIp = loginIp;
    }
    public int getAttention() {
        return attention;
    }
    public void setAttention(int attention) {
        this.attention = attention;
    }
    public String getOperator() {
        return operator;
    }
    public void setOperator(String operator) {
        this.operator = operator;
    }
    public Date getLoginTime() {
        return loginTime;
    }
    public void setLoginTime(Date loginTime) {
        this.loginTime = loginTime;
    }
    public Date getCreateTime() {
        return createTime;
    }
    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }
    public int getPhotoCheck() {
        return photoCheck;
    }
    public void setPhotoCheck(int photoCheck) {
        this.photoCheck = photoCheck;
    }
    public int getRecommend() {
        return recommend;
    }
    public void setRecommend(int recommend) {
        this.recommend = recommend;
    }
    public double getAwardMoney() {
        return awardMoney;
    }
    /**
     * int overload; an argument of 10 is stored as 10.0, and a fractional argument resolves to
     * setAwardMoney(double) further down.
     */
    public void setAwardMoney(int awardMoney) {
        this.awardMoney = awardMoney;
    }
    public double getTopUpMoney() {
        return topUpMoney;
    }
    /**
     * int overload; setTopUpMoney(100) stores 100.0, and a double argument resolves to
     * setTopUpMoney(double) further down.
     */
    public void setTopUpMoney(int topUpMoney) {
        this.topUpMoney = topUpMoney;
    }
    public double getGiveMoney() {
        return giveMoney;
    }
    /**
     * int overload; setGiveMoney(5) stores 5.0, and a double argument resolves to
     * setGiveMoney(double) further down.
     */
    public void setGiveMoney(int giveMoney) {
        this.giveMoney = giveMoney;
    }
    public int getConnect() {
        return connect;
    }
    public void setConnect(int connect) {
        this.connect = connect;
    }
    public int getHangUp() {
        return hangUp;
    }
    public void setHangUp(int hangUp) {
        this.hangUp = hangUp;
    }
    public int getIsNext() {
        return isNext;
    }
    public void setIsNext(int isNext) {
        this.isNext = isNext;
    }
    public Date getTopTime() {
        return topTime;
    }
    public void setTopTime(Date topTime) {
        this.topTime = topTime;
    }
    public int getAge() {
        return age;
    }
    public void setAge(int age) {
        this.age = age;
    }
    /**
     * Double counterpart of the int setMessageFee above. Java picks between the two by the
     * argument's static type, and both write the same double field.
     */
    public void setMessageFee(double messageFee) {
        this.messageFee = messageFee;
    }
    /**
     * These double setters pair with the int setters of the same names above and share their
     * fields.
     */
    public void setAwardMoney(double awardMoney) {
        this.awardMoney = awardMoney;
    }
    public void setTopUpMoney(double topUpMoney) {
        this.topUpMoney = topUpMoney;
    }
    public void setGiveMoney(double giveMoney) {
        this.giveMoney = giveMoney;
    }
    public int getSender() {
        return sender;
    }
    public void setSender(int sender) {
        this.sender = sender;
    }
    public int getTime() {
        return time;
    }
    public void setTime(int time) {
        this.time = time;
    }
	public int getVideoStates() {
		return videoStates;
	}
	public void setVideoStates(int videoStates) {
		this.videoStates = videoStates;
	}
	public Date getVideoCreateTime() {
		return videoCreateTime;
	}
	public void setVideoCreateTime(Date videoCreateTime) {
		this.videoCreateTime = videoCreateTime;
	}

	public Date getVisitorTime() {
		return visitorTime;
	}

	public void setVisitorTime(Date visitorTime) {
		this.visitorTime = visitorTime;
	}

	/**
	 * Joins every field in declaration order. String fields are wrapped in single quotes, so a
	 * null string prints as 'null' and an empty one as ''. Date fields print through
	 * Date.toString, or as null without quotes.
	 */
	@Override
	public String toString() {
		return "User{" +
				"id=" + id +
				", channelId=" + channelId +
				", inviterId='" + inviterId + '\'' +
				", userName='" + userName + '\'' +
				", password='" + password + '\'' +
				", weiXinOpenId='" + weiXinOpenId + '\'' +
				", qqOpenId='" + qqOpenId + '\'' +
				", nikeName='" + nikeName + '\'' +
				", photoUrl='" + photoUrl + '\'' +
				", videoUrl='" + videoUrl + '\'' +
				", photoArray='" + photoArray + '\'' +
				", birthday='" + birthday + '\'' +
				", sex=" + sex +
				", balance=" + balance +
				", incomeMoneyTotal=" + incomeMoneyTotal +
				", spendMoneyTotal=" + spendMoneyTotal +
				", videoFee=" + videoFee +
				", messageFee=" + messageFee +
				", videoTime=" + videoTime +
				", certed=" + certed +
				", messagePlus=" + messagePlus +
				", smsPlus=" + smsPlus +
				", videoDisturb=" + videoDisturb +
				", isType=" + isType +
				", signed=" + signed +
				", device=" + device +
				", provinceName='" + provinceName + '\'' +
				", cityName='" + cityName + '\'' +
				", states=" + states +
				", label='" + label + '\'' +
				", note='" + note + '\'' +
				", loginIp='" + loginIp + '\'' +
				", attention=" + attention +
				", operator='" + operator + '\'' +
				", loginTime=" + loginTime +
				", createTime=" + createTime +
				", photoCheck=" + photoCheck +
				", recommend=" + recommend +
				", awardMoney=" + awardMoney +
				", topUpMoney=" + topUpMoney +
				", giveMoney=" + giveMoney +
				", connect=" + connect +
				", hangUp=" + hangUp +
				", isNext=" + isNext +
				", topTime=" + topTime +
				", age=" + age +
				", sender=" + sender +
				", time=" + time +
				", videoStates=" + videoStates +
				", videoCreateTime=" + videoCreateTime +
				", visitorTime=" + visitorTime +
				'}';
	}
}
