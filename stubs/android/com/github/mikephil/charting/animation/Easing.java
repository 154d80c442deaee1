// Stand-in for MPAndroidChart's Easing: the easing curves a chart animation can follow.
package com.github.mikephil.charting.animation;

public class Easing {

    public enum EasingOption {
        Linear,
        EaseInOutQuad;

        /** Maps the elapsed fraction (0..1) of an animation to its progress (0..1). */
        public float apply(float t) {
            if (this == EaseInOutQuad) {
                return t < 0.5f ? 2f * t * t : -1f + (4f - 2f * t) * t;
            }
            return t;
        }
    }
}
