/*
 * Throttles repeated clicks and actions by remembering when each last ran. Clicks are tracked per
 * view in a view tag, and actions per id in a file-level map that is never cleared. Screen size
 * comes from the app context's display metrics.
 */
package tec.securenet.vpn.extension

import android.view.View

import com.alhpavpncore.base.core.utils.lang.ObjectStore

import tec.securenet.vpn.R

// 用于存储上一个事件的时间
private val multiActionFilterMap = hashMapOf<String, Long>()

/**
 * 设置防止快速重复点击的点击监听
 * @param listener 点击监听
 * */
fun View.setOnSafeClickListener(listener: View.OnClickListener) {
    setOnClickListener { v ->
        val lastClickTime = getTag(R.id.frequently_click_tag)
        val currentTime = System.currentTimeMillis()

        // Clicks within 1000 ms of the last accepted one are dropped without resetting the timer.
        // Tapping every 600 ms therefore accepts the taps at 0, 1200 and 2400 ms.
        if (lastClickTime is Long && currentTime - lastClickTime < 1000) {
            // 如果两次点击的间隔小于1000毫秒，则阻止点击事件
            return@setOnClickListener
        }

        // 更新最后一次点击的时间
        setTag(R.id.frequently_click_tag, currentTime)

        // 执行点击事件的逻辑
        listener.onClick(this)
    }
}

/**
 * 多事件过滤器
 * @param actionId 事件id
 * @param action 事件
 * */
fun filterMultiAction(actionId: String, action: () -> Unit) {
    val lastActTime = multiActionFilterMap[actionId]
    val currentTime = System.currentTimeMillis()

    // Applies the same rule with a 2000 ms window keyed by action id. Callers using the same id
    // share one window.
    if (lastActTime != null && currentTime - lastActTime < 2000) {
        return
    }

    multiActionFilterMap[actionId] = currentTime
    action()
}

/**
 * 获取屏幕高度
 * */
fun getScreenHeight(): Int {
    return ObjectStore.getContext().resources.displayMetrics.heightPixels
}

/**
 * 获取屏幕宽度
 * */
fun getScreenWidth(): Int {
    return ObjectStore.getContext().resources.displayMetrics.widthPixels
}
