package com.ai.appframe2.common;

import com.ai.appframe2.privilege.UserInfoInterface;

/**
 * Stand-in for the framework's user session. No user signs in to this program, so there is never
 * a current user.
 */
public class SessionManager {
    public static UserInfoInterface __getUserWithOutLog() {
        return null;
    }
}
