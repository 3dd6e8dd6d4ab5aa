// Stand-in for the MPAndroidChart library (2.x API, com.github.mikephil.charting): the easing
// option the app names when it starts an animation.
package com.github.mikephil.charting.animation;

public class Easing {

    public enum EasingOption {
        EaseInOutQuad
    }
}
