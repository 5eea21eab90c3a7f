package com.jalnovia.appframe.ext.exeframe.cache.memcached.driver;

import com.jalnovia.appframe.ext.exeframe.cache.config.CacheConfig;
import com.jalnovia.appframe.ext.exeframe.cache.memcached.MemcachedConstants;
import com.jalnovia.appframe.ext.exeframe.cache.memcached.client.CheckTask;
import com.jalnovia.appframe.ext.exeframe.cache.memcached.driver.io.IOFactory;
import com.jalnovia.appframe.ext.exeframe.cache.memcached.pool.SocketObjectPool;
import com.jalnovia.appframe.ext.exeframe.cache.util.Constants;
import com.jalnovia.appframe.ext.exeframe.cache.util.LocaleFactory;
import com.jalnovia.appframe.ext.exeframe.cache.util.lb.LoadBalance;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.Timer;
import java.util.concurrent.ThreadLocalRandom;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * The memcached driver of one cache group: memcached's text protocol over the socket pools of the
 * group's LoadBalance. The servers of a group hold the same data: a read goes to the server the load
 * balance policy picks, a write to every available server (MEMCACHED/MultiWrite, on unless NO; with NO
 * to the picked server only). A server whose socket fails leaves the load balance; the CheckTask the
 * driver schedules (MEMCACHED/ConnCheckDelay and ConnCheckPeriod, seconds, 3 if unset) puts it back once
 * it answers again. Strings are stored as UTF-8 with flags 0, other objects through IOFactory with
 * flags 1.
 */
public class MemcachedBufferedDriver implements IMemcachedDriver {

    private static transient Log log = LogFactory.getLog(MemcachedBufferedDriver.class);

    private static final int STRING = 0;

    private static final int OBJECT = 1;

    private String group;

    private LoadBalance loadBalance;

    private boolean multiWrite;

    private Timer timer;

    public MemcachedBufferedDriver(String group) {
        this.group = group;
        this.loadBalance = new LoadBalance(group);
        CacheConfig config = CacheConfig.getInstance();
        this.multiWrite = !"NO".equalsIgnoreCase(config.getCacheParam(Constants.CACHE_TYPE.MEMCACHED,
                MemcachedConstants.MULTI_WRITE));
        Integer delay = config.getCacheParamAsInteger(Constants.CACHE_TYPE.MEMCACHED, MemcachedConstants.CONN_CHECK_DELAY);
        Integer period = config.getCacheParamAsInteger(Constants.CACHE_TYPE.MEMCACHED, MemcachedConstants.CONN_CHECK_PERIOD);
        this.timer = new Timer("Memcached Check Task " + group, true);
        this.timer.schedule(new CheckTask(loadBalance), (delay == null ? 3 : delay) * 1000L,
                (period == null ? 3 : period) * 1000L);
    }

    /** One exchange with a server over a socket of its pool. */
    private interface Command {
        Object run(Socket socket) throws Exception;
    }

    /**
     * Runs the command on a socket of the pool. A failed socket (an I/O error) takes the pool out of the
     * load balance; a socket with an error reply is dropped, the pool stays.
     */
    private Object run(SocketObjectPool pool, Command command) throws Exception {
        Socket socket = null;
        try {
            socket = pool.borrowObject();
            Object result = command.run(socket);
            pool.returnObject(socket);
            return result;
        } catch (IOException ex) {
            if (socket != null) {
                pool.invalidateObject(socket);
            }
            log.error(LocaleFactory.getResource(
                    "com.jalnovia.appframe.ext.exeframe.cache.memcached.driver.MemcachedBufferedDriver.serverError",
                    new Object[]{group, pool}), ex);
            loadBalance.deletePool(pool);
            throw ex;
        } catch (Exception ex) {
            if (socket != null) {
                pool.invalidateObject(socket);
            }
            throw ex;
        }
    }

    private Object read(Command command) throws Exception {
        return run(loadBalance.getSocketObjectPool(), command);
    }

    /**
     * Runs the command on every available server (on the picked one without MultiWrite). Fails only
     * when no server took it; gives the first non-null result.
     */
    private Object write(Command command) throws Exception {
        Object[] pools = multiWrite ? loadBalance.getAvailableServers() : new Object[0];
        if (pools.length == 0) {
            pools = new Object[]{loadBalance.getSocketObjectPool()};
        }
        Object result = null;
        boolean done = false;
        Exception error = null;
        for (Object pool : pools) {
            try {
                Object r = run((SocketObjectPool) pool, command);
                result = result == null ? r : result;
                done = true;
            } catch (Exception ex) {
                log.error(pool, ex);
                error = ex;
            }
        }
        if (!done) {
            throw error;
        }
        return result;
    }

    private static void send(Socket socket, String line, byte[] data) throws IOException {
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        buf.write(line.getBytes(StandardCharsets.UTF_8));
        buf.write('\r');
        buf.write('\n');
        if (data != null) {
            buf.write(data);
            buf.write('\r');
            buf.write('\n');
        }
        socket.getOutputStream().write(buf.toByteArray());
        socket.getOutputStream().flush();
    }

    private static String readLine(Socket socket, InputStream in) throws Exception {
        ByteArrayOutputStream line = new ByteArrayOutputStream();
        for (int b = in.read(); b != '\n'; b = in.read()) {
            if (b < 0) {
                throw new EOFException(String.valueOf(socket.getRemoteSocketAddress()));
            }
            if (b != '\r') {
                line.write(b);
            }
        }
        String s = line.toString("UTF-8");
        if (s.startsWith("ERROR") || s.startsWith("CLIENT_ERROR") || s.startsWith("SERVER_ERROR")) {
            throw new Exception(LocaleFactory.getResource(
                    "com.jalnovia.appframe.ext.exeframe.cache.memcached.driver.MemcachedBufferedDriver.replyError",
                    new Object[]{socket.getRemoteSocketAddress(), s}));
        }
        return s;
    }

    /** Sends one command line (and its data block) and reads the one-line reply. */
    private static String call(Socket socket, String line, byte[] data) throws Exception {
        send(socket, line, data);
        return readLine(socket, new BufferedInputStream(socket.getInputStream()));
    }

    private static Command store(final String command, final String key, Object value, final Integer expire)
            throws Exception {
        final int flags = value instanceof String ? STRING : OBJECT;
        final byte[] data = flags == STRING ? ((String) value).getBytes(StandardCharsets.UTF_8)
                : IOFactory.object2bytes(value);
        return socket -> "STORED".equals(call(socket, command + " " + key + " " + flags + " "
                + (expire == null ? 0 : expire) + " " + data.length, data));
    }

    @Override
    public boolean setObject(String key, Object obj, Integer expire) throws Exception {
        return Boolean.TRUE.equals(write(store("set", key, obj, expire)));
    }

    @Override
    public boolean setString(String key, String value, Integer expire) throws Exception {
        return setObject(key, value, expire);
    }

    @Override
    public Object getObject(String key) throws Exception {
        return read(socket -> get(socket, key));
    }

    @Override
    public String getString(String key) throws Exception {
        Object value = getObject(key);
        return value == null ? null : String.valueOf(value);
    }

    @Override
    public Object get(Socket socket, String key) throws Exception {
        return get(socket, new String[]{key}).get(key);
    }

    @Override
    public Map get(Socket socket, String[] keys) throws Exception {
        send(socket, "get " + StringUtils.join(keys, ' '), null);
        DataInputStream in = new DataInputStream(new BufferedInputStream(socket.getInputStream()));
        Map result = new HashMap();
        // VALUE <key> <flags> <bytes>, the data block, ... END
        for (String line = readLine(socket, in); !"END".equals(line); line = readLine(socket, in)) {
            String[] head = line.split(" ");
            byte[] data = new byte[Integer.parseInt(head[3])];
            in.readFully(data);
            readLine(socket, in);
            try {
                result.put(head[1], Integer.parseInt(head[2]) == OBJECT ? IOFactory.bytes2object(data)
                        : new String(data, StandardCharsets.UTF_8));
            } catch (Exception ex) {
                log.error("反序列化缓存值失败, key:" + head[1], ex);
            }
        }
        return result;
    }

    @Override
    public boolean delete(String key) throws Exception {
        return Boolean.TRUE.equals(write(socket -> "DELETED".equals(call(socket, "delete " + key, null))));
    }

    @Override
    public boolean removeAll() throws Exception {
        return Boolean.TRUE.equals(write(socket -> "OK".equals(call(socket, "flush_all", null))));
    }

    @Override
    public HashMap stats() throws Exception {
        return (HashMap) read(socket -> stats(socket));
    }

    @Override
    public HashMap stats(Socket socket) throws Exception {
        send(socket, "stats", null);
        InputStream in = new BufferedInputStream(socket.getInputStream());
        HashMap result = new HashMap();
        // STAT <name> <value> ... END
        for (String line = readLine(socket, in); !"END".equals(line); line = readLine(socket, in)) {
            String[] stat = line.split(" ", 3);
            result.put(stat[1], stat[2]);
        }
        return result;
    }

    /** incr or decr: the new value, or null when the key is missing. */
    private Long count(final String command, final String key, final Integer step) throws Exception {
        return (Long) write(socket -> {
            String reply = call(socket, command + " " + key + " " + step, null);
            return "NOT_FOUND".equals(reply) ? null : Long.valueOf(reply);
        });
    }

    @Override
    public Long incr(String key, Integer step) throws Exception {
        return count("incr", key, step);
    }

    @Override
    public Long decr(String key, Integer step) throws Exception {
        return count("decr", key, step);
    }

    @Override
    public boolean containsKey(String key) throws Exception {
        return Boolean.TRUE.equals(read(socket -> "HD".equals(call(socket, "mg " + key, null))));
    }

    @Override
    public String setEx(String key, Integer expire, String value) throws Exception {
        return setObject(key, value, expire) ? "OK" : null;
    }

    @Override
    public Long setNx(String key, String value) throws Exception {
        return Boolean.TRUE.equals(write(store("add", key, value, null))) ? 1L : 0L;
    }

    @Override
    public LoadBalance getLoadBalance() throws Exception {
        return loadBalance;
    }

    /** The stats of every server of the group by "host:port"; a server that fails to answer is left out. */
    @Override
    public Map<String, Map> eachServerStats() {
        Map<String, Map> result = new HashMap<String, Map>();
        for (SocketObjectPool pool : loadBalance.getAllSocketObjectPool()) {
            try {
                result.put(pool.toString(), (Map) run(pool, socket -> stats(socket)));
            } catch (Exception ex) {
                log.error(pool, ex);
            }
        }
        return result;
    }

    /** The keys held by the available servers (the LRU crawler's metadump). */
    @Override
    public Set<String> keySet() throws Exception {
        Set<String> keys = new HashSet<String>();
        for (Object pool : loadBalance.getAvailableServers()) {
            run((SocketObjectPool) pool, socket -> {
                send(socket, "lru_crawler metadump all", null);
                InputStream in = new BufferedInputStream(socket.getInputStream());
                // key=<url-encoded key> exp=... ... END
                for (String line = readLine(socket, in); !"END".equals(line); line = readLine(socket, in)) {
                    keys.add(URLDecoder.decode(line.substring(4, line.indexOf(' ')), "UTF-8"));
                }
                return null;
            });
        }
        return keys;
    }

    /** Seconds left, -1 for a key that never expires, null for a missing key. */
    @Override
    public Integer ttl(String key) throws Exception {
        return (Integer) read(socket -> {
            String reply = call(socket, "mg " + key + " t", null);
            return reply.startsWith("HD") ? Integer.valueOf(reply.substring(reply.indexOf(" t") + 2)) : null;
        });
    }

    @Override
    public void destroy() throws Exception {
        timer.cancel();
        for (SocketObjectPool pool : loadBalance.getAllSocketObjectPool()) {
            pool.close();
        }
    }

    @Override
    public Object readObjectAtRandomNode(String key) throws Exception {
        Object[] pools = loadBalance.getAvailableServers();
        SocketObjectPool pool = pools.length == 0 ? loadBalance.getSocketObjectPool()
                : (SocketObjectPool) pools[ThreadLocalRandom.current().nextInt(pools.length)];
        return run(pool, socket -> get(socket, key));
    }
}
