/*
 * Binds the IRedisInvokeEngine contract to one cache group. Each operation passes its arguments to
 * the static RedisClient method of the same shape, with the group name added in front, so
 * RedisClient rather than this object chooses the connection and does the Redis work. The only
 * state is the group string, fixed by the constructor and read by getGroup and by every forwarding
 * call. Two methods do work of their own: readObject encodes the key as UTF-8 bytes and rebuilds
 * an object from the stored bytes through SerializeUtil, and ttl(String) narrows the Long reply to
 * Integer. Most commands come in a String form and a byte[] form, each reaching its own
 * RedisClient overload.
 */
package com.jalnovia.appframe.ext.exeframe.cache.engine.impl;

import com.jalnovia.appframe.ext.exeframe.cache.engine.IRedisInvokeEngine;
import com.jalnovia.appframe.ext.exeframe.cache.redis.client.RedisClient;
import com.jalnovia.appframe.ext.exeframe.cache.redis.jedis.pipline.AICacheRedisPipeline;
import com.jalnovia.appframe.ext.exeframe.cache.util.SerializeUtil;

import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Set;

import redis.clients.jedis.BinaryClient;
import redis.clients.jedis.BinaryJedisPubSub;
import redis.clients.jedis.BitPosParams;
import redis.clients.jedis.GeoCoordinate;
import redis.clients.jedis.GeoRadiusResponse;
import redis.clients.jedis.GeoUnit;
import redis.clients.jedis.JedisPubSub;
import redis.clients.jedis.ScanParams;
import redis.clients.jedis.ScanResult;
import redis.clients.jedis.SortingParams;
import redis.clients.jedis.Tuple;
import redis.clients.jedis.params.geo.GeoRadiusParam;
import redis.clients.jedis.params.sortedset.ZAddParams;
import redis.clients.jedis.params.sortedset.ZIncrByParams;

/**
 * Holds no connection, pool or buffer of its own, so creating many instances adds no Redis
 * resources here. Anything shared between engines lives on the static side of RedisClient.
 */
public class RedisInvokeEngine implements IRedisInvokeEngine {

    /**
     * Used only by readObject to turn the String key into bytes. Because the charset is given by
     * name, String.getBytes can throw the checked UnsupportedEncodingException, which the method's
     * throws Exception clause covers.
     */
    private static final String DEFAULT_CHARSET = "utf-8";

    /**
     * The null initializer is replaced in the constructor before any method can run. With no
     * setter, every forwarding call sees the group given at construction. A null group is stored
     * without a check and passed on to RedisClient as is.
     */
    private String group = null;

    /**
     * No validation or connection setup happens here. Any check the group name gets takes place
     * inside RedisClient when a method is called.
     */
    public RedisInvokeEngine(String group) {
        this.group = group;
    }

    /**
     * Returns the exact string the constructor stored, so callers can tell which group an engine
     * instance is bound to.
     */
    @Override
    public String getGroup() {
        return group;
    }

    /**
     * Calls RedisClient.containsKey, which is a separate method from the RedisClient.exists used
     * by exists(String) further down. This one returns a primitive boolean, while exists returns a
     * Boolean.
     */
    @Override
    public boolean containsKey(String key) throws Exception {
        return RedisClient.containsKey(this.group, key);
    }

    /**
     * Under Redis DECR semantics a missing key counts as 0, so the first call on a new key yields
     * -1. A value that is not an integer makes Redis reject the command.
     */
    @Override
    public Long decr(String key) throws Exception {
        return RedisClient.decr(this.group, key);
    }

    /**
     * Under Redis INCR semantics a missing key counts as 0, so the first call yields 1 and the
     * second 2. The counter is 64-bit signed on the Redis side.
     */
    @Override
    public Long incr(String key) throws Exception {
        return RedisClient.incr(this.group, key);
    }

    /**
     * Reads through RedisClient.readMap, the counterpart of write(String, Map, Integer). getMap
     * and setMap further down use other RedisClient methods, so this pair and that pair are
     * separate paths.
     */
    @Override
    public Map readMap(String key) throws Exception {
        return RedisClient.readMap(this.group, key);
    }

    @Override
    public Object readObject(String key) throws Exception {
        // The key is encoded here rather than in RedisClient, so a key with non-ASCII text is
        // looked up by its multi-byte form: "é" becomes the two bytes 0xC3 0xA9. A null key throws
        // NullPointerException before RedisClient is reached.
        byte[] obj = RedisClient.readObject(this.group, key.getBytes(DEFAULT_CHARSET));
        // A missing entry comes back as null and is returned as null directly, so byte2Object is
        // never handed a null array.
        if (obj == null) {
            return null;
        }
        else {
            // Deserialization happens in this engine, not in RedisClient. Whatever byte2Object
            // throws for bytes it cannot decode reaches the caller through throws Exception.
            return SerializeUtil.byte2Object(obj);
        }
    }

    @Override
    public String readString(String key) throws Exception {
        return RedisClient.readString(this.group, key);
    }

    /**
     * Delegates to RedisClient.delKey and returns nothing. del(String) further down calls
     * RedisClient.del and returns its Long instead.
     */
    @Override
    public void remove(String key) throws Exception {
        RedisClient.delKey(this.group, key);
    }

    /**
     * Only the group is passed. No key or pattern narrows the call here, so RedisClient alone
     * decides what is removed for this group.
     */
    @Override
    public void removeAll() throws Exception {
        RedisClient.removeAll(this.group);
    }

    /**
     * Overloads are chosen at compile time. A caller whose value is typed String lands here, and
     * because value is typed String in the call below, Java also picks the String overload of
     * RedisClient.write. expireTime is a boxed Integer and reaches RedisClient unchanged, null
     * included.
     */
    @Override
    public void write(String key, String value, Integer expireTime) throws Exception {
        RedisClient.write(this.group, key, value, expireTime);
    }

    /**
     * A Map argument resolves here rather than to the Object overload, because Map is the more
     * specific type. This path calls RedisClient.writeMap, not RedisClient.write.
     */
    @Override
    public void write(String key, Map map, Integer expireTime) throws Exception {
        RedisClient.writeMap(this.group, key, map, expireTime);
    }

    /**
     * Chosen when the argument's static type is neither String nor Map. Because obj is typed
     * Object in the call below, the Object overload of RedisClient.write is used even if the
     * runtime value is a String. For example, Object v = "x"; write(k, v, 60) comes here, not to
     * the String overload.
     */
    @Override
    public void write(String key, Object obj, Integer expireTime) throws Exception {
        RedisClient.write(this.group, key, obj, expireTime);
    }

    /**
     * The argument order is key, expireTime, value, and the time is a boxed Integer. It calls
     * RedisClient.setEx, a different method from the RedisClient.setex used by setex(String, int,
     * String) below.
     */
    @Override
    public String setEx(String key, Integer expireTime, String value) throws Exception {
        return RedisClient.setEx(this.group, key, expireTime, value);
    }

    /**
     * RedisClient.setNx and RedisClient.setnx are distinct static methods; setnx(String, String)
     * further down uses the latter. Keep that in mind before merging the two.
     */
    @Override
    public Long setNx(String key, String value) throws Exception {
        return RedisClient.setNx(this.group, key, value);
    }

    /**
     * Passes only the group. keySet(String) below adds a tenant code, and RedisClient decides how
     * that code narrows the result.
     */
    @Override
    public Set<String> keySet() throws Exception {
        return RedisClient.keySet(this.group);
    }

    @Override
    public Set<String> keySet(String tenantCode) throws Exception {
        return RedisClient.keySet(this.group, tenantCode);
    }

    /**
     * Narrows the reply to fit the Integer return type of the interface. The byte[] overload
     * further down returns the Long untouched.
     */
    @Override
    public Integer ttl(String key) throws Exception {
        Long ttl = RedisClient.ttl(this.group, key);
        // A null reply stays null instead of being unboxed, which would throw
        // NullPointerException. Long.intValue keeps only the low 32 bits, so a reply of
        // 2,147,483,648 would become -2,147,483,648. Small negative values such as -1 or -2 pass
        // through unchanged.
        return ttl == null ? null : ttl.intValue();
    }

    /**
     * redis通用接口，用于某些还未支持的接口场景直接调用jedis处理
     */

    @Override
    public String getSet(String key, String value) throws Exception {
        // Under Redis GETSET the old value is returned and the new one stored in a single atomic
        // step. If the key did not exist, the old value comes back as null.
        return RedisClient.getSet(this.group, key, value);
    }

    @Override
    public String set(byte[] key, byte[] value) throws Exception {
        // Binary keys and values get no charset conversion and no SerializeUtil step in this
        // class. That differs from readObject, which encodes its key and deserializes the result.
        return RedisClient.set(this.group, key, value);
    }

    @Override
    public String set(byte[] key, byte[] value, byte[] nxxx, byte[] expx, long time) throws Exception {
        // nxxx and expx are raw option words in Redis SET syntax. For example, nxxx "NX", expx
        // "EX" and time 30 store the value only if the key is absent and expire it after 30
        // seconds; "PX" would read time as milliseconds.
        return RedisClient.set(this.group, key, value, nxxx, expx, time);
    }

    @Override
    public byte[] get(byte[] key) throws Exception {
        return RedisClient.get(this.group, key);
    }

    @Override
    public Boolean exists(byte[] key) throws Exception {
        // Takes a binary key. exists(String) further down is the String form and calls its own
        // RedisClient overload.
        return RedisClient.exists(this.group, key);
    }

    @Override
    public Long persist(byte[] key) throws Exception {
        // Redis PERSIST replies 1 when an expiry was removed, and 0 when the key had no expiry or
        // does not exist.
        return RedisClient.persist(this.group, key);
    }

    @Override
    public String type(byte[] key) throws Exception {
        // Redis TYPE names the value kind (string, list, set, zset or hash) and replies none for a
        // missing key.
        return RedisClient.type(this.group, key);
    }

    @Override
    public Long expire(byte[] key, int seconds) throws Exception {
        // seconds is a relative time. pexpire takes milliseconds, so swapping the two scales the
        // expiry by 1000: passing 30000 here means about 8.3 hours, not 30 seconds.
        return RedisClient.expire(this.group, key, seconds);
    }

    @Override
    public Long pexpire(byte[] key, long milliseconds) throws Exception {
        return RedisClient.pexpire(this.group, key, milliseconds);
    }

    @Override
    public Long expireAt(byte[] key, long unixTime) throws Exception {
        // unixTime is an absolute Unix time in seconds. pexpireAt below expects milliseconds since
        // the epoch, a number 1000 times larger for the same instant.
        return RedisClient.expireAt(this.group, key, unixTime);
    }

    @Override
    public Long pexpireAt(byte[] key, long millisecondsTimestamp) throws Exception {
        return RedisClient.pexpireAt(this.group, key, millisecondsTimestamp);
    }

    @Override
    public Long ttl(byte[] key) throws Exception {
        // Returns RedisClient's Long as is, without the Integer narrowing done by ttl(String).
        return RedisClient.ttl(this.group, key);
    }

    @Override
    public Boolean setbit(byte[] key, long offset, boolean value) throws Exception {
        // In Redis SETBIT, offset counts bits from the most significant bit of the first byte.
        // Setting bit 7 on a missing key creates the one-byte value 0x01, and setting bit 8 grows
        // the value to two bytes.
        return RedisClient.setbit(this.group, key, offset, value);
    }

    @Override
    public Boolean setbit(byte[] key, long offset, byte[] value) throws Exception {
        return RedisClient.setbit(this.group, key, offset, value);
    }

    @Override
    public Boolean getbit(byte[] key, long offset) throws Exception {
        // Under Redis GETBIT, an offset past the end of the value, or a missing key, reads as 0.
        return RedisClient.getbit(this.group, key, offset);
    }

    @Override
    public Long setrange(byte[] key, long offset, byte[] value) throws Exception {
        // Under Redis SETRANGE, writing past the current end pads the gap with zero bytes. The
        // reply is the new length of the value.
        return RedisClient.setrange(this.group, key, offset, value);
    }

    @Override
    public byte[] getrange(byte[] key, long startOffset, long endOffset) throws Exception {
        // In Redis GETRANGE both offsets are inclusive, and negative ones count from the end. 0
        // and -1 return the whole value; 0 and 2 return the first three bytes.
        return RedisClient.getrange(this.group, key, startOffset, endOffset);
    }

    @Override
    public byte[] getSet(byte[] key, byte[] value) throws Exception {
        return RedisClient.getSet(this.group, key, value);
    }

    @Override
    public Long setnx(byte[] key, byte[] value) throws Exception {
        // Redis SETNX replies 1 when the key was set and 0 when it already existed. A caller can
        // use that reply to tell whether its write won.
        return RedisClient.setnx(this.group, key, value);
    }

    @Override
    public String setex(byte[] key, int seconds, byte[] value) throws Exception {
        // seconds comes before value, matching the Redis SETEX argument order. setEx(String,
        // Integer, String) above uses the same order but calls a different RedisClient method.
        return RedisClient.setex(this.group, key, seconds, value);
    }

    @Override
    public Long decrBy(byte[] key, long integer) throws Exception {
        // Under Redis DECRBY a missing key starts at 0, so decrBy(k, 5) on a new key yields -5. A
        // negative integer increases the value.
        return RedisClient.decrBy(this.group, key, integer);
    }

    @Override
    public Long decr(byte[] key) throws Exception {
        return RedisClient.decr(this.group, key);
    }

    @Override
    public Long incrBy(byte[] key, long integer) throws Exception {
        return RedisClient.incrBy(this.group, key, integer);
    }

    @Override
    public Double incrByFloat(byte[] key, double value) throws Exception {
        // Under Redis INCRBYFLOAT the result comes back as a double. Repeated float increments can
        // carry binary rounding, for example 0.1 added three times.
        return RedisClient.incrByFloat(this.group, key, value);
    }

    @Override
    public Long incr(byte[] key) throws Exception {
        return RedisClient.incr(this.group, key);
    }

    @Override
    public Long append(byte[] key, byte[] value) throws Exception {
        // Under Redis APPEND a missing key is created as if empty. The reply is the value's length
        // after the append.
        return RedisClient.append(this.group, key, value);
    }

    @Override
    public byte[] substr(byte[] key, int start, int end) throws Exception {
        // start and end are both inclusive, with the same meaning as in getrange. For example, 0
        // and 1 return the first two bytes.
        return RedisClient.substr(this.group, key, start, end);
    }

    @Override
    public Long hset(byte[] key, byte[] field, byte[] value) throws Exception {
        // Redis HSET replies 1 when the field is new and 0 when an existing field was overwritten.
        return RedisClient.hset(this.group, key, field, value);
    }

    @Override
    public byte[] hget(byte[] key, byte[] field) throws Exception {
        return RedisClient.hget(this.group, key, field);
    }

    @Override
    public Long hsetnx(byte[] key, byte[] field, byte[] value) throws Exception {
        // Under Redis HSETNX the field is written only if absent. The reply is 1 when it was
        // written and 0 when the field already existed.
        return RedisClient.hsetnx(this.group, key, field, value);
    }

    @Override
    public String hmset(byte[] key, Map<byte[], byte[]> hash) throws Exception {
        return RedisClient.hmset(this.group, key, hash);
    }

    @Override
    public List<byte[]> hmget(byte[] key, byte[]... fields) throws Exception {
        // The fields varargs array is passed on as the same array; a call with no fields passes a
        // zero-length array, not null. The Redis HMGET reply has one slot per requested field, in
        // request order, with null for absent fields.
        return RedisClient.hmget(this.group, key, fields);
    }

    @Override
    public Long hincrBy(byte[] key, byte[] field, long value) throws Exception {
        // Under Redis HINCRBY a missing field starts at 0. value may be negative, so -3 on a field
        // holding 10 leaves 7.
        return RedisClient.hincrBy(this.group, key, field, value);
    }

    @Override
    public Double hincrByFloat(byte[] key, byte[] field, double value) throws Exception {
        return RedisClient.hincrByFloat(this.group, key, field, value);
    }

    @Override
    public Boolean hexists(byte[] key, byte[] field) throws Exception {
        return RedisClient.hexists(this.group, key, field);
    }

    @Override
    public Long hdel(byte[] key, byte[]... field) throws Exception {
        // The reply counts only fields that actually existed and were removed. Naming a field
        // twice does not count it twice.
        return RedisClient.hdel(this.group, key, field);
    }

    @Override
    public Long hlen(byte[] key) throws Exception {
        return RedisClient.hlen(this.group, key);
    }

    @Override
    public Set<byte[]> hkeys(byte[] key) throws Exception {
        return RedisClient.hkeys(this.group, key);
    }

    @Override
    public Collection<byte[]> hvals(byte[] key) throws Exception {
        // The binary form returns a Collection, while the String form further down returns a List.
        // Code that switches between them may need to adjust its result type.
        return RedisClient.hvals(this.group, key);
    }

    @Override
    public Map<byte[], byte[]> hgetAll(byte[] key) throws Exception {
        return RedisClient.hgetAll(this.group, key);
    }

    @Override
    public Long rpush(byte[] key, byte[]... args) throws Exception {
        // Under Redis RPUSH the elements are added at the tail in argument order. The reply is the
        // list length after the push.
        return RedisClient.rpush(this.group, key, args);
    }

    @Override
    public long rpush(String key, String value, int cacheSeconds) throws Exception {
        // A single value plus a cacheSeconds argument, returning a primitive long rather than the
        // Long of the varargs overloads. Any expiry handling happens inside RedisClient.
        return RedisClient.rpush(this.group, key, value, cacheSeconds);
    }

    @Override
    public Long lpush(byte[] key, byte[]... args) throws Exception {
        // Under Redis LPUSH each argument is pushed at the head in turn, so lpush(k, a, b, c)
        // leaves the list as c, b, a.
        return RedisClient.lpush(this.group, key, args);
    }

    @Override
    public Long llen(byte[] key) throws Exception {
        return RedisClient.llen(this.group, key);
    }

    @Override
    public List<byte[]> lrange(byte[] key, long start, long end) throws Exception {
        // In Redis LRANGE, start and end are inclusive and may be negative. 0 and -1 return the
        // full list; -3 and -1 return the last three elements.
        return RedisClient.lrange(this.group, key, start, end);
    }

    @Override
    public String ltrim(byte[] key, long start, long end) throws Exception {
        // Under Redis LTRIM only the inclusive range is kept. ltrim(k, 0, 99) caps a list at 100
        // elements, and a range that matches nothing empties the key.
        return RedisClient.ltrim(this.group, key, start, end);
    }

    @Override
    public byte[] lindex(byte[] key, long index) throws Exception {
        return RedisClient.lindex(this.group, key, index);
    }

    @Override
    public String lset(byte[] key, long index, byte[] value) throws Exception {
        return RedisClient.lset(this.group, key, index, value);
    }

    @Override
    public Long lrem(byte[] key, long count, byte[] value) throws Exception {
        // In Redis LREM, count > 0 removes that many matches from the head, count < 0 removes them
        // from the tail, and 0 removes all matches. For example, count -2 drops the last two equal
        // elements.
        return RedisClient.lrem(this.group, key, count, value);
    }

    @Override
    public byte[] lpop(byte[] key) throws Exception {
        return RedisClient.lpop(this.group, key);
    }

    @Override
    public byte[] rpop(byte[] key) throws Exception {
        return RedisClient.rpop(this.group, key);
    }

    @Override
    public Long sadd(byte[] key, byte[]... member) throws Exception {
        return RedisClient.sadd(this.group, key, member);
    }

    @Override
    public Set<byte[]> smembers(byte[] key) throws Exception {
        return RedisClient.smembers(this.group, key);
    }

    @Override
    public Long srem(byte[] key, byte[]... member) throws Exception {
        return RedisClient.srem(this.group, key, member);
    }

    @Override
    public byte[] spop(byte[] key) throws Exception {
        return RedisClient.spop(this.group, key);
    }

    @Override
    public Set<byte[]> spop(byte[] key, long count) throws Exception {
        // Under Redis SPOP with a count, up to count distinct random members are removed and
        // returned. Asking for more than the set holds returns the whole set.
        return RedisClient.spop(this.group, key, count);
    }

    @Override
    public Long scard(byte[] key) throws Exception {
        return RedisClient.scard(this.group, key);
    }

    @Override
    public Boolean sismember(byte[] key, byte[] member) throws Exception {
        return RedisClient.sismember(this.group, key, member);
    }

    @Override
    public byte[] srandmember(byte[] key) throws Exception {
        return RedisClient.srandmember(this.group, key);
    }

    @Override
    public List<byte[]> srandmember(byte[] key, int count) throws Exception {
        // Under Redis SRANDMEMBER, a positive count returns distinct members up to the set size. A
        // negative count may repeat members and returns exactly |count| picks, so -5 on a
        // three-member set gives five.
        return RedisClient.srandmember(this.group, key, count);
    }

    @Override
    public Long strlen(byte[] key) throws Exception {
        return RedisClient.strlen(this.group, key);
    }

    @Override
    public Long zadd(byte[] key, double score, byte[] member) throws Exception {
        return RedisClient.zadd(this.group, key, score, member);
    }

    @Override
    public Long zadd(byte[] key, Map<byte[], Double> scoreMembers) throws Exception {
        return RedisClient.zadd(this.group, key, scoreMembers);
    }

    @Override
    public Long zadd(byte[] key, double score, byte[] member, ZAddParams params) throws Exception {
        // ZAddParams carries Redis ZADD flags such as NX (add only new members), XX (update only
        // existing ones) and CH (count changed members as well as added ones in the reply).
        return RedisClient.zadd(this.group, key, score, member, params);
    }

    @Override
    public Long zadd(byte[] key, Map<byte[], Double> scoreMembers, ZAddParams params) throws Exception {
        return RedisClient.zadd(this.group, key, scoreMembers, params);
    }

    @Override
    public Set<byte[]> zrange(byte[] key, long start, long end) throws Exception {
        return RedisClient.zrange(this.group, key, start, end);
    }

    @Override
    public Long zrem(byte[] key, byte[]... member) throws Exception {
        return RedisClient.zrem(this.group, key, member);
    }

    @Override
    public Double zincrby(byte[] key, double score, byte[] member) throws Exception {
        // Under Redis ZINCRBY a missing member starts at score 0. The reply is the member's new
        // score.
        return RedisClient.zincrby(this.group, key, score, member);
    }

    @Override
    public Double zincrby(byte[] key, double score, byte[] member, ZIncrByParams params) throws Exception {
        return RedisClient.zincrby(this.group, key, score, member, params);
    }

    @Override
    public Long zrank(byte[] key, byte[] member) throws Exception {
        // Ranks are 0-based in ascending score order. For members a=1, b=2, c=3, zrank of c is 2
        // and zrevrank of c is 0; a member that is not present yields null.
        return RedisClient.zrank(this.group, key, member);
    }

    @Override
    public Long zrevrank(byte[] key, byte[] member) throws Exception {
        return RedisClient.zrevrank(this.group, key, member);
    }

    @Override
    public Set<byte[]> zrevrange(byte[] key, long start, long end) throws Exception {
        return RedisClient.zrevrange(this.group, key, start, end);
    }

    @Override
    public Set<Tuple> zrangeWithScores(byte[] key, long start, long end) throws Exception {
        // Tuple pairs each member with its score. The plain zrange overloads return members only.
        return RedisClient.zrangeWithScores(this.group, key, start, end);
    }

    @Override
    public Set<Tuple> zrevrangeWithScores(byte[] key, long start, long end) throws Exception {
        return RedisClient.zrevrangeWithScores(this.group, key, start, end);
    }

    @Override
    public Long zcard(byte[] key) throws Exception {
        return RedisClient.zcard(this.group, key);
    }

    @Override
    public Double zscore(byte[] key, byte[] member) throws Exception {
        return RedisClient.zscore(this.group, key, member);
    }

    @Override
    public List<byte[]> sort(byte[] key) throws Exception {
        return RedisClient.sort(this.group, key);
    }

    @Override
    public List<byte[]> sort(byte[] key, SortingParams sortingParameters) throws Exception {
        return RedisClient.sort(this.group, key, sortingParameters);
    }

    @Override
    public Long zcount(byte[] key, double min, double max) throws Exception {
        // The double bounds are inclusive. The byte[] overload below accepts Redis range text such
        // as "(1" for exclusive bounds or "-inf" and "+inf".
        return RedisClient.zcount(this.group, key, min, max);
    }

    @Override
    public Long zcount(byte[] key, byte[] min, byte[] max) throws Exception {
        // Bounds are Redis score strings, so min "(1" and max "3" count scores greater than 1 and
        // up to 3.
        return RedisClient.zcount(this.group, key, min, max);
    }

    @Override
    public Set<byte[]> zrangeByScore(byte[] key, double min, double max) throws Exception {
        return RedisClient.zrangeByScore(this.group, key, min, max);
    }

    @Override
    public Set<byte[]> zrangeByScore(byte[] key, byte[] min, byte[] max) throws Exception {
        return RedisClient.zrangeByScore(this.group, key, min, max);
    }

    @Override
    public Set<byte[]> zrevrangeByScore(byte[] key, double max, double min) throws Exception {
        // max comes before min, as in Redis ZREVRANGEBYSCORE. zrevrangeByScore(k, 10, 1) lists
        // scores from 10 down to 1, while swapping the bounds returns an empty set.
        return RedisClient.zrevrangeByScore(this.group, key, max, min);
    }

    @Override
    public Set<byte[]> zrangeByScore(byte[] key, double min, double max, int offset, int count) throws Exception {
        // offset and count act like a LIMIT clause. offset 20 with count 10 skips the first 20
        // matches and returns at most the next 10.
        return RedisClient.zrangeByScore(this.group, key, min, max, offset, count);
    }

    @Override
    public Set<byte[]> zrevrangeByScore(byte[] key, byte[] max, byte[] min) throws Exception {
        return RedisClient.zrevrangeByScore(this.group, key, max, min);
    }

    @Override
    public Set<byte[]> zrangeByScore(byte[] key, byte[] min, byte[] max, int offset, int count) throws Exception {
        return RedisClient.zrangeByScore(this.group, key, min, max, offset, count);
    }

    @Override
    public Set<byte[]> zrevrangeByScore(byte[] key, double max, double min, int offset, int count) throws Exception {
        return RedisClient.zrevrangeByScore(this.group, key, max, min, offset, count);
    }

    @Override
    public Set<Tuple> zrangeByScoreWithScores(byte[] key, double min, double max) throws Exception {
        return RedisClient.zrangeByScoreWithScores(this.group, key, min, max);
    }

    @Override
    public Set<Tuple> zrevrangeByScoreWithScores(byte[] key, double max, double min) throws Exception {
        return RedisClient.zrevrangeByScoreWithScores(this.group, key, max, min);
    }

    @Override
    public Set<Tuple> zrangeByScoreWithScores(byte[] key, double min, double max, int offset, int count) throws Exception {
        return RedisClient.zrangeByScoreWithScores(this.group, key, min, max, offset, count);
    }

    @Override
    public Set<byte[]> zrevrangeByScore(byte[] key, byte[] max, byte[] min, int offset, int count) throws Exception {
        return RedisClient.zrevrangeByScore(this.group, key, max, min, offset, count);
    }

    @Override
    public Set<Tuple> zrangeByScoreWithScores(byte[] key, byte[] min, byte[] max) throws Exception {
        return RedisClient.zrangeByScoreWithScores(this.group, key, min, max);
    }

    @Override
    public Set<Tuple> zrevrangeByScoreWithScores(byte[] key, byte[] max, byte[] min) throws Exception {
        return RedisClient.zrevrangeByScoreWithScores(this.group, key, max, min);
    }

    @Override
    public Set<Tuple> zrangeByScoreWithScores(byte[] key, byte[] min, byte[] max, int offset, int count) throws Exception {
        return RedisClient.zrangeByScoreWithScores(this.group, key, min, max, offset, count);
    }

    @Override
    public Set<Tuple> zrevrangeByScoreWithScores(byte[] key, double max, double min, int offset, int count) throws Exception {
        return RedisClient.zrevrangeByScoreWithScores(this.group, key, max, min, offset, count);
    }

    @Override
    public Set<Tuple> zrevrangeByScoreWithScores(byte[] key, byte[] max, byte[] min, int offset, int count) throws Exception {
        return RedisClient.zrevrangeByScoreWithScores(this.group, key, max, min, offset, count);
    }

    @Override
    public Long zremrangeByRank(byte[] key, long start, long end) throws Exception {
        // Ranks are inclusive and negative ones count from the top. 0 and 1 remove the two
        // lowest-scored members; 0 and -1 remove all of them.
        return RedisClient.zremrangeByRank(this.group, key, start, end);
    }

    @Override
    public Long zremrangeByScore(byte[] key, double start, double end) throws Exception {
        return RedisClient.zremrangeByScore(this.group, key, start, end);
    }

    @Override
    public Long zremrangeByScore(byte[] key, byte[] start, byte[] end) throws Exception {
        return RedisClient.zremrangeByScore(this.group, key, start, end);
    }

    @Override
    public Long zlexcount(byte[] key, byte[] min, byte[] max) throws Exception {
        // Lexical bounds need a "[" (inclusive) or "(" (exclusive) prefix, or "-" and "+" for open
        // ends. Redis orders by lexical value only when the members share one score.
        return RedisClient.zlexcount(this.group, key, min, max);
    }

    @Override
    public Set<byte[]> zrangeByLex(byte[] key, byte[] min, byte[] max) throws Exception {
        return RedisClient.zrangeByLex(this.group, key, min, max);
    }

    @Override
    public Set<byte[]> zrangeByLex(byte[] key, byte[] min, byte[] max, int offset, int count) throws Exception {
        return RedisClient.zrangeByLex(this.group, key, min, max, offset, count);
    }

    @Override
    public Set<byte[]> zrevrangeByLex(byte[] key, byte[] max, byte[] min) throws Exception {
        return RedisClient.zrevrangeByLex(this.group, key, max, min);
    }

    @Override
    public Set<byte[]> zrevrangeByLex(byte[] key, byte[] max, byte[] min, int offset, int count) throws Exception {
        return RedisClient.zrevrangeByLex(this.group, key, max, min, offset, count);
    }

    @Override
    public Long zremrangeByLex(byte[] key, byte[] min, byte[] max) throws Exception {
        return RedisClient.zremrangeByLex(this.group, key, min, max);
    }

    @Override
    public Long linsert(byte[] key, BinaryClient.LIST_POSITION where, byte[] pivot, byte[] value) throws Exception {
        // Under Redis LINSERT the value goes BEFORE or AFTER the first element equal to pivot. The
        // reply is the new length, -1 when the pivot is not found, and 0 when the key is missing.
        return RedisClient.linsert(this.group, key, where, pivot, value);
    }

    @Override
    public Long lpushx(byte[] key, byte[]... arg) throws Exception {
        // Under Redis LPUSHX the push happens only when the list already exists, so a missing key
        // stays missing and the reply is 0.
        return RedisClient.lpushx(this.group, key, arg);
    }

    @Override
    public Long rpushx(byte[] key, byte[]... arg) throws Exception {
        return RedisClient.rpushx(this.group, key, arg);
    }

    @Override
    public Long del(byte[] key) throws Exception {
        return RedisClient.del(this.group, key);
    }

    @Override
    public byte[] echo(byte[] arg) throws Exception {
        return RedisClient.echo(this.group, arg);
    }

    @Override
    public Long bitcount(byte[] key) throws Exception {
        // Without a range, every set bit in the value is counted. The overload below limits the
        // count to an inclusive byte range.
        return RedisClient.bitcount(this.group, key);
    }

    @Override
    public Long bitcount(byte[] key, long start, long end) throws Exception {
        return RedisClient.bitcount(this.group, key, start, end);
    }

    @Override
    public Long pfadd(byte[] key, byte[]... elements) throws Exception {
        // Redis HyperLogLog keeps an approximate set. pfcount returns an estimate of the distinct
        // elements added, not an exact count.
        return RedisClient.pfadd(this.group, key, elements);
    }

    @Override
    public long pfcount(byte[] key) throws Exception {
        return RedisClient.pfcount(this.group, key);
    }

    @Override
    public Long geoadd(byte[] key, double longitude, double latitude, byte[] member) throws Exception {
        // longitude comes before latitude, matching Redis GEOADD. Swapping them would place the
        // member at a different point or make Redis reject coordinates that are out of range.
        return RedisClient.geoadd(this.group, key, longitude, latitude, member);
    }

    @Override
    public Long geoadd(byte[] key, Map<byte[], GeoCoordinate> memberCoordinateMap) throws Exception {
        return RedisClient.geoadd(this.group, key, memberCoordinateMap);
    }

    @Override
    public Double geodist(byte[] key, byte[] member1, byte[] member2) throws Exception {
        // Without a unit, Redis GEODIST reports meters. The next overload lets the caller pick
        // kilometers, miles or feet through GeoUnit.
        return RedisClient.geodist(this.group, key, member1, member2);
    }

    @Override
    public Double geodist(byte[] key, byte[] member1, byte[] member2, GeoUnit unit) throws Exception {
        return RedisClient.geodist(this.group, key, member1, member2, unit);
    }

    @Override
    public List<byte[]> geohash(byte[] key, byte[]... members) throws Exception {
        return RedisClient.geohash(this.group, key, members);
    }

    @Override
    public List<GeoCoordinate> geopos(byte[] key, byte[]... members) throws Exception {
        return RedisClient.geopos(this.group, key, members);
    }

    @Override
    public List<GeoRadiusResponse> georadius(byte[] key, double longitude, double latitude, double radius, GeoUnit unit) throws Exception {
        // The radius is read in the given unit around the longitude and latitude. GeoRadiusParam
        // in the next overload adds options such as sorting, a count limit, or returned distances
        // and coordinates.
        return RedisClient.georadius(this.group, key, longitude, latitude, radius, unit);
    }

    @Override
    public List<GeoRadiusResponse> georadius(byte[] key, double longitude, double latitude, double radius, GeoUnit unit, GeoRadiusParam param) throws Exception {
        return RedisClient.georadius(this.group, key, longitude, latitude, radius, unit, param);
    }

    @Override
    public List<GeoRadiusResponse> georadiusByMember(byte[] key, byte[] member, double radius, GeoUnit unit) throws Exception {
        return RedisClient.georadiusByMember(this.group, key, member, radius, unit);
    }

    @Override
    public List<GeoRadiusResponse> georadiusByMember(byte[] key, byte[] member, double radius, GeoUnit unit, GeoRadiusParam param) throws Exception {
        return RedisClient.georadiusByMember(this.group, key, member, radius, unit, param);
    }

    @Override
    public ScanResult<byte[]> scan(byte[] cursor, ScanParams params) throws Exception {
        // This call takes no key and walks the key space. Start with cursor "0", pass each
        // result's cursor into the next call, and stop once "0" comes back; a single page may hold
        // zero entries before the end.
        return RedisClient.scan(this.group, cursor, params);
    }

    @Override
    public ScanResult<Map.Entry<byte[], byte[]>> hscan(byte[] key, byte[] cursor) throws Exception {
        return RedisClient.hscan(this.group, key, cursor);
    }

    @Override
    public ScanResult<Map.Entry<byte[], byte[]>> hscan(byte[] key, byte[] cursor, ScanParams params) throws Exception {
        return RedisClient.hscan(this.group, key, cursor, params);
    }

    @Override
    public ScanResult<byte[]> sscan(byte[] key, byte[] cursor) throws Exception {
        return RedisClient.sscan(this.group, key, cursor);
    }

    @Override
    public ScanResult<byte[]> sscan(byte[] key, byte[] cursor, ScanParams params) throws Exception {
        return RedisClient.sscan(this.group, key, cursor, params);
    }

    @Override
    public ScanResult<Tuple> zscan(byte[] key, byte[] cursor) throws Exception {
        return RedisClient.zscan(this.group, key, cursor);
    }

    @Override
    public ScanResult<Tuple> zscan(byte[] key, byte[] cursor, ScanParams params) throws Exception {
        return RedisClient.zscan(this.group, key, cursor, params);
    }

    @Override
    public List<byte[]> bitfield(byte[] key, byte[]... arguments) throws Exception {
        return RedisClient.bitfield(this.group, key, arguments);
    }

    @Override
    public AICacheRedisPipeline pipelined() throws Exception {
        // No key is passed, so RedisClient picks the pipeline's connection from the group alone.
        return RedisClient.pipelined(this.group);
    }

    /**
     * 根据key特征获取连接用于pipelined操作
     */
    @Override
    public AICacheRedisPipeline pipelined(String key) throws Exception {
        return RedisClient.pipelined(this.group, key);
    }

    @Override
    public void push(String key, List<String> list, int cacheSeconds) throws Exception {
        // Takes a whole list of strings plus cacheSeconds and returns nothing. Any per-element
        // handling and expiry are RedisClient's.
        RedisClient.push(this.group, key, list, cacheSeconds);
    }

    @Override
    public void lrem(String key, List<String> values) throws Exception {
        // Takes a list of values without a count, unlike lrem(String, long, String). The removal
        // rule for each value is set by RedisClient.
        RedisClient.lrem(this.group, key, values);
    }

    @Override
    public List<String> getList(String key) throws Exception {
        return RedisClient.getList(this.group, key);
    }

    @Override
    public Object excScript(String script, int keycount, String... keys) throws Exception {
        // keycount and keys reach RedisClient unchanged. keycount is not compared with keys.length
        // in this method.
        return RedisClient.excScript(this.group, script, keycount, keys);
    }

    @Override
    public Set<String> keys(String pattern) throws Exception {
        // pattern uses Redis glob syntax, for example user:* or item:?. Redis KEYS examines every
        // key of the database it runs on.
        return RedisClient.keys(this.group, pattern);
    }

    @Override
    public void setMap(String key, Map map) throws Exception {
        RedisClient.setMap(this.group, key, map);
    }

    @Override
    public Map getMap(String key) throws Exception {
        return RedisClient.getMap(this.group, key);
    }

    @Override
    public boolean containsMapValue(String key, Object mapKey) throws Exception {
        // mapKey is an Object, not a String. How it is matched against stored entries is decided
        // in RedisClient.
        return RedisClient.containsMapValue(this.group, key, mapKey);
    }

    @Override
    public Object getMapValue(String key, Object mapKey) throws Exception {
        return RedisClient.getMapValue(this.group, key, mapKey);
    }

    @Override
    public Long publish(byte[] channel, byte[] message) throws Exception {
        // Redis PUBLISH replies with the number of clients that received the message. 0 means no
        // subscriber was listening at that moment.
        return RedisClient.publish(this.group, channel, message);
    }

    @Override
    public void subscribe(BinaryJedisPubSub jedisPubSub, byte[]... channels) throws Exception {
        // If RedisClient runs the Jedis subscribe on the calling thread, this call returns only
        // after the listener unsubscribes, so it should not be made on a thread that must keep
        // working.
        RedisClient.subscribe(this.group, jedisPubSub, channels);
    }

    @Override
    public void psubscribe(BinaryJedisPubSub jedisPubSub, byte[]... patterns) throws Exception {
        // patterns are glob patterns matched against channel names. news.* receives both news.a
        // and news.b.
        RedisClient.psubscribe(this.group, jedisPubSub, patterns);
    }

    @Override
    public Long publish(String channel, String message) throws Exception {
        return RedisClient.publish(this.group, channel, message);
    }

    @Override
    public void subscribe(JedisPubSub jedisPubSub, String... channels) throws Exception {
        RedisClient.subscribe(this.group, jedisPubSub, channels);
    }

    @Override
    public void psubscribe(JedisPubSub jedisPubSub, String... patterns) throws Exception {
        RedisClient.psubscribe(this.group, jedisPubSub, patterns);
    }

    @Override
    public String set(String key, String value) throws Exception {
        return RedisClient.set(this.group, key, value);
    }

    @Override
    public String set(final String key, final String value, final String nxxx, final String expx, final long time) throws Exception {
        return RedisClient.set(this.group, key, value, nxxx, expx, time);
    }

    @Override
    public String set(String key, String value, String nxxx) throws Exception {
        // nxxx alone is "NX" or "XX" and carries no expiry. Use the five-argument overload above
        // for a time-limited write.
        return RedisClient.set(this.group, key, value, nxxx);
    }

    @Override
    public String get(String key) throws Exception {
        return RedisClient.get(this.group, key);
    }

    @Override
    public Boolean exists(String key) throws Exception {
        return RedisClient.exists(this.group, key);
    }

    @Override
    public Long persist(String key) throws Exception {
        return RedisClient.persist(this.group, key);
    }

    @Override
    public String type(String key) throws Exception {
        return RedisClient.type(this.group, key);
    }

    @Override
    public Long expire(String key, int seconds) throws Exception {
        return RedisClient.expire(this.group, key, seconds);
    }

    @Override
    public Long pexpire(String key, long milliseconds) throws Exception {
        return RedisClient.pexpire(this.group, key, milliseconds);
    }

    @Override
    public Long expireAt(String key, long unixTime) throws Exception {
        return RedisClient.expireAt(this.group, key, unixTime);
    }

    @Override
    public Long pexpireAt(String key, long millisecondsTimestamp) throws Exception {
        return RedisClient.pexpireAt(this.group, key, millisecondsTimestamp);
    }

    @Override
    public Long pttl(String key) throws Exception {
        // Replies in milliseconds and returns the Long without the Integer narrowing applied by
        // ttl(String).
        return RedisClient.pttl(this.group, key);
    }

    @Override
    public Boolean setbit(String key, long offset, boolean value) throws Exception {
        return RedisClient.setbit(this.group, key, offset, value);
    }

    @Override
    public Boolean setbit(String key, long offset, String value) throws Exception {
        return RedisClient.setbit(this.group, key, offset, value);
    }

    @Override
    public Boolean getbit(String key, long offset) throws Exception {
        return RedisClient.getbit(this.group, key, offset);
    }

    @Override
    public Long setrange(String key, long offset, String value) throws Exception {
        return RedisClient.setrange(this.group, key, offset, value);
    }

    @Override
    public String getrange(String key, long startOffset, long endOffset) throws Exception {
        return RedisClient.getrange(this.group, key, startOffset, endOffset);
    }

    @Override
    public Long setnx(String key, String value) throws Exception {
        return RedisClient.setnx(this.group, key, value);
    }

    @Override
    public String setex(String key, int seconds, String value) throws Exception {
        return RedisClient.setex(this.group, key, seconds, value);
    }

    @Override
    public String psetex(String key, long milliseconds, String value) throws Exception {
        // Same as setex, but the time is in milliseconds: 1500 keeps the value for one and a half
        // seconds.
        return RedisClient.psetex(this.group, key, milliseconds, value);
    }

    @Override
    public Long decrBy(String key, long integer) throws Exception {
        return RedisClient.decrBy(this.group, key, integer);
    }

    @Override
    public Long incrBy(String key, long integer) throws Exception {
        return RedisClient.incrBy(this.group, key, integer);
    }

    @Override
    public Double incrByFloat(String key, double value) throws Exception {
        return RedisClient.incrByFloat(this.group, key, value);
    }

    @Override
    public Long append(String key, String value) throws Exception {
        return RedisClient.append(this.group, key, value);
    }

    @Override
    public String substr(String key, int start, int end) throws Exception {
        return RedisClient.substr(this.group, key, start, end);
    }

    @Override
    public Long hset(String key, String field, String value) throws Exception {
        return RedisClient.hset(this.group, key, field, value);
    }

    @Override
    public String hget(String key, String field) throws Exception {
        return RedisClient.hget(this.group, key, field);
    }

    @Override
    public Long hsetnx(String key, String field, String value) throws Exception {
        return RedisClient.hsetnx(this.group, key, field, value);
    }

    @Override
    public String hmset(String key, Map<String, String> hash) throws Exception {
        // Each map entry becomes one hash field. An empty map is passed on as is.
        return RedisClient.hmset(this.group, key, hash);
    }

    @Override
    public List<String> hmget(String key, String... fields) throws Exception {
        return RedisClient.hmget(this.group, key, fields);
    }

    @Override
    public Long hincrBy(String key, String field, long value) throws Exception {
        return RedisClient.hincrBy(this.group, key, field, value);
    }

    @Override
    public Double hincrByFloat(String key, String field, double value) throws Exception {
        return RedisClient.hincrByFloat(this.group, key, field, value);
    }

    @Override
    public Boolean hexists(String key, String field) throws Exception {
        return RedisClient.hexists(this.group, key, field);
    }

    @Override
    public Long hdel(String key, String... field) throws Exception {
        return RedisClient.hdel(this.group, key, field);
    }

    @Override
    public Long hlen(String key) throws Exception {
        return RedisClient.hlen(this.group, key);
    }

    @Override
    public Set<String> hkeys(String key) throws Exception {
        return RedisClient.hkeys(this.group, key);
    }

    @Override
    public List<String> hvals(String key) throws Exception {
        // Returns a List, where the binary form returns a Collection.
        return RedisClient.hvals(this.group, key);
    }

    @Override
    public Map<String, String> hgetAll(String key) throws Exception {
        return RedisClient.hgetAll(this.group, key);
    }

    @Override
    public Long rpush(String key, String... string) throws Exception {
        return RedisClient.rpush(this.group, key, string);
    }

    @Override
    public Long lpush(String key, String... string) throws Exception {
        return RedisClient.lpush(this.group, key, string);
    }

    @Override
    public Long llen(String key) throws Exception {
        return RedisClient.llen(this.group, key);
    }

    @Override
    public List<String> lrange(String key, long start, long end) throws Exception {
        return RedisClient.lrange(this.group, key, start, end);
    }

    @Override
    public String ltrim(String key, long start, long end) throws Exception {
        return RedisClient.ltrim(this.group, key, start, end);
    }

    @Override
    public String lindex(String key, long index) throws Exception {
        return RedisClient.lindex(this.group, key, index);
    }

    @Override
    public String lset(String key, long index, String value) throws Exception {
        return RedisClient.lset(this.group, key, index, value);
    }

    @Override
    public String lset(String key, long index, String value, int cacheSeconds) throws Exception {
        // Adds a cacheSeconds argument to the plain lset. What happens with that time is decided
        // in RedisClient.
        return RedisClient.lset(this.group, key, index, value, cacheSeconds);
    }

    @Override
    public Long lrem(String key, long count, String value) throws Exception {
        return RedisClient.lrem(this.group, key, count, value);
    }

    @Override
    public String lpop(String key) throws Exception {
        return RedisClient.lpop(this.group, key);
    }

    @Override
    public String rpop(String key) throws Exception {
        return RedisClient.rpop(this.group, key);
    }

    @Override
    public Long sadd(String key, String... member) throws Exception {
        return RedisClient.sadd(this.group, key, member);
    }

    @Override
    public Set<String> smembers(String key) throws Exception {
        return RedisClient.smembers(this.group, key);
    }

    @Override
    public Long srem(String key, String... member) throws Exception {
        return RedisClient.srem(this.group, key, member);
    }

    @Override
    public String spop(String key) throws Exception {
        return RedisClient.spop(this.group, key);
    }

    @Override
    public Set<String> spop(String key, long count) throws Exception {
        return RedisClient.spop(this.group, key, count);
    }

    @Override
    public Long scard(String key) throws Exception {
        return RedisClient.scard(this.group, key);
    }

    @Override
    public Boolean sismember(String key, String member) throws Exception {
        return RedisClient.sismember(this.group, key, member);
    }

    @Override
    public String srandmember(String key) throws Exception {
        return RedisClient.srandmember(this.group, key);
    }

    @Override
    public List<String> srandmember(String key, int count) throws Exception {
        return RedisClient.srandmember(this.group, key, count);
    }

    @Override
    public Long strlen(String key) throws Exception {
        return RedisClient.strlen(this.group, key);
    }

    @Override
    public Long zadd(String key, double score, String member) throws Exception {
        // Under Redis ZADD, re-adding an existing member updates its score, and the reply counts
        // only newly added members. Updating a score therefore replies 0.
        return RedisClient.zadd(this.group, key, score, member);
    }

    @Override
    public Long zadd(String key, double score, String member, ZAddParams params) throws Exception {
        return RedisClient.zadd(this.group, key, score, member, params);
    }

    @Override
    public Long zadd(String key, Map<String, Double> scoreMembers) throws Exception {
        return RedisClient.zadd(this.group, key, scoreMembers);
    }

    @Override
    public Long zadd(String key, Map<String, Double> scoreMembers, ZAddParams params) throws Exception {
        return RedisClient.zadd(this.group, key, scoreMembers, params);
    }

    @Override
    public Set<String> zrange(String key, long start, long end) throws Exception {
        return RedisClient.zrange(this.group, key, start, end);
    }

    @Override
    public Long zrem(String key, String... member) throws Exception {
        return RedisClient.zrem(this.group, key, member);
    }

    @Override
    public Double zincrby(String key, double score, String member) throws Exception {
        return RedisClient.zincrby(this.group, key, score, member);
    }

    @Override
    public Double zincrby(String key, double score, String member, ZIncrByParams params) throws Exception {
        return RedisClient.zincrby(this.group, key, score, member, params);
    }

    @Override
    public Long zrank(String key, String member) throws Exception {
        return RedisClient.zrank(this.group, key, member);
    }

    @Override
    public Long zrevrank(String key, String member) throws Exception {
        return RedisClient.zrevrank(this.group, key, member);
    }

    @Override
    public Set<String> zrevrange(String key, long start, long end) throws Exception {
        return RedisClient.zrevrange(this.group, key, start, end);
    }

    @Override
    public Set<Tuple> zrangeWithScores(String key, long start, long end) throws Exception {
        return RedisClient.zrangeWithScores(this.group, key, start, end);
    }

    @Override
    public Set<Tuple> zrevrangeWithScores(String key, long start, long end) throws Exception {
        return RedisClient.zrevrangeWithScores(this.group, key, start, end);
    }

    @Override
    public Long zcard(String key) throws Exception {
        return RedisClient.zcard(this.group, key);
    }

    @Override
    public Double zscore(String key, String member) throws Exception {
        return RedisClient.zscore(this.group, key, member);
    }

    @Override
    public List<String> sort(String key) throws Exception {
        return RedisClient.sort(this.group, key);
    }

    @Override
    public List<String> sort(String key, SortingParams sortingParameters) throws Exception {
        return RedisClient.sort(this.group, key, sortingParameters);
    }

    @Override
    public Long zcount(String key, double min, double max) throws Exception {
        return RedisClient.zcount(this.group, key, min, max);
    }

    @Override
    public Long zcount(String key, String min, String max) throws Exception {
        return RedisClient.zcount(this.group, key, min, max);
    }

    @Override
    public Set<String> zrangeByScore(String key, double min, double max) throws Exception {
        return RedisClient.zrangeByScore(this.group, key, min, max);
    }

    @Override
    public Set<String> zrangeByScore(String key, String min, String max) throws Exception {
        return RedisClient.zrangeByScore(this.group, key, min, max);
    }

    @Override
    public Set<String> zrevrangeByScore(String key, double max, double min) throws Exception {
        // max comes before min, as in the binary form. The String bounds in the later overloads
        // accept "(" and "-inf"/"+inf" notation.
        return RedisClient.zrevrangeByScore(this.group, key, max, min);
    }

    @Override
    public Set<String> zrangeByScore(String key, double min, double max, int offset, int count) throws Exception {
        return RedisClient.zrangeByScore(this.group, key, min, max, offset, count);
    }

    @Override
    public Set<String> zrevrangeByScore(String key, String max, String min) throws Exception {
        return RedisClient.zrevrangeByScore(this.group, key, max, min);
    }

    @Override
    public Set<String> zrangeByScore(String key, String min, String max, int offset, int count) throws Exception {
        return RedisClient.zrangeByScore(this.group, key, min, max, offset, count);
    }

    @Override
    public Set<String> zrevrangeByScore(String key, double max, double min, int offset, int count) throws Exception {
        return RedisClient.zrevrangeByScore(this.group, key, max, min, offset, count);
    }

    @Override
    public Set<Tuple> zrangeByScoreWithScores(String key, double min, double max) throws Exception {
        return RedisClient.zrangeByScoreWithScores(this.group, key, min, max);
    }

    @Override
    public Set<Tuple> zrevrangeByScoreWithScores(String key, double max, double min) throws Exception {
        return RedisClient.zrevrangeByScoreWithScores(this.group, key, max, min);
    }

    @Override
    public Set<Tuple> zrangeByScoreWithScores(String key, double min, double max, int offset, int count) throws Exception {
        return RedisClient.zrangeByScoreWithScores(this.group, key, min, max, offset, count);
    }

    @Override
    public Set<String> zrevrangeByScore(String key, String max, String min, int offset, int count) throws Exception {
        return RedisClient.zrevrangeByScore(this.group, key, max, min, offset, count);
    }

    @Override
    public Set<Tuple> zrangeByScoreWithScores(String key, String min, String max) throws Exception {
        return RedisClient.zrangeByScoreWithScores(this.group, key, min, max);
    }

    @Override
    public Set<Tuple> zrevrangeByScoreWithScores(String key, String max, String min) throws Exception {
        return RedisClient.zrevrangeByScoreWithScores(this.group, key, max, min);
    }

    @Override
    public Set<Tuple> zrangeByScoreWithScores(String key, String min, String max, int offset, int count) throws Exception {
        return RedisClient.zrangeByScoreWithScores(this.group, key, min, max, offset, count);
    }

    @Override
    public Set<Tuple> zrevrangeByScoreWithScores(String key, double max, double min, int offset, int count) throws Exception {
        return RedisClient.zrevrangeByScoreWithScores(this.group, key, max, min, offset, count);
    }

    @Override
    public Set<Tuple> zrevrangeByScoreWithScores(String key, String max, String min, int offset, int count) throws Exception {
        return RedisClient.zrevrangeByScoreWithScores(this.group, key, max, min, offset, count);
    }

    @Override
    public Long zremrangeByRank(String key, long start, long end) throws Exception {
        return RedisClient.zremrangeByRank(this.group, key, start, end);
    }

    @Override
    public Long zremrangeByScore(String key, double start, double end) throws Exception {
        return RedisClient.zremrangeByScore(this.group, key, start, end);
    }

    @Override
    public Long zremrangeByScore(String key, String start, String end) throws Exception {
        return RedisClient.zremrangeByScore(this.group, key, start, end);
    }

    @Override
    public Long zlexcount(String key, String min, String max) throws Exception {
        return RedisClient.zlexcount(this.group, key, min, max);
    }

    @Override
    public Set<String> zrangeByLex(String key, String min, String max) throws Exception {
        return RedisClient.zrangeByLex(this.group, key, min, max);
    }

    @Override
    public Set<String> zrangeByLex(String key, String min, String max, int offset, int count) throws Exception {
        return RedisClient.zrangeByLex(this.group, key, min, max, offset, count);
    }

    @Override
    public Set<String> zrevrangeByLex(String key, String max, String min) throws Exception {
        return RedisClient.zrevrangeByLex(this.group, key, max, min);
    }

    @Override
    public Set<String> zrevrangeByLex(String key, String max, String min, int offset, int count) throws Exception {
        return RedisClient.zrevrangeByLex(this.group, key, max, min, offset, count);
    }

    @Override
    public Long zremrangeByLex(String key, String min, String max) throws Exception {
        return RedisClient.zremrangeByLex(this.group, key, min, max);
    }

    @Override
    public Long linsert(String key, BinaryClient.LIST_POSITION where, String pivot, String value) throws Exception {
        return RedisClient.linsert(this.group, key, where, pivot, value);
    }

    @Override
    public Long lpushx(String key, String... string) throws Exception {
        return RedisClient.lpushx(this.group, key, string);
    }

    @Override
    public Long rpushx(String key, String... string) throws Exception {
        return RedisClient.rpushx(this.group, key, string);
    }

    @Override
    public List<String> blpop(String key) throws Exception {
        // No timeout is passed, so RedisClient picks the waiting behaviour. The timed overload
        // below takes seconds.
        return RedisClient.blpop(this.group, key);
    }

    @Override
    public List<String> blpop(int timeout, String key) throws Exception {
        // Under Redis BLPOP a timeout of 0 waits without limit. The reply pairs the key name with
        // the popped element, so the value is the second entry of the list.
        return RedisClient.blpop(this.group, timeout, key);
    }

    @Override
    public List<String> brpop(String key) throws Exception {
        return RedisClient.brpop(this.group, key);
    }

    @Override
    public List<String> brpop(int timeout, String key) throws Exception {
        // Same contract as the timed blpop, but the element is taken from the tail of the list.
        return RedisClient.brpop(this.group, timeout, key);
    }

    @Override
    public Long del(String key) throws Exception {
        return RedisClient.del(this.group, key);
    }

    @Override
    public String echo(String string) throws Exception {
        return RedisClient.echo(this.group, string);
    }

    @Override
    public Long move(String key, int dbIndex) throws Exception {
        // dbIndex picks a numbered Redis database. Redis MOVE replies 1 when the key was moved,
        // and 0 when the key is missing in the source or already exists in the target.
        return RedisClient.move(this.group, key, dbIndex);
    }

    @Override
    public Long bitcount(String key) throws Exception {
        return RedisClient.bitcount(this.group, key);
    }

    @Override
    public Long bitcount(String key, long start, long end) throws Exception {
        return RedisClient.bitcount(this.group, key, start, end);
    }

    @Override
    public Long bitpos(String key, boolean value) throws Exception {
        // Finds the first bit equal to value. For a missing key, Redis BITPOS replies -1 when
        // looking for 1 and 0 when looking for 0.
        return RedisClient.bitpos(this.group, key, value);
    }

    @Override
    public Long bitpos(String key, boolean value, BitPosParams params) throws Exception {
        return RedisClient.bitpos(this.group, key, value, params);
    }

    @Override
    public ScanResult<Map.Entry<String, String>> hscan(String key, String cursor) throws Exception {
        // As with scan, start from cursor "0" and repeat until "0" returns. Hash entries arrive as
        // key and value pairs.
        return RedisClient.hscan(this.group, key, cursor);
    }

    @Override
    public ScanResult<Map.Entry<String, String>> hscan(String key, String cursor, ScanParams params) throws Exception {
        return RedisClient.hscan(this.group, key, cursor, params);
    }

    @Override
    public ScanResult<String> sscan(String key, String cursor) throws Exception {
        return RedisClient.sscan(this.group, key, cursor);
    }

    @Override
    public ScanResult<String> sscan(String key, String cursor, ScanParams params) throws Exception {
        return RedisClient.sscan(this.group, key, cursor, params);
    }

    @Override
    public ScanResult<Tuple> zscan(String key, String cursor) throws Exception {
        return RedisClient.zscan(this.group, key, cursor);
    }

    @Override
    public ScanResult<Tuple> zscan(String key, String cursor, ScanParams params) throws Exception {
        return RedisClient.zscan(this.group, key, cursor, params);
    }

    @Override
    public Long pfadd(String key, String... elements) throws Exception {
        return RedisClient.pfadd(this.group, key, elements);
    }

    @Override
    public long pfcount(String key) throws Exception {
        // Returns the HyperLogLog estimate as a primitive long, like the binary overload.
        return RedisClient.pfcount(this.group, key);
    }

    @Override
    public Long geoadd(String key, double longitude, double latitude, String member) throws Exception {
        return RedisClient.geoadd(this.group, key, longitude, latitude, member);
    }

    @Override
    public Long geoadd(String key, Map<String, GeoCoordinate> memberCoordinateMap) throws Exception {
        return RedisClient.geoadd(this.group, key, memberCoordinateMap);
    }

    @Override
    public Double geodist(String key, String member1, String member2) throws Exception {
        return RedisClient.geodist(this.group, key, member1, member2);
    }

    @Override
    public Double geodist(String key, String member1, String member2, GeoUnit unit) throws Exception {
        return RedisClient.geodist(this.group, key, member1, member2, unit);
    }

    @Override
    public List<String> geohash(String key, String... members) throws Exception {
        return RedisClient.geohash(this.group, key, members);
    }

    @Override
    public List<GeoCoordinate> geopos(String key, String... members) throws Exception {
        return RedisClient.geopos(this.group, key, members);
    }

    @Override
    public List<GeoRadiusResponse> georadius(String key, double longitude, double latitude, double radius, GeoUnit unit) throws Exception {
        return RedisClient.georadius(this.group, key, longitude, latitude, radius, unit);
    }

    @Override
    public List<GeoRadiusResponse> georadius(String key, double longitude, double latitude, double radius, GeoUnit unit, GeoRadiusParam param) throws Exception {
        return RedisClient.georadius(this.group, key, longitude, latitude, radius, unit, param);
    }

    @Override
    public List<GeoRadiusResponse> georadiusByMember(String key, String member, double radius, GeoUnit unit) throws Exception {
        return RedisClient.georadiusByMember(this.group, key, member, radius, unit);
    }

    @Override
    public List<GeoRadiusResponse> georadiusByMember(String key, String member, double radius, GeoUnit unit, GeoRadiusParam param) throws Exception {
        return RedisClient.georadiusByMember(this.group, key, member, radius, unit, param);
    }

    @Override
    public List<Long> bitfield(String key, String... arguments) throws Exception {
        // The String form returns List<Long>, while the byte[] form above returns List<byte[]>, so
        // callers moving between them must change how they read the results.
        return RedisClient.bitfield(this.group, key, arguments);
    }

    @Override
    public Object readObjectAtRandomNode(String key) throws Exception {
        // Unlike readObject, the key stays a String, and no null check or SerializeUtil step
        // happens here. Whatever object RedisClient produces is returned directly.
        return RedisClient.readObjectAtRandomNode(this.group, key);
    }

}
