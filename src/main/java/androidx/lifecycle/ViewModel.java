package androidx.lifecycle;

import java.util.HashMap;
import java.util.Map;

/** A view model. Clearing it closes its closeables (kept by tag), then runs onCleared. */
public abstract class ViewModel {
    public final Map<String, AutoCloseable> closeables = new HashMap<>();

    protected void onCleared() {
    }

    public final void clear$lifecycle_viewmodel_release() {
        // HashMap gives no fixed close order. The first closeable that throws stops the loop, so
        // the rest stay open and onCleared does not run.
        for (AutoCloseable closeable : closeables.values()) {
            try {
                closeable.close();
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }
        onCleared();
    }
}
