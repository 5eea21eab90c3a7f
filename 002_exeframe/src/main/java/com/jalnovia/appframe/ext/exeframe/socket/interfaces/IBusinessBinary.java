/*
 * Byte-array form: request bytes plus parameters in, reply bytes out.
 */
package com.jalnovia.appframe.ext.exeframe.socket.interfaces;

import java.util.Map;

public interface IBusinessBinary {

    public abstract byte[] work(byte[] message,Map parameter);

}
