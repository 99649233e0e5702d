/*
 * Declares SelnodexOnboarding, a class with no members or state.
 */
package com.selnodex.models

class SelnodexOnboarding
