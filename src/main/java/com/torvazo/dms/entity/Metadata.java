/*
 * Maps SDM_METADATA, a named metadata definition tied to a table name, together with its Property
 * rows and the folders and documents that use it. Properties are exposed as a map keyed by each
 * Property's columnName. The folder and document lists are the inverse sides of many-to-many
 * relations whose owning side is NodeFolder and NodeDocument.
 */
package com.torvazo.dms.entity;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.ManyToMany;
import javax.persistence.MapKey;
import javax.persistence.NamedQuery;
import javax.persistence.OneToMany;
import javax.persistence.OrderBy;
import javax.persistence.Table;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

import org.codehaus.jackson.annotate.JsonIgnore;

@Entity
@Table(name = "SDM_METADATA")
@NamedQuery(name = "Metadata.getAllMetadata", query = "select meta from Metadata meta")
@XmlAccessorType(XmlAccessType.FIELD)
public class Metadata implements Serializable {

    @Id
    @GeneratedValue(strategy = GenerationType.AUTO)
    @Column(name = "MD_ID")
    private Long id;

    @Column(name = "MD_NAME")
    @Basic
    private String name;

    @Column(name = "MD_TABLE_NAME")
    @Basic
    private String tableName;

    @OneToMany(targetEntity = Property.class, mappedBy = "metadata", orphanRemoval = true)
    @OrderBy("displayOrder ASC")
    @MapKey(name = "columnName")
    private Map<String, Property> properties;

    /**
     * Inverse sides: changes to these lists are not stored, since the owning nodeFolderMetadata
     * and nodeDocumentMetadata collections decide the join rows; Jackson skips both.
     */
    @JsonIgnore
    @ManyToMany(targetEntity = NodeFolder.class, mappedBy = "nodeFolderMetadata")
    private List<NodeFolder> nodeFolder;

    @JsonIgnore
    @ManyToMany(targetEntity = NodeDocument.class, mappedBy = "nodeDocumentMetadata")
    private List<NodeDocument> nodeDocument;

    public Metadata() {
    }

    public List<NodeFolder> getNodeFolder() {
        return nodeFolder;
    }

    public void setNodeFolder(List<NodeFolder> nodeFolder) {
        this.nodeFolder = nodeFolder;
    }

    public List<NodeDocument> getNodeDocument() {
        return nodeDocument;
    }

    public void setNodeDocument(List<NodeDocument> nodeDocument) {
        this.nodeDocument = nodeDocument;
    }

    /**
     * Unboxes the Long id, so it throws NullPointerException until an id has been assigned.
     */
    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTableName() {
        return tableName;
    }

    public void setTableName(String tableName) {
        this.tableName = tableName;
    }

    public Map<String, Property> getProperties() {
        // Writes a line to standard output on every call.
        System.out.println("In Metadata getProperty()");
        return properties;
    }

    public void setProperties(Map<String, Property> properties) {
        this.properties = properties;
    }
}
