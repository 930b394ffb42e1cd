package com.evravex.msparts.db.model;

/**
 * One saved login account, a row of table c_u_a: name (cn) is the phone number, password (cp),
 * status (cs, "1" for the current account).
 */
public class ListItem {

    private String name;
    private String password;
    private String status;

    public ListItem(String name, String password, String status) {
        this.name = name;
        this.password = password;
        this.status = status;
    }

    public String getName() {
        return name;
    }

    /**
     * The phone number, which is the account name.
     */
    public String getPhone() {
        return name;
    }

    public String getPassword() {
        return password;
    }

    public String getStatus() {
        return status;
    }
}
