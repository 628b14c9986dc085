/*
 * Holds the id, name and creation time shared by nodes, sites and volumes; subclasses inherit the
 * fields and their column mappings, and this class has no table of its own.
 */
package com.torvazo.dms.entity;

import java.io.Serializable;
import java.util.Calendar;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.MappedSuperclass;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

/**
 * The uuid, name and created of nodes, sites and volumes. The columns carry the NBS_ names that the
 * node tables and their join tables use; Site and Volume rename them.
 */
@MappedSuperclass
public abstract class AbstractNode implements Serializable {

    /**
     * Generated by the persistence provider on persist, and null before then.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.AUTO)
    @Column(name = "NBS_UUID")
    private Long uuid;

    @Column(name = "NBS_NAME")
    @Basic
    private String name;

    /**
     * Stored as date and time; ItemBean.create and NodeBean.place fill it from
     * Calendar.getInstance().
     */
    @Column(name = "NBS_CREATED")
    @Temporal(TemporalType.TIMESTAMP)
    private Calendar created;

    public Long getUuid() {
        return uuid;
    }

    public void setUuid(Long uuid) {
        this.uuid = uuid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Calendar getCreated() {
        return created;
    }

    public void setCreated(Calendar created) {
        this.created = created;
    }
}
