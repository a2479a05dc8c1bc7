/*
 * Animates menu item buttons between one anchor point and positions spread along an arc of points.
 * `expandMenu` moves each button from the anchor to its arc position, and `collapseMenu` moves it
 * back in reversed order. Both get the anchor from `computeAnchorPoint`, and both drive the
 * buttons through the shared `btnAnimator`. `isOpenMenu` records which of the two ran last, so a
 * collapse that finishes after a newer expand leaves the buttons alone.
 */
package unnamed

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.graphics.Point
import android.view.WindowManager

class MenuLayoutAnimator {

    /**
     * True after `expandMenu` and false after `collapseMenu`; the collapse end listener reads it
     * when the animation ends, not when it starts.
     */
    private var isOpenMenu:Boolean = false

    /**
     * Returns a top-left point for a button of size 2*harfButtonSize inside the layout area,
     * picked by angle code. For example, with width 400, height 300 and half 20, code 10 gives
     * (360, 260) and code 1 gives (-20, 130). Unmatched codes fall back to (0, 0), the same as
     * code 5.
     */
    private fun computeAnchorPoint(layoutParams:WindowManager.LayoutParams , angle:Int , harfButtonSize:Int) : Point
    {
        return when( angle ) {
            1 -> Point( harfButtonSize * -1 , layoutParams.height / 2 - harfButtonSize )
            2 -> Point( layoutParams.width - harfButtonSize,  layoutParams.height / 2 - harfButtonSize)
            5 -> Point( 0 , 0 )
            6 -> Point( layoutParams.width - harfButtonSize * 2 , 0)
            9 -> Point( 0 , layoutParams.height - harfButtonSize * 2)
            10 ->Point(layoutParams.width - harfButtonSize * 2 , layoutParams.height - harfButtonSize * 2 )
            else -> Point( 0 , 0  )
        }
    }

    /**
     * One animator is shared by every button in both directions.
     */
    private val btnAnimator:ButtonAnimator = ButtonAnimator()

    /**
     * Uses the same anchor formula as `expandMenu`, so buttons return to the point they opened
     * from.
     */
    fun collapseMenu( layoutParams:WindowManager.LayoutParams, targetButton: BaseWidget , enableButtonList:List<MenuItemButton> , angleData: AngleData, animationDuration: Long , aniEndListener: (() -> Unit)? = null){
        val anchorPoint = computeAnchorPoint(layoutParams , angleData.angle() , targetButton.getSize()/2 )
        val size:Int = enableButtonList.size
        isOpenMenu = false
        enableButtonList.reversed().forEachIndexed { index, button ->

            //애니메이션 종료시에등록될 리스너설정
            if( index == size -1 )
            {
                //애니메이션 종료후
                val closeCallBack = object : AnimatorListenerAdapter()
                {
                    // `enableButtonList` is captured here, so every button in it is hidden, not
                    // only the one this listener belongs to.
                    override fun onAnimationEnd(animation: Animator?) {
                        super.onAnimationEnd(animation)
                        animation?.removeAllListeners()
                        // If `expandMenu` ran before this end arrived, the flag is true and the
                        // buttons stay visible; `aniEndListener` is then never called.
                        if( isOpenMenu == false )
                        {
                            enableButtonList.forEach {
                                it.buttonView().alpha = 0.0f
                                it.onMenuClosed()
                            }
                            aniEndListener?.invoke()
                        }
                    }
                }
                btnAnimator.animate(
                    button , button.buttonView().x.toFloat() , button.buttonView().y.toFloat() ,
                    anchorPoint.x.toFloat() , anchorPoint.y.toFloat()   ,
                    1.0f , 0.2f ,
                    1.0f , 0.0f,
                    -360.0f , index , animationDuration , closeCallBack
                )
            }
            else
            {
                btnAnimator.animate(
                    button , button.buttonView().x.toFloat() , button.buttonView().y.toFloat() ,
                    anchorPoint.x.toFloat() , anchorPoint.y.toFloat()   ,
                    1.0f , 0.2f ,
                    1.0f , 0.0f,
                    -360.0f , index , animationDuration
                )
            }
        }
    }

    /**
     * Drops every listener on the animation it starts, so `aniStartListener` fires at most once
     * per use.
     */
    class StartListener(private val aniStartListener: (() -> Unit)?) : AnimatorListenerAdapter() {
        override fun onAnimationStart(animation: Animator?)
        {
            super.onAnimationStart(animation)
            animation?.removeAllListeners()
            aniStartListener?.invoke()
        }
    }

    fun expandMenu( layoutParams:WindowManager.LayoutParams, targetButton: BaseWidget , menuBtnSize:Int ,
                    enableButtonList: List<MenuItemButton> , angleData: AngleData, useAnimation:Boolean , aniStartListener: (() -> Unit)? = null )
    {
        // Set before the empty check below, so the menu counts as open even when nothing is
        // animated.
        isOpenMenu = true
        // Index of the last button; with a single button it is 0, and index 0 then takes the
        // first-point branch.
        val length : Float = enableButtonList.count().toFloat() - 1
        val pointArrays = angleData.anglePoints()
        if( pointArrays.isEmpty())
            return

        val startPoint = computeAnchorPoint(layoutParams , angleData.angle() , targetButton.getSize() /2 )

        val harfSize = menuBtnSize /2

        enableButtonList.forEachIndexed { index , button ->
            var destX = layoutParams.x * -1
            // Subtracting the layout offset turns arc points into coordinates relative to the
            // layout.
            var destY = layoutParams.y * -1

            //시작각도
            //첫보튼
            if( index == 0 ){
                destX += pointArrays[0].x - harfSize
                destY += pointArrays[0].y - harfSize
            }
            // 마지막 버튼
            else if( index.toFloat() == length  ){
                destX += pointArrays[pointArrays.count() -1 ].x - harfSize
                destY += pointArrays[pointArrays.count() -1 ].y - harfSize
            }
            else
            {
                // Spreads middle buttons over the points. With 5 points and 4 buttons (length 3),
                // index 1 gives 1.67, truncated to point 1, and index 2 gives 3.33, truncated to
                // point 3; the last button takes point 4.
                destX += pointArrays[( (pointArrays.count() / length) * index.toFloat() ).toInt()].x - harfSize
                destY += pointArrays[( (pointArrays.count() / length) * index.toFloat() ).toInt()].y - harfSize
            }

            //애니메이션 적용
            if( useAnimation )
            {
                if( index == 0 )
                {
                    // Only the first button carries the start listener. No duration is passed
                    // here, so `ButtonAnimator`'s own default applies.
                    btnAnimator.animate(
                        button , startPoint.x.toFloat() , startPoint.y.toFloat() ,
                        destX.toFloat() , destY.toFloat() , 0.2f, 1.0f , 0.0f , 1.0f,
                        360.0f , index , listener = StartListener(aniStartListener))
                }
                else
                {
                    btnAnimator.animate(
                        button , startPoint.x.toFloat() , startPoint.y.toFloat() ,
                        destX.toFloat() , destY.toFloat() , 0.2f, 1.0f , 0.0f , 1.0f,
                        360.0f , index )
                }
            }
            else
            {
                // Passes 0 in the slot where `collapseMenu` passes its duration.
                btnAnimator.animate(
                    button , startPoint.x.toFloat() , startPoint.y.toFloat() ,
                    destX.toFloat() , destY.toFloat() , 0.2f, 1.0f , 0.0f , 1.0f,
                    360.0f , index , 0 )
            }
            // Called right after the animation is started, not when it ends.
            button.onMenuOpened()
        }
    }
}
