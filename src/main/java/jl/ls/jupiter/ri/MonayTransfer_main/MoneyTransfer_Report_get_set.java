/*
 * Holds one report row as nine string fields, each with a plain getter and setter that store and
 * return values as given, null and empty included, with no parsing or checks. Because amount and
 * date stay text, any sum, comparison or sort must parse them first. The class is package-private,
 * so it serves code in this package only.
 */
package jl.ls.jupiter.ri.MonayTransfer_main;

class MoneyTransfer_Report_get_set {

    private String id;
    private String status;
    private String date;
    private String remiterMobile;
    private String amount;
    private String bene_name;
    private String accountNumber;
    /**
     * The upper-case field name gives accessors named getIFSC and setIFSC rather than the usual
     * camel-case form.
     */
    private String IFSC;
    private String mode;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getRemiterMobile() {
        return remiterMobile;
    }

    public void setRemiterMobile(String remiterMobile) {
        this.remiterMobile = remiterMobile;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getBene_name() {
        return bene_name;
    }

    public void setBene_name(String bene_name) {
        this.bene_name = bene_name;
    }

    public String getAccountNumber() {
        return accountNumber;
    }

    public void setAccountNumber(String accountNumber) {
        this.accountNumber = accountNumber;
    }

    public String getIFSC() {
        return IFSC;
    }

    public void setIFSC(String IFSC) {
        this.IFSC = IFSC;
    }

    public String getMode() {
        return mode;
    }

    public void setMode(String mode) {
        this.mode = mode;
    }
}
