package com.valratro.api;

import android.app.Application;
import android.content.Context;
import android.hardware.usb.UsbManager;

import com.galnoria.jar.GALNORIA;

import com.vellevik.live.publisher.HWLiveEncoderSource;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class VzanUsbDeviceTest {

    @Test
    public void loadsWithTheDriverAndReportsNoDevice() {
        final List<String> events = new ArrayList<>();
        VzanUsbDevice device = new VzanUsbDevice(RuntimeEnvironment.getApplication());
        // The application registers the encoder source's listener, which is a device listener.
        device.addOnUsbDeviceEventListener(new HWLiveEncoderSource.OnHWLiveEncoderEventListener() {
            public void onStreamStart() { events.add("streamStart"); }
            public void onStreamEnd() { events.add("streamEnd"); }
            public void onDeviceAttach() { events.add("attach"); }
            public void onDeviceDetach() { events.add("detach"); }
            public void onAccessDeviceDenied() { events.add("denied"); }
            public void onDeviceOpen() { events.add("open"); }
            public void onDeviceClose() { events.add("close"); }
        });

        assertTrue(device.getDeviceList().isEmpty());
        // Opening a device that is not listed does nothing, and closing with none open is quiet.
        device.openDevice("/dev/bus/usb/001/002", null);
        device.closeDevice();
        device.release();
        assertTrue(events.isEmpty());
    }

    @Test
    public void olderCaptureBoxDriverFindsNoDevice() {
        UsbManager usbManager = (UsbManager) RuntimeEnvironment.getApplication().getSystemService(Context.USB_SERVICE);
        assertEquals(-1, new GALNORIA(usbManager).init());
    }
}
