/*
 * Local EJB contract for string settings stored and read under a group and key pair.
 */
package com.torvazo.dms.module;

import javax.ejb.Local;

@Local
public interface ConfigModule {
    public void setValue(String group, String key, String value);

    public String getValue(String group, String key);

    public void removeValue(String group, String key);
}
