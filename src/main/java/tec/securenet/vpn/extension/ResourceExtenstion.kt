/*
 * Resource, toast, unit and speed-text helpers that read resources through the app-wide context
 * from ObjectStore, so callers pass no Context. The string and dimension getters turn any
 * exception into an empty string or 0. The color and drawable getters catch nothing.
 */
package tec.securenet.vpn.extension

import android.content.Context
import android.content.res.Resources
import android.graphics.drawable.Drawable
import android.util.TypedValue
import android.widget.Toast

import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.ContextCompat

import com.alhpavpncore.base.core.utils.lang.ObjectStore

import java.math.RoundingMode
import java.text.DecimalFormat

import tec.securenet.vpn.utils.SafeToast

/**
 * 获取string
 * @param formatArgs 参数
 * */
fun Int.toResString(vararg formatArgs: Any): String {
    return try {
        // Format arguments fill the string's placeholders. A missing id or mismatched arguments
        // yields an empty string instead of an exception.
        ObjectStore.getContext().getString(this, *formatArgs)
    } catch (e: Exception) {
        ""
    }
}

/**
 * 获取字符串
 * @return 字符串
 * */
fun Int.toResString(): String {
    return try {
        ObjectStore.getContext().getString(this)
    } catch (e: Exception) {
        ""
    }
}


/**
 * 获取颜色
 * @param context 上下文
 * @return 颜色值
 * */
fun Int.toResColor(context: Context = ObjectStore.getContext()): Int {
    return ContextCompat.getColor(context, this)
}

/**
 * 获取图标
 * @return Drawable
 * */
fun Int.toResDrawable(): Drawable? {
    return AppCompatResources.getDrawable(ObjectStore.getContext(), this)
}


/**
 * 获取尺寸
 * @return 尺寸
 * */
fun Int.toResDimension(): Int {
    return try {
        // The pixel size is truncated toward zero; for example, 10.7 px becomes 10.
        ObjectStore.getContext().resources.getDimensionPixelOffset(this)
    } catch (e: Exception) {
        0
    }
}



/**
 * 弹吐司
 * @param duration 弹出时长
 * */
@JvmOverloads
fun Int.toast(duration: Int = Toast.LENGTH_SHORT) {
    SafeToast.showToast(this, duration)
}

/**
 * 弹吐司
 * @param duration 弹出时长
 * */
@JvmOverloads
fun String.toast(duration: Int = Toast.LENGTH_SHORT) {
    SafeToast.showToast(this, duration)
}





/**
 * dp转px
 * */
val Float.dp get() = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, this, Resources.getSystem().displayMetrics)

/**
 * dp转px
 * */
val Int.dp get() = this.toFloat().dp.toInt()

/**
 * sp转px
 * */
val Float.sp get() = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, this, Resources.getSystem().displayMetrics)

/**
 * sp转px
 * */
val Int.sp get() = this.toFloat().sp.toInt()

/**
 * 将Float类型的速度转换为最多保留两位小数（向上取整）的字符串
 * */
val Float.toSpeedText: String
    get() {
        // The pattern allows at most two decimals and drops trailing zeros. UP rounds away from
        // zero, so 1.231 gives 1.24 and 2.0 gives 2. The decimal separator follows the default
        // locale.
        val format = DecimalFormat("#.##").apply {
            roundingMode = RoundingMode.UP
        }
        return format.format(this)
    }
