/*
 * Maps SDM_DEVICE, which records a storage path for each pairing of a volume and a site. The key
 * is composite: both relations carry @Id, and DevicePK mirrors them as Long fields with the same
 * names, so the provider can look a device up by the two ids.
 */
package com.torvazo.dms.entity;

import java.io.Serializable;

import javax.persistence.Basic;
import javax.persistence.Cacheable;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.IdClass;
import javax.persistence.JoinColumn;
import javax.persistence.OneToOne;
import javax.persistence.Table;

@Entity
@Cacheable
@Table(name = "SDM_DEVICE")
@IdClass(DevicePK.class)
public class Device implements Serializable {

    @OneToOne(targetEntity = Volume.class)
    @JoinColumn(name = "DVC_VOLUME")
    @Id
    private Volume volume;
    @OneToOne(targetEntity = Site.class)
    @JoinColumn(name = "DVC_SITE")
    @Id
    private Site site;
    @Basic
    private String storagePath;

    public Device() {
    }

    public Volume getVolume() {
        return volume;
    }

    public void setVolume(Volume volume) {
        this.volume = volume;
    }

    public Site getSite() {
        return site;
    }

    public void setSite(Site site) {
        this.site = site;
    }

    public String getStoragePath() {
        return storagePath;
    }

    public void setStoragePath(String storagePath) {
        this.storagePath = storagePath;
    }
}
