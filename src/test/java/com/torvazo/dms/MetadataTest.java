/*
 * Tests the metadata bean: definitions that carry a name and a table name, properties that are
 * columns of that table, and assigning definitions to folders. The static definition helper builds
 * a definition with a unique name and table name and adds one property per column. DocumentTest
 * and FolderTest reuse it for their metadata checks.
 */
package com.torvazo.dms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.torvazo.dms.entity.Metadata;
import com.torvazo.dms.entity.NodeFolder;
import com.torvazo.dms.entity.Property;
import com.torvazo.dms.exception.NoSuchPropertyException;
import com.torvazo.dms.exception.PropertyAlreadyFoundException;
import com.torvazo.dms.module.FolderModule;
import com.torvazo.dms.module.MetadataModule;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class MetadataTest {

    /**
     * Argument order becomes display order 0, 1, 2 and so on. With no arguments the definition is
     * created without columns.
     */
    static Metadata definition(String... columns) throws Exception {
        MetadataModule metadata = Host.bean("MetadataBean", MetadataModule.class);
        Metadata definition = new Metadata();
        definition.setName("def" + System.nanoTime());
        // The table name gets its own nanoTime suffix because a taken table name is refused just
        // like a taken name.
        definition.setTableName("MD_" + System.nanoTime());
        metadata.createMetadata(null, definition);
        for (int i = 0; i < columns.length; i++) {
            property(metadata, definition, columns[i], i);
        }
        return definition;
    }

    static Property property(MetadataModule metadata, Metadata definition, String column, int order) throws Exception {
        Property property = new Property();
        property.setColumnName(column);
        property.setDisplayOrder(order);
        metadata.addProperty(null, definition.getId(), property);
        return property;
    }

    @Test
    public void definitionsAreCreatedListedUpdatedAndDropped() throws Exception {
        MetadataModule metadata = Host.bean("MetadataBean", MetadataModule.class);
        Metadata definition = definition();
        Metadata clash = new Metadata();
        clash.setName(definition.getName());
        clash.setTableName("MD_OTHER");
        Metadata takenTable = new Metadata();
        // This case clashes on table name alone: "SDM_CONFIG" is expected to be taken already, so
        // a new definition name does not help.
        takenTable.setName("config");
        takenTable.setTableName("SDM_CONFIG");
        for (Metadata taken : new Metadata[] {clash, takenTable}) {
            try {
                metadata.createMetadata(null, taken);
                fail("a taken definition was stored: " + taken.getTableName());
            } catch (PropertyAlreadyFoundException expected) {
            }
        }
        assertTrue(metadata.getAllMetadata(null).stream().anyMatch(m -> m.getName().equals(definition.getName())));
        definition.setName(definition.getName() + "-renamed");
        metadata.updateMetadata(null, definition);
        assertEquals(definition.getName(), metadata.getMetadata(null, definition.getId()).getName());
        // Once deleted, getMetadata returns null instead of throwing, and both the name and the
        // table name are free again, which the final create relies on.
        metadata.deleteMetadata(null, definition.getId());
        assertNull(metadata.getMetadata(null, definition.getId()));
        Metadata again = new Metadata();
        again.setName(definition.getName());
        again.setTableName(definition.getTableName());
        metadata.createMetadata(null, again);
    }

    @Test
    public void propertiesAreColumnsOfTheDefinitionsTable() throws Exception {
        MetadataModule metadata = Host.bean("MetadataBean", MetadataModule.class);
        Metadata definition = definition("TITLE", "AUTHOR");
        try {
            property(metadata, definition, "TITLE", 5);
            fail("a taken column was added");
        } catch (PropertyAlreadyFoundException expected) {
        }
        // Properties form a map keyed by column name. Raising TITLE's display order from 0 to 9
        // puts it after AUTHOR at 1, so the keys come back as AUTHOR, TITLE.
        Property title = metadata.getAllProperties(null, definition.getId()).getProperties().get("TITLE");
        title.setDisplayOrder(9);
        metadata.updateProperty(null, definition.getId(), title);
        assertEquals(List.of("AUTHOR", "TITLE"),
                new ArrayList<>(metadata.getAllProperties(null, definition.getId()).getProperties().keySet()));
        metadata.removeProperty(null, title.getId());
        assertEquals(1, metadata.getAllProperties(null, definition.getId()).getProperties().size());
        // The column name is free again after removal. The old TITLE id stays unknown, since
        // removing it a second time is refused below.
        property(metadata, definition, "TITLE", 3);
        Property unknown = new Property();
        // An id of -1 matches no property, so the update is refused.
        unknown.setId(-1L);
        try {
            metadata.updateProperty(null, definition.getId(), unknown);
            fail("an unknown property was updated");
        } catch (NoSuchPropertyException expected) {
        }
        try {
            metadata.removeProperty(null, title.getId());
            fail("a removed property was removed again");
        } catch (NoSuchPropertyException expected) {
        }
    }

    @Test
    public void definitionsAreAssignedToAFolderByName() throws Exception {
        MetadataModule metadata = Host.bean("MetadataBean", MetadataModule.class);
        FolderModule folders = Host.bean("FolderBean", FolderModule.class);
        Metadata definition = definition("CODE");
        NodeFolder folder = folders.create(null, "assigned", Host.volume(), new ArrayList<>());
        // Assignment goes by definition name, not id, and appears as one definition in the
        // folder's properties.
        metadata.assignMetadata(null, folder.getUuid(), definition.getName());
        assertEquals(1, folders.getProperties(null, folder.getUuid()).getMetadata().size());
        metadata.unassignMetadata(null, folder.getUuid(), definition.getName());
        assertFalse(folders.getProperties(null, folder.getUuid()).getMetadata().stream()
                .anyMatch(m -> m.getId() == definition.getId()));
    }
}
