/*
 * Unit tests, run under Robolectric, for small support classes: a stack-trace limiter with
 * optional filters, a windowed view over a DataSource, a supplier that forwards to a settable
 * delegate, binder stubs that check the interface token, a proxy that writes an update request
 * into a parcel, a service holder fed by a connection callback, and a video controller that pairs
 * its lifecycle callbacks with an attached controller. Each test builds its inputs inline and
 * records what the code under test passes along in small arrays or lists. It then asserts on those
 * records, often by identity with assertSame.
 */
package com.obtemex.lotto;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.os.*;

import com.google.android.gms.ads.VideoController;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStream;
import java.util.*;

import app.service.*;
import b4.om;
import stacktrace.*;

@RunWith(RobolectricTestRunner.class)
public class LibraryTest {

    /**
     * Builds n distinct frames named m0, m1 and so on, with line number i, so slices of the result
     * can be compared by position.
     */
    private static StackTraceElement[] trace(int n) {
        StackTraceElement[] t = new StackTraceElement[n];
        for (int i = 0; i < n; i++) t[i] = new StackTraceElement("C", "m" + i, "C.java", i);
        return t;
    }

    @Test
    public void limiterTrimsLongTracesAfterFilters() {
        // A 1024-frame trace comes back as the very same array, so nothing is copied below the
        // cut-off, while a 2000-frame trace is cut.
        StackTraceElement[] small = trace(1024), big = trace(2000);
        assertSame(small, new StackTraceLimiter(100).filter(small));

        StackTraceElement[] cut = new StackTraceLimiter(100).filter(big);
        // The cut keeps the first 11 frames and the last 89, since 11 + 89 = 100: cut[10] is
        // big[10], cut[11] is big[1911] and cut[99] is big[1999].
        assertEquals(100, cut.length);
        assertArrayEquals(Arrays.copyOf(big, 11), Arrays.copyOf(cut, 11));
        assertArrayEquals(Arrays.copyOfRange(big, 1911, 2000), Arrays.copyOfRange(cut, 11, 100));

        // Filters run in order and each gets the untrimmed trace, not the previous filter's
        // output, as both assertSame checks show. The first result that is short enough ends the
        // chain, so the throwing filter must never be reached.
        List<StackTraceElement[]> seen = new ArrayList<>();
        StackTraceFilter longer = t -> { seen.add(t); return Arrays.copyOf(t, 1500); };
        StackTraceFilter shorter = t -> { seen.add(t); return Arrays.copyOf(t, 5); };
        StackTraceFilter never = t -> { throw new AssertionError(); };
        StackTraceElement[] out = new StackTraceLimiter(100, longer, shorter, never).filter(big);
        // The five-frame result from the second filter is returned as is, with no further
        // trimming.
        assertArrayEquals(Arrays.copyOf(big, 5), out);
        assertEquals(2, seen.size());
        assertSame(big, seen.get(0));
        assertSame(big, seen.get(1));

        // When the only filter still leaves 1500 frames, the limiter trims that output, so the
        // tail comes from the filtered array and out[99] is frame 1499.
        out = new StackTraceLimiter(100, longer).filter(big);
        assertEquals(100, out.length);
        assertSame(big[1499], out[99]);
    }

    @Test
    public void subDataSourceClampsRanges() throws Exception {
        // Holds the absolute offset and length that the window last forwarded to the 100-byte
        // source.
        long[] opened = new long[2];
        DataSource src = new DataSource() {
            public long length() { return 100; }
            public InputStream openStream(long offset, long length) {
                opened[0] = offset;
                opened[1] = length;
                return null;
            }
            public void close() { }
        };
        // A window starting at 90 that asks for 20 is cut to the 10 bytes left in the source,
        // while a window at -5 with length 10 still reports 10.
        assertEquals(10, new SubDataSource(src, 90, 20).length());
        assertEquals(10, new SubDataSource(src, -5, 10).length());
        // Window from 10 to 60: reads are shifted by 10 and clipped to the window end. So 5+20
        // becomes 15,20; 45+20 becomes 55 with only 5 left; 95 starts past the end, so it is
        // pinned to 60 with length 0.
        SubDataSource sub = new SubDataSource(src, 10, 50);
        sub.openStream(5, 20);
        assertArrayEquals(new long[] {15, 20}, opened);
        sub.openStream(45, 20);
        assertArrayEquals(new long[] {55, 5}, opened);
        sub.openStream(95, 20);
        assertArrayEquals(new long[] {60, 0}, opened);
    }

    @Test
    public void delegatingSupplierNeedsDelegate() {
        DelegatingSupplier<String> supplier = new DelegatingSupplier<>();
        // get fails with IllegalStateException until a delegate is assigned, then returns whatever
        // the delegate supplies.
        assertThrows(IllegalStateException.class, supplier::get);
        supplier.delegate = () -> "value";
        assertEquals("value", supplier.get());
    }

    @Test
    public void binderStubChecksDescriptor() throws Exception {
        int[] handled = new int[1];
        BinderStub stub = new BinderStub("app.Service") {
            @Override
            public boolean handleTransaction(int code, Parcel data, Parcel reply, int flags) {
                handled[0] = code;
                return true;
            }
        };
        // A parcel whose interface token names another service never reaches handleTransaction, so
        // handled stays 0.
        Parcel wrong = Parcel.obtain();
        wrong.writeInterfaceToken("app.Other");
        stub.transact(7, wrong, Parcel.obtain(), 0);
        assertEquals(0, handled[0]);

        Parcel right = Parcel.obtain();
        right.writeInterfaceToken("app.Service");
        // With the matching token, transact returns the handler's true and passes the code through
        // unchanged.
        assertTrue(stub.transact(7, right, Parcel.obtain(), 0));
        assertEquals(7, handled[0]);
    }

    /**
     * A binder that is also an UpdateCallback, so it can be handed to the proxy and then compared
     * by identity when it is read back.
     */
    static class Callback extends BinderStub implements UpdateCallback {
        Callback() {
            super("app.Callback");
        }
    }

    @Test
    public void proxyWritesUpdateRequest() throws Exception {
        Object[] got = new Object[6];
        // The stub checks and consumes the interface token before handleTransaction. The handler
        // therefore reads the payload from its first field: package name, an int 1 written before
        // the bundle, the bundle, then the callback binder.
        BinderStub remote = new BinderStub("com.google.android.play.core.appupdate.protocol.IAppUpdateService") {
            @Override
            public boolean handleTransaction(int code, Parcel data, Parcel reply, int flags) {
                got[0] = code;
                got[1] = data.readString();
                got[2] = data.readInt();
                got[3] = data.readBundle(getClass().getClassLoader());
                got[4] = data.readStrongBinder();
                got[5] = flags;
                return true;
            }
        };
        Bundle bundle = new Bundle();
        bundle.putString("key", "value");
        Callback callback = new Callback();
        new AppUpdateServiceProxy(remote).requestUpdate("com.obtemex.lotto", bundle, callback);
        // The request is sent as transaction code 2 with the one-way flag, so the caller does not
        // wait for a reply.
        assertEquals(2, got[0]);
        assertEquals("com.obtemex.lotto", got[1]);
        assertEquals(1, got[2]);
        assertEquals("value", ((Bundle) got[3]).getString("key"));
        // In this single-process setup, readStrongBinder returns the identical callback object
        // that was written.
        assertSame(callback, got[4]);
        assertEquals(IBinder.FLAG_ONEWAY, got[5]);
    }

    @Test
    public void serviceConnectionRunsQueuedTasksAndUnlinks() {
        Binder binder = new Binder();
        IBinder.DeathRecipient recipient = () -> { };
        ServiceHolder holder = new ServiceHolder(new Handler(Looper.getMainLooper()), AppUpdateServiceProxy::new,
                new ServiceHolder.Logger() {
                    public void debug(String f, Object... a) { }
                    public void error(Throwable t, String f, Object... a) { }
                }, recipient);
        // Marks a bind as in progress and queues one task that notes whether the service was
        // already set when it ran.
        holder.connecting = true;
        boolean[] ranWithService = new boolean[1];
        holder.pendingTasks.add(() -> ranWithService[0] = holder.service != null);
        ServiceConnectionImpl connection = new ServiceConnectionImpl(holder);
        ComponentName name = new ComponentName("app", "Service");

        // The connection only posts its work to the holder's handler, so nothing changes until the
        // main looper runs.
        connection.onServiceConnected(name, binder);
        assertNull(holder.service);
        shadowOf(Looper.getMainLooper()).idle();
        // After the posted work runs, the service wraps the binder, the queued task ran with it
        // present, the in-progress flag is cleared, the queue is empty and the death recipient is
        // linked.
        assertSame(binder, holder.service.asBinder());
        assertTrue(ranWithService[0]);
        assertFalse(holder.connecting);
        assertTrue(holder.pendingTasks.isEmpty());
        assertEquals(Arrays.asList(recipient), shadowOf(binder).getDeathRecipients());

        // Disconnecting is posted as well; once it runs, it drops the service and unlinks the same
        // recipient.
        connection.onServiceDisconnected(name);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(holder.service);
        assertTrue(shadowOf(binder).getDeathRecipients().isEmpty());
    }

    @Test
    public void videoCallbacksReachControllerInEitherOrder() {
        List<VideoController.VideoLifecycleCallbacks> received = new ArrayList<>();
        // Records each callbacks object the attached controller is handed.
        om controller = callbacks -> received.add(callbacks.callbacks);
        VideoController.VideoLifecycleCallbacks callbacks = new VideoController.VideoLifecycleCallbacks() { };

        // Controller attached first: nothing is sent on attach, and the callbacks are forwarded
        // when they are set.
        VideoController controllerFirst = new VideoController();
        controllerFirst.attachController(controller);
        assertTrue(received.isEmpty());
        controllerFirst.setVideoLifecycleCallbacks(callbacks);

        // Callbacks set first are sent when the controller attaches. Either order therefore
        // delivers them once per VideoController, two in all.
        VideoController callbacksFirst = new VideoController();
        callbacksFirst.setVideoLifecycleCallbacks(callbacks);
        assertEquals(1, received.size());
        callbacksFirst.attachController(controller);
        assertEquals(Arrays.asList(callbacks, callbacks), received);
    }
}
