package com.jalnovia.appframe.ext.exeframe.tf.interfaces;

/**
 * 额外信息（如数据库连接帐号） 如果需要对数据库进行操作，客户端需要实现这个接口。
 */
public interface IInfo {
	/**
	 * 设置源库的帐号
	 * 
	 * @param acctCode
	 */
	public void setSrcDbAcctCode(String acctCode);

	/**
	 * 设置目标库的帐号，如果多个表，有多个帐号
	 * 
	 * @param acctCodes
	 */
	public void setDestDbAcctCode(String[] acctCodes);

	/**
	 * 设置历史库的帐号，如果多个表，有多个帐号
	 * 
	 * @param acctCodes
	 */
	public void setHisDbAcctCode(String[] acctCodes);

}
