package com.ai.appframe2.privilege;

/**
 * Stand-in for the framework's signed-in user: its id, its code and its named attributes.
 */
public interface UserInfoInterface {
    long getID();

    String getCode();

    Object get(String name);
}
