/*
 * Maps folder nodes to SDM_NODE_FOLDER, with named queries that list, count and look up folders
 * under a parent folder or at the top level of a volume. The children collection is the inverse of
 * NodeBase.parent, so it holds every node whose parent is this folder. Metadata is linked through
 * a join table owned by this entity. The foldercount, pageCount and objectType fields are
 * transient values that live only in memory.
 */
package com.torvazo.dms.entity;

import java.io.Serializable;
import java.util.Collection;
import java.util.List;

import javax.persistence.AssociationOverride;
import javax.persistence.AttributeOverride;
import javax.persistence.AttributeOverrides;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.JoinTable;
import javax.persistence.ManyToMany;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.OneToMany;
import javax.persistence.Table;
import javax.persistence.Transient;

/**
 * Points the inherited uuid, name, created and parent mappings at this table's NBS_ columns.
 */
@Entity
@Table(name = "SDM_NODE_FOLDER")
@AssociationOverride(name = "parent", joinColumns = {
	@JoinColumn(name = "NBS_PARENT")})
    @AttributeOverrides({
	@AttributeOverride(name = "uuid", column = @Column(name = "NBS_UUID")),
	@AttributeOverride(name = "name", column = @Column(name = "NBS_NAME")),
	@AttributeOverride(name = "created", column = @Column(name = "NBS_CREATED"))})
@NamedQueries({
	// Top-level folders have a null parent, so the volume queries filter on parent IS NULL and the
	// volume uuid. The folder queries match parent.uuid and can never return a top-level folder.
	@NamedQuery(name = "NodeFolder.getChildrenFolderOnFolder", query = "select nf from NodeFolder nf where nf.parent.uuid = :parent_uuid ORDER BY nf.name"),
	@NamedQuery(name = "NodeFolder.getChildrenFolderOnVolume", query = "select nf from NodeFolder nf where nf.parent IS NULL and nf.volume.uuid = :volume_uuid ORDER BY nf.name"),
	@NamedQuery(name = "NodeFolder.getChildrenCountOnFolder", query = "select count(nf) from NodeFolder nf where nf.parent.uuid = :parent_uuid"),
	@NamedQuery(name = "NodeFolder.getChildrenCountOnVolume", query = "select count(nf) from NodeFolder nf where nf.parent IS NULL and nf.volume.uuid = :volume_uuid"),
	@NamedQuery(name = "NodeFolder.getNodeIdByName", query = "select nf.uuid from NodeFolder nf where nf.name = :node_name and nf.parent.uuid = :parent_uuid"),
	@NamedQuery(name = "NodeFolder.isNodeExistByName", query = "select count(nf) from NodeFolder nf where nf.parent.uuid = :parent_uuid and nf.name = :node_name"),
	@NamedQuery(name = "NodeFolder.isNodeExistInVolumeByName", query = "select count(nf) from NodeFolder nf where nf.parent IS NULL and nf.name = :node_name and nf.volume.uuid = :volume_uuid"),
	@NamedQuery(name = "NodeFolder.getChildrenId", query = "select nf.uuid from NodeFolder nf where nf.parent.uuid = :parent_uuid")})

public class NodeFolder extends NodeBase implements Repository, Serializable {

    // Typed as NodeBase and mapped by parent, so it can hold both subfolders and documents. It is
    // read-only from this side: the parent field on each child decides membership.
    @OneToMany(fetch = FetchType.LAZY, targetEntity = NodeBase.class,
    mappedBy = "parent")
    private Collection<NodeBase> children;

    // Owning side of SDM_NODE_FOLDER_METADATA; replacing this list rewrites the join rows for this
    // folder.
    @ManyToMany(targetEntity = Metadata.class)
    @JoinTable(
	    name = "SDM_NODE_FOLDER_METADATA",
	    joinColumns = @JoinColumn(name = "NODEFOLDER_NBS_UUID", referencedColumnName = "NBS_UUID"),
	    inverseJoinColumns = @JoinColumn(name = "METADATA_MD_ID", referencedColumnName = "MD_ID")
    )
    private List<Metadata> nodeFolderMetadata;

    // Prints to standard output each time it is called.
    public List<Metadata> getMetadata() {
        System.out.println("In NodeFolder getMetadata()");
	return this.nodeFolderMetadata;
    }

    public void setMetadata(List<Metadata> nodeFolderMetadata) {
	this.nodeFolderMetadata = nodeFolderMetadata;
    }

    public Collection<NodeBase> getChildren() {
	return children;
    }

    public void setChildren(Collection<NodeBase> children) {
	this.children = children;
    }

    // Not stored; it remains null unless a caller fills it in.
    @Transient
    private Long foldercount;

    public Long getFoldercount() {
        return foldercount;
    }

    public void setFoldercount(Long foldercount) {
        this.foldercount = foldercount;
    }

     @Transient
    private Long pageCount;

    public Long getPageCount() {
        return pageCount;
    }

    public void setPageCount(Long pageCount) {
        this.pageCount = pageCount;
    }

    // In-memory type marker "F", set against "D" in NodeDocument.
    @Transient
    public String objectType = "F";

}
