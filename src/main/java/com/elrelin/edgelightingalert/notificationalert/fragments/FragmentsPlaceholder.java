/*
 * Declares an empty final class with no fields or methods.
 */
package com.elrelin.edgelightingalert.notificationalert.fragments;

public final class FragmentsPlaceholder {
}
