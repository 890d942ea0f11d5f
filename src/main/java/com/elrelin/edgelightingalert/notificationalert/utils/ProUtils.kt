/*
 * Decides whether an activity may show the yearly discount: it needs the app flag on, b_2.g off,
 * the key pro_yearly_discount_19 present, and the activity still alive.
 */
package com.elrelin.edgelightingalert.notificationalert.utils

import androidx.appcompat.app.AppCompatActivity
import com.azmobile.adsmodule.b_2

val AppCompatActivity.canShowYearlyDiscount: Boolean
    get() = AppInitializer.getInstance().showYearlyDiscount && !b_2.g
            && com.azmobile.billing.b_2.a().isNotEmpty()
            && com.azmobile.billing.b_2.a().containsKey("pro_yearly_discount_19")
            && !this@canShowYearlyDiscount.isFinishing && !this@canShowYearlyDiscount.isDestroyed
