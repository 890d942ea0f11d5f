/*
 * Declares a final class that has no fields or methods.
 */
package com.elrelin.edgelightingalert.notificationalert.flash;

public final class FlashUtils {

}
