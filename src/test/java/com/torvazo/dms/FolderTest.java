/*
 * Exercises the folder bean: creating folders at a relative path below a volume or folder, paging
 * and sorting children, checking for documents directly or recursively, copying and deleting
 * subtrees, renaming, moving and metadata search. Every test works in a fresh volume from Host.
 * The static helpers are shared with DocumentTest for name lists, paging and an empty metadata
 * list.
 */
package com.torvazo.dms;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.torvazo.dms.entity.BatchingInfo;
import com.torvazo.dms.entity.Metadata;
import com.torvazo.dms.entity.NodeBase;
import com.torvazo.dms.entity.NodeFolder;
import com.torvazo.dms.entity.Repository;
import com.torvazo.dms.entity.Volume;
import com.torvazo.dms.exception.AccessDeniedException;
import com.torvazo.dms.exception.InvalidRepositoryException;
import com.torvazo.dms.exception.ItemExistsException;
import com.torvazo.dms.exception.PathNotFoundException;
import com.torvazo.dms.module.DocumentModule;
import com.torvazo.dms.module.FolderModule;
import com.torvazo.dms.module.remote.FolderRemoteModule;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class FolderTest {

    /**
     * Passed wherever no definitions are attached; the code here only passes it along and never
     * adds to it.
     */
    static final List<Metadata> NONE = new ArrayList<>();

    /**
     * Keeps list order, so assertions check ordering as well as membership.
     */
    static List<String> names(List<? extends NodeBase> nodes) {
        List<String> names = new ArrayList<>();
        nodes.forEach(node -> names.add(node.getName()));
        return names;
    }

    /**
     * Page numbers start at 1: page 2 with size 2 holds the third item, as the paging test below
     * traces.
     */
    static BatchingInfo batch(int pageNumber, int pageSize) {
        BatchingInfo batching = new BatchingInfo();
        batching.setPageNumber(pageNumber);
        batching.setPageSize(pageSize);
        return batching;
    }

    @Test
    public void createsFoldersAtAPathBelowAVolumeOrFolder() throws Exception {
        FolderModule folders = Host.bean("FolderBean", FolderModule.class);
        Volume volume = Host.volume();
        NodeFolder a = folders.create(null, "a", volume, NONE);
        folders.create(null, "a/b", volume, NONE);
        // Paths resolve against the given repository, so "b/c" under folder a lands at a/b/c, and
        // a/b must already exist. The metadata list is attached to the new folder.
        NodeFolder c = folders.create(null, "b/c", a, List.of(MetadataTest.definition()));
        assertEquals("c", c.getName());
        assertEquals(1, folders.getProperties(null, c.getUuid()).getMetadata().size());
        // The parent taken from c's properties is folder b, used here as a repository; its only
        // child is c.
        assertEquals(List.of("c"), names(folders.getChildrenFolder(null, folders.getProperties(null, c.getUuid()).getParent())));
        try {
            folders.create(null, "missing/d", volume, NONE);
            fail("a folder was made under a missing parent");
        } catch (PathNotFoundException expected) {
        }
        try {
            folders.create(null, "a/b", volume, NONE);
            fail("a taken name was made again");
        } catch (ItemExistsException expected) {
        }
        // An anonymous Repository that is neither a Volume nor a NodeFolder is refused.
        Repository neither = new Repository() {
            private Long uuid;
            public Long getUuid() {
                return uuid;
            }
            public void setUuid(Long uuid) {
                this.uuid = uuid;
            }
        };
        try {
            folders.create(null, "x", neither, NONE);
            fail("a folder was made in a repository that is neither a volume nor a folder");
        } catch (InvalidRepositoryException expected) {
        }
    }

    @Test
    public void listsChildrenInBatchesWithCounts() throws Exception {
        FolderModule folders = Host.bean("FolderBean", FolderModule.class);
        Volume volume = Host.volume();
        for (String name : new String[] {"b", "c", "a"}) {
            folders.create(null, name, volume, NONE);
        }
        Host.bean("DocumentBean", DocumentModule.class).create(null, "d.txt", new byte[] {1}, volume, NONE, false);
        // Sorted by "name" with "false", the three folders come as c, b, a, and the 1L filter
        // keeps only folders. Page 2 of size 2 therefore holds just "a". Its foldercount of 3 and
        // pageCount of 2 (3 folders on pages of 2) carry the totals.
        List<NodeBase> second = folders.getChildrenNode(null, volume, "name", "false", batch(2, 2), null, 1L);
        assertEquals(List.of("a"), names(second));
        NodeFolder last = (NodeFolder) second.get(0);
        assertEquals(Long.valueOf(3), last.getFoldercount());
        assertEquals(Long.valueOf(2), last.getPageCount());
        // With "true" the order is ascending, and with no batch and no type filter the document is
        // listed as well.
        assertEquals(List.of("a", "b", "c", "d.txt"), names(folders.getChildrenNode(null, volume, "name", "true", null, null, null)));
        // The 2L filter keeps only documents, so the first page of 5 holds d.txt alone.
        assertEquals(List.of("d.txt"), names(folders.getChildrenNode(null, volume, null, null, batch(1, 5), null, 2L)));
        assertEquals(List.of("a", "b", "c"), names(folders.getChildrenFolder(null, volume)));
        assertEquals(List.of("d.txt"), names(folders.getChildrenDocument(null, volume)));
        // Index 1 is "b" because folders come back in name order.
        NodeFolder b = (NodeFolder) folders.getChildrenFolder(null, volume).get(1);
        folders.create(null, "b/inner", volume, NONE);
        // A parent uuid in place of the volume lists that folder's children instead.
        assertEquals(List.of("inner"), names(folders.getChildrenNode(null, volume, null, null, null, b.getUuid(), null)));
    }

    @Test
    public void findsDocumentsDirectlyOrRecursively() throws Exception {
        FolderModule folders = Host.bean("FolderBean", FolderModule.class);
        Volume volume = Host.volume();
        NodeFolder top = folders.create(null, "top", volume, NONE);
        folders.create(null, "top/inner", volume, NONE);
        Host.bean("DocumentBean", DocumentModule.class).create(null, "top/inner/d.txt", new byte[] {1}, volume, NONE, false);
        // With the flag false only direct children count, so top reports no documents: its
        // document sits one level down in inner.
        assertFalse(folders.isContainDocuments(null, top.getUuid(), false));
        assertTrue(folders.isContainDocuments(null, top.getUuid(), true));
    }

    @Test
    public void copiesAFolderWithItsSubtreeAndDeletesIt() throws Exception {
        FolderModule folders = Host.bean("FolderBean", FolderModule.class);
        DocumentModule documents = Host.bean("DocumentBean", DocumentModule.class);
        Volume volume = Host.volume();
        NodeFolder source = folders.create(null, "source", volume, NONE);
        folders.create(null, "source/inner", volume, NONE);
        documents.create(null, "source/inner/d.txt", new byte[] {7, 8}, volume, NONE, false);
        NodeFolder target = folders.create(null, "target", volume, NONE);
        NodeFolder flat = folders.create(null, "flat", volume, NONE);
        // Copying with false brings no documents along, even counted recursively. Copying with
        // true below copies the whole subtree, including the bytes of d.txt.
        folders.copy(null, source.getUuid(), flat.getUuid(), false);
        assertFalse(folders.isContainDocuments(null, folders.getIdForName(null, "source", flat.getUuid()), true));
        folders.copy(null, source.getUuid(), target.getUuid(), true);
        try {
            // A second copy into a folder that already holds a "source" is refused.
            folders.copy(null, source.getUuid(), target.getUuid(), true);
            fail("a folder was copied over a taken name");
        } catch (ItemExistsException expected) {
        }
        // getIdForName resolves one name level at a time, so reaching target/source/inner takes
        // two lookups.
        Long inner = folders.getIdForName(null, "inner", folders.getIdForName(null, "source", target.getUuid()));
        assertArrayEquals(new byte[] {7, 8}, documents.getDocumentByName(null, "d.txt", inner).readAllBytes());

        try {
            folders.delete("0", source.getUuid(), NONE);
            fail("a refused token deleted a folder");
        } catch (AccessDeniedException expected) {
        }
        // Deleting source removes its subtree's documents but leaves the copy made under target.
        folders.delete(Host.token(), source.getUuid(), NONE);
        assertFalse(folders.isExist(null, "source/inner/d.txt", volume));
        assertTrue(folders.isExist(null, "target/source/inner/d.txt", volume));
    }

    @Test
    public void renamesMovesAndAttachesMetadataToNodes() throws Exception {
        FolderModule folders = Host.bean("FolderBean", FolderModule.class);
        Volume volume = Host.volume();
        NodeFolder one = folders.create(null, "one", volume, NONE);
        NodeFolder two = folders.create(null, "two", volume, NONE);
        NodeFolder three = folders.create(null, "three", volume, NONE);
        try {
            // Rename checks sibling names, so a name already used by "two" in the same volume is
            // refused.
            folders.rename(null, one.getUuid(), "two");
            fail("a node was renamed to a sibling's name");
        } catch (ItemExistsException expected) {
        }
        folders.rename(null, one.getUuid(), "first");
        // Moving keeps the node id, so the folder is found under "two" by its new name with the
        // same uuid, and its old name no longer resolves.
        folders.move(null, one.getUuid(), two.getUuid());
        assertEquals(one.getUuid(), folders.getIdForName(null, "first", two.getUuid()));
        assertTrue(folders.isExist(null, "two/first", volume));
        try {
            folders.getIdForName(null, "one", two.getUuid());
            fail("an old name was found");
        } catch (PathNotFoundException expected) {
        }

        Metadata definition = MetadataTest.definition("COLOR", "SIZE");
        // Values are a JSON object keyed by column name. Folder three gets only COLOR, so its SIZE
        // stays unset.
        folders.attachMetadata(null, one, definition, "{\"COLOR\": \"red\", \"SIZE\": 3}");
        folders.attachMetadata(null, three, definition, "{\"COLOR\": \"blue\"}");
        assertEquals(List.of("first"), names(folders.searchFolderByMetadata(null, definition, "red", null, volume.getUuid())));
        // The search value is matched against every column, so "3" finds the folder whose SIZE is
        // 3.
        assertEquals(List.of("first"), names(folders.searchFolderByMetadata(null, definition, "3", null, volume.getUuid())));
        // Offsetting the volume uuid by 1000 scopes the search away from this volume's folders, so
        // nothing matches.
        assertEquals(List.of(), folders.searchFolderByMetadata(null, definition, "red", null, volume.getUuid() + 1000));
        // Deleting "one" with its definition drops its metadata row. Once three is set to red, it
        // is the only match.
        folders.delete(Host.token(), one.getUuid(), List.of(definition));
        folders.attachMetadata(null, three, definition, "{\"COLOR\": \"red\"}");
        assertEquals(List.of("three"), names(folders.searchFolderByMetadata(null, definition, "red", null, volume.getUuid())));
    }

    @Test
    public void aRemoteCallerCreatesAFolderAndListsAVolume() throws Exception {
        FolderRemoteModule folders = Host.remote("FolderBean", FolderRemoteModule.class);
        Volume volume = Host.volume();
        folders.create(null, "remote", volume, NONE);
        folders.create(null, "remote/inner", volume, NONE);
        // foldercount is 1 because only "remote" sits at the top level; "inner" is one level down.
        List<NodeBase> children = folders.getChildrenNode(null, volume, "name", "true", batch(1, 10), null, null);
        assertEquals(List.of("remote"), names(children));
        assertEquals(Long.valueOf(1), ((NodeFolder) children.get(0)).getFoldercount());
    }
}
