package com.ai.appframe2.complex.cache.job;

/**
 * Stand-in for the framework's cache refresh job; the program names it only as the log category of
 * its own refresh job.
 */
public class CronJob {
}
