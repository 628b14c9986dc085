/*
 * Abstract JPA base for nodes in the folder tree, adding to AbstractNode the volume each node
 * belongs to and its parent folder. With TABLE_PER_CLASS each concrete subclass gets its own table
 * carrying these columns, and the two named queries run over all of them together.
 */
package com.torvazo.dms.entity;

import java.io.Serializable;

import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.Inheritance;
import javax.persistence.InheritanceType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;

import org.codehaus.jackson.annotate.JsonIgnore;

@Entity
@Inheritance(strategy = InheritanceType.TABLE_PER_CLASS)
@NamedQueries({
        // Children of a folder are matched by the parent's uuid, while top-level nodes are those
        // with no parent in a given volume; both sort by name.
        @NamedQuery(name = "NodeBase.getChildrenNodeOnFolder", query = "select nb from NodeBase nb where nb.parent.uuid = :parent_uuid ORDER BY nb.name"),
        @NamedQuery(name = "NodeBase.getChildrenNodeOnVolume", query = "select nb from NodeBase nb where nb.parent IS NULL and nb.volume.uuid = :volume_uuid ORDER BY nb.name")})
@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement
public abstract class NodeBase extends AbstractNode implements Serializable {

    @ManyToOne(targetEntity = Volume.class)
    @JoinColumn(name = "NBS_VOLUME")
    private Volume volume;

    // Loaded only when accessed and skipped by Jackson, so serializing a node does not walk up the
    // tree.
    @JsonIgnore
    @ManyToOne(fetch = FetchType.LAZY, targetEntity = NodeFolder.class)
    @JoinColumn(name = "NBS_PARENT")
    private NodeFolder parent;

    public Volume getVolume() {
        return volume;
    }

    public void setVolume(Volume volume) {
        this.volume = volume;
    }

    public NodeFolder getParent() {
        return parent;
    }

    public void setParent(NodeFolder parent) {
        this.parent = parent;
    }
}
