package com.jalnovia.appframe.ext.exeframe.cache.load;

import java.util.HashMap;

/**
 * Base of the caches of aicache.xml: a subclass gives all its entries with getData(). The loaders
 * write that map to Redis; in a process that reads the cache itself, the first read or refresh()
 * loads it.
 */
public abstract class AbstractCache implements ICache {
	private volatile HashMap data = null;

	public abstract HashMap getData() throws Exception;

	public void refresh() throws Exception {
		HashMap fresh = getData();
		data = fresh == null ? new HashMap() : fresh;
	}

	/**
	 * Reads the data again and takes over the entry of this id only (removed when it is gone).
	 */
	public void refresh(String id) throws Exception {
		HashMap fresh = getData();
		HashMap copy = new HashMap(getAll());
		if (fresh != null && fresh.containsKey(id)) {
			copy.put(id, fresh.get(id));
		} else {
			copy.remove(id);
		}
		data = copy;
	}

	public Object getObject(Object key) throws Exception {
		return getAll().get(key);
	}

	public boolean containsKey(Object key) throws Exception {
		return getAll().containsKey(key);
	}

	public HashMap getAll() throws Exception {
		if (data == null) {
			refresh();
		}
		return data;
	}

	public boolean isCacheLoaded() {
		return data != null;
	}
}
