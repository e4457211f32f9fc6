// Stand-in for the maker's VPN center server (the protobuf.VpnCenter gRPC service), which a run here may not
// reach. A plain grpc-java server on loopback (grpc-okhttp's server, no TLS) that answers the calls
// VpnCenterSync makes -- dnses, locations, certAuthority -- from the data file vpncenter.tsv in this folder.
// Point the app at it with the system property VpnCenterSync.VPNCENTER_ADDRESS_PROPERTY = "127.0.0.1:<port>".
package vpncenter.server;

import com.torbelix.android.grpc.vpncenter.Cert;
import com.torbelix.android.grpc.vpncenter.CertsRequest;
import com.torbelix.android.grpc.vpncenter.CertsResponse;
import com.torbelix.android.grpc.vpncenter.Dns;
import com.torbelix.android.grpc.vpncenter.DnsRequest;
import com.torbelix.android.grpc.vpncenter.DnsResponse;
import com.torbelix.android.grpc.vpncenter.Location;
import com.torbelix.android.grpc.vpncenter.LocationRequest;
import com.torbelix.android.grpc.vpncenter.LocationResponse;
import com.torbelix.android.grpc.vpncenter.Mimic;
import com.torbelix.android.grpc.vpncenter.VpnCenterGrpc;

import io.grpc.InsecureServerCredentials;
import io.grpc.Server;
import io.grpc.okhttp.OkHttpServerBuilder;
import io.grpc.stub.StreamObserver;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class VpnCenterServer extends VpnCenterGrpc.VpnCenterImplBase {

    private final List<Dns> dnses = new ArrayList<>();
    private final Map<Long, Location.Builder> locations = new LinkedHashMap<>();
    private String ca;

    /**
     * Reads vpncenter.tsv: one record a line, tab-separated, its kind first ('#' starts a comment):
     * dns id name tlsEnabled ipv4,.. ipv6,.. tlsHostname,..
     * location id country countryShort city countryFlag
     * mimic locationId id ipVersion ipAddress port fentatorPort fentatorWeight
     * ca pem (line breaks written as \n)
     */
    VpnCenterServer(InputStream data) throws IOException {
        try (BufferedReader in = new BufferedReader(new InputStreamReader(data, StandardCharsets.UTF_8))) {
            String line;
            while ((line = in.readLine()) != null) {
                if (line.trim().isEmpty() || line.startsWith("#")) continue;
                String[] f = line.split("\t", -1);
                switch (f[0]) {
                    case "dns": {
                        Dns.Builder dns = Dns.newBuilder().setId(Long.parseLong(f[1])).setName(f[2])
                                .setTlsEnabled(Boolean.parseBoolean(f[3]));
                        for (String ip : list(f[4])) dns.addIPv4(ip);
                        for (String ip : list(f[5])) dns.addIPv6(ip);
                        for (String host : list(f[6])) dns.addTlsHostname(host);
                        dnses.add(dns.build());
                        break;
                    }
                    case "location":
                        locations.put(Long.parseLong(f[1]), Location.newBuilder().setId(Long.parseLong(f[1]))
                                .setCountry(f[2]).setCountryShort(f[3]).setCity(f[4]).setCountryFlag(f[5]));
                        break;
                    case "mimic":
                        locations.get(Long.parseLong(f[1])).addMimics(Mimic.newBuilder().setId(Long.parseLong(f[2]))
                                .setIpVersion(Integer.parseInt(f[3])).setIpAddress(f[4]).setPort(Integer.parseInt(f[5]))
                                .setFentatorPort(Integer.parseInt(f[6])).setFentatorWeight(Double.parseDouble(f[7])).build());
                        break;
                    case "ca":
                        ca = f[1].replace("\\n", "\n");
                        break;
                    default:
                        throw new IOException("unknown record: " + line);
                }
            }
        }
    }

    private static String[] list(String field) {
        return field.isEmpty() ? new String[0] : field.split(",");
    }

    /** Starts the server on 127.0.0.1:port (0 picks a free port) with the data of vpncenter.tsv. */
    public static Server start(int port) throws IOException {
        try (InputStream data = VpnCenterServer.class.getResourceAsStream("vpncenter.tsv")) {
            if (data == null) throw new IOException("vpncenter.tsv is not on the class path");
            return OkHttpServerBuilder.forPort(new InetSocketAddress("127.0.0.1", port), InsecureServerCredentials.create())
                    .addService(new VpnCenterServer(data)).build().start();
        }
    }

    @Override
    public void dnses(DnsRequest request, StreamObserver<DnsResponse> responseObserver) {
        for (Dns dns : dnses) responseObserver.onNext(DnsResponse.newBuilder().setDns(dns).build());
        responseObserver.onCompleted();
    }

    @Override
    public void locations(LocationRequest request, StreamObserver<LocationResponse> responseObserver) {
        for (Location.Builder location : locations.values())
            responseObserver.onNext(LocationResponse.newBuilder().setLocation(location.build()).build());
        responseObserver.onCompleted();
    }

    @Override
    public void certAuthority(CertsRequest request, StreamObserver<CertsResponse> responseObserver) {
        CertsResponse.Builder response = CertsResponse.newBuilder();
        if (ca != null) response.setCert(Cert.newBuilder().setCa(ca).build());
        responseObserver.onNext(response.build());
        responseObserver.onCompleted();
    }
}
