/*
 * Each call sends one 48-byte UDP request, reads the server's receive and transmit timestamps back
 * from the same buffer, and combines them with the local send time into a clock offset. Time spent
 * waiting is measured on the monotonic elapsed-realtime clock, so a change to the wall clock
 * during a request does not skew the result. Each call opens and closes its own socket and blocks
 * until an answer arrives or the timeout runs out.
 */
package com.vellevik.live.publisher;

import android.os.SystemClock;
import android.util.Log;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;

/**
 * Network time over SNTP (RFC 4330) from three public time servers, used to stamp frames with
 * wall-clock time when several pushers must be synchronised. Each getter asks one server and
 * returns its time in milliseconds since 1970, corrected for half the round trip, or -1 when
 * the server did not answer.
 */
public class SntpClientUtils {
    private static final String TAG = "SntpClientUtils";
    private static final String[] SERVERS = {"ntp.aliyun.com", "cn.pool.ntp.org", "time.apple.com"};
    private static final int NTP_PORT = 123;
    /**
     * A receive that waits longer than this throws SocketTimeoutException, which is an
     * IOException, so the getter returns -1.
     */
    private static final int TIMEOUT_MS = 3000;
    private static final int NTP_PACKET_SIZE = 48;
    private static final int NTP_MODE_CLIENT = 3;
    private static final int NTP_VERSION = 3;
    /**
     * These are the byte offsets of two 8-byte timestamps in the packet; each is a 32-bit count of
     * seconds followed by a 32-bit fraction of a second.
     */
    private static final int RECEIVE_TIME_OFFSET = 32;
    private static final int TRANSMIT_TIME_OFFSET = 40;
    /**
     * Seconds from 1900 (NTP era 0) to 1970.
     */
    private static final long OFFSET_1900_TO_1970 = ((365L * 70L) + 17L) * 24L * 60L * 60L;

    public long getNtpTimeMillsec() {
        return requestTime(SERVERS[0]);
    }

    public long getNtpTimeMillsec2() {
        return requestTime(SERVERS[1]);
    }

    public long getNtpTimeMillsec3() {
        return requestTime(SERVERS[2]);
    }

    /**
     * Network time now, in ms since 1970, or -1.
     */
    public long requestTime(String host) {
        DatagramSocket socket = null;
        try {
            InetAddress address = InetAddress.getByName(host);
            socket = new DatagramSocket();
            socket.setSoTimeout(TIMEOUT_MS);
            byte[] buffer = new byte[NTP_PACKET_SIZE];
            // The mode goes in the low three bits and the version in the next three: 3 | (3 << 3)
            // = 27.
            buffer[0] = (byte) (NTP_MODE_CLIENT | (NTP_VERSION << 3));

            long requestTime = System.currentTimeMillis();
            long requestTicks = SystemClock.elapsedRealtime();
            writeTimeStamp(buffer, TRANSMIT_TIME_OFFSET, requestTime);
            socket.send(new DatagramPacket(buffer, buffer.length, address, NTP_PORT));

            DatagramPacket response = new DatagramPacket(buffer, buffer.length);
            socket.receive(response);
            long responseTicks = SystemClock.elapsedRealtime();

            long receiveTime = readTimeStamp(buffer, RECEIVE_TIME_OFFSET);
            long transmitTime = readTimeStamp(buffer, TRANSMIT_TIME_OFFSET);
            long responseTime = requestTime + (responseTicks - requestTicks);
            // offset = ((receive - originate) + (transmit - response)) / 2
            long clockOffset = ((receiveTime - requestTime) + (transmitTime - responseTime)) / 2;
            // Example: the request is sent at 1000 and answered at 1100 by the local clock, and
            // the server reports receive 1550 and transmit 1560. The offset is then (550 + 460) /
            // 2 = 505, so the result is 1605 plus the time since the answer arrived.
            return responseTime + clockOffset + (SystemClock.elapsedRealtime() - responseTicks);
        } catch (IOException e) {
            Log.w(TAG, "no answer from " + host + ": " + e.getMessage());
            return -1;
        } finally {
            if (socket != null) {
                socket.close();
            }
        }
    }

    private static long read32(byte[] buffer, int offset) {
        return ((buffer[offset] & 0xFFL) << 24) | ((buffer[offset + 1] & 0xFFL) << 16)
                | ((buffer[offset + 2] & 0xFFL) << 8) | (buffer[offset + 3] & 0xFFL);
    }

    /**
     * The fraction counts 1/2^32 parts of a second, so 0x80000000 reads as 500 ms; read32 masks
     * each byte so the unsigned 32-bit fields never turn negative.
     */
    private static long readTimeStamp(byte[] buffer, int offset) {
        long seconds = read32(buffer, offset);
        long fraction = read32(buffer, offset + 4);
        return ((seconds - OFFSET_1900_TO_1970) * 1000) + ((fraction * 1000L) / 0x100000000L);
    }

    private static void writeTimeStamp(byte[] buffer, int offset, long time) {
        // Example: 1234 ms becomes 1 second plus 234 ms. The seconds are shifted to the 1900 epoch
        // and the 234 ms are scaled to 234 * 2^32 / 1000 before both are written big-endian.
        long seconds = time / 1000L;
        long milliseconds = time - seconds * 1000L;
        seconds += OFFSET_1900_TO_1970;
        buffer[offset++] = (byte) (seconds >> 24);
        buffer[offset++] = (byte) (seconds >> 16);
        buffer[offset++] = (byte) (seconds >> 8);
        buffer[offset++] = (byte) (seconds);
        long fraction = milliseconds * 0x100000000L / 1000L;
        buffer[offset++] = (byte) (fraction >> 24);
        buffer[offset++] = (byte) (fraction >> 16);
        buffer[offset++] = (byte) (fraction >> 8);
        buffer[offset] = (byte) (Math.random() * 255.0);
    }
}
