/*
 * Checks how RedisUtil lays a bean out in Redis and reads it back. Each bean is a hash under
 * HASH^CFG_REDIS_PERSISTBean^ID=<id>, its property values file members in SET keys, and scores go
 * into ZSET keys. The class setup reruns RedisObjectApiTest.rows, so the bean type routes to
 * RLEGACY even when this class runs alone. It then deletes the keys these tests write, so counts
 * and lookups start empty. bean builds a test bean with ID, KEY and an optional interface name,
 * and the tests cover hash contents, refusal without a key value, set lookups and a descending
 * score range.
 */
package com.jalnovia.appframe.ext.exeframe.cache.redis.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.ai.appframe2.common.DataStructInterface;
import com.jalnovia.appframe.ext.exeframe.cache.redis.RedisObjectApiTest;
import com.jalnovia.appframe.ext.exeframe.cache.redis.bo.CFG_REDIS_PERSISTBean;
import com.jalnovia.appframe.ext.exeframe.cache.redis.client.RedisClient;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * How RedisUtil maps a bean (CFG_REDIS_PERSISTBean, key ID, routed to group RLEGACY) to a Redis hash
 * and to the sets of its property values, and back.
 */
public class RedisUtilMappingTest {

    @BeforeClass
    public static void rows() throws Exception {
        // The router and load rows are reset, so CFG_REDIS_PERSISTBean is routed to RLEGACY.
        RedisObjectApiTest.rows();
        // Ids 21 to 23 are the beans whose hashes the tests here write.
        for (long id = 21; id <= 23; id++) {
            RedisClient.delKey("RLEGACY", "HASH^CFG_REDIS_PERSISTBean^ID=" + id);
        }
        RedisClient.delKey("RLEGACY", "SET^CFG_REDIS_PERSISTBean^INTERFACE_NAME=IMapSV");
        RedisClient.delKey("RLEGACY", "SET^CFG_REDIS_PERSISTBean^INTERFACE_NAME=NULL");
        RedisClient.delKey("RLEGACY", "ZSET^CFG_REDIS_PERSISTBean^INTERFACE_NAME=IRankSV^ID");
    }

    private static CFG_REDIS_PERSISTBean bean(long id, String interfaceName) throws Exception {
        CFG_REDIS_PERSISTBean bean = new CFG_REDIS_PERSISTBean();
        bean.setId(id);
        bean.setKey("map:" + id);
        // A null leaves the property unset altogether rather than set to null, which the
        // hasProperty check below relies on.
        if (interfaceName != null) {
            bean.setInterfaceName(interfaceName);
        }
        return bean;
    }

    @Test
    public void hashHoldsTheSetPropertiesButTheKeyWhichIsRestoredOnRead() throws Exception {
        RedisUtil.writeDataStructInterface(bean(21, null));
        String key = "HASH^CFG_REDIS_PERSISTBean^ID=21";
        // The hash holds only KEY: the ID is part of the hash key, and the unset interface name
        // has no field.
        assertEquals(Collections.singletonMap("KEY", "map:21"), RedisClient.readMap("RLEGACY", key));

        // a field that is no property of the class is left out on read
        RedisClient.writeMap("RLEGACY", key, Collections.singletonMap("RETIRED_COLUMN", "x"), null);
        // The key value is passed as a string here and as a number below, and both find the same
        // hash.
        CFG_REDIS_PERSISTBean read = (CFG_REDIS_PERSISTBean) RedisUtil.readDataStructInterface(CFG_REDIS_PERSISTBean.class, "21");
        assertEquals(21, read.getId());
        assertEquals("map:21", read.getKey());
        // The bean read back has no interface name property, because the hash had none.
        assertFalse(read.hasProperty(CFG_REDIS_PERSISTBean.S_InterfaceName));
        assertNull(read.get("RETIRED_COLUMN"));

        // Without the key property, KEY is restored from the hash but ID is not set.
        DataStructInterface withoutKey = RedisUtil.readDataStructInterfaceWithoutKeyProperty(CFG_REDIS_PERSISTBean.class, 21);
        assertEquals("map:21", withoutKey.get(CFG_REDIS_PERSISTBean.S_Key));
        assertNull(withoutKey.get(CFG_REDIS_PERSISTBean.S_Id));
        // A missing hash (id 29) gives null, not an exception.
        assertNull(RedisUtil.readDataStructInterface(CFG_REDIS_PERSISTBean.class, 29));
    }

    @Test
    public void beanWithoutItsKeyValueIsRefused() throws Exception {
        CFG_REDIS_PERSISTBean bean = new CFG_REDIS_PERSISTBean();
        bean.setKey("map:none");
        try {
            RedisUtil.writeDataStructInterface(bean);
            fail("written without a key value");
        } catch (Exception expected) {
            // The error message names the key property ID.
            assertTrue(expected.getMessage().contains("ID"));
        }
        try {
            // An empty map supplies no key value, so the read is refused in the same way.
            RedisUtil.readDataStructInterface(CFG_REDIS_PERSISTBean.class, new HashMap<String, String>());
            fail("read without a key value");
        } catch (Exception expected) {
            assertTrue(expected.getMessage().contains("ID"));
        }
    }

    @Test
    public void setsGroupBeansByPropertyValueAndGiveThemBack() throws Exception {
        // Bean 22 has interface name IMapSV, and bean 23 has none.
        for (CFG_REDIS_PERSISTBean bean : new CFG_REDIS_PERSISTBean[] {bean(22, "IMapSV"), bean(23, null)}) {
            RedisUtil.writeDataStructInterface(bean);
            // Each bean is filed under one set per listed property, by that property's value.
            RedisUtil.addSetMember(bean, new String[] {CFG_REDIS_PERSISTBean.S_InterfaceName});
        }
        Map<String, String> byName = Collections.singletonMap("INTERFACE_NAME", "IMapSV");
        // The lookup returns whole beans read back from their hashes, with both ID and KEY
        // restored.
        DataStructInterface[] found = RedisUtil.getDataStructInterfacesBySet(CFG_REDIS_PERSISTBean.class, byName);
        assertEquals(1, found.length);
        assertEquals("map:22", ((CFG_REDIS_PERSISTBean) found[0]).getKey());
        assertEquals(22, ((CFG_REDIS_PERSISTBean) found[0]).getId());

        // a property without a value files the bean under NULL
        Set<String> unnamed = RedisUtil.getSetMembers(CFG_REDIS_PERSISTBean.class, Collections.singletonMap("INTERFACE_NAME", "NULL"));
        // Set members take the form ID=<id>.
        assertEquals(new HashSet<String>(Collections.singleton("ID=23")), unnamed);
    }

    @Test
    public void descendingScoreLookupGivesTheMembersInTheRangeHighestFirst() throws Exception {
        // Each bean's score is its own id, so the members ID=24, ID=25 and ID=26 score 24, 25 and
        // 26.
        for (long id = 24; id <= 26; id++) {
            RedisUtil.addZSetMember(bean(id, "IRankSV"), new String[] {CFG_REDIS_PERSISTBean.S_InterfaceName},
                    CFG_REDIS_PERSISTBean.S_Id, id);
        }
        Map<String, String> byName = Collections.singletonMap("INTERFACE_NAME", "IRankSV");
        // The bounds 26 and 25 take in scores 26 and 25, highest first, and leave out ID=24 with
        // score 24.
        assertEquals(Arrays.asList("ID=26", "ID=25"), new ArrayList<String>(RedisUtil.getZSetMembersByScoreDesc(
                CFG_REDIS_PERSISTBean.class, byName, CFG_REDIS_PERSISTBean.S_Id, "26", "25")));
    }
}
