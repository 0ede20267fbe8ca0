/*
 * Plain holder of eleven string fields for one report row, each with a getter and setter that
 * store and return the value unchanged.
 */
package jl.ls.jupiter.ri.Recharge_Report;

class DmrReport_get_set {

    /**
     * Some accessors do not share their field's name: getDate and setDate use DateTime, the
     * account-number pair uses accno, and the operator-id pair uses Operator_id. Every field is
     * null until its setter runs.
     */
    private String Id,DateTime,Operator,Operator_id,Remitter,Amount,Status,accno,Mode,Ifsc,BeneName;

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    public String getRemitter() {
        return Remitter;
    }

    public void setRemitter(String remitter) {
        Remitter = remitter;
    }

    public String getDate() {
        return DateTime;
    }

    public void setDate(String date) {
        DateTime = date;
    }

    public String getAmount() {
        return Amount;
    }

    public void setAmount(String amount) {
        Amount = amount;
    }

    public String getStatus() {
        return Status;
    }

    public void setStatus(String status) {
        Status = status;
    }

    public String getOperator() {
        return Operator;
    }

    public void setOperator(String operator) {
        Operator = operator;
    }

    public String getAccountNumber() {
        return accno;
    }

    /**
     * The value is stored as given, null or blank included; nothing here checks its format.
     */
    public void setAccountNumber(String accountNumber) {
        this.accno = accountNumber;
    }

    public String getMode() {
        return Mode;
    }

    public void setMode(String mode) {
        Mode = mode;
    }

    public String getOperatorId() {
        return Operator_id;
    }

    public void setOperatorId(String operatorId) {
        Operator_id = operatorId;
    }

    public String getIfsc() {
        return Ifsc;
    }

    public void setIfsc(String ifsc) {
        Ifsc = ifsc;
    }

    public String getBeneName() {
        return BeneName;
    }

    public void setBeneName(String beneName) {
        BeneName = beneName;
    }
}
