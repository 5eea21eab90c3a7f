/*
 * Pushes messages to staff, operators, groups or organisations through the message server
 * connections that HttpConnectionFactory returns. For each connection it opens a Bayeux client,
 * subscribes to the connection's channel, publishes one map and disconnects. The public push
 * overloads build the map and then run this per-client sequence, either inline or through
 * _executeForMuti for an array of connections. In each sequence the calling thread and the
 * client's handshake, connect, listener and stop callbacks meet through one Exchanger. The caller
 * waits for their values in a fixed order, and each wait times out after one second, so a call
 * blocks until every connection's round-trip has finished or failed.
 */
package com.jalnovia.appframe.ext.exeframe.msg.client;

import com.ai.appframe2.service.ServiceFactory;
import com.jalnovia.appframe.ext.exeframe.msg.common.HttpConnectionFactory;
import org.eclipse.jetty.client.HttpClient;
import org.eclipse.jetty.util.component.LifeCycle;
import com.jalnovia.appframe.ext.exeframe.msg.query.datastruct.HttpConnectionClient;
import com.jalnovia.appframe.ext.exeframe.msg.query.service.interfaces.IMsgQuerySV;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Exchanger;
import java.util.concurrent.TimeUnit;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.cometd.Client;
import org.cometd.Message;
import org.cometd.MessageListener;
import org.cometd.client.BayeuxClient;
import org.cometd.server.MessageImpl;

/**
 * 消息推送管理器
 */
@SuppressWarnings("unchecked")
public class CometManager {
	private static final Log log = LogFactory.getLog(CometManager.class);

	private CometManager() {
	}

	/**
	 * Sends one message to a single staff member on the connection chosen for the region and staff
	 * id, and returns without sending when there is none. Content and URL are URL-encoded as UTF-8
	 * here, while the other overloads publish them as given.
	 */
	public static void push(String regionID, long receiveStaffID,
			String msgContent, String pushUrl) throws Exception {
		// The exchanger pairs this thread with the client's callback threads. Each exchange waits
		// for the other side and throws TimeoutException after one second.
		final Exchanger<Object> exchanger = new Exchanger<Object>();
		 
		final HttpConnectionClient connClient = HttpConnectionFactory
				.getConnection(regionID, receiveStaffID);
		if(connClient == null){
	    	return;
	    }
		HttpClient httpClient = connClient.getHttpClient();
		log.error("使用" + connClient.getClientName() + "处理该消息！");
		HttpConnectionFactory.startHttpConnection(httpClient);

		if (connClient.getRecordLog()) {

		}

		BayeuxClient client = new BayeuxClient(httpClient,
				connClient.getUrlAddress()) {
			// Reset by every handshake, so only the first connect reply after a handshake is
			// handed over. Later connect replies on the same session skip the exchange, which
			// keeps the caller's fixed count of waits in step.
			volatile boolean connected;

			@Override
			protected void metaConnect(boolean success, Message message) {
				super.metaConnect(success, message);
				if (!connected) {
					connected = true;
					// The reference count is raised before the message is handed over, so it stays
					// usable until the calling thread releases it with decRef.
					try {
						((MessageImpl) message).incRef();
						exchanger.exchange(message, 1, TimeUnit.SECONDS);

					} catch (Exception e) {
						log.error("Meta connection error：", e);
					}
				}
			}

			@Override
			protected void metaHandshake(boolean success, boolean reestablish,
					Message message) {
				connected = false;
				super.metaHandshake(success, reestablish, message);
				try {
					((MessageImpl) message).incRef();
					exchanger.exchange(message, 1, TimeUnit.SECONDS);
				} catch (Exception e) {
					log.error("Hand shake error：", e);
				}
			}
		};

		client.addListener(new MessageListener() {
			public void deliver(Client fromClient, Client toClient,
					Message message) {
				// Only messages carrying data, plus subscribe and disconnect replies, are handed
				// over. Other meta replies are ignored, so they do not use up one of the caller's
				// waits.
				if ((message.getData() != null)
						|| ("/meta/subscribe".equals(message.getChannel()))
						|| ("/meta/disconnect".equals(message.getChannel()))) {
					try {
						((MessageImpl) message).incRef();
						exchanger.exchange(message, 1, TimeUnit.SECONDS);
					} catch (Exception e) {
						log.error("Listener error：", e);
					}
				}
			}
		});

		client.addLifeCycleListener(new LifeCycle.Listener() {
			public void lifeCycleFailure(LifeCycle event, Throwable cause) {
			}

			public void lifeCycleStarted(LifeCycle event) {
			}

			public void lifeCycleStarting(LifeCycle event) {
			}

			public void lifeCycleStopped(LifeCycle event) {
				// The stopped event is the last value handed over. The caller's final exchange
				// takes it without a cast, since it is a LifeCycle and not a message.
				try {
					exchanger.exchange(event, 1, TimeUnit.SECONDS);
				} catch (Exception e) {
					log.error("Cycle stop error：", e);
				}
			}

			public void lifeCycleStopping(LifeCycle event) {
			}
		});

		// A start failure is only logged. The first wait below then times out, and the exception
		// reaches the catch block.
		try {
			client.start();
		} catch (Exception e) {
			log.error("启动客户端异常", e);
		}
		// 依次等待握手、连接、订阅、发布、断开各步骤的回调消息
		try {
		// The first two waits take the handshake reply and then the first connect reply, so the
		// subscribe only happens on a connected session.
		MessageImpl message = (MessageImpl) exchanger.exchange(null, 1,
				TimeUnit.SECONDS);
		message.decRef();
		message = (MessageImpl) exchanger.exchange(null, 1, TimeUnit.SECONDS);
		message.decRef();
		String channel = connClient.getChannel();
		client.subscribe(channel);

		// The third wait takes the subscribe reply, so the publish below goes to a channel this
		// client already listens on.
		message = (MessageImpl) exchanger.exchange(null, 1, TimeUnit.SECONDS);
		message.decRef();

		// The published map always holds the staff code, and holds content and URL only when they
		// are non-null.
		Map map = new HashMap();
		map.put("receiveStaffCode", receiveStaffID);
		if (msgContent != null)
			map.put("msgContent", URLEncoder.encode(msgContent, "UTF-8"));
		if (pushUrl!=null)
			map.put("pushUrl", URLEncoder.encode(pushUrl, "UTF-8"));
		client.publish(channel, map, "id");

		// The fourth wait takes the next message that carries data, received after the publish.
		message = (MessageImpl) exchanger.exchange(null, 1, TimeUnit.SECONDS);
		message.decRef();
		if (client != null) {
			client.disconnect();
		}
		// Cleared before the last two waits, so a timeout there does not disconnect a second time
		// in the catch block.
		client = null;
		// The fifth wait takes the disconnect reply, and the final exchange takes the stopped
		// event from the lifecycle listener.
		message = (MessageImpl) exchanger.exchange(null, 1, TimeUnit.SECONDS);
		message.decRef();

		exchanger.exchange(null, 1, TimeUnit.SECONDS);
		} catch (Exception e) {
			// A timeout or failure before the disconnect disconnects the client and rethrows the
			// exception to the caller.
			if (client != null) {
				client.disconnect();
			}
			throw e;
		}
	}

	/**
	 * 按接受类别推送消息。 当receiveType为888时，按客户端推送
	 * 
	 * orgId 地市编码 msgContent 消息内容 pushUrl 消息动作内容
	 * receiveType 消息接受类别 888按客户端 pushType 消息发送类别
	 * OpIdsOrGroupIds 操作员或者虚拟组列表 1;2;3 isOpOrGroup 接受类别：
	 * 1为按操作员接收 2为按照虚拟组接收
	 */

	public static void push(String orgId, String opIds, String msgContent,
			String pushUrl, int receiveType, String pushType,
			String OpIdsOrGroupIds, int isOpOrGroup) throws Exception {
		final Exchanger<Object> exchanger = new Exchanger<Object>();
		HttpConnectionClient connClient[] = null;
		// Only receiveType 888 looks up connections, from the semicolon-separated id list with
		// mode "2". Any other receiveType leaves the array null, so the method returns without
		// pushing.
		if (receiveType == 888) {
			connClient = HttpConnectionFactory.getConnection(OpIdsOrGroupIds,
					isOpOrGroup, "2");
		}
		
		if (connClient == null || connClient.length == 0) {
			return;
		}
		
		//获取到需要推送的客户端的数组，初始化，推送内容
		final BayeuxClient[] clients = new BayeuxClient[connClient.length];
		// One map is published unchanged to every connection. It carries the org id, the push type
		// and a fixed isOrg value of "Y", plus content, URL and id list when each is non-null.
		Map attrMap = new HashMap();
		attrMap.put("receiveOrgId", orgId);

		attrMap.put("pushType", pushType);
		
		attrMap.put("isOrg", "Y");
		if (msgContent != null)
			attrMap.put("msgContent", msgContent);
		if (pushUrl != null)
			attrMap.put("pushUrl", pushUrl);
		if (OpIdsOrGroupIds != null) {
			attrMap.put("OpIdsOrGroupIds", OpIdsOrGroupIds);
		}
		
		_executeForMuti(clients, connClient, exchanger, attrMap);
	}
	
	private static String getGroupByClass(String regionID)
			throws Exception {
		// Returns the region's value from the service's class-group map as text, or null when the
		// region is absent. A key mapped to null yields the text "null".
		IMsgQuerySV objIMsgSV = (IMsgQuerySV) ServiceFactory.getService(IMsgQuerySV.class);
		HashMap map = objIMsgSV.getClassGroupMap();
		if (map.containsKey(regionID))
			return String.valueOf(map.get(regionID));
		return null;
	}

	// 按操作员或虚拟组推送消息
	public static void push(String pushType, int isOpOrGroup,
			String receiveOpIDs, String msgContent) throws Exception {
		HttpClient httpClient = null;
		final Exchanger<Object> exchanger = new Exchanger<Object>();
		// Connections for the operator or group ids are fetched with mode "1", the mode
		// MsgFrameClient uses for its point-to-point sends.
		HttpConnectionClient connClient[] = HttpConnectionFactory
				.getConnection(receiveOpIDs, isOpOrGroup, "1");

		if (connClient == null || connClient.length == 0) {
			return;
		}

		final BayeuxClient[] clients = new BayeuxClient[connClient.length];
		Map attrMap = new HashMap();
		// A mode of 1 marks the targets as "OP" and 2 as "GROUP"; any other value adds no
		// isOpOrGroup key. isP2P is stored as Boolean true, and the content is stored even when it
		// is null.
		if (isOpOrGroup == 1)
			attrMap.put("isOpOrGroup", "OP");
		else if (isOpOrGroup == 2)
			attrMap.put("isOpOrGroup", "GROUP");
		attrMap.put("pushType", pushType);
		attrMap.put("isP2P", true);
		attrMap.put("msgContent", msgContent);

		_executeForMuti(clients, connClient, exchanger, attrMap);
	}

	public static void push(String pushType, String orgIDs, String msgContent)
			throws Exception {
		final Exchanger<Object> exchanger = new Exchanger<Object>();
		// Connections come from the organisation id list, and that same list is published with the
		// push type and content to each connection.
		HttpConnectionClient connClient[] = HttpConnectionFactory
				.getConnectionByOrgIds(orgIDs);

		if (connClient == null || connClient.length == 0) {
			return;
		}
		final BayeuxClient[] clients = new BayeuxClient[connClient.length];
		Map attrMap = new HashMap();

		attrMap.put("pushType", pushType);
		attrMap.put("orgIDs", orgIDs);
		attrMap.put("msgContent", msgContent);

		_executeForMuti(clients, connClient, exchanger, attrMap);
	}

	// 单个转发
	public static void _executeForSingle(final HttpConnectionClient connClient,
			final Exchanger<Object> exchanger, Map attrMap) throws Exception {
		// Runs the whole handshake, connect, subscribe, publish and disconnect sequence for one
		// connection, using the caller's map and exchanger; a null connection does nothing. The
		// exchanger must not serve another sequence running at the same time, or a callback could
		// pair with the wrong waiting thread.
		if (connClient == null)
			return;

		HttpClient httpClient = connClient.getHttpClient();
		log.error("使用" + connClient.getClientName() + "处理该消息！");
		HttpConnectionFactory.startHttpConnection(httpClient);

		if (connClient.getRecordLog()) {

		}

		BayeuxClient client = new BayeuxClient(httpClient,
				connClient.getUrlAddress()) {
			volatile boolean connected;

			@Override
			protected void metaConnect(boolean success, Message message) {
				super.metaConnect(success, message);
				if (!connected) {
					connected = true;
					try {
						((MessageImpl) message).incRef();
						exchanger.exchange(message, 1, TimeUnit.SECONDS);
					} catch (Exception e) {
						log.error("Meta connection error：", e);
					}
				}
			}

			@Override
			protected void metaHandshake(boolean success, boolean reestablish,
					Message message) {
				connected = false;
				super.metaHandshake(success, reestablish, message);
				try {
					((MessageImpl) message).incRef();
					exchanger.exchange(message, 1, TimeUnit.SECONDS);
				} catch (Exception e) {
					log.error("Hand shake error：", e);
				}
			}
		};

		client.addListener(new MessageListener() {
			public void deliver(Client fromClient, Client toClient,
					Message message) {
				if ((message.getData() != null)
						|| ("/meta/subscribe".equals(message.getChannel()))
						|| ("/meta/disconnect".equals(message.getChannel()))) {
					try {
						((MessageImpl) message).incRef();
						exchanger.exchange(message, 1, TimeUnit.SECONDS);
					} catch (Exception e) {
						log.error("Listener error：", e);
					}
				}
			}
		});

		client.addLifeCycleListener(new LifeCycle.Listener() {
			public void lifeCycleFailure(LifeCycle event, Throwable cause) {
			}

			public void lifeCycleStarted(LifeCycle event) {
			}

			public void lifeCycleStarting(LifeCycle event) {
			}

			public void lifeCycleStopped(LifeCycle event) {
				try {
					exchanger.exchange(event, 1, TimeUnit.SECONDS);
				} catch (Exception e) {
					log.error("Cycle stop error：", e);
				}
			}

			public void lifeCycleStopping(LifeCycle event) {
			}
		});

		try {
			client.start();
		} catch (Exception e) {
			log.error("启动客户端异常", e);
		}

		try {
		// The same five waits and final stop event as in the staff push. On failure the client is
		// disconnected and the exception rethrown.
		MessageImpl message = (MessageImpl) exchanger.exchange(null, 1,
				TimeUnit.SECONDS);
		message.decRef();
		message = (MessageImpl) exchanger.exchange(null, 1, TimeUnit.SECONDS);
		message.decRef();
		String channel = connClient.getChannel();
		client.subscribe(channel);

		message = (MessageImpl) exchanger.exchange(null, 1, TimeUnit.SECONDS);
		message.decRef();

		client.publish(channel, attrMap, "id");

		message = (MessageImpl) exchanger.exchange(null, 1, TimeUnit.SECONDS);
		message.decRef();
		if (client != null) {
			client.disconnect();
		}
		client = null;
		message = (MessageImpl) exchanger.exchange(null, 1, TimeUnit.SECONDS);
		message.decRef();
		exchanger.exchange(null, 1, TimeUnit.SECONDS);
		} catch (Exception e) {
			if (client != null) {
				client.disconnect();
			}
			throw e;
		}

	}

	// 逐个客户端转发
	public static void _executeForMuti(final BayeuxClient[] clients,
			HttpConnectionClient connClient[],
			final Exchanger<Object> exchanger, Map attrMap) throws Exception {
		// 循环发送消息
		 

		for (int i = 0; i < connClient.length; i++) {
			// Connections are served strictly one after another, all sharing one exchanger and one
			// map. The clients array must be at least as long as connClient, and each slot holds
			// its client only while that client's sequence runs.
			try {
				HttpClient httpClient = new HttpClient();
				httpClient = connClient[i].getHttpClient();
				 	log.error("使用" + connClient[i].getClientName() + "处理该消息！");			 
				HttpConnectionFactory.startHttpConnection(httpClient);
				if (connClient[i].getRecordLog()) {
				}
				clients[i] = new BayeuxClient(httpClient,
						connClient[i].getUrlAddress()) {
					volatile boolean connected;

					@Override
					protected void metaConnect(boolean success, Message message) {
						super.metaConnect(success, message);
						if (!connected) {
							connected = true;
							try {
								((MessageImpl) message).incRef();
								exchanger.exchange(message, 1, TimeUnit.SECONDS);
							} catch (Exception e) {
								log.error("Meta connection error：", e);
							}
						}
					}

					@Override
					protected void metaHandshake(boolean success,
							boolean reestablish, Message message) {
						connected = false;
						super.metaHandshake(success, reestablish, message);
						try {
							((MessageImpl) message).incRef();
							exchanger.exchange(message, 1, TimeUnit.SECONDS);
						} catch (Exception e) {
							log.error("Hand shake error：", e);
						}
					}
				};

				clients[i].addListener(new MessageListener() {
					public void deliver(Client fromClient, Client toClient,
							Message message) {
						if ((message.getData() != null)
								|| ("/meta/subscribe".equals(message
										.getChannel()))
								|| ("/meta/disconnect".equals(message
										.getChannel()))) {
							try {
								((MessageImpl) message).incRef();
								exchanger.exchange(message, 1, TimeUnit.SECONDS);
							} catch (Exception e) {
								log.error("Listener error：", e);
							}
						}
					}
				});

				clients[i].addLifeCycleListener(new LifeCycle.Listener() {
					public void lifeCycleFailure(LifeCycle event,
							Throwable cause) {
					}

					public void lifeCycleStarted(LifeCycle event) {
					}

					public void lifeCycleStarting(LifeCycle event) {
					}

					public void lifeCycleStopped(LifeCycle event) {
						try {
							exchanger.exchange(event, 1, TimeUnit.SECONDS);
						} catch (Exception e) {
							log.error("Cycle stop error：", e);
						}
					}

					public void lifeCycleStopping(LifeCycle event) {
					}
				});

				try {
					clients[i].start();
				} catch (Exception e) {
					log.error("启动客户端异常", e);
				}

				// The waits match the single-client sequence: handshake, connect, subscribe,
				// published data, disconnect, then the stop event. Unlike the other sequences, a
				// failure here is not passed to the caller.
				MessageImpl message = (MessageImpl) exchanger.exchange(null, 1,
						TimeUnit.SECONDS);
				message.decRef();
				message = (MessageImpl) exchanger.exchange(null, 1,
						TimeUnit.SECONDS);
				message.decRef();
				String channel = connClient[i].getChannel();
				clients[i].subscribe(channel);

				message = (MessageImpl) exchanger.exchange(null, 1,
						TimeUnit.SECONDS);
				message.decRef();

				clients[i].publish(channel, attrMap, "id");

				message = (MessageImpl) exchanger.exchange(null, 1,
						TimeUnit.SECONDS);
				message.decRef();
				if (clients[i] != null) {
					clients[i].disconnect();
				}
				// Nulled after disconnect, so the catch block stops only a client whose disconnect
				// was not reached.
				clients[i] = null;
				message = (MessageImpl) exchanger.exchange(null, 1,
						TimeUnit.SECONDS);
				message.decRef();
				exchanger.exchange(null, 1, TimeUnit.SECONDS);
				
			} catch (Exception ex) {
			 
				// A failure for one client is logged and the loop goes on with the next client. The
				// client is stopped here, on this thread, so none of its callbacks take a place in the
				// exchanges of the next client.
				log.error("123",ex);
				if (clients[i] != null) {
					clients[i].stop();
				}
			}
		}

	}
}
