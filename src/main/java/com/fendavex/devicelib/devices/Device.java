/*
 * Abstract base for a networked device that keeps its connection settings, credentials, login
 * state, channel counts and channel list, and leaves connecting, login, live play, record search
 * and playback to subclasses. Subclasses and other classes in this package report progress through
 * package-private setters for login status, channel counts, session id, encryption flag and
 * playing status, which the public getters then expose. Channels go into a synchronized list
 * through addChannelToList. Equality and hashing use only the numeric id, while sorting uses the
 * lower-cased name. getAddresses turns the stored addresses and ports into one display string.
 */
package com.fendavex.devicelib.devices;

import android.content.Context;
import android.view.SurfaceView;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.IntRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fendavex.devicelib.callbacks.ChannelCallback;
import com.fendavex.devicelib.callbacks.ConnectionCallback;
import com.fendavex.devicelib.callbacks.DeviceCallback;
import com.fendavex.devicelib.callbacks.LoginCallback;
import com.fendavex.devicelib.channels.Channel;
import com.fendavex.devicelib.events.PTEvent;
import com.fendavex.devicelib.records.Record;
import com.fendavex.devicelib.records.RecordDate;
import com.fendavex.devicelib.status.PlayingStatus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public abstract class Device implements Comparable<Device> {

    public enum Brand {
        DEBUG, XSECURITY, SAFIRE, UNKNOWN, EZVIZ, UNIVIEW, FAVORITE
    }

    @NonNull
    public abstract Brand getBrand();

    public abstract int getBrandOrdinal();

    /**
     * The id stays -1 until setId is called, and equals compares only this value.
     */
    public long getId() {
        return mId;
    }

    public void setId(long id) {
        this.mId = id;
    }

    /**
     * This is derived from mLoginStatus, which only the package-private setLoginStatus changes; it
     * starts as NOT_LOGGED_IN.
     */
    public boolean isDeviceLoggedIn() {
        return mLoginStatus == LoginStatus.LOGGED_IN;
    }

    public boolean isDeviceLoggingIn() { return mLoginStatus == LoginStatus.LOGGING_IN; }

    /**
     * Returns the list object itself rather than a copy, so callers see later additions; as with
     * any Collections.synchronizedList, iterating it needs a synchronized block on the list.
     */
    @NonNull
    public List<Channel> getChannelList() {
        return mChannels;
    }

    @IntRange(from = 0)
    public int getNumberOfZeroChannels() {
        // Read from an AtomicInteger, so a value set on another thread is seen here.
        return mZeroChanNum.get();
    }

    @IntRange(from = 0)
    public int getNumberOfChannels() {
        return mNumberOfChannels.get();
    }

    public abstract void connect(@NonNull ConnectionCallback connectionCallback, @NonNull Context context);

    public abstract boolean disconnect();

    public abstract int login();

    public abstract int getLoginCallbackErrorCode(int error);

    public abstract void simpleLogin( @NonNull String deviceAddress,
                                      int devicePort, @NonNull String deviceUsername,
                                      @NonNull String devicePassword, @NonNull LoginCallback loginCallback );

    @NonNull
    public abstract Channel createChannel(@IntRange(from = 0) int channelID,
                                          @NonNull RelativeLayout liveLayout,
                                          @NonNull SurfaceView liveSurface,
                                          @NonNull RelativeLayout recordLayout,
                                          @NonNull SurfaceView recordSurface,
                                          ChannelCallback channelCallback);

    @NonNull
    public abstract ArrayList<View> getDeviceLiveViews();

    @NonNull
    public abstract ArrayList<View> getDeviceRecordViews();

    @NonNull
    public abstract String saveScreenShot(@NonNull Channel channel, boolean saveWithOSD, @NonNull String path);

    public abstract void play(@NonNull Channel channel, boolean isCloudRecording, boolean muteAudio);

    public abstract void stop(@NonNull Channel channel);

    /**
     * With inThread true, the abstract stop runs on a new thread and this method returns at once
     * without waiting, so the channel may still be playing when the caller continues; with false
     * it blocks until stop returns.
     */
    public void stop(@NonNull final Channel channel, boolean inThread) {
        if (inThread) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    stop(channel);
                }
            }).start();
        } else {
            stop(channel);
        }
    }

    public abstract void stopAllChannels();

    @Nullable
    public abstract GregorianCalendar getOSDTime(@NonNull Channel channel);

    public abstract boolean hasPTZ(@NonNull Channel channel);

    public abstract void zoom(@NonNull Channel channel, int zoomType);

    @NonNull
    public abstract PlayingStatus checkPlaying();

    public abstract void enableAudio(@NonNull Channel channel);

    public abstract void disableAudio(@NonNull Channel channel);

    public abstract void startSearch(@NonNull Channel channel, @NonNull RecordDate start, @NonNull RecordDate end);

    public abstract void playRecord(@NonNull Channel channel, boolean resetAudio, @NonNull Record file, boolean continueFromLiveView);

    public abstract void stopPlayback(@NonNull Channel channel);

    public abstract void pauseRecord(@NonNull Channel channel);

    public abstract void resumeRecord(@NonNull Channel channel);

    public abstract void togglePause(@NonNull Channel channel);

    public abstract void PT(@NonNull PTEvent event);

    public abstract void requestLiveCapture(@NonNull Channel channel);

    public abstract void startFishEye(@NonNull Channel channel);

    public abstract void stopFishEye(@NonNull Channel channel);

    @NonNull
    public String getKey() {
        return mKey;
    }

    public void setKey(@NonNull String key) {
        this.mKey = key;
    }

    public void setActive(boolean active) {
        this.mActive = active;
    }

    /**
     * Orders devices by name ignoring case, using the default locale of toLowerCase. A name must
     * have been set first, because the no-arg constructor leaves it null. Two devices with the
     * same name compare as 0 even when their ids differ and equals is false.
     */
    @Override
    public int compareTo(@NonNull Device otherDevice) {
        return getName().toLowerCase().compareTo(otherDevice.getName().toLowerCase());
    }

    public boolean isActive() {
        return mActive;
    }

    public boolean isEncrypted() {
        return encrypted;
    }

    @NonNull
    public PlayingStatus getPlayingStatus() {
        return mPlaying;
    }

    @NonNull
    public String getName() {
        return mName;
    }

    public void setName(@NonNull String name) {
        this.mName = name;
    }

    /**
     * A null address comes back as "", so callers such as getAddresses can call length() without a
     * null check.
     */
    @NonNull
    public String getLocalAddress() {
        return mLocalAddress == null ? "" : mLocalAddress;
    }

    public void setLocalAddress(@NonNull String localAddress) {
        this.mLocalAddress = localAddress;
    }

    @NonNull
    public String getExternalAddress() {
        return mExternalAddress == null ? "" : mExternalAddress;
    }

    public void setExternalAddress(@NonNull String externalAddress) {
        this.mExternalAddress = externalAddress;
    }

    public int getLocalPort() {
        return mLocalPort;
    }

    public void setLocalPort(int localPort) {
        this.mLocalPort = localPort;
    }

    public int getExternalPort() {
        return mExternalPort;
    }

    public void setExternalPort(int externalPort) {
        this.mExternalPort = externalPort;
    }

    @NonNull
    public String getUsername() {
        return mUsername == null ? "" : mUsername;
    }

    public void setUsername(@NonNull String username) {
        this.mUsername = username;
    }

    @NonNull
    public String getPassword() {
        return mPassword == null ? "" : mPassword;
    }

    public void setPassword(@NonNull String password) {
        this.mPassword = password;
    }

    /**
     * Package-private and may return null when setDeviceCallback was never called.
     */
    @Nullable
    DeviceCallback getDeviceCallback() {
        return mDeviceCallback;
    }

    public void setDeviceCallback(@NonNull DeviceCallback callback) {
        this.mDeviceCallback = callback;
    }

    /**
     * The package-private setters from here on let classes in this package update state that
     * outside callers can only read.
     */
    void setLoginStatus(@NonNull LoginStatus loginStatus) {
        this.mLoginStatus = loginStatus;
    }

    void setNumberOfChannels(@IntRange(from = 0) int numberOfChannels) {
        this.mNumberOfChannels.set(numberOfChannels);
    }

    void setNumberOfZeroChannels(@IntRange(from = 0) int numberOfZeroChannels) {
        this.mZeroChanNum.set(numberOfZeroChannels);
    }

    long getSessionID() {
        return mSessionID;
    }

    void setSessionID(long sessionID) {
        this.mSessionID = sessionID;
    }

    void setEncrypted(boolean encrypted) {
        this.encrypted = encrypted;
    }

    void setPlayingStatus(@NonNull PlayingStatus status) {
        this.mPlaying = status;
    }

    /**
     * Builds "local[:port] - external[:port]", leaving out empty addresses and non-positive ports.
     */
    @SuppressWarnings("ConstantConditions")
    @NonNull
    String getAddresses() {
        String additional = "";
        boolean hasLocal = false;
        if (getLocalAddress().length() > 0) {
            additional += getLocalAddress();
            if (getLocalPort() > 0) {
                additional += ":" + getLocalPort();
            }
            // The flag makes the " - " separator appear only when a local part came first, so an
            // external-only device gets no leading dash.
            hasLocal = true;
        }
        if (getExternalAddress().length() > 0) {
            additional += (hasLocal ? " - " : "") + getExternalAddress();
            if (getExternalPort() > 0) {
                additional += ":" + getExternalPort();
            }
        }
        return additional;
    }

    @NonNull
    private Device.LoginStatus mLoginStatus = LoginStatus.NOT_LOGGED_IN;

    /**
     * Channel counts are atomic so that other threads always read the latest set value.
     */
    private AtomicInteger mNumberOfChannels = new AtomicInteger(0);

    private AtomicInteger mZeroChanNum = new AtomicInteger(0);

    /**
     * Wrapped in a synchronized list so that adds and reads from several threads do not corrupt
     * it.
     */
    @NonNull
    private List mChannels = Collections.synchronizedList(new ArrayList<>());

    @Nullable
    private DeviceCallback mDeviceCallback;

    private boolean encrypted;

    @NonNull
    private PlayingStatus mPlaying = PlayingStatus.NONE;

    private String mName;

    private String mLocalAddress, mExternalAddress;

    private int mLocalPort, mExternalPort;

    private String mUsername, mPassword;

    private long mSessionID;

    /**
     * -1 marks a device with no id yet; any two such devices compare equal and share a hash code.
     */
    private long mId = -1;

    @NonNull
    private String mKey = "";

    private boolean mActive;

    public enum LoginStatus {
        NOT_LOGGED_IN, LOGGING_IN, LOGGED_IN
    }

    /**
     * Leaves name, addresses and credentials null; the address, username and password getters turn
     * those into "", but getName returns null.
     */
    public Device() {
    }

    public Device(@NonNull String name, @NonNull String localAddress,
                  @NonNull String externalAddress, int localPort, int externalPort,
                  @NonNull String username, @NonNull String password,
                  @IntRange(from = 0) int numberOfChannels) {
        this.mName = name;
        this.mLocalAddress = localAddress;
        this.mExternalAddress = externalAddress;
        this.mLocalPort = localPort;
        this.mExternalPort = externalPort;
        this.mUsername = username;
        this.mPassword = password;
        // Goes through the setter so the count is stored in the shared AtomicInteger.
        this.setNumberOfChannels(numberOfChannels);
    }

    /**
     * Equal only to another Device with the same id; name, addresses and brand are ignored.
     */
    @Override
    public boolean equals(@Nullable Object otherObject) {
        if(otherObject instanceof Device) {
            return ((Device) otherObject).getId() == this.getId();
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Hashes the same id that equals compares, so equal devices always share a hash code.
        return Long.hashCode(this.getId());
    }

    /**
     * Appends without checking for duplicates, so the same channel added twice appears twice.
     */
    public void addChannelToList(@NonNull Channel channelObject){
        mChannels.add(channelObject);
    }
}
