// Replacement for the sweetedge utility library, which can't be had: writes to Android's log.
package sweetedge.extra;

import android.util.Log;

public class PLog {

    public static void print(String message) {
        Log.d("PLog", message);
    }
}
