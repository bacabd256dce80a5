/*
 * Holds four integer counts behind plain getters and setters with no checks. Each count is a
 * primitive int defaulting to 0, so a count that was never set cannot be told apart from a real
 * zero.
 */
package com.draretix.cocospace.bean;

public class getBusinessCountBean {

    private int abnormal;//异常
    private int court;//法律诉讼
    private int credibility;//信用
    private int person;//人员

    public int getCredibility() {
        return credibility;
    }

    public void setCredibility(int credibility) {
        this.credibility = credibility;
    }

    public int getAbnormal() {
        return abnormal;
    }

    public void setAbnormal(int abnormal) {
        this.abnormal = abnormal;
    }

    public int getCourt() {
        return court;
    }

    public void setCourt(int court) {
        this.court = court;
    }

    public int getPerson() {
        return person;
    }

    public void setPerson(int person) {
        this.person = person;
    }
}
