/*
 * Runs a Redis pipeline over a sharded Jedis setup: each keyed command goes to the connection of
 * the shard that owns its key, and replies are matched back in the order the commands were issued.
 * Each getClient call records the chosen connection in clients and results, and each getResponse
 * call queues a Response in pipelinedResponses. sync or syncAndReturnAll then walks the recorded
 * connections, reads one reply per entry and fills the oldest pending Response. Because a
 * connection returns replies in the order it received its commands, the two queues line up only
 * while every command adds one connection and one Response in the same order. Commands that take
 * several keys or no key, and blocking, server, cluster and script commands, throw instead of
 * being queued.
 */
package com.jalnovia.appframe.ext.exeframe.cache.redis.jedis.pipline;

import java.io.Closeable;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.Set;

import redis.clients.jedis.BinaryShardedJedis;
import redis.clients.jedis.BitOP;
import redis.clients.jedis.Builder;
import redis.clients.jedis.Client;
import redis.clients.jedis.Jedis;
import redis.clients.jedis.Response;
import redis.clients.jedis.SortingParams;
import redis.clients.jedis.ZParams;

/**
 * One instance holds one round of queued commands at a time; sync and syncAndReturnAll empty both
 * connection lists so that the next commands start a new round.
 */
public class ShardedPipeline extends AICacheRedisPipeline implements Closeable {

	
	/**
	 * Routes keys to shards; when null, getClient falls back to the inherited single client field.
	 */
	private BinaryShardedJedis jedis;
	/**
	 * One entry per recorded command, kept in step with clients, read only by getResults.
	 */
	private List<FutureResult> results = new ArrayList<FutureResult>();
	/**
	 * The connection each command was sent on, in issue order; the same connection appears once
	 * per command sent to it.
	 */
	private Queue<Client> clients = new LinkedList<Client>(); 
	/**
	 * Responses waiting for a reply, oldest first; they are filled in the same order as clients is
	 * walked.
	 */
	private Queue<Response<?>> pipelinedResponses = new LinkedList<Response<?>>();

	/**
	 * Wraps only the connection, not the command, so get returns whatever reply comes next on that
	 * connection; calling get in issue order, as getResults does, is what ties each reply to its
	 * command.
	 */
	private static class FutureResult {
		private Client client;

		public FutureResult(Client client) {
			this.client = client;
		}

		public Object get() {
			return client.getOne();
		}
	}

	/**
	 * 返回一个分片操作的pipeline对象
	 * @param jedis
	 * @return
	 */
	public static ShardedPipeline pipelined(BinaryShardedJedis jedis) {
		// Created through the no-arg constructor and then given the sharded router; until a router
		// is set, getClient uses the inherited client.
		ShardedPipeline pipeline = new ShardedPipeline();
		pipeline.setShardedJedis(jedis);
		return pipeline;
	}

	/**
	 * Passing null switches getClient to the inherited client field, so commands issued after that
	 * all share that one connection.
	 */
	public void setShardedJedis(BinaryShardedJedis jedis) {
		this.jedis = jedis;
	}

	/**
	 * Reads one raw reply per recorded command directly from its connection, in issue order; the
	 * values are the replies as read, not passed through any Builder, and the pending Responses
	 * are left unfilled.
	 */
	public List<Object> getResults() {
		List<Object> r = new ArrayList<Object>();
		for (FutureResult fr : results) {
			r.add(fr.get());
		}
		return r;
	}

	/**
	 * Use this when callers already hold the Response objects returned by the command methods and
	 * only need them filled.
	 */
	@Override
	public void sync() {
		// Reads one reply per queued command and hands it to the oldest pending Response. Replies
		// are consumed from the connections, so the entries are dropped and later commands start
		// a new round.
		for (Client client : clients) {
			// If no Response is pending, generateResponse returns null and the reply that was read
			// is dropped.
			generateResponse(client.getOne());
		}
		clients.clear();
		// Both lists are cleared together so that each keeps exactly one entry per unread reply.
		results.clear();
	}

	/**
	 * With commands on key a (shard S1), b (S2) and c (S1), clients holds [S1, S2, S1] and
	 * pipelinedResponses [ra, rb, rc]; the loop reads S1's first reply into ra, S2's reply into rb
	 * and S1's second reply into rc, and returns their values in that order.
	 */
	@Override
	public List<Object> syncAndReturnAll() {
		List<Object> formatted = new ArrayList<Object>();
		for (Client client : clients) {
			// get on the filled Response converts the raw reply through its Builder; the result of
			// generateResponse is used directly, so a Response must be pending for every recorded
			// connection.
			formatted.add(generateResponse(client.getOne()).get());
		}
		clients.clear();
		results.clear();
		return formatted;
	}

	@Deprecated
	public void execute() {

	}

	/**
	 * getShard picks the shard for this key, and the cast to Jedis exposes that shard's Client;
	 * the choice is made on each call, so commands on different keys may land on different
	 * connections. The client is recorded in clients for sync and in results for getResults, one
	 * entry in each per command.
	 */
	@Override
	protected Client getClient(String key) {
		Client client = null;
		if (jedis != null) {
			client = ((Jedis) jedis.getShard(key)).getClient();
		} else {
			client = this.client;
		}
		clients.add(client);
		results.add(new FutureResult(client));
		return client;
	}

	/**
	 * Same routing and recording as the String overload, with the shard chosen from the raw key
	 * bytes.
	 */
	@Override
	protected Client getClient(byte[] key) {
		Client client = null;
		if (jedis != null) {
			client = ((Jedis) jedis.getShard(key)).getClient();
		} else {
			client = this.client;
		}
		clients.add(client);
		results.add(new FutureResult(client));
		return client;
	}

	@Override
	public void close() {
		// The pending responses and the connection list are cleared, and the pooled connection is
		// given back.
		clean();
		clients.clear();
		releaseConnection();
	}

	/**
	 * Only the queue is emptied, so Responses already handed to callers stay unfilled after this.
	 */
	protected void clean() {
		pipelinedResponses.clear();
	}

	/**
	 * Fills the oldest pending Response with a raw reply and returns it, or returns null and
	 * leaves the reply unused when nothing is pending; first-in first-out order is what matches
	 * replies to commands.
	 */
	protected Response<?> generateResponse(Object data) {
		Response<?> response = pipelinedResponses.poll();
		if (response != null) {
			response.set(data);
		}
		return response;
	}

	/**
	 * Each Response goes to the tail, so its position matches the command's position in clients;
	 * the caller keeps the returned object, which is filled only when sync or syncAndReturnAll
	 * reaches it.
	 */
	@Override
	protected <T> Response<T> getResponse(Builder<T> builder) {
		Response<T> lr = new Response<T>(builder);
		pipelinedResponses.add(lr);
		return lr;
	}

	/**
	 * True while some Response still waits for a reply; after clean, or a sync whose queues
	 * matched, this is false.
	 */
	protected boolean hasPipelinedResponse() {
		return !pipelinedResponses.isEmpty();
	}

	/**
	 * Number of Responses still waiting, which after a matched round equals the number of replies
	 * not yet read.
	 */
	protected int getPipelinedResponseLength() {
		return pipelinedResponses.size();
	}

	/**
	 * Blocking pops and every operation below throw before touching clients or pipelinedResponses,
	 * so a caught exception leaves the queued commands and their pairing intact.
	 */
	public Response<List<String>> brpop(String ...args) {
		throw new RuntimeException("sharded pipeline is not support this operation!");
	}

	public Response<List<String>> brpop(int timeout, String... keys) {
		throw new RuntimeException("sharded pipeline is not support this operation!");
	}

	public Response<List<String>> blpop(String ...args) {
		throw new RuntimeException("sharded pipeline is not support this operation!");
	}

	public Response<List<String>> blpop(int timeout, String... keys) {
		throw new RuntimeException("sharded pipeline is not support this operation!");
	}

	public Response<Map<String, String>> blpopMap(int timeout,
			String... keys) {
		throw new RuntimeException("sharded pipeline is not support this operation!");
	}

	public Response<List<byte[]>> brpop(byte[]... args) {
		throw new RuntimeException("sharded pipeline is not support this operation!");
	}

	public Response<List<String>> brpop(int timeout, byte[]... keys) {
		throw new RuntimeException("sharded pipeline is not support this operation!");
	}

	public Response<Map<String, String>> brpopMap(int timeout,
			String... keys) {
		throw new RuntimeException("sharded pipeline is not support this operation!");
	}

	public Response<List<byte[]>> blpop(byte[]... args) {
		throw new RuntimeException("sharded pipeline is not support this operation!");
	}

	public Response<List<String>> blpop(int timeout, byte[]... keys) {
		throw new RuntimeException("sharded pipeline is not support this operation!");
	}

	/**
	 * Multi-key commands are rejected because getClient routes by a single key to a single shard,
	 * and these keys may belong to different shards.
	 */
	public Response<Long> del(String... keys) {
		throw new RuntimeException("sharded pipeline is not support this operation!");
	}

	public Response<Long> del(byte[]... keys) {
		throw new RuntimeException("sharded pipeline is not support this operation!");
	}

	public Response<Long> exists(String... keys) {
		throw new RuntimeException("sharded pipeline is not support this operation!");
	}

	public Response<Long> exists(byte[]... keys) {
		throw new RuntimeException("sharded pipeline is not support this operation!");
	}

	public Response<Set<String>> keys(String pattern) {
		throw new RuntimeException("sharded pipeline is not support this operation!");
	}

	public Response<Set<byte[]>> keys(byte[] pattern) {
		throw new RuntimeException("sharded pipeline is not support this operation!");
	}

	public Response<List<String>> mget(String... keys) {
		throw new RuntimeException("sharded pipeline is not support this operation!");
	}

	public Response<List<byte[]>> mget(byte[]... keys) {
		throw new RuntimeException("sharded pipeline is not support this operation!");
	}

	public Response<String> mset(String... keysvalues) {
		throw new RuntimeException("sharded pipeline is not support this operation!");
	}

	public Response<String> mset(byte[]... keysvalues) {
		throw new RuntimeException("sharded pipeline is not support this operation!");
	}

	public Response<Long> msetnx(String... keysvalues) {
		throw new RuntimeException("sharded pipeline is not support this operation!");
	}

	public Response<Long> msetnx(byte[]... keysvalues) {
		throw new RuntimeException("sharded pipeline is not support this operation!");
	}

	/**
	 * Two-key moves such as rename, rpoplpush and smove follow the same rule, since source and
	 * destination can hash to different shards.
	 */
	public Response<String> rename(String oldkey, String newkey) {
		throw new RuntimeException("sharded pipeline is not support this operation!");
	}

	public Response<String> rename(byte[] oldkey, byte[] newkey) {
		throw new RuntimeException("sharded pipeline is not support this operation!");
	}

	public Response<Long> renamenx(String oldkey, String newkey) {
		throw new RuntimeException("sharded pipeline is not support this operation!");
	}

	public Response<Long> renamenx(byte[] oldkey, byte[] newkey) {
		throw new RuntimeException("sharded pipeline is not support this operation!");
	}

	public Response<String> rpoplpush(String srckey, String dstkey) {
		throw new RuntimeException("sharded pipeline is not support this operation!");
	}

	public Response<byte[]> rpoplpush(byte[] srckey, byte[] dstkey) {
		throw new RuntimeException("sharded pipeline is not support this operation!");
	}

	/**
	 * Set algebra over several keys, with or without a destination key, needs every key on one
	 * connection and is rejected for the same reason.
	 */
	public Response<Set<String>> sdiff(String... keys) {
		throw new RuntimeException("sharded pipeline is not support this operation!");
	}

	public Response<Set<byte[]>> sdiff(byte[]... keys) {
		throw new RuntimeException("sharded pipeline is not support this operation!");
	}

	public Response<Long> sdiffstore(String dstkey, String... keys) {
		throw new RuntimeException("sharded pipeline is not support this operation!");
	}

	public Response<Long> sdiffstore(byte[] dstkey, byte[]... keys) {
		throw new RuntimeException("sharded pipeline is not support this operation!");
	}

	public Response<Set<String>> sinter(String... keys) {
		throw new RuntimeException("sharded pipeline is not support this operation!");
	}

	public Response<Set<byte[]>> sinter(byte[]... keys) {
		throw new RuntimeException("sharded pipeline is not support this operation!");
	}

	public Response<Long> sinterstore(String dstkey, String... keys) {
		throw new RuntimeException("sharded pipeline is not support this operation!");
	}

	public Response<Long> sinterstore(byte[] dstkey, byte[]... keys) {
		throw new RuntimeException("sharded pipeline is not support this operation!");
	}

	public Response<Long> smove(String srckey, String dstkey, String member) {
		throw new RuntimeException("sharded pipeline is not support this operation!");
	}

	public Response<Long> smove(byte[] srckey, byte[] dstkey, byte[] member) {
		throw new RuntimeException("sharded pipeline is not support this operation!");
	}

	/**
	 * These sort forms name a second, destination key, which may live on another shard than the
	 * source.
	 */
	public Response<Long> sort(String key, SortingParams sortingParameters, String dstkey) {
		throw new RuntimeException("sharded pipeline is not support this operation!");
	}

	public Response<Long> sort(byte[] key, SortingParams sortingParameters, byte[] dstkey) {
		throw new RuntimeException("sharded pipeline is not support this operation!");
	}

	public Response<Long> sort(String key, String dstkey) {
		throw new RuntimeException("sharded pipeline is not support this operation!");
	}

	public Response<Long> sort(byte[] key, byte[] dstkey) {
		throw new RuntimeException("sharded pipeline is not support this operation!");
	}

	public Response<Set<String>> sunion(String... keys) {
		throw new RuntimeException("sharded pipeline is not support this operation!");
	}

	public Response<Set<byte[]>> sunion(byte[]... keys) {
		throw new RuntimeException("sharded pipeline is not support this operation!");
	}

	public Response<Long> sunionstore(String dstkey, String... keys) {
		throw new RuntimeException("sharded pipeline is not support this operation!");
	}

	public Response<Long> sunionstore(byte[] dstkey, byte[]... keys) {
		throw new RuntimeException("sharded pipeline is not support this operation!");
	}

	/**
	 * watch takes any number of keys, so it cannot be tied to one shard connection.
	 */
	public Response<String> watch(String... keys) {
		throw new RuntimeException("sharded pipeline is not support this operation!");
	}

	public Response<String> watch(byte[]... keys) {
		throw new RuntimeException("sharded pipeline is not support this operation!");
	}

	/**
	 * Sorted-set store commands combine several source sets into a destination and are rejected
	 * whether or not ZParams are given.
	 */
	public Response<Long> zinterstore(String dstkey, String... sets) {
		throw new RuntimeException("sharded pipeline is not support this operation!");
	}

	public Response<Long> zinterstore(byte[] dstkey, byte[]... sets) {
		throw new RuntimeException("sharded pipeline is not support this operation!");
	}

	public Response<Long> zinterstore(String dstkey, ZParams params, String... sets) {
		throw new RuntimeException("sharded pipeline is not support this operation!");
	}

	public Response<Long> zinterstore(byte[] dstkey, ZParams params, byte[]... sets) {
		throw new RuntimeException("sharded pipeline is not support this operation!");
	}

	public Response<Long> zunionstore(String dstkey, String... sets) {
		throw new RuntimeException("sharded pipeline is not support this operation!");
	}

	public Response<Long> zunionstore(byte[] dstkey, byte[]... sets) {
		throw new RuntimeException("sharded pipeline is not support this operation!");
	}

	public Response<Long> zunionstore(String dstkey, ZParams params, String... sets) {
		throw new RuntimeException("sharded pipeline is not support this operation!");
	}

	public Response<Long> zunionstore(byte[] dstkey, ZParams params, byte[]... sets) {
		throw new RuntimeException("sharded pipeline is not support this operation!");
	}

	/**
	 * Server-wide commands carry no key, so no shard can be chosen for them.
	 */
	public Response<String> bgrewriteaof() {
		throw new RuntimeException("sharded pipeline is not support this operation!");
	}

	public Response<String> bgsave() {
		throw new RuntimeException("sharded pipeline is not support this operation!");
	}

	public Response<List<String>> configGet(String pattern) {
		throw new RuntimeException("sharded pipeline is not support this operation!");
	}

	public Response<String> configSet(String parameter, String value) {
		throw new RuntimeException("sharded pipeline is not support this operation!");
	}

	/**
	 * The blocking pop-and-push combines a blocking read with a second key and is rejected on both
	 * counts.
	 */
	public Response<String> brpoplpush(String source, String destination, int timeout) {
		throw new RuntimeException("sharded pipeline is not support this operation!");
	}

	public Response<byte[]> brpoplpush(byte[] source, byte[] destination, int timeout) {
		throw new RuntimeException("sharded pipeline is not support this operation!");
	}

	public Response<String> configResetStat() {
		throw new RuntimeException("sharded pipeline is not support this operation!");
	}

	public Response<String> save() {
		throw new RuntimeException("sharded pipeline is not support this operation!");
	}

	public Response<Long> lastsave() {
		throw new RuntimeException("sharded pipeline is not support this operation!");
	}

	/**
	 * Publishing targets a channel rather than a key, so no shard is chosen for it.
	 */
	public Response<Long> publish(String channel, String message) {
		throw new RuntimeException("sharded pipeline is not support this operation!");
	}

	public Response<Long> publish(byte[] channel, byte[] message) {
		throw new RuntimeException("sharded pipeline is not support this operation!");
	}

	public Response<String> randomKey() {
		throw new RuntimeException("sharded pipeline is not support this operation!");
	}

	public Response<byte[]> randomKeyBinary() {
		throw new RuntimeException("sharded pipeline is not support this operation!");
	}

	/**
	 * Flushing, info, time, size and shutdown act on a whole server, and with several shards there
	 * is no single server to address.
	 */
	public Response<String> flushDB() {
		throw new RuntimeException("sharded pipeline is not support this operation!");
	}

	public Response<String> flushAll() {
		throw new RuntimeException("sharded pipeline is not support this operation!");
	}

	public Response<String> info() {
		throw new RuntimeException("sharded pipeline is not support this operation!");
	}

	public Response<String> info(String section) {
		throw new RuntimeException("sharded pipeline is not support this operation!");
	}

	public Response<List<String>> time() {
		throw new RuntimeException("sharded pipeline is not support this operation!");
	}

	public Response<Long> dbSize() {
		throw new RuntimeException("sharded pipeline is not support this operation!");
	}

	public Response<String> shutdown() {
		throw new RuntimeException("sharded pipeline is not support this operation!");
	}

	public Response<String> ping() {
		throw new RuntimeException("sharded pipeline is not support this operation!");
	}

	/**
	 * select would change the database on whichever connection it reached, which this pipeline
	 * cannot pick without a key.
	 */
	public Response<String> select(int index) {
		throw new RuntimeException("sharded pipeline is not support this operation!");
	}

	/**
	 * bitop writes to a destination from several sources that may sit on different shards.
	 */
	public Response<Long> bitop(BitOP op, byte[] destKey, byte[]... srcKeys) {
		throw new RuntimeException("sharded pipeline is not support this operation!");
	}

	public Response<Long> bitop(BitOP op, String destKey, String... srcKeys) {
		throw new RuntimeException("sharded pipeline is not support this operation!");
	}

	/**
	 * Cluster administration commands also carry no key and are rejected the same way.
	 */
	public Response<String> clusterNodes() {
		throw new RuntimeException("sharded pipeline is not support this operation!");
	}

	public Response<String> clusterMeet(String ip, int port) {
		throw new RuntimeException("sharded pipeline is not support this operation!");
	}

	public Response<String> clusterAddSlots(int... slots) {
		throw new RuntimeException("sharded pipeline is not support this operation!");
	}

	public Response<String> clusterDelSlots(int... slots) {
		throw new RuntimeException("sharded pipeline is not support this operation!");
	}

	public Response<String> clusterInfo() {
		throw new RuntimeException("sharded pipeline is not support this operation!");
	}

	public Response<List<String>> clusterGetKeysInSlot(int slot, int count) {
		throw new RuntimeException("sharded pipeline is not support this operation!");
	}

	public Response<String> clusterSetSlotNode(int slot, String nodeId) {
		throw new RuntimeException("sharded pipeline is not support this operation!");
	}

	public Response<String> clusterSetSlotMigrating(int slot, String nodeId) {
		throw new RuntimeException("sharded pipeline is not support this operation!");
	}

	public Response<String> clusterSetSlotImporting(int slot, String nodeId) {
		throw new RuntimeException("sharded pipeline is not support this operation!");
	}

	/**
	 * Scripts are rejected in every form, including forms whose key list would name a single key.
	 */
	public Response<Object> eval(byte[] script) {
		throw new RuntimeException("sharded pipeline is not support this operation!");
	}

	public Response<Object> eval(byte[] script, byte[] keyCount, byte[]... params) {
		throw new RuntimeException("sharded pipeline is not support this operation!");
	}

	public Response<Object> eval(byte[] script, List<byte[]> keys, List<byte[]> args) {
		throw new RuntimeException("sharded pipeline is not support this operation!");
	}

	public Response<Object> eval(byte[] script, int keyCount, byte[]... params) {
		throw new RuntimeException("sharded pipeline is not support this operation!");
	}

	/**
	 * evalsha is rejected like eval, whatever keys or arguments it is given.
	 */
	public Response<Object> evalsha(byte[] sha1) {
		throw new RuntimeException("sharded pipeline is not support this operation!");
	}

	public Response<Object> evalsha(byte[] sha1, List<byte[]> keys, List<byte[]> args) {
		throw new RuntimeException("sharded pipeline is not support this operation!");
	}

	public Response<Object> evalsha(byte[] sha1, int keyCount, byte[]... params) {
		throw new RuntimeException("sharded pipeline is not support this operation!");
	}

	/**
	 * HyperLogLog merge and count take several keys and are rejected like the other multi-key
	 * commands.
	 */
	public Response<String> pfmerge(byte[] destkey, byte[]... sourcekeys) {
		throw new RuntimeException("sharded pipeline is not support this operation!");
	}

	public Response<String> pfmerge(String destkey, String... sourcekeys) {
		throw new RuntimeException("sharded pipeline is not support this operation!");
	}

	public Response<Long> pfcount(String... keys) {
		throw new RuntimeException("sharded pipeline is not support this operation!");
	}

	public Response<Long> pfcount(byte[]... keys) {
		throw new RuntimeException("sharded pipeline is not support this operation!");
	}


}
