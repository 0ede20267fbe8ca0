// Part of the stand-in server (see Server.java): bill payments.
package standin;

public class Bills {

    static void register(Server server) {
    }
}
