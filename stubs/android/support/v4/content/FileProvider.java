// Working replacement for android.support.v4.content.FileProvider, which com.google.android:support-v4:r7
// (the newest support library the registry serves) lacks: getUriForFile only, for files under the cache folder.
package android.support.v4.content;

import android.content.Context;
import android.net.Uri;

import java.io.File;

public class FileProvider {
    public static Uri getUriForFile(Context context, String authority, File file) {
        String cache = context.getCacheDir().getAbsolutePath();
        String path = file.getAbsolutePath();
        return new Uri.Builder().scheme("content").authority(authority)
                .path("cache" + path.substring(cache.length())).build();
    }
}
