/*
 * Declares an empty final class holding no state and no behavior.
 */
package com.elrelin.edgelightingalert.notificationalert.activities;

public final class ActivityStubN {
}
