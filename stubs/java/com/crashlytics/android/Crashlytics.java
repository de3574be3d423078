// Stand-in for the Fabric/Crashlytics analytics service (a service these machines lack), written from the app's calls:
// the crash-reporting kit handed to Fabric.with; crashes go to the device log only.
package com.crashlytics.android;

/**
 * Empty here; the real kit also has static methods such as logException.
 */
public class Crashlytics {
}
