package com.lorvirio.alarmmobile.analytics;

public final class BuildConfig {
  public static final long[] PENDO_ANDROID_APPLICATION_KEY = new long[] { 
      0L };
}
