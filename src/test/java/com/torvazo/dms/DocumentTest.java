/*
 * Drives the document bean against a real temporary volume. It creates documents from byte arrays
 * and streams, by path or by folder and uuid, and reads content back by id, name or path. It also
 * covers versions, copies, metadata search and deletion. Each test makes its own volume and user
 * through Host, so tests do not see one another's nodes in the shared container. The helpers turn
 * text into UTF-8 bytes and back, so assertions compare plain strings.
 */
package com.torvazo.dms;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.torvazo.dms.entity.DocumentVersion;
import com.torvazo.dms.entity.Metadata;
import com.torvazo.dms.entity.NodeDocument;
import com.torvazo.dms.entity.NodeFolder;
import com.torvazo.dms.entity.Volume;
import com.torvazo.dms.exception.AccessDeniedException;
import com.torvazo.dms.exception.InvalidRepositoryException;
import com.torvazo.dms.exception.ItemExistsException;
import com.torvazo.dms.exception.PathNotFoundException;
import com.torvazo.dms.module.DocumentModule;
import com.torvazo.dms.module.FolderModule;
import com.torvazo.dms.module.remote.DocumentRemoteModule;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;

import org.junit.Test;

public class DocumentTest {

    /**
     * Reuses FolderTest's empty metadata list for every call that attaches no definitions.
     */
    static final List<Metadata> NONE = FolderTest.NONE;

    static byte[] bytes(String text) {
        return text.getBytes(StandardCharsets.UTF_8);
    }

    /**
     * Reads the whole content of the given version, or of the current one when version is null, as
     * the calls with null, 1L and 2L below show, and decodes it as UTF-8.
     */
    static String text(DocumentModule documents, Long id, Long version) throws Exception {
        return new String(documents.getDocument(null, id, version).readAllBytes(), StandardCharsets.UTF_8);
    }

    @Test
    public void createsDocumentsInEveryFormAndReadsThemBack() throws Exception {
        DocumentModule documents = Host.bean("DocumentBean", DocumentModule.class);
        Volume volume = Host.volume();
        String token = Host.token();
        // Folder "f" must exist first: creating below a missing parent raises
        // PathNotFoundException, as the last check of this test shows.
        NodeFolder folder = Host.bean("FolderBean", FolderModule.class).create(null, "f", volume, NONE);
        NodeDocument bytes = documents.create(token, "f/a.txt", bytes("one"), volume, List.of(MetadataTest.definition()), false);
        documents.create(null, "f", new ByteArrayInputStream(bytes("two")), volume, NONE, false, "b.txt");
        // The uuid forms take a folder instead of a volume, and their uuid string becomes the file
        // name in the volume's storage path, as the check on "uuid-d" shows.
        documents.createByUuid(null, "c.txt", bytes("three"), folder, NONE, false, "uuid-c");
        documents.createByUuid(null, "", new ByteArrayInputStream(bytes("four")), folder, NONE, false, "uuid-d", "d.txt");
        // Mime type and extension are expected to follow from the ".txt" suffix of the name.
        assertEquals("text/plain", bytes.getMimeType());
        assertEquals("txt", bytes.getExt());
        assertEquals(1, documents.getProperties(null, bytes.getUuid()).getMetadata().size());
        assertEquals("one", text(documents, bytes.getUuid(), null));
        assertEquals("two", new String(documents.getDocumentByName(null, "b.txt", folder.getUuid()).readAllBytes()));
        // Absolute paths begin with the volume name, so "/<volume>/f/c.txt" reaches the document
        // made by uuid inside f.
        assertEquals("three", new String(documents.getDocumentByPath(null, "/" + volume.getName() + "/f/c.txt").readAllBytes()));
        assertTrue(Files.exists(Paths.get(volume.getStoragePath(), "uuid-d")));
        // Versions are listed newest first. Here the only version is number 1, its size is 3 for
        // the three UTF-8 bytes of "one", and its author is the token's user, whose name Host
        // starts with "user-".
        DocumentVersion first = documents.getDocumentVersion(null, bytes.getUuid()).get(0);
        assertEquals(1, first.getVersion());
        assertEquals(3, first.getSize());
        assertTrue(first.getAuthor().startsWith("user-"));
        // With the last flag false a taken name is refused. With true, the next call adds a
        // version to the same node, so its id is unchanged and version 1 still reads "one".
        try {
            documents.create(null, "f/a.txt", bytes("again"), volume, NONE, false);
            fail("a taken name was made again");
        } catch (ItemExistsException expected) {
        }
        documents.create(null, "f/a.txt", bytes("again"), volume, NONE, true);
        assertEquals("again", text(documents, bytes.getUuid(), null));
        assertEquals("one", text(documents, bytes.getUuid(), 1L));
        // A missing document, an unknown volume name and a missing intermediate folder must all
        // raise PathNotFoundException.
        for (String path : new String[] {"/" + volume.getName() + "/f/none.txt", "/no-volume/f/a.txt", "/" + volume.getName() + "/g/a.txt"}) {
            try {
                documents.getDocumentByPath(null, path);
                fail("read " + path);
            } catch (PathNotFoundException expected) {
            }
        }
        try {
            documents.create(null, "g/a.txt", bytes("x"), volume, NONE, false);
            fail("a document was made under a missing parent");
        } catch (PathNotFoundException expected) {
        }
    }

    @Test
    public void writesNewVersionsAndSavesOverAVersion() throws Exception {
        DocumentModule documents = Host.bean("DocumentBean", DocumentModule.class);
        Volume volume = Host.volume();
        String token = Host.token();
        Long id = documents.create(token, "doc.txt", bytes("v1"), volume, NONE, false).getUuid();
        documents.writeDocument(token, id, bytes("v2"));
        // The call passing 0 adds version 3 as HTML, flags it as TIFF and stores the byte array as
        // "<returned uuid>.tiff". The call passing 1 replaces the content of version 1, so there
        // are still three versions afterwards.
        String third = documents.updateAndSave(token, id, 0, "<p>v3</p>", "html", true, new byte[] {9}, 0, 0);
        documents.updateAndSave(token, id, 1, "v1 again", "txt", false, null, 0, 0);
        List<DocumentVersion> versions = documents.getDocumentVersion(null, id);
        assertEquals(3, versions.size());
        assertEquals(3, versions.get(0).getVersion());
        assertEquals("html", versions.get(0).getExt());
        assertEquals("true", versions.get(0).getIsTiff());
        assertArrayEquals(new byte[] {9}, Files.readAllBytes(Paths.get(volume.getStoragePath(), third + ".tiff")));
        assertEquals("<p>v3</p>", text(documents, id, null));
        assertEquals("v2", text(documents, id, 2L));
        assertEquals("v1 again", text(documents, id, 1L));
        // The current version follows the newest version, not the version last saved over.
        assertEquals(3, documents.getDoc(null, id).getCurrentVersion().getVersion());
        try {
            // The token "0" is expected to be refused before anything is written.
            documents.writeDocument("0", id, bytes("refused"));
            fail("a refused token wrote a version");
        } catch (AccessDeniedException expected) {
        }
    }

    @Test
    public void listsCopiesSearchesAndDeletesDocuments() throws Exception {
        DocumentModule documents = Host.bean("DocumentBean", DocumentModule.class);
        FolderModule folders = Host.bean("FolderBean", FolderModule.class);
        Volume volume = Host.volume();
        String token = Host.token();
        Metadata definition = MetadataTest.definition("CODE");
        NodeDocument one = documents.create(null, "one.txt", bytes("1"), volume, NONE, false);
        NodeDocument two = documents.create(null, "two.txt", bytes("2"), volume, NONE, false);
        documents.attachMetadata(null, one, definition, "{\"CODE\": \"A1\"}");
        documents.attachMetadata(null, two, definition, "{\"CODE\": \"B2\"}");
        // Listing a volume returns its direct documents in name order.
        assertEquals(List.of("one.txt", "two.txt"), FolderTest.names(documents.getDocumentList(null, volume)));
        try {
            // A null repository is neither a volume nor a folder, so the listing is refused.
            documents.getDocumentList(null, null);
            fail("listed a repository that is neither a volume nor a folder");
        } catch (InvalidRepositoryException expected) {
        }
        assertEquals(List.of("one.txt"), FolderTest.names(documents.searchDocumentByMetadata(null, definition, "A1", null, volume.getUuid())));

        NodeFolder target = folders.create(null, "target", volume, NONE);
        // Only copies made with true carry metadata. After both copies the A1 search finds two
        // documents, one.txt and its copy in "other", but not the copy in "target".
        documents.copy(null, one.getUuid(), target.getUuid(), false);
        try {
            documents.copy(null, one.getUuid(), target.getUuid(), false);
            fail("a document was copied over a taken name");
        } catch (ItemExistsException expected) {
        }
        assertEquals("1", new String(documents.getDocumentByName(null, "one.txt", target.getUuid()).readAllBytes()));
        NodeFolder other = folders.create(null, "other", volume, NONE);
        assertTrue(documents.copyDocumentByUUid(token, List.of(one.getUuid().toString(), two.getUuid().toString()), other.getUuid(), true));
        assertEquals(List.of("one.txt", "two.txt"), FolderTest.names(documents.getDocumentList(null, other)));
        assertEquals(2, documents.searchDocumentByMetadata(null, definition, "A1", null, volume.getUuid()).size());

        // Keeps the storage file name of the current version so its removal from disk can be
        // checked after the delete.
        String file = documents.getDoc(null, one.getUuid()).getCurrentVersion().getUuid();
        // Deleting with the definition list also drops that metadata row, so the A1 count falls
        // from 2 to 1 and only the copy in "other" is left.
        documents.delete(null, one.getUuid(), List.of(definition));
        assertFalse(Files.exists(Paths.get(volume.getStoragePath(), file)));
        assertFalse(documents.isExist(null, "one.txt", volume));
        assertEquals(1, documents.searchDocumentByMetadata(null, definition, "A1", null, volume.getUuid()).size());
        try {
            documents.setProperties("0", two.getUuid(), List.of(definition));
            fail("a refused token set properties");
        } catch (AccessDeniedException expected) {
        }
        // setProperties replaces the document's definitions with the given list, so NONE leaves
        // zero.
        documents.setProperties(token, two.getUuid(), NONE);
        assertEquals(0, documents.getProperties(null, two.getUuid()).getMetadata().size());
    }

    @Test
    public void aRemoteCallerCreatesReadsCopiesAndDeletesADocument() throws Exception {
        DocumentRemoteModule documents = Host.remote("DocumentBean", DocumentRemoteModule.class);
        Volume volume = Host.volume();
        NodeFolder target = Host.bean("FolderBean", FolderModule.class).create(null, "target", volume, NONE);
        NodeDocument document = documents.create(null, "remote.txt", bytes("remote"), volume, NONE, false);
        // getDocumentContent resolves a path relative to the volume with the given uuid and
        // returns the bytes directly, so the copy is read as "target/remote.txt".
        assertArrayEquals(bytes("remote"), documents.getDocumentContent("remote.txt", volume.getUuid(), null));
        documents.copy(null, document.getUuid(), target.getUuid(), false);
        assertArrayEquals(bytes("remote"), documents.getDocumentContent("target/remote.txt", volume.getUuid(), null));
        documents.delete(null, document.getUuid(), NONE);
        try {
            documents.getDocumentContent("remote.txt", volume.getUuid(), null);
            fail("a deleted document was read");
        } catch (PathNotFoundException expected) {
        }
    }
}
