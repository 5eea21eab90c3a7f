package com.ai.appframe2.common;

/**
 * Stand-in for the framework's service manager: the session (connections and transactions of the
 * calling thread) and the BO object types.
 */
public class ServiceManager {
    private static final Session SESSION = new Session();
    private static final ObjectTypeFactory OBJECT_TYPES = new ObjectTypeFactory();

    public static Session getSession() {
        return SESSION;
    }

    public static ObjectTypeFactory getObjectTypeFactory() {
        return OBJECT_TYPES;
    }
}
