/*
 * Consumes captured bytes in CHUNK_SIZE blocks and walks each block in TS_PACKET_SIZE steps from
 * offset 4, dispatching on the third packet byte. Under tsBufferLock, packets with 0 or 16 there
 * go to parsePID or parsePMT and are copied to lib.new_ts_buf, as are video packets (17) rewritten
 * when fix_adaptation is set. Video packets are also reassembled into NAL units for the videoBufs
 * ring, and audio packets (34) into byte-swapped 960-byte frames for the audioBufs ring and
 * pcm_buf. Nothing is emitted until a second 0x67 NAL unit is seen, and all parse state is local
 * to run.
 */
package com.galnoria.jar;

import android.util.Log;

import java.util.Arrays;

final class TsParseThread extends Thread {
	final GALNORIA lib;

	TsParseThread(GALNORIA lib) {
		this.lib = lib;
	}

	@Override
	public final void run() {
		// Holds the NAL unit being assembled; the 1,000,000 bounds below must match its size.
		byte[] videoBufferPerNAL = new byte[1000000];
		byte[] local_ts_buf = new byte[GALNORIA.BUFFER_SIZE];
		byte[] audioBuf = new byte[1920];
		byte[] tmpAudioBuf = new byte[1920];
		byte[] packet = new byte[GALNORIA.TS_PACKET_SIZE];
		byte[] ts_tmp_buf = new byte[GALNORIA.TS_PACKET_SIZE];
		// The last kept video packet of the rewrite path, written one packet late so its padding
		// can be reworked once the next packet shows whether a new PES starts.
		byte[] prePacket = new byte[GALNORIA.TS_PACKET_SIZE];
		byte[] adaptationCopy = new byte[7];
		Arrays.fill(prePacket, (byte) 0);
		// Default false, after get 1st and 2nd IDR, make it true and parse VIDEO
		boolean after_get_IDR = false;
		int tmp_audio_buf_length = 0;
		// Default false, after get 1st audio payload start, make it true and parse AUDIO
		boolean after_get_AV = false;
		int tmp_video_buf_length = 0;
		// Counts 0x67 NAL units up to 2; reaching 2 sets after_get_IDR.
		int get_key_frame = 0;
		// once set, continuity counters of video packets are rewritten from ccInc
		boolean cc_override = false;
		int ccInc = 0;
		// adaptation bytes saved in adaptationCopy that still have to be written back
		boolean adaptation_need_fix = false;
		long videoTimestamp = 0L;
		long audioTimestamp = 0L;
		long lastPCMTSInterval = 0L;
		while (lib.running) {
			// Only full chunks are taken; the remainder is shifted to the front under captureLock
			// so capture keeps appending at internal_buf_pos.
			if (lib.internal_buf_pos >= GALNORIA.CHUNK_SIZE) {
				synchronized (GALNORIA.captureLock) {
					System.arraycopy(lib.internal_buf, 0, local_ts_buf, 0,
							GALNORIA.CHUNK_SIZE);
					lib.internal_buf_pos -= GALNORIA.CHUNK_SIZE;
					System.arraycopy(lib.internal_buf, GALNORIA.CHUNK_SIZE, lib.internal_buf,
							0, lib.internal_buf_pos);
				}
				for (int i = 4; i < GALNORIA.CHUNK_SIZE - 4; i += GALNORIA.TS_PACKET_SIZE) {
					/* sync with tsBuffer thread */
					synchronized (GALNORIA.tsBufferLock) {
						if (after_get_IDR && lib.needNewTS)
						{
							// On overflow, writing restarts at position 0.
							if (lib.new_ts_buf_pos >= GALNORIA.TS_BUF_SIZE)
							{
								if (GALNORIA.debugLog)
									Log.d("TsCapture", "new_ts_buf Overflow!!!");
								lib.new_ts_buf_pos = 0;
							}
							if (local_ts_buf[i] == 0x47
									&& local_ts_buf[i + 2] == 0)
							{
								lib.parsePID(local_ts_buf, i);
								
								System.arraycopy(local_ts_buf, i, lib.new_ts_buf,
										lib.new_ts_buf_pos, GALNORIA.TS_PACKET_SIZE);
								lib.new_ts_buf_pos += GALNORIA.TS_PACKET_SIZE;
								lib.DataAvailabledWatchThread();
							}
							// Third byte 16 reaches parsePMT and the output only once
							// need_parse_pid is set.
							if (lib.need_parse_pid
									&& local_ts_buf[i] == 0x47
									&& local_ts_buf[i + 2] == 16)
								{
									lib.parsePMT(local_ts_buf, i);
									
									System.arraycopy(local_ts_buf, i, lib.new_ts_buf,
											lib.new_ts_buf_pos, GALNORIA.TS_PACKET_SIZE);
									lib.new_ts_buf_pos += GALNORIA.TS_PACKET_SIZE;
									lib.onPmtPacket();
								}
							if (lib.need_parse_pid && lib.audio_on)
							{
								if ((local_ts_buf[i + 1] & 0x40) == 0x40)
									lib.onPayloadStart();
								if (local_ts_buf[i + 2] == 17 && lib.checkVideoPackets)
									lib.onVideoPacket();
								// NAL start code followed by an SPS (0x67)
								if (lib.checkSps
										&& local_ts_buf[i + 28] == 0
										&& local_ts_buf[i + 29] == 0
										&& local_ts_buf[i + 30] == 0
										&& local_ts_buf[i + 31] == 1
										&& local_ts_buf[i + 32] == 103)
									lib.onSpsFound();
							}

							if (lib.need_parse_pid && lib.audio_on && lib.fix_adaptation
									&& local_ts_buf[i] == 0x47) {
								int pidPos = i + 2;
								if (local_ts_buf[pidPos] == 17) {
									int zeroCount = 0;
									// Reaching 176 trailing zeros means bytes 12 to 187 are all
									// zero, a packet with no payload after the 12-byte prefix.
									while (local_ts_buf[i + 187 - zeroCount] == 0) {
										if (++zeroCount == 176) {
											// empty video packet: turn it into a null packet
											local_ts_buf[i + 1] = 31;
											local_ts_buf[pidPos] = -1;
											int adaptationPos = i + 5;
											if (local_ts_buf[adaptationPos] != 0) {
												System.arraycopy(local_ts_buf, adaptationPos,
														adaptationCopy, 0, 7);
												adaptation_need_fix = true;
											}
											// Renumbering starts at the emptied packet's counter:
											// with counters 5, 6, 7 and packet 6 emptied, packet 7
											// becomes 6, leaving no gap.
											if (!cc_override) {
												ccInc = local_ts_buf[i + 3] & 0xf;
												cc_override = true;
											}
											break;
										}
									}

									int flagsPos = i + 1;
									if (local_ts_buf[flagsPos] != 31 || local_ts_buf[pidPos] != -1) {
										// the previous packet is written out now; its trailing
										// zero padding is turned into adaptation field stuffing
										if (prePacket[0] == 0x47) {
											// Stuffing is added only when the current packet
											// starts a new PES, so only the last packet before
											// each start is reworked.
											if (local_ts_buf[i] == 0x47 && local_ts_buf[flagsPos] == 64) {
												// A rebuilt start packet has adaptation length 1 at
												// byte 4 and payload from byte 6; e.g. padding 10
												// gives byte 4 = 11, 0xFF at 6..15 and the 172
												// payload bytes at 16..187.
												if (prePacket[1] == 64) {
													int padding;
													for (padding = 0; prePacket[187 - padding] == 0; padding++) {
													}
													if (padding > 0) {
														int moveLen = 182 - padding;
														System.arraycopy(prePacket, 6, ts_tmp_buf, 0, moveLen);
														prePacket[4] = (byte) (1 + padding);
														prePacket[5] = 0;
														for (int k = 0; k < padding; k++) {
															prePacket[6 + k] = -1;
														}
														System.arraycopy(ts_tmp_buf, 0, prePacket, 6 + padding, moveLen);
													}
												} else {
													// Other packets are treated as having a 7-byte
													// adaptation field; e.g. padding 4 gives byte 4 =
													// 11, 0xFF at 12..15 and the 172 payload bytes at
													// 16..187.
													int padding;
													for (padding = 0; prePacket[187 - padding] == 0; padding++) {
													}
													if (padding > 0) {
														int moveLen = 176 - padding;
														System.arraycopy(prePacket, 12, ts_tmp_buf, 0, moveLen);
														prePacket[4] = (byte) (7 + padding);
														for (int k = 0; k < padding; k++) {
															prePacket[12 + k] = -1;
														}
														System.arraycopy(ts_tmp_buf, 0, prePacket, 12 + padding, moveLen);
													}
												}
											}
											System.arraycopy(prePacket, 0, lib.new_ts_buf,
													lib.new_ts_buf_pos, GALNORIA.TS_PACKET_SIZE);
											lib.new_ts_buf_pos += GALNORIA.TS_PACKET_SIZE;
										}

										// Start packets are rebuilt: adaptation length 1 with
										// flags byte 0, original bytes 6..11 dropped, 12..27 moved
										// to 6..21, lib.header_patch at 22..27 and 28..187
										// unchanged.
										if (local_ts_buf[i] == 0x47 && local_ts_buf[flagsPos] == 64) {
											int adaptationPos = i + 5;
											if (local_ts_buf[adaptationPos] != 0) {
												System.arraycopy(local_ts_buf, adaptationPos,
														adaptationCopy, 0, 7);
												local_ts_buf[adaptationPos] = 0;
												adaptation_need_fix = true;
											}
											local_ts_buf[i + 4] = 1;
											System.arraycopy(local_ts_buf, i, packet, 0, 6);
											System.arraycopy(local_ts_buf, i + 12, packet, 6, 16);
											System.arraycopy(lib.header_patch, 0, packet, 22, 6);
											System.arraycopy(local_ts_buf, i + 28, packet, 28, 160);
											System.arraycopy(packet, 0, local_ts_buf, i, 188);
										}
										// Saved adaptation bytes go into the next non-start video
										// packet.
										if (adaptation_need_fix && local_ts_buf[flagsPos] != 64) {
											System.arraycopy(adaptationCopy, 0, local_ts_buf, i + 5, 7);
											adaptation_need_fix = false;
										}
										if (cc_override) {
											int ccPos = i + 3;
											// Only the low nibble, the continuity counter, is
											// replaced.
											local_ts_buf[ccPos] = (byte) (local_ts_buf[ccPos] & 0xff & 0xf0 | ccInc);
											ccInc++;
											if (ccInc == 16)
												ccInc = 0;
										}
										System.arraycopy(local_ts_buf, i, prePacket, 0,
												GALNORIA.TS_PACKET_SIZE);
									}
								}
							}

							if (lib.new_ts_buf_pos >= GALNORIA.TS_NOTIFY_THRESHOLD
									&& lib.tsWaiting) {
								GALNORIA.tsBufferLock.notify();
							}
						}
						else {
							// Clearing the rewrite state means no stale packet is flushed when
							// collection resumes, since prePacket[0] of 0 fails the 0x47 test.
							Arrays.fill(prePacket, (byte) 0);
							Arrays.fill(adaptationCopy, (byte) 0);
							cc_override = false;
							ccInc = 0;
							adaptation_need_fix = false;
						}
					}

					// video PES packet (PID 0x11)
					if (local_ts_buf[i] == 0x47
							&& local_ts_buf[i + 2] == 17)
					{
						int adaptLenPos = i + 4;
						// This is 5 plus the adaptation length plus 16; e.g. length 7 gives 28,
						// the offset the SPS check above reads.
						int es_offset = 5 + (local_ts_buf[adaptLenPos] & 0xff) + 8 + 1 + 7;
						int es_i = i + es_offset;
						// *~~```Detect 0x09 0x30 packet```~~*
						if (es_offset + 5 < GALNORIA.TS_PACKET_SIZE
								&& local_ts_buf[es_i] == 0x00 && local_ts_buf[es_i + 1] == 0x00
								&& local_ts_buf[es_i + 2] == 0x00 && local_ts_buf[es_i + 3] == 0x01
								&& local_ts_buf[es_i + 4] == 0x09) {
							// A start code with type 0x09 followed by 0x30 is skipped as 6 bytes,
							// so the NAL check and the copy begin after it.
							es_i += 5;
							if (local_ts_buf[es_i] == 0x30) {
								es_offset += 6;
							}
						}
						int nal_i = i + es_offset;
						if (es_offset + 4 < GALNORIA.TS_PACKET_SIZE
								&& local_ts_buf[nal_i] == 0x00 && local_ts_buf[nal_i + 1] == 0x00
								&& local_ts_buf[nal_i + 2] == 0x00 && local_ts_buf[nal_i + 3] == 0x01)
						{
							// 0x67 marks an SPS; the second one seen enables the TS, video and
							// audio paths.
							if (local_ts_buf[nal_i + 4] == 103)
							{
								if (get_key_frame < 2)
									get_key_frame++;
								
								if (get_key_frame == 2)
									after_get_IDR = true;
							}
							
							// a new NAL starts: push the collected one
							if (tmp_video_buf_length > 0) {
								synchronized (GALNORIA.videoLock) {
									byte[] targetVideoAAC;
									int push_video_len = 0;
									targetVideoAAC = lib.videoBufs[lib.videoWriteIdx].data;
									
									// drop trailing zero bytes
									while (true) {
										// Trailing zero bytes are counted and left out of the
										// pushed length.
										if (videoBufferPerNAL[tmp_video_buf_length
												- push_video_len - 1] != 0)
											break;
										
										push_video_len++;
										
										if (videoBufferPerNAL[tmp_video_buf_length
												- push_video_len - 1] != 0)
											break;
									}
									System.arraycopy(videoBufferPerNAL, 0,
											targetVideoAAC, 0, tmp_video_buf_length
													- (push_video_len));
									
									lib.videoBufs[lib.videoWriteIdx].length = tmp_video_buf_length
											- push_video_len;
									// The push runs before the current packet is appended, so this
									// holds the PTS of the latest start packet appended since the
									// previous push, or 0 if there was none.
									lib.videoBufs[lib.videoWriteIdx].timestamp = videoTimestamp;
									if (lib.videoWaiting)
										GALNORIA.videoLock.notify();
									lib.videoWriteIdx++;
									if (lib.videoWriteIdx == GALNORIA.VIDEO_BUF_COUNT)
										lib.videoWriteIdx = 0;
									tmp_video_buf_length = 0;
									videoTimestamp = 0;
								}
							}
						
						}

						if (after_get_IDR) {
							int nextLength = tmp_video_buf_length + 176;
							// Exceeding 1,000,000 resets video and audio assembly and waits for
							// two new SPS NAL units.
							if (tmp_video_buf_length + 160 <= 1000000
									&& nextLength <= 1000000) {
								if (local_ts_buf[i + 1] == 64) {
									if (es_offset <= GALNORIA.TS_PACKET_SIZE) {
									// The PTS is bytes 9..13 of the PES header that starts after
									// the adaptation field, e.g. adaptation length 1 puts them at
									// i+15..i+19; marker bits are masked off.
									int PES_header_offset = 5 + (local_ts_buf[adaptLenPos] & 0xff) + 1;
									videoTimestamp = (long) (local_ts_buf[i + 8 + PES_header_offset] & 0xFF & 0x0E) << 29
											| (long) (local_ts_buf[i + 9 + PES_header_offset] & 0xFF) << 22
											| (long) (local_ts_buf[i + 10 + PES_header_offset] & 0xFF & 0xFE) << 14
											| (long) (local_ts_buf[i + 11 + PES_header_offset] & 0xFF) << 7
											| (long) (local_ts_buf[i + 12 + PES_header_offset] & 0xFF & 0xFE) >> 1;
									int payloadLength = 188 - es_offset;
									System.arraycopy(local_ts_buf, nal_i, videoBufferPerNAL,
											tmp_video_buf_length, payloadLength);
									tmp_video_buf_length += payloadLength;
									}
								} else {
									// Non-start packets contribute their last 176 bytes.
									System.arraycopy(local_ts_buf, i + 12, videoBufferPerNAL,
											tmp_video_buf_length, 176);
									tmp_video_buf_length = nextLength;
								}
							} else{
								if (GALNORIA.debugLog)
									Log.d("TsCapture", "tmp_video_buf Overflow!!!");
								get_key_frame = 0;
								tmp_audio_buf_length = 0;
								after_get_IDR = false;
								after_get_AV = false;
								tmp_video_buf_length = 0;
							}
						}
					}

					// audio PES packet (PID 0x22)
					if (local_ts_buf[i] == 0x47
							&& local_ts_buf[i + 2] == 34
							&& after_get_IDR)
					{
						// The three bounds reduce to the 184-byte one, the largest single append.
						if (tmp_audio_buf_length + 164 <= 1920
								&& tmp_audio_buf_length + 60 <= 1920
								&& tmp_audio_buf_length + 184 <= 1920) {
							if (local_ts_buf[i + 1] == 64) {
								if (!after_get_AV)
									after_get_AV = true;
								if (tmp_audio_buf_length > 0) {
									// Frames are emitted at exactly 960 bytes, e.g. 164 + 4 × 184
									// + 60; shorter ones keep the zeros from the last clear, and
									// longer ones are cut.
									if (tmp_audio_buf_length != 960)
										if (GALNORIA.debugLog)
											Log.d("TsCapture",
													"tmp_audio_buf_length = "
															+ tmp_audio_buf_length);
									tmp_audio_buf_length = 960;
									// swap the byte order of each 16-bit sample
									// into tmpAudioBuf
									for (int k = 0; k < tmp_audio_buf_length; k += 2) {
										tmpAudioBuf[k] = audioBuf[k + 1];
										tmpAudioBuf[k + 1] = audioBuf[k];
									}

									// pcm_buf is fed only while TS output with audio is on; on
									// overflow it restarts at 0.
									synchronized (GALNORIA.tsCounterLock) {
										if (lib.needNewTS && lib.need_parse_pid && lib.audio_on) {
											if (lib.pcm_buf_pos >= GALNORIA.PCM_BUF_SIZE
													|| lib.pcm_buf_pos + tmp_audio_buf_length > GALNORIA.PCM_BUF_SIZE) {
												if (GALNORIA.debugLog)
													Log.d("TsCapture", "pcm_buf Overflow!!!");
												lib.pcm_buf_pos = 0;
											}
											System.arraycopy(tmpAudioBuf, 0,
													lib.pcm_buf, lib.pcm_buf_pos,
													tmp_audio_buf_length);
											lib.pcm_buf_pos += tmp_audio_buf_length;

											// lastPCMTSInterval holds the previously recorded PTS;
											// pcm_offset gains SAMPLE_PERIOD minus the real PTS
											// step, e.g. a step of SAMPLE_PERIOD + 3 lowers it by
											// 3.
											if (lib.last_pcmts != -1L) {
												lastPCMTSInterval = lib.last_pcmts;
											}
											lib.last_pcmts = audioTimestamp;
											
											if (lastPCMTSInterval != 0) {
												lib.pcm_offset += GALNORIA.SAMPLE_PERIOD
														- (lib.last_pcmts
																- lastPCMTSInterval);
											}
											synchronized (GALNORIA.timeLock) {
												if (lib.first_pcmts == -1L) {
													lib.first_pcmts = lib.last_pcmts;
												}
											}
											if (lib.pcm_buf_pos >= GALNORIA.PCM_NOTIFY_THRESHOLD
													&& lib.pcm_waiting)
												GALNORIA.tsCounterLock.notify();
										}
									}

									synchronized (GALNORIA.audioLock) {
										System.arraycopy(tmpAudioBuf, 0,
												lib.audioBufs[lib.audioWriteIdx].data,
												0, tmp_audio_buf_length);
										lib.audioBufs[lib.audioWriteIdx].length = tmp_audio_buf_length;
										lib.audioBufs[lib.audioWriteIdx].timestamp = audioTimestamp;
										if (lib.audioWaiting) {
											GALNORIA.audioLock.notify();
										}
										lib.audioWriteIdx++;
										if (lib.audioWriteIdx == GALNORIA.AUDIO_BUF_COUNT)
											lib.audioWriteIdx = 0;
										// clear audioBuf and tmpAudioBuf by
										// zero, and
										// set tmp_audio_buf_length to 0 for next
										// round
										Arrays.fill(audioBuf, (byte) 0);
										Arrays.fill(tmpAudioBuf, (byte) 0);
										tmp_audio_buf_length = 0;
									}
								}
								// The PTS is read after the previous frame was pushed, so each
								// frame carries its own start packet's PTS; the payload begins at
								// byte 24.
								audioTimestamp = (long) (local_ts_buf[i + 13] & 0xFF & 0x0E) << 29
										| (long) (local_ts_buf[i + 14] & 0xFF) << 22
										| (long) (local_ts_buf[i + 15] & 0xFF & 0xFE) << 14
										| (long) (local_ts_buf[i + 16] & 0xFF) << 7
										| (long) (local_ts_buf[i + 17] & 0xFF & 0xFE) >> 1;
								System.arraycopy(local_ts_buf, i + 24, audioBuf,
										tmp_audio_buf_length, 164);
								tmp_audio_buf_length += 164;
							} else if (after_get_AV) {
								// Bit 0x20 of byte 3 is the adaptation field flag.
								if ((local_ts_buf[i + 3] & 0x20) == 0x20) {
									// packet with adaptation field: only the last 60 bytes are payload
									System.arraycopy(local_ts_buf, i + 128,
											audioBuf, tmp_audio_buf_length, 60);
									tmp_audio_buf_length += 60;
								} else {
									System.arraycopy(local_ts_buf, i + 4, audioBuf,
											tmp_audio_buf_length, 184);
									tmp_audio_buf_length += 184;
								}
							}
						} else {
							if (GALNORIA.debugLog)
								Log.d("TsCapture", "tmp_audio_buf Overflow!!!");
							// Assembly resumes at the next audio start packet.
							tmp_audio_buf_length = 0;
							after_get_AV = false;
						}
					}
				}
			}
		}
		if (GALNORIA.debugLog)
			Log.d("TsCapture", "ParseTSThread , clean memory");
	}

}
