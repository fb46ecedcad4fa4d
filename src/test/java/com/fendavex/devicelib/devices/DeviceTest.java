/*
 * Runs Robolectric unit tests on the abstract Device class through TestDevice, a brand whose
 * abstract methods do nothing, so that only the base class's own behavior is exercised. The tests
 * expect devices to sort by name ignoring case, to be equal and hashed by id alone, and to keep
 * duplicate channels. They also check the address summary string, that stop runs either on a new
 * thread or inline, and the defaults of the settings and login state.
 */
package com.fendavex.devicelib.devices;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.SurfaceView;
import android.view.View;
import android.widget.RelativeLayout;

import com.fendavex.devicelib.callbacks.ChannelCallback;
import com.fendavex.devicelib.callbacks.ConnectionCallback;
import com.fendavex.devicelib.callbacks.LoginCallback;
import com.fendavex.devicelib.channels.Channel;
import com.fendavex.devicelib.events.PTEvent;
import com.fendavex.devicelib.records.Record;
import com.fendavex.devicelib.records.RecordDate;
import com.fendavex.devicelib.status.PlayingStatus;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.GregorianCalendar;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class DeviceTest {

    /** The smallest brand: stop(channel) notes the thread it ran on, the rest does nothing. */
    private static class TestDevice extends Device {
        /**
         * Counted down once by stop(channel), so the async test can wait until the stop thread has
         * actually run before it reads stoppedOn.
         */
        final CountDownLatch stopped = new CountDownLatch(1);
        /**
         * Volatile because the stop thread writes it and the test thread reads it.
         */
        volatile Thread stoppedOn;

        /**
         * Uses Device's no-argument constructor, which holdsSettings expects to leave addresses,
         * username and password as empty strings, not null.
         */
        TestDevice() {
        }

        TestDevice(String name, String localAddress, String externalAddress, int localPort,
                   int externalPort, String username, String password, int channels) {
            super(name, localAddress, externalAddress, localPort, externalPort, username, password, channels);
        }

        /**
         * The one-argument stop that Device.stop(channel, boolean) is expected to call, either
         * inline or on another thread.
         */
        @Override public void stop(Channel channel) { stoppedOn = Thread.currentThread(); stopped.countDown(); }
        @Override public Brand getBrand() { return Brand.DEBUG; }
        @Override public int getBrandOrdinal() { return 0; }
        @Override public void connect(ConnectionCallback callback, Context context) {}
        @Override public boolean disconnect() { return false; }
        @Override public int login() { return 0; }
        @Override public int getLoginCallbackErrorCode(int error) { return 0; }
        @Override public void simpleLogin(String address, int port, String username, String password, LoginCallback callback) {}
        @Override public Channel createChannel(int channelID, RelativeLayout liveLayout, SurfaceView liveSurface,
                                               RelativeLayout recordLayout, SurfaceView recordSurface, ChannelCallback callback) { return new Channel(); }
        @Override public ArrayList<View> getDeviceLiveViews() { return new ArrayList<>(); }
        @Override public ArrayList<View> getDeviceRecordViews() { return new ArrayList<>(); }
        @Override public String saveScreenShot(Channel channel, boolean saveWithOSD, String path) { return ""; }
        @Override public void play(Channel channel, boolean isCloudRecording, boolean muteAudio) {}
        @Override public void stopAllChannels() {}
        @Override public GregorianCalendar getOSDTime(Channel channel) { return null; }
        @Override public boolean hasPTZ(Channel channel) { return false; }
        @Override public void zoom(Channel channel, int zoomType) {}
        @Override public PlayingStatus checkPlaying() { return PlayingStatus.NONE; }
        @Override public void enableAudio(Channel channel) {}
        @Override public void disableAudio(Channel channel) {}
        @Override public void startSearch(Channel channel, RecordDate start, RecordDate end) {}
        @Override public void playRecord(Channel channel, boolean resetAudio, Record file, boolean continueFromLiveView) {}
        @Override public void stopPlayback(Channel channel) {}
        @Override public void pauseRecord(Channel channel) {}
        @Override public void resumeRecord(Channel channel) {}
        @Override public void togglePause(Channel channel) {}
        @Override public void PT(PTEvent event) {}
        @Override public void requestLiveCapture(Channel channel) {}
        @Override public void startFishEye(Channel channel) {}
        @Override public void stopFishEye(Channel channel) {}
    }

    /**
     * Sets only the name and id, the two fields that the ordering and equality tests depend on.
     */
    private static Device device(String name, long id) {
        Device device = new TestDevice();
        device.setName(name);
        device.setId(id);
        return device;
    }

    @Test
    public void sortsByNameIgnoringCase() {
        // The names b, Cam and a must sort as a, b, Cam. A case-sensitive order would put Cam
        // first, since uppercase C sorts before every lowercase letter.
        Device b = device("b", 1), cam = device("Cam", 2), a = device("a", 3);
        List<Device> devices = Arrays.asList(b, cam, a);
        Collections.sort(devices);
        assertEquals(Arrays.asList(a, b, cam), devices);
        // Ordering looks at the name only: Cam with id 2 and cam with id 4 compare as 0, although
        // equalByIdAlone treats different ids as unequal devices.
        assertEquals(0, cam.compareTo(device("cam", 4)));
    }

    @Test
    public void equalByIdAlone() {
        // The names differ but the ids match, so the two devices are expected to be equal; the
        // next assert shows that the same name with another id is not.
        assertEquals(device("x", 7), device("y", 7));
        assertNotEquals(device("x", 7), device("x", 8));
        // Comparing with an object that is not a Device must return false rather than throw.
        assertFalse(device("x", 7).equals("x"));
        // The set keeps one of the two id-7 devices, so hashCode must also depend on the id alone.
        assertEquals(1, new HashSet<>(Arrays.asList(device("x", 7), device("y", 7))).size());
    }

    @Test
    public void keepsChannelsWithDuplicates() {
        Device device = device("d", 1);
        Channel channel = new Channel();
        // Adding the same instance twice is expected to store it twice, so the list does no
        // duplicate check.
        device.addChannelToList(channel);
        device.addChannelToList(channel);
        assertEquals(Arrays.asList(channel, channel), device.getChannelList());
    }

    @Test
    public void summarizesAddresses() {
        // Ports 80 and 0 give a:80 - b, and ports -1 and 81 give a - b:81. A port of 0 or -1 is
        // therefore left out, while 80 and 81 are appended after a colon.
        assertEquals("a:80 - b", new TestDevice("n", "a", "b", 80, 0, "u", "p", 1).getAddresses());
        assertEquals("a - b:81", new TestDevice("n", "a", "b", -1, 81, "u", "p", 1).getAddresses());
        // An empty local address drops its whole part, including port 80 and the separator,
        // leaving just b.
        assertEquals("b", new TestDevice("n", "", "b", 80, 0, "u", "p", 1).getAddresses());
        // With no addresses set, the summary is the empty string.
        assertEquals("", new TestDevice().getAddresses());
    }

    @Test
    public void stopsInlineOrOnNewThread() throws InterruptedException {
        TestDevice device = new TestDevice();
        Channel channel = new Channel();

        // With true, the work should go to another thread, so the test waits up to five seconds on
        // the latch before checking which thread ran stop.
        device.stop(channel, true);
        assertTrue(device.stopped.await(5, TimeUnit.SECONDS));
        assertNotSame(Thread.currentThread(), device.stoppedOn);

        // With false, stop(channel) should run before this call returns, so no wait is needed and
        // the recorded thread is the test's own.
        device.stop(channel, false);
        assertSame(Thread.currentThread(), device.stoppedOn);
    }

    @Test
    public void holdsSettings() {
        Device device = new TestDevice("Cam", "cam.lan", "cam.example", 8000, 9000, "admin", "secret", 4);
        // Each constructor argument must come back unchanged from its getter; the lists pair them
        // in constructor order.
        assertEquals(Arrays.asList("Cam", "cam.lan", "cam.example", 8000, 9000, "admin", "secret", 4),
                Arrays.asList(device.getName(), device.getLocalAddress(), device.getExternalAddress(),
                        device.getLocalPort(), device.getExternalPort(), device.getUsername(),
                        device.getPassword(), device.getNumberOfChannels()));

        Device empty = new TestDevice();
        assertEquals(Arrays.asList("", "", "", ""), Arrays.asList(empty.getLocalAddress(),
                empty.getExternalAddress(), empty.getUsername(), empty.getPassword()));

        // A freshly built device is neither logged in nor logging in.
        assertFalse(empty.isDeviceLoggedIn() || empty.isDeviceLoggingIn());
        // Each status makes only its own query true, so switching between the two never leaves
        // both flags set.
        empty.setLoginStatus(Device.LoginStatus.LOGGING_IN);
        assertTrue(empty.isDeviceLoggingIn() && !empty.isDeviceLoggedIn());
        empty.setLoginStatus(Device.LoginStatus.LOGGED_IN);
        assertTrue(empty.isDeviceLoggedIn() && !empty.isDeviceLoggingIn());
    }
}
