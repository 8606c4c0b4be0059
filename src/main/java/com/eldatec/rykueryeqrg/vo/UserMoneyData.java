/*
 * Payload model for a user's money summary. BaseVo carries a MoneyInfo, which wraps one UserMoney,
 * so the amounts sit two levels below the response. UserMoney keeps four double amounts plus
 * alipay and realName strings.
 */
package com.eldatec.rykueryeqrg.vo;

public class UserMoneyData extends BaseVo<UserMoneyData.MoneyInfo> {

    public class UserMoney {

        private double awardmoney;
        private double balance;
        private double givemoney;
        private double topMoney;
        private String alipay;
        private String realName;

        public double getAwardmoney() {
            return awardmoney;
        }

        /**
         * Each UserMoney setter takes an int and widens it into its double field, so
         * setAwardmoney(12) stores 12.0, while the getters return double.
         */
        public void setAwardmoney(int awardmoney) {
            this.awardmoney = awardmoney;
        }

        public double getBalance() {
            return balance;
        }

        public void setBalance(int balance) {
            this.balance = balance;
        }

        public double getGivemoney() {
            return givemoney;
        }

        public void setGivemoney(int givemoney) {
            this.givemoney = givemoney;
        }

        public double getTopMoney() {
            return topMoney;
        }

        public void setTopMoney(int topMoney) {
            this.topMoney = topMoney;
        }

        public String getAlipay() {
            return alipay;
        }

        public void setAlipay(String alipay) {
            this.alipay = alipay;
        }

        public String getRealName() {
            return realName;
        }

        public void setRealName(String realName) {
            this.realName = realName;
        }

        @Override
        public String toString() {
            return "UserMoney{" +
                    "awardmoney=" + awardmoney +
                    ", balance=" + balance +
                    ", givemoney=" + givemoney +
                    ", topMoney=" + topMoney +
                    ", alipay='" + alipay + '\'' +
                    ", realName='" + realName + '\'' +
                    '}';
        }
    }

    public class MoneyInfo {
        /**
         * Named moneyInfo inside MoneyInfo, so reading the amounts goes through
         * payload.getMoneyInfo() and then the UserMoney getters; it is null until set.
         */
        private UserMoney moneyInfo;

        public UserMoney getMoneyInfo() {
            return moneyInfo;
        }

        public void setMoneyInfo(UserMoney moneyInfo) {
            this.moneyInfo = moneyInfo;
        }

        @Override
        public String toString() {
            return "MoneyInfo{" +
                    "moneyInfo=" + moneyInfo +
                    '}';
        }
    }
}
