package com.jalnovia.appframe.ext.exeframe.cache.admin.task;

import com.ai.aif.csf.zookeeper.client.curator.CuratorZkClient;
import com.ai.appframe2.complex.util.UUID;
import com.jalnovia.appframe.ext.exeframe.cache.admin.event.AdminZkManager;
import com.jalnovia.appframe.ext.exeframe.cache.web.listener.AppListener;
import com.jalnovia.appframe.ext.exeframe.cache.zk.ZkClient;

import java.util.List;
import java.util.TimerTask;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * issue server status gather commands to zk for groups that have clients
 *
 */
public class ServerStatusGatherCMDTask extends TimerTask {
	private static transient Log log = LogFactory.getLog(AppListener.class);
	
	@Override
	public void run() {
		try{
			//list all the groups from temporary client data
			ZkClient zkClient = ZkClient.getInstance();
			CuratorZkClient curator = zkClient.getClient();
			List<String> groups = zkClient.getChildren(AdminZkManager.GROUPS);
			for (int i = 0; groups != null && i < groups.size(); i++) {
				String group = groups.get(i);
				//1.get the temporary data catalog of client before get the data number
				String clientPath = AdminZkManager.GROUPS + "/" + group + "/" + AdminZkManager.CLIENTS;
				List<String> clients = zkClient.getChildren(clientPath);

				if(clients == null || clients.size() == 0)
					continue;
				try{
					//if group has client info then create temporary cmd node for the specified group
					String groupPath = zkClient.getCatalog() + AdminZkManager.SERVER_STATUS_CHANGE_CMD + "/" + group;
					if(!curator.isPathExist(groupPath))
						curator.createEphemeral(groupPath, false);
					//update the status change event node to notify subscribers
					curator.setData(zkClient.getCatalog() + AdminZkManager.SERVER_STATUS_CHANGE_ENV, UUID.getID().getBytes());
				}catch(Exception e){
					log.error(e.getMessage());
				}
			}
		}catch (Exception e) {
			log.error("Server status gather failed",e);
		}
	}

}
