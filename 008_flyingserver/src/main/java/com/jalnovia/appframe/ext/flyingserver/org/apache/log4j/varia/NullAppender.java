package com.jalnovia.appframe.ext.flyingserver.org.apache.log4j.varia;

import org.apache.log4j.AppenderSkeleton;
import org.apache.log4j.spi.LoggingEvent;

/**
  NullAppender push all logging events to nowhere.
*/
public class NullAppender extends AppenderSkeleton{
 
  private static NullAppender instance = new NullAppender();
  
  /** 
     Does not do anything.
     */
  public void activateOptions() {}

  public
   NullAppender getInstance() { return instance; }

  public
  void close() {}

  /**
   * doAppend is overridden so events are dropped before the skeleton's threshold, filter or append
   * handling runs.
   */
  public
  void doAppend(LoggingEvent event) {
  }
  
  /**
     This method does nothing.
  */
  protected
  void append(LoggingEvent event) {
  }
  
  /**
   * Returns false so the appender can be configured without any layout.
   */
  public
  boolean requiresLayout() {
    return false;
  }
}
