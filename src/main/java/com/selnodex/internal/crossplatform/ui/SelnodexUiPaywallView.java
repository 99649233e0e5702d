package com.selnodex.internal.crossplatform.ui;

import com.google.android.gms.internal.play_billing.A_2;

public final class SelnodexUiPaywallView {
    private final String id;
    private final String placementId;
    private final String variationId;

    public SelnodexUiPaywallView(String id, String placementId, String variationId) {
        A_2.u(id, "");
        A_2.u(placementId, "placementId");
        A_2.u(variationId, "variationId");
        this.id = id;
        this.placementId = placementId;
        this.variationId = variationId;
    }

    public final String getId() {
        return this.id;
    }

    public final String getPlacementId() {
        return this.placementId;
    }

    public final String getVariationId() {
        return this.variationId;
    }
}
