/*
 * Lets the player ask whether some DRM init data can be handled, which ExoMediaCrypto class it
 * needs, and to open a DrmSession bound to a playback Looper. NO_DRM is a ready-made provider that
 * supports no DRM scheme at all.
 */
package unnamed;

import androidx.annotation.Nullable;
import android.os.Looper;

import androidx.media2.exoplayer.external.drm.DrmInitData;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public interface DrmSessionManagerProvider<T extends ExoMediaCrypto> {

  /** An instance that does not support DRM. */
  DrmSessionManagerProvider<ExoMediaCrypto> NO_DRM =
      new DrmSessionManagerProvider<ExoMediaCrypto>() {
        @Override
        public boolean handlesDrm(DrmInitData drmInitData) {
          // Rejects every init data, whatever schemes it lists.
          return false;
        }

        @Nullable
        @Override
        public Class<ExoMediaCrypto> getExoMediaCryptoType(DrmInitData drmInitData) {
          // A null type means no crypto class is available for this data.
          return null;
        }

        @Override
        public DrmSession<ExoMediaCrypto> createSession(
            Looper playbackLooper, DrmInitData drmInitData) {
          // Rather than throwing, it returns a session that is already in the error state, so the
          // failure surfaces through the session's own error reporting.
          return new ErrorStateDrmSession<>(
              new DrmSession.DrmSessionException(new UnsupportedDrmException(1)));
        }

        @Override
        public int getFlags() {
          // Flags come from the shared defaults helper rather than a fixed value.
          return DrmSessionManagerProviderDefaults.getFlags(this);
        }
      };

  /**
   * Source retention only: the annotation marks int flag values for compile-time checks and is
   * gone at runtime.
   */
  @Documented
  @Retention(RetentionPolicy.SOURCE)
  @interface Flag {
  }

  /**
   * DEFAULT_FLAG is 1.
   */
  int DEFAULT_FLAG = 1;

  /** Returns whether DRM can be handled for the given {@code drmInitData}. */
  boolean handlesDrm(DrmInitData drmInitData);

  int getFlags();

  /**
   * 根据给定的drmInitData返回ExoMediaCrypto类型
   */
  @Nullable
  Class<? extends ExoMediaCrypto> getExoMediaCryptoType(DrmInitData drmInitData);

  /**
   * 申请一个DrmSession
   */
  DrmSession<T> createSession(
      Looper playbackLooper, DrmInitData drmInitData);
}
