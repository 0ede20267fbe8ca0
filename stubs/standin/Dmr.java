// Part of the stand-in server (see Server.java): money transfer (DMR).
package standin;

public class Dmr {

    static void register(Server server) {
    }
}
