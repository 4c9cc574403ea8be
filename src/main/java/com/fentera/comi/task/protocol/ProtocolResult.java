/*
 * Base for parsed replies, holding the data source, a network time value and the status code.
 * ProtocolRequest sets the source and status code for network replies.
 */
package com.fentera.comi.task.protocol;

public abstract class ProtocolResult {

	public static final int PROTOCOL_RET_SUC = 0;
	
	public static final int DATA_UNKNOW = 0;
	public static final int DATA_FROM_DB = 1;
	public static final int DATA_FROM_NET = 2;

	/** 数据来源 */
	public int mDataSource = DATA_UNKNOW;
	
	/** 请求时网络耗时 */
	public long mNetworkTimeMs = 0;

	/** 状态码 */
	public int mStatusCode = 0;
}
