/*
 * Holds one channel's settings. The io string comes from the element's attribute, and the
 * Acceptor, Worker and Sender come from its child elements. Each one is passed in through its
 * setter during parsing, and a later call replaces the earlier value.
 */
package com.jalnovia.appframe.ext.flyingserver.server.config;

public class Channel {
	private String io=null;
	private Worker worker=null;
	private Acceptor acceptor=null;
	private Sender sender;
	
	public Worker getWorker() {
		return worker;
	}
	public void setWorker(Worker worker) {
		this.worker = worker;
	}
	public Acceptor getAcceptor() {
		return acceptor;
	}
	public String getIo() {
		return io;
	}
	public Sender getSender() {
		return sender;
	}
	public void setAcceptor(Acceptor acceptor) {
		this.acceptor = acceptor;
	}
	public void setIo(String io) {
		this.io = io;
	}
	public void setSender(Sender sender) {
		this.sender = sender;
	}
}
