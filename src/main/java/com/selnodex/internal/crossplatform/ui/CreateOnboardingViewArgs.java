package com.selnodex.internal.crossplatform.ui;

import com.selnodex.models.SelnodexOnboarding;
import com.google.android.gms.internal.play_billing.A_2;

public final class CreateOnboardingViewArgs {
    private final SelnodexOnboarding onboarding;

    public CreateOnboardingViewArgs(SelnodexOnboarding onboarding) {
        A_2.u(onboarding, "onboarding");
        this.onboarding = onboarding;
    }

    public final SelnodexOnboarding getOnboarding() {
        return this.onboarding;
    }
}
