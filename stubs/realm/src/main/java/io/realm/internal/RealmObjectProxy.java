package io.realm.internal;

import io.realm.ProxyState;
import io.realm.RealmModel;

/**
 * Stands in for Realm 2.x's RealmObjectProxy: what generated proxies implement. The in-memory
 * Realm never makes proxies.
 */
public interface RealmObjectProxy {

    ProxyState realmGet$proxyState();

    /**
     * A detached copy and the depth it was made at.
     */
    final class CacheData<E extends RealmModel> {
        public int minDepth;
        public final E object;

        public CacheData(int minDepth, E object) {
            this.minDepth = minDepth;
            this.object = object;
        }
    }
}
