/*
 * Supplies a stored device id and the user's baby profile: the id is read from CoroutineUtils
 * storage, or built once and saved there, and the profile comes from cachedBabyInfo or else from
 * JSON under "user" in AppUtils.prefs.
 */
package app.babyinfo

import app.login.listener.CoroutineUtils
import app.util.UiUtils
import app.util.AppUtils
import com.google.gson.Gson
import com.zenravan.yunyu.model.UserBabyInfo
import java.util.Random

object BabyInfoUtils {

    /**
     * 缓存的babyinfo
     */
    var cachedBabyInfo: UserBabyInfo? = null

    /**
     * 获得随机Id：时间戳不足16位时补随机数，超出时截取，并保存到本地
     */
    @JvmStatic
    fun getDeviceId() : String {
        var deviceId = CoroutineUtils.getString("sohu_mama_suv","")
        if (deviceId!!.length > 0) {
            return deviceId
        } else {
            // A 13-digit millisecond timestamp gets 3 random digits, each 0 to 8, to reach 16;
            // length is taken before padding.
            deviceId = System.currentTimeMillis().toString()
            val length = deviceId.length
            if(length<16){
                for (i in 0 until (16-length)){
                    deviceId +=Random().nextInt(9)
                }
            }
            if (length > 16){
                deviceId = deviceId.substring(0,16)
            }
            CoroutineUtils.putString("sohu_mama_suv",deviceId)
            return deviceId
        }
    }

    @JvmStatic
    @JvmOverloads
    fun getUserBabyInfo(): UserBabyInfo {
        cachedBabyInfo?.let{
            return it
        }

        // Nothing here assigns cachedBabyInfo, so the JSON is parsed again on each call; a parse
        // error shows a toast and returns an empty UserBabyInfo.
        val userInfoStr = AppUtils.prefs.getString("user", "")!!
        if (userInfoStr.length > 0) {
            try {
                return Gson().fromJson(userInfoStr, UserBabyInfo::class.java)
            } catch (error: Exception) {
                UiUtils.showToast(error.toString())
            }
        }
        return UserBabyInfo()
    }

    @JvmStatic
    @JvmOverloads
    fun getDayToBirthday2(): Int {
        return getUserBabyInfo().getDayToBirthday();
    }

}
