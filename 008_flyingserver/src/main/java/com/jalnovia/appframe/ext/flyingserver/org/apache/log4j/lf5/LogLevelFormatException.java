package com.jalnovia.appframe.ext.flyingserver.org.apache.log4j.lf5;

/**
 * Exception thrown if the string that is supposed to be formatted into a 
 * LogLevel does not match any of the existing loglevels. 
 */
public class LogLevelFormatException extends Exception{
  /**
   * The description is passed through unchanged as the exception message.
   */
  public LogLevelFormatException(String description){
    super(description);
  }
}
