package com.jalnovia.appframe.ext.exeframe.cache.redis.jedis.pipline;

import java.io.Closeable;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Queue;

import redis.clients.jedis.BinaryJedisCluster;
import redis.clients.jedis.Builder;
import redis.clients.jedis.Client;
import redis.clients.jedis.Jedis;
import redis.clients.jedis.JedisCluster;
import redis.clients.jedis.JedisClusterConnectionHandler;
import redis.clients.jedis.JedisClusterInfoCache;
import redis.clients.jedis.JedisSlotBasedConnectionHandler;
import redis.clients.jedis.Response;
import redis.clients.util.JedisClusterCRC16;

/**
 * pipeline over a Redis Cluster: each command goes to the connection of the node that holds its
 * key's slot (one connection per node, taken from the cluster's pools and given back on close).
 * Replies are read back in the order the commands were queued.
 */
public class ClusterPipeline extends AICacheRedisPipeline implements Closeable {

	private JedisCluster cluster;
	private Map<String, Jedis> nodes = new LinkedHashMap<String, Jedis>();
	private Queue<Client> clients = new LinkedList<Client>();
	private Queue<Response<?>> pipelinedResponses = new LinkedList<Response<?>>();

	public static ClusterPipeline pipelined(JedisCluster cluster) {
		ClusterPipeline pipeline = new ClusterPipeline();
		pipeline.cluster = cluster;
		return pipeline;
	}

	/**
	 * A connection to the node that holds the key's slot; the caller closes it.
	 */
	public static Jedis getJedis(JedisCluster cluster, String key) {
		return getConnectionHandler(cluster).getConnectionFromSlot(JedisClusterCRC16.getSlot(key));
	}

	private static JedisSlotBasedConnectionHandler getConnectionHandler(JedisCluster cluster) {
		try {
			Field field = BinaryJedisCluster.class.getDeclaredField("connectionHandler");
			field.setAccessible(true);
			return (JedisSlotBasedConnectionHandler) field.get(cluster);
		} catch (Exception e) {
			throw new IllegalStateException("No connection handler in the cluster client", e);
		}
	}

	/**
	 * Reads the slot map of the cluster again, so commands go to the nodes that hold the slots now.
	 */
	public void refreshCluster() {
		JedisClusterConnectionHandler handler = getConnectionHandler(cluster);
		handler.renewSlotCache();
	}

	@Override
	public void sync() {
		for (Client client : clients) {
			generateResponse(client.getOne());
		}
		clients.clear();
	}

	@Override
	public List<Object> syncAndReturnAll() {
		List<Object> formatted = new ArrayList<Object>();
		for (Client client : clients) {
			formatted.add(generateResponse(client.getOne()).get());
		}
		clients.clear();
		return formatted;
	}

	@Override
	protected Client getClient(String key) {
		return getClient(JedisClusterCRC16.getSlot(key));
	}

	@Override
	protected Client getClient(byte[] key) {
		return getClient(JedisClusterCRC16.getSlot(key));
	}

	private Client getClient(int slot) {
		Client client;
		if (cluster != null) {
			Jedis jedis = getConnectionHandler(cluster).getConnectionFromSlot(slot);
			String node = JedisClusterInfoCache.getNodeKey(jedis);
			Jedis held = nodes.get(node);
			if (held == null) {
				nodes.put(node, jedis);
				held = jedis;
			} else {
				jedis.close();
			}
			client = held.getClient();
		} else {
			client = this.client;
		}
		clients.add(client);
		return client;
	}

	@Override
	public void close() {
		pipelinedResponses.clear();
		clients.clear();
		for (Jedis jedis : nodes.values()) {
			jedis.close();
		}
		nodes.clear();
		releaseConnection();
	}

	protected Response<?> generateResponse(Object data) {
		Response<?> response = pipelinedResponses.poll();
		if (response != null) {
			response.set(data);
		}
		return response;
	}

	@Override
	protected <T> Response<T> getResponse(Builder<T> builder) {
		Response<T> lr = new Response<T>(builder);
		pipelinedResponses.add(lr);
		return lr;
	}
}
