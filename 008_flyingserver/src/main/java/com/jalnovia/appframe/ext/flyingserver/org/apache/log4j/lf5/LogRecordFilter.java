package com.jalnovia.appframe.ext.flyingserver.org.apache.log4j.lf5;

import org.apache.log4j.lf5.LogRecord;

/**
 * This interface is implemented by classes that wish to provide a test
 * to filter out certain LogRecords.   
 *
 * @see PassingLogRecordFilter
 */

public interface LogRecordFilter {

  /**
   * Determines whether a given LogRecord passes the test.
   */
  public boolean passes(LogRecord record);
}
