/*
 * Holds five string fields of one record (c_name, b_name, a_number, ifsc_number, beni_id), each
 * with a plain getter and setter. The setters store any value as given, null and empty included,
 * with no checks or conversion. The class is package-private, so only code in this package can use
 * it.
 */
package jl.ls.jupiter.ri.MonayTransfer_main;

class Beni_get_set {

    private String c_name;
    private String b_name;
    private String a_number;
    private String ifsc_number;
    private String beni_id;

    public String getC_name() {
        return c_name;
    }

    public void setC_name(String c_name) {
        this.c_name = c_name;
    }

    public String getB_name() {
        return b_name;
    }

    public void setB_name(String b_name) {
        this.b_name = b_name;
    }

    public String getA_number() {
        return a_number;
    }

    public void setA_number(String a_number) {
        this.a_number = a_number;
    }

    public String getIfsc_number() {
        return ifsc_number;
    }

    public void setIfsc_number(String ifsc_number) {
        this.ifsc_number = ifsc_number;
    }

    public String getBeni_id() {
        return beni_id;
    }

    public void setBeni_id(String beni_id) {
        this.beni_id = beni_id;
    }
}
