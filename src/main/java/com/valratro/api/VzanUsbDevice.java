/*
 * Streams transport-stream data from a supported USB capture device on Android to a registered
 * data listener, and reports attach, detach, permission and open/close events to event listeners.
 * A broadcast receiver handles plug events and permission replies; getDeviceList fills the device
 * map that openDevice looks paths up in. Product 39184 is opened through the native library, with
 * a claimed interface whose endpoint reads go through a pool of 32 buffers and a "ts_queue"
 * handler thread. Any other device is read on its own thread through GALNORIA. closeDevice tears
 * down whichever path doOpenDevice started, and release also unregisters the receiver.
 */
package com.valratro.api;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbInterface;
import android.hardware.usb.UsbManager;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.galnoria.jar.GALNORIA;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;

public final class VzanUsbDevice {
	/**
	 * Callbacks run on the thread that raised the event: the receiver's thread for plug and
	 * permission events, the caller's thread for open and close, and the reading thread when a
	 * read fails after data has already arrived.
	 */
	public interface OnUsbDeviceEventListener {
		public void onDeviceAttach();
		public void onDeviceDetach();
		public void onAccessDeviceDenied();
		public void onDeviceOpen();
		public void onDeviceClose();
	}
	
	/**
	 * The buffer is reused once this returns, so a listener that keeps the data must copy the
	 * first size bytes.
	 */
	public interface OnUsbDeviceDataListener {
		public void onReceiveUsbDeviceTsData(byte[] buffer, int size);
	}
	
	private static final String THIS_TAG = "VzanUsbDevice";
	private static final int WHAT_QUEUE_BUFFER = 1;
	/**
	 * 32 buffers of 32 KiB each, so the pool holds 1 MiB in total.
	 */
	private static final int TS_BUFFER_NUM = 32;
	private static final int TS_BUFFER_SIZE = 32 * 1024;
	
	/**
	 * openDevice asks for permission with the first action, and a grant then opens the device; the
	 * attach handler asks with the second, and only a denial is reported.
	 */
	private static final String ACTION_USB_PERMISSION = "com.valratro.USB_PERMISSION";
	private static final String ACTION_ACCESS_USB_REQ = "com.valratro.ACCESS_USB_PERMISSION";
	
	static {
        System.loadLibrary("ijkffmpeg");
        System.loadLibrary("it991x");
	}

	/**
	 * create returns a handle kept in mInstance and passed to the other three calls; mInstance is
	 * 0 when no native instance exists.
	 */
	private native long _vzanusbdevice_create();
	private native void _vzanusbdevice_destroy(long pSkyFi);
	private native boolean _vzanusbdevice_startCapture(long pSkyFi);
	private native void _vzanusbdevice_stopCapture(long pSkyFi);
	
	
	
	private Context mContext;
	private UsbManager mUsbManager;
	private OnUsbDeviceDataListener mTsStreamDataListener;
	private HandlerThread mQueueThread;
	private QueueBufferHandler mQueueHandler;
	private Thread mReadOldDeviceThread;
	private byte[][] mTsBuffers;
	/**
	 * Holds the indexes of free entries in mTsBuffers; with a capacity of 32, offer drops any
	 * index beyond that and returns false.
	 */
	private LinkedBlockingQueue<Integer> mFreeByteBuffers = new LinkedBlockingQueue<>(TS_BUFFER_NUM);
	private int mFrameRate = 30;
	/**
	 * Cleared before the reader thread starts and set by closeDevice; the reader loop checks it
	 * between reads.
	 */
	private boolean mStopReadDevice = false;
	private byte[] mTsBuffer;
	private HashMap<String, UsbDevice> mDeviceList = new HashMap<>();
	private UsbDevice mUsbDevice;
	private UsbDeviceConnection mDeviceConn;
	private UsbInterface mUsbInterface;
	/**
	 * Filled in interface order by doOpenDevice; readWriteUsbDevice treats index 2 as the data
	 * read endpoint and sends commands through the others.
	 */
	private UsbEndpoint[] mEndpoints = new UsbEndpoint[3];
	private ArrayList<OnUsbDeviceEventListener> mUsbDeviceEventListeners = new ArrayList<>();
	private long mInstance = 0;
	/**
	 * Lets a failed read be told apart from one that happens before any data has ever arrived.
	 */
	private boolean mHadReadSuccess;
	
	BroadcastReceiver mUsbEventReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			// The attach branch only notifies listeners and asks for permission; it does not open
			// the device.
			if (UsbManager.ACTION_USB_DEVICE_ATTACHED.equals(action)) {
				Log.d("it991x", "usb device attach!!!!");
				UsbDevice device = intent.getParcelableExtra(UsbManager.EXTRA_DEVICE);

				if (isDeviceSupported(device)) {
					synchronized (mUsbDeviceEventListeners) {
						for (OnUsbDeviceEventListener listener : mUsbDeviceEventListeners) {
							listener.onDeviceAttach();
						}

						if (!mUsbManager.hasPermission(device)) {
							Intent accessReqIntent = new Intent(ACTION_ACCESS_USB_REQ);
							PendingIntent accessPermIntent = PendingIntent.getBroadcast(mContext, 0, accessReqIntent, 0);
							mUsbManager.requestPermission(device, accessPermIntent);
						}
					}
				}
            } 
			else if (UsbManager.ACTION_USB_DEVICE_DETACHED.equals(action)) {
				Log.d("it991x", "usb device detach!!!!");
				UsbDevice device = intent.getParcelableExtra(UsbManager.EXTRA_DEVICE);

				// The device is closed before listeners are told, so they see the detach after
				// capture has stopped.
				if (isDeviceSupported(device)) {
					closeDevice();

					synchronized (mUsbDeviceEventListeners) {
						for (OnUsbDeviceEventListener listener : mUsbDeviceEventListeners) {
							listener.onDeviceDetach();
						}
					}
				}
            } 
			else if (ACTION_USB_PERMISSION.equals(action)) {
                synchronized (this) {
                    UsbDevice device = (UsbDevice) intent.getParcelableExtra(UsbManager.EXTRA_DEVICE);
                    // A grant opens mUsbDevice, the device chosen in openDevice; the device in the
                    // intent is only checked for null.
                    if (intent.getBooleanExtra(UsbManager.EXTRA_PERMISSION_GRANTED, false)) {
                        if (device != null) {
                            doOpenDevice();
                        }
                    } 
					else {
                        Log.d(THIS_TAG, "permission denied for device " + device);
                    }
                }
            } 
            else if (ACTION_ACCESS_USB_REQ.equals(action)) {
                synchronized (this) {
                    if (!intent.getBooleanExtra(UsbManager.EXTRA_PERMISSION_GRANTED, false)) {
                    	synchronized (mUsbDeviceEventListeners) {
    						for (OnUsbDeviceEventListener listener : mUsbDeviceEventListeners) {
    							listener.onAccessDeviceDenied();
    						}
    					}
                    }
                }
            }
		}
	};

	
	/**
	 * Receivers are registered at once, so every instance must be ended with release.
	 */
	public VzanUsbDevice(Context context) {
		mContext = context;
		register();
	}
	
	public void release() {
		// The receiver is removed first so no broadcast can open or close the device while it is
		// being closed.
		unregister();
		closeDevice();
	}
	
	public void addOnUsbDeviceEventListener(OnUsbDeviceEventListener listener) {
		if (listener == null) return;
		// Duplicates and nulls are ignored, so each listener is notified at most once per event.
		if (mUsbDeviceEventListeners.contains(listener) == true) return;
		synchronized (mUsbDeviceEventListeners) {
			mUsbDeviceEventListeners.add(listener);
		}
	}
	
	public void removeOnUsbDeviceEventListener(OnUsbDeviceEventListener listener) {
		if (listener == null) return;
		if (mUsbDeviceEventListeners.contains(listener) == false) return;
		synchronized (mUsbDeviceEventListeners) {
			mUsbDeviceEventListeners.remove(listener);
		}
	}
	
	public List<String> getDeviceList() {
		updateDeviceList();
		LinkedList<String> devices = new LinkedList<String>();
		// push adds to the front, so the list comes out in the reverse of the map's key order.
		for (String key : mDeviceList.keySet()) {
			devices.push(key);
		}
		return devices;
	}

	public void openDevice(String devicePath, String password) {
		// devicePath must be a key from the latest getDeviceList call. With permission the device
		// opens before this returns; without it, opening waits for the ACTION_USB_PERMISSION
		// reply.
		if (!mDeviceList.containsKey(devicePath)) {
			return;
		}
		
		mUsbDevice = mDeviceList.get(devicePath);
		if (mUsbDevice == null) {
			return;
		}
		
		if (mUsbManager.hasPermission(mUsbDevice)) {
			doOpenDevice();
		}
		else {
            Intent intent = new Intent(ACTION_USB_PERMISSION);
            PendingIntent pendingIntent = PendingIntent.getBroadcast(mContext, 0, intent, 0);
            mUsbManager.requestPermission(mUsbDevice, pendingIntent);
		}
	}
	
	private void doOpenDevice() {
		if (mUsbDevice == null) {
			return;
		}
		
		// A new pool is made on each open, and all 32 indexes are offered as free.
		mTsBuffers = new byte[TS_BUFFER_NUM][TS_BUFFER_SIZE];
		for (int index = 0; index < TS_BUFFER_NUM; ++index) {
			mFreeByteBuffers.offer(index);
		}
		// The 256 KiB scratch buffer serves command transfers on the native path and every read on
		// the GALNORIA path.
		mTsBuffer = new byte[8 * TS_BUFFER_SIZE];
		// Buffers that have been read are handed to the data listener on this thread, not on the
		// reading thread.
		mQueueThread = new HandlerThread("ts_queue");
		mQueueThread.start();
		mQueueHandler = new QueueBufferHandler(mQueueThread.getLooper());
		mHadReadSuccess = false;
		
		// Listeners hear onDeviceOpen before capture starts on either path.
		synchronized (mUsbDeviceEventListeners) {
            for (OnUsbDeviceEventListener listener : mUsbDeviceEventListeners) {
                listener.onDeviceOpen();
            }
            
            if (mUsbDevice == null) {
            	return;
            }
			// Product 39184 is captured through the native library; other devices go through GALNORIA
			if (mUsbDevice.getProductId() == 39184) {
				mDeviceConn = mUsbManager.openDevice(mUsbDevice);
				mUsbInterface = mUsbDevice.getInterface(0);
				mDeviceConn.claimInterface(mUsbInterface, true);
				
				for (int index = 0; index < 3; ++index) {
					mEndpoints[index] = mUsbInterface.getEndpoint(index);
				}
				
				mInstance = _vzanusbdevice_create();
				_vzanusbdevice_startCapture(mInstance);
			}
			else {
	            mStopReadDevice = false;
	            mReadOldDeviceThread = new Thread(new ReadOldDeviceRunnable());
				mReadOldDeviceThread.start();
			}
		}
	}
	
	public void closeDevice() {
		// Does nothing if no device is open, so a second call or a detach after release is
		// harmless.
		if (mUsbDevice == null) {
			return;
		}
		
		if (mUsbDevice.getProductId() == 39184) {
			_vzanusbdevice_stopCapture(mInstance);
			_vzanusbdevice_destroy(mInstance);
			
			if (mDeviceConn != null) {
				mDeviceConn.releaseInterface(mUsbInterface);
				mDeviceConn.close();
			}
			
			mInstance = 0;
		}
		else {
			mStopReadDevice = true;
            if (mReadOldDeviceThread != null) {
        		try {
        			// interrupt plus join waits until the reader loop sees the flag, stops the
        			// library and ends.
        			mReadOldDeviceThread.interrupt();
        			mReadOldDeviceThread.join();
        		} 
        		catch (InterruptedException e) {
        			e.printStackTrace();
        		}
        		mReadOldDeviceThread = null;
            }
		}
		
		synchronized (mUsbDeviceEventListeners) {
            for (OnUsbDeviceEventListener listener : mUsbDeviceEventListeners) {
                listener.onDeviceClose();
            }
		}
		
		if (mQueueThread != null) {
			// quitSafely still delivers the buffers already queued, then stops the looper.
			mQueueThread.quitSafely();
			mQueueThread = null;
		}
		mQueueHandler = null;
		mUsbDevice = null;
	}
	
	public void setOnTsStreamDataListener(OnUsbDeviceDataListener listener) {
		mTsStreamDataListener = listener;
	}
	
	/**
	 * One read of up to 256 KiB from the data endpoint into the scratch buffer, with a 500 ms
	 * timeout; returns the byte count or a negative value.
	 */
	private int isRunning() {
		return mDeviceConn.bulkTransfer(mEndpoints[2], mTsBuffer, mTsBuffer.length, 500);
	}
	
	/**
	 * For endpoint 2 this reads into a pooled buffer and returns 1 without any transfer when the
	 * pool is empty. For any other endpoint, the bytes left in cmd are sent from the scratch
	 * buffer and cmd is refilled. For example, if cmd holds 64 bytes and has a capacity of 32, and
	 * the transfer returns 64, then cmd is cleared and gets the first 32 bytes, leaving its
	 * position at 32.
	 */
	private int readWriteUsbDevice(int endpoint, ByteBuffer cmd, int timeout) {
		int ret = -1;
		byte[] arr = null;
		Integer index = null;
		
		if (endpoint == 2) {
			index = mFreeByteBuffers.poll();
			if (index == null) {
				return 1;
			}
			
			arr = mTsBuffers[index];
			ret = mDeviceConn.bulkTransfer(mEndpoints[endpoint], arr, arr.length, timeout);
			// A failed or empty read frees the index at once; a successful one keeps the index
			// until the handler gives it back.
			if (ret <= 0) {
				mFreeByteBuffers.offer(index);
			}
			if (ret > 0 && !mHadReadSuccess) {
				mHadReadSuccess = true;
			}
			else if (ret < 0 && mHadReadSuccess) {
				synchronized (mUsbDeviceEventListeners) {
					for (OnUsbDeviceEventListener listener : mUsbDeviceEventListeners) {
						listener.onDeviceDetach();
					}
				}
			}
		}
		else {
			int remaining = cmd.remaining();
			cmd.get(mTsBuffer, 0, remaining);
			ret = mDeviceConn.bulkTransfer(mEndpoints[endpoint], mTsBuffer, remaining, timeout);
			if (ret > 0) {
				cmd.clear();
				cmd.put(mTsBuffer, 0, Math.min(cmd.capacity(), ret));
			}
		}
		
		if (endpoint == 2 && ret > 0) {
			// arg1 carries the pool index, arg2 the byte count and obj the buffer, so the handler
			// can return the index when it is done.
			Message msg = mQueueHandler.obtainMessage(WHAT_QUEUE_BUFFER, index, ret, arr);
			mQueueHandler.sendMessage(msg);
		}
		return ret;
	}
	
	private class QueueBufferHandler extends Handler {

		public QueueBufferHandler(Looper looper) {
			super(looper);
		}
		
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case WHAT_QUEUE_BUFFER:
				// With no listener the data is dropped and the index is freed at once.
				if (mTsStreamDataListener == null) {
					mFreeByteBuffers.offer(msg.arg1);
					break;
				}
				byte[] arr = (byte[]) msg.obj;
				mTsStreamDataListener.onReceiveUsbDeviceTsData(arr, msg.arg2);
				mFreeByteBuffers.offer(msg.arg1);
				break;
			default:
				break;
			}
		}
	}
	
	/**
	 * One receiver is registered once for each of the four filters, and the single
	 * unregisterReceiver call removes all of them.
	 */
	private void register() {
		mUsbManager = (UsbManager) mContext.getSystemService(Context.USB_SERVICE);
		IntentFilter attachFilter = new IntentFilter(UsbManager.ACTION_USB_DEVICE_ATTACHED);
		mContext.registerReceiver(mUsbEventReceiver, attachFilter);
		IntentFilter detachFilter = new IntentFilter(UsbManager.ACTION_USB_DEVICE_DETACHED);
		mContext.registerReceiver(mUsbEventReceiver, detachFilter);
		IntentFilter permFilter = new IntentFilter(ACTION_USB_PERMISSION);
		mContext.registerReceiver(mUsbEventReceiver, permFilter);
		IntentFilter accessFilter = new IntentFilter(ACTION_ACCESS_USB_REQ);
		mContext.registerReceiver(mUsbEventReceiver, accessFilter);
	}
	
	private void unregister() {
		mContext.unregisterReceiver(mUsbEventReceiver);
	}
	
	private void updateDeviceList() {
		HashMap<String, UsbDevice> deviceList = mUsbManager.getDeviceList();
		// The map is rebuilt on each call, so paths from an earlier list that are no longer
		// attached stop being accepted by openDevice.
		mDeviceList.clear();
		for (String key : deviceList.keySet()) {
			UsbDevice device = deviceList.get(key);
			if (isDeviceSupported(device)) mDeviceList.put(key, device);
		}
	}
	
	private boolean isDeviceSupported(UsbDevice device) {
		int vid = device.getVendorId();
		int pid = device.getProductId();
		// For example, vendor 0xeb1a with product 0xe60d is rejected, while product 0x9910 (39184
		// in decimal) is accepted from any vendor.
		return (vid == 0x048d || pid == 0x9910 || (vid == 0xeb1a && pid != 0xe60d) || vid == 0x1b80) ? true : false;
	}
	
	private class ReadOldDeviceRunnable implements Runnable {
		public void run() {
			// Runs on its own thread, sets up capture at 1280x720 and mFrameRate, then reads into
			// the shared scratch buffer, calling the data listener on this thread with the same
			// array on each read.
			GALNORIA lib = new GALNORIA(mUsbManager);
			int res = -1;
			
			lib.init();
			lib.set_inputsource(4);
			lib.set_fps(mFrameRate);
			lib.set_bitrate(2);
			lib.setup_scaler(1280, 720);
			lib.capture_start();
			
			// The flag is checked only between reads, so closeDevice's join waits for the current
			// read to return.
			while (!mStopReadDevice) {
				res = lib.read_ts_data(mTsBuffer);
				if (res > 0 && mTsStreamDataListener != null) {
					mTsStreamDataListener.onReceiveUsbDeviceTsData(mTsBuffer, res);
				}
			}
			
			lib.stop_ts_stream();
	        lib.capture_stop();
		}
	};
}
