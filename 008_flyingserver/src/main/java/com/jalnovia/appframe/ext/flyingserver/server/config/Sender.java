/*
 * A pool setting with Acceptor's type and properties and nothing of its own.
 */
package com.jalnovia.appframe.ext.flyingserver.server.config;

public class Sender extends Acceptor {
}
