/*
 * Builds a fresh Lucene index for each module named in the comma-separated "module.list" setting,
 * reading settings from keys of the form "<module>.index.*" and "<module>.wrapperClass". For each
 * module, rows from a configured SQL query are turned into documents by a pluggable IWrapper and
 * written into a temp directory. The live index directory is then copied into a new timestamped
 * backup folder, replaced by the temp index, and old backups are pruned. Modules are processed one
 * after another, and an exception in one stops the remaining ones.
 */
package com.jalnovia.appframe.ext.exeframe.fs.index;

import com.ai.appframe2.common.ServiceManager;
import com.jalnovia.appframe.ext.exeframe.fs.apis.interfaces.IWrapper;
import com.jalnovia.appframe.ext.exeframe.fs.util.FsUtil;

import java.io.File;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.commons.io.FileUtils;
import org.apache.commons.lang.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.lucene.index.IndexWriter;
import org.apache.lucene.index.IndexWriterConfig;
import org.apache.lucene.store.Directory;
import org.apache.lucene.store.FSDirectory;
import org.apache.lucene.util.Version;

public final class CreateIndex
{	
	
	private static transient Log log = LogFactory.getLog(CreateIndex.class);
	private CreateIndex()
	{
		
	}
	public static void create(String fsCode ,HashMap  map)throws Exception
	{
		String modules=FsUtil.getString(map,"module.list",true);
		// Each name is trimmed below, so "a, b" yields modules "a" and "b".
		String[] moduleNames=StringUtils.split(modules,",");
		for(int i=0;i<moduleNames.length;i++)
		{
			createByModule(map,moduleNames[i].trim());
		}
	}
	
	private static void createByModule(HashMap map,String moduleName)throws Exception
	{
		String realPath = FsUtil.getString(map, moduleName+".index.storePath", true);
		String tempPath = FsUtil.getString(map,moduleName+".index.storeTempPath",true);
		String backupPath = FsUtil.getString(map, moduleName+".index.storeBackupPath", true);
		int backupHis = FsUtil.getString(map,moduleName+".index.storeBackupHis", 5);
		int maxBufferdDocs=FsUtil.getString(map, moduleName+".index.maxBufferdDocs",1000);		
		String dbAcctCode = FsUtil.getString(map,moduleName+".index.dbAcctCode",true);
		String querySql = FsUtil.getString(map, moduleName+".index.querySql",true);
		int fetchSize = FsUtil.getString(map, moduleName+".index.querySqlFetchSize",1000);
		String wrapperClassName = FsUtil.getString(map,moduleName+".wrapperClass",true);
		Class wrappClass = null;
		try
		{
			// The class must be loadable and, for newInstance below, have an accessible
			// no-argument constructor.
			wrappClass =Class.forName(wrapperClassName);
		}catch(Exception ex)
		{
			log.error("包装类Class.forName出错",ex);
			throw ex;
		}
		Object obj = wrappClass.newInstance();
		if(!(obj instanceof IWrapper))
		{
			throw new Exception("包装类的对象不是IWrapper接口的实现");
		}
		IWrapper wrapper = (IWrapper)obj;	
		// The live, backup and temp directories are each created if absent, and rejected if the
		// path is an ordinary file.
		File realFile = new File(realPath);
		if(!realFile.exists())
		{
			FileUtils.forceMkdir(realFile);
		}
		if(!realFile.isDirectory())
		{
			throw new Exception("目录:"+realPath+"是文件");	
		}
		// 备份路径
		File backupFile = new File(backupPath);
		if(!backupFile.exists())
		{
			FileUtils.forceMkdir(backupFile);
		}
		if(!backupFile.isDirectory())
		{
			throw new Exception("目录:"+backupPath+"是文件");	
		}
		File tempFile = new File(tempPath);
		if (!tempFile.exists()) 
		{
			FileUtils.forceMkdir(tempFile);
		}
		if (!tempFile.isDirectory())
		{
			throw new Exception("目录:"+tempPath+"是文件");
		}
		// Deleting the temp directory drops any index left by an earlier run, so the rebuild
		// starts from nothing.
		FileUtils.forceDelete(tempFile);
		long start = System.currentTimeMillis();
		Directory fs = FSDirectory.open(tempFile);
		// The wrapper supplies the analyzer, and OpenMode.CREATE makes the writer overwrite rather
		// than append.
		IndexWriterConfig config = new IndexWriterConfig(Version.LUCENE_33, wrapper.newAnalyzer());
		config.setOpenMode(IndexWriterConfig.OpenMode.CREATE);
		config.setMaxBufferedDocs(maxBufferdDocs);
		IndexWriter iw = null;
		Connection conn = null;
		PreparedStatement ptmt = null;
		ResultSet rs = null;
		try
		{
			iw = new IndexWriter(fs,config);
			conn = ServiceManager.getSession().getConnection(dbAcctCode);
			ptmt=conn.prepareStatement(querySql);
			log.error("模块:"+moduleName+",查询SQL:"+querySql);
			ptmt.setFetchSize(fetchSize);
			log.error("模块:"+moduleName+",fetchSize:"+fetchSize);
			rs=ptmt.executeQuery();
			int i=0;
			while(rs.next())
			{	
				// The wrapper converts the current row into one document, so documents are added
				// in the query's row order.
				iw.addDocument(wrapper.storeOneDocument(rs));	
				i++;
				// Progress is logged after every 1000th row, e.g. at 1000 and 2000.
				if(i%1000==0)
				{
					log.error("模块:"+moduleName+",已经处理"+i+"条数据");
				}
			}
			// The index is committed and optimized before the writer is closed, so the temp
			// directory holds a finished index before anything is copied.
			iw.commit();
			iw.optimize();
			iw.close();
			log.error("模块:"+moduleName+",全部处理完成"+i+"条数据");
			log.error("模块:"+moduleName+",创建索引到临时目录耗时:"+(System.currentTimeMillis()-start)+":ms");
		}catch(Exception ex)
		{
			log.error("模块:"+moduleName+",查询数据出错",ex);
			throw ex;
		}
		finally
		{
			// Nested finally blocks make each later close run even if an earlier one throws: JDBC
			// resources first, then the writer, and the directory last.
			try
			{
				if(rs!=null)
					rs.close();
				if(ptmt!=null)
					ptmt.close();
				if(conn!=null)
					conn.close();
			}
			finally
			{
				try
				{
					if(iw!=null)
						iw.close();
				}
				finally
				{
					fs.close();
				}
			}
		}
		start = System.currentTimeMillis();
		// Each backup gets its own folder named by the current millisecond time under the backup
		// path.
		File currentBakcup = new File(backupPath+"/"+System.currentTimeMillis());
		FileUtils.forceMkdir(currentBakcup);
		FileUtils.copyDirectory(new File(realPath), currentBakcup);
		log.error("模块:"+moduleName+",备份数据耗时:"+(System.currentTimeMillis()-start)+":ms");
		start = System.currentTimeMillis();		
		// The live directory is removed and then refilled from the temp index, and the temp copy
		// stays until the next run deletes it.
		FileUtils.forceDelete(new File(realPath));
		FileUtils.copyDirectory(new File(tempPath), new File(realPath));
		log.error("模块:"+moduleName+",将临时数据拷贝到数据目录耗时:"+(System.currentTimeMillis()-start)+":ms");
		start = System.currentTimeMillis();
		//删除备份的文件
		List tmp = new ArrayList();
		// Only subdirectories of the backup path count as backups, and ordinary files there are
		// ignored.
		File f = new File(backupPath);
		File[] bf = f.listFiles();
		for (int i = 0; i < bf.length; i++) {
			if (bf[i].isDirectory()) {
				tmp.add(bf[i]);
			}

		}
		if (tmp.size() > backupHis) {
			Map tmpMap = new HashMap();
			Iterator iter = tmp.iterator();
			while (iter.hasNext()) {
				File item = (File) iter.next();
				// Backups are keyed by last-modified time, so two folders with the same time
				// collapse into one entry.
				tmpMap.put(new Long(item.lastModified()), item);
			}
			Long[] l = (Long[]) tmpMap.keySet().toArray(new Long[0]);
			Arrays.sort(l);

			// oldest first: keep only the newest backupHis backups
			for (int i = 0; i < l.length - backupHis; i++) {
				FileUtils.forceDelete((File) tmpMap.get(l[i]));
			}
		}
		log.error("模块:"+moduleName+",保留历史数据为:"+backupHis+"份,耗时:"+(System.currentTimeMillis()-start)+":ms");
		log.error("模块:"+moduleName+",创建索引完成!");
	}
}
