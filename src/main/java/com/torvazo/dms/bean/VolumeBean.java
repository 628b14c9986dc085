/*
 * Serves the VolumeModule and VolumeRemoteModule calls for Volume entities; both interfaces reach
 * the same ItemBean methods, with the token dropped on the way.
 */
package com.torvazo.dms.bean;

import com.torvazo.dms.entity.Volume;
import com.torvazo.dms.exception.ItemExistsException;
import com.torvazo.dms.exception.NoItemExistsException;
import com.torvazo.dms.exception.PathNotFoundException;
import com.torvazo.dms.module.VolumeModule;
import com.torvazo.dms.module.remote.VolumeRemoteModule;

import java.util.List;

import javax.ejb.Stateless;

@Stateless
public class VolumeBean extends ItemBean<Volume> implements VolumeModule, VolumeRemoteModule {

    /**
     * Volume.class makes every ItemBean query and lookup target the Volume entity.
     */
    public VolumeBean() {
        super(Volume.class);
    }

    @Override
    public Volume create(String token, Volume volume) throws ItemExistsException {
        return create(volume);
    }

    @Override
    public void update(String token, Volume volume) throws ItemExistsException, PathNotFoundException {
        // Keeps the stored creation time, and refuses an unknown uuid or a name another volume
        // holds.
        update(volume);
    }

    @Override
    public void delete(String token, Long id) throws NoItemExistsException {
        delete(id);
    }

    @Override
    public Volume getVolume(String token, Long id) throws NoItemExistsException {
        return get(id);
    }

    @Override
    public List<Volume> getVolumeList(String token) {
        // Passing two nulls lifts both bounds, so the whole table comes back in uuid order.
        return list(null, null);
    }

    @Override
    public List<Volume> getVolumeList(String token, Integer offset, Integer limit) {
        return list(offset, limit);
    }

    @Override
    public Integer getVolumeCount(String token) {
        return count();
    }
}
