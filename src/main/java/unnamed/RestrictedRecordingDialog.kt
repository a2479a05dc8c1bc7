package unnamed

import android.content.Context
import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog
import com.raltetix.mvagent.R

/**
 * 제한된 녹화 상태를 확인하고 다이얼로그를 표시하는 헬퍼 클래스
 */
object RestrictedRecordingDialog {
    
    /**
     * 녹화 상태가 301이 아니면 true
     */
    private fun isStateAllowed(api: RecordApi): Boolean {
        // Only state 301 blocks the dialog; every other state allows it.
        return api.state != 301
    }
    
    /**
     * 녹화 상태가 301이 아닐 때 다이얼로그를 표시
     * @param context Context
     * @param recordApi RecordApi 인스턴스
     * @param contents 표시할 메시지 (null이면 기본 메시지)
     * @return 다이얼로그가 표시되었으면 true, 아니면 false
     */
    @JvmOverloads
    fun showRestrictedDialog(context: Context?, recordApi: RecordApi?, contents: String? = null): Boolean {
        // A null context or recordApi shows nothing and returns false.
        if (context == null || recordApi == null) return false
        
        if (!isStateAllowed(recordApi)) return false
        
        val dialogBuilder = AlertDialog.Builder(context, R.style.k)
        // A null contents falls back to the default string resource.
        val displayMessage = contents ?: context.getString(R.string.Vc)
        dialogBuilder.setMessage(displayMessage)
        // The positive button only closes the dialog, because its click handler does nothing.
        dialogBuilder.setPositiveButton(context.getString(R.string.b2)) { dialog, which ->
            ignoreDialogClick(dialog, which)
         }
        dialogBuilder.create().show()
        
        return true
    }

    // 버튼은 다이얼로그를 닫기만 한다
    private fun ignoreDialogClick(dialog: DialogInterface?, which: Int) {
    }
}
