/*
 * Carries the balance and video price shown during a chat.
 */
package com.eldatec.rykueryeqrg.vo;

/**
 * 聊天时的余额与视频单价
 */
public class CallIncomeData extends BaseVo<CallIncomeData.CallIncome> {

    public static class CallIncome {
        /**
         * Both amounts are doubles, so callers work with floating-point money.
         */
        private double balance;
        private double videoFee;

        public double getBalance() {
            return balance;
        }

        public double getVideoFee() {
            return videoFee;
        }
    }
}
