// Stand-in for PageIndicatorView's animation kinds (com.rd).
package com.rd.animation.type;

public enum AnimationType {
    WORM
}
