package com.jalnovia.appframe.ext.exeframe.cache.zk;

/**
 * 数据上报接口，对于上报的数据，client会定时把上报的数据上传到所连的ZooKeeper Server上。
 */
public interface DataReport {

    /**
     * 获取上报的数据
     *
     * @return 数据
     */
    byte[] getData();

    /**
     * 获取数据所属路径
     *
     * @return 路径
     */
    String getPath();
    
    /**
     * 节点是否为临时节点
     *
     * @return 是否为临时节点
     */
    boolean isEphemeral();

    /**
     * 上报周期，单位为30秒，每达到上报周期后，上报数据
     *
     * @return 上报周期
     */
    int getPeriods();
}
