/*
 * Local EJB contract for documents, built on NodeModule's lookup, rename, move and metadata
 * attachment. Documents are created into a Repository at a path, from a stream or a byte array,
 * optionally under a caller-given uuid. They are read back by id and version, by name under a
 * parent, or by absolute path, and updated through writeDocument or updateAndSave. Every operation
 * takes the caller's token first.
 */
package com.torvazo.dms.module;

import com.torvazo.dms.entity.DocumentVersion;
import com.torvazo.dms.entity.Metadata;
import com.torvazo.dms.entity.NodeDocument;
import com.torvazo.dms.entity.Repository;
import com.torvazo.dms.exception.AccessDeniedException;
import com.torvazo.dms.exception.DMSException;
import com.torvazo.dms.exception.FileNotDeleteException;
import com.torvazo.dms.exception.InvalidRepositoryException;
import com.torvazo.dms.exception.ItemExistsException;
import com.torvazo.dms.exception.PathNotFoundException;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import javax.ejb.Local;

@Local
public interface DocumentModule extends NodeModule {

    /**
     * Stream form: the document name travels separately from the path, and overwrite is a boxed
     * Boolean, so null can be passed.
     */
    public NodeDocument create(String token, String pathToDocumentName,
            InputStream content, Repository repository,
            List<Metadata> metadata, Boolean overwrite, String documentName)
            throws ItemExistsException, PathNotFoundException,
            InvalidRepositoryException;

    /**
     * Byte-array form has no documentName parameter, so any name must come from
     * pathToDocumentName.
     */
    public NodeDocument create(String token, String pathToDocumentName,
            byte[] content, Repository repository, List<Metadata> metadata,
            Boolean overwrite)
            throws ItemExistsException, PathNotFoundException,
            InvalidRepositoryException;

    /**
     * versionId selects which stored version is streamed.
     */
    public InputStream getDocument(String token, Long id, Long versionId) 
            throws PathNotFoundException;

    public List<NodeDocument> searchDocumentByMetadata(String token,
            Metadata metadata, String value, Long siteId, Long volumeId);

    public NodeDocument getDoc(String token, Long id)
            throws PathNotFoundException, ItemExistsException;

    public InputStream getDocumentByName(String token, String name, Long parentId)
            throws PathNotFoundException;

    public InputStream getDocumentByPath(String token, String absolutePath)
            throws PathNotFoundException;

    public NodeDocument getProperties(String token, Long id);

    public void copy(String token, Long id, Long targetId, Boolean recursive)
            throws ItemExistsException, PathNotFoundException;

    public void delete(String token, Long id, List<Metadata> metadata)
            throws PathNotFoundException, FileNotDeleteException;

    public void setProperties(String token, Long id, List<Metadata> metadata)
            throws AccessDeniedException;

    public List<DocumentVersion> getDocumentVersion(String token, Long id);

    public List<NodeDocument> getDocumentList(String token, Repository repo)
            throws InvalidRepositoryException;

    /**
     * metadata is a raw List here, unlike in create, so the compiler does not check what the list
     * holds.
     */
    public NodeDocument createByUuid(String token, String pathToDocumentName,
            byte[] content, Repository repository, List metadata,
            Boolean overwrite, String uuid)
            throws ItemExistsException, PathNotFoundException,
            InvalidRepositoryException;

    /**
     * Stream variant of createByUuid; like the stream create, it takes the name as a separate
     * argument.
     */
    public NodeDocument createByUuid(String token, String pathToDocumentName,
            InputStream content, Repository repository, List metadata,
            Boolean overwrite, String uuid, String name)
            throws ItemExistsException, PathNotFoundException,
            InvalidRepositoryException;

    public String writeDocument(String token, Long id, byte[] content)
            throws DMSException, AccessDeniedException;
    
    /**
     * Addresses source documents by uuid rather than by id. overwriteMetadata is a primitive
     * boolean, so unlike overwrite in create it can never be null.
     */
    public Boolean copyDocumentByUUid(String token, List<String> uuids, Long targetFolderId, boolean overwriteMetadata) 
            throws DMSException, AccessDeniedException, PathNotFoundException, InvalidRepositoryException, ItemExistsException, IOException;
    
    /**
     * id, version, siteId and volumeId are primitives, so a caller passing a null Long or Integer
     * fails with a NullPointerException on unboxing before the call. The content is a String,
     * while rendition is raw bytes.
     */
    public String updateAndSave(
        String token, 
        long id, 
        int version,
        String content, 
        String format, 
        Boolean createVersion, 
        byte [] rendition, 
        long siteId, 
        long volumeId )
        throws DMSException, AccessDeniedException, PathNotFoundException, InvalidRepositoryException, ItemExistsException, IOException; 
}
