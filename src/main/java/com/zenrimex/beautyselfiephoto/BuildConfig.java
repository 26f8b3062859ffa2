package com.zenrimex.beautyselfiephoto;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("true");
}
