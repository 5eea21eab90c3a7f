package com.jalnovia.appframe.ext.flyingserver.base;

/**
 * 安全服务: the server registers it for every client to validate its user before the first call.
 */
public interface ISecurity {
    /**
     * @return true when username and password match the server's security settings
     */
    public boolean validate(String username, String password);
}
