/*
 * Holds one user's session as an immutable, serializable value: token, user, creation and
 * last-access times, and a site id. Only the site id is kept, not the Site itself. getSite
 * resolves it on each call through the EntityManager passed to the constructor.
 */
package com.torvazo.dms.entity;

import java.io.Serializable;
import java.util.Calendar;

import javax.persistence.EntityManager;

public final class SessionInfo implements Serializable {

    private final Long token;
    private final Long userId;
    private final String userName;
    private final Calendar createTime;
    private final Calendar lastAccessTime;

    private final Long siteId;

    // Not serialized: a remote caller's copy has no EntityManager, so getSite works on the server.
    private final transient EntityManager entityManager;

    /**
     * Stores the references as given. The Calendar objects are shared with the caller, so changing
     * them later also changes what this object reports.
     */
    public SessionInfo(EntityManager entityManager,
	    Long token, Long userId, String userName,
	    Calendar createTime, Calendar lastAccessTime, Long siteId) {
	this.token = token;
	this.userId = userId;
	this.userName = userName;
	this.createTime = createTime;
	this.lastAccessTime = lastAccessTime;
	this.siteId = siteId;
	this.entityManager = entityManager;
    }

    public Long getToken() {
	return this.token;
    }

    public Long getUserId() {
	return this.userId;
    }

    public String getUserName() {
	return this.userName;
    }

    public Calendar getCreateTime() {
	return this.createTime;
    }

    public Calendar getLastAccessTime() {
	return this.lastAccessTime;
    }

    @Override
    public String toString() {
	StringBuilder sb = new StringBuilder();
	sb.append("{");
	sb.append("Token : ").append(token);
	sb.append(", User ID : ").append(userId);
	sb.append(", User Name : ").append(userName);
	// Each time value is printed as its Date, or as null when absent, so a missing time never
	// throws.
	sb.append(", Create Time : ").append(createTime == null ? null : createTime.getTime());
	sb.append(", Last Access Time: ").append(lastAccessTime == null ? null : lastAccessTime.getTime());
	sb.append("}");
	return sb.toString();
    }

    /**
     * Requires a non-null entityManager, so it works only on the instance that was built with one.
     * EntityManager.find returns null when no Site has this id.
     */
    public Site getSite() {
	return entityManager.find(Site.class, siteId);
    }
}
