package splash;

/**
 * What the splash screen does for its presenter: open the main screen, show the forced-update
 * prompt (message and the store link to open), or close the app.
 */
public interface SplashView {
    void openMain();

    void showUpdateDialog(String msg, String url);

    void closeApp();
}
