/*
 * Holds one media item found on external storage as a persistable model. It stores the path, MIME
 * type, title, size, two timestamps, dimensions, location, duration, bookmark, orientation, group
 * path and thumbnail bytes. Each public getter and setter calls the matching realmGet$ or
 * realmSet$ method rather than touching the field. A RealmObjectProxy subclass that overrides
 * those methods therefore receives every read and write, while a plain instance just uses its own
 * fields. toString reads through the same methods, so it reports whatever the active
 * implementation holds.
 */
package com.raltetix.mobizen.ui.more.media.common.db.model;

import unnamed.ExternalStorageMediaRealmProxyInterface;
import unnamed.RealmObject;
import unnamed.RealmObjectProxy;

/**
 * 외부저장소 확인용 모델
 */
public class ExternalStorageMedia extends RealmObject implements ExternalStorageMediaRealmProxyInterface
{
	/**
	 * Nothing in this class assigns an id, so it stays 0 until setId is called.
	 */
	int id;
	String path; // 경로
	String mimetype; // 파일유형
	String title; // 파일명
	long size; // 파일사이즈
	long date_added; // 추가된 시각
	long date_modify; // 마지막 수정시각
	int width; // 미디어 가로크기
	int height; // 미디어 세로크기
	long latitude; // 위치정보 지도상 위도
	long longitud; // 위치정보 지도상 경도
	int duration; // 플레이 시간
	/**
	 * Has no documented meaning here and, like every numeric field, starts at 0.
	 */
	int bookmark;
	short orientation; // 회전정보
	String group; // 그룹 경로
	/**
	 * Held by reference: the plain setter stores the given array without copying, so later changes
	 * to that array show through getThumbnailImage.
	 */
	byte[] thumbnailImage; // 썸네일 이미지

	/**
	 * The plain class skips the injection and leaves every field at its Java default, 0 or null.
	 */
	public ExternalStorageMedia()
	{
		// Realm 프록시 인스턴스인 경우 객체 컨텍스트 주입
		if (this instanceof RealmObjectProxy) {
			((RealmObjectProxy) this).realm$injectObjectContext();
		}
	}

	/**
	 * Reads through realmGet$id so that an overriding subclass supplies the stored value; every
	 * getter below follows the same pattern.
	 */
	public int getId()
	{
		return realmGet$id();
	}

	/**
	 * Writes through realmSet$id; no setter here validates, so null strings, negative sizes or
	 * zero dimensions are stored exactly as given.
	 */
	public void setId(int id)
	{
		realmSet$id(id);
	}

	public String getPath()
	{
		return realmGet$path();
	}

	public void setPath(String path)
	{
		realmSet$path(path);
	}

	public String getMimetype()
	{
		return realmGet$mimetype();
	}

	public void setMimetype(String mimetype)
	{
		realmSet$mimetype(mimetype);
	}

	public String getTitle()
	{
		return realmGet$title();
	}

	public void setTitle(String title)
	{
		realmSet$title(title);
	}

	public long getSize()
	{
		return realmGet$size();
	}

	public void setSize(long size)
	{
		realmSet$size(size);
	}

	public long getDate_added()
	{
		return realmGet$date_added();
	}

	public void setDate_added(long date_added)
	{
		realmSet$date_added(date_added);
	}

	public long getDate_modify()
	{
		return realmGet$date_modify();
	}

	public void setDate_modify(long date_modify)
	{
		realmSet$date_modify(date_modify);
	}

	public int getWidth()
	{
		return realmGet$width();
	}

	public void setWidth(int width)
	{
		realmSet$width(width);
	}

	public int getHeight()
	{
		return realmGet$height();
	}

	public void setHeight(int height)
	{
		realmSet$height(height);
	}

	public long getLatitude()
	{
		return realmGet$latitude();
	}

	public void setLatitude(long latitude)
	{
		realmSet$latitude(latitude);
	}

	public long getLongitud()
	{
		return realmGet$longitud();
	}

	public void setLongitud(long longitud)
	{
		realmSet$longitud(longitud);
	}

	public int getDuration()
	{
		return realmGet$duration();
	}

	public void setDuration(int duration)
	{
		realmSet$duration(duration);
	}

	public int getBookmark()
	{
		return realmGet$bookmark();
	}

	public void setBookmark(int bookmark)
	{
		realmSet$bookmark(bookmark);
	}

	/**
	 * Returned as a short; toString casts it to int before appending, which gives the same decimal
	 * text.
	 */
	public short getOrientation()
	{
		return realmGet$orientation();
	}

	public void setOrientation(short orientation)
	{
		realmSet$orientation(orientation);
	}

	public String getGroup()
	{
		return realmGet$group();
	}

	public void setGroup(String group)
	{
		realmSet$group(group);
	}

	public byte[] getThumbnailImage()
	{
		return realmGet$thumbnailImage();
	}

	public void setThumbnailImage(byte[] thumbnailImage)
	{
		realmSet$thumbnailImage(thumbnailImage);
	}

	/**
	 * Builds one "name : value" line per field, each ending in a newline except the last, under a
	 * fixed header line.
	 */
	@Override
	public String toString() {
		final StringBuffer sb = new StringBuffer();
		sb.append("===================<AdApp>\n");
		sb.append("id : ").append(realmGet$id()).append("\n");
		sb.append("path : ").append(realmGet$path()).append("\n");
		sb.append("mimetype : ").append(realmGet$mimetype()).append("\n");
		sb.append("title : ").append(realmGet$title()).append("\n");
		sb.append("size : ").append(realmGet$size()).append("\n");
		sb.append("date_added : ").append(realmGet$date_added()).append("\n");
		sb.append("date_modify : ").append(realmGet$date_modify()).append("\n");
		sb.append("width : ").append(realmGet$width()).append("\n");
		sb.append("height : ").append(realmGet$height()).append("\n");
		sb.append("latitude : ").append(realmGet$latitude()).append("\n");
		sb.append("longitud : ").append(realmGet$longitud()).append("\n");
		sb.append("duration : ").append(realmGet$duration()).append("\n");
		sb.append("bookmark : ").append(realmGet$bookmark()).append("\n");
		sb.append("orientation : ").append((int) realmGet$orientation()).append("\n");
		sb.append("group : ").append(realmGet$group()).append("\n");
		// A byte array goes through append(Object), so this prints the array's type and identity
		// hash, not its contents; a null array prints as null.
		sb.append("thumbnailImage : ").append(realmGet$thumbnailImage());
		return sb.toString();
	}

	/**
	 * From here on, the proxy-interface methods read and write the fields directly; every public
	 * accessor above ends up in one of them on a plain instance.
	 */
	@Override
	public int realmGet$bookmark()
	{
		return bookmark;
	}

	@Override
	public long realmGet$date_added()
	{
		return date_added;
	}

	@Override
	public long realmGet$date_modify()
	{
		return date_modify;
	}

	@Override
	public int realmGet$duration()
	{
		return duration;
	}

	@Override
	public String realmGet$group()
	{
		return group;
	}

	@Override
	public int realmGet$height()
	{
		return height;
	}

	@Override
	public int realmGet$id()
	{
		return id;
	}

	@Override
	public long realmGet$latitude()
	{
		return latitude;
	}

	@Override
	public long realmGet$longitud()
	{
		return longitud;
	}

	@Override
	public String realmGet$mimetype()
	{
		return mimetype;
	}

	@Override
	public short realmGet$orientation()
	{
		return orientation;
	}

	@Override
	public String realmGet$path()
	{
		return path;
	}

	@Override
	public long realmGet$size()
	{
		return size;
	}

	@Override
	public byte[] realmGet$thumbnailImage()
	{
		return thumbnailImage;
	}

	@Override
	public String realmGet$title()
	{
		return title;
	}

	@Override
	public int realmGet$width()
	{
		return width;
	}

	/**
	 * Each realmSet$ method assigns its argument unchanged, with no null or range check.
	 */
	@Override
	public void realmSet$bookmark(int bookmark)
	{
		this.bookmark = bookmark;
	}

	@Override
	public void realmSet$date_added(long date_added)
	{
		this.date_added = date_added;
	}

	@Override
	public void realmSet$date_modify(long date_modify)
	{
		this.date_modify = date_modify;
	}

	@Override
	public void realmSet$duration(int duration)
	{
		this.duration = duration;
	}

	@Override
	public void realmSet$group(String group)
	{
		this.group = group;
	}

	@Override
	public void realmSet$height(int height)
	{
		this.height = height;
	}

	@Override
	public void realmSet$id(int id)
	{
		this.id = id;
	}

	@Override
	public void realmSet$latitude(long latitude)
	{
		this.latitude = latitude;
	}

	@Override
	public void realmSet$longitud(long longitud)
	{
		this.longitud = longitud;
	}

	@Override
	public void realmSet$mimetype(String mimetype)
	{
		this.mimetype = mimetype;
	}

	@Override
	public void realmSet$orientation(short orientation)
	{
		this.orientation = orientation;
	}

	@Override
	public void realmSet$path(String path)
	{
		this.path = path;
	}

	@Override
	public void realmSet$size(long size)
	{
		this.size = size;
	}

	@Override
	public void realmSet$thumbnailImage(byte[] thumbnailImage)
	{
		this.thumbnailImage = thumbnailImage;
	}

	@Override
	public void realmSet$title(String title)
	{
		this.title = title;
	}

	@Override
	public void realmSet$width(int width)
	{
		this.width = width;
	}
}
