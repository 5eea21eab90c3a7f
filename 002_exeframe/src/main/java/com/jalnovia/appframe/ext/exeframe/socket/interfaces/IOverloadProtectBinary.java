/*
 * Byte-array form of that contract; the command argument comes before the message.
 */
package com.jalnovia.appframe.ext.exeframe.socket.interfaces;

public interface IOverloadProtectBinary {

    public abstract byte[] protectMessage(String cmd, byte[] message);

}
