// Replacement for the sweetedge utility library, which can't be had: shows a short toast.
package sweetedge.popup;

import android.content.Context;
import android.widget.Toast;

public class PToast {

    public static void showT(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }
}
