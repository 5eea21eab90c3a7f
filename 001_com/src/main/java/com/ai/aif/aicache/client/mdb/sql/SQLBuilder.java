/*
 * Turns beans and their ORMContext mappings into JDBC PreparedStatements for a single insert, a
 * batched insert, a select by primary key and caller-written SQL, and maps ResultSet rows back
 * into new bean instances. Except for caller-written SQL, table names, column lists and key names
 * all come from ORMContext, and parameter values are read from bean fields by reflection. Each
 * build method prepares the statement on the caller's Connection and returns it unexecuted; if
 * binding fails it closes the statement and rethrows, otherwise closing it is left to the caller.
 */
package com.ai.aif.aicache.client.mdb.sql;

import com.ai.aif.aicache.client.mdb.orm.ORMContext;

import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;

/**
 * SQL构建类
 * 
 */
public class SQLBuilder
{
    private ORMContext ormContext = null;

    public SQLBuilder(ORMContext ormContext)
    {
        this.ormContext = ormContext;
    }

    /**
     * @param idAutoGenerate
     *            - 主键是否是自增长主键
     */
    public PreparedStatement buildSavePreparedStatement(Connection conn, Object bean, boolean idAutoGenerate)
            throws Exception
    {
        // With idAutoGenerate, checkAndGetPkName must find exactly one @PrimaryKey, and the key
        // column is then left out of the insert so the database can assign it; otherwise every
        // mapped column, key included, is written.
        Class beanClass = bean.getClass();
        if (idAutoGenerate)
        {
            checkAndGetPkName(beanClass);
        }
        // SQL 语句类型为：insert into tableName (columnName1,columnName2,...) values(?,?,...)
        StringBuilder sql = new StringBuilder();
        String[] columns = ormContext.getColumnNames(beanClass, !idAutoGenerate);
        // For table t with columns id,name this builds: insert into t (id,name) values(?,?) .
        sql.append("insert into ").append(ormContext.getTableName(beanClass)).append(" (")
                .append(StringUtils.join(columns, ",")).append(") ").append("values(")
                .append(createParamPlaceholder(columns.length)).append(") ");

        PreparedStatement ps = conn.prepareStatement(sql.toString());
        // 设置sql参数
        Field field;
        try
        {
            // JDBC parameter indexes start at 1, so parameter i takes the field for columns[i-1],
            // keeping placeholders and values in the same order.
            for (int i = 1; i <= columns.length; i++)
            {
                field = ormContext.getJavaField(beanClass, columns[i - 1]);
                field.setAccessible(true);
                // setAccessible lets private fields be read; a null field value is passed on to
                // setObject unchanged.
                setParam(ps, i, field.get(bean));
            }
        }
        catch (Exception e)
        {
            ps.close();
            throw e;
        }
        return ps;
    }

    /**
     * @param idAutoGenerate
     *            - 主键是否是自增长主键
     */
    public PreparedStatement buildSaveBatchPreparedStatement(Connection conn, Object[] beans, boolean idAutoGenerate)
            throws Exception
    {
        // The SQL and column list come from the first bean's class and are reused for every bean,
        // so an empty array throws ArrayIndexOutOfBoundsException here.
        Class beanClass = beans[0].getClass();
        if (idAutoGenerate)
        {
            checkAndGetPkName(beanClass);
        }
        // SQL 语句类型为：insert into tableName (id,name,data) values(?,?,?)
        StringBuilder sql = new StringBuilder();
        String[] columns = ormContext.getColumnNames(beanClass, !idAutoGenerate);
        sql.append("insert into ").append(ormContext.getTableName(beanClass)).append(" (")
                .append(StringUtils.join(columns, ",")).append(") ").append("values(")
                .append(createParamPlaceholder(columns.length)).append(") ");

        PreparedStatement ps = conn.prepareStatement(sql.toString());
        // 设置sql参数
        Field field;
        try
        {
            for (Object bean : beans)
            {
                for (int i = 1; i <= columns.length; i++)
                {
                    field = ormContext.getJavaField(beanClass, columns[i - 1]);
                    field.setAccessible(true);
                    setParam(ps, i, field.get(bean));
                }
                // Each bean adds one parameter set to the batch; running it with executeBatch is
                // left to the caller.
                ps.addBatch();
            }
        }
        catch (Exception e)
        {
            ps.close();
            throw e;
        }
        return ps;
    }

    /**
     * 根据主键id构建sql的select语句
     */
    public PreparedStatement buildSelectByIdPreparedStatement(Connection conn, Object id, Class beanClass)
            throws Exception
    {
        // Throws a RuntimeException unless the class has exactly one @PrimaryKey column.
        String pkName = checkAndGetPkName(beanClass);
        StringBuilder sql = new StringBuilder();
        // SQL 语句类型为：select * from tableName where id=?
        sql.append("select * from ").append(ormContext.getTableName(beanClass)).append(" where ").append(pkName)
                .append("=?");

        PreparedStatement ps = conn.prepareStatement(sql.toString());
        try
        {
            setParam(ps, 1, id);
        }
        catch (Exception e)
        {
            ps.close();
            throw e;
        }
        return ps;
    }

    /**
     * 将SQL语句用?作为参数占位符，PreparedStatement会将?当做占位符，
     * 参数的第一个占位符?的index值为1，以此类推。
     * 
     * @see java.sql.PreparedStatement
     */
    public PreparedStatement buildPreparedStatementBySql(Connection conn, String sql, List parameter, Class beanClass)
            throws Exception
    {
        PreparedStatement ps = conn.prepareStatement(sql);
        //统计sql语句中占位符（？）的个数，parameter个数足够时对占位符进行参数填充
        if (sql.contains("?"))
        {
            int paramCount = 0;
            // Counts '?' characters by removing them one at a time from the local copy of sql; the
            // statement was already prepared from the unchanged text. E.g. where a=? and b=? gives
            // paramCount 2.
            while (sql.contains("?"))
            {
                sql = StringUtils.replaceOnce(sql, "?", "");
                paramCount++;
            }
            // Parameters are bound only when the list holds at least paramCount entries; with
            // fewer, or null, the statement is returned with none bound, and extra entries are
            // ignored.
            if (parameter != null && parameter.size() >= paramCount)
            {
                try
                {
                    for (int i = 1; i <= paramCount; i++)
                    {
                        setParam(ps, i, parameter.get(i - 1));
                    }
                }
                catch (Exception e)
                {
                    ps.close();
                    throw e;
                }
            }
        }
        return ps;
    }

    /**
     * 从ResultSet中根据java bean Field与列的映射关系，封装Object，封装一个对象
     */
    public <T> T buildResult(ResultSet rs, Class<T> beanClass) throws Exception
    {
        T result = null;
        // Reads only the first row; a null or empty ResultSet returns null. Each field gets
        // getObject of its column by name, so the column value must be assignable to the field's
        // type or set throws.
        if (rs != null && rs.next())
        {
            // newInstance needs an accessible no-argument constructor on beanClass.
            result = beanClass.newInstance();
            String[] columns = ormContext.getColumnNames(beanClass, true);
            if (columns != null && columns.length > 0)
            {
                Field field;
                for (String column : columns)
                {
                    field = ormContext.getJavaField(beanClass, column);
                    // 设置为可访问，以便写入私有字段
                    field.setAccessible(true);
                    if (field != null)
                    {
                        field.set(result, rs.getObject(column));
                    }
                }
            }
        }
        return result;
    }

    /**
     * 从ResultSet中根据java bean Field与列的映射关系，封装Object，封装一个数组对象
     */
    public <T> T[] buildResults(ResultSet rs, Class<T> beanClass) throws Exception
    {
        List<T> list = new ArrayList<T>();
        // Applies the same row-to-bean mapping as buildResult to every remaining row, in ResultSet
        // order.
        while (rs != null && rs.next())
        {
            T result = beanClass.newInstance();
            String[] columns = ormContext.getColumnNames(beanClass, true);
            if (columns != null && columns.length > 0)
            {
                Field field;
                for (String column : columns)
                {
                    field = ormContext.getJavaField(beanClass, column);
                    // 设置为可访问，以便写入私有字段
                    field.setAccessible(true);
                    if (field != null)
                    {
                        field.set(result, rs.getObject(column));
                    }
                }
            }
            list.add(result);
        }
        // Array.newInstance creates an array of the real bean type, so the T[] cast holds; no rows
        // gives an empty array, never null.
        T[] result = (T[]) Array.newInstance(beanClass, list.size());
        if (list.size() > 0)
        {
            for (int i = 0; i < list.size(); i++)
            {
                result[i] = list.get(i);
            }
        }
        return result;
    }

    /**
     * 创建一个n个(?,)占位符的字符串参数，以","分割
     * 
     * @param n
     * @return
     */
    private String createParamPlaceholder(int n)
    {
        // n of 3 gives ?,?,?; zero or a negative n gives an empty string.
        if (n <= 0)
        {
            return "";
        }
        StringBuffer placeholder = new StringBuffer();
        for (int i = 0; i < n; i++)
        {
            placeholder.append("?");
            if (i != n - 1)
            {
                placeholder.append(",");
            }
        }
        return placeholder.toString();
    }

    /**
     * 在prepareStatement中设置sql语句的参数占位符(?）值。
     * index起始值为1
     * 
     * @param ps
     * @param index
     * @param value
     * @throws Exception
     */
    private void setParam(PreparedStatement ps, int index, Object value) throws Exception
    {
        // setObject leaves the mapping of the Java type to an SQL type to the JDBC driver.
        ps.setObject(index, value);
    }

    /**
     * Returns the single primary-key column name, throwing a RuntimeException when the class has
     * none or more than one.
     */
    private String checkAndGetPkName(Class beanClass)
    {
        String[] pkNames = ormContext.getPKNames(beanClass);
        if (pkNames == null || pkNames.length == 0)
        {
            throw new RuntimeException(String.format("请使用注解 '@PrimaryKey' 在 %s 中对主键进行标注！", beanClass.getName()));
        }
        if (pkNames.length > 1)
        {
            throw new RuntimeException(String.format("在 %s 中包含多个 '@PrimaryKey' 注解，无法针对单个 id 进行操作，请使用自定义 sql 接口！",
                    beanClass.getName()));
        }
        return pkNames[0];
    }
}
