/*
 * Holds only a class-level logger named after this class and defines no methods.
 */
package com.jalnovia.appframe.ext.exeframe.cache.memcached.driver.io.serialization.hessian.io;

import java.util.logging.Logger;

public class EnvelopeFactory {
  private static final Logger log
    = Logger.getLogger(EnvelopeFactory.class.getName());

}
