/*
 * Drives a USB capture bridge through vendor control transfers and turns what it produces into
 * video, audio and MPEG transport-stream data for the caller. Single register reads and writes use
 * request 0 with the register number in the index field, bus writes and reads use REQUEST_2 with
 * the bus address in the index field, and AC97 access combines the two. Each transfer runs under
 * LOCK_USB, and multi-step bus sequences are also held under LOCK_PROTOCOL. init must run first:
 * it opens the device, probes the front end into sensorType and creates the video slots, and
 * initSensor does nothing until sensorType is set. capture_start launches the worker threads, the
 * read_ methods block on static monitors until a ring slot or a full TS chunk is ready,
 * writeTsPackets feeds the TS buffer that read_ts_data drains, and capture_stop tears everything
 * down so capture can start again.
 */
package com.galnoria.jar;

import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbManager;
import android.media.MediaCodec;
import android.media.MediaFormat;
import android.util.Log;

import java.io.IOException;
import java.util.Arrays;

/**
 * One instance wraps one opened device and keeps its own buffers and ring indices, but every lock
 * object and size constant is static, so all instances share the same monitors.
 */
public class GALNORIA {
	
	
	static {
		// Loads the native oemsdk library when the class is first initialized. Every native
		// OEMSDK_ method at the bottom of the class depends on it, and a load failure
		// (UnsatisfiedLinkError) makes the class unusable.
		System.loadLibrary("oemsdk");
	}
	
	/**
	 * Static and false by default, so one switch controls every Log.d call in all instances; when
	 * it is false the log strings are not even built.
	 */
	static boolean debugLog;
	
	/**
	 * Holds the byte returned by the probe in init: 0 until then, and also 0 when no connection
	 * could be made. The picture setters treat 0 or less as "no device" and refuse. Most public
	 * methods compare it with the SENSOR_ constants to decide whether a feature applies.
	 */
	int sensorType = 0;
	/**
	 * Input selection passed to every native front-end call. It starts at INPUT_DEFAULT (4) and
	 * changes only through set_inputsource or through initSensor's first setup of the combined
	 * front end.
	 */
	int inputSource = GALNORIA.INPUT_DEFAULT;
	/**
	 * Passed to OEMSDK_videostandard together with standardFlag. It changes only through
	 * set_videostandard, or is reset to STANDARD_DEFAULT by initSensor's first setup of the
	 * combined front end.
	 */
	int videoStandard = GALNORIA.STANDARD_DEFAULT;
	
	/**
	 * Supplies the device list scanned by init and opens usbConnection; set once by the
	 * constructor.
	 */
	private UsbManager usbManager;
	/**
	 * Both stay null until init finds a matching device. Every transfer helper checks
	 * usbConnection under LOCK_USB and returns 0 without touching the bus when it is null, so
	 * calls made before init read 0 and report 0 instead of failing.
	 */
	UsbDevice usbDevice;
	UsbDeviceConnection usbConnection;
	
	/**
	 * Front-end identifiers compared with the byte that init reads back through
	 * writeControlBytes(160, 2, 40). SENSOR_HM1375 (189) is declared further down. All the values
	 * differ, so at most one block in initSensor runs, and init maps each one to a return code
	 * from 1 to 11.
	 */
	static int SENSOR_OV5640 = 0xC0;
	static int SENSOR_IT6604 = 0xB9;
	static int SENSOR_TI5150 = 0xB8;
	static int SENSOR_IT6604_TI5150 = 0x80;
	static int SENSOR_OEM_1080P = 0xF1;
	static int SENSOR_OEMID6 = 0xFF;
	static int SENSOR_EM2990 = 0xC1;
	static int SENSOR_ZA20S10 = 0xC4;
	static int SENSOR_GV7601_SPI = 0xC5;
	static int SENSOR_CP8210 = 0xC6;
	
	/**
	 * Has no initializer, so its value is 0. configureInputSource and read_source_videostandard
	 * treat 0 and INPUT_3 as one group, while INPUT_1, INPUT_2 and any other value not 4 take the
	 * same path as INPUT_DEFAULT.
	 */
	private static int INPUT_0;
	private static int INPUT_1 = 1;
	private static int INPUT_2 = 2;
	private static int INPUT_3 = 3;
	/**
	 * Starting value of inputSource. In configureInputSource it selects the short path that copies
	 * a masked register 132 into register 128.
	 */
	static int INPUT_DEFAULT = 4;
	
	/**
	 * Starting value of videoStandard; initSensor also installs it when it first sets up the
	 * combined front end.
	 */
	static int STANDARD_DEFAULT = 1;
	private static int STANDARD_2 = 2;
	private static int STANDARD_3 = 3;
	

	/**
	 * Slot counts of the video and audio rings. read_video_data and read_audio_data wrap their
	 * read index back to 0 when it reaches these counts, and capture_stop allocates new slot
	 * arrays of these sizes.
	 */
	static int VIDEO_BUFFER_COUNT = 20;
	static int AUDIO_BUFFER_COUNT = 10;
	/**
	 * Capacities of the per-instance work buffers, allocated at construction and again in
	 * capture_stop.
	 */
	static int FRAME_BUFFER_SIZE = 327200;
	static int PCM_BUFFER_SIZE = 96000;
	/**
	 * TS_BUFFER_SIZE holds 10800 packets of 188 bytes. writeTsPackets adds exactly 188 bytes at a
	 * time, and read_ts_data removes 54520 bytes (also a multiple of 188) or clears the buffer to
	 * 0. So tsBufferFill is always a multiple of 188 and equals this size exactly when the buffer
	 * is full, which lets the overflow test use equality.
	 */
	static int TS_BUFFER_SIZE = 2030400;
	static int TS_PACKET_SIZE = 188;
	static int AAC_BUFFER_SIZE = 16360;
	
	static int MAX_WIDTH = 1920;
	static int MAX_HEIGHT = 450;
	
	/**
	 * Register addresses (REG_) and bit masks (BITS_) passed to writeRegister, readRegister and
	 * the set/clear helpers. Names with suffixes such as _2 or _3 hold the same numbers as the
	 * plain names. REG_31016 is 0x7928 and REG_18 is 0x12, matching the hex labels that
	 * capture_stop logs.
	 */
	private static int REG_18 = 18;
	private static int BITS_16 = 16;
	private static int BITS_64 = 64;
	private static int REG_30727 = 30727;
	private static int BITS_4 = 4;
	private static int REG_30789 = 30789;
	private static int BITS_16_2 = 16;
	private static int BITS_1 = 1;
	private static int REG_30831 = 30831;
	private static int REG_30839 = 30839;
	private static int REG_30840 = 30840;
	private static int BITS_17 = 17;
	private static int BITS_34 = 34;
	private static int BITS_16_3 = 16;
	private static int REG_30977 = 30977;
	private static int REG_30978 = 30978;
	private static int REG_30980 = 30980;
	private static int REG_30981 = 30981;
	private static int REG_30982 = 30982;
	private static int REG_30983 = 30983;
	private static int REG_30984 = 30984;
	private static int REG_30985 = 30985;
	private static int REG_30989 = 30989;
	private static int REG_31012 = 31012;
	private static int REG_31013 = 31013;
	private static int REG_31014 = 31014;
	private static int REG_31015 = 31015;
	private static int REG_31016 = 31016;
	private static int BITS_16_4 = 16;
	private static int BITS_8 = 8;
	private static int BITS_4_2 = 4;
	private static int BITS_2 = 2;
	private static int REG_31031 = 31031;
	private static int REG_31032 = 31032;
	private static int BITS_4_3 = 4;
	private static int BITS_2_2 = 2;
	private static int REG_30747 = 30747;
	private static int BITS_4_4 = 4;
	private static int BITS_8_2 = 8;
	private static int REG_30758 = 30758;
	private static int BITS_128 = 128;
	private static int BITS_64_2 = 64;
	private static int REG_30760 = 30760;
	private static int REG_30761 = 30761;
	private static int REG_30762 = 30762;
	private static int REG_30763 = 30763;
	private static int REG_30764 = 30764;
	private static int REG_30765 = 30765;
	private static int REG_30766 = 30766;
	private static int BITS_128_2 = 128;
	private static int REG_30780 = 30780;
	private static int REG_30842 = 30842;
	private static int BITS_8_3 = 8;
	private static int BITS_7 = 7;
	private static int BITS_16_5 = 16;
	private static int REG_30828 = 30828;
	private static int REG_30829 = 30829;
	private static int REG_30846 = 30846;
	private static int REG_30847 = 30847;
	private static int REG_30830 = 30830;
	private static int REG_31033 = 31033;
	private static int REG_31034 = 31034;
	private static int REG_31035 = 31035;
	private static int REG_31036 = 31036;
	private static int REG_31037 = 31037;
	private static int REG_31038 = 31038;
	private static int REG_31044 = 31044;
	private static int REG_31045 = 31045;
	private static int REG_31064 = 31064;
	private static int REG_31065 = 31065;
	private static int REG_31072 = 31072;
	private static int REG_31073 = 31073;
	private static int REG_31074 = 31074;
	private static int REG_31075 = 31075;
	private static int REG_31076 = 31076;
	private static int REG_31077 = 31077;
	private static int REG_31078 = 31078;
	private static int REG_31079 = 31079;
	private static int BITS_4_5 = 4;
	private static int BITS_64_3 = 64;
	/**
	 * REQUEST_2 is the request code of the bus transfers in writeControlBytes and writeI2cBytes,
	 * which tells them apart from plain register access with request 0.
	 */
	private static int VALUE_1 = 1;
	private static int REQUEST_2 = 2;
	private static int VALUE_6 = 6;
	private static int BITS_8_4 = 8;
	private static int VALUE_6_2 = 6;
	
	
	/**
	 * Held across a whole bus sequence (the mode write to register 6, then the bus transfer) so
	 * two sequences cannot interleave. In this class it is only ever taken before LOCK_USB and
	 * never inside it, which keeps the lock order fixed.
	 */
	private static Object LOCK_PROTOCOL = new Object();
	
	
	/**
	 * Guards usbConnection and the shared one- and two-byte transfer buffers; each single control
	 * transfer runs under it. Because the monitor is static, transfers from different instances
	 * also serialize against one another.
	 */
	static Object LOCK_USB = new Object();
	/**
	 * Serializes the native front-end calls (lock status, HDCP state, standard readings, input and
	 * standard changes), so a query cannot run in the middle of an input switch.
	 */
	static Object LOCK_FRONTEND = new Object();
	
	static Object LOCK_CONFIG = new Object();
	/**
	 * Guards the counter reset at the end of stop_ts_stream.
	 */
	static Object LOCK_TS_COUNTERS = new Object();
	private static Object LOCK_RESERVED = new Object();
	/**
	 * Monitor of the TS byte buffer. read_ts_data waits on it for a full chunk, and writeTsPackets
	 * or stop_ts_stream notifies it. tsBufferFill and the TS state flags change only while it is
	 * held.
	 */
	static Object LOCK_TS = new Object();
	static Object LOCK_CAPTURE = new Object();
	/**
	 * Monitors of the video and audio rings. A reader waits on its monitor when the ring is empty;
	 * capture_stop notifies LOCK_VIDEO so that a blocked video reader wakes up.
	 */
	static Object LOCK_VIDEO = new Object();
	static Object LOCK_AUDIO = new Object();
	static Object LOCK_SAMPLE_RATE = new Object();
	
	
	/**
	 * Ring positions: a ring is empty when its read and write indices are equal. The read methods
	 * advance only the read index. In this class the write indices change only when they are
	 * initialized or reset to 0 by the constructor or capture_stop.
	 */
	private int videoReadIndex = 0;
	int videoWriteIndex = 0;
	private int audioReadIndex = 0;
	int audioWriteIndex = 0;
	
	/**
	 * Passed as the enableAddendum argument of OEMSDK_videostandard; set by set_videostandard and
	 * reused by later input switches.
	 */
	boolean standardFlag = false;
	
	/**
	 * Becomes true once an input has been configured, either by set_inputsource or by initSensor's
	 * setup of the combined front end. initSensor skips that setup when the flag is already true,
	 * so an input chosen earlier is kept.
	 */
	boolean inputSourceSet = false;
	
	/**
	 * Cleared by capture_stop before it wakes readers. The read methods return empty results
	 * whenever they find it false, and capture_start sets it back to true before it starts any
	 * thread.
	 */
	boolean running = true;
	private boolean audioReady = false;
	
	boolean streamReady = false;
	
	/**
	 * Set by a reader just before it waits. The notifying side checks the flag (writeTsPackets and
	 * stop_ts_stream for TS) so it notifies only when a reader is actually blocked.
	 */
	boolean tsWaiting = false;
	boolean videoWaiting = false;
	boolean audioWaiting = false;
	/**
	 * One-shot marker consumed by read_video_data: the next read reports it as videoResult[2] = 1
	 * and clears it.
	 */
	boolean videoFrameFlag = false;
	
	/**
	 * False after a stop. The first read_ts_data call that finds it false flushes the AAC encoder
	 * and resets the TS counters before setting it to true.
	 */
	boolean tsStarted = false;
	
	/**
	 * Always cleared together with tsStarted, by capture_stop and by stop_ts_stream, in both cases
	 * under LOCK_TS.
	 */
	boolean tsStateA = false;
	boolean tsStateB = false;
	boolean tsStateC = false;
	boolean tsStateD = false;
	boolean tsStateE = false;
	
	/**
	 * Worker threads created by capture_start. capture_start refuses while any of the three is
	 * non-null, and capture_stop refuses unless all three are set, then sets them to null.
	 */
	private CaptureThread captureThread = null;
	private TsReaderThread tsReaderThread = null;
	private StreamThread streamThread = null;
	
	/**
	 * Created by initSensor for the IT6604, combined and EM2990 front ends, but only when it is
	 * still null; capture_stop interrupts it if present and clears it.
	 */
	AudioEncodeThread audioEncodeThread = null;
	
	/**
	 * Reset to 0 by capture_stop.
	 */
	int sampleCounter = 0;
	
	/**
	 * tsChunkIndex is reset when read_ts_data restarts and in stop_ts_stream. tsBufferFill counts
	 * the valid bytes at the start of tsBuffer and changes only under LOCK_TS.
	 */
	int tsChunkIndex = 0;
	int tsBufferFill = 0;
	
	/**
	 * Four-bit continuity counter. writeTsPackets increments it modulo 16 before stamping each
	 * packet, so it runs 1, 2, ... 15, 0, 1 and carries over from one call to the next.
	 */
	private int tsContinuity = 0;
	
	/**
	 * Reset to 0 when read_ts_data restarts the stream and in stop_ts_stream.
	 */
	int tsPacketCounter = 0;
	
	/**
	 * -1 means no base timestamp has been recorded; read_ts_data sets both back to -1 when it
	 * restarts the stream.
	 */
	long videoTimestampBase = -1L;
	long audioTimestampBase = -1L;
	
	/**
	 * Per-instance work buffers; capture_stop replaces them with new zeroed arrays instead of
	 * clearing them in place.
	 */
	byte[] frameBuffer = new byte[FRAME_BUFFER_SIZE];
	byte[] pcmBuffer = new byte[PCM_BUFFER_SIZE];
	byte[] tsBuffer = new byte[TS_BUFFER_SIZE];
	
	/**
	 * Scratch space for one 188-byte packet. writeTsPackets zeroes and rebuilds it for every
	 * packet, then copies it into tsBuffer.
	 */
	private byte[] tsPacketBuffer = new byte[TS_PACKET_SIZE];
	
	/**
	 * Created and configured by createAacEncoder; read_ts_data flushes it on a stream restart if
	 * it exists.
	 */
	MediaCodec aacEncoder;
	
	/**
	 * Result arrays reused by every read_video_data and read_audio_data call and returned
	 * directly, so a caller must copy the values before its next read overwrites them. videoResult
	 * holds length, timestamp, frame flag and 0; audioResult holds length and timestamp.
	 */
	private long[] videoResult = new long[4];
	private long[] audioResult = new long[2];
	
	/**
	 * Last accepted picture settings. init loads them from the device probe, and the set_ methods
	 * update them only for values in range. The getters return these cached numbers without
	 * reading the hardware.
	 */
	private int brightness = 0;
	private int contrast = 0;
	private int saturation = 0;
	
	int videoFrameCount = 0;
	int audioFrameCount = 0;
	
	/**
	 * One read_ts_data chunk: 290 packets of 188 bytes, 54520 bytes in all. read_ts_data waits
	 * until at least this much is buffered.
	 */
	static int TS_CHUNK_SIZE = 54520;
	/**
	 * 90 packets of 188 bytes, 16920 bytes.
	 */
	static int VIDEO_CHUNK_SIZE = TS_PACKET_SIZE * 90;
	
	static int READ_BUFFER_SIZE = 1024 * 4;
	
	/**
	 * Identifier of the HM1375 front end as returned by the probe in init (0xBD); initSensor loads
	 * the HM1375 bridge table and then loadTableD for it.
	 */
	static int SENSOR_HM1375 = 189;
	
	/**
	 * Ring slots. init fills every video slot with a VideoBuffer, and initSensor fills the audio
	 * slots only for front ends that handle audio. capture_stop swaps in arrays that hold only
	 * nulls.
	 */
	VideoBuffer[] videoBuffers = new VideoBuffer[VIDEO_BUFFER_COUNT];
	AudioBuffer[] audioBuffers = new AudioBuffer[AUDIO_BUFFER_COUNT];
	
	// TS section payloads: program association table and program map table
	byte[] preambleA = new byte[16];
	/**
	 * preambleA is copied by fillPatPacket and preambleB by fillPmtPacket. Bytes the constructor
	 * does not assign keep Java's default of 0.
	 */
	byte[] preambleB = new byte[26];
	byte[] preambleC = new byte[6];
	
	/**
	 * Fills in the fixed table bytes and clears the device and thread state. No USB access happens
	 * here, so every register helper returns 0 until init opens a connection.
	 */
	public GALNORIA(UsbManager usbManager) {
		preambleA[1] = (byte) 0xB0;
		preambleA[2] = (byte) 0x0D;
		preambleA[5] = (byte) 0xC1;
		preambleA[9] = (byte) 0x01;
		preambleA[10] = (byte) 0xE0;
		preambleA[11] = (byte) 0x10;
		preambleA[12] = (byte) 0x2D;
		preambleA[13] = (byte) 0x50;
		preambleA[14] = (byte) 0x98;
		preambleA[15] = (byte) 0x1B;
		
		preambleB[0] = (byte) 0x02;
		preambleB[1] = (byte) 0xB0;
		preambleB[2] = (byte) 0x17;
		preambleB[4] = (byte) 0x01;
		preambleB[5] = (byte) 0xC1;
		preambleB[8] = (byte) 0xE0;
		preambleB[9] = (byte) 0x11;
		preambleB[10] = (byte) 0xF0;
		preambleB[12] = (byte) 0x1B;
		preambleB[13] = (byte) 0xE0;
		preambleB[14] = (byte) 0x11;
		preambleB[15] = (byte) 0xF0;
		preambleB[17] = (byte) 0x0F;
		preambleB[18] = (byte) 0xE0;
		preambleB[19] = (byte) 0x22;
		preambleB[20] = (byte) 0xF0;
		preambleB[22] = (byte) 0xD7;
		preambleB[23] = (byte) 0xB4;
		preambleB[24] = (byte) 0xCF;
		preambleB[25] = (byte) 0xBC;
		
		preambleC[3] = (byte) 0x01;
		preambleC[4] = (byte) 0x09;
		preambleC[5] = (byte) 0x30;
		
		this.usbManager = usbManager;
		usbDevice = null;
		usbConnection = null;
		
		videoReadIndex = 0;
		videoWriteIndex = 0;
		
		captureThread = null;
		tsReaderThread = null;
		
		running = true;
		audioReady = false;
		
		tsWaiting = false;
		videoWaiting = false;
	}
	
	/**
	 * Reads one bridge register and masks it to 0..255, so a register holding 0xFF comes back as
	 * 255 instead of -1. A missing connection also gives 0.
	 */
	public int OEMSDK_EM2800_ReadByte(int register) {
		return readRegister(register) & 0xff;
	}

	/**
	 * Writes the low byte of value to the register. Returns the control-transfer result (the
	 * number of bytes sent, or a negative error), or 0 when there is no connection.
	 */
	public int OEMSDK_EM2800_WriteByte(int register, int value) {
		return writeRegister(register, value);
	}

	/**
	 * Bus read of one register: writeControlBytes sends the register byte to the address, reads
	 * one byte back from it, and the signed result is masked to 0..255.
	 */
	public int OEMSDK_I2cRead(int address, int register) {
		return writeControlBytes(address, 1, register) & 0xff;
	}

	/**
	 * Puts register and value into the shared i2cValues array and sends them as one 2-byte bus
	 * write. Only the low byte of each argument is sent: register 0x1A2 goes out as 0xA2.
	 */
	public int OEMSDK_I2cWrite(int address, int register, int value) {
		i2cValues[0] = (register & 0xff);
		i2cValues[1] = (value & 0xff);
		return writeI2cBytes(address, 2, i2cValues);
	}

	/**
	 * AC97 register read. After waiting for the ready bit it writes the register number with bit
	 * 0x80 set to register 66, fetches two bytes from index 64 and joins them with the low byte
	 * first. Example: register 0x02 is sent as 0x82, and the bytes 0x34, 0x12 return 0x1234.
	 */
	public int OEMSDK_ReadAC97(int register) {
		waitAc97Ready();
		// Bit 0x80 is what separates this request from OEMSDK_WriteAC97, which sends the register
		// number without it.
		register |= 0x80;
		int ret = writeRegister(66, register);
		// Only a negative transfer result stops the read. A result of 0 (no connection) is not
		// treated as an error and the read goes on.
		if (ret < 0) {
			return ret;
		}
		// The transfer result is ignored, so if the transfer fails readBuf2 still holds the bytes
		// of the previous AC97 read.
		readAc97Data();
		int low = readBuf2[0] & 0xff;
		int high = readBuf2[1] & 0xff;
		ret = low | high << 8;
		return ret;
	}

	/**
	 * AC97 register write. After waiting for the ready bit it stores the 16-bit value first and
	 * only then writes the register number to register 66, so the data is in place before the
	 * number is sent. Returns the first negative transfer result, or else the result of the last
	 * transfer.
	 */
	public int OEMSDK_WriteAC97(int register, int value) {
		waitAc97Ready();
		int ret = writeWordRegister(value);
		if (ret < 0) {
			return ret;
		}
		ret = writeRegister(66, register);
		if (ret < 0) {
			return ret;
		}
		return ret;
	}

	/**
	 * Reused transfer buffers, one per size, allocated once per instance. readBuf1, readBuf2,
	 * writeBuf1 and writeBuf2 are filled inside LOCK_USB, and i2cBuf is filled under
	 * LOCK_PROTOCOL.
	 */
	private byte[] readBuf1 = new byte[1];
	private byte[] readBuf2 = new byte[2];
	private byte[] writeBuf1 = new byte[1];
	private byte[] writeBuf2 = new byte[2];
	private int[] i2cValues = new int[2];
	private byte[] i2cBuf = new byte[3];
	/**
	 * Mode byte written to register 6 before each writeI2cBytes transfer. It is only ever ORed
	 * with BITS_64_3 | BITS_4_5 (0x44), so from the first call on it stays 0x44.
	 */
	private int i2cControl = 0;
	
	/**
	 * Buffers for writeControlBytes: tunerBuf prepares the two-byte form used for address 0xA0,
	 * tunerWriteBuf holds what is sent, and tunerReadBuf receives the single reply byte. Each
	 * holds three bytes, so the 0xA0 path can copy at most three.
	 */
	byte[] tunerBuf = new byte[3];
	byte[] tunerWriteBuf = new byte[3];
	byte[] tunerReadBuf = new byte[1];

	/**
	 * Bus write-then-read used for probing and single-register reads: it sets the mode in register
	 * 6, sends length bytes to the bus address with REQUEST_2, then reads one byte back. Returns 0
	 * when length is 0 or less or when there is no connection, and otherwise the reply as a signed
	 * byte, which callers mask with 0xFF. Transfer results are not checked, so the reply is
	 * whatever tunerReadBuf holds afterwards.
	 */
	private byte writeControlBytes(int address, int length, int value) {
		synchronized(LOCK_PROTOCOL) {
			int i;
			int j;
			if(length > 0) {
				// Address 0xA0 (160, which init uses for all its probes) takes its own path; every
				// other address gets the simple single-byte form.
				if(address != 0xA0) {
					// Mode 0x44 (64 | 4) is written directly, without reading the register first.
					writeRegister(6, BITS_64_3 | BITS_4_5);
					// Only byte 0 is filled here; for a length above 1 the remaining bytes are
					// whatever tunerWriteBuf already holds.
					tunerWriteBuf[0] = (byte) value;
					synchronized (LOCK_USB) {
						if(usbConnection != null) {
							// bmRequestType 64 (0x40) is a host-to-device vendor request and 192
							// (0xC0) the device-to-host one. The bus address goes in the index
							// field, and each transfer has a 100 ms timeout.
							usbConnection.controlTransfer(64, REQUEST_2, 0, address, 
									tunerWriteBuf, length, 100);
							usbConnection.controlTransfer(192, 
										 	REQUEST_2 , 0, address, tunerReadBuf, 1, 100);
						} else {
							return 0;
						}
					}
				} else {
					// Read-modify-write of register 6 that clears bit 0x04 and sets bit 0x40, so
					// 0x44 becomes 0x40, whereas the other path always writes 0x44.
					i = readRegister(6);
					j = 0xFF & i;
					j &= 0xFFFFFFFB;
					i = j | BITS_64_3;
					writeRegister(6, i);
					// The value is offset by 100 and split into two bytes, high byte first. init's
					// sensor probe sends 40, which becomes 140 = 0x008C and is sent as {0x00,
					// 0x8C}; the brightness probe's 53 becomes {0x00, 0x99}.
					i = 100 + value;
					tunerBuf[0] = (byte)((0xFF00 & i) >> 8);
					tunerBuf[1] = (byte)(i & 0xFF);
					// Copies the prepared bytes. tunerBuf[2] is never assigned, so a length of 3
					// sends 0 as the third byte.
					for(i=0;i<length;++i) {
						tunerWriteBuf[i] = tunerBuf[i];
					}
					synchronized (LOCK_USB) {
						if(usbConnection != null) {
							usbConnection.controlTransfer(64 , REQUEST_2, 0, address, 
									tunerWriteBuf, length, 100);
							usbConnection.controlTransfer(192, REQUEST_2, 0, address, 
									tunerReadBuf, 1, 100);
						} else {
							return 0;
						}
					}
				}
			} else {
				return 0;
			}
			// The reply comes back as a signed byte: 0xBD arrives as -67, and init's mask with
			// 0xFF turns it back into 189, the SENSOR_HM1375 value.
			i = tunerReadBuf[0];
			return (byte)i;
		}
	}
	
	/**
	 * Read-modify-write that sets bits: reading 0x12 and setting 0x04 writes 0x16. Returns the
	 * write's result; with no connection the read gives 0 and the write returns 0.
	 */
	private int setRegisterBits(int register, int bits) {
		int i = readRegister(register) & 0xFF;
		bits |= i;
		i = writeRegister(register, bits);
		return i;
	}

	/**
	 * Read-modify-write that clears bits: reading 0x16 and clearing 0x04 writes 0x12. Only the low
	 * byte of the read value is kept, so the result always fits in one register.
	 */
	private int clearRegisterBits(int register, int bits) {
		int i = readRegister(register) & 0xFF;
		bits = ~bits & i;
		i = writeRegister(register, bits);
		return i;
	}
	
	/**
	 * Sends up to three bytes to a bus address as one vendor transfer with REQUEST_2, after
	 * writing the mode byte to register 6. Returns the transfer result, or 0 when length is 0 or
	 * less or there is no connection. i2cBuf has three slots, so a length of 4 or more throws
	 * ArrayIndexOutOfBoundsException in the copy loop.
	 */
	private int writeI2cBytes(int address, int length, int[] values) {
		synchronized(LOCK_PROTOCOL) {
			int i;
			if(length > 0) {
				for(i=0;i<length;++i) {
					// Each int is narrowed to its low byte, so 0x1A2 is sent as 0xA2.
					i2cBuf[i] = (byte)values[i];
				}
				i2cControl = i2cControl | BITS_64_3 | BITS_4_5;
				
				// The mode write takes LOCK_USB separately from the data transfer, but both run
				// inside LOCK_PROTOCOL, so no other bus sequence can slip in between them.
				writeRegister(6, i2cControl);
				synchronized(LOCK_USB) {
					if(usbConnection == null) {
						return 0;
					}
					return usbConnection.controlTransfer(64, REQUEST_2, 0, address, i2cBuf, length, 100);
				}
			}
		}
		
		return 0;
	}
	
	// builds an audio PES header with a PTS in front of the payload, returns the total length
	static int buildAudioPes(byte[] packet, byte[] payload, int length, long pts) {
		// Clears the whole output array first, so the same packet array can be reused from frame
		// to frame and every byte not set below ends up 0.
		Arrays.fill(packet, (byte) 0);
		packet[0] = 0;
		packet[1] = 0;
		// Bytes 0-3 are the PES start code 0x000001 followed by stream id 0xC0.
		packet[2] = 1;
		packet[3] = (byte) 0xC0;
		// The PES length counts everything after the length field: 3 bytes of flags and header
		// length, 5 PTS bytes and the payload. A 200-byte payload gives 208 = 0x00D0, stored high
		// byte first. Lengths above 65535 lose their upper bits.
		int pesLength = length + 8;
		packet[4] = (byte) ((0xFF00 & pesLength) >> 8);
		packet[5] = (byte) (pesLength & 0xFF);
		packet[6] = (byte) 0x84;
		// 0x80 in byte 7 says that only a PTS follows, and byte 8 gives the 5 header bytes that
		// carry it.
		packet[7] = (byte) 0x80;
		packet[8] = 5;
		// The 33-bit PTS is spread over bytes 9-13, with a marker bit 1 after each group. For pts
		// 90000: byte 9 = 0x21, byte 10 = 0x00, byte 11 = (2 << 1) + 1 = 0x05, byte 12 = 90000 >>
		// 7 = 703 cut to 0xBF, and byte 13 = (16 << 1) + 1 = 0x21. Each cast to byte keeps only
		// the low 8 bits of its shift.
		packet[13] = (byte) (((pts & 0x7FL) << 1) + 1L);
		packet[12] = (byte) (pts >> 7);
		packet[11] = (byte) (((pts >> 15 & 0x7FL) << 1) + 1L);
		packet[10] = (byte) (pts >> 22);
		packet[9] = (byte) (pts >> 29 | 0x21L);
		// The payload follows the 14 header bytes, so packet must hold length + 14 bytes; the
		// method returns that total, 214 for a 200-byte payload.
		System.arraycopy(payload, 0, packet, 14, length);
		return length + 14;
	}
	
	// writes a 7-byte ADTS header for an AAC frame of the given length
	static void buildAdtsHeader(int sampleRate, byte[] header, int length) {
		// frameLength includes the 7 header bytes and is split into three bit groups. For a
		// 200-byte AAC frame, frameLength 207 gives low = (207 & 7) << 5 = 0xE0, mid = 207 >> 3 =
		// 0x19 and high = 0, so bytes 3-5 become 0x80, 0x19, 0xE0. high is nonzero only for frames
		// of 2048 bytes or more.
		int frameLength = length + 7 & 0xFFFF;
		int low = (frameLength & 7) << 5;
		int mid = frameLength >> 3;
		int high = (frameLength & 0x1800) >> 11;
		// Bytes 0 and 1 are the fixed ADTS sync word and flags.
		header[0] = (byte) 0xFF;
		header[1] = (byte) 0xF1;
		// Only 44100 selects the first value of byte 2. Every other rate gets the second,
		// including the 48000 that get_audio_samplerate reports for most front ends.
		if (sampleRate == 44100) {
			header[2] = 80;
		} else {
			header[2] = 76;
		}
		// The byte cast of mid keeps bits 3 to 10 of frameLength, so higher bits appear only
		// through high.
		header[3] = (byte) (0x80 | (high & 0xFF) << 6);
		header[4] = (byte) mid;
		header[5] = (byte) low;
		// The last header byte is always 0.
		header[6] = 0;
	}
	
	/**
	 * Fills the 183 bytes from offset + 5 to the end of the 188-byte packet with stuffing 0xFF,
	 * then lays the 16 table bytes over the start of that range, leaving 167 bytes of 0xFF after
	 * them. The first five bytes at offset are left to the caller, and packet must hold at least
	 * offset + 188 bytes.
	 */
	static void fillPatPacket(GALNORIA lib, byte[] packet, int offset) {
		for (int i = 0; i < 183; i++) {
			packet[i + offset + 5] = (byte) 0xFF;
		}
		System.arraycopy(lib.preambleA, 0, packet, offset + 5, 16);
	}
	
	/**
	 * Same layout as fillPatPacket but with the 26 bytes of preambleB, so 157 stuffing bytes of
	 * 0xFF remain after the table.
	 */
	static void fillPmtPacket(GALNORIA lib, byte[] packet, int offset) {
		for (int i = 0; i < 183; i++) {
			packet[i + offset + 5] = (byte) 0xFF;
		}
		System.arraycopy(lib.preambleB, 0, packet, offset + 5, 26);
	}
	
	/**
	 * Creates an AAC encoder for stereo input at the given sample rate and stores it in
	 * lib.aacEncoder. The codec is configured but not started here. Always returns true; a failure
	 * to create the codec surfaces as the IOException thrown by createEncoderByType.
	 */
	static boolean createAacEncoder(GALNORIA lib, int sampleRate) throws IOException {
		lib.aacEncoder = MediaCodec.createEncoderByType("audio/mp4a-latm");
		MediaFormat format = new MediaFormat();
		format.setString("mime", "audio/mp4a-latm");
		format.setInteger("channel-count", 2);
		format.setInteger("sample-rate", sampleRate);
		// 131072 bits per second (128 × 1024); aac-profile 2 is the AAC-LC object type.
		format.setInteger("bitrate", 131072);
		format.setInteger("aac-profile", 2);
		// Flag 1 is MediaCodec.CONFIGURE_FLAG_ENCODE; no output surface or crypto object is used.
		lib.aacEncoder.configure(format, null, null, 1);
		return true;
	}
	
	/**
	 * Sends a 16-bit value, low byte first, to index 0x40 with request 0, so 0x1234 goes out as
	 * {0x34, 0x12}. OEMSDK_WriteAC97 uses it to put the data word in place before it writes the
	 * register number.
	 */
	private int writeWordRegister(int value) {
		synchronized(LOCK_USB) {
			if (usbConnection == null) {
				return 0;
			}
			
			writeBuf2[0] = (byte) (0xFF & value);
			writeBuf2[1] = (byte) (0xFF & value >> 8);
			
			return usbConnection.controlTransfer(0x40, 0x00, 0x0000, 0x0040, writeBuf2, 2, 100);
		}
	}
	
	/**
	 * Writes one byte to a bridge register with vendor request 0, the register number in the index
	 * field and a 100 ms timeout. The value is cast to a byte, so only its low 8 bits are sent:
	 * -128 goes out as 0x80 and 14336 (0x3800) as 0x00. Returns controlTransfer's byte count or
	 * negative error, or 0 with no connection.
	 */
	final int writeRegister(int register, int value) {
		synchronized (LOCK_USB) {
			if (usbConnection == null) {
				return 0;
			}
			
			writeBuf1[0] = (byte) value;
			
			return usbConnection.controlTransfer(0x40, 0x00, 0x0000, register, writeBuf1, 1, 100);
		}
	}
	
	/**
	 * Reads one bridge register. The result is a signed byte (0xFF reads as -1), so callers mask
	 * it with 0xFF. With no connection it returns 0, which looks the same as a register holding 0.
	 * The byte is returned from readBuf1 whether or not the transfer succeeded.
	 */
	final byte readRegister(int register) {
		synchronized (LOCK_USB) {
			if (usbConnection == null) {
				return 0;
			}
			
			usbConnection.controlTransfer(0xC0, 0x00, 0x0000, register, readBuf1, 1, 100);
			return readBuf1[0];
		}
	}
	
	/**
	 * Switches the input path of the combined IT6604 + TI5150 front end by writing register 128 in
	 * timed steps. For any other sensorType it returns without touching the device. Both callers,
	 * set_inputsource and initSensor, follow it with the native input and standard calls.
	 */
	final void configureInputSource(int source) {
		if (sensorType == SENSOR_IT6604_TI5150) {
			if (source == INPUT_DEFAULT) {
				// Keeps bits 0x1D of register 132 and writes them to register 128 (a reading of
				// 0xFF gives 0x1D), then pauses 100 ms.
				int value = readRegister(132) & 0xFF & 0x1D;
				writeRegister(128, value);
				
				try {
					Thread.sleep(100L);
				} catch (InterruptedException ie) {
					ie.printStackTrace();
				}
				return;
			} else {
				// Inputs 0 and 3 run the long sequence: register 128 goes to 221, 31, 29 and 31,
				// then a two-byte bus write to address 144, then 29 and 31 again. The pauses add
				// up to 800 ms. Register 132 is read once and the value is discarded.
				if ((source == INPUT_0) || (source == INPUT_3)) {
					writeRegister(128, 221);
					try {
						Thread.sleep(100L);
					} catch (InterruptedException ie) {
						ie.printStackTrace();
					}
					readRegister(132);
					
					writeRegister(128, 31);
					try {
						Thread.sleep(100L);
					} catch (InterruptedException ie) {
						ie.printStackTrace();
					}
					writeRegister(128, 29);
					try {
						Thread.sleep(200L);
					} catch (InterruptedException ie) {
						ie.printStackTrace();
					}
					writeRegister(128, 31);
					try {
						Thread.sleep(100L);
					} catch (InterruptedException ie) {
						ie.printStackTrace();
					}
					// The bytes {0x89, 0xFF} go to bus address 144 between the two 29-then-31
					// steps on register 128.
					int[] values = new int[2];
					values[0] = 0x89;
					values[1] = 255;
					
					writeI2cBytes(144, 2, values);
					writeRegister(128, 29);
					try {
						Thread.sleep(200L);
					} catch (InterruptedException ie) {
						ie.printStackTrace();
					}
					writeRegister(128, 31);
					try {
						Thread.sleep(100L);
					} catch (InterruptedException ie) {
						ie.printStackTrace();
					}
					return;
				} else {
					// Inputs 1, 2 and any value other than 0, 3 or 4 take the same short path as
					// INPUT_DEFAULT.
					int value = readRegister(132) & 0xFF & 0x1D;
					writeRegister(128, value);
					try {
						Thread.sleep(100L);
					} catch (InterruptedException ie) {
						ie.printStackTrace();
					}
				}
			}
		}
		return;
	}
	
	/**
	 * Fetches two bytes from index 64 into readBuf2 with request 0; OEMSDK_ReadAC97 reads them
	 * after this returns, outside LOCK_USB.
	 */
	private int readAc97Data() {
		synchronized (LOCK_USB) {
			if (usbConnection == null) {
				return 0;
			}
			
			return usbConnection.controlTransfer(192, 0, 0, 64, readBuf2, 2, 100);
		}
	}
	
	/**
	 * Polls bit 0 of register 67 until it reads 0, at most 100 times with no delay between reads.
	 * Returns false and logs when the bit stayed set for all 100 reads, but both AC97 callers
	 * ignore the result and go on. Without a connection readRegister returns 0, so it returns true
	 * at once.
	 */
	private boolean waitAc97Ready() {
		int i;
		for (i = 0; i < 100; ++i) {
			int j = readRegister(67);
			j &= 1;
			if (j == 0) {
				break;
			}
		}
		// i reaches 100 only when the loop never broke out.
		if (i == 100) {
			if (debugLog)
				Log.d("valraTro Lib", "!!!!!  AC97 not ready\n");
			return false;
		}

		return true;
	}
	
	// register and value pairs, terminated by 0xFFFF, 0xFFFF
	final void loadTableA() {
		// Entries that are never assigned keep Java's default 0, so gaps become writes of 0: slot
		// 3 is unset, so register 12 gets 0, and slot 19 is unset, so register 30847 gets 0.
		int[] table_a = new int[158];
		table_a[0] = 18;
		table_a[1] = 32;
		table_a[2] = 12;
		table_a[4] = 30780;
		table_a[5] = 87;
		table_a[6] = 128;
		table_a[7] = 207;
		table_a[8] = 67;
		table_a[9] = 110;
		table_a[10] = 68;
		table_a[11] = 8;
		table_a[12] = 30828;
		table_a[13] = 120;
		table_a[14] = 30829;
		table_a[15] = 105;
		table_a[16] = 30846;
		table_a[17] = 34;
		table_a[18] = 30847;
		table_a[20] = 39;
		table_a[21] = 20;
		table_a[22] = 30830;
		table_a[23] = 120;
		table_a[24] = 30831;
		table_a[25] = 105;
		table_a[26] = 30840;
		table_a[27] = 79;
		table_a[28] = 30977;
		table_a[29] = 66;
		table_a[30] = 30978;
		table_a[31] = 41;
		table_a[32] = 30983;
		table_a[33] = 4;
		table_a[34] = 30989;
		table_a[35] = 28;
		table_a[36] = 31012;
		table_a[37] = 1;
		table_a[38] = 31013;
		table_a[40] = 31014;
		table_a[42] = 31015;
		table_a[44] = 31036;
		table_a[45] = 181;
		table_a[46] = 31037;
		table_a[47] = 11;
		table_a[48] = 31038;
		table_a[50] = 31044;
		table_a[51] = 17;
		table_a[52] = 31045;
		table_a[54] = 17;
		table_a[56] = 17;
		table_a[57] = 1;
		table_a[58] = 28;
		table_a[60] = 29;
		table_a[62] = 18;
		table_a[63] = 32;
		table_a[64] = 30789;
		table_a[66] = 38;
		table_a[68] = 38;
		table_a[69] = 32;
		table_a[70] = 50;
		// writeRegister keeps only the low byte, so 14336 (0x3800) is written as 0.
		table_a[71] = 14336;
		table_a[72] = 30758;
		table_a[73] = 32;
		table_a[74] = 30764;
		table_a[75] = 2;
		table_a[76] = 30984;
		table_a[77] = 224;
		table_a[78] = 30985;
		table_a[79] = 31;
		table_a[80] = 17;
		table_a[81] = 16;
		table_a[82] = 30766;
		table_a[83] = 128;
		table_a[84] = 30842;
		table_a[85] = 10;
		table_a[86] = 30982;
		table_a[87] = 132;
		table_a[88] = 31016;
		table_a[89] = 2;
		table_a[90] = 30789;
		table_a[92] = 31016;
		table_a[93] = 2;
		table_a[94] = 30727;
		table_a[95] = 1;
		table_a[96] = 31032;
		table_a[98] = 31033;
		table_a[99] = 45;
		table_a[100] = 31034;
		table_a[101] = 49;
		table_a[102] = 31035;
		table_a[103] = 1;
		table_a[104] = 30839;
		table_a[105] = 41;
		table_a[106] = 31064;
		table_a[107] = 208;
		table_a[108] = 31065;
		table_a[109] = 8;
		table_a[110] = 31072;
		table_a[111] = 202;
		table_a[112] = 31073;
		table_a[113] = 7;
		table_a[114] = 31074;
		table_a[115] = 144;
		table_a[116] = 31075;
		table_a[117] = 2;
		table_a[118] = 31076;
		table_a[119] = 225;
		table_a[120] = 31077;
		table_a[122] = 31078;
		table_a[123] = 104;
		table_a[124] = 31079;
		table_a[125] = 4;
		table_a[126] = 31016;
		table_a[127] = 18;
		table_a[128] = 30727;
		table_a[129] = 5;
		table_a[130] = 31016;
		table_a[131] = 16;
		table_a[132] = 18;
		table_a[133] = 112;
		table_a[134] = 31016;
		table_a[135] = 20;
		table_a[136] = 31016;
		table_a[137] = 28;
		table_a[138] = 30789;
		table_a[139] = 22;
		table_a[140] = 30789;
		table_a[141] = 23;
		table_a[142] = 20;
		table_a[143] = 50;
		table_a[144] = 37;
		table_a[145] = 2;
		table_a[146] = 38;
		table_a[147] = 32;
		table_a[148] = 80;
		table_a[149] = 14;
		table_a[150] = 39;
		table_a[151] = 20;
		table_a[152] = 12;
		table_a[153] = 16;
		table_a[154] = 18;
		table_a[155] = 112;
		table_a[156] = 65535;
		table_a[157] = 65535;
		
		// Stops at the first pair equal to 65535, 65535; a register 65535 paired with any other
		// value would still be written. Pairs must stay on even indexes, because the test reads i
		// + 1 and a missing end marker ends in ArrayIndexOutOfBoundsException. Table A sends 78
		// writes.
		for (int i = 0; table_a[i] != 65535 || table_a[i + 1] != 65535; i += 2) {
			writeRegister(table_a[i], table_a[i + 1]);
		}
	}
	
	// register and value pairs, terminated by 0xFFFF, 0xFFFF
	final void loadTableB() {
		
		// Same pair format as loadTableA, with 82 writes. Several registers, such as 31016, 30758
		// and 30842, appear more than once, and the writes go out in array order, so the last
		// entry for a register decides its final value.
		int[] table_b = new int[166];
		table_b[0] = 31016;
		table_b[1] = 19;
		table_b[2] = 18;
		table_b[3] = 32;
		table_b[4] = 30789;
		table_b[5] = 22;
		table_b[6] = 31016;
		table_b[7] = 19;
		table_b[8] = 31016;
		table_b[9] = 19;
		table_b[10] = 30780;
		table_b[11] = 87;
		table_b[12] = 128;
		table_b[13] = 205;
		table_b[14] = 67;
		table_b[15] = 110;
		table_b[16] = 68;
		table_b[17] = 8;
		table_b[18] = 30828;
		table_b[19] = 120;
		table_b[20] = 30829;
		table_b[21] = 105;
		table_b[22] = 30846;
		table_b[23] = 34;
		table_b[24] = 30847;
		table_b[26] = 39;
		table_b[27] = 20;
		table_b[28] = 30830;
		table_b[29] = 120;
		table_b[30] = 30831;
		table_b[31] = 105;
		table_b[32] = 30840;
		table_b[33] = 79;
		table_b[34] = 30977;
		table_b[35] = 66;
		table_b[36] = 30978;
		table_b[37] = 41;
		table_b[38] = 30983;
		table_b[39] = 4;
		table_b[40] = 30989;
		table_b[41] = 28;
		table_b[42] = 31012;
		table_b[43] = 1;
		table_b[44] = 31013;
		table_b[46] = 31014;
		table_b[48] = 31015;
		table_b[50] = 31036;
		table_b[51] = 181;
		table_b[52] = 31037;
		table_b[53] = 11;
		table_b[54] = 31038;
		table_b[56] = 31044;
		table_b[57] = 17;
		table_b[58] = 31045;
		table_b[60] = 17;
		table_b[62] = 17;
		table_b[63] = 1;
		table_b[64] = 27;
		table_b[65] = 1;
		table_b[66] = 27;
		table_b[67] = 1;
		table_b[68] = 30747;
		table_b[69] = 1;
		table_b[70] = 30747;
		table_b[71] = 1;
		table_b[72] = 28;
		table_b[74] = 29;
		table_b[76] = 30;
		table_b[77] = 64;
		table_b[78] = 31;
		table_b[79] = 180;
		table_b[80] = 31016;
		table_b[81] = 19;
		table_b[82] = 18;
		table_b[83] = 32;
		table_b[84] = 30789;
		table_b[85] = 22;
		table_b[86] = 31016;
		table_b[87] = 19;
		table_b[88] = 31016;
		table_b[89] = 19;
		table_b[90] = 38;
		table_b[91] = 32;
		table_b[92] = 38;
		table_b[93] = 32;
		table_b[94] = 50;
		// 8192 (0x2000) is also written as 0 once writeRegister takes the low byte.
		table_b[95] = 8192;
		table_b[96] = 30758;
		table_b[97] = 32;
		table_b[98] = 30758;
		table_b[99] = 32;
		table_b[100] = 30764;
		table_b[102] = 30980;
		table_b[103] = 79;
		table_b[104] = 30981;
		table_b[105] = 44;
		table_b[106] = 30984;
		table_b[107] = 16;
		table_b[108] = 30985;
		table_b[109] = 14;
		table_b[110] = 17;
		table_b[111] = 16;
		table_b[112] = 30766;
		table_b[113] = 128;
		table_b[114] = 30842;
		table_b[115] = 10;
		table_b[116] = 30982;
		table_b[118] = 30842;
		table_b[119] = 8;
		table_b[120] = 30842;
		table_b[121] = 24;
		table_b[122] = 30789;
		table_b[124] = 30727;
		table_b[125] = 1;
		table_b[126] = 30839;
		table_b[127] = 4;
		table_b[128] = 31016;
		table_b[129] = 18;
		table_b[130] = 30727;
		table_b[131] = 5;
		table_b[132] = 31016;
		table_b[133] = 16;
		table_b[134] = 18;
		table_b[135] = 112;
		table_b[136] = 31016;
		table_b[137] = 20;
		table_b[138] = 31016;
		table_b[139] = 28;
		table_b[140] = 30789;
		table_b[141] = 22;
		table_b[142] = 30789;
		table_b[143] = 23;
		table_b[144] = 16;
		table_b[145] = 8;
		table_b[146] = 17;
		table_b[148] = 46;
		table_b[149] = 8;
		table_b[150] = 20;
		table_b[151] = 50;
		table_b[152] = 37;
		table_b[153] = 2;
		table_b[154] = 38;
		table_b[155] = 32;
		table_b[156] = 80;
		table_b[157] = 14;
		table_b[158] = 39;
		table_b[159] = 20;
		table_b[160] = 12;
		table_b[161] = 16;
		table_b[162] = 18;
		table_b[163] = 112;
		table_b[164] = 65535;
		table_b[165] = 65535;
		
		for (int i = 0; table_b[i] != 65535 || table_b[i + 1] != 65535; i += 2) {
			writeRegister(table_b[i], table_b[i + 1]);
		}
	}
	
	// register and value pairs, terminated by 0xFFFF, 0xFFFF
	final void loadTableC() {
		// Same pair format, with 102 writes. Registers 64, 65 and 66 are written in three rounds
		// near the end, with register 66 taking 14, then 28, then 2, so those entries must stay in
		// this order.
		int[] table_c = new int[206];
		table_c[0] = 18;
		table_c[1] = 32;
		table_c[2] = 31016;
		table_c[3] = 17;
		table_c[4] = 31016;
		table_c[5] = 19;
		table_c[6] = 30780;
		table_c[7] = 87;
		table_c[8] = 128;
		table_c[9] = 207;
		table_c[10] = 30828;
		table_c[11] = 120;
		table_c[12] = 30829;
		table_c[13] = 105;
		table_c[14] = 30846;
		table_c[15] = 34;
		table_c[16] = 30847;
		table_c[18] = 39;
		table_c[19] = 20;
		table_c[20] = 30830;
		table_c[21] = 120;
		table_c[22] = 30831;
		table_c[23] = 105;
		table_c[24] = 30840;
		table_c[25] = 79;
		table_c[26] = 30977;
		table_c[27] = 66;
		table_c[28] = 30978;
		table_c[29] = 41;
		table_c[30] = 30983;
		table_c[31] = 4;
		table_c[32] = 30989;
		table_c[33] = 28;
		table_c[34] = 31012;
		table_c[35] = 1;
		table_c[36] = 31013;
		table_c[38] = 31014;
		table_c[40] = 31015;
		table_c[42] = 31036;
		table_c[43] = 181;
		table_c[44] = 31037;
		table_c[45] = 11;
		table_c[46] = 31038;
		table_c[48] = 31044;
		table_c[49] = 17;
		table_c[50] = 31045;
		table_c[52] = 144;
		table_c[53] = 40;
		table_c[54] = 128;
		table_c[55] = 207;
		table_c[56] = 122;
		table_c[57] = 24;
		table_c[58] = 15;
		table_c[59] = 12;
		table_c[60] = 46;
		table_c[61] = 128;
		table_c[62] = 17;
		table_c[63] = 16;
		table_c[64] = 17;
		table_c[65] = 17;
		table_c[66] = 28;
		table_c[68] = 29;
		table_c[70] = 31016;
		table_c[71] = 19;
		table_c[72] = 18;
		table_c[73] = 32;
		table_c[74] = 30789;
		table_c[75] = 22;
		table_c[76] = 31016;
		table_c[77] = 19;
		table_c[78] = 31016;
		table_c[79] = 19;
		table_c[80] = 38;
		table_c[81] = 32;
		table_c[82] = 38;
		table_c[83] = 32;
		table_c[84] = 50;
		table_c[85] = 14336;
		table_c[86] = 30758;
		table_c[87] = 32;
		table_c[88] = 30758;
		table_c[89] = 32;
		table_c[90] = 30764;
		table_c[92] = 30984;
		table_c[93] = 224;
		table_c[94] = 30985;
		table_c[95] = 31;
		table_c[96] = 17;
		table_c[97] = 16;
		table_c[98] = 30766;
		table_c[99] = 128;
		table_c[100] = 30842;
		table_c[101] = 11;
		table_c[102] = 30982;
		table_c[103] = 132;
		table_c[104] = 30842;
		table_c[105] = 8;
		table_c[106] = 30842;
		table_c[107] = 24;
		table_c[108] = 30789;
		table_c[110] = 30727;
		table_c[111] = 1;
		table_c[112] = 31032;
		table_c[114] = 31033;
		table_c[115] = 45;
		table_c[116] = 31034;
		table_c[117] = 49;
		table_c[118] = 31035;
		table_c[119] = 1;
		table_c[120] = 30839;
		table_c[121] = 8;
		table_c[122] = 31064;
		table_c[123] = 208;
		table_c[124] = 31065;
		table_c[125] = 8;
		table_c[126] = 31072;
		table_c[127] = 202;
		table_c[128] = 31073;
		table_c[129] = 7;
		table_c[130] = 31074;
		table_c[131] = 132;
		table_c[132] = 31075;
		table_c[134] = 31076;
		table_c[135] = 225;
		table_c[136] = 31077;
		table_c[138] = 31078;
		table_c[139] = 104;
		table_c[140] = 31079;
		table_c[141] = 4;
		table_c[142] = 31016;
		table_c[143] = 18;
		table_c[144] = 30727;
		table_c[145] = 5;
		table_c[146] = 31016;
		table_c[147] = 16;
		table_c[148] = 18;
		table_c[149] = 112;
		table_c[150] = 31016;
		table_c[151] = 20;
		table_c[152] = 31016;
		table_c[153] = 28;
		table_c[154] = 129;
		table_c[155] = 127;
		table_c[156] = 129;
		table_c[157] = 255;
		table_c[158] = 30789;
		table_c[159] = 22;
		table_c[160] = 30789;
		table_c[161] = 23;
		table_c[162] = 64;
		table_c[163] = 72;
		table_c[164] = 65;
		table_c[166] = 66;
		table_c[167] = 14;
		table_c[168] = 64;
		table_c[170] = 65;
		table_c[172] = 66;
		table_c[173] = 28;
		table_c[174] = 64;
		table_c[176] = 65;
		table_c[178] = 66;
		table_c[179] = 2;
		table_c[180] = 68;
		table_c[181] = 8;
		table_c[182] = 16;
		table_c[183] = 74;
		table_c[184] = 33;
		table_c[185] = 8;
		table_c[186] = 32;
		table_c[187] = 16;
		table_c[188] = 34;
		table_c[189] = 16;
		table_c[190] = 20;
		table_c[191] = 50;
		table_c[192] = 37;
		table_c[193] = 2;
		table_c[194] = 38;
		table_c[195] = 32;
		table_c[196] = 80;
		table_c[197] = 14;
		table_c[198] = 39;
		table_c[199] = 20;
		table_c[200] = 12;
		table_c[201] = 16;
		table_c[202] = 18;
		table_c[203] = 112;
		table_c[204] = 65535;
		table_c[205] = 65535;
		
		for (int i = 0; table_c[i] != 65535 || table_c[i + 1] != 65535; i += 2) {
			writeRegister(table_c[i], table_c[i + 1]);
		}
	}
	
	/**
	 * Switches the bridge into the state the following bus writes need, then sends table_d to bus
	 * address 72 as 594 three-byte writes. The setup writes register 15, sets bit 0x08 in register
	 * 128 (based on register 132) and in register 144, writes 76 to register 128 and reads
	 * register 132 again, with 10 ms pauses between steps.
	 */
	final void loadTableD() {
		byte reg1, reg2;
		int j;
		
		// 16-bit I2C register address and value pairs, terminated by 0xFFFF, 0xFF
		int[] table_d = new int[1190];
		// Example: the pair 288, 55 (0x0120, 0x37) is sent as {0x01, 0x20, 0x37}. An unassigned
		// pair, such as slots 1060 and 1061, sends register 0 with value 1.
		table_d[0] = 34;
		table_d[2] = 12;
		table_d[3] = 4;
		table_d[4] = 6;
		table_d[5] = 12;
		table_d[6] = 10;
		table_d[7] = 32;
		table_d[8] = 15;
		table_d[9] = 24;
		table_d[10] = 18;
		table_d[11] = 1;
		table_d[12] = 19;
		table_d[13] = 2;
		table_d[14] = 21;
		table_d[15] = 1;
		table_d[16] = 22;
		table_d[18] = 24;
		table_d[20] = 29;
		table_d[21] = 64;
		table_d[22] = 32;
		table_d[23] = 16;
		table_d[24] = 35;
		table_d[25] = 67;
		table_d[26] = 36;
		table_d[27] = 32;
		table_d[28] = 37;
		table_d[30] = 38;
		table_d[31] = 111;
		table_d[32] = 39;
		table_d[33] = 48;
		table_d[34] = 40;
		table_d[35] = 1;
		table_d[36] = 46;
		table_d[37] = 14;
		table_d[38] = 48;
		table_d[40] = 52;
		table_d[41] = 14;
		table_d[42] = 53;
		table_d[43] = 1;
		table_d[44] = 54;
		table_d[46] = 56;
		table_d[47] = 2;
		table_d[48] = 57;
		table_d[49] = 1;
		table_d[50] = 58;
		table_d[51] = 1;
		table_d[52] = 59;
		table_d[53] = 255;
		table_d[54] = 60;
		table_d[55] = 255;
		table_d[56] = 61;
		table_d[57] = 64;
		table_d[58] = 63;
		table_d[59] = 20;
		table_d[60] = 64;
		table_d[61] = 16;
		table_d[62] = 68;
		table_d[63] = 7;
		table_d[64] = 69;
		table_d[65] = 37;
		table_d[66] = 72;
		table_d[67] = 127;
		table_d[68] = 78;
		table_d[69] = 255;
		table_d[70] = 112;
		table_d[72] = 113;
		table_d[73] = 79;
		table_d[74] = 114;
		table_d[76] = 115;
		table_d[77] = 48;
		table_d[78] = 116;
		table_d[79] = 19;
		table_d[80] = 117;
		table_d[81] = 64;
		table_d[82] = 118;
		table_d[83] = 36;
		table_d[84] = 120;
		table_d[85] = 15;
		table_d[86] = 122;
		table_d[87] = 5;
		table_d[88] = 123;
		table_d[89] = 242;
		table_d[90] = 124;
		table_d[91] = 16;
		table_d[92] = 128;
		table_d[93] = 201;
		table_d[94] = 129;
		table_d[96] = 130;
		table_d[97] = 40;
		table_d[98] = 131;
		table_d[99] = 176;
		table_d[100] = 132;
		table_d[101] = 112;
		table_d[102] = 134;
		table_d[103] = 62;
		table_d[104] = 135;
		table_d[105] = 112;
		table_d[106] = 136;
		table_d[107] = 17;
		table_d[108] = 137;
		table_d[109] = 60;
		table_d[110] = 138;
		table_d[111] = 135;
		table_d[112] = 141;
		table_d[113] = 100;
		table_d[114] = 144;
		table_d[115] = 7;
		table_d[116] = 145;
		table_d[117] = 9;
		table_d[118] = 146;
		table_d[119] = 12;
		table_d[120] = 147;
		table_d[121] = 12;
		table_d[122] = 148;
		table_d[123] = 12;
		table_d[124] = 149;
		table_d[125] = 12;
		table_d[126] = 150;
		table_d[127] = 1;
		table_d[128] = 151;
		table_d[130] = 152;
		table_d[131] = 4;
		table_d[132] = 153;
		table_d[133] = 8;
		table_d[134] = 154;
		table_d[135] = 12;
		table_d[136] = 288;
		table_d[137] = 55;
		table_d[138] = 289;
		table_d[139] = 129;
		table_d[140] = 290;
		table_d[141] = 235;
		table_d[142] = 291;
		table_d[143] = 41;
		table_d[144] = 292;
		table_d[145] = 80;
		table_d[146] = 293;
		table_d[147] = 222;
		table_d[148] = 294;
		table_d[149] = 177;
		table_d[150] = 317;
		table_d[151] = 15;
		table_d[152] = 318;
		table_d[153] = 15;
		table_d[154] = 319;
		table_d[155] = 15;
		table_d[156] = 320;
		table_d[157] = 20;
		table_d[158] = 321;
		table_d[159] = 10;
		table_d[160] = 322;
		table_d[161] = 20;
		table_d[162] = 323;
		table_d[163] = 10;
		table_d[164] = 324;
		table_d[165] = 8;
		table_d[166] = 325;
		table_d[167] = 4;
		table_d[168] = 326;
		table_d[169] = 40;
		table_d[170] = 327;
		table_d[171] = 60;
		table_d[172] = 328;
		table_d[173] = 40;
		table_d[174] = 329;
		table_d[175] = 60;
		table_d[176] = 330;
		table_d[177] = 150;
		table_d[178] = 331;
		table_d[179] = 200;
		table_d[180] = 336;
		table_d[181] = 20;
		table_d[182] = 337;
		table_d[183] = 48;
		table_d[184] = 338;
		table_d[185] = 84;
		table_d[186] = 339;
		table_d[187] = 112;
		table_d[188] = 340;
		table_d[189] = 20;
		table_d[190] = 341;
		table_d[191] = 48;
		table_d[192] = 342;
		table_d[193] = 84;
		table_d[194] = 343;
		table_d[195] = 112;
		table_d[196] = 344;
		table_d[197] = 20;
		table_d[198] = 345;
		table_d[199] = 48;
		table_d[200] = 346;
		table_d[201] = 84;
		table_d[202] = 347;
		table_d[203] = 112;
		table_d[204] = 348;
		table_d[205] = 48;
		table_d[206] = 349;
		table_d[208] = 472;
		table_d[209] = 32;
		table_d[210] = 473;
		table_d[211] = 8;
		table_d[212] = 474;
		table_d[213] = 32;
		table_d[214] = 475;
		table_d[215] = 8;
		table_d[216] = 476;
		table_d[217] = 32;
		table_d[218] = 477;
		table_d[219] = 8;
		table_d[220] = 478;
		table_d[221] = 32;
		table_d[222] = 479;
		table_d[223] = 8;
		table_d[224] = 480;
		table_d[225] = 32;
		table_d[226] = 481;
		table_d[227] = 8;
		table_d[228] = 482;
		table_d[229] = 255;
		table_d[230] = 483;
		table_d[232] = 484;
		table_d[233] = 16;
		table_d[234] = 485;
		table_d[235] = 16;
		table_d[236] = 486;
		table_d[237] = 2;
		table_d[238] = 487;
		table_d[239] = 16;
		table_d[240] = 488;
		table_d[241] = 16;
		table_d[242] = 489;
		table_d[243] = 16;
		table_d[244] = 490;
		table_d[245] = 16;
		table_d[246] = 492;
		table_d[247] = 250;
		table_d[248] = 491;
		table_d[249] = 16;
		table_d[250] = 544;
		table_d[251] = 240;
		table_d[252] = 545;
		table_d[253] = 160;
		table_d[254] = 546;
		table_d[256] = 547;
		table_d[257] = 128;
		table_d[258] = 548;
		table_d[259] = 128;
		table_d[260] = 549;
		table_d[262] = 550;
		table_d[263] = 128;
		table_d[264] = 551;
		table_d[265] = 128;
		table_d[266] = 552;
		table_d[268] = 553;
		table_d[269] = 128;
		table_d[270] = 554;
		table_d[271] = 128;
		table_d[272] = 555;
		table_d[274] = 556;
		table_d[275] = 128;
		table_d[276] = 557;
		table_d[277] = 18;
		table_d[278] = 558;
		table_d[279] = 16;
		table_d[280] = 559;
		table_d[281] = 18;
		table_d[282] = 560;
		table_d[283] = 16;
		table_d[284] = 561;
		table_d[285] = 18;
		table_d[286] = 562;
		table_d[287] = 16;
		table_d[288] = 563;
		table_d[289] = 18;
		table_d[290] = 564;
		table_d[291] = 16;
		table_d[292] = 565;
		table_d[293] = 128;
		table_d[294] = 566;
		table_d[295] = 2;
		table_d[296] = 567;
		table_d[297] = 128;
		table_d[298] = 568;
		table_d[299] = 2;
		table_d[300] = 569;
		table_d[301] = 128;
		table_d[302] = 570;
		table_d[303] = 2;
		table_d[304] = 571;
		table_d[305] = 128;
		table_d[306] = 572;
		table_d[307] = 2;
		table_d[308] = 573;
		table_d[310] = 574;
		table_d[311] = 2;
		table_d[312] = 575;
		table_d[314] = 576;
		table_d[315] = 2;
		table_d[316] = 577;
		table_d[318] = 578;
		table_d[319] = 2;
		table_d[320] = 579;
		table_d[322] = 580;
		table_d[323] = 2;
		table_d[324] = 593;
		table_d[325] = 16;
		table_d[326] = 640;
		table_d[328] = 641;
		table_d[329] = 65;
		table_d[330] = 642;
		table_d[332] = 643;
		table_d[333] = 109;
		table_d[334] = 644;
		table_d[336] = 645;
		table_d[337] = 188;
		table_d[338] = 646;
		table_d[339] = 1;
		table_d[340] = 647;
		table_d[341] = 69;
		table_d[342] = 648;
		table_d[343] = 1;
		table_d[344] = 649;
		table_d[345] = 123;
		table_d[346] = 650;
		table_d[347] = 1;
		table_d[348] = 651;
		table_d[349] = 172;
		table_d[350] = 652;
		table_d[351] = 1;
		table_d[352] = 653;
		table_d[353] = 210;
		table_d[354] = 654;
		table_d[355] = 1;
		table_d[356] = 655;
		table_d[357] = 246;
		table_d[358] = 656;
		table_d[359] = 2;
		table_d[360] = 657;
		table_d[361] = 22;
		table_d[362] = 658;
		table_d[363] = 2;
		table_d[364] = 659;
		table_d[365] = 53;
		table_d[366] = 660;
		table_d[367] = 2;
		table_d[368] = 661;
		table_d[369] = 110;
		table_d[370] = 662;
		table_d[371] = 2;
		table_d[372] = 663;
		table_d[373] = 162;
		table_d[374] = 664;
		table_d[375] = 2;
		table_d[376] = 665;
		table_d[377] = 255;
		table_d[378] = 666;
		table_d[379] = 3;
		table_d[380] = 667;
		table_d[381] = 81;
		table_d[382] = 668;
		table_d[383] = 3;
		table_d[384] = 669;
		table_d[385] = 155;
		table_d[386] = 670;
		table_d[388] = 671;
		table_d[389] = 133;
		table_d[390] = 704;
		table_d[391] = 128;
		table_d[392] = 705;
		table_d[393] = 1;
		table_d[394] = 706;
		table_d[395] = 113;
		table_d[396] = 707;
		table_d[397] = 4;
		table_d[398] = 708;
		table_d[399] = 15;
		table_d[400] = 709;
		table_d[401] = 4;
		table_d[402] = 710;
		table_d[403] = 61;
		table_d[404] = 711;
		table_d[405] = 4;
		table_d[406] = 712;
		table_d[407] = 148;
		table_d[408] = 713;
		table_d[409] = 1;
		table_d[410] = 714;
		table_d[411] = 87;
		table_d[412] = 715;
		table_d[413] = 4;
		table_d[414] = 716;
		table_d[415] = 15;
		table_d[416] = 717;
		table_d[417] = 4;
		table_d[418] = 718;
		table_d[419] = 143;
		table_d[420] = 719;
		table_d[421] = 4;
		table_d[422] = 720;
		table_d[423] = 158;
		table_d[424] = 721;
		table_d[425] = 1;
		table_d[426] = 736;
		table_d[427] = 6;
		table_d[428] = 737;
		table_d[429] = 192;
		table_d[430] = 738;
		table_d[431] = 224;
		table_d[432] = 752;
		table_d[433] = 72;
		table_d[434] = 753;
		table_d[435] = 1;
		table_d[436] = 754;
		table_d[437] = 50;
		table_d[438] = 755;
		table_d[439] = 4;
		table_d[440] = 756;
		table_d[441] = 22;
		table_d[442] = 757;
		table_d[443] = 4;
		table_d[444] = 758;
		table_d[445] = 82;
		table_d[446] = 759;
		table_d[447] = 4;
		table_d[448] = 760;
		table_d[449] = 170;
		table_d[450] = 761;
		table_d[451] = 1;
		table_d[452] = 762;
		table_d[453] = 88;
		table_d[454] = 763;
		table_d[455] = 4;
		table_d[456] = 764;
		table_d[457] = 86;
		table_d[458] = 765;
		table_d[459] = 4;
		table_d[460] = 766;
		table_d[461] = 221;
		table_d[462] = 767;
		table_d[463] = 4;
		table_d[464] = 768;
		table_d[465] = 51;
		table_d[466] = 769;
		table_d[467] = 2;
		table_d[468] = 804;
		table_d[470] = 805;
		table_d[471] = 1;
		table_d[472] = 819;
		table_d[473] = 134;
		table_d[474] = 820;
		table_d[476] = 821;
		table_d[477] = 134;
		table_d[478] = 832;
		table_d[479] = 64;
		table_d[480] = 833;
		table_d[481] = 68;
		table_d[482] = 834;
		table_d[483] = 74;
		table_d[484] = 835;
		table_d[485] = 43;
		table_d[486] = 836;
		table_d[487] = 148;
		table_d[488] = 837;
		table_d[489] = 63;
		table_d[490] = 838;
		table_d[491] = 142;
		table_d[492] = 839;
		table_d[493] = 81;
		table_d[494] = 840;
		table_d[495] = 117;
		table_d[496] = 841;
		table_d[497] = 92;
		table_d[498] = 842;
		table_d[499] = 106;
		table_d[500] = 843;
		table_d[501] = 104;
		table_d[502] = 844;
		table_d[503] = 94;
		table_d[504] = 848;
		table_d[505] = 124;
		table_d[506] = 849;
		table_d[507] = 120;
		table_d[508] = 850;
		table_d[509] = 8;
		table_d[510] = 851;
		table_d[511] = 4;
		table_d[512] = 852;
		table_d[513] = 128;
		table_d[514] = 853;
		table_d[515] = 154;
		table_d[516] = 854;
		table_d[517] = 204;
		table_d[518] = 855;
		table_d[519] = 255;
		table_d[520] = 856;
		table_d[521] = 255;
		table_d[522] = 858;
		table_d[523] = 255;
		table_d[524] = 859;
		table_d[526] = 860;
		table_d[527] = 112;
		table_d[528] = 861;
		table_d[529] = 128;
		table_d[530] = 863;
		table_d[531] = 160;
		table_d[532] = 1160;
		table_d[533] = 48;
		table_d[534] = 864;
		table_d[535] = 223;
		table_d[536] = 865;
		table_d[538] = 866;
		table_d[539] = 255;
		table_d[540] = 867;
		table_d[541] = 3;
		table_d[542] = 868;
		table_d[543] = 255;
		table_d[544] = 891;
		table_d[545] = 17;
		table_d[546] = 892;
		table_d[547] = 30;
		table_d[548] = 896;
		table_d[549] = 255;
		table_d[550] = 899;
		table_d[551] = 80;
		table_d[552] = 906;
		table_d[553] = 100;
		table_d[554] = 907;
		table_d[555] = 100;
		table_d[556] = 910;
		table_d[557] = 60;
		table_d[558] = 913;
		table_d[559] = 42;
		table_d[560] = 915;
		table_d[561] = 30;
		table_d[562] = 916;
		table_d[563] = 100;
		table_d[564] = 917;
		table_d[565] = 35;
		table_d[566] = 920;
		table_d[567] = 3;
		table_d[568] = 921;
		table_d[569] = 69;
		table_d[570] = 922;
		table_d[571] = 6;
		table_d[572] = 923;
		table_d[573] = 139;
		table_d[574] = 924;
		table_d[575] = 13;
		table_d[576] = 925;
		table_d[577] = 22;
		table_d[578] = 926;
		table_d[579] = 10;
		table_d[580] = 927;
		table_d[581] = 16;
		table_d[582] = 928;
		table_d[583] = 16;
		table_d[584] = 929;
		table_d[585] = 229;
		table_d[586] = 930;
		table_d[587] = 6;
		table_d[588] = 932;
		table_d[589] = 24;
		table_d[590] = 933;
		table_d[591] = 72;
		table_d[592] = 934;
		table_d[593] = 45;
		table_d[594] = 935;
		table_d[595] = 120;
		table_d[596] = 940;
		table_d[597] = 90;
		table_d[598] = 941;
		table_d[599] = 15;
		table_d[600] = 942;
		table_d[601] = 127;
		table_d[602] = 943;
		table_d[603] = 4;
		table_d[604] = 944;
		table_d[605] = 53;
		table_d[606] = 945;
		table_d[607] = 20;
		table_d[608] = 879;
		table_d[609] = 4;
		table_d[610] = 880;
		table_d[611] = 10;
		table_d[612] = 881;
		table_d[613] = 4;
		table_d[614] = 882;
		table_d[615] = 16;
		table_d[616] = 883;
		table_d[617] = 64;
		table_d[618] = 884;
		table_d[619] = 32;
		table_d[620] = 885;
		table_d[621] = 4;
		table_d[622] = 886;
		table_d[624] = 887;
		table_d[625] = 8;
		table_d[626] = 888;
		table_d[627] = 8;
		table_d[628] = 889;
		table_d[629] = 4;
		table_d[630] = 890;
		table_d[631] = 8;
		table_d[632] = 1056;
		table_d[634] = 1057;
		table_d[636] = 1058;
		table_d[638] = 1059;
		table_d[639] = 132;
		table_d[640] = 1072;
		table_d[641] = 16;
		table_d[642] = 1073;
		table_d[643] = 96;
		table_d[644] = 1074;
		table_d[645] = 16;
		table_d[646] = 1075;
		table_d[647] = 32;
		table_d[648] = 1076;
		table_d[650] = 1077;
		table_d[651] = 48;
		table_d[652] = 1078;
		table_d[654] = 1104;
		table_d[655] = 253;
		table_d[656] = 1105;
		table_d[657] = 216;
		table_d[658] = 1106;
		table_d[659] = 160;
		table_d[660] = 1107;
		table_d[661] = 80;
		table_d[662] = 1108;
		table_d[664] = 1113;
		table_d[665] = 4;
		table_d[666] = 1114;
		table_d[668] = 1115;
		table_d[669] = 48;
		table_d[670] = 1116;
		table_d[671] = 1;
		table_d[672] = 1117;
		table_d[673] = 112;
		table_d[674] = 1120;
		table_d[676] = 1121;
		table_d[678] = 1122;
		table_d[680] = 1125;
		table_d[681] = 134;
		table_d[682] = 1126;
		table_d[683] = 132;
		table_d[684] = 1144;
		table_d[686] = 1152;
		table_d[687] = 96;
		table_d[688] = 1153;
		table_d[689] = 6;
		table_d[690] = 1154;
		table_d[691] = 12;
		table_d[692] = 1200;
		table_d[693] = 76;
		table_d[694] = 1201;
		table_d[695] = 134;
		table_d[696] = 1202;
		table_d[698] = 1203;
		table_d[699] = 24;
		table_d[700] = 1204;
		table_d[702] = 1205;
		table_d[704] = 1206;
		table_d[705] = 48;
		table_d[706] = 1207;
		table_d[708] = 1208;
		table_d[710] = 1209;
		table_d[711] = 16;
		table_d[712] = 1210;
		table_d[714] = 1211;
		table_d[716] = 1213;
		table_d[718] = 1232;
		table_d[719] = 86;
		table_d[720] = 1238;
		table_d[721] = 48;
		table_d[722] = 1245;
		table_d[723] = 16;
		table_d[724] = 1241;
		table_d[725] = 22;
		table_d[726] = 1235;
		table_d[727] = 24;
		table_d[728] = 1344;
		table_d[729] = 1;
		table_d[730] = 1345;
		table_d[731] = 6;
		table_d[732] = 1346;
		table_d[733] = 1;
		table_d[734] = 1347;
		table_d[735] = 59;
		table_d[736] = 1408;
		table_d[737] = 80;
		table_d[738] = 1409;
		table_d[739] = 48;
		table_d[740] = 1410;
		table_d[741] = 45;
		table_d[742] = 1411;
		table_d[743] = 22;
		table_d[744] = 1412;
		table_d[745] = 30;
		table_d[746] = 1413;
		table_d[747] = 15;
		table_d[748] = 1414;
		table_d[749] = 8;
		table_d[750] = 1415;
		table_d[751] = 16;
		table_d[752] = 1424;
		table_d[753] = 16;
		table_d[754] = 1425;
		table_d[755] = 16;
		table_d[756] = 1426;
		table_d[757] = 5;
		table_d[758] = 1427;
		table_d[759] = 5;
		table_d[760] = 1428;
		table_d[761] = 4;
		table_d[762] = 1429;
		table_d[763] = 6;
		table_d[764] = 1456;
		table_d[765] = 4;
		table_d[766] = 1457;
		table_d[768] = 1508;
		table_d[769] = 2;
		table_d[770] = 1509;
		table_d[772] = 1510;
		table_d[773] = 129;
		table_d[774] = 1511;
		table_d[775] = 2;
		table_d[776] = 1512;
		table_d[777] = 9;
		table_d[778] = 1513;
		table_d[780] = 1514;
		table_d[781] = 232;
		table_d[782] = 1515;
		table_d[783] = 1;
		table_d[784] = 1638;
		table_d[785] = 2;
		table_d[786] = 1639;
		table_d[787] = 224;
		table_d[788] = 1663;
		table_d[789] = 25;
		table_d[790] = 1660;
		table_d[792] = 1661;
		table_d[794] = 1666;
		table_d[796] = 1667;
		table_d[798] = 1672;
		table_d[800] = 1673;
		table_d[802] = 1678;
		table_d[804] = 1679;
		table_d[806] = 1685;
		table_d[808] = 1684;
		table_d[810] = 1687;
		table_d[811] = 25;
		table_d[812] = 1691;
		table_d[814] = 1692;
		table_d[815] = 32;
		table_d[816] = 1824;
		table_d[818] = 1829;
		table_d[819] = 106;
		table_d[820] = 1830;
		table_d[821] = 3;
		table_d[822] = 1835;
		table_d[823] = 100;
		table_d[824] = 1836;
		table_d[825] = 100;
		table_d[826] = 1837;
		table_d[827] = 32;
		table_d[828] = 1838;
		table_d[829] = 130;
		table_d[830] = 1839;
		table_d[831] = 8;
		table_d[832] = 2048;
		table_d[833] = 22;
		table_d[834] = 2049;
		table_d[835] = 79;
		table_d[836] = 2050;
		table_d[838] = 2051;
		table_d[839] = 104;
		table_d[840] = 2052;
		table_d[841] = 1;
		table_d[842] = 2053;
		table_d[843] = 40;
		table_d[844] = 2054;
		table_d[845] = 16;
		table_d[846] = 2056;
		table_d[847] = 29;
		table_d[848] = 2057;
		table_d[849] = 24;
		table_d[850] = 2058;
		table_d[851] = 16;
		table_d[852] = 2059;
		table_d[853] = 7;
		table_d[854] = 2061;
		table_d[855] = 15;
		table_d[856] = 2062;
		table_d[857] = 15;
		table_d[858] = 2064;
		table_d[860] = 2065;
		table_d[861] = 8;
		table_d[862] = 2066;
		table_d[863] = 32;
		table_d[864] = 2135;
		table_d[865] = 10;
		table_d[866] = 2136;
		table_d[867] = 4;
		table_d[868] = 2137;
		table_d[869] = 1;
		table_d[870] = 2138;
		table_d[871] = 4;
		table_d[872] = 2139;
		table_d[873] = 24;
		table_d[874] = 2140;
		table_d[875] = 3;
		table_d[876] = 2141;
		table_d[877] = 127;
		table_d[878] = 2142;
		table_d[879] = 4;
		table_d[880] = 2143;
		table_d[882] = 2144;
		table_d[883] = 3;
		table_d[884] = 2145;
		table_d[885] = 127;
		table_d[886] = 2146;
		table_d[887] = 4;
		table_d[888] = 2147;
		table_d[890] = 2148;
		table_d[891] = 2;
		table_d[892] = 2149;
		table_d[893] = 127;
		table_d[894] = 2150;
		table_d[895] = 1;
		table_d[896] = 2151;
		table_d[898] = 2152;
		table_d[899] = 64;
		table_d[900] = 2153;
		table_d[901] = 1;
		table_d[902] = 2154;
		table_d[904] = 2155;
		table_d[905] = 64;
		table_d[906] = 2156;
		table_d[907] = 1;
		table_d[908] = 2157;
		table_d[910] = 2158;
		table_d[911] = 64;
		table_d[912] = 2160;
		table_d[914] = 2161;
		table_d[915] = 20;
		table_d[916] = 2162;
		table_d[917] = 1;
		table_d[918] = 2163;
		table_d[919] = 32;
		table_d[920] = 2164;
		table_d[922] = 2165;
		table_d[923] = 20;
		table_d[924] = 2166;
		table_d[926] = 2167;
		table_d[927] = 236;
		table_d[928] = 2069;
		table_d[930] = 2070;
		table_d[931] = 76;
		table_d[932] = 2071;
		table_d[934] = 2072;
		table_d[935] = 123;
		table_d[936] = 2073;
		table_d[938] = 2074;
		table_d[939] = 202;
		table_d[940] = 2075;
		table_d[941] = 1;
		table_d[942] = 2076;
		table_d[943] = 62;
		table_d[944] = 2077;
		table_d[945] = 1;
		table_d[946] = 2078;
		table_d[947] = 119;
		table_d[948] = 2079;
		table_d[949] = 1;
		table_d[950] = 2080;
		table_d[951] = 170;
		table_d[952] = 2081;
		table_d[953] = 1;
		table_d[954] = 2082;
		table_d[955] = 206;
		table_d[956] = 2083;
		table_d[957] = 1;
		table_d[958] = 2084;
		table_d[959] = 238;
		table_d[960] = 2085;
		table_d[961] = 2;
		table_d[962] = 2086;
		table_d[963] = 22;
		table_d[964] = 2087;
		table_d[965] = 2;
		table_d[966] = 2088;
		table_d[967] = 51;
		table_d[968] = 2089;
		table_d[969] = 2;
		table_d[970] = 2090;
		table_d[971] = 101;
		table_d[972] = 2091;
		table_d[973] = 2;
		table_d[974] = 2092;
		table_d[975] = 145;
		table_d[976] = 2093;
		table_d[977] = 2;
		table_d[978] = 2094;
		table_d[979] = 220;
		table_d[980] = 2095;
		table_d[981] = 3;
		table_d[982] = 2096;
		table_d[983] = 40;
		table_d[984] = 2097;
		table_d[985] = 3;
		table_d[986] = 2098;
		table_d[987] = 116;
		table_d[988] = 2099;
		table_d[989] = 3;
		table_d[990] = 2100;
		table_d[991] = 255;
		table_d[992] = 2178;
		table_d[994] = 2179;
		table_d[995] = 62;
		table_d[996] = 2180;
		table_d[998] = 2181;
		table_d[999] = 112;
		table_d[1000] = 2182;
		table_d[1002] = 2183;
		table_d[1003] = 184;
		table_d[1004] = 2184;
		table_d[1005] = 1;
		table_d[1006] = 2185;
		table_d[1007] = 40;
		table_d[1008] = 2186;
		table_d[1009] = 1;
		table_d[1010] = 2187;
		table_d[1011] = 91;
		table_d[1012] = 2188;
		table_d[1013] = 1;
		table_d[1014] = 2189;
		table_d[1015] = 138;
		table_d[1016] = 2190;
		table_d[1017] = 1;
		table_d[1018] = 2191;
		table_d[1019] = 177;
		table_d[1020] = 2192;
		table_d[1021] = 1;
		table_d[1022] = 2193;
		table_d[1023] = 217;
		table_d[1024] = 2194;
		table_d[1025] = 1;
		table_d[1026] = 2195;
		table_d[1027] = 238;
		table_d[1028] = 2196;
		table_d[1029] = 2;
		table_d[1030] = 2197;
		table_d[1031] = 15;
		table_d[1032] = 2198;
		table_d[1033] = 2;
		table_d[1034] = 2199;
		table_d[1035] = 76;
		table_d[1036] = 2200;
		table_d[1037] = 2;
		table_d[1038] = 2201;
		table_d[1039] = 116;
		table_d[1040] = 2202;
		table_d[1041] = 2;
		table_d[1042] = 2203;
		table_d[1043] = 195;
		table_d[1044] = 2204;
		table_d[1045] = 3;
		table_d[1046] = 2205;
		table_d[1047] = 15;
		table_d[1048] = 2206;
		table_d[1049] = 3;
		table_d[1050] = 2207;
		table_d[1051] = 87;
		table_d[1052] = 2208;
		table_d[1053] = 3;
		table_d[1054] = 2209;
		table_d[1055] = 255;
		table_d[1056] = 256;
		table_d[1057] = 1;
		table_d[1058] = 257;
		table_d[1059] = 1;
		table_d[1061] = 1;
		table_d[1062] = 44;
		table_d[1064] = 5;
		table_d[1065] = 1;
		table_d[1066] = 6;
		table_d[1067] = 8;
		table_d[1068] = 10;
		table_d[1070] = 37;
		table_d[1072] = 38;
		table_d[1073] = 108;
		table_d[1074] = 69;
		table_d[1075] = 53;
		table_d[1076] = 112;
		table_d[1077] = 34;
		table_d[1078] = 113;
		table_d[1079] = 63;
		table_d[1080] = 114;
		table_d[1081] = 34;
		table_d[1082] = 122;
		table_d[1083] = 6;
		table_d[1084] = 123;
		table_d[1085] = 20;
		table_d[1086] = 132;
		table_d[1087] = 96;
		table_d[1088] = 478;
		table_d[1089] = 80;
		table_d[1090] = 480;
		table_d[1091] = 80;
		table_d[1092] = 482;
		table_d[1093] = 80;
		table_d[1094] = 492;
		table_d[1095] = 40;
		table_d[1096] = 544;
		table_d[1098] = 565;
		table_d[1099] = 136;
		table_d[1100] = 566;
		table_d[1101] = 2;
		table_d[1102] = 567;
		table_d[1103] = 136;
		table_d[1104] = 568;
		table_d[1105] = 2;
		table_d[1106] = 569;
		table_d[1107] = 136;
		table_d[1108] = 570;
		table_d[1109] = 2;
		table_d[1110] = 571;
		table_d[1111] = 136;
		table_d[1112] = 572;
		table_d[1113] = 2;
		table_d[1114] = 573;
		table_d[1115] = 4;
		table_d[1116] = 574;
		table_d[1117] = 2;
		table_d[1118] = 575;
		table_d[1119] = 4;
		table_d[1120] = 576;
		table_d[1121] = 2;
		table_d[1122] = 577;
		table_d[1123] = 4;
		table_d[1124] = 578;
		table_d[1125] = 2;
		table_d[1126] = 579;
		table_d[1127] = 4;
		table_d[1128] = 580;
		table_d[1129] = 2;
		table_d[1130] = 882;
		table_d[1132] = 1125;
		table_d[1133] = 134;
		table_d[1134] = 1344;
		table_d[1136] = 1345;
		table_d[1137] = 208;
		table_d[1138] = 1346;
		table_d[1140] = 1347;
		table_d[1141] = 250;
		table_d[1142] = 1508;
		table_d[1143] = 8;
		table_d[1144] = 1509;
		table_d[1146] = 1510;
		table_d[1147] = 7;
		table_d[1148] = 1511;
		table_d[1149] = 5;
		table_d[1150] = 1512;
		table_d[1151] = 10;
		table_d[1152] = 1513;
		table_d[1154] = 1514;
		table_d[1155] = 217;
		table_d[1156] = 1515;
		table_d[1157] = 2;
		table_d[1158] = 1692;
		table_d[1159] = 48;
		table_d[1160] = 2049;
		table_d[1161] = 48;
		table_d[1162] = 2136;
		table_d[1163] = 48;
		table_d[1164] = 2137;
		table_d[1165] = 1;
		table_d[1166] = 2138;
		table_d[1167] = 3;
		table_d[1168] = 2139;
		table_d[1169] = 232;
		table_d[1170] = 2140;
		table_d[1171] = 3;
		table_d[1172] = 2141;
		table_d[1173] = 127;
		table_d[1174] = 2142;
		table_d[1175] = 3;
		table_d[1176] = 2143;
		table_d[1177] = 232;
		table_d[1178] = 2144;
		table_d[1179] = 3;
		table_d[1180] = 2145;
		table_d[1181] = 127;
		table_d[1182] = 2146;
		table_d[1183] = 3;
		table_d[1184] = 2147;
		table_d[1185] = 232;
		table_d[1186] = 2148;
		table_d[1188] = 65535;
		table_d[1189] = 255;
		
		// Register 15 is written first, and each later register step is separated by a 10 ms
		// pause.
		writeRegister(15, 11);
		try {
			Thread.sleep(10L);
		} catch (InterruptedException ie) {
			ie.printStackTrace();
		}
		// Register 132 is read, and its value with bit 0x08 added goes to register 128: a reading
		// of 0x44 gives 0x4C.
		reg1 = readRegister(132);
		
		j = 0xFF & reg1;
		
		try {
			Thread.sleep(10L);
		} catch (InterruptedException ie) {
			ie.printStackTrace();
		}
		writeRegister(128, j | 0x08);
		
		// Register 144 is updated in place: bit 0x08 is added to whatever it already holds.
		reg2 = readRegister(144);
		
		j = 0xFF & reg2;
		try {
			Thread.sleep(10L);
		} catch (InterruptedException ie) {
			ie.printStackTrace();
		}
		writeRegister(144, j | 0x08);
		
		try {
			Thread.sleep(10L);
		} catch (InterruptedException ie) {
			ie.printStackTrace();
		}
		// Register 128 is then overwritten with a fixed 76, so the value derived from register 132
		// above lasts only one step.
		writeRegister(128, 76);
		
		try {
			Thread.sleep(10L);
		} catch (InterruptedException ie) {
			ie.printStackTrace();
		}
		// The value read here is discarded.
		readRegister(132);
		
		int[] values = new int[3];
		// One 3-byte bus transfer per pair; each transfer carries the high and low halves of the
		// register number and then the low byte of the value.
		for (int m = 0; table_d[m] != 65535 || table_d[m + 1] != 255; m += 2) {
			values[0] = (0xFF00 & table_d[m]) >> 8;
			values[1] = 0xFF & table_d[m];
			values[2] = 0xFF & table_d[m + 1];
			writeI2cBytes(72, 3, values);
		}
	}
	
	// register and value pairs, terminated by 0xFF, 0xFF
	final void loadTableE() {
		
		// Sends table_e to bus address 138 as 690 two-byte writes. Slots 0 and 1 are unassigned,
		// so the first write sends 0 to register 0. Registers here are single bytes and repeat in
		// several runs (76 to 87, for example, appear twice), and later entries override earlier
		// ones.
		int[] table_e = new int[1382];
		table_e[2] = 13;
		table_e[3] = 2;
		table_e[4] = 14;
		table_e[5] = 8;
		table_e[6] = 216;
		table_e[7] = 232;
		table_e[8] = 19;
		table_e[9] = 17;
		table_e[10] = 26;
		table_e[11] = 215;
		table_e[12] = 27;
		table_e[13] = 52;
		table_e[14] = 28;
		table_e[15] = 16;
		table_e[16] = 30;
		table_e[17] = 3;
		table_e[18] = 35;
		table_e[19] = 217;
		table_e[20] = 150;
		table_e[21] = 8;
		table_e[22] = 159;
		table_e[23] = 192;
		table_e[24] = 208;
		table_e[25] = 85;
		table_e[26] = 210;
		table_e[27] = 42;
		table_e[28] = 211;
		table_e[29] = 12;
		table_e[30] = 212;
		table_e[31] = 41;
		table_e[32] = 213;
		table_e[33] = 11;
		table_e[34] = 214;
		table_e[35] = 200;
		table_e[36] = 215;
		table_e[37] = 178;
		table_e[38] = 220;
		table_e[39] = 136;
		table_e[40] = 221;
		table_e[41] = 240;
		table_e[42] = 222;
		table_e[43] = 140;
		table_e[44] = 43;
		table_e[45] = 1;
		table_e[46] = 45;
		table_e[47] = 241;
		table_e[48] = 71;
		table_e[50] = 72;
		table_e[52] = 73;
		table_e[54] = 74;
		table_e[55] = 203;
		table_e[56] = 75;
		table_e[58] = 76;
		table_e[59] = 210;
		table_e[60] = 77;
		table_e[61] = 8;
		table_e[62] = 78;
		table_e[63] = 151;
		table_e[64] = 79;
		table_e[66] = 80;
		table_e[68] = 81;
		table_e[70] = 82;
		table_e[71] = 10;
		table_e[72] = 83;
		table_e[74] = 84;
		table_e[75] = 2;
		table_e[76] = 85;
		table_e[78] = 86;
		table_e[79] = 205;
		table_e[80] = 87;
		table_e[82] = 88;
		table_e[83] = 85;
		table_e[84] = 89;
		table_e[86] = 90;
		table_e[87] = 125;
		table_e[88] = 91;
		table_e[90] = 92;
		table_e[92] = 93;
		table_e[94] = 94;
		table_e[95] = 201;
		table_e[96] = 95;
		table_e[97] = 8;
		table_e[98] = 96;
		table_e[99] = 37;
		table_e[100] = 97;
		table_e[101] = 8;
		table_e[102] = 98;
		table_e[103] = 127;
		table_e[104] = 99;
		table_e[106] = 100;
		table_e[107] = 4;
		table_e[108] = 101;
		table_e[110] = 102;
		table_e[111] = 82;
		table_e[112] = 103;
		table_e[113] = 8;
		table_e[114] = 104;
		table_e[115] = 42;
		table_e[116] = 105;
		table_e[117] = 8;
		table_e[118] = 106;
		table_e[119] = 122;
		table_e[120] = 107;
		table_e[122] = 108;
		table_e[123] = 207;
		table_e[124] = 109;
		table_e[125] = 7;
		table_e[126] = 110;
		table_e[127] = 138;
		table_e[128] = 111;
		table_e[130] = 112;
		table_e[131] = 207;
		table_e[132] = 113;
		table_e[133] = 7;
		table_e[134] = 114;
		table_e[135] = 138;
		table_e[136] = 115;
		table_e[138] = 116;
		table_e[139] = 210;
		table_e[140] = 117;
		table_e[141] = 7;
		table_e[142] = 118;
		table_e[143] = 134;
		table_e[144] = 123;
		table_e[145] = 8;
		table_e[146] = 124;
		table_e[147] = 122;
		table_e[148] = 125;
		table_e[149] = 8;
		table_e[150] = 126;
		table_e[151] = 132;
		table_e[152] = 127;
		table_e[153] = 8;
		table_e[154] = 128;
		table_e[155] = 52;
		table_e[156] = 129;
		table_e[157] = 8;
		table_e[158] = 130;
		table_e[159] = 102;
		table_e[160] = 135;
		table_e[162] = 136;
		table_e[163] = 100;
		table_e[164] = 137;
		table_e[166] = 138;
		table_e[167] = 120;
		table_e[168] = 140;
		table_e[170] = 141;
		table_e[171] = 210;
		table_e[172] = 142;
		table_e[173] = 7;
		table_e[174] = 143;
		table_e[175] = 134;
		table_e[176] = 144;
		table_e[178] = 145;
		table_e[179] = 34;
		table_e[180] = 40;
		table_e[182] = 41;
		table_e[183] = 6;
		table_e[184] = 42;
		table_e[186] = 43;
		table_e[187] = 188;
		table_e[188] = 44;
		table_e[189] = 8;
		table_e[190] = 45;
		table_e[191] = 68;
		table_e[192] = 48;
		table_e[194] = 49;
		table_e[195] = 190;
		table_e[196] = 160;
		table_e[198] = 161;
		table_e[199] = 43;
		table_e[200] = 166;
		table_e[202] = 167;
		table_e[203] = 175;
		table_e[204] = 185;
		table_e[206] = 186;
		table_e[207] = 35;
		table_e[208] = 12;
		table_e[209] = 1;
		table_e[210] = 172;
		table_e[212] = 173;
		table_e[213] = 16;
		table_e[214] = 178;
		table_e[216] = 32;
		table_e[217] = 150;
		table_e[218] = 180;
		table_e[219] = 1;
		table_e[220] = 33;
		table_e[221] = 3;
		table_e[223] = 1;
		table_e[224] = 2;
		table_e[225] = 82;
		table_e[226] = 19;
		table_e[227] = 17;
		table_e[228] = 1;
		table_e[229] = 218;
		table_e[230] = 2;
		table_e[231] = 82;
		table_e[232] = 5;
		table_e[233] = 248;
		table_e[234] = 6;
		table_e[235] = 160;
		table_e[236] = 7;
		table_e[237] = 244;
		table_e[238] = 9;
		table_e[239] = 23;
		table_e[240] = 10;
		table_e[241] = 18;
		table_e[242] = 11;
		table_e[243] = 3;
		table_e[244] = 19;
		table_e[245] = 17;
		table_e[246] = 62;
		table_e[247] = 128;
		table_e[248] = 63;
		table_e[249] = 129;
		table_e[250] = 64;
		table_e[251] = 129;
		table_e[252] = 65;
		table_e[253] = 130;
		table_e[254] = 66;
		table_e[255] = 131;
		table_e[256] = 67;
		table_e[257] = 133;
		table_e[258] = 68;
		table_e[259] = 134;
		table_e[260] = 69;
		table_e[261] = 135;
		table_e[262] = 70;
		table_e[263] = 137;
		table_e[264] = 71;
		table_e[265] = 138;
		table_e[266] = 72;
		table_e[267] = 140;
		table_e[268] = 73;
		table_e[269] = 142;
		table_e[270] = 74;
		table_e[271] = 144;
		table_e[272] = 75;
		table_e[273] = 146;
		table_e[274] = 76;
		table_e[275] = 148;
		table_e[276] = 77;
		table_e[277] = 150;
		table_e[278] = 78;
		table_e[279] = 152;
		table_e[280] = 79;
		table_e[281] = 155;
		table_e[282] = 80;
		table_e[283] = 157;
		table_e[284] = 81;
		table_e[285] = 159;
		table_e[286] = 82;
		table_e[287] = 161;
		table_e[288] = 83;
		table_e[289] = 164;
		table_e[290] = 84;
		table_e[291] = 167;
		table_e[292] = 85;
		table_e[293] = 169;
		table_e[294] = 86;
		table_e[295] = 172;
		table_e[296] = 87;
		table_e[297] = 175;
		table_e[298] = 88;
		table_e[299] = 178;
		table_e[300] = 89;
		table_e[301] = 183;
		table_e[302] = 90;
		table_e[303] = 188;
		table_e[304] = 91;
		table_e[305] = 191;
		table_e[306] = 92;
		table_e[307] = 197;
		table_e[308] = 93;
		table_e[309] = 204;
		table_e[310] = 94;
		table_e[311] = 214;
		table_e[312] = 95;
		table_e[313] = 59;
		table_e[314] = 96;
		table_e[315] = 13;
		table_e[316] = 97;
		table_e[317] = 191;
		table_e[318] = 98;
		table_e[319] = 12;
		table_e[320] = 99;
		table_e[321] = 62;
		table_e[322] = 158;
		table_e[323] = 155;
		table_e[324] = 159;
		table_e[325] = 128;
		table_e[326] = 160;
		table_e[327] = 196;
		table_e[328] = 178;
		table_e[330] = 179;
		table_e[331] = 128;
		table_e[332] = 180;
		table_e[334] = 181;
		table_e[335] = 128;
		table_e[336] = 182;
		table_e[338] = 183;
		table_e[340] = 184;
		table_e[342] = 185;
		table_e[344] = 186;
		table_e[346] = 187;
		table_e[347] = 128;
		table_e[348] = 188;
		table_e[350] = 189;
		table_e[351] = 128;
		table_e[352] = 191;
		table_e[353] = 16;
		table_e[354] = 192;
		table_e[355] = 64;
		table_e[356] = 193;
		table_e[357] = 16;
		table_e[358] = 194;
		table_e[359] = 1;
		table_e[360] = 195;
		table_e[361] = 8;
		table_e[362] = 196;
		table_e[364] = 197;
		table_e[365] = 16;
		table_e[366] = 198;
		table_e[368] = 199;
		table_e[369] = 128;
		table_e[370] = 200;
		table_e[371] = 64;
		table_e[372] = 12;
		table_e[373] = 200;
		table_e[374] = 201;
		table_e[375] = 64;
		table_e[376] = 202;
		table_e[377] = 2;
		table_e[378] = 212;
		table_e[380] = 213;
		table_e[382] = 214;
		table_e[383] = 3;
		table_e[384] = 215;
		table_e[385] = 255;
		table_e[386] = 216;
		table_e[388] = 217;
		table_e[389] = 8;
		table_e[390] = 218;
		table_e[392] = 219;
		table_e[393] = 16;
		table_e[394] = 220;
		table_e[396] = 221;
		table_e[398] = 222;
		table_e[399] = 32;
		table_e[400] = 226;
		table_e[401] = 128;
		table_e[402] = 227;
		table_e[403] = 32;
		table_e[404] = 228;
		table_e[405] = 32;
		table_e[406] = 229;
		table_e[408] = 230;
		table_e[410] = 231;
		table_e[412] = 232;
		table_e[414] = 233;
		table_e[416] = 234;
		table_e[418] = 235;
		table_e[419] = 4;
		table_e[420] = 236;
		table_e[422] = 237;
		table_e[423] = 160;
		table_e[424] = 238;
		table_e[425] = 128;
		table_e[426] = 239;
		table_e[428] = 240;
		table_e[429] = 23;
		table_e[430] = 241;
		table_e[431] = 72;
		table_e[432] = 242;
		table_e[434] = 243;
		table_e[435] = 46;
		table_e[436] = 244;
		table_e[437] = 144;
		table_e[438] = 245;
		table_e[439] = 32;
		table_e[440] = 246;
		table_e[441] = 48;
		table_e[442] = 247;
		table_e[443] = 32;
		table_e[444] = 248;
		table_e[445] = 80;
		table_e[446] = 249;
		table_e[447] = 32;
		table_e[448] = 250;
		table_e[450] = 251;
		table_e[452] = 252;
		table_e[453] = 32;
		table_e[454] = 253;
		table_e[456] = 254;
		table_e[459] = 2;
		table_e[460] = 22;
		table_e[462] = 23;
		table_e[463] = 11;
		table_e[464] = 24;
		table_e[465] = 19;
		table_e[466] = 25;
		table_e[467] = 29;
		table_e[468] = 26;
		table_e[469] = 37;
		table_e[470] = 27;
		table_e[471] = 52;
		table_e[472] = 28;
		table_e[473] = 64;
		table_e[474] = 29;
		table_e[475] = 86;
		table_e[476] = 30;
		table_e[477] = 105;
		table_e[478] = 31;
		table_e[479] = 137;
		table_e[480] = 32;
		table_e[481] = 165;
		table_e[482] = 33;
		table_e[483] = 190;
		table_e[484] = 34;
		table_e[485] = 214;
		table_e[486] = 35;
		table_e[487] = 235;
		table_e[488] = 36;
		table_e[489] = 128;
		table_e[490] = 37;
		table_e[491] = 8;
		table_e[492] = 38;
		table_e[494] = 39;
		table_e[495] = 12;
		table_e[496] = 40;
		table_e[498] = 41;
		table_e[499] = 128;
		table_e[500] = 42;
		table_e[501] = 128;
		table_e[502] = 43;
		table_e[504] = 44;
		table_e[505] = 4;
		table_e[506] = 45;
		table_e[507] = 8;
		table_e[508] = 46;
		table_e[509] = 12;
		table_e[510] = 47;
		table_e[511] = 16;
		table_e[512] = 48;
		table_e[513] = 24;
		table_e[514] = 49;
		table_e[515] = 32;
		table_e[516] = 50;
		table_e[517] = 48;
		table_e[518] = 51;
		table_e[519] = 64;
		table_e[520] = 52;
		table_e[521] = 96;
		table_e[522] = 53;
		table_e[523] = 128;
		table_e[524] = 54;
		table_e[525] = 160;
		table_e[526] = 55;
		table_e[527] = 192;
		table_e[528] = 56;
		table_e[529] = 224;
		table_e[530] = 57;
		table_e[531] = 64;
		table_e[532] = 58;
		table_e[533] = 64;
		table_e[534] = 59;
		table_e[535] = 64;
		table_e[536] = 60;
		table_e[537] = 64;
		table_e[538] = 61;
		table_e[539] = 64;
		table_e[540] = 62;
		table_e[541] = 64;
		table_e[542] = 63;
		table_e[543] = 64;
		table_e[544] = 64;
		table_e[545] = 32;
		table_e[546] = 65;
		table_e[547] = 32;
		table_e[548] = 66;
		table_e[550] = 160;
		table_e[551] = 32;
		table_e[552] = 161;
		table_e[554] = 162;
		table_e[555] = 80;
		table_e[556] = 163;
		table_e[558] = 164;
		table_e[559] = 80;
		table_e[560] = 165;
		table_e[562] = 166;
		table_e[563] = 8;
		table_e[564] = 167;
		table_e[566] = 168;
		table_e[567] = 12;
		table_e[568] = 169;
		table_e[570] = 170;
		table_e[572] = 171;
		table_e[573] = 32;
		table_e[574] = 172;
		table_e[575] = 16;
		table_e[576] = 173;
		table_e[577] = 80;
		table_e[578] = 174;
		table_e[580] = 175;
		table_e[581] = 128;
		table_e[582] = 176;
		table_e[584] = 177;
		table_e[585] = 1;
		table_e[586] = 178;
		table_e[588] = 179;
		table_e[589] = 2;
		table_e[590] = 180;
		table_e[592] = 181;
		table_e[593] = 128;
		table_e[594] = 182;
		table_e[595] = 8;
		table_e[596] = 183;
		table_e[598] = 184;
		table_e[599] = 16;
		table_e[600] = 185;
		table_e[602] = 186;
		table_e[604] = 187;
		table_e[606] = 188;
		table_e[607] = 2;
		table_e[608] = 189;
		table_e[609] = 2;
		table_e[610] = 190;
		table_e[611] = 4;
		table_e[612] = 191;
		table_e[613] = 7;
		table_e[614] = 192;
		table_e[615] = 17;
		table_e[616] = 193;
		table_e[617] = 4;
		table_e[618] = 194;
		table_e[619] = 6;
		table_e[620] = 195;
		table_e[621] = 9;
		table_e[622] = 196;
		table_e[623] = 13;
		table_e[624] = 197;
		table_e[625] = 19;
		table_e[626] = 198;
		table_e[627] = 28;
		table_e[628] = 199;
		table_e[629] = 6;
		table_e[630] = 200;
		table_e[631] = 9;
		table_e[632] = 201;
		table_e[633] = 12;
		table_e[634] = 202;
		table_e[635] = 18;
		table_e[636] = 203;
		table_e[637] = 25;
		table_e[638] = 204;
		table_e[639] = 36;
		table_e[640] = 205;
		table_e[641] = 7;
		table_e[642] = 206;
		table_e[643] = 11;
		table_e[644] = 207;
		table_e[645] = 15;
		table_e[646] = 208;
		table_e[647] = 21;
		table_e[648] = 209;
		table_e[649] = 30;
		table_e[650] = 210;
		table_e[651] = 43;
		table_e[652] = 211;
		table_e[653] = 9;
		table_e[654] = 212;
		table_e[655] = 12;
		table_e[656] = 213;
		table_e[657] = 17;
		table_e[658] = 214;
		table_e[659] = 25;
		table_e[660] = 215;
		table_e[661] = 35;
		table_e[662] = 216;
		table_e[663] = 49;
		table_e[664] = 217;
		table_e[666] = 218;
		table_e[667] = 2;
		table_e[668] = 219;
		table_e[669] = 2;
		table_e[670] = 220;
		table_e[671] = 4;
		table_e[672] = 221;
		table_e[673] = 7;
		table_e[674] = 222;
		table_e[675] = 17;
		table_e[676] = 223;
		table_e[677] = 4;
		table_e[678] = 224;
		table_e[679] = 6;
		table_e[680] = 225;
		table_e[681] = 9;
		table_e[682] = 226;
		table_e[683] = 13;
		table_e[684] = 227;
		table_e[685] = 19;
		table_e[686] = 228;
		table_e[687] = 28;
		table_e[688] = 229;
		table_e[689] = 6;
		table_e[690] = 230;
		table_e[691] = 9;
		table_e[692] = 231;
		table_e[693] = 12;
		table_e[694] = 232;
		table_e[695] = 18;
		table_e[696] = 233;
		table_e[697] = 25;
		table_e[698] = 234;
		table_e[699] = 36;
		table_e[700] = 235;
		table_e[701] = 7;
		table_e[702] = 236;
		table_e[703] = 11;
		table_e[704] = 237;
		table_e[705] = 15;
		table_e[706] = 238;
		table_e[707] = 21;
		table_e[708] = 239;
		table_e[709] = 30;
		table_e[710] = 240;
		table_e[711] = 43;
		table_e[712] = 241;
		table_e[713] = 7;
		table_e[714] = 242;
		table_e[715] = 11;
		table_e[716] = 243;
		table_e[717] = 15;
		table_e[718] = 244;
		table_e[719] = 21;
		table_e[720] = 245;
		table_e[721] = 30;
		table_e[722] = 246;
		table_e[723] = 43;
		table_e[724] = 248;
		table_e[725] = 18;
		table_e[726] = 249;
		table_e[727] = 48;
		table_e[728] = 252;
		table_e[729] = 2;
		table_e[730] = 253;
		table_e[731] = 16;
		table_e[733] = 3;
		table_e[734] = 76;
		table_e[735] = 4;
		table_e[736] = 77;
		table_e[737] = 100;
		table_e[738] = 78;
		table_e[739] = 4;
		table_e[740] = 79;
		table_e[741] = 100;
		table_e[742] = 80;
		table_e[743] = 4;
		table_e[744] = 81;
		table_e[745] = 100;
		table_e[746] = 82;
		table_e[748] = 83;
		table_e[749] = 70;
		table_e[750] = 84;
		table_e[751] = 64;
		table_e[752] = 85;
		table_e[754] = 86;
		table_e[755] = 140;
		table_e[756] = 87;
		table_e[757] = 128;
		table_e[758] = 88;
		table_e[760] = 89;
		table_e[762] = 90;
		table_e[763] = 12;
		table_e[764] = 44;
		table_e[765] = 28;
		table_e[766] = 45;
		table_e[767] = 222;
		table_e[768] = 46;
		table_e[770] = 74;
		table_e[771] = 224;
		table_e[772] = 1;
		table_e[774] = 2;
		table_e[776] = 3;
		table_e[777] = 7;
		table_e[778] = 4;
		table_e[779] = 126;
		table_e[780] = 5;
		table_e[782] = 6;
		table_e[784] = 7;
		table_e[785] = 4;
		table_e[786] = 8;
		table_e[787] = 55;
		table_e[788] = 9;
		table_e[789] = 1;
		table_e[790] = 10;
		table_e[791] = 127;
		table_e[792] = 11;
		table_e[793] = 5;
		table_e[794] = 12;
		table_e[795] = 255;
		table_e[796] = 13;
		table_e[798] = 14;
		table_e[799] = 215;
		table_e[800] = 15;
		table_e[801] = 3;
		table_e[802] = 16;
		table_e[803] = 95;
		table_e[804] = 17;
		table_e[805] = 2;
		table_e[806] = 18;
		table_e[807] = 255;
		table_e[808] = 19;
		table_e[809] = 4;
		table_e[810] = 20;
		table_e[811] = 127;
		table_e[812] = 21;
		table_e[813] = 1;
		table_e[814] = 22;
		table_e[815] = 175;
		table_e[816] = 23;
		table_e[817] = 2;
		table_e[818] = 24;
		table_e[819] = 135;
		table_e[820] = 36;
		table_e[821] = 8;
		table_e[822] = 37;
		table_e[823] = 8;
		table_e[824] = 38;
		table_e[825] = 68;
		table_e[826] = 39;
		table_e[827] = 68;
		table_e[828] = 40;
		table_e[829] = 8;
		table_e[830] = 41;
		table_e[831] = 8;
		table_e[832] = 42;
		table_e[833] = 68;
		table_e[834] = 43;
		table_e[835] = 68;
		table_e[836] = 33;
		table_e[837] = 210;
		table_e[838] = 47;
		table_e[839] = 4;
		table_e[840] = 48;
		table_e[842] = 49;
		table_e[843] = 16;
		table_e[844] = 50;
		table_e[846] = 51;
		table_e[847] = 144;
		table_e[848] = 52;
		table_e[849] = 112;
		table_e[850] = 53;
		table_e[851] = 96;
		table_e[852] = 54;
		table_e[853] = 64;
		table_e[854] = 55;
		table_e[855] = 5;
		table_e[856] = 56;
		table_e[857] = 10;
		table_e[858] = 57;
		table_e[859] = 20;
		table_e[860] = 58;
		table_e[861] = 32;
		table_e[862] = 60;
		table_e[863] = 128;
		table_e[864] = 62;
		table_e[865] = 8;
		table_e[866] = 63;
		table_e[867] = 8;
		table_e[868] = 64;
		table_e[869] = 8;
		table_e[870] = 66;
		table_e[871] = 8;
		table_e[872] = 67;
		table_e[873] = 3;
		table_e[874] = 76;
		table_e[875] = 4;
		table_e[876] = 77;
		table_e[877] = 100;
		table_e[878] = 78;
		table_e[879] = 4;
		table_e[880] = 79;
		table_e[881] = 100;
		table_e[882] = 80;
		table_e[883] = 4;
		table_e[884] = 81;
		table_e[885] = 100;
		table_e[886] = 82;
		table_e[888] = 83;
		table_e[889] = 70;
		table_e[890] = 84;
		table_e[891] = 64;
		table_e[892] = 85;
		table_e[894] = 86;
		table_e[895] = 140;
		table_e[896] = 87;
		table_e[897] = 128;
		table_e[898] = 118;
		table_e[899] = 79;
		table_e[900] = 119;
		table_e[901] = 73;
		table_e[902] = 120;
		table_e[903] = 69;
		table_e[904] = 121;
		table_e[905] = 67;
		table_e[906] = 122;
		table_e[907] = 64;
		table_e[908] = 123;
		table_e[909] = 64;
		table_e[910] = 124;
		table_e[911] = 58;
		table_e[912] = 125;
		table_e[913] = 54;
		table_e[914] = 126;
		table_e[915] = 50;
		table_e[916] = 127;
		table_e[917] = 47;
		table_e[918] = 128;
		table_e[919] = 47;
		table_e[920] = 129;
		table_e[921] = 41;
		table_e[922] = 130;
		table_e[923] = 37;
		table_e[924] = 131;
		table_e[925] = 34;
		table_e[926] = 132;
		table_e[927] = 32;
		table_e[928] = 133;
		table_e[929] = 32;
		table_e[930] = 134;
		table_e[931] = 26;
		table_e[932] = 135;
		table_e[933] = 22;
		table_e[934] = 136;
		table_e[935] = 18;
		table_e[936] = 137;
		table_e[937] = 16;
		table_e[938] = 138;
		table_e[939] = 16;
		table_e[940] = 139;
		table_e[941] = 10;
		table_e[942] = 140;
		table_e[943] = 5;
		table_e[944] = 141;
		table_e[945] = 2;
		table_e[946] = 142;
		table_e[948] = 145;
		table_e[949] = 1;
		table_e[950] = 146;
		table_e[951] = 25;
		table_e[952] = 147;
		table_e[954] = 148;
		table_e[955] = 1;
		table_e[956] = 149;
		table_e[957] = 81;
		table_e[958] = 150;
		table_e[960] = 151;
		table_e[961] = 161;
		table_e[963] = 4;
		table_e[964] = 65;
		table_e[965] = 230;
		table_e[966] = 66;
		table_e[967] = 21;
		table_e[968] = 67;
		table_e[969] = 16;
		table_e[970] = 68;
		table_e[971] = 128;
		table_e[972] = 1;
		table_e[973] = 1;
		table_e[974] = 2;
		table_e[976] = 3;
		table_e[977] = 6;
		table_e[978] = 4;
		table_e[979] = 127;
		table_e[980] = 5;
		table_e[981] = 1;
		table_e[982] = 6;
		table_e[984] = 7;
		table_e[985] = 3;
		table_e[986] = 8;
		table_e[987] = 55;
		table_e[988] = 9;
		table_e[990] = 10;
		table_e[992] = 11;
		table_e[993] = 7;
		table_e[994] = 12;
		table_e[995] = 127;
		table_e[996] = 13;
		table_e[998] = 14;
		table_e[1000] = 15;
		table_e[1001] = 4;
		table_e[1002] = 16;
		table_e[1003] = 55;
		table_e[1004] = 17;
		table_e[1005] = 48;
		table_e[1006] = 18;
		table_e[1007] = 255;
		table_e[1008] = 19;
		table_e[1010] = 20;
		table_e[1012] = 21;
		table_e[1014] = 22;
		table_e[1015] = 255;
		table_e[1016] = 23;
		table_e[1017] = 255;
		table_e[1018] = 24;
		table_e[1019] = 255;
		table_e[1020] = 25;
		table_e[1021] = 60;
		table_e[1022] = 26;
		table_e[1023] = 16;
		table_e[1024] = 27;
		table_e[1025] = 4;
		table_e[1026] = 28;
		table_e[1028] = 29;
		table_e[1029] = 16;
		table_e[1030] = 30;
		table_e[1032] = 31;
		table_e[1034] = 32;
		table_e[1035] = 255;
		table_e[1036] = 33;
		table_e[1037] = 66;
		table_e[1038] = 34;
		table_e[1039] = 53;
		table_e[1040] = 35;
		table_e[1041] = 44;
		table_e[1042] = 36;
		table_e[1043] = 96;
		table_e[1044] = 37;
		table_e[1045] = 95;
		table_e[1046] = 38;
		table_e[1047] = 48;
		table_e[1048] = 39;
		table_e[1049] = 57;
		table_e[1050] = 40;
		table_e[1051] = 51;
		table_e[1052] = 41;
		table_e[1053] = 2;
		table_e[1054] = 42;
		table_e[1055] = 5;
		table_e[1056] = 43;
		table_e[1057] = 7;
		table_e[1058] = 44;
		table_e[1059] = 10;
		table_e[1060] = 45;
		table_e[1061] = 2;
		table_e[1062] = 46;
		table_e[1063] = 5;
		table_e[1064] = 47;
		table_e[1065] = 7;
		table_e[1066] = 48;
		table_e[1067] = 10;
		table_e[1068] = 49;
		table_e[1069] = 2;
		table_e[1070] = 50;
		table_e[1071] = 5;
		table_e[1072] = 51;
		table_e[1073] = 7;
		table_e[1074] = 52;
		table_e[1075] = 10;
		table_e[1076] = 53;
		table_e[1077] = 1;
		table_e[1078] = 54;
		table_e[1079] = 106;
		table_e[1080] = 55;
		table_e[1082] = 56;
		table_e[1083] = 99;
		table_e[1084] = 57;
		table_e[1085] = 134;
		table_e[1086] = 58;
		table_e[1087] = 66;
		table_e[1088] = 59;
		table_e[1089] = 32;
		table_e[1090] = 60;
		table_e[1091] = 240;
		table_e[1092] = 61;
		table_e[1093] = 10;
		table_e[1094] = 62;
		table_e[1095] = 10;
		table_e[1096] = 63;
		table_e[1097] = 10;
		table_e[1098] = 64;
		table_e[1099] = 10;
		table_e[1100] = 69;
		table_e[1101] = 16;
		table_e[1102] = 70;
		table_e[1103] = 16;
		table_e[1104] = 71;
		table_e[1105] = 12;
		table_e[1106] = 72;
		table_e[1108] = 73;
		table_e[1109] = 16;
		table_e[1110] = 74;
		table_e[1112] = 75;
		table_e[1113] = 16;
		table_e[1114] = 91;
		table_e[1115] = 3;
		table_e[1116] = 92;
		table_e[1117] = 3;
		table_e[1118] = 93;
		table_e[1119] = 3;
		table_e[1120] = 94;
		table_e[1121] = 3;
		table_e[1122] = 95;
		table_e[1123] = 5;
		table_e[1124] = 96;
		table_e[1125] = 1;
		table_e[1126] = 97;
		table_e[1127] = 3;
		table_e[1128] = 98;
		table_e[1129] = 5;
		table_e[1130] = 99;
		table_e[1131] = 1;
		table_e[1132] = 101;
		table_e[1133] = 8;
		table_e[1134] = 112;
		table_e[1135] = 128;
		table_e[1136] = 113;
		table_e[1137] = 128;
		table_e[1138] = 128;
		table_e[1139] = 85;
		table_e[1140] = 129;
		table_e[1141] = 44;
		table_e[1142] = 130;
		table_e[1143] = 85;
		table_e[1144] = 131;
		table_e[1145] = 44;
		table_e[1146] = 132;
		table_e[1147] = 85;
		table_e[1148] = 133;
		table_e[1149] = 44;
		table_e[1150] = 134;
		table_e[1151] = 85;
		table_e[1152] = 135;
		table_e[1153] = 44;
		table_e[1154] = 136;
		table_e[1155] = 85;
		table_e[1156] = 137;
		table_e[1157] = 44;
		table_e[1158] = 138;
		table_e[1159] = 85;
		table_e[1160] = 139;
		table_e[1161] = 44;
		table_e[1162] = 140;
		table_e[1163] = 85;
		table_e[1164] = 141;
		table_e[1165] = 44;
		table_e[1166] = 142;
		table_e[1167] = 85;
		table_e[1168] = 143;
		table_e[1169] = 44;
		table_e[1170] = 144;
		table_e[1171] = 1;
		table_e[1172] = 145;
		table_e[1174] = 146;
		table_e[1175] = 16;
		table_e[1176] = 147;
		table_e[1178] = 148;
		table_e[1179] = 85;
		table_e[1180] = 149;
		table_e[1181] = 44;
		table_e[1182] = 150;
		table_e[1183] = 86;
		table_e[1184] = 151;
		table_e[1185] = 44;
		table_e[1186] = 152;
		table_e[1187] = 128;
		table_e[1188] = 153;
		table_e[1189] = 128;
		table_e[1191] = 6;
		table_e[1192] = 220;
		table_e[1193] = 16;
		table_e[1194] = 221;
		table_e[1196] = 214;
		table_e[1197] = 12;
		table_e[1198] = 215;
		table_e[1199] = 16;
		table_e[1200] = 216;
		table_e[1201] = 24;
		table_e[1202] = 217;
		table_e[1203] = 32;
		table_e[1204] = 218;
		table_e[1205] = 48;
		table_e[1207] = 7;
		table_e[1208] = 1;
		table_e[1209] = 28;
		table_e[1210] = 2;
		table_e[1211] = 4;
		table_e[1212] = 3;
		table_e[1213] = 254;
		table_e[1214] = 4;
		table_e[1215] = 33;
		table_e[1216] = 5;
		table_e[1217] = 33;
		table_e[1218] = 6;
		table_e[1219] = 5;
		table_e[1220] = 7;
		table_e[1221] = 6;
		table_e[1222] = 8;
		table_e[1223] = 36;
		table_e[1224] = 9;
		table_e[1225] = 32;
		table_e[1226] = 10;
		table_e[1228] = 11;
		table_e[1229] = 5;
		table_e[1230] = 12;
		table_e[1231] = 28;
		table_e[1232] = 13;
		table_e[1233] = 25;
		table_e[1234] = 14;
		table_e[1235] = 6;
		table_e[1236] = 15;
		table_e[1237] = 254;
		table_e[1238] = 16;
		table_e[1239] = 33;
		table_e[1240] = 17;
		table_e[1241] = 25;
		table_e[1242] = 18;
		table_e[1243] = 6;
		table_e[1244] = 19;
		table_e[1245] = 13;
		table_e[1246] = 20;
		table_e[1247] = 38;
		table_e[1248] = 21;
		table_e[1249] = 25;
		table_e[1250] = 22;
		table_e[1251] = 5;
		table_e[1252] = 23;
		table_e[1253] = 11;
		table_e[1254] = 24;
		table_e[1255] = 23;
		table_e[1256] = 25;
		table_e[1258] = 26;
		table_e[1259] = 163;
		table_e[1260] = 27;
		table_e[1261] = 64;
		table_e[1262] = 28;
		table_e[1263] = 44;
		table_e[1264] = 29;
		table_e[1265] = 67;
		table_e[1266] = 30;
		table_e[1267] = 40;
		table_e[1268] = 31;
		table_e[1269] = 128;
		table_e[1270] = 32;
		table_e[1271] = 163;
		table_e[1272] = 33;
		table_e[1273] = 192;
		table_e[1274] = 34;
		table_e[1275] = 44;
		table_e[1276] = 35;
		table_e[1277] = 195;
		table_e[1278] = 36;
		table_e[1279] = 40;
		table_e[1280] = 37;
		table_e[1281] = 5;
		table_e[1282] = 147;
		table_e[1283] = 54;
		table_e[1284] = 148;
		table_e[1285] = 85;
		table_e[1286] = 149;
		table_e[1287] = 96;
		table_e[1288] = 150;
		table_e[1289] = 115;
		table_e[1290] = 151;
		table_e[1291] = 85;
		table_e[1292] = 152;
		table_e[1293] = 255;
		table_e[1294] = 153;
		table_e[1295] = 104;
		table_e[1296] = 154;
		table_e[1297] = 53;
		table_e[1298] = 155;
		table_e[1299] = 25;
		table_e[1300] = 156;
		table_e[1301] = 85;
		table_e[1302] = 157;
		table_e[1303] = 255;
		table_e[1304] = 158;
		table_e[1305] = 104;
		table_e[1306] = 159;
		table_e[1307] = 53;
		table_e[1308] = 160;
		table_e[1309] = 25;
		table_e[1310] = 161;
		table_e[1312] = 162;
		table_e[1313] = 101;
		table_e[1314] = 163;
		table_e[1315] = 73;
		table_e[1316] = 164;
		table_e[1317] = 70;
		table_e[1318] = 165;
		table_e[1319] = 51;
		table_e[1320] = 166;
		table_e[1321] = 192;
		table_e[1322] = 167;
		table_e[1323] = 122;
		table_e[1324] = 168;
		table_e[1325] = 2;
		table_e[1326] = 169;
		table_e[1327] = 32;
		table_e[1328] = 170;
		table_e[1329] = 43;
		table_e[1330] = 171;
		table_e[1331] = 16;
		table_e[1332] = 172;
		table_e[1333] = 207;
		table_e[1334] = 173;
		table_e[1335] = 12;
		table_e[1336] = 174;
		table_e[1337] = 240;
		table_e[1338] = 175;
		table_e[1339] = 248;
		table_e[1340] = 176;
		table_e[1341] = 16;
		table_e[1342] = 177;
		table_e[1343] = 207;
		table_e[1344] = 178;
		table_e[1345] = 12;
		table_e[1346] = 179;
		table_e[1347] = 240;
		table_e[1348] = 180;
		table_e[1349] = 248;
		table_e[1350] = 222;
		table_e[1351] = 3;
		table_e[1352] = 223;
		table_e[1353] = 1;
		table_e[1354] = 227;
		table_e[1355] = 1;
		table_e[1356] = 228;
		table_e[1357] = 128;
		table_e[1358] = 231;
		table_e[1359] = 6;
		table_e[1360] = 232;
		table_e[1361] = 164;
		table_e[1362] = 235;
		table_e[1363] = 16;
		table_e[1364] = 236;
		table_e[1366] = 237;
		table_e[1368] = 238;
		table_e[1369] = 70;
		table_e[1370] = 239;
		table_e[1371] = 64;
		table_e[1372] = 240;
		table_e[1373] = 128;
		table_e[1374] = 241;
		table_e[1375] = 16;
		table_e[1376] = 242;
		table_e[1378] = 243;
		table_e[1379] = 128;
		table_e[1380] = 255;
		table_e[1381] = 255;
		
		int[] values = new int[2];
		// The end test compares the full ints before masking, so only the literal pair 255, 255
		// stops the loop.
		for (int i = 0; table_e[i] != 255 || table_e[i + 1] != 255; i += 2) {
			values[0] = table_e[i] & 0xFF;
			values[1] = table_e[i + 1] & 0xFF;
			writeI2cBytes(138, 2, values);
		}
	}
	
	// register and value pairs for the HM1375 sensor, terminated by 0xFFFF, 0xFFFF
	final void loadHm1375Table() {
		// Bridge register pairs, 91 writes through writeRegister. Registers such as 30752, 30754,
		// 30738 and 30732 are written several times at different points, so the order of entries
		// matters.
		int[] table_hm = new int[184];
		table_hm[0] = 30752;
		table_hm[2] = 30754;
		table_hm[4] = 30738;
		table_hm[5] = 32;
		table_hm[6] = 30732;
		table_hm[8] = 30780;
		table_hm[9] = 87;
		table_hm[10] = 30781;
		table_hm[12] = 30782;
		table_hm[13] = 235;
		table_hm[14] = 30787;
		table_hm[15] = 2;
		table_hm[16] = 30788;
		table_hm[17] = 136;
		table_hm[18] = 30828;
		table_hm[19] = 244;
		table_hm[20] = 30829;
		table_hm[21] = 251;
		table_hm[22] = 30846;
		table_hm[23] = 34;
		table_hm[24] = 30847;
		table_hm[26] = 30759;
		table_hm[27] = 20;
		table_hm[28] = 30830;
		table_hm[29] = 24;
		table_hm[30] = 30831;
		table_hm[31] = 246;
		table_hm[32] = 30840;
		table_hm[33] = 49;
		table_hm[34] = 30977;
		table_hm[35] = 66;
		table_hm[36] = 30978;
		table_hm[37] = 41;
		table_hm[38] = 30983;
		table_hm[39] = 4;
		table_hm[40] = 30989;
		table_hm[41] = 28;
		table_hm[42] = 31012;
		table_hm[43] = 20;
		table_hm[44] = 31013;
		table_hm[46] = 31014;
		table_hm[47] = 19;
		table_hm[48] = 31015;
		table_hm[50] = 31036;
		table_hm[51] = 181;
		table_hm[52] = 31037;
		table_hm[53] = 11;
		table_hm[54] = 31038;
		table_hm[56] = 31044;
		table_hm[57] = 17;
		table_hm[58] = 31045;
		table_hm[60] = 30737;
		table_hm[61] = 1;
		table_hm[62] = 30748;
		table_hm[64] = 30749;
		table_hm[66] = 30750;
		table_hm[67] = 64;
		table_hm[68] = 30751;
		table_hm[69] = 180;
		table_hm[70] = 30747;
		table_hm[71] = 1;
		table_hm[72] = 30747;
		table_hm[73] = 1;
		table_hm[74] = 31016;
		table_hm[75] = 20;
		table_hm[76] = 30738;
		table_hm[77] = 32;
		table_hm[78] = 30732;
		table_hm[80] = 31016;
		table_hm[81] = 16;
		table_hm[82] = 31016;
		table_hm[83] = 2;
		table_hm[84] = 30764;
		table_hm[86] = 30980;
		table_hm[87] = 79;
		table_hm[88] = 30981;
		table_hm[89] = 44;
		table_hm[90] = 30984;
		table_hm[91] = 16;
		table_hm[92] = 30985;
		table_hm[93] = 14;
		table_hm[94] = 30737;
		table_hm[95] = 16;
		table_hm[96] = 30747;
		table_hm[97] = 1;
		table_hm[98] = 30766;
		table_hm[99] = 128;
		table_hm[100] = 30839;
		table_hm[101] = 22;
		table_hm[102] = 30842;
		table_hm[103] = 10;
		table_hm[104] = 30982;
		table_hm[106] = 31032;
		table_hm[107] = 192;
		table_hm[108] = 31033;
		table_hm[109] = 216;
		table_hm[110] = 31034;
		table_hm[111] = 167;
		table_hm[112] = 31035;
		table_hm[114] = 31064;
		table_hm[115] = 5;
		table_hm[116] = 31065;
		table_hm[117] = 16;
		table_hm[118] = 31072;
		table_hm[119] = 73;
		table_hm[120] = 31073;
		table_hm[121] = 4;
		table_hm[122] = 31074;
		table_hm[123] = 109;
		table_hm[124] = 31075;
		table_hm[125] = 1;
		table_hm[126] = 31076;
		table_hm[127] = 154;
		table_hm[128] = 31077;
		table_hm[129] = 1;
		table_hm[130] = 31078;
		table_hm[131] = 2;
		table_hm[132] = 31079;
		table_hm[133] = 8;
		table_hm[134] = 30732;
		table_hm[135] = 16;
		table_hm[136] = 30738;
		table_hm[137] = 96;
		table_hm[138] = 31016;
		table_hm[140] = 30789;
		table_hm[141] = 5;
		table_hm[142] = 31016;
		table_hm[143] = 28;
		table_hm[144] = 30736;
		table_hm[145] = 8;
		table_hm[146] = 30737;
		table_hm[148] = 30766;
		table_hm[149] = 8;
		table_hm[150] = 30753;
		table_hm[151] = 8;
		table_hm[152] = 30752;
		table_hm[153] = 16;
		table_hm[154] = 30754;
		table_hm[155] = 16;
		table_hm[156] = 30740;
		table_hm[157] = 50;
		table_hm[158] = 30757;
		table_hm[159] = 2;
		table_hm[160] = 30758;
		table_hm[161] = 48;
		table_hm[162] = 30768;
		table_hm[164] = 30769;
		table_hm[165] = 48;
		table_hm[166] = 30770;
		table_hm[168] = 30771;
		table_hm[169] = 32;
		table_hm[170] = 30800;
		table_hm[171] = 14;
		table_hm[172] = 30759;
		table_hm[173] = 20;
		table_hm[174] = 30732;
		table_hm[175] = 16;
		table_hm[176] = 30738;
		table_hm[177] = 112;
		table_hm[178] = 30754;
		table_hm[179] = 16;
		table_hm[180] = 30752;
		table_hm[181] = 16;
		table_hm[182] = 65535;
		table_hm[183] = 65535;
		
		// Same end-marker loop as loadTableA.
		for (int i = 0; table_hm[i] != 65535 || table_hm[i + 1] != 65535; i += 2) {
			writeRegister(table_hm[i], table_hm[i + 1]);
		}
	}
	
	// sets up the detected front end and the audio buffers before capturing
	static void initSensor(GALNORIA lib) {
		// Picks one setup path by sensorType. The SENSOR_ values differ, so at most one block
		// below runs, and an unrecognized type changes nothing. The OV5640 path runs four stages
		// in order: 72 bridge register writes, preparation and a 15-pair table sent to bus address
		// 40, then 252 and 48 three-byte writes to bus address 120.
		if (lib.sensorType == SENSOR_OV5640) {
			int[] table_ov = new int[146];
			table_ov[0] = 30738;
			table_ov[1] = 32;
			table_ov[2] = 30780;
			table_ov[3] = 87;
			table_ov[4] = 128;
			table_ov[5] = 207;
			table_ov[6] = 67;
			table_ov[7] = 110;
			table_ov[8] = 68;
			table_ov[9] = 136;
			table_ov[10] = 68;
			table_ov[11] = 136;
			table_ov[12] = 30828;
			table_ov[13] = 120;
			table_ov[14] = 30829;
			table_ov[15] = 105;
			table_ov[16] = 30846;
			table_ov[17] = 34;
			table_ov[18] = 30847;
			table_ov[20] = 39;
			table_ov[21] = 20;
			table_ov[22] = 30830;
			table_ov[23] = 120;
			table_ov[24] = 30831;
			table_ov[25] = 105;
			table_ov[26] = 30840;
			table_ov[27] = 79;
			table_ov[28] = 30977;
			table_ov[29] = 66;
			table_ov[30] = 30978;
			table_ov[31] = 41;
			table_ov[32] = 30983;
			table_ov[33] = 4;
			table_ov[34] = 30989;
			table_ov[35] = 28;
			table_ov[36] = 31012;
			table_ov[37] = 1;
			table_ov[38] = 31013;
			table_ov[40] = 31014;
			table_ov[42] = 31015;
			table_ov[44] = 31036;
			table_ov[45] = 181;
			table_ov[46] = 31037;
			table_ov[47] = 11;
			table_ov[48] = 31038;
			table_ov[50] = 31044;
			table_ov[51] = 17;
			table_ov[52] = 31045;
			table_ov[54] = 28;
			table_ov[56] = 29;
			table_ov[58] = 31016;
			table_ov[59] = 20;
			table_ov[60] = 18;
			table_ov[61] = 32;
			table_ov[62] = 12;
			table_ov[64] = 31016;
			table_ov[65] = 16;
			table_ov[66] = 31016;
			table_ov[67] = 2;
			table_ov[68] = 30764;
			table_ov[70] = 30984;
			table_ov[71] = 104;
			table_ov[72] = 30985;
			table_ov[73] = 31;
			table_ov[74] = 17;
			table_ov[75] = 16;
			table_ov[76] = 30766;
			table_ov[77] = 128;
			table_ov[78] = 30842;
			table_ov[79] = 11;
			table_ov[80] = 30982;
			table_ov[82] = 31032;
			table_ov[84] = 31033;
			table_ov[85] = 45;
			table_ov[86] = 31034;
			table_ov[87] = 49;
			table_ov[88] = 31035;
			table_ov[89] = 1;
			table_ov[90] = 30839;
			table_ov[91] = 41;
			table_ov[92] = 31064;
			table_ov[93] = 208;
			table_ov[94] = 31065;
			table_ov[95] = 8;
			table_ov[96] = 31072;
			table_ov[97] = 202;
			table_ov[98] = 31073;
			table_ov[99] = 7;
			table_ov[100] = 31074;
			table_ov[101] = 144;
			table_ov[102] = 31075;
			table_ov[103] = 2;
			table_ov[104] = 31076;
			table_ov[105] = 225;
			table_ov[106] = 31077;
			table_ov[108] = 31078;
			table_ov[109] = 104;
			table_ov[110] = 31079;
			table_ov[111] = 4;
			table_ov[112] = 30842;
			table_ov[113] = 8;
			table_ov[114] = 30842;
			table_ov[115] = 24;
			table_ov[116] = 12;
			table_ov[117] = 16;
			table_ov[118] = 18;
			table_ov[119] = 96;
			table_ov[120] = 31016;
			table_ov[122] = 30789;
			table_ov[123] = 23;
			table_ov[124] = 31016;
			table_ov[125] = 28;
			table_ov[126] = 17;
			table_ov[128] = 46;
			table_ov[129] = 8;
			table_ov[130] = 20;
			table_ov[131] = 50;
			table_ov[132] = 37;
			table_ov[133] = 2;
			table_ov[134] = 38;
			table_ov[136] = 80;
			table_ov[137] = 14;
			table_ov[138] = 39;
			table_ov[139] = 20;
			table_ov[140] = 12;
			table_ov[141] = 16;
			table_ov[142] = 18;
			table_ov[143] = 96;
			table_ov[144] = 65535;
			table_ov[145] = 65535;
			// The bridge registers come first, written with the same end-marker loop as
			// loadTableA.
			for (int i = 0; table_ov[i] != 65535 || table_ov[i + 1] != 65535; i += 2) {
				lib.writeRegister(table_ov[i], table_ov[i + 1]);
			}
			int[] values = new int[3];
			int[] table_ov_init = new int[32];
			table_ov_init[0] = 2;
			table_ov_init[1] = 157;
			table_ov_init[2] = 4;
			table_ov_init[3] = 2;
			table_ov_init[4] = 5;
			table_ov_init[5] = 3;
			table_ov_init[6] = 6;
			table_ov_init[7] = 1;
			table_ov_init[8] = 9;
			table_ov_init[9] = 1;
			table_ov_init[10] = 10;
			table_ov_init[11] = 1;
			table_ov_init[12] = 20;
			table_ov_init[13] = 66;
			table_ov_init[14] = 21;
			table_ov_init[15] = 132;
			table_ov_init[16] = 54;
			table_ov_init[17] = 32;
			table_ov_init[18] = 23;
			table_ov_init[19] = 30;
			table_ov_init[20] = 24;
			table_ov_init[21] = 30;
			table_ov_init[22] = 25;
			table_ov_init[24] = 30;
			table_ov_init[25] = 8;
			table_ov_init[26] = 31;
			table_ov_init[27] = 8;
			table_ov_init[28] = 21;
			table_ov_init[29] = 4;
			table_ov_init[30] = 65535;
			table_ov_init[31] = 255;
			// Register 15 gets 11 and bit 0x08 is added to register 144, the same preparation
			// loadTableD does, followed by a 100 ms pause before the first bus write.
			lib.writeRegister(15, 11);
			lib.writeRegister(144, lib.readRegister(144) & 0xFF | 8);
			try {
				Thread.sleep(100L);
			} catch (InterruptedException ie) {
				ie.printStackTrace();
			}
			// Register 16 gets 32, then one 3-byte write goes to address 120 with register bytes
			// 48, 8 (0x3008) and value 130.
			lib.writeRegister(16, 32);
			values[0] = 48;
			values[1] = 8;
			values[2] = 130;
			lib.writeI2cBytes(120, 3, values);
			// 15 pairs for bus address 40. All registers here are below 256, so the first byte
			// sent is always 0; for example 2, 157 becomes {0x00, 0x02, 0x9D}.
			for (int i = 0; table_ov_init[i] != 65535 || table_ov_init[i + 1] != 255; i += 2) {
				values[0] = (table_ov_init[i] & 0xFF00) >> 8;
				values[1] = table_ov_init[i] & 0xFF;
				values[2] = table_ov_init[i + 1] & 0xFF;
				lib.writeI2cBytes(40, 3, values);
			}
			// 252 pairs for bus address 120 with 16-bit registers; for example 12547, 17 goes out
			// as {0x31, 0x03, 0x11}.
			int[] table_ov_regs = new int[506];
			table_ov_regs[0] = 12547;
			table_ov_regs[1] = 17;
			table_ov_regs[2] = 12296;
			table_ov_regs[3] = 66;
			table_ov_regs[4] = 12547;
			table_ov_regs[5] = 3;
			table_ov_regs[6] = 12311;
			table_ov_regs[8] = 12312;
			table_ov_regs[10] = 12340;
			table_ov_regs[11] = 24;
			table_ov_regs[12] = 12341;
			table_ov_regs[13] = 18;
			table_ov_regs[14] = 12342;
			table_ov_regs[15] = 56;
			table_ov_regs[16] = 12343;
			table_ov_regs[17] = 19;
			table_ov_regs[18] = 12552;
			table_ov_regs[19] = 1;
			table_ov_regs[20] = 13872;
			table_ov_regs[21] = 54;
			table_ov_regs[22] = 13873;
			table_ov_regs[23] = 14;
			table_ov_regs[24] = 13874;
			table_ov_regs[25] = 226;
			table_ov_regs[26] = 13875;
			table_ov_regs[27] = 18;
			table_ov_regs[28] = 13857;
			table_ov_regs[29] = 224;
			table_ov_regs[30] = 14084;
			table_ov_regs[31] = 160;
			table_ov_regs[32] = 14083;
			table_ov_regs[33] = 90;
			table_ov_regs[34] = 14101;
			table_ov_regs[35] = 120;
			table_ov_regs[36] = 14103;
			table_ov_regs[37] = 1;
			table_ov_regs[38] = 14091;
			table_ov_regs[39] = 96;
			table_ov_regs[40] = 14085;
			table_ov_regs[41] = 26;
			table_ov_regs[42] = 14597;
			table_ov_regs[43] = 2;
			table_ov_regs[44] = 14598;
			table_ov_regs[45] = 16;
			table_ov_regs[46] = 14593;
			table_ov_regs[47] = 10;
			table_ov_regs[48] = 14129;
			table_ov_regs[49] = 18;
			table_ov_regs[50] = 13824;
			table_ov_regs[51] = 8;
			table_ov_regs[52] = 13825;
			table_ov_regs[53] = 51;
			table_ov_regs[54] = 12333;
			table_ov_regs[55] = 96;
			table_ov_regs[56] = 13856;
			table_ov_regs[57] = 82;
			table_ov_regs[58] = 14107;
			table_ov_regs[59] = 32;
			table_ov_regs[60] = 18204;
			table_ov_regs[61] = 80;
			table_ov_regs[62] = 14867;
			table_ov_regs[63] = 67;
			table_ov_regs[64] = 14872;
			table_ov_regs[66] = 14873;
			table_ov_regs[67] = 248;
			table_ov_regs[68] = 13877;
			table_ov_regs[69] = 19;
			table_ov_regs[70] = 13878;
			table_ov_regs[71] = 3;
			table_ov_regs[72] = 13876;
			table_ov_regs[73] = 64;
			table_ov_regs[74] = 13858;
			table_ov_regs[75] = 1;
			table_ov_regs[76] = 15361;
			table_ov_regs[77] = 52;
			table_ov_regs[78] = 15364;
			table_ov_regs[79] = 40;
			table_ov_regs[80] = 15365;
			table_ov_regs[81] = 152;
			table_ov_regs[82] = 15366;
			table_ov_regs[84] = 15367;
			table_ov_regs[85] = 8;
			table_ov_regs[86] = 15368;
			table_ov_regs[88] = 15369;
			table_ov_regs[89] = 28;
			table_ov_regs[90] = 15370;
			table_ov_regs[91] = 156;
			table_ov_regs[92] = 15371;
			table_ov_regs[93] = 64;
			table_ov_regs[94] = 14368;
			table_ov_regs[95] = 65;
			table_ov_regs[96] = 14369;
			table_ov_regs[97] = 7;
			table_ov_regs[98] = 14356;
			table_ov_regs[99] = 49;
			table_ov_regs[100] = 14357;
			table_ov_regs[101] = 49;
			table_ov_regs[102] = 14336;
			table_ov_regs[104] = 14337;
			table_ov_regs[106] = 14338;
			table_ov_regs[108] = 14339;
			table_ov_regs[109] = 4;
			table_ov_regs[110] = 14340;
			table_ov_regs[111] = 10;
			table_ov_regs[112] = 14341;
			table_ov_regs[113] = 63;
			table_ov_regs[114] = 14342;
			table_ov_regs[115] = 7;
			table_ov_regs[116] = 14343;
			table_ov_regs[117] = 155;
			table_ov_regs[118] = 14344;
			table_ov_regs[119] = 2;
			table_ov_regs[120] = 14345;
			table_ov_regs[121] = 130;
			table_ov_regs[122] = 14346;
			table_ov_regs[123] = 1;
			table_ov_regs[124] = 14347;
			table_ov_regs[125] = 228;
			table_ov_regs[126] = 14348;
			table_ov_regs[127] = 7;
			table_ov_regs[128] = 14349;
			table_ov_regs[129] = 104;
			table_ov_regs[130] = 14350;
			table_ov_regs[131] = 3;
			table_ov_regs[132] = 14351;
			table_ov_regs[133] = 216;
			table_ov_regs[134] = 14352;
			table_ov_regs[136] = 14353;
			table_ov_regs[137] = 16;
			table_ov_regs[138] = 14354;
			table_ov_regs[140] = 14355;
			table_ov_regs[141] = 6;
			table_ov_regs[142] = 13848;
			table_ov_regs[144] = 13842;
			table_ov_regs[145] = 41;
			table_ov_regs[146] = 14088;
			table_ov_regs[147] = 100;
			table_ov_regs[148] = 14089;
			table_ov_regs[149] = 82;
			table_ov_regs[150] = 14092;
			table_ov_regs[151] = 3;
			table_ov_regs[152] = 14850;
			table_ov_regs[153] = 3;
			table_ov_regs[154] = 14851;
			table_ov_regs[155] = 216;
			table_ov_regs[156] = 14856;
			table_ov_regs[157] = 1;
			table_ov_regs[158] = 14857;
			table_ov_regs[159] = 39;
			table_ov_regs[160] = 14858;
			table_ov_regs[162] = 14859;
			table_ov_regs[163] = 246;
			table_ov_regs[164] = 14862;
			table_ov_regs[165] = 3;
			table_ov_regs[166] = 14861;
			table_ov_regs[167] = 4;
			table_ov_regs[168] = 14868;
			table_ov_regs[169] = 3;
			table_ov_regs[170] = 14869;
			table_ov_regs[171] = 216;
			table_ov_regs[172] = 16385;
			table_ov_regs[173] = 2;
			table_ov_regs[174] = 16388;
			table_ov_regs[175] = 2;
			table_ov_regs[176] = 12288;
			table_ov_regs[178] = 12290;
			table_ov_regs[179] = 28;
			table_ov_regs[180] = 12292;
			table_ov_regs[181] = 255;
			table_ov_regs[182] = 12294;
			table_ov_regs[183] = 195;
			table_ov_regs[184] = 12302;
			table_ov_regs[185] = 69;
			table_ov_regs[186] = 12334;
			table_ov_regs[187] = 8;
			table_ov_regs[188] = 17152;
			table_ov_regs[189] = 48;
			table_ov_regs[190] = 20511;
			table_ov_regs[192] = 18195;
			table_ov_regs[193] = 3;
			table_ov_regs[194] = 17415;
			table_ov_regs[195] = 4;
			table_ov_regs[196] = 17422;
			table_ov_regs[198] = 17931;
			table_ov_regs[199] = 53;
			table_ov_regs[200] = 17932;
			table_ov_regs[201] = 34;
			table_ov_regs[202] = 18487;
			table_ov_regs[203] = 68;
			table_ov_regs[204] = 14372;
			table_ov_regs[205] = 2;
			table_ov_regs[206] = 20480;
			table_ov_regs[207] = 167;
			table_ov_regs[208] = 20481;
			table_ov_regs[209] = 163;
			table_ov_regs[210] = 20864;
			table_ov_regs[211] = 255;
			table_ov_regs[212] = 20865;
			table_ov_regs[213] = 242;
			table_ov_regs[214] = 20866;
			table_ov_regs[216] = 20867;
			table_ov_regs[217] = 20;
			table_ov_regs[218] = 20868;
			table_ov_regs[219] = 37;
			table_ov_regs[220] = 20869;
			table_ov_regs[221] = 36;
			table_ov_regs[222] = 20870;
			table_ov_regs[223] = 9;
			table_ov_regs[224] = 20871;
			table_ov_regs[225] = 9;
			table_ov_regs[226] = 20872;
			table_ov_regs[227] = 9;
			table_ov_regs[228] = 20873;
			table_ov_regs[229] = 117;
			table_ov_regs[230] = 20874;
			table_ov_regs[231] = 84;
			table_ov_regs[232] = 20875;
			table_ov_regs[233] = 224;
			table_ov_regs[234] = 20876;
			table_ov_regs[235] = 178;
			table_ov_regs[236] = 20877;
			table_ov_regs[237] = 66;
			table_ov_regs[238] = 20878;
			table_ov_regs[239] = 61;
			table_ov_regs[240] = 20879;
			table_ov_regs[241] = 86;
			table_ov_regs[242] = 20880;
			table_ov_regs[243] = 70;
			table_ov_regs[244] = 20881;
			table_ov_regs[245] = 248;
			table_ov_regs[246] = 20882;
			table_ov_regs[247] = 4;
			table_ov_regs[248] = 20883;
			table_ov_regs[249] = 112;
			table_ov_regs[250] = 20884;
			table_ov_regs[251] = 240;
			table_ov_regs[252] = 20885;
			table_ov_regs[253] = 240;
			table_ov_regs[254] = 20886;
			table_ov_regs[255] = 3;
			table_ov_regs[256] = 20887;
			table_ov_regs[257] = 1;
			table_ov_regs[258] = 20888;
			table_ov_regs[259] = 4;
			table_ov_regs[260] = 20889;
			table_ov_regs[261] = 18;
			table_ov_regs[262] = 20890;
			table_ov_regs[263] = 4;
			table_ov_regs[264] = 20891;
			table_ov_regs[266] = 20892;
			table_ov_regs[267] = 6;
			table_ov_regs[268] = 20893;
			table_ov_regs[269] = 130;
			table_ov_regs[270] = 20894;
			table_ov_regs[271] = 56;
			table_ov_regs[272] = 21377;
			table_ov_regs[273] = 30;
			table_ov_regs[274] = 21378;
			table_ov_regs[275] = 91;
			table_ov_regs[276] = 21379;
			table_ov_regs[277] = 8;
			table_ov_regs[278] = 21380;
			table_ov_regs[279] = 10;
			table_ov_regs[280] = 21381;
			table_ov_regs[281] = 126;
			table_ov_regs[282] = 21382;
			table_ov_regs[283] = 136;
			table_ov_regs[284] = 21383;
			table_ov_regs[285] = 124;
			table_ov_regs[286] = 21384;
			table_ov_regs[287] = 108;
			table_ov_regs[288] = 21385;
			table_ov_regs[289] = 16;
			table_ov_regs[290] = 21386;
			table_ov_regs[291] = 1;
			table_ov_regs[292] = 21387;
			table_ov_regs[293] = 152;
			table_ov_regs[294] = 21248;
			table_ov_regs[295] = 8;
			table_ov_regs[296] = 21249;
			table_ov_regs[297] = 48;
			table_ov_regs[298] = 21250;
			table_ov_regs[299] = 16;
			table_ov_regs[300] = 21251;
			table_ov_regs[302] = 21252;
			table_ov_regs[303] = 8;
			table_ov_regs[304] = 21253;
			table_ov_regs[305] = 8;
			table_ov_regs[306] = 21254;
			table_ov_regs[307] = 8;
			table_ov_regs[308] = 21255;
			table_ov_regs[309] = 22;
			table_ov_regs[310] = 21257;
			table_ov_regs[311] = 8;
			table_ov_regs[312] = 21258;
			table_ov_regs[313] = 48;
			table_ov_regs[314] = 21259;
			table_ov_regs[315] = 4;
			table_ov_regs[316] = 21260;
			table_ov_regs[317] = 6;
			table_ov_regs[318] = 21632;
			table_ov_regs[319] = 1;
			table_ov_regs[320] = 21633;
			table_ov_regs[321] = 8;
			table_ov_regs[322] = 21634;
			table_ov_regs[323] = 20;
			table_ov_regs[324] = 21635;
			table_ov_regs[325] = 40;
			table_ov_regs[326] = 21636;
			table_ov_regs[327] = 81;
			table_ov_regs[328] = 21637;
			table_ov_regs[329] = 101;
			table_ov_regs[330] = 21638;
			table_ov_regs[331] = 113;
			table_ov_regs[332] = 21639;
			table_ov_regs[333] = 125;
			table_ov_regs[334] = 21640;
			table_ov_regs[335] = 135;
			table_ov_regs[336] = 21641;
			table_ov_regs[337] = 145;
			table_ov_regs[338] = 21642;
			table_ov_regs[339] = 154;
			table_ov_regs[340] = 21643;
			table_ov_regs[341] = 170;
			table_ov_regs[342] = 21644;
			table_ov_regs[343] = 184;
			table_ov_regs[344] = 21645;
			table_ov_regs[345] = 205;
			table_ov_regs[346] = 21646;
			table_ov_regs[347] = 221;
			table_ov_regs[348] = 21647;
			table_ov_regs[349] = 234;
			table_ov_regs[350] = 21648;
			table_ov_regs[351] = 29;
			table_ov_regs[352] = 21888;
			table_ov_regs[353] = 2;
			table_ov_regs[354] = 21891;
			table_ov_regs[355] = 64;
			table_ov_regs[356] = 21892;
			table_ov_regs[357] = 64;
			table_ov_regs[358] = 21897;
			table_ov_regs[359] = 16;
			table_ov_regs[360] = 21898;
			table_ov_regs[362] = 21899;
			table_ov_regs[363] = 248;
			table_ov_regs[364] = 22528;
			table_ov_regs[365] = 35;
			table_ov_regs[366] = 22529;
			table_ov_regs[367] = 20;
			table_ov_regs[368] = 22530;
			table_ov_regs[369] = 15;
			table_ov_regs[370] = 22531;
			table_ov_regs[371] = 15;
			table_ov_regs[372] = 22532;
			table_ov_regs[373] = 18;
			table_ov_regs[374] = 22533;
			table_ov_regs[375] = 38;
			table_ov_regs[376] = 22534;
			table_ov_regs[377] = 12;
			table_ov_regs[378] = 22535;
			table_ov_regs[379] = 8;
			table_ov_regs[380] = 22536;
			table_ov_regs[381] = 5;
			table_ov_regs[382] = 22537;
			table_ov_regs[383] = 5;
			table_ov_regs[384] = 22538;
			table_ov_regs[385] = 8;
			table_ov_regs[386] = 22539;
			table_ov_regs[387] = 13;
			table_ov_regs[388] = 22540;
			table_ov_regs[389] = 8;
			table_ov_regs[390] = 22541;
			table_ov_regs[391] = 3;
			table_ov_regs[392] = 22542;
			table_ov_regs[394] = 22543;
			table_ov_regs[396] = 22544;
			table_ov_regs[397] = 3;
			table_ov_regs[398] = 22545;
			table_ov_regs[399] = 9;
			table_ov_regs[400] = 22546;
			table_ov_regs[401] = 7;
			table_ov_regs[402] = 22547;
			table_ov_regs[403] = 3;
			table_ov_regs[404] = 22548;
			table_ov_regs[406] = 22549;
			table_ov_regs[407] = 1;
			table_ov_regs[408] = 22550;
			table_ov_regs[409] = 3;
			table_ov_regs[410] = 22551;
			table_ov_regs[411] = 8;
			table_ov_regs[412] = 22552;
			table_ov_regs[413] = 13;
			table_ov_regs[414] = 22553;
			table_ov_regs[415] = 8;
			table_ov_regs[416] = 22554;
			table_ov_regs[417] = 5;
			table_ov_regs[418] = 22555;
			table_ov_regs[419] = 6;
			table_ov_regs[420] = 22556;
			table_ov_regs[421] = 8;
			table_ov_regs[422] = 22557;
			table_ov_regs[423] = 14;
			table_ov_regs[424] = 22558;
			table_ov_regs[425] = 41;
			table_ov_regs[426] = 22559;
			table_ov_regs[427] = 23;
			table_ov_regs[428] = 22560;
			table_ov_regs[429] = 17;
			table_ov_regs[430] = 22561;
			table_ov_regs[431] = 17;
			table_ov_regs[432] = 22562;
			table_ov_regs[433] = 21;
			table_ov_regs[434] = 22563;
			table_ov_regs[435] = 40;
			table_ov_regs[436] = 22564;
			table_ov_regs[437] = 70;
			table_ov_regs[438] = 22565;
			table_ov_regs[439] = 38;
			table_ov_regs[440] = 22566;
			table_ov_regs[441] = 8;
			table_ov_regs[442] = 22567;
			table_ov_regs[443] = 38;
			table_ov_regs[444] = 22568;
			table_ov_regs[445] = 100;
			table_ov_regs[446] = 22569;
			table_ov_regs[447] = 38;
			table_ov_regs[448] = 22570;
			table_ov_regs[449] = 36;
			table_ov_regs[450] = 22571;
			table_ov_regs[451] = 34;
			table_ov_regs[452] = 22572;
			table_ov_regs[453] = 36;
			table_ov_regs[454] = 22573;
			table_ov_regs[455] = 36;
			table_ov_regs[456] = 22574;
			table_ov_regs[457] = 6;
			table_ov_regs[458] = 22575;
			table_ov_regs[459] = 34;
			table_ov_regs[460] = 22576;
			table_ov_regs[461] = 64;
			table_ov_regs[462] = 22577;
			table_ov_regs[463] = 66;
			table_ov_regs[464] = 22578;
			table_ov_regs[465] = 36;
			table_ov_regs[466] = 22579;
			table_ov_regs[467] = 38;
			table_ov_regs[468] = 22580;
			table_ov_regs[469] = 36;
			table_ov_regs[470] = 22581;
			table_ov_regs[471] = 34;
			table_ov_regs[472] = 22582;
			table_ov_regs[473] = 34;
			table_ov_regs[474] = 22583;
			table_ov_regs[475] = 38;
			table_ov_regs[476] = 22584;
			table_ov_regs[477] = 68;
			table_ov_regs[478] = 22585;
			table_ov_regs[479] = 36;
			table_ov_regs[480] = 22586;
			table_ov_regs[481] = 38;
			table_ov_regs[482] = 22587;
			table_ov_regs[483] = 40;
			table_ov_regs[484] = 22588;
			table_ov_regs[485] = 66;
			table_ov_regs[486] = 22589;
			table_ov_regs[487] = 206;
			table_ov_regs[488] = 20517;
			table_ov_regs[490] = 14863;
			table_ov_regs[491] = 48;
			table_ov_regs[492] = 14864;
			table_ov_regs[493] = 40;
			table_ov_regs[494] = 14875;
			table_ov_regs[495] = 48;
			table_ov_regs[496] = 14878;
			table_ov_regs[497] = 40;
			table_ov_regs[498] = 14865;
			table_ov_regs[499] = 96;
			table_ov_regs[500] = 14879;
			table_ov_regs[501] = 20;
			table_ov_regs[502] = 12296;
			table_ov_regs[503] = 2;
			table_ov_regs[504] = 65535;
			table_ov_regs[505] = 255;
			int[] values2 = new int[3];
			// Same high-byte, low-byte, value split as loadTableD, one 3-byte transfer per pair.
			for (int i = 0; table_ov_regs[i] != 65535 || table_ov_regs[i + 1] != 255; i += 2) {
				values2[0] = (table_ov_regs[i] & 0xFF00) >> 8;
				values2[1] = table_ov_regs[i] & 0xFF;
				values2[2] = table_ov_regs[i + 1] & 0xFF;
				lib.writeI2cBytes(120, 3, values2);
			}
			// 48 more pairs for address 120, sent after the main table, so a register that appears
			// in both (12340 or 14336, for example) ends with the value from this table.
			int[] table_ov_mode = new int[98];
			table_ov_mode[0] = 12340;
			table_ov_mode[1] = 24;
			table_ov_mode[2] = 12341;
			table_ov_mode[3] = 17;
			table_ov_mode[4] = 12342;
			table_ov_mode[5] = 84;
			table_ov_mode[6] = 15367;
			table_ov_mode[7] = 7;
			table_ov_mode[8] = 14368;
			table_ov_mode[9] = 65;
			table_ov_mode[10] = 14369;
			table_ov_mode[11] = 6;
			table_ov_mode[12] = 14356;
			table_ov_mode[13] = 17;
			table_ov_mode[14] = 14357;
			table_ov_mode[15] = 17;
			table_ov_mode[16] = 14336;
			table_ov_mode[17] = 1;
			table_ov_mode[18] = 14337;
			table_ov_mode[19] = 80;
			table_ov_mode[20] = 14338;
			table_ov_mode[21] = 1;
			table_ov_mode[22] = 14339;
			table_ov_mode[23] = 178;
			table_ov_mode[24] = 14340;
			table_ov_mode[25] = 8;
			table_ov_mode[26] = 14341;
			table_ov_mode[27] = 239;
			table_ov_mode[28] = 14342;
			table_ov_mode[29] = 5;
			table_ov_mode[30] = 14343;
			table_ov_mode[31] = 243;
			table_ov_mode[32] = 14344;
			table_ov_mode[33] = 7;
			table_ov_mode[34] = 14345;
			table_ov_mode[35] = 130;
			table_ov_mode[36] = 14346;
			table_ov_mode[37] = 4;
			table_ov_mode[38] = 14347;
			table_ov_mode[39] = 60;
			table_ov_mode[40] = 14348;
			table_ov_mode[41] = 9;
			table_ov_mode[42] = 14349;
			table_ov_mode[43] = 196;
			table_ov_mode[44] = 14350;
			table_ov_mode[45] = 4;
			table_ov_mode[46] = 14351;
			table_ov_mode[47] = 96;
			table_ov_mode[48] = 14355;
			table_ov_mode[49] = 4;
			table_ov_mode[50] = 13848;
			table_ov_mode[51] = 4;
			table_ov_mode[52] = 13842;
			table_ov_mode[53] = 43;
			table_ov_mode[54] = 14088;
			table_ov_mode[55] = 98;
			table_ov_mode[56] = 14089;
			table_ov_mode[57] = 18;
			table_ov_mode[58] = 14092;
			table_ov_mode[60] = 16388;
			table_ov_mode[61] = 6;
			table_ov_mode[62] = 18195;
			table_ov_mode[63] = 2;
			table_ov_mode[64] = 17415;
			table_ov_mode[65] = 4;
			table_ov_mode[66] = 17931;
			table_ov_mode[67] = 55;
			table_ov_mode[68] = 17932;
			table_ov_mode[69] = 32;
			table_ov_mode[70] = 14372;
			table_ov_mode[71] = 4;
			table_ov_mode[72] = 20481;
			table_ov_mode[73] = 131;
			table_ov_mode[74] = 12296;
			table_ov_mode[75] = 2;
			table_ov_mode[76] = 12290;
			table_ov_mode[77] = 28;
			table_ov_mode[78] = 12294;
			table_ov_mode[79] = 195;
			table_ov_mode[80] = 14856;
			table_ov_mode[81] = 1;
			table_ov_mode[82] = 14857;
			table_ov_mode[83] = 80;
			table_ov_mode[84] = 14858;
			table_ov_mode[85] = 1;
			table_ov_mode[86] = 14859;
			table_ov_mode[87] = 24;
			table_ov_mode[88] = 14862;
			table_ov_mode[89] = 3;
			table_ov_mode[90] = 14861;
			table_ov_mode[91] = 4;
			table_ov_mode[92] = 16387;
			table_ov_mode[93] = 130;
			table_ov_mode[94] = 16387;
			table_ov_mode[95] = 8;
			table_ov_mode[96] = 65535;
			table_ov_mode[97] = 255;
			int[] values3 = new int[3];
			for (int i = 0; table_ov_mode[i] != 65535 || table_ov_mode[i + 1] != 255; i += 2) {
				values3[0] = (table_ov_mode[i] & 0xFF00) >> 8;
				values3[1] = table_ov_mode[i] & 0xFF;
				values3[2] = table_ov_mode[i + 1] & 0xFF;
				lib.writeI2cBytes(120, 3, values3);
			}
		}
		// HM1375 writes its bridge table and then the bus table of loadTableD; no audio slots or
		// audio thread are created for it.
		if (lib.sensorType == SENSOR_HM1375) {
			lib.loadHm1375Table();
			lib.loadTableD();
		}
		// IT6604: three bridge writes, a native capture start on input 0, an audio encode thread
		// if none exists yet, and ten AudioBuffer slots. The thread starts before the slots are
		// allocated.
		if (lib.sensorType == SENSOR_IT6604) {
			lib.writeRegister(128, 255);
			lib.writeRegister(13, 255);
			lib.writeRegister(80, 14);
			// Input 0 is passed here instead of inputSource.
			lib.OEMSDK_capturestart(lib.sensorType, 0);
			if (lib.audioEncodeThread == null) {
				lib.audioEncodeThread = new AudioEncodeThread(lib, (byte) 0);
				lib.audioEncodeThread.start();
			}
			for (int i = 0; i < AUDIO_BUFFER_COUNT; i++) {
				lib.audioBuffers[i] = new AudioBuffer(lib, (byte) 0);
			}
		}
		// TI5150 gets the same register writes and native start but no audio encode thread; its
		// audio slots are still allocated.
		if (lib.sensorType == SENSOR_TI5150) {
			lib.writeRegister(128, 255);
			lib.writeRegister(13, 255);
			lib.writeRegister(80, 14);
			lib.OEMSDK_capturestart(lib.sensorType, 0);
			for (int i = 0; i < AUDIO_BUFFER_COUNT; i++) {
				lib.audioBuffers[i] = new AudioBuffer(lib, (byte) 0);
			}
		}
		// Combined front end: the default input is set up once, skipped when an input was already
		// chosen. configureInputSource, OEMSDK_inputsource, OEMSDK_videostandard and
		// OEMSDK_capturestart run in that order, followed by the audio thread and slots as for
		// IT6604.
		if (lib.sensorType == SENSOR_IT6604_TI5150) {
			if (!lib.inputSourceSet) {
				lib.inputSource = INPUT_DEFAULT;
				lib.videoStandard = STANDARD_DEFAULT;
				lib.configureInputSource(INPUT_DEFAULT);
				lib.OEMSDK_inputsource(lib.sensorType, lib.inputSource);
				lib.OEMSDK_videostandard(lib.sensorType, lib.inputSource, lib.videoStandard, lib.standardFlag);
				lib.OEMSDK_capturestart(lib.sensorType, lib.inputSource);
				lib.inputSourceSet = true;
			}
			if (lib.audioEncodeThread == null) {
				lib.audioEncodeThread = new AudioEncodeThread(lib, (byte) 0);
				lib.audioEncodeThread.start();
			}
			for (int i = 0; i < AUDIO_BUFFER_COUNT; i++) {
				lib.audioBuffers[i] = new AudioBuffer(lib, (byte) 0);
			}
		}
		// EM2990 follows the IT6604 sequence exactly.
		if (lib.sensorType == SENSOR_EM2990) {
			lib.writeRegister(128, 255);
			lib.writeRegister(13, 255);
			lib.writeRegister(80, 14);
			lib.OEMSDK_capturestart(lib.sensorType, 0);
			if (lib.audioEncodeThread == null) {
				lib.audioEncodeThread = new AudioEncodeThread(lib, (byte) 0);
				lib.audioEncodeThread.start();
			}
			for (int i = 0; i < AUDIO_BUFFER_COUNT; i++) {
				lib.audioBuffers[i] = new AudioBuffer(lib, (byte) 0);
			}
		}
		// OEMID6 loads only table A, with no audio slots.
		if (lib.sensorType == SENSOR_OEMID6) {
			lib.loadTableA();
		}
		// The 1080P front end loads table A, makes four more bridge writes, then allocates audio
		// slots.
		if (lib.sensorType == SENSOR_OEM_1080P) {
			lib.loadTableA();
			lib.writeRegister(16, 8);
			lib.writeRegister(17, 0);
			lib.writeRegister(46, 136);
			lib.writeRegister(44, 0);
			for (int i = 0; i < AUDIO_BUFFER_COUNT; i++) {
				lib.audioBuffers[i] = new AudioBuffer(lib, (byte) 0);
			}
		}
		// ZA20S10 loads bridge table C and bus table E, then sends a short table to the same bus
		// address 138.
		if (lib.sensorType == SENSOR_ZA20S10) {
			lib.loadTableC();
			lib.loadTableE();
			// 12 pairs in the same two-byte format as loadTableE. The first pair writes 1 to
			// register 0, and slots 20 and 21 are unassigned, so they write 0 to register 0.
			int[] table_za = new int[26];
			table_za[1] = 1;
			table_za[2] = 6;
			table_za[3] = 160;
			table_za[4] = 32;
			table_za[6] = 33;
			table_za[8] = 34;
			table_za[9] = 7;
			table_za[10] = 35;
			table_za[11] = 128;
			table_za[12] = 36;
			table_za[14] = 37;
			table_za[16] = 38;
			table_za[17] = 4;
			table_za[18] = 39;
			table_za[19] = 56;
			table_za[22] = 12;
			table_za[23] = 1;
			table_za[24] = 255;
			table_za[25] = 255;
			int[] values_za = new int[2];
			for (int i = 0; table_za[i] != 255 || table_za[i + 1] != 255; i += 2) {
				values_za[0] = table_za[i] & 0xFF;
				values_za[1] = table_za[i + 1] & 0xFF;
				lib.writeI2cBytes(138, 2, values_za);
			}
			for (int i = 0; i < AUDIO_BUFFER_COUNT; i++) {
				lib.audioBuffers[i] = new AudioBuffer(lib, (byte) 0);
			}
		}
		// CP8210 allocates its audio slots before loading bridge table B.
		if (lib.sensorType == SENSOR_CP8210) {
			for (int i = 0; i < AUDIO_BUFFER_COUNT; i++) {
				lib.audioBuffers[i] = new AudioBuffer(lib, (byte) 0);
			}
			lib.loadTableB();
		}
		// GV7601_SPI loads only table A.
		if (lib.sensorType == SENSOR_GV7601_SPI) {
			lib.loadTableA();
		}
	}
	
	/**
	 * Starts the capture, TS-reader and stream threads only when none of them exists. It returns
	 * false while any of them is still set, that is, until capture_stop has cleared them.
	 */
	public boolean capture_start() {
		if ((this.captureThread == null) && (this.tsReaderThread == null) && (this.streamThread == null)) {
			// running is set before the threads start, so they see it as true from their first
			// check.
			this.running = true;
			this.captureThread = new CaptureThread(this, (byte) 0);
			this.captureThread.start();
			this.tsReaderThread = new TsReaderThread(this, (byte) 0);
			this.tsReaderThread.start();
			this.streamThread = new StreamThread(this, (byte) 0);
			this.streamThread.start();
			return true;
		} else {
			return false;
		}
	}
	
	/**
	 * Stops the hardware through register steps, wakes and interrupts the workers, and resets
	 * ring, TS and buffer state so capture_start can run again. Returns false without changing
	 * anything unless all three workers exist. It sleeps about 1.2 s in total (four 50 ms steps
	 * and two 500 ms waits).
	 */
	public boolean capture_stop() {
		
		// Any missing worker stops the teardown before it touches the hardware.
		if ((this.captureThread == null) || (this.tsReaderThread == null) || (this.streamThread == null)) {
			return false;
		}
		
		byte reg0, reg1;
		
		// Register steps with 50 ms pauses: REG_31016 loses 0x08, REG_18 loses 0x40, REG_31016
		// loses 0x04 and gains 0x02, and finally REG_18 loses 0x10. Starting from 0x1C, REG_31016
		// would go to 0x14, then 0x10, and end at 0x12. Each read-back only feeds the debug log.
		clearRegisterBits(REG_31016, 8);
		try {
			Thread.sleep(50L);
		} catch (InterruptedException ae) {
			ae.printStackTrace();
		}
		reg0 = readRegister(REG_31016);
		if (debugLog)
			Log.d("valraTro Lib", "capture_stop : step1 0x7928 = 0x" + Integer.toHexString(0xFF & reg0));
		
		clearRegisterBits(REG_18, 64);
		try {
			Thread.sleep(50L);
		} catch (InterruptedException ae) {
			ae.printStackTrace();
		}
		reg1 = readRegister(REG_18);
		if (debugLog) 
			Log.d("valraTro Lib", "capture_stop : step2 0x12 = 0x" + Integer.toHexString(0xFF & reg1));
		
		clearRegisterBits(REG_31016, 4);
		try {
			Thread.sleep(50L);
		} catch (InterruptedException ae) {
			ae.printStackTrace();
		}
		reg0 = readRegister(REG_31016);
		if (debugLog) 
			Log.d("valraTro Lib", "capture_stop : step3 0x7928 = 0x" + Integer.toHexString(0xFF & reg0));
		
		setRegisterBits(REG_31016, BITS_2);
		try {
			Thread.sleep(50L);
		} catch (InterruptedException ae) {
			ae.printStackTrace();
		}
		reg0 = readRegister(REG_31016);
		if (debugLog) 
			Log.d("valraTro Lib", "capture_stop : step4 0x7928 = 0x" + Integer.toHexString(0xFF & reg0));
		
		clearRegisterBits(REG_18, BITS_16);
		
		// Cleared before the wake-up, so a woken reader finds it false and returns zeros.
		running = false;
		
		// notify must run while LOCK_VIDEO is held. It wakes one waiter, and only waiters on the
		// video ring are woken here.
		synchronized(LOCK_VIDEO) {
			LOCK_VIDEO.notify();
		}
		
		try {
			Thread.sleep(500L);
		} catch (InterruptedException ae) {
			ae.printStackTrace();
		}
		
		// Interrupting the workers ends any wait or sleep they are blocked in; the audio thread is
		// interrupted only if one was created.
		this.captureThread.interrupt();
		this.tsReaderThread.interrupt();
		this.streamThread.interrupt();
		
		if (this.audioEncodeThread != null) {
			this.audioEncodeThread.interrupt();
		}
		try {
			Thread.sleep(500L);
		} catch (InterruptedException ae) {
			ae.printStackTrace();
		}
		
		// The rings and the sample counter restart at 0, so the next capture starts with empty
		// rings.
		this.videoReadIndex = 0;
		this.videoWriteIndex = 0;
		
		this.audioReadIndex = 0;
		this.audioWriteIndex = 0;
		
		this.sampleCounter = 0;
		
		// TS state is reset under LOCK_TS, the lock read_ts_data and writeTsPackets also use, so
		// neither sees a half-reset state.
		synchronized (LOCK_TS) {
			tsStateA = false;
			tsStateB = false;
			tsStateC = false;
			tsStateD = false;
			tsStateE = false;
			tsStarted = false;
			tsBufferFill = 0;
		}
		
		this.captureThread = null;
		this.tsReaderThread = null;
		this.streamThread = null;
		this.audioEncodeThread = null;
		
		// New arrays replace the old ones instead of being zeroed, so a thread still holding a
		// reference to an old array keeps that array.
		this.frameBuffer = new byte[FRAME_BUFFER_SIZE];
		this.pcmBuffer = new byte[PCM_BUFFER_SIZE];
		this.tsBuffer = new byte[TS_BUFFER_SIZE];
		this.tsPacketBuffer = new byte[TS_PACKET_SIZE];
		
		for (int i = 0; i < VIDEO_BUFFER_COUNT; ++i)
			this.videoBuffers[i] = null;
		// The new video array holds only nulls, and in this class only init creates VideoBuffer
		// objects. The new audio array is likewise filled only by initSensor.
		this.videoBuffers = new VideoBuffer[VIDEO_BUFFER_COUNT];
		
		if (this.audioBuffers != null) {
			for (int i = 0; i < AUDIO_BUFFER_COUNT; ++i)
				this.audioBuffers[i] = null;
			this.audioBuffers = new AudioBuffer[AUDIO_BUFFER_COUNT];
		}
		
		if (debugLog)
			Log.d("valraTro Lib", "capture_stop , clean memory");
		// Asks the runtime to collect the dropped buffers; the request may be ignored.
		System.gc();
		
		return true;
	}
	
	/**
	 * Reports the HDCP state from native code for TI5150, the combined front end, IT6604 and
	 * EM2990, and false for every other type. The query runs under LOCK_FRONTEND so it cannot
	 * overlap an input switch.
	 */
	public boolean frontend_HDCPOn() {
		
		if ((this.sensorType != SENSOR_TI5150) && (this.sensorType != SENSOR_IT6604_TI5150)
				&& (this.sensorType != SENSOR_IT6604) && (this.sensorType != SENSOR_EM2990)) {
			return false;
		}
		boolean lockflag = false;
		
		synchronized (LOCK_FRONTEND) {
			lockflag = OEMSDK_frontend_ishdcpon(this.sensorType, this.inputSource);
		}
		return lockflag;
	}
	
	/**
	 * Native lock status for the same four front ends; any other type gets 0, which native code
	 * can also return as a real answer.
	 */
	public int frontend_islocked() {
		
		if ((this.sensorType != SENSOR_TI5150) && (this.sensorType != SENSOR_IT6604_TI5150)
				&& (this.sensorType != SENSOR_IT6604) && (this.sensorType != SENSOR_EM2990)) {
			return 0;
		}
		
		int info;
		synchronized (LOCK_FRONTEND) {
			info = OEMSDK_frontend_islocked(this.sensorType, this.inputSource);
			if (debugLog)
				Log.d("valraTro Lib", "frontend is locked = " + info);
		}
		return info;
	}
	
	/**
	 * 48000 for every front end except IT6604 and the combined one, which ask native code. This
	 * call is not made under LOCK_FRONTEND.
	 */
	public int get_audio_samplerate() {
		
		if ((this.sensorType != SENSOR_IT6604_TI5150) && (this.sensorType != SENSOR_IT6604))
			return 48000;
		return OEMSDK_get_audiosamplerate(this.sensorType, this.inputSource);
	}
	
	/**
	 * Returns the cached value from init or from the last accepted set_brightness, without reading
	 * the device.
	 */
	public int get_brightness() {
		return this.brightness;
	}
	
	public int get_contrast() {
		return this.contrast;
	}
	
	public int get_saturation() {
		return this.saturation;
	}
	
	/**
	 * -1 for every front end except IT6604 and the combined one.
	 */
	public int get_video_framerate() {
		if ((this.sensorType != SENSOR_IT6604_TI5150) && (this.sensorType != SENSOR_IT6604)) {
			return -1;
		}
		
		return OEMSDK_get_videoframerate(this.sensorType, this.inputSource);
	}
	
	/**
	 * Opens the first attached device whose IDs match, probes the front end through bus address
	 * 0xA0, reads brightness, contrast and saturation with the same probe and writes them back
	 * through the setters, creates the video slots and calls native init. Returns 1 to 11 for a
	 * known front end, and -1 when no device is found or the front end is unknown; in the unknown
	 * case the rest of the setup still runs.
	 */
	public int init() {
		// The first match wins: either the first vendor ID alone, or the second vendor ID together
		// with the given product ID.
		for (UsbDevice device : this.usbManager.getDeviceList().values()) {
			if ((device.getVendorId() == 0xEB1A) || ((device.getVendorId() == 0x1B80)
					&& (device.getProductId() == 0xE60D))) {
				this.usbDevice = device;
				break;
			}
		}
		
		// usbDevice is never cleared here, so a device found by an earlier init call is reused
		// even when this scan finds nothing.
		if (this.usbDevice != null) {
			// If openDevice returns null, every transfer below returns 0, so the probe gives
			// sensorType 0 and init returns -1.
			this.usbConnection = this.usbManager.openDevice(this.usbDevice);
			// Address 160 is 0xA0, so the probe value 40 is offset to 140 and sent as {0x00,
			// 0x8C}. The reply, masked to 0..255, is the front-end identifier; a reply of 0xBD,
			// for example, becomes 189, selects HM1375 and returns 1.
			this.sensorType = 0xFF & writeControlBytes(160, 2, 40);
			
			int ret = -1;
			if(this.sensorType == SENSOR_HM1375) {
				ret = 1;
				if (debugLog) {
					Log.d("valraTro Lib", "Detect sensor : HM1375");
				}
			} else if(this.sensorType == SENSOR_OV5640) {
				ret = 2;
				if (debugLog) {
					Log.d("valraTro Lib", "Detect sensor : OV5640");
				}
			} else if(this.sensorType == SENSOR_IT6604) {
				ret = 3;
				if (debugLog) {
					Log.d("valraTro Lib", "Detect sensor : IT6604");
				}
			} else if(this.sensorType == SENSOR_TI5150) {
				ret = 4;
				if (debugLog) {
					Log.d("valraTro Lib", "Detect sensor : TI5150");
				}
			} else if(this.sensorType == SENSOR_IT6604_TI5150) {
				ret = 5;
				if (debugLog) {
					Log.d("valraTro Lib", "Detect sensor : IT6604 + TI5150");
				}
			} else if(this.sensorType == SENSOR_OEMID6) {
				ret = 6;
				if (debugLog) {
					Log.d("valraTro Lib", "Detect sensor :  OEMID6");
				}
			} else if(this.sensorType == SENSOR_EM2990) {
				ret = 7;
				if (debugLog) {
					Log.d("valraTro Lib", "Detect sensor :  EM2990");
				}
			} else if(this.sensorType == SENSOR_ZA20S10) {
				ret = 8;
				if (debugLog) {
					Log.d("valraTro Lib", "Detect sensor :  ZA20S10");
				}
			} else if(this.sensorType == SENSOR_CP8210) {
				ret = 9;
				if (debugLog) {
					Log.d("valraTro Lib", "Detect sensor :  CP8210");
				}
			} else if(this.sensorType == SENSOR_GV7601_SPI) {
				ret = 10;
				if (debugLog) {
					Log.d("valraTro Lib", "Detect sensor :  GV7601_SPI");
				}
			} else if(this.sensorType == SENSOR_OEM_1080P) {
				ret = 11;
				if (debugLog) {
					Log.d("valraTro Lib", "Detect sensor :  OEM_1080P_16BIT_AC97_CCIR601");
				}
			} else {
				if (debugLog) {
					Log.d("valraTro Lib", "Detect sensor : ------ 0x" + this.sensorType);
				}
			}
			
			// Probe values 53, 52 and 50 go through the same 0xA0 path and return the stored
			// brightness, contrast and saturation bytes.
			this.brightness = 0xFF & writeControlBytes(160, 2, 53);
			this.contrast = 0xFF & writeControlBytes(160, 2, 52);
			this.saturation = 0xFF & writeControlBytes(160, 2, 50);
			if (debugLog) {
				Log.d("valraTro Lib", "brightness : " + this.brightness);
				Log.d("valraTro Lib", "contrast   : " + this.contrast);
				Log.d("valraTro Lib", "saturation : " + this.saturation);
			}
			
			// Passing the probed values through the setters writes them to registers 33, 32 and
			// 34. A contrast or saturation above 63 is rejected and the field keeps the raw probed
			// value. With sensorType 0, all three setters return false.
			set_brightness(this.brightness);
			set_contrast(this.contrast);
			set_saturation(this.saturation);
			
			Arrays.fill(this.frameBuffer, (byte) 0);
			// All twenty video slots are created here, and nowhere else in this class.
			for (int i = 0; i < VIDEO_BUFFER_COUNT; ++i) {
				this.videoBuffers[i] = new VideoBuffer(this, (byte) 0);
			}
			
			// Native setup receives the device's vendor and product IDs; its return value is not
			// used.
			OEMSDK_init(usbDevice.getVendorId(), usbDevice.getProductId());
			return ret;
		} else {
			if (debugLog) {
				Log.d("valraTro Lib", "Cann't find valraTro device!!!");
			}
		}
		return -1;
	}
	
	/**
	 * Copies the next audio slot into buffer and returns {length, timestamp} in the shared
	 * audioResult array. When the ring is empty it waits on LOCK_AUDIO; an interrupted wait, or
	 * running being false, returns {0, 0}. buffer must be at least as long as the slot's recorded
	 * length.
	 */
	public long[] read_audio_data(byte[] buffer) {
		synchronized (LOCK_AUDIO) {
			// The ring is empty when both indices are equal; audioWaiting marks that a reader is
			// blocked.
			if (this.audioReadIndex == this.audioWriteIndex) {
				this.audioWaiting = true;
				try {
					LOCK_AUDIO.wait();
				} catch (InterruptedException ex) {
					ex.printStackTrace();
					this.audioResult[0] = 0;
					this.audioResult[1] = 0;
					return this.audioResult;
				}
			}
			this.audioWaiting = false;
			
			// Checked after any wait, so a stopped capture returns {0, 0} even when a slot is
			// ready.
			if (this.running == false) {
				this.audioResult[0] = 0;
				this.audioResult[1] = 0;
				return this.audioResult;
			}
			
			// Copies exactly the recorded length, which can be 0 for a slot that has not been
			// refilled.
			System.arraycopy(this.audioBuffers[this.audioReadIndex].data, 0, buffer, 0,
					this.audioBuffers[this.audioReadIndex].length);
			
			this.audioResult[0] = this.audioBuffers[this.audioReadIndex].length;
			this.audioResult[1] = this.audioBuffers[this.audioReadIndex].timestamp;
			
			// The slot's length is cleared after reading, so reading the same slot again before it
			// is refilled yields 0 bytes.
			this.audioBuffers[this.audioReadIndex].length = 0;
			++this.audioReadIndex;
			// With AUDIO_BUFFER_COUNT 10, the index wraps from 9 back to 0.
			if (this.audioReadIndex == AUDIO_BUFFER_COUNT) {
				this.audioReadIndex = 0;
			}
			
			return this.audioResult;
		}
	}
	
	/**
	 * Rebuilds width and height from three bridge registers: registers 30 and 31 give the low
	 * bytes, register 27 adds high bits, and each result is multiplied by 4. Example: register 27
	 * = 0x03, 30 = 0xE0 and 31 = 0x0E give width (0x100 | 0xE0) × 4 = 1920 and height (0x100 |
	 * 0x0E) × 4 = 1080. Returns {0, 0} without reading when sensorType is 0 or less.
	 */
	public int[] read_cur_resolution() {
		int[] resolution = new int[2];
		
		if (this.sensorType > 0) {
			byte highBits = readRegister(27);
			byte widthLow = readRegister(30);
			byte heightLow = readRegister(31);
			int i = 0xFF & highBits;
			
			// Width: bit 2 of register 27 becomes bit 9 and bit 0 becomes bit 8 of the value
			// before scaling.
			int j = i & 0x4;
			j >>= 1;
			j |= i & 0x1;
			int k = j << 8;
			int m = 0xFF & widthLow;
			m |= k;
			m *= 4;
			
			resolution[0] = m;
			
			// Height: bit 1 of register 27 becomes bit 8, while bit 3 is shifted down to the value
			// 2 and ORed into the low bits together with register 31.
			j = i & 0x2;
			j >>= 1;
			k = j << 8;
			m = i & 0x8;
			j = m >> 2;
			m = k | j;
			j = 0xFF & heightLow;
			m |= j;
			m *= 4;
			
			resolution[1] = m;
		} else {
			resolution[0] = 0;
			resolution[1] = 0;
		}
		return resolution;
	}
	
	/**
	 * -1 for front ends other than TI5150, the combined one and EM2990; -2 when the current input
	 * is neither 0 nor 3; otherwise the native reading, taken under LOCK_FRONTEND.
	 */
	public int read_source_videostandard() {
		
		if ((this.sensorType != SENSOR_TI5150) && (this.sensorType != SENSOR_IT6604_TI5150)
				&& (this.sensorType != SENSOR_EM2990)) {
			return -1;
		}
		
		int iRet = 0;
		synchronized (LOCK_FRONTEND) {
			if ((this.inputSource == INPUT_0) || (this.inputSource == INPUT_3)) {
				iRet = OEMSDK_read_videostandard(this.sensorType, this.inputSource);
				
			} else {
				iRet = -2;
			}
		}
		return iRet;
	}
	
	/**
	 * Hands out the transport stream in fixed 54520-byte chunks. After a stop, the first call
	 * resets the TS counters and flushes the encoder; it then waits on LOCK_TS if less than a
	 * chunk is buffered. Returns 0 when nothing is buffered or capture has stopped. Otherwise it
	 * copies one chunk into buffer, which must hold TS_CHUNK_SIZE bytes, and moves the remainder
	 * to the front.
	 */
	public int read_ts_data(byte[] buffer) {
		synchronized (LOCK_TS) {
			// The restart block runs once per start: after it, tsStarted stays true until
			// capture_stop or stop_ts_stream clears it.
			if (!this.tsStarted) {
				if (this.aacEncoder != null) {
					if (debugLog)
						Log.d("valraTro Lib", "read_ts_data : encoder.flush...");
					this.aacEncoder.flush();
				}
				
				this.tsBufferFill = 0;
				this.tsChunkIndex = 0;
				this.audioTimestampBase = -1L;
				this.videoTimestampBase = -1L;
				this.tsPacketCounter = 0;
				
				this.tsStarted = true;
			}
			
			// A single wait. stop_ts_stream empties the buffer before it notifies, so a reader it
			// wakes returns 0 at the check below.
			if (this.tsBufferFill < TS_CHUNK_SIZE) {
				this.tsWaiting = true;
				try {
					LOCK_TS.wait();
				} catch (InterruptedException ex) {
					ex.printStackTrace();
				}
			}
			
			// An empty buffer or a stopped capture returns 0 without copying anything.
			if (this.tsBufferFill == 0) {
				return 0;
			}
			
			if (this.running == false) {
				return 0;
			}
			
			this.tsWaiting = false;
			
			// Always copies TS_CHUNK_SIZE bytes; if fewer were buffered, the fill is clamped to 0
			// just below.
			System.arraycopy(this.tsBuffer, 0, buffer, 0, TS_CHUNK_SIZE);
			
			this.tsBufferFill -= TS_CHUNK_SIZE;
			if (this.tsBufferFill < 0) {
				this.tsBufferFill = 0;
			}
			
			// Moves the leftover bytes to the start of tsBuffer. A fill of 58280 bytes (310
			// packets) leaves 3760 bytes (20 packets), copied down from offset 54520 to 0.
			System.arraycopy(this.tsBuffer, TS_CHUNK_SIZE, this.tsBuffer, 0, this.tsBufferFill);
			return TS_CHUNK_SIZE;
		}
	}
	
	/**
	 * Video version of read_audio_data: returns {length, timestamp, videoFrameFlag as 0 or 1, 0}
	 * in the shared videoResult array and waits on LOCK_VIDEO when the ring is empty. Unlike the
	 * audio path, it does not clear the slot's length after reading. The index wraps after 20
	 * slots.
	 */
	public long[] read_video_data(byte[] buffer) {
		synchronized (LOCK_VIDEO) {
			if (this.videoReadIndex == this.videoWriteIndex) {
				this.videoWaiting = true;
				try {
					LOCK_VIDEO.wait();
				} catch (InterruptedException ex) {
					ex.printStackTrace();
					this.videoResult[0] = 0;
					this.videoResult[1] = 0;
					this.videoResult[2] = 0;
					return this.videoResult;
				}
			}
			this.videoWaiting = false;
			
			if (this.running == false) {
				this.videoResult[0] = 0;
				this.videoResult[1] = 0;
				this.videoResult[2] = 0;
				return this.videoResult;
			}
			
			System.arraycopy(this.videoBuffers[this.videoReadIndex].data, 0, buffer, 0,
					this.videoBuffers[this.videoReadIndex].length);
			
			this.videoResult[0] = this.videoBuffers[this.videoReadIndex].length;
			this.videoResult[1] = this.videoBuffers[this.videoReadIndex].timestamp;
			// The fourth element is always 0.
			this.videoResult[3] = 0;
			
			++this.videoReadIndex;
			if (this.videoReadIndex == VIDEO_BUFFER_COUNT) {
				this.videoReadIndex = 0;
			}
		}
		
		// The frame flag is read and cleared outside LOCK_VIDEO, after the slot has been copied.
		if (this.videoFrameFlag) {
			this.videoResult[2] = 1;
			this.videoFrameFlag = false;
		} else {
			this.videoResult[2] = 0;
		}
		return this.videoResult;
	}
	
	/**
	 * Reprograms the rate registers from a target in megabits per second: it clears the enable
	 * bits, writes the target and five derived values, then sets the bits again with short pauses.
	 * Always returns true. megabits 0 throws ArithmeticException in the conv2 division, and 2148
	 * or more overflows the int product.
	 */
	public boolean set_bitrate(int megabits) {
		int bitrate = megabits * 1000000;
		if (debugLog)
			Log.d("valraTro Lib", "set_bitrate : targetBR = " + bitrate);
		
		// Disable order: REG_18 loses 0x50, REG_30789 loses 0x01, REG_31016 gains 0x02, REG_30789
		// loses 0x16, REG_31016 loses 0x08 and then 0x04, and REG_30727 loses 0x04.
		clearRegisterBits(REG_18, BITS_16 | BITS_64);
		clearRegisterBits(REG_30789, BITS_1);
		setRegisterBits(REG_31016, BITS_2);
		clearRegisterBits(REG_30789, BITS_2_2 | BITS_4_3 | BITS_16_2);
		clearRegisterBits(REG_31016, BITS_8);
		clearRegisterBits(REG_31016, BITS_4_2);
		clearRegisterBits(REG_30727, BITS_4);
		
		long targetBitrate = bitrate;
		// Worked example for megabits 8 (bitrate 8000000): conv1 = 8000000 / 48128 = 166, then ×
		// 100 / 1000 = 16; conv2 = 45120000 / 8000 = 5640; conv4 = 8000000 / 1504 = 5319, then ×
		// 150 / 1000 = 797; conv5 = 16 << 4 = 256; conv6 = 564; conv7 = 2820. Each division
		// truncates.
		long conv1 = bitrate / 48128 * 100L / 1000L;
		long conv2 = 45120000 / (bitrate / 1000);
		
		long conv4 = bitrate / 1504 * 150L / 1000L;
		
		long conv5 = (conv1 << 4);
		long conv6 = ((10L * conv2) / 100L);
		long conv7 = ((50L * conv2) / 100L);
		
		// Each value goes out one byte at a time, lowest byte first, and writeRegister keeps the
		// low 8 bits of each shift. So 8000000 (0x7A1200) becomes 0x00, 0x12, 0x7A, 0x00 in
		// registers 31032 to 31035.
		writeRegister(REG_31032, (int) (targetBitrate >> 0));
		writeRegister(REG_31033, (int) (targetBitrate >> 8));
		writeRegister(REG_31034, (int) (targetBitrate >> 16));
		writeRegister(REG_31035, (int) (targetBitrate >> 24));
		
		// conv1 has a single register, so values above 255 lose their upper bits. conv2 = 5640
		// (0x1608) goes out as 0x08, 0x16.
		writeRegister(REG_30839, (int) conv1);
		writeRegister(REG_31064, (int) (conv2 >> 0));
		writeRegister(REG_31065, (int) (conv2 >> 8));
		writeRegister(REG_31072, (int) (conv4 >> 0));
		writeRegister(REG_31073, (int) (conv4 >> 8));
		writeRegister(REG_31074, (int) (conv5 >> 0));
		writeRegister(REG_31075, (int) (conv5 >> 8));
		writeRegister(REG_31076, (int) (conv6 >> 0));
		writeRegister(REG_31077, (int) (conv6 >> 8));
		writeRegister(REG_31078, (int) (conv7 >> 0));
		writeRegister(REG_31079, (int) (conv7 >> 8));
		
		// Re-enable order: REG_31016 gains 0x10, REG_30727 regains 0x04, REG_31016 loses 0x02 and
		// REG_18 regains 0x50. After 34 ms REG_31016 regains 0x04, after 1 ms 0x08, and after 4 ms
		// REG_30789 regains 0x16 and finally 0x01.
		setRegisterBits(REG_31016, BITS_16_4);
		setRegisterBits(REG_30727, BITS_4);
		clearRegisterBits(REG_31016, BITS_2);
		setRegisterBits(REG_18, BITS_16 | BITS_64);
		
		try {
			Thread.sleep(34L);
		} catch (InterruptedException ex) {
			ex.printStackTrace();
		}
		
		setRegisterBits(REG_31016, BITS_4_2);
		try {
			Thread.sleep(1L);
		} catch (InterruptedException ex) {
			ex.printStackTrace();
		}
		setRegisterBits(REG_31016, BITS_8);
		try {
			Thread.sleep(4L);
		} catch (InterruptedException ex) {
			ex.printStackTrace();
		}
		setRegisterBits(REG_30789, BITS_2_2 | BITS_4_3 | BITS_16_2);
		setRegisterBits(REG_30789, BITS_1);
		
		return true;
	}
	
	/**
	 * Accepts 0..255 and writes value - 128 to register 33, so 128 is written as 0, 0 as 0x80 and
	 * 255 as 0x7F; the field keeps the unshifted value. Returns false without writing when no
	 * front end is known or the value is out of range. The write's own result is not checked.
	 */
	public boolean set_brightness(int value) {
		if (this.sensorType <= 0) {
			return false;
		}
		if ((value >= 0) && (value <= 255)) {
			this.brightness = value;
			writeRegister(33, value - 128);
			return true;
		} else {
			if (debugLog)
				Log.d("valraTro Lib", "invalid brightness setting = " + value);
			return false;
		}
	}
	
	/**
	 * Accepts 0..63 and writes half of it to register 32 with integer division, so 63 gives 31 and
	 * 1 gives 0; the field keeps the full value.
	 */
	public boolean set_contrast(int value) {
		if (this.sensorType <= 0) {
			return false;
		}
		if ((value >= 0) && (value <= 63)) {
			this.contrast = value;
			writeRegister(32, value / 2);
			return true;
		} else {
			if (debugLog)
				Log.d("valraTro Lib", "invalid contrast setting = " + value);
			return false;
		}
	}
	
	/**
	 * Only for HM1375 and OV5640, and only 15 or 30: register 30764 gets 2 for 15 fps and 0 for 30
	 * fps. A negative transfer result returns false. With no connection writeRegister returns 0,
	 * so the call still reports true.
	 */
	public boolean set_fps(int fps) {
		
		if ((this.sensorType != SENSOR_HM1375) && (this.sensorType != SENSOR_OV5640)) {
			return false;
		}
		if ((fps != 15) && (fps != 30)) {
			return false;
		}
		
		int ret;
		if (fps == 15) {
			ret = writeRegister(30764, 2);
		} else {
			ret = writeRegister(30764, 0);
		}
		if (ret < 0) {
			return false;
		}
		return true;
	}
	
	/**
	 * Switches the input for TI5150, the combined front end and EM2990. It returns false for other
	 * types and true otherwise, without checking the source value. Under LOCK_FRONTEND it runs the
	 * register sequence (combined front end only), stores the source, then calls the native input,
	 * standard and capture start in that order.
	 */
	public boolean set_inputsource(int source) {
		if ((this.sensorType != SENSOR_TI5150) && (this.sensorType != SENSOR_IT6604_TI5150)
				&& (this.sensorType != SENSOR_EM2990)) {
			return false;
		}
		
		synchronized (LOCK_FRONTEND) {
			if (this.sensorType == SENSOR_IT6604_TI5150) {
				configureInputSource(source);
			}
			
			this.inputSource = source;
			// Pause of 100 ms between the register sequence and the native calls.
			try {
				Thread.sleep(100L);
			} catch (InterruptedException ex) {
				ex.printStackTrace();
			}
			
			OEMSDK_inputsource(this.sensorType, this.inputSource);
			OEMSDK_videostandard(this.sensorType, this.inputSource, this.videoStandard,
					this.standardFlag);
			OEMSDK_capturestart(this.sensorType, this.inputSource);
			
			this.inputSourceSet = true;
		}
		return true;
	}
	
	/**
	 * Accepts 0..63 and writes half of it to register 34, like set_contrast; out-of-range values
	 * and an unknown front end return false without writing.
	 */
	public boolean set_saturation(int value) {
		if (this.sensorType <= 0) {
			return false;
		}
		if ((value >= 0) && (value <= 63)) {
			this.saturation = value;
			writeRegister(34, value / 2);
			return true;
		} else {
			if (debugLog)
				Log.d("valraTro Lib", "invalid saturation setting = " + value);
			return false;
		}
	}
	
	/**
	 * Stores the standard and flag, then applies them to the current input in native code, for the
	 * same three front ends as set_inputsource. The stored values are reused by every later input
	 * switch.
	 */
	public boolean set_videostandard(int standard, boolean standardFlag) {
		if ((this.sensorType != SENSOR_TI5150) && (this.sensorType != SENSOR_IT6604_TI5150)
				&& (this.sensorType != SENSOR_EM2990)) {
			return false;
		}
		synchronized (LOCK_FRONTEND) {
			this.videoStandard = standard;
			this.standardFlag = standardFlag;
			OEMSDK_videostandard(this.sensorType, this.inputSource, standard, standardFlag);
		}
		return true;
	}
	
	/**
	 * Passed straight to native code with the current sensorType; no type check or lock is applied
	 * here.
	 */
	public boolean setup_scaler(int width, int height) {
		return OEMSDK_setup_scaler(this.sensorType, width, height);
	}
	
	/**
	 * Ends TS delivery without stopping capture: under LOCK_TS it clears the TS state and buffered
	 * bytes and wakes a blocked read_ts_data, which then returns 0. The next read_ts_data call
	 * finds tsStarted false and restarts the stream.
	 */
	public void stop_ts_stream() {
		synchronized (LOCK_TS) {
			if (debugLog) {
				Log.d("valraTro Lib", "stop_ts_stream...");
			}
			
			tsStateA = false;
			tsStateB = false;
			tsStateC = false;
			tsStateD = false;
			tsStateE = false;
			tsStarted = false;
			
			tsBufferFill = 0;
			// Notifies only when a reader is waiting; notify must run while LOCK_TS is held.
			if (tsWaiting) {
				LOCK_TS.notify();
			}
		}
		
		// The counter reset runs under LOCK_TS_COUNTERS, after LOCK_TS has been released.
		synchronized (LOCK_TS_COUNTERS) {
			this.tsChunkIndex = 0;
			this.audioTimestampBase = -1L;
			this.audioTimestampBase = -1L;
			this.tsPacketCounter = 0;
		}
	}
	
	/**
	 * Native entry points in the oemsdk library. Each takes sensorType, and most also take
	 * inputSource. Their return values are used only where a public method passes them back to its
	 * caller.
	 */
	final native int OEMSDK_capturestart(int sensorType, int inputSource);
	
	private native boolean OEMSDK_frontend_ishdcpon(int sensorType, int inputSource);
	
	private native int OEMSDK_frontend_islocked(int sensorType, int inputSource);
	
	final native int OEMSDK_get_audiosamplerate(int sensorType, int inputSource);
	
	private native int OEMSDK_get_videoframerate(int sensorType, int inputSource);
	
	private native int OEMSDK_init(int vid, int pid);
	
	final native int OEMSDK_inputsource(int sensorType, int inputSource);
	
	private native int OEMSDK_read_videostandard(int sensorType, int inputSource);
	
	private native boolean OEMSDK_setup_scaler(int sensorType, int width, int height);
	
	final native boolean OEMSDK_timer();
	
	final native int OEMSDK_videostandard(int sensorType, int inputSource, int standard, boolean enableAddendum);
	
	// splits the data into 188-byte TS packets and appends them to the TS buffer
	final void writeTsPackets(byte[] data, int len) {
		// Example with len 400: the packets carry 184, 184 and 32 bytes. Each packet starts with
		// sync byte 71 (0x47) and uses PID 34 in bytes 1 and 2; only the first packet sets the
		// payload-start bit (byte 1 = 64). Byte 3 holds the payload flag 0x10 plus the continuity
		// counter. A len of 0 writes nothing.
		int total = len;
		int packetLen = 184;
		int index = 0;
		
		while (len > 0) {
			// Zeroing first makes any stuffing in the adaptation field 0 bytes, and places a short
			// payload flush against the end of the packet.
			Arrays.fill(this.tsPacketBuffer, (byte) 0);
			// The counter advances before each header is built, so every packet, including the
			// first one of a call, gets the next value. tsContinuity and tsPacketBuffer are used
			// outside LOCK_TS.
			this.tsContinuity += 1;
			this.tsContinuity %= 16;
			
			// index 0 is the first packet of this call and the only one that gets the
			// payload-start bit.
			if (index == 0) {
				tsPacketBuffer[0] = 71;
				tsPacketBuffer[1] = 64;
				tsPacketBuffer[2] = 34;
				tsPacketBuffer[3] = (byte) (0x10 | this.tsContinuity);
			} else {
				tsPacketBuffer[0] = 71;
				tsPacketBuffer[1] = 0;
				tsPacketBuffer[2] = 34;
				tsPacketBuffer[3] = (byte) (0x10 | this.tsContinuity);
			}
			
			// Short last piece: 0x20 in byte 3 adds an adaptation field whose length byte is 183 -
			// packetLen, so header, field and payload fill exactly 188 bytes. For 32 bytes the
			// length is 151 and the payload starts at 5 + 151 = 156, ending at byte 188. For 183
			// bytes the length is 0, and the payload starts at byte 5 and overwrites the flag
			// byte.
			if (len < 184) {
				packetLen = len;
				
				tsPacketBuffer[3] |= 0x20;
				
				tsPacketBuffer[4] = (byte) (183 - packetLen);
				tsPacketBuffer[5] = 0;
				
				int stuffingLen = tsPacketBuffer[4] & 0xFF;
				
				System.arraycopy(data, total - len, this.tsPacketBuffer, 5 + stuffingLen, packetLen);
				
				len -= packetLen;

				synchronized (LOCK_TS) {
					// Because tsBufferFill is always a multiple of 188 (see TS_BUFFER_SIZE),
					// equality is a complete fullness test; a packet arriving at a full buffer is
					// dropped and only logged.
					if (tsBufferFill == TS_BUFFER_SIZE) {
						if (debugLog) {
							Log.d("valraTro Lib", "new_ts_buf Overflow!!! , Drop AAC Frame " + TS_PACKET_SIZE + " bytes");
						}
					} else {
						System.arraycopy(tsPacketBuffer, 0, tsBuffer, tsBufferFill, TS_PACKET_SIZE);
						tsBufferFill += TS_PACKET_SIZE;
					}
					
					// A blocked reader is woken only once at least one whole chunk is buffered, so
					// smaller additions never wake it.
					if(tsBufferFill >= TS_CHUNK_SIZE) {
						if(tsWaiting) {
							LOCK_TS.notify();
						}
					}
				}
				
			} else {
				// Full packet: the 4-byte header plus 184 payload bytes copied from the current
				// position, total - len.
				packetLen = 184;
				
				System.arraycopy(data, total - len, this.tsPacketBuffer, 4, packetLen);
				
				len -= packetLen;

				synchronized (LOCK_TS) {
					if (tsBufferFill == TS_BUFFER_SIZE) {
						if (debugLog) {
							Log.d("valraTro Lib", "new_ts_buf Overflow!!! , Drop AAC Frame " + TS_PACKET_SIZE + " bytes");
						}
					} else {
						System.arraycopy(tsPacketBuffer, 0, tsBuffer, tsBufferFill, TS_PACKET_SIZE);
						tsBufferFill += TS_PACKET_SIZE;
					}

					if(tsBufferFill >= TS_CHUNK_SIZE) {
						if(tsWaiting) {
							LOCK_TS.notify();
						}
					}
				}
			}

			// index only tells the first packet of the call apart from the later ones.
			index += 1;
		}
	}
}
