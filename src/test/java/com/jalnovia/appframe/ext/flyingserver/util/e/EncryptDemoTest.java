/*
 * Runs EncryptDemo in a child JVM and types one line into it. The last line it prints before the
 * marker line is compared with K.j applied, in this JVM, to the same input.
 */
package com.jalnovia.appframe.ext.flyingserver.util.e;

import static org.junit.Assert.assertEquals;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import org.junit.Test;

/**
 * EncryptDemo run from its main in its own JVM (it sleeps 100 s after answering) prints what
 * K.j gives for the line it reads.
 */
public class EncryptDemoTest {

    @Test
    public void printsWhatKGivesForTheLineRead() throws Exception {
        // file.encoding=UTF-8 makes the child print in the charset the output is read with, so the
        // non-ASCII prefix compares equal.
        Process p = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-Dfile.encoding=UTF-8",
                "-cp", System.getProperty("java.class.path"), EncryptDemo.class.getName()).redirectErrorStream(true).start();
        try {
            OutputStream in = p.getOutputStream();
            in.write("shop-secret\n".getBytes(StandardCharsets.UTF_8));
            // flush sends the line while the stream stays open, so the child answers without
            // seeing end of input.
            in.flush();
            BufferedReader out = new BufferedReader(new InputStreamReader(p.getInputStream(), StandardCharsets.UTF_8));
            String line;
            String last = null;
            // Reading stops at the marker line, after which the child only sleeps. destroyForcibly
            // in finally ends it instead of waiting.
            while ((line = out.readLine()) != null && !line.startsWith("休眠")) {
                last = line;
            }
            assertEquals("加密后的字符串是:" + K.j("shop-secret"), last);
        } finally {
            p.destroyForcibly();
        }
    }
}
