package com.vellevik.live.publisher;

/**
 * Kind of overlay drawn over the pushed picture.
 */
public enum OverlayType {
    /**
     * A still picture (logo, cover, text rendered to a bitmap).
     */
    OLSource_Picture,
    /**
     * An animated picture (GIF) that is played in a loop.
     */
    OLSource_Animate
}
