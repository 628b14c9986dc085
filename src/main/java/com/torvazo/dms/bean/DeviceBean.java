/*
 * Creates, updates, reads and removes Device rows, each found by a DevicePK built from a site id
 * and a volume id. create checks that both referenced rows exist and that the pair is free before
 * it persists. The other methods look up the composite key and throw when nothing is there. The
 * token parameter is accepted but never read here.
 */
package com.torvazo.dms.bean;

import com.torvazo.dms.entity.Device;
import com.torvazo.dms.entity.DevicePK;
import com.torvazo.dms.entity.Site;
import com.torvazo.dms.entity.Volume;
import com.torvazo.dms.exception.ItemExistsException;
import com.torvazo.dms.exception.NoItemExistsException;
import com.torvazo.dms.exception.PathNotFoundException;
import com.torvazo.dms.module.DeviceModule;

import javax.ejb.Stateless;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

/**
 * A device is the storage path of a volume at a site, keyed by the two.
 */
@Stateless
public class DeviceBean implements DeviceModule {

    @PersistenceContext
    private EntityManager em;

    @Override
    public Device create(String token, Long siteId, Long volumeId, String name)
            throws ItemExistsException, PathNotFoundException {
        Site site = em.find(Site.class, siteId);
        Volume volume = em.find(Volume.class, volumeId);
        // Either missing reference gives the same exception, whose message names both ids.
        if (site == null || volume == null) {
            throw new PathNotFoundException("No site " + siteId + " or no volume " + volumeId);
        }
        // A second device for the same site and volume pair is refused before anything is
        // persisted.
        if (em.find(Device.class, new DevicePK(siteId, volumeId)) != null) {
            throw new ItemExistsException("A device of site " + siteId + " and volume " + volumeId + " exists");
        }
        Device device = new Device();
        device.setSite(site);
        device.setVolume(volume);
        device.setStoragePath(name);
        em.persist(device);
        return device;
    }

    @Override
    public void update(String token, Long siteId, Long volumeId, String name) throws PathNotFoundException {
        Device device = em.find(Device.class, new DevicePK(siteId, volumeId));
        if (device == null) {
            throw new PathNotFoundException("No device of site " + siteId + " and volume " + volumeId);
        }
        // The managed entity's change is written at commit, so no merge is needed.
        device.setStoragePath(name);
    }

    @Override
    public void delete(String token, Long id, Long volumeId) throws NoItemExistsException {
        // Goes through getDevice, so a missing device surfaces as NoItemExistsException; id is the
        // site id.
        em.remove(getDevice(token, id, volumeId));
    }

    @Override
    public Device getDevice(String token, Long id, Long volumeId) throws NoItemExistsException {
        Device device = em.find(Device.class, new DevicePK(id, volumeId));
        if (device == null) {
            throw new NoItemExistsException("No device of site " + id + " and volume " + volumeId);
        }
        return device;
    }
}
