package com.jalnovia.appframe.ext.flyingserver.org.apache.log4j.lf5.viewer;

/**
 * Custom exception to represent a format exception in a Log Table Column object.
 */ 
public class LogTableColumnFormatException extends Exception {

  /**
   * A fixed serial version keeps serialized instances readable across builds while the class shape
   * is unchanged.
   */
  private static final long serialVersionUID = 6529165785030431653L;

  public LogTableColumnFormatException(String description) {
    super(description);
  } 


}
