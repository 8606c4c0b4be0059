/*
 * Payout account details nested two levels deep in the envelope.
 */
package com.eldatec.rykueryeqrg.vo;

/**
 * 提现账户
 */
public class PayData extends BaseVo<PayData.Account> {

    public static class Account {
        /**
         * Account only wraps accountInfo, which holds the payout account and real name.
         */
        private AccountInfo accountInfo;

        public AccountInfo getAccountInfo() {
            return accountInfo;
        }
    }

    public static class AccountInfo {
        private String alipay;
        private String realName;

        public String getAlipay() {
            return alipay;
        }

        public String getRealName() {
            return realName;
        }
    }
}
