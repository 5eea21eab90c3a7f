/*
 * Wraps a pooled Redis connection layer in static helpers that store and read strings,
 * Java-serialized objects, whole cached tables, hashes, sets, sorted sets and counters. Each
 * helper borrows a JedisCommands from PoolManager by group and a mode number, runs one or a few
 * commands, and returns the connection in a finally block, passing the same group and mode to the
 * release call. The connection is either a ShardedJedis or a JedisCluster, and the private binary
 * helpers near the end branch on that type because the byte-array commands are called on those
 * concrete classes. Table reads fall back to an ARedisLoad implementation named in the
 * RedisDataManager configuration when Redis has no usable data. A class-wide flag read at startup
 * decides whether writes are serialized behind the class lock.
 */
package com.jalnovia.appframe.ext.exeframe.cache.redis.client;

import com.jalnovia.appframe.ext.exeframe.cache.config.CacheConfig;
import redis.clients.jedis.Client;
import redis.clients.jedis.Jedis;
import redis.clients.jedis.JedisCluster;
import redis.clients.jedis.JedisCommands;
import redis.clients.jedis.JedisPool;
import redis.clients.jedis.ShardedJedis;
import com.jalnovia.appframe.ext.exeframe.cache.redis.ivalues.ICFG_REDIS_LOADValue;
import com.jalnovia.appframe.ext.exeframe.cache.redis.load.ARedisLoad;
import com.jalnovia.appframe.ext.exeframe.cache.redis.load.RedisDataManager;
import com.jalnovia.appframe.ext.exeframe.cache.util.Constants;
import com.jalnovia.appframe.ext.exeframe.cache.util.SerializeUtil;

import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.apache.commons.lang.ArrayUtils;
import org.apache.commons.lang.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class RedisClient {
    private static transient Log log = LogFactory.getLog(RedisClient.class);
    //写入时同步
    private static boolean NEED_WRITE_SYNCHRONIZE = false;

    public static String READ_REDIS_ONCE = "";
    static {
        try {
            // Runs once when the class is initialized. Any failure reading the flag is logged and
            // rethrown unchecked, so the class fails to initialize and none of its methods can be
            // called.
            NEED_WRITE_SYNCHRONIZE=CacheConfig.getInstance().getCacheParamAsBoolean(Constants.CACHE_TYPE.REDIS, "NeedWriteSYN");
        } catch (Exception e) {
            log.error("", e);
            throw new RuntimeException(e);
        }
    }

    public RedisClient() throws Exception {

    }

    /**
     * Stores value as plain text with the String SET command, then sets a TTL in seconds as a
     * second command when expireTime is not null. A String argument resolves to this overload at
     * compile time, so it is stored as text rather than serialized as the Object overload would
     * do.
     */
    public static void write(String group, String key, String value, Integer expireTime) throws Exception {
        JedisCommands writeHandler = null;
        String ret = "";
        try {
            // With the flag on, only borrowing the connection and the SET run under the class
            // lock; the expire that follows runs outside it. The lock orders writers within this
            // JVM only.
            if (RedisClient.NEED_WRITE_SYNCHRONIZE) {
                synchronized (RedisClient.class) {
                    writeHandler = PoolManager.getNewConnection(group, 2);
                    ret = writeHandler.set(key, value);
                }
            } else {
                writeHandler = PoolManager.getNewConnection(group, 2);
                ret = writeHandler.set(key, value);
            }

            // SET and EXPIRE are separate round trips, so for a moment the key exists without a
            // TTL, and if expire throws, the value stays stored with no TTL.
            if (expireTime != null) {
                writeHandler.expire(key, expireTime);
            }
        } finally {
            // writeHandler stays null when getNewConnection throws, so this guard never releases a
            // connection that was not obtained.
            if (writeHandler != null) {
                PoolManager.releaseConnection(writeHandler, group, 2);
            }
        }
        // The SET reply is checked only after the connection has gone back to the pool, so the
        // logging and throwing path holds no connection.
        if (!"".equalsIgnoreCase(ret)) {
            RedisClient.log.error(
                    "" + key + ",value=" + value
                            + "" + ret);
            throw new Exception("");
        }
    }

    /**
     * Serializes the whole map with SerializeUtil before borrowing a connection, so a
     * serialization failure never touches the pool. The bytes are stored under the key's bytes
     * through setBinary, and the TTL and reply check follow as in the String overload.
     */
    public static void write(String group, String key, Map map, Integer expireTime) throws Exception {
        JedisCommands writeHandler = null;
        String ret = "";
        try {
            byte[] bm = SerializeUtil.object2Byte(map);
            if (RedisClient.NEED_WRITE_SYNCHRONIZE) {
                synchronized (RedisClient.class) {
                    writeHandler = PoolManager.getNewConnection(group, 2);
                    ret = setBinary(writeHandler, key.getBytes(), bm);
                }
            } else {
                writeHandler = PoolManager.getNewConnection(group, 2);
                ret = setBinary(writeHandler, key.getBytes(), bm);
            }
            if (expireTime != null) {
                writeHandler.expire(key, expireTime);
            }
        } finally {
            if (writeHandler != null) {
                PoolManager.releaseConnection(writeHandler, group, 2);
            }
        }
        if (!"".equalsIgnoreCase(ret)) {
            RedisClient.log.error(
                    "" + key + ",value=" + map
                            + "" + ret);
            throw new Exception("");
        }
    }

    /**
     * Same flow as the Map overload for any object SerializeUtil can turn into bytes. A caller
     * whose argument is statically a Map or a String reaches the more specific overload instead.
     */
    public static void write(String group, String key, Object obj, Integer expireTime) throws Exception {
        JedisCommands writeHandler = null;
        String ret = "";
        try {
            byte[] bm = SerializeUtil.object2Byte(obj);
            if (RedisClient.NEED_WRITE_SYNCHRONIZE) {
                synchronized (RedisClient.class) {
                    writeHandler = PoolManager.getNewConnection(group, 2);
                    ret = setBinary(writeHandler, key.getBytes(), bm);
                }
            } else {
                writeHandler = PoolManager.getNewConnection(group, 2);
                ret = setBinary(writeHandler, key.getBytes(), bm);
            }
            if (expireTime != null) {
                writeHandler.expire(key, expireTime);
            }
        } finally {
            if (writeHandler != null) {
                PoolManager.releaseConnection(writeHandler, group, 2);
            }
        }
        if (!"".equalsIgnoreCase(ret)) {
            RedisClient.log.error(
                    "" + key + ",value=" + obj
                            + "" + ret);
            throw new Exception("");
        }
    }

    /**
     * Stores obj serialized under the key formed by group followed by key, with no expiry and
     * without checking the SET reply.
     */
    public static void writeObject(String group, String key, Object obj) throws Exception {
        JedisCommands writeHandler = null;

        // No separator is inserted. Example: group "g1" with key "0user" and group "g10" with key
        // "user" both give the Redis key "g10user".
        String newKey = group + key;
        try {
            byte[] bm = SerializeUtil.object2Byte(obj);

            if (RedisClient.NEED_WRITE_SYNCHRONIZE) {
                synchronized (RedisClient.class) {
                    writeHandler = PoolManager.getNewConnection(group, 2);
                    setBinary(writeHandler, newKey.getBytes(), bm);

                }
            } else {
                writeHandler = PoolManager.getNewConnection(group, 2);

                setBinary(writeHandler, newKey.getBytes(), bm);
            }
        } finally {
            if (writeHandler != null) {
                PoolManager.releaseConnection(writeHandler, group, 2);
            }
        }
    }

    /**
     * Serializes the whole table map and stores it under redisCode with "^MICROREDIS" appended,
     * replacing any previous value in one SET. Example: redisCode "AREA" is stored under
     * "AREA^MICROREDIS".
     */
    public static void writeBatch(String group, String redisCode, Map map) throws Exception {
        JedisCommands writeHandler = null;

        try {
            String newKey = redisCode + "^MICROREDIS";
            byte[] bm = SerializeUtil.object2Byte(map);
            if (RedisClient.NEED_WRITE_SYNCHRONIZE) {
                synchronized (RedisClient.class) {
                    writeHandler = PoolManager.getNewConnection(group, 2);
                    setBinary(writeHandler, newKey.getBytes(), bm);
                }
            } else {
                writeHandler = PoolManager.getNewConnection(group, 2);
                setBinary(writeHandler, newKey.getBytes(), bm);
            }
        } finally {
            if (writeHandler != null) {
                PoolManager.releaseConnection(writeHandler, group, 2);
            }
        }
    }

    /**
     * Updates one entry of a cached table by read-modify-write. It loads the table through
     * readBatch, puts the entry, serializes the whole map and writes it back under redisCode.
     * readBatch borrows its own connection, so two of the group's pooled connections are in use at
     * once during the update.
     */
    public static void writeByCode(String group, String redisCode, String key, String value) throws Exception {
        JedisCommands writeHandler = null;
        try {
            if (RedisClient.NEED_WRITE_SYNCHRONIZE) {
                // Holding the class lock across both the read and the write keeps two updates from
                // this JVM from interleaving. The unlocked branch gives no such ordering, so
                // concurrent updates to the same table each write back the map they read.
                synchronized (RedisClient.class) {
                    writeHandler = PoolManager.getNewConnection(group, 2);
                    // When Redis has nothing for redisCode, readBatch returns the loader's data,
                    // so the write-back stores the loaded table plus this entry.
                    Map oldData = RedisClient.readBatch(group, redisCode);
                    oldData.put(key, value);
                    setBinary(writeHandler, redisCode.getBytes(), SerializeUtil.object2Byte(oldData));
                }
            } else {
                writeHandler = PoolManager.getNewConnection(group, 2);
                Map oldData = RedisClient.readBatch(group, redisCode);
                oldData.put(key, value);
                setBinary(writeHandler, redisCode.getBytes(), SerializeUtil.object2Byte(oldData));
            }
        } finally {
            if (writeHandler != null) {
                PoolManager.releaseConnection(writeHandler, group, 2);
            }
        }
    }

    /**
     * Object variant of the same table update. obj is serialized only as part of the whole map, so
     * the entire table is rewritten on every call.
     */
    public static void writeByCode(String group, String redisCode, String key, Object obj) throws Exception {
        JedisCommands writeHandler = null;
        try {
            if (RedisClient.NEED_WRITE_SYNCHRONIZE) {
                synchronized (RedisClient.class) {
                    writeHandler = PoolManager.getNewConnection(group, 2);
                    Map oldData = RedisClient.readBatch(group, redisCode);
                    oldData.put(key, obj);
                    setBinary(writeHandler, redisCode.getBytes(), SerializeUtil.object2Byte(oldData));
                }
            } else {
                writeHandler = PoolManager.getNewConnection(group, 2);
                Map oldData = RedisClient.readBatch(group, redisCode);
                oldData.put(key, obj);
                setBinary(writeHandler, redisCode.getBytes(), SerializeUtil.object2Byte(oldData));
            }
        } finally {
            if (writeHandler != null) {
                PoolManager.releaseConnection(writeHandler, group, 2);
            }
        }
    }

    /**
     * Reads a whole cached table by deserializing the bytes stored under redisCode. The load
     * configuration for redisCode is looked up and its ARedisLoad implementation is created by
     * reflection before any connection is taken, so the catch block can fall back without another
     * lookup.
     */
    public static Map readBatch(String group, String redisCode) throws Exception {
        JedisCommands readHandler = null;
        Map cacheMap = RedisDataManager.getAllRedisCaches();
        ICFG_REDIS_LOADValue lb = (ICFG_REDIS_LOADValue) cacheMap.get(redisCode);
        ARedisLoad ncache =
                (ARedisLoad) Class.forName(lb.getRedisLoadImpl()).newInstance();
        try {
            readHandler = PoolManager.getNewConnection(group, 1);
            byte[] bm = getBinary(readHandler, redisCode.getBytes());
            // A missing key is turned into an exception so that absent data takes the same
            // fallback path as a read or deserialization error.
            if (bm == null) {
                throw new RuntimeException("" + redisCode + "");
            }
            Map map = (Map) SerializeUtil.byte2Object(bm);
            RedisClient.log.debug("");
            return map;
        } catch (Exception e) {
            RedisClient.log.error("Oracle------------\ufffd\ufffd\ufffd\ufffd\u02b9\ufffd\ufffd\ufffd\ufffd\u077f\ufffd------------------cause:" + e.getMessage());
            // On failure the borrowed connection is destroyed rather than released, and nulling
            // readHandler keeps the finally block from handing the same connection back to the
            // pool.
            if (readHandler != null) {
                PoolManager.destoryConnection(readHandler, group, 1);
                readHandler = null;
            }
            // Redis读取失败时由加载类重新取数
            return ncache.getData();
        } finally {
            // After a failure the catch block has cleared readHandler, so this release only runs
            // on the success path.
            if (readHandler != null) {
                PoolManager.releaseConnection(readHandler, group, 1);
            }
        }
    }

    /**
     * Reads one entry stored under its own key, built from redisCode followed by key. If the value
     * is missing or unreadable, the entry is taken from the full map returned by the table's
     * loader. A redisCode with no load configuration ends in a logged exception.
     */
    public static Object readObject(String group, String redisCode, String key) throws Exception {
        JedisCommands readHandler = null;
        try {
            readHandler = PoolManager.getNewConnection(group, 1);
            String newKey = redisCode + "" + key;
            byte[] bm = getBinary(readHandler, newKey.getBytes());
            // An absent key is thrown as an exception so it takes the same fallback path as a read
            // error.
            if (bm == null) {
                throw new Exception();
            }
            Object object = SerializeUtil.byte2Object(bm);
            RedisClient.log.debug("");
            return object;
        } catch (Exception e) {
            // Unlike readBatch, this path releases the connection to the pool instead of
            // destroying it. The variable is then cleared so the finally block does not release it
            // a second time.
            if (readHandler != null) {
                PoolManager.releaseConnection(readHandler, group, 1);
                readHandler = null;
            }
            Map map = RedisDataManager.getAllRedisCaches();
            if (null != map.get(redisCode)){
                ICFG_REDIS_LOADValue lb = (ICFG_REDIS_LOADValue) map.get(redisCode);
                ARedisLoad ncache = (ARedisLoad) Class.forName(lb.getRedisLoadImpl()).newInstance();
                RedisClient.log.error("Oracle------------\ufffd\ufffd\ufffd\ufffd\u02b9\ufffd\ufffd\ufffd\ufffd\u077f\ufffd------------------");
                // The fallback loads the entire table just to return one entry. The result is null
                // when the loaded map has no such key.
                Map oraDataMap = ncache.getData();
                return oraDataMap.get(key);
            }else{
                RedisClient.log.error("" + redisCode + "");
                throw new Exception("" + redisCode + "");
            }
        } finally {
            if (readHandler != null) {
                PoolManager.releaseConnection(readHandler, group, 1);
            }
        }
    }

    /**
     * Returns the string at key, or null when Redis has no such key.
     */
    public static String readString(String group, String key) throws Exception {
        JedisCommands readHandler = null;
        try {
            readHandler = PoolManager.getNewConnection(group, 1);
            String v = readHandler.get(key);
            return v;
        } finally {
            if (readHandler != null) {
                PoolManager.releaseConnection(readHandler, group, 1);
            }
        }
    }

    /**
     * 删除Redis中的Cache表
     */
    public static void remove(String group, String redisCode) throws Exception {
        // Deletes the whole key redisCode with one DEL, whatever type it holds, without taking the
        // write lock.
        JedisCommands writeHandler = null;
        try {
            writeHandler = PoolManager.getNewConnection(group, 2);
            writeHandler.del(redisCode);
        } finally {
            if (writeHandler != null) {
                PoolManager.releaseConnection(writeHandler, group, 2);
            }
        }
    }

    /**
     * Removes one entry from a cached table by the same read-modify-write as writeByCode: the map
     * from readBatch loses key and is written back whole under redisCode. Removing a key that is
     * not present still rewrites the table.
     */
    public static void removeByCode(String group, String redisCode, String key) throws Exception {
        JedisCommands writeHandler = null;
        try {
            if (RedisClient.NEED_WRITE_SYNCHRONIZE) {
                synchronized (RedisClient.class) {
                    writeHandler = PoolManager.getNewConnection(group, 2);
                    Map oldData = RedisClient.readBatch(group, redisCode);
                    oldData.remove(key);
                    setBinary(writeHandler, redisCode.getBytes(), SerializeUtil.object2Byte(oldData));
                }
            } else {
                writeHandler = PoolManager.getNewConnection(group, 2);
                Map oldData = RedisClient.readBatch(group, redisCode);
                oldData.remove(key);
                setBinary(writeHandler, redisCode.getBytes(), SerializeUtil.object2Byte(oldData));
            }
        } finally {
            if (writeHandler != null) {
                PoolManager.releaseConnection(writeHandler, group, 2);
            }
        }
    }

    /**
     * Empties the current database on every node behind the group's connection; flushDB decides
     * how sharded and cluster connections are handled.
     */
    public static void removeAll(String group) throws Exception {
        JedisCommands writeHandler = null;
        try {
            writeHandler = PoolManager.getNewConnection(group, 2);
            flushDB(writeHandler);
        } finally {
            if (writeHandler != null) {
                PoolManager.releaseConnection(writeHandler, group, 2);
            }
        }
    }

    /**
     * Checks the key first as a string key, then by its raw bytes. The byte check runs only when
     * the first check returns false, and either true answer makes the result true.
     */
    public static boolean containsKey(String group, String key) throws Exception {
        JedisCommands readHandler = null;
        try {
            readHandler = PoolManager.getNewConnection(group, 1);
            return readHandler.exists(key) || existsBinary(readHandler, key.getBytes());
        } finally {
            if (readHandler != null) {
                PoolManager.releaseConnection(readHandler, group, 1);
            }
        }
    }

    /**
     * INCR treats a missing key as 0, so the first call on a new key returns 1. A value that is
     * not an integer makes Redis reject the command.
     */
    public static Long incr(String group, String key) throws Exception {
        JedisCommands jedis = null;
        Long counter = null;
        try {
            jedis = PoolManager.getNewConnection(group, 2);
            counter = jedis.incr(key);
        } finally {
            PoolManager.releaseConnection(jedis, group, 2);
        }
        return counter;
    }

    /**
     * DECR works the same way, so a missing key yields -1.
     */
    public static Long decr(String group, String key) throws Exception {
        JedisCommands jedis = null;
        Long counter = null;
        try {
            jedis = PoolManager.getNewConnection(group, 2);
            counter = jedis.decr(key);
        } finally {
            PoolManager.releaseConnection(jedis, group, 2);
        }
        return counter;
    }

    /**
     * Returns all fields and values of the hash at key. For a missing key Redis answers with an
     * empty hash, so the map comes back empty.
     */
    public static Map<String, String> readMap(String group, String key) throws Exception {
        JedisCommands jedis = null;
        Map value = null;
        try {
            jedis = PoolManager.getNewConnection(group, 1);
            value = jedis.hgetAll(key);
        } finally {
            PoolManager.releaseConnection(jedis, group, 1);
        }
        return value;
    }

    /**
     * Sets every entry of map as a hash field with one HMSET, then applies a TTL to the whole hash
     * when expireTime is set. Existing fields that are not in map are kept.
     */
    public static void writeMap(String group, String key, Map<String, String> map, Integer expireTime) throws Exception {
        JedisCommands jedis = null;
        try {
            jedis = PoolManager.getNewConnection(group, 2);
            jedis.hmset(key, map);
            if (expireTime != null) {
                jedis.expire(key, expireTime);
            }
        } finally {
            PoolManager.releaseConnection(jedis, group, 2);
        }
    }

    /**
     * Returns how many keys DEL removed, 1 or 0 for a single key. The debug message differs
     * between the two cases.
     */
    public static Long delKey(String group, String key) throws Exception {
        JedisCommands jedis = null;
        Long nums = null;
        try {
            jedis = PoolManager.getNewConnection(group, 2);
            nums = jedis.del(key);
        } finally {
            PoolManager.releaseConnection(jedis, group, 2);
        }
        if (log.isDebugEnabled()) {
            if (nums >= 1) {
                log.debug("Key[" + key + "");
            } else {
                log.debug("Key[" + key + "]\ufffd\ufffdredis\ufffd\u0432\ufffd\ufffd\ufffd\ufffd\ufffd");
            }
        }
        return nums;
    }

    /**
     * ZADD returns 1 when member is new and 0 when only the score of an existing member was
     * updated.
     */
    public static Long addZSetMember(String group, String key, String member, double score) throws Exception {
        JedisCommands jedis = null;
        Long ret = null;
        try {
            jedis = PoolManager.getNewConnection(group, 2);
            ret = jedis.zadd(key, score, member);
        } finally {
            PoolManager.releaseConnection(jedis, group, 2);
        }
        return ret;
    }

    /**
     * ZREM returns how many of the given members were actually removed; members that are not
     * present are not counted.
     */
    public static Long delZSetMembers(String group, String key, String... members) throws Exception {
        JedisCommands jedis = null;
        Long ret = null;
        try {
            jedis = PoolManager.getNewConnection(group, 2);
            ret = jedis.zrem(key, members);
        } finally {
            PoolManager.releaseConnection(jedis, group, 2);
        }
        return ret;
    }

    /**
     * SADD returns the number of members newly added; members already in the set and repeated
     * arguments are not counted again.
     */
    public static Long addSetMembers(String group, String key, String... members) throws Exception {
        JedisCommands jedis = null;
        Long ret = null;
        try {
            jedis = PoolManager.getNewConnection(group, 2);
            ret = jedis.sadd(key, members);
        } finally {
            PoolManager.releaseConnection(jedis, group, 2);
        }
        return ret;
    }

    /**
     * SREM returns the number of members actually removed from the set.
     */
    public static Long delSetMembers(String group, String key, String... members) throws Exception {
        JedisCommands jedis = null;
        Long ret = null;
        try {
            jedis = PoolManager.getNewConnection(group, 2);
            ret = jedis.srem(key, members);
        } finally {
            PoolManager.releaseConnection(jedis, group, 2);
        }
        return ret;
    }

    /**
     * SMEMBERS returns the set's members in no particular order, or an empty set when the key is
     * missing.
     */
    public static Set<String> getSetMembers(String group, String key) throws Exception {
        JedisCommands jedis = null;
        Set<String> members = null;
        try {
            jedis = PoolManager.getNewConnection(group, 1);
            members = jedis.smembers(key);
        } finally {
            PoolManager.releaseConnection(jedis, group, 1);
        }
        return members;
    }

    /**
     * min and max are strings, so Redis score syntax such as "-inf", "+inf" or "(5" for an
     * exclusive bound can be passed. Example: members scored 1, 3 and 5 with min "2" and max "5"
     * return the members scored 3 and 5, in that order.
     */
    public static Set<String> getZSetMembersByScoreAsc(String group, String key, String min, String max) throws Exception {
        JedisCommands jedis = null;
        Set<String> members = null;
        try {
            jedis = PoolManager.getNewConnection(group, 1);
            members = jedis.zrangeByScore(key, min, max);
        } finally {
            PoolManager.releaseConnection(jedis, group, 1);
        }
        return members;
    }

    /**
     * The arguments are max first, then min, matching ZREVRANGEBYSCORE, and the result is in
     * descending score order. Example: scores 1, 3 and 5 with max "4" and min "-inf" return 3 and
     * then 1.
     */
    public static Set<String> getZSetMembersByScoreDesc(String group, String key, String max, String min) throws Exception {
        JedisCommands jedis = null;
        Set<String> members = null;
        try {
            jedis = PoolManager.getNewConnection(group, 1);
            members = jedis.zrevrangeByScore(key, max, min);
        } finally {
            PoolManager.releaseConnection(jedis, group, 1);
        }
        return members;
    }

    /**
     * 返回哈希表key中字段列表
     *
     * @param group
     * @param key
     * @return
     * @throws Exception
     */
    public static Set<String> getHashFieldKeys(String group, String key) throws Exception {
        // Field names come from the hkeys helper, which uses the sharded or cluster form depending
        // on the connection type.
        JedisCommands jedis = null;
        Set<String> keys = null;
        try {
            jedis = PoolManager.getNewConnection(group, 1);
            keys = hkeys(jedis, key);
        } finally {
            PoolManager.releaseConnection(jedis, group, 1);
        }
        return keys;
    }

    /**
     * 批量存多个Hash值的值
     *
     * @param group
     * @param key
     * @param map   key为字段名
     * @throws Exception
     */
    public static void setHashFields(String group, String key, HashMap<byte[], byte[]> map) throws Exception {
        JedisCommands jedis = null;
        try {
            jedis = PoolManager.getNewConnection(group, 2);
            // The map goes to HMSET as given. byte[] keys in a HashMap compare by identity, so two
            // arrays with the same bytes count as two separate entries.
            hmsetBinary(jedis, key.getBytes(), map);
        } finally {
            PoolManager.releaseConnection(jedis, group, 2);
        }
    }

    /**
     * 存储hash中一个字段的值，如果存在则覆盖，否则新建
     *
     * @param group
     * @param key
     * @param field
     * @param obj
     * @throws Exception
     */
    public static void setHashField(String group, String key, String field, Object obj) throws Exception {
        JedisCommands jedis = null;
        try {
            jedis = PoolManager.getNewConnection(group, 2);
            // The value is serialized with SerializeUtil and stored as a binary hash field.
            // getHashField is its matching reader; getHashFieldValue returns the stored bytes as
            // text instead.
            hsetBinary(jedis, key.getBytes(), field.getBytes(), SerializeUtil.object2Byte(obj));
        } finally {
            PoolManager.releaseConnection(jedis, group, 2);
        }
    }

    /**
     * 获取hash中某个字段的值
     *
     * @param group
     * @param key
     * @param field
     * @return
     * @throws Exception
     */
    public static Object getHashField(String group, String key, String field) throws Exception {
        JedisCommands jedis = null;
        Object value = null;
        try {
            jedis = PoolManager.getNewConnection(group, 1);
            byte[] bytes = hgetBinary(jedis, key.getBytes(), field.getBytes());
            // ArrayUtils.isEmpty is true for both null and a zero-length array, so a missing field
            // or empty stored bytes return null instead of being deserialized.
            value = ArrayUtils.isEmpty(bytes) ? null : SerializeUtil.byte2Object(bytes);
        } finally {
            PoolManager.releaseConnection(jedis, group, 1);
        }
        return value;
    }

    /**
     * 删除hash中某个字段
     *
     * @param group
     * @param key
     * @param field
     * @throws Exception
     */
    public static void delHashField(String group, String key, String field) throws Exception {
        JedisCommands jedis = null;
        try {
            jedis = PoolManager.getNewConnection(group, 2);
            // Deletes one field by its raw bytes. When the last field of a hash is deleted, Redis
            // removes the key itself.
            hdelBinary(jedis, key.getBytes(), field.getBytes());
        } finally {
            PoolManager.releaseConnection(jedis, group, 2);
        }
    }

    /**
     * 获取hash中某个字段的值
     *
     * @param group
     * @param key
     * @param field
     * @return
     * @throws Exception
     */
    public static String getHashFieldValue(String group, String key, String field) throws Exception {
        JedisCommands jedis = null;
        String value = null;
        try {
            jedis = PoolManager.getNewConnection(group, 1);
            // Reads the field as a string, with no deserialization, so it suits fields written as
            // text.
            value = jedis.hget(key, field);
        } finally {
            PoolManager.releaseConnection(jedis, group, 1);
        }
        return value;
    }

    /**
     * Stores the bytes exactly as given, with no serialization and no expiry, and returns the SET
     * reply.
     */
    public static String writeObject(String group, byte[] keyBytes, byte[] valueBytes) throws Exception {
        JedisCommands jedis = null;
        String value = null;
        try {
            jedis = PoolManager.getNewConnection(group, 2);
            value = setBinary(jedis, keyBytes, valueBytes);
        } finally {
            PoolManager.releaseConnection(jedis, group, 2);
        }
        return value;
    }

    public static Object readObject(String group, String key) throws Exception {

        // A blank key returns null without touching Redis. Otherwise the bytes read by the key's
        // getBytes are deserialized, and null or zero-length data also gives null.
        if (StringUtils.isBlank(key)) {
            return null;
        }

        byte[] objBytes = RedisClient.readObject(group, key.getBytes());

        if (objBytes == null || objBytes.length == 0) {
            return null;
        }

        return SerializeUtil.byte2Object(objBytes);
    }

    /**
     * Returns the raw bytes, or null when the key is absent. No fallback loader is used here,
     * unlike the three-argument readObject.
     */
    public static byte[] readObject(String group, byte[] keyBytes) throws Exception {
        JedisCommands jedis = null;
        byte[] valueBytes = null;
        try {
            jedis = PoolManager.getNewConnection(group, 1);
            valueBytes = getBinary(jedis, keyBytes);
        } finally {
            PoolManager.releaseConnection(jedis, group, 1);
        }
        return valueBytes;
    }

    public static Long del(String group, String key) throws Exception {
        JedisCommands jedis = null;
        Long time;
        try {
            jedis = PoolManager.getNewConnection(group, 2);
            // Same DEL as delKey, returning the count without the debug logging.
            time = jedis.del(key);
        } finally {
            PoolManager.releaseConnection(jedis, group, 2);
        }
        return time;
    }

    /**
     * 从哈希表key中删除field。不存在的field将被忽略。
     *
     * @param key
     * @param field
     * @return 被成功删除field的数量（可能为空）
     */
    public static Long hdel(String group, String key, String field) throws Exception {
        JedisCommands jedis = null;
        Long time;
        try {
            jedis = PoolManager.getNewConnection(group, 2);
            // String-field form of the hash delete; delHashField passes the field as bytes instead
            // and returns nothing.
            time = jedis.hdel(key, field);
        } finally {
            PoolManager.releaseConnection(jedis, group, 2);
        }
        return time;
    }

    /**
     * 返回 key 剩余的过期时间。
     *
     * @param key
     * @return
     */
    public static Long ttl(String group, String key) throws Exception {
        JedisCommands jedis = null;
        Long time;
        try {
            jedis = PoolManager.getNewConnection(group, 2);
            // Redis answers -1 when the key exists without an expiry and -2 when the key does not
            // exist.
            time = jedis.ttl(key);
        } finally {
            PoolManager.releaseConnection(jedis, group, 2);
        }
        return time;
    }

    /**
     * 将 key 的生存时间设置为 seconds 秒。
     *
     * @param key
     * @param expireTime
     * @return 设置成功返回 1 ，当 key 不存在时，返回 0
     */
    public static Long expire(String group, String key, Integer expireTime) throws Exception {
        JedisCommands jedis = null;
        Long time;
        try {
            jedis = PoolManager.getNewConnection(group, 2);
            time = jedis.expire(key, expireTime);
        } finally {
            PoolManager.releaseConnection(jedis, group, 2);
        }
        return time;
    }

    /**
     * 将值 value 关联到 key ，并将 key 的生存时间设为 seconds (以秒为单位)。
     *
     * @param key
     * @param expireTime
     * @param value
     * @return 设置成功时返回 OK 。当 seconds 参数不合法时，返回一个错误。
     */
    public static String setEx(String group, String key, Integer expireTime, String value) throws Exception {
        JedisCommands jedis = null;
        try {
            jedis = PoolManager.getNewConnection(group, 2);
            // Returning from inside the try still runs the finally block, so the connection goes
            // back to the pool after SETEX has replied.
            return jedis.setex(key, expireTime, value);
        } finally {
            PoolManager.releaseConnection(jedis, group, 2);
        }
    }

    /**
     * 将 key 的值设为 value ，当且仅当 key 不存在。
     * 若给定的 key 已经存在，则 SETNX 不做任何动作。
     * SETNX 是『SET if Not eXists』(如果不存在，则 SET)的简写。
     *
     * @param key
     * @param value
     * @return 设置成功，返回 1 。 设置失败，返回 0 。
     */
    public static Long setNx(String group, String key, String value) throws Exception {
        JedisCommands jedis = null;
        try {
            jedis = PoolManager.getNewConnection(group, 2);
            // SETNX sets no expiry; a TTL needs a separate expire call, which is not atomic with
            // this one.
            return jedis.setnx(key, value);
        } finally {
            PoolManager.releaseConnection(jedis, group, 2);
        }
    }

    private static String setBinary(JedisCommands cmd, byte[] keyBytes, byte[] valueBytes) {
        // The binary commands are reached through the concrete types. Anything that is not a
        // ShardedJedis is cast to JedisCluster, so any other JedisCommands implementation raises
        // ClassCastException.
        return cmd instanceof ShardedJedis ?
                ((ShardedJedis) cmd).set(keyBytes, valueBytes) :
                ((JedisCluster) cmd).set(keyBytes, valueBytes);
    }

    private static byte[] getBinary(JedisCommands cmd, byte[] keyBytes) {
        // Returns null when the key is absent, which readBatch and readObject treat as a miss.
        return cmd instanceof ShardedJedis ?
                ((ShardedJedis) cmd).get(keyBytes) :
                ((JedisCluster) cmd).get(keyBytes);
    }


    private static Long hsetBinary(JedisCommands cmd, byte[] keyBytes, byte[] fieldBytes, byte[] valueBytes) {
        // HSET replies 1 when the field is new and 0 when an existing field was overwritten.
        return cmd instanceof ShardedJedis ?
                ((ShardedJedis) cmd).hset(keyBytes, fieldBytes, valueBytes) :
                ((JedisCluster) cmd).hset(keyBytes, fieldBytes, valueBytes);
    }

    private static byte[] hgetBinary(JedisCommands cmd, byte[] keyBytes, byte[] fieldBytes) {
        return cmd instanceof ShardedJedis ?
                ((ShardedJedis) cmd).hget(keyBytes, fieldBytes) :
                ((JedisCluster) cmd).hget(keyBytes, fieldBytes);
    }

    private static Set<String> hkeys(JedisCommands cmd, String key) {
        return cmd instanceof ShardedJedis ?
                ((ShardedJedis) cmd).hkeys(key) :
                ((JedisCluster) cmd).hkeys(key);
    }

    private static String hmsetBinary(JedisCommands cmd, byte[] keyBytes, HashMap<byte[], byte[]> map) {
        return cmd instanceof ShardedJedis ?
                ((ShardedJedis) cmd).hmset(keyBytes, map) :
                ((JedisCluster) cmd).hmset(keyBytes, map);
    }

    private static void hdelBinary(JedisCommands cmd, byte[] keyBytes, byte[] fieldBytes) {
        // The single field is wrapped in a one-element array because the binary HDEL takes an
        // array of fields.
        if (cmd instanceof ShardedJedis) {
            ((ShardedJedis) cmd).hdel(keyBytes, new byte[][]{fieldBytes});
        } else {
            ((JedisCluster) cmd).hdel(keyBytes, new byte[][]{fieldBytes});
        }

    }

    private static boolean existsBinary(JedisCommands cmd, byte[] keyBytes) {
        return cmd instanceof ShardedJedis ?
                ((ShardedJedis) cmd).exists(keyBytes) :
                ((JedisCluster) cmd).exists(keyBytes);
    }

    private static void flushDB(JedisCommands cmd) {
        if (cmd instanceof ShardedJedis) {
            // Copies the shard list to an array and flushes each shard's current database in turn.
            // A failure partway through leaves the earlier shards already flushed.
            Jedis[] jedises = ((ShardedJedis) cmd).getAllShards().toArray(new Jedis[0]);
            for (Jedis jedis : jedises) {
                jedis.flushDB();
            }
        } else {
            ((JedisCluster) cmd).flushDB();
        }
    }

    /**
     * Collects the KEYS results of every node into one HashSet, so a key reported by more than one
     * node appears once. KEYS scans each node's whole keyspace.
     */
    public static Set<String> keySet(String group) throws Exception {
        JedisCommands cmd = null;
        Set<String> keySet = new HashSet<String>();
        try {
            cmd = PoolManager.getNewConnection(group, 1);
            if (cmd instanceof ShardedJedis) {
                Collection<Jedis> allJedis = ((ShardedJedis) cmd).getAllShards();
                for (Jedis jedis : allJedis) {
                    keySet.addAll(jedis.keys(""));
                    // Each shard's Jedis is closed after its scan, while the ShardedJedis that
                    // owns the shards is released to the pool afterwards in the outer finally
                    // block.
                    jedis.close();
                }
            } else {
                // For a cluster, each node's own pool lends a Jedis. The inner finally block
                // closes it and returns it to that node's pool even when KEYS fails.
                Map<String, JedisPool> clusterNodes = ((JedisCluster) cmd).getClusterNodes();
                for (JedisPool pool : clusterNodes.values()) {
                    Jedis jedis = null;
                    try {
                        jedis = pool.getResource();
                        keySet.addAll(jedis.keys(""));
                    } finally {
                        if (jedis != null) {
                            jedis.close();
                        }
                    }
                }
            }
        } finally {
            if (cmd != null) {
                PoolManager.releaseConnection(cmd, group, 1);
            }
        }
        return keySet;
    }

    /**
     * Builds a map from server address to that server's parsed INFO output. For sharded
     * connections it walks the shards of the group's mode-1 connection, then those of its mode-2
     * connection. Entries are keyed by host joined with port, so a server reached through both
     * connections keeps only its second reading. For a cluster, each node is queried through its
     * own pool, and a node that fails is logged and left out.
     */
    public static Map<String, Map> eachServerStats(String group) throws Exception {
        Map<String, Map> result = new HashMap<String, Map>();
        JedisCommands cmd = PoolManager.getNewConnection(group, 1);
        if (cmd instanceof ShardedJedis) {
            Collection<Jedis> allJedis = ((ShardedJedis) cmd).getAllShards();
            for (Jedis jedis : allJedis) {
                Client client = jedis.getClient();
                result.put(client.getHost() + "" + client.getPort(), transformInfoAsMap(jedis.info()));
                jedis.close();
            }
            // The first connection is released before the second is borrowed, so at most one of
            // the group's connections is held at any moment.
            if (cmd != null) {
                PoolManager.releaseConnection(cmd, group, 1);
            }
            cmd = PoolManager.getNewConnection(group, 2);
            allJedis = ((ShardedJedis) cmd).getAllShards();
            for (Jedis jedis : allJedis) {
                Client client = jedis.getClient();
                result.put(client.getHost() + "" + client.getPort(), transformInfoAsMap(jedis.info()));
                jedis.close();
            }
            if (cmd != null) {
                PoolManager.releaseConnection(cmd, group, 2);
            }
        } else {
            Map<String, JedisPool> clusterNodes = ((JedisCluster) cmd).getClusterNodes();
            for (JedisPool pool : clusterNodes.values()) {
                Jedis jedis = null;
                try {
                    jedis = pool.getResource();
                    Client client = jedis.getClient();
                    result.put(client.getHost() + "" + client.getPort(), transformInfoAsMap(jedis.info()));
                } catch (Exception e) {
                    log.error("Cluster node error:" + e.getMessage());
                } finally {
                    if (jedis != null) {
                        jedis.close();
                    }
                }
            }
        }
        return result;
    }

    /**
     * Turns INFO text into a flat map. A blank reply gives an empty map. Otherwise the text is
     * split into lines at CRLF, and each line containing the separator is split, with its first
     * part stored as the key and its second part as the value. Lines without the separator are
     * skipped.
     */
    private static Map transformInfoAsMap(String info) {
        if (StringUtils.isBlank(info)) {
            return new HashMap();
        }
        Map map = new HashMap();
        String[] split = info.split("\r\n");
        for (String item : split) {
            if (item.contains("")) {
                String[] itemSplit = item.split("");
                map.put(itemSplit[0], itemSplit[1]);
            }
        }
        return map;
    }

    /**
     * GETSET stores value and returns the previous value, or null when the key did not exist
     * before the call.
     */
    public static String getSet(String group, String key, String value) throws Exception {
        JedisCommands jedis = null;
        String ret = null;
        try {
            jedis = PoolManager.getNewConnection(group, 2);
            ret = jedis.getSet(key, value);
        } finally {
            PoolManager.releaseConnection(jedis, group, 2);
        }
        return ret;
    }

}
