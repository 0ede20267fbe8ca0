/*
 * Holds one offer's amount and details as plain strings; ROfferNamesParser fills them and
 * RofferNewsRowAdapter displays them.
 */
package jl.ls.jupiter.ri.Recharge_type_grid;

class ROfferItem {
    private String Amount;

    public void setAmount(String amount) {
        Amount = amount;
    }

    public String getAmount() {
        return Amount;
    }


    private String Details;

    public void setDetails(String details) {
        Details = details;
    }

    public String getDetails() {
        return Details;
    }
}
