/*
 * Command-line launcher that takes a mode flag and an fs_code, loads that code's mapping through
 * the IFsSV service, and then either builds the index or starts the search server with that
 * mapping. Exactly two arguments are accepted. Every rejected input prints a message and ends the
 * process with exit status -1.
 */
package com.jalnovia.appframe.ext.exeframe.fs;

import com.ai.appframe2.service.ServiceFactory;
import com.jalnovia.appframe.ext.exeframe.fs.index.CreateIndex;
import com.jalnovia.appframe.ext.exeframe.fs.query.service.interfaces.IFsSV;
import com.jalnovia.appframe.ext.exeframe.fs.search.SearchServer;

import java.util.HashMap;

/**
 * 支持多套内容检索
 */
public class FsFrameWork {
    
    /**
     * 启动类
     * 启动前提:已经配置了cfg_fs_mapping表
     */
    public static void main(String[] args) throws Exception {
        // With no arguments there is no mode to read, so the process stops before args[0] is
        // touched.
        if(args==null || args.length == 0){
            System.out.println("必须有启动参数[ -index 或者 -search ]");
            System.exit(-1);
        }
        
        // The flag is trimmed and compared ignoring case, so " -INDEX" also selects index
        // building.
        if(args[0].trim().equalsIgnoreCase("-index")){
            if(args.length == 2){
                String fsCode = args[1].trim();
                IFsSV objIFsSV = (IFsSV)ServiceFactory.getService(IFsSV.class);
                HashMap map = objIFsSV.getFsMapping(fsCode);
                // An empty mapping means no cfg_fs_mapping rows matched this code, so the run
                // stops here instead of starting indexing.
                if(map.size()==0){
                    System.out.println("根据fs_code:"+fsCode+"没有查询cfg_fs_mapping记录");
                    System.exit(-1);
                }
                System.out.println("开始fs_code:"+fsCode+"的索引创建");
                CreateIndex.create(fsCode,map);
            }else if(args.length < 2){
                System.out.println("没有设置启动进程的参数.");
                System.exit(-1);
            }else{
                System.out.println("设置了多个启动进程的参数.");
                System.exit(-1);
            }
        }else if(args[0].trim().equalsIgnoreCase("-search")){
            // The -search branch uses the same argument-count checks and mapping lookup as -index,
            // but passes the mapping to SearchServer instead.
            if(args.length == 2){
                String fsCode = args[1].trim();
                IFsSV objIFsSV = (IFsSV)ServiceFactory.getService(IFsSV.class);
                HashMap map = objIFsSV.getFsMapping(fsCode);
                if(map.size()==0){
                    System.out.println("根据fs_code:"+fsCode+"没有查询cfg_fs_mapping记录");
                    System.exit(-1);
                }
                System.out.println("开始fs_code:"+fsCode+"的SearchServer启动");
                SearchServer.createServer(fsCode,map);
            }else if(args.length < 2){
                System.out.println("没有设置启动进程的参数.");
                System.exit(-1);
            }else{
                System.out.println("设置了多个启动进程的参数.");
                System.exit(-1);
            }
        }else{
            System.out.println("无法识别的启动参数:"+args[0].trim());
            System.exit(-1);
        }
    }
}
