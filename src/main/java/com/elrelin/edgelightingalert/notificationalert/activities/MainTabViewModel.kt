/*
 * Holds which main tab is selected in a ViewModel, so the choice survives configuration changes.
 */
package com.elrelin.edgelightingalert.notificationalert.activities

import androidx.lifecycle.ViewModel
import com.elrelin.edgelightingalert.notificationalert.datamodel.MainTab

class MainTabViewModel : ViewModel() {
    var selectedTab: MainTab = MainTab.EDGE_LIGHTING
}
