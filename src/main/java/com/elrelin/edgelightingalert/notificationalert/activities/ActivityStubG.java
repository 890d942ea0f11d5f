/*
 * Declares an empty final class that has no fields or methods.
 */
package com.elrelin.edgelightingalert.notificationalert.activities;

public final class ActivityStubG {
}
