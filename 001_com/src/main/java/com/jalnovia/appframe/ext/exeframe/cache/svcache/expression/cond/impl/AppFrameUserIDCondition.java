package com.jalnovia.appframe.ext.exeframe.cache.svcache.expression.cond.impl;

import com.ai.appframe2.common.SessionManager;
import com.ai.appframe2.privilege.UserInfoInterface;
import com.jalnovia.appframe.ext.exeframe.cache.svcache.expression.cond.GlobalCondition;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import org.apache.commons.lang.StringUtils;

/**
 * The condition "the session's user is one of these user ids": the condition text lists the ids,
 * comma separated. A call without a session user does not match.
 */
public class AppFrameUserIDCondition implements GlobalCondition {

    private volatile Set<String> userIds = Collections.emptySet();

    public void updateCondition(String condition) {
        Set<String> ids = new HashSet<String>();
        for (String id : StringUtils.split(StringUtils.trimToEmpty(condition), ", ")) {
            ids.add(id);
        }
        userIds = ids;
    }

    public boolean isEnable() {
        return !userIds.isEmpty();
    }

    public Boolean matched() {
        UserInfoInterface user = SessionManager.__getUserWithOutLog();
        return Boolean.valueOf(user != null && userIds.contains(String.valueOf(user.getID())));
    }
}
