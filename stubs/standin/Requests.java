// Part of the stand-in server (see Server.java): complaints, payment requests and registration.
package standin;

import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.List;

public class Requests {

    /** A complaint about one of the user's transactions (txnId: a recharge, bill payment or transfer id). */
    public static class Complaint {
        public String id, userId, txnId, remark, solvDate = "", response = "";
        public boolean open = true;
        public LocalDateTime time;
    }

    /** A request for funds; status: Pending until the admin approves (Approve) or rejects it (Reject). */
    public static class PaymentRequest {
        public String id, userId, bankType, txnId, remark, walletType, status = "Pending", adminRemark = "";
        public double amount;
        public LocalDateTime time;
    }

    /** A new user's registration, waiting for the admin. */
    public static class Registration {
        public String name, mobile, email, aadhar, address, pincode, city, state;
        public LocalDateTime time;
    }

    Data data;
    public final List<Complaint> complaints = new ArrayList<>();
    public final List<PaymentRequest> paymentRequests = new ArrayList<>();
    public final List<Registration> registrations = new ArrayList<>();

    Requests(Server server) {
        data = server.data;
        server.on("appapi1/complain", q -> {
            Data.User user = data.login(q);
            if (user == null) return "Invalid User Id or Password";
            String txnId = q.getOrDefault("recharge_id", "").trim();
            if (transaction(user, txnId) == null) return "Invalid recharge id";
            String remark = q.getOrDefault("remark", "").trim();
            if (remark.isEmpty()) return "Enter a remark";
            Complaint c = new Complaint();
            c.id = data.newId();
            c.userId = user.id;
            c.txnId = txnId;
            c.remark = remark;
            c.time = LocalDateTime.now();
            complaints.add(c);
            return "Complain registered successfully, complain id " + c.id;
        });
        server.on("appapi1/complain/getcomplainList", q -> {
            Data.User user = data.login(q);
            List<String> rows = new ArrayList<>();
            for (Complaint c : complaints) {
                if (user == null || !user.id.equals(c.userId)) continue;
                String[] t = transaction(user, c.txnId);
                rows.add(Json.obj("id", c.txnId, "operator", t[0], "mobile", t[1], "amount", t[2], "recstatus", t[3],
                        "operator_id", t[4], "recDate", t[5], "complain_id", c.id, "remark", c.remark,
                        "complain_date", c.time.format(Data.DATE_TIME), "solv_date", c.solvDate,
                        "response_message", c.open ? "Open" : c.response));
            }
            return Json.obj("data", Json.raw(Json.arr(rows)));
        });
        server.on("appapi1/payment_request", q -> {
            Data.User user = data.login(q);
            if (user == null) return "Invalid User Id or Password";
            String bankType = q.getOrDefault("banktype", "").trim();
            if (bankType.isEmpty()) return "Select the payment type";
            double amount = Data.amount(q.getOrDefault("amount", ""));
            if (amount < 0) return "Invalid amount";
            String wallet = q.getOrDefault("wallet_type", "");
            if (!wallet.equals("Recharge") && !wallet.equals("DMR")) return "Invalid wallet type";
            if (!user.pin.equals(q.get("txnpwd"))) return "Invalid transaction pin";
            PaymentRequest r = new PaymentRequest();
            r.id = data.newId();
            r.userId = user.id;
            r.bankType = bankType;
            r.amount = amount;
            r.txnId = q.getOrDefault("txnid", "");
            r.remark = q.getOrDefault("remark", "");
            r.walletType = wallet;
            r.time = LocalDateTime.now();
            paymentRequests.add(r);
            return "Payment request " + r.id + " of " + Data.money(amount) + " submitted successfully";
        });
        server.on("appapi1/payment_request_list", q -> {
            Data.User user = data.login(q);
            List<String> rows = new ArrayList<>();
            for (PaymentRequest r : paymentRequests) {
                if (user == null || !user.id.equals(r.userId)) continue;
                rows.add(Json.obj("id", r.id, "add_date", r.time.format(Data.DAY),
                        "amount", Data.money(r.amount), "status", r.status, "payment_type", r.bankType,
                        "admin_remark", r.adminRemark, "wallet_type", r.walletType));
            }
            return Json.obj("data", Json.raw(Json.arr(rows)));
        });
        server.on("appapi1/userRegistration", q -> {
            Registration r = new Registration();
            r.name = q.getOrDefault("Name", "").trim();
            r.mobile = q.getOrDefault("MobileNo", "").trim();
            r.email = q.getOrDefault("Email", "").trim();
            r.aadhar = q.getOrDefault("Aadhar", "").trim();
            r.address = q.getOrDefault("Address", "").trim();
            r.pincode = q.getOrDefault("pincode", "").trim();
            r.city = q.getOrDefault("city", "").trim();
            r.state = q.getOrDefault("state", "").trim();
            if (r.name.isEmpty() || !r.mobile.matches("[0-9]{10}") || !r.aadhar.matches("[0-9]{12}")
                    || !r.pincode.matches("[0-9]{6}")) {
                return "Enter the name, a 10 digit mobile number, a 12 digit Aadhar number and a 6 digit pincode";
            }
            for (Data.User u : data.users.values()) {
                if (u.mobile.equals(r.mobile)) return "Mobile number already registered";
            }
            for (Registration other : registrations) {
                if (other.mobile.equals(r.mobile)) return "Mobile number already registered";
            }
            r.time = LocalDateTime.now();
            registrations.add(r);
            return "Registration successful. We will contact you on " + r.mobile;
        });
    }

    /** The user's transaction of that id as operator, mobile, amount, status, operator's reference and date;
     *  null if the user has none of that id. */
    private String[] transaction(Data.User user, String id) {
        for (Data.Recharge r : data.recharges) {
            if (r.id.equals(id) && r.userId.equals(user.id)) {
                return new String[] {r.operator, r.number, Data.money(r.amount), r.status, r.opRef,
                        r.time.format(Data.DATE_TIME)};
            }
        }
        for (Data.BillPayment b : data.billPayments) {
            if (b.id.equals(id) && b.userId.equals(user.id)) {
                return new String[] {b.biller, b.serviceNo, Data.money(b.amount), b.status, b.opRef,
                        b.time.format(Data.DATE_TIME)};
            }
        }
        for (Data.Transfer t : data.transfers) {
            if (t.id.equals(id) && t.userId.equals(user.id)) {
                return new String[] {t.mode + " to " + t.beneName, t.account, Data.money(t.amount), t.status, t.ref,
                        t.time.format(Data.DATE_TIME)};
            }
        }
        return null;
    }
}
