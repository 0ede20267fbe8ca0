// Part of the stand-in server (see Server.java): the distributor panel.
package standin;

public class Distributor {

    Data data;

    Distributor(Server server) {
        data = server.data;
    }
}
