/*
 * Creates a domain directory layout (the root plus bin, app, logs and a "<name>-domain" folder) at
 * a new absolute path. main either prompts on standard input or reads DOMAIN_PATH and DOMAIN_NAME
 * from a properties file. Both routes run the same checkDomainPath and checkDomainName before
 * createDomain makes any directory. Validation failures travel as CheckException, whose message is
 * shown to the user, while other errors are reported as system errors. interactive must assign
 * stdin before any prompt method runs, because those methods read that static field.
 */
package com.jalnovia.appframe.ext.flyingserver.create;

import org.apache.commons.lang.StringUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Properties;

public final class CreateDomain {
    /**
     * Property key read by silent for the domain name; DOMAIN_PATH below is the key for the root
     * path.
     */
    public static final String DOMAIN_NAME = "DOMAIN_NAME";
    public static final String DOMAIN_PATH = "DOMAIN_PATH";

    public static final String YYYY_MM_DD = "yyyy-MM-dd";

    // One reader for all prompts of a run, so the lines it reads ahead are not lost; made by interactive.
    private static BufferedReader stdin;

    /**
     * Blocks until the reply is exactly "y" or "n" in any case, or throws at end of input; blank lines repeat the prompt, and
     * any other text, such as "yes", only prints a hint and keeps reading.
     */
    private static boolean isCreateDomain(String tip) throws Exception {
        System.out.print(tip);

        BufferedReader in = stdin;

        while (true) {
            String s = CreateUtil.readLine(in);
            if (StringUtils.isBlank(s)) {
                System.out.print(tip);
                continue;
            }

            if (s.equalsIgnoreCase("Y")) {
                return true;
            } else if (s.equalsIgnoreCase("N")) {
                return false;
            } else {
                System.out.print("Please answer yes or no.");
            }
        }
    }

    /**
     * Repeats until checkDomainPath accepts a line and returns it trimmed. On a CheckException it
     * prints the message and the prompt again; on any other Throwable it prints the error and
     * reads the next line without re-prompting.
     */
    private static String getDomainPath(String tip) throws Exception {
        System.out.print(tip);

        BufferedReader in = stdin;

        while (true) {
            String s = CreateUtil.readLine(in);

            try {
                checkDomainPath(s);
                System.out.println("domain path [" + s + "] check ok.");
                return s.trim();
            } catch (Throwable e) {
                if (e instanceof CheckException) {
                    System.out.println(((CheckException) e).getMessage());
                    System.out.print(tip);
                    continue;
                }  else {
                    System.out.println("System error:" + e);
                }
            }
        }
    }

    /**
     * 检验域路径.
     *
     * @param domainPath 域路径
     * @throws Exception 当检验失败时,抛出
     */
    private static void checkDomainPath(String domainPath) throws Exception {
        if (StringUtils.isBlank(domainPath)) {
            throw new CheckException("Input is empty,please input...");
        }

        // The trimmed copy is local, so callers trim again themselves; for example "  /opt/d1 " is
        // checked as "/opt/d1".
        domainPath = domainPath.trim();
        File file = new File(domainPath);
        if (!file.isAbsolute()) {
            throw new CheckException("domain path [" + domainPath + "] is not absolute path,please input...");
        }

        if (file.exists()) {
            throw new CheckException("domain path [" + domainPath + "] is exist,please input...");
        }
    }

    /**
     * Same loop as getDomainPath, but it validates with checkDomainName.
     */
    private static String getDomainName(String path,String tip) throws Exception {
        System.out.print(tip);

        BufferedReader in = stdin;

        while (true) {
            String s = CreateUtil.readLine(in);

            try {
                checkDomainName(path,s);
                System.out.println("domain path [" + s + "] check ok.");
                return s.trim();
            } catch (Throwable e) {
                if (e instanceof CheckException) {
                    System.out.println(((CheckException) e).getMessage());
                    System.out.print(tip);
                    continue;
                }  else {
                    System.out.println("System error:" + e);
                }
            }
        }
    }

    /**
     * 检验域名称.<br>
     *
     * @param domainPath 域路径
     * @param domainName 域名称
     * @throws Exception 当检验失败时,抛出
     */
    private static void checkDomainName(String domainPath,String domainName) throws Exception {
        if (StringUtils.isBlank(domainName)) {
            throw new CheckException("Input is empty,please input...");
        }

        domainName = domainName.trim();
        char[] array = domainName.toCharArray();
        // getBytes uses the platform default charset. Under UTF-8 any non-ASCII character takes
        // more than one byte, so "domé" gives 4 chars against 5 bytes and is rejected.
        byte[] bytes = domainName.getBytes();
        if (array.length != bytes.length) {
            throw new CheckException("domain name[" + domainName + "] not only ascii,number char,please input...");
        }

        // Runs after trimming, so "ab" and " ab " both fail here.
        if (array.length < 3) {
            throw new CheckException("domain name[" + domainName + "] length less 3 chars,please input...");
        }

        // Only a leading digit is rejected: "1ab" fails, while "_ab" passes.
        if (Character.isDigit(array[0])) {
            throw new CheckException("domain name[" + domainName + "] must start with ascii,please input...");
        }

    }

    /**
     * 创建域.
     *
     * @param domainName 域名称
     * @param domainPath 域路径
     */
    private static void createDomain(String domainName, String domainPath) throws Exception {
        // 1.创建domain目录
        System.out.println("Start create server...");
        // Directories are made parent first. A failure partway leaves the earlier directories in
        // place, so a retry with the same path then fails checkDomainPath. For example, path
        // /opt/d1 and name web give /opt/d1/bin, /opt/d1/app, /opt/d1/logs and /opt/d1/web-domain.
        File file = new File(domainPath);
        // mkdirs returns false both on failure and when the directory already exists. Either way
        // creation stops with an IOException.
        if (!file.mkdirs()){
            throw new IOException("mkdirs ["+domainPath+"] failed");
        }

        file = new File(domainPath + "/bin");
        if (!file.mkdirs()){
            throw new IOException("mkdirs ["+domainPath+"/bin]" +
                    " failed");
        }

        file = new File(domainPath + "/app");
        if (!file.mkdirs()){
            throw new IOException("mkdirs ["+domainPath+"/app]" +
                    " failed");
        }

        file = new File(domainPath + "/logs");
        if (!file.mkdirs()){
            throw new IOException("mkdirs ["+domainPath+"/logs]" +
                    " failed");
        }

        file = new File(domainPath + "/"+domainName+"-domain");
        if (!file.mkdirs()){
            throw new IOException("mkdirs ["+domainPath+"/"+domainName+"-domain]" +
                    " failed");
        }
        System.out.println("Create domain [" + domainName + "] done.");
    }

    private static void interactive() throws Exception {
        // Must be set before the prompt methods below, which read stdin instead of opening their
        // own reader.
        stdin = new BufferedReader(new InputStreamReader(System.in));
        System.out.println("Start create server...");

        String domainPath = getDomainPath("Please input domain path:");
        String domainName = getDomainName(domainPath,"Please input domain name:");


        System.out.println("==================================");
        System.out.println("domain path       = " + domainPath);
        System.out.println("domain name       = " + domainName);
        System.out.println("==================================");
        // Nothing is created unless the user confirms; answering n returns with no change on disk.
        boolean isCreateServer = isCreateDomain("Is create domain?(y/n)");
        if (!isCreateServer) {
            return;
        }
        createDomain(domainName, domainPath);
    }

    /**
     * getProperty returns null for a missing key, and StringUtils.isBlank treats null as blank. An
     * absent DOMAIN_PATH or DOMAIN_NAME therefore surfaces as the "Input is empty" CheckException.
     */
    private static void silent(Properties prop) throws Exception {


        //A.根据要求创域跟路径
        String domainPath = prop.getProperty(DOMAIN_PATH);
        checkDomainPath(domainPath);

        //B.根据要求创域名称名称
        String domainName = prop.getProperty(DOMAIN_NAME);
        checkDomainName(domainPath,domainName);

        // The check methods trimmed only their own copies, so the values are trimmed again here
        // before use.
        domainName = domainName.trim();
        domainPath = domainPath.trim();
        createDomain(domainName, domainPath);
    }

    public static void main(String[] args) throws Exception {
        if (args == null || args.length == 0) {
            interactive();
        } else if (args.length == 2) {
            if (args[0].equalsIgnoreCase("-silent")) {
                File file = new File(args[1]);
                if (!file.exists()) {
                    System.out.println("File [" + args[1] + "] is not exist.");
                    System.exit(-2);
                } else {
                    FileInputStream inputStream = new FileInputStream(args[1]);
                    Properties prop = new Properties();
                    try {
                        prop.load(inputStream);
                    } finally {
                        inputStream.close();
                    }
                    try {
                        silent(prop);
                    } catch (Exception e) {
                        // A validation failure only prints its message, so main returns normally.
                        // Any other exception is printed and rethrown so it propagates out of
                        // main.
                        if (e instanceof CheckException) {
                            System.out.println(((CheckException) e).getMessage());
                        } else {
                            System.out.println("System error:" + e);
                            throw e;
                        }
                    }
                }
            } else {
                System.out.println("Parameters that can not be identified");
                System.exit(-2);
            }
        } else {
                System.out.println("Parameters that can not be identified");
                System.exit(-2);
        }
    }
}
