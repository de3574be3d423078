/*
 * Copies the required long "routineId" extra from the given source into the activity's field,
 * throwing IllegalStateException when the extra is absent.
 */
package com.dortavo.manflowyoga;

import com.f2prateek.dart.Dart;

public class RoutinePlayerActivity$$ExtraInjector {
  public static void inject(Dart.Finder finder, RoutinePlayerActivity target, Object source) {
    Object value = null;
    value = finder.getExtra(source, "routineId");
    if (value == null) {
      throw new IllegalStateException("Required extra with key 'routineId' for field 'routineId' was not found. If this extra is optional add '@Nullable' annotation.");
    }
    // The extra comes back as an Object, so it is cast to Long and unboxed into the primitive
    // field.
    target.routineId = (Long) value;
  }
}
