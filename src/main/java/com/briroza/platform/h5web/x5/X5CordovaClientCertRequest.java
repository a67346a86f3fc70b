/*
 * Adapts the X5 engine's client-certificate request to Cordova's ICordovaClientCertRequest, so
 * Cordova code can answer a server's request for a client certificate. Every method passes
 * straight to the wrapped request: proceed supplies a private key and certificate chain, cancel
 * and ignore decline, and the getters expose host, port, accepted key types and issuers.
 */
package com.briroza.platform.h5web.x5;

import com.tencent.smtt.export.external.interfaces.ClientCertRequest;

import java.security.Principal;
import java.security.PrivateKey;
import java.security.cert.X509Certificate;

import org.apache.cordova.ICordovaClientCertRequest;

public class X5CordovaClientCertRequest implements ICordovaClientCertRequest {

    private final ClientCertRequest request;

    public X5CordovaClientCertRequest(ClientCertRequest request) {
        this.request = request;
    }

    @Override
    public void cancel() {
        request.cancel();
    }

    @Override
    public String getHost() {
        return request.getHost();
    }

    @Override
    public String[] getKeyTypes() {
        return request.getKeyTypes();
    }

    @Override
    public int getPort() {
        return request.getPort();
    }

    @Override
    public Principal[] getPrincipals() {
        return request.getPrincipals();
    }

    @Override
    public void ignore() {
        request.ignore();
    }

    @Override
    public void proceed(PrivateKey privateKey, X509Certificate[] x509Certificates) {
        request.proceed(privateKey,x509Certificates);
    }
}
