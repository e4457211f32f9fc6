package com.torbelix.android.grpc.vpncenter;

/**
 * The certificate authority of the VPN servers.
 * Protobuf type {@code protobuf.Cert} (proto3, lite runtime), in the form protoc writes it.
 */
public final class Cert extends
    com.google.protobuf.GeneratedMessageLite<
        Cert, Cert.Builder> {
  private Cert() {
    ca_ = "";
  }
  public static final int CA_FIELD_NUMBER = 1;
  private java.lang.String ca_;
  public java.lang.String getCa() {
    return ca_;
  }
  private void setCa(java.lang.String value) {
    value.getClass();
    ca_ = value;
  }

  public static Cert parseFrom(byte[] data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data);
  }

  public static Builder newBuilder() {
    return (Builder) DEFAULT_INSTANCE.createBuilder();
  }

  public static final class Builder extends
      com.google.protobuf.GeneratedMessageLite.Builder<
        Cert, Builder> {
    private Builder() {
      super(DEFAULT_INSTANCE);
    }

    public Builder setCa(java.lang.String value) {
      copyOnWrite();
      instance.setCa(value);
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
        return new Cert();
      }
      case NEW_BUILDER: {
        return new Builder();
      }
      case BUILD_MESSAGE_INFO: {
          java.lang.Object[] objects = new java.lang.Object[] {
            "ca_",
          };
          java.lang.String info =
              "\u0000\u0001\u0000\u0000\u0001\u0001\u0001\u0000\u0000\u0000\u0001\u0208";
          return newMessageInfo(DEFAULT_INSTANCE, info, objects);
      }
      // fall through
      case GET_DEFAULT_INSTANCE: {
        return DEFAULT_INSTANCE;
      }
      case GET_PARSER: {
        com.google.protobuf.Parser<Cert> parser = PARSER;
        if (parser == null) {
          synchronized (Cert.class) {
            parser = PARSER;
            if (parser == null) {
              parser =
                  new DefaultInstanceBasedParser<Cert>(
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

  private static final Cert DEFAULT_INSTANCE;
  static {
    Cert defaultInstance = new Cert();
    DEFAULT_INSTANCE = defaultInstance;
    com.google.protobuf.GeneratedMessageLite.registerDefaultInstance(
      Cert.class, defaultInstance);
  }

  public static Cert getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  private static volatile com.google.protobuf.Parser<Cert> PARSER;

  public static com.google.protobuf.Parser<Cert> parser() {
    return DEFAULT_INSTANCE.getParserForType();
  }
}
