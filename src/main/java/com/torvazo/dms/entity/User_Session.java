/*
 * Stores login sessions in SDM_USER_SESSIONINFO, keyed by a String token and linked to an
 * Authenticate through USER_ID. The named queries look sessions up by token and count or list
 * tokens by user uuid. The remaining fields are timestamps and client details that are filled in
 * through plain setters.
 */
package com.torvazo.dms.entity;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.OneToOne;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

@Entity
@NamedQueries({
    // getCount and getToken filter on the user uuid, getTokenDetails on the token. getToken
    // returns token strings, and getTokenDetails returns whole entities.
    @NamedQuery(name = "User_Session.getCount", query = "select count(us) from User_Session us where us.authenticate.uuid= :uid"),
    @NamedQuery(name = "User_Session.getTokenDetails", query = "select us from User_Session us where us.token= :token"),
    @NamedQuery(name = "User_Session.getToken", query = "select us.token from User_Session us where us.authenticate.uuid= :uid")}
)
@Table(name = "SDM_USER_SESSIONINFO")
@XmlAccessorType(XmlAccessType.FIELD)
public class User_Session implements Serializable {

    // The assigned primary key: the caller sets it before persisting. It is unique, and
    // updatable=false means a changed token is not written back.
    @Id
    @Column(name = "Token", updatable = false, unique = true)
    private String token;
    // The user is fixed once inserted: updatable=false keeps USER_ID unchanged on later merges.
    @OneToOne(targetEntity = Authenticate.class)
    @JoinColumn(name = "USER_ID", updatable = false)
    private Authenticate authenticate;
    // Must be non-null at insert, or the database rejects the row.
    @Column(name = "US_USER_NAME", nullable = false)
    @Basic
    private String uname;
    @Temporal(TemporalType.TIMESTAMP)
    @Column(name = "US_LAST_LOGIN_FAILURE")
    @Basic
    private Date lastloginfailure;
    // Kept in its own column, apart from accesstime; each setter writes only its own field.
    @Temporal(TemporalType.TIMESTAMP)
    @Column(name = "US_LAST_ACCESS")
    @Basic
    private Date lastaccess;
    @Temporal(TemporalType.TIMESTAMP)
    @Column(name = "US_LOGIN_TIME")
    @Basic
    private Date logintime;
    @Temporal(TemporalType.TIMESTAMP)
    @Column(name = "US_ACCESS_TIME")
    @Basic
    private Date accesstime;
    @Column(name = "US_IP_ADD")
    @Basic
    private String ipaddress;
    @Column(name = "US_HOST_NAME")
    @Basic
    private String hostname;

    public String getToken() {
	return token;
    }

    public void setToken(String token) {
	this.token = token;
    }

    public Authenticate getAuthenticate() {
	return authenticate;
    }

    public void setAuthenticate(Authenticate authenticate) {
	this.authenticate = authenticate;
    }

    public String getUname() {
	return uname;
    }

    public void setUname(String uname) {
	this.uname = uname;
    }

    public Date getLastLoginFailure() {
	return lastloginfailure;
    }

    public void setLastLoginFailure(Date lastloginfailure) {
	this.lastloginfailure = lastloginfailure;
    }

    public Date getLastAccess() {
	return lastaccess;
    }

    public void setLastAccess(Date lastaccess) {
	this.lastaccess = lastaccess;
    }

    public Date getLoginTime() {
	return logintime;
    }

    public void setLoginTime(Date logintime) {
	this.logintime = logintime;
    }

    public Date getAccessTime() {
	return accesstime;
    }

    public void setAccessTime(Date accesstime) {
	this.accesstime = accesstime;
    }

    public String getIPAdd() {
	return ipaddress;
    }

    public void setIPAdd(String ipaddress) {
	this.ipaddress = ipaddress;
    }

    public String getHostName() {
	return hostname;
    }

    public void setHostName(String hostname) {
	this.hostname = hostname;
    }

    @Override
    public String toString() {
	// Includes the Authenticate's toString and every field.
	return "Usersession{"
		+ "token=" + token
		+ ", authenticate=" + authenticate
		+ ", username=" + uname
		+ ", lastloginfailure=" + lastloginfailure
		+ ", lastaccess=" + lastaccess
		+ ", logintime=" + logintime
		+ ", accesstime=" + accesstime
		+ ", ipaddress=" + ipaddress
		+ ", hostname=" + hostname
		+ '}';
    }
}
