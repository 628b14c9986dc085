/*
 * Maps document nodes to the SDM_NODE_DOCUMENT table and declares the JPQL queries that list,
 * count and look up documents, either under a parent folder or at the top level of a volume. The
 * entity links to its versions in two separate ways: the lazy documentVersion collection, which
 * DocumentVersion owns, and the currentVersion reference, whose foreign key is stored in this
 * table. Metadata is attached through a join table owned by this side. The documentcount,
 * pageCount and objectType fields exist only in memory and are never written to the database.
 */
package com.torvazo.dms.entity;

import java.io.Serializable;
import java.util.Collection;
import java.util.List;

import javax.persistence.AssociationOverride;
import javax.persistence.AttributeOverride;
import javax.persistence.AttributeOverrides;
import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.JoinTable;
import javax.persistence.ManyToMany;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.OneToMany;
import javax.persistence.OneToOne;
import javax.persistence.Table;
import javax.persistence.Transient;

import org.codehaus.jackson.annotate.JsonIgnore;

/**
 * Renames the uuid, name, created and parent mappings inherited from NodeBase to this table's NBS_
 * columns, so the shared fields reach the document table under their own column names.
 */
@Entity
@Table(name = "SDM_NODE_DOCUMENT")
@AssociationOverride(name = "parent", joinColumns = {
	@JoinColumn(name = "NBS_PARENT")})
    @AttributeOverrides({
	@AttributeOverride(name = "uuid", column = @Column(name = "NBS_UUID")),
	@AttributeOverride(name = "name", column = @Column(name = "NBS_NAME")),
	@AttributeOverride(name = "created", column = @Column(name = "NBS_CREATED"))})
@NamedQueries({
    // Folder-scoped queries match nd.parent.uuid, so a document with a null parent never matches
    // them; volume-scoped queries instead require parent IS NULL plus the volume uuid. The
    // isNodeExist queries return a Long count rather than a boolean, and getNodeIdByName returns
    // only uuids.
    @NamedQuery(name = "NodeDocument.getChildrenDocOnFolder", query = "select nd from NodeDocument nd where nd.parent.uuid = :parent_uuid ORDER BY nd.name"),
    @NamedQuery(name = "NodeDocument.getChildrenDocOnVolume", query = "select nd from NodeDocument nd where nd.parent IS NULL and nd.volume.uuid = :volume_uuid ORDER BY nd.name"),
    @NamedQuery(name = "NodeDocument.getChildrenCountOnFolder", query = "select count(nd) from NodeDocument nd where nd.parent.uuid = :parent_uuid"),
    @NamedQuery(name = "NodeDocument.getChildrenCountOnVolume", query = "select count(nd) from NodeDocument nd where nd.parent IS NULL and nd.volume.uuid = :volume_uuid"),
    @NamedQuery(name = "NodeDocument.getNodeIdByName", query = "select nd.uuid from NodeDocument nd where nd.name = :node_name and nd.parent.uuid = :parent_uuid"),
    @NamedQuery(name = "NodeDocument.isNodeExistByName", query = "select count(nd) from NodeDocument nd where nd.parent.uuid = :parent_uuid and nd.name = :node_name"),
    @NamedQuery(name = "NodeDocument.isNodeExistInVolumeByName", query = "select count(nd) from NodeDocument nd where nd.parent IS NULL and nd.name = :node_name and nd.volume.uuid = :volume_uuid"),
    @NamedQuery(name = "NodeDocument.getChildrenId", query = "select nd.uuid from NodeDocument nd where nd.parent.uuid = :parent_uuid"),
    @NamedQuery(name = "NodeDocument.getNodeFromVolumeByName", query = "select nd from NodeDocument nd where nd.parent IS NULL and nd.name = :document_name and nd.volume.uuid = :volume_uuid"),
    @NamedQuery(name = "NodeDocument.getNodeByName", query = "select nd from NodeDocument nd where nd.name = :document_name and nd.parent.uuid = :parent_uuid")})
    
 

public class NodeDocument extends NodeBase implements Serializable {

    @Column(name = "NDC_MIMETYPE")
    @Basic
    private String mimeType;


    // Inverse side: DocumentVersion.document holds the foreign key, so adding to this collection
    // does not link a version in the database. The collection is lazy, and @JsonIgnore keeps it
    // out of JSON output.
    @JsonIgnore
    @OneToMany(fetch = FetchType.LAZY, targetEntity = DocumentVersion.class,
    mappedBy = "document")
    private Collection<DocumentVersion> documentVersion;

    // Owning side with the foreign key in NDV_CURRENT. It is independent of the documentVersion
    // collection, so setting one does not update the other.
    @OneToOne(targetEntity = DocumentVersion.class)
    @JoinColumn(name = "NDV_CURRENT")
    private DocumentVersion currentVersion;

    // This entity owns the join table: changes to this list write SDM_NODE_DOCUMENT_METADATA rows
    // that pair NBS_UUID with MD_ID.
    @ManyToMany(targetEntity = Metadata.class)
    @JoinTable(
	    name = "SDM_NODE_DOCUMENT_METADATA",
	    joinColumns = @JoinColumn(name = "NODEDOCUMENT_NBS_UUID", referencedColumnName = "NBS_UUID"),
	    inverseJoinColumns = @JoinColumn(name = "METADATA_MD_ID", referencedColumnName = "MD_ID")
    )
    private List<Metadata> nodeDocumentMetadata;
   
     @Column(name = "NDC_EXT")
    @Basic
    private String ext;
    
     // Not persisted; it stays null until a caller sets it, for example from a count query.
     @Transient
    private Long documentcount;
    
    @Transient
    private Long pageCount;

    /**
     * @return the mimeType
     */
    public String getMimeType() {
	return mimeType;
    }

    /**
     * @param mimeType the mimeType to set
     */
    public void setMimeType(String mimeType) {
	this.mimeType = mimeType;
    }

    /**
     * @return the documentVersion
     */
    public Collection<DocumentVersion> getDocumentVersion() {
	return documentVersion;
    }

    /**
     * @param documentVersion the documentVersion to set
     */
    public void setDocumentVersion(Collection<DocumentVersion> documentVersion) {
	this.documentVersion = documentVersion;
    }

    /**
     * @return the currentVersion
     */
    public DocumentVersion getCurrentVersion() {
	return currentVersion;
    }

    /**
     * @param currentVersion the currentVersion to set
     */
    public void setCurrentVersion(DocumentVersion currentVersion) {
	this.currentVersion = currentVersion;
    }

    // Public in-memory marker, "D" here and "F" in NodeFolder, that tells documents and folders
    // apart once they are loaded.
    @Transient
    public String objectType = "D";

    // Writes a line to standard output on every call, then returns the mapped list.
    public List<Metadata> getMetadata() {
         System.out.println("In NodeDocument getMetadata()");
	return this.nodeDocumentMetadata;
    }

    public void setMetadata(List<Metadata> nodeDocumentMetadata) {
	this.nodeDocumentMetadata = nodeDocumentMetadata;
    }

    public Long getDocumentcount() {
        return documentcount;
    }

    public void setDocumentcount(Long documentcount) {
        this.documentcount = documentcount;
    }

      public Long getPageCount() {
        return pageCount;
    }

    public void setPageCount(Long pageCount) {
        this.pageCount = pageCount;
    }

	public String getExt() {
		return ext;
	}

	public void setExt(String ext) {
		this.ext = ext;
	}

   
}
