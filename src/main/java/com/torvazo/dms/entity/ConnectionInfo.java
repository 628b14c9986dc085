/*
 * Maps one row of SRV_RU_CONNECTIONINFO, a per-session record of which user is connected, from
 * what IP address and host, when they logged in, last accessed and last made a request, plus a
 * separate DMS session id and user name. There are no queries or logic; JPA and JAXB fill and read
 * it field by field, @XmlRootElement lets it be marshalled as a top-level XML element, and Bean
 * Validation, when active, checks its @NotNull and @Size limits.
 */
package com.torvazo.dms.entity;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
import javax.validation.constraints.NotNull;
import javax.validation.constraints.Size;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;

@Entity
@Table(name = "SRV_RU_CONNECTIONINFO")
@XmlRootElement
@XmlAccessorType(XmlAccessType.FIELD)
public class ConnectionInfo implements Serializable {

    private static final long serialVersionUID = 1L;
    @Id
    @Basic(optional = false)
    @NotNull
    @Column(name = "SESSIONID")
    private Long sessionid;
    /**
     * Stored as a bare number rather than a relation, so JPA does not tie it to any user row.
     */
    @Basic(optional = false)
    @Column (name ="USERID",nullable = false)
    private Long userid;
    @Basic(optional = false)
    @Column(name = "LOGINTIME", nullable = false)
    @Temporal(TemporalType.TIMESTAMP)
    private Date logintime;
    @Basic(optional = false)
    @Column(name = "ACCESSTIME", nullable = false)
    @Temporal(TemporalType.TIMESTAMP)
    private Date accesstime;
    @Basic(optional = false)
    @Size(min = 1, max = 30)
    @Column(name = "IPADDRESS", nullable = false)
    private String ipaddress;
    @Basic(optional = false)
    @Size(min = 1, max = 510)
    @Column(name = "HOSTNAME", nullable = false)
    private String hostname;
    /**
     * Unlike logintime and accesstime, this timestamp may be null.
     */
    @Column(name = "LASTREQUESTDATETIME")
    @Temporal(TemporalType.TIMESTAMP)
    private Date lastrequestdatetime;
    @Size(max = 100)
    @Column(name = "DMSSESSIONID")
    private String dmssessionid;
    @Size(max = 2048)
    @Column(name = "USERNAME")
    private String username;
    @Size(max = 2048)
    @Column(name = "TMP")
    private String tmp;
    @Size(max = 2048)
    @Column(name = "DMSUSERNAME")
    private String dmsusername;

    /**
     * JPA needs this no-argument constructor to build instances when loading rows.
     */
    public ConnectionInfo() {
    }

 
    public Long getSessionid() {
        return sessionid;
    }

    public void setSessionid(Long sessionid) {
        this.sessionid = sessionid;
    }

 
     public Date getLogintime() {
        return logintime;
    }

    public void setLogintime(Date logintime) {
        this.logintime = logintime;
    }

     public Date getAccesstime() {
        return accesstime;
    }

    public void setAccesstime(Date accesstime) {
        this.accesstime = accesstime;
    }

   
    public String getIpaddress() {
        return ipaddress;
    }

    public void setIpaddress(String ipaddress) {
        this.ipaddress = ipaddress;
    }

 
    public String getHostname() {
        return hostname;
    }

    public void setHostname(String hostname) {
        this.hostname = hostname;
    }

   
    public Date getLastrequestdatetime() {
        return lastrequestdatetime;
    }

    public void setLastrequestdatetime(Date lastrequestdatetime) {
        this.lastrequestdatetime = lastrequestdatetime;
    }

  
    public String getDmssessionid() {
        return dmssessionid;
    }

    public void setDmssessionid(String dmssessionid) {
        this.dmssessionid = dmssessionid;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getTmp() {
        return tmp;
    }

    public void setTmp(String tmp) {
        this.tmp = tmp;
    }

    public String getDmsusername() {
        return dmsusername;
    }

    public void setDmsusername(String dmsusername) {
        this.dmsusername = dmsusername;
    }

  
    @Override
    public String toString() {
        return "Connectioninfo[ sessionid=" + sessionid + "userid=" + userid +"logintime="+logintime+"accesstime="+accesstime+"ipaddress="+ipaddress+"hostname="+hostname+"lastrequestdatetime="+lastrequestdatetime+
                "dmssessionid="+dmssessionid+"dmsusername="+dmsusername+"username="+username+"tmp="+tmp+ "]";
    }


    public Long getUserid() {
        return userid;
    }


    public void setUserid(Long userid) {
        this.userid = userid;
    }
    
}
