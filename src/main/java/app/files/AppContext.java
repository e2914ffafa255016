package app.files;

import app.ads.tip.util.ApiConfig;

/** The app's own data folder, from the application context that ApiConfig holds. */
final class AppContext {

    private AppContext() {
    }

    static String filesDirPath() {
        return ApiConfig.getContext().getFilesDir().getPath();
    }
}
