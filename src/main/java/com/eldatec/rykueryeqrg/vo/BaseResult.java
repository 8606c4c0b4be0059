/*
 * BaseVo subclass whose payload is RequsetResult, a pair of a regist string and a results flag.
 */
package com.eldatec.rykueryeqrg.vo;

public class BaseResult extends BaseVo<BaseResult.RequsetResult>{

    /**
     * A non-static inner class, so each instance holds a reference to an enclosing BaseResult.
     */
    public class RequsetResult {

        private String regist;
        private boolean results;

        public boolean isResults() {
            return results;
        }

        public void setResults(boolean results) {
            this.results = results;
        }

        public String getRegist() {
            return regist;
        }

        public void setRegist(String regist) {
            this.regist = regist;
        }

        @Override
        public String toString() {
            return "RequsetResult{" +
                    "regist='" + regist + '\'' +
                    ", results=" + results +
                    '}';
        }
    }

}
