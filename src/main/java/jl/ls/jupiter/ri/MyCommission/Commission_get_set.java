/*
 * Holds four string fields of one row (operator, mcode, commission, surcharge) with plain getters
 * and setters; values are stored as given and never parsed, so commission and surcharge stay text.
 */
package jl.ls.jupiter.ri.MyCommission;

class Commission_get_set {

    private String operator;
    private String mcode;
    private String commission;
    private String surcharge;

    public String getOperator() {
        return operator;
    }

    public void setOperator(String operator) {
        this.operator = operator;
    }

    public String getMcode() {
        return mcode;
    }

    public void setMcode(String mcode) {
        this.mcode = mcode;
    }

    public String getCommission() {
        return commission;
    }

    public void setCommission(String commission) {
        this.commission = commission;
    }

    public String getSurcharge() {
        return surcharge;
    }

    public void setSurcharge(String surcharge) {
        this.surcharge = surcharge;
    }
}
