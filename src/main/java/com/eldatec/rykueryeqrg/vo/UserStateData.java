/*
 * Payload model for user state. BaseVo carries a UserState, which holds two State records, one
 * under userIdStatesInfo and one under visitorStatesInfo, plus messagePrice, balance and videoFee.
 * Each State holds its own balance, states code, videoDisturb flag and videoFee. All are
 * non-static inner classes tied to an enclosing UserStateData.
 */
package com.eldatec.rykueryeqrg.vo;

public class UserStateData  extends BaseVo<UserStateData.UserState> {

    public class UserState {

        /**
         * Each State reference is null until set, and dereferencing it before then throws
         * NullPointerException.
         */
        private State userIdStatesInfo;
        private State visitorStatesInfo;
        private double  messagePrice;
        /**
         * balance and videoFee here are separate from the same-named fields inside each State, and
         * nothing in these classes keeps the copies equal.
         */
        private double balance;
        private double videoFee;

        public State getUserIdStatesInfo() {
            return userIdStatesInfo;
        }

        public void setUserIdStatesInfo(State userIdStatesInfo) {
            this.userIdStatesInfo = userIdStatesInfo;
        }

        public State getVisitorStatesInfo() {
            return visitorStatesInfo;
        }

        public void setVisitorStatesInfo(State visitorStatesInfo) {
            this.visitorStatesInfo = visitorStatesInfo;
        }

        public double getMessagePrice() {
            return messagePrice;
        }

        public void setMessagePrice(double messagePrice) {
            this.messagePrice = messagePrice;
        }

        public double getBalance() {
            return balance;
        }

        public void setBalance(double balance) {
            this.balance = balance;
        }

        public double getVideoFee() {
            return videoFee;
        }

        public void setVideoFee(double videoFee) {
            this.videoFee = videoFee;
        }

        @Override
        public String toString() {
            return "UserState{" +
                    "userIdStatesInfo=" + userIdStatesInfo +
                    ", visitorStatesInfo=" + visitorStatesInfo +
                    ", messagePrice=" + messagePrice +
                    ", balance=" + balance +
                    ", videoFee=" + videoFee +
                    '}';
        }
    }

    public class State {

        private double balance;
        /**
         * states and videoDisturb are raw int codes stored as given, with no range check.
         */
        private int  states;
        private int videoDisturb;
        private double videoFee;

        public double getBalance() {
            return balance;
        }

        public void setBalance(double balance) {
            this.balance = balance;
        }

        public int getStates() {
            return states;
        }

        public void setStates(int states) {
            this.states = states;
        }

        public int getVideoDisturb() {
            return videoDisturb;
        }

        public void setVideoDisturb(int videoDisturb) {
            this.videoDisturb = videoDisturb;
        }

        public double getVideoFee() {
            return videoFee;
        }

        public void setVideoFee(double videoFee) {
            this.videoFee = videoFee;
        }

        @Override
        public String toString() {
            return "State{" +
                    "balance=" + balance +
                    ", states=" + states +
                    ", videoDisturb=" + videoDisturb +
                    ", videoFee=" + videoFee +
                    '}';
        }
    }
}
