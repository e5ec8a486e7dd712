/*
 * Wraps a TLS socket factory taken from a freshly initialized SSLContext and forwards every
 * cipher-suite and socket call to it unchanged. The constructor builds the delegate once, and the
 * static getDefault returns a new wrapper on each call.
 */
package de.bridalin.util.sslmailing;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;
import java.security.GeneralSecurityException;

import javax.net.SocketFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;

/**
 * SSL-Socket-Factory f\u00fcr den Mailversand (MailUtil.SSL_FACTORY): TLS mit den Standard-Trustmanagern der JVM.
 */
public class SendMailSSLSocketFactory extends SSLSocketFactory {

    private final SSLSocketFactory factory;

    public SendMailSSLSocketFactory() {
        try {
            SSLContext context = SSLContext.getInstance("TLS");
            // Null key managers, trust managers and random source make the JSSE provider use its
            // defaults, so no client certificate is offered and server certificates are checked
            // against the JVM's default trust store.
            context.init(null, null, null);
            factory = context.getSocketFactory();
        } catch (GeneralSecurityException ex) {
            // A missing TLS algorithm or a failed init becomes an unchecked exception, so neither
            // the constructor nor getDefault yields a factory without a delegate.
            throw new IllegalStateException(ex);
        }
    }

    /** Wird von JavaMail (mail.smtp.ssl.socketFactory.class) aufgerufen. */
    public static SocketFactory getDefault() {
        // Nothing is cached: each call creates and initializes a separate SSLContext.
        return new SendMailSSLSocketFactory();
    }

    @Override
    public String[] getDefaultCipherSuites() {
        return factory.getDefaultCipherSuites();
    }

    @Override
    public String[] getSupportedCipherSuites() {
        return factory.getSupportedCipherSuites();
    }

    @Override
    public Socket createSocket() throws IOException {
        return factory.createSocket();
    }

    @Override
    public Socket createSocket(Socket socket, String host, int port, boolean autoClose) throws IOException {
        return factory.createSocket(socket, host, port, autoClose);
    }

    @Override
    public Socket createSocket(String host, int port) throws IOException {
        return factory.createSocket(host, port);
    }

    @Override
    public Socket createSocket(String host, int port, InetAddress localHost, int localPort) throws IOException {
        return factory.createSocket(host, port, localHost, localPort);
    }

    @Override
    public Socket createSocket(InetAddress host, int port) throws IOException {
        return factory.createSocket(host, port);
    }

    @Override
    public Socket createSocket(InetAddress address, int port, InetAddress localAddress, int localPort) throws IOException {
        return factory.createSocket(address, port, localAddress, localPort);
    }
}
