/*
 * Payload model for recharge data. RecharMoney holds a list of Recharge entries and one Balance,
 * and RechargeData fixes BaseVo's payload type to RecharMoney. Each Recharge entry carries an id,
 * money, topUpMoney and giveMoney amounts, and separate Android and iOS goods ids. The three
 * classes are non-static inner classes, so each instance is tied to an enclosing RechargeData.
 */
package com.eldatec.rykueryeqrg.vo;

import java.io.Serializable;
import java.util.List;

public class RechargeData extends BaseVo<RechargeData.RecharMoney> implements Serializable{

    public class Balance{

        private  double balance;


        public double getBalance() {
            return balance;
        }

        public void setBalance(double balance) {
            this.balance = balance;
        }

        @Override
        public String toString() {
            return "Balance{" +
                    "balance=" + balance +
                    '}';
        }
    }


    public class Recharge{

        private int id ;
        private double money;
        private double topUpMoney;
        /**
         * The Android and iOS goods ids are kept side by side; nothing here picks one by platform.
         */
        private String androidGoodsId;
        private String iosGoodsId;
        private double giveMoney;



        public double getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public double getMoney() {
            return money;
        }

        public void setMoney(double money) {
            this.money = money;
        }

        public double getTopUpMoney() {
            return topUpMoney;
        }

        /**
         * This int overload widens into the double field, so a call with 50 selects it and stores
         * 50.0, the same value the double overload below stores for 50.0.
         */
        public void setTopUpMoney(int topUpMoney) {
            this.topUpMoney = topUpMoney;
        }

        public void setTopUpMoney(double topUpMoney) {
            this.topUpMoney = topUpMoney;
        }

        public String getAndroidGoodsId() {
            return androidGoodsId;
        }

        public void setAndroidGoodsId(String androidGoodsId) {
            this.androidGoodsId = androidGoodsId;
        }

        public String getIosGoodsId() {
            return iosGoodsId;
        }

        public void setIosGoodsId(String iosGoodsId) {
            this.iosGoodsId = iosGoodsId;
        }

        public double getGiveMoney() {
            return giveMoney;
        }

        public void setGiveMoney(double giveMoney) {
            this.giveMoney = giveMoney;
        }

        @Override
        public String toString() {
            return "Recharge{" +
                    "id=" + id +
                    ", money=" + money +
                    ", topUpMoney=" + topUpMoney +
                    ", androidGoodsId='" + androidGoodsId + '\'' +
                    ", iosGoodsId='" + iosGoodsId + '\'' +
                    ", giveMoney=" + giveMoney +
                    '}';
        }
    }

    public class RecharMoney{

        /**
         * The field shares its name with the Recharge type; Java keeps type names and variable
         * names apart, so the declaration compiles.
         */
        private List<Recharge>  Recharge ;

        private Balance balance;

        /**
         * Returns the stored list itself, so changes made through it show up in this object; it is
         * null until set.
         */
        public List<Recharge> getRecharge() {
            return Recharge;
        }

        public void setRecharge(List<Recharge> Recharge) {
            this.Recharge = Recharge;
        }

        public Balance getBalance() {
            return balance;
        }

        public void setBalance(Balance balance) {
            this.balance = balance;
        }

        @Override
        public String toString() {
            return "RecharMoney{" +
                    "Recharge=" + Recharge +
                    ", balance=" + balance +
                    '}';
        }
    }

}
