package com.jalnovia.appframe.ext.exeframe.ws.servlet;

import java.util.HashMap;
import java.util.Iterator;

import javax.servlet.ServletException;

import org.apache.axis.WSDDEngineConfiguration;
import org.apache.axis.deployment.wsdd.WSDDConstants;
import org.apache.axis.deployment.wsdd.WSDDDeployment;
import org.apache.axis.deployment.wsdd.WSDDService;
import org.apache.axis.transport.http.AxisServlet;

/**
 * The SOAP servlet of the ws server. When it starts it deploys one RPC service per mapping key
 * ws.service[name]: the value names the class that implements it, whose public methods are the
 * service's operations; the service answers at services/name.
 */
public class AutoDeployServlet extends AxisServlet {

	private static final String SERVICE = "ws.service[";

	private final HashMap mapping;

	public AutoDeployServlet(HashMap mapping) {
		this.mapping = mapping;
	}

	public void init() throws ServletException {
		super.init();
		try {
			WSDDDeployment deployment = ((WSDDEngineConfiguration) getEngine().getConfig()).getDeployment();
			for (Iterator iter = mapping.keySet().iterator(); iter.hasNext();) {
				String key = (String) iter.next();
				if (key.startsWith(SERVICE) && key.endsWith("]")) {
					WSDDService service = new WSDDService();
					service.setName(key.substring(SERVICE.length(), key.length() - 1));
					service.setProviderQName(WSDDConstants.QNAME_JAVARPC_PROVIDER);
					service.setParameter("className", (String) mapping.get(key));
					service.setParameter("allowedMethods", "*");
					deployment.deployService(service);
				}
			}
		} catch (Exception ex) {
			throw new ServletException(ex);
		}
	}
}
