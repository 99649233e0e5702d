/*
 * Carries one SelnodexOnboarding; the constructor throws on null via
 * Intrinsics.checkNotNullParameter, and the final field means getOnboarding always returns that
 * same non-null object.
 */
package com.selnodex.internal.crossplatform.ui;

import com.selnodex.models.SelnodexOnboarding;
import kotlin.jvm.internal.Intrinsics;

public final class CreateOnboardingViewArgs {
    private final SelnodexOnboarding onboarding;

    public CreateOnboardingViewArgs(SelnodexOnboarding onboarding) {
        Intrinsics.checkNotNullParameter(onboarding, "onboarding");
        this.onboarding = onboarding;
    }

    public final SelnodexOnboarding getOnboarding() {
        return this.onboarding;
    }
}
