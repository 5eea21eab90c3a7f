/*
 * Command-line launcher for batch processing, where the first argument picks the mode: -ftp runs
 * FtpProcess.process() on the calling thread, and -dispatcher starts dispatcher worker threads. In
 * dispatcher mode every later argument has the form templateCode:regionId:mod:value. The value is
 * either one number or a min-max range, and a range is expanded into one thread per number. Each
 * thread runs a GroupDispatcherThread and is named after its four parts. The threads are started
 * but not joined, so main returns while they keep running.
 */
package com.jalnovia.appframe.ext.exeframe.bp;

import com.jalnovia.appframe.ext.exeframe.bp.process.ftp.FtpProcess;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class BpFrameWork {

    private static transient Log log = LogFactory.getLog(BpFrameWork.class);

    public static void main(String[] args) throws Exception{
        // With no arguments the process exits with status -1 before args[0] is read, so the
        // branches below can rely on at least one argument.
        if(null == args || args.length == 0){
            System.out.println("必须有启动参数[ -ftp 或者 -dispatcher ]");
            System.exit(-1);
        }
        
        
        // 获取参数
        
        if(args[0].trim().equalsIgnoreCase("-ftp")){
            // FTP mode runs synchronously with no template code and ignores any further arguments.
            FtpProcess.process();
        }else if(args[0].trim().equalsIgnoreCase("-dispatcher")){
            if(args.length > 1){
                
                for(int i = 1 ;i < args.length ; i++){
                    // 值的判断
                    String[] tmp = StringUtils.split(args[i].trim(), ":");
                    
                    // StringUtils.split merges adjacent colons and drops empty parts. An argument
                    // with fewer than four non-empty parts therefore fails here with
                    // ArrayIndexOutOfBoundsException, after threads for earlier arguments have
                    // already started.
                    String templateCode = tmp[0].trim();
                    String regionId = tmp[1].trim();
                    String mod = tmp[2].trim();
                    String value = tmp[3].trim();
                    
                    // A dash selects the range form. For example, T1:571:10:0-3 starts four
                    // threads with values 0, 1, 2 and 3, while T1:571:10:7 starts one thread with
                    // value 7.
                    if(StringUtils.contains(value, "-")){
                        // 是范围方式
                        String[] simple = StringUtils.split(value, "-");
                        if(simple == null || simple.length != 2){
                            throw new Exception("value应该采用这样的格式0-5");
                        }
                        if(!StringUtils.isNumeric(simple[0])||!StringUtils.isNumeric(simple[1])){
                            throw new Exception("value的最小值和最大值必须都是数字");
                        }
                        
                        // mod is parsed only in the range form; a non-numeric mod throws
                        // NumberFormatException here.
                        int intMod = Integer.parseInt(mod);
                        int min = Integer.parseInt(simple[0]);
                        int max = Integer.parseInt(simple[1]);
                        
                        if(min < 0){
                            throw new Exception("value的最小值必须大于零");
                        }
                        // Range values must lie in 0..mod-1, so with mod 10 the range 0-9 is
                        // accepted and 0-10 is rejected. If min exceeds max, the loop starts no
                        // thread.
                        if(max >= intMod){
                            throw new Exception("value的最大值不能超过mod");
                        }
                        for(int j = min;j <= max;j++){
                            System.out.println("启动批量管控的dispatcher进程,模板:" +templateCode + "地市:" + regionId +",mod:" + mod +",value:" +j );
                            
                            Thread thread = new Thread(new GroupDispatcherThread(templateCode,regionId,mod,String.valueOf(j)));
                            thread.setName("BP_DISPATCHER_GROUP[" +templateCode + ":" + regionId +":" + mod +":" +j +"]");
                            thread.start();
                        }
                        
                    }else{
                        // A single value is passed on as text, without the numeric and mod checks
                        // of the range form.
                        System.out.println("启动批量管控的dispatcher进程,模板:" +templateCode + "地市:" + regionId +",mod:" + mod +",value:" +value );
                        
                        Thread thread = new Thread(new GroupDispatcherThread(templateCode,regionId,mod,value));
                        thread.setName("BP_DISPATCHER_GROUP[" +templateCode + ":" + regionId +":" + mod +":" + value +"]");
                        thread.start();
                    }
                    
                }
            }else{
                System.out.println("没有设置启动进程的参数.");
                System.exit(-1);
            }
        }else{
            System.out.println("无法识别的启动参数:" + args[0].trim() );
            System.exit(-1);
        }
    }
}
