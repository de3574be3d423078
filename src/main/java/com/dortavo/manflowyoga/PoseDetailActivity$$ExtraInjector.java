/*
 * Copies the poseId extra from the source, looked up through Dart's Finder, into
 * PoseDetailActivity.poseId, and stops with IllegalStateException when the extra is missing.
 */
package com.dortavo.manflowyoga;

import com.f2prateek.dart.Dart;

/**
 * Written by hand in the form Dart generates (its processor is not run). Reads the required poseId
 * extra from the source.
 */
public class PoseDetailActivity$$ExtraInjector {
  public static void inject(Dart.Finder finder, PoseDetailActivity target, Object source) {
        Object object;
    
        object = finder.getExtra(source, "poseId");
        if (object == null) {
          throw new IllegalStateException("Required extra with key 'poseId' for field 'poseId' was not found. If this extra is optional add '@Nullable' annotation.");
        }
        // The cast needs a Long, so an extra stored as another type, such as an int, throws
        // ClassCastException here.
        target.poseId = (Long) object;
  }
}
