/*
 * Stores one ad log entry locally with its creation time, query type, send state, ad app id and
 * log type. As in the other Realm models here, each public accessor goes through realmGet$ or
 * realmSet$, so an overriding proxy subclass handles reads and writes while a plain instance uses
 * its fields. StarAdAppLogsApi.AdAppLogsRequest reads adAppId, queryType, logType and createTime
 * from these objects to build its upload batch; queryState is not sent.
 */
package com.raltetix.mobizen.web.trust.db;

import unnamed.RealmObject;
import unnamed.RealmObjectProxy;
import unnamed.TrustQueryRealmObjectRealmProxyInterface;

/**
 * 광고 로그를 로컬 DB에 쌓기 위한 object
 */
public class TrustQueryRealmObject extends RealmObject implements TrustQueryRealmObjectRealmProxyInterface
{
	/**
	 * No field has an initializer, so placing the constructor first changes nothing; a plain
	 * instance starts with 0 and null values.
	 */
	public TrustQueryRealmObject()
	{
		// Realm 프록시 인스턴스인 경우 객체 컨텍스트 주입
		if (this instanceof RealmObjectProxy) {
			((RealmObjectProxy) this).realm$injectObjectContext();
		}
	}

	/**
	 * Copied into AdAppLog.logDate on upload; its unit is whatever the caller stores.
	 */
	private long createTime;

	public long getCreateTime()
	{
		return realmGet$createTime();
	}

	public void setCreateTime(long createTime)
	{
		realmSet$createTime(createTime);
	}

	/**
	 * 로그 종류
	 */
	private String queryType;

	/**
	 * Used as logAction when uploading; a null value makes the request constructor throw when it
	 * compares against OPENMARKET.
	 */
	public String getQueryType()
	{
		return realmGet$queryType();
	}

	public void setQueryType(String queryType)
	{
		realmSet$queryType(queryType);
	}

	/**
	 * 전송 성공여부
	 */
	private int queryState;

	/**
	 * Just an int here; which values count as sent or unsent is decided by callers.
	 */
	public int getQueryState()
	{
		return realmGet$queryState();
	}

	public void setQueryState(int queryState)
	{
		realmSet$queryState(queryState);
	}

	/**
	 * 광고 앱 ID
	 */
	private String adAppId;
	/**
	 * Becomes the adAppId of each uploaded entry, including the CLICK entry added after an
	 * OPENMARKET.
	 */
	public String getAdAppId()
	{
		return realmGet$adAppId();
	}
	public void setAdAppId(String adAppId)
	{
		realmSet$adAppId(adAppId);
	}

	/**
	 * 광고 로그 종류
	 */
	private String logType;
	public String getLogType()
	{
		return realmGet$logType();
	}
	public void setLogType(String logType)
	{
		realmSet$logType(logType);
	}

	/**
	 * A single-line dump in which createTime, adAppId and logType are wrapped in single quotes,
	 * while queryType and queryState are not.
	 */
	@Override
	public String toString() {
		final StringBuffer sb = new StringBuffer();
		sb.append("TrustQueryRealmObject{");
		sb.append("createTime='").append(realmGet$createTime()).append('\'');
		sb.append(", queryType=").append(realmGet$queryType());
		sb.append(", queryState=").append(realmGet$queryState());
		sb.append(", adAppId='").append(realmGet$adAppId()).append('\'');
		sb.append(", logType='").append(realmGet$logType()).append('\'');
		sb.append('}');
		return sb.toString();
	}

	/**
	 * The methods below implement the proxy interface by reading and writing the fields directly,
	 * with no checks.
	 */
	@Override
	public String realmGet$adAppId()
	{
		return adAppId;
	}

	@Override
	public long realmGet$createTime()
	{
		return createTime;
	}

	@Override
	public String realmGet$logType()
	{
		return logType;
	}

	@Override
	public int realmGet$queryState()
	{
		return queryState;
	}

	@Override
	public String realmGet$queryType()
	{
		return queryType;
	}

	@Override
	public void realmSet$adAppId(String adAppId)
	{
		this.adAppId = adAppId;
	}

	@Override
	public void realmSet$createTime(long createTime)
	{
		this.createTime = createTime;
	}

	@Override
	public void realmSet$logType(String logType)
	{
		this.logType = logType;
	}

	@Override
	public void realmSet$queryState(int queryState)
	{
		this.queryState = queryState;
	}

	@Override
	public void realmSet$queryType(String queryType)
	{
		this.queryType = queryType;
	}
}
