/*
 * Deletes and renames media files by mapping each file path to a MediaStore content URI and acting
 * on it through ContentResolver. When the platform throws SecurityException, the user is asked for
 * consent through an ActivityResultLauncher. The URI comes from choosing the audio, image or video
 * collection by MIME type and then querying that collection by the data column. For deletes on API
 * 29 and for renames on API 29 and above, the target is kept in pending fields. retryPendingDelete
 * and resumePendingRename can then repeat the operation with no launcher after the user answers.
 */
package unnamed

import android.app.RecoverableSecurityException
import android.content.ContentResolver
import android.content.ContentValues
import android.content.Context
import android.content.IntentSender
import android.media.MediaScannerConnection
import android.net.Uri
import android.os.Build
import android.provider.MediaStore
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.IntentSenderRequest
import java.io.File
import java.util.NoSuchElementException

class MediaFileHelper(private val context: Context) {
    /**
     * The resolver is read from the context only on first use and then reused by renameFile.
     */
    private val resolverProvider by lazy { context.contentResolver }
    /**
     * Set only on API 29, when a delete needs the user's consent. retryPendingDelete reads it and
     * then clears it.
     */
    private var pendingDeleteUri: Uri? = null
    /**
     * Set together with the two fields below so that resumePendingRename can redo a rename after
     * consent, and can also update the stored record path.
     */
    private var pendingRenameContainer: ContentData? = null
    private var pendingRenameSrc: String? = null
    private var pendingRenameDest: String? = null

    private fun deleteWithPermission(
        resolver: ContentResolver,
        launcher: ActivityResultLauncher<IntentSenderRequest>?,
        contentUri: Uri
    ): Boolean {
        // Stays false whenever a SecurityException is caught, even if a consent prompt is
        // launched, because that deletion happens later.
        var result = false

        Logger2.debug(contentUri.toString())
        try {
            if (resolver.delete(contentUri, null, null) > 0) {
                result = true
            }
        } catch (ex: SecurityException) {
            var intentSender: IntentSender? = null
            when {
                // API 30 and above builds a fresh delete request. API 29 can only reuse the action
                // carried by a RecoverableSecurityException. Below 29 no prompt is launched at
                // all.
                Build.VERSION.SDK_INT >= 30 -> {
                    intentSender = MediaStore.createDeleteRequest(resolver, listOf(contentUri)).intentSender
                }
                Build.VERSION.SDK_INT >= 29 -> {
                    this.pendingDeleteUri = contentUri
                    val recoverableSecurityException = ex as? RecoverableSecurityException
                    intentSender = recoverableSecurityException?.userAction?.actionIntent?.intentSender
                }
            }

            intentSender?.also {
                launcher?.launch(IntentSenderRequest.Builder(it).build())
            }
        }
        return result
    }

    /**
     * Returns null if the MIME type maps to no collection or if no row matches the path exactly.
     * The cursor is closed on both of those paths.
     */
    private fun findMediaUri(resolver: ContentResolver, filePath: String): Uri? {
        val providerUri = getMediaProviderUri(filePath) ?: return null

        val projection = arrayOf(
            MediaStore.Files.FileColumns._ID,
            MediaStore.Files.FileColumns.DISPLAY_NAME
        )

        resolver.query(
            providerUri, projection,
            MediaStore.Files.FileColumns.DATA + " = ?", arrayOf(filePath), null
        )?.apply {
            if (moveToFirst()) {
                val fileId = getLong(getColumnIndex(MediaStore.Files.FileColumns._ID))
                val displayName =
                    getString(getColumnIndex(MediaStore.Files.FileColumns.DISPLAY_NAME))
                Logger2.debug("displayName=$displayName")
                // The row id is appended to the collection URI. For example, id 42 in the images
                // collection gives that collection URI followed by /42.
                return Uri.withAppendedPath(providerUri, fileId.toString()).also { close() }
            } else {
                close()
            }
        }
        return null
    }

    private fun getMediaProviderUri(fileAbsolutePath: String): Uri? {
        val mimeType = FileUtils2.getMimeType(fileAbsolutePath) ?: return null
        Logger2.debug("getProviderUri : $mimeType")
        // The checks run in order, so a MIME type such as "audio/mpeg" picks the audio collection.
        // Types without audio, image or video, such as text, yield null.
        return when {
            mimeType.lowercase().contains("audio") -> MediaStore.Audio.Media.EXTERNAL_CONTENT_URI
            mimeType.lowercase().contains("image") -> MediaStore.Images.Media.EXTERNAL_CONTENT_URI
            mimeType.lowercase().contains("video") -> MediaStore.Video.Media.EXTERNAL_CONTENT_URI
            else -> null
        }
    }

    private fun getContentResolver2(): ContentResolver {
        return resolverProvider
    }

    fun deleteFile(
        resolver: ContentResolver,
        launcher: ActivityResultLauncher<IntentSenderRequest>?,
        filePath: String
    ): Boolean {
        // A path that isn't indexed as media is only logged, and the method returns false.
        findMediaUri(resolver, filePath)?.apply {
            return deleteWithPermission(resolver, launcher, this)
        } ?: Logger2.warn("$filePath is not media file!")

        return false
    }

    fun deleteFiles(
        resolver: ContentResolver,
        launcher: ActivityResultLauncher<IntentSenderRequest>?,
        filePathList: List<String>
    ): Int {
        var result = 0

        // On API 30 and above, every resolvable path goes into a single consent request. Paths
        // that have no URI are skipped silently. The returned count stays 0 here because the
        // deletion happens only after the user confirms.
        if (Build.VERSION.SDK_INT >= 30) {
            val uriList = arrayListOf<Uri>()
            filePathList.forEach {
                findMediaUri(resolver, it)?.also { uri -> uriList.add(uri) }
            }
            if (uriList.isNotEmpty()) {
                try {
                    launcher?.launch(
                        IntentSenderRequest.Builder(
                            MediaStore.createDeleteRequest(
                                resolver,
                                uriList
                            ).intentSender
                        ).build()
                    )
                } catch (e: NoSuchElementException) {
                    // The log message treats this exception as meaning a request is already in
                    // progress or done.
                    Logger2.info("NoSuchElementException - Deleting is on progress or done.")
                } catch (e: Exception) {
                    Logger2.error(e)
                }
            }
        } else {
            filePathList.forEach {
                if (deleteFile(resolver, launcher, it)) {
                    result++
                }
            }
        }

        return result
    }

    // Retries a delete that waited for the user's permission
    fun retryPendingDelete(resolver: ContentResolver) {
        // The call passes a null launcher, so a second refusal cannot prompt again. The pending
        // URI is cleared whatever the outcome.
        pendingDeleteUri?.let { content ->
            deleteWithPermission(resolver, null, content)
            pendingDeleteUri = null
        }
    }

    fun renameContainerFile(
        container: ContentData,
        changedFilePath: String,
        launcher: ActivityResultLauncher<IntentSenderRequest>?
    ): Boolean {
        val originFilePath = container.record.path
        val success = renameFile(originFilePath, changedFilePath, launcher)
        if (success) {
            container.record.path = changedFilePath
        } else {
            // renameFile clears pendingRenameContainer before returning false on a permission
            // error. Setting it here afterwards therefore links the container to the src and dest
            // that renameFile stored.
            pendingRenameContainer = container
        }
        return success
    }

    fun renameFile(
        originFilePath: String,
        changedFilePath: String,
        launcher: ActivityResultLauncher<IntentSenderRequest>?
    ): Boolean {
        var success = false
        val storagePaths = StoragePaths.getInstance()
        // Can rename on File system
        if (storagePaths.isOnSecondaryStorage(originFilePath) && storagePaths.isOnSecondaryStorage(changedFilePath)) {
            success = File(originFilePath).renameTo(File(changedFilePath))
        } else {
            val resolver = getContentResolver2()
            // Not able to update media db
            val contanctUri = findMediaUri(resolver, originFilePath) ?: return false
            val values = ContentValues().apply {
                put(MediaStore.MediaColumns.DISPLAY_NAME, File(changedFilePath).name)
                // DATA is written only up to API 28. Later versions take just the new display
                // name.
                if (Build.VERSION.SDK_INT <= 28) {
                    put(MediaStore.MediaColumns.DATA, changedFilePath)
                }
            }

            try {
                // A result of zero updated rows also counts as success here.
                success = getContentResolver2().update(contanctUri, values, null, null) >= 0
            } catch (ex: SecurityException) {
                var intentSender: IntentSender? = null
                when {
                    Build.VERSION.SDK_INT >= 29 -> {
                        pendingRenameContainer = null
                        pendingRenameSrc = originFilePath
                        pendingRenameDest = changedFilePath
                        val recoverableSecurityException = ex as? RecoverableSecurityException
                        intentSender =
                            recoverableSecurityException?.userAction?.actionIntent?.intentSender
                    }
                }

                intentSender?.also {
                    launcher?.launch(IntentSenderRequest.Builder(it).build())
                }
            } catch (e: Exception) {
                Logger2.error(e)
            }

            if (success) {
                // After the media database accepts the change, the file on disk is renamed to
                // match.
                File(originFilePath).renameTo(File(changedFilePath))
            }
        }
        // Both the old and the new path are scanned, so the index drops the old entry and picks up
        // the new one. The early return when no URI is found skips this scan.
        MediaScannerConnection.scanFile(context, arrayOf(originFilePath, changedFilePath), null, null)
        return success
    }

    fun resumePendingRename() {
        val src = pendingRenameSrc
        val dest = pendingRenameDest
        // This runs only when an earlier permission error stored both paths. A null launcher means
        // no further prompt is shown, and all pending state is reset afterwards.
        if (src != null && dest != null) {
            val container = pendingRenameContainer
            if (container != null) {
                renameContainerFile(container, dest, null)
            } else {
                renameFile(src, dest, null)
            }
            pendingRenameContainer = null
            pendingRenameSrc = null
            pendingRenameDest = null
        }
    }
}
