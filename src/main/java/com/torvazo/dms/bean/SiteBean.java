/*
 * Serves the SiteModule calls for Site entities, each forwarding to the matching ItemBean method
 * without the token.
 */
package com.torvazo.dms.bean;

import com.torvazo.dms.entity.Site;
import com.torvazo.dms.exception.ItemExistsException;
import com.torvazo.dms.exception.NoItemExistsException;
import com.torvazo.dms.exception.PathNotFoundException;
import com.torvazo.dms.module.SiteModule;

import java.util.List;

import javax.ejb.Stateless;

@Stateless
public class SiteBean extends ItemBean<Site> implements SiteModule {

    /**
     * Site.class makes every query and lookup in ItemBean target the Site entity.
     */
    public SiteBean() {
        super(Site.class);
    }

    @Override
    public Site create(String token, Site site) throws ItemExistsException {
        return create(site);
    }

    @Override
    public void update(String token, Site site) throws ItemExistsException, PathNotFoundException {
        // Throws PathNotFoundException for an unknown uuid and ItemExistsException for a name held
        // by another site.
        update(site);
    }

    @Override
    public void delete(String token, Long id) throws NoItemExistsException {
        delete(id);
    }

    @Override
    public Site getSite(String token, Long id) throws NoItemExistsException {
        return get(id);
    }

    @Override
    public List<Site> getSiteList(String token) {
        // No offset or limit, so every site is returned, in uuid order.
        return list(null, null);
    }

    @Override
    public List<Site> getSiteList(String token, Integer offset, Integer limit) {
        return list(offset, limit);
    }

    @Override
    public Integer getSiteCount(String token) {
        return count();
    }
}
