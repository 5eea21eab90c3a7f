/*
 * Holds the columns of a primary key; columns stays null until setColumns is called.
 */
package com.jalnovia.appframe.ext.exeframe.tf.config.table;

public class PK {
	private Column[] columns=null;

	public void setColumns(Column[] columns) {
		this.columns = columns;
	}

	public Column[] getColumns() {
		return columns;
	}
}
