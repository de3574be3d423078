/*
 * Fieldless event type that carries no data; only its class identifies it.
 */
package com.dortavo.manflowyoga.core.events;

public class PurchasesUpdatedEvent {
}
