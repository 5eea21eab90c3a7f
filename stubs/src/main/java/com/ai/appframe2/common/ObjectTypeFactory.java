package com.ai.appframe2.common;

import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the framework's object-type registry: one ObjectType per BO name.
 */
public class ObjectTypeFactory {
    private final ConcurrentHashMap<String, ObjectType> types = new ConcurrentHashMap<String, ObjectType>();

    public ObjectType getInstance(String boName) throws AIException {
        if (boName == null) {
            throw new AIException("BO name is null");
        }
        return types.computeIfAbsent(boName, ObjectType::new);
    }
}
