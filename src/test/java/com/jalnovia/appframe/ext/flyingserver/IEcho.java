package com.jalnovia.appframe.ext.flyingserver;

import com.jalnovia.appframe.ext.flyingserver.server.FlyingServer;

/**
 * The service the flying tests' servers offer (named in flying/services.xml).
 */
public interface IEcho {

    int add(int a, int b);

    /** The name of the server that answers. */
    String whoAmI();

    void fail(String message) throws EchoException;

    class Impl implements IEcho {
        public int add(int a, int b) {
            return a + b;
        }

        public String whoAmI() {
            return System.getProperty(FlyingServer.ENV_SERVERNAME);
        }

        public void fail(String message) throws EchoException {
            throw new EchoException(message);
        }
    }

    class EchoException extends Exception {
        public EchoException(String message) {
            super(message);
        }
    }
}
