/*
 * Contract turning a text message plus parameters into a reply text.
 */
package com.jalnovia.appframe.ext.exeframe.socket.interfaces;

import java.util.Map;

public interface IBusiness {  //不带安全的处理类
   
    public abstract String work(String message,Map parameter);

}
