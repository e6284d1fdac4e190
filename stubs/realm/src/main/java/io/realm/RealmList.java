package io.realm;

import io.realm.internal.LinkView;

import java.util.ArrayList;

/**
 * Stands in for Realm 2.x's RealmList: a model's list of other models, here a plain list.
 */
public class RealmList<E extends RealmModel> extends ArrayList<E> {

    public RealmList() {
    }

    /**
     * The committed generated proxy builds its lists this way; here the list is just empty.
     */
    RealmList(Class<E> clazz, LinkView linkView, BaseRealm realm) {
    }

    /**
     * A plain list, never backed by stored rows.
     */
    public boolean isManaged() {
        return false;
    }
}
