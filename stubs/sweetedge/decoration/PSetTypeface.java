// Replacement for the sweetedge utility library, which can't be had: sets a font from the assets.
package sweetedge.decoration;

import android.content.Context;
import android.graphics.Typeface;
import android.widget.TextView;

public class PSetTypeface {

    public static void setTextViewBulk(Context context, TextView[] textViews, String fontAsset) {
        Typeface typeface = Typeface.createFromAsset(context.getAssets(), fontAsset);
        for (TextView textView : textViews) {
            textView.setTypeface(typeface);
        }
    }
}
