package com.ralvidor.net;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.ralvidor.AndroidCore;
import com.ralvidor.net.protocol.NetRequest;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.Vector;

/**
 * The NetClient carries out the all network requests
 * issued through it. Client sends and cancels can be viewed from
 * NetClient: either with an interface NetRequest, or the other
 * against their own IDs. Note that IDs are locked to a specific
 * NetClient instance.
 *
 */
public class NetClient implements NetClientInterface{

    /**-----------------------------------**/
    /** NetRequest IDs increment from here **/
    /**-----------------------------------**/
    private int requestIDCounter = 0;

    /**-----------------------------------**/
    /** Exclusive worker control           **/
    /**-----------------------------------**/
    private static final int NUM_MAX_WORKERS = 10;
    /**
     * Caps how many workers addWorkToQueue will create; beyond this, queued work waits for a free
     * worker.
     */
    private static final int NETCLIENT_NUM_MAX_WORKERS = NUM_MAX_WORKERS;
    private Vector workRequests;
    private Vector workers;

    /**-----------------------------------**/
    /** Singleton implementation           **/
    /**-----------------------------------**/
    private static NetClient instance = null;

    private boolean initialized = false;

    /**
     * Either sender or receiver may be null: plain requests set both to the same object,
     * connections set only the receiver, and keep-alive sends only the sender.
     */
    private class WorkRequest {
        private NetRequest sender;
        private NetRequest receiver;
        private NetResponseHandler handler;
        private int id;

        private boolean keepAlive;

        private WorkRequest(NetRequest netSender, NetRequest netReceiver,
                            NetResponseHandler nrh, int requestID, boolean alive) {
            sender = netSender;
            receiver = netReceiver;
            handler = nrh;
            id = requestID;

            keepAlive = alive;
        }
    }

    private class Worker extends Thread {
        // Control state
        private boolean running = false; // is thread loop running?
        /**
         * Read from other threads by cancel and send lookups, hence volatile.
         */
        private volatile boolean processing = false; // true in the sending or receiving state
        private volatile boolean cancelled = false; // someone (ex: our application) cancelled the request
        private volatile boolean acceptingSends = false; // true when in the established state

        // Request state
        private volatile Connection connection;
        private volatile DataInputStream dis;
        private volatile DataOutputStream dos;

        private volatile WorkRequest request;

        // Keep-alive stuff
        private Scribe scribe;

        private Worker() {
            running = true;
        }

        /**
         * Closing the streams makes a blocked read or write fail, so the worker leaves its I/O
         * promptly.
         */
        private void cancel() {
            cancelled = true;
            cleanUpStreams();
        }

        private void destroyWorker() {
            running = false;
            cancel();
        }

        public void run() {
            while (running) {
                request = getWorkRequest();
                // A cancel that arrives between dequeue and this check skips the request entirely.
                if (!cancelled) {
                    processWorkRequest();
                }
                // Reset so a cancel aimed at the finished request does not carry over to the next
                // one.
                cancelled = false;
                request = null;
            }
        }

        private WorkRequest getWorkRequest() {
            WorkRequest wr = null;

            // Critical section: on workqueue
            synchronized (workRequests) {
                // Loops until work is found or running is cleared; a worker stopped while waiting
                // returns null.
                waitForWork: while (running) {
                    // Check for work
                    Enumeration e = workRequests.elements();
                    while (e.hasMoreElements()) {
                        // Get current work
                        wr = (WorkRequest) e.nextElement();
                        // The first non-null entry is taken, so requests are served in queue
                        // order.
                        if (wr != null) {
                            // Found: remove from queue, set cancelled, processing
                            workRequests.removeElement(wr);
                            // Cleared under the queue lock so a stale cancel does not discard the
                            // newly taken request.
                            cancelled = false;
                            processing = true;

                            break waitForWork;
                        }
                    }

                    // Wait for new work
                    try {
                        // Woken by addWorkToQueue, destroy and cleanup; interrupts are swallowed
                        // and the loop rechecks.
                        workRequests.wait();
                    } catch (InterruptedException ie) {
                        /* do nothing */
                    }
                }
            }

            return wr;
        }

        private void processWorkRequest() {
            if (request != null) {
                connection = null;
                dos = null;
                dis = null;

                try {
                    connection = openConnection(request.receiver.getURL());
                    // openConnection has already reported the error to the handler when it returns
                    // null.
                    if (connection == null) {
                        return;
                    }
                    dos = connection.openDataOutputStream();
                    // Keep-alive requests write through a scribe thread so later sends can be
                    // queued while this worker blocks reading.
                    if (request.keepAlive) {
                        // Create and launch scribe
                        scribe = new Scribe(this, dos);

                        // Write packet data
                        if (request.sender != null) {
                            // The initial packet goes into the scribe buffer before the scribe
                            // starts, so it is written first.
                            synchronized (scribe.workload) {
                                writeRequest(new DataOutputStream(scribe.workload));
                                scribe.workload.flush();
                                scribe.workload.notify(); // unblock
                            }
                        }

                        scribe.start(); // start writing on a thread now
                        // Only after this do sendDataAlongConnection calls find this worker.
                        acceptingSends = true;

                        // the connection is established now
                        if (!cancelled) {
                            request.handler.connectionEstablished(request.id, request.receiver);
                        }
                    } else {
                        if (!writeRequest(dos)) {
                            return;
                        }
                        // Closing the output ends the request body before the response is read.
                        dos.close();
                        dos = null;
                    }

                    // Socket connections skip the status check and read straight away.
                    if (connection.getConnectionType() == Connection.CONNECTION_HTTP) {
                        if (connection.getResponseCode() != Connection.HTTP_OK) {
                            if (!cancelled) {
                                request.handler.handleNetError(request.id, request.receiver,
                                                                NetClientConstants.ERR_HTTP_RESPONSE,
                                                                NetClientConstants.errorCodeToString(NetClientConstants.ERR_HTTP_RESPONSE));
                            }
                            return;
                        }
                    }
                    dis = connection.openDataInputStream();

                    if (!parseResponses(dis)) {
                        return;
                    }
                } catch (java.io.IOException e) {
                    if (!cancelled) {
                        request.handler.handleNetError(request.id, request.receiver,
                                                        NetClientConstants.ERR_IO_INTERNAL,
                                                        NetClientConstants.errorCodeToString(NetClientConstants.ERR_IO_INTERNAL));
                    }
                    return;
                } catch (SecurityException se) {
                    if (!cancelled) {
                        request.handler.handleNetError(request.id, request.receiver,
                                                        NetClientConstants.ERR_DEVICE_SECURITY,
                                                        NetClientConstants.errorCodeToString(NetClientConstants.ERR_DEVICE_SECURITY));
                    }
                    return;
                } catch (Exception ex) {
                    // anything else might be due to persistent errors in the application,
                    // so catch all possible exceptions, not just specific types
                    if (!cancelled) {
                        request.handler.handleNetError(request.id, request.receiver,
                        								NetClientConstants.ERR_UNKNOWN_INTERNAL,
                        								NetClientConstants.errorCodeToString(NetClientConstants.ERR_UNKNOWN_INTERNAL));
                    }
                    return;
                } finally {
                    // Cleared first so cancel and send lookups stop treating this worker as busy.
                    processing = false;
                    cleanUpStreams();

                    // Cleanup for keep-alive
                    if (scribe != null) {
                        // Kill scribe: since the while receive loop is over,
                        // nothing will be sent anymore
                        acceptingSends = false;
                        // The scribe is stopped and joined so it never writes to the closed
                        // stream.
                        scribe.destroyScribe();
                        try {
                            scribe.join();
                        } catch (InterruptedException ie) {
                        }
                        scribe = null;
                    }
                }

            }
        }

        /**
         * Each field is nulled after closing so a second call, from cancel or from the finally
         * block, does nothing.
         */
        private void cleanUpStreams() {
            if (dis != null) {
                try {
                    dis.close();
                } catch (java.io.IOException ioe) {
                    // ignore, socket is toast
                }
                dis = null;
            }
            if (dos != null) {
                try {
                    dos.close();
                } catch (java.io.IOException ioe) {
                    // ignore, socket is toast
                }
                dos = null;
            }
            if (connection != null) {
                try {
                    connection.close();
                } catch (java.io.IOException ioe) {
                    // ignore, socket is toast
                }
                connection = null;
            }
        }

        private Connection openConnection(String server) throws Exception {

                Connection connection = Connection.open(server);
                if (connection == null) {
                    int errorCode;
                    // Always true, so a null connection always reports ERR_SERVER_NOT_FOUND.
                    boolean hasAvailableTransport = true;
                    if (hasAvailableTransport) {
                        errorCode = NetClientConstants.ERR_SERVER_NOT_FOUND;
                    } else {
                        errorCode = NetClientConstants.ERR_NO_CONNECTION;
                    }

                    if (!cancelled) {
                        request.handler.handleNetError(request.id, request.receiver,
                                                        errorCode, NetClientConstants.errorCodeToString(errorCode));
                    }
                    return null;
                }

                boolean isHttpConnection = (connection.getConnectionType() == Connection.CONNECTION_HTTP);
                boolean isSocketConnection = (connection.getConnectionType() == Connection.CONNECTION_SOCKET);

                if (isHttpConnection) {
                    request.receiver.setupHttpConnection(connection);
                } else if (isSocketConnection) {
                    request.receiver.setupSocketConnection(connection);
                }

                // HTTP cannot carry keep-alive traffic, so this combination is rejected with ERR_INVALID_REQUEST.
                if (isHttpConnection && request.keepAlive) {
                    // incompatible modes
                    if (!cancelled) {
                        request.handler.handleNetError(request.id, request.receiver,
                                                        NetClientConstants.ERR_INVALID_REQUEST, NetClientConstants.errorCodeToString(NetClientConstants.ERR_INVALID_REQUEST));
                    }
                    return null;
                }

            return connection;
        }

        /**
         * Returns false after an error, which it has already reported; sent() is called only
         * when the packet was written.
         */
        private boolean writeRequest(DataOutputStream dos) {
            try {
                if (!request.sender.writePacketData(dos)) {
                    if (!cancelled) {
                        if (request.sender.getErrorCode() != NetClientConstants.ERR_NO_ERROR) {
                            request.handler.handleNetError(request.id, request.sender,
                                                            request.sender.getErrorCode(), request.sender.getErrorMessage());
                        } else {
                            request.handler.handleNetError(request.id, request.sender,
                                                            NetClientConstants.ERR_INVALID_REQUEST, NetClientConstants.errorCodeToString(NetClientConstants.ERR_INVALID_REQUEST));
                        }
                    }
                    return false;
                }
            } catch (java.io.IOException ioe) {
                if (!cancelled) {
                    request.handler.handleNetError(request.id, request.sender,
                                                    NetClientConstants.ERR_IO_INTERNAL, NetClientConstants.errorCodeToString(NetClientConstants.ERR_IO_INTERNAL));
                }
                return false;
            }
            request.sender.sent();
            return true;
        }

        private boolean parseResponses(final DataInputStream dis) {
            DataInputStream compiled;

            try {
                boolean cont = true; //flag: should we loop again
                while (cont && !cancelled) {
                    // Cancelled check: someone might have cancelled (shut down) in the rush
                    // between the while line and below parseResponse
                    if (!cancelled) {
                        // Read in the next packet identifier
                        final int first = dis.read();
                        compiled = new DataInputStream(// force streams, as opposed to simply readers
                                new InputStream() {
                                    private boolean readFirst = false;

                                    public int read() throws IOException {
                                        if (!readFirst) {
                                            readFirst = true;
                                            return first;
                                        } else {
                                            return dis.read();
                                        }
                                    }
                                });

                        boolean parsed;
                        // Locks on the connection so the scribe does not write while a response is
                        // parsed.
                        synchronized (connection) {
                                parsed = request.receiver.parseResponse(compiled);
                        }
                        if (!parsed) {
                            if (!cancelled) {
                                if (request.receiver.getErrorCode() != NetClientConstants.ERR_NO_ERROR) {
                                    request.handler.handleNetError(request.id, request.receiver,
                                                                    request.receiver.getErrorCode(), request.receiver.getErrorMessage());
                                } else {
                                    request.handler.handleNetError(request.id, request.receiver,
                                                                    NetClientConstants.ERR_INVALID_RESPONSE, NetClientConstants.errorCodeToString(NetClientConstants.ERR_INVALID_RESPONSE));
                                }
                            }
                            return false;
                        }
                    }
                    if (!cancelled) {
                        request.handler.handleNetResponse(request.id, request.receiver);
                    }

                    // A plain request parses one response; a keep-alive request keeps reading
                    // until cancel or end of stream.
                    if (!request.keepAlive) {
                        cont = false;
                    }
                    Thread.yield();
                }
            } catch (EOFException eof) {
                // Depending on if the request was Keep-Alive, connection should
                // not be closed at any point
                if (request.keepAlive) {
                    if (!cancelled) {
                        request.handler.handleNetError(request.id, request.receiver,
                                                        NetClientConstants.ERR_CONNECTION_CLOSED, NetClientConstants.errorCodeToString(NetClientConstants.ERR_CONNECTION_CLOSED));
                    }
                } else {
                    if (!cancelled) {
                        request.handler.handleNetError(request.id, request.receiver,
                                                        NetClientConstants.ERR_END_OF_STREAM, NetClientConstants.errorCodeToString(NetClientConstants.ERR_END_OF_STREAM));
                    }
                }
            } catch (IOException ioe) {
                if (!cancelled) {
                    request.handler.handleNetError(request.id, request.receiver,
                                                    NetClientConstants.ERR_IO_INTERNAL, NetClientConstants.errorCodeToString(NetClientConstants.ERR_IO_INTERNAL));
                }
            }

            // Also true after a reported read error; callers return afterwards in either case.
            return true;
        }
    }

    /**
     * Drains the shared buffer to the connection so senders never block on network writes.
     */
    private class Scribe extends Thread {
        private boolean running = true;
        private Worker boss;
        private DataOutputStream dos;
        private ByteArrayOutputStream workload;

        private Scribe(Worker worker, DataOutputStream out) {
            boss = worker;
            dos = out;
            workload = new ByteArrayOutputStream();
        }

        private void destroyScribe() {
            synchronized(workload) {
                running = false;
                workload.notify(); // unblock
            }
        }

        public void run() {
            byte[] data;
            while (running) {
                // Get work here
                synchronized (workload) {
                    // Takes and clears the buffer under its lock so no write is lost or sent
                    // twice.
                    data = workload.toByteArray();
                    workload.reset();
                }

                if (data != null && data.length > 0) {
                    try {
                        // Shares the connection lock with response parsing in the worker. Read
                        // once: a cancel nulls it, and then there is nothing to write to.
                        Connection connection = boss.connection;
                        if (connection != null) {
                            synchronized (connection) {
                                dos.write(data);
                                dos.flush();
                            }
                        }
                    } catch (IOException ioe) {
                        // write failures are ignored
                    }
                } else {
                synchronized (workload) {
                    // Rechecks size and running so a notify sent before the wait is not missed.
                    while ((workload.size()==0) && running) { // make sure we can actually loop
                        // Await for new work
                        try {
                            workload.wait();
                        } catch (Exception e) {}
                   }
                }
                }
                Thread.yield(); // give other threads a go
            }
        }
    }

    public void initialize() {
        if (!initialized) {
            workRequests = new Vector();
            workers = new Vector(NUM_MAX_WORKERS);

            initialized = true;
        }
    }

    public void destroy() {
        // The instance is dropped first, so getInstance after this builds a fresh client.
        instance = null; // should unreference, hopefully GC frees up automatically
        if (initialized) {
            Enumeration e = workers.elements();
            Worker w;
            while (e.hasMoreElements()) {
                w = (Worker) e.nextElement();
                // All workers are flagged before waking, so each waiting worker sees running false
                // and exits.
                w.destroyWorker();
            }

            // Just in case wake them up
            synchronized (workRequests) {
                 workRequests.notifyAll();
            }

            // Then join all of them
            e = workers.elements();
            while (e.hasMoreElements()) {
                w = (Worker) e.nextElement();
                try {
                    w.join();
                } catch (InterruptedException ie) {}
            }

            workers.removeAllElements();
            workers = null;
            workRequests.removeAllElements();
            workRequests = null;

            initialized = false;
        }
    }

    public void cleanup() {
        int count = 0;

        Enumeration e;
        Worker w;

        Vector elementsToRemove = new Vector();
        e = workers.elements();
        while (e.hasMoreElements()) {
            w = (Worker) e.nextElement();
            // Only idle workers are stopped; busy ones keep their connections.
            if (!w.processing) {
                count++;
                w.destroyWorker();
                elementsToRemove.addElement(w);
            }
        }

        // Just in case wake them up
        synchronized (workRequests) {
             workRequests.notifyAll();
        }

        // Then join all of them
        e = workers.elements();
        while (e.hasMoreElements()) {
            w = (Worker) e.nextElement();
            // Joins only stopped workers so this call does not wait on active ones.
            if (!w.running) {
                try {
                    w.join();
                } catch (InterruptedException ie) {}
            }
        }

        // Remove to cleanup
        e = elementsToRemove.elements();
        while (e.hasMoreElements()) {
            w = (Worker) e.nextElement();
            workers.removeElement(w);
        }
    }

    public static NetClient getInstance() {
        if (instance == null) {
            instance = new NetClient();
        }

        return instance;
    }

    private NetClient() {
        initialized = false;
        initialize();
    }

    /**
     * The protocol serves as both sender and receiver; the returned ID is -1 when nothing was
     * queued.
     */
    public int request(NetRequest protocol, NetResponseHandler handler) {
        int requestID = -1;

        if (protocol == null) {
            // this request cannot be sent
            if (handler != null) {
                handler.handleNetError(-1,
                                        null, NetClientConstants.ERR_INVALID_REQUEST,
                                        NetClientConstants.errorCodeToString(NetClientConstants.ERR_INVALID_REQUEST));
            }
        } else {
            // so add request to worker queue and return its ID
            requestID = addWorkToQueue(protocol, protocol, handler, false, -1);
        }

        return requestID;
    }


    public int connect(NetRequest receiver, NetResponseHandler handler) {
        int requestID = -1;

        if (receiver == null) {
            // this request cannot be sent
            if (handler != null) {
                handler.handleNetError(-1,
                                        null, NetClientConstants.ERR_INVALID_REQUEST,
                                        NetClientConstants.errorCodeToString(NetClientConstants.ERR_INVALID_REQUEST));
            }
        } else if (!isOnline()) {
            // The handler is used without a null check here, unlike the null-receiver branch.
            handler.handleNetError(-1,
                    null, NetClientConstants.ERR_NO_CONNECTION,
                    NetClientConstants.errorCodeToString(NetClientConstants.ERR_NO_CONNECTION));
        }else {
            // so add request to worker queue and return its ID
            requestID = addWorkToQueue(null, receiver, handler, true, -1);
        }

        return requestID;
    }


    /**
     * Checks whether a network connection is active or being established.
     *
     * @return if Connection is Available or not
     */
    public boolean isOnline() {
        ConnectivityManager connMgr = (ConnectivityManager)AndroidCore.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo activeNetworkInfo = connMgr.getActiveNetworkInfo();
        // Without an active network, the connection is reported as offline.
        if(activeNetworkInfo == null){
            return false;
        }

        return connMgr.getActiveNetworkInfo().isConnectedOrConnecting();
    }


    public int sendDataAlongConnection(NetRequest sender, int connectionID) {
        int requestID = -1;

        if (sender != null) {
            Enumeration e = workers.elements();
            while (e.hasMoreElements()) {
                Worker w = (Worker) e.nextElement();
                // Sends only attach to a keep-alive connection that is established; otherwise -1
                // is returned.
                if (w.processing && (w.request != null) && (w.request.id == connectionID) && (w.acceptingSends)) {
                    // this connection exists so add this transmission to its work list
                    requestID = addWorkToQueue(sender, null, null, false, connectionID);
                    break;
                }
            }
        }

        return requestID;
    }

    /**
     * Queued entries are removed silently; an active one is cancelled by closing its streams.
     */
    public boolean cancelRequest(int identifier) {
        boolean found = false;
        Enumeration e;

        // Remove the first queued request with this identifier
        synchronized (workRequests) {
            WorkRequest wr;

            e = workRequests.elements();
            while (e.hasMoreElements()) {
                wr = (WorkRequest) e.nextElement();
                if (wr != null && (wr.id == identifier)) {
                    workRequests.removeElement(wr);
                    found = true;
                    break;
                }
            }
        }

        // Look for a worker processing this request
        e = workers.elements();
        while (!found && e.hasMoreElements()) {
            final Worker w = (Worker) e.nextElement();
            if (w.processing) {
                if ((w.request != null) && (w.request.id == identifier)) {
                    // Found, cancel
                    found = true;
                    w.cancel();
                }
            }
            // the cancelled worker: drop its pending keep-alive writes. Read once: the worker
            // clears its scribe when it ends.
            Scribe scribe = w.scribe;
            if (found && scribe != null) {
                synchronized (scribe.workload) {
                    scribe.workload.reset();
                }
            }

        }

        return found;
    }

    public void cancelAllRequests() {
        // first empty queue
            synchronized (workRequests) {
            // Queued requests are dropped without any handler callback.
            workRequests.removeAllElements();
        }

        // then cancel any requests (others get cancelled automatically in the queue)
        Enumeration e = workers.elements();
        while (e.hasMoreElements()) {
            Worker w = (Worker) e.nextElement();
            if (w.processing && (w.request != null)) {
                w.cancel();
            }
            // Read once: the cancelled worker clears its scribe when it ends.
            Scribe scribe = w.scribe;
            if (scribe != null) {
                ByteArrayOutputStream stream = scribe.workload;
                synchronized (stream) {
                    stream.reset();
                }
            }
        }
    }

    private int addWorkToQueue(NetRequest sender, NetRequest receiver, NetResponseHandler handler, boolean keepAlive, int belongsWith) {
        Enumeration e;
        int requestID;


            WorkRequest wr;
            // Taken under a lock, so concurrent callers get distinct IDs; the counter can
            // overflow to negative after 2^31 requests.
            synchronized (this) {
                requestID = requestIDCounter; // acquire ID
                requestIDCounter++;
            }

            try {
                wr = new WorkRequest(sender, receiver, handler, requestID, keepAlive);

                // Keep-alive check: if we are adding something to a keep-alive
                // channel, write it there
                if (belongsWith >= 0) {
                    // Find the worker with the keep-alive
                    e = workers.elements();
                    while (e.hasMoreElements()) {
                        final Worker w = (Worker) e.nextElement();
                        if (w.processing && (w.request != null) && (w.request.id == belongsWith)) {
                            // Found, write (given): make sure everyone knows the
                            // scribe is not blocking right now
                            synchronized (w.scribe.workload) {
                                // Change sender in worker request (for error reporting)
                                w.request.sender = wr.sender;

                                // Write packet data
                                w.writeRequest(new DataOutputStream(w.scribe.workload));
                                w.scribe.workload.flush();

                                // Unblock class Scribe
                                w.scribe.workload.notify();
                            }
                            break;
                        }
                    }

                    // Returns the new ID even if no matching worker was found, in which case
                    // nothing is sent.
                    return requestID;
                }

                // No keep-alive connections so write to queue, and wake an idle worker for it
                synchronized (workRequests) {
                    workRequests.addElement(wr);
                    workRequests.notify();
                }

                // At the cap, no worker is added; the request waits for an idle worker or one
                // that finishes.
                if (workers.size() < NETCLIENT_NUM_MAX_WORKERS) {
                    // Someone might already have this work
                    boolean addWorker = true;

                    e = workers.elements();
                    while (e.hasMoreElements()) {
                        final Worker w = (Worker) e.nextElement();
                        // An idle worker is blocked in getWorkRequest, so one notify hands it the
                        // new entry.
                        if (!w.processing) {
                            // Yes, this is what you've been looking for
                            // Note: if a worker is free, it'll be waiting for work, so grab it
                            addWorker = false;
                            synchronized (workRequests) {
                                 workRequests.notify();
                            }
                            break;
                        }
                    }
                    if (addWorker) {
                        // No free ones so make up one to help out
                        Worker w = new Worker();
                        workers.addElement(w);
                        w.start();
                    }

                }
            } catch (Exception e1) {
                // Sends along a connection have no handler; the error carries ID -1.
                if (handler != null) {
                    handler.handleNetError(-1, null,
                                            NetClientConstants.ERR_UNKNOWN_INTERNAL, NetClientConstants.errorCodeToString(NetClientConstants.ERR_UNKNOWN_INTERNAL));
                }
                requestID = -1;
            }


        return requestID;
    }

}
