package com.jalnovia.appframe.ext.exeframe.cache.engine;

import com.jalnovia.appframe.ext.exeframe.cache.redis.jedis.pipline.AICacheRedisPipeline;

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
 * Redis specific cache invoke engine, exposing the redis commands for string and binary keys.
 */
public interface IRedisInvokeEngine extends ICacheInvokeEngine
{
    /* Strings Start */

    /**
     * set the string value as key value against the specified key and return the old value.
     *
     * @param key
     * @param value
     * @return the old value stored at key
     * @throws Exception
     */
    public String getSet(String key, String value) throws Exception;

    /**
     * set the string value as key value against the specified key if key does not exist.
     *
     * @param key
     * @param value
     * @return return 1 if SETNX succeed, 0 if SETNX not succeed
     * @throws Exception
     */
    public Long setnx(String key, String value) throws Exception;

    /**
     * set the string value as key value against the specified key with the specified expire time.
     *
     * @param key
     * @param seconds
     * @param value
     * @return ok if success, otherwise throw error.
     * @throws Exception
     */
    public String setex(String key, int seconds, String value) throws Exception;

    /**
     * set the string value as key value against the specified key with the specified expire time in
     * milliseconds.
     *
     * @param key
     * @param milliseconds
     * @param value
     * @return ok if success, otherwise throw error.
     * @throws Exception
     */
    public String psetex(String key, long milliseconds, String value) throws Exception;

    /**
     * decrements the number stored at key by decrement, if the key does not exist, it is set to 0 before
     * performing the operation.
     *
     * @param key
     * @param decrement
     * @return the value of key after the decrement
     * @throws Exception
     */
    public Long decrBy(String key, long decrement) throws Exception;

    /**
     * if key already exists and is a string, this command appends the value at the end of the string, if key
     * does not exist it is created and set as an empty string.
     *
     * @param key
     * @param value
     * @return the length of the string after the append operation
     * @throws Exception
     */
    public Long append(String key, String value) throws Exception;

    /**
     * return a substring of the string which is identified by key
     *
     * @param key
     * @param start
     * @param end
     * @return substring
     * @throws Exception
     */
    public String substr(String key, int start, int end) throws Exception;

    /* Strings End */

    /* Hash Start */
    /**
     * sets the specfied field in the hash stored at key to value.
     *
     * @param key
     * @param field
     * @param value
     * @return 1 if field is a new field in the has and value was set, 0 if field already exists in the hash
     *         and no operation was performed.
     * @throws Exception
     */
    public Long hset(String key, String field, String value) throws Exception;

    /**
     * returns the value associated with field in the hash stored at key
     *
     * @param key
     * @param field
     * @return the value associated with filed, or nil when field is not present in the hash or key does not
     *         exist.
     * @throws Exception
     */
    public String hget(String key, String field) throws Exception;

    /**
     * sets field in the hash stored at key to value, only if field does not yet exist. If key does not exist,
     * a new key holding a hash is created. If field already exists, this operation has no effect.
     *
     * @param key
     * @param field
     * @param value
     * @return 1 if field is a new field in the hash and value was set, 0 if field already exists in the hash
     *         and no operation was performed.
     * @throws Exception
     */
    public Long hsetnx(String key, String field, String value) throws Exception;

    /**
     * sets the specified fields to their respective values in the hash stored at key.
     *
     * @param key
     * @param hash
     * @return OK if success, otherwise throw error.
     * @throws Exception
     */
    public String hmset(String key, Map<String, String> hash) throws Exception;

    /**
     * returns the values associated with the specified fields in the hash stored at key. For every field that
     * does not exist in the hash, a nil value is returned.
     *
     * @param key
     * @param fields
     * @return list of values associated with the given fields, in the same order as they are requested.
     * @throws Exception
     */
    public List<String> hmget(String key, String... fields) throws Exception;

    /**
     * increments the number stored at field in the hash stored at key by increment. If key does not exist, a
     * new key holding a hash is created. If field does not exist the value is set to 0 before the operation
     * is performed.
     *
     * @param key
     * @param field
     * @param increment
     * @return the value at field after the increment operation.
     * @throws Exception
     */
    public Long hincrBy(String key, String field, long increment) throws Exception;

    /**
     * increment the specified field of an hash stored at key, and representing a floating point number, by
     * the specified increment. If the increment value is negative, the result is to have the hash field
     * value decremented instead of incremented. If the field does not exist, it is set to 0 before performing
     * the operation.
     *
     * @param key
     * @param field
     * @param increment
     * @return the value of field after the increment.
     * @throws Exception
     */
    public Double hincrByFloat(String key, String field, double increment) throws Exception;

    /**
     * Returns if field is an existing field in the hash stored at key.
     *
     * @param key
     * @param field
     * @return 1 if key contains key, 0 if the hash does not contain key, or key does not exist.
     * @throws Exception
     */
    public Boolean hexists(String key, String field) throws Exception;

    /**
     * removes the specified fields from the hash stored at key. Specified fields that do not exist within
     * this hash are ignored. If key does not exist, it is treated as an empty hash and this command returns
     * 0.
     *
     * @param key
     * @param fields
     * @return he number of fields that were remvoved from the hash, not including specified but non existing
     *         fields.
     * @throws Exception
     */
    public Long hdel(String key, String... fields) throws Exception;

    /**
     * returns the number of fields contained in the hash stored at key.
     *
     * @param key
     * @return the number of fields in the hash, or 0 when key does not exist.
     * @throws Exception
     */
    public Long hlen(String key) throws Exception;

    /**
     * returns all field names in the hash stored at key.
     *
     * @param key
     * @return list of field names in the hash, or an empty list when key does not exist.
     * @throws Exception
     */
    public Set<String> hkeys(String key) throws Exception;

    /**
     * returns all values in the hash stored at key.
     *
     * @param key
     * @return list of values in the hash, or an empty list when key does not exist.
     * @throws Exception
     */
    public List<String> hvals(String key) throws Exception;

    /**
     * returns all fields and values of the hash stored at key.
     *
     * @param key
     * @return list of fields and their values stored in the hash, or an empty list when key does not exist.
     * @throws Exception
     */
    public Map<String, String> hgetAll(String key) throws Exception;

    /* Hash End */

    /* List Start */

    /**
     * insert all the specified values at the tail of the list stored at key.
     *
     * @param key
     * @param values
     * @return the length of the list after the push operation.
     * @throws Exception
     */
    public Long rpush(String key, String... values) throws Exception;

    /**
     * insert all the specified values at the head of the list stored at key.
     *
     * @param key
     * @param values
     * @return the length of the list after the push operation.
     * @throws Exception
     */
    public Long lpush(String key, String... values) throws Exception;

    /**
     * returns the length of the list stored at key.
     *
     * @param key
     * @return the length of the list at key.
     * @throws Exception
     */
    public Long llen(String key) throws Exception;

    /**
     * returns the specified elements of the list stored at key.
     *
     * @param key
     * @param start
     * @param stop
     * @return list of elements in the specified range.
     * @throws Exception
     */
    public List<String> lrange(String key, long start, long stop) throws Exception;

    /**
     * trim an existing list so that it will contain only the specified range of elements specified.
     *
     * @param key
     * @param start
     * @param stop
     * @return OK
     * @throws Exception
     */
    public String ltrim(String key, long start, long stop) throws Exception;

    /**
     * returns the element at index index in the list stored at key.
     *
     * @param key
     * @param index
     * @return the requested element, or nil when index is out of range.
     * @throws Exception
     */
    public String lindex(String key, long index) throws Exception;

    /**
     * sets the list element at index to value.
     *
     * @param key
     * @param index
     * @param value
     * @return OK
     * @throws Exception
     */
    public String lset(String key, long index, String value) throws Exception;

    /**
     * sets the list element at index to value, controlled by the given option.
     *
     * @param key
     * @param index
     * @param value
     * @param option
     * @return OK
     * @throws Exception
     */
    public String lset(String key, long index, String value, int option) throws Exception;

    /**
     * removes the first count occurrences of elements equal to value from the list stored at key.
     *
     * @param key
     * @param count
     * @param value
     * @return the number of removed elments
     * @throws Exception
     */
    public Long lrem(String key, long count, String value) throws Exception;

    /**
     * removes and returns the first element of the list stored at key.
     *
     * @param key
     * @return the value of the first element, or nil when key does not exist.
     * @throws Exception
     */
    public String lpop(String key) throws Exception;

    /**
     * removes and returns the last element of the list stored at key.
     *
     * @param key
     * @return the value of the last element, or nil when key does not exist.
     * @throws Exception
     */
    public String rpop(String key) throws Exception;

    /* List End */

    /* Set Start */

    /**
     * add the specified members to the set stored at key.
     *
     * @param key
     * @param members
     * @return number of members that added to the set, not include all members that already existed.
     * @throws Exception
     */
    public Long sadd(String key, String... members) throws Exception;

    /**
     * returns all members of the set stored at key.
     *
     * @param key
     * @return all elements of the set.
     * @throws Exception
     */
    public Set<String> smembers(String key) throws Exception;

    /**
     * removes the specified members from the set.
     *
     * @param key
     * @param members
     * @return number of elements that removed from the set, not including non existent elements.
     * @throws Exception
     */
    public Long srem(String key, String... members) throws Exception;

    /**
     * removes and returns a random element from the set vakue stored at key.
     *
     * @param key
     * @return random value for a member, or nil when key does not exist.
     * @throws Exception
     */
    public String spop(String key) throws Exception;

    /**
     * removes and returns a random element from the set value stored at key.
     *
     * @param key
     * @param count
     * @return elements popped from the set.
     * @throws Exception
     */
    public Set<String> spop(String key, long count) throws Exception;

    /**
     * returns the set cardinality (number of elements) of the set stored at key.
     *
     * @param key
     * @return the cardinality (number of elements) of the set, or 0 if key does not exist.
     * @throws Exception
     */
    public Long scard(String key) throws Exception;

    /**
     * returns if member is a member of the set stored at key.
     *
     * @param key
     * @param member
     * @return 1 if the element is a member of the set, 0 if the element is not a member of the set, or if
     *         key does not exist.
     * @throws Exception
     */
    public Boolean sismember(String key, String member) throws Exception;

    /**
     * when called with key argument only, return a random element from the set value stored at key;
     * return nil when key does not exist.
     *
     * @param key
     * @return a random element from the set.
     * @throws Exception
     */
    public String srandmember(String key) throws Exception;

    /**
     * when called with just key argument,it's identical to srandmember(String key); if count is positive,
     * return an array of distinct elements whose length is the smaller of count and the set's cardinality.
     * if called with negative count, the behavior changes and the command is allowed to return the same
     * element multiple times; in this case number of returned elements is the absolute value of the
     * specified count.
     *
     * @param key
     * @param count
     * @return a list of elements, or an empty list when key does not exist.
     * @throws Exception
     */
    public List<String> srandmember(String key, int count) throws Exception;

    /* Set End */

    /* Sorted Set Start */

    /**
     * returns the length of the string value stored at key.
     *
     * @param key
     * @return the length of the string at key, or 0 when key does not exist.
     * @throws Exception
     */
    public Long strlen(String key) throws Exception;

    /**
     * add all the specified members with the specified scores to the sorted sets stored at key.
     *
     * @param key
     * @param score must be a double number.
     * @param member
     * @return number of elements added to the sorted sets, not including elements already existing for which
     *         the score was updated.
     * @throws Exception
     */
    public Long zadd(String key, double score, String member) throws Exception;

    /**
     * add all the specified members with the specified zaddparams and add the score and member to
     * the sorted sets stored at key.
     *
     * @param key
     * @param score
     * @param member
     * @param params
     * @return
     * @throws Exception
     */
    public Long zadd(String key, double score, String member, ZAddParams params) throws Exception;

    /**
     * add all the specified members with the specified scores to the sorted sets stored at key.
     *
     * @param key
     * @param scoreMembers
     * @return number of elements added to the sorted sets, not including elements already existing for which
     *         the score was updated.
     * @throws Exception
     */
    public Long zadd(String key, Map<String, Double> scoreMembers) throws Exception;

    /**
     * add all the specified members with the specified zaddparams and scored to the sorted sets stored
     * at key.
     *
     * @param key
     * @param scoreMembers
     * @param zaddParams
     * @return
     * @throws Exception
     */
    public Long zadd(String key, Map<String, Double> scoreMembers, ZAddParams zaddParams)
            throws Exception;

    /**
     * return the specified range of elements in the sorted set stored at key.
     *
     * @param key
     * @param start
     * @param end
     * @return list of elements in the specified range.
     * @throws Exception
     */
    public Set<String> zrange(String key, long start, long end) throws Exception;

    /**
     * remove the specified members fromt the sorted set stored at key. non existing members are ignored.
     *
     * @param key
     * @param members
     * @return the number of members removed from the sorted set, not including non existing members.
     * @throws Exception
     */
    public Long zrem(String key, String... members) throws Exception;

    /**
     * increments the score of member in the sorted set stored at key by increment. If member does not exist
     * in the sorted set, it is added with increment as its score.
     *
     * @param key
     * @param score
     * @param member
     * @return the new score of member.
     * @throws Exception
     */
    public Double zincrby(String key, double score, String member) throws Exception;

    /**
     * increments the score of member in the sorted set stored at key by increment. If member does not exist
     * in the sorted set, it is added with increment as its score.
     *
     * @param key
     * @param score
     * @param member
     * @param params
     * @return the new score of member.
     * @throws Exception
     */
    public Double zincrby(String key, double score, String member, ZIncrByParams params)
            throws Exception;

    /**
     * returns the rank of member in the sorted set stored at key, with the scores ordered from low to high.
     *
     * @param key
     * @param member
     * @return the rank of member, if member exists in the sorted set, otherwise return nil.
     * @throws Exception
     */
    public Long zrank(String key, String member) throws Exception;

    /**
     * returns the rank of member in the sorted set stored at key, with the scores ordered from high to low.
     * the rank is 0-based, which means that the member with the highest score has rank 0.
     *
     * @param key
     * @param member
     * @return rank of member, if member exists in the sorted set, otherwise return nil.
     * @throws Exception
     */
    public Long zrevrank(String key, String member) throws Exception;

    /**
     * return the specified range of elements in the sorted set stored at key. the elements are considered
     * to be ordered from the highest to the lowest score.
     *
     * @param key
     * @param start
     * @param stop
     * @return list of elements in the specified range.
     * @throws Exception
     */
    public Set<String> zrevrange(String key, long start, long stop) throws Exception;

    /**
     * return the specified range of elements in the sorted set stored at key. the elements are considered
     * to be ordered from the lowest to the highest score.
     *
     * @param key
     * @param start
     * @param end
     * @return list of elements in the specified range. With tuple contains elment-score pairs.
     * @throws Exception
     */
    public Set<Tuple> zrangeWithScores(String key, long start, long end) throws Exception;

    /**
     * return the specified range of elements in the sorted set stored at key. the elements are considered
     * to be ordered from the highest to the lowest score. Descending lexicographical order is used for
     * elements with equal score.
     *
     * @param key
     * @param start
     * @param stop
     * @return list of elements in the specified range. With tuple contains elment-score pairs.
     * @throws Exception
     */
    public Set<Tuple> zrevrangeWithScores(String key, long start, long stop) throws Exception;

    /**
     * Returns the sorted set cardinality (number of elements) of the sorted set stored at key.
     *
     * @param key
     * @return the cardinality (number of elements) of the sorted set, or 0 if key does not exist.
     * @throws Exception
     */
    public Long zcard(String key) throws Exception;

    /**
     * Returns the score of member in the sorted set at key. If member does not exist in the sorted set,
     * or key does not exist, nil is returned.
     *
     * @param key
     * @param member
     * @return the score of member.
     * @throws Exception
     */
    public Double zscore(String key, String member) throws Exception;

    /**
     * returns or stores the elements contained in the list, set or sorted set at key. By default, sorting
     * is numeric and elements are compared by their value interpreted as double precision floating point
     * number.
     *
     * @param key
     * @return sorted elements, or the number of elements in the destination list when storeing result.
     * @throws Exception
     */
    public List<String> sort(String key) throws Exception;

    /**
     * return or store the elements contained in the list, set or sorted set at key. By default, sorting is
     * numeric and elements are compared by their value interpreted as double precision floating point
     * number.
     *
     * @param key
     * @param sortingParameters
     * @return sorted elements, or the number of elements in the destination list when storeing result.
     * @throws Exception
     */
    public List<String> sort(String key, SortingParams sortingParameters) throws Exception;

    /**
     * Returns the number of elements in the sorted set at key with a score between min and max.
     *
     * @param key
     * @param min must double type.
     * @param max should double type.
     * @return the specified score range of elements in the sorted set.
     * @throws Exception
     */
    public Long zcount(String key, double min, double max) throws Exception;

    /**
     * Returns the number of elements in the sorted set at key with a score between min and max.
     *
     * @param key
     * @param min
     * @param max
     * @return the specified score range of elements in the sorted set.
     * @throws Exception
     */
    public Long zcount(String key, String min, String max) throws Exception;

    /**
     * Returns all the elements in the sorted set at key with a score between min and max (including
     * elements with score equal to min or max). The elements are considered to be ordered from low to
     * high scores.
     *
     * @param key
     * @param min
     * @param max
     * @return list of elements in the specified score range.
     * @throws Exception
     */
    public Set<String> zrangeByScore(String key, double min, double max) throws Exception;

    /**
     * The string bounds accept "-inf" and "+inf", and a leading "(" makes a bound exclusive. For
     * example, min "(1" and max "5" returns members with 1 < score <= 5. Without "(" both ends are
     * inclusive, as in the double form above.
     */
    public Set<String> zrangeByScore(String key, String min, String max) throws Exception;

    /**
     * Return all the elements in the sorted set at key with a score between max and min (including
     * elements with score equal to max or min). In contrary to the default ordering of sorted sets,
     * for this command the elements are considered to be ordered from high to low scores.
     *
     * @param key
     * @param max
     * @param min
     * @return list of elements in the specified score range.
     * @throws Exception
     */
    public Set<String> zrevrangeByScore(String key, double max, double min) throws Exception;

    /**
     * Returns the specified range of elements in the sorted set stored at key. The elements are considered
     * to be ordered from the lowest to the highest score. Lexicographical order is used for elements
     * with equal score.
     *
     * @param key
     * @param min
     * @param max
     * @param offset
     * @param count
     * @return list of elements in the specified score range.
     * @throws Exception
     */
    public Set<String> zrangeByScore(String key, double min, double max, int offset, int count)
            throws Exception;

    /**
     * Return all the elements in the sorted set at key with a score between max and min (including
     * elements with score equal to max or min). In contrary to the default ordering of sorted sets,
     * for this command the elements are considered to be ordered from high to low scores.
     *
     * @param key
     * @param max
     * @param min
     * @return list of elements in the specified score range.
     * @throws Exception
     */
    public Set<String> zrevrangeByScore(String key, String max, String min) throws Exception;

    /**
     * Returns the specified range of elements in the sorted set stored at key. The elements are considered
     * to be ordered from the lowest to the highest score. Lexicographical order is used for elements
     * with equal score.
     *
     * @param key
     * @param min
     * @param max
     * @param offset
     * @param count
     * @throws Exception
     * @return list of elements in the specified score range.
     */
    public Set<String> zrangeByScore(String key, String min, String max, int offset, int count)
            throws Exception;

    /**
     * Return all the elements in the sorted set at key with a score between max and min (including
     * elements with score equal to max or min). In contrary to the default ordering of sorted sets,
     * for this command the elements are considered to be ordered from high to low scores.
     *
     * @param key
     * @param max
     * @param min
     * @param offset
     * @param count
     * @return list of elements in the specified score range.
     * @throws Exception
     */
    public Set<String> zrevrangeByScore(String key, double max, double min, int offset, int count)
            throws Exception;

    /**
     * Returns the specified range of elements in the sorted set stored at key. The elements are considered
     * to be ordered from the lowest to the highest score. Lexicographical order is used for elements
     * with equal score.
     *
     * @param key
     * @param min
     * @param max
     * @return the list of elements in the specified score range.
     * @throws Exception
     */
    public Set<Tuple> zrangeByScoreWithScores(String key, double min, double max) throws Exception;

    /**
     * Return all the elements in the sorted set at key with a score between max and min (including
     * elements with score equal to max or min). In contrary to the default ordering of sorted sets,
     * for this command the elements are considered to be ordered from high to low scores.
     *
     * @param key
     * @param max
     * @param min
     * @return the list of elements in the specified score range.
     * @throws Exception
     */
    public Set<Tuple> zrevrangeByScoreWithScores(String key, double max, double min) throws Exception;

    /**
     * Returns the specified range of elements in the sorted set stored at key. The elements are considered
     * to be ordered from the lowest to the highest score. Lexicographical order is used for elements
     * with equal score.
     *
     * @param key
     * @param min
     * @param max
     * @param offset
     * @param count
     * @return the list of elements in the specified score range.
     * @throws Exception
     */
    public Set<Tuple> zrangeByScoreWithScores(String key, double min, double max, int offset, int count)
            throws Exception;

    /**
     * Return all the elements in the sorted set at key with a score between max and min (including
     * elements with score equal to max or min). In contrary to the default ordering of sorted sets,
     * for this command the elements are considered to be ordered from high to low scores.
     *
     * @param key
     * @param max
     * @param min
     * @param offset
     * @param count
     * @return the list of elements in the specified score range.
     * @throws Exception
     */
    public Set<String> zrevrangeByScore(String key, String max, String min, int offset, int count)
            throws Exception;

    /**
     * Returns the specified range of elements in the sorted set stored at key. The elements are considered
     * to be ordered from the lowest to the highest score. Lexicographical order is used for elements
     * with equal score.
     *
     * @param key
     * @param min
     * @param max
     * @return the list of elements in the specified score range.
     * @throws Exception
     */
    public Set<Tuple> zrangeByScoreWithScores(String key, String min, String max) throws Exception;

    /**
     * Return all the elements in the sorted set at key with a score between max and min (including
     * elements with score equal to max or min). In contrary to the default ordering of sorted sets,
     * for this command the elements are considered to be ordered from high to low scores.
     *
     * @param key
     * @param max
     * @param min
     * @return the list of elements in the specified score range.
     * @throws Exception
     */
    public Set<Tuple> zrevrangeByScoreWithScores(String key, String max, String min) throws Exception;

    /**
     * Returns the specified range of elements in the sorted set stored at key. The element are considered
     * to be ordered from the lowest to the highest score. Lexicographical order is used for elements with
     * equal score.
     *
     * @param key
     * @param min
     * @param max
     * @param offset
     * @param count
     * @return the list of elements in the specified score range.
     * @throws Exception
     */
    public Set<Tuple> zrangeByScoreWithScores(String key, String min, String max, int offset, int count)
            throws Exception;

    /**
     * Return all the elements in the sorted set at key with a score between max and min (including
     * elements with score equal to max or min). In contrary to the default ordering of sorted sets,
     * for this command the elements are considered to be ordered from high to low scores.
     *
     * @param key
     * @param max
     * @param min
     * @param offset
     * @param count
     * @return the list of elements in the specified score range.
     * @throws Exception
     */
    public Set<Tuple> zrevrangeByScoreWithScores(String key, double max, double min, int offset, int count)
            throws Exception;

    /**
     * Return all the elements in the sorted set at key with a score between max and min (including
     * elements with score equal to max or min). In contrary to the default ordering of sorted sets,
     * for this command the elements are considered to be ordered from high to low scores.
     *
     * @param key
     * @param max
     * @param min
     * @param offset
     * @param count
     * @return the list of elements in the specified score range.
     * @throws Exception
     */
    public Set<Tuple> zrevrangeByScoreWithScores(String key, String max, String min, int offset, int count)
            throws Exception;

    /**
     * Removes all elements in the sorted set stored at key with rank between start and end. Both start
     * and end are 0 -based indexes with 0 being the element with the lowest score. These indexes can
     * be negative numbers, where they indicate offsets starting at the element with the highest score.
     *
     * @param key
     * @param start
     * @param end
     * @return the number of elements removed.
     * @throws Exception
     */
    public Long zremrangeByRank(String key, long start, long end) throws Exception;

    /**
     * Removes all elements in the sorted set stored at key with a score between min and max (inclusive).
     *
     * @param key
     * @param start
     * @param end
     * @return the number of executed elements.
     * @throws Exception
     */
    public Long zremrangeByScore(String key, double start, double end) throws Exception;

    /**
     * The string bounds follow the same syntax as zrangeByScore: "-inf", "+inf", and "(" for an
     * exclusive bound. For example, start "-inf" and end "(10" removes every member scoring below
     * 10. Returns the number of members removed.
     */
    public Long zremrangeByScore(String key, String start, String end) throws Exception;

    /**
     * Counts members between two lexical bounds. Each bound must start with "[" (inclusive) or "("
     * (exclusive), or be exactly "-" or "+" for the open ends. For example, for members a, b, c, d
     * with equal scores, min "[b" and max "(d" gives 2. This is only meaningful when every member
     * has the same score.
     */
    public Long zlexcount(String key, String min, String max) throws Exception;

    /**
     * Returns members between the lexical bounds in ascending order. The bound syntax is the one
     * used by zlexcount, and the ordering only holds when all scores are equal.
     */
    public Set<String> zrangeByLex(String key, String min, String max) throws Exception;

    /**
     * The paged form of zrangeByLex. offset skips matching members and count caps the result. For
     * example, offset 2 and count 3 over a..z with "-" and "+" gives c, d, e.
     */
    public Set<String> zrangeByLex(String key, String min, String max, int offset, int count)
            throws Exception;

    /**
     * max is the first bound and min the second. Swapping them yields an empty result, not an
     * error. Members come back in descending order.
     */
    public Set<String> zrevrangeByLex(String key, String max, String min) throws Exception;

    /**
     * The paged form of zrevrangeByLex. offset counts from the highest matching member. For
     * example, with a..e, offset 1 and count 2 gives d and c.
     */
    public Set<String> zrevrangeByLex(String key, String max, String min, int offset, int count)
            throws Exception;

    /**
     * Removes members between the lexical bounds and returns how many were removed. The bound
     * syntax is the one used by zlexcount.
     */
    public Long zremrangeByLex(String key, String min, String max) throws Exception;

    /* Sorted Set End */

    /**
     * Inserts value in the list stored at key either before or after the reference value pivot.
     *
     * @param key
     * @param where must be LIST_POSITION.BEFORE or LIST_POSITION.AFTER
     * @param pivot
     * @param value
     * @return the length of the list after the insert operation, or -1 when the value pivot was not found.
     * @throws Exception
     */
    public Long linsert(String key, BinaryClient.LIST_POSITION where, String pivot, String value) throws Exception;

    /**
     * Inserts the values at the head of the list stored at key, only if key already exists and holds a list.
     *
     * @param key
     * @param values
     * @return the length of the list after the push operation.
     * @throws Exception
     */
    public Long lpushx(String key, String... values) throws Exception;

    /**
     * Appends at the tail only when the key already exists and holds a list. A missing key is left
     * absent and the call returns 0.
     */
    public Long rpushx(String key, String... values) throws Exception;

    /**
     * The single-argument form takes no explicit timeout, unlike blpop(int, String).
     */
    public List<String> blpop(String arg) throws Exception;

    /**
     * blocking list pop primitive.
     *
     * @param timeout
     * @param key
     * @return a two-element multi-bulk with the first element being the name of the key where an element
     *         was popped and the second element being the value of the popped element.
     * @throws Exception
     */
    public List<String> blpop(int timeout, String key) throws Exception;

    /**
     * The single-argument form takes no explicit timeout, unlike brpop(int, String).
     */
    public List<String> brpop(String arg) throws Exception;

    /**
     * blocking list pop primitive.
     *
     * @param timeout
     * @param key
     * @return a two-element multi-bulk with the first element being the name of the key where an element
     *         was popped and the second element being the value of the popped element.
     * @throws Exception
     */
    public List<String> brpop(int timeout, String key) throws Exception;

    /**
     * Delete the key cache
     *
     * @param key
     * @return 1 if deleted success
     * @throws Exception
     */
    public Long del(String key) throws Exception;

    /**
     * The server returns the argument unchanged, so a matching result shows the connection
     * completes a round trip.
     */
    public String echo(String string) throws Exception;

    /**
     * Returns 1 if the key was moved, or 0 if it does not exist in the current database or already
     * exists in dbIndex. In the latter case the key in dbIndex is not overwritten.
     */
    public Long move(String key, int dbIndex) throws Exception;

    /**
     * Count the number of set bits (population counting) in a string.
     *
     * @param key
     * @return the number of bits set to 1.
     * @throws Exception
     */
    public Long bitcount(final String key) throws Exception;

    /**
     * Count the number of set bits (population counting) in a string.
     *
     * @param key
     * @param start
     * @param end
     * @return the number of bits set to 1.
     * @throws Exception
     */
    public Long bitcount(final String key, long start, long end) throws Exception;

    /**
     * Returns the index of the first bit equal to value, counted from the most significant bit of
     * the first byte. When searching for true in a missing key or an all-zero string, the result
     * is -1. When searching for false in a string of all set bits, the result is the first bit
     * past the end. For example, a two-byte string of 0xFF bytes gives 16.
     */
    public Long bitpos(final String key, final boolean value) throws Exception;

    /**
     * BitPosParams limits the search to a start and end position; for BITPOS these are byte
     * offsets by default, not bit offsets. For example, start 1 begins the search at bit 8. When
     * searching for false inside an explicit range that holds only set bits, the result is -1.
     */
    public Long bitpos(final String key, final boolean value, final BitPosParams params)
            throws Exception;

    /**
     * A cursor of "0" starts a new iteration. The walk is finished only when the returned cursor
     * is "0" again. An empty page does not mean the end. Fields may be returned more than once
     * across calls, so callers must tolerate duplicates.
     */
    public ScanResult<Map.Entry<String, String>> hscan(final String key, final String cursor)
            throws Exception;

    /**
     * ScanParams can set MATCH and COUNT. MATCH is applied after a page is read, so a page can
     * come back empty while the cursor is still non-zero. COUNT is a hint, not an exact page size.
     */
    public ScanResult<Map.Entry<String, String>> hscan(final String key, final String cursor,
                                                       final ScanParams params) throws Exception;

    /**
     * A cursor of "0" starts a new walk over the set, and the walk ends when "0" is returned
     * again. A member can appear in more than one page.
     */
    public ScanResult<String> sscan(final String key, final String cursor) throws Exception;

    /**
     * ScanParams adds MATCH and COUNT. Because filtering happens per page, empty pages with a
     * non-zero cursor are normal. Keep calling until the cursor returns to "0".
     */
    public ScanResult<String> sscan(final String key, final String cursor, final ScanParams params)
            throws Exception;

    /**
     * Each Tuple carries a member and its score. A cursor of "0" starts the walk and a returned
     * "0" ends it. Duplicates across pages are possible.
     */
    public ScanResult<Tuple> zscan(final String key, final String cursor) throws Exception;

    /**
     * With ScanParams, MATCH filters members after each page is read. Empty pages therefore do not
     * end the iteration; only a returned cursor of "0" does.
     */
    public ScanResult<Tuple> zscan(final String key, final String cursor, final ScanParams params)
            throws Exception;

    /**
     * Adds all the element arguments to the HyperLogLog data structure stored at the variable name
     * specified as first argument.
     * @param key
     * @param elements
     * @return 1 if at least 1 HyperLogLog internal register was altered.
     *      0 otherwise.
     * @throws Exception
     */
    public Long pfadd(final String key, final String... elements) throws Exception;

    /**
     * When called with a single key, returns the approximated cardinality computed by the
     * HyperLogLog data structure stored at the specified variable, which is 0 if the
     * variable does not exist.
     * @param key
     * @return The approximated number of unique elements observed via PFADD.
     * @throws Exception
     */
    public long pfcount(final String key) throws Exception;

    /**
     * Adds the specified geospatial items (longitude, latitude, name) to the specified key.
     *
     * Data is stored into the key as a sorted set, in a way that makes it possible to later
     * retrieve items using a query by radius with the GEORADIUS or
     * GEORADIUSBYMEMBER commands.
     *
     * If the geospatial item
     * already exists there is an update of the coordinates. This means that, for instance,
     * if you want to add/update several elements in a single call, just add them one after
     * the other, starting with the longitude and so forth.
     *
     * @param key
     * @param longitude
     * @param latitude
     * @param member
     * @return Number of elements added to the sorted set, not including elements already
     * existing for which the score was updated.
     * @throws Exception
     */
    Long geoadd(final String key, double longitude, double latitude, final String member)
            throws Exception;

    /**
     * Add multiple geo location in batch.
     *
     * @param key
     * @param memberCoordinateMap
     * @return Number of elements added to the sorted set, not including elements already
     * existing for which the score was updated.
     * @throws Exception
     */
    Long geoadd(final String key, final Map<String, GeoCoordinate> memberCoordinateMap)
            throws Exception;

    /**
     * Return the distance between two members in the geospatial index
     * represented by the sorted set.
     *
     * @param key
     * @param member1
     * @param member2
     * @return null if one or both members are not in the set.
     * @throws Exception
     */
    Double geodist(final String key, final String member1, final String member2)
            throws Exception;

    /**
     * Return the distance between two members in the geospatial index
     * represented by the sorted set.
     *
     * if units provided The unit must be one of GeoUnit
     * @param key
     * @param member1
     * @param member2
     * @param unit
     * @return null if one or both members are not in the set.
     * @throws Exception
     */
    Double geodist(final String key, final String member1, final String member2, final GeoUnit unit)
            throws Exception;

    /**
     * Return valid Geohash strings representing the position of one or
     * more elements in a geospatial data of the sorted set.
     *
     * @param key
     * @param members
     * @return element collection of GeoHash members
     * @throws Exception
     */
    public List<String> geohash(final String key, final String... members) throws Exception;

    /**
     * Return longitude and latitude of members of a geospatial index.
     *
     * @param key
     * @param members
     * @return element collection of GeoCoordinate members
     * @throws Exception
     */
    public List<GeoCoordinate> geopos(final String key, final String... members) throws Exception;

    /**
     * Return the members of a sorted set populated with geospatial information using @link{#geoadd(byte[],
     * double, double, byte[])},
     * which are within the borders of the area specified with the center location and
     * the maximum @param distance from the center (the radius).
     *
     * @param key
     * @param longitude
     * @param latitude
     * @param radius
     * @param unit     [m|km|ft|mi]
     * @return a list of member
     * @throws Exception
     */
    public List<GeoRadiusResponse> georadius(final String key, double longitude, double latitude,
                                             double radius, GeoUnit unit) throws Exception;

    /**
     * Return the members of a sorted set populated with geospatial information using @link{#geoadd(byte[],
     * double, double, byte[])},
     * which are within the borders of the area specified with the center location and
     * the maximum @param distance from the center (the radius).
     *
     * @param key
     * @param longitude
     * @param latitude
     * @param radius
     * @param unit
     * @param param    can supply some extra paramter
     * @return a list of member
     * @throws Exception
     */
    public List<GeoRadiusResponse> georadius(final String key, double longitude, double latitude,
                                             double radius, GeoUnit unit, GeoRadiusParam param)
            throws Exception;

    /**
     * The centre of the search is the stored position of member, so member itself is always among
     * the results when it exists. A member that is not in the set makes the server reply with an
     * error, not an empty list.
     */
    public List<GeoRadiusResponse> georadiusByMember(final String key, final String member,
                                                     double radius, GeoUnit unit) throws Exception;

    /**
     * Behaves like the four-argument form. GeoRadiusParam can request distances, coordinates, an
     * ascending or descending sort, and a result count limit.
     */
    public List<GeoRadiusResponse> georadiusByMember(final String key, final String member,
                                                     double radius, GeoUnit unit, GeoRadiusParam param)
            throws Exception;

    /**
     * The command is used in order to perform both read and write operations against a bitmap stored
     * as a Redis string value.
     *
     * @param key
     * @param arguments
     * @return the results of the given subcommands.
     * @throws Exception
     */
    public List<Long> bitfield(final String key, final String... arguments) throws Exception;

    /* string start */
    /**
     * increments the number stored at key by increment. if the key does not exist, it set to 0 before
     * performing the operation.
     *
     * @param key
     * @param increment
     * @return the value of key after the increment operation.
     * @throws Exception
     */
    public Long incrBy(String key, long increment) throws Exception;

    /**
     * Increment the string representing a floating point number stored at key by the specified increment.
     * If the increment value is negative, the result is to have the key value decremented.
     *
     * @param key
     * @param increment
     * @return the value of key after the increment.
     * @throws Exception
     */
    public Double incrByFloat(String key, double increment) throws Exception;

    /**
     * set the string value as key value against the specified key.
     *
     * @param key
     * @param value
     * @return ok if success, otherwise throw error.
     * @throws Exception
     */
    public String set(String key, String value) throws Exception;

    /**
     * Set the string value as key value against the specified key.
     *
     * @param key
     * @param value
     * @param nxxx :NX -> only set the key if it does not already exist.
     *             XX -> only set the key if it already exists.
     * @param expx :EX-> set the specified expire time, in seconds.
     *             PX-> set the specified expire time, in milliseconds.
     * @param time
     * @return status code reply
     * @throws Exception
     */
    public String set(String key, String value, String nxxx, String expx, long time) throws Exception;

    /**
     * Set the string value as key value against the specified key.
     *
     * @param key
     * @param value
     * @param nxxx if it is NX, means Only set the key if it does not already exist. if it is XX,
     *             means only set the key if it already exist.
     * @return
     * @throws Exception
     */
    public String set(String key, String value, String nxxx) throws Exception;

    /**
     * returns the value of key.
     *
     * @param key
     * @return the value of key, or nil when key does not exist.
     * @throws Exception
     */
    public String get(String key) throws Exception;

    /**
     * returns if key exists.
     *
     * @param key
     * @return 1 if the key exists, 0 if the key does not exist.
     * @throws Exception
     */
    public Boolean exists(String key) throws Exception;

    /**
     * removes the existing timeout on key, turning the key from volatile to persistent.
     *
     * @param key
     * @return 1 if the timeout was reomved, 0 if key does not exist or does not have an associated timeout.
     * @throws Exception
     */
    public Long persist(String key) throws Exception;

    /**
     * returns the string repressentation of the type of the value stored at key.
     *
     * @param key
     * @return string of key value
     * @throws Exception
     */
    public String type(String key) throws Exception;

    /**
     * sets a timeout on key. after the timeout has expired, the key will automatically be deleted.
     *
     * @param key
     * @param seconds expired seconds
     * @return need see Reply
     * @throws Exception
     */
    public Long expire(String key, int seconds) throws Exception;

    /**
     * This command works exactly like @link{#expire(byte[], int)} but the time to live
     * of the key is specified in milliseconds instead of seconds.
     *
     * @param key
     * @param milliseconds
     * @return need see Reply
     * @throws Exception
     */
    public Long pexpire(String key, long milliseconds) throws Exception;

    /**
     * sets a timeout of key like epoch timestamp.
     *
     * @param key
     * @param unixTime
     * @return need see Reply
     * @throws Exception
     */
    public Long expireAt(String key, long unixTime) throws Exception;

    /**
     * millisecondsTimestamp is an absolute Unix time in milliseconds, not a duration. For example,
     * the current time plus 60000 expires the key one minute from now. A timestamp already in the
     * past removes the key at once. Returns 1 if the timeout was set, or 0 if the key does not
     * exist.
     */
    public Long pexpireAt(String key, long millisecondsTimestamp) throws Exception;

    /**
     * return the remaining time to live of a key that has a timeout.
     *
     * @param key
     * @return TTL in milliseconds, of a Long value. The command returns -2 if the key does not exist. The
     *         command returns -1 if the key exists but has no associated expire.
     */
    public Long pttl(String key) throws Exception;

    /**
     * sets or clears the bit at offset in the string value stored at key. if the key does not exist,
     * a new string value will be created. the string will be grown if necessary to accommodate the
     * specified offset.
     *
     * @param key
     * @param offset
     * @param value
     * @return original bit value.
     * @throws Exception
     */
    public Boolean setbit(String key, long offset, boolean value) throws Exception;

    /**
     * The value is sent as text, and the server accepts only "0" or "1". Any other string makes
     * the server reply with an error. Returns the bit that was at offset before the change.
     */
    public Boolean setbit(String key, long offset, String value) throws Exception;

    /**
     * returns bit value at offset in the string value stored at key.
     *
     * @param key
     * @param offset
     * @return the bit value at offset of the string value.
     * @throws Exception
     */
    public Boolean getbit(String key, long offset) throws Exception;

    /**
     * overwrite part of the string stored at key, starting at the specified offset, for the entire
     * length of value. If the offset is larger than the current length of the string, at that stored
     * at key, the string step will be padded with zero-bytes to make offset fit. non-existing keys
     * are considered as empty strings, so this command will make sure it holds strings large enough
     * to be able to set value int offset.
     *
     * @param key
     * @param offset
     * @param value
     * @return length of the string after modification.
     * @throws Exception
     */
    public Long setrange(String key, long offset, String value) throws Exception;

    /**
     * returns the substring of the string value stored at key, determined by the offsets start and end
     * (both are inclusive).
     *
     * @param key
     * @param startOffset
     * @param endOffset
     * @return the substring of the string value.
     * @throws Exception
     */
    public String getrange(String key, long startOffset, long endOffset) throws Exception;

    /* string binary start */
    public String set(final byte[] key, final byte[] value) throws Exception;

    /**
     * nxxx must be "NX" (only if absent) or "XX" (only if present), and expx must be "EX"
     * (seconds) or "PX" (milliseconds), with time in that unit. For example, "NX", "PX", 1500 sets
     * the key only if it is missing and expires it after 1.5 seconds. When the NX or XX condition
     * fails, the reply is null rather than "OK", so callers must not assume a non-null status.
     */
    public String set(final byte[] key, final byte[] value, final byte[] nxxx, final byte[] expx, final long time)
            throws Exception;

    /**
     * Returns null when the key does not exist. A key holding a non-string value makes the server
     * reply with an error.
     */
    public byte[] get(final byte[] key) throws Exception;

    /**
     * The binary-key form of exists. A key counts as present regardless of the type of value it
     * holds.
     */
    public Boolean exists(final byte[] key) throws Exception;

    /**
     * removes the existing timeout on key, turning the key from volatile to persistent.
     *
     * @param key
     * @return 1 if the timeout was reomved, 0 if key does not exist or does not have an associated timeout.
     * @throws Exception
     */
    public Long persist(final byte[] key) throws Exception;

    /**
     * Returns "none" when the key does not exist. Otherwise it returns the type name, such as
     * "string", "list", "set", "zset" or "hash".
     */
    public String type(final byte[] key) throws Exception;

    /**
     * sets a timeout on key. after the timeout has expired, the key will automatically be deleted.
     *
     * @param key
     * @param seconds
     * @return need see Reply
     * @throws Exception
     */
    public Long expire(final byte[] key, final int seconds) throws Exception;

    /**
     * This command works exactly like @link{#expire(byte[], int)} but the time to live
     * of the key is specified in milliseconds instead of seconds.
     *
     * @param key
     * @param milliseconds
     * @return need see Reply
     * @throws Exception
     */
    public Long pexpire(final byte[] key, final long milliseconds) throws Exception;

    /**
     * sets a timeout of key like epoch timestamp.
     *
     * @param key
     * @param unixTime
     * @return need see Reply
     * @throws Exception
     */
    public Long expireAt(final byte[] key, final long unixTime) throws Exception;

    /**
     * The binary-key form of pexpireAt. The argument is an absolute Unix time in milliseconds, and
     * a past value deletes the key immediately. Returns 1 if the timeout was set, or 0 if the key
     * does not exist.
     */
    public Long pexpireAt(byte[] key, long millisecondsTimestamp) throws Exception;

    /**
     * return the remaining time to live of a key that has a timeout.
     *
     * @param key
     * @return ttl seconds of the key. -1 representing the persistent key with no expiry -2 representing
     *         the non-existing key
     * @throws Exception
     */
    public Long ttl(final byte[] key) throws Exception;

    /**
     * sets or clears the bit at offset in the string value stored at key. if the key does not exist,
     * a new string value will be created. the string will be grown if necessary to accommodate the
     * specified offset.
     *
     * @param key
     * @param offset
     * @param value
     * @return original bit value.
     * @throws Exception
     */
    public Boolean setbit(final byte[] key, final long offset, final boolean value) throws Exception;

    /**
     * The value is sent as raw bytes and must spell "0" or "1". Any other content makes the server
     * reply with an error. Returns the previous bit at offset.
     */
    public Boolean setbit(final byte[] key, final long offset, final byte[] value) throws Exception;

    /**
     * returns bit value at offset in the string value stored at key.
     *
     * @param key
     * @param offset
     * @return the bit value of offset of the string value.
     * @throws Exception
     */
    public Boolean getbit(final byte[] key, final long offset) throws Exception;

    /**
     * overwrite part of the string stored at key, starting at the specified offset, for the entire
     * length of value. If the offset is larger than the current length of the string, at that stored
     * at key, the string step will be padded with zero-bytes to make offset fit. non-existing keys
     * are considered as empty strings, so this command will make sure it holds strings large enough
     * to be able to set value int offset.
     *
     * @param key
     * @param offset
     * @param value
     * @return the length of string after modification.
     * @throws Exception
     */
    public Long setrange(final byte[] key, long offset, final byte[] value) throws Exception;

    /**
     * returns the substring of the string value stored at key, determined by the offsets start and end
     * (both are inclusive).
     *
     * @param key
     * @param startOffset
     * @param endOffset
     * @return the substring of the string value.
     * @throws Exception
     */
    public byte[] getrange(final byte[] key, final long startOffset, final long endOffset) throws Exception;

    /**
     * set the string value as key value against the specified key and return the old value.
     *
     * @param key
     * @param value
     * @return the old value stored at key
     * @throws Exception
     */
    public byte[] getSet(final byte[] key, final byte[] value) throws Exception;

    /**
     * set the string value as key value against the specified key if key does not exist.
     *
     * @param key
     * @param value
     * @return return 1 if SETNX succeed, 0 if SETNX not succeed
     * @throws Exception
     */
    public Long setnx(final byte[] key, final byte[] value) throws Exception;

    /**
     * set the string value as key value against the specified key with the specified expire time.
     *
     * @param key
     * @param seconds
     * @param value
     * @return ok if success, otherwise throw error.
     * @throws Exception
     */
    public String setex(final byte[] key, final int seconds, final byte[] value) throws Exception;

    /**
     * decrements the number stored at key by decrement, if the key does not exist, it is set to 0 before
     * performing the operation.
     *
     * @param key
     * @param integer
     * @return the value of key after the decrement
     * @throws Exception
     */
    public Long decrBy(final byte[] key, final long integer) throws Exception;

    /**
     * decrements the number stored at key by one. if the key does not exist, it is set to 0 before
     * performing the operation.
     *
     * @param key
     * @return the value of key atfer the decrement.
     * @throws Exception
     */
    public Long decr(final byte[] key) throws Exception;

    /**
     * increments the number stored at key by increment. if the key does not exist, it set to 0 before
     * performing the operation.
     *
     * @param key
     * @param integer
     * @return the value of key after the increment operation.
     * @throws Exception
     */
    public Long incrBy(final byte[] key, final long integer) throws Exception;

    /**
     * Increment the string representing a floating point number stored at key by the specified increment.
     * If the increment value is negative, the result is to have the key value decremented.
     *
     * @param key
     * @param value
     * @return the value of key after the increment.
     * @throws Exception
     */
    public Double incrByFloat(final byte[] key, final double value) throws Exception;

    /**
     * increments the number stored at key by one. if the key does not exist, it set to 0 before
     * performing the operation.
     *
     * @param key
     * @return the value of key after the increment operation.
     * @throws Exception
     */
    public Long incr(final byte[] key) throws Exception;

    /**
     * if key ready exists and is a string, this command appends the value at the end of the string, if
     * key does not exist it is created and set as an empty string.
     *
     * @param key
     * @param value
     * @return the length of the string after the append operation.
     * @throws Exception
     */
    public Long append(final byte[] key, final byte[] value) throws Exception;

    /**
     * return a subset of the string from offset start to offset end (both offsets are inclusive),
     * negative offsets being in the same as for getrange.
     *
     * @param key
     * @param start
     * @param end
     * @return the substring of the string value.
     * @throws Exception
     */
    public byte[] substr(final byte[] key, final int start, final int end) throws Exception;

    /* String binary end */
    /* String End */

    /* Hash binary start */
    /**
     * sets the specfied field in the hash stored at key to value.
     *
     * @param key
     * @param field
     * @param value
     * @return 1 if field is a new field in the has and value was set, 0 if field already exists in the hash
     *         and no operation was performed.
     * @throws Exception
     */
    public Long hset(final byte[] key, final byte[] field, final byte[] value) throws Exception;

    /**
     * returns the value associated with field in the hash stored at key
     *
     * @param key
     * @param field
     * @return the value associated with filed, or nil when field is not present in the hash or key does not
     *         exist.
     * @throws Exception
     */
    public byte[] hget(final byte[] key, final byte[] field) throws Exception;

    /**
     * sets field in the hash stored at key to value, only if field does not yet exist. If key does not exist,
     * a new key holding a hash is created. If field already exists, this operation has no effect.
     *
     * @param key
     * @param field
     * @param value
     * @return 1 if field is a new field in the hash and value was set, 0 if field already exists in the hash
     *         and no operation was performed.
     * @throws Exception
     */
    public Long hsetnx(final byte[] key, final byte[] field, final byte[] value) throws Exception;

    /**
     * sets the specified fields to their respective values in the hash stored at key.
     *
     * @param key
     * @param hash
     * @return OK if success, otherwise throw error.
     * @throws Exception
     */
    public String hmset(final byte[] key, final Map<byte[], byte[]> hash) throws Exception;

    /**
     * returns the values associated with the specified fields in the hash stored at key. For every field that
     * does not exist in the hash, a nil value is returned.
     *
     * @param key
     * @param fields
     * @return list of values associated with the given fields, in the same order as they are requested.
     * @throws Exception
     */
    public List<byte[]> hmget(final byte[] key, final byte[]... fields) throws Exception;

    /**
     * increments the number stored at field in the hash stored at key by increment. If key does not exist, a
     * new key holding a hash is created. If field does not exist the value is set to 0 before the operation
     * is performed.
     *
     * @param key
     * @param field
     * @param value
     * @return the value at field after the increment operation.
     * @throws Exception
     */
    public Long hincrBy(final byte[] key, final byte[] field, final long value) throws Exception;

    /**
     * increment the specified field of an hash stored at key, and representing a floating point number, by
     * the specified increment. If the increment value is negative, the result is to have the hash field
     * value decremented instead of incremented. If the field does not exist, it is set to 0 before performing
     * the operation.
     *
     * @param key
     * @param field
     * @param value
     * @return the value of field after the increment.
     * @throws Exception
     */
    public Double hincrByFloat(final byte[] key, final byte[] field, final double value) throws Exception;

    /**
     * Returns if field is an existing field in the hash stored at key.
     *
     * @param key
     * @param field
     * @return 1 if key contains key, 0 if the hash does not contain key, or key does not exist.
     * @throws Exception
     */
    public Boolean hexists(final byte[] key, final byte[] field) throws Exception;

    /**
     * removes the specified fields from the hash stored at key. Specified fields that do not exist within
     * this hash are ignored. If key does not exist, it is treated as an empty hash and this command returns
     * 0.
     *
     * @param key
     * @param field
     * @return he number of fields that were remvoved from the hash, not including specified but non existing
     *         fields.
     * @throws Exception
     */
    public Long hdel(final byte[] key, final byte[]... field) throws Exception;

    /**
     * returns the number of fields contained in the hash stored at key.
     *
     * @param key
     * @return the number of fields in the hash, or 0 when key does not exist.
     * @throws Exception
     */
    public Long hlen(final byte[] key) throws Exception;

    /**
     * returns all field names in the hash stored at key.
     *
     * @param key
     * @return list of field names in the hash, or an empty list when key does not exist.
     * @throws Exception
     */
    public Set<byte[]> hkeys(final byte[] key) throws Exception;

    /**
     * returns all values in the hash stored at key.
     *
     * @param key
     * @return list of values in the hash, or an empty list when key does not exist.
     * @throws Exception
     */
    public Collection<byte[]> hvals(final byte[] key) throws Exception;

    /**
     * returns all fields and values of the hash stored at key.
     *
     * @param key
     * @return list of fields and their values stored in the hash, or an empty list when key does not exist.
     * @throws Exception
     */
    public Map<byte[], byte[]> hgetAll(final byte[] key) throws Exception;

    /* Hash binary end */

    /* List binary start */

    public Long rpush(final byte[] key, final byte[]... args) throws Exception;

    /**
     * Unlike rpush(String, String...), this takes a single member plus an expire value. It returns
     * a primitive long, so a null reply can never reach the caller as null.
     */
    public long rpush(String key, String member, int expire) throws Exception;

    /**
     * insert all the specified values at the head of the list stored at key.
     *
     * @param key
     * @param args
     * @return the length of the list after the push operation.
     * @throws Exception
     */
    public Long lpush(final byte[] key, final byte[]... args) throws Exception;

    /**
     * returns the length of the list stored at key.
     *
     * @param key
     * @return the length of the list at key.
     * @throws Exception
     */
    public Long llen(final byte[] key) throws Exception;

    /**
     * returns the specified elements of the list stored at key.
     *
     * @param key
     * @param start
     * @param end
     * @return list of elements in the specified range.
     * @throws Exception
     */
    public List<byte[]> lrange(final byte[] key, final long start, final long end) throws Exception;

    /**
     * trim an existing list so that it will contain only the specified range of elements specified.
     *
     * @param key
     * @param start
     * @param end
     * @return OK
     * @throws Exception
     */
    public String ltrim(final byte[] key, final long start, final long end) throws Exception;

    /**
     * returns the element at index index in the list stored at key.
     *
     * @param key
     * @param index
     * @return the requested element, or nil when index is out of range.
     * @throws Exception
     */
    public byte[] lindex(final byte[] key, final long index) throws Exception;

    /**
     * sets the list element at index to value.
     *
     * @param key
     * @param index
     * @param value
     * @return OK
     * @throws Exception
     */
    public String lset(final byte[] key, final long index, final byte[] value) throws Exception;

    /**
     * removes the first count occurrences of elements equal to value from the list stored at key.
     *
     * @param key
     * @param count
     * @param value
     * @return the number of removed elments
     * @throws Exception
     */
    public Long lrem(final byte[] key, final long count, final byte[] value) throws Exception;

    /**
     * removes and returns the first element of the list stored at key.
     *
     * @param key
     * @return the value of the first element, or nil when key does not exist.
     * @throws Exception
     */
    public byte[] lpop(final byte[] key) throws Exception;

    /**
     * removes and returns the last element of the list stored at key.
     *
     * @param key
     * @return the value of the last element, or nil when key does not exist.
     * @throws Exception
     */
    public byte[] rpop(final byte[] key) throws Exception;

    /* List binary end */

    /* Set binary start */

    /**
     * add the specified members to the set stored at key.
     *
     * @param key
     * @param member
     * @return number of members that added to the set, not include all members that already existed.
     * @throws Exception
     */
    public Long sadd(final byte[] key, final byte[]... member) throws Exception;

    /**
     * returns all members of the set stored at key.
     *
     * @param key
     * @return all elements of the set.
     * @throws Exception
     */
    public Set<byte[]> smembers(final byte[] key) throws Exception;

    /**
     * removes the specified members from the set.
     *
     * @param key
     * @param member
     * @return number of elements that removed from the set, not including non existent elements.
     * @throws Exception
     */
    public Long srem(final byte[] key, final byte[]... member) throws Exception;

    /**
     * removes and returns a random element from the set vakue stored at key.
     *
     * @param key
     * @return random value for a member, or nil when key does not exist.
     * @throws Exception
     */
    public byte[] spop(final byte[] key) throws Exception;

    /**
     * removes and returns a random element from the set vakue stored at key.
     *
     * @param key
     * @param count
     * @return elements popped from the set.
     * @throws Exception
     */
    public Set<byte[]> spop(final byte[] key, final long count) throws Exception;

    /**
     * returns the set cardinality (number of elements) of the set stored at key.
     *
     * @param key
     * @return the cardinality (number of elements) of the set, or 0 if key does not exist.
     * @throws Exception
     */
    public Long scard(final byte[] key) throws Exception;

    /**
     * returns if member is a member of the set stored at key.
     *
     * @param key
     * @param member
     * @return 1 if the element is a member of the set, 0 if the element is not a member of the set, or if
     *         key does not exist.
     * @throws Exception
     */
    public Boolean sismember(final byte[] key, final byte[] member) throws Exception;

    /**
     * when called with just key argument, return a random element from the set vakue stored at key.
     *
     * @param key
     * @return a random element from the set.
     * @throws Exception
     */
    public byte[] srandmember(final byte[] key) throws Exception;

    /**
     * when called with just key argument,it's identical to srandmember(String key); if count is positive,
     * return an array of distinct elements whose length is the smaller of count and the set's cardinality.
     * if called with negative count, the behavior changes and the command is allowed to return the same
     * element multiple times; in this case number of returned elements is the absolute value of the
     * specified count.
     *
     * @param key
     * @param count
     * @return a list of elements, or an empty list when key does not exist.
     * @throws Exception
     */
    public List<byte[]> srandmember(final byte[] key, final int count) throws Exception;

    /* Set binary end */

    /* Sorted Set binary start */

    /**
     * returns the length of the string value stored at key.
     *
     * @param key
     * @return the length of the string at key, or 0 when key does not exist.
     * @throws Exception
     */
    public Long strlen(final byte[] key) throws Exception;

    /**
     * add all the specified members with the specified scores to the sorted sets stored at key.
     *
     * @param key
     * @param score
     * @param member
     * @return number of elements added to the sorted sets, not including elements already existing for which
     *         the score was updated.
     * @throws Exception
     */
    public Long zadd(final byte[] key, final double score, final byte[] member) throws Exception;

    /**
     * Each map entry is one member and its score. A member already present only has its score
     * updated and is not counted. For example, a map of three members where one already exists
     * returns 2.
     */
    public Long zadd(final byte[] key, final Map<byte[], Double> scoreMembers) throws Exception;

    /**
     * ZAddParams can add NX (only new members), XX (only existing members) and CH. With CH the
     * return value also counts members whose score changed, not just added ones. For example,
     * updating one existing score and adding one new member returns 2 with CH and 1 without.
     */
    public Long zadd(final byte[] key, final double score, final byte[] member, final ZAddParams params)
            throws Exception;

    /**
     * The map form of zadd with ZAddParams. Each map entry is one member and its score. The return
     * rules for NX, XX and CH match the single-member form.
     */
    public Long zadd(final byte[] key, final Map<byte[], Double> scoreMembers, final ZAddParams params)
            throws Exception;

    /**
     * return the specified range of elements in the sorted set stored at key.
     *
     * @param key
     * @param start
     * @param end
     * @return list of elements in the specified range.
     * @throws Exception
     */
    public Set<byte[]> zrange(final byte[] key, final long start, final long end) throws Exception;

    /**
     * remove the specified members fromt the sorted set stored at key. non existing members are ignored.
     *
     * @param key
     * @param member
     * @return the number of members removed from the sorted set, not including non existing members.
     * @throws Exception
     */
    public Long zrem(final byte[] key, final byte[]... member) throws Exception;

    /**
     * increments the score of member in the sorted set stored at key by increment. If member does not exist
     * in the sorted set, it is added with increment as its score.
     *
     * @param key
     * @param score
     * @param member
     * @return the new score of member.
     * @throws Exception
     */
    public Double zincrby(final byte[] key, final double score, final byte[] member) throws Exception;

    /**
     * ZIncrByParams adds NX or XX to the increment. When that condition stops the update, for
     * example XX on a member that does not exist, the result is null instead of a score.
     */
    public Double zincrby(final byte[] key, final double score, final byte[] member, final ZIncrByParams params)
            throws Exception;

    /**
     * returns the rank of member in the sorted set stored at key, with the scores ordered from low to high.
     *
     * @param key
     * @param member
     * @return the rank of member, if member exists in the sorted set, otherwise return nil.
     * @throws Exception
     */
    public Long zrank(final byte[] key, final byte[] member) throws Exception;

    /**
     * returns the rank of member in the sorted set stored at key, with the scores ordered from high to low.
     *
     * @param key
     * @param member
     * @return rank of member, if member exists in the sorted set, otherwise return nil.
     * @throws Exception
     */
    public Long zrevrank(final byte[] key, final byte[] member) throws Exception;

    /**
     * return the specified range of elements in the sorted set stored at key. the elements are considered
     * to be ordered from the highest to the lowest score.
     *
     * @param key
     * @param start
     * @param end
     * @return list of elements in the specified range.
     * @throws Exception
     */
    public Set<byte[]> zrevrange(final byte[] key, final long start, final long end) throws Exception;

    /**
     * return the specified range of elements in the sorted set stored at key. the elements are considered
     * to be ordered from the lowest to the highest score.
     *
     * @param key
     * @param start
     * @param end
     * @return list of elements in the specified range. With tuple contains elment-score pairs.
     * @throws Exception
     */
    public Set<Tuple> zrangeWithScores(final byte[] key, final long start, final long end) throws Exception;

    /**
     * return the specified range of elements in the sorted set stored at key. the elements are considered
     * to be ordered from the highest to the lowest score. Descending lexicographical order is used for
     * elements with equal score.
     *
     * @param key
     * @param start
     * @param end
     * @return list of elements in the specified range. With tuple contains elment-score pairs.
     * @throws Exception
     */
    public Set<Tuple> zrevrangeWithScores(final byte[] key, final long start, final long end) throws Exception;

    /**
     * Returns the sorted set cardinality (number of elements) of the sorted set stored at key.
     *
     * @param key
     * @return the cardinality (number of elements) of the sorted set, or 0 if key does not exist.
     * @throws Exception
     */
    public Long zcard(final byte[] key) throws Exception;

    /**
     * Returns the score of member in the sorted set at key. If member does not exist in the sorted set,
     * or key does not exist, nil is returned.
     *
     * @param key
     * @param member
     * @return the score of member.
     * @throws Exception
     */
    public Double zscore(final byte[] key, final byte[] member) throws Exception;

    /**
     * returns or stores the elements contained in the list, set or sorted set at key. By default, sorting
     * is numeric and elements are compared by their value interpreted as double precision floating point
     * number.
     *
     * @param key
     * @return sorted elements, or the number of elements in the destination list when storeing result.
     * @throws Exception
     */
    public List<byte[]> sort(final byte[] key) throws Exception;

    /**
     * return or store the elements contained in the list, set or sorted set at key. By default, sorting is
     * numeric and elements are compared by their value interpreted as double precision floating point
     * number.
     *
     * @param key
     * @param sortingParameters
     * @return sorted elements, or the number of elements in the destination list when storeing result.
     * @throws Exception
     */
    public List<byte[]> sort(final byte[] key, final SortingParams sortingParameters) throws Exception;

    /**
     * Returns the number of elements in the sorted set at key with a score between min and max.
     *
     * @param key
     * @param min
     * @param max
     * @return the specified score range of elements in the sorted set.
     * @throws Exception
     */
    public Long zcount(final byte[] key, final double min, final double max) throws Exception;

    /**
     * Returns the number of elements in the sorted set at key with a score between min and max.
     *
     * @param key
     * @param min
     * @param max
     * @return the specified score range of elements in the sorted set.
     * @throws Exception
     */
    public Long zcount(final byte[] key, final byte[] min, final byte[] max) throws Exception;

    /**
     * Returns all the elements in the sorted set at key with a score between min and max (including
     * elements with score equal to min or max). The elements are considered to be ordered from low to
     * high scores.
     *
     * @param key
     * @param min
     * @param max
     * @return list of elements in the specified score range.
     * @throws Exception
     */
    public Set<byte[]> zrangeByScore(final byte[] key, final double min, final double max) throws Exception;

    /**
     * The byte bounds use the same text syntax as the String form, so "-inf", "+inf" and "("
     * exclusive prefixes are sent as bytes. For example, min "(0" and max "+inf" returns members
     * with a positive score.
     */
    public Set<byte[]> zrangeByScore(final byte[] key, final byte[] min, final byte[] max) throws Exception;

    /**
     * Return all the elements in the sorted set at key with a score between max and min (including
     * elements with score equal to max or min). In contrary to the default ordering of sorted sets,
     * for this command the elements are considered to be ordered from high to low scores.
     *
     * @param key
     * @param max
     * @param min
     * @return list of elements in the specified score range.
     * @throws Exception
     */
    public Set<byte[]> zrevrangeByScore(final byte[] key, final double max, final double min) throws Exception;

    /**
     * Returns the specified range of elements in the sorted set stored at key. The elements are considered
     * to be ordered from the lowest to the highest score. Lexicographical order is used for elements
     * with equal score.
     *
     * @param key
     * @param min
     * @param max
     * @param offset
     * @param count
     * @return list of elements in the specified score range.
     * @throws Exception
     */
    public Set<byte[]> zrangeByScore(final byte[] key, final double min, final double max, final int offset,
                                     final int count) throws Exception;

    /**
     * Return all the elements in the sorted set at key with a score between max and min (including
     * elements with score equal to max or min). In contrary to the default ordering of sorted sets,
     * for this command the elements are considered to be ordered from high to low scores.
     *
     * @param key
     * @param max
     * @param min
     * @return list of elements in the specified score range.
     * @throws Exception
     */
    public Set<byte[]> zrevrangeByScore(final byte[] key, final byte[] max, final byte[] min) throws Exception;

    /**
     * Returns the specified range of elements in the sorted set stored at key. The elements are considered
     * to be ordered from the lowest to the highest score. Lexicographical order is used for elements
     * with equal score.
     *
     * @param key
     * @param min
     * @param max
     * @param offset
     * @param count
     * @return list of elements in the specified score range.
     * @throws Exception
     */
    public Set<byte[]> zrangeByScore(final byte[] key, final byte[] min, final byte[] max, final int offset,
                                     final int count) throws Exception;

    /**
     * Return all the elements in the sorted set at key with a score between max and min (including
     * elements with score equal to max or min). In contrary to the default ordering of sorted sets,
     * for this command the elements are considered to be ordered from high to low scores.
     *
     * @param key
     * @param max
     * @param min
     * @param offset
     * @param count
     * @return list of elements in the specified score range.
     * @throws Exception
     */
    public Set<byte[]> zrevrangeByScore(final byte[] key, final double max, final double min, final int offset,
                                        final int count) throws Exception;

    /**
     * Returns the specified range of elements in the sorted set stored at key. The elements are considered
     * to be ordered from the lowest to the highest score. Lexicographical order is used for elements
     * with equal score.
     *
     * @param key
     * @param min
     * @param max
     * @return the list of elements in the specified score range.
     * @throws Exception
     */
    public Set<Tuple> zrangeByScoreWithScores(final byte[] key, final double min, final double max)
            throws Exception;

    /**
     * Return all the elements in the sorted set at key with a score between max and min (including
     * elements with score equal to max or min). In contrary to the default ordering of sorted sets,
     * for this command the elements are considered to be ordered from high to low scores.
     *
     * @param key
     * @param max
     * @param min
     * @return the list of elements in the specified score range.
     * @throws Exception
     */
    public Set<Tuple> zrevrangeByScoreWithScores(final byte[] key, final double max, final double min)
            throws Exception;

    /**
     * Returns the specified range of elements in the sorted set stored at key. The elements are considered
     * to be ordered from the lowest to the highest score. Lexicographical order is used for elements
     * with equal score.
     *
     * @param key
     * @param min
     * @param max
     * @param offset
     * @param count
     * @return the list of elements in the specified score range.
     * @throws Exception
     */
    public Set<Tuple> zrangeByScoreWithScores(final byte[] key, final double min, final double max,
                                              final int offset, final int count) throws Exception;

    /**
     * Return all the elements in the sorted set at key with a score between max and min (including
     * elements with score equal to max or min). In contrary to the default ordering of sorted sets,
     * for this command the elements are considered to be ordered from high to low scores.
     *
     * @param key
     * @param max
     * @param min
     * @param offset
     * @param count
     * @return the list of elements in the specified score range.
     * @throws Exception
     */
    public Set<byte[]> zrevrangeByScore(final byte[] key, final byte[] max, final byte[] min, final int offset,
                                        final int count) throws Exception;

    /**
     * Returns the specified range of elements in the sorted set stored at key. The elements are considered
     * to be ordered from the lowest to the highest score. Lexicographical order is used for elements
     * with equal score.
     *
     * @param key
     * @param min
     * @param max
     * @return the list of elements in the specified score range.
     * @throws Exception
     */
    public Set<Tuple> zrangeByScoreWithScores(final byte[] key, final byte[] min, final byte[] max)
            throws Exception;

    /**
     * Return all the elements in the sorted set at key with a score between max and min (including
     * elements with score equal to max or min). In contrary to the default ordering of sorted sets,
     * for this command the elements are considered to be ordered from high to low scores.
     *
     * @param key
     * @param max
     * @param min
     * @return the list of elements in the specified score range.
     * @throws Exception
     */
    public Set<Tuple> zrevrangeByScoreWithScores(final byte[] key, final byte[] max, final byte[] min)
            throws Exception;

    /**
     * Returns the specified range of elements in the sorted set stored at key. The element are considered
     * to be ordered from the lowest to the highest score. Lexicographical order is used for elements with
     * equal score.
     *
     * @param key
     * @param min
     * @param max
     * @param offset
     * @param count
     * @return the list of elements in the specified score range.
     * @throws Exception
     */
    public Set<Tuple> zrangeByScoreWithScores(final byte[] key, final byte[] min, final byte[] max,
                                              final int offset, final int count) throws Exception;

    /**
     * Return all the elements in the sorted set at key with a score between max and min (including
     * elements with score equal to max or min). In contrary to the default ordering of sorted sets,
     * for this command the elements are considered to be ordered from high to low scores.
     *
     * @param key
     * @param max
     * @param min
     * @param offset
     * @param count
     * @return the list of elements in the specified score range.
     * @throws Exception
     */
    public Set<Tuple> zrevrangeByScoreWithScores(final byte[] key, final double max, final double min,
                                                 final int offset, final int count) throws Exception;

    /**
     * Return all the elements in the sorted set at key with a score between max and min (including
     * elements with score equal to max or min). In contrary to the default ordering of sorted sets,
     * for this command the elements are considered to be ordered from high to low scores.
     *
     * @param key
     * @param max
     * @param min
     * @param offset
     * @param count
     * @return the list of elements in the specified score range.
     * @throws Exception
     */
    public Set<Tuple> zrevrangeByScoreWithScores(final byte[] key, final byte[] max, final byte[] min,
                                                 final int offset, final int count) throws Exception;

    /**
     * Removes all elements in the sorted set stored at key with rank between start and end. Both start
     * and end are 0 -based indexes with 0 being the element with the lowest score. These indexes can
     * be negative numbers, where they indicate offsets starting at the element with the highest score.
     *
     * @param key
     * @param start
     * @param end
     * @return the number of elements removed.
     * @throws Exception
     */
    public Long zremrangeByRank(final byte[] key, final long start, final long end) throws Exception;

    /**
     * Removes all elements in the sorted set stored at key with a score between min and max (inclusive).
     *
     * @param key
     * @param start
     * @param end
     * @return the number of executed elements.
     * @throws Exception
     */
    public Long zremrangeByScore(final byte[] key, final double start, final double end) throws Exception;

    /**
     * The string bounds follow the ZRANGEBYSCORE syntax: "-inf" and "+inf" are open ends, and a
     * leading "(" makes a bound exclusive. For example, start "(1" and end "3" remove scores in
     * the range 1 < score <= 3. Returns the number of members removed, or 0 when the key does not
     * exist.
     */
    public Long zremrangeByScore(final byte[] key, final byte[] start, final byte[] end) throws Exception;

    /**
     * Counts members between two lexical bounds. Each bound must start with "[" (inclusive) or "("
     * (exclusive), or be exactly "-" or "+" for the open ends. Any other form makes the server
     * reply with an error. For example, for members a, b, c, d that all share one score, min "[b"
     * and max "(d" counts b and c, giving 2. The result only has a defined meaning when every
     * member has the same score.
     */
    public Long zlexcount(final byte[] key, final byte[] min, final byte[] max) throws Exception;

    /**
     * Returns members between the lexical bounds in ascending byte order. The bound syntax is the
     * one used by zlexcount: "[x", "(x", "-" or "+". As with zlexcount, the order only holds when
     * every member has the same score.
     */
    public Set<byte[]> zrangeByLex(final byte[] key, final byte[] min, final byte[] max) throws Exception;

    /**
     * The paged form of zrangeByLex. offset skips that many matching members and count caps the
     * result. For example, offset 2 and count 3 over a..z with "-" and "+" gives c, d, e. A
     * negative count returns everything after offset.
     */
    public Set<byte[]> zrangeByLex(final byte[] key, final byte[] min, final byte[] max, final int offset,
                                   final int count) throws Exception;

    /**
     * Note the argument order: max comes before min here. Passing ("-", "+") instead of ("+", "-")
     * gives an empty result rather than an error. Members come back in descending byte order.
     */
    public Set<byte[]> zrevrangeByLex(final byte[] key, final byte[] max, final byte[] min) throws Exception;

    /**
     * The paged form of zrevrangeByLex. offset counts from the highest member. For example, with
     * a..e, max "+", min "-", offset 1 and count 2 gives d and c.
     */
    public Set<byte[]> zrevrangeByLex(final byte[] key, final byte[] max, final byte[] min, final int offset,
                                      final int count) throws Exception;

    /**
     * Removes members between the lexical bounds and returns how many were removed. The bound
     * syntax is the one used by zlexcount. As with the other lex commands, the result is only
     * meaningful when all members share a score.
     */
    public Long zremrangeByLex(final byte[] key, final byte[] min, final byte[] max) throws Exception;

    /* Sorted Set binary end */
    /**
     * Inserts value in the list stored at key either before or after the reference value pivot.
     *
     * @param key
     * @param where must be LIST_POSITION.BEFORE or LIST_POSITION.AFTER
     * @param pivot
     * @param value
     * @return the length of the list after the insert operation, or -1 when the value pivot was not found.
     * @throws Exception
     */
    public Long linsert(byte[] key, BinaryClient.LIST_POSITION where, byte[] pivot, byte[] value) throws Exception;

    /**
     * Inserts the values at the head of the list stored at key, only if key already exists and holds a list.
     *
     * @param key
     * @param args
     * @return the length of the list after the push operation.
     * @throws Exception
     */
    public Long lpushx(byte[] key, byte[]... args) throws Exception;

    /**
     * Appends only when the key already exists and holds a list. When the key is missing, nothing
     * is created and the result is 0.
     */
    public Long rpushx(byte[] key, byte[]... arg) throws Exception;

    /**
     * Delete the key cache
     *
     * @param key
     * @return 1 if deleted success
     * @throws Exception
     */
    public Long del(byte[] key) throws Exception;

    /**
     * Returns the given bytes unchanged from the server.
     */
    public byte[] echo(byte[] arg) throws Exception;

    /**
     * Count the number of set bits (population counting) in a string.
     *
     * @param key
     * @return the number of bits set to 1.
     * @throws Exception
     */
    public Long bitcount(final byte[] key) throws Exception;

    /**
     * Count the number of set bits (population counting) in a string.
     *
     * @param key
     * @param start
     * @param end
     * @return the number of bits set to 1.
     * @throws Exception
     */
    public Long bitcount(final byte[] key, long start, long end) throws Exception;

    /**
     * Adds all the element arguments to the HyperLogLog data structure stored at the variable name
     * specified as first argument.
     * @param key
     * @param elements
     * @return 1 if at least 1 HyperLogLog internal register was altered.
     *      0 otherwise.
     * @throws Exception
     */
    public Long pfadd(final byte[] key, final byte[]... elements) throws Exception;

    /**
     * When called with a single key, returns the approximated cardinality computed by the
     * HyperLogLog data structure stored at the specified variable, which is 0 if the
     * variable does not exist.
     * @param key
     * @return The approximated number of unique elements observed via PFADD.
     * @throws Exception
     */
    public long pfcount(final byte[] key) throws Exception;

    /**
     * Adds the specified geospatial items (longitude, latitude, name) to the specified key.
     *
     * Data is stored into the key as a sorted set, in a way that makes it possible to later
     * retrieve items using a query by radius with the GEORADIUS or
     * GEORADIUSBYMEMBER commands.
     *
     * If the geospatial item
     * already exists there is an update of the coordinates. This means that, for instance,
     * if you want to add/update several elements in a single call, just add them one after
     * the other, starting with the longitude and so forth.
     *
     * @param key
     * @param longitude
     * @param latitude
     * @param member
     * @return Number of elements added to the sorted set, not including elements already
     * existing for which the score was updated.
     * @throws Exception
     */
    Long geoadd(final byte[] key, double longitude, double latitude, final byte[] member)
            throws Exception;

    /**
     * Add multiple geo location in batch.
     *
     * @param key
     * @param memberCoordinateMap
     * @return Number of elements added to the sorted set, not including elements already
     * existing for which the score was updated.
     * @throws Exception
     */
    Long geoadd(final byte[] key, final Map<byte[], GeoCoordinate> memberCoordinateMap)
            throws Exception;

    /**
     * Return the distance between two members in the geospatial index
     * represented by the sorted set.
     *
     * @param key
     * @param member1
     * @param member2
     * @return null if one or both members are not in the set.
     * @throws Exception
     */
    Double geodist(final byte[] key, final byte[] member1, final byte[] member2) throws Exception;

    /**
     * Return the distance between two members in the geospatial index
     * represented by the sorted set.
     *
     * if units provided The unit must be one of GeoUnit
     * @param key
     * @param member1
     * @param member2
     * @param unit
     * @return null if one or both members are not in the set.
     * @throws Exception
     */
    Double geodist(final byte[] key, final byte[] member1, final byte[] member2, final GeoUnit unit)
            throws Exception;

    /**
     * Return valid Geohash strings representing the position of one or
     * more elements in a geospatial data of the sorted set.
     *
     * @param key
     * @param members
     * @return element collection of GeoHash members
     * @throws Exception
     */
    public List<byte[]> geohash(final byte[] key, final byte[]... members) throws Exception;

    /**
     * Return longitude and latitude of members of a geospatial index.
     *
     * @param key
     * @param members
     * @return element collection of GeoCoordinate members
     * @throws Exception
     */
    public List<GeoCoordinate> geopos(final byte[] key, final byte[]... members) throws Exception;

    /**
     * Return the members of a sorted set populated with geospatial information using @link{#geoadd(byte[],
     * double, double, byte[])},
     * which are within the borders of the area specified with the center location and
     * the maximum @param distance from the center (the radius).
     *
     * @param key
     * @param longitude
     * @param latitude
     * @param radius
     * @param unit     [m|km|ft|mi]
     * @return a list of member
     * @throws Exception
     */
    public List<GeoRadiusResponse> georadius(final byte[] key, double longitude, double latitude,
                                             double radius, GeoUnit unit) throws Exception;

    /**
     * Return the members of a sorted set populated with geospatial information using @link{#geoadd(byte[],
     * double, double, byte[])},
     * which are within the borders of the area specified with the center location and
     * the maximum @param distance from the center (the radius).
     *
     * @param key
     * @param longitude
     * @param latitude
     * @param radius
     * @param unit
     * @param param    can supply some extra paramter
     * @return a list of member
     * @throws Exception
     */
    public List<GeoRadiusResponse> georadius(final byte[] key, double longitude, double latitude,
                                             double radius, GeoUnit unit, GeoRadiusParam param)
            throws Exception;

    /**
     * The binary-key form of georadiusByMember. The centre is member's stored position. A member
     * not present in the set makes the server reply with an error.
     */
    public List<GeoRadiusResponse> georadiusByMember(final byte[] key, final byte[] member, double radius,
                                                     GeoUnit unit) throws Exception;

    /**
     * The binary form of georadiusByMember with GeoRadiusParam, which can request distances,
     * coordinates, sorting and a count limit.
     */
    public List<GeoRadiusResponse> georadiusByMember(final byte[] key, final byte[] member, double radius,
                                                     GeoUnit unit, GeoRadiusParam param) throws Exception;

    /**
     * Incrementally iterates the keys, starting at the given cursor.
     *
     * @param cursor
     * @param params
     * @return the next cursor and the keys of this iteration
     * @throws Exception
     */
    public ScanResult<byte[]> scan(final byte[] cursor, final ScanParams params) throws Exception;

    /**
     * The binary-key form of hscan. The cursor is passed as bytes, and "0" starts and ends the
     * walk. Entries may repeat across pages.
     */
    public ScanResult<Map.Entry<byte[], byte[]>> hscan(final byte[] key, final byte[] cursor)
            throws Exception;

    /**
     * The binary form of hscan with MATCH and COUNT. An empty page with a non-zero cursor is
     * normal. Iteration ends only when the cursor comes back as "0".
     */
    public ScanResult<Map.Entry<byte[], byte[]>> hscan(final byte[] key, final byte[] cursor,
                                                       final ScanParams params) throws Exception;

    /**
     * The binary form of sscan. The cursor "0" starts and ends the walk. Members may repeat across
     * pages.
     */
    public ScanResult<byte[]> sscan(final byte[] key, final byte[] cursor) throws Exception;

    /**
     * The binary form of sscan with MATCH and COUNT. COUNT is only a hint for the amount of work
     * per call, not a guaranteed page size.
     */
    public ScanResult<byte[]> sscan(final byte[] key, final byte[] cursor, final ScanParams params)
            throws Exception;

    /**
     * The binary form of zscan. Each Tuple holds the member bytes and the score. A cursor of "0"
     * starts and ends the walk.
     */
    public ScanResult<Tuple> zscan(final byte[] key, final byte[] cursor) throws Exception;

    /**
     * The binary form of zscan with MATCH and COUNT. Keep calling until the returned cursor is
     * "0", even if pages come back empty.
     */
    public ScanResult<Tuple> zscan(final byte[] key, final byte[] cursor, final ScanParams params)
            throws Exception;

    /**
     * The command is used in order to perform both read and write operations against a bitmap stored
     * as a Redis string value.
     *
     * @param key
     * @param arguments
     * @return the results of the given subcommands.
     * @throws Exception
     */
    public List<byte[]> bitfield(final byte[] key, final byte[]... arguments) throws Exception;

    /* string binary end */
    /* string end */

    /**
     * enter pipeline mode.
     *
     * @return the pipeline, which holds its connection until it is closed
     * @throws Exception
     */
    public AICacheRedisPipeline pipelined() throws Exception;

    /**
     * enter pipeline mode for the given key.
     *
     * @param key
     * @return the pipeline, which holds its connection until it is closed
     * @throws Exception
     */
    public AICacheRedisPipeline pipelined(String key) throws Exception;

    /**
     * add data with key and key value list as datas.
     * @param key
     * @param datas
     * @param expire
     * @throws Exception
     */
    public void push(String key, List<String> datas, int expire) throws Exception;

    /**
     * for delete element from list.
     * @param key
     * @param datas
     * @throws Exception
     */
    public void lrem(String key, List<String> datas) throws Exception;

    /**
     * get All Values in the List.
     * @param key
     * @return
     * @throws Exception
     */
    public List<String> getList(String key) throws Exception;

    /**
     * The result is typed Object because a script can reply with an integer, a string, a list or
     * nil. Callers must cast the result to whatever shape their script returns, and must handle a
     * null result.
     */
    public Object excScript(String script, int size, String...args) throws Exception;

    /**
     * The pattern is glob style, so for example "user:*" matches every key starting with "user:".
     * KEYS walks the entire keyspace in one call and holds the server for that time. scan() covers
     * the same ground in incremental steps.
     */
    public Set<String> keys(String pattern) throws Exception;

    /**
     * add data with key and key value map as datas.
     * @param key
     * @param object
     * @throws Exception
     */
    public void setMap(String key, Map object) throws Exception;

    /**
     * get the map stored at key.
     * @param key
     * @return
     * @throws Exception
     */
    public Map getMap(String key) throws Exception;

    /**
     * The result is a primitive boolean, so this call cannot report null to the caller.
     */
    public boolean containsMapValue(String key, Object value) throws Exception;

    /**
     * The result is typed Object. Callers cast it to the type they expect and must handle null.
     */
    public Object getMapValue(String key,Object mapKey) throws Exception;

    /**
     * Returns the number of subscribers that received the message. 0 means nobody was listening,
     * and the message is not kept for later subscribers.
     */
    public Long publish(final byte[] channel, final byte[] message) throws Exception;

    /**
     * Blocks the calling thread while it receives messages through jedisPubSub. It returns only
     * after that listener has unsubscribed from every channel.
     */
    public void subscribe(final BinaryJedisPubSub jedisPubSub, final byte[]... channels)
            throws Exception;

    /**
     * Patterns are glob style, so for example "news.*" receives messages from news.sport and
     * news.tech. Like subscribe, this blocks the calling thread until the listener has
     * unsubscribed from all patterns.
     */
    public void psubscribe(final BinaryJedisPubSub jedisPubSub, final byte[]... patterns)
            throws Exception;

    /**
     * Returns the number of clients that received the message. Messages published while no client
     * is subscribed are dropped, not queued.
     */
    public Long publish(final String channel, final String message) throws Exception;

    /**
     * Blocks the calling thread and delivers messages to jedisPubSub. The call returns only once
     * every channel has been unsubscribed through that listener.
     */
    public void subscribe(final JedisPubSub jedisPubSub, final String... channels)
            throws Exception;

    /**
     * Patterns are glob style. The call blocks the current thread until the listener has
     * unsubscribed from every pattern.
     */
    public void psubscribe(final JedisPubSub jedisPubSub, final String... patterns)
            throws Exception;
}
