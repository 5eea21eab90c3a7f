package com.jalnovia.appframe.ext.exeframe.cache.local;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/**
 * The local near cache: two client JVMs cache group LOCAL locally; a write in one removes the
 * key from the other's local cache through ZooKeeper, and its next read gets the new value.
 */
public class LocalCacheTest {

    @Test(timeout = 120000)
    public void aWriteInOneClientRemovesTheKeyFromTheOtherClientsLocalCache() throws Exception {
        try (LocalCacheClient a = new LocalCacheClient(0); LocalCacheClient b = new LocalCacheClient(0)) {
            assertEquals("ok", a.call("write local:k one"));
            assertEquals("one", b.call("read local:k"));
            assertEquals("one", b.call("local local:k"));
            assertEquals("ok", a.call("write local:k two"));
            String local = "one";
            for (int i = 0; i < 100 && "one".equals(local); i++) {
                Thread.sleep(100);
                local = b.call("local local:k");
            }
            assertEquals("null", local);
            assertEquals("two", b.call("read local:k"));
            assertEquals("two", b.call("local local:k"));
        }
    }
}
