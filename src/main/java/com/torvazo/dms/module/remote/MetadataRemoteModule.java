/*
 * Mirrors MetadataModule as a separate interface type, adding no methods and no annotations.
 */
package com.torvazo.dms.module.remote;

import com.torvazo.dms.module.MetadataModule;

public interface MetadataRemoteModule extends MetadataModule {
}
