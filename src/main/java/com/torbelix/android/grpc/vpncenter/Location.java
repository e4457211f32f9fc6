package com.torbelix.android.grpc.vpncenter;

/**
 * A VPN location with its mimic servers.
 * Protobuf type {@code protobuf.Location} (proto3, lite runtime), in the form protoc writes it.
 */
public final class Location extends
    com.google.protobuf.GeneratedMessageLite<
        Location, Location.Builder> {
  private Location() {
    country_ = "";
    countryShort_ = "";
    city_ = "";
    countryFlag_ = "";
    mimics_ = emptyProtobufList();
  }
  public static final int ID_FIELD_NUMBER = 1;
  private long id_;
  public long getId() {
    return id_;
  }
  private void setId(long value) {
    id_ = value;
  }
  public static final int COUNTRY_FIELD_NUMBER = 2;
  private java.lang.String country_;
  public java.lang.String getCountry() {
    return country_;
  }
  private void setCountry(java.lang.String value) {
    value.getClass();
    country_ = value;
  }
  public static final int COUNTRY_SHORT_FIELD_NUMBER = 3;
  private java.lang.String countryShort_;
  public java.lang.String getCountryShort() {
    return countryShort_;
  }
  private void setCountryShort(java.lang.String value) {
    value.getClass();
    countryShort_ = value;
  }
  public static final int CITY_FIELD_NUMBER = 4;
  private java.lang.String city_;
  public java.lang.String getCity() {
    return city_;
  }
  private void setCity(java.lang.String value) {
    value.getClass();
    city_ = value;
  }
  public static final int COUNTRY_FLAG_FIELD_NUMBER = 5;
  private java.lang.String countryFlag_;
  public java.lang.String getCountryFlag() {
    return countryFlag_;
  }
  private void setCountryFlag(java.lang.String value) {
    value.getClass();
    countryFlag_ = value;
  }
  public static final int MIMICS_FIELD_NUMBER = 6;
  private com.google.protobuf.Internal.ProtobufList<Mimic> mimics_;
  public java.util.List<Mimic> getMimicsList() {
    return mimics_;
  }
  private void addMimics(Mimic value) {
    value.getClass();
    if (!mimics_.isModifiable()) {
      mimics_ = com.google.protobuf.GeneratedMessageLite.mutableCopy(mimics_);
    }
    mimics_.add(value);
  }

  public static Location parseFrom(byte[] data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data);
  }

  public static Builder newBuilder() {
    return (Builder) DEFAULT_INSTANCE.createBuilder();
  }

  public static final class Builder extends
      com.google.protobuf.GeneratedMessageLite.Builder<
        Location, Builder> {
    private Builder() {
      super(DEFAULT_INSTANCE);
    }

    public Builder setId(long value) {
      copyOnWrite();
      instance.setId(value);
      return this;
    }

    public Builder setCountry(java.lang.String value) {
      copyOnWrite();
      instance.setCountry(value);
      return this;
    }

    public Builder setCountryShort(java.lang.String value) {
      copyOnWrite();
      instance.setCountryShort(value);
      return this;
    }

    public Builder setCity(java.lang.String value) {
      copyOnWrite();
      instance.setCity(value);
      return this;
    }

    public Builder setCountryFlag(java.lang.String value) {
      copyOnWrite();
      instance.setCountryFlag(value);
      return this;
    }

    public Builder addMimics(Mimic value) {
      copyOnWrite();
      instance.addMimics(value);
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
        return new Location();
      }
      case NEW_BUILDER: {
        return new Builder();
      }
      case BUILD_MESSAGE_INFO: {
          java.lang.Object[] objects = new java.lang.Object[] {
            "id_",
            "country_",
            "countryShort_",
            "city_",
            "countryFlag_",
            "mimics_",
            Mimic.class,
          };
          java.lang.String info =
              "\u0000\u0006\u0000\u0000\u0001\u0006\u0006\u0000\u0001\u0000\u0001\u0002\u0002\u0208\u0003\u0208\u0004\u0208\u0005\u0208\u0006\u001b";
          return newMessageInfo(DEFAULT_INSTANCE, info, objects);
      }
      // fall through
      case GET_DEFAULT_INSTANCE: {
        return DEFAULT_INSTANCE;
      }
      case GET_PARSER: {
        com.google.protobuf.Parser<Location> parser = PARSER;
        if (parser == null) {
          synchronized (Location.class) {
            parser = PARSER;
            if (parser == null) {
              parser =
                  new DefaultInstanceBasedParser<Location>(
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

  private static final Location DEFAULT_INSTANCE;
  static {
    Location defaultInstance = new Location();
    DEFAULT_INSTANCE = defaultInstance;
    com.google.protobuf.GeneratedMessageLite.registerDefaultInstance(
      Location.class, defaultInstance);
  }

  public static Location getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  private static volatile com.google.protobuf.Parser<Location> PARSER;

  public static com.google.protobuf.Parser<Location> parser() {
    return DEFAULT_INSTANCE.getParserForType();
  }
}
