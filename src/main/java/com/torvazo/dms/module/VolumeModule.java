/*
 * Local EJB contract for volumes, mirroring SiteModule. Whole Volume objects are created and
 * updated, volumes are deleted or fetched by id, and they are listed in full or one page at a
 * time.
 */
package com.torvazo.dms.module;

import com.torvazo.dms.entity.Volume;
import com.torvazo.dms.exception.ItemExistsException;
import com.torvazo.dms.exception.NoItemExistsException;
import com.torvazo.dms.exception.PathNotFoundException;

import java.util.List;

import javax.ejb.Local;

@Local
public interface VolumeModule {
    public Volume create(String token, Volume volume)
            throws ItemExistsException, PathNotFoundException;
    
    public void update(String token, Volume volume)
            throws ItemExistsException, PathNotFoundException;
    
    public void delete(String token, Long id)
            throws NoItemExistsException;
    
    public Volume getVolume(String token, Long id)
            throws NoItemExistsException;
    
    public List<Volume> getVolumeList(String token);
    
    /**
     * offset and limit are boxed Integers, so null can be passed. getVolumeCount gives the total a
     * caller needs to work out how many pages there are.
     */
    public List<Volume> getVolumeList(String token, Integer offset, Integer limit);
    
    public Integer getVolumeCount(String token);

}
