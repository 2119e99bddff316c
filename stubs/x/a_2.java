package x;

import java.util.List;

/**
 * Stand-in for the font provider request: what a provider is asked for, and the certificate sets it must match.
 */
public final class a_2 {
    private final String providerAuthority;
    private final String providerPackage;
    private final String query;
    private final List<List<byte[]>> certificates;

    public a_2(String providerAuthority, String providerPackage, String query, List<List<byte[]>> certificates) {
        this.providerAuthority = providerAuthority;
        this.providerPackage = providerPackage;
        this.query = query;
        this.certificates = certificates;
    }

    public String getProviderAuthority() {
        return providerAuthority;
    }

    public String getProviderPackage() {
        return providerPackage;
    }

    public String getQuery() {
        return query;
    }

    public List<List<byte[]>> getCertificates() {
        return certificates;
    }
}
