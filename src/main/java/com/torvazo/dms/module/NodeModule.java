/*
 * Node operations shared by DocumentModule and FolderModule through inheritance. It carries no
 * @Local of its own; the sub-interfaces that extend it are the local views.
 */
package com.torvazo.dms.module;

import com.torvazo.dms.entity.Metadata;
import com.torvazo.dms.entity.NodeBase;
import com.torvazo.dms.entity.Repository;
import com.torvazo.dms.exception.InvalidNodeTypeException;
import com.torvazo.dms.exception.InvalidRepositoryException;
import com.torvazo.dms.exception.ItemExistsException;
import com.torvazo.dms.exception.PathNotFoundException;

public interface NodeModule {

    public Long getIdForName(String token, String name, Long repositoryId)
            throws PathNotFoundException, InvalidNodeTypeException;

    public Boolean isExist(String token, String absolutePath,
                           Repository repository) throws InvalidRepositoryException;

    public void rename(String token, Long id, String newName)
            throws ItemExistsException, PathNotFoundException;

    /**
     * move declares no checked exception, so a failure can surface only as an unchecked one.
     */
    public void move(String token, Long id, Long targetId);

    /**
     * Still public despite no modifier. It takes the NodeBase object itself, plus a jsonData
     * string, rather than an id.
     */
    void attachMetadata(String userToken, NodeBase node, Metadata metadata, String jsonData);
}
