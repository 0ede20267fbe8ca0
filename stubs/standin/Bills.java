// Part of the stand-in server (see Server.java): bill payments.
package standin;

import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import jl.ls.jupiter.ri.common;

public class Bills {

    /** A bill the data file holds; mcode is common.getMCode of the biller's name; due is lowered by payments. */
    public static class Bill {
        public String mcode, biller, serviceNo, custName, dueDate;
        public double due;
    }

    Data data;
    public final List<Bill> bills = new ArrayList<>();

    Bills(Server server) {
        data = server.data;
        for (String[] b : data.rows("bill")) {
            Bill bill = new Bill();
            bill.biller = b[0];
            bill.mcode = common.getMCode(b[0]);
            bill.serviceNo = b[1];
            bill.custName = b[2];
            bill.due = Double.parseDouble(b[3]);
            bill.dueDate = b[4];
            bills.add(bill);
        }
        server.on("appapi1/getBillAmount", q -> {
            if (data.login(q) == null) return Json.obj("status", "1", "message", "Invalid User Id or Password");
            Bill bill = find(q);
            if (bill == null) return Json.obj("status", "1", "message", "No bill found for this service number");
            return Json.obj("status", "0", "message", bill.due > 0 ? "Bill fetched successfully" : "No amount due",
                    "particulars", Json.raw(Json.obj("dueamount", Data.money(bill.due), "customername", bill.custName,
                            "duedate", bill.dueDate)));
        });
        server.on("appapi1/doBillrecharge", q -> {
            Data.User user = data.login(q);
            if (user == null) return Json.obj("status", "Failure", "message", "Invalid User Id or Password");
            Bill bill = find(q);
            if (bill == null) return Json.obj("status", "Failure", "message", "No bill found for this service number");
            double amount = Data.amount(String.valueOf(q.get("Amount")));
            if (amount < 0) return Json.obj("status", "Failure", "message", "Please enter a valid amount");
            if (!data.debit(user, 1, amount, "Bill Payment", bill.biller + " " + bill.serviceNo)) {
                return Json.obj("status", "Failure", "message", "Insufficient balance");
            }
            Data.BillPayment payment = new Data.BillPayment();
            payment.id = data.newId();
            payment.userId = user.id;
            payment.mcode = bill.mcode;
            payment.biller = bill.biller;
            payment.serviceNo = bill.serviceNo;
            String custName = q.get("custname");
            payment.custName = custName == null || custName.trim().isEmpty() ? bill.custName : custName.trim();
            payment.custMobile = q.get("customer_mobile");
            payment.amount = amount;
            payment.status = "Success";
            payment.opRef = "BP" + payment.id;
            payment.time = LocalDateTime.now();
            data.billPayments.add(payment);
            bill.due = Math.max(0, bill.due - amount);
            return Json.obj("status", "Success", "message", "Bill payment successful. Txn ID " + payment.id + ", "
                    + bill.biller + " " + bill.serviceNo + ", Amount " + Data.money(amount));
        });
    }

    /** The bill of the query's biller (mcode) and service number, or null. */
    private Bill find(Map<String, String> q) {
        for (Bill bill : bills) {
            if (bill.mcode.equals(q.get("mcode")) && bill.serviceNo.equals(String.valueOf(q.get("serviceno")).trim())) {
                return bill;
            }
        }
        return null;
    }
}
