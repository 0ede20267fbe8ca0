package jl.ls.jupiter.ri.Distibuter_panel;

// Row data for Userlist_adapter. Nothing in the sources creates or fills
// these objects yet, so only the getters the adapter calls are defined.
public class Userlist_get_set {

    private String username;
    private String businessname;
    private String mobile;
    private String emailid;
    private String adddate;

    public String getUsername() {
        return username;
    }

    public String getBusinessname() {
        return businessname;
    }

    public String getMobile() {
        return mobile;
    }

    public String getEmailid() {
        return emailid;
    }

    public String getAdddate() {
        return adddate;
    }
}
