/*
 * Keeps documents as NodeDocument rows, each with a chain of DocumentVersion rows whose bytes live
 * in files on disk. Every create variant turns its content into a byte array and funnels into the
 * private create. That method resolves the parent through the inherited helpers, reuses an
 * existing document on overwrite or places a new one, and calls store to append a version. Reads
 * resolve a version by document id and optional number, then load its file. copy, delete,
 * writeDocument and updateAndSave reuse the same store, save and file helpers, so each version row
 * stays paired with its file.
 */
package com.torvazo.dms.bean;

import com.torvazo.dms.entity.DocumentVersion;
import com.torvazo.dms.entity.Metadata;
import com.torvazo.dms.entity.NodeBase;
import com.torvazo.dms.entity.NodeDocument;
import com.torvazo.dms.entity.NodeFolder;
import com.torvazo.dms.entity.Repository;
import com.torvazo.dms.entity.TiffDocument;
import com.torvazo.dms.entity.User_Session;
import com.torvazo.dms.entity.Volume;
import com.torvazo.dms.exception.AccessDeniedException;
import com.torvazo.dms.exception.DMSException;
import com.torvazo.dms.exception.FileNotDeleteException;
import com.torvazo.dms.exception.InvalidRepositoryException;
import com.torvazo.dms.exception.ItemExistsException;
import com.torvazo.dms.exception.PathNotFoundException;
import com.torvazo.dms.exception.RepositoryException;
import com.torvazo.dms.module.DocumentModule;
import com.torvazo.dms.module.remote.DocumentRemoteModule;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.UUID;

import javax.ejb.Stateless;
import javax.persistence.TypedQuery;

/**
 * Documents. The content of each version is the file named by the version's uuid under the storage
 * path of its volume; a rendition kept by updateAndSave is the file beside it ending in ".tiff".
 */
@Stateless
public class DocumentBean extends NodeBean implements DocumentModule, DocumentRemoteModule {

    /**
     * The suffix is empty for the content and ".tiff" for a rendition, so storage path /data/v1
     * and uuid abc give /data/v1/abc.tiff.
     */
    private static Path file(DocumentVersion version, String suffix) {
        return Paths.get(version.getVolume().getStoragePath(), version.getUuid() + suffix);
    }

    private static void write(Path file, byte[] content) {
        try {
            // Missing directories are created, so the first write to a new storage path works. An
            // IOException becomes the unchecked RepositoryException.
            Files.createDirectories(file.getParent());
            Files.write(file, content);
        } catch (IOException e) {
            throw new RepositoryException("Cannot write " + file, e);
        }
    }

    private static byte[] read(InputStream content) {
        try {
            // Reads the whole stream into memory; the stream is not closed here.
            return content.readAllBytes();
        } catch (IOException e) {
            throw new RepositoryException("Cannot read the content", e);
        }
    }

    private static String extension(String name) {
        int dot = name.lastIndexOf('.');
        // Returns the text after the last dot, so "a.tar.gz" gives "gz", "a." gives an empty
        // string, and a name without a dot gives null.
        return dot < 0 ? null : name.substring(dot + 1);
    }

    private static String mimeType(String extension) {
        // Asks the JDK's file name map about a dummy name carrying the extension; an unknown
        // extension yields null.
        return extension == null ? null : URLConnection.getFileNameMap().getContentTypeFor("file." + extension);
    }

    /**
     * Writes over the version's file in place, so calling this again for an existing version
     * replaces both its bytes and these fields.
     */
    private void save(DocumentVersion version, byte[] content, String extension) {
        version.setExt(extension);
        version.setMimeType(mimeType(extension));
        version.setSize(content.length);
        version.setCreated(Calendar.getInstance());
        write(file(version, ""), content);
    }

    // Stores the content as the document's next version, authored by the token's user.
    private DocumentVersion store(String token, NodeDocument document, byte[] content, String uuid, String extension) {
        // A null or unknown token gives a version with no author rather than an error.
        User_Session session = token == null ? null : em.find(User_Session.class, token);
        DocumentVersion previous = document.getCurrentVersion();
        DocumentVersion version = new DocumentVersion();
        version.setUuid(uuid == null ? UUID.randomUUID().toString() : uuid);
        // Numbering continues from the current version, so current 3 makes this one 4; a document
        // without a current version starts at 1.
        version.setVersion(previous == null ? 1 : previous.getVersion() + 1);
        version.setPreviousVersion(previous);
        version.setDocument(document);
        version.setVolume(document.getVolume());
        version.setAuthor(session == null ? null : session.getUname());
        version.setIsTiff("false");
        // The file is written before persist is called on the version row.
        save(version, content, extension);
        em.persist(version);
        // The document's extension and MIME type follow its newest version.
        document.setCurrentVersion(version);
        document.setExt(extension);
        document.setMimeType(version.getMimeType());
        return version;
    }

    private NodeDocument create(String token, String parentPath, String name, byte[] content, Repository repository,
            List<?> metadata, Boolean overwrite, String uuid)
            throws ItemExistsException, PathNotFoundException, InvalidRepositoryException {
        Repository parent = folder(repository(repository), parentPath);
        NodeBase existing = child(parent, name);
        NodeDocument document;
        // An existing node is reused only when it is a document and overwrite is TRUE. Otherwise a
        // new document is handed to place under the same name.
        if (existing instanceof NodeDocument && Boolean.TRUE.equals(overwrite)) {
            document = (NodeDocument) existing;
        } else {
            document = new NodeDocument();
            place(document, parent, name);
            em.persist(document);
        }
        // On overwrite the metadata is replaced, not merged.
        document.setMetadata(stored(metadata));
        // The extension comes from the document name, so report.pdf stores pdf.
        store(token, document, content, uuid, extension(name));
        return document;
    }

    @Override
    public NodeDocument create(String token, String pathToDocumentName, InputStream content, Repository repository,
            List<Metadata> metadata, Boolean overwrite, String documentName)
            throws ItemExistsException, PathNotFoundException, InvalidRepositoryException {
        // Here the path names the parent and the document name comes separately, whereas the
        // byte-array variant splits one full path.
        return create(token, pathToDocumentName, documentName, read(content), repository, metadata, overwrite, null);
    }

    @Override
    public NodeDocument create(String token, String pathToDocumentName, byte[] content, Repository repository,
            List<Metadata> metadata, Boolean overwrite)
            throws ItemExistsException, PathNotFoundException, InvalidRepositoryException {
        return create(token, parentPath(pathToDocumentName), name(pathToDocumentName), content, repository, metadata, overwrite, null);
    }

    @Override
    public NodeDocument createByUuid(String token, String pathToDocumentName, byte[] content, Repository repository,
            List metadata, Boolean overwrite, String uuid)
            throws ItemExistsException, PathNotFoundException, InvalidRepositoryException {
        // Same as the byte-array create, except that the caller's uuid becomes the new version's
        // uuid and therefore its file name.
        return create(token, parentPath(pathToDocumentName), name(pathToDocumentName), content, repository, metadata, overwrite, uuid);
    }

    @Override
    public NodeDocument createByUuid(String token, String pathToDocumentName, InputStream content, Repository repository,
            List metadata, Boolean overwrite, String uuid, String name)
            throws ItemExistsException, PathNotFoundException, InvalidRepositoryException {
        return create(token, pathToDocumentName, name, read(content), repository, metadata, overwrite, uuid);
    }

    // The version numbered so of the document, or its newest where number is null.
    private DocumentVersion version(Long id, Long number) throws PathNotFoundException {
        // The number is narrowed with intValue for the query parameter.
        TypedQuery<DocumentVersion> query = number == null
                ? em.createNamedQuery("DocumentVersion.getVersionNode", DocumentVersion.class)
                : em.createNamedQuery("DocumentVersion.getVersionNodeOnVersionNo", DocumentVersion.class)
                        .setParameter("document_version", number.intValue());
        List<DocumentVersion> found = query.setParameter("document_uuid", id).getResultList();
        if (found.isEmpty()) {
            throw new PathNotFoundException("No version " + number + " of document " + id);
        }
        return found.get(0);
    }

    private byte[] content(DocumentVersion version) throws PathNotFoundException {
        try {
            // A missing or unreadable file is reported as PathNotFoundException, just like a
            // missing row.
            return Files.readAllBytes(file(version, ""));
        } catch (IOException e) {
            throw new PathNotFoundException("No content of version " + version.getUuid(), e);
        }
    }

    // The document at a path of names below the root.
    private NodeDocument document(Repository root, String path) throws PathNotFoundException {
        // Splits the path into its parent path and last name; a folder under that name is refused
        // just like a missing node.
        NodeBase node = child(folder(root, parentPath(path)), name(path));
        if (!(node instanceof NodeDocument)) {
            throw new PathNotFoundException("No document " + path);
        }
        return (NodeDocument) node;
    }

    @Override
    public InputStream getDocument(String token, Long id, Long versionId) throws PathNotFoundException {
        return new ByteArrayInputStream(content(version(id, versionId)));
    }

    @Override
    public InputStream getDocumentByName(String token, String name, Long parentId) throws PathNotFoundException {
        // name is a path below the repository identified by parentId; the document it reaches is
        // read at its newest version.
        return getDocument(token, document(repository(parentId), name).getUuid(), null);
    }

    /**
     * The path starts with the volume's name: /volume/folder/document.
     */
    @Override
    public InputStream getDocumentByPath(String token, String absolutePath) throws PathNotFoundException {
        // Worked example: "/archive/a/b.pdf" becomes "archive/a/b.pdf", the volume name is
        // "archive", and "a/b.pdf" is looked up below that volume.
        String path = absolutePath.startsWith("/") ? absolutePath.substring(1) : absolutePath;
        int slash = path.indexOf('/');
        List<Volume> volumes = em.createQuery("select v from Volume v where v.name = :name", Volume.class)
                .setParameter("name", slash < 0 ? path : path.substring(0, slash)).getResultList();
        if (volumes.isEmpty()) {
            throw new PathNotFoundException("No volume in " + absolutePath);
        }
        // If several volumes share the name, the first returned is used.
        return getDocument(token, document(volumes.get(0), path.substring(slash + 1)).getUuid(), null);
    }

    @Override
    public byte[] getDocumentContent(String path, Long volumeId, Long userId) throws PathNotFoundException {
        Volume volume = em.find(Volume.class, volumeId);
        if (volume == null) {
            throw new PathNotFoundException("No volume " + volumeId);
        }
        // Always reads the newest version; userId is not used.
        return content(version(document(volume, path).getUuid(), null));
    }

    @Override
    public List<NodeDocument> searchDocumentByMetadata(String token, Metadata metadata, String value, Long siteId, Long volumeId) {
        // siteId is not used; only volumeId narrows the search.
        return search(NodeDocument.class, metadata, value, volumeId);
    }

    @Override
    public NodeDocument getDoc(String token, Long id) throws PathNotFoundException {
        NodeDocument document = em.find(NodeDocument.class, id);
        if (document == null) {
            throw new PathNotFoundException("No document " + id);
        }
        return document;
    }

    @Override
    public NodeDocument getProperties(String token, Long id) {
        return withMetadata(NodeDocument.class, id);
    }

    private NodeDocument copy(String token, NodeDocument source, Long targetId) throws ItemExistsException, PathNotFoundException {
        NodeFolder target = em.find(NodeFolder.class, targetId);
        if (target == null) {
            throw new PathNotFoundException("No folder " + targetId);
        }
        NodeDocument copy = new NodeDocument();
        place(copy, target, source.getName());
        // The copy gets a new list holding the same metadata elements, so adding to or removing
        // from either node's list leaves the other's alone.
        copy.setMetadata(new ArrayList<>(source.getMetadata()));
        em.persist(copy);
        // Only the current version's bytes are copied, as version 1 of the copy with a fresh uuid.
        // Earlier versions and renditions stay with the source.
        store(token, copy, content(source.getCurrentVersion()), null, source.getExt());
        return copy;
    }

    @Override
    public void copy(String token, Long id, Long targetId, Boolean recursive) throws ItemExistsException, PathNotFoundException {
        // recursive has no meaning for a single document and is ignored.
        copy(token, getDoc(token, id), targetId);
    }

    private static void delete(Path file) throws FileNotDeleteException {
        try {
            // A file that is already gone is not an error.
            Files.deleteIfExists(file);
        } catch (IOException e) {
            throw new FileNotDeleteException("Cannot delete " + file, e);
        }
    }

    @Override
    public void delete(String token, Long id, List<Metadata> metadata) throws PathNotFoundException, FileNotDeleteException {
        NodeDocument document = getDoc(token, id);
        // The version list is read before the current-version reference is cleared.
        List<DocumentVersion> versions = getDocumentVersion(token, id);
        // The reference is cleared and flushed first, so the version rows can be removed while no
        // document row still points at one of them.
        document.setCurrentVersion(null);
        em.flush();
        for (DocumentVersion version : versions) {
            // A rendition row is keyed by its version's uuid, and its .tiff file is removed with
            // it.
            TiffDocument tiff = em.find(TiffDocument.class, version.getUuid());
            if (tiff != null) {
                delete(file(version, ".tiff"));
                em.remove(tiff);
            }
            delete(file(version, ""));
            em.remove(version);
        }
        // deleteRows receives the caller's metadata before the node itself is removed.
        deleteRows(id, metadata);
        em.remove(document);
    }

    @Override
    public void setProperties(String token, Long id, List<Metadata> metadata) throws AccessDeniedException {
        // The token goes through validate before any metadata is touched.
        validate(token);
        em.find(NodeDocument.class, id).setMetadata(stored(metadata));
    }

    @Override
    public List<DocumentVersion> getDocumentVersion(String token, Long id) {
        return em.createNamedQuery("DocumentVersion.getVersionList", DocumentVersion.class)
                .setParameter("document_uuid", id).getResultList();
    }

    @Override
    public List<NodeDocument> getDocumentList(String token, Repository repo) throws InvalidRepositoryException {
        return children("NodeDocument.getChildrenDoc", repository(repo), NodeDocument.class);
    }

    @Override
    public String writeDocument(String token, Long id, byte[] content) throws DMSException {
        validate(token);
        NodeDocument document = getDoc(token, id);
        // Appends a version with the document's current extension and returns the new version's
        // uuid, which also names its file.
        return store(token, document, content, null, document.getExt()).getUuid();
    }

    /**
     * Copies the documents with these ids; with overwriteMetadata the copies also get the values
     * of the originals in their metadata tables.
     */
    @Override
    public Boolean copyDocumentByUUid(String token, List<String> uuids, Long targetFolderId, boolean overwriteMetadata)
            throws DMSException {
        validate(token);
        for (String uuid : uuids) {
            // Each string is a document id in decimal; one that is not a number makes Long.valueOf
            // throw NumberFormatException.
            NodeDocument source = getDoc(token, Long.valueOf(uuid));
            NodeDocument copy = copy(token, source, targetFolderId);
            if (overwriteMetadata) {
                // copyRows receives the source id, the copy's id and the copy's metadata list.
                copyRows(source.getUuid(), copy.getUuid(), copy.getMetadata());
            }
        }
        // Returns true whenever no exception was raised.
        return true;
    }

    /**
     * Stores content, as UTF-8, with format as its extension: as a new version when createVersion
     * is set, else over the given version. A rendition is kept as that version's TiffDocument.
     */
    @Override
    public String updateAndSave(String token, long id, int version, String content, String format,
            Boolean createVersion, byte[] rendition, long siteId, long volumeId) throws DMSException {
        validate(token);
        NodeDocument document = getDoc(token, id);
        // Content is encoded as UTF-8 before storing, so the recorded size is a byte count; "é"
        // counts as 2.
        byte[] bytes = content.getBytes(StandardCharsets.UTF_8);
        DocumentVersion stored;
        if (Boolean.TRUE.equals(createVersion)) {
            stored = store(token, document, bytes, null, format);
        } else {
            // The int version is widened for the lookup. The existing file is rewritten in place
            // and the version number stays the same.
            stored = version(id, (long) version);
            save(stored, bytes, format);
        }
        if (rendition != null) {
            TiffDocument tiff = new TiffDocument();
            // Keyed by the version's uuid, so merge replaces an earlier rendition of the same
            // version instead of adding a second one.
            tiff.setId(stored.getUuid());
            tiff.setUuid(id);
            tiff.setVersionUUID(stored);
            write(file(stored, ".tiff"), rendition);
            em.merge(tiff);
            // The flag changes only when a rendition was written; store starts every new version
            // at "false".
            stored.setIsTiff("true");
        }
        // siteId and volumeId are not read here.
        return stored.getUuid();
    }
}
