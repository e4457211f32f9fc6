package com.torbelix.android.grpc.vpncenter;

/**
 * One item of the Locations stream.
 * Protobuf type {@code protobuf.LocationResponse} (proto3, lite runtime), in the form protoc writes it.
 */
public final class LocationResponse extends
    com.google.protobuf.GeneratedMessageLite<
        LocationResponse, LocationResponse.Builder> {
  private LocationResponse() {
  }
  public static final int LOCATION_FIELD_NUMBER = 1;
  private Location location_;
  public boolean hasLocation() {
    return location_ != null;
  }
  public Location getLocation() {
    return location_ == null ? Location.getDefaultInstance() : location_;
  }
  private void setLocation(Location value) {
    value.getClass();
    location_ = value;
  }

  public static LocationResponse parseFrom(byte[] data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data);
  }

  public static Builder newBuilder() {
    return (Builder) DEFAULT_INSTANCE.createBuilder();
  }

  public static final class Builder extends
      com.google.protobuf.GeneratedMessageLite.Builder<
        LocationResponse, Builder> {
    private Builder() {
      super(DEFAULT_INSTANCE);
    }

    public Builder setLocation(Location value) {
      copyOnWrite();
      instance.setLocation(value);
      return this;
    }
  }

  @java.lang.Override
  @java.lang.SuppressWarnings({"unchecked", "fallthrough"})
  protected final java.lang.Object dynamicMethod(
      com.google.protobuf.GeneratedMessageLite.MethodToInvoke method,
      java.lang.Object arg0, java.lang.Object arg1) {
    switch (method) {
      case NEW_MUTABLE_INSTANCE: {
        return new LocationResponse();
      }
      case NEW_BUILDER: {
        return new Builder();
      }
      case BUILD_MESSAGE_INFO: {
          java.lang.Object[] objects = new java.lang.Object[] {
            "location_",
          };
          java.lang.String info =
              "\u0000\u0001\u0000\u0000\u0001\u0001\u0001\u0000\u0000\u0000\u0001\u0009";
          return newMessageInfo(DEFAULT_INSTANCE, info, objects);
      }
      // fall through
      case GET_DEFAULT_INSTANCE: {
        return DEFAULT_INSTANCE;
      }
      case GET_PARSER: {
        com.google.protobuf.Parser<LocationResponse> parser = PARSER;
        if (parser == null) {
          synchronized (LocationResponse.class) {
            parser = PARSER;
            if (parser == null) {
              parser =
                  new DefaultInstanceBasedParser<LocationResponse>(
                      DEFAULT_INSTANCE);
              PARSER = parser;
            }
          }
        }
        return parser;
    }
    case GET_MEMOIZED_IS_INITIALIZED: {
      return (byte) 1;
    }
    case SET_MEMOIZED_IS_INITIALIZED: {
      return null;
    }
    }
    throw new UnsupportedOperationException();
  }

  private static final LocationResponse DEFAULT_INSTANCE;
  static {
    LocationResponse defaultInstance = new LocationResponse();
    DEFAULT_INSTANCE = defaultInstance;
    com.google.protobuf.GeneratedMessageLite.registerDefaultInstance(
      LocationResponse.class, defaultInstance);
  }

  public static LocationResponse getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  private static volatile com.google.protobuf.Parser<LocationResponse> PARSER;

  public static com.google.protobuf.Parser<LocationResponse> parser() {
    return DEFAULT_INSTANCE.getParserForType();
  }
}
