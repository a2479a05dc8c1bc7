/*
 * Sizes and places a window's layout params from an AngleData span and anchor. applyWindowPosition
 * reads the width and height that applyWindowSize wrote, so size must be applied first; types with
 * no position branch keep their old x and y.
 */
package unnamed

import android.view.WindowManager
import kotlin.math.abs

/**
 * 윈도우 크기와 위치를 계산하는 헬퍼 클래스
 */
class WindowLayoutHelper {
    
    /**
     * 앵글 타입에 따라 window 크기 적용
     */
    fun applyWindowSize(
        layoutParams: WindowManager.LayoutParams,
        angleData: AngleData,
        targetSize: Int
    ) {
        // Width and height are the absolute span plus a margin: for types 1 and 2, left 100, right
        // 300 and targetSize 40 give width 240. Other types add (40 * 1.3).toInt() = 52, giving
        // 252.
        when (angleData.type) {
            1, 2 -> {
                layoutParams.width = abs(angleData.left - angleData.right) + targetSize
                layoutParams.height = abs(angleData.bottom - angleData.top) + targetSize
            }
            else -> {
                // 다른 타입: 대상 크기의 1.3배 적용
                val halfFocus = (targetSize * 1.3).toInt()
                layoutParams.width = abs(angleData.left - angleData.right) + halfFocus
                layoutParams.height = abs(angleData.bottom - angleData.top) + halfFocus
            }
        }
    }
    
    /**
     * 앵글 타입에 따라 window 위치 적용
     */
    fun applyWindowPosition(
        layoutParams: WindowManager.LayoutParams,
        angleData: AngleData,
        targetHarfSize: Int
    ) {
        when (angleData.type) {
            1 -> {
                layoutParams.x = angleData.anchorX
                // Type 1 puts the left edge on anchorX and centers vertically: height 240 and
                // anchorY 500 give y 380.
                layoutParams.y = angleData.anchorY - layoutParams.height / 2
            }
            2 -> {
                // Type 2 puts the right edge on anchorX instead.
                layoutParams.x = angleData.anchorX - layoutParams.width
                layoutParams.y = angleData.anchorY - layoutParams.height / 2
            }
            10 -> {
                // The anchor sits targetHarfSize inside the bottom-right corner.
                layoutParams.x = angleData.anchorX - layoutParams.width + targetHarfSize
                layoutParams.y = angleData.anchorY - layoutParams.height + targetHarfSize
            }
            5 -> {
                // The anchor sits targetHarfSize inside the top-left corner.
                layoutParams.x = angleData.anchorX - targetHarfSize
                layoutParams.y = angleData.anchorY - targetHarfSize
            }
            6 -> {
                layoutParams.x = angleData.anchorX - layoutParams.width + targetHarfSize
                layoutParams.y = angleData.anchorY - targetHarfSize
            }
            9 -> {
                layoutParams.x = angleData.anchorX - targetHarfSize
                layoutParams.y = angleData.anchorY - layoutParams.height + targetHarfSize
            }
            else -> {
                // 다른 타입의 경우 아무것도 하지 않음
            }
        }
    }
}
