// Replacement for the sweetedge utility library, which can't be had: asks the media scanner for a file.
package sweetedge.picture;

import android.content.Context;
import android.media.MediaScannerConnection;

public class PGalleryUpdate {

    public static void UpdatewithMediaScanner(Context context, String path) {
        MediaScannerConnection.scanFile(context, new String[]{path}, null, null);
    }
}
