package com.ai.aif.csf.zookeeper.client.curator;

/**
 * Stand-in for the ZooKeeper client's credentials: a user name and password for ZooKeeper's
 * "digest" scheme.
 */
public class Passport {
    public String userName;
    public String password;

    public Passport(String userName, String password) {
        this.userName = userName;
        this.password = password;
    }

    /** "user:password", as the digest scheme takes it. */
    public String toAuthString() {
        return userName + ":" + password;
    }
}
