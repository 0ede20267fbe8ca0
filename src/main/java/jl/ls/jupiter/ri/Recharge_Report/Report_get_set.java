/*
 * Holds one recharge report row as eight string fields with plain getters and setters that keep
 * values exactly as set, null included. It differs from BillReport_get_set only in having mcode
 * and no customer fields, so code that handles both must not assume either set of fields.
 */
package jl.ls.jupiter.ri.Recharge_Report;

class Report_get_set {

    private String id;
    private String date;
    /**
     * amount and date are text and sort as strings unless they are parsed first.
     */
    private String amount;
    private String number;
    private String operator;
    private String status;
    private String mcode;
    private String operatorId;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getOperator() {
        return operator;
    }

    public void setOperator(String operator) {
        this.operator = operator;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getMcode() {
        return mcode;
    }

    public void setMcode(String mcode) {
        this.mcode = mcode;
    }

    public String getOperatorId() {
        return operatorId;
    }

    public void setOperatorId(String operatorId) {
        this.operatorId = operatorId;
    }
}
