package com.torbelix.android.grpc.vpncenter;

/**
 * A DNS server choice.
 * Protobuf type {@code protobuf.Dns} (proto3, lite runtime), in the form protoc writes it.
 */
public final class Dns extends
    com.google.protobuf.GeneratedMessageLite<
        Dns, Dns.Builder> {
  private Dns() {
    name_ = "";
    iPv4_ = emptyProtobufList();
    iPv6_ = emptyProtobufList();
    tlsHostname_ = emptyProtobufList();
  }
  public static final int ID_FIELD_NUMBER = 1;
  private long id_;
  public long getId() {
    return id_;
  }
  private void setId(long value) {
    id_ = value;
  }
  public static final int NAME_FIELD_NUMBER = 2;
  private java.lang.String name_;
  public java.lang.String getName() {
    return name_;
  }
  private void setName(java.lang.String value) {
    value.getClass();
    name_ = value;
  }
  public static final int TLS_ENABLED_FIELD_NUMBER = 3;
  private boolean tlsEnabled_;
  public boolean getTlsEnabled() {
    return tlsEnabled_;
  }
  private void setTlsEnabled(boolean value) {
    tlsEnabled_ = value;
  }
  public static final int I_PV4_FIELD_NUMBER = 4;
  private com.google.protobuf.Internal.ProtobufList<java.lang.String> iPv4_;
  public java.util.List<java.lang.String> getIPv4List() {
    return iPv4_;
  }
  private void addIPv4(java.lang.String value) {
    value.getClass();
    if (!iPv4_.isModifiable()) {
      iPv4_ = com.google.protobuf.GeneratedMessageLite.mutableCopy(iPv4_);
    }
    iPv4_.add(value);
  }
  public static final int I_PV6_FIELD_NUMBER = 5;
  private com.google.protobuf.Internal.ProtobufList<java.lang.String> iPv6_;
  public java.util.List<java.lang.String> getIPv6List() {
    return iPv6_;
  }
  private void addIPv6(java.lang.String value) {
    value.getClass();
    if (!iPv6_.isModifiable()) {
      iPv6_ = com.google.protobuf.GeneratedMessageLite.mutableCopy(iPv6_);
    }
    iPv6_.add(value);
  }
  public static final int TLS_HOSTNAME_FIELD_NUMBER = 6;
  private com.google.protobuf.Internal.ProtobufList<java.lang.String> tlsHostname_;
  public java.util.List<java.lang.String> getTlsHostnameList() {
    return tlsHostname_;
  }
  private void addTlsHostname(java.lang.String value) {
    value.getClass();
    if (!tlsHostname_.isModifiable()) {
      tlsHostname_ = com.google.protobuf.GeneratedMessageLite.mutableCopy(tlsHostname_);
    }
    tlsHostname_.add(value);
  }

  public static Dns parseFrom(byte[] data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data);
  }

  public static Builder newBuilder() {
    return (Builder) DEFAULT_INSTANCE.createBuilder();
  }

  public static final class Builder extends
      com.google.protobuf.GeneratedMessageLite.Builder<
        Dns, Builder> {
    private Builder() {
      super(DEFAULT_INSTANCE);
    }

    public Builder setId(long value) {
      copyOnWrite();
      instance.setId(value);
      return this;
    }

    public Builder setName(java.lang.String value) {
      copyOnWrite();
      instance.setName(value);
      return this;
    }

    public Builder setTlsEnabled(boolean value) {
      copyOnWrite();
      instance.setTlsEnabled(value);
      return this;
    }

    public Builder addIPv4(java.lang.String value) {
      copyOnWrite();
      instance.addIPv4(value);
      return this;
    }

    public Builder addIPv6(java.lang.String value) {
      copyOnWrite();
      instance.addIPv6(value);
      return this;
    }

    public Builder addTlsHostname(java.lang.String value) {
      copyOnWrite();
      instance.addTlsHostname(value);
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
        return new Dns();
      }
      case NEW_BUILDER: {
        return new Builder();
      }
      case BUILD_MESSAGE_INFO: {
          java.lang.Object[] objects = new java.lang.Object[] {
            "id_",
            "name_",
            "tlsEnabled_",
            "iPv4_",
            "iPv6_",
            "tlsHostname_",
          };
          java.lang.String info =
              "\u0000\u0006\u0000\u0000\u0001\u0006\u0006\u0000\u0003\u0000\u0001\u0002\u0002\u0208\u0003\u0007\u0004\u021a\u0005\u021a\u0006\u021a";
          return newMessageInfo(DEFAULT_INSTANCE, info, objects);
      }
      // fall through
      case GET_DEFAULT_INSTANCE: {
        return DEFAULT_INSTANCE;
      }
      case GET_PARSER: {
        com.google.protobuf.Parser<Dns> parser = PARSER;
        if (parser == null) {
          synchronized (Dns.class) {
            parser = PARSER;
            if (parser == null) {
              parser =
                  new DefaultInstanceBasedParser<Dns>(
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

  private static final Dns DEFAULT_INSTANCE;
  static {
    Dns defaultInstance = new Dns();
    DEFAULT_INSTANCE = defaultInstance;
    com.google.protobuf.GeneratedMessageLite.registerDefaultInstance(
      Dns.class, defaultInstance);
  }

  public static Dns getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  private static volatile com.google.protobuf.Parser<Dns> PARSER;

  public static com.google.protobuf.Parser<Dns> parser() {
    return DEFAULT_INSTANCE.getParserForType();
  }
}
