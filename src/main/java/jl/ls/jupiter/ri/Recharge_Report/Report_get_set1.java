/*
 * Holds one report row as eight strings: payment id, date, transaction type, credit, debit,
 * balance, from and to. Report_row_adpator reads each field through its getter, renders it with
 * Html.fromHtml when it is non-blank and clears the TextView otherwise. Every field starts null
 * and changes only through its setter.
 */
package jl.ls.jupiter.ri.Recharge_Report;

class Report_get_set1 {

    private String payment_id;
    private String Credit;
    private String debit;
    private String a_balance;
    private String a_date;
    private String from;
    private String to;
    private String transacation_type;
    /**
     * Accessor names mix cases (getdate, getfrom, getto), and the adapter calls these exact names,
     * so renaming one means updating its callers.
     */
    public String getPaymentId() {
        return payment_id;
    }

    public void setPaymentId(String payment_id) {
        this.payment_id = payment_id;
    }

    public String getdate() {
        return a_date;
    }

    public void setdate(String a_date) {
        this.a_date = a_date;
    }

    public String getTransacation_type() {
        return transacation_type;
    }

    public void setTransacation_type(String transacation_type) {
        this.transacation_type = transacation_type;
    }

    public String getCredit() {
        return Credit;
    }

    public void setCredit(String credit) {
        this.Credit = credit;
    }

    public String getDebit() {
        return debit;
    }

    public void setDebit(String debit) {
        this.debit = debit;
    }

    public String getA_balance() {
        return a_balance;
    }

    public void setA_balance(String a_balance) {
        this.a_balance = a_balance;
    }

    public String getfrom() {
        return from;
    }

    public void setfrom(String from) {
        this.from = from;
    }

    public String getto() {
        return to;
    }

    public void setto(String to) {
        this.to = to;
    }
}
