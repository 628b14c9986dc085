/*
 * Persistent, cacheable storage-volume record that is both a node (via AbstractNode) and a
 * Repository, so a Volume can be passed wherever document and folder calls take a Repository.
 * Besides the inherited uuid, created and name, which are remapped to NV_ columns, it holds
 * independent string columns for storage path, bucket, endpoint, type, profile name and region;
 * nothing here validates or combines them.
 */
package com.torvazo.dms.entity;

import java.io.Serializable;

import javax.persistence.AssociationOverride;
import javax.persistence.AttributeOverride;
import javax.persistence.AttributeOverrides;
import javax.persistence.Basic;
import javax.persistence.Cacheable;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.JoinColumn;
import javax.persistence.Transient;
import javax.persistence.Table;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

import org.codehaus.jackson.annotate.JsonIgnore;

@Entity
@Cacheable
@Table(name = "SDM_VOLUME")
@AssociationOverride(name = "volume", joinColumns = @JoinColumn(name = "NV_VOLUME"))
@AttributeOverrides({
        @AttributeOverride(name = "uuid", column = @Column(name = "NV_UUID")),
        @AttributeOverride(name = "created", column = @Column(name = "NV_CREATED")),
        @AttributeOverride(name = "name", column = @Column(name = "NV_NAME",
                unique = true, nullable = false))
})
@XmlAccessorType(XmlAccessType.FIELD)
public class Volume extends AbstractNode implements Repository, Serializable {

    // Not mapped: Device owns this link inside its composite key, which an inverse one-to-one cannot
    // map, so setDevice alone does not change the stored join; the field is also left out of JSON.
    @JsonIgnore
    @Transient
    private Device device;

    @Column(name = "STORAGEPATH")
    @Basic
    private String storagePath;
    @Column(name = "BUCKETNAME")
    @Basic
    private String bucketName;
    @Column(name = "ENDPOINT")
    @Basic
    private String endpoint;
    @Column(name = "NV_TYPE")
    @Basic
    private String nv_type;
    @Column(name = "PROFILE_NAME")
    @Basic
    private String profile_name;
    @Column(name = "REGION")
    @Basic
    private String region;


    public String getEndpoint() {
        return endpoint;
    }

    public void setEndpoint(String endpoint) {
        this.endpoint = endpoint;
    }

    public String getBucketName() {
        return bucketName;
    }

    public void setBucketName(String bucketName) {
        this.bucketName = bucketName;
    }

    public Device getDevice() {
        return device;
    }

    public void setDevice(Device device) {
        this.device = device;
    }

    public String getNVType() {
        return nv_type;
    }

    public void setNVType(String nv_type) {
        this.nv_type = nv_type;
    }

    public String getProfile_name() {
        return profile_name;
    }

    public void setProfile_name(String profile_name) {
        this.profile_name = profile_name;
    }

    public String getRegion() {
        return region;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public String getStoragePath() {
        return storagePath;
    }

    public void setStoragePath(String storagePath) {
        this.storagePath = storagePath;
    }
}
