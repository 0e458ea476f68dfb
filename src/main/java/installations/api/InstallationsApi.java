package installations.api;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.Task;
import com.google.firebase.installations.InstallationTokenResult;

/**
 * A client for the Firebase Installations API.
 */
public interface InstallationsApi {
    /**
     * Fetches the <i>Firebase Installations ID</i> of this Firebase installation as a {@link
     * Task}.
     */
    @NonNull
    Task<String> getId();

    /**
     * Fetches the <i>Authentication Token</i> of this Firebase installation as a {@link Task}.
     */
    @NonNull
    Task<InstallationTokenResult> getAuthToken(boolean forceRefresh);
}
