/*
 * Contract for turning any object into a byte array and restoring the original object from those
 * bytes.
 */
package com.jalnovia.appframe.ext.exeframe.cache.memcached.driver.io;

import java.io.IOException;

public interface ISerializable {
    byte[]  object2bytes(Object object) throws IOException; //把任意类型的数据序列化成byte[]
    Object  bytes2object(byte[] bytes) throws IOException, ClassNotFoundException;  //从byte[]转换成原始类型的数据
}
