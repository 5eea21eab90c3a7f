/*
 * Lets callers queue Redis commands on a jedis Pipeline under a tenant code. Each command method
 * runs the tenant code and key through Utils.joinTenantCode and passes the joined key both to
 * getClient and to the client command. It then registers a Response with a BuilderFactory builder
 * that matches the reply type. Nothing is answered at call time: every Response is filled only
 * when the inherited sync methods read the replies, in the order the commands were queued. String
 * and byte[] overloads sit side by side and differ mainly in the key form and the builder used to
 * decode the reply. The Closeable connection field is separate state: setConnection stores it, and
 * releaseConnection closes it quietly and forgets it.
 */
package com.jalnovia.appframe.ext.exeframe.cache.redis.jedis.pipline;

import com.jalnovia.appframe.ext.exeframe.cache.util.Utils;

import java.io.Closeable;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.io.IOUtils;

import redis.clients.jedis.BinaryClient;
import redis.clients.jedis.BitPosParams;
import redis.clients.jedis.BuilderFactory;
import redis.clients.jedis.GeoCoordinate;
import redis.clients.jedis.GeoRadiusResponse;
import redis.clients.jedis.GeoUnit;
import redis.clients.jedis.Pipeline;
import redis.clients.jedis.Protocol;
import redis.clients.jedis.Response;
import redis.clients.jedis.Tuple;
import redis.clients.jedis.params.geo.GeoRadiusParam;
import redis.clients.jedis.params.sortedset.ZAddParams;
import redis.clients.jedis.params.sortedset.ZIncrByParams;

/**
 * pipeline 全量操作redis
 * 
 *
 */

public class AICacheRedisPipeline extends Pipeline implements Closeable {

	/** The pooled connection the commands go through, given back when the pipeline is closed. */
	private Closeable connection;

	/**
	 * Only stores the reference and replaces any earlier one without closing it. A null argument
	 * is accepted, and a later releaseConnection then has nothing to close.
	 */
	public void setConnection(Closeable connection) {
		this.connection = connection;
	}

	/**
	 * Closes through IOUtils.closeQuietly, which does nothing for a null reference and swallows an
	 * IOException thrown by close instead of passing it on. A runtime exception from close is not
	 * caught there.
	 */
	protected void releaseConnection() {
		IOUtils.closeQuietly(connection);
		// Clearing the field means a repeated call closes nothing a second time. It also stops
		// this pipeline from keeping the connection object reachable after release.
		connection = null;
	}
	
    /**
     * APPEND answers the string length after appending, so appending "cd" to a stored "ab" gives 4
     * once the pipeline is synced, and appending to a missing key gives the length of value. The
     * joined key is computed twice, once to pick the client and once as the command key, so both
     * calls depend on Utils.joinTenantCode returning equal output for equal input.
     */
    public Response<Long> append(String tenantCode,String key, String value) {
        // Queuing the command must come before getResponse. jedis pairs queued Responses with
        // replies by position, so skipping or swapping either step shifts every later Response
        // onto another command's reply.
        getClient(Utils.joinTenantCode(tenantCode,key)).append(Utils.joinTenantCode(tenantCode,key), value);
        return getResponse(BuilderFactory.LONG);
    }

    /**
     * Binary form: the byte[] key is joined with the tenant code and the value bytes go to the
     * client as given, so no text decoding is involved for the value.
     */
    public Response<Long> append(String tenantCode,byte[] key, byte[] value) {
        getClient(Utils.joinTenantCode(tenantCode,key)).append(Utils.joinTenantCode(tenantCode,key), value);
        return getResponse(BuilderFactory.LONG);
    }

    /**
     * DECR on a missing key starts from 0, so the Response reads -1. A stored value that is not an
     * integer makes the server reply with an error, and that error surfaces when the Response is
     * read after sync, not here.
     */
    public Response<Long> decr(String tenantCode,String key) {
        getClient(Utils.joinTenantCode(tenantCode,key)).decr(Utils.joinTenantCode(tenantCode,key));
        return getResponse(BuilderFactory.LONG);
    }

    public Response<Long> decr(String tenantCode,byte[] key) {
        getClient(Utils.joinTenantCode(tenantCode,key)).decr(Utils.joinTenantCode(tenantCode,key));
        return getResponse(BuilderFactory.LONG);
    }

    /**
     * integer is subtracted from the stored number: 10 with integer 3 answers 7, and a negative
     * integer raises the value instead.
     */
    public Response<Long> decrBy(String tenantCode,String key, long integer) {
        getClient(Utils.joinTenantCode(tenantCode,key)).decrBy(Utils.joinTenantCode(tenantCode,key), integer);
        return getResponse(BuilderFactory.LONG);
    }

    public Response<Long> decrBy(String tenantCode,byte[] key, long integer) {
        getClient(Utils.joinTenantCode(tenantCode,key)).decrBy(Utils.joinTenantCode(tenantCode,key), integer);
        return getResponse(BuilderFactory.LONG);
    }

    /**
     * seconds is a relative time to live. The Long reply is 1 when the timeout was set and 0 when
     * the key does not exist.
     */
    public Response<Long> expire(String tenantCode,String key, int seconds) {
        getClient(Utils.joinTenantCode(tenantCode,key)).expire(Utils.joinTenantCode(tenantCode,key), seconds);
        return getResponse(BuilderFactory.LONG);
    }

    public Response<Long> expire(String tenantCode,byte[] key, int seconds) {
        getClient(Utils.joinTenantCode(tenantCode,key)).expire(Utils.joinTenantCode(tenantCode,key), seconds);
        return getResponse(BuilderFactory.LONG);
    }

    /**
     * unixTime is an absolute time in seconds since the epoch, not milliseconds; a time already in
     * the past makes the key vanish at once. pexpireAt takes the millisecond form.
     */
    public Response<Long> expireAt(String tenantCode,String key, long unixTime) {
        getClient(Utils.joinTenantCode(tenantCode,key)).expireAt(Utils.joinTenantCode(tenantCode,key), unixTime);
        return getResponse(BuilderFactory.LONG);
    }

    public Response<Long> expireAt(String tenantCode,byte[] key, long unixTime) {
        getClient(Utils.joinTenantCode(tenantCode,key)).expireAt(Utils.joinTenantCode(tenantCode,key), unixTime);
        return getResponse(BuilderFactory.LONG);
    }

    /**
     * STRING decodes the reply bytes into text. A missing key gives a null value inside the
     * Response rather than an exception.
     */
    public Response<String> get(String tenantCode,String key) {
        getClient(Utils.joinTenantCode(tenantCode,key)).get(Utils.joinTenantCode(tenantCode,key));
        return getResponse(BuilderFactory.STRING);
    }

    /**
     * BYTE_ARRAY keeps the raw reply bytes with no decoding, and null again marks a missing key.
     */
    public Response<byte[]> get(String tenantCode,byte[] key) {
        getClient(Utils.joinTenantCode(tenantCode,key)).get(Utils.joinTenantCode(tenantCode,key));
        return getResponse(BuilderFactory.BYTE_ARRAY);
    }

    /**
     * offset counts bits from the start of the value, with bit 0 being the highest bit of the
     * first byte. Offsets beyond the end of the value read as false.
     */
    public Response<Boolean> getbit(String tenantCode,String key, long offset) {
        getClient(Utils.joinTenantCode(tenantCode,key)).getbit(Utils.joinTenantCode(tenantCode,key), offset);
        return getResponse(BuilderFactory.BOOLEAN);
    }

    public Response<Boolean> getbit(String tenantCode,byte[] key, long offset) {
        getClient(Utils.joinTenantCode(tenantCode,key)).getbit(Utils.joinTenantCode(tenantCode,key), offset);
        return getResponse(BuilderFactory.BOOLEAN);
    }

    /**
     * Joins the key, then leaves queuing to the inherited two-argument bitpos, which searches the
     * whole value. The answer is the position of the first bit equal to value, or -1 when a set
     * bit is sought and none exists.
     */
    public Response<Long> bitpos(String tenantCode,String key, boolean value) {
        return super.bitpos(Utils.joinTenantCode(tenantCode,key), value);
    }

    /**
     * BitPosParams narrows the search to a byte range. Unlike the overload above, this one queues
     * the command itself rather than going through super.
     */
    public Response<Long> bitpos(String tenantCode,String key, boolean value, BitPosParams params) {
        getClient(Utils.joinTenantCode(tenantCode,key)).bitpos(Utils.joinTenantCode(tenantCode,key), value, params);
        return getResponse(BuilderFactory.LONG);
    }

    /**
     * Binary key form of the unbounded search, again handed to the inherited method once the key
     * is joined.
     */
    public Response<Long> bitpos(String tenantCode,byte[] key, boolean value) {
        return super.bitpos(Utils.joinTenantCode(tenantCode,key), value);
    }

    /**
     * Binary key form with a byte range; bit positions in the reply still count from the start of
     * the whole value, not from the range start.
     */
    public Response<Long> bitpos(String tenantCode,byte[] key, boolean value, BitPosParams params) {
        getClient(Utils.joinTenantCode(tenantCode,key)).bitpos(Utils.joinTenantCode(tenantCode,key), value, params);
        return getResponse(BuilderFactory.LONG);
    }

    /**
     * startOffset and endOffset are inclusive byte offsets and may be negative to count from the
     * end. For "hello", 0 to 1 gives "he" and -3 to -1 gives "llo"; ranges past the end are
     * clipped.
     */
    public Response<String> getrange(String tenantCode,String key, long startOffset, long endOffset) {
        getClient(Utils.joinTenantCode(tenantCode,key)).getrange(Utils.joinTenantCode(tenantCode,key), startOffset, endOffset);
        return getResponse(BuilderFactory.STRING);
    }

    /**
     * Stores value and answers the previous value in one server-side step, or null if the key did
     * not exist before.
     */
    public Response<String> getSet(String tenantCode,String key, String value) {
        getClient(Utils.joinTenantCode(tenantCode,key)).getSet(Utils.joinTenantCode(tenantCode,key), value);
        return getResponse(BuilderFactory.STRING);
    }

    /**
     * Binary counterpart: the previous value comes back as raw bytes, null when the key was
     * absent.
     */
    public Response<byte[]> getSet(String tenantCode,byte[] key, byte[] value) {
        getClient(Utils.joinTenantCode(tenantCode,key)).getSet(Utils.joinTenantCode(tenantCode,key), value);
        return getResponse(BuilderFactory.BYTE_ARRAY);
    }

    /**
     * Same inclusive, negative-capable offsets as the String form, but the slice is returned as
     * raw bytes.
     */
    public Response<byte[]> getrange(String tenantCode,byte[] key, long startOffset, long endOffset) {
        getClient(Utils.joinTenantCode(tenantCode,key)).getrange(Utils.joinTenantCode(tenantCode,key), startOffset, endOffset);
        return getResponse(BuilderFactory.BYTE_ARRAY);
    }

    /**
     * All varargs fields go out in one HDEL. The reply counts only fields that existed, so
     * deleting two fields of which one is absent answers 1.
     */
    public Response<Long> hdel(String tenantCode,String key, String... field) {
        getClient(Utils.joinTenantCode(tenantCode,key)).hdel(Utils.joinTenantCode(tenantCode,key), field);
        return getResponse(BuilderFactory.LONG);
    }

    /**
     * Binary field names; the count in the reply follows the same rule as the String form.
     */
    public Response<Long> hdel(String tenantCode,byte[] key, byte[]... field) {
        getClient(Utils.joinTenantCode(tenantCode,key)).hdel(Utils.joinTenantCode(tenantCode,key), field);
        return getResponse(BuilderFactory.LONG);
    }

    /**
     * The BOOLEAN builder turns the server's 1 or 0 into true or false; a missing key reads as
     * false.
     */
    public Response<Boolean> hexists(String tenantCode,String key, String field) {
        getClient(Utils.joinTenantCode(tenantCode,key)).hexists(Utils.joinTenantCode(tenantCode,key), field);
        return getResponse(BuilderFactory.BOOLEAN);
    }

    public Response<Boolean> hexists(String tenantCode,byte[] key, byte[] field) {
        getClient(Utils.joinTenantCode(tenantCode,key)).hexists(Utils.joinTenantCode(tenantCode,key), field);
        return getResponse(BuilderFactory.BOOLEAN);
    }

    /**
     * null in the Response means either the key or the field is absent; the two cases are not told
     * apart.
     */
    public Response<String> hget(String tenantCode,String key, String field) {
        getClient(Utils.joinTenantCode(tenantCode,key)).hget(Utils.joinTenantCode(tenantCode,key), field);
        return getResponse(BuilderFactory.STRING);
    }

    public Response<byte[]> hget(String tenantCode,byte[] key, byte[] field) {
        getClient(Utils.joinTenantCode(tenantCode,key)).hget(Utils.joinTenantCode(tenantCode,key), field);
        return getResponse(BuilderFactory.BYTE_ARRAY);
    }

    /**
     * STRING_MAP folds the flat field, value, field, value reply into a map. An absent key comes
     * back as an empty map, not null.
     */
    public Response<Map<String, String>> hgetAll(String tenantCode,String key) {
        getClient(Utils.joinTenantCode(tenantCode,key)).hgetAll(Utils.joinTenantCode(tenantCode,key));
        return getResponse(BuilderFactory.STRING_MAP);
    }

    /**
     * Binary counterpart of hgetAll; fields and values stay as byte arrays.
     */
    public Response<Map<byte[], byte[]>> hgetAll(String tenantCode,byte[] key) {
        getClient(Utils.joinTenantCode(tenantCode,key)).hgetAll(Utils.joinTenantCode(tenantCode,key));
        return getResponse(BuilderFactory.BYTE_ARRAY_MAP);
    }

    /**
     * A missing field starts at 0, so incrementing a new field by 5 answers 5. A field holding
     * non-integer text makes the server reply with an error.
     */
    public Response<Long> hincrBy(String tenantCode,String key, String field, long value) {
        getClient(Utils.joinTenantCode(tenantCode,key)).hincrBy(Utils.joinTenantCode(tenantCode,key), field, value);
        return getResponse(BuilderFactory.LONG);
    }

    public Response<Long> hincrBy(String tenantCode,byte[] key, byte[] field, long value) {
        getClient(Utils.joinTenantCode(tenantCode,key)).hincrBy(Utils.joinTenantCode(tenantCode,key), field, value);
        return getResponse(BuilderFactory.LONG);
    }

    /**
     * Field names come back as a set; an absent key gives an empty set.
     */
    public Response<Set<String>> hkeys(String tenantCode,String key) {
        getClient(Utils.joinTenantCode(tenantCode,key)).hkeys(Utils.joinTenantCode(tenantCode,key));
        return getResponse(BuilderFactory.STRING_SET);
    }

    /**
     * Binary field names are decoded with the byte-array set builder used elsewhere in this class.
     */
    public Response<Set<byte[]>> hkeys(String tenantCode,byte[] key) {
        getClient(Utils.joinTenantCode(tenantCode,key)).hkeys(Utils.joinTenantCode(tenantCode,key));
        return getResponse(BuilderFactory.BYTE_ARRAY_ZSET);
    }

    /**
     * Answers the number of fields, 0 for a missing key.
     */
    public Response<Long> hlen(String tenantCode,String key) {
        getClient(Utils.joinTenantCode(tenantCode,key)).hlen(Utils.joinTenantCode(tenantCode,key));
        return getResponse(BuilderFactory.LONG);
    }

    public Response<Long> hlen(String tenantCode,byte[] key) {
        getClient(Utils.joinTenantCode(tenantCode,key)).hlen(Utils.joinTenantCode(tenantCode,key));
        return getResponse(BuilderFactory.LONG);
    }

    /**
     * The list lines up with fields position by position, with null for each absent field. Asking
     * for a and b where only b exists gives [null, value of b].
     */
    public Response<List<String>> hmget(String tenantCode,String key, String... fields) {
        getClient(Utils.joinTenantCode(tenantCode,key)).hmget(Utils.joinTenantCode(tenantCode,key), fields);
        return getResponse(BuilderFactory.STRING_LIST);
    }

    public Response<List<byte[]>> hmget(String tenantCode,byte[] key, byte[]... fields) {
        getClient(Utils.joinTenantCode(tenantCode,key)).hmget(Utils.joinTenantCode(tenantCode,key), fields);
        return getResponse(BuilderFactory.BYTE_ARRAY_LIST);
    }

    /**
     * Sends every map entry in one HMSET and answers the status text, not a count. An empty map
     * gives the server no pairs to set, and the resulting error appears when the Response is read.
     */
    public Response<String> hmset(String tenantCode,String key, Map<String, String> hash) {
        getClient(Utils.joinTenantCode(tenantCode,key)).hmset(Utils.joinTenantCode(tenantCode,key), hash);
        return getResponse(BuilderFactory.STRING);
    }

    public Response<String> hmset(String tenantCode,byte[] key, Map<byte[], byte[]> hash) {
        getClient(Utils.joinTenantCode(tenantCode,key)).hmset(Utils.joinTenantCode(tenantCode,key), hash);
        return getResponse(BuilderFactory.STRING);
    }

    /**
     * Answers 1 when field is new and 0 when an existing field was overwritten.
     */
    public Response<Long> hset(String tenantCode,String key, String field, String value) {
        getClient(Utils.joinTenantCode(tenantCode,key)).hset(Utils.joinTenantCode(tenantCode,key), field, value);
        return getResponse(BuilderFactory.LONG);
    }

    public Response<Long> hset(String tenantCode,byte[] key, byte[] field, byte[] value) {
        getClient(Utils.joinTenantCode(tenantCode,key)).hset(Utils.joinTenantCode(tenantCode,key), field, value);
        return getResponse(BuilderFactory.LONG);
    }

    /**
     * Writes only when field is absent: 1 means written, 0 means the existing value was left in
     * place.
     */
    public Response<Long> hsetnx(String tenantCode,String key, String field, String value) {
        getClient(Utils.joinTenantCode(tenantCode,key)).hsetnx(Utils.joinTenantCode(tenantCode,key), field, value);
        return getResponse(BuilderFactory.LONG);
    }

    public Response<Long> hsetnx(String tenantCode,byte[] key, byte[] field, byte[] value) {
        getClient(Utils.joinTenantCode(tenantCode,key)).hsetnx(Utils.joinTenantCode(tenantCode,key), field, value);
        return getResponse(BuilderFactory.LONG);
    }

    /**
     * Values come back as a list, in the same order the server lists the fields.
     */
    public Response<List<String>> hvals(String tenantCode,String key) {
        getClient(Utils.joinTenantCode(tenantCode,key)).hvals(Utils.joinTenantCode(tenantCode,key));
        return getResponse(BuilderFactory.STRING_LIST);
    }

    public Response<List<byte[]>> hvals(String tenantCode,byte[] key) {
        getClient(Utils.joinTenantCode(tenantCode,key)).hvals(Utils.joinTenantCode(tenantCode,key));
        return getResponse(BuilderFactory.BYTE_ARRAY_LIST);
    }

    /**
     * Adds 1 to the stored integer; a missing key starts at 0, so the first call answers 1.
     */
    public Response<Long> incr(String tenantCode,String key) {
        getClient(Utils.joinTenantCode(tenantCode,key)).incr(Utils.joinTenantCode(tenantCode,key));
        return getResponse(BuilderFactory.LONG);
    }

    public Response<Long> incr(String tenantCode,byte[] key) {
        getClient(Utils.joinTenantCode(tenantCode,key)).incr(Utils.joinTenantCode(tenantCode,key));
        return getResponse(BuilderFactory.LONG);
    }

    /**
     * The server rejects a result outside the signed 64-bit range with an error instead of
     * wrapping around. For example, incrementing Long.MAX_VALUE by 1 fails and does not give
     * Long.MIN_VALUE.
     */
    public Response<Long> incrBy(String tenantCode,String key, long integer) {
        getClient(Utils.joinTenantCode(tenantCode,key)).incrBy(Utils.joinTenantCode(tenantCode,key), integer);
        return getResponse(BuilderFactory.LONG);
    }

    public Response<Long> incrBy(String tenantCode,byte[] key, long integer) {
        getClient(Utils.joinTenantCode(tenantCode,key)).incrBy(Utils.joinTenantCode(tenantCode,key), integer);
        return getResponse(BuilderFactory.LONG);
    }

    /**
     * index 0 is the head and -1 the tail. An index past either end gives null rather than an
     * error.
     */
    public Response<String> lindex(String tenantCode,String key, long index) {
        getClient(Utils.joinTenantCode(tenantCode,key)).lindex(Utils.joinTenantCode(tenantCode,key), index);
        return getResponse(BuilderFactory.STRING);
    }

    public Response<byte[]> lindex(String tenantCode,byte[] key, long index) {
        getClient(Utils.joinTenantCode(tenantCode,key)).lindex(Utils.joinTenantCode(tenantCode,key), index);
        return getResponse(BuilderFactory.BYTE_ARRAY);
    }

    /**
     * where selects BEFORE or AFTER the first element equal to pivot. The reply is the new list
     * length, -1 when pivot is not found, and 0 when the key is missing.
     */
    public Response<Long> linsert(String tenantCode,String key, BinaryClient.LIST_POSITION where, String pivot,
            String value) {
        getClient(Utils.joinTenantCode(tenantCode,key)).linsert(Utils.joinTenantCode(tenantCode,key), where, pivot, value);
        return getResponse(BuilderFactory.LONG);
    }

    /**
     * Binary form: pivot is compared byte for byte against list elements.
     */
    public Response<Long> linsert(String tenantCode,byte[] key, BinaryClient.LIST_POSITION where, byte[] pivot,
            byte[] value) {
        getClient(Utils.joinTenantCode(tenantCode,key)).linsert(Utils.joinTenantCode(tenantCode,key), where, pivot, value);
        return getResponse(BuilderFactory.LONG);
    }

    /**
     * Answers 0 for a missing key; a key holding another type makes the server reply with an
     * error.
     */
    public Response<Long> llen(String tenantCode,String key) {
        getClient(Utils.joinTenantCode(tenantCode,key)).llen(Utils.joinTenantCode(tenantCode,key));
        return getResponse(BuilderFactory.LONG);
    }

    public Response<Long> llen(String tenantCode,byte[] key) {
        getClient(Utils.joinTenantCode(tenantCode,key)).llen(Utils.joinTenantCode(tenantCode,key));
        return getResponse(BuilderFactory.LONG);
    }

    /**
     * Removes and returns the head element, or null when the list is empty or missing.
     */
    public Response<String> lpop(String tenantCode,String key) {
        getClient(Utils.joinTenantCode(tenantCode,key)).lpop(Utils.joinTenantCode(tenantCode,key));
        return getResponse(BuilderFactory.STRING);
    }

    public Response<byte[]> lpop(String tenantCode,byte[] key) {
        getClient(Utils.joinTenantCode(tenantCode,key)).lpop(Utils.joinTenantCode(tenantCode,key));
        return getResponse(BuilderFactory.BYTE_ARRAY);
    }

    /**
     * Pushes each argument to the head in turn, so pushing "a" then "b" in one call leaves "b"
     * before "a". The reply is the list length afterwards.
     */
    public Response<Long> lpush(String tenantCode,String key, String... string) {
        getClient(Utils.joinTenantCode(tenantCode,key)).lpush(Utils.joinTenantCode(tenantCode,key), string);
        return getResponse(BuilderFactory.LONG);
    }

    public Response<Long> lpush(String tenantCode,byte[] key, byte[]... string) {
        getClient(Utils.joinTenantCode(tenantCode,key)).lpush(Utils.joinTenantCode(tenantCode,key), string);
        return getResponse(BuilderFactory.LONG);
    }

    /**
     * Pushes only when the list already exists. Otherwise nothing is created and the reply is 0.
     */
    public Response<Long> lpushx(String tenantCode,String key, String... string) {
        getClient(Utils.joinTenantCode(tenantCode,key)).lpushx(Utils.joinTenantCode(tenantCode,key), string);
        return getResponse(BuilderFactory.LONG);
    }

    public Response<Long> lpushx(String tenantCode,byte[] key, byte[]... bytes) {
        getClient(Utils.joinTenantCode(tenantCode,key)).lpushx(Utils.joinTenantCode(tenantCode,key), bytes);
        return getResponse(BuilderFactory.LONG);
    }

    /**
     * start and end are inclusive and may be negative, so 0 to -1 reads the whole list. Bounds
     * past the end are clipped, and start beyond end yields an empty list.
     */
    public Response<List<String>> lrange(String tenantCode,String key, long start, long end) {
        getClient(Utils.joinTenantCode(tenantCode,key)).lrange(Utils.joinTenantCode(tenantCode,key), start, end);
        return getResponse(BuilderFactory.STRING_LIST);
    }

    public Response<List<byte[]>> lrange(String tenantCode,byte[] key, long start, long end) {
        getClient(Utils.joinTenantCode(tenantCode,key)).lrange(Utils.joinTenantCode(tenantCode,key), start, end);
        return getResponse(BuilderFactory.BYTE_ARRAY_LIST);
    }

    /**
     * A count above 0 removes matches from head to tail, below 0 from tail to head, and 0 removes
     * all matches. For a list a,b,a,a with count -2 and value a, the last two a's go and the reply
     * is 2.
     */
    public Response<Long> lrem(String tenantCode,String key, long count, String value) {
        getClient(Utils.joinTenantCode(tenantCode,key)).lrem(Utils.joinTenantCode(tenantCode,key), count, value);
        return getResponse(BuilderFactory.LONG);
    }

    public Response<Long> lrem(String tenantCode,byte[] key, long count, byte[] value) {
        getClient(Utils.joinTenantCode(tenantCode,key)).lrem(Utils.joinTenantCode(tenantCode,key), count, value);
        return getResponse(BuilderFactory.LONG);
    }

    /**
     * index follows lindex rules, including negatives. An index outside the list makes the server
     * reply with an error, reported when the Response is read.
     */
    public Response<String> lset(String tenantCode,String key, long index, String value) {
        getClient(Utils.joinTenantCode(tenantCode,key)).lset(Utils.joinTenantCode(tenantCode,key), index, value);
        return getResponse(BuilderFactory.STRING);
    }

    public Response<String> lset(String tenantCode,byte[] key, long index, byte[] value) {
        getClient(Utils.joinTenantCode(tenantCode,key)).lset(Utils.joinTenantCode(tenantCode,key), index, value);
        return getResponse(BuilderFactory.STRING);
    }

    /**
     * Keeps only the inclusive range start to end and drops the rest, so 0 to 99 caps a list at
     * 100 elements. A range that selects nothing deletes the key.
     */
    public Response<String> ltrim(String tenantCode,String key, long start, long end) {
        getClient(Utils.joinTenantCode(tenantCode,key)).ltrim(Utils.joinTenantCode(tenantCode,key), start, end);
        return getResponse(BuilderFactory.STRING);
    }

    public Response<String> ltrim(String tenantCode,byte[] key, long start, long end) {
        getClient(Utils.joinTenantCode(tenantCode,key)).ltrim(Utils.joinTenantCode(tenantCode,key), start, end);
        return getResponse(BuilderFactory.STRING);
    }

    /**
     * dbIndex picks the target logical database, and the key keeps its joined name there. The
     * reply is 0 when the key already exists in the target or is absent here.
     */
    public Response<Long> move(String tenantCode,String key, int dbIndex) {
        getClient(Utils.joinTenantCode(tenantCode,key)).move(Utils.joinTenantCode(tenantCode,key), dbIndex);
        return getResponse(BuilderFactory.LONG);
    }

    public Response<Long> move(String tenantCode,byte[] key, int dbIndex) {
        getClient(Utils.joinTenantCode(tenantCode,key)).move(Utils.joinTenantCode(tenantCode,key), dbIndex);
        return getResponse(BuilderFactory.LONG);
    }

    /**
     * Removes any time to live. The reply is 1 when a timeout was removed and 0 when the key has
     * none or is missing.
     */
    public Response<Long> persist(String tenantCode,String key) {
        getClient(Utils.joinTenantCode(tenantCode,key)).persist(Utils.joinTenantCode(tenantCode,key));
        return getResponse(BuilderFactory.LONG);
    }

    public Response<Long> persist(String tenantCode,byte[] key) {
        getClient(Utils.joinTenantCode(tenantCode,key)).persist(Utils.joinTenantCode(tenantCode,key));
        return getResponse(BuilderFactory.LONG);
    }

    /**
     * Tail counterpart of lpop: null when the list is empty or missing.
     */
    public Response<String> rpop(String tenantCode,String key) {
        getClient(Utils.joinTenantCode(tenantCode,key)).rpop(Utils.joinTenantCode(tenantCode,key));
        return getResponse(BuilderFactory.STRING);
    }

    public Response<byte[]> rpop(String tenantCode,byte[] key) {
        getClient(Utils.joinTenantCode(tenantCode,key)).rpop(Utils.joinTenantCode(tenantCode,key));
        return getResponse(BuilderFactory.BYTE_ARRAY);
    }

    /**
     * Appends at the tail in argument order, so pushing a then b keeps a before b. The reply is
     * the new length.
     */
    public Response<Long> rpush(String tenantCode,String key, String... string) {
        getClient(Utils.joinTenantCode(tenantCode,key)).rpush(Utils.joinTenantCode(tenantCode,key), string);
        return getResponse(BuilderFactory.LONG);
    }

    public Response<Long> rpush(String tenantCode,byte[] key, byte[]... string) {
        getClient(Utils.joinTenantCode(tenantCode,key)).rpush(Utils.joinTenantCode(tenantCode,key), string);
        return getResponse(BuilderFactory.LONG);
    }

    /**
     * Tail push that never creates a list; the reply is 0 when the key is missing.
     */
    public Response<Long> rpushx(String tenantCode,String key, String... string) {
        getClient(Utils.joinTenantCode(tenantCode,key)).rpushx(Utils.joinTenantCode(tenantCode,key), string);
        return getResponse(BuilderFactory.LONG);
    }

    public Response<Long> rpushx(String tenantCode,byte[] key, byte[]... string) {
        getClient(Utils.joinTenantCode(tenantCode,key)).rpushx(Utils.joinTenantCode(tenantCode,key), string);
        return getResponse(BuilderFactory.LONG);
    }

    /**
     * Counts only members that were not already present, so adding x and y to a set holding x
     * answers 1.
     */
    public Response<Long> sadd(String tenantCode,String key, String... member) {
        getClient(Utils.joinTenantCode(tenantCode,key)).sadd(Utils.joinTenantCode(tenantCode,key), member);
        return getResponse(BuilderFactory.LONG);
    }

    public Response<Long> sadd(String tenantCode,byte[] key, byte[]... member) {
        getClient(Utils.joinTenantCode(tenantCode,key)).sadd(Utils.joinTenantCode(tenantCode,key), member);
        return getResponse(BuilderFactory.LONG);
    }

    /**
     * Answers the member count, 0 for a missing key.
     */
    public Response<Long> scard(String tenantCode,String key) {
        getClient(Utils.joinTenantCode(tenantCode,key)).scard(Utils.joinTenantCode(tenantCode,key));
        return getResponse(BuilderFactory.LONG);
    }

    public Response<Long> scard(String tenantCode,byte[] key) {
        getClient(Utils.joinTenantCode(tenantCode,key)).scard(Utils.joinTenantCode(tenantCode,key));
        return getResponse(BuilderFactory.LONG);
    }

    /**
     * Plain SET overwrites any existing value of any type and drops an existing time to live. The
     * STRING reply holds the status text.
     */
    public Response<String> set(String tenantCode,String key, String value) {
        getClient(Utils.joinTenantCode(tenantCode,key)).set(Utils.joinTenantCode(tenantCode,key), value);
        return getResponse(BuilderFactory.STRING);
    }

    public Response<String> set(String tenantCode,byte[] key, byte[] value) {
        getClient(Utils.joinTenantCode(tenantCode,key)).set(Utils.joinTenantCode(tenantCode,key), value);
        return getResponse(BuilderFactory.STRING);
    }

    /**
     * The reply is the bit's previous value. Writing past the end grows the value, padding with
     * zero bytes first.
     */
    public Response<Boolean> setbit(String tenantCode,String key, long offset, boolean value) {
        getClient(Utils.joinTenantCode(tenantCode,key)).setbit(Utils.joinTenantCode(tenantCode,key), offset, value);
        return getResponse(BuilderFactory.BOOLEAN);
    }

    /**
     * Binary key form; value travels to the client as bytes instead of a boolean.
     */
    public Response<Boolean> setbit(String tenantCode,byte[] key, long offset, byte[] value) {
        getClient(Utils.joinTenantCode(tenantCode,key)).setbit(Utils.joinTenantCode(tenantCode,key), offset, value);
        return getResponse(BuilderFactory.BOOLEAN);
    }

    /**
     * Sets the value and a time to live in seconds in one step. A seconds value of 0 or less makes
     * the server reply with an error.
     */
    public Response<String> setex(String tenantCode,String key, int seconds, String value) {
        getClient(Utils.joinTenantCode(tenantCode,key)).setex(Utils.joinTenantCode(tenantCode,key), seconds, value);
        return getResponse(BuilderFactory.STRING);
    }

    public Response<String> setex(String tenantCode,byte[] key, int seconds, byte[] value) {
        getClient(Utils.joinTenantCode(tenantCode,key)).setex(Utils.joinTenantCode(tenantCode,key), seconds, value);
        return getResponse(BuilderFactory.STRING);
    }

    /**
     * 1 means the value was written; 0 means the key already existed and was left unchanged.
     */
    public Response<Long> setnx(String tenantCode,String key, String value) {
        getClient(Utils.joinTenantCode(tenantCode,key)).setnx(Utils.joinTenantCode(tenantCode,key), value);
        return getResponse(BuilderFactory.LONG);
    }

    public Response<Long> setnx(String tenantCode,byte[] key, byte[] value) {
        getClient(Utils.joinTenantCode(tenantCode,key)).setnx(Utils.joinTenantCode(tenantCode,key), value);
        return getResponse(BuilderFactory.LONG);
    }

    /**
     * Overwrites from offset onward and pads with zero bytes if offset lies past the end. The
     * reply is the new length: writing "Redis" at 6 over "Hello World" keeps the length at 11.
     */
    public Response<Long> setrange(String tenantCode,String key, long offset, String value) {
        getClient(Utils.joinTenantCode(tenantCode,key)).setrange(Utils.joinTenantCode(tenantCode,key), offset, value);
        return getResponse(BuilderFactory.LONG);
    }

    public Response<Long> setrange(String tenantCode,byte[] key, long offset, byte[] value) {
        getClient(Utils.joinTenantCode(tenantCode,key)).setrange(Utils.joinTenantCode(tenantCode,key), offset, value);
        return getResponse(BuilderFactory.LONG);
    }

    /**
     * BOOLEAN maps the server's 1 or 0 to true or false; a missing key reads as false.
     */
    public Response<Boolean> sismember(String tenantCode,String key, String member) {
        getClient(Utils.joinTenantCode(tenantCode,key)).sismember(Utils.joinTenantCode(tenantCode,key), member);
        return getResponse(BuilderFactory.BOOLEAN);
    }

    public Response<Boolean> sismember(String tenantCode,byte[] key, byte[] member) {
        getClient(Utils.joinTenantCode(tenantCode,key)).sismember(Utils.joinTenantCode(tenantCode,key), member);
        return getResponse(BuilderFactory.BOOLEAN);
    }

    /**
     * An absent key gives an empty set, not null.
     */
    public Response<Set<String>> smembers(String tenantCode,String key) {
        getClient(Utils.joinTenantCode(tenantCode,key)).smembers(Utils.joinTenantCode(tenantCode,key));
        return getResponse(BuilderFactory.STRING_SET);
    }

    public Response<Set<byte[]>> smembers(String tenantCode,byte[] key) {
        getClient(Utils.joinTenantCode(tenantCode,key)).smembers(Utils.joinTenantCode(tenantCode,key));
        return getResponse(BuilderFactory.BYTE_ARRAY_ZSET);
    }

    /**
     * Removes and returns one random member, or null for an empty or missing set.
     */
    public Response<String> spop(String tenantCode,String key) {
        getClient(Utils.joinTenantCode(tenantCode,key)).spop(Utils.joinTenantCode(tenantCode,key));
        return getResponse(BuilderFactory.STRING);
    }

    /**
     * Removes up to count members; asking for more than the set holds returns every member and
     * empties the set.
     */
    public Response<Set<String>> spop(String tenantCode,String key, long count) {
        getClient(Utils.joinTenantCode(tenantCode,key)).spop(Utils.joinTenantCode(tenantCode,key), count);
        return getResponse(BuilderFactory.STRING_SET);
    }

    public Response<byte[]> spop(String tenantCode,byte[] key) {
        getClient(Utils.joinTenantCode(tenantCode,key)).spop(Utils.joinTenantCode(tenantCode,key));
        return getResponse(BuilderFactory.BYTE_ARRAY);
    }

    public Response<Set<byte[]>> spop(String tenantCode,byte[] key, long count) {
        getClient(Utils.joinTenantCode(tenantCode,key)).spop(Utils.joinTenantCode(tenantCode,key), count);
        return getResponse(BuilderFactory.BYTE_ARRAY_ZSET);
    }

    /**
     * Reads one random member without removing it, or null for an empty set.
     */
    public Response<String> srandmember(String tenantCode,String key) {
        getClient(Utils.joinTenantCode(tenantCode,key)).srandmember(Utils.joinTenantCode(tenantCode,key));
        return getResponse(BuilderFactory.STRING);
    }

    /**
     * A positive count returns distinct members, at most the set size. A negative count may repeat
     * members and returns exactly that many, so -5 on a 2-member set gives 5 entries.
     */
    public Response<List<String>> srandmember(String tenantCode,String key, int count) {
        getClient(Utils.joinTenantCode(tenantCode,key)).srandmember(Utils.joinTenantCode(tenantCode,key), count);
        return getResponse(BuilderFactory.STRING_LIST);
    }

    public Response<byte[]> srandmember(String tenantCode,byte[] key) {
        getClient(Utils.joinTenantCode(tenantCode,key)).srandmember(Utils.joinTenantCode(tenantCode,key));
        return getResponse(BuilderFactory.BYTE_ARRAY);
    }

    public Response<List<byte[]>> srandmember(String tenantCode,byte[] key, int count) {
        getClient(Utils.joinTenantCode(tenantCode,key)).srandmember(Utils.joinTenantCode(tenantCode,key), count);
        return getResponse(BuilderFactory.BYTE_ARRAY_LIST);
    }

    /**
     * The reply counts only members that were present, so removing an unknown member answers 0.
     */
    public Response<Long> srem(String tenantCode,String key, String... member) {
        getClient(Utils.joinTenantCode(tenantCode,key)).srem(Utils.joinTenantCode(tenantCode,key), member);
        return getResponse(BuilderFactory.LONG);
    }

    public Response<Long> srem(String tenantCode,byte[] key, byte[]... member) {
        getClient(Utils.joinTenantCode(tenantCode,key)).srem(Utils.joinTenantCode(tenantCode,key), member);
        return getResponse(BuilderFactory.LONG);
    }

    /**
     * Length in bytes, not characters, so multi-byte text reads longer than its character count; 0
     * for a missing key.
     */
    public Response<Long> strlen(String tenantCode,String key) {
        getClient(Utils.joinTenantCode(tenantCode,key)).strlen(Utils.joinTenantCode(tenantCode,key));
        return getResponse(BuilderFactory.LONG);
    }

    public Response<Long> strlen(String tenantCode,byte[] key) {
        getClient(Utils.joinTenantCode(tenantCode,key)).strlen(Utils.joinTenantCode(tenantCode,key));
        return getResponse(BuilderFactory.LONG);
    }

    /**
     * start and end form an inclusive range, read the same way as in getrange.
     */
    public Response<String> substr(String tenantCode,String key, int start, int end) {
        getClient(Utils.joinTenantCode(tenantCode,key)).substr(Utils.joinTenantCode(tenantCode,key), start, end);
        return getResponse(BuilderFactory.STRING);
    }

    public Response<String> substr(String tenantCode,byte[] key, int start, int end) {
        getClient(Utils.joinTenantCode(tenantCode,key)).substr(Utils.joinTenantCode(tenantCode,key), start, end);
        return getResponse(BuilderFactory.STRING);
    }

    /**
     * -2 means the key is missing and -1 that it has no expiry; any other value is the remaining
     * seconds.
     */
    public Response<Long> ttl(String tenantCode,String key) {
        getClient(Utils.joinTenantCode(tenantCode,key)).ttl(Utils.joinTenantCode(tenantCode,key));
        return getResponse(BuilderFactory.LONG);
    }

    public Response<Long> ttl(String tenantCode,byte[] key) {
        getClient(Utils.joinTenantCode(tenantCode,key)).ttl(Utils.joinTenantCode(tenantCode,key));
        return getResponse(BuilderFactory.LONG);
    }

    /**
     * Answers the type name, such as string, list, hash, set or zset, or none for a missing key.
     */
    public Response<String> type(String tenantCode,String key) {
        getClient(Utils.joinTenantCode(tenantCode,key)).type(Utils.joinTenantCode(tenantCode,key));
        return getResponse(BuilderFactory.STRING);
    }

    public Response<String> type(String tenantCode,byte[] key) {
        getClient(Utils.joinTenantCode(tenantCode,key)).type(Utils.joinTenantCode(tenantCode,key));
        return getResponse(BuilderFactory.STRING);
    }

    /**
     * Answers 1 when member is new. Updating the score of an existing member answers 0.
     */
    public Response<Long> zadd(String tenantCode,String key, double score, String member) {
        getClient(Utils.joinTenantCode(tenantCode,key)).zadd(Utils.joinTenantCode(tenantCode,key), score, member);
        return getResponse(BuilderFactory.LONG);
    }

    /**
     * ZAddParams adds options such as nx, xx or ch. With ch the reply counts changed members as
     * well as added ones.
     */
    public Response<Long> zadd(String tenantCode,String key, double score, String member,
            ZAddParams params) {
        getClient(Utils.joinTenantCode(tenantCode,key)).zadd(Utils.joinTenantCode(tenantCode,key), score, member, params);
        return getResponse(BuilderFactory.LONG);
    }

    /**
     * The map goes from member to score, and all entries go out in a single ZADD, so one round
     * trip covers the whole map.
     */
    public Response<Long> zadd(String tenantCode,String key, Map<String, Double> scoreMembers) {
        getClient(Utils.joinTenantCode(tenantCode,key)).zadd(Utils.joinTenantCode(tenantCode,key), scoreMembers);
        return getResponse(BuilderFactory.LONG);
    }

    public Response<Long> zadd(String tenantCode,String key, Map<String, Double> scoreMembers,
            ZAddParams params) {
        getClient(Utils.joinTenantCode(tenantCode,key)).zadd(Utils.joinTenantCode(tenantCode,key), scoreMembers, params);
        return getResponse(BuilderFactory.LONG);
    }

    /**
     * Binary member form of the single-member add.
     */
    public Response<Long> zadd(String tenantCode,byte[] key, double score, byte[] member) {
        getClient(Utils.joinTenantCode(tenantCode,key)).zadd(Utils.joinTenantCode(tenantCode,key), score, member);
        return getResponse(BuilderFactory.LONG);
    }

    public Response<Long> zadd(String tenantCode,byte[] key, double score, byte[] member,
            ZAddParams params) {
        getClient(Utils.joinTenantCode(tenantCode,key)).zadd(Utils.joinTenantCode(tenantCode,key), score, member, params);
        return getResponse(BuilderFactory.LONG);
    }

    /**
     * The byte[] map form goes through zaddBinary, the client method that takes byte[] members
     * with their scores.
     */
    public Response<Long> zadd(String tenantCode,byte[] key, Map<byte[], Double> scoreMembers) {
        getClient(Utils.joinTenantCode(tenantCode,key)).zaddBinary(Utils.joinTenantCode(tenantCode,key), scoreMembers);
        return getResponse(BuilderFactory.LONG);
    }

    public Response<Long> zadd(String tenantCode,byte[] key, Map<byte[], Double> scoreMembers,
            ZAddParams params) {
        getClient(Utils.joinTenantCode(tenantCode,key)).zaddBinary(Utils.joinTenantCode(tenantCode,key), scoreMembers, params);
        return getResponse(BuilderFactory.LONG);
    }

    /**
     * Answers the member count, 0 for a missing key.
     */
    public Response<Long> zcard(String tenantCode,String key) {
        getClient(Utils.joinTenantCode(tenantCode,key)).zcard(Utils.joinTenantCode(tenantCode,key));
        return getResponse(BuilderFactory.LONG);
    }

    public Response<Long> zcard(String tenantCode,byte[] key) {
        getClient(Utils.joinTenantCode(tenantCode,key)).zcard(Utils.joinTenantCode(tenantCode,key));
        return getResponse(BuilderFactory.LONG);
    }

    /**
     * min and max are inclusive scores: with members scored 1, 2 and 3, min 1.5 and max 3 count 2.
     */
    public Response<Long> zcount(String tenantCode,String key, double min, double max) {
        getClient(Utils.joinTenantCode(tenantCode,key)).zcount(Utils.joinTenantCode(tenantCode,key), min, max);
        return getResponse(BuilderFactory.LONG);
    }

    /**
     * String bounds take the server's range syntax, so "(1" excludes 1 and "-inf" or "+inf" leave
     * that side open.
     */
    public Response<Long> zcount(String tenantCode,String key, String min, String max) {
        getClient(Utils.joinTenantCode(tenantCode, key)).zcount(Utils.joinTenantCode(tenantCode, key), min, max);
        return getResponse(BuilderFactory.LONG);
    }

    /**
     * Each double bound is turned into the text-number bytes Redis expects by
     * Protocol.toByteArray, and the byte[] bound form of the client call is used.
     */
    public Response<Long> zcount(String tenantCode,byte[] key, double min, double max) {
        getClient(Utils.joinTenantCode(tenantCode, key)).zcount(Utils.joinTenantCode(tenantCode, key), Protocol.toByteArray(min), Protocol.toByteArray(max));
        return getResponse(BuilderFactory.LONG);
    }

    public Response<Long> zcount(String tenantCode,byte[] key, byte[] min, byte[] max) {
        getClient(Utils.joinTenantCode(tenantCode,key)).zcount(Utils.joinTenantCode(tenantCode,key), min, max);
        return getResponse(BuilderFactory.LONG);
    }

    /**
     * Adds score to the member's current score, starting from 0 for a new member. The DOUBLE reply
     * is the new score, so 2.5 plus 1 answers 3.5.
     */
    public Response<Double> zincrby(String tenantCode,String key, double score, String member) {
        getClient(Utils.joinTenantCode(tenantCode,key)).zincrby(Utils.joinTenantCode(tenantCode,key), score, member);
        return getResponse(BuilderFactory.DOUBLE);
    }

    /**
     * ZIncrByParams carries conditions such as nx or xx. When a condition blocks the update, the
     * Response may hold null instead of a score.
     */
    public Response<Double> zincrby(String tenantCode,String key, double score, String member,
            ZIncrByParams params) {
        getClient(Utils.joinTenantCode(tenantCode,key)).zincrby(Utils.joinTenantCode(tenantCode,key), score, member, params);
        return getResponse(BuilderFactory.DOUBLE);
    }

    public Response<Double> zincrby(String tenantCode,byte[] key, double score, byte[] member) {
        getClient(Utils.joinTenantCode(tenantCode,key)).zincrby(Utils.joinTenantCode(tenantCode,key), score, member);
        return getResponse(BuilderFactory.DOUBLE);
    }

    public Response<Double> zincrby(String tenantCode,byte[] key, double score, byte[] member,
            ZIncrByParams params) {
        getClient(Utils.joinTenantCode(tenantCode,key)).zincrby(Utils.joinTenantCode(tenantCode,key), score, member, params);
        return getResponse(BuilderFactory.DOUBLE);
    }

    /**
     * start and end are inclusive ranks in ascending score order and may be negative. The set
     * builder keeps the reply order, so iteration goes from lowest to highest.
     */
    public Response<Set<String>> zrange(String tenantCode,String key, long start, long end) {
        getClient(Utils.joinTenantCode(tenantCode,key)).zrange(Utils.joinTenantCode(tenantCode,key), start, end);
        return getResponse(BuilderFactory.STRING_ZSET);
    }

    public Response<Set<byte[]>> zrange(String tenantCode,byte[] key, long start, long end) {
        getClient(Utils.joinTenantCode(tenantCode,key)).zrange(Utils.joinTenantCode(tenantCode,key), start, end);
        return getResponse(BuilderFactory.BYTE_ARRAY_ZSET);
    }

    /**
     * Returns members whose scores lie between min and max inclusive, lowest first.
     */
    public Response<Set<String>> zrangeByScore(String tenantCode,String key, double min, double max) {
        getClient(Utils.joinTenantCode(tenantCode, key)).zrangeByScore(Utils.joinTenantCode(tenantCode, key), min, max);
        return getResponse(BuilderFactory.STRING_ZSET);
    }

    /**
     * Does not queue the command itself. It joins the key, encodes both bounds, and delegates to
     * the inherited three-argument byte[] form.
     */
    public Response<Set<byte[]>> zrangeByScore(String tenantCode,byte[] key, double min, double max) {
        return zrangeByScore(Utils.joinTenantCode(tenantCode, key), Protocol.toByteArray(min), Protocol.toByteArray(max));
    }

    /**
     * String bounds allow exclusive and infinite limits, such as "(5" to "+inf".
     */
    public Response<Set<String>> zrangeByScore(String tenantCode,String key, String min, String max) {
        getClient(Utils.joinTenantCode(tenantCode, key)).zrangeByScore(Utils.joinTenantCode(tenantCode, key), min, max);
        return getResponse(BuilderFactory.STRING_ZSET);
    }

    public Response<Set<byte[]>> zrangeByScore(String tenantCode,byte[] key, byte[] min, byte[] max) {
        getClient(Utils.joinTenantCode(tenantCode, key)).zrangeByScore(Utils.joinTenantCode(tenantCode, key), min, max);
        return getResponse(BuilderFactory.BYTE_ARRAY_ZSET);
    }

    /**
     * offset skips that many matches and count caps the result, like LIMIT. With 10 matches,
     * offset 4 and count 3 give the 5th through 7th.
     */
    public Response<Set<String>> zrangeByScore(String tenantCode,String key, double min, double max,
            int offset, int count) {
        getClient(Utils.joinTenantCode(tenantCode,key)).zrangeByScore(Utils.joinTenantCode(tenantCode,key), min, max, offset, count);
        return getResponse(BuilderFactory.STRING_ZSET);
    }

    public Response<Set<String>> zrangeByScore(String tenantCode,String key, String min, String max,
            int offset, int count) {
        getClient(Utils.joinTenantCode(tenantCode,key)).zrangeByScore(Utils.joinTenantCode(tenantCode,key), min, max, offset, count);
        return getResponse(BuilderFactory.STRING_ZSET);
    }

    /**
     * Like the unpaged binary double form, this joins the key, encodes the bounds and hands the
     * call to the inherited byte[] method.
     */
    public Response<Set<byte[]>> zrangeByScore(String tenantCode,byte[] key, double min, double max,
            int offset, int count) {
        return zrangeByScore(Utils.joinTenantCode(tenantCode, key), Protocol.toByteArray(min), Protocol.toByteArray(max), offset,
                count);
    }

    public Response<Set<byte[]>> zrangeByScore(String tenantCode,byte[] key, byte[] min, byte[] max,
            int offset, int count) {
        getClient(Utils.joinTenantCode(tenantCode,key)).zrangeByScore(Utils.joinTenantCode(tenantCode,key), min, max, offset, count);
        return getResponse(BuilderFactory.BYTE_ARRAY_ZSET);
    }

    /**
     * TUPLE_ZSET pairs each member with its score from the alternating member, score reply, in
     * ascending score order.
     */
    public Response<Set<Tuple>> zrangeByScoreWithScores(String tenantCode,String key, double min,
            double max) {
        getClient(Utils.joinTenantCode(tenantCode,key)).zrangeByScoreWithScores(Utils.joinTenantCode(tenantCode,key), min, max);
        return getResponse(BuilderFactory.TUPLE_ZSET);
    }

    public Response<Set<Tuple>> zrangeByScoreWithScores(String tenantCode,String key, String min,
            String max) {
        getClient(Utils.joinTenantCode(tenantCode, key)).zrangeByScoreWithScores(Utils.joinTenantCode(tenantCode, key), min, max);
        return getResponse(BuilderFactory.TUPLE_ZSET);
    }

    /**
     * Delegates to the inherited byte[] overload after joining the key and encoding the bounds.
     */
    public Response<Set<Tuple>> zrangeByScoreWithScores(String tenantCode,byte[] key, double min,
            double max) {
        return zrangeByScoreWithScores(Utils.joinTenantCode(tenantCode, key), Protocol.toByteArray(min),
                Protocol.toByteArray(max));
    }

    /**
     * TUPLE_ZSET_BINARY builds tuples whose members stay as byte arrays.
     */
    public Response<Set<Tuple>> zrangeByScoreWithScores(String tenantCode,byte[] key, byte[] min,
            byte[] max) {
        getClient(Utils.joinTenantCode(tenantCode, key)).zrangeByScoreWithScores(Utils.joinTenantCode(tenantCode, key), min, max);
        return getResponse(BuilderFactory.TUPLE_ZSET_BINARY);
    }

    public Response<Set<Tuple>> zrangeByScoreWithScores(String tenantCode,String key, double min,
            double max, int offset, int count) {
        getClient(Utils.joinTenantCode(tenantCode,key)).zrangeByScoreWithScores(Utils.joinTenantCode(tenantCode,key), min, max, offset, count);
        return getResponse(BuilderFactory.TUPLE_ZSET);
    }

    public Response<Set<Tuple>> zrangeByScoreWithScores(String tenantCode,String key, String min,
            String max, int offset, int count) {
        getClient(Utils.joinTenantCode(tenantCode,key)).zrangeByScoreWithScores(Utils.joinTenantCode(tenantCode,key), min, max, offset, count);
        return getResponse(BuilderFactory.TUPLE_ZSET);
    }

    /**
     * Encodes the double bounds here and calls the client directly, rather than delegating as the
     * unpaged form does.
     */
    public Response<Set<Tuple>> zrangeByScoreWithScores(String tenantCode,byte[] key, double min,
            double max, int offset, int count) {
        getClient(Utils.joinTenantCode(tenantCode,key)).zrangeByScoreWithScores(Utils.joinTenantCode(tenantCode,key), Protocol.toByteArray(min), Protocol.toByteArray(max),
                offset, count);
        return getResponse(BuilderFactory.TUPLE_ZSET_BINARY);
    }

    public Response<Set<Tuple>> zrangeByScoreWithScores(String tenantCode,byte[] key, byte[] min,
            byte[] max, int offset, int count) {
        getClient(Utils.joinTenantCode(tenantCode,key)).zrangeByScoreWithScores(Utils.joinTenantCode(tenantCode,key), min, max, offset, count);
        return getResponse(BuilderFactory.TUPLE_ZSET_BINARY);
    }

    /**
     * Arguments run max then min, the reverse of zrangeByScore. Max 10 and min 1 list members
     * scored 10 down to 1, while passing them as min, max yields an empty set rather than an
     * error.
     */
    public Response<Set<String>> zrevrangeByScore(String tenantCode,String key, double max, double min) {
        getClient(Utils.joinTenantCode(tenantCode,key)).zrevrangeByScore(Utils.joinTenantCode(tenantCode,key), max, min);
        return getResponse(BuilderFactory.STRING_ZSET);
    }

    /**
     * The double bounds are encoded to bytes before the byte[] bound client call, still in max,
     * min order.
     */
    public Response<Set<byte[]>> zrevrangeByScore(String tenantCode,byte[] key, double max, double min) {
        getClient(Utils.joinTenantCode(tenantCode,key)).zrevrangeByScore(Utils.joinTenantCode(tenantCode,key), Protocol.toByteArray(max), Protocol.toByteArray(min));
        return getResponse(BuilderFactory.BYTE_ARRAY_ZSET);
    }


    /**
     * String bounds accept "(" for exclusive limits and "+inf" or "-inf", still given max first.
     */
    public Response<Set<String>> zrevrangeByScore(String tenantCode,String key, String max, String min) {
        getClient(Utils.joinTenantCode(tenantCode,key)).zrevrangeByScore(Utils.joinTenantCode(tenantCode,key), max, min);
        return getResponse(BuilderFactory.STRING_ZSET);
    }

    public Response<Set<byte[]>> zrevrangeByScore(String tenantCode,byte[] key, byte[] max, byte[] min) {
        getClient(Utils.joinTenantCode(tenantCode,key)).zrevrangeByScore(Utils.joinTenantCode(tenantCode,key), max, min);
        return getResponse(BuilderFactory.BYTE_ARRAY_ZSET);
    }

    /**
     * Paging applies after the descending sort, so offset 0 and count 1 return the single
     * highest-scored member in range.
     */
    public Response<Set<String>> zrevrangeByScore(String tenantCode,String key, double max, double min,
            int offset, int count) {
        getClient(Utils.joinTenantCode(tenantCode,key)).zrevrangeByScore(Utils.joinTenantCode(tenantCode,key), max, min, offset, count);
        return getResponse(BuilderFactory.STRING_ZSET);
    }

    public Response<Set<String>> zrevrangeByScore(String tenantCode,String key, String max, String min,
            int offset, int count) {
        getClient(Utils.joinTenantCode(tenantCode,key)).zrevrangeByScore(Utils.joinTenantCode(tenantCode,key), max, min, offset, count);
        return getResponse(BuilderFactory.STRING_ZSET);
    }

    public Response<Set<byte[]>> zrevrangeByScore(String tenantCode,byte[] key, double max, double min,
            int offset, int count) {
        getClient(Utils.joinTenantCode(tenantCode,key)).zrevrangeByScore(Utils.joinTenantCode(tenantCode,key), Protocol.toByteArray(max), Protocol.toByteArray(min), offset,
                count);
        return getResponse(BuilderFactory.BYTE_ARRAY_ZSET);
    }

    public Response<Set<byte[]>> zrevrangeByScore(String tenantCode,byte[] key, byte[] max, byte[] min,
            int offset, int count) {
        getClient(Utils.joinTenantCode(tenantCode,key)).zrevrangeByScore(Utils.joinTenantCode(tenantCode,key), max, min, offset, count);
        return getResponse(BuilderFactory.BYTE_ARRAY_ZSET);
    }

    /**
     * Highest score first, and each member comes paired with its score.
     */
    public Response<Set<Tuple>> zrevrangeByScoreWithScores(String tenantCode,String key, double max,
            double min) {
        getClient(Utils.joinTenantCode(tenantCode,key)).zrevrangeByScoreWithScores(Utils.joinTenantCode(tenantCode,key), max, min);
        return getResponse(BuilderFactory.TUPLE_ZSET);
    }

    public Response<Set<Tuple>> zrevrangeByScoreWithScores(String tenantCode,String key, String max,
            String min) {
        getClient(Utils.joinTenantCode(tenantCode,key)).zrevrangeByScoreWithScores(Utils.joinTenantCode(tenantCode,key), max, min);
        return getResponse(BuilderFactory.TUPLE_ZSET);
    }

    /**
     * Encodes both double bounds to bytes before the binary call; tuples keep byte[] members.
     */
    public Response<Set<Tuple>> zrevrangeByScoreWithScores(String tenantCode,byte[] key, double max,
            double min) {
        getClient(Utils.joinTenantCode(tenantCode,key)).zrevrangeByScoreWithScores(Utils.joinTenantCode(tenantCode,key), Protocol.toByteArray(max), Protocol.toByteArray(min));
        return getResponse(BuilderFactory.TUPLE_ZSET_BINARY);
    }

    public Response<Set<Tuple>> zrevrangeByScoreWithScores(String tenantCode,byte[] key, byte[] max,
            byte[] min) {
        getClient(Utils.joinTenantCode(tenantCode,key)).zrevrangeByScoreWithScores(Utils.joinTenantCode(tenantCode,key), max, min);
        return getResponse(BuilderFactory.TUPLE_ZSET_BINARY);
    }

    /**
     * Descending and paged; with offset 2 and count 2, members ranked 3rd and 4th from the top
     * come back.
     */
    public Response<Set<Tuple>> zrevrangeByScoreWithScores(String tenantCode,String key, double max,
            double min, int offset, int count) {
        getClient(Utils.joinTenantCode(tenantCode,key)).zrevrangeByScoreWithScores(Utils.joinTenantCode(tenantCode,key), max, min, offset, count);
        return getResponse(BuilderFactory.TUPLE_ZSET);
    }

    public Response<Set<Tuple>> zrevrangeByScoreWithScores(String tenantCode,String key, String max,
            String min, int offset, int count) {
        getClient(Utils.joinTenantCode(tenantCode,key)).zrevrangeByScoreWithScores(Utils.joinTenantCode(tenantCode,key), max, min, offset, count);
        return getResponse(BuilderFactory.TUPLE_ZSET);
    }

    public Response<Set<Tuple>> zrevrangeByScoreWithScores(String tenantCode,byte[] key, double max,
            double min, int offset, int count) {
        getClient(Utils.joinTenantCode(tenantCode,key)).zrevrangeByScoreWithScores(Utils.joinTenantCode(tenantCode,key), Protocol.toByteArray(max), Protocol.toByteArray(min),
                offset, count);
        return getResponse(BuilderFactory.TUPLE_ZSET_BINARY);
    }

    public Response<Set<Tuple>> zrevrangeByScoreWithScores(String tenantCode,byte[] key, byte[] max,
            byte[] min, int offset, int count) {
        getClient(Utils.joinTenantCode(tenantCode,key)).zrevrangeByScoreWithScores(Utils.joinTenantCode(tenantCode,key), max, min, offset, count);
        return getResponse(BuilderFactory.TUPLE_ZSET_BINARY);
    }

    /**
     * Same inclusive rank rules as zrange, but each member comes paired with its score.
     */
    public Response<Set<Tuple>> zrangeWithScores(String tenantCode,String key, long start, long end) {
        getClient(Utils.joinTenantCode(tenantCode,key)).zrangeWithScores(Utils.joinTenantCode(tenantCode,key), start, end);
        return getResponse(BuilderFactory.TUPLE_ZSET);
    }

    public Response<Set<Tuple>> zrangeWithScores(String tenantCode,byte[] key, long start, long end) {
        getClient(Utils.joinTenantCode(tenantCode,key)).zrangeWithScores(Utils.joinTenantCode(tenantCode,key), start, end);
        return getResponse(BuilderFactory.TUPLE_ZSET_BINARY);
    }

    /**
     * Rank is 0-based in ascending score order, so the lowest-scored member is 0. null means
     * member is absent.
     */
    public Response<Long> zrank(String tenantCode,String key, String member) {
        getClient(Utils.joinTenantCode(tenantCode,key)).zrank(Utils.joinTenantCode(tenantCode,key), member);
        return getResponse(BuilderFactory.LONG);
    }

    public Response<Long> zrank(String tenantCode,byte[] key, byte[] member) {
        getClient(Utils.joinTenantCode(tenantCode,key)).zrank(Utils.joinTenantCode(tenantCode,key), member);
        return getResponse(BuilderFactory.LONG);
    }

    /**
     * The reply counts only members actually removed.
     */
    public Response<Long> zrem(String tenantCode,String key, String... member) {
        getClient(Utils.joinTenantCode(tenantCode,key)).zrem(Utils.joinTenantCode(tenantCode,key), member);
        return getResponse(BuilderFactory.LONG);
    }

    public Response<Long> zrem(String tenantCode,byte[] key, byte[]... member) {
        getClient(Utils.joinTenantCode(tenantCode,key)).zrem(Utils.joinTenantCode(tenantCode,key), member);
        return getResponse(BuilderFactory.LONG);
    }

    /**
     * Ranks are inclusive, 0-based and may be negative: 0 to -1 clears every member, and 0 to 0
     * removes only the lowest-scored one.
     */
    public Response<Long> zremrangeByRank(String tenantCode,String key, long start, long end) {
        getClient(Utils.joinTenantCode(tenantCode,key)).zremrangeByRank(Utils.joinTenantCode(tenantCode,key), start, end);
        return getResponse(BuilderFactory.LONG);
    }

    public Response<Long> zremrangeByRank(String tenantCode,byte[] key, long start, long end) {
        getClient(Utils.joinTenantCode(tenantCode,key)).zremrangeByRank(Utils.joinTenantCode(tenantCode,key), start, end);
        return getResponse(BuilderFactory.LONG);
    }

    /**
     * Removes members whose scores fall between start and end inclusive, and answers how many
     * went.
     */
    public Response<Long> zremrangeByScore(String tenantCode,String key, double start, double end) {
        getClient(Utils.joinTenantCode(tenantCode,key)).zremrangeByScore(Utils.joinTenantCode(tenantCode,key), start, end);
        return getResponse(BuilderFactory.LONG);
    }

    /**
     * String bounds allow exclusive limits such as "(5", so "(5" to "10" keeps a member scored
     * exactly 5.
     */
    public Response<Long> zremrangeByScore(String tenantCode,String key, String start, String end) {
        getClient(Utils.joinTenantCode(tenantCode,key)).zremrangeByScore(Utils.joinTenantCode(tenantCode,key), start, end);
        return getResponse(BuilderFactory.LONG);
    }

    /**
     * The double bounds are encoded to bytes, then the byte[] client call is used.
     */
    public Response<Long> zremrangeByScore(String tenantCode,byte[] key, double start, double end) {
        getClient(Utils.joinTenantCode(tenantCode,key)).zremrangeByScore(Utils.joinTenantCode(tenantCode,key), Protocol.toByteArray(start), Protocol.toByteArray(end));
        return getResponse(BuilderFactory.LONG);
    }

    public Response<Long> zremrangeByScore(String tenantCode,byte[] key, byte[] start, byte[] end) {
        getClient(Utils.joinTenantCode(tenantCode,key)).zremrangeByScore(Utils.joinTenantCode(tenantCode,key), start, end);
        return getResponse(BuilderFactory.LONG);
    }

    /**
     * Ranks count from the highest score, so 0 to 0 returns the top member.
     */
    public Response<Set<String>> zrevrange(String tenantCode,String key, long start, long end) {
        getClient(Utils.joinTenantCode(tenantCode,key)).zrevrange(Utils.joinTenantCode(tenantCode,key), start, end);
        return getResponse(BuilderFactory.STRING_ZSET);
    }

    public Response<Set<byte[]>> zrevrange(String tenantCode,byte[] key, long start, long end) {
        getClient(Utils.joinTenantCode(tenantCode,key)).zrevrange(Utils.joinTenantCode(tenantCode,key), start, end);
        return getResponse(BuilderFactory.BYTE_ARRAY_ZSET);
    }

    /**
     * Descending ranks with each member's score attached.
     */
    public Response<Set<Tuple>> zrevrangeWithScores(String tenantCode,String key, long start, long end) {
        getClient(Utils.joinTenantCode(tenantCode,key)).zrevrangeWithScores(Utils.joinTenantCode(tenantCode,key), start, end);
        return getResponse(BuilderFactory.TUPLE_ZSET);
    }

    public Response<Set<Tuple>> zrevrangeWithScores(String tenantCode,byte[] key, long start, long end) {
        getClient(Utils.joinTenantCode(tenantCode,key)).zrevrangeWithScores(Utils.joinTenantCode(tenantCode,key), start, end);
        return getResponse(BuilderFactory.TUPLE_ZSET);
    }

    /**
     * 0 is the highest-scored member; null when member is absent.
     */
    public Response<Long> zrevrank(String tenantCode,String key, String member) {
        getClient(Utils.joinTenantCode(tenantCode,key)).zrevrank(Utils.joinTenantCode(tenantCode,key), member);
        return getResponse(BuilderFactory.LONG);
    }

    public Response<Long> zrevrank(String tenantCode,byte[] key, byte[] member) {
        getClient(Utils.joinTenantCode(tenantCode,key)).zrevrank(Utils.joinTenantCode(tenantCode,key), member);
        return getResponse(BuilderFactory.LONG);
    }

    /**
     * null when the key or the member is absent; otherwise the score as a Double.
     */
    public Response<Double> zscore(String tenantCode,String key, String member) {
        getClient(Utils.joinTenantCode(tenantCode,key)).zscore(Utils.joinTenantCode(tenantCode,key), member);
        return getResponse(BuilderFactory.DOUBLE);
    }

    public Response<Double> zscore(String tenantCode,byte[] key, byte[] member) {
        getClient(Utils.joinTenantCode(tenantCode,key)).zscore(Utils.joinTenantCode(tenantCode,key), member);
        return getResponse(BuilderFactory.DOUBLE);
    }

    /**
     * Lexical bounds must start with "[" for inclusive or "(" for exclusive, or be "-" or "+" for
     * open ends. Results are only meaningful when all members share one score.
     */
    public Response<Long> zlexcount(String tenantCode,byte[] key, byte[] min, byte[] max) {
        getClient(Utils.joinTenantCode(tenantCode,key)).zlexcount(Utils.joinTenantCode(tenantCode,key), min, max);
        return getResponse(BuilderFactory.LONG);
    }

    public Response<Long> zlexcount(String tenantCode,String key, String min, String max) {
        getClient(Utils.joinTenantCode(tenantCode,key)).zlexcount(Utils.joinTenantCode(tenantCode,key), min, max);
        return getResponse(BuilderFactory.LONG);
    }

    /**
     * With members a to e under one score, "[b" to "(d" give b and c.
     */
    public Response<Set<byte[]>> zrangeByLex(String tenantCode,byte[] key, byte[] min, byte[] max) {
        getClient(Utils.joinTenantCode(tenantCode,key)).zrangeByLex(Utils.joinTenantCode(tenantCode,key), min, max);
        return getResponse(BuilderFactory.BYTE_ARRAY_ZSET);
    }

    public Response<Set<String>> zrangeByLex(String tenantCode,String key, String min, String max) {
        getClient(Utils.joinTenantCode(tenantCode,key)).zrangeByLex(Utils.joinTenantCode(tenantCode,key), min, max);
        return getResponse(BuilderFactory.STRING_ZSET);
    }

    /**
     * offset and count page through the lexical range just as LIMIT does for score ranges.
     */
    public Response<Set<byte[]>> zrangeByLex(String tenantCode,byte[] key, byte[] min, byte[] max, int offset,
            int count) {
        getClient(Utils.joinTenantCode(tenantCode,key)).zrangeByLex(Utils.joinTenantCode(tenantCode,key), min, max, offset, count);
        return getResponse(BuilderFactory.BYTE_ARRAY_ZSET);
    }

    public Response<Set<String>> zrangeByLex(String tenantCode,String key, String min, String max, int offset,
            int count) {
        getClient(Utils.joinTenantCode(tenantCode,key)).zrangeByLex(Utils.joinTenantCode(tenantCode,key), min, max, offset, count);
        return getResponse(BuilderFactory.STRING_ZSET);
    }

    /**
     * Like zrevrangeByScore, the upper bound comes first: "+" and "-" list every member in reverse
     * lexical order.
     */
    public Response<Set<byte[]>> zrevrangeByLex(String tenantCode,byte[] key, byte[] max, byte[] min) {
        getClient(Utils.joinTenantCode(tenantCode,key)).zrevrangeByLex(Utils.joinTenantCode(tenantCode,key), max, min);
        return getResponse(BuilderFactory.BYTE_ARRAY_ZSET);
    }

    public Response<Set<String>> zrevrangeByLex(String tenantCode,String key, String max, String min) {
        getClient(Utils.joinTenantCode(tenantCode,key)).zrevrangeByLex(Utils.joinTenantCode(tenantCode,key), max, min);
        return getResponse(BuilderFactory.STRING_ZSET);
    }

    /**
     * Reverse lexical order with paging applied after the ordering.
     */
    public Response<Set<byte[]>> zrevrangeByLex(String tenantCode,byte[] key, byte[] max, byte[] min, int offset,
            int count) {
        getClient(Utils.joinTenantCode(tenantCode,key)).zrevrangeByLex(Utils.joinTenantCode(tenantCode,key), max, min, offset, count);
        return getResponse(BuilderFactory.BYTE_ARRAY_ZSET);
    }

    public Response<Set<String>> zrevrangeByLex(String tenantCode,String key, String max, String min, int offset,
            int count) {
        getClient(Utils.joinTenantCode(tenantCode,key)).zrevrangeByLex(Utils.joinTenantCode(tenantCode,key), max, min, offset, count);
        return getResponse(BuilderFactory.STRING_ZSET);
    }

    /**
     * Removes members in the lexical range and answers the count; "-" to "+" removes all of them.
     */
    public Response<Long> zremrangeByLex(String tenantCode,byte[] key, byte[] min, byte[] max) {
        getClient(Utils.joinTenantCode(tenantCode,key)).zremrangeByLex(Utils.joinTenantCode(tenantCode,key), min, max);
        return getResponse(BuilderFactory.LONG);
    }

    public Response<Long> zremrangeByLex(String tenantCode,String key, String min, String max) {
        getClient(Utils.joinTenantCode(tenantCode,key)).zremrangeByLex(Utils.joinTenantCode(tenantCode,key), min, max);
        return getResponse(BuilderFactory.LONG);
    }

    /**
     * Counts set bits across the whole value; 0 for a missing key.
     */
    public Response<Long> bitcount(String tenantCode,String key) {
        getClient(Utils.joinTenantCode(tenantCode,key)).bitcount(Utils.joinTenantCode(tenantCode,key));
        return getResponse(BuilderFactory.LONG);
    }

    /**
     * start and end are inclusive byte offsets, not bit offsets, so 0 to 0 counts only the bits of
     * the first byte.
     */
    public Response<Long> bitcount(String tenantCode,String key, long start, long end) {
        getClient(Utils.joinTenantCode(tenantCode,key)).bitcount(Utils.joinTenantCode(tenantCode,key), start, end);
        return getResponse(BuilderFactory.LONG);
    }

    public Response<Long> bitcount(String tenantCode,byte[] key) {
        getClient(Utils.joinTenantCode(tenantCode,key)).bitcount(Utils.joinTenantCode(tenantCode,key));
        return getResponse(BuilderFactory.LONG);
    }

    public Response<Long> bitcount(String tenantCode,byte[] key, long start, long end) {
        getClient(Utils.joinTenantCode(tenantCode,key)).bitcount(Utils.joinTenantCode(tenantCode,key), start, end);
        return getResponse(BuilderFactory.LONG);
    }

    /**
     * Returns the server's serialized form of the value, without its expiry, meant for restore;
     * null for a missing key.
     */
    public Response<byte[]> dump(String tenantCode,String key) {
        getClient(Utils.joinTenantCode(tenantCode,key)).dump(Utils.joinTenantCode(tenantCode,key));
        return getResponse(BuilderFactory.BYTE_ARRAY);
    }

    public Response<byte[]> dump(String tenantCode,byte[] key) {
        getClient(Utils.joinTenantCode(tenantCode,key)).dump(Utils.joinTenantCode(tenantCode,key));
        return getResponse(BuilderFactory.BYTE_ARRAY);
    }

    /**
     * Only the key carries the tenant code; host, port and destinationDb name the target as given,
     * and timeout is in milliseconds. The key is moved, not copied, so it is gone here once the
     * target accepts it.
     */
    public Response<String> migrate(String host, int port, String tenantCode,String key, int destinationDb,
            int timeout) {
        getClient(Utils.joinTenantCode(tenantCode,key)).migrate(host, port, Utils.joinTenantCode(tenantCode,key), destinationDb, timeout);
        return getResponse(BuilderFactory.STRING);
    }

    /**
     * host arrives as bytes here, but routing and the key still go through the joined binary key.
     */
    public Response<String> migrate(byte[] host, int port, String tenantCode,byte[] key, int destinationDb,
            int timeout) {
        getClient(Utils.joinTenantCode(tenantCode,key)).migrate(host, port, Utils.joinTenantCode(tenantCode,key), destinationDb, timeout);
        return getResponse(BuilderFactory.STRING);
    }

    /**
     * Reports how many references the server holds to the stored value; null for a missing key.
     */
    public Response<Long> objectRefcount(String tenantCode,String key) {
        getClient(Utils.joinTenantCode(tenantCode,key)).objectRefcount(Utils.joinTenantCode(tenantCode,key));
        return getResponse(BuilderFactory.LONG);
    }

    public Response<Long> objectRefcount(String tenantCode,byte[] key) {
        getClient(Utils.joinTenantCode(tenantCode,key)).objectRefcount(Utils.joinTenantCode(tenantCode,key));
        return getResponse(BuilderFactory.LONG);
    }

    /**
     * Names the internal encoding of the stored value, or null for a missing key.
     */
    public Response<String> objectEncoding(String tenantCode,String key) {
        getClient(Utils.joinTenantCode(tenantCode,key)).objectEncoding(Utils.joinTenantCode(tenantCode,key));
        return getResponse(BuilderFactory.STRING);
    }

    public Response<byte[]> objectEncoding(String tenantCode,byte[] key) {
        getClient(Utils.joinTenantCode(tenantCode,key)).objectEncoding(Utils.joinTenantCode(tenantCode,key));
        return getResponse(BuilderFactory.BYTE_ARRAY);
    }

    /**
     * Seconds since the key was last read or written; null for a missing key.
     */
    public Response<Long> objectIdletime(String tenantCode,String key) {
        getClient(Utils.joinTenantCode(tenantCode,key)).objectIdletime(Utils.joinTenantCode(tenantCode,key));
        return getResponse(BuilderFactory.LONG);
    }

    public Response<Long> objectIdletime(String tenantCode,byte[] key) {
        getClient(Utils.joinTenantCode(tenantCode,key)).objectIdletime(Utils.joinTenantCode(tenantCode,key));
        return getResponse(BuilderFactory.LONG);
    }

    /**
     * Joins the key and passes it with the int value to the inherited two-argument pexpire, rather
     * than queuing the command here.
     */
    @Deprecated
    public Response<Long> pexpire(String tenantCode,String key, int milliseconds) {
        return pexpire(Utils.joinTenantCode(tenantCode,key), milliseconds);
    }

    /**
     * Binary key form that takes the same route through the inherited method.
     */
    @Deprecated
    public Response<Long> pexpire(String tenantCode,byte[] key, int milliseconds) {
        return pexpire(Utils.joinTenantCode(tenantCode,key), milliseconds);
    }

    /**
     * milliseconds is a relative time to live, so 1500 expires the key 1.5 seconds after the
     * server runs the command.
     */
    public Response<Long> pexpire(String tenantCode,String key, long milliseconds) {
        getClient(Utils.joinTenantCode(tenantCode,key)).pexpire(Utils.joinTenantCode(tenantCode,key), milliseconds);
        return getResponse(BuilderFactory.LONG);
    }

    public Response<Long> pexpire(String tenantCode,byte[] key, long milliseconds) {
        getClient(Utils.joinTenantCode(tenantCode,key)).pexpire(Utils.joinTenantCode(tenantCode,key), milliseconds);
        return getResponse(BuilderFactory.LONG);
    }

    /**
     * millisecondsTimestamp counts milliseconds since the epoch, a thousand times the scale
     * expireAt uses.
     */
    public Response<Long> pexpireAt(String tenantCode,String key, long millisecondsTimestamp) {
        getClient(Utils.joinTenantCode(tenantCode,key)).pexpireAt(Utils.joinTenantCode(tenantCode,key), millisecondsTimestamp);
        return getResponse(BuilderFactory.LONG);
    }

    public Response<Long> pexpireAt(String tenantCode,byte[] key, long millisecondsTimestamp) {
        getClient(Utils.joinTenantCode(tenantCode,key)).pexpireAt(Utils.joinTenantCode(tenantCode,key), millisecondsTimestamp);
        return getResponse(BuilderFactory.LONG);
    }

    /**
     * Like ttl but in milliseconds, with the same -2 and -1 markers.
     */
    public Response<Long> pttl(String tenantCode,String key) {
        getClient(Utils.joinTenantCode(tenantCode,key)).pttl(Utils.joinTenantCode(tenantCode,key));
        return getResponse(BuilderFactory.LONG);
    }

    public Response<Long> pttl(String tenantCode,byte[] key) {
        getClient(Utils.joinTenantCode(tenantCode,key)).pttl(Utils.joinTenantCode(tenantCode,key));
        return getResponse(BuilderFactory.LONG);
    }

    /**
     * ttl is in milliseconds, with 0 for no expiry, and serializedValue must come from dump. If
     * the target key already exists, the server replies with an error.
     */
    public Response<String> restore(String tenantCode,String key, int ttl, byte[] serializedValue) {
        getClient(Utils.joinTenantCode(tenantCode,key)).restore(Utils.joinTenantCode(tenantCode,key), ttl, serializedValue);
        return getResponse(BuilderFactory.STRING);
    }

    public Response<String> restore(String tenantCode,byte[] key, int ttl, byte[] serializedValue) {
        getClient(Utils.joinTenantCode(tenantCode,key)).restore(Utils.joinTenantCode(tenantCode,key), ttl, serializedValue);
        return getResponse(BuilderFactory.STRING);
    }

    /**
     * Works on a string holding a number and answers the new value as a DOUBLE, so 10.5 plus 0.1
     * answers 10.6.
     */
    public Response<Double> incrByFloat(String tenantCode,String key, double increment) {
        getClient(Utils.joinTenantCode(tenantCode,key)).incrByFloat(Utils.joinTenantCode(tenantCode,key), increment);
        return getResponse(BuilderFactory.DOUBLE);
    }

    public Response<Double> incrByFloat(String tenantCode,byte[] key, double increment) {
        getClient(Utils.joinTenantCode(tenantCode,key)).incrByFloat(Utils.joinTenantCode(tenantCode,key), increment);
        return getResponse(BuilderFactory.DOUBLE);
    }

    /**
     * Passes the joined key, the int time and the value to the inherited three-argument psetex.
     */
    @Deprecated
    public Response<String> psetex(String tenantCode,String key, int milliseconds, String value) {
        return psetex(Utils.joinTenantCode(tenantCode,key), milliseconds, value);
    }

    @Deprecated
    public Response<String> psetex(String tenantCode,byte[] key, int milliseconds, byte[] value) {
        return psetex(Utils.joinTenantCode(tenantCode,key), milliseconds, value);
    }

    /**
     * Sets the value with a time to live in milliseconds in one step; psetex with 30000 keeps the
     * key for 30 seconds.
     */
    public Response<String> psetex(String tenantCode,String key, long milliseconds, String value) {
        getClient(Utils.joinTenantCode(tenantCode,key)).psetex(Utils.joinTenantCode(tenantCode,key), milliseconds, value);
        return getResponse(BuilderFactory.STRING);
    }

    public Response<String> psetex(String tenantCode,byte[] key, long milliseconds, byte[] value) {
        getClient(Utils.joinTenantCode(tenantCode,key)).psetex(Utils.joinTenantCode(tenantCode,key), milliseconds, value);
        return getResponse(BuilderFactory.STRING);
    }

    /**
     * nxxx is NX to write only when the key is absent or XX only when it is present. When the
     * condition fails, the reply is null rather than OK.
     */
    public Response<String> set(String tenantCode,String key, String value, String nxxx) {
        getClient(Utils.joinTenantCode(tenantCode,key)).set(Utils.joinTenantCode(tenantCode,key), value, nxxx);
        return getResponse(BuilderFactory.STRING);
    }

    public Response<String> set(String tenantCode,byte[] key, byte[] value, byte[] nxxx) {
        getClient(Utils.joinTenantCode(tenantCode,key)).set(Utils.joinTenantCode(tenantCode,key), value, nxxx);
        return getResponse(BuilderFactory.STRING);
    }

    /**
     * expx picks EX for seconds or PX for milliseconds, and time gives the amount. NX, EX, 30 sets
     * a 30-second entry only when the key is free, which suits a simple lock.
     */
    public Response<String> set(String tenantCode,String key, String value, String nxxx, String expx,
            int time) {
        getClient(Utils.joinTenantCode(tenantCode,key)).set(Utils.joinTenantCode(tenantCode,key), value, nxxx, expx, time);
        return getResponse(BuilderFactory.STRING);
    }

    public Response<String> set(String tenantCode,byte[] key, byte[] value, byte[] nxxx, byte[] expx,
            int time) {
        getClient(Utils.joinTenantCode(tenantCode,key)).set(Utils.joinTenantCode(tenantCode,key), value, nxxx, expx, time);
        return getResponse(BuilderFactory.STRING);
    }

    /**
     * Adds increment to a hash field holding a number, starting from 0 for a new field; the reply
     * is the new value.
     */
    public Response<Double> hincrByFloat(String tenantCode,String key, String field, double increment) {
        getClient(Utils.joinTenantCode(tenantCode,key)).hincrByFloat(Utils.joinTenantCode(tenantCode,key), field, increment);
        return getResponse(BuilderFactory.DOUBLE);
    }

    public Response<Double> hincrByFloat(String tenantCode,byte[] key, byte[] field, double increment) {
        getClient(Utils.joinTenantCode(tenantCode,key)).hincrByFloat(Utils.joinTenantCode(tenantCode,key), field, increment);
        return getResponse(BuilderFactory.DOUBLE);
    }

	/**
	 * Adds elements to a HyperLogLog. The reply is 1 when the approximate cardinality changed and
	 * 0 otherwise.
	 */
	public Response<Long> pfadd(String tenantCode, byte[] key, byte[]... elements) {
		getClient(Utils.joinTenantCode(tenantCode,key)).pfadd(Utils.joinTenantCode(tenantCode,key), elements);
		return getResponse(BuilderFactory.LONG);
	}

	public Response<Long> pfadd(String tenantCode, String key, String... elements) {
		getClient(Utils.joinTenantCode(tenantCode,key)).pfadd(Utils.joinTenantCode(tenantCode,key), elements);
		return getResponse(BuilderFactory.LONG);
	}

	/**
	 * longitude comes before latitude. The reply counts newly added members, so moving an existing
	 * member answers 0.
	 */
	public Response<Long> geoadd(String tenantCode, byte[] key, double longitude, double latitude, byte[] member) {
		getClient(Utils.joinTenantCode(tenantCode,key)).geoadd(Utils.joinTenantCode(tenantCode,key), longitude, latitude, member);
		return getResponse(BuilderFactory.LONG);
	}

	/**
	 * Each map entry is a member with its coordinate, and all of them are added in one command.
	 */
	public Response<Long> geoadd(String tenantCode, byte[] key, Map<byte[], GeoCoordinate> memberCoordinateMap) {
		getClient(Utils.joinTenantCode(tenantCode,key)).geoadd(Utils.joinTenantCode(tenantCode,key), memberCoordinateMap);
		return getResponse(BuilderFactory.LONG);
	}

	public Response<Long> geoadd(String tenantCode, String key, double longitude, double latitude, String member) {
		getClient(Utils.joinTenantCode(tenantCode,key)).geoadd(Utils.joinTenantCode(tenantCode,key), longitude, latitude, member);
		return getResponse(BuilderFactory.LONG);
	}

	public Response<Long> geoadd(String tenantCode, String key, Map<String, GeoCoordinate> memberCoordinateMap) {
		getClient(Utils.joinTenantCode(tenantCode,key)).geoadd(Utils.joinTenantCode(tenantCode,key), memberCoordinateMap);
		return getResponse(BuilderFactory.LONG);
	}

	/**
	 * Without a unit the distance is in meters; null when either member is absent.
	 */
	public Response<Double> geodist(String tenantCode, byte[] key, byte[] member1, byte[] member2) {
		getClient(Utils.joinTenantCode(tenantCode,key)).geodist(Utils.joinTenantCode(tenantCode,key), member1, member2);
		return getResponse(BuilderFactory.DOUBLE);
	}

	/**
	 * unit converts the distance, so two members 1500 meters apart read 1.5 with kilometers.
	 */
	public Response<Double> geodist(String tenantCode, byte[] key, byte[] member1, byte[] member2, GeoUnit unit) {
		getClient(Utils.joinTenantCode(tenantCode,key)).geodist(Utils.joinTenantCode(tenantCode,key), member1, member2, unit);
		return getResponse(BuilderFactory.DOUBLE);
	}

	public Response<Double> geodist(String tenantCode, String key, String member1, String member2) {
		getClient(Utils.joinTenantCode(tenantCode,key)).geodist(Utils.joinTenantCode(tenantCode,key), member1, member2);
		return getResponse(BuilderFactory.DOUBLE);
	}

	public Response<Double> geodist(String tenantCode, String key, String member1, String member2, GeoUnit unit) {
		getClient(Utils.joinTenantCode(tenantCode,key)).geodist(Utils.joinTenantCode(tenantCode,key), member1, member2, unit);
		return getResponse(BuilderFactory.DOUBLE);
	}

	/**
	 * One geohash string per member, in argument order, with null for members that are absent.
	 */
	public Response<List<byte[]>> geohash(String tenantCode, byte[] key, byte[]... members) {
		getClient(Utils.joinTenantCode(tenantCode,key)).geohash(Utils.joinTenantCode(tenantCode,key), members);
		return getResponse(BuilderFactory.BYTE_ARRAY_LIST);
	}

	public Response<List<String>> geohash(String tenantCode, String key, String... members) {
		getClient(Utils.joinTenantCode(tenantCode,key)).geohash(Utils.joinTenantCode(tenantCode,key), members);
		return getResponse(BuilderFactory.STRING_LIST);
	}

	/**
	 * GEO_COORDINATE_LIST gives one coordinate per member in argument order, with null entries for
	 * absent members.
	 */
	public Response<List<GeoCoordinate>> geopos(String tenantCode, byte[] key, byte[]... members) {
		getClient(Utils.joinTenantCode(tenantCode,key)).geopos(Utils.joinTenantCode(tenantCode,key), members);
		return getResponse(BuilderFactory.GEO_COORDINATE_LIST);
	}

	public Response<List<GeoCoordinate>> geopos(String tenantCode, String key, String... members) {
		getClient(Utils.joinTenantCode(tenantCode,key)).geopos(Utils.joinTenantCode(tenantCode,key), members);
		return getResponse(BuilderFactory.GEO_COORDINATE_LIST);
	}

	/**
	 * Finds members within radius of the point in the given unit. With no GeoRadiusParam, each
	 * GeoRadiusResponse carries just the member name.
	 */
	public Response<List<GeoRadiusResponse>> georadius(String tenantCode, byte[] key, double longitude, double latitude, double radius,
			GeoUnit unit) {
		getClient(Utils.joinTenantCode(tenantCode,key)).georadius(Utils.joinTenantCode(tenantCode,key), longitude, latitude, radius, unit);
		return getResponse(BuilderFactory.GEORADIUS_WITH_PARAMS_RESULT);
	}

	/**
	 * GeoRadiusParam adds options such as distance, coordinates, sort order or a count limit. The
	 * same builder reads whichever extra fields the reply carries.
	 */
	public Response<List<GeoRadiusResponse>> georadius(String tenantCode, byte[] key, double longitude, double latitude, double radius,
			GeoUnit unit, GeoRadiusParam param) {
		getClient(Utils.joinTenantCode(tenantCode,key)).georadius(Utils.joinTenantCode(tenantCode,key), longitude, latitude, radius, unit, param);
		return getResponse(BuilderFactory.GEORADIUS_WITH_PARAMS_RESULT);
	}

	public Response<List<GeoRadiusResponse>> georadius(String tenantCode, String key, double longitude, double latitude,
			double radius, GeoUnit unit) {
		getClient(Utils.joinTenantCode(tenantCode,key)).georadius(Utils.joinTenantCode(tenantCode,key), longitude, latitude, radius, unit);
		return getResponse(BuilderFactory.GEORADIUS_WITH_PARAMS_RESULT);
	}

	public Response<List<GeoRadiusResponse>> georadius(String tenantCode, String key, double longitude, double latitude, double radius,
			GeoUnit unit, GeoRadiusParam param) {
		getClient(Utils.joinTenantCode(tenantCode,key)).georadius(Utils.joinTenantCode(tenantCode,key), longitude, latitude, radius, unit, param);
		return getResponse(BuilderFactory.GEORADIUS_WITH_PARAMS_RESULT);
	}

	/**
	 * Centres the search on an existing member's stored position; an unknown member makes the
	 * server reply with an error.
	 */
	public Response<List<GeoRadiusResponse>> georadiusByMember(String tenantCode, byte[] key, byte[] member, double radius,
			GeoUnit unit) {
		getClient(Utils.joinTenantCode(tenantCode,key)).georadiusByMember(Utils.joinTenantCode(tenantCode,key), member, radius, unit);
		return getResponse(BuilderFactory.GEORADIUS_WITH_PARAMS_RESULT);
	}

	/**
	 * Member-centred search with extra reply fields chosen by param.
	 */
	public Response<List<GeoRadiusResponse>> georadiusByMember(String tenantCode, byte[] key, byte[] member, double radius,
			GeoUnit unit, GeoRadiusParam param) {
		getClient(Utils.joinTenantCode(tenantCode,key)).georadiusByMember(Utils.joinTenantCode(tenantCode,key), member, radius, unit, param);
		return getResponse(BuilderFactory.GEORADIUS_WITH_PARAMS_RESULT);
	}

	public Response<List<GeoRadiusResponse>> georadiusByMember(String tenantCode, String key, String member, double radius,
			GeoUnit unit) {
		getClient(Utils.joinTenantCode(tenantCode,key)).georadiusByMember(Utils.joinTenantCode(tenantCode,key), member, radius, unit);
		return getResponse(BuilderFactory.GEORADIUS_WITH_PARAMS_RESULT);
	}

	public Response<List<GeoRadiusResponse>> georadiusByMember(String tenantCode, String key, String member, double radius,
			GeoUnit unit, GeoRadiusParam param) {
		getClient(Utils.joinTenantCode(tenantCode,key)).georadiusByMember(Utils.joinTenantCode(tenantCode,key), member, radius, unit, param);
		return getResponse(BuilderFactory.GEORADIUS_WITH_PARAMS_RESULT);
	}

	/**
	 * elements are the raw subcommand tokens, such as INCRBY u8 0 1. The LONG_LIST reply holds one
	 * entry per GET, SET or INCRBY, in order.
	 */
	public Response<List<Long>> bitfield(String tenantCode, String key, String... elements) {
		getClient(Utils.joinTenantCode(tenantCode,key)).bitfield(Utils.joinTenantCode(tenantCode,key), elements);
		return getResponse(BuilderFactory.LONG_LIST);
	}

	/**
	 * Binary form of bitfield; subcommand tokens are passed as byte arrays.
	 */
	public Response<List<Long>> bitfield(String tenantCode, byte[] key, byte[]... elements) {
		getClient(Utils.joinTenantCode(tenantCode,key)).bitfield(Utils.joinTenantCode(tenantCode,key), elements);
		return getResponse(BuilderFactory.LONG_LIST);
	}

}
