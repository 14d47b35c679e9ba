/*
 * Wraps the platform's default SSLSocketFactory. Each createSocket overload delegates, casts the
 * result to SSLSocket, and replaces its enabled protocols with the full supported list. The
 * cipher-suite queries pass straight through to the delegate. ApiClient installs this factory on
 * its OkHttp client together with the default trust manager.
 */
package app.activation.net;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;

import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

/**
 * Enables every protocol the platform supports on the sockets it creates
 */
public class TlsSocketFactory extends SSLSocketFactory {

    /**
     * Creates every socket; the SSLSocket cast in each overload depends on this factory producing
     * SSL sockets.
     */
    public SSLSocketFactory delegate;

    public TlsSocketFactory() {
        this.delegate = (SSLSocketFactory) SSLSocketFactory.getDefault();
    }

    @Override
    public Socket createSocket(Socket s, String host, int port, boolean autoClose) throws IOException {
        // OkHttp calls this layering overload after opening a plain connection, so this overload
        // handles the app's API traffic.
        SSLSocket sock = (SSLSocket) delegate.createSocket(s, host, port, autoClose);
        // Setting the protocols before the socket is returned makes them apply to the first
        // handshake.
        sock.setEnabledProtocols(sock.getSupportedProtocols());
        return sock;
    }

    @Override
    public String[] getDefaultCipherSuites() {
        return delegate.getDefaultCipherSuites();
    }

    @Override
    public String[] getSupportedCipherSuites() {
        return delegate.getSupportedCipherSuites();
    }

    @Override
    public Socket createSocket(String host, int port) throws IOException {
        SSLSocket sock = (SSLSocket) delegate.createSocket(host, port);
        sock.setEnabledProtocols(sock.getSupportedProtocols());
        return sock;
    }

    @Override
    public Socket createSocket(String host, int port, InetAddress localHost, int localPort) throws IOException {
        SSLSocket sock = (SSLSocket) delegate.createSocket(host, port, localHost, localPort);
        sock.setEnabledProtocols(sock.getSupportedProtocols());
        return sock;
    }

    @Override
    public Socket createSocket(InetAddress host, int port) throws IOException {
        SSLSocket sock = (SSLSocket) delegate.createSocket(host, port);
        sock.setEnabledProtocols(sock.getSupportedProtocols());
        return sock;
    }

    @Override
    public Socket createSocket(InetAddress address, int port, InetAddress localAddress, int localPort) throws IOException {
        SSLSocket sock = (SSLSocket) delegate.createSocket(address, port, localAddress, localPort);
        sock.setEnabledProtocols(sock.getSupportedProtocols());
        return sock;
    }
}
