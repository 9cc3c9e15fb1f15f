/*
 * Stand-in for the Neumorphism card, which no registry here serves: a plain card that holds its
 * child views and takes clicks.
 */
package soup.neumorphism;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class NeumorphCardView extends FrameLayout {

    /**
     * Shadow and shape attributes ignored here.
     */
    public NeumorphCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
