/*
 * Immutable pairing of an onboarding configuration with its view; both constructor arguments are
 * null-checked, so neither accessor returns null.
 */
package com.selnodex.internal.crossplatform.ui;

import com.selnodex.ui.onboardings.SelnodexOnboardingConfiguration;
import kotlin.jvm.internal.Intrinsics;

public final class OnboardingUiData {
    private final SelnodexOnboardingConfiguration config;
    private final SelnodexUiOnboardingView view;

    public OnboardingUiData(SelnodexOnboardingConfiguration config, SelnodexUiOnboardingView view) {
        Intrinsics.checkNotNullParameter(config, "config");
        Intrinsics.checkNotNullParameter(view, "view");
        this.config = config;
        this.view = view;
    }

    /**
     * component1 and component2 return config and view in that order, the same values as getConfig
     * and getView, which is the shape Kotlin destructuring calls.
     */
    public final SelnodexOnboardingConfiguration component1() {
        return this.config;
    }

    public final SelnodexUiOnboardingView component2() {
        return this.view;
    }

    public final SelnodexOnboardingConfiguration getConfig() {
        return this.config;
    }

    public final SelnodexUiOnboardingView getView() {
        return this.view;
    }
}
