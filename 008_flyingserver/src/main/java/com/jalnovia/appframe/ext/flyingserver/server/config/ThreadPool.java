/*
 * Holds the threadpool section. It keeps one Channel, replaced by each setChannel call, and a list
 * of Queue entries kept in add order and returned by getQueues as an array.
 */
package com.jalnovia.appframe.ext.flyingserver.server.config;

import java.util.ArrayList;
import java.util.List;

public class ThreadPool {
	private Channel channel=null;
	private List list=new ArrayList();
	public void addQueue(Queue objQueue) {
		this.list.add(objQueue);
	}
	public Queue[] getQueues(){
		return (Queue[])list.toArray(new Queue[0]);
	}
	public Channel getChannel() {
		return channel;
	}
	public void setChannel(Channel channel) {
		this.channel = channel;
	}

}
