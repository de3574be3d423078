/*
 * Fieldless event that UpdateService posts after poses are saved to Realm.
 */
package com.dortavo.manflowyoga.core.events;

public class PosesUpdatedEvent {
}
