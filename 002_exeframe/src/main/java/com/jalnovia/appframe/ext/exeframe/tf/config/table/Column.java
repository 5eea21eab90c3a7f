package com.jalnovia.appframe.ext.exeframe.tf.config.table;

/**
 * A column of a table, by its name.
 */
public class Column {
	private String name = null;

	public Column(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}
}
