// Part of the stand-in server (see Server.java): the distributor panel.
package standin;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class Distributor {

    Data data;
    /** The date each retailer was added (dd-MM-yyyy), by user id; seeded from the "joined" lines. */
    public final Map<String, String> added = new HashMap<>();
    private final Random random = new Random();

    Distributor(Server server) {
        data = server.data;
        for (String[] j : data.rows("joined")) added.put(j[0], j[1]);
        server.on("appapi1/fund_transfer/getBName", q -> {
            Data.User user = data.login(q);
            if (user == null) return Json.obj("Error", "1", "Message", "Invalid User Id or Password");
            Data.User other = downline(user, q.get("otheruserid"));
            if (other == null) return Json.obj("Error", "1", "Message", "Invalid User Id");
            return Json.obj("Error", "0", "Message", "Success", "BusinessName", other.name,
                    "Balance", Data.money(other.wallet1), "Balance2", Data.money(other.wallet2));
        });
        server.on("appapi1/fund_transfer/addBalance", q -> {
            Data.User user = data.login(q);
            if (user == null) return "Invalid User Id or Password";
            Data.User other = downline(user, q.get("OthersId"));
            if (other == null) return "Invalid User Id";
            double amount = Data.amount(String.valueOf(q.get("amount")));
            if (amount < 0) return "Invalid amount";
            if (!user.pin.equals(q.get("txnpwd"))) return "Invalid Transaction Password";
            String type = String.valueOf(q.get("type"));
            int wallet = type.equals("Wallet1") ? 1 : type.equals("Wallet2") ? 2 : 0;
            if (wallet == 0) return "Invalid wallet type";
            String remark = q.getOrDefault("remark", "");
            if (!data.debit(user, wallet, amount, "Fund Transfer", "To " + other.id + " " + remark)) {
                return "Insufficient balance";
            }
            data.credit(other, wallet, amount, "Fund Transfer", "From " + user.id + " " + remark);
            return "Fund transferred successfully: " + Data.money(amount) + " to " + other.id + " (" + type + ")";
        });
        server.on("appapi1/fund_transfer/revertBalance", q -> {
            Data.User user = data.login(q);
            if (user == null) return "Invalid User Id or Password";
            Data.User other = downline(user, q.get("OthersId"));
            if (other == null) return "Invalid User Id";
            double amount = Data.amount(String.valueOf(q.get("amount")));
            if (amount < 0) return "Invalid amount";
            String remark = q.getOrDefault("remark", "");
            if (!data.debit(other, 1, amount, "Revert Balance", "To " + user.id + " " + remark)) {
                return "Insufficient balance of user " + other.id;
            }
            data.credit(user, 1, amount, "Revert Balance", "From " + other.id + " " + remark);
            return "Balance reverted successfully: " + Data.money(amount) + " from " + other.id;
        });
        server.on("appapi1/getUserlist", q -> {
            Data.User user = data.login(q);
            List<String> rows = new ArrayList<>();
            for (Data.User u : data.users.values()) {
                if (user == null || !user.id.equals(u.parent)) continue;
                rows.add(Json.obj("username", u.id, "businessname", u.name, "mobile_no", u.mobile,
                        "add_date", added.getOrDefault(u.id, ""), "balance", Data.money(u.wallet1),
                        "balance2", Data.money(u.wallet2)));
            }
            return Json.obj("data", Json.raw(Json.arr(rows)));
        });
        server.on("appapi1/add_retailer", q -> {
            Data.User user = data.login(q);
            if (user == null || !user.type.equals("Distributor")) {
                return Json.obj("status", "1", "message", "Invalid User Id or Password");
            }
            String name = q.getOrDefault("name", "").trim(), mobile = q.getOrDefault("mobile", "").trim();
            if (name.isEmpty() || !mobile.matches("[0-9]{10}")) {
                return Json.obj("status", "1", "message", "Enter the name and a 10 digit mobile number");
            }
            int last = 1000;
            for (Data.User u : data.users.values()) {
                if (u.mobile.equals(mobile)) return Json.obj("status", "1", "message", "Mobile number already exists");
                if (u.id.startsWith("1")) last = Math.max(last, Integer.parseInt(u.id));
            }
            Data.User retailer = new Data.User();
            retailer.id = String.valueOf(last + 1);
            retailer.password = "r" + (100000 + random.nextInt(900000));
            retailer.pin = String.valueOf(1000 + random.nextInt(9000));
            retailer.name = name;
            retailer.type = "Agent";
            retailer.parent = user.id;
            retailer.mobile = mobile;
            retailer.email = q.getOrDefault("email", "");
            data.users.put(retailer.id, retailer);
            added.put(retailer.id, LocalDate.now().format(Data.DAY));
            return Json.obj("status", "0", "message", "Retailer added. User ID " + retailer.id + ", password "
                    + retailer.password + ", PIN " + retailer.pin);
        });
    }

    /** The user of that id if the distributor is its parent, else null. */
    private Data.User downline(Data.User distributor, String id) {
        Data.User other = data.users.get(id == null ? null : id.trim());
        return other != null && distributor.id.equals(other.parent) ? other : null;
    }
}
