// Part of the stand-in server (see Server.java): complaints, payment requests and registration.
package standin;

public class Requests {

    static void register(Server server) {
    }
}
