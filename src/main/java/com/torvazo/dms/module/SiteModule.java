/*
 * Local EJB contract for sites: create and update take a whole Site, delete and getSite take an
 * id, and the list and count methods support paging.
 */
package com.torvazo.dms.module;

import com.torvazo.dms.entity.Site;
import com.torvazo.dms.exception.ItemExistsException;
import com.torvazo.dms.exception.NoItemExistsException;
import com.torvazo.dms.exception.PathNotFoundException;

import java.util.List;

import javax.ejb.Local;

@Local
public interface SiteModule {
    public Site create(String token, Site site)
            throws ItemExistsException, PathNotFoundException;
    
    public void update(String token, Site site)
            throws ItemExistsException, PathNotFoundException;
    
    public void delete(String token, Long id)
            throws NoItemExistsException;
    
    public Site getSite(String token, Long id)
            throws NoItemExistsException;
    
    public List<Site> getSiteList(String token);
    
    /**
     * offset and limit are boxed Integers, so null is passable. getSiteCount supplies the total a
     * caller needs to work out the number of pages.
     */
    public List<Site> getSiteList(String token, Integer offset, Integer limit);
    
    public Integer getSiteCount(String token);

}
