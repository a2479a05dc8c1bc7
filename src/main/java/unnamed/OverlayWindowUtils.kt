/*
 * Chooses the window type for an overlay view. From Android O on it is TYPE_APPLICATION_OVERLAY.
 * Before that it is TYPE_SYSTEM_ALERT when SYSTEM_ALERT_WINDOW is granted or
 * OverlayPermission.hasOverlayDraw reports drawing is allowed, and TYPE_TOAST otherwise.
 */
package unnamed

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.content.pm.PermissionInfo
import android.os.Build
import android.view.WindowManager
import androidx.core.content.ContextCompat

class OverlayWindowUtils {
    companion object {
        private fun isPermissionDeclared(context: Context, permission: String?): Boolean {
            var declared = false
            try {
                val packageManager = context.packageManager
                val packageInfo =
                    packageManager.getPackageInfo(context.packageName, 0)
                if (packageInfo.permissions != null) {
                    var permissionInfo: PermissionInfo? = null
                    for (pInfo in packageInfo.permissions) {
                        if (pInfo.name == permission) {
                            permissionInfo = pInfo
                            break
                        }
                    }
                    if (permissionInfo == null) return false
                    declared = true
                }
            } catch (e: PackageManager.NameNotFoundException) {
                Logger2.e(e)
            }
            return declared
        }

        fun getWindowLayoutType(context: Context): Int {
            Logger2.d("findWindowLayoutType")
            var type: Int
            // On API 26 and later no permission is checked at all; the log line names
            // checkSelfPermission, but only the type is set.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                Logger2.d("checkSelfPermission : TYPE_APPLICATION_OVERLAY")
                type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
            } else {
                type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT
                // The runtime grant is tested first, and hasOverlayDraw is consulted only when
                // that grant is missing.
                if (ContextCompat.checkSelfPermission(context, Manifest.permission.SYSTEM_ALERT_WINDOW)
                    == PackageManager.PERMISSION_GRANTED
                ) {
                    Logger2.d("checkSelfPermission : SYSTEM_ALERT_WINDOW")
                } else if (OverlayPermission.hasOverlayDraw(context)) {
                    Logger2.d("checkSelfPermission : hasOverlayDraw, SYSTEM_ALERT_WINDOW")
                } else {
                    // For example, on API 25 with no grant and hasOverlayDraw false, the result is
                    // TYPE_TOAST.
                    type = WindowManager.LayoutParams.TYPE_TOAST
                }
            }
            return type
        }
    }
}
