/*
 * Builds and caches, per bean class, the mapping between Java fields and table columns, read by
 * reflection from the @Table, @Column and @PrimaryKey annotations. Each public lookup first checks
 * the shared map and, on a miss, calls createMap to build that class's entry before reading it. An
 * entry is an inner map holding the table name, the column list in declared-field order, the
 * primary-key column list, and the two direction maps Field-to-column and column-to-Field. The
 * cache is a static field that the constructor replaces with a new empty ConcurrentHashMap, so all
 * instances share one cache and creating an instance discards what earlier ones built.
 */
package com.ai.aif.aicache.client.mdb.orm;

import com.ai.aif.aicache.client.mdb.annotation.Column;
import com.ai.aif.aicache.client.mdb.annotation.PrimaryKey;
import com.ai.aif.aicache.client.mdb.annotation.Table;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * 数据库字段与java bean的映射关系
 * 
 */
public class ORMContext
{
    private static transient Log logger = LogFactory.getLog(ORMContext.class);

    /**
     * Separator that camelToUnderline inserts before each upper-case letter.
     */
    public static final char UNDERLINE = '_';

    /**
     * This and the next four string constants are keys into a class's inner meta map built by
     * createMap; they are never sent to the database.
     */
    private static final String TABLE_NAME = "TABLE_NAME";

    private static final String PKS = "PKS";

    private static final String COLUMNS = "COLUMNS";

    private static final String JAVA_TO_DB = "JAVA_TO_DB";

    private static final String DB_TO_JAVA = "DB_TO_JAVA";

    // Map<clazz,Map<JAVA_TO_DB,Map<javaField,dbField> >>
    // Map<clazz,Map<DB_TO_JAVA,Map<dbField,javaField> >>
    private static Map<Class, Map> map = null;

    public ORMContext()
    {
        // Reassigns the static cache, so each new ORMContext drops the mappings of every class
        // resolved before it.
        map = new ConcurrentHashMap<Class, Map>();
    }

    /**
     * 获取列名对应的java Field
     * 
     * @param clazz
     * @param dbField
     * @return
     */
    public Field getJavaField(Class clazz, String dbField)
    {
        // Lazy fill: a miss builds the entry through createMap, which throws a RuntimeException
        // when the class has no usable @Table name.
        Map meta = map.get(clazz);
        if (meta == null)
        {
            createMap(clazz);
            meta = map.get(clazz);
        }
        Field field = null;
        meta = (Map) meta.get(DB_TO_JAVA);
        if (meta != null)
        {
            // Yields null when no declared field maps to the given column name; the lookup is an
            // exact, case-sensitive string match.
            field = (Field) meta.get(dbField);
        }
        return field;
    }

    /**
     * 获取java Field对应的列名
     * 
     * @param clazz
     * @param javaField
     * @return
     */
    public String getDBField(Class clazz, Field javaField)
    {
        Map meta = map.get(clazz);
        if (meta == null)
        {
            createMap(clazz);
            meta = map.get(clazz);
        }
        String field = null;
        // Keyed by the Field object itself, so a Field taken from another class, even one with the
        // same name, finds nothing and returns null.
        meta = (Map) meta.get(JAVA_TO_DB);
        if (meta != null)
        {
            field = (String) meta.get(javaField);
        }
        return field;
    }

    /**
     * 创建列名与java field的映射关系
     * 
     * @param clazz
     */
    private void createMap(Class clazz)
    {
        // The sub-collections are put into m before the fields are scanned, so filling them below
        // also fills m; m is cached only at the end, and a missing table name throws before
        // anything is cached.
        Map m = new ConcurrentHashMap();
        Map<Field, String> j2d = new ConcurrentHashMap();
        Map<String, Field> d2j = new ConcurrentHashMap();
        List<String> pks = new ArrayList<String>();
        List<String> columns = new ArrayList<String>();

        m.put(JAVA_TO_DB, j2d);
        m.put(DB_TO_JAVA, d2j);
        m.put(PKS, pks);
        m.put(COLUMNS, columns);

        String tableName = getTableAnnotation(clazz);
        if (StringUtils.isBlank(tableName))
        {
            throw new RuntimeException(String.format("请使用注解 '@Table' 在 %s 类上对表名进行标注！", clazz.getName()));
        }
        m.put(TABLE_NAME, tableName);

        // getDeclaredFields covers only fields declared on clazz itself, not inherited ones; a
        // class with none still gets an entry with its table name and empty lists.
        Field[] fields = clazz.getDeclaredFields();
        if (fields == null || fields.length == 0)
        {
            map.put(clazz, m);
            return;
        }

        String javaFieldName;
        String dbFieldName;
        for (Field field : fields)
        {
            javaFieldName = field.getName();
            dbFieldName = getDBFieldAnnotation(field);
            // Column-name rule: the first @Column value wins; otherwise an all-lower-case name is
            // used as is and anything else is converted, e.g. userName becomes user_name.
            if (StringUtils.isBlank(dbFieldName))
            {
                // 若在字段上没有标注注解'@Column'，则按照java的驼峰风格来获取表的列名
                if (StringUtils.isAllLowerCase(javaFieldName))
                {
                    dbFieldName = javaFieldName;
                }
                else
                {
                    dbFieldName = camelToUnderline(javaFieldName);
                }
            }

            j2d.put(field, dbFieldName);
            // If two fields resolve to the same column, the later field replaces the earlier one
            // in d2j while columns lists the name twice.
            d2j.put(dbFieldName, field);
            columns.add(dbFieldName);
            // Key columns are recorded by column name in field order and also stay in columns, so
            // callers filter them out when needed.
            if (field.getAnnotation(PrimaryKey.class) != null)
            {
                pks.add(dbFieldName);
            }
        }
        map.put(clazz, m);
    }

    /**
     * 获取注解'@Table'标注的表名
     * 
     * @param clazz
     * @return
     */
    private String getTableAnnotation(Class clazz)
    {
        Table table = (Table) clazz.getAnnotation(Table.class);
        if (table == null)
        {
            return null;
        }
        String[] value = table.value();
        // Only the first element of the annotation's value array is used; an empty array yields
        // null, which createMap rejects.
        return (value != null && value.length > 0) ? value[0] : null;
    }

    /**
     * 获取注解'@Column'标注的表字段名
     * 
     * @param field
     * @return
     */
    private String getDBFieldAnnotation(Field field)
    {
        Column column = (Column) field.getAnnotation(Column.class);
        if (column == null)
        {
            return null;
        }

        String[] value = column.value();
        return (value != null && value.length > 0) ? value[0] : null;
    }

    /**
     * 驼峰风格字符串转下划线风格，如：helloWorld转换为hello_world
     * 
     * @param param
     * @return
     */
    public static String camelToUnderline(String param)
    {
        // Null, empty or all-whitespace input returns an empty string rather than null.
        if (param == null || "".equals(param.trim()))
        {
            return "";
        }
        int len = param.length();
        StringBuilder sb = new StringBuilder(len);
        for (int i = 0; i < len; i++)
        {
            char c = param.charAt(i);
            // Every upper-case letter, a leading one included, becomes an underscore plus its
            // lower-case form, so Name becomes _name and URL becomes _u_r_l.
            if (Character.isUpperCase(c))
            {
                sb.append(UNDERLINE);
                sb.append(Character.toLowerCase(c));
            }
            else
            {
                sb.append(c);
            }
        }
        return sb.toString();
    }

    /**
     * 获取java bean对应的表名
     */
    public String getTableName(Class beanClass)
    {
        Map meta = map.get(beanClass);
        if (meta == null)
        {
            createMap(beanClass);
            meta = map.get(beanClass);
        }
        String tableName = null;
        if (meta != null)
        {
            tableName = (String) meta.get(TABLE_NAME);
        }
        return tableName;
    }

    /**
     * 获取java bean的表字段名
     * @param beanClass
     * @param includePK
     * @return
     */
    public String[] getColumnNames(Class beanClass, boolean includePK)
    {
        Map meta = map.get(beanClass);
        if (meta == null)
        {
            createMap(beanClass);
            meta = map.get(beanClass);
        }
        List<String> result = new ArrayList<String>();
        // Copies the cached list so the returned array is independent of the cache; with includePK
        // false, removeAll drops the key columns, e.g. columns [id,name,age] with pks [id] gives
        // [name,age].
        result.addAll((List) meta.get(COLUMNS));
        if (!includePK)
        {
            List<String> pks = (List) meta.get(PKS);
            if (pks != null && pks.size() > 0)
            {
                result.removeAll(pks);
            }
        }
        return result.toArray(new String[result.size()]);
    }

    /**
     * 获取java bean的主键字段列表
     * @param beanClass
     * @return
     */
    public String[] getPKNames(Class beanClass)
    {
        Map meta = map.get(beanClass);
        if (meta == null)
        {
            createMap(beanClass);
            meta = map.get(beanClass);
        }
        List<String> result = new ArrayList<String>();
        // Returns a fresh copy of the key columns in field order; an empty array means no field
        // carries @PrimaryKey.
        result.addAll((List) meta.get(PKS));
        return result.toArray(new String[result.size()]);
    }
}
