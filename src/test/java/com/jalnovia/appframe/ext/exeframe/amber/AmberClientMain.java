package com.jalnovia.appframe.ext.exeframe.amber;

import com.jalnovia.appframe.ext.exeframe.remote.client.ClientProxy;
import com.jalnovia.appframe.ext.flyingserver.IEcho;

/**
 * The remote-config test's client JVM: calls IEcho.add(2, 3) through ClientProxy every 100 ms and prints each
 * new outcome (the sum, or ERROR), until the call answers or 20 s have passed.
 */
public class AmberClientMain {
    public static void main(String[] args) throws Exception {
        String last = null;
        for (int i = 0; i < 200; i++) {
            String now;
            try {
                now = String.valueOf(((IEcho) ClientProxy.getObject(IEcho.class)).add(2, 3));
            } catch (Exception e) {
                now = "ERROR " + e.getClass().getName();
            }
            if (!now.equals(last)) {
                System.out.println(now);
                last = now;
            }
            if (now.equals("5")) {
                return;
            }
            Thread.sleep(100);
        }
    }
}
