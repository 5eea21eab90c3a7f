package com.ai.appframe2.bo;

import com.ai.appframe2.bo.dialect.DialectFactory;
import com.ai.appframe2.common.ServiceManager;

import java.lang.reflect.Array;
import java.math.BigDecimal;
import java.sql.Clob;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the framework's BO data store, on which the program's BO engines read and write
 * their beans: a bean's table and key come from its ObjectType; SQL given with ":name" binds takes
 * the values of the map; all work runs on the session's connection of the primary data source, so
 * it joins the thread's transaction.
 */
public class BOStore {
    private static final Pattern BIND = Pattern.compile("'[^']*'|:(\\w+)");

    private static Connection connection() throws Exception {
        return ServiceManager.getSession().getConnection();
    }

    /** The beans of each row the select gives. */
    @SuppressWarnings("unchecked")
    public static <T extends DataContainer> T[] getBeansFromSql(Class<T> beanClass, String sql, Map params) throws Exception {
        List<Object> values = new ArrayList<Object>();
        StringBuffer jdbc = new StringBuffer();
        Matcher m = BIND.matcher(sql);
        while (m.find()) {
            if (m.group(1) != null) {
                values.add(params == null ? null : params.get(m.group(1)));
                m.appendReplacement(jdbc, "?");
            } else {
                m.appendReplacement(jdbc, Matcher.quoteReplacement(m.group()));
            }
        }
        m.appendTail(jdbc);
        List<T> list = new ArrayList<T>();
        try (Connection conn = connection(); PreparedStatement st = conn.prepareStatement(jdbc.toString())) {
            for (int i = 0; i < values.size(); i++) {
                st.setObject(i + 1, values.get(i));
            }
            try (ResultSet rs = st.executeQuery()) {
                ResultSetMetaData md = rs.getMetaData();
                while (rs.next()) {
                    T bean = beanClass.getDeclaredConstructor().newInstance();
                    for (int c = 1; c <= md.getColumnCount(); c++) {
                        bean.initProperty(md.getColumnLabel(c).toUpperCase(), value(rs.getObject(c)));
                    }
                    bean.setStsToOld();
                    list.add(bean);
                }
            }
        }
        return list.toArray((T[]) Array.newInstance(beanClass, list.size()));
    }

    private static Object value(Object v) throws Exception {
        if (v instanceof BigDecimal) {
            BigDecimal d = (BigDecimal) v;
            return d.scale() <= 0 ? (Object) Long.valueOf(d.longValue()) : (Object) Double.valueOf(d.doubleValue());
        }
        if (v instanceof Clob) {
            Clob c = (Clob) v;
            return c.getSubString(1, (int) c.length());
        }
        if (v instanceof java.time.LocalDateTime) {
            return Timestamp.valueOf((java.time.LocalDateTime) v);
        }
        return v;
    }

    /** The bean with the given key values (in the order of the table's key columns), or null. */
    public static <T extends DataContainer> T getBean(Class<T> beanClass, Object... key) throws Exception {
        T probe = beanClass.getDeclaredConstructor().newInstance();
        String[] keys = probe.getKeyPropertyNames();
        StringBuilder sql = new StringBuilder("select * from ").append(probe.getObjectType().getTableName()).append(" where ");
        java.util.HashMap<String, Object> params = new java.util.HashMap<String, Object>();
        for (int i = 0; i < keys.length; i++) {
            sql.append(i > 0 ? " and " : "").append(keys[i]).append(" = :k").append(i);
            params.put("k" + i, key[i]);
        }
        T[] beans = getBeansFromSql(beanClass, sql.toString(), params);
        return beans.length == 0 ? null : beans[0];
    }

    /** The next value of the sequence. */
    public static BigDecimal getNewId(String sequence) throws Exception {
        try (Connection conn = connection();
             PreparedStatement st = conn.prepareStatement("select " + sequence + ".nextval from dual");
             ResultSet rs = st.executeQuery()) {
            rs.next();
            return rs.getBigDecimal(1);
        }
    }

    public static Timestamp getSysDate() throws Exception {
        try (Connection conn = connection()) {
            return new Timestamp(DialectFactory.getDialect().getSysDate(conn));
        }
    }

    /** Inserts the new beans, updates the changed ones and deletes the deleted ones. */
    public static void save(DataContainer... beans) throws Exception {
        try (Connection conn = connection()) {
            for (DataContainer bean : beans) {
                if (bean.isDeleted()) {
                    if (!bean.isNew()) {
                        StringBuilder sql = new StringBuilder("delete from ").append(bean.getObjectType().getTableName());
                        List<Object> values = new ArrayList<Object>();
                        where(bean, sql, values);
                        run(conn, sql.toString(), values);
                    }
                } else if (bean.isNew()) {
                    StringBuilder cols = new StringBuilder();
                    StringBuilder marks = new StringBuilder();
                    List<Object> values = new ArrayList<Object>();
                    for (Map.Entry<String, Object> e : bean.getProperties().entrySet()) {
                        if (e.getValue() != null && bean.hasProperty(e.getKey())) {
                            cols.append(cols.length() > 0 ? "," : "").append(e.getKey());
                            marks.append(marks.length() > 0 ? "," : "").append('?');
                            values.add(e.getValue());
                        }
                    }
                    run(conn, "insert into " + bean.getObjectType().getTableName() + " (" + cols + ") values (" + marks + ")", values);
                } else if (bean.isModified()) {
                    StringBuilder sql = new StringBuilder("update ").append(bean.getObjectType().getTableName()).append(" set ");
                    List<Object> values = new ArrayList<Object>();
                    int n = 0;
                    for (String name : bean.getModifiedNames()) {
                        sql.append(n++ > 0 ? ", " : "").append(name).append(" = ?");
                        values.add(bean.get(name));
                    }
                    where(bean, sql, values);
                    run(conn, sql.toString(), values);
                }
                bean.setStsToOld();
            }
        }
    }

    private static void where(DataContainer bean, StringBuilder sql, List<Object> values) throws Exception {
        String[] keys = bean.getKeyPropertyNames();
        if (keys.length == 0) {
            throw new IllegalStateException("Table " + bean.getObjectType().getTableName() + " has no primary key");
        }
        for (int i = 0; i < keys.length; i++) {
            sql.append(i == 0 ? " where " : " and ").append(keys[i]).append(" = ?");
            values.add(bean.getOldObj(keys[i]) != null ? bean.getOldObj(keys[i]) : bean.get(keys[i]));
        }
    }

    private static void run(Connection conn, String sql, List<Object> values) throws Exception {
        try (PreparedStatement st = conn.prepareStatement(sql)) {
            for (int i = 0; i < values.size(); i++) {
                st.setObject(i + 1, values.get(i));
            }
            st.executeUpdate();
        }
    }
}
