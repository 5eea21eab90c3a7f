package com.ai.appframe2.common;

/**
 * Stand-in for the framework's marker of a data container (a DataStructInterface held in a
 * DataContainer).
 */
public interface DataContainerInterface extends DataStructInterface {
}
