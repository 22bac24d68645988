package com.lorvirio.alarmmobile.presentation.controller

import com.lorvirio.alarmmobile.branding.controller.BrandingProvider
import com.lorvirio.alarmmobile.commonui.view.controller.ContentFragmentContainer
import com.lorvirio.alarmmobile.commonui.view.controller.DrawerController
import com.lorvirio.alarmmobile.commonui.view.controller.FooterController
import com.lorvirio.alarmmobile.commonui.view.controller.SpinnerSwipeViewCollapser
import com.lorvirio.alarmmobile.commonui.view.controller.ViewOverlayController
import com.lorvirio.alarmmobile.model.feature.enterprise.SystemGroupSwitcher
import com.lorvirio.alarmmobile.model.feature.enterprise.SystemSwitcher

/**
 * Contract providing all necessary access points to the MainActivity
 */
interface MainActivityInterface: SystemSwitcher, SystemGroupSwitcher, SpinnerSwipeViewCollapser, DrawerController, BrandingProvider, ConfigurationProvider, ContentFragmentContainer, FooterController,
    DeviceSelector, BackStackController, ViewOverlayController, LinkedSystemViewLauncher
