package com.torbelix.android.grpc.vpncenter;

/**
 * Answer of CertAuthority.
 * Protobuf type {@code protobuf.CertsResponse} (proto3, lite runtime), in the form protoc writes it.
 */
public final class CertsResponse extends
    com.google.protobuf.GeneratedMessageLite<
        CertsResponse, CertsResponse.Builder> {
  private CertsResponse() {
  }
  public static final int CERT_FIELD_NUMBER = 1;
  private Cert cert_;
  public boolean hasCert() {
    return cert_ != null;
  }
  public Cert getCert() {
    return cert_ == null ? Cert.getDefaultInstance() : cert_;
  }
  private void setCert(Cert value) {
    value.getClass();
    cert_ = value;
  }

  public static CertsResponse parseFrom(byte[] data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data);
  }

  public static Builder newBuilder() {
    return (Builder) DEFAULT_INSTANCE.createBuilder();
  }

  public static final class Builder extends
      com.google.protobuf.GeneratedMessageLite.Builder<
        CertsResponse, Builder> {
    private Builder() {
      super(DEFAULT_INSTANCE);
    }

    public Builder setCert(Cert value) {
      copyOnWrite();
      instance.setCert(value);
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
        return new CertsResponse();
      }
      case NEW_BUILDER: {
        return new Builder();
      }
      case BUILD_MESSAGE_INFO: {
          java.lang.Object[] objects = new java.lang.Object[] {
            "cert_",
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
        com.google.protobuf.Parser<CertsResponse> parser = PARSER;
        if (parser == null) {
          synchronized (CertsResponse.class) {
            parser = PARSER;
            if (parser == null) {
              parser =
                  new DefaultInstanceBasedParser<CertsResponse>(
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

  private static final CertsResponse DEFAULT_INSTANCE;
  static {
    CertsResponse defaultInstance = new CertsResponse();
    DEFAULT_INSTANCE = defaultInstance;
    com.google.protobuf.GeneratedMessageLite.registerDefaultInstance(
      CertsResponse.class, defaultInstance);
  }

  public static CertsResponse getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  private static volatile com.google.protobuf.Parser<CertsResponse> PARSER;

  public static com.google.protobuf.Parser<CertsResponse> parser() {
    return DEFAULT_INSTANCE.getParserForType();
  }
}
