package com.ai.appframe2.common;

import com.ai.appframe2.complex.datasource.DataSourceFactory;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the framework's BO type. The framework read it from BO metadata files, which the
 * program does not hold; here the type is read off the bean class the program names
 * ("&lt;BO name&gt;Bean"): each public static String constant S_Xxx is a property (its value the
 * column name), typed by the return type of getXxx(). The table is the BO's simple name without a
 * leading "BO", in upper snake case (BOBpDataLine: BP_DATA_LINE, CFG_REDIS_LOAD: CFG_REDIS_LOAD);
 * the key properties are that table's primary key in the primary data source.
 */
public class ObjectType implements java.io.Serializable {
    private static final long serialVersionUID = 1L;
    private final String name;
    private final String tableName;
    private transient Map<String, String> types;
    private transient String[] keys;

    public ObjectType(String name) {
        this.name = name;
        String simple = name.substring(name.lastIndexOf('.') + 1);
        if (simple.startsWith("BO") || simple.startsWith("Bo")) {
            simple = simple.substring(2);
        }
        this.tableName = simple.equals(simple.toUpperCase()) ? simple
                : simple.replaceAll("([a-z0-9])([A-Z])", "$1_$2").toUpperCase();
    }

    public String getName() {
        return name;
    }

    public String getTableName() {
        return tableName;
    }

    public synchronized Map<String, String> getPropertyTypes() {
        if (types == null) {
            Map<String, String> m = new LinkedHashMap<String, String>();
            try {
                Class<?> bean = Class.forName(name + "Bean");
                for (Field f : bean.getFields()) {
                    if (f.getName().startsWith("S_") && f.getType() == String.class && Modifier.isStatic(f.getModifiers())) {
                        m.put((String) f.get(null), typeOf(bean, f.getName().substring(2)));
                    }
                }
            } catch (Exception e) {
                throw new IllegalStateException("No bean class for BO " + name, e);
            }
            types = m;
        }
        return types;
    }

    private static String typeOf(Class<?> bean, String property) {
        try {
            Method getter = bean.getMethod("get" + property);
            Class<?> t = getter.getReturnType();
            if (t == long.class || t == Long.class) return DataType.LONG;
            if (t == int.class || t == Integer.class) return DataType.INTEGER;
            if (t == double.class || t == Double.class) return DataType.DOUBLE;
            if (Timestamp.class.isAssignableFrom(t)) return DataType.DATETIME;
        } catch (NoSuchMethodException e) {
            // a property without getter is kept as a string
        }
        return DataType.STRING;
    }

    public synchronized String[] getKeyPropertyNames() {
        if (keys == null) {
            List<String> list = new ArrayList<String>();
            try (Connection conn = ServiceManager.getSession().getConnection(DataSourceFactory.getDataSource().getPrimaryDataSource())) {
                try (ResultSet rs = conn.getMetaData().getPrimaryKeys(null, null, getTableName())) {
                    while (rs.next()) {
                        list.add(rs.getString("COLUMN_NAME").toUpperCase());
                    }
                }
            } catch (Exception e) {
                throw new IllegalStateException("Cannot read the key of " + getTableName(), e);
            }
            keys = list.toArray(new String[0]);
        }
        return keys;
    }
}
