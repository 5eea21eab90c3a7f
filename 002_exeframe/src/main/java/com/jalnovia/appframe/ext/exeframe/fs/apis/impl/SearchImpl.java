/*
 * Runs Lucene queries for a named module and returns each hit as a map of field name to string
 * value. Per-module settings come from SearchServer.getMap() under keys prefixed by the module
 * name. The wrapper, hit limit and index directory are each resolved once and kept in the shared
 * CACHE for the life of the class. A query is parsed with the module wrapper's analyzer, searched
 * through a fresh IndexSearcher over the cached directory, and then sliced by the caller's 1-based
 * start and end.
 */
package com.jalnovia.appframe.ext.exeframe.fs.apis.impl;

import com.jalnovia.appframe.ext.exeframe.fs.apis.interfaces.ISearch;
import com.jalnovia.appframe.ext.exeframe.fs.apis.interfaces.IWrapper;
import com.jalnovia.appframe.ext.exeframe.fs.search.SearchServer;
import com.jalnovia.appframe.ext.exeframe.fs.util.FsUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.lucene.document.Document;
import org.apache.lucene.document.Field;
import org.apache.lucene.queryParser.QueryParser;
import org.apache.lucene.search.IndexSearcher;
import org.apache.lucene.search.Query;
import org.apache.lucene.search.ScoreDoc;
import org.apache.lucene.search.TopDocs;
import org.apache.lucene.store.Directory;
import org.apache.lucene.store.FSDirectory;
import org.apache.lucene.store.RAMDirectory;
import org.apache.lucene.util.Version;

/**
 * 查询时可使用RAMDirectory加载索引(系统属性appframe.fs.search.is_use_ram为false或0时关闭)
 */
public class SearchImpl implements ISearch{
    private static transient Log log = LogFactory.getLog(SearchImpl.class);
    /**
     * Holds three kinds of entries, told apart by key suffix: ".search.limitHits" maps to an
     * Integer, ".wrapperClass" to an IWrapper, and ".index.storePath" to a Directory.
     */
    public static final Map CACHE=Collections.synchronizedMap(new HashMap());
    
    /**
     * Read once at class load. Only "false" or "0", in any case, turns RAM loading off; a blank or
     * any other value leaves it on.
     */
    private static boolean IS_USE_RAM=true;
    static{
    	String useRamProperty = System.getProperty("appframe.fs.search.is_use_ram");
        if(!StringUtils.isBlank(useRamProperty)){
        	if(useRamProperty.equalsIgnoreCase("false") || useRamProperty.equalsIgnoreCase("0")){
        		IS_USE_RAM=false;
        	}
        }
    }
    
    private int getLimitHits(String moduleName)  
    		throws Exception{
        String key = moduleName+".search.limitHits";
		Integer i=(Integer)CACHE.get(key);
		if(i==null){
			// Double-checked lookup: the unlocked get serves the common case, and the containsKey
			// check inside the lock stops two threads that both missed from each resolving and
			// storing the value.
			synchronized(CACHE) {
	            if(!CACHE.containsKey(key)){
	                // 1000 is passed alongside the key as the fallback limit.
	                int limit = FsUtil.getString(SearchServer.getMap(), key, 1000);
	                CACHE.put(key, new Integer(limit));
	            }
				i=(Integer)CACHE.get(key);
		    }
		}
		return i.intValue();

       }
    
    private IWrapper getWrapper(String moduleName) throws Exception{
		String key = moduleName+".wrapperClass";
		IWrapper rtn=(IWrapper)CACHE.get(key);
		if(rtn==null){
			synchronized(CACHE) {
	            if(!CACHE.containsKey(key)){
	                String wrapperClassName =FsUtil.getString(SearchServer.getMap(), key, true);
	                Class wrappClass = null;
	    			try {
	    	                wrappClass = Class.forName(wrapperClassName);
	    	        }
	    	        catch (Exception ex) {
	    	                log.error("包装类Class.forName出错", ex);
	    	                throw ex;
	    	        }

	    	        // newInstance needs an accessible no-argument constructor, and the single
	    	        // instance created here is then shared by every search on this module.
	    	        Object obj = wrappClass.newInstance();
	    	        if(!(obj instanceof IWrapper)){
	    	            throw new Exception("包装类的对象不是IWrapper接口的实现");
	    	        }
	    	        IWrapper wrapper = (IWrapper)obj;
	                CACHE.put(key, wrapper);
	            }
	            rtn=(IWrapper)CACHE.get(key);
		    }
		}
		return rtn;
    }
    
    private Directory getDirectory(String moduleName) throws Exception{
    	String key = moduleName+".index.storePath";
		Directory rtn=(Directory)CACHE.get(key);
		if(rtn == null){
			synchronized(CACHE) {
	            if(!CACHE.containsKey(key)){
	                String realPath = FsUtil.getString(SearchServer.getMap(), key, true);
	                Directory dir = FSDirectory.open(new File(realPath));
	                @SuppressWarnings("unused")
					Directory fs = null;
	                Directory store = null ;
	        		// A RAMDirectory copies the on-disk index into memory once, so later searches
	        		// see that snapshot and not files written afterwards. With RAM off, the
	        		// FSDirectory is cached and read directly.
	        		if( IS_USE_RAM ){
						store = new RAMDirectory(dir);
					}else{
						store = dir;
					}
	                CACHE.put(key, store);
	            }
				rtn = (Directory)CACHE.get(key);
		    }
		}
		return rtn;
    }
    
    public Map[] search(String moduleName, String queryCondition,int start,int end) throws Exception{
    	long  startTime = System.currentTimeMillis();
        if(StringUtils.isBlank(moduleName)){
            throw new Exception("模块:"+moduleName+"不能为空");
        }
        
        if(StringUtils.isBlank(queryCondition)){
            throw new Exception("模块:"+moduleName+",查询条件不能为空");
        }
        //1.创建包装类对象
        IWrapper objIWrapper = getWrapper(moduleName);
        if(objIWrapper == null){
            throw new Exception("模块:"+moduleName+",获得wrapper对象为空");
        }
        //2.创建查询
        QueryParser qp = new QueryParser(Version.LUCENE_33, "$$1", objIWrapper.newAnalyzer());
		// Lets patterns such as *abc parse instead of being rejected.
		qp.setAllowLeadingWildcard(true);
		Query query = qp.parse(queryCondition);
        if(query == null){
            throw new Exception("模块:"+moduleName+",查询条件不能为空");
        }
        
        //3.获得最大命中数
        int limitHits = getLimitHits(moduleName);
        //4.打开索引文件存储目录 
        Directory fs = getDirectory(moduleName);
        List list = new ArrayList();
        IndexSearcher searcher = null;
        try{	//5.创建searcher对象
            searcher = new IndexSearcher(fs,true);

			// At most limitHits top-scoring hits come back, so totalHits below is the returned
			// count capped by that limit, not every match in the index.
			TopDocs ts = searcher.search(query, limitHits);
			int totalHits = ts.scoreDocs.length;
			ScoreDoc[] hits = ts.scoreDocs;
	        
	        //6.输出结果集列表并返回
	        start = start - 1;
	        if(start <= 0 ){
	            start = 0;
	        }
	        
	        // A zero or negative end means "through the last returned hit". With the servlet's
	        // defaults of -1 and -1, start becomes 0 and every returned hit is mapped.
	        if(end <= 0){
	            end = totalHits;
	        }
	        
	        if(start > end){
	            throw new Exception("模块:"+moduleName+",开始:"+start+"不能大于结束:"+end);
	        }
	        
	        // For example, with 5 hits and end=10 this throws rather than returning the 5 hits
	        // available.
	        if(end > hits.length){
	            throw new Exception("模块:"+moduleName+",结束:"+end+"大于查询结果集数量:"+hits.length);
	        }
	        
	        for(int i = start ; i < end ; i++){
					@SuppressWarnings("deprecation")
					Document hitDoc = searcher.doc(hits[i].doc);
					Map map = new HashMap();
					
					Field f = null;
					List fields =hitDoc.getFields();
					Iterator iter = fields.iterator();
					while(iter.hasNext()){
					    f = (Field)iter.next();
					    // getField returns the first field with the given name, so a repeated
					    // field name ends up holding its first value.
					    map.put(f.name(), hitDoc.getField(f.name()).stringValue());
					}
	                list.add(map);
	        }
	        if(log.isInfoEnabled()){
	            log.info("模块:"+moduleName+",查询:"+query.toString()+",命中数:"+totalHits+",耗时:"+(System.currentTimeMillis()-startTime)+"毫秒");
	        }
        }catch(Exception ex){
            log.error("模块:"+moduleName+",search出错,query:"+query,ex);
            throw ex;
        }finally{
            // Only the searcher is closed; the cached Directory stays open for later searches.
            if(searcher!=null){
                searcher.close();		
            }
        }
        return (Map[])list.toArray(new Map[0]);
    }

}
