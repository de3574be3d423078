/*
 * Fieldless event that UpdateService posts once routines are saved and their minute durations set.
 */
package com.dortavo.manflowyoga.core.events;

public class RoutinesUpdatedEvent {
}
