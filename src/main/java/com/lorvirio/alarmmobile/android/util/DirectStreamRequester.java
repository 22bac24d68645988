package com.lorvirio.alarmmobile.android.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.SystemClock;

import com.lorvirio.alarmmobile.android.businessobject.ConnectionTypeEnum;
import com.lorvirio.alarmmobile.android.feature.video.live.model.CameraMemberModel;
import com.lorvirio.alarmmobile.android.feature.video.live.model.MjpegStream;
import com.lorvirio.alarmmobile.android.feature.video.live.model.MjpegStreamListener;
import com.lorvirio.alarmmobile.android.feature.video.live.util.LocalMjpegStreamListener;
import com.lorvirio.alarmmobile.api.AlarmApplication;
import com.lorvirio.alarmmobile.core.util.BaseLogger;
import com.lorvirio.alarmmobile.core.util.HttpUtils;
import com.lorvirio.alarmmobile.model.shared.webservice.RequestProcessor;
import com.lorvirio.alarmmobile.util.thread.MVPHandler;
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
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;
import java.util.regex.Pattern;

import okhttp3.CacheControl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Opens 2 connections (1 direct IP and 1 VPN) and adapts the result to the video playback stream.
 */
public class DirectStreamRequester extends MjpegStream {
	private static final Pattern ipRegex = Pattern.compile("https://[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}.*");

    private final AlarmApplication mAppInstance;
	private final int mCustomerId;

    private final String mDirectIp;
	private final String mVpnAddress;
	private final String mUsername;
	private final String mPassword;
	private final String mMacAddress;
	private final String mStreamIdentifier;

	private final VideoResolutionMap mResolutionMap;

	private volatile ConnectionTypeEnum mPreviousConnection = ConnectionTypeEnum.TYPE_NONE;

	private volatile boolean mConnecting = false;
	private volatile boolean mConnected = false;

	private final AtomicInteger mActiveConnectionAttempts = new AtomicInteger(0);

	private final LocalMjpegStreamListener mLocalMjpegStreamListener;

	private final Object mConnectionLock;
	private final AtomicReference<ConnectionTypeEnum> mConnectionType;
	private volatile boolean mInterruptFlag;

	/***
	 * Constructor
	 *
	 * @param iAppInstance              Instance of the application
	 * @param iPresenterMessageHandler  Message handler for communication with the Presenter
	 */
	public DirectStreamRequester(AlarmApplication iAppInstance,
								 MVPHandler iPresenterMessageHandler,
								 MjpegStreamListener iMjpegStreamListener,
								 LocalMjpegStreamListener iLocalMjpegStreamListener,
								 int iCustomerId,
								 CameraMemberModel iCameraMemberModel,
								 String iDisplayStatusMessagePattern) {
		super(iMjpegStreamListener, iCameraMemberModel.toIdentifier(), iPresenterMessageHandler);

		mAppInstance = iAppInstance;
		mCustomerId = iCustomerId;
		mDirectIp = iCameraMemberModel.getDirectEndpoint();
		mVpnAddress = iCameraMemberModel.getVpnEndpoint();
		mUsername = iCameraMemberModel.getLogin();
		mPassword = iCameraMemberModel.getPassword();
		mMacAddress = iCameraMemberModel.getMacAddress();
		mStreamIdentifier = iCameraMemberModel.getCameraDescription();
		mLocalMjpegStreamListener = iLocalMjpegStreamListener;

		mResolutionMap = new VideoResolutionMap(iDisplayStatusMessagePattern);
		mConnectionLock = new Object();
		mConnectionType = new AtomicReference<>(mPreviousConnection);
		mInterruptFlag = false;

		Authenticator.setDefault (new Authenticator() {
            @Override
            public PasswordAuthentication getPasswordAuthentication() {
                String host = getRequestingHost();
                if (host == null || !(host.equalsIgnoreCase(hostOf(mVpnAddress)) || host.equalsIgnoreCase(hostOf(mDirectIp)))) {
                    return null;
                }
                return new PasswordAuthentication(mUsername, mPassword.toCharArray());
            }

            private String hostOf(String address) {
                try {
                    return new URL(address).getHost();
                } catch (MalformedURLException e) {
                    return null;
                }
            }
        });
	}

	/**
	 * Performs the actual first-time connection
	 */
	@Override
	protected void playInternal() {
		if (!mConnecting) {
			mConnecting = true;
			mConnected = false;

			super.onStateConnecting();

			mActiveConnectionAttempts.set(2);

			attemptStreamDirect();
			attemptStreamVPN();
		}
	}

	/**
	 * Takes the necessary actions to terminate the connections.
	 */
	@Override
	protected void stopInternal() {
		mConnecting = false;
		mConnected = false;

		super.unbindListeners(null);
	}

	@Override
	public boolean isStreaming() {
		return mConnected;
	}

	/**
	 * An operation has been completed (setup or playback)
	 */
	private void attemptComplete() {
		mActiveConnectionAttempts.decrementAndGet();

		if (mActiveConnectionAttempts.get() == 0) {
			if (mConnecting && !mConnected) {
				mConnecting = false;
				super.onStateCantConnect();
			} else if (mConnected) {
				mConnecting = false;
				mConnected = false;
				super.onStateStreamEnded();
			}
		}
	}

	/***
	 * Begin listening to an MJPEG stream and turn it automatically into Bitmap files.  This
	 * also handles the initial communication state (reporting that the stream is connected)
	 *
	 * @param iStream - Stream to process
	 * @return TRUE if listening was not interrupted by another connection
	 */
	private synchronized boolean startListening(InputStream iStream, boolean iPace, ConnectionTypeEnum iConnectionType) {

		super.onStateConnected(iConnectionType.getType().toUpperCase());
		mInterruptFlag = false;

        try {
            BufferedInputStream mjpegInputStream = new BufferedInputStream(iStream);

            byte[] streamBufferArray = new byte[300000];

            int frameCount = 0;
            int streamBufferArraySize = 0;
            int newlineCount = 0;
            boolean prevWasMarker = false;
            boolean frameProducedYet = false;
            boolean readingHeaders = true;

			long millisBetweenFrames = 333L;
			long nextFrameStartTime = 0;

            // Loop to repetitively decode frames from the stream
            while (mConnected) {
            	int nextbyte = mjpegInputStream.read();

				if (nextbyte == -1 || mInterruptFlag) {
					// Out of data or aborted
					break;
				}

				if (readingHeaders) {
					// The part headers end with an empty line (\r\n\r\n)
					if (newlineCount % 2 == 0 && nextbyte == '\r' || newlineCount % 2 == 1 && nextbyte == '\n') {
						newlineCount++;
					} else {
						newlineCount = 0;
					}

					if (newlineCount == 4) {
						readingHeaders = false;
						newlineCount = 0;
					}
					continue;
				}

				if (nextbyte == 0xFF) {
					prevWasMarker = true;
				} else {
					if (prevWasMarker && nextbyte == 0xD9) {
						// End of image marker - the frame is complete
						if (iPace) {
							// Keep the frame rate constant
							long pauseNeeded = nextFrameStartTime - SystemClock.elapsedRealtime();

							if (pauseNeeded > 0) {
								Thread.sleep(pauseNeeded);
							}
							nextFrameStartTime = SystemClock.elapsedRealtime() + millisBetweenFrames;
						}

						byte[] img = new byte[streamBufferArraySize + 1];
						System.arraycopy(streamBufferArray, 0, img, 0, streamBufferArraySize);
						img[streamBufferArraySize] = (byte) nextbyte;
						img[0] = (byte) 0xFF;

						frameCount++;

						Bitmap decodedFrame = VideoFrameDecoder.decode(img);

						if (decodedFrame != null) {
							super.onVideoFrameProduced(decodedFrame);

							if (!frameProducedYet) {
								mPreviousConnection = iConnectionType;
								frameProducedYet = true;
							}
						}

						// Reset for the next part
						streamBufferArraySize = 0;
						prevWasMarker = false;
						readingHeaders = true;
						continue;
					}

					if (prevWasMarker && nextbyte == 0xD8) {
						// Start of image marker - the frame starts over after the leading 0xFF
						streamBufferArraySize = 1;
					}
					prevWasMarker = false;
				}

				if (streamBufferArraySize >= streamBufferArray.length) {
					BaseLogger.i("Frame exceeded buffer size");
					mConnected = false;
					break;
				}
				streamBufferArray[streamBufferArraySize++] = (byte) nextbyte;
            }

            if (frameCount == 0 && mConnected && !mInterruptFlag) {
                // handle error condition here by examining the frame buffer - it will likely
                // contain some human-readable text.
                if(streamBufferArraySize > 0) {
                    final byte[] errorMessageBytes = new byte[streamBufferArraySize];
                    System.arraycopy(streamBufferArray, 0, errorMessageBytes, 0, streamBufferArraySize);
                    BaseLogger.i("Error message from stream: " + new String(errorMessageBytes));
                } else {
                    BaseLogger.i("Stream was empty");
                }
                mConnected = false;
            }

        } catch(IOException e) {
			BaseLogger.i(e, "IOException in stream reader thread");
        } catch(Exception e) {
			BaseLogger.i(e,"");
        } finally {
			BaseLogger.v("Stream ended, disconnecting");
            try {
            	iStream.close();
            } catch (Exception e) {
                // nothing more can be done if the stream can't be closed
            }
        }
		return !mInterruptFlag;
	}

	/**
	 * Opens an HTTP connection to the given URL.  URLs with a raw IP address use a client
	 * that does not check the certificate.
	 *
	 * @param streamType The type of stream name to use for the logger (example input might be "direct")
	 * @param url        The connection URL
	 * @param username   The username for authentication
	 * @param password   The password for authentication
	 * @return The full HTTP response object
	 */
	private static Response establishConnection( final String streamType, final String url, final String username, final String password ) throws IOException, IllegalStateException, IllegalArgumentException {

		// Timeouts in milliseconds
		final long CONNECTION_TIMEOUT = 20000;
		final long READ_TIMEOUT = 20000;

		OkHttpClient httpClient;

		if( ipRegex.matcher( url ).matches() ) {
			BaseLogger.pv( String.format( "Using no-cert HTTP client for %1s IP %2s", streamType, url ) );
			httpClient = HttpUtils.getNoCertOkHttpClient( username, password, CONNECTION_TIMEOUT, READ_TIMEOUT );
		}
		else {
			BaseLogger.pv( String.format( "Using regular HTTP client for %1s IP %2s", streamType, url ) );
			httpClient = HttpUtils.getDigestOkHttpClient( username, password, CONNECTION_TIMEOUT, READ_TIMEOUT );
		}

		Request mediaServerRequest = new Request.Builder().url( url ).cacheControl( CacheControl.FORCE_NETWORK ).build();

		return FirebasePerfOkHttpClient.execute(httpClient.newCall( mediaServerRequest ));
	}

	public static class VideoFrameDecoder {
		public static Bitmap decode(byte[] videoFrameBytes) {
			Bitmap bitmap = null;

			try {
				bitmap = BitmapFactory.decodeByteArray(videoFrameBytes, 0, videoFrameBytes.length);
			} catch (OutOfMemoryError e) {
				BaseLogger.i("Image frame could not be decoded - out of memory.");
			}

			return bitmap;
		}
	}

	/**
	 * Handles the establishment of the direct IP connection and the parsing of the return stream
	 */
	private void attemptStreamDirect() {
		new Thread(() -> {
			Response mediaServerResponse = null;

            try {
				mediaServerResponse = establishConnection( "direct", mDirectIp, mUsername, mPassword );

				if(mediaServerResponse != null && mediaServerResponse.isSuccessful()) {
					boolean acquiredConnection = false;
					synchronized( mConnectionLock ) {
						if( !mConnecting ) {  // Not waiting for connection
							BaseLogger.v( "Connection attempt canceled, dropping direct IP attempt" );
							mediaServerResponse.body().close();
						} else if( !mConnected || mConnectionType.get() == ConnectionTypeEnum.TYPE_VPN ) {
							// Mark the connection as a success!
							if( ipRegex.matcher( mDirectIp ).matches() ) {
								BaseLogger.pd( "Direct IP protocol used: " + mediaServerResponse.handshake().tlsVersion() );
								BaseLogger.pd( "Direct IP Cipher used: " + mediaServerResponse.handshake().cipherSuite() );
							}

							BaseLogger.v( "Direct IP connection established" );
							mConnected = true;
							mConnectionType.set( ConnectionTypeEnum.TYPE_DIRECT );
							acquiredConnection = true;
						} else {
							BaseLogger.v( "Connection already established, dropping direct IP attempt" );
							mediaServerResponse.body().close();
						}
					}

					if( acquiredConnection ) {
						// Stop any stream that is already being read (e.g. VPN)
						mInterruptFlag = true;

						boolean isStreaming = true;
						while( mConnected && isStreaming && mediaServerResponse != null && mediaServerResponse.isSuccessful() ) {
							isStreaming = startListening( mediaServerResponse.body().byteStream(), true, ConnectionTypeEnum.TYPE_DIRECT );
							if( mConnected && isStreaming ) {
								// Obtain a new response so we can start listening again
                                mediaServerResponse = establishConnection( "direct", mDirectIp, mUsername, mPassword );
							}
						}
					}
				} else {
                    BaseLogger.i("Direct IP connection attempt had no returned content or an error status");
                }
            } catch (Exception e) {
				BaseLogger.i(e, "Error from direct IP");
			} finally {
				if( mediaServerResponse != null ) {
					try {
						mediaServerResponse.close();
					} catch (IllegalStateException error) {
						BaseLogger.w("Error closing response: " + error.getMessage());
					}
				}
			}

			attemptComplete();
        }).start();
    }

	/**
	 * Handles the VPN connection and parsing of the return stream
	 */
	private void attemptStreamVPN() {
		new Thread(() -> {
            try
			{
                String postData = "SessionToken=" + URLEncoder.encode(new RequestProcessor().getSessionToken(), "UTF-8");
                postData += "&MacAddress=" + URLEncoder.encode(mMacAddress, "UTF-8");
				postData += "&CustomerId=" + URLEncoder.encode(String.valueOf(mAppInstance.getSelectedCustomerId()), "UTF-8");

				byte[] postBytes = postData.getBytes();

				URL url = new URL(mVpnAddress);

				HttpURLConnection con = (HttpURLConnection) FirebasePerfUrlConnection.instrument(url.openConnection());

				con.setDoOutput(true);
				con.setDoInput(true);
				con.setRequestMethod("POST");

                con.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
				con.setFixedLengthStreamingMode(postBytes.length);
				con.setConnectTimeout(20000);
				con.setReadTimeout(20000);

				OutputStream os = con.getOutputStream();
				os.write(postBytes);
				os.flush();
				os.close();

				int responseCode = con.getResponseCode();
				if(responseCode == 200) {
					boolean acquiredConnection = false;
					synchronized( mConnectionLock ) {
						if( mConnecting ) {
							if( !mConnected ) {
								// Mark the connection as a success!
								BaseLogger.v( "VPN connection established" );
								mConnected = true;
								mConnectionType.set( ConnectionTypeEnum.TYPE_VPN );
								acquiredConnection = true;
							} else {
								// Direct IP already established, disconnect
								BaseLogger.v( "Connection already established, dropping VPN attempt" );
								con.disconnect();
							}
						} else {
							BaseLogger.v( "Connection attempt canceled, dropping VPN attempt" );
							con.disconnect();
						}
					}
					
					if( acquiredConnection ) {
						// Stop any stream that is already being read
						mInterruptFlag = true;
						startListening(con.getInputStream(), false, ConnectionTypeEnum.TYPE_VPN);
					}
				} else {
					BaseLogger.i("VPN connection attempt returned response code " + responseCode);
				}
            }
            catch(SocketTimeoutException e) {
				// Unable to establish a VPN connection
				BaseLogger.i(e, "VPN attempt timed out");
            }
            catch(MalformedURLException e) {
				// VPN URL is malformed
				BaseLogger.i(e,"MalformedURLException from VPN");
	        }
            catch(IOException e) {
				BaseLogger.i(e,"Error connecting with VPN");
        	}
			catch(NullPointerException e) {
				BaseLogger.i(e,"NPE in VPN connection, application has closed");
        	}

			attemptComplete();
        }).start();
    }
}
