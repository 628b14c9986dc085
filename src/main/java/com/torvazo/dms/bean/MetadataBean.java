/*
 * Manages metadata definitions together with the database tables that hold their values: creating
 * or deleting a definition creates or drops its table, and adding, renaming or removing a Property
 * adds, renames or drops a VARCHAR column. Each DDL statement runs through execute as a native
 * query in the same call that changes the entities. Metadata.getProperties is kept keyed by column
 * name alongside, and nodes are linked to definitions through the lists that NodeBean.metadataOf
 * returns.
 */
package com.torvazo.dms.bean;

import com.torvazo.dms.entity.Metadata;
import com.torvazo.dms.entity.NodeBase;
import com.torvazo.dms.entity.NodeDocument;
import com.torvazo.dms.entity.NodeFolder;
import com.torvazo.dms.entity.Property;
import com.torvazo.dms.exception.NoSuchPropertyException;
import com.torvazo.dms.exception.PropertyAlreadyFoundException;
import com.torvazo.dms.module.MetadataModule;
import com.torvazo.dms.module.remote.MetadataRemoteModule;

import java.util.List;

import javax.ejb.Local;
import javax.ejb.Remote;
import javax.ejb.Stateless;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;
import javax.persistence.PersistenceException;

/**
 * Metadata definitions. Each one keeps its values in a table of its own, tableName, with the
 * node's id in NODE_ID and one VARCHAR column per Property.
 */
@Stateless
@Local(MetadataModule.class)
@Remote(MetadataRemoteModule.class)
public class MetadataBean implements MetadataModule, MetadataRemoteModule {

    @PersistenceContext
    private EntityManager em;

    /**
     * Table and column names are spliced into the text, since SQL identifiers cannot be bound as
     * parameters.
     */
    private void execute(String sql) {
        em.createNativeQuery(sql).executeUpdate();
    }

    /**
     * getSingleResult throws NoResultException when no definition has the name and
     * NonUniqueResultException when several do.
     */
    private Metadata byName(String name) {
        return em.createQuery("select meta from Metadata meta where meta.name = :name", Metadata.class)
                .setParameter("name", name).getSingleResult();
    }

    @Override
    public void createMetadata(String token, Metadata metadata) throws PropertyAlreadyFoundException {
        // Refuses a definition whose name or table name is already held by any stored one.
        if (!em.createQuery("select meta from Metadata meta where meta.name = :name or meta.tableName = :table")
                .setParameter("name", metadata.getName()).setParameter("table", metadata.getTableName())
                .getResultList().isEmpty()) {
            throw new PropertyAlreadyFoundException("Metadata " + metadata.getName() + " exists");
        }
        // The table is created before the definition is persisted; a failing CREATE TABLE, such as
        // for a table that already exists without a definition, is reported as
        // PropertyAlreadyFoundException.
        try {
            execute("CREATE TABLE " + metadata.getTableName() + " (NODE_ID BIGINT PRIMARY KEY)");
        } catch (PersistenceException e) {
            throw new PropertyAlreadyFoundException("Table " + metadata.getTableName() + " exists", e);
        }
        em.persist(metadata);
    }

    @Override
    public List<Metadata> getAllMetadata(String token) {
        return em.createNamedQuery("Metadata.getAllMetadata", Metadata.class).getResultList();
    }

    @Override
    public Metadata getMetadata(String token, Long metadataId) {
        return em.find(Metadata.class, metadataId);
    }

    @Override
    public void updateMetadata(String token, Metadata metadata) {
        // Only the name is copied onto the stored definition; its table name and properties stay
        // as stored, and the managed entity is written at commit.
        em.find(Metadata.class, metadata.getId()).setName(metadata.getName());
    }

    @Override
    public void deleteMetadata(String token, Long metadataId) {
        Metadata metadata = em.find(Metadata.class, metadataId);
        // Takes the definition out of every folder's and document's list first, so no node still
        // links to it when it is removed and its table dropped.
        for (NodeFolder folder : metadata.getNodeFolder()) {
            folder.getMetadata().remove(metadata);
        }
        for (NodeDocument document : metadata.getNodeDocument()) {
            document.getMetadata().remove(metadata);
        }
        em.remove(metadata);
        execute("DROP TABLE " + metadata.getTableName());
    }

    @Override
    public void assignMetadata(String token, Long objectId, String metadataName) {
        // byName throws when no definition has this name; the contains check keeps one definition
        // from being listed twice on a node.
        Metadata metadata = byName(metadataName);
        List<Metadata> assigned = NodeBean.metadataOf(em.find(NodeBase.class, objectId));
        if (!assigned.contains(metadata)) {
            assigned.add(metadata);
        }
    }

    @Override
    public void unassignMetadata(String token, Long objectId, String metadataName) {
        NodeBean.metadataOf(em.find(NodeBase.class, objectId)).remove(byName(metadataName));
    }

    @Override
    public void addProperty(String token, Long metadataId, Property property) throws PropertyAlreadyFoundException {
        Metadata metadata = em.find(Metadata.class, metadataId);
        if (metadata.getProperties().containsKey(property.getColumnName())) {
            throw new PropertyAlreadyFoundException("Property " + property.getColumnName() + " exists");
        }
        execute("ALTER TABLE " + metadata.getTableName() + " ADD COLUMN " + property.getColumnName() + " VARCHAR(4000)");
        // Property holds the PR_METADATA join column, so setting its metadata is what links it in
        // the database; the map put keeps the loaded definition in step for the rest of the call.
        property.setMetadata(metadata);
        em.persist(property);
        metadata.getProperties().put(property.getColumnName(), property);
    }

    @Override
    public Metadata getAllProperties(String token, Long metadataId) {
        Metadata metadata = em.find(Metadata.class, metadataId);
        // Touches the properties map so it is loaded before the definition leaves the call.
        metadata.getProperties().size();
        return metadata;
    }

    private Property property(Long propertyId) throws NoSuchPropertyException {
        // A null id is caught here because EntityManager.find rejects a null primary key; both a
        // null and an unknown id end in NoSuchPropertyException.
        Property property = propertyId == null ? null : em.find(Property.class, propertyId);
        if (property == null) {
            throw new NoSuchPropertyException("No property " + propertyId);
        }
        return property;
    }

    @Override
    public void updateProperty(String token, Long metadataId, Property property) throws NoSuchPropertyException {
        Property stored = property(property.getId());
        Metadata metadata = stored.getMetadata();
        // Refuses a property that belongs to another definition than the one metadataId names.
        if (!metadataId.equals(metadata.getId())) {
            throw new NoSuchPropertyException("No property " + property.getId() + " in metadata " + metadataId);
        }
        // The column is renamed only when the name changes; displayOrder is copied either way.
        if (!stored.getColumnName().equals(property.getColumnName())) {
            execute("ALTER TABLE " + metadata.getTableName() + " ALTER COLUMN " + stored.getColumnName()
                    + " RENAME TO " + property.getColumnName());
        }
        stored.setColumnName(property.getColumnName());
        stored.setDisplayOrder(property.getDisplayOrder());
    }

    @Override
    public void removeProperty(String token, Long propertyId) throws NoSuchPropertyException {
        Property property = property(propertyId);
        Metadata metadata = property.getMetadata();
        // Drops the column first, then removes the map entry by the stored column name and deletes
        // the property row.
        execute("ALTER TABLE " + metadata.getTableName() + " DROP COLUMN " + property.getColumnName());
        metadata.getProperties().remove(property.getColumnName());
        em.remove(property);
    }
}
