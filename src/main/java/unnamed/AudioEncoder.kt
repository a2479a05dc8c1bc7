package unnamed

import android.annotation.TargetApi
import android.content.Context
import android.media.MediaCodec
import android.media.MediaCodecInfo
import android.media.MediaFormat
import android.os.Build
import android.util.Log
import unnamed.AudioSettings.InputSource
import unnamed.Encoder2.EncoderListener
import java.io.IOException
import java.nio.ByteBuffer
import java.util.concurrent.CountDownLatch
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.Future

@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
internal class AudioEncoder
@JvmOverloads
constructor(
	// 컨텍스트(안드로이드 시스템 정보)
	context: Context,

	// 오디오 녹음 권한을 위한 객체
	var rsMediaPermissionImpl: MediaPermission2? = null
) : Encoder2, MuteableEncoder {

	var context: Context? = context

	private var muxer: Muxer? = null
	private var audioRecorder: AudioRecorder? = null
	private var audioCodec: MediaCodec? = null

	private var executorService: ExecutorService? = Executors.newSingleThreadExecutor()
	private var audioStartSyncLatch: CountDownLatch? = null
	private var jobFuture: Future<*>? = null

	private var configuration: AudioConfiguration? = null

	private var encoderListener: EncoderListener? = null

	private var audioFormat: MediaFormat? = null
	private var mediaEncodingListener: MediaEncodingListener? = null

	@Volatile
	private var isRunning: Boolean = false
	// 참이면 인코딩된 데이터를 기록하지 않고 버립니다.
	@Volatile
	private var isDropEncodingData: Boolean = false

	@Volatile
	private var state: State = State.UNINITIALIZED

	private var isFirstFrame = true

	override fun getOutputFormat(): MediaFormat =
		this.audioFormat!!

	private val audioRecordingTask = AudioRecordingTask(this)

	/**
	 * 상태 상수.
	 */
	enum class State {
		UNINITIALIZED,
		INITIALIZED
	}

	/**
	 * 오디오 녹화 스레드에서 사용되는 Runnable 구현 클래스.
	 */
	private class AudioRecordingTask(
		private val encoder: AudioEncoder
	) : Runnable {

		override fun run() {
			Logger2.info("audioEncoder run..")
			try {
				val audioCodec = encoder.audioCodec ?: throw RuntimeException("AudioCodec is Null")
				val bufferInfo = MediaCodec.BufferInfo()

				val startRecordResult = encoder.audioRecorder!!.start()
				Logger2.debug("startRecordResult : $startRecordResult")
				// Counted down only after the recorder has started and the loop is marked running,
				// so start() returns once capture is running and a stop() right after it ends the
				// loop. The catch block counts down too, so a failure never leaves start() waiting
				// forever.
				encoder.isRunning = true
				encoder.audioStartSyncLatch!!.countDown()

				// On these API levels the track is added from the configured format before the
				// loop. On newer ones it is added from the INFO_OUTPUT_FORMAT_CHANGED branch in
				// processOutput.
				if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.JELLY_BEAN_MR1) {
					encoder.addMuxerTrackOf(encoder.audioFormat!!)
				}

				encoder.isFirstFrame = true
				var lastUseBufferIndex = -1

				while (encoder.isRunning) {
					val audioOutBuffers = audioCodec.outputBuffers
					if (!encoder.processOutput(audioOutBuffers, audioCodec, bufferInfo)) {
						break
					}

					// A dequeued input buffer that got no frame is kept in lastUseBufferIndex and
					// reused on the next pass instead of dequeuing another one.
					val index = encoder.dequeueInputBuffer(audioCodec, lastUseBufferIndex)
					if (index == null) {
						// 사용 가능한 입력 버퍼가 없으면 다시 시도합니다.
						continue
					} else {
						lastUseBufferIndex = index
					}

					val audioFrame =
						encoder.audioRecorder!!.read(encoder.getInputBuffer(audioCodec, lastUseBufferIndex))

					audioFrame?.let {
						var presentationTimeUs = it.presentationTimeUs
						// The first frame takes its timestamp from the muxer clock and makes it
						// the recorder's base, so audio follows the muxer timeline. Later frames
						// use the recorder's own timestamps.
						if (encoder.isFirstFrame) {
							presentationTimeUs = encoder.muxer!!.currentTimeUs
							encoder.audioRecorder!!.setBaseTimeUs(presentationTimeUs)
							encoder.isFirstFrame = false
						}

						audioCodec.queueInputBuffer(lastUseBufferIndex, 0, it.size,
							presentationTimeUs, 0)
						// Reset only after the buffer is handed back to the codec, so the next
						// pass dequeues a fresh one.
						lastUseBufferIndex = -1
					}
				}
			} catch (e: Exception) {
				Logger2.error(Log.getStackTraceString(e))
				encoder.audioStartSyncLatch!!.countDown()
				encoder.encoderListener!!.onError(602)
			} finally {
				encoder.isRunning = false
				// Runs on every exit, including errors, so the recorder is always released when
				// the thread ends.
				encoder.audioRecorder!!.release()
				Logger2.info("audioEncoder run end.")
			}
		}
	}

	override fun getType(): Int {
		return 64
	}

	override fun getStatus(): Int = if (isRunning) 1 else 0

	private fun createCodec(audioFormat: MediaFormat): MediaCodec? {
		val result: MediaCodec

		try {
			result = MediaCodec.createEncoderByType(MIME_TYPE)
		} catch (e: IOException) {
			e.printStackTrace()
			return null
		}

		result.configure(audioFormat, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE)
		result.start()

		return result
	}

	/**
	 * 오디오 데이터를 인코딩하는 데 필요한 MediaFormat을 생성합니다.
	 *
	 * @param audioRecorder 오디오 녹화 클래스
	 * @param audioSettings 오디오 설정
	 * @return 오디오 데이터 인코딩을 위한 format.
	 */
	private fun createMediaFormat(audioRecorder: AudioRecorder,
		audioSettings: AudioSettings): MediaFormat {
		val format = MediaFormat.createAudioFormat(MIME_TYPE, audioSettings.sampleRate, audioSettings.channelCount)
		format.setInteger(MediaFormat.KEY_CHANNEL_MASK, audioSettings.channelMask)
		format.setInteger(MediaFormat.KEY_BIT_RATE, audioSettings.bitRate())
		format.setInteger(MediaFormat.KEY_AAC_PROFILE, MediaCodecInfo.CodecProfileLevel.AACObjectLC)
		// The codec's input buffer limit matches the recorder's read size, so one read fits in one
		// buffer.
		format.setInteger(MediaFormat.KEY_MAX_INPUT_SIZE, audioRecorder.readAudioSize)
		return format
	}

	/**
	 * encoder에서 데이터를 가져와서 muxer로 전송합니다.
	 *
	 * @param encoderOutputBuffers 데이터를 저장할 output Buffer.
	 * @param audioCodec audio codec.
	 * @param bufferInfo buffer Info.
	 */
	private fun processOutput(encoderOutputBuffers: Array<ByteBuffer>,
		audioCodec: MediaCodec,
		bufferInfo: MediaCodec.BufferInfo): Boolean {
		// Waits up to 30000 µs (30 ms) for output before the loop moves on to input.
		val encoderOutputBufferIndex = audioCodec.dequeueOutputBuffer(bufferInfo, 30000L)
		if (encoderOutputBufferIndex >= 0) {
			val encodedData = encoderOutputBuffers[encoderOutputBufferIndex]

			// In drop mode the sample is never written. The buffer is still released below so the
			// codec does not run out of output buffers.
			if (isDropEncodingData) {
				Thread.sleep(20)
			} else {
				// Relies on addMuxerTrackOf having already set mediaEncodingListener.
				if (!mediaEncodingListener!!.writeSampleData(encodedData, bufferInfo)) {
					Logger2.warn("audioDequeue Fail")
					// 인코딩된 Data 처리에 실패하면(Failed to mux encoded data.)
					// 버퍼를 반환하고 종료합니다.
					audioCodec.releaseOutputBuffer(encoderOutputBufferIndex, false)
					// A false result ends the recording loop in run().
					return false
				}
			}

			audioCodec.releaseOutputBuffer(encoderOutputBufferIndex, false)
		} else if (encoderOutputBufferIndex == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
			audioFormat = audioCodec.outputFormat
			addMuxerTrackOf(audioFormat!!)
		} else if (encoderOutputBufferIndex != MediaCodec.INFO_TRY_AGAIN_LATER) {
			Logger2.error("unexpected result from encoder.dequeueOutputBuffer: $encoderOutputBufferIndex")
		}

		return true
	}

	/**
	 * @param audioCodec audioCodec.
	 * @param lastUseBufferIndex 사용할 입력 버퍼 인덱스.
	 */
	private fun getInputBuffer(audioCodec: MediaCodec, lastUseBufferIndex: Int): ByteBuffer {
		// clear() resets position and limit, so the recorder writes from offset 0, which is the
		// offset passed to queueInputBuffer.
		val byteBuffer = audioCodec.inputBuffers[lastUseBufferIndex]
		byteBuffer.clear()
		return byteBuffer
	}

	/**
	 * Input 버퍼 인덱스를 가져옵니다.
	 *
	 * @param audioCodec audioCodec.
	 * @param lastUseBufferIndex 이전에 사용한 버퍼 인덱스를 지정합니다. 이 값은 -1일 수 있습니다.
	 * @return 처리 가능하한 버퍼 인덱스 또는 처리 가능한 버퍼 인덱스가 없는 경우 null
	 */
	private fun dequeueInputBuffer(audioCodec: MediaCodec, lastUseBufferIndex: Int): Int? {
		// 이전에 사용한 버퍼가 아직 처리되지 않았다면 인덱스를 그대로 사용합니다.
		if (lastUseBufferIndex >= 0) {
			// If the last used buffer is not processed yet,
			// I will use it as an index.
			return lastUseBufferIndex
		}

		// 아닌 경우 버퍼를 새로 가져옵니다.
		val audioInBufferIndex = audioCodec.dequeueInputBuffer(50000L)
		if (audioInBufferIndex >= 0) {
			return audioInBufferIndex
		}

		return null
	}

	private fun addMuxerTrackOf(audioFormat: MediaFormat) {
		// 코덱에서 포맷이 변경되면 muxer의 트랙을 추가합니다.
		val mediaEncodingListener = muxer!!.addTrack(audioFormat)
		this.mediaEncodingListener = mediaEncodingListener

		Logger2.info("audioFormat(" + audioFormat.hashCode() + ") : " + audioFormat.toString())
	}

	/**
	 * Mic input 중에 소리를 off해쥬는 함수입니다.
	 */
	override fun setMute(isMute: Boolean) {
		audioRecorder?.mute(isMute)
	}

	/**
	 * Muxer를 설정합니다.
	 */
	override fun setMuxer(mediaMuxer: Muxer?) {
		muxer = mediaMuxer!!
	}

	/**
	 * AudioConfiguration을 설정합니다.
	 */
	override fun setConfig(configuration: AudioConfiguration?) {
		this.configuration = configuration!!
	}

	/**
	 * 오디오 코덱을 중지합니다.
	 */
	@Synchronized
	override fun cleanUp() {
		Logger2.debug("uninitialized : $state")
		if (state == State.UNINITIALIZED) {
			return
		}

		try {
			audioCodec?.run {
				stop()
				release()
			}
		} catch (exception: Exception) {
			Logger2.exception(exception)
		}

		isDropEncodingData = false
		state = State.UNINITIALIZED
	}

	/**
	 * 오디오 인코딩 데이터 삭제 플래그를 설정합니다.
	 *
	 * @param isDrop 경우에 따라 audio data를 drop합니다.
	 */
	override fun setStandby(isDrop: Boolean) {
		isDropEncodingData = isDrop
	}

	/**
	 * 오디오 입력에 따라 오디오 소스를 반환합니다.
	 */
	override fun getAudioSource(): Int {
		// With no configuration this returns the same value as MIC.
		val config = configuration ?: return 4
		return when (config.audioFormat.inputSource) {
			InputSource.MIC -> 4
			InputSource.SUBMIX -> 256
		}
	}
	/**
	 * 인코더에 대한 콜백 설정.
	 *
	 * @param encoderListener 혹은 error 체크에 대한 콜백.
	 */
	override fun setEncoderListener(encoderListener: EncoderListener?) {
		this.encoderListener = encoderListener!!
	}

	override fun pause() {
		Logger2.debug("pause")
		audioRecorder?.pause()
	}

	/**
	 * 녹음을 위한 audioCodec을 초기화합니다.
	 *
	 * @return setAudioConfiguration이 올바르게 설정된 경우 true를 반환합니다.
	 */
	override fun prepare(): Boolean {
		Logger2.debug("initialized : $state")

		// The state is reset first, so a failed initialize leaves stop, stopCodec and release as
		// no-ops.
		state = State.UNINITIALIZED

		if (!configuration!!.isValid() || configuration!!.audioFormat == null) {
			Logger2.error("configuration : $configuration")
			return false
		}

		this.audioRecorder = AudioRecorderFactory.create(context!!, configuration!!.audioFormat,
			rsMediaPermissionImpl)

		if (!audioRecorder!!.createAudioInput(configuration!!.audioFormat)) {
			Logger2.error("createAudioInput fail : $configuration")
			return false
		}

		audioFormat = createMediaFormat(this.audioRecorder!!, configuration!!.audioFormat)

		state = State.INITIALIZED
		return true
	}

	/**
	 * audioCodec이 더 이상 필요하지 않을 때 사용합니다.
	 * 이 함수가 호출되면 recording 작업을 완전히 중지합니다.
	 * audioCodec을 다시 시작하려면 initialize()를 다시 호출해야 합니다.
	 */
	override fun release() {
		Logger2.debug("release : $state")
		if (state == State.UNINITIALIZED) {
			return
		}

		// stop() ends the loop and waits for the job before stopCodec() releases the codec the
		// loop is using.
		stop()
		cleanUp()

		MainThread.shutdown(executorService, RELEASE_TIME_OUT_SEC)
		// The executor is not recreated anywhere in this class.
		executorService = null
	}

	/**
	 * 오디오 녹화가 다시 시작되었습니다.
	 */
	override fun resume() {
		Logger2.debug("resume")
		audioRecorder?.resume()
	}

	/**
	 * 오디오 녹화 시작하기.
	 *
	 * @return true if recording start was successful.
	 */
	@Synchronized
	override fun start(): Boolean {
		val audioCodec = createCodec(getOutputFormat())
		if (audioCodec != null) {
			this.audioCodec = audioCodec
		} else {
			Logger2.error("createAudioCodec fail")
			return false
		}

		// A new latch for each start, because a used latch cannot be reset.
		audioStartSyncLatch = CountDownLatch(1)
		jobFuture = executorService!!.submit(audioRecordingTask)
		try {
			audioStartSyncLatch!!.await()
		} catch (e: InterruptedException) {
			e.printStackTrace()
		}

		return true
	}

	/**
	 * 오디오 녹화 중지하기.
	 */
	@Synchronized
	override fun stop() {
		Logger2.debug("stop : $state")
		if (state == State.UNINITIALIZED) {
			return
		}

		isRunning = false

		// The muxer is stopped only if this encoder added a track to it.
		if (mediaEncodingListener != null) {
			muxer!!.stop()
		}

		waitForJob(3000)
	}

	/**
	 * 기록 스레드가 완료될 때까지 기다립니다.
	 * timeout 밀리초가 지나면 더 이상 기다리지 않습니다.
	 * @param timeout wait timeout millisecond
	 */
	private fun waitForJob(timeout: Int) {
		if (jobFuture != null) {
			val startTime = System.currentTimeMillis()

			// Polls every 200 ms. The total wait can exceed the timeout by up to one sleep, about
			// 3200 ms for 3000.
			while (!jobFuture!!.isDone && System.currentTimeMillis() - startTime <= timeout) {
				try {
					Thread.sleep(200)
				} catch (e: InterruptedException) {
					e.printStackTrace()
				}

			}
		}
	}

	companion object {

		private const val MIME_TYPE = "audio/mp4a-latm"

		private const val RELEASE_TIME_OUT_SEC = 15
	}
}
