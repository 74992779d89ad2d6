package com.raltetia.face.changer.mustache.beard.handsome.free;

public final class BuildConfig {
  public static final boolean DEBUG = true;
}
