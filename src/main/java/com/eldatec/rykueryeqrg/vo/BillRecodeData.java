/*
 * Pages of transaction records: the envelope's payload is a BillList holding page position and the
 * records, each Bill carrying kind, counterpart nickname, amount, status and creation time.
 */
package com.eldatec.rykueryeqrg.vo;

import java.util.Date;
import java.util.List;

/**
 * 交易记录分页
 */
public class BillRecodeData extends BaseVo<BillRecodeData.BillList> {

    /**
     * pageIndex and pageCount give the position of this page among all pages, and
     * transactionRecord holds its bills; a reply without records leaves the list null.
     */
    public static class BillList {
        private int pageIndex;
        private int pageCount;
        private List<Bill> transactionRecord;

        public int getPageIndex() {
            return pageIndex;
        }

        public int getPageCount() {
            return pageCount;
        }

        public List<Bill> getTransactionRecord() {
            return transactionRecord;
        }
    }

    /**
     * type：1 文字，2 看视频，3 视频通话，4 充值，5 提现；resultCode：0 失败，1 成功，其它处理中
     */
    public static class Bill {
        /**
         * type and resultCode are plain ints; a value outside the codes listed above has no named
         * case here.
         */
        private int type;
        /**
         * time is a bare int with no unit stated in this class.
         */
        private int time;
        private String nikeName;
        private double totalPrices;
        private int resultCode;
        private Date creatTime;

        public int getType() {
            return type;
        }

        public int getTime() {
            return time;
        }

        public String getNikeName() {
            return nikeName;
        }

        public double getTotalPrices() {
            return totalPrices;
        }

        public int getResultCode() {
            return resultCode;
        }

        public Date getCreatTime() {
            return creatTime;
        }
    }
}
