/*
 * Maps SDM_NODE_DOCUMENT_VERSION, one row per stored version of a document, carrying its size,
 * author, creation time, MIME type, extension, version number and the volume that holds it.
 * Versions of one document link backwards through previousVersion, and the version number orders
 * them. For a document uuid, the named queries select the highest-numbered version, all versions
 * newest first, or one exact version number.
 */
package com.torvazo.dms.entity;

import java.io.Serializable;
import java.util.Calendar;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.OneToOne;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

import org.codehaus.jackson.annotate.JsonIgnore;

@Entity
@Table(name = "SDM_NODE_DOCUMENT_VERSION")
@NamedQueries({
        // The subquery finds the largest version number among that document's rows and the outer
        // query returns the row carrying it; if two rows share that number both come back, and a
        // document with no versions yields none.
        @NamedQuery(name = "DocumentVersion.getVersionNode", query = "select dv from DocumentVersion dv WHERE dv.document.uuid = :document_uuid AND dv.version = (SELECT MAX(ee.version) FROM DocumentVersion ee WHERE ee.document.uuid = :document_uuid)"),
        @NamedQuery(name = "DocumentVersion.getVersionList", query = "select dv from DocumentVersion dv WHERE dv.document.uuid = :document_uuid order by dv.version desc"),
        @NamedQuery(name = "DocumentVersion.getVersionNodeOnVersionNo", query = "select dv from DocumentVersion dv WHERE dv.document.uuid = :document_uuid AND dv.version = :document_version")})
@XmlAccessorType(XmlAccessType.FIELD)
public class DocumentVersion implements Serializable {

    @Column(name = "NDV_SIZE")
    @Basic
    private int _size;

    @Column(name = "NDV_AUTHOR")
    @Basic
    private String author;

    @Column(name = "NDV_CREATED")
    @Temporal(TemporalType.TIMESTAMP)
    @Basic
    private Calendar created;

    // Self-reference forming a chain to the prior version, loaded only when accessed; a row with
    // nothing in NDV_PREVIOUS returns null.
    @OneToOne(targetEntity = DocumentVersion.class, fetch = FetchType.LAZY)
    @JoinColumn(name = "NDV_PREVIOUS")
    private DocumentVersion previousVersion;

    // Jackson skips this field, so a serialized version carries no document, while the named
    // queries still navigate it as dv.document.uuid.
    @ManyToOne(targetEntity = NodeDocument.class)
    @JsonIgnore
    @JoinColumn(name = "NDV_DOCUMENT")
    private NodeDocument document;

    @Column(name = "NDV_MIMETYPE")
    @Basic
    private String mimeType;

    // The String key is assigned, not generated, so it must be set before persist.
    @Id
    @Column(name = "NDV_UUID")
    private String uuid;

    // Compared numerically by the MAX subquery and by the descending sort in getVersionList.
    @Column(name = "NDV_VERSION")
    @Basic
    private int version;

    // Joins on NBS_VOLUME, the same column name NodeBase uses for its volume.
    @ManyToOne(targetEntity = Volume.class, fetch = FetchType.LAZY)
    @JoinColumn(name = "NBS_VOLUME")
    private Volume volume;

    @Column(name = "NDV_EXT")
    @Basic
    private String ext;
    
    // Stored as text, not as a boolean.
    @Column(name = "ISTIFF")
    @Basic
    private String isTiff;

    public Volume getVolume() {
        return volume;
    }

    public void setVolume(Volume volume) {
        this.volume = volume;
    }

    public int getSize() {
        return _size;
    }

    public void setSize(int _size) {
        this._size = _size;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public Calendar getCreated() {
        return created;
    }

    public void setCreated(Calendar created) {
        this.created = created;
    }

    public DocumentVersion getPreviousVersion() {
        return previousVersion;
    }

    public void setPreviousVersion(DocumentVersion previousVersion) {
        this.previousVersion = previousVersion;
    }

    public NodeDocument getDocument() {
        return document;
    }

    public void setDocument(NodeDocument document) {
        this.document = document;
    }

    public String getMimeType() {
        return mimeType;
    }

    public void setMimeType(String mimeType) {
        this.mimeType = mimeType;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public String getExt() {
        return ext;
    }

    public void setExt(String ext) {
        this.ext = ext;
    }

    /**
     * @return the isTiff
     */
    public String getIsTiff() {
        return isTiff;
    }

    /**
     * @param isTiff the isTiff to set
     */
    public void setIsTiff(String isTiff) {
        this.isTiff = isTiff;
    }
}
