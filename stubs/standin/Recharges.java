// Part of the stand-in server (see Server.java): recharges and DTH (plans, customer details).
package standin;

import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class Recharges {

    /** A DTH subscriber, its balance raised by each recharge. */
    public static class Subscriber {
        public String mcode, number, name, monthly, nextDate, plan;
        public double balance;
    }

    Data data;
    /** Operator code to {name, kind}; kind: Prepaid, Postpaid, DTH or DTH Connection. */
    final Map<String, String[]> operators = new LinkedHashMap<>();
    /** DTH subscribers by operator code + "|" + number. */
    public final Map<String, Subscriber> subscribers = new LinkedHashMap<>();
    final Set<String> barred = new HashSet<>();

    Recharges(Server server) {
        data = server.data;
        for (String[] o : data.rows("rc_operator")) operators.put(o[0], new String[]{o[1], o[2]});
        for (String[] s : data.rows("dth_subscriber")) {
            Subscriber sub = new Subscriber();
            sub.mcode = s[0];
            sub.number = s[1];
            sub.name = s[2];
            sub.balance = Double.parseDouble(s[3]);
            sub.monthly = s[4];
            sub.nextDate = s[5];
            sub.plan = s[6];
            subscribers.put(sub.mcode + "|" + sub.number, sub);
        }
        for (String[] b : data.rows("barred")) barred.add(b[0]);
        server.on("appapi1/recharge", this::recharge);
        server.on("api_users/getPlan", q -> {
            List<String> records = new ArrayList<>();
            if (data.login(q) != null) {
                for (String[] p : data.rows("plan")) {
                    if (p[0].equals(q.get("operator")) && (p[1].isEmpty() || p[1].equals(q.get("circle")))) {
                        records.add(Json.obj("rs", p[2], "desc", p[3]));
                    }
                }
            }
            return Json.obj("records", Json.raw(Json.arr(records)));
        });
        server.on("api_users/getCustomerName", q -> {
            List<String> records = new ArrayList<>();
            Subscriber sub = subscribers.get(q.get("mcode") + "|" + q.get("number"));
            if (data.login(q) != null && sub != null) {
                records.add(Json.obj("customerName", sub.name, "Balance", Data.money(sub.balance),
                        "MonthlyRecharge", sub.monthly, "NextRechargeDate", sub.nextDate, "planname", sub.plan));
            }
            return Json.obj("records", Json.raw(Json.arr(records)));
        });
    }

    /** Replies with one line of text: the result, the transaction id and the balance after, or why it was refused. */
    String recharge(Map<String, String> q) {
        Data.User user = data.login(q);
        if (user == null) return "Recharge Failed: Invalid User Id or Password";
        String[] operator = operators.get(q.get("operatorcode"));
        if (operator == null) return "Recharge Failed: Invalid Operator";
        String number = q.getOrDefault("number", "").trim();
        Subscriber sub = subscribers.get(q.get("operatorcode") + "|" + number);
        if (operator[1].equals("DTH") ? sub == null : !number.matches("\\d{10}")) {
            return "Recharge Failed: Invalid Number " + number;
        }
        double amount = Data.amount(q.getOrDefault("amount", ""));
        if (amount < 0) return "Recharge Failed: Invalid Amount";
        Data.Recharge r = new Data.Recharge();
        r.id = data.newId();
        if (!data.debit(user, 1, amount, "Recharge", operator[0] + " " + number + " Txn " + r.id)) {
            return "Recharge Failed: Insufficient Balance";
        }
        r.userId = user.id;
        r.number = number;
        r.operator = operator[0];
        r.mcode = q.get("operatorcode");
        r.amount = amount;
        r.time = LocalDateTime.now();
        data.recharges.add(r);
        if (barred.contains(number)) {
            r.status = "Failure";
            r.opRef = "";
            data.credit(user, 1, amount, "Recharge_Refund", operator[0] + " " + number + " Txn " + r.id);
            return "Recharge Failed: Number " + number + " is barred by the operator. Txn ID " + r.id + ", Amount "
                    + Data.money(amount) + " refunded, Balance " + Data.money(user.wallet1);
        }
        r.status = "Success";
        r.opRef = "OP" + r.id;
        if (sub != null) sub.balance += amount;
        return "Recharge Success. Txn ID " + r.id + ", Number " + number + ", Amount " + Data.money(amount)
                + ", Operator Ref " + r.opRef + ", Balance " + Data.money(user.wallet1);
    }
}
