/*
 * Local EJB contract for devices, whose key includes the owning volume. Because of that, each call
 * carries a volumeId, and delete and getDevice need both the device id and the volumeId.
 */
package com.torvazo.dms.module;

import com.torvazo.dms.entity.Device;
import com.torvazo.dms.exception.ItemExistsException;
import com.torvazo.dms.exception.NoItemExistsException;
import com.torvazo.dms.exception.PathNotFoundException;

import javax.ejb.Local;

@Local
public interface DeviceModule {
    public Device create(String token, Long siteId, Long volumeId, String name)
            throws ItemExistsException, PathNotFoundException;

    /**
     * update names its target by siteId and volumeId rather than by a device id, so it cannot pick
     * between two devices sharing both.
     */
    public void update(String token, Long siteId, Long volumeId, String name)
            throws ItemExistsException, PathNotFoundException;

    public void delete(String token, Long id, Long volumeId)
            throws NoItemExistsException;

    public Device getDevice(String token, Long id, Long volumeId)
            throws NoItemExistsException;
}
