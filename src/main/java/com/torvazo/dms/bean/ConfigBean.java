/*
 * Keeps string settings as Config rows keyed by a group and key pair. Every operation first looks
 * the pair up through the Config.getValue named query and acts on the first match.
 */
package com.torvazo.dms.bean;

import com.torvazo.dms.entity.Config;
import com.torvazo.dms.module.ConfigModule;
import com.torvazo.dms.module.remote.ConfigRemoteModule;

import java.util.List;

import javax.ejb.Stateless;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

@Stateless
public class ConfigBean implements ConfigModule, ConfigRemoteModule {

    @PersistenceContext
    private EntityManager em;

    private Config find(String group, String key) {
        List<Config> found = em.createNamedQuery("Config.getValue", Config.class)
                .setParameter("group", group).setParameter("key", key).getResultList();
        // Absence is reported as null; if rows are duplicated, only the first is seen.
        return found.isEmpty() ? null : found.get(0);
    }

    @Override
    public void setValue(String group, String key, String value) {
        Config config = find(group, key);
        if (config == null) {
            config = new Config(group, key);
            em.persist(config);
        }
        // Setting the value after persist still takes effect, because the entity is managed and
        // the change is flushed at commit.
        config.setValue(value);
    }

    @Override
    public String getValue(String group, String key) {
        Config config = find(group, key);
        // An unknown pair and a stored null value both come back as null.
        return config == null ? null : config.getValue();
    }

    @Override
    public void removeValue(String group, String key) {
        Config config = find(group, key);
        if (config != null) {
            em.remove(config);
        }
    }
}
