package com.jalnovia.appframe.ext.flyingserver.org.apache.log4j.lf5;

import org.apache.log4j.lf5.LogRecord;

/**
 * All LogRecords are allowed by this filter.
 */
public class PassingLogRecordFilter implements LogRecordFilter
{
  public void reset() {
  }

  /**
   * Every record passes, null included, because the record is never examined.
   */
  public boolean passes(LogRecord record) {
    return true;
  }

}
