/*
 * Sizes this layout to the soft keyboard's height and swaps that space between the keyboard and an
 * emoji panel below a chat input. Each constructor registers keyboard callbacks that set
 * isShowSoft, record the largest keyboard height seen and size the layout to it through show. The
 * checkbox listener from setTrigger switches the emoji view and the keyboard while the layout
 * keeps that height. When the keyboard hides with no panel open, dismiss animates the layout to
 * zero and restoreList animates the bound list back to its recorded height. Call bindDialogRoot,
 * setTrigger and bindInput before the first keyboard event, since the callbacks use list, checkBox
 * and editText unchecked.
 */
package com.peldetor.fmeeting.app.meeting.chat.view.dialog

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.util.Log
import android.view.MotionEvent
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.FrameLayout
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.RecyclerView
import com.briroza.platform.common.emoji.view.EmotionView
import com.briroza.platform.common.kpswitcher.util.KeyboardUtil
import com.peldetor.fmeeting.utils.SoftKeyBoardListener
import com.peldetor.fmeeting.utils.getActivity
import com.peldetor.fmeeting.utils.launch
import kotlinx.coroutines.delay

class BottomPanelFrameLayout : FrameLayout {

    /**
     * Set by bindInput and setTrigger; reading either before that throws
     * UninitializedPropertyAccessException.
     */
    internal lateinit var editText: EditText
    internal lateinit var checkBox: CheckBox
    private var emotionView: EmotionView? = null

    private var dialogOriginHeight: MutableLiveData<Int>? = null
    private var listNewHeight = 0
    internal var list: RecyclerView? = null
    internal var isShowSoft = false
    /**
     * Only ever grows to the largest reported height; 0 means no keyboard has been seen yet.
     */
    internal var keyBoardHeight = 0
    /**
     * Captured once, on the first keyboard show, and stays 0 until then; restoreList animates the
     * list back to it.
     */
    internal var listOriginHeight = 0

    internal val TAG = "==>BottomPanel"

    /**
     * The context must resolve to an activity, or the !! throws.
     */
    constructor(context: Context) : super(context) {
        isShowPanel = false
        SoftKeyBoardListener.setListener(
            context.getActivity()!!,
            object : SoftKeyBoardListener.OnSoftKeyBoardChangeListener {
                override fun keyBoardShow(height: Int) {
                    isShowSoft = true
                    // The !! throws if bindDialogRoot has not been called yet.
                    if (listOriginHeight == 0) listOriginHeight = list!!.height
                    // Only a taller height than any before enters this branch. Example: the first
                    // report is 800 with the box checked, so keyBoardHeight becomes 800, the
                    // layout is set to 800, the keyboard is hidden 200 ms later so the emoji panel
                    // fills that space, and the return keeps the box checked.
                    if (keyBoardHeight < height) {
                        keyBoardHeight = height
                        if (checkBox.isChecked) {
                            reduceList()
                            show(height)
                            // Emoji panel is open: let the keyboard settle, then hide it again
                            launch({
                                delay(200)
                                KeyboardUtil.hideKeyboard(editText)
                            })
                            return
                        }
                    }
                    // Here the keyboard takes the space: the layout matches its height, and
                    // unchecking the box hides the emoji view through the listener set in
                    // setTrigger.
                    reduceList()
                    show(height)
                    checkBox.isChecked = false
                }

                override fun keyBoardHide(height: Int) {
                    isShowSoft = false
                    // With the panel open, the layout keeps its height so the emoji view still
                    // fills it; otherwise both the layout and the list collapse back.
                    if (!isShowPanel) {
                        post {
                            dismiss()
                            restoreList()
                        }
                    }
                }

            })
    }

    /**
     * Registers the same keyboard callbacks as the one-argument constructor.
     */
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        isShowPanel = false
        SoftKeyBoardListener.setListener(
            context.getActivity()!!,
            object : SoftKeyBoardListener.OnSoftKeyBoardChangeListener {
                override fun keyBoardShow(height: Int) {
                    isShowSoft = true
                    if (listOriginHeight == 0) listOriginHeight = list!!.height
                    if (keyBoardHeight < height) {
                        keyBoardHeight = height
                        if (checkBox.isChecked) {
                            reduceList()
                            show(height)
                            // Emoji panel is open: let the keyboard settle, then hide it again
                            launch({
                                delay(200)
                                KeyboardUtil.hideKeyboard(editText)
                            })
                            return
                        }
                    }
                    reduceList()
                    show(height)
                    checkBox.isChecked = false
                }

                override fun keyBoardHide(height: Int) {
                    isShowSoft = false
                    if (!isShowPanel) {
                        post {
                            dismiss()
                            restoreList()
                        }
                    }
                }

            })
    }

    fun bindDialogRoot(list: RecyclerView, originHeight: MutableLiveData<Int>) {
        this.list = list
        this.dialogOriginHeight = originHeight
    }

    fun setTrigger(editExpression: CheckBox, mEmotionView: EmotionView) {
        emotionView = mEmotionView
        mEmotionView.root.visibility = View.INVISIBLE
        checkBox = editExpression

        editExpression.setOnCheckedChangeListener { buttonView, isChecked ->
            isShowPanel = isChecked
            if (isChecked) {
                mEmotionView.root.visibility = View.VISIBLE
                if (!isShowSoft) {
                    // The height is still unknown, so the keyboard is opened; the resulting
                    // keyBoardShow finds the box checked, records the height and hides the
                    // keyboard again.
                    if (keyBoardHeight == 0) {
                        KeyboardUtil.showKeyboard(editText)
                    } else {
                        reduceList()
                        show(keyBoardHeight)
                        KeyboardUtil.hideKeyboard(editText)
                    }
                } else {
                    KeyboardUtil.hideKeyboard(editText)
                }
            } else {
                mEmotionView.root.visibility = View.INVISIBLE
                KeyboardUtil.showKeyboard(editText)
            }
        }
    }

    fun bindInput(editText: EditText) {
        this.editText = editText
        editText.setOnTouchListener(object : OnTouchListener {
            override fun onTouch(v: View?, event: MotionEvent?): Boolean {
                // Keeps the parent from intercepting touches on the input; returning false lets
                // the EditText handle the event as usual.
                editText.parent.requestDisallowInterceptTouchEvent(true)
                return false
            }
        })
    }

    /**
     * Returns whether the runnable was queued; the animation itself runs later, taking the layout
     * from its current height to 0 over 200 ms.
     */
    fun dismiss(): Boolean {
        return post {
            Log.e(TAG, "dismiss")
            val valueAnimator = ValueAnimator.ofInt(height, 0).apply {
                duration = 200
            }
            valueAnimator.addUpdateListener {
                val layoutParams = layoutParams
                layoutParams.height = valueAnimator.animatedValue as Int
                setLayoutParams(layoutParams)
            }
            valueAnimator.start()
            valueAnimator.addListener(object : Animator.AnimatorListener {
                override fun onAnimationRepeat(animation: Animator?) {}

                override fun onAnimationEnd(animation: Animator?) {
                    // After the collapse, scrolls to the last item; with 10 items it scrolls to
                    // position 9.
                    if (list?.adapter?.itemCount!! > 0) {
                        list?.adapter?.itemCount?.minus(1)?.let { list?.smoothScrollToPosition(it) }
                    }
                    // The listener removes itself, so it handles this animation's end only once.
                    valueAnimator.removeListener(this)
                }

                override fun onAnimationCancel(animation: Animator?) {}

                override fun onAnimationStart(animation: Animator?) {}
            })
        }
    }

    /**
     * Sets the height at once, without animation; the scroll waits 100 ms so the list can lay out
     * at its new size first.
     */
    internal fun show(height: Int): Boolean {
        return post {
            Log.e(TAG, "show")
            val layoutParams = layoutParams
            layoutParams.height = height
            setLayoutParams(layoutParams)
            list?.postDelayed({
                list?.adapter?.itemCount?.minus(1)?.let { list?.scrollToPosition(it) }
            }, 100)
        }
    }

    // Leaves the list height unchanged and just returns the bound list
    internal fun reduceList(): RecyclerView? {
        return list
    }

    /**
     * Returns the list even when it is null. Inside apply, height and layoutParams refer to the
     * list, so the list animates from its current height to listOriginHeight.
     */
    fun restoreList(): RecyclerView? {
        return list.apply {
            if (this == null) return@apply
            Log.e(TAG, "restoreList")
            post {
                val valueAnimator = ValueAnimator.ofInt(
                    height,
                    listOriginHeight
                ).apply {
                    duration = 200
                }
                valueAnimator.addUpdateListener {
                    val layoutParams = layoutParams
                    layoutParams.height = valueAnimator.animatedValue as Int
                    this.layoutParams = layoutParams
                }
                valueAnimator.start()
            }
        }
    }

    companion object {
        /**
         * Reset to false by each constructor and changed only by the checkbox listener.
         */
        var isShowPanel = false
    }
}
