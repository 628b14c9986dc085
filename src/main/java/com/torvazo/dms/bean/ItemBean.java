/*
 * Gives the Site and Volume beans one JPA-backed set of create, update, get, delete, list and
 * count calls, with the entity chosen by the Class passed to the constructor. Each JPQL string
 * names its entity by type.getSimpleName(), so the entity name has to equal the class's simple
 * name. create and update both run checkName first, so no two stored items of the type share a
 * name, and update carries the stored creation time over before merging.
 */
package com.torvazo.dms.bean;

import com.torvazo.dms.entity.AbstractNode;
import com.torvazo.dms.exception.ItemExistsException;
import com.torvazo.dms.exception.NoItemExistsException;
import com.torvazo.dms.exception.PathNotFoundException;

import java.util.Calendar;
import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;
import javax.persistence.TypedQuery;

/**
 * The calls that sites and volumes share: items with a unique name, listed in the order they were
 * made.
 */
abstract class ItemBean<T extends AbstractNode> {

    @PersistenceContext
    protected EntityManager em;

    private final Class<T> type;

    ItemBean(Class<T> type) {
        this.type = type;
    }

    /**
     * Collects the ids of every stored item with this name and drops the item's own id, so an
     * update that keeps its name passes. Example: uuid 7 holds "alpha"; updating 7 as "alpha"
     * gives [7], minus 7, empty, so it passes; creating a new "alpha" with a null uuid removes
     * nothing from [7] and throws.
     */
    private void checkName(T item) throws ItemExistsException {
        List<Long> named = em.createQuery("select i.uuid from " + type.getSimpleName() + " i where i.name = :name", Long.class)
                .setParameter("name", item.getName()).getResultList();
        // getUuid returns a Long, so this is remove(Object) and drops that value, not an element
        // at an index.
        named.remove(item.getUuid());
        if (!named.isEmpty()) {
            throw new ItemExistsException(type.getSimpleName() + " " + item.getName() + " exists");
        }
    }

    T create(T item) throws ItemExistsException {
        checkName(item);
        item.setCreated(Calendar.getInstance());
        em.persist(item);
        return item;
    }

    void update(T item) throws ItemExistsException, PathNotFoundException {
        T stored = em.find(type, item.getUuid());
        if (stored == null) {
            throw new PathNotFoundException("No " + type.getSimpleName() + " " + item.getUuid());
        }
        checkName(item);
        // Keeps the stored creation time, so a caller's copy with a null or different created
        // value does not overwrite it on merge.
        item.setCreated(stored.getCreated());
        em.merge(item);
    }

    T get(Long id) throws NoItemExistsException {
        T item = em.find(type, id);
        if (item == null) {
            throw new NoItemExistsException("No " + type.getSimpleName() + " " + id);
        }
        return item;
    }

    void delete(Long id) throws NoItemExistsException {
        em.remove(get(id));
    }

    /**
     * A null offset or limit leaves that bound off; ordering by uuid keeps pages in one order, so
     * offset 20 with limit 10 gives the 21st to 30th items.
     */
    List<T> list(Integer offset, Integer limit) {
        TypedQuery<T> query = em.createQuery("select i from " + type.getSimpleName() + " i order by i.uuid", type);
        if (offset != null) {
            query.setFirstResult(offset);
        }
        if (limit != null) {
            query.setMaxResults(limit);
        }
        return query.getResultList();
    }

    Integer count() {
        // The JPQL count comes back as a Long and intValue narrows it to the Integer the modules
        // return.
        return em.createQuery("select count(i) from " + type.getSimpleName() + " i", Long.class).getSingleResult().intValue();
    }
}
