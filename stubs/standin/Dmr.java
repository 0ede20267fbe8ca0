// Part of the stand-in server (see Server.java): money transfer (DMR).
package standin;

public class Dmr {

    Data data;

    Dmr(Server server) {
        data = server.data;
    }
}
