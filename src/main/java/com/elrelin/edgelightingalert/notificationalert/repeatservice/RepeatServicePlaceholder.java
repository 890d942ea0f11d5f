package com.elrelin.edgelightingalert.notificationalert.repeatservice;

/**
 * Empty final class with no members, fields or behavior.
 */
public final class RepeatServicePlaceholder {
}
