/*
 * Console demo: reads one line from standard input, prints it and the result of K.j on it, then
 * sleeps 100 seconds before exiting.
 */
package com.jalnovia.appframe.ext.flyingserver.util.e;

import java.io.BufferedReader;
import java.io.InputStreamReader;

/**
 * @function 字符串加密 演示
 */
public final class EncryptDemo {

    public static void main(String[] args) throws Exception {
        System.out.println("请输入需要加密的字符串,回车键结束!");

        String start = null;
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        // If input ends before any line arrives, nothing is printed, but the sleep still runs.
        if ( (start = in.readLine()) != null) {
            System.out.println("您输入的加密的字符串是:" + start);
            System.out.println("加密后的字符串是:" + K.j(start));
        }
        System.out.println("休眠100秒后退出");
        Thread.sleep(100000);

    }

}
