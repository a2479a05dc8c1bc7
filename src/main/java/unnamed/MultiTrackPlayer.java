/*
 * Plays an edited project by running a video decoder and, when there is audio, an audio mixer,
 * each on its own thread and each writing through a Channel of a shared ChannelGroup. The channels
 * meet at a shared start latch once their output formats are known, and channel 0 then paces video
 * by sleeping, either against the wall clock or against the latest audio timestamp. The public
 * controls pause, seekTo, start3, stop and release move a state field. A seek only records a
 * target; the next start3 tears everything down with syncStop and rebuilds it with prepare at that
 * position. Any change to the project's track lists stops the player and prepares it again from
 * zero, so setProject and setSurface must come before initialize.
 */
package unnamed;

import android.annotation.TargetApi;
import android.content.Context;
import android.media.MediaCodec;
import android.media.MediaFormat;
import android.media.MediaPlayer;
import android.util.Log;
import android.view.Surface;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Observable;
import java.util.Observer;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Playback controller.
 * Decodes the project's video tracks to a surface and mixes the audio clips in a second channel,
 * pacing both channels against each other.
 */
@TargetApi(16)
public class MultiTrackPlayer {
	
	/**
	 * Needed by every extractor, by the audio output sink and for posting the completion callback
	 * to the main thread.
	 */
	private Context context = null;
	/**
	 * Every extractor made in prepare is added here, so syncStop can release them all and clear
	 * the list before the next prepare.
	 */
	private ArrayList<AudioFileExtractor> extractors = null;
	/**
	 * The threads running audioDecoder and videoDecoder. start3 makes a new one only when the old
	 * thread is null or has ended, and syncStop joins both.
	 */
	private Thread audioThread = null;
	private Thread videoThread = null;
	
	/**
	 * Channels are stored by index 0 (video) and 1 (audio). The arrays have length 2, so only
	 * these ids are valid.
	 */
	public class ChannelGroup{
		
		/**
		 * Sits between a decoder and its real sink. It blocks writes while paused, paces video
		 * frames and records the latest timestamp of each track.
		 */
		public class Channel implements AudioSink {
			private AudioSink writable = null;
			private int channelId = 0;
			private long lastWallTimeMs = 0;
			/**
			 * -1 means there is no timing reference, so the next video buffer is written without
			 * sleeping.
			 */
			private long lastPresentationUs = -1;
			/**
			 * A fair lock. pause and lockChannel take it on the control thread, so the decoder
			 * thread blocks in writeBuffer's lock() until the control thread drops its holds.
			 */
			private ReentrantLock lock = null;
			private boolean paused = false;
			private boolean released = false;
			
			public Channel(int id, AudioSink writable) {
				Logger2.warn("channel : " + id + ", mediaWritableChannel :" + writable);
				this.writable = writable;
				this.lock = new ReentrantLock(true);
				channelId = id;
			}

			/**
			 * getHoldCount counts only holds taken by the calling thread. This releases exactly
			 * those, for example two holds after pause was called twice, and leaves locks held by
			 * other threads alone.
			 */
			private void unlockAllHolds(){
				int count = lock.getHoldCount();
				for (int i = 0; i < count; i++) {
					lock.unlock();
					Logger2.info("unlock channelId(" + this.channelId + "), count(" + i + ")");
				}
			}
			
			@Override
			public void onChangeOutputFormat(MediaFormat outputFormat) {
				Logger2.info("enter onChangeOutputFormat : " + writable);
				// notify writable
				writable.onChangeOutputFormat(outputFormat);
				
				try {
					synchronized (ChannelGroup.this) {
						// 카운트다운 
						if (startLatch.getCount() > 0) {
							startLatch.countDown();    
						}		
					}
					// 블락, startLatch 카운트가 0 이 될때까지... 
					startLatch.await();
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				
				Logger2.info("exit onChangeOutputFormat : " + writable);
			}

			@Override
			public void signalEndOfInputStream() {
				int finished;
				synchronized (ChannelGroup.this) {
					finished = ++finishedCount;
				}
				writable.signalEndOfInputStream();
				
				if (finished == channelCount && state == STATE_STARTED && completionListener != null){
					MainThread.post(context, new Runnable() {
						
						@Override
						public void run() {
							completionListener.onCompletion(null);
						}
					});
				}
			}
		
			/**
			 * Used by seekTo. It drops this thread's holds, then takes the lock exactly once, so
			 * the decoder blocks on its next write. The timing reference is cleared so the first
			 * frame after the jump does not sleep for the gap.
			 */
			public void lockChannel(){
				this.unlockAllHolds();	
				synchronized (this) {
					this.lastPresentationUs = -1;
					this.lock.lock();	
				}	
			}
			
			public void resume(){
				this.paused = false;
				this.lastPresentationUs = -1;
				this.unlockAllHolds();
			}
			
			/**
			 * Clearing lastPresentationUs stops the first frame after resume from sleeping for the
			 * whole length of the pause.
			 */
			public void pause(){
				this.paused = true;
				this.lastPresentationUs = -1;
				this.lock.lock();
			}
			
			@Override
			public boolean writeBuffer(int trackIndex, ByteBuffer encodedBuffer, MediaCodec.BufferInfo bufferInfo) {	
				// After release, writes are accepted and dropped by returning true, so a decoder
				// still running just discards its output.
				if (this.released) {
					Logger2.warn("already released.(" + trackIndex + ")");
					return true;	
				}
				
				// This blocks here while the control thread holds the lock from pause or
				// lockChannel.
				this.lock.lock();
				if (trackIndex == 0){
					if (!this.paused && this.lastPresentationUs > -1) {
						// timing
						if (channelCount == 1 || lastTimesUs[1] == 0){
							int timeDiff = (int)(System.currentTimeMillis() - this.lastWallTimeMs);
							int sleepTime = (int)((bufferInfo.presentationTimeUs - this.lastPresentationUs))/1000 -  timeDiff;			
							if (sleepTime > 0) {
								try {
									Thread.sleep(sleepTime);
								} catch (InterruptedException e) {
									e.printStackTrace();
								}
							}
						}else{
							// Otherwise video waits only when it is ahead of the latest audio
							// time. Example: video at 2,050,000 us and audio at 2,000,000 us give
							// 50 ms of sleep. When audio is ahead there is no sleep.
							if (lastTimesUs[1] > 0 && lastTimesUs[1] < bufferInfo.presentationTimeUs){
								int sleepTime = ((int)((bufferInfo.presentationTimeUs - lastTimesUs[1])))/1000;
								if (sleepTime > 0) {
									try {
										Thread.sleep(sleepTime);
									} catch (InterruptedException e) {
										e.printStackTrace();
									}
								}
							}				
						}
										
					}			
					this.lastWallTimeMs = System.currentTimeMillis();	
					this.lastPresentationUs = bufferInfo.presentationTimeUs;
				}

				// currentTimeUs only grows, so it holds the larger of the two tracks' latest
				// presentation times.
				lastTimesUs[trackIndex] = bufferInfo.presentationTimeUs;
				if (currentTimeUs < bufferInfo.presentationTimeUs){
					currentTimeUs = bufferInfo.presentationTimeUs;
				}

				// The lock is released before forwarding, so a pause on the control thread is not
				// held up by the downstream write.
				this.lock.unlock();
				
				return writable.writeBuffer(trackIndex, encodedBuffer, bufferInfo);
			}
			
			/**
			 * resumeAll drops the holds the calling thread took, so a writer blocked on the lock
			 * can go on.
			 */
			public void release(){
				this.released = true;
				resumeAll();					
			}
			
		}
		
		/**
		 * Sized to channelCount. onChangeOutputFormat counts it down and waits on it.
		 */
		private CountDownLatch startLatch = null;
		/**
		 * The latest presentation time per channel index. Channel 0 reads index 1 to pace video
		 * against audio.
		 */
		private long[] lastTimesUs = null;
		private int finishedCount = 0;
		private int channelCount = 0;
		private Channel[] channels = null;
		
		/**
		 * channelCount comes from resolveTrackCount, so it is 1 or 2 in prepare.
		 */
		public ChannelGroup(int channelCount) {
			this.channelCount = channelCount;
			
			this.startLatch = new CountDownLatch(channelCount);
			this.lastTimesUs = new long[2];
			this.channels = new Channel[2];
		}
		
		public AudioSink createChannel(int channelId, AudioSink writable){
			this.channels[channelId] = new Channel(channelId, writable);			
			return this.channels[channelId];
		}
		
		public void resetChannel(int channelId){
			if (this.channels[channelId] != null){
				this.channels[channelId].lockChannel();
			}
		}
		
		public void resetAll(){
			resetChannel(0);
			resetChannel(1);
		}
		
		public void resumeChannel(int channelId){
			if (this.channels[channelId] != null){
				this.channels[channelId].resume();
			}	
		}
		
		public void resumeAll(){
			resumeChannel(0);
			resumeChannel(1);
		}
		
		public void pauseChannel(int channelId){
			if (this.channels[channelId] != null){
				this.channels[channelId].pause();
			}	
		}
		
		public void pauseAll(){
			pauseChannel(0);
			pauseChannel(1);
		}
		
		/**
		 * Releases both channels first, then counts the start latch down under the group monitor,
		 * the same lock onChangeOutputFormat uses for its own countdown.
		 */
		public void stopAll(){
			releaseChannel(0);
			releaseChannel(1);
			synchronized (this) {
				if (this.startLatch != null && this.startLatch.getCount() > 0) {
					for (int i = 0; i < this.startLatch.getCount(); i++) {
						this.startLatch.countDown();    
					}
				}
			}

		}
		
		public void releaseChannel(int channelId){
			if (this.channels != null && this.channels[channelId] != null){
				this.channels[channelId].release();
			}
		}
	}
	
	/**
	 * Rebuilt by each prepare along with both decoders.
	 */
	private ChannelGroup channelGroup = null;

	public EditorProject project = null;
	private VideoDecoder videoDecoder = null;
	private SeekableAudioSource audioDecoder = null;
	
	/**
	 * The length of the cloned video track. Audio clips are dropped or trimmed against it in
	 * prepare.
	 */
	private long videoDurationUs = 0;
	private volatile long currentTimeUs = 0;  // shared with the channel threads
	private MediaPlayer.OnCompletionListener completionListener = null;
	private MediaPlayer.OnErrorListener errorListener = null;
	private Surface surface = null;
	private boolean looping = false;
	
	/**
	 * prepare sets PREPARED, start3 STARTED, pause PAUSED, stop STOPPED and release RELEASED. A
	 * Channel fires completion only in STARTED.
	 */
	private final int STATE_RELEASED = -1;
	private final int STATE_PREPARED = 0;
	private final int STATE_STARTED = 1;
	private final int STATE_PAUSED = 2;
	private final int STATE_STOPPED = 3;
	private volatile int state = STATE_RELEASED;
	
	private final int seekThresholdUs = 1000 * 1000; // 1초
	/**
	 * The position the video decoder actually landed on in seekTo. start3 prepares again from it.
	 */
	private long seekTimeUs = 0;
	private boolean seeking = false;

	public MultiTrackPlayer(Context context) {
		super();
		this.context = context;	
		
		extractors = new ArrayList<AudioFileExtractor>();
	}
	
	/**
	 * Any change to the project's video or audio track list stops playback and prepares again from
	 * time zero.
	 */
	private Observer changeSourceObserver = new Observer() {
		@Override
		public void update(Observable o, Object arg) {
			Logger2.info("changeSourceObserver update start");
			// MediaSource가 바뀌었을때 모든 객체를 재생성 해서 다시 초기화 한다.
			stop();
			initialize();
			Logger2.info("changeSourceObserver update done.");
		}
	}; 
	
	/**
	 * Returns 0 when there are no video clips and 2 when audio clips exist, or when the project is
	 * not audio-only and some video clip carries audio. Otherwise it returns 1.
	 */
	private int resolveTrackCount(){
		int retVal = 0;
		TrackList<SourceClip> videoSourceTrack = this.project.getVideoTracks();
		if (videoSourceTrack.size() == 0) {
			return retVal;
		}
		
		retVal = 1;
		
		if (this.project.getAudioTracks().size() > 0) {
			retVal = 2;
		}
		
		if (retVal == 1 && !this.project.isAudioOnly()){
			for (SourceClip sourceClip : this.project.getVideoTracks()) {
				if (sourceClip.getMediaFileInfo().hasAudioTrack()) {
					retVal = 2;
					break;
				}
			}			
		}
		
		return retVal;
	}
	
	@SuppressWarnings("unchecked")
	private void prepare(long seekTimeUs){
		Logger2.info("prepare seekTimeUs : " + seekTimeUs);
		try {
			if (this.videoDecoder != null) {
				throw new RuntimeException("linkedVideoDecoder is not null");
			}
			
			if (this.audioDecoder != null) {
				throw new RuntimeException("audioDecoder is not null");
			}
			
			this.currentTimeUs = seekTimeUs;	
			
			this.videoDecoder = new VideoDecoder();
			this.videoDecoder.setSurface(this.surface);
			
			TrackList<SourceClip> videoTrack = (TrackList<SourceClip>) this.project.getVideoTracks().clone();
			TrackList<AudioClip> audioClips = (TrackList<AudioClip>) this.project.getAudioTracks().clone();
			this.videoDurationUs = videoTrack.getDurationUs();
			Logger2.info("videoDuration : " + this.videoDurationUs);

			ArrayList<AudioClip> removeItems = new ArrayList<AudioClip>();
			for (AudioClip audioClip : audioClips) {
				if (audioClip.getStartTimeUs() > videoDurationUs) {
					removeItems.add(audioClip);
				}else{
					if (audioClip.getStartTimeUs() + audioClip.getDuration() > videoDurationUs) {
						long outPoint = videoDurationUs - audioClip.getStartTimeUs();
						audioClip.getMediaFile().setOutPointUs(outPoint);
					}
				}
			}
			
			for (AudioClip audioClip : removeItems) {
				audioClips.remove(audioClip);
				audioClip.release();
			}
			removeItems.clear();
			
			int trackCount = this.resolveTrackCount();
			if (trackCount <= 0) {
				throw new ExportException("not found videoTrack.");
			}
			
			this.channelGroup = new ChannelGroup(trackCount);
			
			Logger2.info("trackCount : " + trackCount);
			
			// The downstream sink of channel 0 accepts and drops every buffer. The channel is
			// there for pacing and time tracking, and the decoder was given the surface above.
			this.videoDecoder.setSink(this.channelGroup.createChannel(0, new AudioSink() {
				
				@Override
				public void signalEndOfInputStream() {
					Logger2.info("signalEndOfInputStream");
				}
				
				@Override
				public void onChangeOutputFormat(MediaFormat outputFormat) {	
					Logger2.info("onChangeOutputFormat : " + outputFormat);
					
				}
				
				@Override
				public boolean writeBuffer(int streamIndex, ByteBuffer encodedBuffer, MediaCodec.BufferInfo bufferInfo) {						
					return true;
				}
			}));
			
			// A video clip's own audio is placed where that clip starts on the timeline. Example:
			// with clips of 4 s and 6 s, the second clip's audio starts at 4,000,000 us.
			long lastEndPoint = 0;
			for (SourceClip sourceClip : videoTrack) {
				AudioFileExtractor extractor = new AudioFileExtractor(context);
				extractor.setSource(sourceClip, 0);   			
				this.extractors.add(extractor);
				if (extractor.prepareWithRange(sourceClip.getMediaFile())) {			
					Logger2.verbose("addOnMediaReadableChannel : " + extractor);
					this.videoDecoder.addExtractor(extractor);
					if (sourceClip.getMediaFileInfo().hasAudioTrack() && !sourceClip.isLooping()) {
						AudioClip audio2Clip = sourceClip.getAudioClip();
						MediaFile newRangeMediaFile = extractor.copyClipRange();
						audio2Clip.getMediaFile().setOutPointUs(newRangeMediaFile.getOutPointUs());
						audio2Clip.getMediaFile().setInPointUs(newRangeMediaFile.getInPointUs());
						audio2Clip.setStartTimeUs(lastEndPoint);
						audioClips.add(audio2Clip);	
					}
					
					lastEndPoint += extractor.getDurationUs();
				}else {
					throw new ExportException("MediaFileExtractor initialized fail.");
				}				 
			}
			
			// The video is positioned first, and the audio is later sought to the video's actual
			// position so both start from the same point.
			if (this.videoDecoder.isReady()){
				this.videoDecoder.seekTo(seekTimeUs);
				this.videoDecoder.getCurrentPositionUs();
			}else{
				throw new ExportException("linkedVideoDecoder initialized fail.");
			}
			
			// The mixer spans the video's pure duration and writes into channel 1. A looping clip
			// gets an extractor that runs from the clip's start to the end of the video.
			if (trackCount == 2){
				long videoPureDurations = videoTrack.getPureDurationUs();			
				Logger2.info("videoPureDurations : " + videoPureDurations);
				AudioMixer audioMixer = new AudioMixer();
				audioMixer.setDurationUs(videoPureDurations);				
				audioMixer.setOutput(this.channelGroup.createChannel(1, new AudioSink2(context)));
				for (AudioClip audioClip : audioClips){
					Logger2.verbose("audioClip isLoop(" + audioClip.isLooping() + ")");
					AudioFileExtractor audioExtractor = audioClip.isLooping() ? new LoopingExtractorTrack(context) : new AudioFileExtractor(context);
					
					if (audioClip.isLooping()){
						((LoopingExtractorTrack)audioExtractor).setDuration(videoDurationUs - audioClip.getStartTimeUs());
					}
					audioExtractor.setSource(audioClip, 1);
					extractors.add(audioExtractor);
	    			if(audioExtractor.prepareWithRange(audioClip.getMediaFile())){
	    				Logger2.info("addOnMediaReadableChannel : " + audioExtractor  + ", audioClip : " + audioClip);
	    				audioMixer.addSource(audioClip.getStartTimeUs(), audioExtractor);
	    			}else {
						throw new ExportException("MediaFileExtractor initialized fail.");
					}
				}
				
				this.audioDecoder = audioMixer.build();			
				if (this.audioDecoder.isReady()){	
					
					this.audioDecoder.seekTo(this.videoDecoder.getCurrentPositionUs());
				}else{
					throw new ExportException("audioDecoder initialized fail.");
				}
			}

		} catch (Exception e) {
			// Any setup failure is logged and reported once as MEDIA_ERROR_UNKNOWN with a null
			// player, and the objects built before the failure are left as they are.
			Logger2.error(Log.getStackTraceString(e));
			if (this.errorListener != null) {
				this.errorListener.onError(null, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
			}
		}		

		// The state becomes PREPARED even when setup above threw and was reported.
		this.state = STATE_PREPARED;	
	}
	
	/**
	 * The order matters. Stopping the decoders and releasing the channels and latch lets the
	 * worker threads leave their blocking calls. Only after both joins are the decoders and
	 * extractors released, so none is freed while a thread still uses it.
	 */
	private synchronized void syncStop() {
		Logger2.verbose("enter syncStop"); 
		
		if (this.videoDecoder != null){
			this.videoDecoder.stop();
		}	
	
		if (this.audioDecoder != null){
			this.audioDecoder.stop();
		}
		
		if (this.channelGroup != null){
			this.channelGroup.stopAll();
		}
		
		try {
			if (this.audioThread != null && this.audioThread.isAlive()) {
				this.audioThread.join();		
			}
		} catch (InterruptedException e) {
			e.printStackTrace();
		}	
		
		try {
			if (this.videoThread != null && this.videoThread.isAlive()) {
				this.videoThread.join();		
			}
		} catch (InterruptedException e) {
			e.printStackTrace();
		}	
		
		if (this.audioDecoder != null){
			this.audioDecoder.release();
			this.audioDecoder = null;
		}
		
		if (this.videoDecoder != null){
			this.videoDecoder.release();
			this.videoDecoder = null;
		}
		for (AudioFileExtractor extractor : this.extractors) {
			extractor.release();
		}
		this.extractors.clear();
		
		Logger2.verbose("exit syncStop"); 
	}
	
	/************** Public methods **************/ 

	public synchronized long getCurrentTimeUs(){
		// Either the seek target or the highest presentation time written by either channel.
		return this.currentTimeUs;
	}
	
	public long getDurationUs(){
		return this.project.getVideoTracks().getPureDurationUs();
	}
	
	public VideoInfo getVideoInfo(){
		return this.project.getVideoTracks().get(0).getMediaFileInfo();
	}
	
	public synchronized boolean isPlaying(){
		return this.state == STATE_STARTED;
	}
	
	/**
	 * The threads keep running. Locking the channels makes each decoder thread block on its next
	 * write.
	 */
	public synchronized void pause() {
		Logger2.debug("enter pause");
		if (this.state == STATE_PAUSED){
			Logger2.warn("current state paused");		
			return;	
		}
		
		if (this.channelGroup != null){
			this.channelGroup.pauseAll();
		}

		this.state = STATE_PAUSED;
		Logger2.info("exit pause");
	}
	
	public synchronized void initialize(){
		Logger2.info("prepare init...");
		prepare(0);
	}
	
	/**
	 * After stop has run syncStop, the decoder fields are normally null already. The observers are
	 * removed so later track edits no longer restart playback.
	 */
	public synchronized void release() {
		Logger2.info("relsease");
		if (this.state == STATE_RELEASED){
			Logger2.warn("current state relsease");	
			return;	
		}
		
		this.stop();
		if (this.audioDecoder != null){
			this.audioDecoder.release();
		}
		
		if (this.videoDecoder != null){
			this.videoDecoder.release();
		}		
		
		// Remove the observer.
		if (this.project != null) {
			this.project.getVideoTracks().deleteObserver(changeSourceObserver);
			this.project.getAudioTracks().deleteObserver(changeSourceObserver);
		}
		
		this.state = STATE_RELEASED;
	}
	
	public void reset() {

		Logger2.info("reset");
		this.stop();
	}
	
	public synchronized void seekTo(int timeMs){	
		// The target is converted to microseconds, and jumps under the threshold are ignored.
		// Example: at 5,000,000 us a seek to 5500 ms differs by 500,000 us and does nothing. A
		// larger jump pauses playback, seeks the video, records where it landed and locks channel
		// 0; playback restarts there only on the next start3.
		long timeUs = (long)timeMs * 1000;
		
		int diff = (int)Math.abs((timeUs - this.currentTimeUs));
		
		if (diff >= this.seekThresholdUs) {
			this.seeking = true;
			if (this.state == STATE_STARTED) {
				this.pause();
			}
			
			long seekPositionUs = 0;
			if (this.videoDecoder != null) {
				seekPositionUs = this.videoDecoder.seekTo(timeUs);
			}
			
			this.currentTimeUs = timeUs;
			this.seekTimeUs = seekPositionUs;
			this.channelGroup.resetChannel(0);
		}
	}
	
	/**
	 * Sets the project to play and re-initializes the player whenever its video or audio tracks change.
	 * @param project The {@link EditorProject} to play.
	 */
	public void setProject(EditorProject project) {
		// Observers are moved from the previous project to this one, so only the current project's
		// edits trigger a new prepare.
		if (this.project != null) {
			this.project.getVideoTracks().deleteObserver(changeSourceObserver);
			this.project.getAudioTracks().deleteObserver(changeSourceObserver);
		}
		
		this.project = project;
		this.project.getVideoTracks().addObserver(changeSourceObserver);
		this.project.getAudioTracks().addObserver(changeSourceObserver);
	}
	
	public void setOnCompletionListener(MediaPlayer.OnCompletionListener completionListener){
		this.completionListener = completionListener;
	}
	
	public void setOnErrorListener(MediaPlayer.OnErrorListener errorListener){
		this.errorListener = errorListener;
	}
	
	public void setLooping(boolean value){
		this.looping = value;
	}
	
	public void setSurface(Surface surface){
		this.surface = surface;
	}
	
	public synchronized void start3() {
		Logger2.info("enter start");
		
		if (this.state == STATE_STARTED) {
			Logger2.warn("current state started");		
			return;	
		}
		
		// A pending seek is applied by a full teardown and a fresh prepare at the position where
		// the video decoder landed.
		if (this.seeking) {
			Logger2.info("isSeeking true : " + this.seekTimeUs);
			this.seeking = false;
			this.syncStop();
			this.prepare(this.seekTimeUs);
		}
		
		this.state = STATE_STARTED;
		// With a single channel audioDecoder is null, and a Thread with a null Runnable does
		// nothing when it runs.
		if (this.audioThread == null || !this.audioThread.isAlive()){
			this.audioThread = new Thread(this.audioDecoder);
			this.audioThread.start();
		}
		
		if (this.videoThread == null || !this.videoThread.isAlive()){
			this.videoThread = new Thread(this.videoDecoder);
			this.videoThread.start();
		}

		// Drops the holds pause or seekTo took on this thread, which unblocks the decoder threads.
		if (this.channelGroup != null){
			this.channelGroup.resumeAll();
		}
		
		Logger2.info("exit start");
	}

	public synchronized void stop() {
		Logger2.info("enter stop");
		
		if (this.state == STATE_STOPPED){
			Logger2.warn("current state stoped");		
			return;	
		}
		
		// The state is set before teardown, so a channel reaching end of stream during syncStop
		// does not fire the completion listener.
		this.state = STATE_STOPPED;
		this.syncStop();

		
		Logger2.info("exit stop");
	}
	

}
