package com.mivetia.ixmelin.updata;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.List;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManagerFactory;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;

/**
 * checkeUpdate() fetches the version file over https; the JVM's https proxy points at a local
 * proxy that answers CONNECT and then serves the file itself with a certificate made for the test.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class UpdateVeronTest {
    private static final int UPDATA_NONEED = 0;
    private static final int UPDATA_CLIENT_ALL = 8;

    private volatile String served;
    private ServerSocket proxy;
    private SSLSocketFactory oldFactory;

    @Before
    public void startProxy() throws Exception {
        File dir = Files.createTempDirectory("veron").toFile();
        File store = new File(dir, "portal.p12");
        Process keytool = new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair",
                "-alias", "portal", "-keyalg", "RSA", "-dname", "CN=game-portal.example",
                "-ext", "SAN=dns:game-portal.example", "-validity", "2", "-storetype", "PKCS12",
                "-keystore", store.getPath(), "-storepass", "changeit", "-keypass", "changeit")
                .redirectErrorStream(true).start();
        assertEquals(0, keytool.waitFor());
        KeyStore keys = KeyStore.getInstance("PKCS12");
        keys.load(new FileInputStream(store), "changeit".toCharArray());
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keys, "changeit".toCharArray());
        TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        tmf.init(keys);
        final SSLContext tls = SSLContext.getInstance("TLS");
        tls.init(kmf.getKeyManagers(), tmf.getTrustManagers(), null);
        oldFactory = HttpsURLConnection.getDefaultSSLSocketFactory();
        HttpsURLConnection.setDefaultSSLSocketFactory(tls.getSocketFactory());

        proxy = new ServerSocket(0);
        System.setProperty("https.proxyHost", "127.0.0.1");
        System.setProperty("https.proxyPort", String.valueOf(proxy.getLocalPort()));
        Thread server = new Thread(new Runnable() {
            @Override
            public void run() {
                while (!proxy.isClosed()) {
                    try (Socket client = proxy.accept()) {
                        readHead(client);
                        client.getOutputStream().write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes());
                        SSLSocket ssl = (SSLSocket) tls.getSocketFactory().createSocket(client,
                                "game-portal.example", 443, false);
                        ssl.setUseClientMode(false);
                        readHead(ssl);
                        byte[] body = ("<?xml version=\"1.0\" encoding=\"utf-8\"?><Info><New>" + served
                                + "</New><Cont>新版本</Cont></Info>").getBytes(StandardCharsets.UTF_8);
                        OutputStream out = ssl.getOutputStream();
                        out.write(("HTTP/1.1 200 OK\r\nContent-Length: " + body.length
                                + "\r\nConnection: close\r\n\r\n").getBytes());
                        out.write(body);
                        out.flush();
                        ssl.close();
                    } catch (Exception e) {
                        // closed by stopProxy
                    }
                }
            }
        });
        server.setDaemon(true);
        server.start();
    }

    private static void readHead(Socket socket) throws Exception {
        BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.ISO_8859_1));
        String line;
        while ((line = in.readLine()) != null && !line.isEmpty()) {
            // request line and headers are not needed
        }
    }

    @After
    public void stopProxy() throws Exception {
        proxy.close();
        System.clearProperty("https.proxyHost");
        System.clearProperty("https.proxyPort");
        HttpsURLConnection.setDefaultSSLSocketFactory(oldFactory);
    }

    /** The handler message checkeUpdate() sends when the server names version {@code newest}. */
    private int checkAgainst(String newest) throws Exception {
        served = newest;
        Activity activity = Robolectric.setupActivity(Activity.class);
        final List<Integer> sent = new ArrayList<>();
        UpdateVeron veron = new UpdateVeron(activity);
        veron.handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                sent.add(msg.what);
            }
        };
        veron.checkeUpdate();
        for (int i = 0; i < 1000 && sent.isEmpty(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(1, sent.size());
        return sent.get(0);
    }

    @Test
    public void aHigherServerVersionAsksForTheUpdateByNumberNotByText() throws Exception {
        // the installed versionName is 2.4.20 (AndroidManifest.xml)
        assertEquals(UPDATA_CLIENT_ALL, checkAgainst("2.4.21"));
        assertEquals(UPDATA_CLIENT_ALL, checkAgainst("2.10.0"));
        assertEquals(UPDATA_CLIENT_ALL, checkAgainst("3.0.0"));
        assertEquals(UPDATA_NONEED, checkAgainst("2.4.20"));
        assertEquals(UPDATA_NONEED, checkAgainst("2.4.3"));
        assertEquals(UPDATA_NONEED, checkAgainst("2.3.99"));
        assertEquals(UPDATA_NONEED, checkAgainst("1.99.99"));
    }
}
