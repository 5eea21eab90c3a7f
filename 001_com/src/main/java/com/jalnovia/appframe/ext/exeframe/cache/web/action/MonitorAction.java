/*
 * Serves cache monitoring requests by building maps, converting them to JSON and writing them to
 * the HTTP response through ServletUtil. Performance data and the group list come from the
 * AdminZkManager singleton. Hit statistics come from the ICacheHitStatisticsSV service and are
 * reshaped into one bar entry per key. The methods keep no state between calls.
 */
package com.jalnovia.appframe.ext.exeframe.cache.web.action;

import com.ai.appframe2.service.ServiceFactory;
import com.ai.appframe2.web.HttpUtil;
import com.ai.appframe2.web.action.BaseAction;
import com.jalnovia.appframe.ext.exeframe.cache.admin.event.AdminZkManager;
import com.jalnovia.appframe.ext.exeframe.cache.ivalues.ICacheHitStatisticsValue;
import com.jalnovia.appframe.ext.exeframe.cache.service.interfaces.ICacheHitStatisticsSV;
import com.jalnovia.appframe.ext.exeframe.cache.util.JsonUtil;
import com.jalnovia.appframe.ext.exeframe.cache.util.ServletUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.lang.StringUtils;

public class MonitorAction extends BaseAction {

	public void getPerformanceData(HttpServletRequest request, HttpServletResponse response)
			throws Exception {
		// The monitor map is serialized as returned, with no wrapping key.
		ServletUtil.showInfo(response, JsonUtil.getJsonFromMap(AdminZkManager.getInstance().getPerformanceMonitorData()));
	}

	public void getGroups(HttpServletRequest request, HttpServletResponse response) throws Exception {
		Map data = new HashMap();
		data.put("groups", AdminZkManager.getInstance().getGroups());
		ServletUtil.showInfo(response, JsonUtil.getJsonFromMap(data));
	}

	public void getHitStsTop10(HttpServletRequest request, HttpServletResponse response)
			throws Exception {
		// A missing parameter becomes the string "null" here; for the two times, isLong rejects
		// it, so the response is an empty map.
		String group = String.valueOf(HttpUtil.getParameter(request, "group"));
		String startTime = String.valueOf(HttpUtil.getParameter(request, "startTime"));
		String endTime = String.valueOf(HttpUtil.getParameter(request, "endTime"));
		Map result = new HashMap();
		if (StringUtils.isNotBlank(group) && isLong(startTime)
				&& isLong(endTime)) {
			// top 10 hit statistics of the group within the given time range (epoch millis)
			ICacheHitStatisticsSV sv = (ICacheHitStatisticsSV) ServiceFactory
					.getService(ICacheHitStatisticsSV.class);
			ICacheHitStatisticsValue[] sts = sv.getStatistics(group, new Date(Long
					.valueOf(startTime)), new Date(Long.valueOf(endTime)), Integer.valueOf(10));
			List barData = new ArrayList();
			// The null check in the loop guard turns a null service result into zero iterations.
			for (int i = 0; sts != null && i < sts.length; i++) {
				Map data = new HashMap();
				data.put("key", sts[i].getKey());
				data.put("read", sts[i].getReadCount());
				data.put("hit", sts[i].getHitCount());
				barData.add(data);
			}
			// With no rows, "barData" is left out of the map rather than sent as an empty list.
			if (barData.size() > 0) {
				result.put("barData", barData);
			}
		}
		ServletUtil.showInfo(response, JsonUtil.getJsonFromMap(result));
	}

	/**
	 * Accepts only text that Long.parseLong can read, such as "-5" or "1700000000000"; "12a", an
	 * empty string or a number beyond the long range throws and gives false.
	 */
	private static boolean isLong(String s) {
		try {
			Long.parseLong(s);
			return true;
		} catch (NumberFormatException e) {
			return false;
		}
	}
}
