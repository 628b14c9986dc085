/*
 * Exposes DocumentModule to remote EJB clients and adds one method that returns a document's raw
 * content as bytes.
 */
package com.torvazo.dms.module.remote;

import com.torvazo.dms.exception.PathNotFoundException;
import com.torvazo.dms.module.DocumentModule;

import javax.ejb.Remote;

@Remote
public interface DocumentRemoteModule extends DocumentModule {
    byte[] getDocumentContent(String path, Long volumeId, Long userId) throws PathNotFoundException;
}
