/*
 * Serializable holder of username, pass, userId and isGuest, which the constructor starts at empty
 * strings, 0 and false, so no string is null.
 */
package com.vallalia.catchanimals.model;

import java.io.Serializable;

public class Account implements Serializable {
    private static final long serialVersionUID = 1L;
    public String username;
    public String pass;
    public int userId;
    public boolean isGuest;

    public Account() {
        this.username = "";
        this.pass = "";
        this.userId = 0;
        this.isGuest = false;
    }
}
