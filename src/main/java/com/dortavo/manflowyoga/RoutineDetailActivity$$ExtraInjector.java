/*
 * Copies the "routineId" intent extra into RoutineDetailActivity.routineId and throws
 * IllegalStateException when it is missing, so the activity never runs with a default id.
 */
package com.dortavo.manflowyoga;

import com.f2prateek.dart.Dart;

// Generated code from Dart. Do not modify!
public class RoutineDetailActivity$$ExtraInjector {
  public static void inject(Dart.Finder finder, RoutineDetailActivity target, Object source) {
        Object object;
    
        object = finder.getExtra(source, "routineId");
        if (object == null) {
          throw new IllegalStateException("Required extra with key 'routineId' for field 'routineId' was not found. If this extra is optional add '@Nullable' annotation.");
        }
        target.routineId = (Long) object;
  }
}
