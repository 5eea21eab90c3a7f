package com.ai.appframe2.common;

/**
 * Stand-in for the framework's value-object contract: a row of named column values with its
 * new/deleted state. Only the members the program calls.
 */
public interface DataStructInterface {
    Object get(String name);

    void set(String name, Object value) throws AIException;

    boolean isNew();

    boolean isDeleted();

    void delete();

    String[] getPropertyNames();

    String[] getKeyPropertyNames();

    String getPropertyType(String name) throws AIException;

    boolean hasProperty(String name) throws AIException;
}
