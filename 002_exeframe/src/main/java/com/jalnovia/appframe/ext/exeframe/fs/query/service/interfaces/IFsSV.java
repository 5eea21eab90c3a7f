/*
 * Service contract that returns the full-text index configuration map for an fs code.
 */
package com.jalnovia.appframe.ext.exeframe.fs.query.service.interfaces;

import java.util.HashMap;

public interface IFsSV
{
    /**
     * 得到全文索引的配置项
     */
    public HashMap getFsMapping(String fsCode) throws Exception;

}
