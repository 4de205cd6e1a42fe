package com.normedor.booster.max.music.highvolume;

public final class BuildConfig {
  public static final boolean DEBUG = true;
}
