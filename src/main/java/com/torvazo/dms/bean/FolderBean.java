/*
 * Manages folder nodes: creation under a path, paged and sorted child listings, metadata search,
 * and recursive copy and delete. Documents inside a folder are handed to the injected
 * DocumentModule. Copying or deleting a tree therefore alternates between this bean's recursion
 * for subfolders and the document module's per-document methods. Parent resolution and child
 * lookups come from the inherited helpers.
 */
package com.torvazo.dms.bean;

import com.torvazo.dms.entity.BatchingInfo;
import com.torvazo.dms.entity.Metadata;
import com.torvazo.dms.entity.NodeBase;
import com.torvazo.dms.entity.NodeDocument;
import com.torvazo.dms.entity.NodeFolder;
import com.torvazo.dms.entity.Repository;
import com.torvazo.dms.exception.AccessDeniedException;
import com.torvazo.dms.exception.FileNotDeleteException;
import com.torvazo.dms.exception.InvalidRepositoryException;
import com.torvazo.dms.exception.ItemExistsException;
import com.torvazo.dms.exception.PathNotFoundException;
import com.torvazo.dms.module.DocumentModule;
import com.torvazo.dms.module.FolderModule;
import com.torvazo.dms.module.remote.FolderRemoteModule;

import java.util.ArrayList;
import java.util.List;

import javax.ejb.EJB;
import javax.ejb.Stateless;
import javax.persistence.TypedQuery;
import javax.persistence.criteria.CriteriaBuilder;
import javax.persistence.criteria.CriteriaQuery;
import javax.persistence.criteria.Path;
import javax.persistence.criteria.Root;

@Stateless
public class FolderBean extends NodeBean implements FolderModule, FolderRemoteModule {

    /**
     * Document copies and deletes go through this module rather than being repeated here.
     */
    @EJB
    private DocumentModule documents;

    @Override
    public NodeFolder create(String token, String pathToFolderName, Repository repository, List<Metadata> metadata)
            throws ItemExistsException, PathNotFoundException, InvalidRepositoryException {
        NodeFolder folder = new NodeFolder();
        // The last path segment becomes the new folder's name, and the rest locates its parent.
        place(folder, folder(repository(repository), parentPath(pathToFolderName)), name(pathToFolderName));
        folder.setMetadata(stored(metadata));
        em.persist(folder);
        return folder;
    }

    /**
     * nodeType 1 lists folders, 2 documents, anything else both; asc "false" sorts descending.
     */
    @Override
    public List<NodeBase> getChildrenNode(String token, Repository repo, String sortBy, String asc,
            BatchingInfo batching, Long parentId, Long nodeType) throws InvalidRepositoryException {
        // A parentId overrides repo: a transient NodeFolder carrying only that id is built for
        // repository to resolve.
        if (parentId != null) {
            repo = new NodeFolder();
            repo.setUuid(parentId);
        }
        Repository parent = repository(repo);
        // nodeType 1 queries NodeFolder and 2 NodeDocument; null or any other value queries the
        // NodeBase supertype, so both kinds come back in one sorted list.
        Class<? extends NodeBase> type = Long.valueOf(1).equals(nodeType) ? NodeFolder.class
                : Long.valueOf(2).equals(nodeType) ? NodeDocument.class : NodeBase.class;
        CriteriaBuilder builder = em.getCriteriaBuilder();
        CriteriaQuery<NodeBase> query = builder.createQuery(NodeBase.class);
        Root<? extends NodeBase> node = query.from(type);
        // A folder parent matches children by parent uuid. Any other repository matches nodes with
        // no parent whose volume has the repository's uuid.
        query.select(node).where(parent instanceof NodeFolder
                ? builder.equal(node.get("parent").get("uuid"), parent.getUuid())
                : builder.and(builder.isNull(node.get("parent")), builder.equal(node.get("volume").get("uuid"), parent.getUuid())));
        // sortBy names an entity attribute directly and defaults to name.
        Path<Object> key = node.get(sortBy == null ? "name" : sortBy);
        query.orderBy("false".equalsIgnoreCase(asc) ? builder.desc(key) : builder.asc(key));
        TypedQuery<NodeBase> batch = em.createQuery(query);
        if (batching != null) {
            // Pages count from 1, so page 3 of size 20 starts at row 40 and takes at most 20 rows.
            batch.setFirstResult((batching.getPageNumber() - 1) * batching.getPageSize()).setMaxResults(batching.getPageSize());
        }
        List<NodeBase> nodes = batch.getResultList();
        // Both counts cover every child of the parent regardless of paging.
        long folders = children("NodeFolder.getChildrenCount", parent, Long.class).get(0);
        long documents = children("NodeDocument.getChildrenCount", parent, Long.class).get(0);
        long total = type == NodeFolder.class ? folders : type == NodeDocument.class ? documents : folders + documents;
        // Ceiling division: 45 children at page size 20 give (45 + 19) / 20 = 3 pages. Without
        // batching, everything fits on one page.
        long pages = batching == null ? 1 : (total + batching.getPageSize() - 1) / batching.getPageSize();
        // Every returned node carries the same totals: folders get the folder count, documents the
        // document count, and both get the page count.
        for (NodeBase child : nodes) {
            if (child instanceof NodeFolder) {
                ((NodeFolder) child).setFoldercount(folders);
                ((NodeFolder) child).setPageCount(pages);
            } else {
                ((NodeDocument) child).setDocumentcount(documents);
                ((NodeDocument) child).setPageCount(pages);
            }
        }
        return nodes;
    }

    @Override
    public List<NodeBase> getChildrenFolder(String token, Repository repo) throws InvalidRepositoryException {
        return children("NodeFolder.getChildrenFolder", repository(repo), NodeBase.class);
    }

    @Override
    public List<NodeBase> getChildrenDocument(String token, Repository repo) throws InvalidRepositoryException {
        return children("NodeDocument.getChildrenDoc", repository(repo), NodeBase.class);
    }

    @Override
    public List<NodeFolder> searchFolderByMetadata(String token, Metadata metadata, String value, Long siteId, Long volumeId) {
        return search(NodeFolder.class, metadata, value, volumeId);
    }

    @Override
    public Boolean isContainDocuments(String token, Long id, Boolean recursive) {
        // The folder's own documents are checked first, so the walk stops as soon as one is found.
        if (em.createNamedQuery("NodeDocument.getChildrenCountOnFolder", Long.class)
                .setParameter("parent_uuid", id).getSingleResult() > 0) {
            return true;
        }
        // Without recursive only direct documents count; with it, subfolders are visited depth
        // first.
        if (Boolean.TRUE.equals(recursive)) {
            for (Long child : em.createNamedQuery("NodeFolder.getChildrenId", Long.class)
                    .setParameter("parent_uuid", id).getResultList()) {
                if (isContainDocuments(token, child, true)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public NodeFolder getProperties(String token, Long id) {
        return withMetadata(NodeFolder.class, id);
    }

    @Override
    public void copy(String token, Long id, Long targetId, Boolean recursive) throws ItemExistsException, PathNotFoundException {
        NodeFolder source = em.find(NodeFolder.class, id);
        NodeFolder target = em.find(NodeFolder.class, targetId);
        if (source == null || target == null) {
            throw new PathNotFoundException("No folder " + id + " or " + targetId);
        }
        NodeFolder copy = new NodeFolder();
        place(copy, target, source.getName());
        // When recursive is not set, only the folder node and its metadata list are copied.
        copy.setMetadata(new ArrayList<>(source.getMetadata()));
        em.persist(copy);
        if (Boolean.TRUE.equals(recursive)) {
            for (NodeBase child : children("NodeBase.getChildrenNode", source, NodeBase.class)) {
                if (child instanceof NodeFolder) {
                    // Subfolders recurse with recursive forced to true, and documents are copied
                    // one at a time into the new copy through the document module.
                    copy(token, child.getUuid(), copy.getUuid(), true);
                } else {
                    documents.copy(token, child.getUuid(), copy.getUuid(), false);
                }
            }
        }
    }

    @Override
    public void delete(String token, Long id, List<Metadata> metadata)
            throws PathNotFoundException, AccessDeniedException, FileNotDeleteException {
        // Checked at every level, since nested folder deletes call this method again with the same
        // token.
        validate(token);
        NodeFolder folder = em.find(NodeFolder.class, id);
        if (folder == null) {
            throw new PathNotFoundException("No folder " + id);
        }
        // Children are removed depth first, so a folder's nodes are gone before the folder itself
        // is removed.
        for (NodeBase child : children("NodeBase.getChildrenNode", folder, NodeBase.class)) {
            if (child instanceof NodeFolder) {
                delete(token, child.getUuid(), metadata);
            } else {
                documents.delete(token, child.getUuid(), metadata);
            }
        }
        // The folder's own metadata rows go after its children's, and the folder row goes last.
        deleteRows(id, metadata);
        em.remove(folder);
    }
}
