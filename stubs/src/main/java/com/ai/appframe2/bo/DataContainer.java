package com.ai.appframe2.bo;

import com.ai.appframe2.common.AIException;
import com.ai.appframe2.common.DataContainerInterface;
import com.ai.appframe2.common.ObjectType;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

/**
 * Stand-in for the framework's BO bean base class: the column values of one row, the values it
 * was loaded with, and whether it is new, changed or deleted. A container starts new; a DAO that
 * loads a row sets its values with initProperty and then calls setStsToOld.
 */
public class DataContainer implements DataContainerInterface, java.io.Serializable {
    private static final long serialVersionUID = 1L;

    private final ObjectType type;
    private final HashMap<String, Object> values = new HashMap<String, Object>();
    private final HashMap<String, Object> oldValues = new HashMap<String, Object>();
    private final Set<String> modified = new HashSet<String>();
    private boolean isNew = true;
    private boolean deleted;

    public DataContainer(ObjectType type) {
        this.type = type;
    }

    public ObjectType getObjectType() throws AIException {
        return type;
    }

    public Object get(String name) {
        return values.get(name);
    }

    public void set(String name, Object value) {
        values.put(name, value);
        modified.add(name);
    }

    public void initProperty(String name, Object value) {
        values.put(name, value);
        oldValues.put(name, value);
    }

    public Object getOldObj(String name) {
        return oldValues.get(name);
    }

    /** The current values, by column name. */
    public HashMap<String, Object> getProperties() {
        return new HashMap<String, Object>(values);
    }

    public boolean isNew() {
        return isNew;
    }

    public boolean isModified() {
        return !modified.isEmpty();
    }

    public boolean isDeleted() {
        return deleted;
    }

    public void delete() {
        deleted = true;
    }

    /** Marks the row as stored: what is set from now on counts as a change. */
    public void setStsToOld() {
        isNew = false;
        deleted = false;
        modified.clear();
        oldValues.clear();
        oldValues.putAll(values);
    }

    public void setStsToNew() {
        isNew = true;
    }

    Set<String> getModifiedNames() {
        return modified;
    }

    public String[] getPropertyNames() {
        return type.getPropertyTypes().keySet().toArray(new String[0]);
    }

    public String[] getKeyPropertyNames() {
        return type.getKeyPropertyNames();
    }

    public String getPropertyType(String name) throws AIException {
        String t = type.getPropertyTypes().get(name);
        if (t == null) {
            throw new AIException("No property " + name + " in " + type.getName());
        }
        return t;
    }

    /** Whether the property has a value (set, or loaded from its row). */
    public boolean hasProperty(String name) {
        return values.get(name) != null && type.getPropertyTypes().containsKey(name);
    }
}
