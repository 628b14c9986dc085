/*
 * Local EJB contract for metadata definitions and their properties. Definitions are created, read,
 * updated and deleted by id, attached to or detached from an object id by name, and hold
 * properties managed through the methods below.
 */
package com.torvazo.dms.module;

import com.torvazo.dms.entity.Metadata;
import com.torvazo.dms.entity.Property;
import com.torvazo.dms.exception.NoSuchPropertyException;
import com.torvazo.dms.exception.PropertyAlreadyFoundException;

import java.util.List;

import javax.ejb.Local;

@Local
public interface MetadataModule {
    public void createMetadata(String token, Metadata metadata)
            throws PropertyAlreadyFoundException;

    public List<Metadata> getAllMetadata(String token);

    public Metadata getMetadata(String token, Long metadataId);

    public void updateMetadata(String token, Metadata metadata);

    public void deleteMetadata(String token, Long metadataId);

    public void assignMetadata(String token, Long objectId, String metadataName);

    public void unassignMetadata(String token, Long objectId, String metadataName);

    /**
     * addProperty and updateProperty name the parent definition by metadataId, but removeProperty
     * needs only the property's own id.
     */
    public void addProperty(String token, Long metadataId, Property property)
            throws PropertyAlreadyFoundException;

    public Metadata getAllProperties(String token, Long metadataId);

    public void updateProperty(String token, Long metadataId, Property property)
            throws NoSuchPropertyException;

    public void removeProperty(String token, Long propertyId)
            throws NoSuchPropertyException;
}
