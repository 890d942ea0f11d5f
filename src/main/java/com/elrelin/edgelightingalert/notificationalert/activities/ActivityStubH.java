/*
 * An empty final class with no state and no methods of its own.
 */
package com.elrelin.edgelightingalert.notificationalert.activities;

public final class ActivityStubH {
}
