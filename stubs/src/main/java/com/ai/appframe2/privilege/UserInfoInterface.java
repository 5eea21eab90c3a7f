package com.ai.appframe2.privilege;

/**
 * Stand-in for the framework's signed-in user: its code and its named attributes.
 */
public interface UserInfoInterface {
    String getCode();

    Object get(String name);
}
