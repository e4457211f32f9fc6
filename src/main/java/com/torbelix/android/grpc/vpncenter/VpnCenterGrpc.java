/*
 * Client and server bindings for the gRPC service protobuf.VpnCenter, which has four calls:
 * Locations, Dnses and LocationUpdate stream responses from the server, and CertAuthority is
 * unary. Each method descriptor is built lazily and cached in a volatile static under
 * double-checked locking on the class. The stubs, bindService and getServiceDescriptor all read
 * through these getters, so each method has one shared descriptor. Clients choose an async,
 * blocking or future stub over a Channel. Servers subclass VpnCenterImplBase, whose bindService
 * pairs each descriptor with a MethodHandlers carrying an integer ID that routes back to the
 * subclass override.
 */
package com.torbelix.android.grpc.vpncenter;

import static io.grpc.MethodDescriptor.generateFullMethodName;

@io.grpc.stub.annotations.GrpcGenerated
public final class VpnCenterGrpc {

  private VpnCenterGrpc() {}

  /**
   * Prefix of every full method name; for example, generateFullMethodName(SERVICE_NAME,
   * "Locations") gives "protobuf.VpnCenter/Locations", which must match the server's name for a
   * call to route.
   */
  public static final String SERVICE_NAME = "protobuf.VpnCenter";

  // Static method descriptors that strictly reflect the proto.
  private static volatile io.grpc.MethodDescriptor<LocationRequest,
      LocationResponse> getLocationsMethod;

  @io.grpc.stub.annotations.RpcMethod(
      fullMethodName = SERVICE_NAME + '/' + "Locations",
      requestType = LocationRequest.class,
      responseType = LocationResponse.class,
      methodType = io.grpc.MethodDescriptor.MethodType.SERVER_STREAMING)
  public static io.grpc.MethodDescriptor<LocationRequest,
      LocationResponse> getLocationsMethod() {
    // The volatile field is copied into a local once, so the fast path reads it a single time and
    // returns that same reference.
    io.grpc.MethodDescriptor<LocationRequest, LocationResponse> getLocationsMethod;
    if ((getLocationsMethod = VpnCenterGrpc.getLocationsMethod) == null) {
      synchronized (VpnCenterGrpc.class) {
        // Re-checked inside the lock so that two threads racing past the first null check build
        // only one descriptor.
        if ((getLocationsMethod = VpnCenterGrpc.getLocationsMethod) == null) {
          // The chained assignment publishes the descriptor to the static field and keeps it in
          // the local for the return.
          VpnCenterGrpc.getLocationsMethod = getLocationsMethod =
              io.grpc.MethodDescriptor.<LocationRequest, LocationResponse>newBuilder()
              .setType(io.grpc.MethodDescriptor.MethodType.SERVER_STREAMING)
              .setFullMethodName(generateFullMethodName(SERVICE_NAME, "Locations"))
              .setSampledToLocalTracing(true)
              .setRequestMarshaller(io.grpc.protobuf.lite.ProtoLiteUtils.marshaller(
                  LocationRequest.getDefaultInstance()))
              .setResponseMarshaller(io.grpc.protobuf.lite.ProtoLiteUtils.marshaller(
                  LocationResponse.getDefaultInstance()))
              .build();
        }
      }
    }
    return getLocationsMethod;
  }

  /**
   * Cached with the same lazy double-checked pattern as Locations; it is also a server-streaming
   * method.
   */
  private static volatile io.grpc.MethodDescriptor<DnsRequest,
      DnsResponse> getDnsesMethod;

  @io.grpc.stub.annotations.RpcMethod(
      fullMethodName = SERVICE_NAME + '/' + "Dnses",
      requestType = DnsRequest.class,
      responseType = DnsResponse.class,
      methodType = io.grpc.MethodDescriptor.MethodType.SERVER_STREAMING)
  public static io.grpc.MethodDescriptor<DnsRequest,
      DnsResponse> getDnsesMethod() {
    io.grpc.MethodDescriptor<DnsRequest, DnsResponse> getDnsesMethod;
    if ((getDnsesMethod = VpnCenterGrpc.getDnsesMethod) == null) {
      synchronized (VpnCenterGrpc.class) {
        if ((getDnsesMethod = VpnCenterGrpc.getDnsesMethod) == null) {
          VpnCenterGrpc.getDnsesMethod = getDnsesMethod =
              io.grpc.MethodDescriptor.<DnsRequest, DnsResponse>newBuilder()
              .setType(io.grpc.MethodDescriptor.MethodType.SERVER_STREAMING)
              .setFullMethodName(generateFullMethodName(SERVICE_NAME, "Dnses"))
              .setSampledToLocalTracing(true)
              .setRequestMarshaller(io.grpc.protobuf.lite.ProtoLiteUtils.marshaller(
                  DnsRequest.getDefaultInstance()))
              .setResponseMarshaller(io.grpc.protobuf.lite.ProtoLiteUtils.marshaller(
                  DnsResponse.getDefaultInstance()))
              .build();
        }
      }
    }
    return getDnsesMethod;
  }

  /**
   * CertAuthority is the only unary method, which is why it is bound with asyncUnaryCall and why
   * it is the only call on the future stub.
   */
  private static volatile io.grpc.MethodDescriptor<CertsRequest,
      CertsResponse> getCertAuthorityMethod;

  @io.grpc.stub.annotations.RpcMethod(
      fullMethodName = SERVICE_NAME + '/' + "CertAuthority",
      requestType = CertsRequest.class,
      responseType = CertsResponse.class,
      methodType = io.grpc.MethodDescriptor.MethodType.UNARY)
  public static io.grpc.MethodDescriptor<CertsRequest,
      CertsResponse> getCertAuthorityMethod() {
    io.grpc.MethodDescriptor<CertsRequest, CertsResponse> getCertAuthorityMethod;
    if ((getCertAuthorityMethod = VpnCenterGrpc.getCertAuthorityMethod) == null) {
      synchronized (VpnCenterGrpc.class) {
        if ((getCertAuthorityMethod = VpnCenterGrpc.getCertAuthorityMethod) == null) {
          VpnCenterGrpc.getCertAuthorityMethod = getCertAuthorityMethod =
              io.grpc.MethodDescriptor.<CertsRequest, CertsResponse>newBuilder()
              .setType(io.grpc.MethodDescriptor.MethodType.UNARY)
              .setFullMethodName(generateFullMethodName(SERVICE_NAME, "CertAuthority"))
              .setSampledToLocalTracing(true)
              .setRequestMarshaller(io.grpc.protobuf.lite.ProtoLiteUtils.marshaller(
                  CertsRequest.getDefaultInstance()))
              .setResponseMarshaller(io.grpc.protobuf.lite.ProtoLiteUtils.marshaller(
                  CertsResponse.getDefaultInstance()))
              .build();
        }
      }
    }
    return getCertAuthorityMethod;
  }

  /**
   * Server-streaming like Locations; one request can yield any number of LocationUpdateResponse
   * messages.
   */
  private static volatile io.grpc.MethodDescriptor<LocationUpdateRequest,
      LocationUpdateResponse> getLocationUpdateMethod;

  @io.grpc.stub.annotations.RpcMethod(
      fullMethodName = SERVICE_NAME + '/' + "LocationUpdate",
      requestType = LocationUpdateRequest.class,
      responseType = LocationUpdateResponse.class,
      methodType = io.grpc.MethodDescriptor.MethodType.SERVER_STREAMING)
  public static io.grpc.MethodDescriptor<LocationUpdateRequest,
      LocationUpdateResponse> getLocationUpdateMethod() {
    io.grpc.MethodDescriptor<LocationUpdateRequest, LocationUpdateResponse> getLocationUpdateMethod;
    if ((getLocationUpdateMethod = VpnCenterGrpc.getLocationUpdateMethod) == null) {
      synchronized (VpnCenterGrpc.class) {
        if ((getLocationUpdateMethod = VpnCenterGrpc.getLocationUpdateMethod) == null) {
          VpnCenterGrpc.getLocationUpdateMethod = getLocationUpdateMethod =
              io.grpc.MethodDescriptor.<LocationUpdateRequest, LocationUpdateResponse>newBuilder()
              .setType(io.grpc.MethodDescriptor.MethodType.SERVER_STREAMING)
              .setFullMethodName(generateFullMethodName(SERVICE_NAME, "LocationUpdate"))
              .setSampledToLocalTracing(true)
              .setRequestMarshaller(io.grpc.protobuf.lite.ProtoLiteUtils.marshaller(
                  LocationUpdateRequest.getDefaultInstance()))
              .setResponseMarshaller(io.grpc.protobuf.lite.ProtoLiteUtils.marshaller(
                  LocationUpdateResponse.getDefaultInstance()))
              .build();
        }
      }
    }
    return getLocationUpdateMethod;
  }

  /**
   * Creates a new async stub that supports all call types for the service
   */
  public static VpnCenterStub newStub(io.grpc.Channel channel) {
    // The anonymous factory lets AbstractStub.newStub create the first instance; later copies with
    // changed CallOptions go through build.
    io.grpc.stub.AbstractStub.StubFactory<VpnCenterStub> factory =
      new io.grpc.stub.AbstractStub.StubFactory<VpnCenterStub>() {
        @java.lang.Override
        public VpnCenterStub newStub(io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
          return new VpnCenterStub(channel, callOptions);
        }
      };
    // The returned async stub starts calls without blocking and delivers every response and the
    // final status to the caller's StreamObserver.
    return VpnCenterStub.newStub(factory, channel);
  }

  /**
   * Creates a new blocking-style stub that supports unary and streaming output calls on the service
   */
  public static VpnCenterBlockingStub newBlockingStub(
      io.grpc.Channel channel) {
    io.grpc.stub.AbstractStub.StubFactory<VpnCenterBlockingStub> factory =
      new io.grpc.stub.AbstractStub.StubFactory<VpnCenterBlockingStub>() {
        @java.lang.Override
        public VpnCenterBlockingStub newStub(io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
          return new VpnCenterBlockingStub(channel, callOptions);
        }
      };
    // Blocking calls wait on the calling thread, so they should not run on a thread that must stay
    // responsive.
    return VpnCenterBlockingStub.newStub(factory, channel);
  }

  /**
   * Creates a new ListenableFuture-style stub that supports unary calls on the service
   */
  public static VpnCenterFutureStub newFutureStub(
      io.grpc.Channel channel) {
    io.grpc.stub.AbstractStub.StubFactory<VpnCenterFutureStub> factory =
      new io.grpc.stub.AbstractStub.StubFactory<VpnCenterFutureStub>() {
        @java.lang.Override
        public VpnCenterFutureStub newStub(io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
          return new VpnCenterFutureStub(channel, callOptions);
        }
      };
    // Only unary calls fit a single ListenableFuture, so this stub exposes just certAuthority.
    return VpnCenterFutureStub.newStub(factory, channel);
  }

  /**
   * Server base class: each default method replies with an UNIMPLEMENTED status, so a subclass
   * only needs to override the calls it serves.
   */
  public static abstract class VpnCenterImplBase implements io.grpc.BindableService {

    public void locations(LocationRequest request,
        io.grpc.stub.StreamObserver<LocationResponse> responseObserver) {
      io.grpc.stub.ServerCalls.asyncUnimplementedUnaryCall(getLocationsMethod(), responseObserver);
    }

    public void dnses(DnsRequest request,
        io.grpc.stub.StreamObserver<DnsResponse> responseObserver) {
      io.grpc.stub.ServerCalls.asyncUnimplementedUnaryCall(getDnsesMethod(), responseObserver);
    }

    public void certAuthority(CertsRequest request,
        io.grpc.stub.StreamObserver<CertsResponse> responseObserver) {
      io.grpc.stub.ServerCalls.asyncUnimplementedUnaryCall(getCertAuthorityMethod(), responseObserver);
    }

    public void locationUpdate(LocationUpdateRequest request,
        io.grpc.stub.StreamObserver<LocationUpdateResponse> responseObserver) {
      io.grpc.stub.ServerCalls.asyncUnimplementedUnaryCall(getLocationUpdateMethod(), responseObserver);
    }

    /**
     * Final, so every subclass is registered the same way; the definition is built from
     * getServiceDescriptor and must list exactly the same four descriptors.
     */
    @java.lang.Override public final io.grpc.ServerServiceDefinition bindService() {
      return io.grpc.ServerServiceDefinition.builder(getServiceDescriptor())
          .addMethod(
            getLocationsMethod(),
            io.grpc.stub.ServerCalls.asyncServerStreamingCall(
              new MethodHandlers<
                LocationRequest,
                LocationResponse>(
                  this, METHODID_LOCATIONS)))
          .addMethod(
            getDnsesMethod(),
            io.grpc.stub.ServerCalls.asyncServerStreamingCall(
              new MethodHandlers<
                DnsRequest,
                DnsResponse>(
                  this, METHODID_DNSES)))
          .addMethod(
            getCertAuthorityMethod(),
            io.grpc.stub.ServerCalls.asyncUnaryCall(
              new MethodHandlers<
                CertsRequest,
                CertsResponse>(
                  this, METHODID_CERT_AUTHORITY)))
          .addMethod(
            getLocationUpdateMethod(),
            io.grpc.stub.ServerCalls.asyncServerStreamingCall(
              new MethodHandlers<
                LocationUpdateRequest,
                LocationUpdateResponse>(
                  this, METHODID_LOCATION_UPDATE)))
          .build();
    }
  }

  /**
   * The constructor is private, so instances come only from newStub or from build when options
   * change.
   */
  public static final class VpnCenterStub extends io.grpc.stub.AbstractAsyncStub<VpnCenterStub> {
    private VpnCenterStub(
        io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
      super(channel, callOptions);
    }

    @java.lang.Override
    public VpnCenterStub build(
        io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
      return new VpnCenterStub(channel, callOptions);
    }

    public void locations(LocationRequest request,
        io.grpc.stub.StreamObserver<LocationResponse> responseObserver) {
      // Each call opens a new ClientCall with this stub's current CallOptions, then sends the
      // single request and half-closes.
      io.grpc.stub.ClientCalls.asyncServerStreamingCall(
          getChannel().newCall(getLocationsMethod(), getCallOptions()), request, responseObserver);
    }

    public void dnses(DnsRequest request,
        io.grpc.stub.StreamObserver<DnsResponse> responseObserver) {
      io.grpc.stub.ClientCalls.asyncServerStreamingCall(
          getChannel().newCall(getDnsesMethod(), getCallOptions()), request, responseObserver);
    }

    public void certAuthority(CertsRequest request,
        io.grpc.stub.StreamObserver<CertsResponse> responseObserver) {
      io.grpc.stub.ClientCalls.asyncUnaryCall(
          getChannel().newCall(getCertAuthorityMethod(), getCallOptions()), request, responseObserver);
    }

    public void locationUpdate(LocationUpdateRequest request,
        io.grpc.stub.StreamObserver<LocationUpdateResponse> responseObserver) {
      io.grpc.stub.ClientCalls.asyncServerStreamingCall(
          getChannel().newCall(getLocationUpdateMethod(), getCallOptions()), request, responseObserver);
    }
  }

  public static final class VpnCenterBlockingStub extends io.grpc.stub.AbstractBlockingStub<VpnCenterBlockingStub> {
    private VpnCenterBlockingStub(
        io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
      super(channel, callOptions);
    }

    @java.lang.Override
    public VpnCenterBlockingStub build(
        io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
      return new VpnCenterBlockingStub(channel, callOptions);
    }

    /**
     * The returned Iterator blocks on each next call until the server sends another message or
     * ends the stream.
     */
    public java.util.Iterator<LocationResponse> locations(
        LocationRequest request) {
      return io.grpc.stub.ClientCalls.blockingServerStreamingCall(
          getChannel(), getLocationsMethod(), getCallOptions(), request);
    }

    public java.util.Iterator<DnsResponse> dnses(
        DnsRequest request) {
      return io.grpc.stub.ClientCalls.blockingServerStreamingCall(
          getChannel(), getDnsesMethod(), getCallOptions(), request);
    }

    /**
     * Returns the single response directly; a failed call surfaces as an exception instead of a
     * response.
     */
    public CertsResponse certAuthority(CertsRequest request) {
      return io.grpc.stub.ClientCalls.blockingUnaryCall(
          getChannel(), getCertAuthorityMethod(), getCallOptions(), request);
    }

    public java.util.Iterator<LocationUpdateResponse> locationUpdate(
        LocationUpdateRequest request) {
      return io.grpc.stub.ClientCalls.blockingServerStreamingCall(
          getChannel(), getLocationUpdateMethod(), getCallOptions(), request);
    }
  }

  public static final class VpnCenterFutureStub extends io.grpc.stub.AbstractFutureStub<VpnCenterFutureStub> {
    private VpnCenterFutureStub(
        io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
      super(channel, callOptions);
    }

    @java.lang.Override
    public VpnCenterFutureStub build(
        io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
      return new VpnCenterFutureStub(channel, callOptions);
    }

    /**
     * Completes the future with the single response, or fails it with the call's error status.
     */
    public com.google.common.util.concurrent.ListenableFuture<CertsResponse> certAuthority(
        CertsRequest request) {
      return io.grpc.stub.ClientCalls.futureUnaryCall(
          getChannel().newCall(getCertAuthorityMethod(), getCallOptions()), request);
    }
  }

  /**
   * The IDs must stay distinct and match the switch cases in MethodHandlers.invoke; bindService
   * hands one to each handler.
   */
  private static final int METHODID_LOCATIONS = 0;
  private static final int METHODID_DNSES = 1;
  private static final int METHODID_CERT_AUTHORITY = 2;
  private static final int METHODID_LOCATION_UPDATE = 3;

  /**
   * A single class implements all four handler interfaces, so the ServerCalls wrapper chosen in
   * bindService decides which invoke overload runs.
   */
  public static final class MethodHandlers<Req, Resp> implements
      io.grpc.stub.ServerCalls.UnaryMethod<Req, Resp>,
      io.grpc.stub.ServerCalls.ServerStreamingMethod<Req, Resp>,
      io.grpc.stub.ServerCalls.ClientStreamingMethod<Req, Resp>,
      io.grpc.stub.ServerCalls.BidiStreamingMethod<Req, Resp> {
    private final VpnCenterImplBase serviceImpl;
    private final int methodId;

    public MethodHandlers(VpnCenterImplBase serviceImpl, int methodId) {
      this.serviceImpl = serviceImpl;
      this.methodId = methodId;
    }

    @java.lang.Override
    @java.lang.SuppressWarnings("unchecked")
    public void invoke(Req request, io.grpc.stub.StreamObserver<Resp> responseObserver) {
      // Routes by the stored ID and casts to that method's types; for example, ID 2 casts to
      // CertsRequest and calls certAuthority.
      switch (methodId) {
        case METHODID_LOCATIONS:
          serviceImpl.locations((LocationRequest) request,
              (io.grpc.stub.StreamObserver<LocationResponse>) responseObserver);
          break;
        case METHODID_DNSES:
          serviceImpl.dnses((DnsRequest) request,
              (io.grpc.stub.StreamObserver<DnsResponse>) responseObserver);
          break;
        case METHODID_CERT_AUTHORITY:
          serviceImpl.certAuthority((CertsRequest) request,
              (io.grpc.stub.StreamObserver<CertsResponse>) responseObserver);
          break;
        case METHODID_LOCATION_UPDATE:
          serviceImpl.locationUpdate((LocationUpdateRequest) request,
              (io.grpc.stub.StreamObserver<LocationUpdateResponse>) responseObserver);
          break;
        default:
          // Only reachable if a handler is built with an ID outside 0 to 3.
          throw new AssertionError();
      }
    }

    @java.lang.Override
    @java.lang.SuppressWarnings("unchecked")
    public io.grpc.stub.StreamObserver<Req> invoke(
        io.grpc.stub.StreamObserver<Resp> responseObserver) {
      // This overload serves client-streaming and bidirectional calls, and the service has
      // neither, so every ID falls to default and throws.
      switch (methodId) {
        default:
          throw new AssertionError();
      }
    }
  }

  /**
   * Cached with the same volatile double-checked pattern as the method descriptors.
   */
  private static volatile io.grpc.ServiceDescriptor serviceDescriptor;

  public static io.grpc.ServiceDescriptor getServiceDescriptor() {
    io.grpc.ServiceDescriptor result = serviceDescriptor;
    if (result == null) {
      synchronized (VpnCenterGrpc.class) {
        result = serviceDescriptor;
        if (result == null) {
          // Registers the four methods under SERVICE_NAME; bindService relies on this set to match
          // the handlers it adds.
          serviceDescriptor = result = io.grpc.ServiceDescriptor.newBuilder(SERVICE_NAME)
              .addMethod(getLocationsMethod())
              .addMethod(getDnsesMethod())
              .addMethod(getCertAuthorityMethod())
              .addMethod(getLocationUpdateMethod())
              .build();
        }
      }
    }
    return result;
  }
}
