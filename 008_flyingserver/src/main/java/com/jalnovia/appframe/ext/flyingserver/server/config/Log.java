/*
 * Holds the log section of the configuration. It keeps one Root and one Output, each replaced by
 * its setter. It also keeps a list of Logger entries in the order addLogger receives them, and
 * getLoggers returns that list as an array.
 */
package com.jalnovia.appframe.ext.flyingserver.server.config;

import java.util.ArrayList;
import java.util.List;

public class Log {
	private List list = new ArrayList();
	private Root root;
	private Output output;
	
	public void setRoot(Root root) {
		this.root = root;
	}
	public void setOutput(Output output) {
		this.output = output;
	}
	public Root getRoot() {
		return root;
	}
	public Output getOutput() {
		return output;
	}
	public void addLogger(Logger logger) {
		this.list.add(logger);
	}
    public Logger[] getLoggers(){
        return (Logger[])list.toArray(new Logger[0]);
    }
}
