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
    }
}
