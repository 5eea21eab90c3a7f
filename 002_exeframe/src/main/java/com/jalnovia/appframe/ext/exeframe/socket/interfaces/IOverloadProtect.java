/*
 * Contract producing a replacement text reply for a message and command.
 */
package com.jalnovia.appframe.ext.exeframe.socket.interfaces;

public interface IOverloadProtect {

    public abstract String protectMessage(String message, String cmd);

}
