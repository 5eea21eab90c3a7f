/*
 * Validates a set of host:port addresses and binds them to one shared ClusterTransporterClient,
 * along with the credentials FlyingClient checks. The constructor checks each address, configures
 * log4j from the client.log. settings, then sorts the addresses and hashes their joined form.
 * Contexts whose address sets hash alike get the cluster client cached under that hash.
 */
package com.jalnovia.appframe.ext.flyingserver.client;

import com.jalnovia.appframe.ext.flyingserver.client.config.ClientConfig;
import org.apache.commons.lang.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.log4j.PropertyConfigurator;
import com.jalnovia.appframe.ext.flyingserver.util.e.K;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/**
 * 
 * flyingClient的上下文关系环境
 * 
 * 
 * 类的实例维护一个请求的连接关系，可能是一个java对象也可能是一个代表集群关系的对象集合
 * 
 * 
 */
public class FlyingContext {

	private static transient Log log = LogFactory.getLog(FlyingContext.class);

	// 缓存对应的地址列表信息，地址列表对应着一个ClusterTransporterClient对象，是一个HashMap的缓存，存放的是调用的客户端的连接关系，为一个集群的关系
	private static final HashMap CACHE = new HashMap();

	// 集群地址以;拼接后生成的hashValue
	private String hashValue = null;

	// 集群客户端代理类，调用远程方法的代理
	private ClusterTransporterClient objClusterTransporterClient = null;

	// 安全验证的用户名和密码
	private String username = null;

	private String password = null;

	/**
	 * 构造方法，一个远程地址，HOST:PORT的格式
	 * 
	 * @param address
	 *            String
	 * @throws Exception
	 */
	public FlyingContext(String address, Map parameter, String username, String password) throws Exception {
		this(new String[] { address }, parameter, username, password);
	}

	/**
	 * 构造方法，默认为一个地址的列表，远程集群地址HOST:PORT的格式的数组列表信息
	 * 
	 * @param address
	 *            String[]
	 * @throws Exception
	 */
	public FlyingContext(String[] address, Map parameters, String username, String password) throws Exception {
		if (address == null || address.length == 0) throw new Exception("地址不能为空");

		// 检测地址的合理性
		for (int i = 0; i < address.length; i++) {
			// Each address must split on ':' into exactly two parts, the second numeric and from 1
			// to 65534. For example, 'localhost:18001' splits into 'localhost' and '18001' and
			// passes.
			if (!StringUtils.contains(address[i], ":"))
				throw new Exception("输入地址是[" + address[i] + "],不符合localhost:18001这样的规范");

			String[] tmp = StringUtils.split(address[i], ":");
			if (tmp.length != 2) throw new Exception("输入地址是[" + address[i] + "],含有多个:符号");

			if (!StringUtils.isNumeric(tmp[1])) throw new Exception("输入地址是[" + address[i] + "],端口不是数字");
			if (Integer.parseInt(tmp[1]) >= 65535 || Integer.parseInt(tmp[1]) <= 0) throw new Exception("输入地址是["
					+ address[i] + "],端口不在1-65534范围之内");
		}

		// 对日志信息进行初始化
		PropertyConfigurator.configure(ClientConfig.getClientByPrefix("client.log."));

		if (address != null) {
			// Sorting makes the key independent of order: {'b:2','a:1'} and {'a:1','b:2'} both
			// join to 'a:1;b:2' and give the same hashValue. The caller's array is sorted in
			// place, and that sorted array is what a new cluster client receives.
			Arrays.sort(address);
		}

		// 生成hashValue,以;分隔符拼接
		hashValue = String.valueOf(StringUtils.join(address, ";").hashCode());

		// One cluster client per address set, shared by all contexts. The parameters of the
		// context that creates it are used; later contexts' parameters are ignored.
		// 多个线程，需要进行单态的控制判断
		synchronized (CACHE) {
			// Check and put happen under the CACHE lock, so concurrent constructors for one
			// address set create only one cluster client.
			if (!CACHE.containsKey(hashValue)) {
				objClusterTransporterClient = new ClusterTransporterClient(address, parameters);
				CACHE.put(hashValue, objClusterTransporterClient);
			} else {
				objClusterTransporterClient = (ClusterTransporterClient) CACHE.get(hashValue);
			}
		}

		// 初始化用户名和密码
		this.username = K.k_s(username);
		this.password = K.k_s(password);
	}

	/**
	 * 获取用户名
	 * 
	 * @return String
	 */
	protected String getUsername() {
		return username;
	}

	/**
	 * 获取密码
	 * 
	 * @return String
	 */
	protected String getPassword() {
		return password;
	}

	/**
	 * 获取调用的集群对象
	 * 
	 * @return ClusterTransporterClient
	 */
	protected ClusterTransporterClient getClient() {
		return objClusterTransporterClient;
	}

	/**
	 * 返回集群服务器地址生成的hashValue
	 * 
	 * @return String
	 */
	public String toString() {
		// This hash string is the identity FlyingClient uses in both of its cache keys.
		return hashValue;
	}
}
