/*
 * Maps SDM_NODE_DOCUMENT_TIFF rows, each keyed by a String id and tying a document's numeric uuid
 * to one DocumentVersion. The document uuid is a plain column, not a relationship, so nothing
 * checks it against NodeDocument.
 */
package com.torvazo.dms.entity;

import java.io.Serializable;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.OneToOne;
import javax.persistence.Table;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

@Entity
@Table(name = "SDM_NODE_DOCUMENT_TIFF")
@XmlAccessorType(XmlAccessType.FIELD)
public class TiffDocument implements Serializable {
    private static final long serialVersionUID = 1L;
   
    /**
     * No generator is declared, so the caller must set the id before persisting.
     */
    @Column(name="NDV_UUID")
    @Id
    private String id;

    @Column(name="NDV_DOCUMENT_UUID")
    @Basic
    private Long uuid;
  

    /**
     * Lazily loaded owning side; the foreign key is NDV_DOCUMENT_VERSION_UUID.
     */
    @OneToOne(targetEntity = DocumentVersion.class, fetch = FetchType.LAZY)
    @JoinColumn(name="NDV_DOCUMENT_VERSION_UUID")
    private DocumentVersion versionUUID;


    public DocumentVersion getVersionUUID() {
        return versionUUID;
    }

    public void setVersionUUID(DocumentVersion versionUUID) {
        this.versionUUID = versionUUID;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public Long getUuid() {
        return uuid;
    }

    public void setUuid(Long uuid) {
        this.uuid = uuid;
    }
    

    

    @Override
    public String toString() {
        // Prints only the id, so logging it never loads the lazy version.
        return "com.torvazo.dms.entity.TiffDocument[ id=" + id + " ]";
    }

}
