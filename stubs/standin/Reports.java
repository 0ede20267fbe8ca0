// Part of the stand-in server (see Server.java): reports.
package standin;

public class Reports {

    static void register(Server server) {
    }
}
