/*
 * Turns calls on a Java dynamic proxy into remote calls spread over a cluster of servers.
 * Construction tries to connect a Client to every address. It keeps every address in allServers
 * and only the connected clients in availableServers, picks a load balancer from configuration and
 * may start a daemon timer task. invoke asks the balancer for a client from availableServers,
 * sends the call, and removes and disconnects that client on a system failure. The timer task
 * shares both lists: it heartbeats the available clients and drops failing ones, then tries to
 * reconnect each address that has no available client. clear stops the timer and disconnects the
 * available clients.
 */
package com.jalnovia.appframe.ext.flyingserver.client;

import com.jalnovia.appframe.ext.flyingserver.base.ISystem;
import com.jalnovia.appframe.ext.flyingserver.client.config.ClientConfig;
import com.jalnovia.appframe.ext.flyingserver.client.socket.ChannelConnectException;
import com.jalnovia.appframe.ext.flyingserver.client.socket.FlyingSystemException;
import com.jalnovia.appframe.ext.flyingserver.client.socket.ReadTimeOutException;
import com.jalnovia.appframe.ext.flyingserver.client.util.Client;
import com.jalnovia.appframe.ext.flyingserver.client.util.InvokerLocator;
import com.jalnovia.appframe.ext.flyingserver.client.util.LoadBalancer;
import com.jalnovia.appframe.ext.flyingserver.codec.FlyingTransferObject;
import org.apache.commons.lang.StringUtils;
import org.apache.commons.lang.exception.ExceptionUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import com.jalnovia.appframe.ext.flyingserver.util.ProxyUtil;

import java.io.Serializable;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.ConnectException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 瞬时关闭方式处理集群访问支持.
 * <p>集群提供自动负载均衡/自动剔除失败节点/自动检测失败恢复节点支持</p>
 */
class ClusterTransporterClient implements InvocationHandler , Serializable
{

    private static transient Log log =LogFactory.getLog(ClusterTransporterClient.class);

    private static final long serialVersionUID = 741856748201165821L;

    /**
     * Connection parameters kept from construction so the check task can build new Clients with
     * the same settings.
     */
    private Map parameters=null;

    private Timer timer=null;

    private Object timerLock=new Object();

    /**
     * Every configured locator, connected or not; the check task walks it to find addresses to
     * retry.
     */
    private ArrayList allServers=new ArrayList();

    /**
     * Connected Client objects that calls may use; every change is made under this list's monitor,
     * and the balancer reads it by index.
     */
    private ArrayList availableServers=new ArrayList();

    private LoadBalancer loadBalancer=null;

    /**
     * Parses each address string into an InvokerLocator, keeping the order, then shares init with
     * the other constructor.
     */
    public ClusterTransporterClient(String[] locator,Map parameters) throws Exception
    {
        InvokerLocator objInvokerLocator[]=new InvokerLocator[locator.length];
        for(int i=0;i<objInvokerLocator.length;i++){
            objInvokerLocator[i]=new InvokerLocator(locator[i]);
        }
        init(objInvokerLocator,parameters);
    }

    public ClusterTransporterClient(InvokerLocator[] locator,HashMap parameters) throws Exception
    {
        init(locator,parameters);
    }

    /**
     * A server that cannot connect does not fail construction; it only stays out of
     * availableServers, so construction succeeds even when no server is reachable.
     */
    private void init(InvokerLocator[] locator,Map parameters) throws Exception{
        // 保存参数
        this.parameters=parameters;

        //初始化所有server
        for(int i=0;i<locator.length;i++)
        {
            // Added before the connect attempt so an address that is down now can still be retried
            // later by the check task.
            allServers.add(locator[i]);
            try
            {
                Client client=new Client(locator[i],parameters);
                //建立连接,确保所有服务此时均可用
                client.connect();
                availableServers.add(client);
                if(log.isInfoEnabled()){
                        log.info("server["+locator[i]+"]可用");
                }
            }
            catch(Throwable ex)
            {
                if(log.isInfoEnabled()){
                    // Only connection refusals are logged with their stack trace; other failures
                    // log just the address.
                    if(ex instanceof ConnectException){
                        log.info("server["+locator[i]+"]不可用",ex);
                    }else{
                        log.info("server["+locator[i]+"]不可用");
                    }
                };
            }
        }
        // Values other than roundrobin and random, including no value at all, fall to round robin
        // below.
        String strLoadBalance=ClientConfig.getClientConfig("client.cluster.loadbalance");
        
        //初始化负载均衡对象 默认没有配置使用轮询
        if("roundrobin".equals(strLoadBalance))
        {
            loadBalancer=new RoundRobinLoadBalancer();
        }
        else if("random".equals(strLoadBalance))
        {
        	loadBalancer=new RandomLoadBalancer();
        }
        //如果没有配置负载均衡 默认采用轮询策略
        else
        {
        	loadBalancer=new RoundRobinLoadBalancer();
        }
        
        //不能配置缺省策略,因为要兼容从配置平台来的情况
        String enable=ClientConfig.getClientConfig("client.cluster.check.enable");
        // Checking is on only when the trimmed value is exactly true or 1; otherwise no timer
        // runs, and a server removed from availableServers is never added back.
        if(!StringUtils.isBlank(enable)&&(enable.trim().equals("true")||enable.trim().equals("1"))){
            //设置了定时检查集群成员间隔,则启用定时线程
            String interval=ClientConfig.getClientConfig("client.cluster.check.interval");
            String idleCheckInterval=ClientConfig.getClientConfig("client.cluster.idle_check.interval");
            //检查配置文件里配置
            if(!StringUtils.isBlank(interval)
                    &&StringUtils.isNumeric(interval)){
                //启动定时检查线程
                if(timer==null){
                    synchronized(timerLock){
                        if(timer==null){
	                        try
	                        {
	                            // A daemon timer, so its thread does not keep the JVM alive.
	                            timer=new Timer(true);
	                            // Idle check period in seconds, used when the setting is absent or
	                            // not all digits.
	                            int idleCheck=600;
	                            if(!StringUtils.isBlank(idleCheckInterval)
	                                    &&StringUtils.isNumeric(idleCheckInterval))
	                            {
	                                idleCheck=Integer.parseInt(idleCheckInterval);
	                            }
	                            // Seconds become milliseconds: with interval 30 and no idle
	                            // setting, the task first runs after 1 s, then every 30000 ms, and
	                            // heartbeats only once 600000 ms have passed, about every 20th
	                            // run.
	                            timer.schedule(new ClusterCheckMemberTask(allServers,availableServers,idleCheck*1000),
	                                    1*1000,Integer.parseInt(interval)*1000);
	                        }
	                        catch(Exception ex)
	                        {
	                            log.error("启动定时检查成员失败",ex);
	                        }
                        }
                    }
                }
            }
        }
        
    }

    /**
     * 停止定时检查并断开所有可用节点的连接
     */
    public synchronized void clear()
    {
        //停止Timer
        try
        {
            // timer is null when checking was not enabled; cancelling stops any further runs of
            // the check task.
            if(timer!=null){
                timer.purge();
                timer.cancel();
            }
        }
        catch(Throwable ex)
        {
            ex.printStackTrace();
        }
        //将Client进行销毁
        Iterator iter=availableServers.iterator();
        while(iter.hasNext())
        {
            Client item=(Client)iter.next();
            try
            {
                item.disconnect();
            }
            catch(Throwable ex)
            {
                ex.printStackTrace();
            }
        }
    }

    /**
     * 创建对应的代理对象
     */
    public Object createTransporterClient(Class targetClass) throws Exception
    {
        // Every method called on the returned proxy is routed to invoke on this handler; the proxy
        // is built with the calling thread's context class loader.
        Object obj=ProxyUtil.getProxyObject(Thread.currentThread().getContextClassLoader()
        		, new Class[]{targetClass}, this);
        return obj;
    }

    /**
     * 调用远程方法 出现系统异常时将当前server从可用列表中删除
     */
    public Object invoke(Object proxy,Method method,Object[] args) throws Throwable
    {
        // The interface name, method name and parameter types are sent with the arguments to
        // identify the remote method.
        String interfaceName=method.getDeclaringClass().getName();
        String methodName=method.getName();
        Object response=null;
        boolean failOver=false;

        // Object methods are answered locally and never sent to the server
        if(method.getDeclaringClass()==Object.class)
        {
            return ProxyUtil.answerObjectMethod(proxy, method, args);
        }

        do
        {
        	Client remotingClient=null;
            try
            {
                failOver=false;
                // A null result means availableServers is empty; it becomes a
                // FlyingSystemException handled by the outer catch.
                remotingClient=findAvailableServer();
                FlyingTransferObject rtn=null;
                if(remotingClient==null){
                        throw new FlyingSystemException("集群中没有可用的server了");
                }
                
                try
                {
                    rtn=remotingClient.invokeRemote(new FlyingTransferObject(interfaceName,methodName,method.getParameterTypes(),args));
                }
                catch(ReadTimeOutException ex){
                    // Rethrown unchanged: a sibling catch clause does not catch it, so a read
                    // timeout is not wrapped by the catch-all below.
                    throw ex;
                }
                catch(ChannelConnectException ex){
                    //连接建立异常,该服务器将从可用列表中删除
                    throw new FlyingSystemException(ex);
                }
                catch(Throwable ex)
                {
                    // Any other transport failure is wrapped so the outer catch removes and
                    // disconnects this client.
                    throw new FlyingSystemException(ex);
                }
                // A null reply, or one with none of the three flags set, returns null to the
                // caller.
                if (rtn!=null){
                    if(rtn.isBusinessSuccess()){
                             response=rtn.getRtnObject();
                    }else if(rtn.isBusinessException()){
                             // A business exception from the server is unwrapped below and leaves
                             // the server in the available list.
                             throw new InvocationTargetException((Throwable)rtn.getRtnObject());
                    }else if(rtn.isNonBusiness()){
                             // A non-business failure reported by the server is handled like a
                             // transport failure and drops this server.
                             throw new FlyingSystemException((Throwable)rtn.getRtnObject());
                    }
                }
            }
            catch(FlyingSystemException cnc)
            {
                // Removal happens under the list's monitor, as in findAvailableServer and the
                // check task, so the balancer never indexes a list that is being changed.
                synchronized (this) {
                    synchronized (availableServers) {
                    //当前server有问题 后续的请求不再向该server发送请求 直接从可用列表中删除
                    availableServers.remove(remotingClient);
                    }
                }
                // When no server was found, remotingClient is null and disconnectQuietly returns
                // at once.
                disconnectQuietly(remotingClient);
                // The caller always sees the failure; the call is not retried on another server
                // here.
                throw cnc;
            }
            catch (InvocationTargetException itex){
                
                //记录一下日志 便于跟踪 
                if(remotingClient!=null){
                    // A failure while building the message is swallowed so it cannot replace the
                    // business exception being reported.
                    String remoteServer=null;
                    try{
                        remoteServer="来自于server["+remotingClient.getInvoker().toString()+"]的异常";
                    }catch(Throwable ex){
                        //nothing
                    }
                    if (!StringUtils.isBlank(remoteServer)){
                        if(log.isInfoEnabled()){
                            log.info(remoteServer);
                        }
                    }
                }
                //返回原始的exception
                Throwable root=null;
                try{
                    // For an InvocationTargetException wrapping B with no cause, B is thrown; if B
                    // wraps C, C is thrown instead; if no root is found, the wrapper itself is
                    // thrown.
                    root=ExceptionUtils.getRootCause(itex);
                }catch(Throwable ex3){
                    //没有原始的exception可以获取
                    throw itex;
                }
                if(root!=null)
                    throw root;
                else
                    throw itex;
            }
        }
        while(failOver);

        return response;
    }

    /**
     * Holds the list monitor across selection and get so the chosen index still points at the same
     * element; returns null when the list is empty.
     */
    private Client findAvailableServer(){

        Client client=null;

        //如果当前可用节点大于零
        synchronized(availableServers){
        if(availableServers.size()>0)
        {
        	// The index is used directly with get, so it must lie between 0 and size minus 1 of
        	// the current list.
        	int index=loadBalancer.selectServer(availableServers);

            if(log.isDebugEnabled())
            {
                log.debug("共发现["+availableServers.size()+"]个可用的server.");
                log.debug("使用的server["+((Client)availableServers.get(index)).getInvoker().toString()+"]");
            }
            client=(Client)availableServers.get(index);
        }
        }
        
        return client;

    }

    /**
     * 断开client连接,忽略断开时的异常
     */
    private void disconnectQuietly(Client client){
        if(client==null){
            return;
        }
        try{
            client.disconnect();
        }catch(Throwable ex){
            if(log.isDebugEnabled()){
                log.debug("断开连接失败",ex);
            }
        }
    }

        /**
         * 内部类 用来判断集群成员是否有效
         * <p>对可用节点做空闲检测,并尝试将不可用的节点重新加入可用列表</p>
         */
        protected class ClusterCheckMemberTask extends TimerTask
        {

            private ArrayList allServers=null;

            private ArrayList availableServers=null;

            //空闲检测的时间点
            private long lastAccessTime=System.currentTimeMillis();

            //空闲检测的时间间隔 毫秒
            private int idleCheckInterval=0;

            /**
             * Receives the outer instance's own lists rather than copies, so removals and
             * additions made here are seen by invoke.
             */
            public ClusterCheckMemberTask(ArrayList allServers,ArrayList availableServers,int idleCheckInterval)
            {
                this.allServers=allServers;
                this.availableServers=availableServers;
                this.idleCheckInterval=idleCheckInterval;
            }

            public void run()
            {
                //首先设置Thread的名字 便于调试
                Thread.currentThread().setName("FlyingClient-Cluster-Member-Check");
                if(log.isDebugEnabled())
                {
                    log.debug("检查线程开始工作");
                }

                // Catches Throwable so that no exception escapes run; an escaping exception would
                // end the Timer's thread and stop all later checks.
                try{

                //空闲检测,下面的访问client有资源同步问题,因为其他部分也访问
                //availableServers,但是为了减少出异常的几率,增加了try/catch
                //检查需要有时间间隔,如果上次检查的时间何这次检查时间距离不大,
                //暂时不进行检查.
                if((System.currentTimeMillis()-lastAccessTime)>=idleCheckInterval)
                {
                    // The clock is reset before the heartbeats, so the next idle check is measured
                    // from the start of this one.
                    lastAccessTime=System.currentTimeMillis();

                    try{

                    //进行空闲检测
                    Client[] item=(Client[])availableServers.toArray(new Client[0]);
                    // The loop works on an array copy, so removing a failed client from the live
                    // list does not disturb it.
                    if(null!=item&&item.length>0){
	                    for(int i=0;i<item.length;i++)
	                    {
	                        //中间缺节点
	                        if(item[i]==null)
	                        {
	                            continue;
	                        }
	                        else
	                        {
	                            try
	                            {
	                                //执行系统方法
	                                ISystem objISystem=(ISystem)item[i].createTempClient(ISystem.class);
	                                // A heartbeat through a temporary ISystem proxy on this
	                                // client; any exception counts as the server being down.
	                                objISystem.heartbeat();
	                                if(log.isDebugEnabled())
	                                {
	                                    log.debug("server["+item[i].getInvoker().toString()+"]空闲检测成功");
	                                }
	                            }
	                            catch(Exception ex)
	                            {
	                                //删除该client对象
	                                synchronized(availableServers) {
	                                	// The failed client leaves the list and is disconnected;
	                                	// the recovery step below may reconnect the same address
	                                	// in this same run.
	                                	availableServers.remove(item[i]);
	                                }

	                                if(log.isDebugEnabled())
	                                {
	                                    log.debug("server["+item[i].getInvoker().toString()+"]空闲检测失败:",ex);
	                                }
	                                disconnectQuietly(item[i]);
	                            }
	                        }
	                    }
                    }

                    }
                    catch(java.lang.Exception ex){
                        
                        log.error("空闲检测外层发生异常",ex);
                        //有可能检测的过程中又
                        //availableServers有异动,导致抛出异常
                    }
                }
                //空闲检测完毕

				if(allServers.size()==availableServers.size())
				{
					// 证明所有的服务都可用 直接退出检查动作
					return;
				}

                // Each address with no matching available client gets a fresh Client, a connect
                // and a heartbeat, and it is added only after all three succeed.
                Iterator iter=allServers.iterator();
                while(iter.hasNext())
                {
                    InvokerLocator item=(InvokerLocator)iter.next();
                    //如果请求的节点没有在可用节点中存在
                    if(!isArivableServer(item,availableServers))
                    {
                        Client client=null;
                        boolean connected=false;
                        try{
	                        //将该请求节点加入可用节点列表
	                        client =new Client(item, parameters);
	                        client.connect();
	                        connected=true;
	                        //做一次DUMMY调用,以便创建tcp连接
	                        ISystem objISystem=(ISystem)client.createTempClient(ISystem.class);
	                        //测试该client是否可以被使用
	                        objISystem.heartbeat();
	                        synchronized(availableServers) {
	                        	availableServers.add(client);
	                        }
                            
	                        if(log.isInfoEnabled())
	                        {
	                            List l=new ArrayList();
	                            Iterator iter2=availableServers.iterator();
	                            while(iter2.hasNext()){
	                                Client item2=(Client)iter2.next();
	                                l.add(item2.getInvoker().toString());
	                            }
	                            log.info("server["+client.getInvoker().toString()+"]连接成功.可用server["+StringUtils.join(l.iterator(),",")+"]");
	                        }
                        }
                        catch(java.lang.Exception ex){

                            if(log.isDebugEnabled())
                            {
                                log.debug("验证还是失败:",ex);
                            }
                            boolean added;
                            synchronized(availableServers) {
                                added=availableServers.contains(client);
                            }
                            // A client that connected but then failed is disconnected so its
                            // connection is not left open; one that never connected is simply
                            // dropped.
                            if(connected&&!added){
                                disconnectQuietly(client);
                            }

                            //没有验证成功,继续循环
                            continue;
                        }
                    }

                }
                }
                catch(java.lang.Throwable ex){
                    if(log.isDebugEnabled()){
                        log.debug("检查线程检查时候发现外层异常",ex);
                    }
                    }
                
                if(log.isDebugEnabled()){
                    log.debug("检查线程完成工作");
                }
            }

            /**
             * 判断候选节点是否已经存在
             */
            private boolean isArivableServer(InvokerLocator server,ArrayList objects)
            {

                boolean rtn=false;

                Iterator iter=objects.iterator();

                while(iter.hasNext())
                {

                    Client item=(Client)iter.next();

                    // Matches on the locator string of each client's invoker; any match means the
                    // address is already being served.
                    if(server.getLocator().equals(item.getInvoker().getLocator()))
                    {
                        rtn=true;
                        break;
                    }
                }

                return rtn;

            }
        }
}
