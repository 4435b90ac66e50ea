package com.prilatec.mausam;

/**
 * Compile-time constants: callers inline these values, so changing them requires recompiling those
 * callers.
 */
public class DeveloperKey {
    public static final String DEVELOPER_KEY = "YOUR_DEVELOPER_KEY";

    // Pass the video code for YouTube video:
    public static final String YOUTUBE_VIDEO_CODE = "_oEA18Y8gM0";
}
