/*
 * Stores per-user login bookkeeping in SDM_USER_PROPERTIES, one row per Authenticate, whose key is
 * also this entity's primary key. It holds last login, logout and failure times, lock state with
 * its lock time, attempt counters and a photo. Each setter only assigns its field; this entity
 * applies no counting or locking logic.
 */
package com.torvazo.dms.entity;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.Lob;
import javax.persistence.NamedQuery;
import javax.persistence.OneToOne;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

/**
 * Counts the rows for one user uuid. Because the user is the primary key, the result is 0 or 1, a
 * quick existence check.
 */
@Entity
@NamedQuery(name = "User_Properties.getCount", query = "select count(ups) from User_Properties ups where ups.authenticate1.uuid= :uid")
@Table(name = "SDM_USER_PROPERTIES")
@XmlAccessorType(XmlAccessType.FIELD)
public class User_Properties implements Serializable {

    /**
     * Derived identity: the Authenticate reference is the primary key via USER_ID. It must be set
     * before persisting, and updatable=false stops it from being moved to another user.
     */
    @Id
    @OneToOne(targetEntity = Authenticate.class)
    @JoinColumn(name = "USER_ID", updatable = false)
    private Authenticate authenticate1;
    @Temporal(TemporalType.TIMESTAMP)
    @Column(name = "UP_LOCKED_TIME")
    @Basic
    private Date lockedtime;
    @Temporal(TemporalType.TIMESTAMP)
    @Column(name = "UP_LAST_LOGIN")
    @Basic
    private Date lastlogin;
    @Temporal(TemporalType.TIMESTAMP)
    @Column(name = "UP_LAST_LOGIN_FAILURE_TIME")
    @Basic
    private Date loginfailuretime;
    @Temporal(TemporalType.TIMESTAMP)
    @Column(name = "UP_LAST_LOGOUT_TIME")
    @Basic
    private Date lastlogouttime;
    /**
     * Kept in its own column, separate from failureattempscount; each setter touches only its own
     * field.
     */
    @Column(name = "UP_LOGIN_ATTEMPS")
    @Basic
    private Long loginattemps;
    /**
     * The default comes only from the DDL text used when the schema is generated from this
     * mapping. The field itself starts as null in Java.
     */
    @Column(name = "UP_USER_LOCKED", columnDefinition = "boolean default false")
    @Basic
    private Boolean userlocked;
    /**
     * Declared as an int column but held as a Long, with a DDL default of 0 when the schema is
     * generated from this mapping.
     */
    @Column(name = "UP_FAILURE_ATTEMPTS_COUNT", columnDefinition = "int default 0")
    @Basic
    private Long failureattempscount;

    /**
     * A large object stored as a boxed Byte array. toString leaves it out.
     */
    @Lob
    @Column(name = "UP_PHOTO")
    @Basic
    private Byte[] photo;

    /**
     * Accessor names differ from the field (authenticate1), which the named query uses as
     * ups.authenticate1.
     */
    public Authenticate getAuthenticate() {
	return authenticate1;
    }

    public void setAuthenticate(Authenticate authenticate1) {
	this.authenticate1 = authenticate1;
    }

    public Long getLoginAttemps() {
	return loginattemps;
    }

    public void setLoginAttemps(Long loginattemps) {
	this.loginattemps = loginattemps;
    }

    public Boolean getUserLocked() {
	return userlocked;
    }

    public void setUserLocked(Boolean userlocked) {
	this.userlocked = userlocked;
    }

    public Date getLockedTime() {
	return lockedtime;
    }

    public void setLockedTime(Date lockedtime) {
	this.lockedtime = lockedtime;
    }

    public Date getLastLogin() {
	return lastlogin;
    }

    public void setLastLogin(Date lastlogin) {
	this.lastlogin = lastlogin;
    }

    public Date getLastloginfailure() {
	return loginfailuretime;
    }

    public void setLastloginfailure(Date loginfailuretime) {
	this.loginfailuretime = loginfailuretime;
    }

    public Long getFailureAttemptsCount() {
	return failureattempscount;
    }

    public void setFailureAttemptsCount(Long failureattempscount) {
	this.failureattempscount = failureattempscount;
    }

    public Date getLogOutTime() {
	return lastlogouttime;
    }

    public void setLogOutTime(Date lastlogouttime) {
	this.lastlogouttime = lastlogouttime;
    }

    public Byte[] getPhoto() {
	return photo;
    }

    public void setPhoto(Byte[] photo) {
	this.photo = photo;
    }

    @Override
    public String toString() {
	// Includes the Authenticate's own toString but leaves out the photo.
	return "UserProperties{"
		+ " authenticate=" + authenticate1 + ", lockedtime=" + lockedtime
		+ ", lastlogin=" + lastlogin
		+ ", loginfailuretime=" + loginfailuretime
		+ ", lastlogouttime=" + lastlogouttime
		+ ", loginattemps=" + loginattemps + ", userlocked=" + userlocked
		+ ", failureattempscount=" + failureattempscount + '}';
    }
}
