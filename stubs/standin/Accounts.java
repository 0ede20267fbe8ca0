// Part of the stand-in server (see Server.java): login, balances, the alert message and the account settings.
package standin;

public class Accounts {

    Data data;

    Accounts(Server server) {
        data = server.data;
        server.on("appapi1/login", q -> {
            Data.User user = data.login(q);
            if (user == null) return Json.obj("Error", "1", "Message", "Invalid User Id or Password");
            return Json.obj("Error", "0", "Message", "Login successful", "UserId", user.id, "Name", user.name,
                    "Balance", Data.money(user.wallet1), "Balance2", Data.money(user.wallet2), "UserType", user.type);
        });
        server.on("appapi1/balance", q -> {
            Data.User user = data.login(q);
            if (user == null) return Json.obj("Error", "1", "Message", "Invalid User Id or Password");
            return Json.obj("Error", "0", "Balance", Data.money(user.wallet1), "Balance2", Data.money(user.wallet2));
        });
        server.on("appapi1/getalertmsg", q -> {
            if (data.login(q) == null) return Json.obj("Error", "1", "Message", "Invalid User Id or Password");
            return Json.obj("Error", "0", "Message", data.alertMessage, "CustomerCare", data.customerCare,
                    "EmailId", data.emailId);
        });
        server.on("appapi1/change_password", q -> {
            Data.User user = data.login(q);
            if (user == null) return Json.obj("Message", "Invalid User Id or Password");
            if (!user.password.equals(q.get("oldpwd"))) return Json.obj("Message", "Old password is incorrect");
            String newPassword = q.getOrDefault("newpwd", "");
            if (newPassword.isEmpty()) return Json.obj("Message", "Enter the new password");
            user.password = newPassword;
            return Json.obj("Message", "Password changed successfully");
        });
        server.on("appapi1/change_pin", q -> {
            Data.User user = data.login(q);
            if (user == null) return Json.obj("Message", "Invalid User Id or Password");
            if (!user.pin.equals(q.get("oldpin"))) return Json.obj("Message", "Old PIN is incorrect");
            String newPin = q.getOrDefault("newpin", "");
            if (newPin.isEmpty()) return Json.obj("Message", "Enter the new PIN");
            user.pin = newPin;
            return Json.obj("Message", "PIN changed successfully");
        });
    }
}
