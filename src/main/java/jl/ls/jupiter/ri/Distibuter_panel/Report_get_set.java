/*
 * Plain holder for one report row: username, business name, mobile number, add date and two
 * balances. Report_value_parser fills it from JSON and Report_row_adpator1 reads it to bind list
 * rows.
 */
package jl.ls.jupiter.ri.Distibuter_panel;

class Report_get_set {
    public Report_get_set(){}
    /**
     * All fields stay null until their setters run; the adapter skips null or blank values.
     */
    private String lusername,lbname,lmobile,ladddate,lbalance,lbalance2;

    public String getLusername() {
        return lusername;
    }

    public void setLusername(String lusername) {
        this.lusername = lusername;
    }

    public String getLbname() {
        return lbname;
    }

    public void setLbname(String lbname) {
        this.lbname = lbname;
    }

    public String getLmobile() {
        return lmobile;
    }

    public void setLmobile(String lmobile) {
        this.lmobile = lmobile;
    }

    public String getLadddate() {
        return ladddate;
    }

    public void setLadddate(String ladddate) {
        this.ladddate = ladddate;
    }

    public String getLbalance() {
        return lbalance;
    }

    public void setLbalance(String lbalance) {
        this.lbalance = lbalance;
    }

    public String getLbalance2() {
        return lbalance2;
    }

    public void setLbalance2(String lbalance2) {
        this.lbalance2 = lbalance2;
    }
}
