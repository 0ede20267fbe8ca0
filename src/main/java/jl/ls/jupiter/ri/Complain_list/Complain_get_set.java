/*
 * Plain holder of one complaint row's text, read by the adapter.
 */
package jl.ls.jupiter.ri.Complain_list;

public class Complain_get_set {
    public String id,operator,mobile,amount,recstatus,operator_id,recDate,complain_id,remark,complain_date,solv_date,response_message;
}
