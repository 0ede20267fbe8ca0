// Part of the stand-in server (see Server.java): reports.
package standin;

public class Reports {

    Data data;

    Reports(Server server) {
        data = server.data;
    }
}
