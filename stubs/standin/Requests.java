// Part of the stand-in server (see Server.java): complaints, payment requests and registration.
package standin;

public class Requests {

    Data data;

    Requests(Server server) {
        data = server.data;
    }
}
