package com.torbelix.android.grpc.vpncenter;

/**
 * A mimic (proxy) server of a location.
 * Protobuf type {@code protobuf.Mimic} (proto3, lite runtime), in the form protoc writes it.
 */
public final class Mimic extends
    com.google.protobuf.GeneratedMessageLite<
        Mimic, Mimic.Builder> {
  private Mimic() {
    ipAddress_ = "";
  }
  public static final int ID_FIELD_NUMBER = 1;
  private long id_;
  public long getId() {
    return id_;
  }
  private void setId(long value) {
    id_ = value;
  }
  public static final int IP_VERSION_FIELD_NUMBER = 2;
  private int ipVersion_;
  public int getIpVersion() {
    return ipVersion_;
  }
  private void setIpVersion(int value) {
    ipVersion_ = value;
  }
  public static final int IP_ADDRESS_FIELD_NUMBER = 3;
  private java.lang.String ipAddress_;
  public java.lang.String getIpAddress() {
    return ipAddress_;
  }
  private void setIpAddress(java.lang.String value) {
    value.getClass();
    ipAddress_ = value;
  }
  public static final int PORT_FIELD_NUMBER = 4;
  private int port_;
  public int getPort() {
    return port_;
  }
  private void setPort(int value) {
    port_ = value;
  }
  public static final int FENTATOR_PORT_FIELD_NUMBER = 5;
  private int fentatorPort_;
  public int getFentatorPort() {
    return fentatorPort_;
  }
  private void setFentatorPort(int value) {
    fentatorPort_ = value;
  }
  public static final int FENTATOR_WEIGHT_FIELD_NUMBER = 6;
  private double fentatorWeight_;
  public double getFentatorWeight() {
    return fentatorWeight_;
  }
  private void setFentatorWeight(double value) {
    fentatorWeight_ = value;
  }

  public static Mimic parseFrom(byte[] data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data);
  }

  public static Builder newBuilder() {
    return (Builder) DEFAULT_INSTANCE.createBuilder();
  }

  public static final class Builder extends
      com.google.protobuf.GeneratedMessageLite.Builder<
        Mimic, Builder> {
    private Builder() {
      super(DEFAULT_INSTANCE);
    }

    public Builder setId(long value) {
      copyOnWrite();
      instance.setId(value);
      return this;
    }

    public Builder setIpVersion(int value) {
      copyOnWrite();
      instance.setIpVersion(value);
      return this;
    }

    public Builder setIpAddress(java.lang.String value) {
      copyOnWrite();
      instance.setIpAddress(value);
      return this;
    }

    public Builder setPort(int value) {
      copyOnWrite();
      instance.setPort(value);
      return this;
    }

    public Builder setFentatorPort(int value) {
      copyOnWrite();
      instance.setFentatorPort(value);
      return this;
    }

    public Builder setFentatorWeight(double value) {
      copyOnWrite();
      instance.setFentatorWeight(value);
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
        return new Mimic();
      }
      case NEW_BUILDER: {
        return new Builder();
      }
      case BUILD_MESSAGE_INFO: {
          java.lang.Object[] objects = new java.lang.Object[] {
            "id_",
            "ipVersion_",
            "ipAddress_",
            "port_",
            "fentatorPort_",
            "fentatorWeight_",
          };
          java.lang.String info =
              "\u0000\u0006\u0000\u0000\u0001\u0006\u0006\u0000\u0000\u0000\u0001\u0002\u0002\u0004\u0003\u0208\u0004\u0004\u0005\u0004\u0006\u0000";
          return newMessageInfo(DEFAULT_INSTANCE, info, objects);
      }
      // fall through
      case GET_DEFAULT_INSTANCE: {
        return DEFAULT_INSTANCE;
      }
      case GET_PARSER: {
        com.google.protobuf.Parser<Mimic> parser = PARSER;
        if (parser == null) {
          synchronized (Mimic.class) {
            parser = PARSER;
            if (parser == null) {
              parser =
                  new DefaultInstanceBasedParser<Mimic>(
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

  private static final Mimic DEFAULT_INSTANCE;
  static {
    Mimic defaultInstance = new Mimic();
    DEFAULT_INSTANCE = defaultInstance;
    com.google.protobuf.GeneratedMessageLite.registerDefaultInstance(
      Mimic.class, defaultInstance);
  }

  public static Mimic getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  private static volatile com.google.protobuf.Parser<Mimic> PARSER;

  public static com.google.protobuf.Parser<Mimic> parser() {
    return DEFAULT_INSTANCE.getParserForType();
  }
}
