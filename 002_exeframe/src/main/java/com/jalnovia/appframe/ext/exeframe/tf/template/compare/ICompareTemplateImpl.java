/*
 * Compares a source table against one or more destination tables by calling stored procedures on
 * each destination database. init must run before work: it loads the configuration for the code
 * and resolves the source and destination table metadata into the fields that work reads. work
 * picks a procedure by source type and passes it column lists built from that metadata, plus
 * source connection details read from cfg_db_acct. Every failure, whether in init or for a single
 * destination, is recorded as a row in the destination's log_compare table.
 */
package com.jalnovia.appframe.ext.exeframe.tf.template.compare;

import com.ai.appframe2.common.ServiceManager;
import com.ai.appframe2.complex.datasource.DataBaseConnectURL;
import com.ai.appframe2.complex.datasource.DataSourceFactory;
import com.ai.appframe2.complex.util.e.K;
import com.jalnovia.appframe.ext.exeframe.tf.InitParameter;
import com.jalnovia.appframe.ext.exeframe.tf.config.CfgQuery;
import com.jalnovia.appframe.ext.exeframe.tf.config.CfgTf;
import com.jalnovia.appframe.ext.exeframe.tf.config.CfgTfDtl;
import com.jalnovia.appframe.ext.exeframe.tf.config.table.Column;
import com.jalnovia.appframe.ext.exeframe.tf.config.table.PK;
import com.jalnovia.appframe.ext.exeframe.tf.template.ITemplate;
import com.jalnovia.appframe.ext.exeframe.tf.template.compare.table.CompareTable;
import com.jalnovia.appframe.ext.exeframe.tf.template.compare.table.CompareTableQuery;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * 对比模板的主类，用于做数据对比的工作流程<br/>
 * <b>功能：</b>进行数据对比<br/>
 * <b>用法：</b>{@link ICompareTemplateImpl#work()}<br/>
 */
public class ICompareTemplateImpl implements ITemplate
{
	private static transient Log log = LogFactory.getLog(ICompareTemplateImpl.class);
	
	/** 初始化参数*/
	private InitParameter objInitParameter = null;
	/** 数据处理总编码*/
	private CfgTf objCfgTf = null;
	/** 源表信息 */
	private CompareTable srcTableConfig = null;
	/** 目标表集合 */
	private CompareTable[] destTableConfig = null;
	
	/**
	 * 通过不同的数据处理情况，进行不同的初始化动作
	 * 主要是对进行数据表配置信息的查询工作
	 * 并对配置信息进行验证
	 */
	public void init(InitParameter objInitParameter) throws Exception 
	{
		this.objInitParameter = objInitParameter;
		objCfgTf = CfgQuery.getCfgTfByCode(this.objInitParameter.getCode());
		try
		{
			//初始化表查询类，进行表配置信息的创建工作
			CompareTableQuery objTableQuery = new CompareTableQuery(objInitParameter,objCfgTf);
			srcTableConfig = objTableQuery.getSrcTable();
			destTableConfig = objTableQuery.getDestTable();
		}
		catch(Exception ex)
		{
			//对比过程中出错，记录错误信息表。
			CfgTfDtl[] objCfgTfDtl = objCfgTf.getObjCfgTfDtl();
			// On failure, one error row is written for each configured detail entry, each into
			// that entry's own database. The original exception is then rethrown, so the caller
			// skips work.
			for(int i=0;i<objCfgTfDtl.length;i++)
			{
				logOnError(objCfgTf.getSrcDbAcctCode(),objCfgTf.getSrcTableName(),objCfgTfDtl[i].getDbAcctCode(),objCfgTfDtl[i].getTableName());
			}
			throw ex;
		}
	}

	/**
	 * 对源表数据进行对目标表的数据进行比对
	 */
	public void work() 
	{
		// Each destination is compared independently; an exception for one is logged and recorded,
		// and the loop continues with the next.
		for(int i=0;i<destTableConfig.length;i++)
		{
			try
			{
				// start is only set when info logging is on, which is also the only case in which
				// the duration is logged.
				long start = 0;
				if(log.isInfoEnabled())
				{
					log.info("开始源表:"+srcTableConfig.getTableName()+",对比表:"+destTableConfig[i].getTableName()+"的对应");
					start = System.currentTimeMillis();
				}
				//根据对比源表的类型分别执行不同的对比动作
				if(srcTableConfig.getTableType().equalsIgnoreCase("TABLE"))
				{
					log.info("源表的类型为表");
					compareByTable(srcTableConfig,destTableConfig[i]);
				}
				else if(srcTableConfig.getTableType().equalsIgnoreCase("VIEW"))
				{
					log.info("源表的类型为视图");
					compareByAll(srcTableConfig,destTableConfig[i]);
				}
				else if(srcTableConfig.getTableType().equalsIgnoreCase("SYNONYM"))
				{
					log.info("源表的类型为同义词");
					compareByAll(srcTableConfig,destTableConfig[i]);
				}
				else
				{
					throw new Exception("无法识别的表类型:"+srcTableConfig.getTableType());
				}
				if(log.isInfoEnabled())
				{
					log.info("完成源表:"+srcTableConfig.getTableName()+",对比表:"+destTableConfig[i].getTableName()+"的对应,耗时:"+(System.currentTimeMillis()-start));
				}
			}
			catch(Exception ex)
			{
				logOnError(srcTableConfig.getDbAcctCode(),srcTableConfig.getTableName(),destTableConfig[i].getDbAcctCode(),destTableConfig[i].getTableName());
				log.error("执行源表:"+srcTableConfig.getTableName()+",对比表:"+destTableConfig[i].getTableName()+",对比分析失败",ex);
			}
		}
	}

	/**
	 * 根据表的对比，使用TAB形式进行数据对比
	 * @param srcTable 源表信息
	 * @param destTable 目标表信息
	 * @throws Exception 错误出现在连接过程或者对比过程
	 */
	private void compareByTable(CompareTable srcTable,CompareTable destTable) throws Exception
	{
		Connection conn = null;
		CallableStatement ctmt = null;
		try
		{
			//连接目标库并调用对比存储过程
			conn = ServiceManager.getSession().getNewConnection(destTable.getDbAcctCode());
			// Ten placeholders: eight inputs, then two outputs, a numeric status at 9 and a
			// message at 10.
			ctmt = conn.prepareCall("call pkg_tf.compare_table(?,?,?,?,?,?,?,?,?,?)");
			//原系统表
			ctmt.setString(1, srcTable.getTableName());
			//原系统主键
			ctmt.setString(2, pk2String(srcTable.getPk()));
			//原系统非主键
			ctmt.setString(3, col2StringWithoutPK(srcTable.getColumns(),srcTable.getPk()));
			
			String[] info = getDbAcctInfo(srcTable);
			//原系统连接信息
			ctmt.setString(4, info[0]);
			ctmt.setString(5, info[1]);
			ctmt.setString(6, info[2]);
			//目标系统表
			ctmt.setString(7, destTable.getTableName());
			//目标系统非主键
			ctmt.setString(8, col2StringWithoutPK(destTable.getColumns(),srcTable.getPk()));
			ctmt.registerOutParameter(9, Types.NUMERIC);
			ctmt.registerOutParameter(10, Types.VARCHAR);
			ctmt.execute();
			// A nonzero status from the procedure becomes an exception carrying its message, which
			// work then logs and records in log_compare.
			if(ctmt.getInt(9)!=0)
				throw new Exception("表对比存储过程执行出现异常:"+ctmt.getString(10));
		}
		catch(Exception ex)
		{
			throw ex;
		}
		finally
		{
			// The statement is closed before its connection. The connection is obtained new for
			// each call, so it is closed here as well.
			if(ctmt!=null)
				ctmt.close();
			if(conn!=null)
				conn.close();
		}
	}
	
	/**
	 * 对源表或源视图通过使用ALL的形式进行表的对比
	 * @param srcTable 源表信息
	 * @param destTable 目标表信息
	 * @throws Exception 错误出现在连接过程或者对比过程
	 */
	private void compareByAll(CompareTable srcTable,CompareTable destTable) throws Exception
	{
		Connection conn = null;
		CallableStatement ctmt = null;
		try
		{
			//连接目标库并调用对比存储过程
			conn = ServiceManager.getSession().getNewConnection(destTable.getDbAcctCode());
			// Nine placeholders: seven inputs, then the status at 8 and the message at 9.
			ctmt = conn.prepareCall("call pkg_tf.compare_all(?,?,?,?,?,?,?,?,?)");
			//原系统表
			ctmt.setString(1, srcTable.getTableName());
			//原系统字段
			ctmt.setString(2, col2String(srcTable.getColumns()));

			String[] info = getDbAcctInfo(srcTable);
			//原系统连接信息
			ctmt.setString(3, info[0]);
			ctmt.setString(4, info[1]);
			ctmt.setString(5, info[2]);
			//目标系统表
			ctmt.setString(6, destTable.getTableName());
			//目标系统字段
			ctmt.setString(7, col2String(destTable.getColumns()));
			ctmt.registerOutParameter(8, Types.NUMERIC);
			ctmt.registerOutParameter(9, Types.VARCHAR);
			ctmt.execute();
			if(ctmt.getInt(8)!=0)
				throw new Exception("表对比存储过程执行出现异常:"+ctmt.getString(9));
		}
		catch(Exception ex)
		{
			throw ex;
		}
		finally
		{
			if(ctmt!=null)
				ctmt.close();
			if(conn!=null)
				conn.close();
		}
	}
	
	/**
	 * 当工作流程出现错误时，在目标库的log_compare表中记录错误信息
	 * @param srcUser 源数据库编码
	 * @param srcTable 源表
	 * @param destDbAcctCode 目标数据库编码
	 * @param destTable 目标表
	 */
	private void logOnError(String srcUser,String srcTable,String destDbAcctCode,String destTable)
	{
		Connection conn = null;
		PreparedStatement ptmt = null;;
		try
		{
        	conn = ServiceManager.getSession().getNewConnection(destDbAcctCode);
        	// log_id comes from a sequence and done_date from the database clock; only the two
        	// table values vary per call.
        	ptmt = conn.prepareStatement("insert into log_compare(log_id,src_tab,src_instance,dest_tab,mod_count,del_count,done_date) values (tmp_compare_seq.nextval,?,'',?,-999,-999,sysdate)");
        	// src_tab is written as code.table; for example, "DB1" and "T_USER" give "DB1.T_USER".
        	ptmt.setString(1, srcUser+"."+srcTable);
        	ptmt.setString(2, destTable);
        	ptmt.execute();
        	conn.commit();
		}
		catch(Exception ex2)
		{
			// If the connection was never obtained, conn is null and the rollback attempt fails.
			// That failure is only logged, and no error escapes this method.
			try{conn.rollback();}catch(Throwable ex3){log.error("回滚失败",ex3);}
			log.error("记录错误信息出错",ex2);
		}
		finally
		{
			if(ptmt!=null)
			{
				try
				{
					ptmt.close();
				}
				catch(SQLException ex2)
				{
					ex2.printStackTrace();
				}				
			}
			if(conn!=null)
			{
				try
				{
					conn.close();
				}
				catch(SQLException ex2)
				{
					ex2.printStackTrace();
				}				
			}
		}
	}
	
	/**
	 * 将表结构中的字段以，的形式进行连接
	 * @param columns 表结构信息
	 * @return 返回连接后的字符串
	 */
	private String col2String(Column[] columns)
	{
		// Names are joined in array order with no spaces; for example, ID and NAME give "ID,NAME".
		// An empty array gives an empty string.
		List<String> list = new ArrayList<String>();
		for(int i=0;i<columns.length;i++)
		{
			list.add(columns[i].getName());
		}
		return StringUtils.join(list.iterator(),",");
	}
	
	/**
	 * 将表结构中的非主键字段以，的形式进行连接
	 * @param columns 表结构信息
	 * @param pk 表主键类型
	 * @return 返回连接后的字符串
	 */
	private String col2StringWithoutPK(Column[] columns,PK pk)
	{
		List<String> list = new ArrayList<String>();
		// Names are compared exactly, including case. For example, columns ID, NAME, AGE with key
		// ID produce "NAME,AGE".
		Column[] pkCol = pk.getColumns();
		for(int i=0;i<columns.length;i++)
		{
			boolean isExist = false;
			for(int j=0;j<pkCol.length;j++)
			{
				if(columns[i].getName().equals(pkCol[j].getName()))
				{
					isExist = true;
					break;
				}
			}
			if(!isExist)
				list.add(columns[i].getName());
		}
		return StringUtils.join(list.iterator(),",");
	}
	
	/**
	 * 将表的主键字段以，的形式进行连接
	 * @param pk 主键类型
	 * @return 返回连接后的字符串
	 */
	private String pk2String(PK pk)
	{
		List<String> list = new ArrayList<String>();
		Column[] columns = pk.getColumns();
		for(int i=0;i<columns.length;i++)
		{
			list.add(columns[i].getName());
		}
		return StringUtils.join(list.iterator(),",");
	}
	
	/**
	 * 将源表信息的进行解析，获得对比需要的连接字符串，用户名，密码
	 * @param srcCompareTable 源表信息
	 * @return 返回[0] 连接字符串 [1] 用户名 [2]密码
	 * @throws Exception 当无法获得数据库预设时候，抛出异常
	 */
	private String[] getDbAcctInfo(CompareTable srcCompareTable) throws Exception
	{
		String[] rtn = new String[3];
		Connection conn = null;
		PreparedStatement ptmt = null;
		ResultSet rs = null;
		try
		{
			// Account details are read from the primary data source, not from the source or
			// destination database.
			conn = ServiceManager.getSession().getConnection(DataSourceFactory.getDataSource().getPrimaryDataSource());
			ptmt = conn.prepareStatement("select * from cfg_db_acct where db_acct_code = ? and state ='U'");
			ptmt.setString(1, srcCompareTable.getDbAcctCode());
			rs = ptmt.executeQuery();
			// i counts the matching rows. A second row with state 'U' for the same code raises an
			// exception, and if no row matches, all three entries stay null.
			int i = 0;
			while(rs.next())
			{
				if(i > 0)
					throw new Exception("根据主键["+srcCompareTable.getDbAcctCode()+"]查询出多条cfg_db_acct记录");
				else
				{
					HashMap urlMap =  DataSourceFactory.getDataSource().getURLMap();
					// The connect string comes from the data source's URL map under the same
					// account code, so the code must exist both there and in cfg_db_acct.
					if(!urlMap.containsKey(srcCompareTable.getDbAcctCode()))
					{
						throw new Exception("URL_MAP不存在code为:"+ srcCompareTable.getDbAcctCode()+"的url");
					}
					DataBaseConnectURL objDataBaseConnectURL = (DataBaseConnectURL)urlMap.get(srcCompareTable.getDbAcctCode());
					// A configured advanced URL is passed through unchanged. Otherwise a
					// descriptor is built from the host, the port and the SID value, with the SID
					// placed under SERVICE_NAME.
					if(objDataBaseConnectURL.isAdvanceUrl())
					{
						rtn[0] = objDataBaseConnectURL.getAdvanceUrl();
					}
					else
					{
						rtn[0] = "(DESCRIPTION = (ADDRESS_LIST = (ADDRESS = (PROTOCOL = TCP)(HOST = "+objDataBaseConnectURL.getHost()+")(PORT = "+objDataBaseConnectURL.getPort()+")) )"+"(CONNECT_DATA =(SERVICE_NAME = "+objDataBaseConnectURL.getSid()+")))";
					}
					rtn[1] = rs.getString("USERNAME");
					rtn[2] = K.k_s(rs.getString("PASSWORD"));
				}
				i++;
			}
		}
		catch(Exception ex)
		{
			throw ex;
		}
		finally
		{
			if(rs!=null)
				rs.close();
			if(ptmt!=null)
				ptmt.close();
			if(conn!=null)
				conn.close();
		}
		return rtn;
	}
}
