/*
 * Base class holding a Context and a MediaPermission2 for media access, with getProviderName left
 * to subclasses. The static create method is the checked entry point: it requires a bound
 * permission and returns a DefaultMediaAccessManager.
 */
package unnamed;

import android.content.Context;

/** マルチメディアへのアクセスを操作させるクラスです. */
public abstract class MediaAccessManager {
  /** アクセスに必要なコンテキスト */
  private Context context = null;

  /** MediaPermission */
  private MediaPermission2 mediaPermission = null;

  /**
   * MediaAccessManagerオブジェクトを生成するファクトリメソッドです.
   *
   * @param context コンテキスト
   * @param mediaPermission MediaPermissionオブジェクト
   * @return MediaAccessManagerオブジェクト
   * @throws IllegalStateException 権限を保持していない場合
   */
  public static MediaAccessManager create(Context context, MediaPermission2 mediaPermission)
      throws IllegalStateException {
    // An unbound permission throws IllegalStateException; a null mediaPermission fails here on the
    // call.
    if (!mediaPermission.isBound()) {
      throw new IllegalStateException("not bound permissions.");
    }
    return new DefaultMediaAccessManager(context, mediaPermission);
  }

  /**
   * The constructor does not check isBound; only create enforces it.
   */
  public MediaAccessManager(Context context, MediaPermission2 mediaPermission) {
    this.mediaPermission = mediaPermission;
    this.context = context;
  }

  /**
   * コンテキストを取得します.
   *
   * @return コンテキスト
   */
  public Context getContext() {
    return context;
  }

  /**
   * メディアパーミッションを取得します.
   *
   * @return メディアパーミッション
   */
  public MediaPermission2 getMediaPermission() {
    return mediaPermission;
  }

  public abstract String getProviderName();
}
