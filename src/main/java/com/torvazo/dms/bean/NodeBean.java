/*
 * Gives the folder and document beans the shared node operations: finding nodes by path or id,
 * placing, renaming and moving them, and storing their metadata values. Paths are walked one name
 * at a time through child, which scans the named-query results for the current Volume or
 * NodeFolder; folder follows the folder names and isExist adds the last name. A node's place is
 * held in two fields that attach sets together: parent is the folder above it, or null at a volume
 * root, and volume is the volume it sits in. Metadata values live in one row per node in each
 * definition's table, keyed by NODE_ID.
 */
package com.torvazo.dms.bean;

import com.torvazo.dms.entity.Metadata;
import com.torvazo.dms.entity.NodeBase;
import com.torvazo.dms.entity.NodeDocument;
import com.torvazo.dms.entity.NodeFolder;
import com.torvazo.dms.entity.Repository;
import com.torvazo.dms.entity.Volume;
import com.torvazo.dms.exception.AccessDeniedException;
import com.torvazo.dms.exception.DatabaseException;
import com.torvazo.dms.exception.InvalidRepositoryException;
import com.torvazo.dms.exception.ItemExistsException;
import com.torvazo.dms.exception.PathNotFoundException;
import com.torvazo.dms.exception.RepositoryException;
import com.torvazo.dms.module.AuthModule;
import com.torvazo.dms.module.NodeModule;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import javax.ejb.EJB;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;
import javax.persistence.Query;

import org.codehaus.jackson.map.ObjectMapper;

/**
 * The node calls that folders and documents share, and the walking of paths: a path is made of
 * node names separated by "/" below a repository, a Volume (its root) or a NodeFolder.
 */
abstract class NodeBean implements NodeModule {

    @PersistenceContext
    protected EntityManager em;

    @EJB
    protected AuthModule auth;

    // Refuses a token that AuthModule.validate refuses.
    void validate(String token) throws AccessDeniedException {
        try {
            auth.validate(token);
        } catch (DatabaseException e) {
            // A database failure while checking the token is reported as a refusal, keeping its
            // message and cause.
            throw new AccessDeniedException(e.getMessage(), e);
        }
    }

    /**
     * Anything that is not a NodeFolder is cast to NodeDocument, so another NodeBase subtype
     * throws ClassCastException and null throws NullPointerException.
     */
    static List<Metadata> metadataOf(NodeBase node) {
        return node instanceof NodeFolder ? ((NodeFolder) node).getMetadata() : ((NodeDocument) node).getMetadata();
    }

    // The node with its metadata links loaded, so they can be read once the call has returned.
    <T extends NodeBase> T withMetadata(Class<T> type, Long id) {
        T node = em.find(type, id);
        if (node != null) {
            metadataOf(node).size();
        }
        return node;
    }

    /**
     * Cuts at the last slash: "/a/b/c" gives "/a/b", while "/c" and "c" both give the empty
     * string, which folder takes as the repository itself.
     */
    static String parentPath(String path) {
        int slash = path.lastIndexOf('/');
        return slash < 0 ? "" : path.substring(0, slash);
    }

    /**
     * "/a/b/c" gives "c", a path with no slash comes back whole, and a trailing slash gives the
     * empty string.
     */
    static String name(String path) {
        return path.substring(path.lastIndexOf('/') + 1);
    }

    /**
     * Reverses attach: a node under a folder answers that folder, and a node with a null parent
     * answers its volume.
     */
    static Repository parentOf(NodeBase node) {
        return node.getParent() != null ? node.getParent() : node.getVolume();
    }

    /**
     * A folder target sets parent to it and volume to that folder's volume; a Volume target clears
     * parent and sets the volume, so the two fields agree.
     */
    static void attach(NodeBase node, Repository repository) {
        node.setParent(repository instanceof NodeFolder ? (NodeFolder) repository : null);
        node.setVolume(repository instanceof NodeFolder ? ((NodeFolder) repository).getVolume() : (Volume) repository);
    }

    // The stored Volume or NodeFolder that the repository names.
    Repository repository(Repository repository) throws InvalidRepositoryException {
        Repository stored = null;
        // Reloads the managed instance by uuid; null, any other Repository type, or an id with no
        // stored row all end in InvalidRepositoryException.
        if (repository instanceof Volume || repository instanceof NodeFolder) {
            Class<? extends Repository> type = repository instanceof Volume ? Volume.class : NodeFolder.class;
            stored = em.find(type, repository.getUuid());
        }
        if (stored == null) {
            throw new InvalidRepositoryException("Not a volume or folder: " + repository);
        }
        return stored;
    }

    // The folder with this id, else the volume with it.
    Repository repository(Long id) throws PathNotFoundException {
        // The folder is looked up first, so an id found both as a folder and as a volume yields
        // the folder.
        Repository repository = em.find(NodeFolder.class, id);
        if (repository == null) {
            repository = em.find(Volume.class, id);
        }
        if (repository == null) {
            throw new PathNotFoundException("No folder or volume " + id);
        }
        return repository;
    }

    // Runs the named query prefix + "OnFolder" or prefix + "OnVolume" for the repository.
    <T> List<T> children(String prefix, Repository repository, Class<T> type) {
        // Any repository that is not a NodeFolder is queried as a volume, through the volume_uuid
        // parameter.
        boolean inFolder = repository instanceof NodeFolder;
        return em.createNamedQuery(prefix + (inFolder ? "OnFolder" : "OnVolume"), type)
                .setParameter(inFolder ? "parent_uuid" : "volume_uuid", repository.getUuid()).getResultList();
    }

    /**
     * Scans every child and returns the first whose name matches exactly, case included, or null
     * when none does.
     */
    NodeBase child(Repository repository, String name) {
        for (NodeBase node : children("NodeBase.getChildrenNode", repository, NodeBase.class)) {
            if (node.getName().equals(name)) {
                return node;
            }
        }
        return null;
    }

    // The folder, or the repository itself, that a path of folder names leads to.
    Repository folder(Repository repository, String path) throws PathNotFoundException {
        // Empty segments from leading, doubled or trailing slashes are skipped, so "/a//b/" walks
        // a then b and an empty path returns the repository unchanged; a missing name, or one
        // naming a document, throws.
        for (String name : path.split("/")) {
            if (!name.isEmpty()) {
                NodeBase node = child(repository, name);
                if (!(node instanceof NodeFolder)) {
                    throw new PathNotFoundException("No folder " + name + " in " + path);
                }
                repository = (NodeFolder) node;
            }
        }
        return repository;
    }

    /**
     * Refuses a name already used by any child, then sets name, creation time and location; the
     * node is not persisted here.
     */
    void place(NodeBase node, Repository repository, String name) throws ItemExistsException {
        if (child(repository, name) != null) {
            throw new ItemExistsException(name + " exists");
        }
        node.setName(name);
        node.setCreated(Calendar.getInstance());
        attach(node, repository);
    }

    /**
     * Swaps the caller's metadata objects for the stored definitions with the same ids; a null
     * list gives an empty one.
     */
    List<Metadata> stored(List<?> metadata) {
        List<Metadata> stored = new ArrayList<>();
        if (metadata != null) {
            for (Object item : metadata) {
                stored.add(em.find(Metadata.class, ((Metadata) item).getId()));
            }
        }
        return stored;
    }

    void deleteRows(Long id, List<Metadata> metadata) {
        for (Metadata definition : stored(metadata)) {
            em.createNativeQuery("DELETE FROM " + definition.getTableName() + " WHERE NODE_ID = ?1")
                    .setParameter(1, id).executeUpdate();
        }
    }

    /**
     * Copies the source node's row under the target id in each table, taking columns from the
     * definitions as given. With properties TITLE and AUTHOR in table T it runs INSERT INTO T
     * (NODE_ID, TITLE, AUTHOR) SELECT ?1, TITLE, AUTHOR FROM T WHERE NODE_ID = ?2, and a source
     * with no row copies nothing.
     */
    void copyRows(Long from, Long to, List<Metadata> metadata) {
        for (Metadata definition : metadata) {
            StringBuilder columns = new StringBuilder();
            for (String column : definition.getProperties().keySet()) {
                columns.append(", ").append(column);
            }
            em.createNativeQuery("INSERT INTO " + definition.getTableName() + " (NODE_ID" + columns + ") SELECT ?1"
                    + columns + " FROM " + definition.getTableName() + " WHERE NODE_ID = ?2")
                    .setParameter(1, to).setParameter(2, from).executeUpdate();
        }
    }

    // Nodes of the volume that carry the definition with the value in one of its columns.
    <T extends NodeBase> List<T> search(Class<T> type, Metadata metadata, String value, Long volumeId) {
        Metadata definition = em.find(Metadata.class, metadata.getId());
        List<T> found = new ArrayList<>();
        // With no properties the WHERE clause would be empty, so an empty list is returned without
        // a query.
        if (definition.getProperties().isEmpty()) {
            return found;
        }
        // Properties TITLE and AUTHOR give "TITLE = ?1 OR AUTHOR = ?1": one bound value matched
        // against every column.
        String where = String.join(" = ?1 OR ", definition.getProperties().keySet()) + " = ?1";
        for (Object id : em.createNativeQuery("SELECT NODE_ID FROM " + definition.getTableName() + " WHERE " + where)
                .setParameter(1, value).getResultList()) {
            // Ids come back as whatever Number the driver uses; a row counts only if it is a node
            // of the requested type, in the given volume, that still has the definition assigned.
            T node = em.find(type, ((Number) id).longValue());
            if (node != null && node.getVolume().getUuid().equals(volumeId) && metadataOf(node).contains(definition)) {
                found.add(node);
            }
        }
        return found;
    }

    @Override
    public Long getIdForName(String token, String name, Long repositoryId) throws PathNotFoundException {
        // Folders are searched before documents, and only the first id of the first query with a
        // match is returned.
        for (String query : new String[] {"NodeFolder.getNodeIdByName", "NodeDocument.getNodeIdByName"}) {
            List<Long> ids = em.createNamedQuery(query, Long.class)
                    .setParameter("node_name", name).setParameter("parent_uuid", repositoryId).getResultList();
            if (!ids.isEmpty()) {
                return ids.get(0);
            }
        }
        throw new PathNotFoundException("No " + name + " in folder " + repositoryId);
    }

    @Override
    public Boolean isExist(String token, String absolutePath, Repository repository) throws InvalidRepositoryException {
        try {
            // For "/docs/a.txt" it walks to folder docs and looks for a.txt there; a missing or
            // non-folder step answers false, while an invalid repository still throws.
            return child(folder(repository(repository), parentPath(absolutePath)), name(absolutePath)) != null;
        } catch (PathNotFoundException e) {
            return false;
        }
    }

    @Override
    public void rename(String token, Long id, String newName) throws ItemExistsException, PathNotFoundException {
        NodeBase node = em.find(NodeBase.class, id);
        if (node == null) {
            throw new PathNotFoundException("No node " + id);
        }
        // Siblings are those under the node's current parent or volume; the node is among them, so
        // renaming it to its own name throws ItemExistsException.
        if (child(parentOf(node), newName) != null) {
            throw new ItemExistsException(newName + " exists");
        }
        node.setName(newName);
    }

    @Override
    public void move(String token, Long id, Long targetId) {
        // Only a folder id is looked up as the target, and attach resets both parent and volume
        // from it.
        attach(em.find(NodeBase.class, id), em.find(NodeFolder.class, targetId));
    }

    @Override
    public void attachMetadata(String userToken, NodeBase node, Metadata metadata, String jsonData) {
        NodeBase stored = em.find(NodeBase.class, node.getUuid());
        Metadata definition = em.find(Metadata.class, metadata.getId());
        if (!metadataOf(stored).contains(definition)) {
            metadataOf(stored).add(definition);
        }
        Map<?, ?> values;
        try {
            values = new ObjectMapper().readValue(jsonData, Map.class);
        } catch (IOException e) {
            // The method declares no checked exceptions, so RepositoryException is unchecked.
            throw new RepositoryException("Not a JSON object: " + jsonData, e);
        }
        // Any existing row is deleted first, so the insert replaces the node's values instead of
        // colliding on the NODE_ID key.
        deleteRows(stored.getUuid(), Collections.singletonList(definition));
        StringBuilder columns = new StringBuilder("NODE_ID");
        StringBuilder marks = new StringBuilder("?1");
        List<Object> row = new ArrayList<>();
        // Only property columns with a non-null JSON value are written, as strings, and other JSON
        // keys are ignored. With properties TITLE and AUTHOR and {"TITLE":"Plan","X":1}, columns
        // become "NODE_ID, TITLE", marks "?1, ?2", and ?2 is bound to "Plan".
        for (String column : definition.getProperties().keySet()) {
            if (values.get(column) != null) {
                row.add(values.get(column).toString());
                columns.append(", ").append(column);
                marks.append(", ?").append(row.size() + 1);
            }
        }
        Query insert = em.createNativeQuery("INSERT INTO " + definition.getTableName() + " (" + columns + ") VALUES (" + marks + ")")
                .setParameter(1, stored.getUuid());
        for (int i = 0; i < row.size(); i++) {
            insert.setParameter(i + 2, row.get(i));
        }
        insert.executeUpdate();
    }
}
