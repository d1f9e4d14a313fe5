package vsg.giniapps.com.data.entities;

/**
 * This class is the login key-values used to login.
 */
public class UserLoginEntity {
    public String email, password;

    /**
     * Values are stored as given, null included; fields stay public and mutable.
     */
    public UserLoginEntity(String email, String password) {
        this.email = email;
        this.password = password;
    }
}
