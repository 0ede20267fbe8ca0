// Part of the stand-in server (see Server.java): money transfer (DMR).
// Remitters (senders) with a monthly limit, their beneficiaries (PENDING until the OTP confirms them, then ACTIVE),
// the OTPs pending on beneficiaries (to add a PENDING one or delete an ACTIVE one; printed on the output, as an
// SMS would carry them), and transfers to ACTIVE beneficiaries out of the user's DMR wallet.
package standin;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class Dmr {

    public static class Remitter {
        public String id, mobile, name, pincode;
        public double limit;
    }

    public static class Beneficiary {
        public String id, remitterId, name, mobile, account, ifsc, bank, status;
    }

    Data data;
    double monthlyLimit;
    final Random random = new Random();
    /** Remitters by mobile number. */
    public final Map<String, Remitter> remitters = new LinkedHashMap<>();
    /** Beneficiaries by id. */
    public final Map<String, Beneficiary> beneficiaries = new LinkedHashMap<>();
    /** The OTP pending on a beneficiary, by the beneficiary's id. */
    public final Map<String, String> otps = new LinkedHashMap<>();

    Dmr(Server server) {
        data = server.data;
        for (String[] l : data.rows("dmrlimit")) monthlyLimit = Double.parseDouble(l[0]);
        for (String[] r : data.rows("remitter")) addRemitter(r[0], r[1], r[2], r[3]);
        for (String[] b : data.rows("beneficiary")) {
            addBeneficiary(b[0], b[1], b[2], b[3], b[4], b[5], b[6]).status = "ACTIVE";
        }
        server.on("appapi1/dmr_getsenderinfo", q -> {
            if (data.login(q) == null) return refused("Invalid User Id or Password");
            Remitter r = remitters.get(q.get("sendermobile"));
            if (r == null) return Json.obj("status", "3", "message", "Remitter not found");
            List<String> list = new ArrayList<>();
            for (Beneficiary b : beneficiaries.values()) {
                if (b.remitterId.equals(r.id) && b.status.equals("ACTIVE")) {
                    list.add(Json.obj("id", b.id, "name", b.name, "bank", b.bank, "account", b.account, "ifsc", b.ifsc));
                }
            }
            double consumed = consumed(r);
            return Json.obj("status", "0", "message", "Success", "remitter", Json.raw(Json.obj("id", r.id, "name", r.name,
                    "mobile", r.mobile, "consumedlimit", Data.money(consumed), "remaininglimit", Data.money(r.limit - consumed))),
                    "beneficiary", Json.raw(Json.arr(list)));
        });
        server.on("appapi1/dmr_sender_registration", q -> {
            if (data.login(q) == null) return refused("Invalid User Id or Password");
            String mobile = q.getOrDefault("sendermobile", ""), name = q.getOrDefault("Name", "").trim();
            if (!mobile.matches("\\d{10}")) return refused("Invalid mobile number");
            if (name.isEmpty()) return refused("Enter the sender's name");
            if (remitters.containsKey(mobile)) return refused("Mobile already registered");
            addRemitter("RM" + data.newId(), mobile, name, q.getOrDefault("Pincode", ""));
            return Json.obj("status", "0", "message", "Sender registered successfully");
        });
        server.on("appapi1/dmr_account_validation", q -> {
            if (data.login(q) == null) return refused("Invalid User Id or Password");
            if (remitter(q) == null) return refused("Remitter not found");
            String[] account = account(q.get("benificiary_account_no"), q.get("benificiary_ifsc"));
            if (account == null) return refused("Invalid account number or IFSC");
            return Json.obj("status", "0", "message", "Account verified", "data", Json.raw(Json.obj("benename", account[2])));
        });
        server.on("appapi1/dmr_addbene", q -> {
            if (data.login(q) == null) return refused("Invalid User Id or Password");
            Remitter r = remitter(q);
            if (r == null) return refused("Remitter not found");
            String account = q.getOrDefault("benificiary_account_no", ""), ifsc = q.getOrDefault("benificiary_ifsc", "");
            Beneficiary bene = null;
            for (Beneficiary b : beneficiaries.values()) {
                if (b.remitterId.equals(r.id) && b.account.equals(account)) bene = b;
            }
            if (bene != null && bene.status.equals("ACTIVE")) return refused("Beneficiary already exists");
            if (bene == null) {
                String bank = "";
                for (String[] a : data.rows("bankaccount")) {
                    if (ifsc.length() >= 4 && a[1].startsWith(ifsc.substring(0, 4))) bank = a[3];
                }
                bene = addBeneficiary("BN" + data.newId(), r.id, q.getOrDefault("benificiary_name", ""),
                        q.getOrDefault("benificiary_mobile", ""), account, ifsc, bank);
                bene.status = "PENDING";
            }
            sendOtp(bene);
            return Json.obj("status", "0", "message", "OTP sent to beneficiary", "remiter_id", r.id, "beneid", bene.id);
        });
        server.on("appapi1/dmr_addbene_otpvalidation", q -> {
            if (data.login(q) == null) return refused("Invalid User Id or Password");
            Beneficiary b = withOtp(q, "PENDING");
            if (b == null) return refused("Invalid OTP");
            b.status = "ACTIVE";
            return Json.obj("status", "0", "message", "Beneficiary added successfully");
        });
        server.on("appapi1/dmr_deletebene", q -> {
            if (data.login(q) == null) return refused("Invalid User Id or Password");
            Beneficiary b = beneficiary(q);
            if (b == null || !b.status.equals("ACTIVE")) return refused("Beneficiary not found");
            sendOtp(b);
            return Json.obj("status", "0", "message", "OTP sent");
        });
        server.on("appapi1/dmr_deletebene_otpvalidation", q -> {
            if (data.login(q) == null) return refused("Invalid User Id or Password");
            Beneficiary b = withOtp(q, "ACTIVE");
            if (b == null) return refused("Invalid OTP");
            beneficiaries.remove(b.id);
            return Json.obj("status", "0", "message", "Beneficiary deleted successfully");
        });
        server.on("appapi1/dmr_addbene_resendotp", q -> {
            if (data.login(q) == null) return refused("Invalid User Id or Password");
            Beneficiary b = beneficiary(q);
            if (b == null || !otps.containsKey(b.id)) return refused("No OTP pending");
            sendOtp(b);
            return Json.obj("status", "0", "message", "OTP resent");
        });
        server.on("appapi1/dmr_transfer", q -> {
            Data.User user = data.login(q);
            if (user == null) return refused("Invalid User Id or Password");
            Remitter r = remitter(q);
            Beneficiary b = beneficiary(q);
            if (r == null || b == null || !b.status.equals("ACTIVE")) return refused("Beneficiary not found");
            String mode = q.getOrDefault("mode", "");
            if (!mode.equals("IMPS") && !mode.equals("NEFT")) return refused("Invalid mode");
            double amount = Data.amount(q.getOrDefault("amount", ""));
            if (amount <= 0) return refused("Invalid amount");
            if (amount > r.limit - consumed(r)) return refused("Amount exceeds the remitter's remaining monthly limit");
            String ref = String.format("%012d", (long) (random.nextDouble() * 1e12));
            if (!data.debit(user, 2, amount, "DMR Transfer", mode + " to " + b.account + " Ref " + ref)) {
                return refused("Insufficient balance");
            }
            Data.Transfer t = new Data.Transfer();
            t.id = data.newId();
            t.userId = user.id;
            t.remitterMobile = r.mobile;
            t.beneId = b.id;
            t.beneName = b.name;
            t.account = b.account;
            t.ifsc = b.ifsc;
            t.mode = mode;
            t.status = "SUCCESS";
            t.ref = ref;
            t.remark = q.getOrDefault("remark", "");
            t.amount = amount;
            t.time = LocalDateTime.now();
            data.transfers.add(t);
            return Json.obj("status", "0", "message", "Transaction successful. Ref: " + ref);
        });
        server.on("appapi1/getDmrList", q -> {
            String number = q.getOrDefault("number", "").trim();
            return data.list(q, "from", "to", data.transfers, t -> t.userId, t -> t.time,
                    number.isEmpty() ? null : t -> number.equals(t.remitterMobile) || number.equals(t.account),
                    t -> Json.obj("id", t.id, "oprator_id", t.ref, "Status", t.status, "datetime", t.time.format(Data.DATE_TIME),
                            "RemiterMobile", t.remitterMobile, "Amount", Data.money(t.amount), "bene_name", t.beneName,
                            "AccountNumber", t.account, "IFSC", t.ifsc, "mode", t.mode));
        });
    }

    static String refused(String message) {
        return Json.obj("status", "1", "message", message);
    }

    void addRemitter(String id, String mobile, String name, String pincode) {
        Remitter r = new Remitter();
        r.id = id;
        r.mobile = mobile;
        r.name = name;
        r.pincode = pincode;
        r.limit = monthlyLimit;
        remitters.put(mobile, r);
    }

    Beneficiary addBeneficiary(String id, String remitterId, String name, String mobile, String account, String ifsc,
                               String bank) {
        Beneficiary b = new Beneficiary();
        b.id = id;
        b.remitterId = remitterId;
        b.name = name;
        b.mobile = mobile;
        b.account = account;
        b.ifsc = ifsc;
        b.bank = bank;
        beneficiaries.put(id, b);
        return b;
    }

    /** The remitter the query's remitter_id names, or null. */
    Remitter remitter(Map<String, String> q) {
        for (Remitter r : remitters.values()) {
            if (r.id.equals(q.get("remitter_id"))) return r;
        }
        return null;
    }

    /** The beneficiary the query's bene_id names, if it is the query's remitter's; or null. */
    Beneficiary beneficiary(Map<String, String> q) {
        Beneficiary b = beneficiaries.get(q.get("bene_id"));
        return b != null && b.remitterId.equals(q.get("remitter_id")) ? b : null;
    }

    /** The beneficiary in the given status whose pending OTP the query carries (the OTP then used up), or null. */
    Beneficiary withOtp(Map<String, String> q, String status) {
        Beneficiary b = beneficiary(q);
        if (b == null || !b.status.equals(status) || !q.getOrDefault("otp", "").equals(otps.get(b.id))) return null;
        otps.remove(b.id);
        return b;
    }

    void sendOtp(Beneficiary b) {
        String otp = String.format("%06d", random.nextInt(1000000));
        otps.put(b.id, otp);
        System.out.println("OTP for beneficiary " + b.id + " (" + b.name + "): " + otp);
    }

    /** The account number and IFSC's record among the bank accounts (account, IFSC, holder, bank), or null. */
    String[] account(String number, String ifsc) {
        for (String[] a : data.rows("bankaccount")) {
            if (a[0].equals(number) && a[1].equalsIgnoreCase(String.valueOf(ifsc))) return a;
        }
        return null;
    }

    /** What the remitter has sent this calendar month. */
    double consumed(Remitter r) {
        LocalDate now = LocalDate.now();
        double sum = 0;
        for (Data.Transfer t : data.transfers) {
            if (t.remitterMobile.equals(r.mobile) && t.status.equals("SUCCESS")
                    && t.time.getYear() == now.getYear() && t.time.getMonth() == now.getMonth()) sum += t.amount;
        }
        return sum;
    }
}
