// Part of the stand-in server (see Server.java): reports.
package standin;

import java.util.ArrayList;
import java.util.List;

public class Reports {

    Data data;

    Reports(Server server) {
        data = server.data;
        server.on("appapi1/getlist", q -> data.list(q, "from", "to", data.recharges, r -> r.userId, r -> r.time,
                q.containsKey("number") ? r -> r.number.equals(q.get("number")) : null,
                r -> Json.obj("id", r.id, "mobile", r.number, "operator", r.operator, "amount", Data.money(r.amount),
                        "status", r.status, "operator_id", r.opRef, "recDate", r.time.format(Data.DATE_TIME),
                        "mcode", r.mcode)));
        server.on("appapi1/getbilllist", q -> data.list(q, "from", "to", data.billPayments, b -> b.userId, b -> b.time,
                q.containsKey("number") ? b -> b.serviceNo.equals(q.get("number")) : null,
                b -> Json.obj("id", b.id, "DateTime", b.time.format(Data.DATE_TIME), "bill_amount", Data.money(b.amount),
                        "service_no", b.serviceNo, "company_name", b.biller, "status", b.status,
                        "customer_name", b.custName, "customer_mobile", b.custMobile, "opr_id", b.opRef)));
        // data (LIVE or ARCHIVE) is served from the one store; type ALL, or one transaction type
        server.on("appapi1/getLedgerReport", q -> {
            int wallet = "Wallet2".equals(q.get("wtype")) ? 2 : 1;
            String type = q.getOrDefault("type", "ALL");
            return data.list(q, "fromdate", "todate", data.ledger, e -> e.userId, e -> e.time,
                    e -> e.wallet == wallet && ("ALL".equals(type) || e.type.equals(type)),
                    e -> Json.obj("payment_id", e.id, "add_date", e.time.format(Data.DATE_TIME),
                            "transaction_type", e.type, "credit_amount", Data.money(e.credit),
                            "debit_amount", Data.money(e.debit), "balance", Data.money(e.balance),
                            "payfrom", e.debit > 0 ? e.userId : "admin", "payto", e.debit > 0 ? "admin" : e.userId,
                            "description", e.remark == null ? "" : e.remark));
        });
        server.on("appapi1/mycommission", q -> {
            Data.User user = data.login(q);
            if (user == null) return Json.obj("status", "1", "message", "Invalid user");
            List<String> rows = new ArrayList<>();
            for (String[] c : data.rows("commission")) {
                if (c[0].equals(user.type)) {
                    rows.add(Json.obj("CompanyName", c[1], "mcode", c[2], "commission", c[3], "surcharge", c[4]));
                }
            }
            return Json.obj("data", Json.raw(Json.arr(rows)));
        });
    }
}
