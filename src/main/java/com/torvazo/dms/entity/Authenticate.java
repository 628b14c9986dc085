/*
 * Maps the SDM_USER table as a JPA entity holding one user's login name, password, email, creation
 * and expiry timestamps, active flag and connection address details. Its two named queries look a
 * row up by its numeric id: one counts rows whose id and password both match, the other loads the
 * whole row. Sessions and property rows hang off it through two one-to-many collections whose
 * owning side is the other entity. Persistence and JAXB both read the fields directly, so the
 * getter and setter names, which differ from the field names, do not affect the mapping.
 */
package com.torvazo.dms.entity;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.OneToMany;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

@Entity
@NamedQueries({
        // Since uuid is the primary key, the count can only be 0 or 1, and 1 means the id and
        // password pair matched, with the password compared as the stored string.
        @NamedQuery(name = "Authenticate.getCount", query = "select count(au) from Authenticate au where au.uuid= :uid and au.password= :password"),
        @NamedQuery(name = "Authenticate.getDetail", query = "select au from Authenticate au where au.uuid= :uid")
})
@Table(name = "SDM_USER")
@XmlAccessorType(XmlAccessType.FIELD)
public class Authenticate implements Serializable {
    // Ids come from the USER_ID database sequence one value per insert (allocationSize 1),
    // starting at 900000 when the provider creates the sequence; updatable false keeps a later
    // setUuid out of UPDATE statements.
    @Id
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "seq")
    @SequenceGenerator(name = "seq", sequenceName = "USER_ID", initialValue = 900000, allocationSize = 1)
    @Column(name = "USR_ID", updatable = false)
    private long uuid;

    @Column(name = "USR_NAME", nullable = false)
    @Basic
    private String name;

    @Column(name = "USR_PASSWORD", nullable = false)
    @Basic
    private String password;

    @Column(name = "USR_EMAIL")
    @Basic
    private String email;

    // Required and insert-only: it must be set before persist, and changes made afterwards are not
    // written back.
    @Column(name = "USR_CREATED", nullable = false, updatable = false)
    @Basic
    @Temporal(TemporalType.TIMESTAMP)
    private Date usercreated;

    @Column(name = "USR_ACTIVE")
    @Basic
    private Boolean active;

    @Column(name = "EXPIRY_DATE_TIME")
    @Basic
    @Temporal(TemporalType.TIMESTAMP)
    private Date expirydate;

    @Column(name = "PASSWORD_CHANGE")
    @Basic
    @Temporal(TemporalType.TIMESTAMP)
    private Date passwordchange;

    @Column(name = "REMOTE_ADD")
    @Basic
    private String remoteaddress;

    @Column(name = "HOST_ADD")
    @Basic
    private String hostaddress;

    @Column(name = "PORT_NO")
    @Basic
    private String portno;

    // The join column lives on the User_Session side through its authenticate field, so adding to
    // this list alone does not link a session; orphanRemoval deletes a session row once it is
    // removed from this list.
    @OneToMany(targetEntity = User_Session.class, mappedBy = "authenticate", orphanRemoval = true)
    private List<User_Session> usersession;

    // Same arrangement as usersession, but the owning field on User_Properties is authenticate1.
    @OneToMany(targetEntity = User_Properties.class, mappedBy = "authenticate1", orphanRemoval = true)
    private List<User_Properties> userproperties;

    public long getUuid() {
        return uuid;
    }

    public void setUuid(long uuid) {
        this.uuid = uuid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public Date getUserCreated() {
        return usercreated;
    }

    public void setUserCreated(Date usercreated) {
        this.usercreated = usercreated;
    }

    public Boolean getActive() {
        return active;
    }

    public void setActive(Boolean active) {
        this.active = active;
    }

    public Date getExpiryDate() {
        return expirydate;
    }

    public void setExpiryDate(Date expirydate) {
        this.expirydate = expirydate;
    }

    public Date getPassChange() {
        return passwordchange;
    }

    public void setPassChange(Date passwordchange) {
        this.passwordchange = passwordchange;
    }

    public String getRemoteAdd() {
        return remoteaddress;
    }

    public void setRemoteAdd(String remoteaddress) {
        this.remoteaddress = remoteaddress;
    }

    public String getHostAdd() {
        return hostaddress;
    }

    public void setHostAdd(String hostaddress) {
        this.hostaddress = hostaddress;
    }

    public String getPortNo() {
        return portno;
    }

    public void setPortNo(String portno) {
        this.portno = portno;
    }


    public List<User_Session> getUserSession() {
        return usersession;
    }

    public void setUserSession(List<User_Session> usersession) {

        this.usersession = usersession;
    }

    public List<User_Properties> getUserProperties() {
        return userproperties;
    }

    public void setUserProperties(List<User_Properties> userproperties) {

        this.userproperties = userproperties;
    }


    @Override
    public String toString() {
        // Lists every field except password; the two collections are rendered through their own
        // toString, which for a lazy one-to-many collection that is not yet loaded makes the
        // provider load it first.
        return "Authentication{" + "uuid=" + uuid + ", name=" + name + ", usersession=" + usersession + ", email=" + email + ", usercreated=" + usercreated + ", active=" + active + ",userproperties=" + userproperties + ", expirydate=" + expirydate + ", passwordchange=" + passwordchange + ", remoteaddress=" + remoteaddress + ", hostaddress=" + hostaddress + ", portno=" + portno + '}';
    }

}
