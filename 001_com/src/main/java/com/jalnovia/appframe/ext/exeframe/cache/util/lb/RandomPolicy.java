package com.jalnovia.appframe.ext.exeframe.cache.util.lb;

import java.util.concurrent.ThreadLocalRandom;

/**
 * 随机算法: hands out any of the objects at random.
 */
public class RandomPolicy extends RoundRobinPolicy {

    public Object getPolicyObject() throws Exception {
        Object[] all = objects.toArray();
        if (all.length == 0) {
            return null;
        }
        return all[ThreadLocalRandom.current().nextInt(all.length)];
    }
}
