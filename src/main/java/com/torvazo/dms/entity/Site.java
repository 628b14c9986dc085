/*
 * Maps sites to SDM_SITE as a second-level-cacheable entity, adding a site type to the fields
 * inherited from AbstractNode. JAXB binds it field by field. The device reference is held only in
 * memory.
 */
package com.torvazo.dms.entity;

import java.io.Serializable;

import javax.persistence.AssociationOverride;
import javax.persistence.AttributeOverride;
import javax.persistence.AttributeOverrides;
import javax.persistence.Cacheable;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.JoinColumn;
import javax.persistence.Transient;
import javax.persistence.Table;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

/**
 * Maps the inherited fields to ND_ columns and makes the site name unique and non-null. This means
 * two sites with the same name fail at insert.
 */
@Entity
@Cacheable
@Table(name = "SDM_SITE")
@AssociationOverride(name = "site",
    joinColumns={@JoinColumn(name = "ND_SITE")})
@AttributeOverrides({
	@AttributeOverride(name = "uuid", column = @Column(name = "ND_UUID")),
	@AttributeOverride(name = "created", column = @Column(name = "ND_CREATED")),
	@AttributeOverride(name = "name", column = @Column(name = "ND_NAME", unique = true, nullable = false)) })


@XmlAccessorType(XmlAccessType.FIELD)	
public class Site extends AbstractNode implements Serializable{

    // Not mapped: Device.site owns the foreign key inside Device's composite key, which an inverse
    // one-to-one cannot map, so setDevices alone does not change the database.
    @Transient
    private Device device;

    // Stored as the enum constant's name, so renaming a SiteType constant leaves existing rows
    // unreadable.
    @Enumerated(EnumType.STRING)
    private SiteType siteType;
   
    public Site() {
    }


    // Returns only what setDevices stored in memory; a Site loaded from the database starts with
    // null here.
    public Device getDevices() {
	return device;
    }

    public void setDevices(Device device) {
	this.device = device;
    }

    public SiteType getSiteType() {
	return siteType;
    }

    public void setSiteType(SiteType siteType) {
	this.siteType = siteType;
    }

    

}
