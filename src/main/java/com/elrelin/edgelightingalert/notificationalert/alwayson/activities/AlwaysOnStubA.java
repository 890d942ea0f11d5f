/*
 * Declares an empty final class with no fields or methods.
 */
package com.elrelin.edgelightingalert.notificationalert.alwayson.activities;

public final class AlwaysOnStubA {
}
