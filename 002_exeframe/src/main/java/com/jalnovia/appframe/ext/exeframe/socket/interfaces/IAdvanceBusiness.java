/*
 * Contract for text handlers with security. Callers ask, per message and command, whether security
 * applies. They then pass security data into work and obtain a reply text for callers who are not
 * logged in.
 */
package com.jalnovia.appframe.ext.exeframe.socket.interfaces;

import com.jalnovia.appframe.ext.exeframe.socket.data.SecurityData;

import java.util.Map;

public interface IAdvanceBusiness {

    public abstract Object work(String message, SecurityData security, Map parameter); // 传递安全对象

    public abstract boolean isNeedSecurity(String message, String cmd); // key为CMD值，若是--不则安全类型为--无，其它为--检查

    public abstract boolean isSecurityMessage(String message, String cmd); // key为CMD的值，判断是否是安全操作，以便做安全相应功能

    public abstract String notLoginMessage(String message, String cmd);

}
