/*
 * Opens an MJPEG camera stream, decodes its JPEG frames to Bitmaps and hands them to a
 * VideoStreamerListener. start launches one thread for a direct OkHttp GET and, when a
 * CameraConnectionListener is registered, a second thread for a form-encoded POST over the VPN
 * address. The two threads race under mConnectionLock to set mConnected and mConnectionType; a
 * direct connection can take over from a running VPN stream. Both threads end in attemptComplete,
 * and the last one to finish sets the final frame state. startListening and attemptComplete are
 * synchronized on the instance, so only one stream is parsed at a time.
 */
package com.lorvirio.alarmmobile.android.tv.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.SystemClock;

import com.lorvirio.alarmmobile.android.businessobject.ConnectionTypeEnum;
import com.lorvirio.alarmmobile.android.tv.view.LiveVideoFrame;
import com.lorvirio.alarmmobile.android.util.ADCAnalyticsUtilsActions;
import com.lorvirio.alarmmobile.core.util.BaseLogger;
import com.lorvirio.alarmmobile.core.util.HttpUtils;
import com.lorvirio.alarmmobile.model.shared.webservice.RequestProcessor;
import com.google.firebase.perf.network.FirebasePerfOkHttpClient;
import com.google.firebase.perf.network.FirebasePerfUrlConnection;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Authenticator;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.PasswordAuthentication;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.regex.Pattern;

import okhttp3.CacheControl;
import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Requests an MJPEG stream from a camera over a direct connection and, when a
 * listener is registered, over VPN, and passes the decoded frames on.
 */
public class MjpegVideoStreamRequester {
	private static final Pattern IP_REGEX = Pattern.compile("https://[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}.*");

	
	private final int mSelectedCustomerId;
	private LiveVideoFrame mFrame;
	/**
	 * Written by the UI-facing methods and read by both connection threads and the parsing loop,
	 * hence volatile.
	 */
	private volatile boolean mConnecting;
	private volatile boolean mConnected;
	/**
	 * Number of connection threads still running: 2 with a listener, otherwise 1. Only
	 * attemptComplete decrements it.
	 */
	private int mActiveConnectionAttempts;

	private final String mDirectAddress;
	private final String mVpnAddress;
	
	private final String mLogin;
	private final String mPassword;
	private final String mMacAddress;

	private final Object mConnectionLock;
	private ConnectionTypeEnum mConnectionType;
	
	/**
	 * Set to true by a thread that has just won the connection, so that a stream already being
	 * parsed ends its read loop and gives up the instance monitor. startListening clears it on
	 * entry.
	 */
	private volatile boolean mInterruptFlag;
	/**
	 * Set by startListening when a stream ended before any byte past a part header was stored. The
	 * direct thread reads it to decide whether to retry.
	 */
	private volatile boolean mEmptyStream;
	
	private boolean mFrameUpdatesPaused;
	/**
	 * Raw bytes of the most recent complete JPEG, kept even while updates are paused so that
	 * switchToFrame can redraw it.
	 */
	private byte[] mLastImageBytes;
	
	private CameraConnectionListener mListener;
	private final VideoStreamerClient.VideoStreamerListener mVideoPlayerViewEventListener;

	public MjpegVideoStreamRequester(int selectedCustomerId, LiveVideoFrame frame, String directLocation, String vpnLocation, String login, String password, String macAddress, VideoStreamerClient.VideoStreamerListener mVideoPlayerViewEventListener) {
		this.mSelectedCustomerId = selectedCustomerId;
		this.mFrame = frame;
		this.mConnecting = false;
		this.mConnected = false;
		this.mActiveConnectionAttempts = 0;

		this.mDirectAddress = directLocation;
		this.mVpnAddress = vpnLocation;
		
		this.mLogin = login;
		this.mPassword = password;
		this.mMacAddress = macAddress;

		this.mConnectionLock = new Object();
		this.mConnectionType = ConnectionTypeEnum.TYPE_NONE;
		this.mInterruptFlag = false;
		this.mEmptyStream = false;

		this.mFrameUpdatesPaused = false;
		this.mListener = null;
		
		this.mVideoPlayerViewEventListener = mVideoPlayerViewEventListener;

		// Installs a process-wide default Authenticator, which affects every HttpURLConnection in
		// the process, including the VPN request.
		Authenticator.setDefault(new oAuthenticator());
	}

	/**
	 * Sets frame updates to paused state.
	 */
	public void pauseUpdates() {
		mFrameUpdatesPaused = true;
	}
	
	/**
	 * Sets frame updates to not paused.
	 */
	public void unpauseUpdates() {
		mFrameUpdatesPaused = false;
	}
	
	/**
	 * Sets current frame element and frame updates to match that of a new frame element.
	 */
	public void switchToFrame(LiveVideoFrame newFrame) {
		// Carries the current state over to the new frame before the swap, so the new view shows
		// the same connection status.
		newFrame.setCurrentState(this.mFrame.getCurrentState());
		newFrame.updateUiElements();
		
		// Reads the field once into a local, because the parsing thread may set it to null while
		// this method is running.
		byte[] lastImageBytes = mLastImageBytes;
		if(lastImageBytes != null) {
			Bitmap lastBitmap = BitmapFactory.decodeByteArray(lastImageBytes, 0, lastImageBytes.length);
			mVideoPlayerViewEventListener.onVideoFrameProduced(lastBitmap);
		}
		
		this.mFrame = newFrame;
	}
	
	/**
	 * Sets a listener object that will be alerted to connection attempts.
	 */
	public void registerCameraConnectionListener(CameraConnectionListener listener) {
		this.mListener = listener;
	}

	/**
	 * Starts connection attempts over direct IP and, when a listener is
	 * registered, over VPN. Direct connections take priority.
	 */
	public void start() {
		// Don't start if already started (for some reason)
		if (!mConnecting) {
			mConnecting = true;
			mConnected = false;
			mFrame.setCurrentState(0);
			mFrame.updateUiElements();
			// The VPN attempt runs only when a listener is registered. The attempt count set here
			// must match the number of threads started, or attemptComplete will never reach zero.
			final boolean attemptVpn = mListener != null;
			mActiveConnectionAttempts = attemptVpn ? 2 : 1;
			new Thread(new Runnable() {

				@Override
				public void run() {
					Response response = null;
					try {
						// Try connecting to direct IP first
						response = establishConnection();

						// A null response ends the direct attempt without a stream, and
						// attemptComplete still runs.
						if (response != null) {
							// The listener is told about a successful direct response before the
							// lock decides whether that response is used or dropped.
							if(mListener != null) {
								mListener.connectionEstablished(ConnectionTypeEnum.TYPE_DIRECT);
							}
							
							boolean connectionStarted = false;
							synchronized (mConnectionLock) {
								if(mConnecting) {
									// Direct wins if nothing is connected yet or if the current
									// stream is VPN. If it is VPN, the interrupt flag set below
									// stops that stream.
									if(!mConnected || mConnectionType == ConnectionTypeEnum.TYPE_VPN) { // VPN connections take a lower priority
										BaseLogger.i("Direct IP connection established");
										mConnected = true;
										connectionStarted = true;
										mConnectionType = ConnectionTypeEnum.TYPE_DIRECT;
									} else {
										BaseLogger.i("Connection already established, dropping direct IP attempt");
										response.body().close();										
									}
								} else {
									BaseLogger.i("Connection attempt canceled, dropping direct IP attempt");
									response.body().close();
								}
							}

							// Setting mInterruptFlag here makes any VPN startListening loop exit
							// after its next byte. Its monitor is then released and this thread
							// can enter startListening.
							if(connectionStarted) {
								mInterruptFlag = true;
								boolean retry = true;
								int emptyStreamRetryCount = 0;
								// Each pass parses one response body. startListening returns true
								// when the stream ended without being interrupted; the thread then
								// reconnects while still connected, or, after an empty stream,
								// retries up to 5 times with 5000 ms pauses.
								while (mConnected && retry && response != null) {
									retry = startListening(response.body().byteStream(), true);
									if (retry) {
										if (mConnected) {
											response = establishConnection();
											emptyStreamRetryCount = 0;
										} else if(mEmptyStream) {
											if(emptyStreamRetryCount < 5) {
												mFrame.setCurrentState(0);
												mFrame.updateUiElements();
												mConnected = true;
												try {
													Thread.sleep(5000);
												} catch (InterruptedException e) {}
											
												response = establishConnection();
												emptyStreamRetryCount++;
											}
										}
									}
								}
							}
						} else {
							BaseLogger.w("Direct IP connection attempt had no returned content");
						}
					} catch (MalformedURLException ex) {
						BaseLogger.w("MalformedURLException from direct IP");
					} catch (IOException ex) {
						BaseLogger.w(ex.getClass().getCanonicalName() + " from direct IP: " + ex.getMessage());
					} catch (IllegalArgumentException ex) {
						BaseLogger.w("IllegalArgumentException from direct IP: " + ex.getMessage());
					} catch (IllegalStateException ex) {
						BaseLogger.w("IllegalStateException from direct IP: " + ex.getMessage());
					} finally {
						// Closes the last response even when an exception cut the loop short. A
						// close failure is only logged, so attemptComplete below still runs.
						try {
              if (response != null) {
                response.close();
              }
            } catch (IllegalStateException ex) {
              BaseLogger.w("Error closing response: " + ex.getMessage());
            }
					}
					attemptComplete();
				}		
				
				private Response establishConnection() throws IOException, IllegalStateException, IllegalArgumentException {
					OkHttpClient noCertOkHttpClient;

					// A numeric-host https address is sent to HttpUtils' no-cert client, and any
					// other address to its digest client. Both are built with the login, the
					// password and 20000 twice.
					if (IP_REGEX.matcher(mDirectAddress).matches()) {
						//if we're using a direct ip address, we're going to use the trust-all client since there won't possibly be an appropriate cert
						BaseLogger.pd("Using no-cert HTTP client for direct IP " + mDirectAddress);
						noCertOkHttpClient = HttpUtils.getNoCertOkHttpClient(mLogin, mPassword, 20000, 20000);
					} else {
						BaseLogger.pd("Using regular HTTP client for direct IP " + mDirectAddress);
						//otherwise, we do want to use a trusted client that requires an accepted cert chain
						noCertOkHttpClient = HttpUtils.getDigestOkHttpClient(mLogin, mPassword, 20000, 20000);
					}

          // Firebase perf monitoring around call
          Call call = noCertOkHttpClient.newCall(new Request.Builder().url(mDirectAddress).cacheControl(CacheControl.FORCE_NETWORK).build());
          // FORCE_NETWORK makes OkHttp skip any cache. The call runs through Firebase performance
          // instrumentation and blocks until the response headers arrive.
          return FirebasePerfOkHttpClient.execute(call);
				}
			}).start();

			// Now, try VPN connection
			if(attemptVpn) {
				new Thread(new Runnable() {

					@Override
					public void run() {
						HttpURLConnection urlConnection = null;
						try {
							urlConnection = establishConnection();
							// Only HTTP 200 is treated as a stream. Any other code is logged, and
							// the thread falls through to attemptComplete.
							int rc = urlConnection.getResponseCode();
							if (rc == HttpURLConnection.HTTP_OK) {
								if (mListener != null) {
									mListener.connectionEstablished(ConnectionTypeEnum.TYPE_VPN);
								}
								
								boolean connectionStarted = false;
								synchronized(mConnectionLock) {
									if(mConnecting) {
										// A VPN stream is started only when no connection exists.
										// It never replaces a direct stream.
										if (!mConnected) {
											BaseLogger.i("VPN connection established");
											mConnected = true;
											connectionStarted = true;
											mConnectionType = ConnectionTypeEnum.TYPE_VPN;
										} else {
											BaseLogger.i("Connection already established, dropping VPN attempt");
											urlConnection.disconnect();
										}
									} else {
										BaseLogger.i("Connection attempt canceled, dropping VPN attempt");
										urlConnection.disconnect();
									}
								}

								if(connectionStarted) {
									// Listen on the VPN stream once, until it ends or is interrupted.
									mInterruptFlag = true;
									// The loop body runs at most once, so the VPN stream is never
									// reopened after it ends or is interrupted.
									boolean executeConnection = true;
									while (mConnected && executeConnection) {
										startListening(urlConnection.getInputStream(), false);
										executeConnection = false;
									}	
								}
							} else {
								BaseLogger.w("VPN connection attempt returned response code " + rc);
							}
						} catch (SocketTimeoutException ste) {
							BaseLogger.w("VPN attempt timed out");
						} catch (MalformedURLException e) {
							BaseLogger.w("MalformedURLException from VPN");
						} catch (IOException e) {
							BaseLogger.w(e.getClass().getCanonicalName() + " from VPN: " + e.getMessage());
						} catch (NullPointerException npe) {
							BaseLogger.i("NPE in VPN connection, application has closed");
						} finally {
							if (urlConnection != null) {
								urlConnection.disconnect();
							}
						}
						attemptComplete();
					}

					private HttpURLConnection establishConnection() throws IOException {
						// Builds the POST body, for example
						// "SessionToken=<token>&MacAddress=<mac>&CustomerId=42", with each value
						// URL-encoded in UTF-8.
						String sessionToken = new RequestProcessor().getSessionToken();
						String sessionTokenEscaped = URLEncoder.encode(sessionToken, "UTF-8");
						String deviceIdEscaped = URLEncoder.encode(mMacAddress, "UTF-8");
						
						String customerIdString = String.valueOf(mSelectedCustomerId);
						String customerIdEscaped = URLEncoder.encode(customerIdString, "UTF-8");
						
						String urlparam = "SessionToken=" + sessionTokenEscaped + "&MacAddress=" + deviceIdEscaped + "&CustomerId=" + customerIdEscaped;

						// After URL encoding the body is ASCII, so the byte length passed to
						// setFixedLengthStreamingMode matches what is written.
						byte[] urlbytes = urlparam.getBytes();
						
						URL vpnUrl = new URL(mVpnAddress);// Build and open a
						// connection to the URL
						HttpURLConnection urlConnection = (HttpURLConnection) FirebasePerfUrlConnection.instrument(vpnUrl.openConnection());
						urlConnection.setDoOutput(true);
						urlConnection.setDoInput(true);
						urlConnection.setRequestMethod("POST");
						urlConnection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
						
						// The fixed length has to be set before getOutputStream opens the request.
						// Writing a different number of bytes makes HttpURLConnection fail.
						urlConnection.setFixedLengthStreamingMode(urlbytes.length);
						
						urlConnection.setConnectTimeout(20 * 1000);
						urlConnection.setReadTimeout(20 * 1000);

						OutputStream os = urlConnection.getOutputStream();
						os.write(urlbytes);
						os.flush();
						os.close();
						return urlConnection;
					}
				}).start();
			}
		}
	}

	/**
	 * Attempts to stop any ongoing stream connections.
	 */
	public void stop() {
		// Only clears the flags. Parsing loops see the change on their next byte read, and
		// connection threads that are still blocking see it once they return.
		mConnecting = false;
		mConnected = false;
	}

	/**
	 * Synchronized on the instance, like startListening, so the decrement and the final state
	 * change cannot interleave with a stream being parsed.
	 */
	private synchronized void attemptComplete() {
		mActiveConnectionAttempts--;

		// Runs only for the last thread to finish. If nothing connected, it reports TYPE_FAILED
		// and sets state 2. If a stream had been connected, it clears both flags and sets state 3.
		if(mActiveConnectionAttempts == 0) {
			if(mConnecting && !mConnected) {
				CameraConnectionListener listener = mListener;
				if(listener != null) {
					listener.connectionEstablished(ConnectionTypeEnum.TYPE_FAILED);
				}
				mConnecting = false;

				mFrame.setCurrentState(2);
				mFrame.updateUiElements();
			} else if(mConnected) {
				mConnecting = false;
				mConnected = false;

				mFrame.setCurrentState(3);
				mFrame.updateUiElements();
			}
		}
	}

	/**
	 * Reads one multipart MJPEG response byte by byte. It skips each part header up to CR LF CR
	 * LF, then collects bytes from the 0xFF 0xD8 start marker up to the 0xFF 0xD9 end marker and
	 * emits that span as one JPEG. When pace is true, frames are spaced at least 333 ms apart.
	 */
	private synchronized boolean startListening(InputStream inStream, boolean pace) {
		mInterruptFlag = false;
		mEmptyStream = false;

		try {
			InputStream in = new BufferedInputStream(inStream);
			// Fixed 300000-byte frame buffer. A frame that would exceed it ends the connection.
			byte[] dataBuffer = new byte[300000];
			int byteCtr = 0;
			int expected3030Ctr = 0;
			boolean headerFinished = false;
			boolean prevByteWasFF = false;
			int count = 0;
			int nextByte = 0;
			long nextValidStartTimeMillis = 0;
	
			// The interrupt flag is checked after each read, so an interrupt takes effect only
			// once the next byte arrives or the stream ends.
			while (mConnected && (nextByte = in.read()) != -1 && !mInterruptFlag) {
				if (!headerFinished) { // checks and removes the part header (ends in 0x0d,0x0a,0x0d,0x0a)
					// Counts the alternating 0x0d/0x0a bytes, which must start with 0x0d, and
					// resets on any other byte. A count of 4 means a blank line, which ends the
					// header.
					if (((expected3030Ctr % 2 == 0) && (nextByte == 0x0d)) || (((expected3030Ctr % 2 == 1) && (nextByte == 0x0a)))) {
						expected3030Ctr++;
					} else {
						expected3030Ctr = 0;
					}
					if (expected3030Ctr == 4) {
						expected3030Ctr = 0;
						headerFinished = true; // header finished, rest is JPEG data
					}
					continue;
				}
	
				// Continue reading image bytes.
				if (nextByte == 0xFF) {
					// The 0xFF is also stored in the buffer below. Only the following byte decides
					// whether it starts or ends a marker.
					prevByteWasFF = true;
				} else {
					if ((prevByteWasFF == true) && (nextByte == 0xD9)) {// if the previous two bytes are the footer of an image
						if(pace) {
							// On the first frame nextValidStartTimeMillis is 0, so msToWait is
							// negative and nothing waits. After that, each frame sets the next
							// allowed time 333 ms ahead.
							long msToWait = nextValidStartTimeMillis - SystemClock.elapsedRealtime();
							if (msToWait > 0) { //Sets the camera to not exceed 3fps.
								Thread.sleep(msToWait);
							}
							nextValidStartTimeMillis = SystemClock.elapsedRealtime() + 333; //Cap at 3fps for "high quality" display.
						}
						
						// byteCtr excludes the 0xD9 that was just read, so the copy is one byte
						// longer and the marker is appended. For FF D8 ... FF D9 the result ends
						// with FF D9.
						byte[] dataBuffer2 = new byte[byteCtr + 1];
						System.arraycopy(dataBuffer, 0, dataBuffer2, 0, byteCtr);
						dataBuffer2[byteCtr] = (byte) nextByte;
						// dataBuffer2 is filled up. It is the jpeg; it is what you want to return
						dataBuffer2[0] = (byte) 0xFF; // fix partially corrupted header from camera
						count++;
						Bitmap bmp = null;
						
						// Cleared before the UI update and set again after the decode, so
						// switchToFrame never redraws the previous frame as if it were current.
						mLastImageBytes = null;
						if(mFrame.getCurrentState() != 1) {//If we're paused, we still want to keep the image so we can display it later.
							mFrame.setCurrentState(1);
							mFrame.updateUiElements();
							logAnalyticsConnectionEvent();
						}
						// While updates are paused no Bitmap is decoded, but the bytes are still
						// kept below.
						if (!mFrameUpdatesPaused) {
							bmp = BitmapFactory.decodeByteArray(dataBuffer2, 0, dataBuffer2.length);
							mVideoPlayerViewEventListener.onVideoFrameProduced(bmp);
						}
						mLastImageBytes = dataBuffer2;
						
						byteCtr = 0;
						prevByteWasFF = false;
						headerFinished = false; // the next part header has to be skipped again
						continue;
					}
					if ((prevByteWasFF == true) && (nextByte == 0xD8)) { // start of image marker, restart the buffer after the 0xFF
						// On 0xD8 the counter restarts at 1, so 0xD8 lands at index 1. Index 0 may
						// then still hold bytes from earlier data, which is why index 0 is forced
						// to 0xFF when the frame is copied.
						byteCtr = 1;
					}
					prevByteWasFF = false;
				}
				// Sets mConnected to false here, so the empty-stream check after the loop is
				// skipped for an oversized frame.
				if (byteCtr >= dataBuffer.length) {
					BaseLogger.w("Frame exceeded buffer size");
					mConnected = false;
					break;
				}
				dataBuffer[byteCtr++] = (byte) nextByte;
			}
			// Applies when the stream ended naturally with no complete frame. Leftover body bytes
			// are logged as text. If none were stored, including when no header end was ever
			// found, the stream counts as empty.
			if (!mInterruptFlag && mConnected && count == 0) {
				if(byteCtr > 0) {
					byte[] dataBuffer2 = new byte[byteCtr];
					System.arraycopy(dataBuffer, 0, dataBuffer2, 0, byteCtr);
					
					String message = new String(dataBuffer2);
					BaseLogger.w("Error message from stream: " + message);
				} else {
					BaseLogger.w("Stream was empty");
					mEmptyStream = true;
				}
				mConnected = false;
			}
		} catch (IOException e) {
			BaseLogger.w("IOException in stream reader thread: " + e.getMessage());
		} catch (Exception e) {
			BaseLogger.i(e.getClass().getCanonicalName() + ": " + e.getMessage());
		} finally {
			BaseLogger.i("Stream ended, disconnecting");
			try {
				inStream.close();
			} catch (Exception e) {}
		}

		// Returns true for a natural end or an error, and false when another thread interrupted
		// the stream.
		return !mInterruptFlag;
	}
	
	/**
	 * Chooses direct or not from the camera's last streaming type, not from mConnectionType. Runs
	 * once each time the frame enters state 1.
	 */
	private void logAnalyticsConnectionEvent() {
		if(mFrame.getCamera() != null) {
			boolean isDirect = mFrame.getCamera().getLastStreamingType() == ConnectionTypeEnum.TYPE_DIRECT;
			ADCAnalyticsUtilsActions.logVideoStreamType(isDirect, false);
		}
	}

	public interface CameraConnectionListener {
		/**
		 * Callback for connection attempts. Provides the connection type back for reference.
		 */
		public void connectionEstablished(ConnectionTypeEnum connectionType);
	}

	/**
	 * Answers authentication challenges only from the host of the VPN or direct address, comparing
	 * without regard to case. Any other host, or a null host, gets null.
	 */
	private class oAuthenticator extends Authenticator {
		public oAuthenticator() {
			super();
		}

		@Override
		public PasswordAuthentication getPasswordAuthentication() {
			String host = getRequestingHost();
			if (host == null || !(host.equalsIgnoreCase(hostOf(mVpnAddress)) || host.equalsIgnoreCase(hostOf(mDirectAddress)))) {
				return null;
			}
			return new PasswordAuthentication(mLogin, mPassword.toCharArray());
		}

		/**
		 * Returns null for a null or malformed address, and equalsIgnoreCase treats a null
		 * argument as not equal.
		 */
		private String hostOf(String address) {
			if (address == null) {
				return null;
			}
			try {
				return new URL(address).getHost();
			} catch (MalformedURLException e) {
				return null;
			}
		}
	}
}
