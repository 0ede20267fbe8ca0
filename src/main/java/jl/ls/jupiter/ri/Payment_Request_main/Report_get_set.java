/*
 * Holds one report row of seven string fields with plain getters and setters that store any value,
 * null included, without checks. amount, date and status are all text, so callers must parse them
 * before comparing or totalling. The class is package-private.
 */
package jl.ls.jupiter.ri.Payment_Request_main;

class Report_get_set {

    private String id;
    private String date;
    private String amount;
    private String status;
    private String ptype;
    private String aremark;
    /**
     * wallet_type is text as well; nothing here limits which values it holds.
     */
    private String wallet_type;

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

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getPtype() {
        return ptype;
    }

    public void setPtype(String ptype) {
        this.ptype = ptype;
    }

    public String getAremark() {
        return aremark;
    }

    public void setAremark(String aremark) {
        this.aremark = aremark;
    }

    public String getWallet_type() {
        return wallet_type;
    }

    public void setWallet_type(String wallet_type) {
        this.wallet_type = wallet_type;
    }
}
