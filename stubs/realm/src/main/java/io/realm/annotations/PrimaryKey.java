package io.realm.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Target;

/**
 * Stands in for Realm 2.x's @PrimaryKey: marks the field that identifies a model's row.
 */
@Target(ElementType.FIELD)
public @interface PrimaryKey {
}
