/*
 * Creates a new application server inside an existing domain from a set of validated settings. The
 * values come from one of two sources. In interactive mode they are typed at prompts on standard
 * input, and each get method asks again until its paired check method stops throwing
 * CheckException. In silent mode they come from a properties file given with -silent, and the
 * first failing check ends the run. The domain name and server name checks both take the domain
 * path, so that value must be read first. Once every value passes, createAppServer fills the
 * ##${...}## placeholders in three templates under the home's app/template directory and writes
 * server.xml plus start and stop scripts into the domain.
 */
package com.jalnovia.appframe.ext.flyingserver.create;

import org.apache.commons.lang.StringUtils;
import com.jalnovia.appframe.ext.flyingserver.util.e.K;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.util.Properties;

/**
 * 创建应用服务器工具
 * 
 * 输入域路径(DOMAIN_PATH),校验路径是否是否绝对路径,是否存在,是否目录.是否包含*-domain目录.
 * 输入域名(DOMAIN_NAME),校验域名是否只有ascii字符和数字,是否以ascii开头,是否*-domain目录已存在.
 * 输入工程根路径(FLYINGSERVER_HOME),校验全路径是否存在,是否目录,是否$FLYINGSERVER_HOME/app存在,是否目录
 * 输入应用服务器名(SERVER_NAME),校验应用服务器名是否有ascii和数字,是否以ascii开头,是否应用服务器启动脚本已存在.
 * 输入jvm参数(JVM_ARGS),校验是否有效输入.
 * 输入JAVA_OPTIONS(JAVA_OPTIONS),校验是否有效输入.
 * 输入绑定端口(BIND_ADDRESS),校验是否有效输入.
 * 输入用户名(USERNAME),校验是否有效输入.
 * 输入密码(PASSWORD),校验是否有效输入.
 * 输入最小队列大小(DEFAULT_QUEUE MIN),校验是否有效输入.
 * 输入最大队列大小(DEFAULT_QUEUE MAX),校验是否有效输入.
 */
public final class CreateAppServer {
    
    // 域路径
    public static final String DOMAIN_PATH = "DOMAIN_PATH";
    // 域名
    public static final String DOMAIN_NAME = "DOMAIN_NAME";
    // 工程根路径
    public static final String FLYINGSERVER_HOME = "FLYINGSERVER_HOME";
    // 应用服务器名
    public static final String SERVER_NAME = "SERVER_NAME";
    // JVM参数
    public static final String JVM_ARGS = "JVM_ARGS";
    // java options
    public static final String JAVA_OPTIONS = "JAVA_OPTIONS";
    // 绑定端口
    public static final String BIND_ADDRESS = "BIND_ADDRESS";
    // 用户名
    public static final String USERNAME = "USERNAME";
    // 密码
    public static final String PASSWORD = "PASSWORD";
    // 最小队列大小
    public static final String DEFAULT_QUEUE_MIN = "DEFAULT_QUEUE_MIN";
    // 最大队列大小
    public static final String DEFAULT_QUEUE_MAX = "DEFAULT_QUEUE_MAX";
    
    // 日期格式
    public static final String YYYY_MM_DD = "yyyy-MM-dd";

    // 一次运行的所有提示共用的标准输入读取器,由interactive创建
    private static BufferedReader stdin;
    
    /**
	 * 是否创建服务器
	 * 
	 * @param tip
	 * @throws Exception
	 * @return boolean
	 */
    private static boolean isCreateServer(String tip) throws Exception {

	    // Asks for the final confirmation. A blank line repeats the prompt, and only a single Y or
	    // N in either case ends the loop. Anything else, including a whole word such as yes,
	    // prints a hint and reads again without repeating the prompt.
	    System.out.print(tip);
	    // Reads from the shared reader, so interactive must assign stdin before this or any other
	    // prompt method is called.
	    BufferedReader br = stdin;
	    while (true) {
		    String answer = CreateUtil.readLine(br);
		    if (StringUtils.isBlank(answer)) {
			    System.out.print(tip);
			    continue;
		    }

		    if (answer.equalsIgnoreCase("Y")) {
			    return true;
		    } else if (answer.equalsIgnoreCase("N")) {
			    return false;
		    } else {
			    System.out.print("Please answer yes or no.");
			    continue;
		    }
	    }
    }

    /**
	 * 获取域路径
	 * @param tip
	 * @throws Exception
	 * @return String
	 */
    private static String getDomainPath(String tip) throws Exception {

	    System.out.print(tip);
	    BufferedReader br = stdin;

	    // Loops until checkDomainPath passes. A CheckException prints its message and the prompt
	    // again. Any other Throwable prints a system error line without the prompt, and the loop
	    // still goes on to read the next line.
	    while (true) {
		    String path = CreateUtil.readLine(br);

		    try {
			    checkDomainPath(path);
			    // Echoes the input as typed, surrounding spaces included, while the value returned
			    // and used from here on is trimmed.
			    System.out.println("domain path [" + path + "] check ok.");
			    return path.trim();
		    } catch (Throwable ex) {
			    if (ex instanceof CheckException) {
				    System.out.println(((CheckException) ex).getMessage());
				    System.out.print(tip);
			    } else {
				    System.out.println("System error:" + ex);

			    }
		    }
	    }
    }

    /**
	 * 校验域路径
	 * 
	 * @param path
	 * @return void
	 */
    private static void checkDomainPath(String path) throws Exception {

	    // Blank covers null, so a missing value is reported as empty.
	    if (StringUtils.isBlank(path)) {
		    throw new CheckException("Input is empty,please input...");
	    }
	    path = path.trim();
	    // 是否是否绝对路径,是否存在,是否目录
	    File file = new File(path);
	    // The tests run from cheap to costly: a relative path is refused before the file system is
	    // asked, then existence, then the directory test. As a result, listFiles below is only
	    // reached for an existing directory.
	    if (!file.isAbsolute()) {
		    throw new CheckException("domain path [" + path + "] is not absolute path,please input...");
	    }
	    if (!file.exists()) {
		    throw new CheckException("domain path [" + path + "] is not exist,please input...");
	    }
	    if (!file.isDirectory()) {
		    throw new CheckException("domain path [" + path + "] is not directory,please input...");
	    }
	    // 是否包含*-domain目录.
	    boolean isExistSuffixDomain = false;
	    File[] files = file.listFiles();
	    for (int i = 0; i < files.length; i++) {
		    // A match needs a subdirectory whose name contains -domain anywhere, not only at the
		    // end, so under /opt/d both test-domain and test-domain-old count. Plain files with
		    // such a name are skipped, and the first match ends the scan.
		    if (files[i].isDirectory() && files[i].getName().lastIndexOf("-domain") != -1) {
			    isExistSuffixDomain = true;
			    break;
		    }
	    }
	    if (!isExistSuffixDomain) {
		    throw new CheckException("domain path [" + path + "] is not *-domain subdiectory,please input...");
	    }
    }

    /**
	 * 获取域名
	 * 
	 * @param tip
	 * @param domainPath
	 * @throws Exception
	 * @return String
	 */
    private static String getDomainName(String domainPath, String tip) throws Exception {

	    System.out.print(tip);
	    BufferedReader br = stdin;

	    while (true) {
		    String name = CreateUtil.readLine(br);
		    try {
			    checkDomainName(domainPath, name);
			    System.out.println("domain name [" + name + "] check ok.");
			    return name.trim();
		    } catch (Throwable ex) {
			    if (ex instanceof CheckException) {
				    System.out.println(((CheckException) ex).getMessage());
				    System.out.print(tip);
			    } else {
				    System.out.println("System error:" + ex);

			    }
		    }
	    }

    }

    /**
	 * 校验域名称
	 * 
	 * @param domainPath
	 * @param name
	 * @return void
	 */
    private static void checkDomainName(String domainPath, String name) throws Exception {
	    if (StringUtils.isBlank(name)) {
		    throw new CheckException("Input is empty,please input...");
	    }
	    name = name.trim();

	    // 检查是否只有ascii 字符,和数字.长度不小于3
	    char[] chars = name.toCharArray();
	    // Non-ASCII input is caught by comparing the char count with the byte count under the
	    // default charset. For example, in UTF-8 the name 域abc is 4 chars but 6 bytes and is
	    // refused. Single-byte punctuation such as - or _ gives equal counts, so it passes this
	    // test.
	    byte[] bytes = name.getBytes();
	    if (chars.length != bytes.length) {
		    throw new CheckException("domain name[" + name + "] not only ascii,number char,please input...");
	    }

	    // The length counts characters after trimming, so ab is refused while abc passes.
	    if (chars.length < 3) {
		    throw new CheckException("domain name[" + name + "] length less 3 chars,please input...");
	    }
	    // 是否以ascell字符开头
	    if (Character.isDigit(chars[0])) {
		    // Only a leading digit is refused; a name starting with punctuation, such as _ab,
		    // still passes.
		    throw new CheckException("domain name[" + name + "] must start with ascii,please input...");
	    }

	    // 检查是否*-domain存在且为目录
	    File file = new File(domainPath + "/" + name + "-domain");
	    // The name must match an existing folder. With path /opt/d and name test,
	    // /opt/d/test-domain has to exist and be a directory. The path argument is the trimmed
	    // value returned by getDomainPath or read in silent.
	    if (!file.exists()) {
		    throw new CheckException("domain directory[" + domainPath + "/" + name + "-domain" + "] is not exist,please input...");
	    }
	    if (!file.isDirectory()) {
		    throw new CheckException("domain directory[" + domainPath + "/" + name + "-domain" + "] is not directory,please input...");
	    }

    }

    /**
	 * 获取flyingserver主目录
	 *
	 * @param tip
	 * @throws Exception
	 * @return String
	 */
    private static String getFlyingserverHome(String tip) throws Exception {
	    System.out.print(tip);
	    BufferedReader br = stdin;

	    while (true) {
		    String home = CreateUtil.readLine(br);

		    try {
			    // Uses the same retry pattern as getDomainPath. createAppServer later builds its
			    // template paths from the trimmed home returned here.
			    checkFlyingserverHome(home);
			    System.out.println("flyingserver home [" + home + "] check ok.");

			    return home.trim();
		    } catch (Throwable ex) {
			    if (ex instanceof CheckException) {
				    System.out.println(((CheckException) ex).getMessage());
				    System.out.print(tip);
			    } else {
				    System.out.println("System error:" + ex);

			    }
		    }

	    }
    }

    /**
	 * 检查flyingserver主目录
	 *
	 * @param home
	 * @throws Exception
	 * @return void
	 */
    private static void checkFlyingserverHome(String home) throws Exception {
	    if (StringUtils.isBlank(home)) {
		    throw new CheckException("Input is empty,please input...");
	    }
	    home = home.trim();

	    // 是否是绝对路径,是否存在,是否目录
	    File file = new File(home);
	    if (!file.isAbsolute()) {
		    throw new CheckException("flyingserver home [" + home + "] is not absolute path,please input...");
	    }
	    if (!file.exists()) {
		    throw new CheckException("flyingserver home [" + home + "] is not exist,please input...");
	    }
	    if (!file.isDirectory()) {
		    throw new CheckException("flyingserver home [" + home + "] is not directory,please input...");
	    }

	    // 检查是否app目录存在,是否目录
	    file = new File(home + "/app");
	    // Only home/app is checked here. The three template files under home/app/template are
	    // first read in createAppServer, so a missing template shows up only after all input has
	    // been given.
	    if (!file.exists()) {
		    throw new CheckException("flyingserver home [" + home + "/app] is not exist,please input...");
	    }
	    if (!file.isDirectory()) {
		    throw new CheckException("flyingserver home [" + home + "/app] is not directory,please input...");
	    }
    }

    /**
	 *
	 * 获取应用服务器名
	 *
	 * @param domainPath
	 * @param tip
	 * @throws Exception
	 * @return String
	 */
    private static String getServerName(String domainPath, String tip) throws Exception {

	    System.out.print(tip);
	    BufferedReader br = stdin;

	    while (true) {
		    String name = CreateUtil.readLine(br);

		    try {
			    checkServerName(domainPath, name);
			    System.out.println("sevrer name [" + name + "] check ok.");

			    return name.trim();
		    } catch (Throwable ex) {
			    if (ex instanceof CheckException) {
				    System.out.println(((CheckException) ex).getMessage());
				    System.out.print(tip);
			    } else {
				    System.out.println("System error:" + ex);

			    }
		    }

	    }
    }

    /**
	 *
	 * 检查应用服务器名称
	 * 
	 * @param domainPath
	 * @param name
	 * @throws Exception
	 * @return void
	 */
    private static void checkServerName(String domainPath, String name) throws Exception {
	    if (StringUtils.isBlank(name)) {
		    throw new CheckException("Input is empty,please input...");
	    }
	    name = name.trim();

	    // 检查是否只有ascii 字符,和数字.长度不小于3
	    char[] chars = name.toCharArray();
	    byte[] bytes = name.getBytes();
	    if (chars.length != bytes.length) {
		    throw new CheckException("server name[" + name + "] not only ascii,number char,please input...");
	    }

	    if (chars.length < 3) {
		    throw new CheckException("server name[" + name + "] length less 3 chars,please input...");
	    }
	    // 是否以ascell字符开头
	    if (Character.isDigit(chars[0])) {
		    throw new CheckException("server name[" + name + "] must start with ascii,please input...");
	    }

	    // 服务器是否存在
	    File file = new File(domainPath + "/bin/start-" + name + ".sh");
	    // A server counts as existing when its start script is present: name web1 under /opt/d is
	    // refused if /opt/d/bin/start-web1.sh exists. createAppServer writes that same file, so
	    // once a run finishes the name is refused next time.
	    if (file.exists()) {
		    throw new CheckException("server name[" + name + "] is exist,please input...");
	    }

    }

    /**
	 *
	 * 获取绑定端口
	 *
	 * @param tip
	 * @throws Exception
	 * @return String
	 */
    private static String getBindAddress(String tip) throws Exception {
	    System.out.print(tip);
	    BufferedReader br = stdin;

	    while (true) {
		    String address = CreateUtil.readLine(br);

		    try {
			    checkBindAddress(address);
			    System.out.println("bind address [" + address + "] check ok.");

			    return address.trim();
		    } catch (Throwable ex) {
			    if (ex instanceof CheckException) {
				    System.out.println(((CheckException) ex).getMessage());
				    System.out.print(tip);
			    } else {
				    System.out.println("System error:" + ex);

			    }
		    }

	    }
    }

    /**
	 *
	 * 检查绑定端口
	 *
	 * @param address
	 * @throws Exception
	 * @return void
	 */
    private static void checkBindAddress(String address) throws Exception {
	    if (StringUtils.isBlank(address)) {
		    throw new CheckException("Input is empty,please input...");
	    }
	    address = address.trim();

	    // 是否是数字+:
	    String[] parts = StringUtils.split(address, ":");
	    if (parts.length == 0) {
		    throw new CheckException("bind address[" + address + "] is not valid address,please input...");
	    }
	    // One part is a bare port. Its digits are parsed as a long, so a digit string too long for
	    // a long makes parseLong throw NumberFormatException. The prompt loop reports that as a
	    // system error rather than a check message.
	    if (parts.length == 1) {
		    // 是否是数字
		    if (!StringUtils.isNumeric(parts[0])) {
			    throw new CheckException("bind address[" + address + "] is not number,please input...");
		    }
		    // 是否在0-65535范围内
		    long port = Long.parseLong(parts[0]);
		    // The range is inclusive: 0 and 65535 pass, 65536 is refused.
		    if (port < 0 || port > 65535) {
			    throw new CheckException("bind address[" + address + "] is not 0-65535,please input...");
		    }
	    } else if (parts.length == 2) {
		    // 是否是数字
		    if (!StringUtils.isNumeric(parts[1])) {
			    // With two parts only the second one, the port, is validated. The host part is
			    // passed on as typed, so abc:80 is accepted.
			    throw new CheckException("bind address[" + address + "] is not number,please input...");
		    }
		    // 是否在0-65535范围内
		    long port = Long.parseLong(parts[1]);
		    if (port < 0 || port > 65535) {
			    throw new CheckException("bind address[" + address + "] is not 0-65535,please input...");
		    }
	    } else {
		    // Three or more parts, such as a:b:80, are refused.
		    throw new CheckException("bind address[" + address + "] is not valid address,please input...");
	    }
    }

    /**
	 *
	 * 获取用户名
	 *
	 * @param tip
	 * @throws Exception
	 * @return String
	 */
    private static String getUsername(String tip) throws Exception {
	    System.out.print(tip);
	    BufferedReader br = stdin;
	    while (true) {
		    String username = CreateUtil.readLine(br);

		    try {
			    checkUsername(username);
			    System.out.println("username [" + username + "] check ok.");

			    return username.trim();
		    } catch (Throwable ex) {
			    if (ex instanceof CheckException) {
				    System.out.println(((CheckException) ex).getMessage());
				    System.out.print(tip);
			    } else {
				    System.out.println("System error:" + ex);

			    }
		    }

	    }
    }

    /**
	 *
	 * 检查用户名
	 *
	 * @param username
	 * @throws Exception
	 * @return void
	 */
    private static void checkUsername(String username) throws Exception {
	    if (StringUtils.isBlank(username)) {
		    throw new CheckException("Input is empty,please input...");
	    }
	    username = username.trim();

	    // 检查是否只有ascii 字符,和数字.长度不小于3
	    char[] chars = username.toCharArray();
	    byte[] bytes = username.getBytes();
	    if (chars.length != bytes.length) {
		    throw new CheckException("username[" + username + "] not only ascii,number char,please input...");
	    }

	    // Usernames follow the same ASCII and three-character rules as domain and server names.
	    // Unlike those names, they may start with a digit.
	    if (chars.length < 3) {
		    throw new CheckException("username[" + username + "] length less 3 chars,please input...");
	    }
    }

    /**
	 *
	 * 获取密码
	 *
	 * @param tip
	 * @throws Exception
	 * @return String
	 */
    private static String getPassword(String tip) throws Exception {
	    System.out.print(tip);
	    BufferedReader br = stdin;
	    while (true) {
		    String password = CreateUtil.readLine(br);

		    try {
			    checkPassword(password);
			    System.out.println("password [******] check ok.");

			    // Trimmed like the other values, so leading and trailing spaces never become part
			    // of the stored password.
			    return password.trim();
		    } catch (Throwable ex) {
			    if (ex instanceof CheckException) {
				    System.out.println(((CheckException) ex).getMessage());
				    System.out.print(tip);
			    } else {
				    System.out.println("System error:" + ex);

			    }
		    }

	    }
    }

    /**
	 *
	 * 检查密码
	 *
	 * @param password
	 * @throws Exception
	 * @return void
	 */
    private static void checkPassword(String password) throws Exception {
	    if (StringUtils.isBlank(password)) {
		    throw new CheckException("Input is empty,please input...");
	    }
	    password = password.trim();

	    // 检查是否只有ascii 字符,和数字.长度不小于6
	    char[] chars = password.toCharArray();
	    byte[] bytes = password.getBytes();
	    if (chars.length != bytes.length) {
		    // Both rejection messages print ****** in place of the value, matching the success
		    // line in getPassword.
		    throw new CheckException("password[******] not only ascii,number char,please input...");
	    }

	    // Six characters after trimming is the minimum, so abc12 is refused and abc123 passes.
	    if (chars.length < 6) {
		    throw new CheckException("password[******] length less 6 chars,please input...");
	    }

    }

    /**
     * 获取队列大小
     * @param tip
     * @param defaultSize
     * @return String
     */
    private static String getQueueSize(String tip, int defaultSize) throws Exception {
	    System.out.print(tip);
	    BufferedReader br = stdin;
	    while (true) {
		    // Reads straight from the BufferedReader. At end of input readLine returns null, which
		    // isBlank treats the same as an empty line.
		    String size = br.readLine();

		    try {
			    // A blank answer takes the caller's default and skips checkQueueSize. Pressing
			    // Enter gives 30 at the min prompt and 60 at the max prompt.
			    if(!StringUtils.isBlank(size)){
				    checkQueueSize(size);
			    }else{
				    size = String.valueOf(defaultSize);
			    }
			    System.out.println("queue size [" + size + "] check ok.");

			    return size.trim();
		    } catch (Throwable ex) {
			    if (ex instanceof CheckException) {
				    System.out.println(((CheckException) ex).getMessage());
				    System.out.print(tip);
			    } else {
				    System.out.println("System error:" + ex);

			    }
		    }

	    }
    }

    /**
     * 校验队列大小
     * @param size
     * @return void
     */
    private static void checkQueueSize(String size) throws Exception {
	    // Blank input only reaches this test in silent mode, where a missing key yields null. The
	    // generic message then does not say which key was missing.
	    if (StringUtils.isBlank(size)) {
		    throw new CheckException("Input is empty,please input...");
	    }
	    // 检查是否只有数字
	    if (!StringUtils.isNumeric(size)) {
		    // isNumeric allows digits only, so signs, decimals and surrounding spaces are refused:
		    // 40 passes, but -5 and ' 40' do not. The value is kept as text and never parsed here.
		    throw new CheckException("queue size[" + size + "] not number ,please input...");
	    }
    }
    /**
     * 获取java options
     * @param tip
     * @return String
     * @throws Exception
     */
    private static String getJavaOptions(String tip) throws Exception{
	    System.out.print(tip);
	    BufferedReader br = stdin;
	    // Unlike the other prompts, this reads once with no check, no default and no trim, so an
	    // empty line is accepted and passed on as it is.
	    String options = br.readLine();
	    return options;
    }
    /**
     *
     * 获取jvm参数
     *
     * @param tip
     * @param defaultStr
     * @return String
     */
    private static String getJvmArgs(String tip,String defaultStr) throws Exception{
	    System.out.print(tip);
	    BufferedReader br = stdin;
	    String jvmArgs = br.readLine();
	    // A blank answer takes the default shown in the prompt; any other answer is returned
	    // untrimmed.
	    if(StringUtils.isBlank(jvmArgs)){
		    return defaultStr;
	    }else{
		    return jvmArgs;
	    }
    }
    /**
	 *
	 * 创建服务器
	 *
	 * @param domainPath
	 * @param domainName
	 * @param flyingserverHome
	 * @param serverName
	 * @param jvmArgs
	 * @param javaOptions
	 * @param bindAddress
	 * @param username
	 * @param password
	 * @param defaultQueueMin
	 * @param defaultQueueMax
	 * @throws Exception
	 * @return void
	 */
    private static void createAppServer(String domainPath, String domainName,
	    String flyingserverHome, String serverName, String jvmArgs,
	    String javaOptions, String bindAddress, String username,
	    String password, String defaultQueueMin, String defaultQueueMax) throws Exception {

	    // The date is taken once, so the start and stop scripts carry the same stamp.
	    String yymmdd = CreateUtil.getYYYY_MM_DD();
	    // Each template is read and each result written in GBK, so the generated files keep the
	    // templates' encoding. The password placeholder receives {RC2} followed by the result of
	    // K.j, not the typed text.
	    String serverTemplate = CreateUtil.readFileToString(new File(flyingserverHome + "/app/template/appserver.xml"),"GBK");

	    // 替换 appserver.xml##${BIND_ADDRESS}##
	    serverTemplate = StringUtils.replace(serverTemplate, "##${BIND_ADDRESS}##", bindAddress);
	    // 替换 appserver.xml##${USERNAME}##
	    serverTemplate = StringUtils.replace(serverTemplate, "##${USERNAME}##", username);
	    // 替换 appserver.xml##${SERVER_NAME}##
	    serverTemplate = StringUtils.replace(serverTemplate, "##${SERVER_NAME}##", serverName);
	    // 替换 appserver.xml##${PASSWORD}##
	    serverTemplate = StringUtils.replace(serverTemplate, "##${PASSWORD}##", "{RC2}" + K.j(password));
	    // 替换 appserver.xml##${DEFAULT_QUEUE_MIN}##
	    serverTemplate = StringUtils.replace(serverTemplate, "##${DEFAULT_QUEUE_MIN}##", defaultQueueMin);
	    // 替换 appserver.xml##${DEFAULT_QUEUE_MAX}##
	    serverTemplate = StringUtils.replace(serverTemplate, "##${DEFAULT_QUEUE_MAX}##", defaultQueueMax);

	    // The server's conf directory goes under the domain folder: path /opt/d, domain test and
	    // server web1 give /opt/d/test-domain/web1/conf.
	    File confDir = new File(domainPath + "/" + domainName+ "-domain" + "/"+ serverName + "/conf");
	    // mkdirs returns false when the directory already exists as well as when creation fails.
	    // Either way the run stops with exit code -2 before server.xml or any script is written.
	    if (!confDir.mkdirs()) {
		    System.out.println("mkdirs [" + domainPath + "/" + domainName+ "-domain" + "/"+ serverName + "/conf"+ "] failed");
		    System.exit(-2);
	    }
	    File serverTemplateFile = new File(domainPath + "/" + domainName
			+ "-domain" + "/" + serverName + "/conf/server.xml");
	    CreateUtil.writeStringToFile(serverTemplateFile, serverTemplate,"GBK");

	    // 处理start-app-server.sh
	    String start = CreateUtil.readFileToString(new File(flyingserverHome + "/app/template/start-app-server.sh"),"GBK");
	    // ##${DOMAIN_NAME}##
	    start = StringUtils.replace(start, "##${DOMAIN_NAME}##", domainName);
	    // ##${SERVER_NAME}##
	    start = StringUtils.replace(start, "##${SERVER_NAME}##", serverName);
	    // ##${DOMAIN_PATH}##
	    start = StringUtils.replace(start, "##${DOMAIN_PATH}##", domainPath);
	    // ##${FLYINGSERVER_HOME}##
	    start = StringUtils.replace(start, "##${FLYINGSERVER_HOME}##", flyingserverHome);
	    //##${JVM_ARGS}##
	    start = StringUtils.replace(start, "##${JVM_ARGS}##", jvmArgs);
	    //##${JAVA_OPTIONS}##
	    start = StringUtils.replace(start, "##${JAVA_OPTIONS}##", javaOptions);

	    // ##${DATE}##
	    start = StringUtils.replace(start, "##${DATE}##", yymmdd);
	    // This is the same path that checkServerName tests for existence.
	    File startFile = new File(domainPath + "/bin/start-"+ serverName + ".sh");
	    CreateUtil.writeStringToFile(startFile, start, "GBK");

	    // 处理stop-app-server.sh
	    String stop = CreateUtil.readFileToString(new File(flyingserverHome+ "/app/template/stop-app-server.sh"),"GBK");

	    // The stop template receives only the server name and the date.
	    stop = StringUtils.replace(stop, "##${SERVER_NAME}##", serverName);
	    stop = StringUtils.replace(stop, "##${DATE}##", yymmdd);

	    File stopFile = new File(domainPath + "/bin/stop-" + serverName+ ".sh");
	    CreateUtil.writeStringToFile(stopFile, stop, "GBK");

	    // 非windows系统下为bin目录下的*.sh文件添加执行权限
	    String system = System.getProperty("os.name");
	    // os.name is matched case-insensitively. On any system whose name contains windows, no
	    // permissions are changed.
	    if (system.toLowerCase().indexOf("windows") == -1) {
			String shell = "sh";
			// Linux uses /bin/sh, SunOS uses bash, and HP-UX and every other system use sh found
			// on the PATH.
			if (system.toLowerCase().indexOf("linux") != -1) {
				shell = "/bin/sh";
			} else if (system.toLowerCase().indexOf("sunos") != -1) {
				shell = "bash";
			} else if (system.toLowerCase().indexOf("hp-ux") != -1) {
				shell = "sh";
			} else {
				shell = "sh";
			}
			// 域路径作为位置参数传入,不拼接进脚本
			String[] cmd = { shell, "-c","cd \"$1/bin\";chmod +x *.sh", "sh", domainPath };
			// exec starts the process without waiting and its exit status is never read. The done
			// message can therefore print before chmod has run, and it says nothing about whether
			// chmod worked.
			Runtime.getRuntime().exec(cmd);
		}

	    System.out.println("Create server [" + serverName + "] done.");

    }

    /**
	 * 交互模式
	 *
	 * @throws Exception
	 * @return void
	 */
    private static void interactive() throws Exception {

	    // Assigned before any prompt, because every prompt method reads from this shared reader.
	    stdin = new BufferedReader(new InputStreamReader(System.in));
	    System.out.println("Start create server...");

	    // 获取域路径
	    String domainPath = getDomainPath("Please input domain path:");

	    // 获取域名称
	    String domainName = getDomainName(domainPath,
		    "Please input domain name:");
	    // 获取工程主目录
	    String flyingserverHome = getFlyingserverHome("Please input flyingserver home:");

	    // 获取应用服务器名
	    String serverName = getServerName(domainPath,
		    "Please input server name:");

	    // JVMARGS
	    String jvmArgs = getJvmArgs("Please input jvm args(-Xms256m -Xmx256m -XX:MaxPermSize=128m):",
			    "-Xms256m -Xmx256m -XX:MaxPermSize=128m");

	    //javaOptions
	    String javaOptions = getJavaOptions("Please input java options:");

	    // 获取绑定端口
	    String bindAddress = getBindAddress("Please input bind address:");
	    // 获取用户名
	    String username = getUsername("Please input username:");
	    // 获取密码
	    String password = getPassword("Please input password:");
	    // 获取队列最小值
	    String defaultQueueMin = getQueueSize("Please input default queue min(default 30):",30);
	    // 获取队列最大值
	    String defaultQueueMax = getQueueSize("Please input default queue max(default 60):",60);

	    // 打印获取的结果
	    System.out.println("==================================");
	    // The summary masks the password. Every value shown has passed its check except the java
	    // options, which are not checked.
	    System.out.println("domain path       = " + domainPath);
	    System.out.println("domain name       = " + domainName);
	    System.out.println("flyingserver home = " + flyingserverHome);
	    System.out.println("server name       = " + serverName);
	    System.out.println("jvm args          = " + jvmArgs);
	    System.out.println("java options      = " + javaOptions);
	    System.out.println("bind address      = " + bindAddress);
	    System.out.println("username          = " + username);
	    System.out.println("password          = ******");
	    System.out.println("default queue min = " + defaultQueueMin);
	    System.out.println("default queue max = " + defaultQueueMax);
	    System.out.println("==================================");
	    // 是否创建服务器
	    boolean isCreateServer = isCreateServer("Is create server?(y/n)");
	    // Answering n returns with nothing written; the earlier checks only read the file system.
	    if (!isCreateServer) {
		    return;
	    }
	    // 创建service
	    createAppServer(domainPath, domainName, flyingserverHome, serverName,
			    jvmArgs,javaOptions, bindAddress, username, password, defaultQueueMin, defaultQueueMax);
    }

    /**
     * Non-interactive path: each value is read from the properties under the key constants above,
     * and any failure propagates as an exception for main to print. Unlike interactive mode, blank
     * jvm args or java options are errors rather than taking a default or being accepted. The
     * queue sizes have no default either.
     */
    private static void silent(Properties properties) throws Exception {

	    System.out.println("Start create server...");

	    // 获取域路径
	    String domainPath = StringUtils.trim(properties.getProperty(DOMAIN_PATH));
	    // Checks run in the same order as in interactive mode, and the first failure throws, so no
	    // file is written unless every value passes. The checks trim only their own copies, so
	    // the path and name values are trimmed here; the others go on to createAppServer as read.
	    checkDomainPath(domainPath);

	    // 获取域名称
	    String domainName = StringUtils.trim(properties.getProperty(DOMAIN_NAME));
	    checkDomainName(domainPath, domainName);

	    // 获取工程主目录
	    String flyingserverHome = StringUtils.trim(properties.getProperty(FLYINGSERVER_HOME));
	    checkFlyingserverHome(flyingserverHome);

	    // 获取应用服务器名
	    String serverName = StringUtils.trim(properties.getProperty(SERVER_NAME));
	    checkServerName(domainPath, serverName);

	    //jvmArgs
	    String jvmArgs = properties.getProperty(JVM_ARGS);
	    if(StringUtils.isBlank(jvmArgs)){
		    throw new CheckException("jvmArgs is empty,please set...");
	    }
	    //javaOptions
	    String javaOptions = properties.getProperty(JAVA_OPTIONS);
	    if(StringUtils.isBlank(javaOptions)){
		    throw new CheckException("javaOptions is empty,please set...");
	    }

	    // 获取绑定端口
	    String bindAddress = properties.getProperty(BIND_ADDRESS);
	    checkBindAddress(bindAddress);

	    // 获取用户名
	    String username = properties.getProperty(USERNAME);
	    checkUsername(username);

	    // 获取密码
	    String password = properties.getProperty(PASSWORD);
	    checkPassword(password);

	    // 获取队列最小值
	    String defaultQueueMin = properties.getProperty(DEFAULT_QUEUE_MIN);
	    checkQueueSize(defaultQueueMin);

	    // 获取队列最大值
	    String defaultQueueMax = properties.getProperty(DEFAULT_QUEUE_MAX);
	    checkQueueSize(defaultQueueMax);

	    // 创建service
	    createAppServer(domainPath, domainName, flyingserverHome, serverName,
			    jvmArgs, javaOptions, bindAddress, username, password, defaultQueueMin, defaultQueueMax);
    }

    /**
     * Runs the prompts when there are no arguments and silent mode for exactly -silent followed by
     * a file path. Any other argument list prints a message and exits with -2.
     */
    public static void main(String[] args) throws Exception {

	    // Exceptions from interactive, such as a failed template read in createAppServer, are not
	    // caught here and end the program with a stack trace.
	    if (args == null || args.length == 0) {
		    interactive();
	    } else if (args.length == 2) {
		    // -silent is matched ignoring case.
		    if (args[0].equalsIgnoreCase("-silent")) {

			    File file = new File(args[1]);
			    // Only existence is tested. A path to a directory passes here and then fails in
			    // FileInputStream, whose exception leaves main uncaught.
			    if (!file.exists()) {
				    System.out.println("File [" + args[1]+ "] is not exist.");
				    System.exit(-2);
			    } else {
				    FileInputStream inputStream = new FileInputStream(args[1]);
				    Properties properties = new Properties();
				    try {
					    properties.load(inputStream);
				    } finally {
					    // Closing in finally releases the file even when load throws.
					    inputStream.close();
				    }
				    try {
					    // A check failure prints only its message, and any other error prints a
					    // system error line. Either way main returns normally rather than exiting
					    // with -2.
					    silent(properties);
				    } catch (Exception ex) {
					    if (ex instanceof CheckException) {
						    System.out.println(((CheckException) ex).getMessage());
					    } else {
						    System.out.println("System error:" + ex);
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
