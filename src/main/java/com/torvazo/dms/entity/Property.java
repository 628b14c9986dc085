/*
 * Maps one row of SDM_PROPERTY, the record MetadataBean keeps for each column it adds to a
 * definition's table. columnName is both that SQL column's name and the key under which the
 * definition's properties map holds it.
 */
package com.torvazo.dms.entity;

import java.io.Serializable;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

import org.codehaus.jackson.annotate.JsonIgnore;

/**
 * One property of a Metadata definition: a column, named columnName, of the definition's table.
 */
@Entity
@Table(name = "SDM_PROPERTY")
@XmlAccessorType(XmlAccessType.FIELD)
public class Property implements Serializable {

    @Id
    @GeneratedValue(strategy = GenerationType.AUTO)
    @Column(name = "PR_ID")
    private Long id;

    /**
     * Changing this on a stored property goes with renaming the table column, as
     * MetadataBean.updateProperty does.
     */
    @Column(name = "PR_COLUMN_NAME")
    @Basic
    private String columnName;

    /**
     * Kept for display; updateProperty copies it over without touching the table.
     */
    @Column(name = "PR_DISPLAY_ORDER")
    @Basic
    private Integer displayOrder;

    /**
     * Owning side of the link, through column PR_METADATA; JsonIgnore keeps a property's JSON from
     * following it back to its definition.
     */
    @JsonIgnore
    @ManyToOne(targetEntity = Metadata.class)
    @JoinColumn(name = "PR_METADATA")
    private Metadata metadata;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getColumnName() {
        return columnName;
    }

    public void setColumnName(String columnName) {
        this.columnName = columnName;
    }

    public Integer getDisplayOrder() {
        return displayOrder;
    }

    public void setDisplayOrder(Integer displayOrder) {
        this.displayOrder = displayOrder;
    }

    public Metadata getMetadata() {
        return metadata;
    }

    public void setMetadata(Metadata metadata) {
        this.metadata = metadata;
    }
}
