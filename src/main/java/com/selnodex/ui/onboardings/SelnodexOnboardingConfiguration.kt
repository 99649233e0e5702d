/*
 * Declares SelnodexOnboardingConfiguration, a class with no members or state.
 */
package com.selnodex.ui.onboardings

class SelnodexOnboardingConfiguration
