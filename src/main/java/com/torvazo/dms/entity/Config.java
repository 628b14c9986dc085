/*
 * Maps one row of SDM_CONFIG, a value found by its group and key through the Config.getValue named
 * query.
 */
package com.torvazo.dms.entity;

import java.io.Serializable;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.NamedQuery;
import javax.persistence.Table;

/**
 * One setting of ConfigModule: a value stored under the pair of group and key.
 */
@Entity
@Table(name = "SDM_CONFIG")
@NamedQuery(name = "Config.getValue", query = "select cf from Config cf where cf.groupName = :group and cf.keyName = :key")
public class Config implements Serializable {

    @Id
    @GeneratedValue(strategy = GenerationType.AUTO)
    @Column(name = "CFG_ID")
    private Long id;

    @Column(name = "CFG_GROUP")
    @Basic
    private String groupName;

    @Column(name = "CFG_KEY")
    @Basic
    private String keyName;

    /**
     * Values are limited to 4000 characters by the column length.
     */
    @Column(name = "CFG_VALUE", length = 4000)
    @Basic
    private String value;

    /**
     * JPA needs a no-argument constructor to load rows.
     */
    public Config() {
    }

    /**
     * Leaves value null until setValue is called.
     */
    public Config(String groupName, String keyName) {
        this.groupName = groupName;
        this.keyName = keyName;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
