/*
 * Covers the simpler managed items: sites with counts, paging, unique names and deletion; volumes
 * through the remote view; and devices keyed by a site and volume pair. Names carry a nanoTime
 * suffix, and counts are measured against a "before" value, because other tests share the
 * container and leave rows of their own.
 */
package com.torvazo.dms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;

import com.torvazo.dms.entity.Device;
import com.torvazo.dms.entity.Site;
import com.torvazo.dms.entity.Volume;
import com.torvazo.dms.exception.ItemExistsException;
import com.torvazo.dms.exception.NoItemExistsException;
import com.torvazo.dms.exception.PathNotFoundException;
import com.torvazo.dms.module.DeviceModule;
import com.torvazo.dms.module.SiteModule;
import com.torvazo.dms.module.remote.VolumeRemoteModule;

import java.util.List;

import org.junit.Test;

public class ItemsTest {

    static Site site(String name) throws Exception {
        Site site = new Site();
        site.setName(name + System.nanoTime());
        return Host.bean("SiteBean", SiteModule.class).create(null, site);
    }

    static Volume volume(VolumeRemoteModule volumes, String storagePath) throws Exception {
        Volume volume = new Volume();
        volume.setName("volume-" + System.nanoTime());
        volume.setStoragePath(storagePath);
        return volumes.create(null, volume);
    }

    @Test
    public void sitesAreCreatedUpdatedPagedAndDeleted() throws Exception {
        SiteModule sites = Host.bean("SiteBean", SiteModule.class);
        int before = sites.getSiteCount(null);
        Site first = site("a");
        site("b");
        Site last = site("c");
        assertNotNull(first.getCreated());
        assertEquals(before + 3, (int) sites.getSiteCount(null));
        assertEquals(before + 3, sites.getSiteList(null).size());
        // Lists page from an offset. Starting at "before" skips older sites and yields a and b;
        // starting at before + 2 yields only c. The uuid check confirms that rows come back in
        // creation order.
        assertEquals(2, sites.getSiteList(null, before, 2).size());
        List<Site> secondPage = sites.getSiteList(null, before + 2, 2);
        assertEquals(1, secondPage.size());
        assertEquals(last.getUuid(), secondPage.get(0).getUuid());

        Site copy = new Site();
        copy.setName(first.getName());
        try {
            sites.create(null, copy);
            fail("a taken name was stored");
        } catch (ItemExistsException expected) {
        }
        // A taken name is refused on update as well as on create.
        last.setName(first.getName());
        try {
            sites.update(null, last);
            fail("a taken name was stored");
        } catch (ItemExistsException expected) {
        }
        first.setName(first.getName() + "-renamed");
        sites.update(null, first);
        assertEquals(first.getName(), sites.getSite(null, first.getUuid()).getName());
        // After delete, getSite raises NoItemExistsException instead of returning null.
        sites.delete(null, first.getUuid());
        try {
            sites.getSite(null, first.getUuid());
            fail("a deleted site was found");
        } catch (NoItemExistsException expected) {
        }
    }

    @Test
    public void aRemoteCallerCreatesUpdatesListsAndDeletesVolumes() throws Exception {
        VolumeRemoteModule volumes = Host.remote("VolumeBean", VolumeRemoteModule.class);
        int before = volumes.getVolumeCount(null);
        Volume volume = volume(volumes, "/tmp/one");
        volume(volumes, "/tmp/two");
        assertEquals(before + 2, (int) volumes.getVolumeCount(null));
        // Offset before + 1 skips every older volume and the first new one, so only "/tmp/two" is
        // left even with a page size of 5.
        assertEquals(1, volumes.getVolumeList(null, before + 1, 5).size());
        volume.setStoragePath("/tmp/moved");
        // Update changes the storage path but keeps the name, which is why a new Volume with that
        // name still clashes below.
        volumes.update(null, volume);
        assertEquals("/tmp/moved", volumes.getVolume(null, volume.getUuid()).getStoragePath());
        Volume copy = new Volume();
        copy.setName(volume.getName());
        try {
            volumes.create(null, copy);
            fail("a taken name was stored");
        } catch (ItemExistsException expected) {
        }
        volumes.delete(null, volume.getUuid());
        // The unpaged list returns every volume, one fewer after the delete.
        assertEquals(before + 1, volumes.getVolumeList(null).size());
    }

    @Test
    public void devicesAreKeyedBySiteAndVolume() throws Exception {
        DeviceModule devices = Host.bean("DeviceBean", DeviceModule.class);
        Long site = site("device-site").getUuid();
        // The remote view is also looked up under its java:global name, because the volume helper
        // takes that view.
        Long volume = volume(Host.bean("VolumeBean", VolumeRemoteModule.class), "/tmp/v").getUuid();
        try {
            // A volume uuid offset by 1000 is unknown and raises PathNotFoundException, not
            // NoItemExistsException.
            devices.create(null, site, volume + 1000, "/data");
            fail("a device was made for an unknown volume");
        } catch (PathNotFoundException expected) {
        }
        devices.create(null, site, volume, "/data");
        // At most one device may exist for a site and volume pair; update, getDevice and delete
        // all address it by that pair.
        try {
            devices.create(null, site, volume, "/other");
            fail("a second device was made for one site and volume");
        } catch (ItemExistsException expected) {
        }
        devices.update(null, site, volume, "/data2");
        Device device = devices.getDevice(null, site, volume);
        assertEquals("/data2", device.getStoragePath());
        devices.delete(null, site, volume);
        try {
            devices.getDevice(null, site, volume);
            fail("a deleted device was found");
        } catch (NoItemExistsException expected) {
        }
    }
}
