/*
 * Pairs a start and an end value as one span; their order is never checked.
 */
package com.jalnovia.appframe.ext.exeframe.bp.process.dispatcher;

/*
 * 定义时间段类
 * */
class TimeSpan {
	long start;
	long end;
	
	TimeSpan(long start, long end) {
		this.start = start;
		this.end = end;
	}
	
}
