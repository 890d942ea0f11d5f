/*
 * Declares an empty final class holding no state and no behavior.
 */
package com.elrelin.edgelightingalert.notificationalert.alwayson.activities;

public final class AlwaysOnStubG {
}
