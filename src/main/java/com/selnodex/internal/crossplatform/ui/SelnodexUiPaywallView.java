/*
 * Immutable record of a paywall view's id, placement id and variation id; the constructor checks
 * each string is non-null with Intrinsics.checkNotNullParameter, which throws before any field is
 * set, and the getters return the stored values unchanged.
 */
package com.selnodex.internal.crossplatform.ui;

import kotlin.jvm.internal.Intrinsics;

public final class SelnodexUiPaywallView {
    private final String id;
    private final String placementId;
    private final String variationId;

    public SelnodexUiPaywallView(String id, String placementId, String variationId) {
        Intrinsics.checkNotNullParameter(id, "");
        Intrinsics.checkNotNullParameter(placementId, "placementId");
        Intrinsics.checkNotNullParameter(variationId, "variationId");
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
