// Part of the stand-in server (see Server.java): recharges and DTH (plans, customer details).
package standin;

public class Recharges {

    Data data;

    Recharges(Server server) {
        data = server.data;
    }
}
