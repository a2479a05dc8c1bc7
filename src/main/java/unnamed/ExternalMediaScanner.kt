/*
 * Lists screenshot and video media from secondary storage and keeps each file's metadata and a
 * JPEG thumbnail in a separate DAO table, keyed by the file's hashCode. scanExternal picks a
 * folder by type and hands it to scanDirectory, which syncs the DAO with the files on disk and
 * appends ImageFileInfo, VideoFileInfo or thumbnail MediaEntry2 records to the caller's list.
 * queryList instead walks MediaStore rows through the query object that MediaQueryFactory returns
 * for the type. cancel sets a flag that scanExternal and queryList check, and destroy also clears
 * the context, so calls that reach context must come before destroy.
 */
package unnamed

import android.content.Context
import android.database.Cursor
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.media.ExifInterface
import android.media.MediaMetadataRetriever
import android.media.ThumbnailUtils
import android.provider.MediaStore

import com.raltetix.mobizen.database.MobizenDB
import com.raltetix.mobizen.database.dao.ExternalStorageMediaDao
import com.raltetix.mobizen.database.entity.ExternalStorageMediaEntity

import java.io.ByteArrayOutputStream
import java.io.File
import java.util.ArrayList

/**
 * 해당 클래스는 SdCard 내부의 데이터들을 관리하기 위해
 * 별도의 데이터베이스(ExternalStorageMediaDao)를 사용한다.
 */
class ExternalMediaScanner:MediaScanner {

	/**
	 * Nullable so destroy can drop it; every use asserts it with !!.
	 */
	private var context:Context? = null
	private var externalStorageMediaDao: ExternalStorageMediaDao
	/**
	 * Only cancel sets this, and nothing resets it, so a cancelled instance returns early from
	 * scanExternal and queryList from then on.
	 */
	private var isCanceled = false

	constructor(context:Context){
		this.context = context
		this.externalStorageMediaDao = MobizenDB.getExternalStorageMediaDao()
	}

	/**
	 * Types 0 and 2 list photos, 1 and 3 list videos, and 4 and 5 look for the one entry whose id
	 * equals itemIndex. With itemIndex -1 each file is looked up by its own hashCode; otherwise
	 * every file is looked up by itemIndex.
	 */
	private fun scanDirectory(fileList: ArrayList<BaseRecord>, type: Int, itemIndex: Int,secondaryMediaStatus:Int, path: String) {
		Logger2.e("testExternalMediaFiles path : $path");
		var mediaEntity :ExternalStorageMediaEntity?
		val directoryFile = File(path)
		// The match on .mp4, .jpg and .gif is case-sensitive; a null listing means the path is not
		// a readable directory, and nothing is added.
		val files = directoryFile.listFiles({ dir, filename -> isMediaFilename(dir, filename) })
		if (files == null) return

		var item: BaseRecord
		for (file in files) {
			if (itemIndex == -1) {
				mediaEntity = externalStorageMediaDao.selectById(file.hashCode())
			} else {
				mediaEntity = externalStorageMediaDao.selectById(itemIndex)
			}
			val exme = mediaEntity
			// Dates above 9,999,999,999 are taken as milliseconds, so 1,600,000,000,000 becomes
			// 1,600,000,000; this change stays in memory and is not written back to the DAO here.
			exme?.let {
				// 초 단위로 저장되지 않은 값은 초 단위로 변환
				if (it.date_modify > 9999999999L) {
					it.date_added = it.date_added / 1000
					it.date_modify = it.date_modify / 1000
				}
			}

			Logger2.e("media is null : ${mediaEntity == null} file exists : ${file.exists()}");
			// An unknown file that exists gets a new entity, built as a video for types 1, 3 and 5
			// and as a photo otherwise, and inserted; a known entity whose file is gone is deleted
			// and skipped.
			if (mediaEntity == null && file.exists()) {
				if (type == 1 || type == 3 || type == 5) {
					// With status 210, unknown videos are neither stored nor listed; scanAll
					// passes 301, so it never skips them.
					if (isCode210(secondaryMediaStatus)) continue
					mediaEntity = createVideoEntity(file)
				} else {
					mediaEntity = createPhotoEntity(file)
				}
				Logger2.e("testExternalMediaFiles create : ${file.name}");
				externalStorageMediaDao.insert(mediaEntity)
			} else if (mediaEntity != null && !file.exists()) {
				externalStorageMediaDao.delete(mediaEntity)
				continue
			}

			if (mediaEntity != null) {
				when (type) {
					0, 2 -> {
						item = ImageFileInfo()
						item.id = mediaEntity.id
						item.path = mediaEntity.path
						item.mimeType = mediaEntity.mimetype
						item.title = mediaEntity.title
						item.size = mediaEntity.size
						item.dateAdded = mediaEntity.date_added
						item.dateModified = mediaEntity.date_modify
						item.width = mediaEntity.width
						item.height = mediaEntity.height
						item.latitude = mediaEntity.latitude
						item.longitude = mediaEntity.longitud
						item.orientation = mediaEntity.orientation
						item.groupIndex = mediaEntity.group
						fileList.add(item)
					}
					1, 3 -> {
						item = VideoFileInfo()
						item.id = mediaEntity.id
						item.path = mediaEntity.path
						item.mimeType = mediaEntity.mimetype
						item.title = mediaEntity.title
						item.size = mediaEntity.size
						item.dateAdded = mediaEntity.date_added
						item.dateModified = mediaEntity.date_modify
						item.width = mediaEntity.width
						item.height = mediaEntity.height
						item.latitude = mediaEntity.latitude
						item.longitude = mediaEntity.longitud
						item.duration = mediaEntity.duration
						item.bookmark = mediaEntity.bookmark
						fileList.add(item)
					}
					// For thumbnail types only the matching id is added, and this call stops at
					// the first match.
					4 -> {
						if (itemIndex == mediaEntity.id) {
							fileList.add(createThumbnailItem(4, mediaEntity))
							return
						}
					}
					5 -> {
						if (itemIndex == mediaEntity.id) {
							fileList.add(createThumbnailItem(5, mediaEntity))
							return
						}
					}
				}
			}
		}
	}

	private fun isMediaFilename(dir:File,filename:String):Boolean{
		return filename.endsWith(".mp4") || filename.endsWith(".jpg") || filename.endsWith(".gif")
	}


	/**
	 * inJustDecodeBounds is false, so the whole image is decoded and outWidth and outHeight hold
	 * its decoded size. The id is the File hashCode, the same key scanDirectory looks up when
	 * itemIndex is -1, and both dates are the current time in seconds.
	 */
	private fun createPhotoEntity(photoFile: File): ExternalStorageMediaEntity {

		val now = System.currentTimeMillis() / 1000

		val opt = BitmapFactory.Options()
		opt.inJustDecodeBounds = false

		// The extension is the text after the last dot, so "a.jpg" gives "jpg" and image/jpeg;
		// only "gif" maps to image/gif.
		val extension = photoFile.name.substring(photoFile.name.lastIndexOf(".") + 1)
		val mimeType = if(extension == "gif") "image/gif" else "image/jpeg"

		val bm = ThumbnailUtils.extractThumbnail(BitmapFactory.decodeFile(photoFile.absolutePath, opt),
                512, 384)

		val item = ExternalStorageMediaEntity(
			photoFile.hashCode(),
			photoFile.absolutePath,
			mimeType,
			photoFile.name,
			photoFile.length(),
			now,
			now,
			opt.outWidth,
			opt.outHeight,
			0,
			0,
			0,
			0,
			readExifRotation(photoFile.absolutePath),
			"",
			toJpegBytes(bm))


		return item

	}

	private fun createThumbnailItem(type: Byte, exme: ExternalStorageMediaEntity):MediaEntry2{
		val item = MediaEntry2()
		item.setType(type)
		item.id = exme.id
		item.path = exme.path
		item.width = exme.width
		item.height = exme.height
		item.data = exme.thumbnailImage

		return item
	}

	/**
	 * Quality 100; a null bitmap skips compress and yields an empty array.
	 */
	private fun toJpegBytes(bitmap:Bitmap?):ByteArray{
		val outstream = ByteArrayOutputStream()
		bitmap?.compress(Bitmap.CompressFormat.JPEG, 100, outstream)
		val qualityChunkResult = outstream.toByteArray()
		return qualityChunkResult
	}

	/**
	 * Each metadata value keeps its default ("0", or "video/mp4" for the MIME type) when its key
	 * is missing or when the retriever throws a RuntimeException. The retriever is released in
	 * finally on both paths.
	 */
	private fun createVideoEntity(videoFile: File): ExternalStorageMediaEntity {

		val now = System.currentTimeMillis() / 1000
		val bitmap = ThumbnailUtils.createVideoThumbnail(videoFile.absolutePath, MediaStore.Images.Thumbnails.MINI_KIND)

		val retriever = MediaMetadataRetriever()
		var extractedWidth: String? = "0"
		var extractedHeight: String? = "0"
		var extractedDuration: String? = "0"
		var extractedMimeType: String? = "video/mp4"

		try {
			retriever.setDataSource(videoFile.absolutePath)
			extractedWidth = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH)
			if (extractedWidth == null) {
				extractedWidth = "0"
			}
			extractedHeight = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT)
			if (extractedHeight == null) {
				extractedHeight = "0"
			}
			extractedDuration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)
			if (extractedDuration == null) {
				extractedDuration = "0"
			}
			extractedMimeType = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_MIMETYPE)
			if (extractedMimeType == null) {
				// On a missing key this falls back to the same "video/mp4" default used
				// when the retriever throws.
				extractedMimeType = "video/mp4"
			}
		} catch (ex: RuntimeException) {
			ex.printStackTrace()
		} finally {
			retriever.release()
		}
		val item = ExternalStorageMediaEntity(
			videoFile.hashCode(),
			videoFile.absolutePath,
			extractedMimeType!!,
			videoFile.name,
			videoFile.length(),
			now,
			now,
			Integer.parseInt(extractedWidth),
			Integer.parseInt(extractedHeight),
			0,
			0,
			Integer.parseInt(extractedDuration),
			0,
			0,
			"",
			toJpegBytes(bitmap))

		return item
	}


	/**
	 * Only the three pure rotations map to degrees; a missing tag, flips and transposes all give
	 * 0.
	 */
	private fun readExifRotation(photoFilePath: String): Short {
		val exifInterface = ExifInterface(photoFilePath)
		val orientation = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)
		var rotation = 0
		when (orientation) {
			ExifInterface.ORIENTATION_ROTATE_90 -> rotation = 90
			ExifInterface.ORIENTATION_ROTATE_180 -> rotation = 180
			ExifInterface.ORIENTATION_ROTATE_270 -> rotation = 270
		}

		return rotation.toShort()
	}

	/**
	 * Reads the _data column for the id from query type 0's content URI, or returns "" when no row
	 * matches.
	 */
	private fun queryFilePath(itemIndex: Int): String {
        val mediaQuery = MediaQueryFactory.instance.getQuery(0)!!
        mediaQuery.deleteById(itemIndex)

        val projection = arrayOf(MediaStore.Images.Media.DATA)
        val uri = mediaQuery.contentUri
        val selection = MediaStore.Files.FileColumns._ID + "=?"
        val selectionArgs = arrayOf(itemIndex.toString())

        var cu: Cursor? = null
        try {
            cu = context!!.contentResolver.query(uri, projection, selection, selectionArgs, null)
            if (cu != null && cu.moveToFirst()) {
                return cu.getString(0)
            }
        }finally {
            cu?.close()
        }

		return ""
	}

	/**
	 * Negative ids are ignored. Type 4 fetches the image MINI_KIND thumbnail and type 5 the video
	 * one, and the bitmap is recycled; any other type does nothing.
	 */
	private fun recycleThumbnail(type: Int, itemIndex: Int) {
		if(itemIndex<0) return

		var bm:Bitmap? = null
		when (type) {
			4 -> {
				bm = MediaStore.Images.Thumbnails.getThumbnail(context!!.contentResolver,
						itemIndex.toLong(), MediaStore.Images.Thumbnails.MINI_KIND, null)
			}
			5 -> {
				bm = MediaStore.Video.Thumbnails.getThumbnail(context!!.contentResolver,
						itemIndex.toLong(),
						MediaStore.Video.Thumbnails.MINI_KIND, null)
			}
		}

		bm?.recycle()
	}

	/**
	 * The boolean from fillMediaSize is ignored, so the entry is added even when queryFilePath
	 * returned "".
	 */
	private fun addItemById(fileList: ArrayList<BaseRecord>, itemIndex: Int){
		val item = MediaEntry2()
		item.setType(4)
		item.id = itemIndex
		item.path = queryFilePath(itemIndex)
		FileUtils2.fillMediaSize(item)
		fileList.add(item)
	}

	override fun loadList(fileList: ArrayList<BaseRecord>, type: Int) {
		queryList(fileList, type, -1)
	}

	/**
	 * tableName is passed as the sortOrder argument of the query.
	 */
	override fun queryList(fileList: ArrayList<BaseRecord>, type: Int, itemIndex: Int) {
        val mediaQuery = MediaQueryFactory.instance.getQuery(type)!!
        mediaQuery.deleteById(itemIndex)

        val projection = mediaQuery.projection
        val uri = mediaQuery.contentUri
        val selection = mediaQuery.selection
        val selectionArgs = mediaQuery.selectionArgs
        val sortOrder = mediaQuery.tableName

        var baseRecord: BaseRecord? = null

        var cu: Cursor? = context!!.contentResolver.query(uri, projection, selection, selectionArgs, sortOrder)
        // Checked right after the query so that a cancel issued while it ran still closes the
        // cursor.
        if (isCanceled) {
            Logger2.verbose("cancel")
            cu?.close()
            return
        }

        // 혹시 현재 아이템 아이디가 넘어온 thumbnail 존재하지 않는지 체크
        if ((4 == type || 5 == type) && (cu == null || cu.count < 1)) {
            // For thumbnail types with no rows, the thumbnail is recycled and the query is re-run
            // without a sort order. For images only, when that still finds nothing, an entry is
            // built straight from the id.
            recycleThumbnail(type, itemIndex)
            cu?.close()
            cu = context!!.contentResolver.query(uri, projection, selection, selectionArgs, null)
            if ((cu == null || cu.count == 0) && 4 == type) {
                addItemById(fileList, itemIndex)
            }
        }

        try {
            if (cu != null && cu.count > 0) {
                cu.moveToFirst()
                while (true) {
                    if (isCanceled) {
                        Logger2.verbose("cancel")
                        // Returning here still closes cu through the finally block.
                        return
                    }

                    baseRecord = mediaQuery.parseCursor(cu)

                    val fullPath = baseRecord?.path
                    if (baseRecord != null && fullPath != null) {

                        // For list types a record is kept only if its file exists and its name has
                        // a dot. Otherwise its MediaStore row is deleted by _data path and the
                        // number of deleted rows is logged.
                        if (4 != type && 5 != type) {
                            if (FileUtils2.fillMediaSize(baseRecord)) {
                                if (baseRecord.fileName.lastIndexOf(".") != -1) fileList.add(baseRecord)
                            } else { // not exist file deleted
                                Logger2.verbose("#exist not exist file deleted(${context!!.contentResolver.delete(uri, "_data=?", arrayOf(fullPath))}) : $fullPath")
                            }
                        } else {
                            // For thumbnail types each pass re-runs the query without a sort order
                            // and uses only the first row of that result, not the row at cu's
                            // position.
                            recycleThumbnail(type, itemIndex)

                            val cuOld: Cursor? = context!!.contentResolver.query(uri, projection, selection, selectionArgs, null)
                            try {
                                if (cuOld != null && cuOld.moveToFirst()) {

                                    val oldBaseRecord = mediaQuery.parseCursor(cuOld)

                                    val oldFullPath = oldBaseRecord?.path
                                    if (oldBaseRecord != null && oldFullPath != null) {
                                        if (FileUtils2.fillMediaSize(oldBaseRecord)) {
                                            fileList.add(oldBaseRecord)
                                        } else { // not exist file deleted
                                            Logger2.verbose("not exist file deleted(${context!!.contentResolver.delete(uri, "_data=?", arrayOf(oldFullPath))}) : $oldFullPath")
                                        }
                                    }
                                } else if ((cuOld == null || cuOld.count == 0) && 4 == type) {
                                    addItemById(fileList, itemIndex)
                                }
                            } finally {
                                cuOld?.close()
                            }
                        }
                    }
                    if (!cu.moveToNext()) break
                }
            }
        } finally {
            cu?.close()
        }
    }

	override fun scanExternal(fileList:ArrayList<BaseRecord>, type:Int, itemIndex: Int,secondaryMediaStatus:Int){

		// Without secondary storage the list is left untouched.
		if(!StoragePaths.getInstance().hasSecondaryStorage()) return

		if(isCanceled){
			Logger2.verbose("cancel")
			return
		}

		val path:String
		var subPath = ""
		// Types 0, 2 and 4 scan the screenshots folder; 1, 3 and 5 scan the movies folder and then
		// its edit folder; any other type scans an empty path.
		when(type){
			0, 2, 4->{
				path = StoragePaths.getInstance().getExternalScreenshotsPath(false)
			}
			1, 3, 5->{
				path = StoragePaths.getInstance().getExternalMoviesPath(false)
				subPath = StoragePaths.getInstance().getMoviesEditPath(false)
			}
			else ->{
				path = ""
			}
		}

		scanDirectory(fileList, type, itemIndex,secondaryMediaStatus, path)

		// The edit folder is scanned after the main one, even when the first scan already returned
		// on a thumbnail match, so its items come last.
		if(subPath!=""){
			scanDirectory(fileList, type, itemIndex,secondaryMediaStatus, subPath)
		}
	}

	override fun scanAll(fileList:ArrayList<BaseRecord>, type:Int){
		// itemIndex -1 looks up every file by hashCode, and status 301 is not 210, so no video is
		// skipped.
		scanExternal(fileList,type,-1,301)
	}

	override fun cancel() {
		isCanceled = true
	}

	override fun destroy() {
		cancel()
		context = null
	}

	/**
	 * Only types 1 and 3 build a video entity here; every other type, including 5, builds a photo
	 * entity, unlike scanDirectory.
	 */
	fun insertMediaFile(type:Int,mediaFile:File){
		val mediaEntity:ExternalStorageMediaEntity = when(type){
			1, 3 -> {createVideoEntity(mediaFile)}
			else ->{createPhotoEntity(mediaFile)}

		}
		Logger2.e("insertMediaFileSavedToExternalStorage : ${mediaFile.name}")
		externalStorageMediaDao.insert(mediaEntity)
	}

	private fun isCode210(secondaryMediaStatus: Int): Boolean {
		return secondaryMediaStatus == 210
	}
}
