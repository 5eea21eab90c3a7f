/*
 * Declares a strategy that picks a server from a raw list, returning an int.
 */
package com.jalnovia.appframe.ext.flyingserver.client.util;

import java.util.ArrayList;

/**
 * 负载均衡算法接口，由具体算法的类来实现
 */
public interface LoadBalancer
{
    int selectServer(ArrayList servers);
}
