/*
 * Command-line check that prints what the cache store holds for one data type, given as the first
 * argument. With a cache id, it reads the map stored under "<dataType>_<cacheId>" and lists up to
 * 100 of its keys, or prints one key's value when a third argument is given. Without an id, it
 * collects every configured cache id and prints each one's item count or "not loaded". CSF ids
 * come from the CSF cache XML, and all other types use the appframe caches config. System.exit(0)
 * runs only after a check returns normally.
 */
package com.jalnovia.appframe.ext.exeframe.cache.load;

import com.ai.appframe2.complex.xml.XMLHelper;
import com.ai.appframe2.complex.xml.cfg.caches.Cache;
import com.ai.appframe2.complex.xml.cfg.caches.Caches;
import com.jalnovia.appframe.ext.exeframe.cache.load.config.CsfCacheMetaData;
import com.jalnovia.appframe.ext.exeframe.cache.load.config.CsfCacheXmlParser;
import com.jalnovia.appframe.ext.exeframe.cache.util.CacheUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;

public class CacheLoadChecker {
	public static void main(String[] args) throws Exception {
		// With no arguments only a message is printed, and main returns without reaching
		// System.exit.
		if (args == null || args.length < 1) {
			System.out.println("[INFO]: center code must not be empty!");
			return;
		}

		String dataType = args[0];
		// Missing optional arguments become null, and a blank cache id such as "" falls through to
		// the all-ids check.
		String cacheId = args.length > 1 ? args[1] : null;
		String key = args.length > 2 ? args[2] : null;

		if (StringUtils.isNotBlank(cacheId)) {
			checkWithId(dataType, cacheId, key);
		} else {
			checkAllId(dataType);
		}

		System.exit(0);
	}

	private static void checkWithId(String dataType, String cacheId, String key)
			throws Exception {
		// The stored value must be a HashMap, or the cast throws ClassCastException; for example,
		// dataType "CSF" with cacheId "A" reads key "CSF_A".
		HashMap data = (HashMap) CacheUtil.readObject(dataType, dataType + "_"
				+ cacheId);
		if (data == null) {
			System.out.println("[INFO]: cache not loaded!");
			return;
		}
		// isEmpty, not isBlank, so a key of " " is looked up as given.
		if (StringUtils.isEmpty(key)) {
			System.out.println("[INFO]: total " + data.size()
					+ " items, all keys:");
			Iterator iter = data.entrySet().iterator();
			int count = 0;
			while (iter.hasNext()) {
				Map.Entry entry = (Map.Entry) iter.next();
				System.out.println(entry.getKey());

				count++;
				// Output stops at 100 keys; with 250 entries it prints 100 keys and then "150 more
				// ...".
				if (count >= 100) {
					System.out.println((data.size() - count) + " more ...");
					break;
				}
			}
		} else {
			System.out.println("[INFO]: total " + data.size()
					+ " items, current key: " + key);
			// An absent key gives data.get null, which prints as "value=null".
			System.out.println("key=" + key + ", value=" + data.get(key));
		}
	}

	private static void checkAllId(String dataType) throws Exception {
		List<String> cacheIds = new ArrayList<String>();

		// The comparison ignores case, so "csf" also takes the CSF path.
		if ("CSF".equalsIgnoreCase(dataType)) {
			CsfCacheMetaData.Caches cacheConfig = CsfCacheXmlParser.getInstance().getCaches();
			List<CsfCacheMetaData.Cache> caches = new ArrayList<CsfCacheMetaData.Cache>();
			// A null config or no groups leaves the list empty, so only the header line is
			// printed.
			if (cacheConfig != null) {
				List<CsfCacheMetaData.CacheGroup> groups = cacheConfig.getCacheGroups();
				if (groups != null && groups.size() > 0) {
					for (CsfCacheMetaData.CacheGroup g : groups) {
						caches.addAll(g.getCaches());
					}
				}
			}
			for (CsfCacheMetaData.Cache cache : caches)
				cacheIds.add(cache.getId());
		} else {
			Caches caches = XMLHelper.getInstance().getCaches();
			Cache[] objCache = caches.getCaches();
			for (int i = 0; i < objCache.length; i++) {
				cacheIds.add(objCache[i].getId());
			}
		}

		System.out.println("[INFO]: cache counts:");
		for (String cacheId : cacheIds) {
			// This uses the same "<dataType>_<cacheId>" key scheme as checkWithId.
			HashMap data = (HashMap) CacheUtil.readObject(dataType,
					dataType + "_" + cacheId);
			if (data == null)
				System.out.println("[not loaded] " + cacheId);
			else
				System.out.println("[" + data.size() + " items] " + cacheId);
		}
	}
}
