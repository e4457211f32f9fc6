package com.torbelix.android.grpc.vpncenter;

/**
 * One item of the Dnses stream.
 * Protobuf type {@code protobuf.DnsResponse} (proto3, lite runtime), in the form protoc writes it.
 */
public final class DnsResponse extends
    com.google.protobuf.GeneratedMessageLite<
        DnsResponse, DnsResponse.Builder> {
  private DnsResponse() {
  }
  public static final int DNS_FIELD_NUMBER = 1;
  private Dns dns_;
  public boolean hasDns() {
    return dns_ != null;
  }
  public Dns getDns() {
    return dns_ == null ? Dns.getDefaultInstance() : dns_;
  }
  private void setDns(Dns value) {
    value.getClass();
    dns_ = value;
  }

  public static DnsResponse parseFrom(byte[] data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data);
  }

  public static Builder newBuilder() {
    return (Builder) DEFAULT_INSTANCE.createBuilder();
  }

  public static final class Builder extends
      com.google.protobuf.GeneratedMessageLite.Builder<
        DnsResponse, Builder> {
    private Builder() {
      super(DEFAULT_INSTANCE);
    }

    public Builder setDns(Dns value) {
      copyOnWrite();
      instance.setDns(value);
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
        return new DnsResponse();
      }
      case NEW_BUILDER: {
        return new Builder();
      }
      case BUILD_MESSAGE_INFO: {
          java.lang.Object[] objects = new java.lang.Object[] {
            "dns_",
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
        com.google.protobuf.Parser<DnsResponse> parser = PARSER;
        if (parser == null) {
          synchronized (DnsResponse.class) {
            parser = PARSER;
            if (parser == null) {
              parser =
                  new DefaultInstanceBasedParser<DnsResponse>(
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

  private static final DnsResponse DEFAULT_INSTANCE;
  static {
    DnsResponse defaultInstance = new DnsResponse();
    DEFAULT_INSTANCE = defaultInstance;
    com.google.protobuf.GeneratedMessageLite.registerDefaultInstance(
      DnsResponse.class, defaultInstance);
  }

  public static DnsResponse getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  private static volatile com.google.protobuf.Parser<DnsResponse> PARSER;

  public static com.google.protobuf.Parser<DnsResponse> parser() {
    return DEFAULT_INSTANCE.getParserForType();
  }
}
