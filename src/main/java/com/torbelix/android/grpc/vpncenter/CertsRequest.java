package com.torbelix.android.grpc.vpncenter;

/**
 * Request of CertAuthority.
 * Protobuf type {@code protobuf.CertsRequest} (proto3, lite runtime), in the form protoc writes it.
 */
public final class CertsRequest extends
    com.google.protobuf.GeneratedMessageLite<
        CertsRequest, CertsRequest.Builder> {
  private CertsRequest() {
  }

  public static CertsRequest parseFrom(byte[] data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data);
  }

  public static Builder newBuilder() {
    return (Builder) DEFAULT_INSTANCE.createBuilder();
  }

  public static final class Builder extends
      com.google.protobuf.GeneratedMessageLite.Builder<
        CertsRequest, Builder> {
    private Builder() {
      super(DEFAULT_INSTANCE);
    }
  }

  @java.lang.Override
  @java.lang.SuppressWarnings({"unchecked", "fallthrough"})
  protected final java.lang.Object dynamicMethod(
      com.google.protobuf.GeneratedMessageLite.MethodToInvoke method,
      java.lang.Object arg0, java.lang.Object arg1) {
    switch (method) {
      case NEW_MUTABLE_INSTANCE: {
        return new CertsRequest();
      }
      case NEW_BUILDER: {
        return new Builder();
      }
      case BUILD_MESSAGE_INFO: {
          java.lang.Object[] objects = null;
          java.lang.String info =
              "\u0000\u0000";
          return newMessageInfo(DEFAULT_INSTANCE, info, objects);
      }
      // fall through
      case GET_DEFAULT_INSTANCE: {
        return DEFAULT_INSTANCE;
      }
      case GET_PARSER: {
        com.google.protobuf.Parser<CertsRequest> parser = PARSER;
        if (parser == null) {
          synchronized (CertsRequest.class) {
            parser = PARSER;
            if (parser == null) {
              parser =
                  new DefaultInstanceBasedParser<CertsRequest>(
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

  private static final CertsRequest DEFAULT_INSTANCE;
  static {
    CertsRequest defaultInstance = new CertsRequest();
    DEFAULT_INSTANCE = defaultInstance;
    com.google.protobuf.GeneratedMessageLite.registerDefaultInstance(
      CertsRequest.class, defaultInstance);
  }

  public static CertsRequest getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  private static volatile com.google.protobuf.Parser<CertsRequest> PARSER;

  public static com.google.protobuf.Parser<CertsRequest> parser() {
    return DEFAULT_INSTANCE.getParserForType();
  }
}
