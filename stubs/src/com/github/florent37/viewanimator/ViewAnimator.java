// Stand-in for florent37's ViewAnimator (not on Maven Central): entry point that builds property animations.
package com.github.florent37.viewanimator;

import android.view.View;

public class ViewAnimator {

    public static AnimationBuilder animate(View... views) {
        return new AnimationBuilder(views);
    }
}
