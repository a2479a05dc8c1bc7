/*
 * Checks a device's license state with a server and reports the resulting user data to a listener,
 * and pushes license changes back to the server. checkUser runs its request in a coroutine on the
 * IO dispatcher. updateLicense blocks the calling thread on its own request. Both paths share the
 * isCheckServer flag: a request starts only when the network is connected and the flag is clear,
 * and the flag is cleared after every attempt. Both requests save the parsed user data to
 * userPreference when the server's retcode is "200".
 */
package unnamed

import android.content.Context
import com.raltetix.mobizen.premium.user.UsedTerm
import com.raltetix.mobizen.premium.user.db.MobiUserData
import com.raltetix.mobizen.premium.user.license.MobiLicense
import com.raltetix.mobizen.web.api.PremiumDeviceInfoAPI
import com.raltetix.mobizen.web.api.PremiumLicenseSaveAPI
import java.io.IOException
import java.util.Calendar
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class UserToServerChecker(
    val context : Context, private val userUpdateListener: AudioDeviceChecker.UserUpdateListener
) : UserChecker {
    override fun checkUser(currentUserData: MobiUserData){

        // A new scope is built on each call, but every coroutine it launches is a child of
        // userUpdateJob, so cancelling that job cancels all pending checks.
        val ioScope = CoroutineScope(Dispatchers.IO + userUpdateJob)
        ioScope.launch {
            currentUser = currentUserData
            var userType : MobiUserData? = null

            // 유저 타입 가져오기.

            if (NetworkUtil2.isConnected(context) && !isCheckServer) {
                isCheckServer = true
                userType = requestUserType()
            }

            // 완료 업데이트.
            isCheckServer = false

            // userType is null when the device was offline, a request was already flagged, or the
            // request failed. In those cases the passed-in data gets a TRIAL and a GENERAL license
            // whose terms start and end at the current time.
            if (userType == null) {
                currentUserData.updateCurrentLicense(MobiLicense ("TRIAL", "NOT_USED", UsedTerm( System.currentTimeMillis(),  System.currentTimeMillis())))
                currentUserData.updateCurrentLicense(MobiLicense ("GENERAL", "ORIGINAL", UsedTerm( System.currentTimeMillis(),  System.currentTimeMillis())))
                userType = currentUserData
            }
            // The listener is called from the IO coroutine in every case, never with null.
            userUpdateListener.onUserUpdated(userType)
        }
    }

    private fun createUsedTerm(startMonth : Int, startDay: Int,  endMonth : Int, endDay: Int) : UsedTerm{
        val startTime = Calendar.getInstance()
        startTime.set(2018, startMonth -1, startDay, 0, 0, 0)
        startTime.set(Calendar.MILLISECOND, 0)

        val endTime = Calendar.getInstance()
        endTime.set(2018, endMonth-1, endDay, 0, 0, 0)
        endTime.set(Calendar.MILLISECOND, 0)

        return UsedTerm(startTime.timeInMillis, endTime.timeInMillis)
    }

    private var currentUser : MobiUserData? = null
    override
    fun updateLicense(changeLicense : MobiLicense) : Int {
        // -2 is returned when no request was attempted: the device is offline or isCheckServer was
        // already set.
        var retCode = -2
        if (NetworkUtil2.isConnected(context) && !isCheckServer) {
            isCheckServer = true
            retCode = requestUpdateUser(changeLicense)
        }

        isCheckServer = false
        return retCode
    }

    private fun requestUpdateUser(changeLicense: MobiLicense) : Int{

        Logger2.log("MobiUser : requestUpdateUser : $changeLicense")

        val deviceInfoApi = ApiClient.create(context, PremiumLicenseSaveAPI::class.java)
        Logger2.log("deviceInfoApi")
        Logger2.log("deviceInfoApi param = ${DeviceInfo.getDeviceKey(context)}, ${DeviceInfo.getSignature()}, ${changeLicense.licenseId}, ${changeLicense.licenseSubType}, ${changeLicense.term.startTime}, ${changeLicense.term.endTime}")
        val httpCall = deviceInfoApi.postSaveLicense(PremiumLicenseSaveAPI.LicenseSaveRequest(DeviceInfo.getDeviceKey(context), DeviceInfo.getSignature(), changeLicense.licenseId, changeLicense.licenseSubType, changeLicense.term.startTime, changeLicense.term.endTime))

        // Stays -1 only when execute throws IOException.
        var retcode = -1
        try {
            val response = httpCall.execute()
            if (response.isSuccessful) {
                // The body is assumed non-null on any successful HTTP response.
                if (response.body()!!.retcode == "200") {
                    userPreference.saveUserData(response.body()!!.parseUserData())
                } else {
                    Logger2.log("response fail(" + response.body()!!.retcode + "). : " + response.body()!!.message)
                }
                // The server's retcode is returned even when it is not "200", for example "200"
                // becomes 200. toInt throws for non-numeric text, and only IOException is caught
                // here.
                retcode = response.body()!!.retcode.toInt()
            } else {
                Logger2.log("response fail(" + response.code() + "). : " + response.message())
                // -3 marks an HTTP-level failure, as distinct from a retcode sent in the body.
                retcode = -3
            }
        } catch (e: IOException) {
            e.printStackTrace()
            Logger2.log("exception : " + e.message)
        }
        return retcode
    }

    /**
     * Resolved once at construction from the constructor's context and shared by both request
     * paths.
     */
    private val userPreference : UserPreference = ServiceLocator.get(context, UserPreference::class.java) as UserPreference
    private suspend fun requestUserType() : MobiUserData?{
        // Runs the request on the IO dispatcher even if a caller is on another thread.
        return withContext(Dispatchers.IO) {
            var response : MobiUserData? = null
            Logger2.log("MobiUser : requestUserType : ${DeviceInfo.getDeviceKey(context)}")

            val deviceInfoApi = ApiClient.create(context, PremiumDeviceInfoAPI::class.java)
            val httpCall = deviceInfoApi.postDeviceInfo(PremiumDeviceInfoAPI.PremiumDeviceInfoRequest(DeviceInfo.getDeviceKey(context), DeviceInfo.getSignature()))

            try {
                val r = httpCall.execute()
                if (r.isSuccessful) {
                    if (r.body()!!.retcode == "200") {
                        Logger2.log("requestUserType Success")
                        response = r.body()!!.parseUserData()
                        userPreference.saveUserData(response)
                        return@withContext response
                    }
                }
                // Reached both for HTTP failures and for successful responses whose retcode is not
                // "200". In both cases the result stays null.
                Logger2.warn("response fail(" + r.code() + "). : " + r.message())
            } catch (e: IOException) {
                Logger2.logException(e)
            }

            return@withContext response
        }
    }

    private val userUpdateJob: Job = Job()

    private var isCheckServer = false
}
