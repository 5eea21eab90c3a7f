/*
 * Has Acceptor's type and property list and adds no field or method.
 */
package com.jalnovia.appframe.ext.flyingserver.server.config;

public class Worker extends Acceptor {
}
