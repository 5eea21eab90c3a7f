/*
 * Carries the login state of one connection: the last security action, whether it succeeded and
 * the message for the client. A new instance counts as not logged in. AdvanceBinaryHandler uses
 * copy and clear to update the connection's own instance in place rather than replacing it.
 */
package com.jalnovia.appframe.ext.exeframe.socket.data;

/**
 * 连接的安全数据: 服务器为每个连接建一个(配置client-data),业务做安全操作(LOGIN/LOGOUT)时返回一个新的,
 * 登录成功后由处理器复制到连接的对象上.
 */
public class SecurityData {

    private String action;     // LOGIN或LOGOUT

    private boolean success;   // 安全操作是否成功,连接的对象即是否已登录

    private String message;    // 返回给客户端的信息

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public static void copy(SecurityData from, SecurityData to) {
        to.action = from.action;
        to.success = from.success;
        to.message = from.message;
    }

    /**
     * 回到未登录.
     */
    public void clear() {
        action = null;
        success = false;
        message = null;
    }
}
