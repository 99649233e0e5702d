/*
 * Declares SelnodexUiOnboardingView, a class with no members.
 */
package com.selnodex.internal.crossplatform.ui

class SelnodexUiOnboardingView
