/*
 * Byte-array counterpart of the text security handler. Note that the check and not-logged-in
 * methods take the command first and the message second, the reverse of the text version.
 */
package com.jalnovia.appframe.ext.exeframe.socket.interfaces;

import com.jalnovia.appframe.ext.exeframe.socket.data.SecurityData;

import java.util.Map;

public interface IAdvanceBusinessBinary {

    public abstract Object work(byte[] message, SecurityData security, Map parameter); // 传递安全对象

    public abstract boolean isNeedSecurity(String cmd, byte[] message); // key为CMD值，若是--不则安全类型为--无，其它为--检查

    public abstract boolean isSecurityMessage(String cmd, byte[] message); // key为CMD的值，判断是否是安全操作，以便做安全相应功能

    public abstract byte[] notLoginMessage(String cmd, byte[] message);

}
