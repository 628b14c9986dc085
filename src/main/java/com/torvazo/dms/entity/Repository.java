/*
 * Interface with a Long uuid getter and setter, implemented by NodeFolder.
 */
package com.torvazo.dms.entity;

public interface Repository {

    public Long getUuid();

    public void setUuid(Long uuid);
}
