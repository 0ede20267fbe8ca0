// Part of the stand-in server (see Server.java): its state, in memory, seeded from seed.txt.
// seed.txt holds one record a line, fields split by '|', the first field naming the kind; '#' starts a comment.
package standin;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.function.Function;
import java.util.function.Predicate;

public class Data {

    public static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("dd-MM-yyyy");
    public static final DateTimeFormatter DATE_TIME = DateTimeFormatter.ofPattern("dd-MM-yyyy HH:mm:ss");

    public static class User {
        public String id, password, pin, name, type, parent, mobile, email;
        public double wallet1, wallet2;

        public double wallet(int which) {
            return which == 2 ? wallet2 : wallet1;
        }
    }

    /** One movement on one wallet (1: recharge wallet, 2: DMR wallet), with the balance after it.
     *  type is the transaction type shown (Recharge, Recharge_Refund, Bill Payment, DMR Transfer, Fund Transfer, ...). */
    public static class Ledger {
        public String id, userId, type, remark;
        public int wallet;
        public double credit, debit, balance;
        public LocalDateTime time;
    }

    /** operator: the operator's name; mcode: the operator code the app sent (RA, ATV, ...);
     *  status: Success, Failure or Pending; opRef: the operator's reference. */
    public static class Recharge {
        public String id, userId, number, operator, mcode, status, opRef;
        public double amount;
        public LocalDateTime time;
    }

    /** mcode: the biller code the app sent; biller: the biller's name; status: Success, Failure or Pending. */
    public static class BillPayment {
        public String id, userId, mcode, biller, serviceNo, custName, custMobile, status, opRef;
        public double amount;
        public LocalDateTime time;
    }

    /** A money transfer (DMR) to a beneficiary; mode: IMPS or NEFT; status: SUCCESS, FAILURE or PENDING. */
    public static class Transfer {
        public String id, userId, remitterMobile, beneId, beneName, account, ifsc, mode, status, ref, remark;
        public double amount;
        public LocalDateTime time;
    }

    public final Map<String, User> users = new LinkedHashMap<>();
    public final List<Ledger> ledger = new ArrayList<>();
    public final List<Recharge> recharges = new ArrayList<>();
    public final List<BillPayment> billPayments = new ArrayList<>();
    public final List<Transfer> transfers = new ArrayList<>();
    /** Every seed line by its kind, the kind itself left out. */
    public final Map<String, List<String[]>> seed = new LinkedHashMap<>();
    public String alertMessage = "", customerCare = "", emailId = "";
    private int nextId = 1000;

    public Data(Path seedFile) throws IOException {
        for (String line : Files.readAllLines(seedFile, StandardCharsets.UTF_8)) {
            line = line.trim();
            if (line.isEmpty() || line.startsWith("#")) continue;
            String[] f = line.split("\\|", -1);
            String[] rest = new String[f.length - 1];
            System.arraycopy(f, 1, rest, 0, rest.length);
            seed.computeIfAbsent(f[0], k -> new ArrayList<>()).add(rest);
        }
        for (String[] u : rows("user")) {
            User user = new User();
            user.id = u[0];
            user.password = u[1];
            user.pin = u[2];
            user.name = u[3];
            user.type = u[4];
            user.parent = u[5];
            user.mobile = u[6];
            user.wallet1 = Double.parseDouble(u[7]);
            user.wallet2 = Double.parseDouble(u[8]);
            user.email = u.length > 9 ? u[9] : "";
            users.put(user.id, user);
        }
        for (String[] a : rows("alert")) {
            alertMessage = a[0];
            customerCare = a[1];
            emailId = a[2];
        }
    }

    public List<String[]> rows(String kind) {
        return seed.getOrDefault(kind, new ArrayList<>());
    }

    public String newId() {
        return String.valueOf(++nextId);
    }

    /** The user whose id and password the query carries (password under "pwd" or "password"), or null. */
    public User login(Map<String, String> q) {
        User user = users.get(q.get("username"));
        String password = q.containsKey("pwd") ? q.get("pwd") : q.get("password");
        return user != null && user.password.equals(password) ? user : null;
    }

    /** Takes amount from the user's wallet with a ledger entry; false, and nothing changed, if it holds less. */
    public boolean debit(User user, int wallet, double amount, String type, String remark) {
        if (amount > user.wallet(wallet)) return false;
        move(user, wallet, -amount, type, remark);
        return true;
    }

    public void credit(User user, int wallet, double amount, String type, String remark) {
        move(user, wallet, amount, type, remark);
    }

    private void move(User user, int wallet, double amount, String type, String remark) {
        if (wallet == 2) user.wallet2 += amount;
        else user.wallet1 += amount;
        Ledger entry = new Ledger();
        entry.id = newId();
        entry.userId = user.id;
        entry.wallet = wallet;
        entry.type = type;
        entry.remark = remark;
        entry.credit = Math.max(amount, 0);
        entry.debit = Math.max(-amount, 0);
        entry.balance = user.wallet(wallet);
        entry.time = LocalDateTime.now();
        ledger.add(entry);
    }

    public static String money(double amount) {
        return String.format(Locale.US, "%.2f", amount);
    }

    /** A positive amount, or -1 where the text is none. */
    public static double amount(String text) {
        try {
            double value = Double.parseDouble(text.trim());
            return value > 0 ? value : -1;
        } catch (RuntimeException e) {
            return -1;
        }
    }

    /** The user's own records that the filter (if any) keeps, newest first; only those between the dates
     *  (dd-MM-yyyy, inclusive) where the query has both. */
    public <T> String list(Map<String, String> q, String fromKey, String toKey, List<T> records,
                            Function<T, String> owner, Function<T, LocalDateTime> time,
                            Predicate<T> filter, Function<T, String> row) {
        User user = login(q);
        if (user == null) return Json.obj("status", "1", "message", "Invalid user");
        LocalDate from = null, to = null;
        if (q.containsKey(fromKey) && q.containsKey(toKey)) {
            try {
                from = LocalDate.parse(q.get(fromKey).trim(), DAY);
                to = LocalDate.parse(q.get(toKey).trim(), DAY);
            } catch (RuntimeException e) {
                return Json.obj("status", "1", "message", "Invalid date");
            }
        }
        List<T> found = new ArrayList<>();
        for (T r : records) {
            if (!owner.apply(r).equals(user.id)) continue;
            LocalDate day = time.apply(r).toLocalDate();
            if (from != null && (day.isBefore(from) || day.isAfter(to))) continue;
            if (filter != null && !filter.test(r)) continue;
            found.add(0, r); // the later of two at the same time first
        }
        found.sort(Comparator.comparing(time).reversed());
        List<String> rows = new ArrayList<>();
        for (T r : found) rows.add(row.apply(r));
        return Json.obj("data", Json.raw(Json.arr(rows)));
    }
}
