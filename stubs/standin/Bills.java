// Part of the stand-in server (see Server.java): bill payments.
package standin;

public class Bills {

    Data data;

    Bills(Server server) {
        data = server.data;
    }
}
