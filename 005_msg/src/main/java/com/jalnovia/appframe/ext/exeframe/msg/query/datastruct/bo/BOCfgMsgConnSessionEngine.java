package com.jalnovia.appframe.ext.exeframe.msg.query.datastruct.bo;

import com.ai.appframe2.bo.BOStore;

import java.sql.Timestamp;
import java.util.Map;

/**
 * Reads and writes BOCfgMsgConnSession rows through the framework's BO data store.
 */
public class BOCfgMsgConnSessionEngine
{
    /**
     * The rows that match the condition, whose ":name" binds take the map's values.
     */
    public static BOCfgMsgConnSessionBean[] getBeans(String condition, Map parameter) throws Exception
    {
        return BOStore.getBeansFromSql(BOCfgMsgConnSessionBean.class,
                "select * from " + BOCfgMsgConnSessionBean.S_TYPE.getTableName() + " where " + condition, parameter);
    }

    public static Timestamp getSysDate() throws Exception
    {
        return BOStore.getSysDate();
    }

    public static void save(BOCfgMsgConnSessionBean bean) throws Exception
    {
        BOStore.save(bean);
    }
}
