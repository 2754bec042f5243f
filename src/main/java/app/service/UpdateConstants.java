package app.service;

public final class UpdateConstants {
  public static int initMarker;
}
