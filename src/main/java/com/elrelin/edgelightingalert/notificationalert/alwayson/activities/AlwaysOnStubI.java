/*
 * Declares an empty final class; it has no fields or methods.
 */
package com.elrelin.edgelightingalert.notificationalert.alwayson.activities;

public final class AlwaysOnStubI {
}
