// Stand-in for Realm's @PrimaryKey: a small working replacement written from the app's calls.
// The key itself is declared to the runtime by each proxy's initTable (setPrimaryKey).
package io.realm.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.CLASS)
@Target(ElementType.FIELD)
public @interface PrimaryKey {
}
