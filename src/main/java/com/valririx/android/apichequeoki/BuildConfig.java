package com.valririx.android.apichequeoki;

public final class BuildConfig {
  public final static boolean DEBUG = true;
}
