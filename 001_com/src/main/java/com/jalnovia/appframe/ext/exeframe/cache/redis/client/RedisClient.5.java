package com.jalnovia.appframe.ext.exeframe.cache.redis.client;
import java.util.List;
import java.util.Map;
import java.util.Set;

import redis.clients.jedis.BinaryClient;
import redis.clients.jedis.GeoCoordinate;
import redis.clients.jedis.GeoRadiusResponse;
import redis.clients.jedis.GeoUnit;
import redis.clients.jedis.JedisCluster;
import redis.clients.jedis.JedisCommands;
import redis.clients.jedis.ScanParams;
import redis.clients.jedis.ScanResult;
import redis.clients.jedis.ShardedJedis;
import redis.clients.jedis.Tuple;
import redis.clients.jedis.params.geo.GeoRadiusParam;

/**
 * Static wrappers that run Redis commands against a pooled connection,
 * choosing the cluster or sharded variant at call time and releasing the
 * connection afterwards.
 */
@Deprecated
public class RedisClient {

	/**
	 * The arguments run max before min, the reverse of zremrangeByLex below. Offset and count page
	 * through the matching range.
	 */
	public static Set<byte[]> zrevrangeByLex(String type,byte[] key, byte[] max, byte[] min,int offset, int count) throws Exception {
        JedisCommands jedis = null;
        Set<byte[]> el = null;
        try {
            // The mode number passed to getNewConnection must match the one passed to
            // releaseConnection in the finally block. Every method in this class keeps them
            // paired, 1 with 1 and 2 with 2. If getNewConnection throws, jedis is still null when
            // releaseConnection runs.
            jedis = (JedisCommands)PoolManager.getNewConnection(type, 1);
            if(jedis instanceof JedisCluster){
                // Bounds use Redis lex syntax: "[a" is inclusive, "(a" is exclusive, and "+" and
                // "-" stand for the open ends.
                el = ((JedisCluster) jedis).zrevrangeByLex(key, max, min, offset, count);
            }else{
                // Anything that is not a JedisCluster is cast to ShardedJedis, so the pool must
                // return one of those two types. Any other JedisCommands implementation throws
                // ClassCastException here, and the finally block still releases it.
                el = ((ShardedJedis) jedis).zrevrangeByLex(key, max, min, offset, count);
            }

        } finally {
            PoolManager.releaseConnection(jedis, type, 1);
        }
        return el;
    }

    /**
     * Returns the number of members removed, which is 0 when nothing falls between min and max.
     */
    public static Long zremrangeByLex(String type,byte[] key, byte[] min, byte[] max) throws Exception {
        JedisCommands jedis = null;
        Long el = null;
        try {
            jedis = (JedisCommands)PoolManager.getNewConnection(type, 2);
            if(jedis instanceof JedisCluster){
                el = ((JedisCluster) jedis).zremrangeByLex(key, min, max);
            }else{
                el = ((ShardedJedis) jedis).zremrangeByLex(key, min, max);
            }

        } finally {
            PoolManager.releaseConnection(jedis, type, 2);
        }
        return el;
    }

    /**
     * Returns the list length after the insert. It returns -1 when pivot is not in the list and 0
     * when the key does not exist.
     */
    public static Long linsert(String type,byte[] key, BinaryClient.LIST_POSITION where, byte[] pivot, byte[] value) throws Exception {
        JedisCommands jedis = null;
        Long el = null;
        try {
            jedis = (JedisCommands)PoolManager.getNewConnection(type, 2);
            if(jedis instanceof JedisCluster){
                el = ((JedisCluster) jedis).linsert(key, where, pivot, value);
            }else{
                el = ((ShardedJedis) jedis).linsert(key, where, pivot, value);
            }

        } finally {
            PoolManager.releaseConnection(jedis, type, 2);
        }
        return el;
    }

    /**
     * Pushes only onto an existing list. When the key is absent, no list is created and 0 is
     * returned.
     */
    public static Long lpushx(String type,byte[] key, byte[]... arg) throws Exception {
        JedisCommands jedis = null;
        Long el = null;
        try {
            jedis = (JedisCommands)PoolManager.getNewConnection(type, 2);
            if(jedis instanceof JedisCluster){
                el = ((JedisCluster) jedis).lpushx(key, arg);
            }else{
                el = ((ShardedJedis) jedis).lpushx(key, arg);
            }

        } finally {
            PoolManager.releaseConnection(jedis, type, 2);
        }
        return el;
    }

    /**
     * Appends at the tail, but only when the list already exists. An absent key gives 0 and
     * creates nothing.
     */
    public static Long rpushx(String type,byte[] key, byte[]... arg) throws Exception {
        JedisCommands jedis = null;
        Long el = null;
        try {
            jedis = (JedisCommands)PoolManager.getNewConnection(type, 2);
            if(jedis instanceof JedisCluster){
                el = ((JedisCluster) jedis).rpushx(key, arg);
            }else{
                el = ((ShardedJedis) jedis).rpushx(key, arg);
            }

        } finally {
            PoolManager.releaseConnection(jedis, type, 2);
        }
        return el;
    }

    /**
     * Returns the number of keys removed, so 0 when the key was absent.
     */
    public static Long del(String type,byte[] key) throws Exception {
        JedisCommands jedis = null;
        Long el = null;
        try {
            jedis = (JedisCommands)PoolManager.getNewConnection(type, 2);
            if(jedis instanceof JedisCluster){
                el = ((JedisCluster) jedis).del(key);
            }else{
                el = ((ShardedJedis) jedis).del(key);
            }

        } finally {
            PoolManager.releaseConnection(jedis, type, 2);
        }
        return el;
    }

    public static byte[] echo(String type,byte[] arg) throws Exception {
        JedisCommands jedis = null;
        byte[] el = null;
        try {
            jedis = (JedisCommands)PoolManager.getNewConnection(type, 2);
            if(jedis instanceof JedisCluster){
                el = ((JedisCluster) jedis).echo(arg);
            }else{
                el = ((ShardedJedis) jedis).echo(arg);
            }

        } finally {
            PoolManager.releaseConnection(jedis, type, 2);
        }
        return el;
    }

    public static Long bitcount(String type,byte[] arg) throws Exception {
        JedisCommands jedis = null;
        Long el = null;
        try {
            jedis = (JedisCommands)PoolManager.getNewConnection(type, 1);
            if(jedis instanceof JedisCluster){
                el = ((JedisCluster) jedis).bitcount(arg);
            }else{
                el = ((ShardedJedis) jedis).bitcount(arg);
            }

        } finally {
            PoolManager.releaseConnection(jedis, type, 1);
        }
        return el;
    }

    /**
     * Start and end are inclusive byte offsets, and negative values count from the end. With a
     * 3-byte value, 0 and -1 count all three bytes, while 1 and -1 count only the last two.
     */
    public static Long bitcount(String type,byte[] arg,long start, long end) throws Exception {
        JedisCommands jedis = null;
        Long el = null;
        try {
            jedis = (JedisCommands)PoolManager.getNewConnection(type, 1);
            if(jedis instanceof JedisCluster){
                el = ((JedisCluster) jedis).bitcount(arg, start, end);
            }else{
                el = ((ShardedJedis) jedis).bitcount(arg, start, end);
            }

        } finally {
            PoolManager.releaseConnection(jedis, type, 1);
        }
        return el;
    }

    /**
     * Returns 1 when the estimated cardinality changed and 0 otherwise, so re-adding known
     * elements gives 0.
     */
    public static Long pfadd(String type,byte[] key, byte[]... elements) throws Exception {
        JedisCommands jedis = null;
        Long el = null;
        try {
            jedis = (JedisCommands)PoolManager.getNewConnection(type, 2);
            if(jedis instanceof JedisCluster){
                el = ((JedisCluster) jedis).pfadd(key, elements);
            }else{
                el = ((ShardedJedis) jedis).pfadd(key, elements);
            }

        } finally {
            PoolManager.releaseConnection(jedis, type, 2);
        }
        return el;
    }

    public static long pfcount(String type,byte[] key) throws Exception {
        JedisCommands jedis = null;
        Long el = null;
        try {
            jedis = (JedisCommands)PoolManager.getNewConnection(type, 1);
            if(jedis instanceof JedisCluster){
                el = ((JedisCluster) jedis).pfcount(key);
            }else{
                el = ((ShardedJedis) jedis).pfcount(key);
            }

        } finally {
            PoolManager.releaseConnection(jedis, type, 1);
        }
        // The Long result is unboxed into the primitive return type after the finally block has
        // released the connection. A null reply would throw NullPointerException at this point.
        return el;
    }

    /**
     * Longitude comes before latitude. Redis rejects points outside its indexable range, which is
     * roughly ±85.05 degrees of latitude.
     */
    public static Long geoadd(String type,byte[] key,double longitude, double latitude, byte[] member) throws Exception {
        JedisCommands jedis = null;
        Long el = null;
        try {
            jedis = (JedisCommands)PoolManager.getNewConnection(type, 2);
            if(jedis instanceof JedisCluster){
                el = ((JedisCluster) jedis).geoadd(key, longitude, latitude, member);
            }else{
                el = ((ShardedJedis) jedis).geoadd(key, longitude, latitude, member);
            }

        } finally {
            PoolManager.releaseConnection(jedis, type, 2);
        }
        return el;
    }

    /**
     * All entries of the map go to the one key in a single command. The return value counts only
     * newly added members, not updated ones.
     */
    public static Long geoadd(String type,byte[] key,Map<byte[],GeoCoordinate> memberCoordinateMap) throws Exception {
        JedisCommands jedis = null;
        Long el = null;
        try {
            jedis = (JedisCommands)PoolManager.getNewConnection(type, 2);
            if(jedis instanceof JedisCluster){
                el = ((JedisCluster) jedis).geoadd(key, memberCoordinateMap);
            }else{
                el = ((ShardedJedis) jedis).geoadd(key, memberCoordinateMap);
            }

        } finally {
            PoolManager.releaseConnection(jedis, type, 2);
        }
        return el;
    }

    /**
     * Without a unit the distance is in meters. Null comes back when either member is missing.
     */
    public static Double geodist(String type,byte[] key,byte[] member1, byte[] member2) throws Exception {
        JedisCommands jedis = null;
        Double el = null;
        try {
            jedis = (JedisCommands)PoolManager.getNewConnection(type, 1);
            if(jedis instanceof JedisCluster){
                el = ((JedisCluster) jedis).geodist(key, member1, member2);
            }else{
                el = ((ShardedJedis) jedis).geodist(key, member1, member2);
            }

        } finally {
            PoolManager.releaseConnection(jedis, type, 1);
        }
        return el;
    }

    public static Double geodist(String type,byte[] key,byte[] member1, byte[] member2,GeoUnit unit) throws Exception {
        JedisCommands jedis = null;
        Double el = null;
        try {
            jedis = (JedisCommands)PoolManager.getNewConnection(type, 1);
            if(jedis instanceof JedisCluster){
                el = ((JedisCluster) jedis).geodist(key, member1, member2, unit);
            }else{
                el = ((ShardedJedis) jedis).geodist(key, member1, member2, unit);
            }

        } finally {
            PoolManager.releaseConnection(jedis, type, 1);
        }
        return el;
    }

    /**
     * Result entries follow the order of members, with null in the slot of any member that is not
     * in the set.
     */
    public static List<byte[]> geohash(String type,byte[] key, byte[]... members) throws Exception {
        JedisCommands jedis = null;
        List<byte[]> el = null;
        try {
            jedis = (JedisCommands)PoolManager.getNewConnection(type, 1);
            if(jedis instanceof JedisCluster){
                el = ((JedisCluster) jedis).geohash(key, members);
            }else{
                el = ((ShardedJedis) jedis).geohash(key, members);
            }

        } finally {
            PoolManager.releaseConnection(jedis, type, 1);
        }
        return el;
    }

    /**
     * As with geohash, entries line up with members, and a missing member yields a null entry.
     */
    public static List<GeoCoordinate> geopos(String type,byte[] key, byte[]... members) throws Exception {
        JedisCommands jedis = null;
        List<GeoCoordinate> el = null;
        try {
            jedis = (JedisCommands)PoolManager.getNewConnection(type, 1);
            if(jedis instanceof JedisCluster){
                el = ((JedisCluster) jedis).geopos(key, members);
            }else{
                el = ((ShardedJedis) jedis).geopos(key, members);
            }

        } finally {
            PoolManager.releaseConnection(jedis, type, 1);
        }
        return el;
    }

    /**
     * Without a GeoRadiusParam, only member names are filled in. Coordinates, distances, count
     * limits and sort order need the overload that takes the param.
     */
    public static List<GeoRadiusResponse> georadius(String type,byte[] key, double longitude, double latitude, double radius, GeoUnit unit) throws Exception {
        JedisCommands jedis = null;
        List<GeoRadiusResponse> el = null;
        try {
            jedis = (JedisCommands)PoolManager.getNewConnection(type, 1);
            if(jedis instanceof JedisCluster){
                el = ((JedisCluster) jedis).georadius(key, longitude, latitude, radius, unit);
            }else{
                el = ((ShardedJedis) jedis).georadius(key, longitude, latitude, radius, unit);
            }

        } finally {
            PoolManager.releaseConnection(jedis, type, 1);
        }
        return el;
    }

    public static List<GeoRadiusResponse> georadius(String type,byte[] key, double longitude, double latitude,
                                                    double radius, GeoUnit unit, GeoRadiusParam param) throws Exception {
        JedisCommands jedis = null;
        List<GeoRadiusResponse> el = null;
        try {
            jedis = (JedisCommands)PoolManager.getNewConnection(type, 1);
            if(jedis instanceof JedisCluster){
                el = ((JedisCluster) jedis).georadius(key, longitude, latitude, radius, unit, param);
            }else{
                el = ((ShardedJedis) jedis).georadius(key, longitude, latitude, radius, unit, param);
            }

        } finally {
            PoolManager.releaseConnection(jedis, type, 1);
        }
        return el;
    }

    /**
     * The centre is the stored position of member. The member itself is included in the result
     * when it lies within the radius, which it always does.
     */
    public static List<GeoRadiusResponse> georadiusByMember(String type,byte[] key,byte[] member, double radius, GeoUnit unit) throws Exception {
        JedisCommands jedis = null;
        List<GeoRadiusResponse> el = null;
        try {
            jedis = (JedisCommands)PoolManager.getNewConnection(type, 1);
            if(jedis instanceof JedisCluster){
                el = ((JedisCluster) jedis).georadiusByMember(key, member, radius, unit);
            }else{
                el = ((ShardedJedis) jedis).georadiusByMember(key, member, radius, unit);
            }

        } finally {
            PoolManager.releaseConnection(jedis, type, 1);
        }
        return el;
    }

    public static List<GeoRadiusResponse> georadiusByMember(String type,byte[] key, byte[] member, double radius, GeoUnit unit,
                                                            GeoRadiusParam param) throws Exception {
        JedisCommands jedis = null;
        List<GeoRadiusResponse> el = null;
        try {
            jedis = (JedisCommands)PoolManager.getNewConnection(type, 1);
            if(jedis instanceof JedisCluster){
                el = ((JedisCluster) jedis).georadiusByMember(key, member, radius, unit, param);
            }else{
                el = ((ShardedJedis) jedis).georadiusByMember(key, member, radius, unit, param);
            }

        } finally {
            PoolManager.releaseConnection(jedis, type, 1);
        }
        return el;
    }

    public static ScanResult<byte[]> scan(String type,byte[] cursor, ScanParams params) throws Exception {
        JedisCommands jedis = null;
        ScanResult<byte[]> el = null;
        try {
            jedis = (JedisCommands)PoolManager.getNewConnection(type, 1);
            if(jedis instanceof JedisCluster){
                // Iteration starts with cursor "0" and ends when the returned cursor is "0" again.
                // A single call may return any number of keys, including none.
                el = ((JedisCluster) jedis).scan(cursor, params);
            }else{
                // Only a cluster connection can run a keyspace SCAN here. For a sharded connection
                // this throws before any command is sent, and the finally block still releases the
                // connection.
                throw new RuntimeException("This method is unsupported!");
            }

        } finally {
            PoolManager.releaseConnection(jedis, type, 1);
        }
        return el;
    }

    /**
     * Pass "0" as the first cursor and feed each returned cursor back in until "0" comes back.
     * Entries may repeat across calls.
     */
    public static ScanResult<Map.Entry<byte[], byte[]>> hscan(String type,final byte[] key, final byte[] cursor) throws Exception {
        JedisCommands jedis = null;
        ScanResult<Map.Entry<byte[], byte[]>> el = null;
        try {
            jedis = (JedisCommands)PoolManager.getNewConnection(type, 1);
            if(jedis instanceof JedisCluster){
                el = ((JedisCluster) jedis).hscan(key, cursor);
            }else{
                el = ((ShardedJedis) jedis).hscan(key, cursor);
            }

        } finally {
            PoolManager.releaseConnection(jedis, type, 1);
        }
        return el;
    }

    public static ScanResult<Map.Entry<byte[], byte[]>> hscan(String type,final byte[] key, final byte[] cursor,
                                                              final ScanParams params) throws Exception {
        JedisCommands jedis = null;
        ScanResult<Map.Entry<byte[], byte[]>> el = null;
        try {
            jedis = (JedisCommands)PoolManager.getNewConnection(type, 1);
            if(jedis instanceof JedisCluster){
                el = ((JedisCluster) jedis).hscan(key, cursor, params);
            }else{
                el = ((ShardedJedis) jedis).hscan(key, cursor, params);
            }

        } finally {
            PoolManager.releaseConnection(jedis, type, 1);
        }
        return el;
    }

    /**
     * Set scans follow the same cursor rule as hscan. An element can appear in more than one
     * batch.
     */
    public static ScanResult<byte[]> sscan(String type,final byte[] key, final byte[] cursor) throws Exception {
        JedisCommands jedis = null;
        ScanResult<byte[]> el = null;
        try {
            jedis = (JedisCommands)PoolManager.getNewConnection(type, 1);
            if(jedis instanceof JedisCluster){
                el = ((JedisCluster) jedis).sscan(key, cursor);
            }else{
                el = ((ShardedJedis) jedis).sscan(key, cursor);
            }

        } finally {
            PoolManager.releaseConnection(jedis, type, 1);
        }
        return el;
    }

    public static ScanResult<byte[]> sscan(String type,final byte[] key, final byte[] cursor, final ScanParams params)
            throws Exception {
        JedisCommands jedis = null;
        ScanResult<byte[]> el = null;
        try {
            jedis = (JedisCommands)PoolManager.getNewConnection(type, 1);
            if(jedis instanceof JedisCluster){
                el = ((JedisCluster) jedis).sscan(key, cursor, params);
            }else{
                el = ((ShardedJedis) jedis).sscan(key, cursor, params);
            }

        } finally {
            PoolManager.releaseConnection(jedis, type, 1);
        }
        return el;
    }

    public static ScanResult<Tuple> zscan(String type,final byte[] key, final byte[] cursor) throws Exception {
        JedisCommands jedis = null;
        ScanResult<Tuple> el = null;
        try {
            jedis = (JedisCommands)PoolManager.getNewConnection(type, 1);
            if(jedis instanceof JedisCluster){
                el = ((JedisCluster) jedis).zscan(key, cursor);
            }else{
                el = ((ShardedJedis) jedis).zscan(key, cursor);
            }

        } finally {
            PoolManager.releaseConnection(jedis, type, 1);
        }
        return el;
    }

    public static ScanResult<Tuple> zscan(String type,final byte[] key, final byte[] cursor, final ScanParams params)
            throws Exception {
        JedisCommands jedis = null;
        ScanResult<Tuple> el = null;
        try {
            jedis = (JedisCommands)PoolManager.getNewConnection(type, 1);
            if(jedis instanceof JedisCluster){
                el = ((JedisCluster) jedis).zscan(key, cursor, params);
            }else{
                el = ((ShardedJedis) jedis).zscan(key, cursor, params);
            }

        } finally {
            PoolManager.releaseConnection(jedis, type, 1);
        }
        return el;
    }

    /**
     * The arguments are the raw BITFIELD subcommand tokens and are sent in the given order.
     */
    public static List<byte[]> bitfield(String type,final byte[] key, final byte[]... arguments) throws Exception {
        JedisCommands jedis = null;
        List<byte[]> el = null;
        try {
            jedis = (JedisCommands)PoolManager.getNewConnection(type, 1);
            if(jedis instanceof JedisCluster){
                el = ((JedisCluster) jedis).bitfield(key, arguments);
            }else{
                el = ((ShardedJedis) jedis).bitfield(key, arguments);
            }

        } finally {
            PoolManager.releaseConnection(jedis, type, 1);
        }
        return el;
    }

    /**
     * Overwrites any existing value and clears any timeout on the key.
     */
    public static String set(String type,String key, String value) throws Exception {
        JedisCommands jedis = null;
        String el = null;
        try {
            jedis = (JedisCommands)PoolManager.getNewConnection(type, 2);
            if(jedis instanceof JedisCluster){
                el = ((JedisCluster) jedis).set(key, value);
            }else{
                el = ((ShardedJedis) jedis).set(key, value);
            }

        } finally {
            PoolManager.releaseConnection(jedis, type, 2);
        }
        return el;
    }

    /**
     * nxxx is "NX" to write only if the key is absent, or "XX" to write only if it is present.
     * expx is "EX" for seconds or "PX" for milliseconds, and time is in that unit. Returns "OK" on
     * success, or null when the NX/XX condition prevents the write.
     */
    public static String set(String type,String key, String value, String nxxx, String expx, long time)
            throws Exception {
        JedisCommands jedis = null;
        String el = null;
        try {
            jedis = (JedisCommands)PoolManager.getNewConnection(type, 2);
            if(jedis instanceof JedisCluster){
                el = ((JedisCluster) jedis).set(key, value, nxxx, expx, time);
            }else{
                el = ((ShardedJedis) jedis).set(key, value, nxxx, expx, time);
            }

        } finally {
            PoolManager.releaseConnection(jedis, type, 2);
        }
        return el;
    }

    /**
     * This is the conditional write without expiry. It returns null instead of "OK" when the NX or
     * XX condition fails.
     */
    public static String set(String type,String key, String value, String nxxx) throws Exception {
        JedisCommands jedis = null;
        String el = null;
        try {
            jedis = (JedisCommands)PoolManager.getNewConnection(type, 2);
            if(jedis instanceof JedisCluster){
                el = ((JedisCluster) jedis).set(key, value, nxxx);
            }else{
                el = ((ShardedJedis) jedis).set(key, value, nxxx);
            }

        } finally {
            PoolManager.releaseConnection(jedis, type, 2);
        }
        return el;
    }

    /**
     * Returns null when the key does not exist.
     */
    public static String get(String type,String key) throws Exception {
        JedisCommands jedis = null;
        String el = null;
        try {
            jedis = (JedisCommands)PoolManager.getNewConnection(type, 1);
            if(jedis instanceof JedisCluster){
                el = ((JedisCluster) jedis).get(key);
            }else{
                el = ((ShardedJedis) jedis).get(key);
            }

        } finally {
            PoolManager.releaseConnection(jedis, type, 1);
        }
        return el;
    }

    public static Boolean exists(String type,String key) throws Exception {
        JedisCommands jedis = null;
        Boolean el = null;
        try {
            jedis = (JedisCommands)PoolManager.getNewConnection(type, 1);
            if(jedis instanceof JedisCluster){
                el = ((JedisCluster) jedis).exists(key);
            }else{
                el = ((ShardedJedis) jedis).exists(key);
            }

        } finally {
            PoolManager.releaseConnection(jedis, type, 1);
        }
        return el;
    }

    /**
     * Returns 1 when a timeout was removed, or 0 when the key has none or does not exist.
     */
    public static Long persist(String type,String key) throws Exception {
        JedisCommands jedis = null;
        Long el = null;
        try {
            jedis = (JedisCommands)PoolManager.getNewConnection(type, 2);
            if(jedis instanceof JedisCluster){
                el = ((JedisCluster) jedis).persist(key);
            }else{
                el = ((ShardedJedis) jedis).persist(key);
            }

        } finally {
            PoolManager.releaseConnection(jedis, type, 2);
        }
        return el;
    }

    /**
     * Returns "none" for a missing key. Otherwise it returns the Redis type name, such as "string"
     * or "hash".
     */
    public static String type(String type,String key) throws Exception {
        JedisCommands jedis = null;
        String el = null;
        try {
            jedis = (JedisCommands)PoolManager.getNewConnection(type, 1);
            if(jedis instanceof JedisCluster){
                el = ((JedisCluster) jedis).type(key);
            }else{
                el = ((ShardedJedis) jedis).type(key);
            }

        } finally {
            PoolManager.releaseConnection(jedis, type, 1);
        }
        return el;
    }

    /**
     * Returns 1 when the timeout was set and 0 when the key does not exist. A zero or negative
     * number of seconds deletes the key.
     */
    public static Long expire(String type,String key, int seconds) throws Exception {
        JedisCommands jedis = null;
        Long el = null;
        try {
            jedis = (JedisCommands)PoolManager.getNewConnection(type, 2);
            if(jedis instanceof JedisCluster){
                el = ((JedisCluster) jedis).expire(key, seconds);
            }else{
                el = ((ShardedJedis) jedis).expire(key, seconds);
            }

        } finally {
            PoolManager.releaseConnection(jedis, type, 2);
        }
        return el;
    }

    /**
     * Same as expire but in milliseconds, so 1500 gives the key one and a half seconds.
     */
    public static Long pexpire(String type,String key, long milliseconds) throws Exception {
        JedisCommands jedis = null;
        Long el = null;
        try {
            jedis = (JedisCommands)PoolManager.getNewConnection(type, 2);
            if(jedis instanceof JedisCluster){
                el = ((JedisCluster) jedis).pexpire(key, milliseconds);
            }else{
                el = ((ShardedJedis) jedis).pexpire(key, milliseconds);
            }

        } finally {
            PoolManager.releaseConnection(jedis, type, 2);
        }
        return el;
    }
}
