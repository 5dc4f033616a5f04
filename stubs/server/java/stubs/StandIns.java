/*
 * Starts the stand-ins of the outside world, for tests and for the README's start command: the
 * device's AndroidKeyStore provider, the app's backend (BackendServer), and the SDK's server
 * (NcsServer), whose "environments" resource points at the backend. The SDK finds its server
 * through the system property lanrevan.baseUrl.
 */
package stubs;

import java.io.File;
import stubs.backend.BackendServer;
import stubs.keystore.AndroidKeyStoreProvider;
import stubs.ncs.NcsServer;

public final class StandIns {

    private static BackendServer backend;
    private static NcsServer ncs;

    private StandIns() {
    }

    /** Starts both servers (stopping any started before) from stubs/data, relative to the working folder. */
    public static synchronized void start() {
        stop();
        AndroidKeyStoreProvider.install();
        backend = BackendServer.start(new File("stubs/data/backend"));
        ncs = NcsServer.start(new File("stubs/data/ncs"), backend.address());
        System.setProperty("lanrevan.baseUrl", ncs.baseUrl());
    }

    public static synchronized void stop() {
        if (ncs != null) {
            ncs.stop();
            ncs = null;
        }
        if (backend != null) {
            backend.stop();
            backend = null;
        }
    }

    public static synchronized BackendServer backend() {
        return backend;
    }

    public static synchronized NcsServer ncs() {
        return ncs;
    }

    /** Runs the stand-ins until the process is stopped, printing where they listen. */
    public static void main(String[] args) throws InterruptedException {
        start();
        System.out.println("SDK server:      " + ncs.baseUrl());
        System.out.println("backend:         https://" + backend.address());
        System.out.println("-Dlanrevan.baseUrl=" + ncs.baseUrl());
        Thread.currentThread().join();
    }
}
