// Part of the stand-in server (see Server.java): the distributor panel.
package standin;

public class Distributor {

    static void register(Server server) {
    }
}
