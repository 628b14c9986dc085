/*
 * Local EJB contract for folders on top of NodeModule. It lists children of a repository, creates
 * a folder at a path, and searches by a metadata value within a site and volume. It also reports
 * whether a folder holds documents, and copies or deletes folders.
 */
package com.torvazo.dms.module;

import com.torvazo.dms.entity.BatchingInfo;
import com.torvazo.dms.entity.Metadata;
import com.torvazo.dms.entity.NodeBase;
import com.torvazo.dms.entity.NodeFolder;
import com.torvazo.dms.entity.Repository;
import com.torvazo.dms.exception.AccessDeniedException;
import com.torvazo.dms.exception.FileNotDeleteException;
import com.torvazo.dms.exception.InvalidRepositoryException;
import com.torvazo.dms.exception.ItemExistsException;
import com.torvazo.dms.exception.LockException;
import com.torvazo.dms.exception.PathNotFoundException;
import com.torvazo.dms.exception.RepositoryException;

import java.util.List;

import javax.ejb.Local;

@Local
public interface FolderModule extends NodeModule {

    /**
     * Sorting and paging form: sortBy and asc arrive as strings, and batching carries the page
     * window. parentId and nodeType are boxed Longs, so null is a possible argument.
     */
    public List<NodeBase> getChildrenNode(String token, Repository repo,
                                          final String sortBy, final String asc,
                                          final BatchingInfo batching,
                                          final Long parentId, final Long nodeType)
            throws InvalidRepositoryException;

    /**
     * These listings take only the repository, with no sorting, paging or parent filter.
     */
    public List<NodeBase> getChildrenFolder(String token, Repository repo)
            throws InvalidRepositoryException;

    public List<NodeBase> getChildrenDocument(String token, Repository repo)
            throws InvalidRepositoryException;

    public NodeFolder create(String token, String pathToFolderName,
                             Repository repository, List<Metadata> metadata)
            throws ItemExistsException, PathNotFoundException,
            InvalidRepositoryException;

    public List<NodeFolder> searchFolderByMetadata(String token,
                                                   Metadata metadata, String value, Long siteId, Long volumeId);

    /**
     * recursive is a boxed Boolean. The only declared failure is the unchecked
     * RepositoryException.
     */
    public Boolean isContainDocuments(String token, Long id, Boolean recursive)
            throws RepositoryException;

    public NodeFolder getProperties(String token, Long id);

    public void copy(String token, Long id, Long targetId, Boolean recursive)
            throws ItemExistsException, PathNotFoundException;

    /**
     * Without the public keyword it is still public, as are all interface methods. Unlike
     * DocumentModule.delete, it also declares LockException and AccessDeniedException.
     */
    void delete(String token, Long id, List<Metadata> metadata)
            throws LockException, PathNotFoundException, AccessDeniedException,
            FileNotDeleteException;

}
